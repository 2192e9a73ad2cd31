/*
 * Drives the action bar and comment box of the detail screens against the stub server, with a
 * login or without one. The share SDK's ShareAction class exposes lastPlatform and lastShared,
 * which the share tests read back. Shown dialogs are counted before a tap, so each tap must open
 * exactly one board. The helpers give the looper 200 ms per step, read which mipmap an ImageView
 * was created from, and collect one text from every row of a list.
 */
package com.mimeno.video.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.mine.BundleActivity;
import com.mimeno.video.ui.mine.CollectionActivity;
import com.mimeno.video.ui.play.MovieDetailActivity;
import com.mimeno.video.ui.play.ShortDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments, the like / bookmark / share bar and the follow gate of the video screens. */
public class VideoActionsTest extends AppTestBase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static int icon(ImageView view) {
        // Reads the resource id the Robolectric shadow recorded when the drawable was inflated, so
        // it can be compared with the mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Each row is scrolled into view before it is read, because findViewHolderForAdapterPosition
     * only returns holders for rows that are laid out.
     */
    private static List<String> rows(RecyclerView list, int textId) {
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    @Test
    public void commentTabListsTheCommentsAndSendingAddsOne() throws Exception {
        loginAs("13800000003");
        MovieDetailActivity detail = launch(MovieDetailActivity.class, Lists.discover(0, 0));
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        // The comment tab gets its count asynchronously; until then its title lacks the "评论 "
        // prefix.
        waitUntil("comment count", () -> tabs.getTabAt(1).getText().toString().startsWith("评论 "));
        // "评论 " is three characters, so for "评论 12" substring(3) gives "12".
        int count = Integer.parseInt(tabs.getTabAt(1).getText().toString().substring(3));
        assertTrue(count > 0);
        tabs.getTabAt(1).select();
        idle();
        RecyclerView list = detail.findViewById(R.id.recy_comment);
        assertEquals(count, list.getAdapter().getItemCount());
        // The comment input bar is visible once the comment tab is selected.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_comment).getVisibility());

        detail.findViewById(R.id.tv_eavl).performClick();
        idle();
        // The input dialog is a DialogFragment found by its "comment" tag, and its views live in
        // its dialog.
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment");
        ((EditText) dialog.getDialog().findViewById(R.id.et_comment)).setText("第一集就很好看");
        dialog.getDialog().findViewById(R.id.tv_send).performClick();
        waitUntil("new count", () -> tabs.getTabAt(1).getText().toString().equals("评论 " + (count + 1)));
        // rows() scrolls through the whole list, so the new comment is found wherever it is
        // inserted.
        assertTrue(rows(list, R.id.tv_resle).contains("第一集就很好看"));
    }

    @Test
    public void commentLoggedOutOpensTheLoginScreen() {
        MovieDetailActivity detail = launch(MovieDetailActivity.class, Lists.discover(0, 0));
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        detail.findViewById(R.id.tv_eavl).performClick();
        assertEquals(BundleActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void likeAndBookmarkFollowTheServer() throws Exception {
        loginAs("13800000001");
        Intent intent = Lists.discover(3, 0);
        VideoDataBeanModel video = (VideoDataBeanModel) intent.getSerializableExtra("videodatabean");
        ShortDetailActivity detail = launch(ShortDetailActivity.class, intent);
        TextView likes = detail.findViewById(R.id.tv_like_num);
        TextView marks = detail.findViewById(R.id.tv_coll_num);
        ImageView like = detail.findViewById(R.id.iv_check);
        waitUntil("relation", () -> marks.length() > 0);
        // The like count is parsed after the relation wait, so it holds the server's count.
        int before = Integer.parseInt(likes.getText().toString());
        assertEquals(R.mipmap.icon_video_layout_fabulous_unselect, icon(like));
        // This account starts with the video not liked and with no bookmarks.
        assertEquals("0", marks.getText().toString());

        detail.findViewById(R.id.linear_check).performClick();
        // Liking raises the count by one, switches the icon to selected and shows a toast.
        waitUntil("liked", () -> likes.getText().toString().equals((before + 1) + ""));
        assertEquals(R.mipmap.icon_video_layout_fabulous_select, icon(like));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.linear_coll).performClick();
        // Bookmarking sets the count to "1" and selects the bookmark icon.
        waitUntil("bookmarked", () -> marks.getText().toString().equals("1"));
        assertEquals(R.mipmap.icon_video_layout_coll_select, icon((ImageView) detail.findViewById(R.id.iv_coll)));

        // opened again, the bar starts liked, and the next tap takes the like back
        ShortDetailActivity again = launch(ShortDetailActivity.class, intent);
        TextView likesAgain = again.findViewById(R.id.tv_like_num);
        ImageView likeAgain = again.findViewById(R.id.iv_check);
        // The liked icon comes from the server's relation reply, so the test waits for it.
        waitUntil("liked again", () -> icon(likeAgain) == R.mipmap.icon_video_layout_fabulous_select);
        again.findViewById(R.id.linear_check).performClick();
        // A second tap takes the like back, returning the count to its original value.
        waitUntil("unliked", () -> likesAgain.getText().toString().equals(before + ""));
        assertEquals(R.mipmap.icon_video_layout_fabulous_unselect, icon(likeAgain));

        CollectionActivity collection = launch(CollectionActivity.class, new Intent());
        // The bookmark just made puts the video's title into the collection screen.
        waitUntil("collection", () -> texts(collection.getWindow().getDecorView()).contains(video.getTitle()));
    }

    @Test
    public void likeLoggedOutOpensTheLoginScreen() {
        ShortDetailActivity detail = launch(ShortDetailActivity.class, Lists.discover(3, 0));
        // The like button is also gated: logged out, it starts the login screen.
        detail.findViewById(R.id.linear_check).performClick();
        assertEquals(BundleActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void shareSendsTheVideoLinkOncePerTap() {
        Intent intent = Lists.discover(3, 0);
        VideoDataBeanModel video = (VideoDataBeanModel) intent.getSerializableExtra("videodatabean");
        ShortDetailActivity detail = launch(ShortDetailActivity.class, intent);
        // Counting the shown dialogs before the tap proves the tap adds exactly one board.
        int shown = ShadowDialog.getShownDialogs().size();
        detail.findViewById(R.id.linear_forward).performClick();
        idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(board);
        assertEquals("QQ", shadow.getItems()[0].toString());
        // The board has four items with "QQ" first. Item 2 selects WEIXIN, as the next assertion
        // checks.
        assertEquals(4, shadow.getItems().length);
        shadow.clickOnItem(2);
        idle();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);
        // The shared link ends with the video's media id, and its title, description and thumbnail
        // come from the same model.
        assertEquals("http://h5.share.example/#/recommondPlay/" + video.getMedia_id(), ShareAction.lastShared.toUrl());
        assertEquals(video.getTitle(), ShareAction.lastShared.getTitle());
        assertEquals(video.getDescrip(), ShareAction.lastShared.getDescription());
        assertEquals(video.getCover_image_uri(), ShareAction.lastShared.getThumbImage().toUrl());
        // The toast text is trimmed before comparing, so surrounding whitespace is ignored.
        assertEquals("成功", ShadowToast.getTextOfLatestToast().trim());
    }

    @Test
    public void postShareOpensTheBoardOnce() {
        Lists lists = new Lists();
        // Main tab 3, sub-tab 1 holds the post list, and row 0's share view opens the board.
        RecyclerView posts = lists.open(3, 1, R.id.recycler);
        int shown = ShadowDialog.getShownDialogs().size();
        lists.tap(posts, 0, R.id.linear_share);
        idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Item 0 shares a gallery link instead of a video link.
        assertTrue(ShareAction.lastShared.toUrl().startsWith("http://h5.share.example/#/gallery/"));
    }
}
