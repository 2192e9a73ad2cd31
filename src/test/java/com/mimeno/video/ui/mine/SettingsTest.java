/*
 * Exercises the settings screen and the report screen reached from it: the version check,
 * complaint submission and logout. Results are read from toast and dialog shadows, from the
 * server's recorded complaints and from DyouVideoCache. The logout test reuses MeLoginTest.meTab
 * on a live MainActivity to check that the profile tab returns to its logged-out layout.
 */
package com.mimeno.video.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.UserDataBean;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.download.CommonDialog;
import com.mimeno.video.utils.DyouVideoCache;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {

    @Test
    public void versionRowShowsServerVersionAndOffersTheDownload() {
        SettingActivity sett = launch(SettingActivity.class, new Intent());
        // The local version shows before any request is made.
        assertEquals("1.0.0", ((TextView) sett.findViewById(R.id.tv_vesion)).getText().toString());
        sett.findViewById(R.id.rl_vesion).performClick();
        // The CommonDialog appearing signals that the server's version reply was handled. The
        // latest toast then holds the server's version.
        waitUntil("version", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals("2.0.0", ShadowToast.getTextOfLatestToast());
        Dialog update = ShadowDialog.getLatestDialog();
        // Confirming starts an ACTION_VIEW intent whose data is the download link.
        update.findViewById(R.id.tv_submit).performClick();
        Intent download = nextStarted(sett);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/app-2.0.0.apk", download.getDataString());
    }

    @Test
    public void reportSendsKindAndTextOrAsksToLogIn() throws Exception {
        ReportActivity guest = launch(ReportActivity.class, new Intent());
        // Without a login, commit opens the login screen and sends nothing.
        guest.findViewById(R.id.tv_commit).performClick();
        assertEquals(BundleActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginAs("13800000005");
        SettingActivity sett = launch(SettingActivity.class, new Intent());
        sett.findViewById(R.id.rl_report).performClick();
        ReportActivity report = launch(ReportActivity.class, nextStarted(sett));
        ((Spinner) report.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) report.findViewById(R.id.ed_content)).setText("标题党");
        report.findViewById(R.id.tv_commit).performClick();
        waitUntil("reported", report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // assertEquals boxes 5 to Integer, so the recorded user_id must be an Integer, not a Long
        // or Double.
        Map<String, Object> sent = server.complaints().get(0);
        assertEquals("内容无聊", sent.get("title"));
        assertEquals("标题党", sent.get("context"));
        assertEquals(5, sent.get("user_id"));
    }

    @Test
    public void logoutTellsServerClearsLoginAndOpensLogin() throws Exception {
        UserDataBean me = loginAs("13800000001");
        // Built with a controller so it can be paused while settings runs and resumed afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        View meTab = MeLoginTest.meTab(main);
        // Before logout, the tab shows the logged-in user's content.
        assertTrue(texts(meTab).contains("片场小记"));
        controller.pause();
        SettingActivity sett = launch(SettingActivity.class, new Intent());
        sett.findViewById(R.id.tv_logout).performClick();
        DyouVideoCache cache = new DyouVideoCache(sett);
        // The cleared mobile marks logout as done, and the token must be cleared as well.
        waitUntil("logged out", () -> cache.getMobile().isEmpty());
        assertEquals("", cache.getUserToken());
        assertEquals(BundleActivity.class.getName(), nextStarted(sett).getComponent().getClassName());
        // The server now refuses the old token with its please-log-in message.
        assertTrue(api("GET", "looks", null, me.getToken()).contains("请先登录"));

        // 回到主界面，我的页是未登录的样子
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's complete text list must equal the logged-out set, in this order.
        assertEquals("[绑定手机, 点击登录, 观看历史, 我的收藏, 我的关注, 我的粉丝, 我的消息, 设置]", texts(meTab).toString());
        // In the logged-out state, the bind-phone entry opens the login screen.
        meTab.findViewById(R.id.tv_bunder).performClick();
        assertEquals(BundleActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
