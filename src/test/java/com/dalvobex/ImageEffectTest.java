/*
 * Robolectric tests of the ImageEffect editor, which Screens.openEditor opens on the 200 x 200
 * test photo, with AsyncTasks run inline. They make finger strokes and taps and compare
 * getScreenShot frames taken before and after. The photo must fill a screen-wide square, and a
 * stroke paints only along the finger. The eraser, invert, brush size, zoom and every effect with
 * its intensity bar must each change what is painted. Done must write the picture to "Focus
 * Blur/.Temp.png" and open Effect, and only a Yes in the Back dialog returns to ChooseOption.
 */
package com.dalvobex;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import com.stelazoneapps.blurphotoeditorblurfocus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageEffectTest {
    ImageEffect editor;
    int side;

    @Before
    public void openPhoto() throws Exception {
        Screens.inlineAsyncTasks();
        editor = Screens.openEditor();
        // The screen width in pixels, the size the drawing view and squareImage are expected to
        // take on both sides.
        side = editor.getResources().getDisplayMetrics().widthPixels;
    }

    /** Pixel (x, y) of the editor's picture as the screen shows it. */
    int shown(int x, int y) {
        // Takes a new screenshot on each call, so it sees every stroke made before it.
        return editor.getScreenShot().getPixel(x, y);
    }

    @Test
    public void photoShowsAsScreenWideSquareAndStrokePaintsEffectUnderFingerOnly() {
        assertEquals(side, editor.dv.getWidth());
        assertEquals(side, editor.dv.getHeight());
        assertEquals(side, editor.squareImage.getWidth());
        Bitmap before = editor.getScreenShot();
        int[] row = new int[side];
        before.getPixels(row, 0, side, 0, 100, side, 1);
        // Row 100 must hold both colours of the photo's squares, so the photo, not a blank, fills
        // the view there.
        assertTrue(Arrays.toString(row).contains("" + Screens.ORANGE) && Arrays.toString(row).contains("" + Screens.BLUE));

        Screens.stroke(editor.dv, 40, 300, 100);
        Bitmap shot = editor.getScreenShot();
        // The pixel under the stroke changes; one 150 pixels below it stays as it was.
        assertNotEquals(before.getPixel(150, 100), shot.getPixel(150, 100));
        assertEquals(before.getPixel(150, 250), shot.getPixel(150, 250));
    }

    @Test
    public void eraserPaintsPhotoBackAndInvertPaintsInvertedColours() {
        Screens.stroke(editor.dv, 40, 300, 100);
        // A second stroke along the same line must bring back the photo's own pixel.
        editor.findViewById(R.id.Effect).performClick();
        Screens.stroke(editor.dv, 40, 300, 100);
        // Compared with squareImage, since it and the view are both side wide and share
        // coordinates.
        assertEquals(editor.squareImage.getPixel(150, 100), shown(150, 100));

        editor.findViewById(R.id.invert).performClick();
        Screens.stroke(editor.dv, 40, 300, 100);
        int photo = editor.squareImage.getPixel(150, 100);
        // Each channel is painted as 255 minus the photo's, so orange rgb(200, 100, 50) would show
        // as rgb(55, 155, 205).
        assertEquals(Color.rgb(255 - Color.red(photo), 255 - Color.green(photo), 255 - Color.blue(photo)), shown(150, 100));
    }

    @Test
    public void brushSizeBarWidensStroke() {
        editor.findViewById(R.id.Brush).performClick();
        // The first stroke, at y 100, uses the brush size in place before the bar moves; the one
        // at y 250 uses progress 60.
        assertEquals(View.VISIBLE, editor.BrushSeekBar.getVisibility());
        Bitmap before = editor.getScreenShot();
        Screens.stroke(editor.dv, 40, 300, 100);
        editor.BrushSeekBar.setProgress(60);
        Screens.stroke(editor.dv, 40, 300, 250);
        Bitmap shot = editor.getScreenShot();
        // Twenty pixels below each stroke: unchanged for the first brush, changed after progress
        // 60, so the wider brush reaches more than 20 pixels from the finger's line.
        assertEquals(before.getPixel(150, 120), shot.getPixel(150, 120));
        assertNotEquals(before.getPixel(150, 270), shot.getPixel(150, 270));
    }

    @Test
    public void zoomModeDragPansAndPaintsNothing() {
        Bitmap before = editor.getScreenShot();
        // In zoom mode, the drag from x 100 to 130 shifts the picture 30 pixels right without
        // painting, so each earlier pixel at x reappears at x + 30.
        editor.findViewById(R.id.zoom).performClick();
        Screens.stroke(editor.dv, 100, 130, 150);
        Bitmap after = editor.getScreenShot();
        for (int x = 100; x < 300; x += 7) {
            assertEquals(before.getPixel(x, 150), after.getPixel(x + 30, 150));
        }
    }

    @Test
    public void doneSavesPaintedPictureAsTempPngAndOpensEffect() throws Exception {
        Screens.stroke(editor.dv, 40, 300, 100);
        Bitmap shown = editor.getScreenShot();
        editor.findViewById(R.id.done).performClick();
        // The file name starts with a dot, which keeps it out of MyCreationActivity's grid.
        File saved = new File(Environment.getExternalStorageDirectory() + "/Focus Blur/.Temp.png");
        Bitmap picture = Screens.read(saved);
        // Samples every 40 pixels from y 90 to 250, across the stroke and untouched photo, so the
        // file must hold the painted picture.
        for (int y = 90; y < 260; y += 40) {
            assertEquals(shown.getPixel(150, y), picture.getPixel(150, y));
        }
        Intent effect = Screens.next(editor);
        assertEquals(Effect.class.getName(), effect.getComponent().getClassName());
        // The temp file's Uri goes in "imageToShare-uri", the same extra EffectTest opens Effect
        // with.
        assertEquals(Screens.uri(saved), effect.getStringExtra("imageToShare-uri"));
    }

    @Test
    public void doneThatCannotWriteOpensNothingAndToasts() throws Exception {
        // A file where the "Focus Blur" folder goes, so the picture cannot be written.
        new File(Environment.getExternalStorageDirectory(), "Focus Blur").createNewFile();
        editor.findViewById(R.id.done).performClick();
        // A failed write starts no screen and shows the toast instead.
        assertNull(Screens.next(editor));
        assertEquals("Unable to save the image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backDialogNoStaysAndYesReturnsToChooseOption() {
        // System Back and the on-screen back button raise the same dialog: No starts nothing, and
        // Yes opens ChooseOption and finishes the editor.
        editor.onBackPressed();
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        assertNull(Screens.next(editor));

        editor.findViewById(R.id.ivBtnBack).performClick();
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ChooseOption.class.getName(), Screens.next(editor).getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    /**
     * Each effect, chosen from the strip, paints something other than the photo, and moving its
     * intensity bar changes what the next stroke paints.
     */
    @Test
    public void eachEffectAndItsIntensityBarChangeWhatStrokePaints() {
        int[] effects = {R.id.grunge1, R.id.grunge2, R.id.grunge3, R.id.grunge4, R.id.grunge5, R.id.grunge6, R.id.grunge7, R.id.grunge8};
        // Where each effect's intensity bar is moved, in the same order as the effects above.
        int[] intensities = {9, 12, 30, 12, 20, 9, 20, 40};
        for (int i = 0; i < effects.length; i++) {
            // Each effect strokes its own row, 40 pixels apart, from y 40 to 320.
            int y = 40 + i * 40;
            editor.findViewById(effects[i]).performClick();
            Screens.stroke(editor.dv, 20, 340, y);
            int[] first = row(y);
            int[] photo = new int[first.length];
            editor.squareImage.getPixels(photo, 0, photo.length, 40, y, photo.length, 1);
            // More than a quarter of the 280 pixels, so over 70, must differ from the photo.
            assertTrue("effect " + (i + 1), differing(photo, first) > first.length / 4);

            // grunge3 has its own intensity bar, Blur1; the other seven share Blur.
            SeekBar bar = effects[i] == R.id.grunge3 ? editor.Blur1 : editor.Blur;
            assertEquals(View.VISIBLE, bar.getVisibility());
            bar.setProgress(intensities[i]);
            Screens.stroke(editor.dv, 20, 340, y);
            // Stroking the row again after moving the bar must change more than an eighth of it,
            // so over 35 pixels.
            assertTrue("intensity of effect " + (i + 1), differing(first, row(y)) > first.length / 8);
        }
    }

    int[] row(int y) {
        // 280 pixels from x 40, all within the strokes from x 20 to 340.
        int[] pixels = new int[280];
        editor.getScreenShot().getPixels(pixels, 0, pixels.length, 40, y, pixels.length, 1);
        return pixels;
    }

    /**
     * Counts the positions where the two arrays differ, over a's length, so b must be at least as
     * long as a.
     */
    static int differing(int[] a, int[] b) {
        int n = 0;
        for (int i = 0; i < a.length; i++) {
            n += a[i] != b[i] ? 1 : 0;
        }
        return n;
    }
}
