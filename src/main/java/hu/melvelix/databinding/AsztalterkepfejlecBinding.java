/*
 * Binds the asztalterkepfejlec layout, whose root is a LinearLayout, to an object exposing its
 * asztalterkepstart container, fejlecimage image and vendenev text. inflate creates the views and
 * passes the root to bind, and bind can also be called directly on a view tree inflated elsewhere.
 * Lookups run in the order asztalterkepstart, fejlecimage, vendenev, and the first one missing
 * aborts with a NullPointerException naming it.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;

public final class AsztalterkepfejlecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout asztalterkepstart;

  @NonNull
  public final ImageView fejlecimage;

  @NonNull
  public final TextView vendenev;

  private AsztalterkepfejlecBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout asztalterkepstart, @NonNull ImageView fejlecimage,
      @NonNull TextView vendenev) {
    this.rootView = rootView;
    this.asztalterkepstart = asztalterkepstart;
    this.fejlecimage = fejlecimage;
    this.vendenev = vendenev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsztalterkepfejlecBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, and the view is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsztalterkepfejlecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is the inflated LinearLayout that bind
    // casts; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.asztalterkepfejlec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsztalterkepfejlecBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.asztalterkepstart;
      RelativeLayout asztalterkepstart = rootView.findViewById(id);
      if (asztalterkepstart == null) {
        break missingId;
      }

      id = R.id.fejlecimage;
      ImageView fejlecimage = rootView.findViewById(id);
      if (fejlecimage == null) {
        break missingId;
      }

      id = R.id.vendenev;
      TextView vendenev = rootView.findViewById(id);
      if (vendenev == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view, so every field of the result is
      // non-null.
      return new AsztalterkepfejlecBinding((LinearLayout) rootView, asztalterkepstart, fejlecimage,
          vendenev);
    }
    // getResourceName turns the id into package:type/entry form, so the message reads like
    // "Missing required view with ID: hu.melvelix:id/vendenev".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
