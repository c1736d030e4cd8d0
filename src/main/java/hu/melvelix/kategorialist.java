/*
 * Adapter that supplies category rows to the activity's katView list and tracks at most one
 * selected row in selectedindex, where -1 means none. getView inflates or reuses a row, stores its
 * position as the clicker's tag and paints it in the selected or normal look from selectedindex.
 * Tapping a row animates it into the selected look and animates the previously selected row back,
 * or deselects when the same row is tapped again. The tap then clears the search field and calls
 * activity.ujszuro. setselected and clearselection let the activity change the selection by
 * scanning visible children for the matching tag.
 */
package hu.melvelix;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class kategorialist extends BaseAdapter {
    /**
     * Background of an unselected row, and the end colour when a row fades out of selection.
     */
    int kategalapszin = Color.parseColor("#73736F");
    /**
     * Background of the selected row, and the start colour of the fade back to kategalapszin.
     */
    int kategjeloltszin = Color.parseColor("#5B5C5B");
    public ArrayList<kategoriatype> katlist;
    /**
     * -1 means no selection; getView compares it with each position to pick the row's look.
     */
    public int selectedindex = -1;
    FullscreenActivity activity;

    /**
     * The list is stored as passed, not copied, so later changes to it show up on the next
     * getCount or getView.
     */
    public kategorialist(FullscreenActivity activity, ArrayList<kategoriatype> katlist) {
        this.activity = activity;
        this.katlist = katlist;
    }

    @Override
    public int getCount() {
        return katlist.size();
    }

    public Object getItem(int position) {
        return katlist.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Shows the given index as selected at once, without animation, touching only rows currently
     * attached to katView; rows scrolled off pick it up later in getView through selectedindex.
     * The previously selected row is not repainted here.
     */
    public void setselected(int selectedidx) {
        try {
            for (int i = 0; i < activity.katView.getChildCount(); i++) {
                View child = activity.katView.getChildAt(i);
                if (child instanceof RelativeLayout) {
                    RelativeLayout aktclicker = child.findViewById(R.id.clicker);
                    if (aktclicker != null) {
                        try {
                            // The tag is the Integer set in getView; a missing tag fails the
                            // unboxing, and the inner catch keeps scanning the remaining children.
                            if ((int) aktclicker.getTag() == selectedidx) {
                                View selclicker = aktclicker;
                                ImageView haromszogregi = selclicker.findViewById(R.id.haromszog);
                                ImageView haromszogaktivregi = selclicker.findViewById(R.id.haromszogaktiv);
                                haromszogregi.setVisibility(View.INVISIBLE);
                                haromszogaktivregi.setVisibility(View.VISIBLE);
                                selclicker.setBackgroundColor(kategjeloltszin);
                            }
                        }
                        catch (Exception ex) {
                            activity.hiba(ex);
                        }
                    }
                }
            }
            // Stored even when no visible child matched, so the row is drawn as selected once it
            // is bound.
            selectedindex = selectedidx;
        } catch (Exception ex) {
            activity.hiba(ex);
        }
    }

    /**
     * Animates the selected row back to the normal look and resets selectedindex and
     * activity.alkatszuro.
     */
    public void clearselection() {
        try {
            int elozoselectedindex = selectedindex;
            // Returning here also skips resetting alkatszuro after the try block.
            if (elozoselectedindex == -1) return;
            View elozoclicker = null;
            for (int i = 0; i < activity.katView.getChildCount(); i++) {
                View child = activity.katView.getChildAt(i);
                if (child instanceof RelativeLayout) {
                    RelativeLayout aktclicker = child.findViewById(R.id.clicker);
                    if (aktclicker != null) {
                        try {
                            // If several children carry the same tag, the last one found wins.
                            if ((int) aktclicker.getTag() == selectedindex) elozoclicker = aktclicker;
                        }
                        catch (Exception ex) {
                            activity.hiba(ex);
                        }
                    }
                }
            }
            View ve = elozoclicker;
            // Nothing is animated when the row is not visible, leaving only the state reset below.
            if (ve != null && Integer.parseInt(ve.getTag().toString()) == elozoselectedindex) {
                ImageView haromszogregi = ve.findViewById(R.id.haromszog);
                ImageView haromszogaktivregi = ve.findViewById(R.id.haromszogaktiv);
                AnimationSet animSetregi = new AnimationSet(true);
                animSetregi.setInterpolator(new DecelerateInterpolator());
                animSetregi.setFillAfter(false);
                animSetregi.setFillEnabled(false);
                final float centerX = (float) 0.5, centerY = (float) 0.5;
                // Turns the active triangle from 0 to -90 degrees about its own centre over 300
                // ms; with fill disabled the view snaps back when done, so the end listener swaps
                // in the inactive triangle.
                final RotateAnimation animRotateback = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, centerX, Animation.RELATIVE_TO_SELF, centerY);
                animRotateback.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }
                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // Swapping visibility only after the rotation keeps the active
                            // triangle on screen while it turns.
                            haromszogregi.setVisibility(View.VISIBLE);
                            haromszogaktivregi.setVisibility(View.INVISIBLE);
                        } catch (Exception ignored) {}
                    }
                });
                animRotateback.setDuration(300);
                animRotateback.setFillAfter(false);
                animSetregi.addAnimation(animRotateback);
                haromszogaktivregi.startAnimation(animSetregi);
                // Runs alongside the rotation with the same 300 ms, interpolating from the
                // selected to the normal colour through ArgbEvaluator.
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), kategjeloltszin, kategalapszin);
                colorAnimation.setDuration(300);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        try {
                            ve.setBackgroundColor((int) animator.getAnimatedValue());
                        }
                        catch (Exception ignored) {}
                    }
                });
                colorAnimation.start();
            }
        }
        catch (Exception ex) {
            activity.hiba(ex);
            // Asks the list to rebuild its rows through getView, so their look comes from state
            // instead of a half-run animation.
            activity.katadapter.notifyDataSetChanged();
        }
        // Reached on success and after a caught exception, so the state is reset either way.
        selectedindex = -1;
        activity.alkatszuro = (long) 0;
    }



    /**
     * Binds one row, reusing convertView and its ViewHolder when the list hands one back.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            LayoutInflater inflater = activity.getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.kategorialist_row, parent, false);
                holder = new ViewHolder();
                holder.col1 = convertView.findViewById(R.id.col1);
                holder.haromszog = convertView.findViewById(R.id.haromszog);
                holder.haromszogaktiv = convertView.findViewById(R.id.haromszogaktiv);
                holder.clicker = convertView.findViewById(R.id.clicker);
                convertView.setTag(holder);
                // The shared listener is attached only when a row is inflated; recycled rows keep
                // it.
                holder.clicker.setOnClickListener(clickListener);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rewritten on every bind because a recycled row may now show another position; the
            // click handler, setselected and clearselection all read this tag.
            holder.clicker.setTag(Integer.valueOf(position));
            // Both branches set the triangles and background, since a recycled row may still carry
            // another position's look.
            if (selectedindex == position) {
                holder.haromszogaktiv.setVisibility(View.VISIBLE);
                holder.haromszog.setVisibility(View.INVISIBLE);
                holder.clicker.setBackgroundColor(kategjeloltszin);
            }
            else {
                holder.haromszog.setVisibility(View.VISIBLE);
                holder.haromszogaktiv.setVisibility(View.INVISIBLE);
                holder.clicker.setBackgroundColor(kategalapszin);
            }
            kategoriatype item = katlist.get(position);
            holder.col1.setText(item.kategorianev);
            // Stores the category id on the text view alongside the name.
            holder.col1.termekid = item.kategoriaid;
            holder.col1.setTextColor(Color.WHITE);
        } catch (Exception ex) {
            activity.hiba(ex);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding needs no findViewById calls.
     */
    private class ViewHolder {
        FruitTextView col1;
        ImageView haromszog;
        ImageView haromszogaktiv;
        RelativeLayout clicker;
    }

    /**
     * Handles a tap on a row's clicker, whose tag holds the row position.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View elozoclicker = null, ujclicker = null;
            if (selectedindex != -1) { // ha volt már kiválasztott korábban
                // If the old row has scrolled out of view, elozoclicker stays null and only the
                // new row animates.
                for (int i = 0; i < activity.katView.getChildCount(); i++) {
                    View child = activity.katView.getChildAt(i);
                    if (child instanceof RelativeLayout) {
                        RelativeLayout aktclicker = child.findViewById(R.id.clicker);
                        if (aktclicker != null) {
                            try {
                                if ((int) aktclicker.getTag() == selectedindex) elozoclicker = aktclicker;
                            }
                            catch (Exception ex) {
                                activity.hiba(ex);
                            }
                        }
                    }
                }
            }
            int elozoselectedindex = selectedindex;
            RelativeLayout aktsor = (RelativeLayout) v;
            // The tag is an Integer from getView; toString then parseInt turns it back into the
            // position.
            int pos = Integer.parseInt(aktsor.getTag().toString());
            // Tapping the selected row again clears the selection and leaves ujclicker null, so
            // only the deselect animation below runs; for example, with row 2 selected, tapping
            // row 2 sets selectedindex to -1, while tapping row 5 sets it to 5 and animates both
            // rows.
            if (elozoselectedindex != pos) {
                selectedindex = pos;
                ujclicker = aktsor;
            }
            else selectedindex = -1;
            final View selecteditem = ujclicker;
            final View ve = elozoclicker;
            try {
                if (selecteditem != null) {
                    final ImageView haromszog = aktsor.findViewById(R.id.haromszog);
                    final ImageView haromszogaktiv = aktsor.findViewById(R.id.haromszogaktiv);
                    AnimationSet animSet = new AnimationSet(true);
                    animSet.setInterpolator(new DecelerateInterpolator());
                    animSet.setFillAfter(false);
                    animSet.setFillEnabled(false);
                    final float centerX = (float) 0.5, centerY = (float) 0.5;
                    // Turns the inactive triangle from 0 to 90 degrees about its centre; at the
                    // end it is hidden and the active triangle shown, since the rotation does not
                    // stay applied.
                    final RotateAnimation animRotate = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, centerX, Animation.RELATIVE_TO_SELF, centerY);
                    animRotate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) { }
                        @Override
                        public void onAnimationRepeat(Animation animation) { }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                haromszog.setVisibility(View.INVISIBLE);
                                haromszogaktiv.setVisibility(View.VISIBLE);
                            } catch (Exception ignored) {}
                        }
                    });
                    animRotate.setDuration(300);
                    animRotate.setFillAfter(false);
                    animSet.addAnimation(animRotate);
                    haromszog.startAnimation(animSet);
                    // Fades the tapped row's background from the normal to the selected colour
                    // over the same 300 ms as the rotation.
                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), kategalapszin, kategjeloltszin);
                    colorAnimation.setDuration(300);
                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            try {
                                selecteditem.setBackgroundColor((int) animator.getAnimatedValue());
                            } catch (Exception ignored) {}
                        }
                    });
                    colorAnimation.start();
                }
                if (ve != null) { // ha volt kiválasztott sor korábban...
                    // Confirms the found row still carries the previous index before animating it
                    // back.
                    if (Integer.parseInt(ve.getTag().toString()) == elozoselectedindex) {
                        ImageView haromszogregi = ve.findViewById(R.id.haromszog);
                        ImageView haromszogaktivregi = ve.findViewById(R.id.haromszogaktiv);
                        AnimationSet animSetregi = new AnimationSet(true);
                        animSetregi.setInterpolator(new DecelerateInterpolator());
                        animSetregi.setFillAfter(false);
                        animSetregi.setFillEnabled(false);
                        final float centerX = (float) 0.5, centerY = (float) 0.5;
                        // Mirrors clearselection: turns the old active triangle back by -90
                        // degrees, then restores the inactive triangle.
                        final RotateAnimation animRotateback = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, centerX, Animation.RELATIVE_TO_SELF, centerY);
                        animRotateback.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) { }
                            @Override
                            public void onAnimationRepeat(Animation animation) { }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                try {
                                    haromszogregi.setVisibility(View.VISIBLE);
                                    haromszogaktivregi.setVisibility(View.INVISIBLE);
                                } catch (Exception ignored) {}
                            }
                        });
                        animRotateback.setDuration(300);
                        animRotateback.setFillAfter(false);
                        animSetregi.addAnimation(animRotateback);
                        haromszogaktivregi.startAnimation(animSetregi);
                        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), kategjeloltszin, kategalapszin);
                        colorAnimation.setDuration(300);
                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                try {
                                    ve.setBackgroundColor((int) animator.getAnimatedValue());
                                } catch (Exception ignored) {}
                            }
                        });
                        colorAnimation.start();
                    }
                }
            }
            catch (Exception ex) {
                activity.hiba(ex);
                // Rebuilds rows from selectedindex, which is already updated for this tap.
                activity.katadapter.notifyDataSetChanged();
            }
            // If the search field has focus, it loses it and the soft keyboard is hidden.
            if (activity.getCurrentFocus()==activity.termekkeres) {
                activity.termekkeres.clearFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.termekkeres.getWindowToken(), 0);
            }
            // The text watcher is removed while clearing so setText("") does not trigger
            // keresesmezo_change, then added back.
            if (!activity.termekkeres.getText().toString().equals("")) {
                activity.termekkeres.removeTextChangedListener(activity.keresesmezo_change);
                activity.termekkeres.setText("");
                activity.termekkeres.addTextChangedListener(activity.keresesmezo_change);
            }
            // alkatszuro is reset before ujszuro runs, on every tap whether the row was selected
            // or deselected.
            activity.alkatszuro = (long) 0;
            activity.ujszuro();
        }
    };
}
