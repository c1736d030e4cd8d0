/*
 * Animates a RelativeLayout's width by setting its layout width each frame to a linear blend of
 * the two widths by interpolatedTime, so going from 100 to 300 at time 0.25 gives 150.
 */
package hu.melvelix;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class widthanimation extends Animation {
    RelativeLayout view;
    int widthfrom = 0;
    int widthto = 0;

    public widthanimation(RelativeLayout vieww, int from, int to) {
        view = vieww;
        widthfrom = from;
        widthto = to;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (widthfrom + (widthto - widthfrom) * interpolatedTime);
        view.setLayoutParams(layoutParams);
    }

}
