/*
 * Binds the activity_storno layout to two typed children, a bevitelimezo and a BounceListView,
 * alongside its RelativeLayout root. inflate creates the tree and passes its root to bind. bind
 * finds both children by ID in turn, throws NullPointerException naming the first absent one, and
 * otherwise returns an immutable instance.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.BounceListView;
import hu.melvelix.R;
import hu.melvelix.bevitelimezo;

public final class ActivityStornoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final bevitelimezo egyebok;

  @NonNull
  public final BounceListView stornoindok;

  /**
   * Private, so bind is the only path to an instance and every argument has passed its null check.
   */
  private ActivityStornoBinding(@NonNull RelativeLayout rootView, @NonNull bevitelimezo egyebok,
      @NonNull BounceListView stornoindok) {
    this.rootView = rootView;
    this.egyebok = egyebok;
    this.stornoindok = stornoindok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStornoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStornoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; addView below attaches on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_storno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStornoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the current lookup, so a break reports that view. If egyebok is
    // absent, stornoindok is never searched.
    missingId: {
      id = R.id.egyebok;
      bevitelimezo egyebok = rootView.findViewById(id);
      if (egyebok == null) {
        break missingId;
      }

      id = R.id.stornoindok;
      BounceListView stornoindok = rootView.findViewById(id);
      if (stornoindok == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after both lookups succeed; another root type
      // throws ClassCastException.
      return new ActivityStornoBinding((RelativeLayout) rootView, egyebok, stornoindok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
