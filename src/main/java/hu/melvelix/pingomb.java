/*
 * Button that paints its own face with a bitmap tiled across the width, swapped for a second
 * bitmap while pressed. It adds bold centered text in betumeret size and, when set, pingombkep
 * scaled into the middle. The touch listener sets nyomva on down and clears it on up or cancel,
 * and onDraw reads that flag. The paints are built on the first draw with a nonzero width.
 */
package hu.melvelix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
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

public class pingomb extends AppCompatButton {
    Paint paint,paint2;
    TextPaint textPaint;
    public Drawable pingombkep =null;
    int nyomva = 0;
    public int betumeret = 20;
    public pingomb(Context context, AttributeSet attrs){
        super(context, attrs);
        this.setOnTouchListener(pingombtouchlistener);
    }

    /**
     * DOWN sets the pressed look and UP or CANCEL clears it; any other action leaves nyomva as it is.
     * Returning false lets the normal button click handling still run.
     */
    private View.OnTouchListener pingombtouchlistener = new View.OnTouchListener() {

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

    @Override
    protected void onDraw(Canvas canvas) {

        // The standard button rendering runs first, and everything below is painted over it.
        super.onDraw(canvas);

        try {

            if (this.getWidth()==0) {
                return;
            }

            RectF rec = new RectF(0,0,this.getWidth()-1,this.getHeight()-1);

            if (paint==null) {

                Bitmap bm = BitmapFactory.decodeResource(this.getResources(),R.drawable.pingomb);
                Bitmap bm2 = BitmapFactory.decodeResource(this.getResources(),R.drawable.pingomb_lent);

                // REPEAT tiles the bitmap across the width, while CLAMP repeats its last row below
                // the bitmap's height.
                BitmapShader shader =  new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                BitmapShader shader2 =  new BitmapShader(bm2, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

                paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(shader);
                paint.setAntiAlias(true);

                paint2 = new Paint();
                paint2.setStyle(Paint.Style.FILL);
                paint2.setShader(shader2);
                paint2.setAntiAlias(true);

                textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(betumeret);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                textPaint.setColor(globals.feketecolor);

            }

            // The text paint is rebuilt rather than adjusted, so a later betumeret change takes
            // effect on the next draw.
            if (textPaint.getTextSize()!=betumeret) {
                textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(betumeret);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                textPaint.setColor(globals.feketecolor);
            }

            if (nyomva==1) {
                canvas.drawRect(rec, paint2);
            }  else {
                canvas.drawRect(rec, paint);
            }

            String szoveg = String.valueOf(this.getText());
            Rect bounds = new Rect();
            textPaint.getTextBounds(szoveg,0,szoveg.length(), bounds);
            // The text is centered horizontally by its measured width. The baseline sits half the
            // text height below the middle, which centers glyphs that lie above the baseline.
            canvas.drawText(szoveg, this.getWidth()/2-bounds.width()/2, this.getHeight()/2+bounds.height()/2, textPaint);

            Drawable pingombkep;
            pingombkep=this.pingombkep;

            if (pingombkep!=null) {
                // Width over height of the image; a value above 1 means it is wider than tall.
                double proportion=1.0d*   pingombkep.getIntrinsicWidth()/
                        pingombkep.getIntrinsicHeight();

                Rect result;

                if (proportion>1) {
                    // Wide images span half the button width, with the height keeping the ratio.
                    // Example: a 200x100 button and a 300x150 image give proportion 2. That yields
                    // x 50..150 and a half-height of 200/8=25, so y runs 25..75.
                    result=new Rect(this.getWidth()/2-this.getWidth()/4,this.getHeight()/2-(int)(this.getWidth()/(4.0d*proportion)),this.getWidth()/2+this.getWidth()/4,this.getHeight()/2+(int)(this.getWidth()/(proportion*4.0d)));
                } else {
                    // Otherwise the image spans half the button height, and height/4 is
                    // integer-divided before scaling. Example: a 200x100 button with proportion
                    // 0.5 gives 25*0.5, cast to 12, so x runs 88..112 and y 25..75.
                    result=new Rect(this.getWidth()/2-(int)((this.getHeight()/4)*proportion),this.getHeight()/2-this.getHeight()/4,this.getWidth()/2+(int)((this.getHeight()/4)*proportion),this.getHeight()/2+this.getHeight()/4);
                }

                pingombkep.setBounds(result);
                pingombkep.draw(canvas);
            }

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }

    }

}
