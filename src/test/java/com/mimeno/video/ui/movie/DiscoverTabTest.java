/*
 * Tests the discover tab of MainActivity: its server-driven sub-tabs, the lists each sub-page
 * loads and pages, how items route to detail screens, and liking a video card. discoverTab builds
 * MainActivity, waits for nine sub-tabs and stores the controller, activity and inner pager in
 * fields. It must run before list, which selects a page, finds its RecyclerView and waits for an
 * exact item count. served fetches what the server lists for a query, so lists are compared with
 * the server rather than with fixed titles. settle gives requests that change nothing visible time
 * to return.
 */
package com.mimeno.video.ui.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.mine.BundleActivity;
import com.mimeno.video.ui.play.MovieDetailActivity;
import com.mimeno.video.ui.play.ShortDetailActivity;
import com.mimeno.video.ui.search.SearchActivity;
import com.mimeno.video.utils.DyouVideoCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class DiscoverTabTest extends AppTestBase {

    /**
     * Set by discoverTab and kept so a test can pause and resume the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The discover tab's inner pager. discoverTab sets it and list uses it.
     */
    private ViewPager pages;

    /** The discover tab once its sub-tabs have come from the server. */
    private View discoverTab() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main = controller.get();
        // Page 1 of the main pager holds the discover tab.
        View tab = mainPage(main, 1);
        TabLayout tabs = tab.findViewById(R.id.tab_layout);
        // Reaching nine tabs shows the server's header reply has been applied.
        waitUntil("discover tabs", () -> tabs.getTabCount() == 9);
        pages = tab.findViewById(R.id.view_pager);
        return tab;
    }

    /** The list of discover page i once it shows n items. */
    private RecyclerView list(int i, int n) {
        pages.setCurrentItem(i, false);
        View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView();
        // Movie and tidbit pages hold recy_list and the remaining kind holds recy_school.
        // Whichever id exists on the page decides which list is used.
        RecyclerView list = page.findViewById(page.findViewById(R.id.recy_list) != null ? R.id.recy_list : R.id.recy_school);
        // Requires the exact count n, so each caller states the page size it expects for that
        // sub-tab.
        waitUntil(n + " items on page " + i, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** Titles of the videos the server lists for these kinds from this offset. */
    private List<String> served(String kinds, int offset) throws Exception {
        // Builds the query and reads its title fields. For example, kinds
        // "media_type=tv&media_subtype=korea" at offset 0 asks for
        // media/list?media_type=tv&media_subtype=korea&offset=0.
        return served("media/list?" + kinds + "&offset=" + offset, "title");
    }

    /** Lets a request that changes nothing on screen come back. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms real sleep plus 100 ms of looper time let a background reply land
        // and be posted. There is no screen change to wait for, so the loop stands in for a
        // waitUntil.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void scrollToEnd(RecyclerView list) {
        // Bringing the last item into view is what prompts the list to load the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void discoverTabShowsOnePagePerHeaderAndSearch() {
        View tab = discoverTab();
        TabLayout tabs = tab.findViewById(R.id.tab_layout);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        // 服务器还给了一个本应用没有页面的"综艺"，它不占标签
        String[] titles = {"韩剧", "美剧", "动漫", "韩剧花絮", "美剧花絮", "动漫花絮", "偶像", "其他", "教育"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Tabs 0 to 2 are long-form lists, 3 to 7 are tidbit pages and 8 is the other kind.
            // For example, index 5 must be a TidbitFragment.
            Class<?> kind = i < 3 ? ListMovieFragment.class : i < 8 ? TidbitFragment.class : VideoOtherFragment.class;
            assertEquals(kind, adapter.getItem(i).getClass());
        }
        tab.findViewById(R.id.ib_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void listsLoadTheirKindsPageOnAndRefresh() throws Exception {
        discoverTab();
        RecyclerView korea = list(0, 10);
        // Series lists lay out in three columns and tidbit lists in two.
        assertEquals(3, ((GridLayoutManager) korea.getLayoutManager()).getSpanCount());
        assertEquals(served("media_type=tv&media_subtype=korea", 0), column(korea, R.id.tv_MovieName));

        RecyclerView tidbits = list(3, 20);
        assertEquals(2, ((GridLayoutManager) tidbits.getLayoutManager()).getSpanCount());
        assertEquals(served("media_type=tidbit&media_subtype=korea", 0), column(tidbits, R.id.tv_MovieName));
        // Load more after the first 20 tidbits replaces the list with the page at offset 20, whose
        // size comes from the server.
        scrollToEnd(tidbits);
        List<String> second = served("media_type=tidbit&media_subtype=korea", 20);
        waitUntil("second page", () -> tidbits.getAdapter().getItemCount() == second.size());
        assertEquals(second, column(tidbits, R.id.tv_MovieName));

        ((SmartRefreshLayout) tidbits.getParent()).autoRefresh();
        waitUntil("first page again", () -> tidbits.getAdapter().getItemCount() == 20);
        assertEquals(served("media_type=tidbit&media_subtype=korea", 0), column(tidbits, R.id.tv_MovieName));
    }

    @Test
    public void comingBackAfterLoadMoreShowsTheSamePage() throws Exception {
        discoverTab();
        RecyclerView tidbits = list(3, 20);
        scrollToEnd(tidbits);
        // The page at offset 20 holds 6 tidbits.
        waitUntil("second page", () -> tidbits.getAdapter().getItemCount() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Pausing and resuming must not reload the first page. After settle the list still matches
        // offset 20.
        controller.pause().resume();
        settle();
        assertEquals(served("media_type=tidbit&media_subtype=korea", 20), column(tidbits, R.id.tv_MovieName));
    }

    @Test
    public void educationLoadMoreAsksForTheNextTwenty() throws Exception {
        discoverTab();
        RecyclerView talks = list(8, 8);
        List<String> first = column(talks, R.id.tv_name);
        assertEquals(served("media_type=talk&media_subtype=education", 0), first);
        scrollToEnd(talks);
        // 只有 8 条：第二页是空的，列表不变
        settle();
        assertEquals(first, column(talks, R.id.tv_name));
    }

    @Test
    public void itemsOpenAsTheirPagesRouteThem() {
        discoverTab();
        row(list(0, 10), 0).performClick();
        Intent movie = nextStarted(main);
        assertEquals(MovieDetailActivity.class.getName(), movie.getComponent().getClassName());
        // mposition carries the clicked row's index, which is 0 here.
        assertEquals(0, movie.getIntExtra("mposition", -1));

        row(list(3, 20), 2).performClick();
        Intent tidbit = nextStarted(main);
        assertEquals(ShortDetailActivity.class.getName(), tidbit.getComponent().getClassName());
        // Tidbit rows pass their bean, whose media type is tidbit.
        assertEquals("tidbit", ((VideoDataBeanModel) tidbit.getSerializableExtra("videodatabean")).getMedia_type());

        // On the education list the click target is the item_scholl area inside the row, not the
        // row itself.
        row(list(8, 8), 1).findViewById(R.id.item_scholl).performClick();
        Intent talk = nextStarted(main);
        assertEquals(ShortDetailActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("talk", ((VideoDataBeanModel) talk.getSerializableExtra("videodatabean")).getMedia_type());

        // 动漫里第一部还没有剧集
        RecyclerView manga = list(2, 9);
        assertEquals("星河预告", ((TextView) row(manga, 0).findViewById(R.id.tv_MovieName)).getText().toString());
        row(manga, 0).performClick();
        // An item without episodes shows a load-failure toast and starts nothing.
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        // 其他花絮里第一个也还没有剧集
        ShadowToast.reset();
        row(list(7, 6), 0).performClick();
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void likeOnAVideoCardFollowsTheServer() throws Exception {
        discoverTab();
        View card = row(list(8, 8), 0);
        TextView count = card.findViewById(R.id.tv_like_num);
        ImageView icon = card.findViewById(R.id.iv_check);
        // The starting count is read from the card so each toggle can be compared against it.
        int likes = Integer.parseInt(count.getText().toString());
        card.findViewById(R.id.item_check).performClick();
        // While logged out, the like click opens the login screen.
        assertEquals(BundleActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The user logs in without rebuilding the screen, so the same card now sends the like.
        loginAs("13800000003");
        card.findViewById(R.id.item_check).performClick();
        // The count rises by exactly one and the icon switches to the selected resource. The
        // second click reverses both.
        waitUntil("liked", () -> count.getText().toString().equals(likes + 1 + ""));
        assertEquals(R.mipmap.select_video_fabulous, shadowOf(icon.getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.item_check).performClick();
        waitUntil("unliked", () -> count.getText().toString().equals(likes + ""));
        assertEquals(R.mipmap.unselect_video_fabulous, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void likeRefusedByTheServerShowsItsMessage() {
        // 本地有手机号，但服务器不认（没有有效 token）
        new DyouVideoCache(RuntimeEnvironment.getApplication()).saveMobile("13800000003");
        discoverTab();
        View card = row(list(8, 8), 0);
        String likes = ((TextView) card.findViewById(R.id.tv_like_num)).getText().toString();
        card.findViewById(R.id.item_check).performClick();
        waitUntil("message", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused like leaves the count unchanged and opens no login screen. Only the server's
        // message is shown.
        assertEquals(likes, ((TextView) card.findViewById(R.id.tv_like_num)).getText().toString());
        assertNull(nextStarted(main));
    }
}
