/*
 * Binds the checkbox layout, a RelativeLayout holding igen and nem text views, to an object that
 * also exposes the root as checkboxhatter. The inflate overloads create the views and call bind,
 * which looks up igen then nem by id and throws a NullPointerException naming the first one
 * missing.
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

public final class CheckboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout checkboxhatter;

  @NonNull
  public final TextView igen;

  @NonNull
  public final TextView nem;

  private CheckboxBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout checkboxhatter, @NonNull TextView igen, @NonNull TextView nem) {
    this.rootView = rootView;
    this.checkboxhatter = checkboxhatter;
    this.igen = igen;
    this.nem = nem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the layout root; a null parent together
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // checkboxhatter is the root cast to RelativeLayout, the same object as rootView; a root of
      // another type throws ClassCastException here, before any lookup.
      RelativeLayout checkboxhatter = (RelativeLayout) rootView;

      id = R.id.igen;
      TextView igen = rootView.findViewById(id);
      if (igen == null) {
        break missingId;
      }

      id = R.id.nem;
      TextView nem = rootView.findViewById(id);
      if (nem == null) {
        break missingId;
      }

      // Every field is non-null here, since both lookups succeeded and checkboxhatter is the root.
      return new CheckboxBinding((RelativeLayout) rootView, checkboxhatter, igen, nem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
