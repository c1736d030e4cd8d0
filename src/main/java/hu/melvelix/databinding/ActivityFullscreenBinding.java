/*
 * Holds typed references to the views of one activity layout and builds them from an inflated view
 * tree. Either inflate method inflates the layout resource and passes the resulting root view to
 * bind. bind looks up every required child by id in a fixed order. If one cannot be found, it
 * stops and throws with that id's resource name; otherwise it hands all found views to the private
 * constructor. The constructor only stores them in public final fields, and getRoot returns the
 * top view, so callers read a view as a field instead of searching the tree themselves.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.BounceListView;
import hu.melvelix.R;
import hu.melvelix.bevitelimezo;
import hu.melvelix.feketegomb;
import hu.melvelix.kiszgomb;
import hu.melvelix.lapozogomb;
import hu.melvelix.pirosgomb;
import hu.melvelix.termekkereses;
import hu.melvelix.termeknormal;

/**
 * Implements the androidx ViewBinding interface, whose getRoot is overridden below. The class is
 * final and its only constructor is private, so bind is the one place an instance is made, and
 * both inflate overloads reach it through bind.
 */
public final class ActivityFullscreenBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot; it is the same object bind received, cast to
   * RelativeLayout, not a copy of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, final and set once from the constructor. bind calls the
   * constructor only after each lookup has returned a non-null view, so none of these fields is
   * null on an instance obtained from bind or inflate.
   */
  @NonNull
  public final TextView asztalnev;

  /**
   * Many fields share the feketegomb type, among them bovathelyezes, bovmindent, storno and
   * visszagomb. The compiler therefore cannot catch two of them being swapped between the bind
   * call and the constructor parameter list; only their positions keep them apart.
   */
  @NonNull
  public final feketegomb bovathelyezes;

  @NonNull
  public final RelativeLayout bovitettablak;

  @NonNull
  public final RelativeLayout bovitetthatterpocok;

  /**
   * One of five BounceListView fields, with katview, kijelolttetelek, modositolista and
   * vendegekpanel. Each holds whatever view carries the matching id, and its class is checked only
   * when bind assigns the lookup result to a BounceListView local.
   */
  @NonNull
  public final BounceListView bovitettlista;

  @NonNull
  public final feketegomb bovmindent;

  @NonNull
  public final feketegomb bovplusz;

  @NonNull
  public final feketegomb bovsemmit;

  @NonNull
  public final feketegomb bovstorno;

  @NonNull
  public final LinearLayout darabgombok;

  /**
   * egydarab and egyebmodosito are the two bevitelimezo fields. bind looks them up in that order,
   * directly after darabgombok.
   */
  @NonNull
  public final bevitelimezo egydarab;

  @NonNull
  public final bevitelimezo egyebmodosito;

  @NonNull
  public final RelativeLayout felsomenu2;

  @NonNull
  public final LinearLayout felsostorno;

  @NonNull
  public final TextView fizetendo;

  @NonNull
  public final TextView fizetendof;

  @NonNull
  public final feketegomb gombnezetszerkesztes;

  /**
   * gyorsfizet, kpfizet and simafizet are the three pirosgomb fields; their order here matches
   * both the constructor and the lookups in bind.
   */
  @NonNull
  public final pirosgomb gyorsfizet;

  @NonNull
  public final feketegomb haromdarabclick;

  @NonNull
  public final BounceListView katview;

  @NonNull
  public final TextView kedvezmenyf;

  @NonNull
  public final TextView kedvezmenyfi;

  @NonNull
  public final feketegomb kedvezmenygomb;

  @NonNull
  public final TextView kektermek;

  @NonNull
  public final feketegomb ketdarabclick;

  @NonNull
  public final TextView kijeloltcim;

  @NonNull
  public final BounceListView kijelolttetelek;

  /**
   * kisz1 to kisz3 are three kiszgomb fields, and kiszgombok below is a separate LinearLayout
   * field. bind searches each of them from the root, not from inside kiszgombok, so the code never
   * checks that the three sit in that container.
   */
  @NonNull
  public final kiszgomb kisz1;

  @NonNull
  public final kiszgomb kisz2;

  @NonNull
  public final kiszgomb kisz3;

  @NonNull
  public final LinearLayout kiszgombok;

  @NonNull
  public final RelativeLayout kockanezet;

  @NonNull
  public final pirosgomb kpfizet;

  /**
   * Seven lapozogomb fields follow: lapoz1 to lapoz5, then lapozbal and lapozjobb, in plain string
   * order of their names.
   */
  @NonNull
  public final lapozogomb lapoz1;

  @NonNull
  public final lapozogomb lapoz2;

  @NonNull
  public final lapozogomb lapoz3;

  @NonNull
  public final lapozogomb lapoz4;

  @NonNull
  public final lapozogomb lapoz5;

  @NonNull
  public final lapozogomb lapozbal;

  @NonNull
  public final lapozogomb lapozjobb;

  @NonNull
  public final RelativeLayout lapozogomblay;

  @NonNull
  public final LinearLayout modcsoportgombok;

  @NonNull
  public final BounceListView modositolista;

  @NonNull
  public final feketegomb modosok;

  @NonNull
  public final RelativeLayout nagyfejlec;

  @NonNull
  public final feketegomb negydarabclick;

  @NonNull
  public final feketegomb nezetgomb;

  @NonNull
  public final ImageView onlinestatus;

  /**
   * Typed as RelativeLayout, not as a progress widget. Only RelativeLayout and View members are
   * reachable through this field without a cast, and bind would fail with a ClassCastException if
   * the view with this id were of another class.
   */
  @NonNull
  public final RelativeLayout progressBar1;

  @NonNull
  public final pirosgomb simafizet;

  @NonNull
  public final feketegomb storno;

  @NonNull
  public final feketegomb stornoall;

  @NonNull
  public final feketegomb szekplusz;

  @NonNull
  public final TextView szervizdij;

  @NonNull
  public final TextView szervizdijf;

  @NonNull
  public final RelativeLayout termekeladasbovitett;

  /**
   * The only termekkereses field. Like every other field, it is found by id anywhere under the
   * root.
   */
  @NonNull
  public final termekkereses termekkereso;

  /**
   * The 24 termeknormal fields are ordered as strings, not as numbers: termekn1, then termekn10
   * through termekn19, then termekn2, termekn20 through termekn24, and termekn3 through termekn9.
   * The constructor parameters and the lookups in bind follow the same order.
   */
  @NonNull
  public final termeknormal termekn1;

  @NonNull
  public final termeknormal termekn10;

  @NonNull
  public final termeknormal termekn11;

  @NonNull
  public final termeknormal termekn12;

  @NonNull
  public final termeknormal termekn13;

  @NonNull
  public final termeknormal termekn14;

  @NonNull
  public final termeknormal termekn15;

  @NonNull
  public final termeknormal termekn16;

  @NonNull
  public final termeknormal termekn17;

  @NonNull
  public final termeknormal termekn18;

  @NonNull
  public final termeknormal termekn19;

  @NonNull
  public final termeknormal termekn2;

  @NonNull
  public final termeknormal termekn20;

  @NonNull
  public final termeknormal termekn21;

  @NonNull
  public final termeknormal termekn22;

  @NonNull
  public final termeknormal termekn23;

  @NonNull
  public final termeknormal termekn24;

  @NonNull
  public final termeknormal termekn3;

  @NonNull
  public final termeknormal termekn4;

  @NonNull
  public final termeknormal termekn5;

  @NonNull
  public final termeknormal termekn6;

  @NonNull
  public final termeknormal termekn7;

  @NonNull
  public final termeknormal termekn8;

  @NonNull
  public final termeknormal termekn9;

  /**
   * A TableLayout kept next to the termeknormal fields. It is looked up on its own, and none of
   * those fields is reached through it.
   */
  @NonNull
  public final TableLayout termeknormaltable;

  @NonNull
  public final TextView tora;

  @NonNull
  public final feketegomb utolsostorno;

  @NonNull
  public final TextView vegosszeg;

  @NonNull
  public final TextView vegosszegf;

  @NonNull
  public final BounceListView vendegekpanel;

  @NonNull
  public final TextView vendenev;

  /**
   * Last field, last constructor parameter and last lookup in bind; if every other view was found
   * and this one was not, the error names this id.
   */
  @NonNull
  public final feketegomb visszagomb;

  /**
   * Every parameter is positional, and there are dozens of them of only a few types. Adding,
   * removing or reordering a view means changing this list, the assignments below and the argument
   * list in bind together, in the same order.
   */
  private ActivityFullscreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView asztalnev,
      @NonNull feketegomb bovathelyezes, @NonNull RelativeLayout bovitettablak,
      @NonNull RelativeLayout bovitetthatterpocok, @NonNull BounceListView bovitettlista,
      @NonNull feketegomb bovmindent, @NonNull feketegomb bovplusz, @NonNull feketegomb bovsemmit,
      @NonNull feketegomb bovstorno, @NonNull LinearLayout darabgombok,
      @NonNull bevitelimezo egydarab, @NonNull bevitelimezo egyebmodosito,
      @NonNull RelativeLayout felsomenu2, @NonNull LinearLayout felsostorno,
      @NonNull TextView fizetendo, @NonNull TextView fizetendof,
      @NonNull feketegomb gombnezetszerkesztes, @NonNull pirosgomb gyorsfizet,
      @NonNull feketegomb haromdarabclick, @NonNull BounceListView katview,
      @NonNull TextView kedvezmenyf, @NonNull TextView kedvezmenyfi,
      @NonNull feketegomb kedvezmenygomb, @NonNull TextView kektermek,
      @NonNull feketegomb ketdarabclick, @NonNull TextView kijeloltcim,
      @NonNull BounceListView kijelolttetelek, @NonNull kiszgomb kisz1, @NonNull kiszgomb kisz2,
      @NonNull kiszgomb kisz3, @NonNull LinearLayout kiszgombok, @NonNull RelativeLayout kockanezet,
      @NonNull pirosgomb kpfizet, @NonNull lapozogomb lapoz1, @NonNull lapozogomb lapoz2,
      @NonNull lapozogomb lapoz3, @NonNull lapozogomb lapoz4, @NonNull lapozogomb lapoz5,
      @NonNull lapozogomb lapozbal, @NonNull lapozogomb lapozjobb,
      @NonNull RelativeLayout lapozogomblay, @NonNull LinearLayout modcsoportgombok,
      @NonNull BounceListView modositolista, @NonNull feketegomb modosok,
      @NonNull RelativeLayout nagyfejlec, @NonNull feketegomb negydarabclick,
      @NonNull feketegomb nezetgomb, @NonNull ImageView onlinestatus,
      @NonNull RelativeLayout progressBar1, @NonNull pirosgomb simafizet,
      @NonNull feketegomb storno, @NonNull feketegomb stornoall, @NonNull feketegomb szekplusz,
      @NonNull TextView szervizdij, @NonNull TextView szervizdijf,
      @NonNull RelativeLayout termekeladasbovitett, @NonNull termekkereses termekkereso,
      @NonNull termeknormal termekn1, @NonNull termeknormal termekn10,
      @NonNull termeknormal termekn11, @NonNull termeknormal termekn12,
      @NonNull termeknormal termekn13, @NonNull termeknormal termekn14,
      @NonNull termeknormal termekn15, @NonNull termeknormal termekn16,
      @NonNull termeknormal termekn17, @NonNull termeknormal termekn18,
      @NonNull termeknormal termekn19, @NonNull termeknormal termekn2,
      @NonNull termeknormal termekn20, @NonNull termeknormal termekn21,
      @NonNull termeknormal termekn22, @NonNull termeknormal termekn23,
      @NonNull termeknormal termekn24, @NonNull termeknormal termekn3,
      @NonNull termeknormal termekn4, @NonNull termeknormal termekn5,
      @NonNull termeknormal termekn6, @NonNull termeknormal termekn7,
      @NonNull termeknormal termekn8, @NonNull termeknormal termekn9,
      @NonNull TableLayout termeknormaltable, @NonNull TextView tora,
      @NonNull feketegomb utolsostorno, @NonNull TextView vegosszeg, @NonNull TextView vegosszegf,
      @NonNull BounceListView vendegekpanel, @NonNull TextView vendenev,
      @NonNull feketegomb visszagomb) {
    // Plain assignments with no checks. Non-null values are guaranteed by bind, the constructor's
    // only caller, not by anything here.
    this.rootView = rootView;
    this.asztalnev = asztalnev;
    this.bovathelyezes = bovathelyezes;
    this.bovitettablak = bovitettablak;
    this.bovitetthatterpocok = bovitetthatterpocok;
    this.bovitettlista = bovitettlista;
    this.bovmindent = bovmindent;
    this.bovplusz = bovplusz;
    this.bovsemmit = bovsemmit;
    this.bovstorno = bovstorno;
    this.darabgombok = darabgombok;
    this.egydarab = egydarab;
    this.egyebmodosito = egyebmodosito;
    this.felsomenu2 = felsomenu2;
    this.felsostorno = felsostorno;
    this.fizetendo = fizetendo;
    this.fizetendof = fizetendof;
    this.gombnezetszerkesztes = gombnezetszerkesztes;
    this.gyorsfizet = gyorsfizet;
    this.haromdarabclick = haromdarabclick;
    this.katview = katview;
    this.kedvezmenyf = kedvezmenyf;
    this.kedvezmenyfi = kedvezmenyfi;
    this.kedvezmenygomb = kedvezmenygomb;
    this.kektermek = kektermek;
    this.ketdarabclick = ketdarabclick;
    this.kijeloltcim = kijeloltcim;
    this.kijelolttetelek = kijelolttetelek;
    this.kisz1 = kisz1;
    this.kisz2 = kisz2;
    this.kisz3 = kisz3;
    this.kiszgombok = kiszgombok;
    this.kockanezet = kockanezet;
    this.kpfizet = kpfizet;
    this.lapoz1 = lapoz1;
    this.lapoz2 = lapoz2;
    this.lapoz3 = lapoz3;
    this.lapoz4 = lapoz4;
    this.lapoz5 = lapoz5;
    this.lapozbal = lapozbal;
    this.lapozjobb = lapozjobb;
    this.lapozogomblay = lapozogomblay;
    this.modcsoportgombok = modcsoportgombok;
    this.modositolista = modositolista;
    this.modosok = modosok;
    this.nagyfejlec = nagyfejlec;
    this.negydarabclick = negydarabclick;
    this.nezetgomb = nezetgomb;
    this.onlinestatus = onlinestatus;
    this.progressBar1 = progressBar1;
    this.simafizet = simafizet;
    this.storno = storno;
    this.stornoall = stornoall;
    this.szekplusz = szekplusz;
    this.szervizdij = szervizdij;
    this.szervizdijf = szervizdijf;
    this.termekeladasbovitett = termekeladasbovitett;
    this.termekkereso = termekkereso;
    this.termekn1 = termekn1;
    this.termekn10 = termekn10;
    this.termekn11 = termekn11;
    this.termekn12 = termekn12;
    this.termekn13 = termekn13;
    this.termekn14 = termekn14;
    this.termekn15 = termekn15;
    this.termekn16 = termekn16;
    this.termekn17 = termekn17;
    this.termekn18 = termekn18;
    this.termekn19 = termekn19;
    this.termekn2 = termekn2;
    this.termekn20 = termekn20;
    this.termekn21 = termekn21;
    this.termekn22 = termekn22;
    this.termekn23 = termekn23;
    this.termekn24 = termekn24;
    this.termekn3 = termekn3;
    this.termekn4 = termekn4;
    this.termekn5 = termekn5;
    this.termekn6 = termekn6;
    this.termekn7 = termekn7;
    this.termekn8 = termekn8;
    this.termekn9 = termekn9;
    this.termeknormaltable = termeknormaltable;
    this.tora = tora;
    this.utolsostorno = utolsostorno;
    this.vegosszeg = vegosszeg;
    this.vegosszegf = vegosszegf;
    this.vendegekpanel = vendegekpanel;
    this.vendenev = vendenev;
    this.visszagomb = visszagomb;
  }

  /**
   * The return type is narrowed from the View that the interface declares to RelativeLayout, which
   * Java allows for overriding methods. Callers can therefore use RelativeLayout members on the
   * root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root, which is the top view of the inflated layout and not the parent
    // passed to inflate.
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach. With no parent, LayoutInflater cannot turn the root's
    // own layout attributes into LayoutParams, so the root carries none until something adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the code below calls addView on it
   * directly. A false attachToParent with a non-null parent only uses the parent to build the
   * root's LayoutParams.
   */
  @NonNull
  public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. Inflating with true
    // would return the parent rather than the layout's top view, and bind needs that top view to
    // cast it to RelativeLayout and search below it.
    View root = inflater.inflate(R.layout.activity_fullscreen, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, after inflation. The view is appended as the parent's last
      // child and keeps the LayoutParams built during inflation.
      parent.addView(root);
    }
    // Both inflate overloads end here, so the missing-view check and the error it throws apply to
    // freshly inflated layouts as well as to views given to bind directly.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids, not only one made by inflate. The
   * rootView must itself be a RelativeLayout, or the cast before the constructor call throws a
   * ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static ActivityFullscreenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the lookup
    // and is reported by its resource name.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the constructor call and
    // landing on the error code below. At that moment id still holds the id whose lookup failed,
    // because each lookup assigns id first.
    missingId: {
      // Setting id before the lookup, not after, is what lets the error path report the exact view
      // that was not found.
      id = R.id.asztalnev;
      // findViewById checks rootView itself and then its descendants. Its generic result is cast
      // to the declared type on assignment, so a view with the right id but the wrong class throws
      // a ClassCastException here instead of the missing-view error.
      TextView asztalnev = rootView.findViewById(id);
      // Null means no view in the subtree carries this id. A view that is present but hidden still
      // counts as found, since the lookup ignores visibility.
      if (asztalnev == null) {
        break missingId;
      }

      id = R.id.bovathelyezes;
      feketegomb bovathelyezes = rootView.findViewById(id);
      if (bovathelyezes == null) {
        break missingId;
      }

      id = R.id.bovitettablak;
      RelativeLayout bovitettablak = rootView.findViewById(id);
      if (bovitettablak == null) {
        break missingId;
      }

      id = R.id.bovitetthatterpocok;
      RelativeLayout bovitetthatterpocok = rootView.findViewById(id);
      if (bovitetthatterpocok == null) {
        break missingId;
      }

      id = R.id.bovitettlista;
      BounceListView bovitettlista = rootView.findViewById(id);
      if (bovitettlista == null) {
        break missingId;
      }

      // The checks run strictly one after another. If both bovmindent and bovsemmit were absent,
      // only bovmindent would be reported, and the other absence would show up only after the
      // first is restored.
      id = R.id.bovmindent;
      feketegomb bovmindent = rootView.findViewById(id);
      if (bovmindent == null) {
        break missingId;
      }

      id = R.id.bovplusz;
      feketegomb bovplusz = rootView.findViewById(id);
      if (bovplusz == null) {
        break missingId;
      }

      id = R.id.bovsemmit;
      feketegomb bovsemmit = rootView.findViewById(id);
      if (bovsemmit == null) {
        break missingId;
      }

      id = R.id.bovstorno;
      feketegomb bovstorno = rootView.findViewById(id);
      if (bovstorno == null) {
        break missingId;
      }

      id = R.id.darabgombok;
      LinearLayout darabgombok = rootView.findViewById(id);
      if (darabgombok == null) {
        break missingId;
      }

      id = R.id.egydarab;
      bevitelimezo egydarab = rootView.findViewById(id);
      if (egydarab == null) {
        break missingId;
      }

      id = R.id.egyebmodosito;
      bevitelimezo egyebmodosito = rootView.findViewById(id);
      if (egyebmodosito == null) {
        break missingId;
      }

      id = R.id.felsomenu2;
      RelativeLayout felsomenu2 = rootView.findViewById(id);
      if (felsomenu2 == null) {
        break missingId;
      }

      id = R.id.felsostorno;
      LinearLayout felsostorno = rootView.findViewById(id);
      if (felsostorno == null) {
        break missingId;
      }

      id = R.id.fizetendo;
      TextView fizetendo = rootView.findViewById(id);
      if (fizetendo == null) {
        break missingId;
      }

      id = R.id.fizetendof;
      TextView fizetendof = rootView.findViewById(id);
      if (fizetendof == null) {
        break missingId;
      }

      id = R.id.gombnezetszerkesztes;
      feketegomb gombnezetszerkesztes = rootView.findViewById(id);
      if (gombnezetszerkesztes == null) {
        break missingId;
      }

      id = R.id.gyorsfizet;
      pirosgomb gyorsfizet = rootView.findViewById(id);
      if (gyorsfizet == null) {
        break missingId;
      }

      id = R.id.haromdarabclick;
      feketegomb haromdarabclick = rootView.findViewById(id);
      if (haromdarabclick == null) {
        break missingId;
      }

      id = R.id.katview;
      BounceListView katview = rootView.findViewById(id);
      if (katview == null) {
        break missingId;
      }

      id = R.id.kedvezmenyf;
      TextView kedvezmenyf = rootView.findViewById(id);
      if (kedvezmenyf == null) {
        break missingId;
      }

      id = R.id.kedvezmenyfi;
      TextView kedvezmenyfi = rootView.findViewById(id);
      if (kedvezmenyfi == null) {
        break missingId;
      }

      id = R.id.kedvezmenygomb;
      feketegomb kedvezmenygomb = rootView.findViewById(id);
      if (kedvezmenygomb == null) {
        break missingId;
      }

      id = R.id.kektermek;
      TextView kektermek = rootView.findViewById(id);
      if (kektermek == null) {
        break missingId;
      }

      id = R.id.ketdarabclick;
      feketegomb ketdarabclick = rootView.findViewById(id);
      if (ketdarabclick == null) {
        break missingId;
      }

      id = R.id.kijeloltcim;
      TextView kijeloltcim = rootView.findViewById(id);
      if (kijeloltcim == null) {
        break missingId;
      }

      id = R.id.kijelolttetelek;
      BounceListView kijelolttetelek = rootView.findViewById(id);
      if (kijelolttetelek == null) {
        break missingId;
      }

      id = R.id.kisz1;
      kiszgomb kisz1 = rootView.findViewById(id);
      if (kisz1 == null) {
        break missingId;
      }

      id = R.id.kisz2;
      kiszgomb kisz2 = rootView.findViewById(id);
      if (kisz2 == null) {
        break missingId;
      }

      id = R.id.kisz3;
      kiszgomb kisz3 = rootView.findViewById(id);
      if (kisz3 == null) {
        break missingId;
      }

      id = R.id.kiszgombok;
      LinearLayout kiszgombok = rootView.findViewById(id);
      if (kiszgombok == null) {
        break missingId;
      }

      id = R.id.kockanezet;
      RelativeLayout kockanezet = rootView.findViewById(id);
      if (kockanezet == null) {
        break missingId;
      }

      id = R.id.kpfizet;
      pirosgomb kpfizet = rootView.findViewById(id);
      if (kpfizet == null) {
        break missingId;
      }

      id = R.id.lapoz1;
      lapozogomb lapoz1 = rootView.findViewById(id);
      if (lapoz1 == null) {
        break missingId;
      }

      id = R.id.lapoz2;
      lapozogomb lapoz2 = rootView.findViewById(id);
      if (lapoz2 == null) {
        break missingId;
      }

      id = R.id.lapoz3;
      lapozogomb lapoz3 = rootView.findViewById(id);
      if (lapoz3 == null) {
        break missingId;
      }

      id = R.id.lapoz4;
      lapozogomb lapoz4 = rootView.findViewById(id);
      if (lapoz4 == null) {
        break missingId;
      }

      id = R.id.lapoz5;
      lapozogomb lapoz5 = rootView.findViewById(id);
      if (lapoz5 == null) {
        break missingId;
      }

      id = R.id.lapozbal;
      lapozogomb lapozbal = rootView.findViewById(id);
      if (lapozbal == null) {
        break missingId;
      }

      id = R.id.lapozjobb;
      lapozogomb lapozjobb = rootView.findViewById(id);
      if (lapozjobb == null) {
        break missingId;
      }

      id = R.id.lapozogomblay;
      RelativeLayout lapozogomblay = rootView.findViewById(id);
      if (lapozogomblay == null) {
        break missingId;
      }

      id = R.id.modcsoportgombok;
      LinearLayout modcsoportgombok = rootView.findViewById(id);
      if (modcsoportgombok == null) {
        break missingId;
      }

      id = R.id.modositolista;
      BounceListView modositolista = rootView.findViewById(id);
      if (modositolista == null) {
        break missingId;
      }

      id = R.id.modosok;
      feketegomb modosok = rootView.findViewById(id);
      if (modosok == null) {
        break missingId;
      }

      id = R.id.nagyfejlec;
      RelativeLayout nagyfejlec = rootView.findViewById(id);
      if (nagyfejlec == null) {
        break missingId;
      }

      id = R.id.negydarabclick;
      feketegomb negydarabclick = rootView.findViewById(id);
      if (negydarabclick == null) {
        break missingId;
      }

      id = R.id.nezetgomb;
      feketegomb nezetgomb = rootView.findViewById(id);
      if (nezetgomb == null) {
        break missingId;
      }

      id = R.id.onlinestatus;
      ImageView onlinestatus = rootView.findViewById(id);
      if (onlinestatus == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      RelativeLayout progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.simafizet;
      pirosgomb simafizet = rootView.findViewById(id);
      if (simafizet == null) {
        break missingId;
      }

      id = R.id.storno;
      feketegomb storno = rootView.findViewById(id);
      if (storno == null) {
        break missingId;
      }

      id = R.id.stornoall;
      feketegomb stornoall = rootView.findViewById(id);
      if (stornoall == null) {
        break missingId;
      }

      id = R.id.szekplusz;
      feketegomb szekplusz = rootView.findViewById(id);
      if (szekplusz == null) {
        break missingId;
      }

      id = R.id.szervizdij;
      TextView szervizdij = rootView.findViewById(id);
      if (szervizdij == null) {
        break missingId;
      }

      id = R.id.szervizdijf;
      TextView szervizdijf = rootView.findViewById(id);
      if (szervizdijf == null) {
        break missingId;
      }

      id = R.id.termekeladasbovitett;
      RelativeLayout termekeladasbovitett = rootView.findViewById(id);
      if (termekeladasbovitett == null) {
        break missingId;
      }

      id = R.id.termekkereso;
      termekkereses termekkereso = rootView.findViewById(id);
      if (termekkereso == null) {
        break missingId;
      }

      // Order matters for which absence is reported first. termekn1 is checked, then termekn10
      // through termekn19, and only later termekn2.
      id = R.id.termekn1;
      termeknormal termekn1 = rootView.findViewById(id);
      if (termekn1 == null) {
        break missingId;
      }

      id = R.id.termekn10;
      termeknormal termekn10 = rootView.findViewById(id);
      if (termekn10 == null) {
        break missingId;
      }

      id = R.id.termekn11;
      termeknormal termekn11 = rootView.findViewById(id);
      if (termekn11 == null) {
        break missingId;
      }

      id = R.id.termekn12;
      termeknormal termekn12 = rootView.findViewById(id);
      if (termekn12 == null) {
        break missingId;
      }

      id = R.id.termekn13;
      termeknormal termekn13 = rootView.findViewById(id);
      if (termekn13 == null) {
        break missingId;
      }

      id = R.id.termekn14;
      termeknormal termekn14 = rootView.findViewById(id);
      if (termekn14 == null) {
        break missingId;
      }

      id = R.id.termekn15;
      termeknormal termekn15 = rootView.findViewById(id);
      if (termekn15 == null) {
        break missingId;
      }

      id = R.id.termekn16;
      termeknormal termekn16 = rootView.findViewById(id);
      if (termekn16 == null) {
        break missingId;
      }

      id = R.id.termekn17;
      termeknormal termekn17 = rootView.findViewById(id);
      if (termekn17 == null) {
        break missingId;
      }

      id = R.id.termekn18;
      termeknormal termekn18 = rootView.findViewById(id);
      if (termekn18 == null) {
        break missingId;
      }

      id = R.id.termekn19;
      termeknormal termekn19 = rootView.findViewById(id);
      if (termekn19 == null) {
        break missingId;
      }

      // termekn2 is checked only after termekn19. For example, with termekn2 and termekn15 both
      // absent, the thrown message names termekn15, because its check runs first.
      id = R.id.termekn2;
      termeknormal termekn2 = rootView.findViewById(id);
      if (termekn2 == null) {
        break missingId;
      }

      id = R.id.termekn20;
      termeknormal termekn20 = rootView.findViewById(id);
      if (termekn20 == null) {
        break missingId;
      }

      id = R.id.termekn21;
      termeknormal termekn21 = rootView.findViewById(id);
      if (termekn21 == null) {
        break missingId;
      }

      id = R.id.termekn22;
      termeknormal termekn22 = rootView.findViewById(id);
      if (termekn22 == null) {
        break missingId;
      }

      id = R.id.termekn23;
      termeknormal termekn23 = rootView.findViewById(id);
      if (termekn23 == null) {
        break missingId;
      }

      id = R.id.termekn24;
      termeknormal termekn24 = rootView.findViewById(id);
      if (termekn24 == null) {
        break missingId;
      }

      id = R.id.termekn3;
      termeknormal termekn3 = rootView.findViewById(id);
      if (termekn3 == null) {
        break missingId;
      }

      id = R.id.termekn4;
      termeknormal termekn4 = rootView.findViewById(id);
      if (termekn4 == null) {
        break missingId;
      }

      id = R.id.termekn5;
      termeknormal termekn5 = rootView.findViewById(id);
      if (termekn5 == null) {
        break missingId;
      }

      id = R.id.termekn6;
      termeknormal termekn6 = rootView.findViewById(id);
      if (termekn6 == null) {
        break missingId;
      }

      id = R.id.termekn7;
      termeknormal termekn7 = rootView.findViewById(id);
      if (termekn7 == null) {
        break missingId;
      }

      id = R.id.termekn8;
      termeknormal termekn8 = rootView.findViewById(id);
      if (termekn8 == null) {
        break missingId;
      }

      id = R.id.termekn9;
      termeknormal termekn9 = rootView.findViewById(id);
      if (termekn9 == null) {
        break missingId;
      }

      // The TableLayout is checked after all 24 termeknormal lookups, so an absent termekn view is
      // reported before an absent table.
      id = R.id.termeknormaltable;
      TableLayout termeknormaltable = rootView.findViewById(id);
      if (termeknormaltable == null) {
        break missingId;
      }

      id = R.id.tora;
      TextView tora = rootView.findViewById(id);
      if (tora == null) {
        break missingId;
      }

      id = R.id.utolsostorno;
      feketegomb utolsostorno = rootView.findViewById(id);
      if (utolsostorno == null) {
        break missingId;
      }

      id = R.id.vegosszeg;
      TextView vegosszeg = rootView.findViewById(id);
      if (vegosszeg == null) {
        break missingId;
      }

      id = R.id.vegosszegf;
      TextView vegosszegf = rootView.findViewById(id);
      if (vegosszegf == null) {
        break missingId;
      }

      id = R.id.vendegekpanel;
      BounceListView vendegekpanel = rootView.findViewById(id);
      if (vendegekpanel == null) {
        break missingId;
      }

      id = R.id.vendenev;
      TextView vendenev = rootView.findViewById(id);
      if (vendenev == null) {
        break missingId;
      }

      // Final lookup; passing this check means every required view was found and the constructor
      // can be called.
      id = R.id.visszagomb;
      feketegomb visszagomb = rootView.findViewById(id);
      if (visszagomb == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast gives the root its
      // RelativeLayout type, and the arguments must stay in the exact order of the constructor's
      // parameters, since many share a type.
      return new ActivityFullscreenBinding((RelativeLayout) rootView, asztalnev, bovathelyezes,
          bovitettablak, bovitetthatterpocok, bovitettlista, bovmindent, bovplusz, bovsemmit,
          bovstorno, darabgombok, egydarab, egyebmodosito, felsomenu2, felsostorno, fizetendo,
          fizetendof, gombnezetszerkesztes, gyorsfizet, haromdarabclick, katview, kedvezmenyf,
          kedvezmenyfi, kedvezmenygomb, kektermek, ketdarabclick, kijeloltcim, kijelolttetelek,
          kisz1, kisz2, kisz3, kiszgombok, kockanezet, kpfizet, lapoz1, lapoz2, lapoz3, lapoz4,
          lapoz5, lapozbal, lapozjobb, lapozogomblay, modcsoportgombok, modositolista, modosok,
          nagyfejlec, negydarabclick, nezetgomb, onlinestatus, progressBar1, simafizet, storno,
          stornoall, szekplusz, szervizdij, szervizdijf, termekeladasbovitett, termekkereso,
          termekn1, termekn10, termekn11, termekn12, termekn13, termekn14, termekn15, termekn16,
          termekn17, termekn18, termekn19, termekn2, termekn20, termekn21, termekn22, termekn23,
          termekn24, termekn3, termekn4, termekn5, termekn6, termekn7, termekn8, termekn9,
          termeknormaltable, tora, utolsostorno, vegosszeg, vegosszegf, vendegekpanel, vendenev,
          visszagomb);
    }
    // Runs only after a break, with id holding the unfound id. getResourceName returns the name in
    // package:type/entry form, so a missing tora ends with :id/tora. For an id unknown to the
    // resources, getResourceName itself throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The local String reuses the block label's name; Java keeps labels in their own namespace, so
    // there is no clash. A NullPointerException is thrown instead of returning null, so bind and
    // inflate never return a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
