/*
 * Binds the activity_login layout to 26 typed child views plus its RelativeLayout root. The
 * children are three nested RelativeLayouts, a group of labels and images, twelve pingomb widgets
 * (pin0 to pin9, pinenter, pinvissza), a TableLayout and a ListView. inflate builds the tree and
 * hands its root to bind. bind searches for each child in declaration order and stops at the first
 * one not found, reporting that ID in a NullPointerException. If all are present, it passes them
 * to the private constructor, which stores each in a final public field.
 */
package hu.melvelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import hu.melvelix.R;
import hu.melvelix.pingomb;

/**
 * Callers read the views through the public fields after bind succeeds; none of them can be null,
 * so no null checks are needed at use sites.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aktivhatter;

  @NonNull
  public final ImageView aktivkep;

  @NonNull
  public final TextView aktivnev;

  @NonNull
  public final RelativeLayout baloldal;

  @NonNull
  public final TextView datumm;

  @NonNull
  public final TextView idom;

  @NonNull
  public final TextView jelszofield;

  @NonNull
  public final RelativeLayout jobboldal;

  @NonNull
  public final RelativeLayout kozep;

  @NonNull
  public final ImageView onlinekep;

  /**
   * pin0 to pin9 are ten separate fields of the same type, each looked up by its own ID; nothing
   * here groups them into an array, so code that treats them alike must name each one.
   */
  @NonNull
  public final pingomb pin0;

  @NonNull
  public final pingomb pin1;

  @NonNull
  public final pingomb pin2;

  @NonNull
  public final pingomb pin3;

  @NonNull
  public final pingomb pin4;

  @NonNull
  public final pingomb pin5;

  @NonNull
  public final pingomb pin6;

  @NonNull
  public final pingomb pin7;

  @NonNull
  public final pingomb pin8;

  @NonNull
  public final pingomb pin9;

  @NonNull
  public final pingomb pinenter;

  @NonNull
  public final pingomb pinvissza;

  @NonNull
  public final TextView pultnev;

  @NonNull
  public final TextView serverstatus;

  @NonNull
  public final TableLayout termeknormaltable;

  @NonNull
  public final ListView userlist;

  /**
   * The argument order must match the call at the end of bind exactly; most arguments share a type
   * (TextView, RelativeLayout, pingomb), so swapping two of them would still compile and silently
   * bind the wrong views.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aktivhatter, @NonNull ImageView aktivkep, @NonNull TextView aktivnev,
      @NonNull RelativeLayout baloldal, @NonNull TextView datumm, @NonNull TextView idom,
      @NonNull TextView jelszofield, @NonNull RelativeLayout jobboldal,
      @NonNull RelativeLayout kozep, @NonNull ImageView onlinekep, @NonNull pingomb pin0,
      @NonNull pingomb pin1, @NonNull pingomb pin2, @NonNull pingomb pin3, @NonNull pingomb pin4,
      @NonNull pingomb pin5, @NonNull pingomb pin6, @NonNull pingomb pin7, @NonNull pingomb pin8,
      @NonNull pingomb pin9, @NonNull pingomb pinenter, @NonNull pingomb pinvissza,
      @NonNull TextView pultnev, @NonNull TextView serverstatus,
      @NonNull TableLayout termeknormaltable, @NonNull ListView userlist) {
    this.rootView = rootView;
    this.aktivhatter = aktivhatter;
    this.aktivkep = aktivkep;
    this.aktivnev = aktivnev;
    this.baloldal = baloldal;
    this.datumm = datumm;
    this.idom = idom;
    this.jelszofield = jelszofield;
    this.jobboldal = jobboldal;
    this.kozep = kozep;
    this.onlinekep = onlinekep;
    this.pin0 = pin0;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.pin5 = pin5;
    this.pin6 = pin6;
    this.pin7 = pin7;
    this.pin8 = pin8;
    this.pin9 = pin9;
    this.pinenter = pinenter;
    this.pinvissza = pinvissza;
    this.pultnev = pultnev;
    this.serverstatus = serverstatus;
    this.termeknormaltable = termeknormaltable;
    this.userlist = userlist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, which is the object to pass to
    // setContentView or add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for activities: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; it is done by hand below, so bind always
    // receives the freshly inflated root. Asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Before each findViewById, id is set to the ID being searched, so when a lookup returns null
    // and breaks out, id identifies exactly that view. For example, if only pinenter is absent,
    // the 22 lookups before it succeed and the exception names pinenter.
    missingId: {
      id = R.id.aktivhatter;
      // findViewById also checks rootView itself, so a root carrying one of these IDs would
      // satisfy that lookup.
      RelativeLayout aktivhatter = rootView.findViewById(id);
      if (aktivhatter == null) {
        break missingId;
      }

      id = R.id.aktivkep;
      ImageView aktivkep = rootView.findViewById(id);
      if (aktivkep == null) {
        break missingId;
      }

      id = R.id.aktivnev;
      TextView aktivnev = rootView.findViewById(id);
      if (aktivnev == null) {
        break missingId;
      }

      id = R.id.baloldal;
      RelativeLayout baloldal = rootView.findViewById(id);
      if (baloldal == null) {
        break missingId;
      }

      id = R.id.datumm;
      TextView datumm = rootView.findViewById(id);
      if (datumm == null) {
        break missingId;
      }

      id = R.id.idom;
      TextView idom = rootView.findViewById(id);
      if (idom == null) {
        break missingId;
      }

      id = R.id.jelszofield;
      TextView jelszofield = rootView.findViewById(id);
      if (jelszofield == null) {
        break missingId;
      }

      id = R.id.jobboldal;
      RelativeLayout jobboldal = rootView.findViewById(id);
      if (jobboldal == null) {
        break missingId;
      }

      id = R.id.kozep;
      RelativeLayout kozep = rootView.findViewById(id);
      if (kozep == null) {
        break missingId;
      }

      id = R.id.onlinekep;
      ImageView onlinekep = rootView.findViewById(id);
      if (onlinekep == null) {
        break missingId;
      }

      // The twelve pingomb lookups run in the order pin0 to pin9, then pinenter, then pinvissza;
      // with several absent, the first in this order is reported.
      id = R.id.pin0;
      pingomb pin0 = rootView.findViewById(id);
      if (pin0 == null) {
        break missingId;
      }

      id = R.id.pin1;
      pingomb pin1 = rootView.findViewById(id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin2;
      pingomb pin2 = rootView.findViewById(id);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin3;
      pingomb pin3 = rootView.findViewById(id);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pin4;
      pingomb pin4 = rootView.findViewById(id);
      if (pin4 == null) {
        break missingId;
      }

      id = R.id.pin5;
      pingomb pin5 = rootView.findViewById(id);
      if (pin5 == null) {
        break missingId;
      }

      id = R.id.pin6;
      pingomb pin6 = rootView.findViewById(id);
      if (pin6 == null) {
        break missingId;
      }

      id = R.id.pin7;
      pingomb pin7 = rootView.findViewById(id);
      if (pin7 == null) {
        break missingId;
      }

      id = R.id.pin8;
      pingomb pin8 = rootView.findViewById(id);
      if (pin8 == null) {
        break missingId;
      }

      id = R.id.pin9;
      pingomb pin9 = rootView.findViewById(id);
      if (pin9 == null) {
        break missingId;
      }

      id = R.id.pinenter;
      pingomb pinenter = rootView.findViewById(id);
      if (pinenter == null) {
        break missingId;
      }

      id = R.id.pinvissza;
      pingomb pinvissza = rootView.findViewById(id);
      if (pinvissza == null) {
        break missingId;
      }

      id = R.id.pultnev;
      TextView pultnev = rootView.findViewById(id);
      if (pultnev == null) {
        break missingId;
      }

      id = R.id.serverstatus;
      TextView serverstatus = rootView.findViewById(id);
      if (serverstatus == null) {
        break missingId;
      }

      id = R.id.termeknormaltable;
      TableLayout termeknormaltable = rootView.findViewById(id);
      if (termeknormaltable == null) {
        break missingId;
      }

      // userlist is the last lookup; reaching the constructor call below proves all 26 lookups
      // returned non-null views.
      id = R.id.userlist;
      ListView userlist = rootView.findViewById(id);
      if (userlist == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a non-RelativeLayout root fails
      // with ClassCastException instead of the missing-view message.
      return new ActivityLoginBinding((RelativeLayout) rootView, aktivhatter, aktivkep, aktivnev,
          baloldal, datumm, idom, jelszofield, jobboldal, kozep, onlinekep, pin0, pin1, pin2, pin3,
          pin4, pin5, pin6, pin7, pin8, pin9, pinenter, pinvissza, pultnev, serverstatus,
          termeknormaltable, userlist);
    }
    // Reached only through a break; getResourceName turns the failing int ID into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
