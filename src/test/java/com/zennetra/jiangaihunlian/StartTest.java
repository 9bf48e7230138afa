/*
 * Start-up tests under Robolectric: each test launches the app through AppRunner, taps through the
 * splash, the guide, the update dialog or the login screen, and asserts which activity comes next.
 * Instead of sleeping, the tests let the looper run for set times with AppRunner.run and
 * AppRunner.follow. Two tests set the stubserver.editionnum system property so that the splash
 * shows its update dialog. Each clears that property in a finally block, so a failing assertion
 * does not leave it set for later tests.
 */
package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennetra.jiangaihunlian.view.activity.FlashActivity;
import com.zennetra.jiangaihunlian.view.activity.GuideActivity;
import com.zennetra.jiangaihunlian.view.activity.LoginActivity;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: splash, the guide on the first launch, then the login screen; later starts skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Runs after every test, including failed ones, so AppRunner can settle before the next test
     * builds its own application.
     */
    @After
    public void settle() throws InterruptedException {
        AppRunner.settle();
    }


    @Test
    public void firstStartShowsTheGuideThenLoginAndLaterStartsGoStraightToLogin() throws Exception {
        AppRunner.backend();
        Activity guide = AppRunner.launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Moves the guide to index 2, its third page, and lets the looper run 500 ms before the
        // pager's last child view is tapped.
        pager.setCurrentItem(2);
        AppRunner.run(500);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(AppRunner.follow(guide, 1000) instanceof LoginActivity);

        // A second launch in the same test must skip the guide and open the login screen.
        assertTrue(AppRunner.launch() instanceof LoginActivity);
    }

    @Test
    public void aLoggedInUserStartsOnTheMainScreen() throws Exception {
        AppRunner.login(AppRunner.newMobile(), 1);
        com.zennetra.jiangaihunlian.utils.SharePreferenceUtils.setFirst();
        assertTrue(AppRunner.launch() instanceof MainActivity);
    }

    @Test
    public void theUpdateDialogOffersItsChoicesAgainAfterTheNoStorageMessage() throws Exception {
        AppRunner.backend();
        // This is the edition number the stub server reports; with 9.9.9 the splash shows the
        // update dialog that the test then inspects.
        System.setProperty("stubserver.editionnum", "9.9.9");
        // With external storage reported as removed, the download choice ends in the no-storage
        // toast asserted below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        try {
            Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
            AppRunner.run(2000);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            dialog.findViewById(R.id.down).performClick();
            assertEquals("内存卡不可以，请检查你的内存卡", AppRunner.toast());
            // The button row must still be visible after that toast, so the user can choose again.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_button).getVisibility());
            dialog.findViewById(R.id.know).performClick();
            // Dismissing the dialog with the know button lets the splash go on to the guide, as on
            // a first start.
            assertTrue(AppRunner.follow(flash, 1000) instanceof GuideActivity);
        } finally {
            System.clearProperty("stubserver.editionnum");
        }
    }

    @Test
    public void theUpdateDialogStaysWhenAPromptPausesAndResumesTheSplash() throws Exception {
        AppRunner.backend();
        System.setProperty("stubserver.editionnum", "9.9.9");
        try {
            ActivityController<FlashActivity> flash = Robolectric.buildActivity(FlashActivity.class).setup();
            AppRunner.run(2000);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Pausing and resuming the splash acts like a prompt covering it; after 3000 ms no
            // next activity may have started and the dialog must still be showing.
            flash.pause().resume();
            AppRunner.run(3000);
            assertNull(AppRunner.next(flash.get()));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("stubserver.editionnum");
        }
    }
}
