/*
 * Binds the fizeteslistasor layout, whose LinearLayout root doubles as the fizeteslistasorhatter
 * field, to an object holding that root and two TextViews. inflate inflates the layout and calls
 * bind. bind takes the root as is and looks up the two text ids, then either constructs the object
 * or throws naming the missing id.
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

public final class FizeteslistasorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed as a public field; changes made through either one act on the
   * same view.
   */
  @NonNull
  public final LinearLayout fizeteslistasorhatter;

  @NonNull
  public final TextView hosszunev;

  @NonNull
  public final TextView osszegnev;

  private FizeteslistasorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fizeteslistasorhatter, @NonNull TextView hosszunev,
      @NonNull TextView osszegnev) {
    this.rootView = rootView;
    this.fizeteslistasorhatter = fizeteslistasorhatter;
    this.hosszunev = hosszunev;
    this.osszegnev = osszegnev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FizeteslistasorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FizeteslistasorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fizeteslistasor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FizeteslistasorBinding bind(@NonNull View rootView) {
    // Not needed for the root field, which uses no lookup; the first value is assigned at the
    // hosszunev step.
    int id;
    missingId: {
      // The root itself fills this field, so it is never searched for and can't raise the
      // missing-id error; a root that is not a LinearLayout throws ClassCastException here before
      // any lookup.
      LinearLayout fizeteslistasorhatter = (LinearLayout) rootView;

      id = R.id.hosszunev;
      TextView hosszunev = rootView.findViewById(id);
      if (hosszunev == null) {
        break missingId;
      }

      id = R.id.osszegnev;
      TextView osszegnev = rootView.findViewById(id);
      if (osszegnev == null) {
        break missingId;
      }

      return new FizeteslistasorBinding((LinearLayout) rootView, fizeteslistasorhatter, hosszunev,
          osszegnev);
    }
    // Names the first of hosszunev or osszegnev that was not found, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
