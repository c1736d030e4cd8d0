/*
 * Draws and lays out two custom views, zoldgomb and hullamos, on their own, with no activity
 * around them. The green button is drawn onto a Canvas subclass that records each text line and
 * each path paint instead of drawing them.
 */
package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** Controls no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /** A single word wider than the green button is still drawn; active, the button gets a fill. */
    @Test
    public void zoldGomb() {
        zoldgomb g = new zoldgomb(RuntimeEnvironment.getApplication(), null);
        final ArrayList<String> sorok = new ArrayList<String>();
        final ArrayList<Paint> kitoltes = new ArrayList<Paint>();
        // A 40×60 bitmap canvas whose drawText and drawPath only record their text and paint.
        Canvas vaszon = new Canvas(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String s, float x, float y, Paint p) { sorok.add(s); }
            @Override public void drawPath(Path u, Paint p) { kitoltes.add(p); }
        };
        // A single word far wider than the 40-pixel button: the second draw, with
        // PaymentTest.tizpixeles's paint, records exactly that one line, unbroken.
        g.setText("Visszavételezés");
        g.layout(0, 0, 40, 60);
        g.draw(vaszon);
        g.textPaint = PaymentTest.tizpixeles(g.textPaint);
        sorok.clear();
        g.draw(vaszon);
        assertEquals("[Visszavételezés]", sorok.toString());

        kitoltes.clear();
        // After setaktiv(1) the first filled path carries a shader.
        g.setaktiv(1);
        g.draw(vaszon);
        assertTrue(kitoltes.get(0).getShader() != null);
    }

    /** The wavy panel's shading spans its height once it is laid out. */
    @Test
    public void hullamosPanel() {
        hullamos h = new hullamos(RuntimeEnvironment.getApplication());
        h.layout(0, 0, 200, 100);
        // Laid out at 200×100, the gradient's mY1 field equals the height, 100.
        assertEquals(100f, ReflectionHelpers.<Float>getField(h.paint.getShader(), "mY1"), 0);
    }
}
