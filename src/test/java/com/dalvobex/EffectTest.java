/*
 * Robolectric tests of the Effect screen, opened on an "edited.png" test photo passed in the
 * "imageToShare-uri" extra, with AsyncTasks run inline so that a save's work is done when the
 * click returns. They cover a save's file name, pixels and media-store row, the removal of
 * ChooseOption's camera folder and the hand-over to Share_Activity, a save that cannot write, and
 * the Back dialog. They also check the colour change that each kind of thumbnail filter makes,
 * measured against the unfiltered inputImage.
 */
package com.dalvobex;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;

import com.stelazoneapps.blurphotoeditorblurfocus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {
    Effect effect;

    @Before
    public void openPicture() throws Exception {
        Screens.inlineAsyncTasks();
        effect = Screens.start(Effect.class, new Intent().putExtra("imageToShare-uri", Screens.uri(Screens.photo("edited.png"))));
    }

    @Test
    public void saveWritesPictureAsShownRegistersItDropsCameraFolderAndOpensShare() throws Exception {
        // The camera folder points at a real folder, made by writing a photo into it, so the test
        // can see the save delete it.
        ChooseOption.storagePath1 = Screens.photo(".camera/shot.png").getParentFile();
        effect.findViewById(R.id.effect2).performClick();
        // Captures the filtered picture as rootRelative1 draws it, to compare with the saved file
        // pixel for pixel.
        Bitmap shown = Screens.frame(effect.findViewById(R.id.rootRelative1));

        effect.findViewById(R.id.ivBtnSave).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Focus Blur").listFiles();
        assertEquals(1, saved.length);
        // The number has one to three digits, which the next test relies on when it fills 0 to
        // 999.
        assertTrue(saved[0].getName().matches("Focus Blur_\\d{1,3}\\.png"));
        assertTrue(shown.sameAs(Screens.read(saved[0])));
        ContentResolver resolver = effect.getContentResolver();
        // The save is registered through a content insert whose DATA column is the file's absolute
        // path.
        assertEquals(saved[0].getAbsolutePath(), shadowOf(resolver).getInsertStatements().get(0).getContentValues().get(MediaStore.Images.Media.DATA));
        assertFalse(ChooseOption.storagePath1.exists());
        Intent share = Screens.next(effect);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals(Screens.uri(saved[0]), share.getStringExtra("imageToShare-uri"));
        // Effect finishes after starting Share_Activity, so Back from sharing does not land on it
        // again.
        assertTrue(effect.isFinishing());
    }

    @Test
    public void saveTakesAFreeNumberAndKeepsEveryEarlierPicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Focus Blur");
        folder.mkdirs();
        // Takes every name from Focus Blur_0 to Focus Blur_999 with an empty file.
        for (int n = 0; n < 1000; n++) {
            new File(folder, "Focus Blur_" + n + ".png").createNewFile();
        }
        effect.findViewById(R.id.ivBtnSave).performClick();
        // The 1000 empty files plus the new picture, under a name outside them.
        assertEquals(1001, folder.listFiles().length);
        for (int n = 0; n < 1000; n++) {
            // Every earlier file still has length 0, so the PNG overwrote none of them.
            assertEquals(0, new File(folder, "Focus Blur_" + n + ".png").length());
        }
    }

    @Test
    public void saveThatCannotWriteRegistersNothingAndStaysWithToast() throws Exception {
        // A file where the "Focus Blur" folder goes, so the picture cannot be written.
        new File(Environment.getExternalStorageDirectory(), "Focus Blur").createNewFile();
        effect.findViewById(R.id.ivBtnSave).performClick();
        // A failed write inserts no media row, starts no screen, leaves Effect open and shows the
        // toast.
        assertTrue(shadowOf(effect.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(Screens.next(effect));
        assertFalse(effect.isFinishing());
        assertEquals("Unable to save the image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backDialogNoStaysYesLeaves() {
        // The on-screen back button raises the dialog, and No keeps Effect open; system Back
        // raises it again, and Yes finishes Effect without starting another screen.
        effect.findViewById(R.id.ivBtnBack).performClick();
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(effect.isFinishing());
        effect.onBackPressed();
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(effect.isFinishing());
        assertNull(Screens.next(effect));
    }

    /** The shown picture after tapping a thumbnail, at (x, y), beside the original there. */
    int[] filtered(int thumbnail, int x, int y) {
        effect.findViewById(thumbnail).performClick();
        // Each filter must show its result in the bottom ImageView as the outputImage bitmap
        // itself.
        assertEquals(effect.outputImage, ((android.graphics.drawable.BitmapDrawable) effect.bottom.getDrawable()).getBitmap());
        // Index 0 comes from inputImage and index 1 from outputImage, so each filter is measured
        // against the unfiltered picture, not against the filter before it.
        return new int[]{effect.inputImage.getPixel(x, y), effect.outputImage.getPixel(x, y)};
    }

    /** One thumbnail of each kind of filter, on an orange square of the photo unless said. */
    @Test
    public void thumbnailsFilterTheShownPictureFromTheOriginal() {
        // (100, 100) lies in an orange square, rgb(200, 100, 50): 100 / 3 + 100 / 3 = 66, which is
        // even.
        int[] violet = filtered(R.id.effect2, 100, 100);
        assertTrue(Color.blue(violet[1]) > Color.blue(violet[0]) + 50 && Color.green(violet[1]) < Color.green(violet[0]));
        int[] contrast = filtered(R.id.effect4, 100, 100);
        assertTrue(Color.red(contrast[1]) > Color.red(contrast[0]) && Color.blue(contrast[1]) < Color.blue(contrast[0]));
        int[] bright = filtered(R.id.effect5, 100, 100);
        // The brightening adds 30 to each channel of orange: 200, 100 and 50 become 230, 130 and
        // 80.
        assertEquals(Color.rgb(230, 130, 80), bright[1]);

        // effect15 leaves the middle exactly as it was, and at the corner (199, 199) it cuts red
        // to less than half.
        int[] middle = filtered(R.id.effect15, 100, 100), corner = filtered(R.id.effect15, 199, 199);
        assertEquals(middle[0], middle[1]);
        assertTrue(Color.red(corner[1]) < Color.red(corner[0]) / 2);

        // Tone curve: mid-tone 100 (the orange's green) becomes 159; black and white stay.
        assertEquals(159, Color.green(filtered(R.id.effect16, 100, 100)[1]));
        // (1, 1) and (4, 1) lie in the top nine rows: 0 + 0 is even, so black, and 1 + 0 is odd,
        // so white.
        assertEquals(Color.BLACK, filtered(R.id.effect16, 1, 1)[1]);
        assertEquals(Color.WHITE, filtered(R.id.effect16, 4, 1)[1]);

        // Saturation moves the orange's green (below its grey level) further down: 4.3 more than 2.3.
        int[] strong = filtered(R.id.effect20, 100, 100), normal = filtered(R.id.effect1, 100, 100);
        // effect1 lowers the green by more than 20 from the original, and effect20 lowers it more
        // than 20 below effect1's.
        assertTrue(Color.green(strong[1]) < Color.green(normal[1]) - 20 && Color.green(normal[1]) < Color.green(normal[0]) - 20);
    }
}
