/*
 * Button drawn as a rounded rectangle with bold centered text in globals.fehercolor. The fill is a
 * red vertical gradient, the same colors reversed while pressed, or a gray gradient while
 * disabled. The touch listener flips nyomva, and drawableStateChanged tracks enabled state in
 * enabledstatus so each enable or disable triggers a redraw. onDraw builds the three paints on the
 * first draw with a nonzero height and rebuilds the text paint when betumeret changes. It calls
 * buildpath on every draw so the shape follows the current size.
 */
package hu.melvelix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class pirosgomb extends AppCompatButton {

    Paint paint,paint2,paintdisabled;
    Path path;
    LinearGradient pirosgombgradi, pirosgombgradi2;
    TextPaint textPaint;
    int nyomva = 0;
    public int betumeret = 16;
    public long Info=0;
    public Double Info2=(double)1;

    public pirosgomb(Context context, AttributeSet attrs){
        super(context, attrs);
        this.setOnTouchListener(pirosgombtouchlistener);
    }

    /**
     * DOWN sets the pressed look and UP or CANCEL clears it. Returning false lets the normal click
     * handling still run.
     */
    private View.OnTouchListener pirosgombtouchlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    nyomva=1;
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    nyomva=0;
                    invalidate();
                    break;
            }

            return false;
        }

    };

    /**
     * Traces the outline clockwise from the top edge, joining straight sides with 90-degree arcs
     * in 10x10 boxes, i.e. corners of radius 5. The right and bottom edges land on the last pixel.
     */
    public void buildpath() {

        try {

            final float wi = getWidth()-1;
            final float he = getHeight()-1;

            // With a width of 1 or less no path is built, and path keeps its previous value, which
            // is null before the first successful build.
            if (wi>0) {

                path  = new Path();
                path.moveTo(5,0);
                path.lineTo(wi-5,0);
                // Start angles 270, 0, 90 and 180 each sweep 90 degrees, turning through the
                // top-right, bottom-right, bottom-left and top-left corners in that order.
                path.arcTo(new RectF(wi-10, 0, wi, 10), 270, 90);
                path.lineTo(wi,he-5);
                path.arcTo(new RectF(wi-10,he-10,wi,he),0,90);
                path.lineTo(5,he);
                path.arcTo(new RectF(0,he-10,10,he),90,90);
                path.lineTo(0,5);
                path.arcTo(new RectF(0,0,10,10),180,90);

            }

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }

    }

    /**
     * Mirrors the last enabled state seen: 0 for enabled, 1 for disabled.
     */
    int enabledstatus = 0;

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // drawableStateChanged also fires for pressed, focus and similar changes; comparing with
        // enabledstatus invalidates only when the enabled state really flips.
        if (!isEnabled() && enabledstatus==0) {
            enabledstatus=1;

            invalidate();
        } else if (isEnabled() && enabledstatus==1) {
            enabledstatus=0;

            invalidate();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        try {

            final float he = getHeight();

            if (he > 0) {

                if (paint == null) {

                    paint = new Paint();
                    paint2 = new Paint();
                    paintdisabled = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint2.setStyle(Paint.Style.FILL);
                    paintdisabled.setStyle(Paint.Style.FILL);

                    // All three gradients share these stops; 0.49 and 0.5 sit almost together, so
                    // the color jumps at mid-height, e.g. near y=15 in a 30-pixel button.
                    float szinsulypor2[] = new float[4];
                    szinsulypor2[0] = (float) 0;
                    szinsulypor2[1] = (float) 0.49;
                    szinsulypor2[2] = (float) 0.5;
                    szinsulypor2[3] = (float) 1;

                    int gradicolors[] = new int[4];
                    gradicolors[0] = Color.argb(255, 254, 122, 156);
                    gradicolors[1] = Color.argb(255, 205, 8, 60);
                    gradicolors[2] = Color.argb(255, 142, 19, 52);
                    gradicolors[3] = Color.argb(255, 112, 9, 36);

                    // These are the same four colors as gradicolors in reverse order, so the
                    // pressed look is dark at the top and light at the bottom.
                    int gradicolors2[] = new int[4];
                    gradicolors2[3] = Color.argb(255, 254, 122, 156);
                    gradicolors2[2] = Color.argb(255, 205, 8, 60);
                    gradicolors2[1] = Color.argb(255, 142, 19, 52);
                    gradicolors2[0] = Color.argb(255, 112, 9, 36);

                    int gradicolors3[] = new int[]{
                            Color.argb(255, 182, 180, 180),
                            Color.argb(255, 146, 142, 143),
                            Color.argb(255, 131, 127, 127),
                            Color.argb(255, 129, 125, 125)
                    };

                    // The gradients span the height at this first draw; if the button later grows,
                    // CLAMP extends the end color while buildpath still follows the new size.
                    pirosgombgradi = new LinearGradient(0, 0, 0, getHeight(),
                            gradicolors, szinsulypor2, Shader.TileMode.CLAMP);
                    pirosgombgradi2 = new LinearGradient(0, 0, 0, getHeight(),
                            gradicolors2, szinsulypor2, Shader.TileMode.CLAMP);
                    LinearGradient pirosgombgradi3 = new LinearGradient(0, 0, 0, getHeight(),
                            gradicolors3, szinsulypor2, Shader.TileMode.CLAMP);
                    paint.setShader(pirosgombgradi);
                    paint2.setShader(pirosgombgradi2);
                    paintdisabled.setShader(pirosgombgradi3);
                    paint.setAntiAlias(true);
                    paint2.setAntiAlias(true);
                    paintdisabled.setAntiAlias(true);

                    textPaint = new TextPaint();
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(betumeret);
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    textPaint.setColor(globals.fehercolor);

                }

                if (textPaint.getTextSize() != betumeret) {
                    textPaint = new TextPaint();
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(betumeret);
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    textPaint.setColor(globals.fehercolor);
                }

                buildpath();

                // Disabled takes precedence, so a disabled button never shows the pressed gradient
                // even if nyomva is 1.
                if (!isEnabled()) {
                    canvas.drawPath(path, paintdisabled);
                } else {
                    if (nyomva == 0) {
                        canvas.drawPath(path, paint);
                    } else {
                        canvas.drawPath(path, paint2);
                    }

                }

                String szoveg = String.valueOf(this.getText());
                Rect bounds = new Rect();
                textPaint.getTextBounds(szoveg, 0, szoveg.length(), bounds);
                // The text is centered by its measured width, and the baseline sits half the text
                // height below the middle.
                canvas.drawText(szoveg, this.getWidth() / 2 - bounds.width() / 2, this.getHeight() / 2 + bounds.height() / 2, textPaint);

            }

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }

    }

}
