/*
 * Exercises the discuss tab, page 3 of MainActivity. DiscussFragment holds three child pages:
 * video, general (the default, index 1) and image. The test checks their first rows, paging by
 * scrolling to the bottom, pull to refresh, the search box that appears after a drag, the release
 * button, and which rows open a topic page, a video player or nothing. openDiscuss switches to the
 * tab and returns the fragment. list waits for a child page to have rows, and content binds a row
 * and reads its text. Posts are seeded through api or through addPost, which sends its own HTTP
 * request.
 */
package com.mimeno.video.ui.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.alone.TopicListActivity;
import com.mimeno.video.ui.play.DiscussShortDetailActivity;
import com.mimeno.video.ui.search.TopicSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DiscussTabTest extends AppTestBase {

    /** 底部栏选"讨论"，返回讨论页 */
    static DiscussFragment openDiscuss(MainActivity main) {
        // 平滑滚动在这里不会结束，先直接翻到这一页
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(3).select();
        // Lets the fragment attach and create its views before the lookup; until then find returns
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return find(main.getSupportFragmentManager().getFragments(), DiscussFragment.class);
    }

    /**
     * Returns the first fragment of the type, cast to it, or null when there is none.
     */
    static <T extends Fragment> T find(List<Fragment> list, Class<T> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** 讨论页里某一页的列表，等到有数据 */
    static RecyclerView list(DiscussFragment discuss, Class<? extends Fragment> page) {
        // The pages are children of DiscussFragment, so they are found through its child fragment
        // manager. The call fails if that page has not been created.
        RecyclerView r = find(discuss.getChildFragmentManager().getFragments(), page).getView().findViewById(R.id.recycler);
        waitUntil("posts", () -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0);
        return r;
    }

    static String content(RecyclerView r, int i) {
        // The row at i must already be laid out, because this only idles and does not scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void discussTabShowsThreePagesThatRefreshAndLoadTheNextPage() {
        MainActivity main = launch(MainActivity.class, new Intent());
        DiscussFragment discuss = openDiscuss(main);
        TabLayout tabs = discuss.getView().findViewById(R.id.tab_layout);
        assertEquals("[视频, 综合, 美图]", texts(tabs).toString());
        // The pager opens on the general page, index 1.
        assertEquals(1, ((ViewPager) discuss.getView().findViewById(R.id.view_pager)).getCurrentItem());

        RecyclerView video = list(discuss, VideoDiscussListFragment.class);
        assertEquals(7, video.getAdapter().getItemCount());
        assertEquals("#旅行随拍# 大家觉得怎么样", content(video, 0));
        RecyclerView image = list(discuss, HotTopicListFragment.class);
        assertEquals("#片场日记# 今天的天气真好", content(image, 0));

        // 综合：最新的18条；滑到底加载下一页
        GeneralListFragment general = find(discuss.getChildFragmentManager().getFragments(), GeneralListFragment.class);
        RecyclerView all = list(discuss, GeneralListFragment.class);
        assertEquals(18, all.getAdapter().getItemCount());
        assertEquals("#片场日记# 今天的天气真好", content(all, 0));
        NestedScrollView scroll = general.getView().findViewById(R.id.nested_scrollview);
        // Scrolling by the height of the scroll view's content reaches the bottom and starts the
        // next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The next page replaces the rows: the first row changes, and the count stays at 18.
        waitUntil("next page", () -> content(all, 0).equals("#动漫同好# 有同好吗"));
        assertEquals(18, all.getAdapter().getItemCount());

        // 下拉刷新回到第一页
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) general.getView().findViewById(R.id.smallLabel)).autoRefresh();
        // After the refresh, the first row of page one is back.
        waitUntil("first page", () -> content(all, 0).equals("#片场日记# 今天的天气真好"));

        // 拖动列表后出现搜索框，点它打开话题搜索
        TextView search = general.getView().findViewById(R.id.tv_search);
        assertEquals(View.GONE, search.getVisibility());
        // A synthetic drag: the finger goes down at y=300, then moves to 200 and 150 within 100
        // ms, 150 px upward in all, after which the search box shows.
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 150, 0));
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        assertEquals(TopicSearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // 发布按钮：没有话题的发帖页
        discuss.getView().findViewById(R.id.iv_release).performClick();
        Intent release = nextStarted(main);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("com.mimeno.video", release.getStringExtra("strTopic"));
    }

    /** 以这个登录用户发一条图片帖 */
    public static void addPost(String url, String token, String content) throws Exception {
        // Sends one image post to url/gallery/add with the token in a "token" header. The content
        // goes into the JSON without escaping, so callers pass text without quotes or backslashes.
        HttpURLConnection post = (HttpURLConnection) new URL(url + "/gallery/add").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("token", token);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"content\":\"" + content + "\",\"url_type\":\"image\",\"url_list\":[\"/img/x.png\"]}").getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream waits for the response and throws IOException when the server returns an
        // error status, so a failed post fails the test.
        post.getInputStream().close();
    }

    @Test
    public void aVideoPostOpensItsPlayerAndATopicOpensItsPage() throws Exception {
        // 一条正文里只有一个 # 的帖子，排在最前
        addPost(server.url(), loginAs("13800000005").getToken(), "第1#名");
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView all = list(openDiscuss(main), GeneralListFragment.class);
        assertEquals("第1#名", content(all, 0));
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content).performClick();
        // A null intent means that tapping text without a tag started nothing.
        assertEquals(null, nextStarted(main));

        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content).performClick();
        Intent topic = nextStarted(main);
        assertEquals(TopicListActivity.class.getName(), topic.getComponent().getClassName());
        // Row 1 opens the topic named between its two # marks.
        assertEquals("片场日记", topic.getStringExtra("strTopic"));

        // 第5条是视频帖
        assertEquals("#旅行随拍# 大家觉得怎么样", content(all, 5));
        all.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.linear_discuss).performClick();
        Intent video = nextStarted(main);
        assertEquals(DiscussShortDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(5, video.getIntExtra("position", -1));
        assertEquals(0, video.getIntExtra("index", -1));
        // The intent carries the tapped row's position, 5, index 0 and the whole loaded page of 18
        // posts as mlist.
        assertEquals(18, ((List<?>) video.getSerializableExtra("mlist")).size());
    }

    @Test
    public void onTheNextPageAPostWithoutTopicOpensNoTopicPage() throws Exception {
        // 新帖排在最前：第一页放带话题帖子的行，翻到下一页后改放没有话题的帖子
        String token = loginAs("13800000005").getToken();
        // Adds 13 video posts through api and 2 image posts through addPost, 15 new tagged posts
        // in all, all newer than the seed data.
        for (int i = 0; i < 13; i++) {
            api("POST", "gallery/add", "{\"content\":\"#新话题# 视频\",\"url_type\":\"media\"}", token);
        }
        addPost(server.url(), token, "#新话题# 图片");
        addPost(server.url(), token, "#新话题# 图片");
        MainActivity main = launch(MainActivity.class, new Intent());
        DiscussFragment discuss = openDiscuss(main);
        // On each page, scrolls to the next page and waits until its first row changes. Then every
        // row whose text has no # must start nothing when tapped; the message names the page and
        // the row.
        for (Class<? extends Fragment> page : Arrays.asList(VideoDiscussListFragment.class, GeneralListFragment.class, HotTopicListFragment.class)) {
            RecyclerView r = list(discuss, page);
            String first = content(r, 0);
            NestedScrollView scroll = find(discuss.getChildFragmentManager().getFragments(), page).getView().findViewById(R.id.nested_scrollview);
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            waitUntil("next page", () -> !content(r, 0).equals(first));
            for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
                if (!content(r, i).contains("#")) {
                    r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_content).performClick();
                    assertEquals(page.getSimpleName() + " " + i, null, nextStarted(main));
                }
            }
        }
    }
}
