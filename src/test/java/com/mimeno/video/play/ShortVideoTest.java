/*
 * Opens the short video screen from a discover-tab tap (sub-tab 3, row 0) and checks playback, the
 * owner info, and the follow button. Follow state arrives asynchronously from the stub server, so
 * the tests wait on label texts before asserting. Whether a session is logged in, and with which
 * account, decides the outcome: a following account, a non-following account, and no login at all
 * are each covered.
 */
package com.mimeno.video.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ksyun.media.player.KSYTextureView;
import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.mine.BundleActivity;
import com.mimeno.video.ui.mine.HistoryActivity;
import com.mimeno.video.ui.play.ShortDetailActivity;

import java.time.Duration;

import org.junit.Test;

/** The short video screen, opened by a tap on a tidbit item of the discover tab. */
public class ShortVideoTest extends AppTestBase {

    @Test
    public void shortItemPlaysRecordsTheViewAndShowsItsOwner() throws Exception {
        // For this account the owner already shows as followed without any tap, so the follow
        // state comes from the server.
        loginAs("13800000002");
        Intent intent = Lists.discover(3, 0);
        assertEquals(ShortDetailActivity.class.getName(), intent.getComponent().getClassName());
        VideoDataBeanModel video = (VideoDataBeanModel) intent.getSerializableExtra("videodatabean");
        ShortDetailActivity detail = launch(ShortDetailActivity.class, intent);
        TextView follow = detail.findViewById(R.id.tv_follow);
        // The wait on the follow label also gives the rest of the screen time to fill in before
        // the checks below.
        waitUntil("follow state", () -> follow.getText().toString().equals("+已关注"));
        assertEquals(video.getDetails().get(0).getContent_uri(), KSYTextureView.lastDataSource);
        assertEquals(video.getTitle(), ((TextView) detail.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(video.getOwner().getNickname(), ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(video.getOwner().getFollow_num() + "关注", ((TextView) detail.findViewById(R.id.tv_likenum)).getText().toString());

        // the description folds to one line and unfolds on a tap
        TextView info = detail.findViewById(R.id.tv_info);
        assertEquals(video.getDescrip(), info.getText().toString());
        // Folded means one line; the arrow unfolds the text to Integer.MAX_VALUE lines, and a tap
        // on the text folds it back.
        assertEquals(1, info.getMaxLines());
        detail.findViewById(R.id.iv_arrow).performClick();
        assertEquals(Integer.MAX_VALUE, info.getMaxLines());
        info.performClick();
        assertEquals(1, info.getMaxLines());

        HistoryActivity history = launch(HistoryActivity.class, new Intent());
        waitUntil("history", () -> texts(history.getWindow().getDecorView()).contains(video.getTitle()));
    }

    @Test
    public void followButtonFollowsTheOwner() throws Exception {
        // This account does not follow the owner yet, so the button starts as "+关注".
        loginAs("13800000001");
        Intent intent = Lists.discover(3, 0);
        ShortDetailActivity detail = launch(ShortDetailActivity.class, intent);
        TextView follow = detail.findViewById(R.id.tv_follow);
        TextView bookmarks = detail.findViewById(R.id.tv_coll_num);
        // A non-empty bookmark count shows the relation reply has arrived, so the follow label
        // read next is the server's value.
        waitUntil("relation", () -> bookmarks.length() > 0);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitUntil("followed", () -> follow.getText().toString().equals("+已关注"));

        // the server keeps it: the screen opened again starts followed
        ShortDetailActivity again = launch(ShortDetailActivity.class, intent);
        TextView followAgain = again.findViewById(R.id.tv_follow);
        waitUntil("followed again", () -> followAgain.getText().toString().equals("+已关注"));
    }

    @Test
    public void followLoggedOutOpensTheLoginScreen() {
        // Without loginAs the session is logged out.
        ShortDetailActivity detail = launch(ShortDetailActivity.class, Lists.discover(3, 0));
        detail.findViewById(R.id.tv_follow).performClick();
        Intent login = nextStarted(detail);
        assertEquals(BundleActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with "str" set to "logout", and the detail screen finishes
        // itself.
        assertEquals("logout", login.getStringExtra("str"));
        assertTrue(detail.isFinishing());
    }
}
