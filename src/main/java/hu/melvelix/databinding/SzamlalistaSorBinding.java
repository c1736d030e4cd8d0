/*
 * Turns one szamlalista_sor row into typed view references. Both inflate overloads end in bind,
 * which finds five TextViews by id and reuses the LinearLayout root as sorhatter. It throws on the
 * first view it cannot find. The object holds only these final references and is tied to that one
 * view tree.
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

public final class SzamlalistaSorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView asztalnev;

  @NonNull
  public final TextView datum;

  @NonNull
  public final TextView felutopincer;

  @NonNull
  public final TextView fizetopincer;

  /**
   * Set by bind to the root view itself rather than found by id, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout sorhatter;

  @NonNull
  public final TextView szamlaVegosszeg;

  private SzamlalistaSorBinding(@NonNull LinearLayout rootView, @NonNull TextView asztalnev,
      @NonNull TextView datum, @NonNull TextView felutopincer, @NonNull TextView fizetopincer,
      @NonNull LinearLayout sorhatter, @NonNull TextView szamlaVegosszeg) {
    this.rootView = rootView;
    this.asztalnev = asztalnev;
    this.datum = datum;
    this.felutopincer = felutopincer;
    this.fizetopincer = fizetopincer;
    this.sorhatter = sorhatter;
    this.szamlaVegosszeg = szamlaVegosszeg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SzamlalistaSorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SzamlalistaSorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only takes layout params from parent. Attaching happens
    // below when requested, and then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.szamlalista_sor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SzamlalistaSorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first null, so if datum and fizetopincer are
    // both missing, only datum's resource name appears in the message.
    missingId: {
      id = R.id.asztalnev;
      TextView asztalnev = rootView.findViewById(id);
      if (asztalnev == null) {
        break missingId;
      }

      id = R.id.datum;
      TextView datum = rootView.findViewById(id);
      if (datum == null) {
        break missingId;
      }

      id = R.id.felutopincer;
      TextView felutopincer = rootView.findViewById(id);
      if (felutopincer == null) {
        break missingId;
      }

      id = R.id.fizetopincer;
      TextView fizetopincer = rootView.findViewById(id);
      if (fizetopincer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout sorhatter = (LinearLayout) rootView;

      id = R.id.szamla_vegosszeg;
      TextView szamlaVegosszeg = rootView.findViewById(id);
      if (szamlaVegosszeg == null) {
        break missingId;
      }

      return new SzamlalistaSorBinding((LinearLayout) rootView, asztalnev, datum, felutopincer,
          fizetopincer, sorhatter, szamlaVegosszeg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
