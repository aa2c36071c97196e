/*
 * Robolectric tests of DrawingView, driven through a real ImageEffect that Screens.openEditor
 * opens on the orange-and-blue test photo. They check the picture size that
 * changeScalefactorTranslate gives, what setColor makes a stroke paint, and how setPaintAlpha's
 * value is kept and applied. Each test compares screenshots taken after finger strokes with the
 * screenshot saved in openPhoto.
 */
package com.dalvobex;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DrawingView's public calls, on the editor that holds it. */
@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {
    ImageEffect editor;
    DrawingView dv;
    Bitmap before;

    @Before
    public void openPhoto() throws Exception {
        editor = Screens.openEditor();
        dv = editor.dv;
        before = editor.getScreenShot();
    }

    @Test
    public void pictureAsWideAsItsLimitKeepsItsLowerHeight() {
        dv.setCanvasBitmap(before, 50, 100, 100, 100);
        assertEquals(50, dv.changeScalefactorTranslate().getHeight());
    }

    /** The screen's pixels along a stroke just drawn from x 40 to 300 at y. */
    int[] stroked(int y) {
        Screens.stroke(dv, 40, 300, y);
        // 240 pixels read from x 50, so x 50 to 289 all lie within the stroke's span of 40 to 300.
        int[] row = new int[240];
        editor.getScreenShot().getPixels(row, 0, row.length, 50, y, row.length, 1);
        return row;
    }

    @Test
    public void hashColourStrokesSolidAndOtherNameStrokesThePattern() {
        dv.setColor("#00FF00");
        for (int pixel : stroked(100)) {
            assertEquals(Color.GREEN, pixel);
        }

        // "effects15" does not start with "#", so the stroke paints a pattern: both dots of
        // rgb(216, 27, 96) and untouched photo must make up more than 40 of the 240 pixels.
        dv.setColor("effects15");
        int dots = 0, photo = 0;
        int[] row = stroked(200);
        for (int x = 0; x < row.length; x++) {
            dots += row[x] == Color.rgb(216, 27, 96) ? 1 : 0;
            photo += row[x] == before.getPixel(50 + x, 200) ? 1 : 0;
        }
        assertTrue(dots > 40 && photo > 40);
    }

    @Test
    public void paintAlphaMapsZeroToFortyOntoPaintsScaleAndBack() {
        Bitmap white = Bitmap.createBitmap(dv.getWidth(), dv.getHeight(), Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        dv.setPaintAlpha(20, white);
        assertEquals(20, dv.getPaintAlpha());
        // One tap paints once; a stroke repaints its whole path at each move.
        Screens.stroke(dv, 150, 150, 100);
        // (150, 100) is sampled before and after the tap so the painted colour can be checked
        // against the photo under it.
        int under = before.getPixel(150, 100), painted = editor.getScreenShot().getPixel(150, 100);
        // With 20 on the 0 to 40 scale, the photo's red is weighted 127 and white's 255 is
        // weighted 128, out of 255, within 2 for rounding; a red of 200 underneath would give
        // about 227.6.
        assertEquals((Color.red(under) * 127 + 255 * 128) / 255f, Color.red(painted), 2);
    }
}
