/*
 * Binds the vendegfejlec layout to typed references for an ImageView, a RelativeLayout and a
 * TextView beneath a LinearLayout root. inflate creates the tree and passes it to bind. bind
 * checks fejlecimage, vendegstart, then vendenev, and throws NullPointerException with the
 * resource name of the first missing id.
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

public final class VendegfejlecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fejlecimage;

  @NonNull
  public final RelativeLayout vendegstart;

  @NonNull
  public final TextView vendenev;

  private VendegfejlecBinding(@NonNull LinearLayout rootView, @NonNull ImageView fejlecimage,
      @NonNull RelativeLayout vendegstart, @NonNull TextView vendenev) {
    this.rootView = rootView;
    this.fejlecimage = fejlecimage;
    this.vendegstart = vendegstart;
    this.vendenev = vendenev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendegfejlecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendegfejlecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params during inflation; attachment is the separate addView
    // step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vendegfejlec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendegfejlecBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Only reached views are checked: if fejlecimage is missing, vendegstart and vendenev are
    // never looked up.
    missingId: {
      id = R.id.fejlecimage;
      ImageView fejlecimage = rootView.findViewById(id);
      if (fejlecimage == null) {
        break missingId;
      }

      id = R.id.vendegstart;
      RelativeLayout vendegstart = rootView.findViewById(id);
      if (vendegstart == null) {
        break missingId;
      }

      id = R.id.vendenev;
      TextView vendenev = rootView.findViewById(id);
      if (vendenev == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new VendegfejlecBinding((LinearLayout) rootView, fejlecimage, vendegstart, vendenev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
