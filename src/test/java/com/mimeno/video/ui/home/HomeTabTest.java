/*
 * Checks the home tab of MainActivity: the three sub-tabs loaded from the server, the grouped rows
 * of the recommend and TV pages, the change button and pull-to-refresh, and which detail screens
 * banners and group items start. Each test calls homeTab first because it sets the main and pages
 * fields that homeRows and the assertions use. homeRows selects a sub-tab, waits for its list to
 * have rows, and idles so the row views are laid out. The expected titles, counts and media types
 * are fixed values that the server's data supplies.
 */
package com.mimeno.video.ui.home;

import static org.junit.Assert.assertEquals;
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
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.play.MovieDetailActivity;
import com.mimeno.video.ui.play.ShortDetailActivity;
import com.mimeno.video.ui.search.SearchActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class HomeTabTest extends AppTestBase {

    /**
     * Set by homeTab; null until it runs.
     */
    private MainActivity main;
    private ViewPager pages;

    /** The home tab once its sub-tabs have come from the server. */
    private View homeTab() {
        main = launch(MainActivity.class, new Intent());
        View tab = mainPage(main, 0);
        TabLayout tabs = tab.findViewById(R.id.tab_layout);
        // The sub-tabs come from the server, so the test waits until all three exist.
        waitUntil("home tabs", () -> tabs.getTabCount() == 3);
        pages = tab.findViewById(R.id.view_pager);
        return tab;
    }

    /** The rows of home sub-tab i once its page has loaded. */
    private RecyclerView homeRows(int i) {
        // Selecting the page without animation, then waiting for rows and idling 100 ms, so
        // callers can read rows at once.
        pages.setCurrentItem(i, false);
        RecyclerView rows = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView().findViewById(R.id.recyhome);
        waitUntil("home page " + i, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows;
    }

    @Test
    public void homeTabShowsOnePagePerHeaderAndSearch() {
        View tab = homeTab();
        TabLayout tabs = tab.findViewById(R.id.tab_layout);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        String[] titles = {"推荐", "电视剧", "花絮"};
        // The first and third tabs share HomeRecommendFragment; the TV tab has its own fragment
        // class.
        Class<?>[] kinds = {HomeRecommendFragment.class, HomeTvFragment.class, HomeRecommendFragment.class};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(kinds[i], adapter.getItem(i).getClass());
        }
        tab.findViewById(R.id.ib_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void homePageShowsBannerAndGroups() {
        homeTab();
        RecyclerView rows = homeRows(0);
        assertEquals(5, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.banner).getVisibility());
        // The first row's banner is a view whose first child is a ViewPager; its adapter holds
        // five banner pages.
        assertEquals(5, ((ViewPager) ((ViewGroup) first.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("热播韩剧", texts(first.findViewById(R.id.tv_group)).get(0));
        RecyclerView items = first.findViewById(R.id.item_recy);
        // Recommend groups lay out two columns; the first group shows four items.
        assertEquals(2, ((GridLayoutManager) items.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("南山塔的约定", "雪岳山下", "釜山来信", "首尔晴空"), column(items, R.id.tv_name));
        View talk = row(rows, 2);
        // Only the first row shows the banner; row 2 hides it and shows its own group title.
        assertEquals(View.GONE, talk.findViewById(R.id.banner).getVisibility());
        assertTrue(texts(talk).contains("知识脱口秀"));

        RecyclerView tv = homeRows(1);
        RecyclerView tvItems = row(tv, 0).findViewById(R.id.item_recy);
        // The TV page lays its group out in three columns with six items, and tapping an item
        // opens MovieDetailActivity.
        assertEquals(3, ((GridLayoutManager) tvItems.getLayoutManager()).getSpanCount());
        assertEquals(6, tvItems.getAdapter().getItemCount());
        row(tvItems, 0).performClick();
        assertEquals(MovieDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void changeShowsTheGroupsNextItemsAndRefreshStartsOver() {
        homeTab();
        RecyclerView rows = homeRows(0);
        // rela_change swaps only this group's items for its next set, which is waited for by the
        // new first title; row 1 keeps its own group.
        row(rows, 0).findViewById(R.id.rela_change).performClick();
        RecyclerView items = row(rows, 0).findViewById(R.id.item_recy);
        waitUntil("next items", () -> "济州岛的夏天".equals(column(items, R.id.tv_name).get(0)));
        assertEquals(Arrays.asList("济州岛的夏天", "江南往事", "仁川机场见", "明洞咖啡馆"), column(items, R.id.tv_name));
        assertEquals("韩剧花絮", ((TextView) row(rows, 1).findViewById(R.id.tv_group)).getText().toString());

        ((SmartRefreshLayout) rows.getParent()).autoRefresh();
        waitUntil("first items again", () -> column((RecyclerView) row(rows, 0).findViewById(R.id.item_recy), R.id.tv_name)
                .equals(Arrays.asList("南山塔的约定", "雪岳山下", "釜山来信", "首尔晴空")));
    }

    @Test
    public void bannerAndGroupItemsOpenTheirDetailScreens() {
        homeTab();
        RecyclerView rows = homeRows(0);
        ViewPager banner = (ViewPager) ((ViewGroup) row(rows, 0).findViewById(R.id.banner)).getChildAt(0);
        // Tapping banner page 0 opens MovieDetailActivity with mposition 0 and the models list,
        // whose first entry has media type tv.
        banner.getChildAt(0).performClick();
        Intent movie = nextStarted(main);
        assertEquals(MovieDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(0, movie.getIntExtra("mposition", -1));
        assertEquals("tv", ((List<VideoDataBeanModel>) movie.getSerializableExtra("models")).get(0).getMedia_type());

        // Rows 1 to 4 hold groups of these media types in order, so row g is checked against
        // kinds[g - 1].
        String[] kinds = {"tidbit", "talk", "entertainment", "video"};
        for (int g = 1; g <= kinds.length; g++) {
            RecyclerView items = row(rows, g).findViewById(R.id.item_recy);
            row(items, 1).performClick();
            Intent video = nextStarted(main);
            assertEquals(ShortDetailActivity.class.getName(), video.getComponent().getClassName());
            VideoDataBeanModel model = (VideoDataBeanModel) video.getSerializableExtra("videodatabean");
            assertEquals(kinds[g - 1], model.getMedia_type());
            // Item 1 of each group opens ShortDetailActivity with a videodatabean whose title
            // matches the name shown in the item.
            assertEquals(((TextView) row(items, 1).findViewById(R.id.tv_name)).getText().toString(), model.getTitle());
        }
    }
}
