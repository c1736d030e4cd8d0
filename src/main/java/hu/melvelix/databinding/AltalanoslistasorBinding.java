/*
 * Wraps the altalanoslistasor layout in an object holding its RelativeLayout root and its nev text
 * view, built either by inflating the layout or by binding a view tree that already exists. Both
 * inflate overloads funnel into bind, which looks up the one child by id and fails with a
 * NullPointerException naming the id if it is absent.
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

public final class AltalanoslistasorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nev;

  @NonNull
  public final RelativeLayout sorhatter;

  private AltalanoslistasorBinding(@NonNull RelativeLayout rootView, @NonNull TextView nev,
      @NonNull RelativeLayout sorhatter) {
    this.rootView = rootView;
    this.nev = nev;
    this.sorhatter = sorhatter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AltalanoslistasorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AltalanoslistasorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so root is the layout's own
    // RelativeLayout rather than the parent, while a non-null parent still supplies layout params;
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.altalanoslistasor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AltalanoslistasorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.nev;
      TextView nev = rootView.findViewById(id);
      if (nev == null) {
        break missingId;
      }

      // sorhatter is the root itself rather than a child, so it needs no lookup and cannot be
      // missing; a root that is not a RelativeLayout throws ClassCastException here instead.
      RelativeLayout sorhatter = (RelativeLayout) rootView;

      return new AltalanoslistasorBinding((RelativeLayout) rootView, nev, sorhatter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
