/*
 * Binds the bevitelimezo layout to an object exposing its bevirellay container and bevitelimezo
 * edit text, with the RelativeLayout root available through getRoot. Either inflate overload
 * creates the views and delegates to bind, which finds both children by id, bevirellay first, and
 * throws a NullPointerException naming the first one it cannot find.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;

public final class BevitelimezoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bevirellay;

  @NonNull
  public final EditText bevitelimezo;

  private BevitelimezoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bevirellay,
      @NonNull EditText bevitelimezo) {
    this.rootView = rootView;
    this.bevirellay = bevirellay;
    this.bevitelimezo = bevitelimezo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BevitelimezoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BevitelimezoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own RelativeLayout; attaching
    // is done afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bevitelimezo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BevitelimezoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.bevirellay;
      RelativeLayout bevirellay = rootView.findViewById(id);
      if (bevirellay == null) {
        break missingId;
      }

      id = R.id.bevitelimezo;
      EditText bevitelimezo = rootView.findViewById(id);
      if (bevitelimezo == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both children
      // were found.
      return new BevitelimezoBinding((RelativeLayout) rootView, bevirellay, bevitelimezo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
