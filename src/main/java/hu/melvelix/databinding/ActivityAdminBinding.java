/*
 * Binds the admin activity layout: it inflates R.layout.activity_admin or takes an already
 * inflated view, looks up twenty child views by their resource ids, and keeps them as final fields
 * next to the root. Callers get an instance only through inflate or bind, and both paths end in
 * bind. bind checks every id in a fixed order and throws as soon as one view is missing, so a
 * returned binding never holds a null view. The root must be a RelativeLayout, because bind casts
 * it without checking.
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

import hu.melvelix.BounceListView;
import hu.melvelix.R;
import hu.melvelix.feketegomb;

public final class ActivityAdminBinding implements ViewBinding {
  /**
   * The view the layout was inflated to; getRoot returns it, and its subtree is the one bind
   * searched.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is the child view bind found under the id of the same name; being final, it
   * keeps pointing at the view found when the binding was built.
   */
  @NonNull
  public final BounceListView admininfolista;

  @NonNull
  public final BounceListView adminszamlalista;

  @NonNull
  public final TextView aktnyitottmunkanap;

  @NonNull
  public final TextView aktnyitottmuszak;

  @NonNull
  public final feketegomb beallitas;

  @NonNull
  public final feketegomb datumvalasztasgomb;

  @NonNull
  public final RelativeLayout felsomenu2;

  @NonNull
  public final RelativeLayout forgalmiadatokrel;

  @NonNull
  public final feketegomb informacio;

  @NonNull
  public final RelativeLayout informaciok;

  @NonNull
  public final BounceListView lekerdezestipuslista;

  @NonNull
  public final feketegomb munkanap;

  @NonNull
  public final RelativeLayout munkanapnyitas;

  @NonNull
  public final feketegomb munkanapnyitasgomb;

  @NonNull
  public final feketegomb munkanapzarasgomb;

  @NonNull
  public final feketegomb muszaknyitas;

  @NonNull
  public final feketegomb muszakzaras;

  @NonNull
  public final ImageView onlinestatus;

  @NonNull
  public final RelativeLayout szamlakrel;

  @NonNull
  public final TextView tora;

  /**
   * Private so that only bind can build an instance, and only after it has found every view; it
   * just stores its arguments.
   */
  private ActivityAdminBinding(@NonNull RelativeLayout rootView,
      @NonNull BounceListView admininfolista, @NonNull BounceListView adminszamlalista,
      @NonNull TextView aktnyitottmunkanap, @NonNull TextView aktnyitottmuszak,
      @NonNull feketegomb beallitas, @NonNull feketegomb datumvalasztasgomb,
      @NonNull RelativeLayout felsomenu2, @NonNull RelativeLayout forgalmiadatokrel,
      @NonNull feketegomb informacio, @NonNull RelativeLayout informaciok,
      @NonNull BounceListView lekerdezestipuslista, @NonNull feketegomb munkanap,
      @NonNull RelativeLayout munkanapnyitas, @NonNull feketegomb munkanapnyitasgomb,
      @NonNull feketegomb munkanapzarasgomb, @NonNull feketegomb muszaknyitas,
      @NonNull feketegomb muszakzaras, @NonNull ImageView onlinestatus,
      @NonNull RelativeLayout szamlakrel, @NonNull TextView tora) {
    this.rootView = rootView;
    this.admininfolista = admininfolista;
    this.adminszamlalista = adminszamlalista;
    this.aktnyitottmunkanap = aktnyitottmunkanap;
    this.aktnyitottmuszak = aktnyitottmuszak;
    this.beallitas = beallitas;
    this.datumvalasztasgomb = datumvalasztasgomb;
    this.felsomenu2 = felsomenu2;
    this.forgalmiadatokrel = forgalmiadatokrel;
    this.informacio = informacio;
    this.informaciok = informaciok;
    this.lekerdezestipuslista = lekerdezestipuslista;
    this.munkanap = munkanap;
    this.munkanapnyitas = munkanapnyitas;
    this.munkanapnyitasgomb = munkanapnyitasgomb;
    this.munkanapzarasgomb = munkanapzarasgomb;
    this.muszaknyitas = muszaknyitas;
    this.muszakzaras = muszakzaras;
    this.onlinestatus = onlinestatus;
    this.szamlakrel = szamlakrel;
    this.tora = tora;
  }

  /**
   * Returns the RelativeLayout handed to bind, not a fresh lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps root as the
    // inflated layout itself, since LayoutInflater.inflate with true returns the parent instead;
    // passing parent still lets the root's layout attributes be read against it.
    View root = inflater.inflate(R.layout.activity_admin, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout lacking a required view fails the same way as a
    // direct bind call.
    return bind(root);
  }

  @NonNull
  public static ActivityAdminBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the missing view, which the
    // message below reports.
    int id;
    // Each lookup breaks out of this labeled block on the first null, skipping the constructor,
    // and only when all twenty views are found does the block return. For example, if
    // admininfolista exists but adminszamlalista does not, id is left at R.id.adminszamlalista and
    // only that id is reported.
    missingId: {
      id = R.id.admininfolista;
      BounceListView admininfolista = rootView.findViewById(id);
      if (admininfolista == null) {
        break missingId;
      }

      id = R.id.adminszamlalista;
      BounceListView adminszamlalista = rootView.findViewById(id);
      if (adminszamlalista == null) {
        break missingId;
      }

      id = R.id.aktnyitottmunkanap;
      TextView aktnyitottmunkanap = rootView.findViewById(id);
      if (aktnyitottmunkanap == null) {
        break missingId;
      }

      id = R.id.aktnyitottmuszak;
      TextView aktnyitottmuszak = rootView.findViewById(id);
      if (aktnyitottmuszak == null) {
        break missingId;
      }

      id = R.id.beallitas;
      feketegomb beallitas = rootView.findViewById(id);
      if (beallitas == null) {
        break missingId;
      }

      id = R.id.datumvalasztasgomb;
      feketegomb datumvalasztasgomb = rootView.findViewById(id);
      if (datumvalasztasgomb == null) {
        break missingId;
      }

      id = R.id.felsomenu2;
      RelativeLayout felsomenu2 = rootView.findViewById(id);
      if (felsomenu2 == null) {
        break missingId;
      }

      id = R.id.forgalmiadatokrel;
      RelativeLayout forgalmiadatokrel = rootView.findViewById(id);
      if (forgalmiadatokrel == null) {
        break missingId;
      }

      id = R.id.informacio;
      feketegomb informacio = rootView.findViewById(id);
      if (informacio == null) {
        break missingId;
      }

      id = R.id.informaciok;
      RelativeLayout informaciok = rootView.findViewById(id);
      if (informaciok == null) {
        break missingId;
      }

      id = R.id.lekerdezestipuslista;
      BounceListView lekerdezestipuslista = rootView.findViewById(id);
      if (lekerdezestipuslista == null) {
        break missingId;
      }

      id = R.id.munkanap;
      feketegomb munkanap = rootView.findViewById(id);
      if (munkanap == null) {
        break missingId;
      }

      id = R.id.munkanapnyitas;
      RelativeLayout munkanapnyitas = rootView.findViewById(id);
      if (munkanapnyitas == null) {
        break missingId;
      }

      id = R.id.munkanapnyitasgomb;
      feketegomb munkanapnyitasgomb = rootView.findViewById(id);
      if (munkanapnyitasgomb == null) {
        break missingId;
      }

      id = R.id.munkanapzarasgomb;
      feketegomb munkanapzarasgomb = rootView.findViewById(id);
      if (munkanapzarasgomb == null) {
        break missingId;
      }

      id = R.id.muszaknyitas;
      feketegomb muszaknyitas = rootView.findViewById(id);
      if (muszaknyitas == null) {
        break missingId;
      }

      id = R.id.muszakzaras;
      feketegomb muszakzaras = rootView.findViewById(id);
      if (muszakzaras == null) {
        break missingId;
      }

      id = R.id.onlinestatus;
      ImageView onlinestatus = rootView.findViewById(id);
      if (onlinestatus == null) {
        break missingId;
      }

      id = R.id.szamlakrel;
      RelativeLayout szamlakrel = rootView.findViewById(id);
      if (szamlakrel == null) {
        break missingId;
      }

      id = R.id.tora;
      TextView tora = rootView.findViewById(id);
      if (tora == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when every child view was found.
      return new ActivityAdminBinding((RelativeLayout) rootView, admininfolista, adminszamlalista,
          aktnyitottmunkanap, aktnyitottmuszak, beallitas, datumvalasztasgomb, felsomenu2,
          forgalmiadatokrel, informacio, informaciok, lekerdezestipuslista, munkanap,
          munkanapnyitas, munkanapnyitasgomb, munkanapzarasgomb, muszaknyitas, muszakzaras,
          onlinestatus, szamlakrel, tora);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
