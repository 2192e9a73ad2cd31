/*
 * Checks the launch path: a first run goes to the welcome pager and later runs go to the splash,
 * the last welcome page opens the splash, the splash counts down to the main screen, and the main
 * screen's tabs drive its pager. Each test launches a screen, reads the intent it started through
 * nextStarted, and advances the main looper's clock so timed work runs. State left by one launch,
 * such as the first-run choice or the cached token, carries over to later launches in the same
 * test.
 */
package com.mimeno.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.home.HomeMainActivity;
import com.mimeno.video.ui.home.SplashActivity;
import com.mimeno.video.utils.DyouVideoCache;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LaunchFlowTest extends AppTestBase {

    @Test
    public void firstRunOpensWelcomeAndLaterRunsOpenSplash() {
        HomeMainActivity first = launch(HomeMainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(WelcomeActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        // The home activity forwards to the welcome pages and also finishes itself.
        assertTrue(first.isFinishing());

        // The launch intent is the same as before, but the target changes, so the first launch
        // must have left state behind.
        HomeMainActivity second = launch(HomeMainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(SplashActivity.class.getName(), nextStarted(second).getComponent().getClassName());
    }

    @Test
    public void reachingTheLastWelcomePageOpensSplash() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        assertEquals(3, pager.getAdapter().getCount());
        // On page 0 nothing is started yet.
        assertNull(nextStarted(welcome));

        // Passing false skips the smooth scroll, so the page changes at once.
        pager.setCurrentItem(1, false);
        assertNull(nextStarted(welcome));
        pager.setCurrentItem(2, false);
        // The check comes after 100 ms of looper time, so a start that is posted or delayed up to
        // then still counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SplashActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashCountsDownAfterGuestLoginAndOpensMain() {
        // Built on the same application context, the cache reads the token that the splash's guest
        // login stores.
        DyouVideoCache cache = new DyouVideoCache(RuntimeEnvironment.getApplication());
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        TextView countdown = splash.findViewById(R.id.tv_downTime);
        String first = countdown.getText().toString();
        // Either 3 or 2 is accepted, since the first tick may already have run during launch.
        assertTrue(first, first.matches("[23]秒"));
        waitUntil("guest token", () -> !cache.getUserToken().isEmpty());
        String token = cache.getUserToken();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The countdown drops by one per second: "3秒" gives '3' - '1' = 2, so "2秒" is expected.
        assertEquals((first.charAt(0) - '1') + "秒", countdown.getText().toString());
        assertNull(nextStarted(splash));
        // The extra 3 seconds reach past the end of even a countdown that started at 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // a later start with the cached token sends no guest login
        SplashActivity again = launch(SplashActivity.class, new Intent());
        // Four seconds cover a full countdown from 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals(token, cache.getUserToken());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        // setup() takes the splash through create, start and resume, so the countdown is already
        // running.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        controller.get().onBackPressed();
        // The splash is torn down to destroyed before the clock moves, so a timer still pending
        // must not start anything.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void mainScreenShowsEachTabItsPage() {
        MainActivity main = launch(MainActivity.class, new Intent());
        TabLayout bar = main.findViewById(R.id.main_tab);
        ViewPager pager = main.findViewById(R.id.main_pager);
        // The titles are listed in tab order, so index i names both the tab and the pager page.
        String[] titles = {"首页", "发现", "广场", "讨论", "我的"};
        assertEquals(titles.length, bar.getTabCount());
        // The loop runs from the last tab down to the first, so each select moves away from the
        // tab checked just before it.
        for (int i = titles.length - 1; i >= 0; i--) {
            assertEquals(titles[i], bar.getTabAt(i).getText().toString());
            bar.getTabAt(i).select();
            // Idling lets the tab selection reach the pager before its current item is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().isShown());
        }
    }

    @Test
    public void mainScreenShowsItsPagesAgainWhenRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // recreate() destroys the activity and builds a new one, which must set up its pages
        // again.
        controller.recreate();
        ViewPager pager = controller.get().findViewById(R.id.main_pager);
        // The home page fills in asynchronously, so the test waits until one of its texts appears.
        waitUntil("home page after recreating", () -> texts(pager).contains("热播韩剧"));
    }
}
