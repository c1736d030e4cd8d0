/*
 * Binds the vevokijelzotermekgridsor layout, a LinearLayout root with three TextViews, to typed
 * references. bind looks up autofizetendoosszeg, darab and termeknev_teljes in that order, fails
 * with NullPointerException naming the first one absent, and only then casts the root. inflate
 * builds the tree and delegates to bind.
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

public final class VevokijelzotermekgridsorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autofizetendoosszeg;

  @NonNull
  public final TextView darab;

  @NonNull
  public final TextView termeknevTeljes;

  private VevokijelzotermekgridsorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autofizetendoosszeg, @NonNull TextView darab,
      @NonNull TextView termeknevTeljes) {
    this.rootView = rootView;
    this.autofizetendoosszeg = autofizetendoosszeg;
    this.darab = darab;
    this.termeknevTeljes = termeknevTeljes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VevokijelzotermekgridsorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VevokijelzotermekgridsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachment is left to addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.vevokijelzotermekgridsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VevokijelzotermekgridsorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If darab is missing, the message names darab and termeknev_teljes is never searched for.
    missingId: {
      id = R.id.autofizetendoosszeg;
      TextView autofizetendoosszeg = rootView.findViewById(id);
      if (autofizetendoosszeg == null) {
        break missingId;
      }

      id = R.id.darab;
      TextView darab = rootView.findViewById(id);
      if (darab == null) {
        break missingId;
      }

      id = R.id.termeknev_teljes;
      TextView termeknevTeljes = rootView.findViewById(id);
      if (termeknevTeljes == null) {
        break missingId;
      }

      // All three children were found at this point; the cast still throws ClassCastException if
      // the root is not a LinearLayout.
      return new VevokijelzotermekgridsorBinding((LinearLayout) rootView, autofizetendoosszeg, darab,
          termeknevTeljes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
