/*
 * Finds a video post in the discuss tab's post list, opens it, and checks the player, the author,
 * the related posts, following and commenting. tapVideoPost scrolls row by row until a row shows
 * its video block, then taps that row's body. The opened screen is driven against the stub server,
 * so each asynchronous result is awaited through label texts.
 */
package com.mimeno.video.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ksyun.media.player.KSYTextureView;
import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.ui.play.DiscussShortDetailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** A video post, opened by a tap on it in the discuss tab's list of all posts. */
public class VideoPostTest extends AppTestBase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps the first video post of the list. */
    private static Intent tapVideoPost() {
        Lists lists = new Lists();
        // Main tab 3, sub-tab 1 is the list of all posts.
        RecyclerView posts = lists.open(3, 1, R.id.recycler);
        // The loop has no bound and ends only by returning, so the list must contain at least one
        // visible video post.
        for (int i = 0; ; i++) {
            posts.scrollToPosition(i);
            idle();
            // A row counts as a video post when its video block is visible.
            if (posts.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.linear_video).getVisibility() == View.VISIBLE) {
                return lists.tap(posts, i, R.id.linear_discuss);
            }
        }
    }

    @Test
    public void videoPostPlaysAndShowsAuthorRelatedPostsAndComments() throws Exception {
        loginAs("13800000008");
        Intent intent = tapVideoPost();
        assertEquals(DiscussShortDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries "index" 0; the post itself is looked up in the "mlist" extra
        // at "position".
        assertEquals(0, intent.getIntExtra("index", -1));
        GalleryListBean post = ((List<GalleryListBean>) intent.getSerializableExtra("mlist")).get(intent.getIntExtra("position", -1));
        // The picked post has the "media" URL type, so its first URL is what the player should
        // get.
        assertEquals("media", post.getUrl_type());
        DiscussShortDetailActivity detail = launch(DiscussShortDetailActivity.class, intent);
        idle();
        // Prints the screen texts to standard output alongside the test run.
        System.out.println("TEXTS " + texts(detail.getWindow().getDecorView()));
        assertEquals(post.getUrl_list().get(0), KSYTextureView.lastDataSource);
        assertEquals(post.getUser().getNickname(), ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        RecyclerView related = detail.findViewById(R.id.recy_list);
        waitUntil("related posts", () -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
        TextView follow = detail.findViewById(R.id.tv_follow);
        follow.performClick();
        // The follow click sets the label to "+已关注" once the server reply arrives.
        waitUntil("followed", () -> follow.getText().toString().equals("+已关注"));

        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        waitUntil("comment count", () -> tabs.getTabAt(1).getText().toString().startsWith("评论 "));
        // substring(3) drops the three-character "评论 " prefix and leaves the count.
        int count = Integer.parseInt(tabs.getTabAt(1).getText().toString().substring(3));
        tabs.getTabAt(1).select();
        idle();
        detail.findViewById(R.id.tv_eavl).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment");
        ((EditText) dialog.getDialog().findViewById(R.id.et_comment)).setText("拍得真好");
        dialog.getDialog().findViewById(R.id.tv_send).performClick();
        // Sending adds one to the comment tab's count.
        waitUntil("new count", () -> tabs.getTabAt(1).getText().toString().equals("评论 " + (count + 1)));
    }
}
