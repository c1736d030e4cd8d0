/*
 * Holds the views of the bovitettsor layout, a TableLayout whose fields are ten text views plus a
 * nested egyebmezok table. The inflate overloads create the tree and pass its root to bind, which
 * looks up eleven children by id in declaration order and throws a NullPointerException naming the
 * first absent one. The bovitettsortable field is the root itself rather than a child, so it is
 * never looked up, and rootView and bovitettsortable refer to one object.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;

public final class BovitettsorBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView bdarab;

  @NonNull
  public final TextView bkiszerelesnev;

  @NonNull
  public final TextView bkorSzambov;

  @NonNull
  public final TextView bmodositonevek;

  @NonNull
  public final TableLayout bovitettsortable;

  @NonNull
  public final TextView brendelesidobov;

  @NonNull
  public final TextView btermeknev;

  @NonNull
  public final TableLayout egyebmezok;

  @NonNull
  public final TextView elvitelstr;

  @NonNull
  public final TextView termekarbov1;

  @NonNull
  public final TextView termekarbov2;

  @NonNull
  public final TextView usernev;

  private BovitettsorBinding(@NonNull TableLayout rootView, @NonNull TextView bdarab,
      @NonNull TextView bkiszerelesnev, @NonNull TextView bkorSzambov,
      @NonNull TextView bmodositonevek, @NonNull TableLayout bovitettsortable,
      @NonNull TextView brendelesidobov, @NonNull TextView btermeknev,
      @NonNull TableLayout egyebmezok, @NonNull TextView elvitelstr,
      @NonNull TextView termekarbov1, @NonNull TextView termekarbov2, @NonNull TextView usernev) {
    this.rootView = rootView;
    this.bdarab = bdarab;
    this.bkiszerelesnev = bkiszerelesnev;
    this.bkorSzambov = bkorSzambov;
    this.bmodositonevek = bmodositonevek;
    this.bovitettsortable = bovitettsortable;
    this.brendelesidobov = brendelesidobov;
    this.btermeknev = btermeknev;
    this.egyebmezok = egyebmezok;
    this.elvitelstr = elvitelstr;
    this.termekarbov1 = termekarbov1;
    this.termekarbov2 = termekarbov2;
    this.usernev = usernev;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BovitettsorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BovitettsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the TableLayout itself, which bind casts; with
    // attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bovitettsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches the view it is called on, so an id placed on the root itself would
   * be found as well as one on a descendant.
   */
  @NonNull
  public static BovitettsorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.bdarab;
      TextView bdarab = rootView.findViewById(id);
      if (bdarab == null) {
        break missingId;
      }

      id = R.id.bkiszerelesnev;
      TextView bkiszerelesnev = rootView.findViewById(id);
      if (bkiszerelesnev == null) {
        break missingId;
      }

      // The resource id is written with an underscore, bkor_szambov, while the field is
      // bkorSzambov, so a search for one spelling will not find the other.
      id = R.id.bkor_szambov;
      TextView bkorSzambov = rootView.findViewById(id);
      if (bkorSzambov == null) {
        break missingId;
      }

      id = R.id.bmodositonevek;
      TextView bmodositonevek = rootView.findViewById(id);
      if (bmodositonevek == null) {
        break missingId;
      }

      // This cast is where a root that is not a TableLayout fails with ClassCastException, after
      // the first four lookups have already succeeded and before the remaining seven run.
      TableLayout bovitettsortable = (TableLayout) rootView;

      id = R.id.brendelesidobov;
      TextView brendelesidobov = rootView.findViewById(id);
      if (brendelesidobov == null) {
        break missingId;
      }

      id = R.id.btermeknev;
      TextView btermeknev = rootView.findViewById(id);
      if (btermeknev == null) {
        break missingId;
      }

      // egyebmezok is a nested table found by id, distinct from the root table held in
      // bovitettsortable.
      id = R.id.egyebmezok;
      TableLayout egyebmezok = rootView.findViewById(id);
      if (egyebmezok == null) {
        break missingId;
      }

      id = R.id.elvitelstr;
      TextView elvitelstr = rootView.findViewById(id);
      if (elvitelstr == null) {
        break missingId;
      }

      id = R.id.termekarbov1;
      TextView termekarbov1 = rootView.findViewById(id);
      if (termekarbov1 == null) {
        break missingId;
      }

      id = R.id.termekarbov2;
      TextView termekarbov2 = rootView.findViewById(id);
      if (termekarbov2 == null) {
        break missingId;
      }

      id = R.id.usernev;
      TextView usernev = rootView.findViewById(id);
      if (usernev == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded, so every TextView and TableLayout field
      // in the result is non-null.
      return new BovitettsorBinding((TableLayout) rootView, bdarab, bkiszerelesnev, bkorSzambov,
          bmodositonevek, bovitettsortable, brendelesidobov, btermeknev, egyebmezok, elvitelstr,
          termekarbov1, termekarbov2, usernev);
    }
    // This is reached only through a break, so id holds the first absent view in lookup order.
    // getResourceName then gives, for example, hu.melvelix:id/usernev.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
