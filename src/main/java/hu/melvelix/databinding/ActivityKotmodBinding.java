/*
 * Binds the activity_kotmod layout to four typed children: two custom widgets, a LinearLayout and
 * a BounceListView. inflate creates the tree and always hands its root to bind, which resolves the
 * children in a fixed order and fails fast on the first absent ID. A successful bind wraps the
 * views in an immutable instance whose getRoot returns the inflated RelativeLayout.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.BounceListView;
import hu.melvelix.R;
import hu.melvelix.bevitelimezo;
import hu.melvelix.feketegomb;

public final class ActivityKotmodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final bevitelimezo egyebmodosito;

  @NonNull
  public final LinearLayout modcsoportgombok;

  @NonNull
  public final BounceListView modositolista;

  @NonNull
  public final feketegomb modosok;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null before
   * calling it.
   */
  private ActivityKotmodBinding(@NonNull RelativeLayout rootView,
      @NonNull bevitelimezo egyebmodosito, @NonNull LinearLayout modcsoportgombok,
      @NonNull BounceListView modositolista, @NonNull feketegomb modosok) {
    this.rootView = rootView;
    this.egyebmodosito = egyebmodosito;
    this.modcsoportgombok = modcsoportgombok;
    this.modositolista = modositolista;
    this.modosok = modosok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKotmodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKotmodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below attaches only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_kotmod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKotmodBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds that lookup's ID; lookup order decides which ID is reported when several are absent.
    missingId: {
      id = R.id.egyebmodosito;
      bevitelimezo egyebmodosito = rootView.findViewById(id);
      if (egyebmodosito == null) {
        break missingId;
      }

      id = R.id.modcsoportgombok;
      LinearLayout modcsoportgombok = rootView.findViewById(id);
      if (modcsoportgombok == null) {
        break missingId;
      }

      id = R.id.modositolista;
      BounceListView modositolista = rootView.findViewById(id);
      if (modositolista == null) {
        break missingId;
      }

      id = R.id.modosok;
      // findViewById casts the found view to the declared type, so an ID that belongs to a view of
      // another class throws ClassCastException rather than returning null.
      feketegomb modosok = rootView.findViewById(id);
      if (modosok == null) {
        break missingId;
      }

      return new ActivityKotmodBinding((RelativeLayout) rootView, egyebmodosito, modcsoportgombok,
          modositolista, modosok);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the exception text
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
