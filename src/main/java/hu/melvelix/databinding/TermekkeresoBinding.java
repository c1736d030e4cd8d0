/*
 * Binds the termekkereso layout, whose root is a RelativeLayout, to typed references for a nested
 * RelativeLayout and an EditText. inflate builds the view tree and hands it to bind, which checks
 * bevirellay before termekkeres and fails on the first one absent.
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

public final class TermekkeresoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id under the root, so it is a separate view from rootView unless the layout gives the
   * root itself that id.
   */
  @NonNull
  public final RelativeLayout bevirellay;

  @NonNull
  public final EditText termekkeres;

  private TermekkeresoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bevirellay, @NonNull EditText termekkeres) {
    this.rootView = rootView;
    this.bevirellay = bevirellay;
    this.termekkeres = termekkeres;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermekkeresoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermekkeresoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.termekkereso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermekkeresoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bevirellay;
      RelativeLayout bevirellay = rootView.findViewById(id);
      if (bevirellay == null) {
        break missingId;
      }

      id = R.id.termekkeres;
      EditText termekkeres = rootView.findViewById(id);
      if (termekkeres == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast throws ClassCastException for a
      // root of any other type.
      return new TermekkeresoBinding((RelativeLayout) rootView, bevirellay, termekkeres);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
