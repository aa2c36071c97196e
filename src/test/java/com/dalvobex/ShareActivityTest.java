/*
 * Robolectric tests of Share_Activity opened on a saved PNG. Each test clicks a view and checks
 * one of three things: the intent the activity starts next as reported by Screens.next, the bitmap
 * the wallpaper shadow holds, or the latest toast. openSavedPicture runs before every test and
 * gives each test a fresh activity whose "imageToShare-uri" extra points at the picture. Tests
 * that need a second or broken instance call open themselves. install registers apps with the
 * shadow package manager, so the activity's queries for installed apps resolve to them.
 */
package com.dalvobex;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.stelazoneapps.blurphotoeditorblurfocus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * The picture and the activity opened on it, both replaced before every test by
     * openSavedPicture.
     */
    File picture;
    Share_Activity share;

    @Before
    public void openSavedPicture() throws Exception {
        Screens.grantStorage();
        picture = Screens.photo("Focus Blur/Focus Blur_7.png");
        share = open(Screens.uri(picture));
    }

    /**
     * The URI string goes into the extra as given, so a test can point it at a file that does not
     * exist.
     */
    static Share_Activity open(String uri) {
        return Screens.start(Share_Activity.class, new Intent().putExtra("imageToShare-uri", uri));
    }

    /** Adds an app's activity that takes the intents of the filter. */
    void install(String pkg, String activity, IntentFilter filter) {
        ComponentName name = new ComponentName(pkg, activity);
        // The component must be registered before a filter can be attached to it; after both
        // calls, intents matching the filter resolve to this activity.
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    @Test
    public void wallpaperButtonSetsThePictureAndToasts() throws Exception {
        share.findViewById(R.id.wallpaper).performClick();
        // The pixels read back from the file must equal the system wallpaper's bitmap, so this
        // passes only if the same picture was decoded and set.
        assertTrue(Screens.read(picture).sameAs(shadowOf(WallpaperManager.getInstance(share)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals("Image set into WallPaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonSendsPictureThroughChooser() {
        share.findViewById(R.id.multiple).performClick();
        Intent chooser = Screens.next(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the type and stream are
        // checked there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void instagramAndMoreOpenTheStoreOrToastWithoutItAndInstagramGetsPicture() {
        share.findViewById(R.id.instagram_1).performClick();
        assertEquals(Uri.parse("market://details?id=com.instagram.android"), Screens.next(share).getData());
        share.findViewById(R.id.ivGetMore).performClick();
        assertEquals(Uri.parse("market://search?q=pub:" + Utils.DEV_ACC_NAME), Screens.next(share).getData());

        // With activity checking on, starting an intent that no activity resolves throws, so each
        // button takes its failure path: nothing is recorded and a toast is shown.
        shadowOf(share.getApplication()).checkActivities(true);
        for (int button : new int[]{R.id.instagram_1, R.id.ivGetMore}) {
            ShadowToast.reset();
            share.findViewById(button).performClick();
            assertNull(Screens.next(share));
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
        // Checking is turned off again so the starts in the rest of the test are recorded rather
        // than thrown.
        shadowOf(share.getApplication()).checkActivities(false);

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once a launcher entry exists for com.instagram.android, the same button sends the
        // picture to that package instead of opening the store page.
        install("com.instagram.android", "com.instagram.android.Main", launcher);
        share.findViewById(R.id.instagram_1).performClick();
        Intent sent = Screens.next(share);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void facebookStartsOnlyTheFacebookShareTargets() throws Exception {
        IntentFilter sendsPng = new IntentFilter(Intent.ACTION_SEND, "image/png");
        sendsPng.addCategory(Intent.CATEGORY_DEFAULT);
        install("com.facebook.katana", "com.facebook.composer.ShareHandler", sendsPng);
        // A second app takes the same PNG send filter; the single recorded start, followed by
        // null, shows that only the com.facebook.katana handler was started.
        install("com.example.mail", "com.example.mail.Compose", sendsPng);

        share.findViewById(R.id.facebook).performClick();
        Intent sent = Screens.next(share);
        assertEquals("com.facebook.composer.ShareHandler", sent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(Screens.next(share));
    }

    @Test
    public void listButtonAndBackOpenMyCreations() {
        share.findViewById(R.id.mylist).performClick();
        assertEquals(MyCreationActivity.class.getName(), Screens.next(share).getComponent().getClassName());
        // Leaving for the list also finishes this activity, both from the button and from back.
        assertTrue(share.isFinishing());

        Share_Activity again = open(Screens.uri(picture));
        again.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(), Screens.next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void pictureThatCannotBeOpenedLeavesShareAndWallpaperInert() {
        // gone.png is never created, so neither share nor wallpaper starts anything or shows a
        // toast.
        Share_Activity missing = open(Screens.uri(new File(picture.getParent(), "gone.png")));
        missing.findViewById(R.id.multiple).performClick();
        missing.findViewById(R.id.wallpaper).performClick();
        assertNull(Screens.next(missing));
        assertNull(ShadowToast.getLatestToast());
    }
}
