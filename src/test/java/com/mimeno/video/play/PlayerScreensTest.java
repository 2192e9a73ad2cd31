/*
 * Starts each player screen directly with extras built from stub API data, without tapping through
 * lists. get fetches a JSON response and APIUtils.gson parses it into the app's models. Each test
 * checks the source the player was given through KSYTextureView.lastDataSource, plus a few details
 * of the screen.
 */
package com.mimeno.video.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.ksyun.media.player.KSYTextureView;
import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.DiscussModel;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.model.VideoModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.ui.discuss.GalleryVideoDetailsActivity;
import com.mimeno.video.ui.home.TestVideoActivity;
import com.mimeno.video.ui.mine.HistoryActivity;
import com.mimeno.video.ui.play.SitcomStartActivity;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** The player screens that nothing starts play when started with their extras. */
public class PlayerScreensTest extends AppTestBase {

    private VideoDataBeanModel video(String type) throws Exception {
        // Takes the first item of the first page (offset 0) of media of the given type.
        return APIUtils.gson.fromJson(get("media/list?offset=0&media_type=" + type), VideoModel.class).getData().get(0);
    }

    @Test
    public void sitcomPlaysFullScreenAndRecordsTheView() throws Exception {
        // Logging in lets the view be recorded, so it can appear in the history screen afterwards.
        loginAs("13800000004");
        VideoDataBeanModel tv = video("tv");
        // Episode index 1 differs from the first episode, so the played source can only come from
        // the "path" extra.
        String path = tv.getDetails().get(1).getContent_uri();
        SitcomStartActivity sitcom = launch(SitcomStartActivity.class, new Intent()
                .putExtra("path", path).putExtra("media_id", tv.getMedia_id()).putExtra("mds", tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(path, KSYTextureView.lastDataSource);
        // FLAG_FULLSCREEN is one bit of the window flags, so the mask is tested for nonzero.
        assertTrue((sitcom.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, sitcom.getRequestedOrientation());
        assertEquals(tv.getTitle(), ((TextView) sitcom.findViewById(R.id.tv_video_title)).getText().toString());

        // The history screen loads its list asynchronously; the wait ends once the sitcom's title
        // shows.
        HistoryActivity history = launch(HistoryActivity.class, new Intent());
        waitUntil("history", () -> texts(history.getWindow().getDecorView()).contains(tv.getTitle()));
    }

    @Test
    public void testVideoScreenPlaysItsVideo() throws Exception {
        VideoDataBeanModel video = video("talk");
        launch(TestVideoActivity.class, new Intent().putExtra("videodatabean", video));
        // No idling comes before this check, so the source is set during the launch itself.
        assertEquals(video.getDetails().get(0).getContent_uri(), KSYTextureView.lastDataSource);
    }

    @Test
    public void galleryVideoScreenPlaysThePost() throws Exception {
        List<GalleryListBean> posts = APIUtils.gson.fromJson(get("gallery/list?kind=media&offset=0"), DiscussModel.class).getData();
        // The cast picks the Serializable overload of putExtra. Position 1 means the second post
        // is shown.
        GalleryVideoDetailsActivity gallery = launch(GalleryVideoDetailsActivity.class, new Intent()
                .putExtra("datalist", (Serializable) posts).putExtra("position", 1));
        assertEquals(posts.get(1).getUrl_list().get(0), KSYTextureView.lastDataSource);
        assertEquals(posts.get(1).getUser().getNickname(), ((TextView) gallery.findViewById(R.id.tv_name)).getText().toString());
        // 返回键不压在播放器的标题上
        Rect back = new Rect();
        Rect title = new Rect();
        // Global visible rects are in window coordinates, so the two views can be compared
        // directly; the message prints both rects on failure.
        gallery.findViewById(R.id.iv_title_back).getGlobalVisibleRect(back);
        gallery.findViewById(R.id.tv_video_title).getGlobalVisibleRect(title);
        assertFalse(back + " " + title, Rect.intersects(back, title));
    }
}
