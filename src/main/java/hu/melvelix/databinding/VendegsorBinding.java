/*
 * Binds the vendegsor layout. bind finds three TextViews by id in order, reuses the LinearLayout
 * root as vendegsorll, and throws NullPointerException naming the first id not found. inflate
 * builds the tree, attaches it on request, and delegates to bind; the result holds only final view
 * references.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;

public final class VendegsorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView termekarmodf;

  @NonNull
  public final TextView termekdarabf;

  @NonNull
  public final TextView termeknevTeljesf;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for a child with that
   * id.
   */
  @NonNull
  public final LinearLayout vendegsorll;

  private VendegsorBinding(@NonNull LinearLayout rootView, @NonNull TextView termekarmodf,
      @NonNull TextView termekdarabf, @NonNull TextView termeknevTeljesf,
      @NonNull LinearLayout vendegsorll) {
    this.rootView = rootView;
    this.termekarmodf = termekarmodf;
    this.termekdarabf = termekdarabf;
    this.termeknevTeljesf = termeknevTeljesf;
    this.vendegsorll = vendegsorll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendegsorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendegsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root matching layout params without
    // attaching it. When attachToParent is true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.vendegsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendegsorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Because id is overwritten before each lookup, the error below always names the view that
    // just failed, e.g. termeknev_teljesf when the first two were found.
    missingId: {
      id = R.id.termekarmodf;
      TextView termekarmodf = rootView.findViewById(id);
      if (termekarmodf == null) {
        break missingId;
      }

      id = R.id.termekdarabf;
      TextView termekdarabf = rootView.findViewById(id);
      if (termekdarabf == null) {
        break missingId;
      }

      id = R.id.termeknev_teljesf;
      TextView termeknevTeljesf = rootView.findViewById(id);
      if (termeknevTeljesf == null) {
        break missingId;
      }

      // Unchecked cast; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout vendegsorll = (LinearLayout) rootView;

      return new VendegsorBinding((LinearLayout) rootView, termekarmodf, termekdarabf,
          termeknevTeljesf, vendegsorll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
