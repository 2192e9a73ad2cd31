/*
 * Hosts older home fragments one at a time in a plain FragmentActivity and compares their lists
 * with the server's own responses rather than with fixed strings. host builds and sets up a new
 * activity, commits the fragment synchronously into the content view, waits until its list has
 * rows, and idles so the rows are laid out. The controller is kept so the load-more test can pause
 * and resume the host. Expected values come from the served and get helpers and from the
 * home/selected data decoded with the app's gson.
 */
package com.mimeno.video.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.HomeDataBeanModel;
import com.mimeno.video.model.HomeSelectedModel;
import com.mimeno.video.network.APIUtils;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The older home pages that no screen hosts, each hosted with its arguments. */
public class OldHomePagesTest extends AppTestBase {

    /**
     * Controller of the activity made by the latest host call; each call replaces it.
     */
    private ActivityController<FragmentActivity> controller;

    /** The fragment's list, hosted in a plain activity, once it shows rows. */
    private RecyclerView host(Fragment fragment, int listId) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // commitNow runs the transaction immediately, so the fragment's view exists when the next
        // line looks up the list.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(listId);
        waitUntil(fragment.getClass().getSimpleName() + " rows",
                () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void olderHomePagesShowTheirLists() throws Exception {
        // Each fragment gets its media type argument and must show the titles of page 0 of the
        // matching home/list query; the view holding the title differs per fragment layout.
        assertEquals(served("home/list?media_type=tv&page=0", "title"),
                column(host(HomeListFragment.newInstance("tv"), R.id.recy_list), R.id.tv_title));
        assertEquals(served("home/list?media_type=america&page=0", "title"),
                column(host(HomeMovieFragment.newInstance("america"), R.id.recy_movie), R.id.iv_tvName));
        assertEquals(served("home/list?media_type=manga&page=0", "title"),
                column(host(HomeMangaFragment.newInstance("manga"), R.id.recy_movie), R.id.tv_title));
        assertEquals(served("home/list?media_type=talk&page=0", "title"),
                column(host(HomeSchoolFragment.newInstance("talk"), R.id.recy_school), R.id.tv_name));

        // 精选：每组一行，各行是自己那一组的视频；第一行有横幅
        RecyclerView rows = host(HomeFragment.newInstance(), R.id.recyhome);
        List<HomeDataBeanModel> groups = APIUtils.gson.fromJson(get("home/selected"), HomeSelectedModel.class).getData();
        // One row per group from home/selected.
        assertEquals(groups.size(), rows.getAdapter().getItemCount());
        // 先滚到底再回到第一行：每一行都还是自己那一组
        for (int g = groups.size() - 1; g >= 0; g--) {
            View row = row(rows, g);
            assertTrue(texts(row).contains(groups.get(g).getGroup_title()));
            RecyclerView items = row.findViewById(R.id.item_recy);
            // Each row's inner list must hold exactly its own group's media list.
            assertEquals(groups.get(g).getMedia_list().size(), items.getAdapter().getItemCount());
            String title = groups.get(g).getMedia_list().get(0).getTitle();
            // Titles longer than 10 characters are cut to their first 10 followed by "..", so a
            // 12-character title shows 10 characters plus ".."; shorter ones show whole.
            assertEquals(title.length() > 10 ? title.substring(0, 10) + ".." : title,
                    ((TextView) row(items, 0).findViewById(R.id.tv_name)).getText().toString());
        }
        // The banner's ViewPager gets its adapter after the rows load, so the test waits for it
        // before counting its pages against home/banner.
        waitUntil("banner", () -> ((ViewPager) ((ViewGroup) row(rows, 0).findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null);
        assertEquals(served("home/banner", "title").size(),
                ((ViewPager) ((ViewGroup) row(rows, 0).findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void talkPageBackAfterLoadMoreShowsEachVideoOnce() throws Exception {
        // The talk page's first list from the server has only 8 entries, and its second page is
        // empty.
        RecyclerView talks = host(HomeSchoolFragment.newInstance("talk"), R.id.recy_school);
        List<String> first = served("home/list?media_type=talk&page=0", "title");
        // 滑到底加载更多（只有 8 条，第二页是空的），再离开、回到这一页
        talks.scrollToPosition(first.size() - 1);
        // Scrolling to the last row and idling 2 s of looper time lets the load-more request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Pausing and resuming the host stands for leaving the page and coming back.
        controller.pause().resume();
        // Twenty rounds of a 50 ms real sleep plus 100 ms of looper time let any reload finish
        // before the list is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The list must equal the first page exactly, so each video appears once and none is added
        // twice.
        assertEquals(first, column(talks, R.id.tv_name));
    }
}
