/*
 * Exercises the post detail screen: opening it from the discuss list, its comments, pictures and
 * follow button, commenting, liking, and the separate image browser. Most tests build the screen
 * through openDetail, which fetches page one of the gallery list from the server and launches
 * DetailsActivity with the same position and datalist extras the list would pass. Each test then
 * calls comments, which waits for an exact comment count before any row is read. Logged-in tests
 * call loginAs first. The logged-out tests skip it and expect the login screen, BundleActivity, to
 * start instead of the action.
 */
package com.mimeno.video.ui.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.DiscussModel;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.alone.LargeActivity;
import com.mimeno.video.ui.mine.BundleActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;

public class PostDetailTest extends AppTestBase {

    /** 像 IntentUtils.setDiscussDetail 那样打开服务器列表里的第 position 条 */
    DetailsActivity openDetail(int position) throws Exception {
        // The raw JSON is decoded with the app's own APIUtils.gson, so the beans handed to the
        // activity match what the app itself would parse.
        try (InputStream in = new URL(server.url() + "/gallery/list?kind=all&offset=0").openStream()) {
            DiscussModel model = APIUtils.gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), DiscussModel.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // Wrapped in an ArrayList so the list can go into the bundle as a Serializable extra
            // under the datalist key.
            bundle.putSerializable("datalist", new ArrayList<GalleryListBean>(model.getData()));
            // position indexes into datalist, so openDetail(1) shows the second post of the first
            // page.
            return launch(DetailsActivity.class, new Intent().putExtras(bundle));
        }
    }

    /**
     * Waits for the adapter to exist and for its count to equal count exactly, so a caller
     * expecting 4 after posting a comment blocks until the new row arrives rather than passing on
     * the old 3.
     */
    static RecyclerView comments(DetailsActivity detail, int count) {
        RecyclerView r = detail.findViewById(R.id.recycler_comment);
        waitUntil(count + " comments", () -> r.getAdapter() != null && r.getAdapter().getItemCount() == count);
        // Idles the main looper for 100 ms after the data arrives so the RecyclerView lays out its
        // rows; otherwise findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return r;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Resolves the id against the window's decor view, so it finds views anywhere in the
     * activity's layout.
     */
    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Returns the resource id Robolectric recorded when the ImageView's drawable was created, so
     * tests can compare it with an R.mipmap id to tell the selected icon from the unselected one.
     */
    static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingAPostShowsItsDetailCommentsPicturesAndFollowState() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView all = DiscussTabTest.list(DiscussTabTest.openDiscuss(main), GeneralListFragment.class);
        DiscussTabTest.content(all, 1);
        // Taps the clickable area of list row 1; the resulting intent is only captured by
        // nextStarted, so the test launches the detail screen itself on the next lines.
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear_discuss).performClick();
        Intent intent = nextStarted(main);
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The position extra must equal the tapped adapter position, here 1, with -1 meaning it
        // was missing.
        assertEquals(1, intent.getIntExtra("position", -1));

        DetailsActivity detail = launch(DetailsActivity.class, intent);
        assertEquals("追剧少女", text(detail, R.id.tv_name));
        assertEquals("1小时前", text(detail, R.id.tv_date));
        assertEquals("#追剧日常# 终于等到更新了", text(detail, R.id.tv_content));
        // The post shown at this position has exactly three comments; rows 0 and 2 are checked by
        // their text.
        RecyclerView list = comments(detail, 3);
        assertEquals("期待下一集", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_resle));
        assertEquals("太棒了", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_resle));
        // 用户1关注着作者2；点一下取消关注
        TextView follow = detail.findViewById(R.id.tv_follow);
        // The follow label is polled with waitUntil because it is not yet set when launch returns;
        // the logged-in user already follows the author, so it starts as "+已关注".
        waitUntil("follow state", () -> follow.getText().toString().equals("+已关注"));
        follow.performClick();
        waitUntil("unfollowed", () -> follow.getText().toString().equals("+关注"));

        // 两张图，点第一张看大图，可左右翻
        RecyclerView pictures = detail.findViewById(R.id.recycler_details);
        // The post carries two pictures, which is why the large view's counter reads "/2".
        assertEquals(2, pictures.getAdapter().getItemCount());
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_image).performClick();
        // The tap on the first picture only records an intent, so LargeActivity is launched from
        // it by hand.
        LargeActivity large = launch(LargeActivity.class, nextStarted(detail));
        TextView pager = large.findViewById(R.id.tv_pager);
        // The counter is the current page plus one over the total: page 0 of 2 reads "1/2".
        assertEquals("1/2", pager.getText().toString());
        ((ViewPager) large.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Passing false to setCurrentItem disables smooth scrolling, so the page change and the
        // counter update happen before this assertion.
        assertEquals("2/2", pager.getText().toString());
    }

    @Test
    public void browsingPicturesStartsAtTheGivenOneAndPages() {
        // Three image URLs on the server; the screen reads them from the imageList extra and
        // starts at the page given by index.
        ArrayList<String> urls = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            urls.add(server.url() + "/img/" + name + ".png");
        }
        ImageBrowseActivity browse = launch(ImageBrowseActivity.class, new Intent().putStringArrayListExtra("imageList", urls).putExtra("index", 1));
        ViewPager pager = browse.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // index 1 selects the second page, so the counter reads 1 + 1 over 3, that is "2/3".
        assertEquals("2/3", text(browse, R.id.tv_pager));
        pager.setCurrentItem(2, false);
        assertEquals("3/3", text(browse, R.id.tv_pager));
    }

    @Test
    public void commentingAddsTheCommentToTheList() throws Exception {
        loginAs("13800000003");
        DetailsActivity detail = openDetail(1);
        comments(detail, 3);
        // Opens the comment bar, then tv_eavl opens the input; the input is a DialogFragment
        // tagged "comment".
        detail.findViewById(R.id.linear_commit).performClick();
        detail.findViewById(R.id.tv_eavl).performClick();
        // Idling lets the dialog fragment's transaction commit so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment");
        ((EditText) dialog.getDialog().findViewById(R.id.et_comment)).setText("第二集更好看");
        dialog.getDialog().findViewById(R.id.tv_send).performClick();
        // After sending, the list must grow from 3 to 4, and the new comment must appear at
        // position 0, under the commenting user's nickname.
        RecyclerView list = comments(detail, 4);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第二集更好看", text(row, R.id.tv_resle));
        assertEquals("动漫迷阿杰", text(row, R.id.tv_commName));
    }

    @Test
    public void commentingLoggedOutOpensTheLoginScreen() throws Exception {
        // No loginAs here, so the same taps as in the commenting test must start the login screen
        // instead of showing the dialog.
        DetailsActivity detail = openDetail(1);
        detail.findViewById(R.id.linear_commit).performClick();
        detail.findViewById(R.id.tv_eavl).performClick();
        assertEquals(BundleActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // The detail screen also finishes itself when it sends the user to log in.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void likingAPostAndACommentShowsTheServersCount() throws Exception {
        loginAs("13800000004");
        DetailsActivity detail = openDetail(1);
        RecyclerView list = comments(detail, 3);
        View bar = detail.findViewById(R.id.item_discu);
        // The post bar starts at 66 likes; one tap must show the server's new count of 67 and the
        // selected thumbs-up icon.
        assertEquals("66", text(bar, R.id.tv_like_num));
        bar.findViewById(R.id.iv_check).performClick();
        waitUntil("post liked", () -> text(bar, R.id.tv_like_num).equals("67"));
        assertEquals(R.mipmap.icon_video_layout_fabulous_select, icon(bar, R.id.iv_check));

        // cmment_check is the like control of comment row 0, whose count goes from 4 to 5 on a
        // tap.
        View check = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cmment_check);
        assertEquals("4", text(check, R.id.tv_like_num));
        check.performClick();
        waitUntil("comment liked", () -> text(check, R.id.tv_like_num).equals("5"));
        assertEquals(R.mipmap.select_video_fabulous, icon(check, R.id.iv_check));
    }

    @Test
    public void likingLoggedOutOpensTheLoginScreen() throws Exception {
        DetailsActivity detail = openDetail(1);
        RecyclerView list = comments(detail, 3);
        // Both the post's and the first comment's like buttons start the login screen when logged
        // out.
        detail.findViewById(R.id.item_discu).findViewById(R.id.iv_check).performClick();
        assertEquals(BundleActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cmment_check).performClick();
        assertEquals(BundleActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // The post's count stays at 66, so no like was recorded while logged out.
        assertEquals("66", text(detail.findViewById(R.id.item_discu), R.id.tv_like_num));
    }
}
