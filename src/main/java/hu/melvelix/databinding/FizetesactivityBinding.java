/*
 * Binds the fizetesactivity layout, a RelativeLayout root with nineteen required children, to one
 * object. The children are three list and text areas, eleven feketegomb buttons, a pirosgomb and a
 * szurkegomb. inflate inflates the layout and passes its root to bind. bind looks each child up by
 * id in a fixed order; only when all are found does it call the private constructor, and otherwise
 * it throws naming the first missing id. Callers reach every view through the final public fields,
 * and the root through getRoot.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.BounceListView;
import hu.melvelix.R;
import hu.melvelix.feketegomb;
import hu.melvelix.pirosgomb;
import hu.melvelix.szurkegomb;

public final class FizetesactivityBinding implements ViewBinding {
  /**
   * Root returned by getRoot and searched by bind; all nineteen public fields are its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView borravalo;

  @NonNull
  public final TextView fennmarado;

  @NonNull
  public final TextView fizetendo;

  /**
   * A plain ListView, while fizetesgrid below must be the app's BounceListView; swapping the
   * classes of these two in the layout makes bind throw ClassCastException.
   */
  @NonNull
  public final ListView fizetendogrid;

  @NonNull
  public final BounceListView fizetesgrid;

  @NonNull
  public final TextView fizetosszeg;

  /**
   * nagyfizet and szurkevissza use their own button types, pirosgomb and szurkegomb; only the
   * penzgomb fields share the feketegomb type.
   */
  @NonNull
  public final pirosgomb nagyfizet;

  /**
   * The eleven penzgomb fields are separate members, not an array, so code acting on all of them
   * must name each one; a new button needs a new field, constructor parameter and lookup.
   */
  @NonNull
  public final feketegomb penzgomb0;

  @NonNull
  public final feketegomb penzgomb1;

  @NonNull
  public final feketegomb penzgomb10;

  @NonNull
  public final feketegomb penzgomb2;

  @NonNull
  public final feketegomb penzgomb3;

  @NonNull
  public final feketegomb penzgomb4;

  @NonNull
  public final feketegomb penzgomb5;

  @NonNull
  public final feketegomb penzgomb6;

  @NonNull
  public final feketegomb penzgomb7;

  @NonNull
  public final feketegomb penzgomb8;

  @NonNull
  public final feketegomb penzgomb9;

  @NonNull
  public final szurkegomb szurkevissza;

  /**
   * Private and called only from bind after all nineteen lookups return non-null, so no field of
   * an instance is null.
   */
  private FizetesactivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView borravalo,
      @NonNull TextView fennmarado, @NonNull TextView fizetendo, @NonNull ListView fizetendogrid,
      @NonNull BounceListView fizetesgrid, @NonNull TextView fizetosszeg,
      @NonNull pirosgomb nagyfizet, @NonNull feketegomb penzgomb0, @NonNull feketegomb penzgomb1,
      @NonNull feketegomb penzgomb10, @NonNull feketegomb penzgomb2, @NonNull feketegomb penzgomb3,
      @NonNull feketegomb penzgomb4, @NonNull feketegomb penzgomb5, @NonNull feketegomb penzgomb6,
      @NonNull feketegomb penzgomb7, @NonNull feketegomb penzgomb8, @NonNull feketegomb penzgomb9,
      @NonNull szurkegomb szurkevissza) {
    this.rootView = rootView;
    this.borravalo = borravalo;
    this.fennmarado = fennmarado;
    this.fizetendo = fizetendo;
    this.fizetendogrid = fizetendogrid;
    this.fizetesgrid = fizetesgrid;
    this.fizetosszeg = fizetosszeg;
    this.nagyfizet = nagyfizet;
    this.penzgomb0 = penzgomb0;
    this.penzgomb1 = penzgomb1;
    this.penzgomb10 = penzgomb10;
    this.penzgomb2 = penzgomb2;
    this.penzgomb3 = penzgomb3;
    this.penzgomb4 = penzgomb4;
    this.penzgomb5 = penzgomb5;
    this.penzgomb6 = penzgomb6;
    this.penzgomb7 = penzgomb7;
    this.penzgomb8 = penzgomb8;
    this.penzgomb9 = penzgomb9;
    this.szurkevissza = szurkevissza;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no parent layout parameters; the caller installs it, e.g. with
   * setContentView(getRoot()).
   */
  @NonNull
  public static FizetesactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FizetesactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root from parent
    // without attaching it, so bind receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.fizetesactivity, parent, false);
    // Needs a non-null parent when true; a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FizetesactivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor and reaching the
    // exception below.
    missingId: {
      id = R.id.borravalo;
      TextView borravalo = rootView.findViewById(id);
      if (borravalo == null) {
        break missingId;
      }

      id = R.id.fennmarado;
      TextView fennmarado = rootView.findViewById(id);
      if (fennmarado == null) {
        break missingId;
      }

      id = R.id.fizetendo;
      TextView fizetendo = rootView.findViewById(id);
      if (fizetendo == null) {
        break missingId;
      }

      id = R.id.fizetendogrid;
      ListView fizetendogrid = rootView.findViewById(id);
      if (fizetendogrid == null) {
        break missingId;
      }

      id = R.id.fizetesgrid;
      BounceListView fizetesgrid = rootView.findViewById(id);
      if (fizetesgrid == null) {
        break missingId;
      }

      id = R.id.fizetosszeg;
      TextView fizetosszeg = rootView.findViewById(id);
      if (fizetosszeg == null) {
        break missingId;
      }

      id = R.id.nagyfizet;
      pirosgomb nagyfizet = rootView.findViewById(id);
      if (nagyfizet == null) {
        break missingId;
      }

      id = R.id.penzgomb0;
      feketegomb penzgomb0 = rootView.findViewById(id);
      if (penzgomb0 == null) {
        break missingId;
      }

      id = R.id.penzgomb1;
      feketegomb penzgomb1 = rootView.findViewById(id);
      if (penzgomb1 == null) {
        break missingId;
      }

      // penzgomb10 is looked up after penzgomb1 and before penzgomb2, so if both penzgomb10 and
      // penzgomb2 are missing, the error names penzgomb10.
      id = R.id.penzgomb10;
      feketegomb penzgomb10 = rootView.findViewById(id);
      if (penzgomb10 == null) {
        break missingId;
      }

      id = R.id.penzgomb2;
      feketegomb penzgomb2 = rootView.findViewById(id);
      if (penzgomb2 == null) {
        break missingId;
      }

      id = R.id.penzgomb3;
      feketegomb penzgomb3 = rootView.findViewById(id);
      if (penzgomb3 == null) {
        break missingId;
      }

      id = R.id.penzgomb4;
      feketegomb penzgomb4 = rootView.findViewById(id);
      if (penzgomb4 == null) {
        break missingId;
      }

      id = R.id.penzgomb5;
      feketegomb penzgomb5 = rootView.findViewById(id);
      if (penzgomb5 == null) {
        break missingId;
      }

      id = R.id.penzgomb6;
      feketegomb penzgomb6 = rootView.findViewById(id);
      if (penzgomb6 == null) {
        break missingId;
      }

      id = R.id.penzgomb7;
      feketegomb penzgomb7 = rootView.findViewById(id);
      if (penzgomb7 == null) {
        break missingId;
      }

      id = R.id.penzgomb8;
      feketegomb penzgomb8 = rootView.findViewById(id);
      if (penzgomb8 == null) {
        break missingId;
      }

      id = R.id.penzgomb9;
      feketegomb penzgomb9 = rootView.findViewById(id);
      if (penzgomb9 == null) {
        break missingId;
      }

      id = R.id.szurkevissza;
      szurkegomb szurkevissza = rootView.findViewById(id);
      if (szurkevissza == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a different root class throws
      // ClassCastException here, after every child was found.
      return new FizetesactivityBinding((RelativeLayout) rootView, borravalo, fennmarado,
          fizetendo, fizetendogrid, fizetesgrid, fizetosszeg, nagyfizet, penzgomb0, penzgomb1,
          penzgomb10, penzgomb2, penzgomb3, penzgomb4, penzgomb5, penzgomb6, penzgomb7, penzgomb8,
          penzgomb9, szurkevissza);
    }
    // Resolves the failing id to its package:id/name string for the message; ids after it in
    // lookup order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
