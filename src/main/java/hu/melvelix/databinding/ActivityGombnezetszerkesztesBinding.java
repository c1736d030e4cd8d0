/*
 * Connects the activity_gombnezetszerkesztes layout to four typed view fields. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * ID, throws on the first one it cannot find, and otherwise wraps the children and the root in a
 * new instance. Every field is final and set once, so a binding always refers to the views of the
 * tree it was built from.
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

import hu.melvelix.BounceListView;
import hu.melvelix.R;
import hu.melvelix.termekkereses;

public final class ActivityGombnezetszerkesztesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fugmeret;

  @NonNull
  public final termekkereses termekkereses;

  @NonNull
  public final BounceListView termeklista;

  @NonNull
  public final TextView vizmeret;

  private ActivityGombnezetszerkesztesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fugmeret, @NonNull termekkereses termekkereses,
      @NonNull BounceListView termeklista, @NonNull TextView vizmeret) {
    this.rootView = rootView;
    this.fugmeret = fugmeret;
    this.termekkereses = termekkereses;
    this.termeklista = termeklista;
    this.vizmeret = vizmeret;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGombnezetszerkesztesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGombnezetszerkesztesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: parent only supplies layout parameters, and attaching is
    // done just below so bind runs the same way in both cases. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_gombnezetszerkesztes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGombnezetszerkesztesBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. If
    // termeklista is absent, the message names termeklista even when vizmeret is absent too.
    missingId: {
      id = R.id.fugmeret;
      TextView fugmeret = rootView.findViewById(id);
      if (fugmeret == null) {
        break missingId;
      }

      id = R.id.termekkereses;
      termekkereses termekkereses = rootView.findViewById(id);
      if (termekkereses == null) {
        break missingId;
      }

      id = R.id.termeklista;
      BounceListView termeklista = rootView.findViewById(id);
      if (termeklista == null) {
        break missingId;
      }

      id = R.id.vizmeret;
      TextView vizmeret = rootView.findViewById(id);
      if (vizmeret == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed; a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new ActivityGombnezetszerkesztesBinding((RelativeLayout) rootView, fugmeret,
          termekkereses, termeklista, vizmeret);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
