/*
 * Renders RadiusBackgroundSpan into a real bitmap under Robolectric native graphics. It checks the
 * reported width, the filled background, an unpainted corner and the presence of white text
 * pixels.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadiusBackgroundSpanTest {

    @Test
    public void drawsTextOnRoundedBackground() {
        Paint paint = new Paint();
        paint.setTextSize(40);
        RadiusBackgroundSpan span = new RadiusBackgroundSpan(Color.BLUE, 10, Color.WHITE);
        int size = span.getSize(paint, "xHx", 1, 2, null);
        // Only the range 1..2, the "H", is measured, and the extra 20 equals twice the 10 given to
        // the constructor.
        assertEquals((int) (paint.measureText("H") + 20), size);

        Bitmap bitmap = Bitmap.createBitmap(size + 20, 80, Bitmap.Config.ARGB_8888);
        int y = 50;
        span.draw(new Canvas(bitmap), "xHx", 1, 2, 0, 0, y, 80, paint);
        int top = y + (int) paint.ascent();
        int bottom = y + (int) paint.descent();
        assertEquals(Color.BLUE, bitmap.getPixel(4, (top + bottom) / 2));
        // The top-left corner of the background box is not blue, so the corner is left unfilled.
        assertNotEquals(Color.BLUE, bitmap.getPixel(0, top));
        // Past the span's width the bitmap keeps its initial transparent value of 0.
        assertEquals(0, bitmap.getPixel(size + 5, (top + bottom) / 2));
        boolean text = false;
        // Scans the inset columns just above the baseline for any white text pixel.
        for (int x = 10; x < size - 10; x++) {
            text |= bitmap.getPixel(x, y - 5) == Color.WHITE;
        }
        assertTrue(text);
    }
}
