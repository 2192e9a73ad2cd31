/*
 * Exercises the square tab, page 2 of MainActivity. It checks the four-column channel grid, the
 * hot-topic cards with their two-column post grids, the channel screens (SquareListActivity) with
 * one page per header, vertical or horizontal, the "change" and refresh actions, the full topic
 * grid and the release button. square() launches MainActivity into the main field and waits for
 * the server data. openChannel, assertTopic and the tests then read started intents from that
 * field, so square() or an equivalent launch must come first.
 */
package com.mimeno.video.ui.channel;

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
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.alone.TopicListActivity;
import com.mimeno.video.ui.discuss.ReleaseActivity;
import com.mimeno.video.ui.play.MovieDetailActivity;
import com.mimeno.video.ui.play.ShortDetailActivity;
import com.mimeno.video.ui.search.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SquareTabTest extends AppTestBase {

    /**
     * Set by square() or by a test; assertTopic and openChannel read the intents started from it.
     */
    private MainActivity main;

    /** The square page once the channels and topics have come from the server. */
    private View square() {
        main = launch(MainActivity.class, new Intent());
        View tab = mainPage(main, 2);
        ViewPager pager = tab.findViewById(R.id.view_pager);
        // Reaches the square page's view through the pager adapter's fragment at position 0.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView topics = page.findViewById(R.id.recyhome);
        // Channels and topics come from the server, so the page counts as ready once the topic
        // list has rows.
        waitUntil("square page", () -> topics.getAdapter() != null && topics.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    @Test
    public void squareShowsChannelsAndTopicCards() throws Exception {
        View page = square();
        RecyclerView channels = page.findViewById(R.id.recychannel);
        assertEquals(4, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("电视剧", "花絮", "脱口秀", "娱乐"), column(channels, R.id.tv_channe));

        assertTrue(texts(page).contains("热门话题"));
        RecyclerView topics = page.findViewById(R.id.recyhome);
        assertEquals(Arrays.asList("片场日记", "追剧日常", "动漫同好"), column(topics, R.id.tv_groupTitle));
        assertEquals(Arrays.asList("1天前", "2天前", "3天前"), column(topics, R.id.tv_time));
        View card = row(topics, 0);
        assertTrue(texts(card).contains("分享你在片场看到的有趣瞬间"));
        RecyclerView posts = card.findViewById(R.id.rect_topic);
        assertEquals(2, ((GridLayoutManager) posts.getLayoutManager()).getSpanCount());
        // served reads the "title" values of the server's first page of this topic's gallery; the
        // topic name is URL-encoded as UTF-8 for the query. The card's grid must list exactly
        // those titles, in the same order.
        assertEquals(served("topic/gallery?topic=" + URLEncoder.encode("片场日记", "UTF-8") + "&offset=0", "title"), column(posts, R.id.tv_name));
        // Card 0 hides its "more" row, while card 2 shows it.
        assertEquals(View.GONE, card.findViewById(R.id.rela_more).getVisibility());
        assertEquals(View.VISIBLE, row(topics, 2).findViewById(R.id.rela_more).getVisibility());
    }

    /** SquareListActivity started from the intent that tapping channel i sends. */
    private SquareListActivity openChannel(int i) {
        RecyclerView channels = square().findViewById(R.id.recychannel);
        // Tapping channel i must start SquareListActivity; that intent is then launched so the
        // channel screen receives its extras.
        row(channels, i).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SquareListActivity.class.getName(), intent.getComponent().getClassName());
        return launch(SquareListActivity.class, intent);
    }

    /** The list of channel page i once it has loaded. */
    private static RecyclerView channelPage(SquareListActivity channel, int i) {
        ((ViewPager) channel.findViewById(R.id.view_pager)).setCurrentItem(i, false);
        // Finds the page view through the channel pager's adapter after the switch, then waits
        // until its list has rows.
        View page = ((FragmentPagerAdapter) ((ViewPager) channel.findViewById(R.id.view_pager)).getAdapter()).getItem(i).getView();
        RecyclerView list = page.findViewById(R.id.recyhome);
        waitUntil("channel page " + i, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    @Test
    public void channelShowsOnePagePerHeader() {
        SquareListActivity tv = openChannel(0);
        assertEquals("电视剧", ((TextView) tv.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = tv.findViewById(R.id.tab_layout);
        assertEquals(Arrays.asList("韩剧", "美剧", "动漫"),
                Arrays.asList(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        RecyclerView korea = channelPage(tv, 0);
        // The TV channel uses the vertical fragment with three columns, while the tidbits channel
        // below uses the horizontal one with two.
        assertEquals(SquareChannelVFragment.class, ((FragmentPagerAdapter) ((ViewPager) tv.findViewById(R.id.view_pager)).getAdapter()).getItem(0).getClass());
        assertEquals(3, ((GridLayoutManager) korea.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("南山塔的约定", "雪岳山下", "釜山来信", "首尔晴空", "济州岛的夏天", "江南往事"), column(korea, R.id.tv_MovieName));
        row(korea, 1).performClick();
        assertEquals(MovieDetailActivity.class.getName(), nextStarted(tv).getComponent().getClassName());
        tv.findViewById(R.id.ib_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(tv).getComponent().getClassName());
        tv.findViewById(R.id.iv_back).performClick();
        // The back arrow finishes the channel screen.
        assertTrue(tv.isFinishing());

        SquareListActivity tidbits = openChannel(1);
        RecyclerView list = channelPage(tidbits, 0);
        assertEquals(SquareChannelHFragment.class, ((FragmentPagerAdapter) ((ViewPager) tidbits.findViewById(R.id.view_pager)).getAdapter()).getItem(0).getClass());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void channelPageChangesRefreshesAndOpensItems() {
        SquareListActivity tidbits = openChannel(1);
        RecyclerView list = channelPage(tidbits, 0);
        // The grandparent of the list is the page root, which holds the header text and the change
        // button; the list's direct parent is the refresh layout.
        View page = (View) list.getParent().getParent();
        assertTrue(texts(page).contains("韩剧花絮"));
        List<String> first = column(list, R.id.tv_name);
        assertEquals(6, first.size());
        // The change button swaps in six other items, none of which were shown before.
        page.findViewById(R.id.rela_change).performClick();
        waitUntil("next items", () -> !column(list, R.id.tv_name).equals(first));
        List<String> next = column(list, R.id.tv_name);
        assertEquals(6, next.size());
        assertTrue(Collections.disjoint(first, next));

        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        waitUntil("first items again", () -> column(list, R.id.tv_name).equals(first));
        row(list, 0).performClick();
        Intent video = nextStarted(tidbits);
        assertEquals(ShortDetailActivity.class.getName(), video.getComponent().getClassName());
        // The serialized model in the intent keeps the media type "tidbit" of the tapped item.
        assertEquals("tidbit", ((VideoDataBeanModel) video.getSerializableExtra("videodatabean")).getMedia_type());
    }

    @Test
    public void moreTopicsOpenTheTopicGrid() {
        View page = square();
        page.findViewById(R.id.tv_more).performClick();
        Intent more = nextStarted(main);
        assertEquals(SquareTopicActivity.class.getName(), more.getComponent().getClassName());
        row((RecyclerView) page.findViewById(R.id.recyhome), 2).findViewById(R.id.rela_more).performClick();
        // The "more" row on card 2 sends the same apiUrl as the "more" link, so both open the same
        // topic grid.
        assertEquals(more.getStringExtra("apiUrl"), nextStarted(main).getStringExtra("apiUrl"));

        SquareTopicActivity topics = launch(SquareTopicActivity.class, more);
        RecyclerView grid = topics.findViewById(R.id.recycler);
        waitUntil("topics", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("片场日记", "追剧日常", "动漫同好", "美食分享", "旅行随拍", "学习打卡", "萌宠时光", "偶像应援"),
                column(grid, R.id.tv_name));
        // Row 4 of the grid is the fifth name listed, 旅行随拍.
        row(grid, 4).performClick();
        Intent topic = nextStarted(topics);
        assertEquals(TopicListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("旅行随拍", topic.getStringExtra("strTopic"));
    }

    @Test
    public void topicCardsOpenTheirTopic() {
        RecyclerView cards = square().findViewById(R.id.recyhome);
        // Three different targets each open their card's topic: the header of card 0, the add
        // button of card 1, and post 1 in the grid of card 2.
        row(cards, 0).findViewById(R.id.linear_horize).performClick();
        assertTopic("片场日记");
        row(cards, 1).findViewById(R.id.tv_addTopic).performClick();
        assertTopic("追剧日常");
        row((RecyclerView) row(cards, 2).findViewById(R.id.rect_topic), 1).performClick();
        assertTopic("动漫同好");
    }

    private void assertTopic(String title) {
        Intent topic = nextStarted(main);
        assertEquals(TopicListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(title, topic.getStringExtra("strTopic"));
    }

    @Test
    public void releaseButtonOpensRelease() {
        main = launch(MainActivity.class, new Intent());
        mainPage(main, 2).findViewById(R.id.iv_release).performClick();
        Intent release = nextStarted(main);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        // With no topic chosen, the release intent carries the string "com.mimeno.video" in
        // strTopic, the same value the discuss tab sends.
        assertEquals("com.mimeno.video", release.getStringExtra("strTopic"));
    }
}
