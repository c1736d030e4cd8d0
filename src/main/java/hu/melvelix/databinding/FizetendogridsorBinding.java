/*
 * Wraps the views of the fizetendogridsor layout, a RelativeLayout root with fourteen required
 * children, in one object with a final field per child. inflate inflates the layout, attaches the
 * root only on request, and hands it to bind. bind searches the root for each child id in a fixed
 * order and passes the results to the private constructor, or throws a NullPointerException naming
 * the first id it did not find.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;

public final class FizetendogridsorBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view bind searched, so every other field is this view or a
   * descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView afa;

  @NonNull
  public final TextView afanev;

  @NonNull
  public final TextView brutto;

  @NonNull
  public final TextView fejleclablecstb;

  @NonNull
  public final TextView fizetendonev;

  @NonNull
  public final TextView fizetendoosszeg;

  @NonNull
  public final LinearLayout fizetendosor;

  @NonNull
  public final TextView netto;

  @NonNull
  public final LinearLayout szamlaafasor;

  @NonNull
  public final TextView szamlaar;

  @NonNull
  public final TextView szamlamennyiseg;

  @NonNull
  public final TextView szamlatetel;

  @NonNull
  public final LinearLayout szamlatetelsor;

  /**
   * Typed as plain View, so any widget class under this id is accepted; every other field needs
   * the exact class it declares, or bind throws ClassCastException.
   */
  @NonNull
  public final View vonal;

  /**
   * Only bind calls this, after every lookup has succeeded, so all fields are non-null once an
   * instance exists.
   */
  private FizetendogridsorBinding(@NonNull RelativeLayout rootView, @NonNull TextView afa,
      @NonNull TextView afanev, @NonNull TextView brutto, @NonNull TextView fejleclablecstb,
      @NonNull TextView fizetendonev, @NonNull TextView fizetendoosszeg,
      @NonNull LinearLayout fizetendosor, @NonNull TextView netto,
      @NonNull LinearLayout szamlaafasor, @NonNull TextView szamlaar,
      @NonNull TextView szamlamennyiseg, @NonNull TextView szamlatetel,
      @NonNull LinearLayout szamlatetelsor, @NonNull View vonal) {
    this.rootView = rootView;
    this.afa = afa;
    this.afanev = afanev;
    this.brutto = brutto;
    this.fejleclablecstb = fejleclablecstb;
    this.fizetendonev = fizetendonev;
    this.fizetendoosszeg = fizetendoosszeg;
    this.fizetendosor = fizetendosor;
    this.netto = netto;
    this.szamlaafasor = szamlaafasor;
    this.szamlaar = szamlaar;
    this.szamlamennyiseg = szamlamennyiseg;
    this.szamlatetel = szamlatetel;
    this.szamlatetelsor = szamlatetelsor;
    this.vonal = vonal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent-derived layout parameters; the caller must add
   * getRoot() to a container, e.g. as a list row.
   */
  @NonNull
  public static FizetendogridsorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FizetendogridsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters for the root even though the inflater doesn't
    // attach it here.
    View root = inflater.inflate(R.layout.fizetendogridsor, parent, false);
    // With attachToParent true and a null parent, addView runs on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FizetendogridsorBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so on a failed lookup it names the id that caused the
    // break.
    int id;
    // A break from any step leaves the block before the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.afa;
      TextView afa = rootView.findViewById(id);
      if (afa == null) {
        break missingId;
      }

      id = R.id.afanev;
      TextView afanev = rootView.findViewById(id);
      if (afanev == null) {
        break missingId;
      }

      id = R.id.brutto;
      TextView brutto = rootView.findViewById(id);
      if (brutto == null) {
        break missingId;
      }

      id = R.id.fejleclablecstb;
      TextView fejleclablecstb = rootView.findViewById(id);
      if (fejleclablecstb == null) {
        break missingId;
      }

      id = R.id.fizetendonev;
      TextView fizetendonev = rootView.findViewById(id);
      if (fizetendonev == null) {
        break missingId;
      }

      id = R.id.fizetendoosszeg;
      TextView fizetendoosszeg = rootView.findViewById(id);
      if (fizetendoosszeg == null) {
        break missingId;
      }

      id = R.id.fizetendosor;
      LinearLayout fizetendosor = rootView.findViewById(id);
      if (fizetendosor == null) {
        break missingId;
      }

      id = R.id.netto;
      TextView netto = rootView.findViewById(id);
      if (netto == null) {
        break missingId;
      }

      id = R.id.szamlaafasor;
      LinearLayout szamlaafasor = rootView.findViewById(id);
      if (szamlaafasor == null) {
        break missingId;
      }

      id = R.id.szamlaar;
      TextView szamlaar = rootView.findViewById(id);
      if (szamlaar == null) {
        break missingId;
      }

      id = R.id.szamlamennyiseg;
      TextView szamlamennyiseg = rootView.findViewById(id);
      if (szamlamennyiseg == null) {
        break missingId;
      }

      id = R.id.szamlatetel;
      TextView szamlatetel = rootView.findViewById(id);
      if (szamlatetel == null) {
        break missingId;
      }

      id = R.id.szamlatetelsor;
      LinearLayout szamlatetelsor = rootView.findViewById(id);
      if (szamlatetelsor == null) {
        break missingId;
      }

      id = R.id.vonal;
      View vonal = rootView.findViewById(id);
      if (vonal == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise ClassCastException
      // is thrown here after all fourteen lookups succeeded.
      return new FizetendogridsorBinding((RelativeLayout) rootView, afa, afanev, brutto,
          fejleclablecstb, fizetendonev, fizetendoosszeg, fizetendosor, netto, szamlaafasor,
          szamlaar, szamlamennyiseg, szamlatetel, szamlatetelsor, vonal);
    }
    // getResourceName gives the package:id/name form of the failing id, so the message points at
    // the view missing from the layout; later ids in the order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
