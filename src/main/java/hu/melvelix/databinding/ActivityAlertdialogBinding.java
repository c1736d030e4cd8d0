/*
 * Binds the alert dialog layout, whose only required child is the uzenetszoveg text view under a
 * RelativeLayout root; both inflate overloads end in bind, which throws if that view is missing.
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

public final class ActivityAlertdialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView uzenetszoveg;

  /**
   * Private so instances come only from bind, after the text view has been found.
   */
  private ActivityAlertdialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView uzenetszoveg) {
    this.rootView = rootView;
    this.uzenetszoveg = uzenetszoveg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand so root stays the inflated view itself; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_alertdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertdialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.uzenetszoveg;
      TextView uzenetszoveg = rootView.findViewById(id);
      if (uzenetszoveg == null) {
        break missingId;
      }

      // Casts without checking, so the layout root must be a RelativeLayout.
      return new ActivityAlertdialogBinding((RelativeLayout) rootView, uzenetszoveg);
    }
    // Reached only when uzenetszoveg is absent; the resource name of its id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
