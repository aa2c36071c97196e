/*
 * Robolectric tests of StartActivity's buttons and back press. Each test taps a view through tap,
 * which clicks it and returns the next started intent from Screens.next. The tests then check that
 * intent's target class, data URI or text extra. Storage is granted before the activity starts for
 * every test.
 */
package com.dalvobex;

import android.content.Intent;
import android.net.Uri;

import com.stelazoneapps.blurphotoeditorblurfocus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    StartActivity home;

    @Before
    public void openStartScreen() {
        Screens.grantStorage();
        home = Screens.start(StartActivity.class, new Intent());
    }

    /**
     * Returns null when the click started nothing, which the store-failure loop asserts.
     */
    Intent tap(int button) {
        home.findViewById(button).performClick();
        return Screens.next(home);
    }

    @Test
    public void startAndMyListOpenTheirScreens() {
        assertEquals(ChooseOption.class.getName(), tap(R.id.button_id).getComponent().getClassName());
        assertEquals(MyCreationActivity.class.getName(), tap(R.id.btn_mylist).getComponent().getClassName());
    }

    @Test
    public void likeRateUsAndMoreOpenTheStoreOrToastWithoutStore() {
        // Like and rate-us both open this app's own store page.
        Uri page = Uri.parse("market://details?id=com.stelazoneapps.blurphotoeditorblurfocus");
        assertEquals(page, tap(R.id.ivLikebtn).getData());
        assertEquals(page, tap(R.id.ivRateusbtn).getData());
        assertEquals(Uri.parse("market://search?q=pub:" + Utils.DEV_ACC_NAME), tap(R.id.ivMorebtn).getData());

        // With activity checking on, no market app resolves, so each button in the loop must catch
        // the failed start and show the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int button : new int[]{R.id.ivRateusbtn, R.id.ivMorebtn}) {
            ShadowToast.reset();
            assertNull(tap(button));
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void privacyAndShareSendTheirIntents() {
        assertEquals(Uri.parse(Utils.Privacy_policy), tap(R.id.ivPrivacy).getData());

        // The share button sends plain text with the app's store link, not a picture.
        Intent text = tap(R.id.ivshareAppbtn);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("Focus Blur Try it Now : https://play.google.com/store/apps/details?id=com.stelazoneapps.blurphotoeditorblurfocus",
                text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOpensGetMoreAndFinishes() {
        home.onBackPressed();
        // Back does not just close the screen: it opens GetMoreActivity and finishes this one.
        assertEquals(GetMoreActivity.class.getName(), Screens.next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
