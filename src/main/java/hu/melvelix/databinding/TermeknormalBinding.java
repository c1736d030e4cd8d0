/*
 * Binds the termeknormal layout to typed references. bind finds clicker and the two TextViews by
 * id in that order, takes the RelativeLayout root itself as termeknormalhatter, and throws
 * NullPointerException naming the first id it could not find. inflate only builds the tree,
 * optionally attaches it, and delegates to bind.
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

public final class TermeknormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clicker;

  @NonNull
  public final TextView termekar;

  @NonNull
  public final TextView termeknev;

  /**
   * Always the same object as rootView, since bind assigns the root to it without a lookup.
   */
  @NonNull
  public final RelativeLayout termeknormalhatter;

  private TermeknormalBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout clicker,
      @NonNull TextView termekar, @NonNull TextView termeknev,
      @NonNull RelativeLayout termeknormalhatter) {
    this.rootView = rootView;
    this.clicker = clicker;
    this.termekar = termekar;
    this.termeknev = termeknev;
    this.termeknormalhatter = termeknormalhatter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermeknormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermeknormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the optional addView below is the only attach step; passing a null
    // parent with attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.termeknormal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermeknormalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The id variable holds the last id tried, so a missing termekar reports termekar even though
    // clicker was found.
    missingId: {
      id = R.id.clicker;
      RelativeLayout clicker = rootView.findViewById(id);
      if (clicker == null) {
        break missingId;
      }

      id = R.id.termekar;
      TextView termekar = rootView.findViewById(id);
      if (termekar == null) {
        break missingId;
      }

      id = R.id.termeknev;
      TextView termeknev = rootView.findViewById(id);
      if (termeknev == null) {
        break missingId;
      }

      // Cast without a check; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout termeknormalhatter = (RelativeLayout) rootView;

      return new TermeknormalBinding((RelativeLayout) rootView, clicker, termekar, termeknev,
          termeknormalhatter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
