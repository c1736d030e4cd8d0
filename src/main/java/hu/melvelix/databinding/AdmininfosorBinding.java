/*
 * Binds the admininfosor layout to three LinearLayouts and eight TextViews under a RelativeLayout
 * root. The three-argument inflate accepts a parent, which lets the root take layout parameters
 * from it. bind finds every child by ID in the order the fields are declared and stops with a
 * NullPointerException at the first ID it cannot find. If all eleven are present, they are stored
 * in final public fields of a new instance. getRoot returns the root for the caller to display or
 * attach.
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

/**
 * One binding instance belongs to one inflated tree; its fields keep pointing at that tree's views
 * for the life of the object.
 */
public final class AdmininfosorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * li20, li210 and li30 are looked up by ID like the TextViews, so each must exist somewhere in
   * the tree, not necessarily as a direct child of the root.
   */
  @NonNull
  public final LinearLayout li20;

  @NonNull
  public final LinearLayout li210;

  @NonNull
  public final LinearLayout li30;

  /**
   * The eight oszlop TextViews are independent fields with similar names; code setting them must
   * pick each by name, since nothing here indexes them.
   */
  @NonNull
  public final TextView oszlop11;

  @NonNull
  public final TextView oszlop21;

  @NonNull
  public final TextView oszlop212;

  @NonNull
  public final TextView oszlop22;

  @NonNull
  public final TextView oszlop222;

  @NonNull
  public final TextView oszlop31;

  @NonNull
  public final TextView oszlop32;

  @NonNull
  public final TextView oszlop33;

  /**
   * Nine of the eleven child arguments are TextViews; their order must match the constructor call
   * in bind, or the wrong TextView would end up in a field without any compile error.
   */
  private AdmininfosorBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout li20,
      @NonNull LinearLayout li210, @NonNull LinearLayout li30, @NonNull TextView oszlop11,
      @NonNull TextView oszlop21, @NonNull TextView oszlop212, @NonNull TextView oszlop22,
      @NonNull TextView oszlop222, @NonNull TextView oszlop31, @NonNull TextView oszlop32,
      @NonNull TextView oszlop33) {
    this.rootView = rootView;
    this.li20 = li20;
    this.li210 = li210;
    this.li30 = li30;
    this.oszlop11 = oszlop11;
    this.oszlop21 = oszlop21;
    this.oszlop212 = oszlop212;
    this.oszlop22 = oszlop22;
    this.oszlop222 = oszlop222;
    this.oszlop31 = oszlop31;
    this.oszlop32 = oszlop32;
    this.oszlop33 = oszlop33;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmininfosorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmininfosorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, the root gets layout parameters from parent but is not
    // added; that is done below only when attachToParent is true, which then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.admininfosor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmininfosorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the eleven lookups, so a break leaves it holding the failing
    // ID. For example, if oszlop22 is absent, seven lookups pass and the message names oszlop22.
    missingId: {
      id = R.id.li20;
      LinearLayout li20 = rootView.findViewById(id);
      if (li20 == null) {
        break missingId;
      }

      id = R.id.li210;
      LinearLayout li210 = rootView.findViewById(id);
      if (li210 == null) {
        break missingId;
      }

      id = R.id.li30;
      LinearLayout li30 = rootView.findViewById(id);
      if (li30 == null) {
        break missingId;
      }

      id = R.id.oszlop11;
      // findViewById casts the result to TextView; an ID that belongs to a view of another class
      // throws ClassCastException instead of reaching the null check.
      TextView oszlop11 = rootView.findViewById(id);
      if (oszlop11 == null) {
        break missingId;
      }

      id = R.id.oszlop21;
      TextView oszlop21 = rootView.findViewById(id);
      if (oszlop21 == null) {
        break missingId;
      }

      id = R.id.oszlop212;
      TextView oszlop212 = rootView.findViewById(id);
      if (oszlop212 == null) {
        break missingId;
      }

      id = R.id.oszlop22;
      TextView oszlop22 = rootView.findViewById(id);
      if (oszlop22 == null) {
        break missingId;
      }

      id = R.id.oszlop222;
      TextView oszlop222 = rootView.findViewById(id);
      if (oszlop222 == null) {
        break missingId;
      }

      id = R.id.oszlop31;
      TextView oszlop31 = rootView.findViewById(id);
      if (oszlop31 == null) {
        break missingId;
      }

      id = R.id.oszlop32;
      TextView oszlop32 = rootView.findViewById(id);
      if (oszlop32 == null) {
        break missingId;
      }

      // oszlop33 is the last lookup; getting past it means all eleven children were found.
      id = R.id.oszlop33;
      TextView oszlop33 = rootView.findViewById(id);
      if (oszlop33 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here; a root of another type throws
      // ClassCastException, not the missing-view exception.
      return new AdmininfosorBinding((RelativeLayout) rootView, li20, li210, li30, oszlop11,
          oszlop21, oszlop212, oszlop22, oszlop222, oszlop31, oszlop32, oszlop33);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/name
    // text so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
