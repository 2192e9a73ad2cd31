/*
 * Opens the long video screen the way a user would, through a discover-tab tap, then checks what
 * the player was given. The player's data source is read from KSYTextureView.lastDataSource. idle
 * and tapRow give the main looper 200 ms of time before and after each click, so rows are laid out
 * and any posted work has run. played recovers the model that the starting intent points to.
 */
package com.mimeno.video.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ksyun.media.player.KSYTextureView;
import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.play.MovieDetailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The long video screen, opened by a tap on a tv item of the discover tab. */
public class LongVideoTest extends AppTestBase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * The idle before the click lets the row's view holder exist; the idle after lets the click's
     * effects settle.
     */
    private static void tapRow(RecyclerView list, int row, int view) {
        idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(view).performClick();
        idle();
    }

    /**
     * The "mposition" index picks the model from the "models" list. If the extra is missing, the
     * default -1 makes get() throw, so the test fails at that point.
     */
    private static VideoDataBeanModel played(Intent intent) {
        List<VideoDataBeanModel> models = (List<VideoDataBeanModel>) intent.getSerializableExtra("models");
        return models.get(intent.getIntExtra("mposition", -1));
    }

    @Test
    public void tvItemPlaysEpisodesFromTheStripAndThePicker() {
        Intent intent = Lists.discover(0, 0);
        assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
        VideoDataBeanModel tv = played(intent);
        // More than 3 episodes are needed, because the picker later taps row 3, the fourth
        // episode.
        assertTrue(tv.getDetails().size() > 3);
        MovieDetailActivity detail = launch(MovieDetailActivity.class, intent);
        idle();

        // Opening the screen plays the first episode.
        assertEquals(tv.getDetails().get(0).getContent_uri(), KSYTextureView.lastDataSource);
        assertEquals(tv.getTitle(), ((TextView) detail.findViewById(R.id.tv_video_title)).getText().toString());
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        assertEquals("简介", tabs.getTabAt(0).getText().toString());
        assertEquals(tv.getTitle(), ((TextView) detail.findViewById(R.id.tv_videoTitle)).getText().toString());
        assertEquals(tv.getDescrip(), ((TextView) detail.findViewById(R.id.tv_videoDesc)).getText().toString());
        assertEquals(tv.getLook_num() + "", ((TextView) detail.findViewById(R.id.tv_startNum)).getText().toString());
        TextView total = detail.findViewById(R.id.tv_total);
        // The label counts every episode; for example, 12 details give "更新至12集".
        assertEquals("更新至" + tv.getDetails().size() + "集", total.getText().toString());

        // the episode strip
        RecyclerView strip = detail.findViewById(R.id.number_list);
        // Row 1 is the second episode, so the source should switch to details index 1.
        tapRow(strip, 1, R.id.tv_VideoNumber);
        assertEquals(tv.getDetails().get(1).getContent_uri(), KSYTextureView.lastDataSource);
        // 再选第3集：只有它高亮，第2集恢复原样
        tapRow(strip, 2, R.id.tv_VideoNumber);
        // Strip rows are TextViews themselves. The tapped row has the highlight color and the one
        // tapped before it is back to the plain color.
        assertEquals(0xFFFF5A5F, ((TextView) strip.findViewHolderForAdapterPosition(2).itemView).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) strip.findViewHolderForAdapterPosition(1).itemView).getCurrentTextColor());

        // the episode picker
        total.performClick();
        idle();
        // The episode picker is the most recent dialog, opened by the tap on the total label.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals("共" + tv.getDetails().size() + "集", ((TextView) picker.findViewById(R.id.tv_number)).getText().toString());
        // Choosing an episode in the picker plays it and also closes the dialog.
        tapRow((RecyclerView) picker.findViewById(R.id.recycler), 3, R.id.tv_VideoNumber);
        assertEquals(tv.getDetails().get(3).getContent_uri(), KSYTextureView.lastDataSource);
        assertFalse(picker.isShowing());
    }

    @Test
    public void relatedVideoTapOpensThatVideo() {
        Intent intent = Lists.discover(0, 0);
        MovieDetailActivity detail = launch(MovieDetailActivity.class, intent);
        RecyclerView related = detail.findViewById(R.id.recy_more);
        // The related list fills asynchronously, so the test waits for its first row.
        waitUntil("related videos", () -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
        idle();
        TextView title = related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        // The first related title must differ from the opened video's title, so that matching it
        // later proves the new screen shows a different video.
        assertFalse(title.getText().toString().equals(played(intent).getTitle()));

        tapRow(related, 0, R.id.linear_item);
        Intent next = nextStarted(detail);
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title.getText().toString(), played(next).getTitle());
        assertEquals("tv", played(next).getMedia_type());
        // Opening a related video replaces the current detail screen instead of stacking on it.
        assertTrue(detail.isFinishing());
    }
}
