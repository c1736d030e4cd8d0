/*
 * Animation that slides a layout vertically: each frame sets its Y translation to
 * from+(to-from)*time cut to an int, so 0 to 200 at time 0.25 gives 50.
 */
package hu.melvelix;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class bovitettnyitasanimation extends Animation {

    RelativeLayout view;
    int from=0,to=0;

    public bovitettnyitasanimation(RelativeLayout _view,int _from,int _to){
        view=_view;

        from=_from;
        to=_to;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        view.setTranslationY((int)(from+(to-from)*interpolatedTime));
     }

}
