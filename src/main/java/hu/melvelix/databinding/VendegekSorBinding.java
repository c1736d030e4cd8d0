/*
 * Binds the vendegek_sor layout, a RelativeLayout root with eight required children: four
 * TextViews, a vendegfejlec view, a LinearLayout and two RelativeLayouts. bind looks them up by id
 * in declaration order and throws NullPointerException naming the first one not found. inflate
 * just builds the tree, optionally attaches it to the parent, and delegates to bind. No field
 * aliases the root here, so every field other than rootView is a findViewById result.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;
import hu.melvelix.vendegfejlec;

public final class VendegekSorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView modositonevekf;

  @NonNull
  public final TextView termekarmodf;

  @NonNull
  public final TextView termekdarabf;

  @NonNull
  public final TextView termeknevTeljesf;

  /**
   * Typed as the vendegfejlec class, so the view under R.id.vendegfejlec must be an instance of
   * it. Any other type fails with ClassCastException at the assignment in bind, not with the
   * missing-view error.
   */
  @NonNull
  public final vendegfejlec vendegfejlec;

  @NonNull
  public final LinearLayout vendegsorll;

  @NonNull
  public final RelativeLayout vendegures;

  @NonNull
  public final RelativeLayout vendegzar;

  private VendegekSorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView modositonevekf, @NonNull TextView termekarmodf,
      @NonNull TextView termekdarabf, @NonNull TextView termeknevTeljesf,
      @NonNull vendegfejlec vendegfejlec, @NonNull LinearLayout vendegsorll,
      @NonNull RelativeLayout vendegures, @NonNull RelativeLayout vendegzar) {
    this.rootView = rootView;
    this.modositonevekf = modositonevekf;
    this.termekarmodf = termekarmodf;
    this.termekdarabf = termekdarabf;
    this.termeknevTeljesf = termeknevTeljesf;
    this.vendegfejlec = vendegfejlec;
    this.vendegsorll = vendegsorll;
    this.vendegures = vendegures;
    this.vendegzar = vendegzar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendegekSorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendegekSorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so addView below decides attachment; with attachToParent true and
    // parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.vendegek_sor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendegekSorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Eight lookups run one after another and the block exits at the first null. For example, a
    // missing vendegures is reported even if vendegzar is missing too, and the six views found
    // before it are discarded.
    missingId: {
      id = R.id.modositonevekf;
      TextView modositonevekf = rootView.findViewById(id);
      if (modositonevekf == null) {
        break missingId;
      }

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

      id = R.id.vendegfejlec;
      vendegfejlec vendegfejlec = rootView.findViewById(id);
      if (vendegfejlec == null) {
        break missingId;
      }

      id = R.id.vendegsorll;
      LinearLayout vendegsorll = rootView.findViewById(id);
      if (vendegsorll == null) {
        break missingId;
      }

      id = R.id.vendegures;
      RelativeLayout vendegures = rootView.findViewById(id);
      if (vendegures == null) {
        break missingId;
      }

      id = R.id.vendegzar;
      RelativeLayout vendegzar = rootView.findViewById(id);
      if (vendegzar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new VendegekSorBinding((RelativeLayout) rootView, modositonevekf, termekarmodf,
          termekdarabf, termeknevTeljesf, vendegfejlec, vendegsorll, vendegures, vendegzar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
