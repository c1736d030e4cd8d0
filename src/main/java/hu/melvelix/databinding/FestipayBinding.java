/*
 * Holds the views of the festipay layout in one object, with a typed final field for each view so
 * callers don't repeat lookups. Instances come from inflate, which inflates the layout and passes
 * its root to bind. bind finds each required child by id and builds the object only when all
 * fifteen are present; otherwise it throws, naming the first id it could not find. The root must
 * be a RelativeLayout, and no field changes after construction.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;
import hu.melvelix.feketegomb;

public final class FestipayBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every public field below is found by
   * searching from it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView festilogo;

  @NonNull
  public final TextView fpborravalo;

  @NonNull
  public final TextView fpborravalof;

  @NonNull
  public final TextView fpkedvezmeny;

  @NonNull
  public final TextView fpkedvezmenyf;

  @NonNull
  public final TextView fposszeg;

  @NonNull
  public final TextView fposszegf;

  @NonNull
  public final TextView fposszesen;

  @NonNull
  public final TextView fposszesenf;

  @NonNull
  public final RelativeLayout kor1;

  @NonNull
  public final RelativeLayout kor2;

  @NonNull
  public final RelativeLayout kor3;

  @NonNull
  public final RelativeLayout kor4;

  @NonNull
  public final TextView log;

  /**
   * Declared with the app's own feketegomb type; a view of another class under this id fails with
   * ClassCastException in bind rather than with the missing-id error.
   */
  @NonNull
  public final feketegomb tovabb;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private FestipayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView festilogo,
      @NonNull TextView fpborravalo, @NonNull TextView fpborravalof, @NonNull TextView fpkedvezmeny,
      @NonNull TextView fpkedvezmenyf, @NonNull TextView fposszeg, @NonNull TextView fposszegf,
      @NonNull TextView fposszesen, @NonNull TextView fposszesenf, @NonNull RelativeLayout kor1,
      @NonNull RelativeLayout kor2, @NonNull RelativeLayout kor3, @NonNull RelativeLayout kor4,
      @NonNull TextView log, @NonNull feketegomb tovabb) {
    this.rootView = rootView;
    this.festilogo = festilogo;
    this.fpborravalo = fpborravalo;
    this.fpborravalof = fpborravalof;
    this.fpkedvezmeny = fpkedvezmeny;
    this.fpkedvezmenyf = fpkedvezmenyf;
    this.fposszeg = fposszeg;
    this.fposszegf = fposszegf;
    this.fposszesen = fposszesen;
    this.fposszesenf = fposszesenf;
    this.kor1 = kor1;
    this.kor2 = kor2;
    this.kor3 = kor3;
    this.kor4 = kor4;
    this.log = log;
    this.tovabb = tovabb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is returned detached;
   * the caller adds it to the view tree, e.g. through setContentView(getRoot()).
   */
  @NonNull
  public static FestipayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FestipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build layout parameters for the root
    // from parent without attaching it. Attaching happens in the next step, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.festipay, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FestipayBinding bind(@NonNull View rootView) {
    // Each step stores its id here before the lookup, so when a break leaves the block, id still
    // holds the id that was not found.
    int id;
    // Any break skips the constructor call and lands on the error path below; reaching the return
    // means all fifteen children were found.
    missingId: {
      id = R.id.festilogo;
      ImageView festilogo = rootView.findViewById(id);
      if (festilogo == null) {
        break missingId;
      }

      id = R.id.fpborravalo;
      TextView fpborravalo = rootView.findViewById(id);
      if (fpborravalo == null) {
        break missingId;
      }

      id = R.id.fpborravalof;
      TextView fpborravalof = rootView.findViewById(id);
      if (fpborravalof == null) {
        break missingId;
      }

      id = R.id.fpkedvezmeny;
      TextView fpkedvezmeny = rootView.findViewById(id);
      if (fpkedvezmeny == null) {
        break missingId;
      }

      id = R.id.fpkedvezmenyf;
      TextView fpkedvezmenyf = rootView.findViewById(id);
      if (fpkedvezmenyf == null) {
        break missingId;
      }

      id = R.id.fposszeg;
      TextView fposszeg = rootView.findViewById(id);
      if (fposszeg == null) {
        break missingId;
      }

      id = R.id.fposszegf;
      TextView fposszegf = rootView.findViewById(id);
      if (fposszegf == null) {
        break missingId;
      }

      id = R.id.fposszesen;
      TextView fposszesen = rootView.findViewById(id);
      if (fposszesen == null) {
        break missingId;
      }

      id = R.id.fposszesenf;
      TextView fposszesenf = rootView.findViewById(id);
      if (fposszesenf == null) {
        break missingId;
      }

      id = R.id.kor1;
      RelativeLayout kor1 = rootView.findViewById(id);
      if (kor1 == null) {
        break missingId;
      }

      id = R.id.kor2;
      RelativeLayout kor2 = rootView.findViewById(id);
      if (kor2 == null) {
        break missingId;
      }

      id = R.id.kor3;
      RelativeLayout kor3 = rootView.findViewById(id);
      if (kor3 == null) {
        break missingId;
      }

      id = R.id.kor4;
      RelativeLayout kor4 = rootView.findViewById(id);
      if (kor4 == null) {
        break missingId;
      }

      id = R.id.log;
      TextView log = rootView.findViewById(id);
      if (log == null) {
        break missingId;
      }

      id = R.id.tovabb;
      feketegomb tovabb = rootView.findViewById(id);
      if (tovabb == null) {
        break missingId;
      }

      // The cast needs the root itself to be a RelativeLayout; any other root class throws
      // ClassCastException here even when every child was found.
      return new FestipayBinding((RelativeLayout) rootView, festilogo, fpborravalo, fpborravalof,
          fpkedvezmeny, fpkedvezmenyf, fposszeg, fposszegf, fposszesen, fposszesenf, kor1, kor2,
          kor3, kor4, log, tovabb);
    }
    // Turns the numeric id into its resource name (package:id/name) for the message. Only the
    // first missing id in lookup order is reported; if both fpkedvezmeny and log are missing, only
    // fpkedvezmeny is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
