/*
 * Holds typed references to the views of the asztalok_sor layout under a RelativeLayout root: two
 * text views, three relative layouts and a view of the app's own asztalterkepfejlec type. The two
 * inflate overloads build the view tree and hand its root to bind, which resolves every child by
 * id in a fixed order. The first id that resolves to nothing stops the lookup and becomes the name
 * in the thrown NullPointerException, so a binding is only returned with all six fields set.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;
import hu.melvelix.asztalterkepfejlec;

public final class AsztalokSorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView asztalnev;

  @NonNull
  public final RelativeLayout asztalterkepend;

  /**
   * The field shares its name with its view type, so in declarations the first asztalterkepfejlec
   * is the type and the second the variable.
   */
  @NonNull
  public final asztalterkepfejlec asztalterkepfejlec;

  @NonNull
  public final TextView kezdoido;

  @NonNull
  public final RelativeLayout normalsor;

  @NonNull
  public final RelativeLayout vendegures;

  private AsztalokSorBinding(@NonNull RelativeLayout rootView, @NonNull TextView asztalnev,
      @NonNull RelativeLayout asztalterkepend,
      @NonNull asztalterkepfejlec asztalterkepfejlec, @NonNull TextView kezdoido,
      @NonNull RelativeLayout normalsor, @NonNull RelativeLayout vendegures) {
    this.rootView = rootView;
    this.asztalnev = asztalnev;
    this.asztalterkepend = asztalterkepend;
    this.asztalterkepfejlec = asztalterkepfejlec;
    this.kezdoido = kezdoido;
    this.normalsor = normalsor;
    this.vendegures = vendegures;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsztalokSorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsztalokSorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout's root, which bind expects;
    // attaching happens separately below, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.asztalok_sor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsztalokSorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.asztalnev;
      TextView asztalnev = rootView.findViewById(id);
      if (asztalnev == null) {
        break missingId;
      }

      id = R.id.asztalterkepend;
      RelativeLayout asztalterkepend = rootView.findViewById(id);
      if (asztalterkepend == null) {
        break missingId;
      }

      id = R.id.asztalterkepfejlec;
      // findViewById's generic result is inferred as asztalterkepfejlec here, so a view with this
      // id but of another class throws ClassCastException rather than breaking out.
      asztalterkepfejlec asztalterkepfejlec = rootView.findViewById(id);
      if (asztalterkepfejlec == null) {
        break missingId;
      }

      id = R.id.kezdoido;
      TextView kezdoido = rootView.findViewById(id);
      if (kezdoido == null) {
        break missingId;
      }

      id = R.id.normalsor;
      RelativeLayout normalsor = rootView.findViewById(id);
      if (normalsor == null) {
        break missingId;
      }

      id = R.id.vendegures;
      RelativeLayout vendegures = rootView.findViewById(id);
      if (vendegures == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six lookups succeed, so a root of
      // another type surfaces as ClassCastException and not as a missing-id error.
      return new AsztalokSorBinding((RelativeLayout) rootView, asztalnev, asztalterkepend,
          asztalterkepfejlec, kezdoido, normalsor, vendegures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
