/*
 * Custom View that fills a rounded outline whose bottom edge is a row of semicircular notches,
 * using a vertical grey gradient. Unless the view's tag is "1", it also draws a darker tab in the
 * top-right corner. init creates the two paints lazily. onSizeChanged drops the gradient paint so
 * it is rebuilt with the real height. onDraw rebuilds both paths from the current size on every
 * draw.
 */
package hu.melvelix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class hullamos extends View {

    public hullamos(Context context) {
        super(context);
        init();
    }

    public hullamos(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public hullamos(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    Paint paint;
    Paint paint2;
    Path path;
    Path path2;

    /**
     * Creates only the paints that are null, so a later call rebuilds the gradient paint only
     * after onSizeChanged has cleared it, and keeps paint2.
     */
    private void init() {
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            LinearGradient hullamgradi = new LinearGradient(
                    0, 0, 0, getHeight(),
                    Color.argb(255, 210, 210, 210),
                    Color.argb(255, 185, 185, 185),
                    Shader.TileMode.MIRROR);
            paint.setShader(hullamgradi);
            paint.setAntiAlias(true);
        }
        if (paint2 == null) {
            paint2 = new Paint();
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(Color.argb(255, 102, 102, 101));
            paint2.setAntiAlias(true);
        }
    }

    // The gradient spans the height, which is still 0 in the constructor, so it is made again here.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint = null;
        init();
    }

    // path: rounded outline with a scalloped bottom edge; path2: the tab in the top-right corner
    public void buildpath()
    {
        // Minus 1 puts the right and bottom edges on the last pixel column and row.
        final float wi = getWidth() - 1;
        final float he = getHeight() - 1;
        final float allminusz = 6.5F;
        path = new Path();
        path2 = new Path();
        // With a width of 0 or 1, wi is at most 0 and both paths stay empty, so nothing is drawn.
        if (wi > 0) {
            path2.moveTo(wi-5, 0);
            path2.arcTo(new RectF(wi-10,0,wi,10),270,90);
            path2.lineTo(wi, 38);
            // The tab is 38 px tall with fixed pixel sizes. Its flat bottom runs to wi-90, and a
            // slanted edge goes back up to wi-143 on the top edge. The fill closes the shape
            // implicitly.
            path2.lineTo(wi-90, 38);
            path2.lineTo(wi-143, 0);

            // Number of 15 px notch steps that fit. For example, wi=200 gives
            // floor((200-5-6.5)/15) = floor(12.57) = 12.
            double darab = Math.floor((wi-5 - allminusz) / 15);
            int density = (int) Resources.getSystem().getDisplayMetrics().density;

            path.moveTo(0,5);
            path.arcTo(new RectF(0,0,10,10),180, 90);
            path.lineTo(wi-5, 0);
            path.arcTo(new RectF(wi-10,0,wi,10),270,90);
            path.lineTo(wi, he-5);
            path.arcTo(new RectF(wi-10,he-10,wi,he),0,90);

            // The bottom edge is drawn from right to left, starting past the corner arc and the
            // 6.5 px inset.
            path.lineTo(wi-allminusz-5, he);
            for (int i= 0;i<darab;i++)
            {
                // Each notch is the top half of a 10 px circle centred on the bottom line, swept
                // -180 degrees from its right point, so it bulges up into the shape. A 5 px
                // straight run follows. For i=0, the arc spans wi-21.5 to wi-11.5 and the line
                // ends at wi-26.5.
                path.arcTo(new RectF(wi-5-allminusz-i*15-10,he-5,wi-5-allminusz-i*15,he+5),0,-180);
                path.lineTo(wi-5-allminusz-15-i*15, he);
            }
            path.lineTo(5, he);
            path.arcTo(new RectF(0,he-10,10,he),90,90);
            path.lineTo(0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        buildpath();
        canvas.drawPath(path,paint);
        // A null tag, or any tag whose text is not "1", shows the corner tab.
        if (getTag()==null || !getTag().toString().equals("1")) {
            canvas.drawPath(path2, paint2);
        }
    }
}
