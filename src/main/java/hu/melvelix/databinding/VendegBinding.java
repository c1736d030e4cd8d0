/*
 * Binds the vendeg layout to typed references for a RelativeLayout header, a ListView, a TextView,
 * and the LinearLayout root exposed again as vendeg2. Both inflate forms build the tree and pass
 * it to bind. bind checks fejlecrel, vendegtorzslist and vendenev in order and throws on the first
 * missing one.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;

public final class VendegBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fejlecrel;

  /**
   * Not a child lookup: bind stores the root here, so vendeg2 and getRoot() are the same view.
   */
  @NonNull
  public final LinearLayout vendeg2;

  @NonNull
  public final ListView vendegtorzslist;

  @NonNull
  public final TextView vendenev;

  private VendegBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout fejlecrel,
      @NonNull LinearLayout vendeg2, @NonNull ListView vendegtorzslist,
      @NonNull TextView vendenev) {
    this.rootView = rootView;
    this.fejlecrel = fejlecrel;
    this.vendeg2 = vendeg2;
    this.vendegtorzslist = vendegtorzslist;
    this.vendenev = vendenev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent, if given, only shapes layout params at this point. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.vendeg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendegBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fejlecrel;
      RelativeLayout fejlecrel = rootView.findViewById(id);
      if (fejlecrel == null) {
        break missingId;
      }

      // This cast happens before the remaining lookups, so a wrong root type throws
      // ClassCastException even when later views are missing.
      LinearLayout vendeg2 = (LinearLayout) rootView;

      id = R.id.vendegtorzslist;
      ListView vendegtorzslist = rootView.findViewById(id);
      if (vendegtorzslist == null) {
        break missingId;
      }

      id = R.id.vendenev;
      TextView vendenev = rootView.findViewById(id);
      if (vendenev == null) {
        break missingId;
      }

      return new VendegBinding((LinearLayout) rootView, fejlecrel, vendeg2, vendegtorzslist,
          vendenev);
    }
    // The name comes in package:type/name form, for example hu.melvelix:id/vendenev.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
