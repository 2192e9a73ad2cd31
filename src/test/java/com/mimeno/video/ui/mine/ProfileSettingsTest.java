/*
 * Covers the profile-settings screen reached from the user's own page, for a nickname change and
 * an avatar upload. openSettings logs in and waits for the own page to show a name. It then taps
 * the avatar and builds MySettActivity from the intent that tap started. The controller is
 * returned so a test can pause and resume the screen. Each test then checks that the screen,
 * DyouVideoCache and the server's user page agree.
 */
package com.mimeno.video.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.ui.alone.MyAloneActivity;
import com.mimeno.video.utils.DyouVideoCache;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ProfileSettingsTest extends AppTestBase {

    /** Opens the settings screen as the app does: own page, then the avatar. */
    private ActivityController<MySettActivity> openSettings() throws Exception {
        loginAs("13800000001");
        MyAloneActivity mine = launch(MyAloneActivity.class, new Intent().putExtra("userId", "1"));
        // The avatar is tapped only once the name text is filled, that is, after the own page's
        // data has loaded.
        waitUntil("own page", () -> ((TextView) mine.findViewById(R.id.tv_name)).getText().length() > 0);
        mine.findViewById(R.id.iv_headset).performClick();
        Intent intent = nextStarted(mine);
        assertEquals(MySettActivity.class.getName(), intent.getComponent().getClassName());
        // Built through a controller rather than launch so that the nickname test can pause and
        // resume it later.
        return Robolectric.buildActivity(MySettActivity.class, intent).setup();
    }

    @Test
    public void newNicknameIsSentCachedAndShown() throws Exception {
        ActivityController<MySettActivity> controller = openSettings();
        MySettActivity sett = controller.get();
        // The account row shows the user id, and the phone row shows the number used to log in.
        assertEquals("1", ((TextView) sett.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("13800000001", ((TextView) sett.findViewById(R.id.tv_phone)).getText().toString());
        sett.findViewById(R.id.tv_nickname).performClick();
        SetNameActivity setName = launch(SetNameActivity.class, nextStarted(sett));
        ((EditText) setName.findViewById(R.id.et_content)).setText("新名字");
        setName.findViewById(R.id.tv_subt).performClick();
        // The name screen finishing marks the save as done.
        waitUntil("nickname saved", setName::isFinishing);

        // Pause then resume is the point where the settings screen is expected to show the new
        // name.
        controller.pause().resume();
        assertEquals("新名字", ((TextView) sett.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("新名字", new DyouVideoCache(sett).getNickName());
        assertTrue(api("GET", "user/page?user_id=1", null, null).contains("\"nickname\":\"新名字\""));
    }

    @Test
    public void pickedAvatarIsUploadedSentAndCached() throws Exception {
        // Camera and storage permissions are granted up front, so no permission prompt stands
        // between the avatar tap and the picker dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MySettActivity sett = openSettings().get();
        sett.findViewById(R.id.iv_headset).performClick();
        // Chooses the album entry in the dialog. pickPicture then supplies the file as the picked
        // image.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        File picked = pickPicture(sett, "face.jpg");

        DyouVideoCache cache = new DyouVideoCache(sett);
        // The cached avatar must become a URL under the server's avatar bucket, which only the
        // finished upload produces.
        waitUntil("avatar sent", () -> cache.getNickAvatar().startsWith(server.url() + "/media-bucket/app/avatar/"));
        // The bytes served at that URL must equal the picked file, so the upload carried the image
        // unchanged.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), bytes(cache.getNickAvatar()));
        // The server's user page must list the same URL that the cache holds.
        assertTrue(api("GET", "user/page?user_id=1", null, null).contains(cache.getNickAvatar()));
        ImageView avatar = sett.findViewById(R.id.iv_headset);
        // Picasso 的重试要时钟前进
        waitUntil("avatar shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return showsLoaded(avatar.getDrawable());
        });
    }
}
