/*
 * Robolectric tests of ChooseOption, MyCreationActivity and GetMoreActivity, and of the storage
 * permission request that StartActivity makes. from() starts StartActivity with storage granted,
 * taps a button or presses Back, then starts the target screen with the intent StartActivity sent,
 * so extras arrive as they would in the app. Gallery and camera answers are sent back through
 * receiveResult on the shadow, and each check reads the intent of the next started activity.
 */
package com.dalvobex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.stelazoneapps.blurphotoeditorblurfocus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ChooseOption, MyCreationActivity, GetMoreActivity and Permission_Class, reached from StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewScreensTest {

    /** The screen that a start-screen button (or Back, for 0) opens, started with its intent. */
    static <T extends Activity> T from(int button, Class<T> screen) {
        // Granting storage first keeps a permission request from StartActivity out of the way of
        // the button's own intent.
        Screens.grantStorage();
        StartActivity home = Screens.start(StartActivity.class, new Intent());
        // 0 is taken to mean pressing Back, which leads to GetMoreActivity.
        if (button == 0) {
            home.onBackPressed();
        } else {
            home.findViewById(button).performClick();
        }
        return Screens.start(screen, Screens.next(home));
    }

    static ShadowActivity.IntentForResult tap(Activity screen, int button) {
        // Registers the MediaScan provider under the "media" authority before the tap, so the
        // camera path gets an answer when its file Uri is scanned.
        Robolectric.setupContentProvider(Screens.MediaScan.class, "media");
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        // The intent sent for a result must also be the next started activity; taking it here lets
        // a later Screens.next return what the result itself starts.
        assertEquals(sent.intent, Screens.next(screen));
        return sent;
    }

    static void assertOpensEditorWith(Activity screen, Uri photo) {
        Intent edit = Screens.next(screen);
        assertEquals(ImageEffect.class.getName(), edit.getComponent().getClassName());
        // The editor gets the photo's Uri as a string in "image_Uri".
        assertEquals(photo.toString(), edit.getStringExtra("image_Uri"));
    }

    @Test
    public void galleryPickOpensEditorWithPickedUri() throws Exception {
        ChooseOption choose = from(R.id.button_id, ChooseOption.class);
        ShadowActivity.IntentForResult pick = tap(choose, R.id.gallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery is asked with ACTION_PICK on the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        Uri picked = Uri.fromFile(Screens.photo("DCIM/picked.png"));
        // The data Uri that the gallery returns must be passed to the editor unchanged.
        shadowOf(choose).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertOpensEditorWith(choose, picked);
    }

    @Test
    public void cameraPhotoGoesIntoTemporaryFolderAndOpensEditor() throws Exception {
        ChooseOption choose = from(R.id.button_id, ChooseOption.class);
        ShadowActivity.IntentForResult shoot = tap(choose, R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // The camera folder is created directly under external storage.
        assertEquals(Environment.getExternalStorageDirectory(), ChooseOption.storagePath1.getParentFile());
        // Android made the file (to scan it) that the camera's content Uri stands for.
        File[] photo = ChooseOption.storagePath1.listFiles();
        assertEquals(1, photo.length);

        // Writes a picture into that file, as the camera would.
        Screens.write(Screens.read(Screens.photo("camera.png")), photo[0]);
        // The camera answers with null data, so ChooseOption must use the file it made itself and
        // not the result intent.
        shadowOf(choose).receiveResult(shoot.intent, Activity.RESULT_OK, null);
        assertOpensEditorWith(choose, Uri.fromFile(photo[0]));
    }

    @Test
    public void cancelledPickOrPhotoOpensNothing() {
        ChooseOption choose = from(R.id.button_id, ChooseOption.class);
        // A cancelled answer to either request must start nothing and leave ChooseOption open.
        shadowOf(choose).receiveResult(tap(choose, R.id.gallery).intent, Activity.RESULT_CANCELED, null);
        shadowOf(choose).receiveResult(tap(choose, R.id.camera).intent, Activity.RESULT_CANCELED, null);
        assertNull(Screens.next(choose));
        assertFalse(choose.isFinishing());
    }

    @Test
    public void myListShowsSavedPicturesAndTapOpensShare() throws Exception {
        // Two creations plus the hidden temp file; the grid must count only the two.
        Screens.photo("Focus Blur/Focus Blur_1.png");
        Screens.photo("Focus Blur/Focus Blur_2.png");
        Screens.photo("Focus Blur/.Temp.png");
        MyCreationActivity list = from(R.id.btn_mylist, MyCreationActivity.class);
        GridView grid = list.findViewById(R.id.creation_grid);
        assertEquals(2, grid.getAdapter().getCount());

        File second = (File) grid.getAdapter().getItem(1);
        // Either name is accepted, since the order from listFiles is not fixed.
        assertTrue(second.getName().matches("Focus Blur_[12]\\.png"));
        // Clicks position 1 with no view, which goes through onItemClick.
        grid.performItemClick(null, 1, 1);
        Intent share = Screens.next(list);
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals(Uri.fromFile(second).toString(), share.getStringExtra("imageToShare-uri"));
    }

    @Test
    public void myListWithNoFolderYetIsEmpty() {
        // With no folder, listFiles gives null, which must end as an empty grid.
        GridView grid = from(R.id.btn_mylist, MyCreationActivity.class).findViewById(R.id.creation_grid);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void exitScreenLeavesOrReturnsToStart() {
        // Exit finishes GetMoreActivity and starts nothing.
        GetMoreActivity leave = from(0, GetMoreActivity.class);
        leave.findViewById(R.id.btn_exit).performClick();
        assertTrue(leave.isFinishing());
        assertNull(Screens.next(leave));

        GetMoreActivity back = from(0, GetMoreActivity.class);
        back.findViewById(R.id.btn_back_start).performClick();
        // The other button starts StartActivity again and still finishes GetMoreActivity.
        assertEquals(StartActivity.class.getName(), Screens.next(back).getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void startScreenAsksForExactlyTheMissingStoragePermissions() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE, write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With nothing granted, both are asked for, read first and then write.
        assertArrayEquals(new String[]{read, write}, requested());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        // Once read is granted, only write is asked for; once both are granted, no request is
        // made.
        assertArrayEquals(new String[]{write}, requested());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        assertNull(requested());
    }

    static String[] requested() {
        // Starts a new StartActivity on each call, so each check sees a fresh request.
        ShadowActivity.PermissionsRequest request = shadowOf(Screens.start(StartActivity.class, new Intent())).getLastRequestedPermission();
        // Null when that screen asked for nothing.
        return request == null ? null : request.requestedPermissions;
    }
}
