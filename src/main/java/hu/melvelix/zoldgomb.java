/*
 * Draws a green button by hand: each onDraw builds a rounded outline, fills it with one of two
 * vertical gradients, strokes a thin border, then centres the text, wrapping it onto two lines
 * when too wide, and an optional icon. A touch listener set in the constructor sets nyomva on
 * press and clears it on release, and setaktiv switches aktiv; both force a redraw, and together
 * the two flags pick the fill. Paints and gradients are built on the first draw with a non-zero
 * height. Exceptions while drawing are caught and passed to globals.hiba with the top stack
 * frame's class and line.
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

public class zoldgomb extends AppCompatButton {
    Path        path;
    Paint       paint;
    Paint       paint2;
    Paint       paintaktiv;
    Paint       paintaktiv2;
    Paint       paintkeret;
    TextPaint   textPaint;
    LinearGradient zoldgombgradi1;
    LinearGradient zoldgombgradi2;
    /**
     * Optional icon drawn over the centre after the text; null draws none.
     */
    public Drawable pingombkep=null;
    /**
     * 1 marks the button active, which swaps the gradients used for pressed and unpressed; any
     * other value draws like 0.
     */
    public int aktiv=0;
    /**
     * 1 while a finger is down, changed only by the touch listener.
     */
    int nyomva=0;
    /**
     * Text size in pixels; the constructor replaces the 16 with getTextSize, and each draw rereads
     * it.
     */
    public int betumeret=16;

    public  zoldgomb(Context context, AttributeSet attrs) {
        super(context, attrs);
        betumeret=(int)getTextSize();
        this.setOnTouchListener(zoldgombtouchlistener);
    }

    /**
     * Repaints only when the value changes.
     */
    public void setaktiv(int ertek){
        if (aktiv!=ertek){
            aktiv=ertek;
            invalidate();
        }
    }

    /**
     * Traces a rectangle whose corners are quarter arcs of radius 5, shrunk by one pixel so the
     * stroked border stays inside the view. For a 101-pixel-wide view w is 100: the top edge runs
     * from x 5 to 95, then the arc in the oval from 90 to 100 turns from 270 to 360 degrees down
     * to the right edge at y 5. With w at 0 or less, path is left as it was.
     */
    public void buildpath(){
        try {
            float w=getWidth()-1; float h=getHeight()-1;
            if (w>0){
                RectF oval;
                path=new Path();
                path.moveTo(0+5, 0);
                path.lineTo(w-5, 0);

                oval = new RectF(w-10, 0, w, 10);
                path.arcTo(oval, 270, 90);

                path.lineTo(w, h-5);
                oval = new RectF(w-10, h-10, w, h);
                path.arcTo(oval, 0, 90);

                path.lineTo(0+5, h);
                oval = new RectF(0, h-10, 0+10, h);
                path.arcTo(oval, 90, 90);

                path.lineTo(0, 0+5);
                oval = new RectF(0, 0, 0+10, 0+10);
                path.arcTo(oval, 180, 90);
            }
        } catch (Exception ex){
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String sor2="";
        try {
            super.onDraw(canvas);
            if (getHeight()>0) {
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

                    // Positions 0.49 and 0.5 make a hard step at mid-height: the upper half fades
                    // between the first two colours, the lower half between the last two.
                    int[] gradicolors = {
                            Color.argb(255, 119, 253, 153),
                            Color.argb(255, 9, 203, 60),
                            Color.argb(255, 19, 141, 52),
                            Color.argb(255, 9, 113, 36)
                    };
                    float[] positions = {0.0f, 0.49f, 0.5f, 1.0f};
                    // lenyomott állapot: fordított színátmenet
                    int[] gradicolors2 = {
                            Color.argb(255, 9, 113, 36),
                            Color.argb(255, 19, 141, 52),
                            Color.argb(255, 9, 203, 60),
                            Color.argb(255, 119, 253, 153)
                    };
                    // The gradients span the height at the first draw and are built only while
                    // paint is null, so later size changes keep these stops.
                    zoldgombgradi1=new LinearGradient(0, 0, 0, getHeight(), gradicolors, positions, Shader.TileMode.CLAMP);
                    zoldgombgradi2=new LinearGradient(0, 0, 0, getHeight(), gradicolors2, positions, Shader.TileMode.CLAMP);
                    paint.setShader(zoldgombgradi1);
                    paint2.setShader(zoldgombgradi2);
                    // Active shows the pressed gradient, and pressing it shows the normal one.
                    paintaktiv.setShader(zoldgombgradi2);
                    paintaktiv2.setShader(zoldgombgradi1);

                    paint.setAntiAlias(true);
                    paint2.setAntiAlias(true);
                    paintaktiv.setAntiAlias(true);
                    paintaktiv2.setAntiAlias(true);
                    paintkeret.setAntiAlias(true);
                    paintkeret.setStrokeWidth(1);
                    paintkeret.setColor(globals.feketecolor);
                    textPaint=new TextPaint();
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(betumeret);
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    textPaint.setColor(globals.feketecolor);
                }
                // Rereading the size each draw and rebuilding textPaint only when it differs keeps
                // the text in step with setTextSize without a new paint every frame; the int cast
                // drops the fraction, so 16.7 becomes 16.
                betumeret=(int)getTextSize();
                if (textPaint.getTextSize()!=betumeret){
                    textPaint=new TextPaint();
                    textPaint.setAntiAlias(true);
                    textPaint.setTextSize(betumeret);
                    textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    textPaint.setColor(globals.fehercolor);
                }
                if (nyomva==1){
                    textPaint.setColor(globals.fehercolor);
                } else {
                    textPaint.setColor(globals.fehercolor);
                }

                // The outline is rebuilt every draw, so it follows the current size even though
                // the gradients do not.
                buildpath();
                if (aktiv==1){
                    if (nyomva==0){
                        canvas.drawPath(path, paintaktiv);
                    } else {
                        canvas.drawPath(path, paintaktiv2);
                    }
                } else {
                    if (nyomva==0) {
                        canvas.drawPath(path, paint);
                    } else {
                        canvas.drawPath(path, paint2);
                    }
                }
                canvas.drawPath(path, paintkeret);

                String szoveg = String.valueOf(getText());
                Rect bounds = new Rect();
                Rect boundsmes =new Rect();

                textPaint.getTextBounds(szoveg, 0, szoveg.length(), boundsmes);

                String sor1="";

                // Wraps only when the whole text is wider than the view and contains a space; a
                // single long word stays on one line.
                if (boundsmes.width()>getWidth() && szoveg.indexOf(" ")!=-1){
                    // két sorba tördelés ott, ahol a szöveg már nem fér ki
                    String[] szavak=szoveg.split(" ");
                    String proba=szavak[0]; int megvan=0;
                    // Adds words one at a time until the prefix first gets wider than the view;
                    // the words before that point form sor1 and the rest sor2. For A B C where A B
                    // already overflows, i is 1, so sor1 is A and sor2 is B C, which may itself
                    // still be too wide.
                    for (int i=1;megvan==0 && i<szavak.length;i++){
                        proba+=" "+szavak[i];
                        textPaint.getTextBounds(proba, 0, proba.length(), boundsmes);
                        if (boundsmes.width()>getWidth()){
                            megvan=1;
                            for (int k=0;k<i;k++) {
                                if (k>0) sor1+=" ";
                                sor1+=szavak[k];
                            }
                            for (int k=i;k<szavak.length;k++) {
                                if (k>i) sor2+=" ";
                                sor2+=szavak[k];
                            }
                        }
                    }

                    //sor1/2
                    textPaint.getTextBounds(sor1, 0, sor1.length(), bounds);
                    // Both lines are centred horizontally, with baselines a quarter of the
                    // leftover height from the middle. With height 60 and text height 20, sor1
                    // sits at 30 - (30 - 10) / 2 = 20 and sor2 at 30 + 10 + 10 = 50, in integer
                    // arithmetic.
                    canvas.drawText(sor1, getWidth() / 2 - bounds.width() / 2, getHeight()/2-(getHeight()/2-bounds.height()/2)/2,textPaint);
                    textPaint.getTextBounds(sor2, 0, sor2.length(), bounds);
                    canvas.drawText(sor2, getWidth() / 2 - bounds.width() / 2, getHeight()/2+bounds.height()/2+(getHeight()/2-bounds.height()/2)/2,textPaint);

                } else {
                    textPaint.getTextBounds(szoveg, 0, szoveg.length(), bounds);
                    // The baseline sits half the text height below the middle, so with height 60
                    // and text height 20 it is at 40, centring the glyph box.
                    canvas.drawText(szoveg, getWidth() / 2 - bounds.width() / 2, getHeight()/2+bounds.height()/2,textPaint);
                }

                if (pingombkep!=null){
                    // The icon is forced into a 30 by 18 box centred on the view, whatever its own
                    // size.
                    Rect imageBounds = new Rect(getWidth() / 2 - 15, getHeight() / 2 - 9, getWidth() / 2 + 15, getHeight() / 2 + 9);
                    pingombkep.setBounds(imageBounds);
                    pingombkep.draw(canvas);
                }
            }

        } catch (Exception ex){
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }
    }

    /**
     * Returns false so the event is not consumed and the button's own press and click handling
     * still runs; moves leave nyomva unchanged.
     */
    private OnTouchListener zoldgombtouchlistener=new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    nyomva=1;invalidate();//újrarajzol
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    nyomva=0;invalidate();//ujrarajzol
                    break;
            }
            return false;
        }
    };

}
