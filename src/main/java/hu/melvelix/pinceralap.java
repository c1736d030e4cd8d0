/*
 * Custom View that fills its bounds with a rounded rectangle. It uses a gray vertical gradient, or
 * a red four-stop gradient when aktiv is 1. setAktiv stores the flag and redraws only on change.
 * onDraw builds both paints on the first draw with a nonzero height and reuses them afterwards.
 */
package hu.melvelix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class pinceralap extends View {

    Paint paint,paint2;
    public int aktiv = 0;

    public pinceralap(Context context) {
        super(context);
        init();
    }

    public pinceralap(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public pinceralap(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    public void init() {

    }

    /**
     * Skipping invalidate when the value is unchanged avoids needless redraws; any value other
     * than 1 draws the gray look.
     */
    public void setAktiv(int aktiv1) {
        if (aktiv!=aktiv1) {
            aktiv=aktiv1;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        try {

            if (getHeight()==0)
                return;

            final float he = getHeight();
            final float wi = getWidth();

            // Inset by one pixel on the right and bottom so the anti-aliased edge stays within the
            // view.
            RectF rect = new RectF(0,0,wi-1,he-1);

            // The gradients are fixed to the height at this first draw; if the view later grows,
            // CLAMP repeats the end color below that height.
            if (paint==null) {
                paint = new Paint();
                paint2 = new Paint();
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint2.setStyle(Paint.Style.FILL_AND_STROKE);

                float szinsulypor[] = new float[2];
                szinsulypor[0]=(float)0;
                szinsulypor[1]=(float)1;

                // Stops 0.49 and 0.5 sit almost together, giving a sharp color step at mid-height,
                // e.g. near y=20 in a 40-pixel view.
                float szinsulypor2[] = new float[4];
                szinsulypor2[0]=(float)0;
                szinsulypor2[1]=(float)0.49;
                szinsulypor2[2]=(float)0.5;
                szinsulypor2[3]=(float)1;

                int gradicolors[] = new int[2];
                gradicolors[0]=Color.argb(255, 229, 229, 229);
                gradicolors[1]=Color.argb(255, 153, 153, 153);

                int gradicolors2[] = new int[4];
                gradicolors2[0]=Color.argb(255, 247, 120, 120);
                gradicolors2[1]=Color.argb(255, 231, 2, 2);
                gradicolors2[2]=Color.argb(255, 183, 9, 9);
                gradicolors2[3]=Color.argb(255, 112, 6, 6);

                LinearGradient pinceralapgradi = new LinearGradient(0,0, 0, getHeight(),
                        gradicolors,szinsulypor, Shader.TileMode.CLAMP);
                LinearGradient pinceralapgradiaktiv = new LinearGradient(0,0, 0, getHeight(),
                        gradicolors2,szinsulypor2, Shader.TileMode.CLAMP);
                paint.setShader(pinceralapgradi);
                paint2.setShader(pinceralapgradiaktiv);
                paint.setAntiAlias(true);
                paint2.setAntiAlias(true);

            }

            if (aktiv==1) {
                // The corner radius is 5 pixels on both axes.
                canvas.drawRoundRect(rect,5,5,paint2);
            } else {
                canvas.drawRoundRect(rect,5,5,paint);
            }

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }

    }

}
