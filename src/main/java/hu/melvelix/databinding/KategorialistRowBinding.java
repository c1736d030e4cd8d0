/*
 * Binds the kategorialist_row layout to one object: a RelativeLayout root, which also serves as
 * relativeLayout1, and four required children, clicker, col1 and two ImageViews. inflate inflates
 * the layout and passes the root to bind. bind finds the four children by id in order, then reuses
 * the root for relativeLayout1 and constructs the object; a missing child makes it throw naming
 * that id.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.FruitTextView;
import hu.melvelix.R;

public final class KategorialistRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clicker;

  /**
   * Must be the app's FruitTextView; a plain TextView under this id throws ClassCastException in
   * bind.
   */
  @NonNull
  public final FruitTextView col1;

  @NonNull
  public final ImageView haromszog;

  @NonNull
  public final ImageView haromszogaktiv;

  /**
   * Same object as rootView, filled by a cast in bind rather than a lookup, so it can't be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  private KategorialistRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clicker, @NonNull FruitTextView col1, @NonNull ImageView haromszog,
      @NonNull ImageView haromszogaktiv, @NonNull RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.clicker = clicker;
    this.col1 = col1;
    this.haromszog = haromszog;
    this.haromszogaktiv = haromszogaktiv;
    this.relativeLayout1 = relativeLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KategorialistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException;
   * when it is false, parent only supplies layout parameters for the root.
   */
  @NonNull
  public static KategorialistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kategorialist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KategorialistRowBinding bind(@NonNull View rootView) {
    // Set before each of the four lookups so that, after a break, it identifies the view not
    // found.
    int id;
    missingId: {
      id = R.id.clicker;
      RelativeLayout clicker = rootView.findViewById(id);
      if (clicker == null) {
        break missingId;
      }

      id = R.id.col1;
      FruitTextView col1 = rootView.findViewById(id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.haromszog;
      ImageView haromszog = rootView.findViewById(id);
      if (haromszog == null) {
        break missingId;
      }

      id = R.id.haromszogaktiv;
      ImageView haromszogaktiv = rootView.findViewById(id);
      if (haromszogaktiv == null) {
        break missingId;
      }

      // Reuses the root, taken after the four lookups; if the root is not a RelativeLayout, a
      // ClassCastException is thrown here rather than the missing-id error.
      RelativeLayout relativeLayout1 = (RelativeLayout) rootView;

      return new KategorialistRowBinding((RelativeLayout) rootView, clicker, col1, haromszog,
          haromszogaktiv, relativeLayout1);
    }
    // The message names only the first missing id in the order clicker, col1, haromszog,
    // haromszogaktiv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
