/*
 * Turns the layout R.layout.activity_beallitasok into typed view references. inflate builds the
 * view tree, and bind walks that tree once, looking up each required child by id and passing them
 * all to the private constructor. Callers then read the public final fields and getRoot instead of
 * calling findViewById themselves. Every lookup is mandatory: if any id is absent, bind throws
 * NullPointerException naming the first absent id, so an instance only exists with all of its
 * references filled. The object holds no other state, and none of its references change after
 * construction.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.BounceListView;
import hu.melvelix.R;
import hu.melvelix.bevitelimezo;
import hu.melvelix.checkbox;
import hu.melvelix.dropdown;
import hu.melvelix.feketegomb;

/**
 * Implements ViewBinding so that generic code can reach the tree through getRoot. Instances come
 * only from bind, because the constructor is private, and both inflate overloads end in bind. Each
 * view field is final and assigned once, so the references never change even if the tree is later
 * modified; a view removed from the layout at runtime stays referenced here.
 */
public final class ActivityBeallitasokBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to RelativeLayout, so the top element of the
   * layout must be a RelativeLayout or a subclass of it; otherwise bind fails with
   * ClassCastException after every child lookup has already succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adatokmentve;

  @NonNull
  public final RelativeLayout altalanos1;

  @NonNull
  public final feketegomb altalanos1mentes;

  @NonNull
  public final BounceListView altalanospultok;

  @NonNull
  public final CheckBox autoSzerviz;

  @NonNull
  public final LinearLayout bankkartyaterminal;

  @NonNull
  public final BounceListView beallitasokmenu;

  @NonNull
  public final CheckBox csakszerv;

  @NonNull
  public final bevitelimezo elejeSorSzam;

  @NonNull
  public final RelativeLayout felsomenu2;

  @NonNull
  public final LinearLayout fesitipaysettings;

  @NonNull
  public final dropdown festiport;

  @NonNull
  public final CheckBox fizkilep;

  @NonNull
  public final feketegomb gombont;

  /**
   * Typed as the lowercase checkbox class rather than android.widget.CheckBox like autoSzerviz,
   * csakszerv, fizkilep and gyorsterminal. The layout element with id gyorsfizetes must therefore
   * be of that class; a plain CheckBox there would fail at the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final checkbox gyorsfizetes;

  @NonNull
  public final CheckBox gyorsterminal;

  @NonNull
  public final bevitelimezo hosszunev;

  @NonNull
  public final bevitelimezo ip;

  @NonNull
  public final TextView ipf;

  @NonNull
  public final bevitelimezo karakterszam;

  @NonNull
  public final TextView karakterszamf;

  @NonNull
  public final RelativeLayout kedvezmenyek;

  @NonNull
  public final dropdown kedvezmenyjogszintdd;

  @NonNull
  public final BounceListView kedvezmenykatlista;

  @NonNull
  public final bevitelimezo kedvezmenykatszaz;

  @NonNull
  public final BounceListView kedvezmenylist;

  @NonNull
  public final feketegomb kedvezmenymentes;

  @NonNull
  public final bevitelimezo kedvezmenynev;

  @NonNull
  public final bevitelimezo kedvezmenyszaz;

  @NonNull
  public final feketegomb kedvezmenytorles;

  @NonNull
  public final bevitelimezo margo;

  @NonNull
  public final TextView margof;

  @NonNull
  public final feketegomb normalbont;

  @NonNull
  public final RelativeLayout nyomtatas;

  @NonNull
  public final feketegomb nyomtatas1;

  @NonNull
  public final feketegomb nyomtatas4;

  @NonNull
  public final LinearLayout nyomtatasgombok;

  @NonNull
  public final feketegomb nyomtatasmentes;

  @NonNull
  public final RelativeLayout nyomtatasrel1;

  @NonNull
  public final RelativeLayout nyomtatasrel4;

  @NonNull
  public final BounceListView nyomtatolista;

  @NonNull
  public final dropdown nyomtatosorosport;

  @NonNull
  public final TextView nyomtatosorosportf;

  @NonNull
  public final feketegomb nyomtipus1;

  @NonNull
  public final feketegomb nyomtipus2;

  @NonNull
  public final feketegomb nyomtipus3;

  @NonNull
  public final feketegomb nyomtipus4;

  @NonNull
  public final ImageView onlinestatus;

  @NonNull
  public final RelativeLayout penznemek;

  @NonNull
  public final BounceListView penznemlista;

  @NonNull
  public final feketegomb penznemmentes;

  @NonNull
  public final feketegomb penznemuj;

  @NonNull
  public final bevitelimezo printernev;

  @NonNull
  public final BounceListView profilparoslista;

  @NonNull
  public final BounceListView profilparosnyomtatolista;

  @NonNull
  public final BounceListView profilparosprofillista;

  @NonNull
  public final BounceListView profilparosterminallista;

  @NonNull
  public final feketegomb profiltorles;

  @NonNull
  public final bevitelimezo rnev;

  @NonNull
  public final bevitelimezo rovidnev;

  @NonNull
  public final bevitelimezo szervizafa;

  @NonNull
  public final bevitelimezo szervizszaz;

  @NonNull
  public final TextView tora;

  @NonNull
  public final feketegomb ujkedvezmeny;

  @NonNull
  public final feketegomb ujprofil;

  @NonNull
  public final bevitelimezo vegeSorSzam;

  @NonNull
  public final dropdown visafizet;

  @NonNull
  public final feketegomb visszagomb;

  /**
   * Takes the root plus one argument per field, in the same order as the field declarations.
   * Several neighbouring parameters share a type, for example nyomtipus1 through nyomtipus4 are
   * all feketegomb. Swapping two of them at the call site in bind would still compile and would
   * silently put views into the wrong fields.
   */
  private ActivityBeallitasokBinding(@NonNull RelativeLayout rootView, @NonNull TextView adatokmentve,
      @NonNull RelativeLayout altalanos1, @NonNull feketegomb altalanos1mentes,
      @NonNull BounceListView altalanospultok, @NonNull CheckBox autoSzerviz,
      @NonNull LinearLayout bankkartyaterminal, @NonNull BounceListView beallitasokmenu,
      @NonNull CheckBox csakszerv, @NonNull bevitelimezo elejeSorSzam,
      @NonNull RelativeLayout felsomenu2, @NonNull LinearLayout fesitipaysettings,
      @NonNull dropdown festiport, @NonNull CheckBox fizkilep, @NonNull feketegomb gombont,
      @NonNull checkbox gyorsfizetes, @NonNull CheckBox gyorsterminal,
      @NonNull bevitelimezo hosszunev, @NonNull bevitelimezo ip, @NonNull TextView ipf,
      @NonNull bevitelimezo karakterszam, @NonNull TextView karakterszamf,
      @NonNull RelativeLayout kedvezmenyek, @NonNull dropdown kedvezmenyjogszintdd,
      @NonNull BounceListView kedvezmenykatlista, @NonNull bevitelimezo kedvezmenykatszaz,
      @NonNull BounceListView kedvezmenylist, @NonNull feketegomb kedvezmenymentes,
      @NonNull bevitelimezo kedvezmenynev, @NonNull bevitelimezo kedvezmenyszaz,
      @NonNull feketegomb kedvezmenytorles, @NonNull bevitelimezo margo, @NonNull TextView margof,
      @NonNull feketegomb normalbont, @NonNull RelativeLayout nyomtatas,
      @NonNull feketegomb nyomtatas1, @NonNull feketegomb nyomtatas4,
      @NonNull LinearLayout nyomtatasgombok, @NonNull feketegomb nyomtatasmentes,
      @NonNull RelativeLayout nyomtatasrel1, @NonNull RelativeLayout nyomtatasrel4,
      @NonNull BounceListView nyomtatolista, @NonNull dropdown nyomtatosorosport,
      @NonNull TextView nyomtatosorosportf, @NonNull feketegomb nyomtipus1,
      @NonNull feketegomb nyomtipus2, @NonNull feketegomb nyomtipus3,
      @NonNull feketegomb nyomtipus4, @NonNull ImageView onlinestatus,
      @NonNull RelativeLayout penznemek, @NonNull BounceListView penznemlista,
      @NonNull feketegomb penznemmentes, @NonNull feketegomb penznemuj,
      @NonNull bevitelimezo printernev, @NonNull BounceListView profilparoslista,
      @NonNull BounceListView profilparosnyomtatolista,
      @NonNull BounceListView profilparosprofillista,
      @NonNull BounceListView profilparosterminallista, @NonNull feketegomb profiltorles,
      @NonNull bevitelimezo rnev, @NonNull bevitelimezo rovidnev,
      @NonNull bevitelimezo szervizafa, @NonNull bevitelimezo szervizszaz, @NonNull TextView tora,
      @NonNull feketegomb ujkedvezmeny, @NonNull feketegomb ujprofil,
      @NonNull bevitelimezo vegeSorSzam, @NonNull dropdown visafizet,
      @NonNull feketegomb visszagomb) {
    // These are plain assignments with no checks. Non-null values are guaranteed only by its sole
    // caller, bind, which breaks out of its labelled block before reaching the constructor
    // whenever any lookup fails.
    this.rootView = rootView;
    this.adatokmentve = adatokmentve;
    this.altalanos1 = altalanos1;
    this.altalanos1mentes = altalanos1mentes;
    this.altalanospultok = altalanospultok;
    this.autoSzerviz = autoSzerviz;
    this.bankkartyaterminal = bankkartyaterminal;
    this.beallitasokmenu = beallitasokmenu;
    this.csakszerv = csakszerv;
    this.elejeSorSzam = elejeSorSzam;
    this.felsomenu2 = felsomenu2;
    this.fesitipaysettings = fesitipaysettings;
    this.festiport = festiport;
    this.fizkilep = fizkilep;
    this.gombont = gombont;
    this.gyorsfizetes = gyorsfizetes;
    this.gyorsterminal = gyorsterminal;
    this.hosszunev = hosszunev;
    this.ip = ip;
    this.ipf = ipf;
    this.karakterszam = karakterszam;
    this.karakterszamf = karakterszamf;
    this.kedvezmenyek = kedvezmenyek;
    this.kedvezmenyjogszintdd = kedvezmenyjogszintdd;
    this.kedvezmenykatlista = kedvezmenykatlista;
    this.kedvezmenykatszaz = kedvezmenykatszaz;
    this.kedvezmenylist = kedvezmenylist;
    this.kedvezmenymentes = kedvezmenymentes;
    this.kedvezmenynev = kedvezmenynev;
    this.kedvezmenyszaz = kedvezmenyszaz;
    this.kedvezmenytorles = kedvezmenytorles;
    this.margo = margo;
    this.margof = margof;
    this.normalbont = normalbont;
    this.nyomtatas = nyomtatas;
    this.nyomtatas1 = nyomtatas1;
    this.nyomtatas4 = nyomtatas4;
    this.nyomtatasgombok = nyomtatasgombok;
    this.nyomtatasmentes = nyomtatasmentes;
    this.nyomtatasrel1 = nyomtatasrel1;
    this.nyomtatasrel4 = nyomtatasrel4;
    this.nyomtatolista = nyomtatolista;
    this.nyomtatosorosport = nyomtatosorosport;
    this.nyomtatosorosportf = nyomtatosorosportf;
    this.nyomtipus1 = nyomtipus1;
    this.nyomtipus2 = nyomtipus2;
    this.nyomtipus3 = nyomtipus3;
    this.nyomtipus4 = nyomtipus4;
    this.onlinestatus = onlinestatus;
    this.penznemek = penznemek;
    this.penznemlista = penznemlista;
    this.penznemmentes = penznemmentes;
    this.penznemuj = penznemuj;
    this.printernev = printernev;
    this.profilparoslista = profilparoslista;
    this.profilparosnyomtatolista = profilparosnyomtatolista;
    this.profilparosprofillista = profilparosprofillista;
    this.profilparosterminallista = profilparosterminallista;
    this.profiltorles = profiltorles;
    this.rnev = rnev;
    this.rovidnev = rovidnev;
    this.szervizafa = szervizafa;
    this.szervizszaz = szervizszaz;
    this.tora = tora;
    this.ujkedvezmeny = ujkedvezmeny;
    this.ujprofil = ujprofil;
    this.vegeSorSzam = vegeSorSzam;
    this.visafizet = visafizet;
    this.visszagomb = visszagomb;
  }

  /**
   * Returns the same view that bind received, with the return type narrowed from the View declared
   * by ViewBinding, so callers get RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching. With a null parent
   * the inflater has no container from which to build LayoutParams, so the root element's layout_
   * attributes do not become LayoutParams on the returned root. Passing false here matters: true
   * would reach parent.addView with a null parent.
   */
  @NonNull
  public static ActivityBeallitasokBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly. When parent is given but attachToParent is false, the root gets LayoutParams
   * generated by parent but is not added, leaving the caller to add it.
   */
  @NonNull
  public static ActivityBeallitasokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach. The parent,
    // if present, is still used to generate LayoutParams for the root, and the addView below does
    // the attaching. This keeps the inflater's return value as the layout's own root rather than
    // parent, and bind needs that root as its starting view.
    View root = inflater.inflate(R.layout.activity_beallitasok, parent, false);
    // The root is added after inflation, so it becomes the last child of parent. Because the add
    // happens before bind runs, a layout lacking a required id makes bind throw while the root is
    // already inside parent and no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind starts from the freshly inflated root, so its lookups search only this new tree and
    // never the other children of parent.
    return bind(root);
  }

  /**
   * Can also be called directly on an already-inflated tree, as long as rootView is a
   * RelativeLayout whose subtree holds every id looked up below. Each call builds a new object, so
   * binding the same tree twice gives two bindings that point at the same views.
   */
  @NonNull
  public static ActivityBeallitasokBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing leaves the block with its id.
    int id;
    // The labelled block lets each failed check jump straight past the return with break, while
    // success leaves through the return at the end of the block. Because id is reassigned before
    // each lookup, it holds the id of whichever check broke out, and the code after the block runs
    // only on that break.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are absent only the
      // first in that order is reported. For example, if both ipf and margo were absent, the
      // exception names ipf and says nothing of margo; after ipf is added, the next run would
      // report margo.
      id = R.id.adatokmentve;
      // findViewById checks rootView itself and then its descendants. The assignment's target type
      // picks the generic return type, so a view with this id but a different class fails here
      // with ClassCastException rather than with the NullPointerException below. If the id appears
      // more than once in the tree, only the single view that findViewById returns is bound.
      TextView adatokmentve = rootView.findViewById(id);
      if (adatokmentve == null) {
        break missingId;
      }

      id = R.id.altalanos1;
      RelativeLayout altalanos1 = rootView.findViewById(id);
      if (altalanos1 == null) {
        break missingId;
      }

      id = R.id.altalanos1mentes;
      feketegomb altalanos1mentes = rootView.findViewById(id);
      if (altalanos1mentes == null) {
        break missingId;
      }

      id = R.id.altalanospultok;
      BounceListView altalanospultok = rootView.findViewById(id);
      if (altalanospultok == null) {
        break missingId;
      }

      // Resource ids with underscores, such as auto_szerviz here and eleje_sor_szam and
      // vege_sor_szam further down, map to camel-case local names and fields. The name reported on
      // failure keeps the underscore form taken from the resources.
      id = R.id.auto_szerviz;
      CheckBox autoSzerviz = rootView.findViewById(id);
      if (autoSzerviz == null) {
        break missingId;
      }

      id = R.id.bankkartyaterminal;
      LinearLayout bankkartyaterminal = rootView.findViewById(id);
      if (bankkartyaterminal == null) {
        break missingId;
      }

      id = R.id.beallitasokmenu;
      BounceListView beallitasokmenu = rootView.findViewById(id);
      if (beallitasokmenu == null) {
        break missingId;
      }

      id = R.id.csakszerv;
      CheckBox csakszerv = rootView.findViewById(id);
      if (csakszerv == null) {
        break missingId;
      }

      id = R.id.eleje_sor_szam;
      bevitelimezo elejeSorSzam = rootView.findViewById(id);
      if (elejeSorSzam == null) {
        break missingId;
      }

      id = R.id.felsomenu2;
      RelativeLayout felsomenu2 = rootView.findViewById(id);
      if (felsomenu2 == null) {
        break missingId;
      }

      id = R.id.fesitipaysettings;
      LinearLayout fesitipaysettings = rootView.findViewById(id);
      if (fesitipaysettings == null) {
        break missingId;
      }

      id = R.id.festiport;
      dropdown festiport = rootView.findViewById(id);
      if (festiport == null) {
        break missingId;
      }

      id = R.id.fizkilep;
      CheckBox fizkilep = rootView.findViewById(id);
      if (fizkilep == null) {
        break missingId;
      }

      id = R.id.gombont;
      feketegomb gombont = rootView.findViewById(id);
      if (gombont == null) {
        break missingId;
      }

      id = R.id.gyorsfizetes;
      checkbox gyorsfizetes = rootView.findViewById(id);
      if (gyorsfizetes == null) {
        break missingId;
      }

      id = R.id.gyorsterminal;
      CheckBox gyorsterminal = rootView.findViewById(id);
      if (gyorsterminal == null) {
        break missingId;
      }

      id = R.id.hosszunev;
      bevitelimezo hosszunev = rootView.findViewById(id);
      if (hosszunev == null) {
        break missingId;
      }

      id = R.id.ip;
      bevitelimezo ip = rootView.findViewById(id);
      if (ip == null) {
        break missingId;
      }

      id = R.id.ipf;
      TextView ipf = rootView.findViewById(id);
      if (ipf == null) {
        break missingId;
      }

      id = R.id.karakterszam;
      bevitelimezo karakterszam = rootView.findViewById(id);
      if (karakterszam == null) {
        break missingId;
      }

      id = R.id.karakterszamf;
      TextView karakterszamf = rootView.findViewById(id);
      if (karakterszamf == null) {
        break missingId;
      }

      id = R.id.kedvezmenyek;
      RelativeLayout kedvezmenyek = rootView.findViewById(id);
      if (kedvezmenyek == null) {
        break missingId;
      }

      id = R.id.kedvezmenyjogszintdd;
      dropdown kedvezmenyjogszintdd = rootView.findViewById(id);
      if (kedvezmenyjogszintdd == null) {
        break missingId;
      }

      id = R.id.kedvezmenykatlista;
      BounceListView kedvezmenykatlista = rootView.findViewById(id);
      if (kedvezmenykatlista == null) {
        break missingId;
      }

      id = R.id.kedvezmenykatszaz;
      bevitelimezo kedvezmenykatszaz = rootView.findViewById(id);
      if (kedvezmenykatszaz == null) {
        break missingId;
      }

      id = R.id.kedvezmenylist;
      BounceListView kedvezmenylist = rootView.findViewById(id);
      if (kedvezmenylist == null) {
        break missingId;
      }

      id = R.id.kedvezmenymentes;
      feketegomb kedvezmenymentes = rootView.findViewById(id);
      if (kedvezmenymentes == null) {
        break missingId;
      }

      id = R.id.kedvezmenynev;
      bevitelimezo kedvezmenynev = rootView.findViewById(id);
      if (kedvezmenynev == null) {
        break missingId;
      }

      id = R.id.kedvezmenyszaz;
      bevitelimezo kedvezmenyszaz = rootView.findViewById(id);
      if (kedvezmenyszaz == null) {
        break missingId;
      }

      id = R.id.kedvezmenytorles;
      feketegomb kedvezmenytorles = rootView.findViewById(id);
      if (kedvezmenytorles == null) {
        break missingId;
      }

      id = R.id.margo;
      bevitelimezo margo = rootView.findViewById(id);
      if (margo == null) {
        break missingId;
      }

      id = R.id.margof;
      TextView margof = rootView.findViewById(id);
      if (margof == null) {
        break missingId;
      }

      id = R.id.normalbont;
      feketegomb normalbont = rootView.findViewById(id);
      if (normalbont == null) {
        break missingId;
      }

      id = R.id.nyomtatas;
      RelativeLayout nyomtatas = rootView.findViewById(id);
      if (nyomtatas == null) {
        break missingId;
      }

      id = R.id.nyomtatas1;
      feketegomb nyomtatas1 = rootView.findViewById(id);
      if (nyomtatas1 == null) {
        break missingId;
      }

      id = R.id.nyomtatas4;
      feketegomb nyomtatas4 = rootView.findViewById(id);
      if (nyomtatas4 == null) {
        break missingId;
      }

      id = R.id.nyomtatasgombok;
      LinearLayout nyomtatasgombok = rootView.findViewById(id);
      if (nyomtatasgombok == null) {
        break missingId;
      }

      id = R.id.nyomtatasmentes;
      feketegomb nyomtatasmentes = rootView.findViewById(id);
      if (nyomtatasmentes == null) {
        break missingId;
      }

      id = R.id.nyomtatasrel1;
      RelativeLayout nyomtatasrel1 = rootView.findViewById(id);
      if (nyomtatasrel1 == null) {
        break missingId;
      }

      id = R.id.nyomtatasrel4;
      RelativeLayout nyomtatasrel4 = rootView.findViewById(id);
      if (nyomtatasrel4 == null) {
        break missingId;
      }

      id = R.id.nyomtatolista;
      BounceListView nyomtatolista = rootView.findViewById(id);
      if (nyomtatolista == null) {
        break missingId;
      }

      id = R.id.nyomtatosorosport;
      dropdown nyomtatosorosport = rootView.findViewById(id);
      if (nyomtatosorosport == null) {
        break missingId;
      }

      id = R.id.nyomtatosorosportf;
      TextView nyomtatosorosportf = rootView.findViewById(id);
      if (nyomtatosorosportf == null) {
        break missingId;
      }

      id = R.id.nyomtipus1;
      feketegomb nyomtipus1 = rootView.findViewById(id);
      if (nyomtipus1 == null) {
        break missingId;
      }

      id = R.id.nyomtipus2;
      feketegomb nyomtipus2 = rootView.findViewById(id);
      if (nyomtipus2 == null) {
        break missingId;
      }

      id = R.id.nyomtipus3;
      feketegomb nyomtipus3 = rootView.findViewById(id);
      if (nyomtipus3 == null) {
        break missingId;
      }

      id = R.id.nyomtipus4;
      feketegomb nyomtipus4 = rootView.findViewById(id);
      if (nyomtipus4 == null) {
        break missingId;
      }

      id = R.id.onlinestatus;
      ImageView onlinestatus = rootView.findViewById(id);
      if (onlinestatus == null) {
        break missingId;
      }

      id = R.id.penznemek;
      RelativeLayout penznemek = rootView.findViewById(id);
      if (penznemek == null) {
        break missingId;
      }

      id = R.id.penznemlista;
      BounceListView penznemlista = rootView.findViewById(id);
      if (penznemlista == null) {
        break missingId;
      }

      id = R.id.penznemmentes;
      feketegomb penznemmentes = rootView.findViewById(id);
      if (penznemmentes == null) {
        break missingId;
      }

      id = R.id.penznemuj;
      feketegomb penznemuj = rootView.findViewById(id);
      if (penznemuj == null) {
        break missingId;
      }

      id = R.id.printernev;
      bevitelimezo printernev = rootView.findViewById(id);
      if (printernev == null) {
        break missingId;
      }

      id = R.id.profilparoslista;
      BounceListView profilparoslista = rootView.findViewById(id);
      if (profilparoslista == null) {
        break missingId;
      }

      id = R.id.profilparosnyomtatolista;
      BounceListView profilparosnyomtatolista = rootView.findViewById(id);
      if (profilparosnyomtatolista == null) {
        break missingId;
      }

      id = R.id.profilparosprofillista;
      BounceListView profilparosprofillista = rootView.findViewById(id);
      if (profilparosprofillista == null) {
        break missingId;
      }

      id = R.id.profilparosterminallista;
      BounceListView profilparosterminallista = rootView.findViewById(id);
      if (profilparosterminallista == null) {
        break missingId;
      }

      id = R.id.profiltorles;
      feketegomb profiltorles = rootView.findViewById(id);
      if (profiltorles == null) {
        break missingId;
      }

      id = R.id.rnev;
      bevitelimezo rnev = rootView.findViewById(id);
      if (rnev == null) {
        break missingId;
      }

      id = R.id.rovidnev;
      bevitelimezo rovidnev = rootView.findViewById(id);
      if (rovidnev == null) {
        break missingId;
      }

      id = R.id.szervizafa;
      bevitelimezo szervizafa = rootView.findViewById(id);
      if (szervizafa == null) {
        break missingId;
      }

      id = R.id.szervizszaz;
      bevitelimezo szervizszaz = rootView.findViewById(id);
      if (szervizszaz == null) {
        break missingId;
      }

      id = R.id.tora;
      TextView tora = rootView.findViewById(id);
      if (tora == null) {
        break missingId;
      }

      id = R.id.ujkedvezmeny;
      feketegomb ujkedvezmeny = rootView.findViewById(id);
      if (ujkedvezmeny == null) {
        break missingId;
      }

      id = R.id.ujprofil;
      feketegomb ujprofil = rootView.findViewById(id);
      if (ujprofil == null) {
        break missingId;
      }

      id = R.id.vege_sor_szam;
      bevitelimezo vegeSorSzam = rootView.findViewById(id);
      if (vegeSorSzam == null) {
        break missingId;
      }

      id = R.id.visafizet;
      dropdown visafizet = rootView.findViewById(id);
      if (visafizet == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every check above passed, so each
      // argument handed to the constructor is non-null.
      id = R.id.visszagomb;
      feketegomb visszagomb = rootView.findViewById(id);
      if (visszagomb == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all the child lookups. A root that is not a
      // RelativeLayout therefore throws ClassCastException rather than the absent-view error, even
      // when all of its children are present.
      return new ActivityBeallitasokBinding((RelativeLayout) rootView, adatokmentve, altalanos1,
          altalanos1mentes, altalanospultok, autoSzerviz, bankkartyaterminal, beallitasokmenu,
          csakszerv, elejeSorSzam, felsomenu2, fesitipaysettings, festiport, fizkilep, gombont,
          gyorsfizetes, gyorsterminal, hosszunev, ip, ipf, karakterszam, karakterszamf, kedvezmenyek,
          kedvezmenyjogszintdd, kedvezmenykatlista, kedvezmenykatszaz, kedvezmenylist,
          kedvezmenymentes, kedvezmenynev, kedvezmenyszaz, kedvezmenytorles, margo, margof,
          normalbont, nyomtatas, nyomtatas1, nyomtatas4, nyomtatasgombok, nyomtatasmentes,
          nyomtatasrel1, nyomtatasrel4, nyomtatolista, nyomtatosorosport, nyomtatosorosportf,
          nyomtipus1, nyomtipus2, nyomtipus3, nyomtipus4, onlinestatus, penznemek, penznemlista,
          penznemmentes, penznemuj, printernev, profilparoslista, profilparosnyomtatolista,
          profilparosprofillista, profilparosterminallista, profiltorles, rnev, rovidnev,
          szervizafa, szervizszaz, tora, ujkedvezmeny, ujprofil, vegeSorSzam, visafizet, visszagomb);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName returns
    // the full package:type/entry form, so the message ends with the resource package followed by
    // id/margo rather than a bare integer. If the id is unknown to the root's resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of both inflate overloads as well. A layout lacking any listed
    // id therefore fails at inflation or bind time, and callers never hold a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
