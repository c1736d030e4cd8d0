/*
 * Binds the activity_munkanapvalasztas layout to two datumvalasztas widgets, a dropdown and a
 * RelativeLayout. inflate builds the tree and always ends in bind, which finds each child by ID in
 * declaration order. The first child not found ends the search with a NullPointerException naming
 * its ID. If all are found, a new immutable instance holds the children and the root.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;
import hu.melvelix.datumvalasztas;
import hu.melvelix.dropdown;

public final class ActivityMunkanapvalasztasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final datumvalasztas datumvalaszt1;

  @NonNull
  public final datumvalasztas datumvalaszt2;

  @NonNull
  public final RelativeLayout datumvalasztrel2;

  @NonNull
  public final dropdown idoszaktipus;

  /**
   * datumvalaszt1 and datumvalaszt2 share a type, so the order of these two arguments must match
   * the call in bind; swapping them would compile and bind the wrong widget.
   */
  private ActivityMunkanapvalasztasBinding(@NonNull RelativeLayout rootView,
      @NonNull datumvalasztas datumvalaszt1, @NonNull datumvalasztas datumvalaszt2,
      @NonNull RelativeLayout datumvalasztrel2, @NonNull dropdown idoszaktipus) {
    this.rootView = rootView;
    this.datumvalaszt1 = datumvalaszt1;
    this.datumvalaszt2 = datumvalaszt2;
    this.datumvalasztrel2 = datumvalasztrel2;
    this.idoszaktipus = idoszaktipus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMunkanapvalasztasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMunkanapvalasztasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters; the inflater never attaches, and addView below
    // does so on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_munkanapvalasztas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMunkanapvalasztasBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still set to the ID just searched. For example, if
    // datumvalasztrel2 is absent, the two date lookups pass, the third breaks, and the message
    // names datumvalasztrel2 even if idoszaktipus is also absent.
    missingId: {
      id = R.id.datumvalaszt1;
      datumvalasztas datumvalaszt1 = rootView.findViewById(id);
      if (datumvalaszt1 == null) {
        break missingId;
      }

      id = R.id.datumvalaszt2;
      datumvalasztas datumvalaszt2 = rootView.findViewById(id);
      if (datumvalaszt2 == null) {
        break missingId;
      }

      id = R.id.datumvalasztrel2;
      RelativeLayout datumvalasztrel2 = rootView.findViewById(id);
      if (datumvalasztrel2 == null) {
        break missingId;
      }

      id = R.id.idoszaktipus;
      dropdown idoszaktipus = rootView.findViewById(id);
      if (idoszaktipus == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; the cast is tried only after all four lookups succeed.
      return new ActivityMunkanapvalasztasBinding((RelativeLayout) rootView, datumvalaszt1,
          datumvalaszt2, datumvalasztrel2, idoszaktipus);
    }
    // getResourceName turns the int ID into its package:type/name form for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
