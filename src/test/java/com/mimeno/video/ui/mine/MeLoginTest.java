/*
 * Drives the profile tab and the phone-code login screen under Robolectric against the test server
 * that AppTestBase holds. meTab switches the main pager to page 4 and returns the view of the
 * MeFragment it finds there. started reports the class of the next activity the main screen
 * launched. The tests click rows, fields and buttons, then check which screen starts, what
 * DyouVideoCache holds and which texts the tab shows. Both row tests walk ROWS, so its order must
 * match the screens array in loggedInRowsOpenTheirScreens.
 */
package com.mimeno.video.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.alone.FansActivity;
import com.mimeno.video.ui.alone.MyAloneActivity;
import com.mimeno.video.ui.home.SplashActivity;
import com.mimeno.video.utils.DyouVideoCache;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MeLoginTest extends AppTestBase {

    /**
     * Profile rows checked both logged out and logged in. loggedInRowsOpenTheirScreens pairs each
     * position here with the entry at the same index in its screens array, so adding or reordering
     * an id needs the same change there.
     */
    private static final int[] ROWS = {R.id.rela_history, R.id.rela_collect, R.id.rela_follow, R.id.rela_fans,
            R.id.rela_sett, R.id.iv_headset};

    /**
     * Returns null when no attached fragment is a MeFragment. Callers then fail with a
     * NullPointerException on their first findViewById. It is package-visible so SettingsTest can
     * reuse it.
     */
    static View meTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(4, false);
        // Moves the main looper 100 ms ahead so the page switch and the fragment's view creation
        // finish before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Gives the class name of the next started activity, or null when none was started, so it
     * compares directly with a Class name.
     */
    static String started(MainActivity main) {
        Intent next = nextStarted(main);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutEveryRowOpensLogin() {
        MainActivity main = launch(MainActivity.class, new Intent());
        View me = meTab(main);
        // With no user cached, every row is expected to open BundleActivity, the login screen,
        // instead of the row's own screen.
        for (int id : ROWS) {
            me.findViewById(id).performClick();
            assertEquals(BundleActivity.class.getName(), started(main));
        }
    }

    @Test
    public void loginWithCodeCachesUserAndMeTabShowsIt() {
        BundleActivity login = launch(BundleActivity.class, new Intent().putExtra("str", "me"));
        TextView send = login.findViewById(R.id.tv_send);
        ((EditText) login.findViewById(R.id.et_number)).setText("13800000002");
        send.performClick();
        // The code is read back from the test server, so the send click must have reached the
        // server before the code field can be filled.
        waitUntil("code", () -> server.codeFor("13800000002") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s of fake clock the button shows a countdown. The pattern accepts either 57 or
        // 58 seconds left, so the check does not hinge on where the one-second tick falls.
        assertTrue(send.getText().toString(), send.getText().toString().matches("5[78]秒后重发"));

        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor("13800000002"));
        ((CheckBox) login.findViewById(R.id.ck_user)).setChecked(true);
        // Login is clicked only after both the code and the agreement box are set.
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishing marks the end of the request. Only after that are the started
        // activity and the cached id read.
        waitUntil("login", login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        DyouVideoCache cache = new DyouVideoCache(RuntimeEnvironment.getApplication());
        // A fresh DyouVideoCache on the application is used, so the user id must come from storage
        // shared between instances, not from the login activity.
        assertEquals("2", cache.getUserId());

        SplashActivity splash = launch(SplashActivity.class, next);
        // The splash screen gets 4 s of fake time and is then expected to have started
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity main = launch(MainActivity.class, nextStarted(splash));
        // The tab must show the nickname, phone number, user id and binding status the server
        // holds for this account.
        assertTrue(texts(meTab(main)).containsAll(java.util.Arrays.asList("追剧少女", "13800000002", "2", "已绑定")));
    }

    @Test
    public void wrongCodeShowsServerMessageAndEmptyFieldsSendNothing() {
        BundleActivity login = launch(BundleActivity.class, new Intent());
        // Sending with an empty number only toasts a prompt.
        login.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        // The toast count is saved so that later steps can show that no new toast appeared.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) login.findViewById(R.id.et_number)).setText("13800000003");
        ((CheckBox) login.findViewById(R.id.ck_user)).setChecked(true);
        // Login is clicked with a number and the agreement box set but no code. An unchanged toast
        // count after 500 ms is how the test shows nothing happened.
        login.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(toasts, ShadowToast.shownToastCount());

        ((EditText) login.findViewById(R.id.et_code)).setText("000000x");
        login.findViewById(R.id.tv_login).performClick();
        // The wrong code does reach the server, and its error text arrives as one more toast.
        waitUntil("message", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The mobile stays empty and no activity starts, so a failed login leaves both the cache
        // and the screen as they were.
        assertEquals("", new DyouVideoCache(login).getMobile());
        assertNull(nextStarted(login));

        // The user-terms link opens HtmlActivity.
        login.findViewById(R.id.tv_user).performClick();
        assertEquals(HtmlActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void loggedInRowsOpenTheirScreens() throws Exception {
        // The user is logged in before MainActivity is created, so the tab first renders in the
        // logged-in state.
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class, new Intent());
        View me = meTab(main);
        Class<?>[] screens = {HistoryActivity.class, CollectionActivity.class, FollowActivity.class,
                FansActivity.class, SettingActivity.class, MyAloneActivity.class};
        for (int i = 0; i < ROWS.length; i++) {
            me.findViewById(ROWS[i]).performClick();
            Intent next = nextStarted(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the follow, fans and own-page rows are checked for the userId extra, which must
            // equal the logged-in user's id "1".
            if (ROWS[i] != R.id.rela_history && ROWS[i] != R.id.rela_collect && ROWS[i] != R.id.rela_sett) {
                assertEquals("1", next.getStringExtra("userId"));
            }
        }
    }
}
