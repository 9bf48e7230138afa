package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.zennetra.jiangaihunlian.view.activity.GuideActivity;
import com.zennetra.jiangaihunlian.view.activity.LoginActivity;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The start: splash, the guide on the first launch, then the login screen; later starts skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
        pager.setCurrentItem(2);
        AppRunner.run(500);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(AppRunner.follow(guide, 1000) instanceof LoginActivity);

        assertTrue(AppRunner.launch() instanceof LoginActivity);
    }

    @Test
    public void aLoggedInUserStartsOnTheMainScreen() throws Exception {
        AppRunner.login(AppRunner.newMobile(), 1);
        com.zennetra.jiangaihunlian.utils.SharePreferenceUtils.setFirst();
        assertTrue(AppRunner.launch() instanceof MainActivity);
    }
}
