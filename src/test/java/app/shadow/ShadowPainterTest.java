/*
 * Draws shadows onto a blank 100 by 100 bitmap with Robolectric's native graphics and reads pixel
 * alpha back. Each test also checks how the painter changes the rect it is passed. The linear
 * shadow moves the top up by the shadow size, and the arc shadow pushes every side outward by it.
 */
package app.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowPainterTest {
    private final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);
    private final ShadowPainter painter = new ShadowPainter(Color.BLUE);

    private int alpha(int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void linearShadowGrowsUpwardAndFadesToTheTop() {
        RectF rect = new RectF(10, 50, 90, 80);
        painter.drawLinearShadow(canvas, new Matrix(), rect, 20);
        // Top 50 minus size 20 gives 30, and the bottom stays 80.
        assertEquals(new RectF(10, 30, 90, 80), rect);
        assertEquals(Color.BLUE & 0xFFFFFF, bitmap.getPixel(50, 79) & 0xFFFFFF);
        // The bottom row is the strongest, near alpha 68, and the top row is near zero.
        assertTrue(Math.abs(alpha(50, 79) - 68) <= 4);
        assertTrue(alpha(50, 30) <= 4);
        assertTrue(alpha(50, 79) > alpha(50, 55) && alpha(50, 55) > alpha(50, 30));
        assertEquals(0, alpha(50, 85));
    }

    @Test
    public void arcShadowShadesTheBandOutsideTheWedge() {
        RectF rect = new RectF(30, 30, 70, 70);
        painter.drawArcShadow(canvas, new Matrix(), rect, 10, 0, 90);
        // Each side moves out by 10, so around the center (50, 50) the radius grows from 20 to 30.
        assertEquals(new RectF(20, 20, 80, 80), rect);
        // At 45 degrees: inside the wedge, in the band beyond it, and past the band.
        assertEquals(0, alpha(57, 57));
        // Point (57, 57) lies about 10 from the center, (65, 65) about 21, inside the band from 20
        // to 30, and (74, 74) about 34.
        assertTrue(alpha(65, 65) > 10);
        assertEquals(0, alpha(74, 74));
        // Outside the sweep nothing is drawn.
        assertEquals(0, alpha(35, 65));
    }

    @Test
    public void negativeSweepKeepsRectAndEmptyRectDrawsNothing() {
        RectF rect = new RectF(50, 50, 50, 50);
        painter.drawArcShadow(canvas, new Matrix(), rect, 10, 0, -90);
        assertEquals(new RectF(50, 50, 50, 50), rect);
        // Compared pixel by pixel with a freshly created bitmap, so any drawn pixel fails.
        assertTrue(bitmap.sameAs(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}
