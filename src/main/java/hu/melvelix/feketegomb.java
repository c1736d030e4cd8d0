/*
 * A button that paints itself: a rounded outline filled with a vertical two-tone gradient, then
 * its text centred by hand. Fill is chosen from three flags. Disabled wins over everything, then
 * aktiv == 1 picks the active pair, and nyomva picks the pressed variant of either pair. The touch
 * listener sets nyomva on down, clears it on up or cancel, and invalidates so onDraw repaints.
 * Text is split into two lines at the first newline, or between words when it is wider than the
 * button and contains a space.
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

public class feketegomb extends AppCompatButton {

    /**
     * 1 while a finger is down on the button, 0 otherwise; only the touch listener changes it.
     */
    int nyomva = 0;
    Path path;
    Paint paint2,paint,paintdisabled, paintaktiv,paintaktiv2,paintkeret;
    TextPaint textPaint ;
    LinearGradient feketegombgradi, feketegombgradi2,feketegombgradiaktiv,feketegombgradiaktiv2;
    public Object Info2;
    public int aktiv=0;
    /**
     * Text size in pixels for textPaint; onDraw notices a change and rebuilds the paint.
     */
    public int betumeret=18;
    public long Info = 0;

    public feketegomb(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(feketegombtouchlistener);
    }

    /**
     * Redraws only when the value actually changes, so repeated calls with the same value cost
     * nothing. Any value other than 1 draws as not active.
     */
    public void setaktiv(int aktiv) {
        if (this.aktiv != aktiv) {  // ha az aktiválást vissza akarják állítani
            // de eleve nem volt aktív, akkor nem csinálunk vele semmit
            {
                this.aktiv = aktiv;
                invalidate();
            }
        }
    }

    /**
     * Rebuilds the outline each draw from the current size, with 5-pixel corner arcs drawn in
     * 10x10 boxes. Width and height are reduced by 1 so the 1-pixel stroke stays inside the view.
     * For example, a 100x40 button yields a path spanning 0..99 by 0..39. At zero width, path
     * keeps its previous value.
     */
    public void buildpath() {
        try {
            int padding = 0;  // padding a gradienthez képest mekkora széllel szélesebb
            float width = this.getWidth() - 1 + padding;
            float height = this.getHeight() - 1 + padding;

            if (width > 0) {
                path = new Path();
                path.moveTo(5, 0);
                path.lineTo(width - 5, 0);
                path.arcTo(new RectF(width - 10, 0, width, 10), 270, 90);
                path.lineTo(width, height - 5);
                path.arcTo(new RectF(width - 10, height - 10, width, height), 0, 90);
                path.lineTo(5, height);
                path.arcTo(new RectF(0, height - 10, 10, height), 90, 90);
                path.lineTo(0, 5);
                path.arcTo(new RectF(0, 0, 10, 10), 180, 90);
            }
        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {

        try {
            super.onDraw(canvas);
            String sor2 = "";

            // Nothing is drawn until the view has a height, because the gradients are sized to it.
            if (this.getHeight() > 0) {

                // Paints and gradients are created only on the first draw with a nonzero height.
                // Their gradients end at that height and are not rebuilt when the size changes
                // later.
                if (paint == null) {
                    paint = new Paint();
                    paint2 = new Paint();
                    paintdisabled = new Paint();

                    paintdisabled.setStyle(Paint.Style.FILL);

                    paintaktiv = new Paint();
                    paintaktiv2 = new Paint();
                    paintkeret = new Paint();


                    paint.setStyle(Paint.Style.FILL);
                    paint2.setStyle(Paint.Style.FILL);

                    paintaktiv.setStyle(Paint.Style.FILL);
                    paintaktiv2.setStyle(Paint.Style.FILL);
                    paintkeret.setStyle(Paint.Style.STROKE);

                    // feketegombgradi
                    int[] gradicolors = new int[]{
                            Color.argb(255, 123, 123, 123),
                            Color.argb(255, 81, 81, 81),
                            Color.argb(255, 64, 64, 64),
                            Color.argb(255, 50, 50, 50)
                    };
                    // feketegombgradi aktiv
                    int[] gradicolorsaktiv = new int[]{
                            Color.argb(255, 129, 172, 255),
                            Color.argb(255, 3, 83, 255),
                            Color.argb(255, 10, 69, 195),
                            Color.argb(255, 5, 43, 108)
                    };

                    // The positions put a sharp step at the middle: colours blend over 0 to 0.49,
                    // jump between 0.49 and 0.5, then blend to the bottom.
                    float[] positions = new float[]{
                            0f,
                            0.49f,
                            0.5f,
                            1.0f
                    };

                    // feketegombgradi2 nyomva
                    int[] gradicolors2 = new int[]{
                            Color.argb(255, 50, 50, 50),
                            Color.argb(255, 64, 64, 64),
                            Color.argb(255, 81, 81, 81),
                            Color.argb(255, 123, 123, 123)
                    };

                    float[] positions2 = new float[]{
                            0.0f,
                            0.49f,
                            0.50f,
                            1.0f
                    };

                    // feketegombgradi aktiv nyomvva
                    int[] gradicolorsaktiv2 = new int[]{
                            Color.argb(255, 5, 43, 108),
                            Color.argb(255, 10, 69, 195),
                            Color.argb(255, 3, 83, 255),
                            Color.argb(255, 129, 172, 255)
                    };

                    // disabled gradi
                    int[] gradicolors3 = new int[]{
                            Color.argb(255, 182, 180, 180),
                            Color.argb(255, 146, 142, 143),
                            Color.argb(255, 131, 127, 127),
                            Color.argb(255, 129, 125, 125)
                    };


                    feketegombgradi = new LinearGradient(0, 0, 0, this.getHeight(), gradicolors, positions, Shader.TileMode.CLAMP);
                    // The pressed gradients use the normal colour arrays in reverse order, so
                    // pressing flips the button's shading top to bottom.
                    feketegombgradi2 = new LinearGradient(0, 0, 0, this.getHeight(), gradicolors2, positions2, Shader.TileMode.CLAMP);
                    LinearGradient disabledgradi = new LinearGradient(0, 0, 0, this.getHeight(), gradicolors3, positions, Shader.TileMode.CLAMP);

                    paintdisabled.setShader(disabledgradi);

                    feketegombgradiaktiv = new LinearGradient(0, 0, 0, this.getHeight(), gradicolorsaktiv, positions, Shader.TileMode.CLAMP);
                    feketegombgradiaktiv2 = new LinearGradient(0, 0, 0, this.getHeight(), gradicolorsaktiv2, positions2, Shader.TileMode.CLAMP);

                    paint.setShader(feketegombgradi);
                    paint2.setShader(feketegombgradi2);
                    paintaktiv.setShader(feketegombgradiaktiv);
                    paintaktiv2.setShader(feketegombgradiaktiv2);

                    // paintekkal feltöltés

                    paint.setAntiAlias(true);
                    paintdisabled.setAntiAlias(true);
                    paint2.setAntiAlias(true);
                    paintaktiv.setAntiAlias(true);
                    paintaktiv2.setAntiAlias(true);
                    paintkeret.setAntiAlias(true);

                    // keret
                    paintkeret.setStrokeWidth(1);
                    paintkeret.setColor(globals.feketecolor);

                    textPaint = new TextPaint();
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(betumeret);
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    textPaint.setColor(globals.fehercolor);
                }

                // Lets callers change betumeret after the first draw; only the size triggers a
                // rebuild, and the text colour is again globals.fehercolor.
                if (textPaint.getTextSize()!=betumeret)
                {
                    textPaint = new TextPaint();
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(betumeret);
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    textPaint.setColor(globals.fehercolor);
                }

                buildpath();


                // lerajuzolunk mindent

                if (this.isEnabled() == false) {
                    canvas.drawPath(path, paintdisabled);
                } else if (aktiv == 1) {
                    if (nyomva == 0)
                        canvas.drawPath(path, paintaktiv);
                    else
                        canvas.drawPath(path, paintaktiv2);
                } else {
                    if (nyomva == 0)
                        canvas.drawPath(path, paint);
                    else
                        canvas.drawPath(path, paint2);
                }

                // The outline is stroked after the fill in every state, so the border always sits
                // on top.
                canvas.drawPath(path, paintkeret);


                // gombra írt szöveg kezelése

                String szoveg = String.valueOf(this.getText());


                // szöveg méretezése
                Rect bounds = new Rect();
                Rect boundsmes = new Rect();

                // Measures the whole text once; the width check below uses this to decide whether
                // to split at spaces.
                textPaint.getTextBounds(szoveg, 0, szoveg.length(), boundsmes);
                String sor1 = "";
                String[] szavak;

                    if (szoveg.indexOf("\n") != -1) {      // enteres szételúció
                        // The -1 limit keeps trailing empty parts, so "A\n" gives an empty second
                        // line instead of a missing one. Text after a second newline is not drawn.
                        szavak = szoveg.split("\n", -1);
                        sor1 = szavak[0];
                        sor2 = szavak[1];

                        textPaint.getTextBounds(sor1, 0, sor1.length(), bounds);

                        // First-line baseline is h/2 - (h/2 - bh/2)/2 + 1, in integer arithmetic.
                        // For height 40 and text height 14: 20 - (20-7)/2 + 1 = 20 - 6 + 1 = 15.
                        canvas.drawText(sor1, (this.getWidth() / 2) - (bounds.width() / 2), (this.getHeight() / 2) - ((this.getHeight() / 2) - (bounds.height() / 2)) / 2 + 1, textPaint);

                        // The line after a newline uses its own 10-pixel, normal-weight paint. Its
                        // bounds are measured with that paint, so centring matches the smaller
                        // text.
                        TextPaint textPaint2 = new TextPaint();
                        textPaint2.setAntiAlias(true);
                        textPaint2.setTextSize(10);
                        textPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                        textPaint2.setColor(globals.fehercolor);
                        textPaint2.getTextBounds(sor2, 0, sor2.length(), bounds);

                        // Second-line baseline mirrors the first below the middle. For height 40
                        // and text height 14: 20 + 7 + 6 + 1 = 34.
                        canvas.drawText(sor2, (this.getWidth() / 2) - (bounds.width() / 2), (this.getHeight() / 2) + (bounds.height() / 2) + ((this.getHeight() / 2) - (bounds.height() / 2)) / 2 + 1, textPaint2);
                    } else {
                        if (boundsmes.width() > this.getWidth() && szoveg.indexOf(" ") != -1)     // szóköz szerintit szétszelelünk
                        {
                            // szavak (split)
                            szavak = szoveg.split(" ");
                            String proba = szavak[0];
                            boolean megvan = false;

                            // Adds one word at a time until the growing prefix is wider than the
                            // button. The words before the one that broke the width go to sor1,
                            // and the rest go to sor2. For "Alpha Beta Gamma", if "Alpha Beta" is
                            // too wide, then i = 1, sor1 = "Alpha" and sor2 = "Beta Gamma".
                            for (int i = 1; i < szavak.length && !megvan; i++) {
                                proba = proba + " " + szavak[i];
                                textPaint.getTextBounds(proba, 0, proba.length(), boundsmes);
                                if (boundsmes.width() > this.getWidth()) {
                                    megvan = true;

                                    // szöveg szétbontása

                                    for (int j = 0; j < i; j++) {
                                        if (j > 0)
                                            sor1 += " ";
                                        sor1 += szavak[j];
                                    }

                                    for (int j = i; j < szavak.length; j++) {
                                        if (j > i)
                                            sor2 += " ";
                                        sor2 += szavak[j];
                                    }
                                }
                            }


                            textPaint.getTextBounds(sor1, 0, sor1.length(), bounds);

                            canvas.drawText(sor1, (this.getWidth() / 2) - (bounds.width() / 2), (this.getHeight() / 2) - ((this.getHeight() / 2) - (bounds.height() / 2)) / 2 + 1, textPaint);

                            // Unlike the newline case, both word-wrapped lines use the same bold
                            // textPaint.
                            textPaint.getTextBounds(sor2, 0, sor2.length(), bounds);
                            canvas.drawText(sor2, (this.getWidth() / 2) - (bounds.width() / 2), (this.getHeight() / 2) + (bounds.height() / 2) + ((this.getHeight() / 2) - (bounds.height() / 2)) / 2 + 1, textPaint);

                        } else {

                            int yoffset = 0;
                            // Lone "-" and "+" labels are pushed down 7 and 2 pixels, because
                            // their glyph bounds are small and near the middle and plain centring
                            // would place them differently.
                            if (this.getText().equals("-"))
                                yoffset = 7;
                            if (this.getText().equals("+"))
                                yoffset = 2;

                            // hogy tudjuk a középe igazítani
                            textPaint.getTextBounds(szoveg, 0, szoveg.length(), bounds);
                            // Centres one line by its measured bounds. For a 40-pixel-high button
                            // and text 14 pixels high, the baseline is 20 + 7 - 1 = 26, plus any
                            // yoffset.
                            canvas.drawText(szoveg, (this.getWidth() / 2) - (bounds.width() / 2), (this.getHeight() / 2) + (bounds.height() / 2) - 1 + yoffset, textPaint);
                        }

                    }

            }

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
    }


    /**
     * Tracks only the pressed look; returning false leaves the event to the button's normal
     * handling, so clicks still fire.
     */
    private View.OnTouchListener feketegombtouchlistener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    nyomva = 1;
                    feketegomb.this.invalidate();
                    break;

                // Cancel falls through to the up case, so a gesture taken over by a parent also
                // clears the pressed look.
                case MotionEvent.ACTION_CANCEL:

                case MotionEvent.ACTION_UP:
                    nyomva = 0;
                    feketegomb.this.invalidate();
                    break;
            }

            return false;
        }
    };

}
