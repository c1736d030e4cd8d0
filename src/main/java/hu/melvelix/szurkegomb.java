/*
 * Grey push-button that paints its own rounded body, border, centred text and optional image
 * instead of relying on the theme background. A touch listener keeps the pressed flag nyomva, and
 * setaktiv keeps the active flag aktiv. Each flag change calls invalidate, so onDraw runs again.
 * On each draw the two flags pick one of two vertical gradients, and as a pair they pick the text
 * colour. The paints are built once, on the first draw that has a non-zero height. Text wider than
 * the view is split at a word boundary into two centred lines. Any exception in drawing or path
 * building is passed to globals.hiba.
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
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class szurkegomb extends AppCompatButton {

    Paint paint;
    Path path;
    Paint paint2;
    Paint paintkeret;
    Paint paintaktiv;
    Paint paintaktiv2;
    LinearGradient szurkegombgradi;
    LinearGradient szurkegombgradi2;
    TextPaint textPaint;
    /**
     * Optional icon, drawn last and centred over the text when non-null.
     */
    public Drawable pingombkep = null;
    /**
     * 1 marks the button active; setaktiv is the intended setter because it also triggers a
     * redraw.
     */
    public int aktiv = 0;
    /**
     * 1 while a finger is down on the button, 0 after release or cancel.
     */
    int nyomva = 0;
    /**
     * Text size in pixels; the default 16 is replaced in the constructor and refreshed from
     * getTextSize on every draw.
     */
    public int betumeret = 16;


    public szurkegomb(Context context, AttributeSet attrs) {
        super(context,attrs);
        betumeret = (int) getTextSize();
        // The listener only tracks the pressed state; normal click handling is left to the button.
        setOnTouchListener(szurkegombtouchlistener);
    }


    // szurkegomb aktív állapotának állítása ---------------------------
    public void setaktiv(int aktiv1) {
        // Redraws only on a real change, so repeated calls with the same value cost nothing.
        if (aktiv != aktiv1) {
            aktiv = aktiv1;
            invalidate();
        }
    }


    /**
     * Rebuilds path as a rectangle with 5-pixel rounded corners, each drawn as a 90-degree arc
     * inside a 10x10 box, going clockwise from the top-left. Width and height are reduced by 1 so
     * the 1-pixel border stroke stays inside the view; when the reduced width is not positive the
     * previous path is kept.
     */
    public void buildpath() {
        float wi;
        float he;
        try {
            wi = getWidth() - 1;
            he = getHeight() - 1;
            if (wi > 0) {
                path = new Path();
                path.moveTo(5, 0);
                path.lineTo(wi - 5, 0);
                // Top-right corner: sweeps from 270 degrees (top) through 90 degrees to the right
                // edge.
                path.arcTo(new RectF(wi - 10, 0, wi, 10), 270, 90);
                path.lineTo(wi, he - 5);
                path.arcTo(new RectF(wi - 10, he - 10, wi, he), 0, 90);
                path.lineTo(5, he);
                path.arcTo(new RectF(0, he - 10, 10, he), 90, 90);
                path.lineTo(0, 5);
                path.arcTo(new RectF(0, 0, 10, 10), 180, 90);
            }
        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }
    }

    private View.OnTouchListener szurkegombtouchlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    nyomva = 1;
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    nyomva = 0;
                    invalidate();
                    break;
                }

            }
            // Returning false leaves the event unconsumed, so the button's own press and click
            // handling still runs after the flag is updated.
            return false;
        }
    };


    @Override
    protected void onDraw(Canvas canvas) {
        String sor1;
        String sor2 = "";
        try {
            super.onDraw(canvas);
            // Nothing is drawn until layout has given the view a height, because the gradients are
            // sized to it.
            if (getHeight() > 0) {
                // A null paint marks the first usable draw; every paint, shader and the first text
                // paint are created together here.
                if (paint == null) {
                    paint = new Paint();
                    paint2 = new Paint();
                    paintaktiv = new Paint();
                    paintaktiv2 = new Paint();
                    paintkeret = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint2.setStyle(Paint.Style.FILL);
                    paintaktiv.setStyle(Paint.Style.FILL);
                    paintaktiv2.setStyle(Paint.Style.FILL);
                    paintkeret.setStyle(Paint.Style.STROKE);
                    int gradicolors[] = new int[2];
                    // Normal gradient: light grey at the top (226) fading to darker grey (153) at
                    // the bottom.
                    gradicolors[0] = Color.argb(255, 226, 226, 226);
                    gradicolors[1] = Color.argb(255, 153, 153, 153);
                    float vpositions[] = new float[2];
                    vpositions[0] = 0;
                    vpositions[1] = 1;
                    int gradicolors2[] = new int[2];
                    // Second gradient runs from near-black at the top to a lighter tone at the
                    // bottom, giving the dark look used for pressed or active.
                    gradicolors2[0] = Color.argb(255, 49, 49, 49);
                    gradicolors2[1] = Color.argb(255, 173, 173, 153);

                    // The gradients span 0 to the height seen on this first draw and are not
                    // rebuilt later; CLAMP repeats the end colours outside that range.
                    szurkegombgradi = new LinearGradient(0, 0, 0, getHeight(), gradicolors, vpositions, Shader.TileMode.CLAMP);
                    szurkegombgradi2 = new LinearGradient(0, 0, 0, getHeight(), gradicolors2, vpositions, Shader.TileMode.CLAMP);

                    paint.setShader(szurkegombgradi);
                    paint2.setShader(szurkegombgradi2);
                    // Active shows the pressed gradient, and pressing it shows the normal one.
                    paintaktiv.setShader(szurkegombgradi2);
                    paintaktiv2.setShader(szurkegombgradi);
                    paint.setAntiAlias(true);
                    paint2.setAntiAlias(true);
                    paintaktiv.setAntiAlias(true);
                    paintaktiv2.setAntiAlias(true);
                    paintkeret.setAntiAlias(true);

                    paintkeret.setStrokeWidth(1);
                    paintkeret.setColor(globals.feketecolor);

                    textPaint = new TextPaint();
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(betumeret);
                    Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    textPaint.setTypeface(typeface);
                    textPaint.setColor(globals.feketecolor);
                }

                // Keeps betumeret in step with setTextSize calls made after construction.
                if (betumeret != (int) getTextSize()) {
                    betumeret =(int) getTextSize();
                }

                // A new text paint is made only when the size changed since the last draw; its
                // colour is overwritten just below from nyomva and aktiv.
                if (textPaint.getTextSize() != betumeret) {
                    textPaint = new TextPaint();
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(betumeret);
                    Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    textPaint.setTypeface(typeface);
                    textPaint.setColor(globals.fehercolor);
                }

                // White text on the dark gradient, black on the light one.
                if ((nyomva == 1) != (aktiv == 1)) {
                    textPaint.setColor(globals.fehercolor);
                }
                else {
                    textPaint.setColor(globals.feketecolor);
                }

                // The path is rebuilt on every draw so it follows the current width and height.
                buildpath();
                if (aktiv == 1) {
                    if (nyomva == 0)  canvas.drawPath(path, paintaktiv);
                    else canvas.drawPath(path, paintaktiv2);
                }
                else {
                    if (nyomva == 0) canvas.drawPath(path, paint);
                    else canvas.drawPath(path, paint2);
                }
                // The border is stroked after the fill so it stays visible on top of the gradient.
                canvas.drawPath(path, paintkeret);

                String szoveg = String.valueOf(getText());
                Rect bounds = new Rect();
                Rect boundsmes = new Rect();
                textPaint.getTextBounds(szoveg, 0, szoveg.length(), boundsmes);
                // Wrapping happens only when the whole text is wider than the view and contains a
                // space; otherwise it is drawn as one line.
                if (boundsmes.width() > getWidth() && szoveg.indexOf(" ") != -1) {
                    sor1 = "";
                    String szavak[] = szoveg.split(" ");
                    String proba = szavak[0];
                    boolean megvan = false;
                    // Adds words one at a time to a running prefix until it gets wider than the
                    // view. Example: "Nagy piros alma" on a 100-pixel button, where "Nagy piros"
                    // measures 110, stops at i=1, so sor1 is "Nagy" and sor2 is "piros alma".
                    for (int i = 1; !megvan && i < szavak.length; i++) {
                        String proba2 = proba + " " + szavak[i];
                        textPaint.getTextBounds(proba2, 0, proba2.length(), boundsmes);
                        proba = proba2;
                        if (boundsmes.width() > getWidth()) {
                            megvan = true;
                            for (int j = 0; j < i; j++) {
                                if (j > 0) sor1 = sor1 + " ";
                                sor1 = sor1 + szavak[j];
                            }
                            for (int j = i; j < szavak.length; j++) {
                                if (j > i) sor2 = sor2 + " ";
                                sor2 = sor2 + szavak[j];
                            }
                        }
                    }
                    textPaint.getTextBounds(sor1, 0, sor1.length(), bounds);
                    // Line one is centred horizontally, with its baseline a quarter of the free
                    // space above the middle. Example: height 60 and text height 20 give baseline
                    // 30 - (30 - 10) / 2 = 20. Line two uses its own measured height, so it gets
                    // baseline 30 + 10 + 10 = 50.
                    canvas.drawText(sor1, getWidth() / 2 - bounds.width() / 2, getHeight() / 2 - (getHeight() / 2 - bounds.height() / 2) / 2, textPaint);
                    textPaint.getTextBounds(sor2, 0, sor2.length(), bounds);
                    canvas.drawText(sor2, getWidth() / 2 - bounds.width() / 2, getHeight() / 2 + bounds.height() / 2 + (getHeight() / 2 - bounds.height() / 2) / 2, textPaint);
                }
                else {
                    textPaint.getTextBounds(szoveg, 0, szoveg.length(), bounds);
                    // Baseline at half the height plus half the text height, which vertically
                    // centres the glyph box; height 60 and text height 20 give baseline 40.
                    canvas.drawText(szoveg, getWidth() / 2 - bounds.width() / 2, getHeight() / 2 + bounds.height() / 2, textPaint);
                }
                if (pingombkep != null) {
                    // The icon gets a fixed 30x18-pixel box centred on the view, whatever its own
                    // size.
                    Rect bounds1 = new Rect(getWidth() / 2 - 15, getHeight() / 2 - 9, getWidth() / 2 + 15, getHeight() / 2 + 9);
                    pingombkep.setBounds(bounds1);
                    pingombkep.draw(canvas);
                }
            }
        }
        catch (Exception ex) {
            // Logs the message together with the class and line of the top stack frame.
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }
    }
}
