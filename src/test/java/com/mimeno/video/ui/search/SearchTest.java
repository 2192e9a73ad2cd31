/*
 * Tests the search flow: hot tags on SearchActivity, keyword results on SearchListActivity, and
 * topic search leading to SearchTopicListActivity with paging and refresh. text reads a TextView
 * in a row, and waitRows waits until a list's adapter holds an exact row count. shownRow idles the
 * looper 100 ms before fetching the bound row, so rows are read only after layout has caught up.
 * The topic test seeds posts through DiscussTabTest.addPost so that the topic's feed runs past one
 * page.
 */
package com.mimeno.video.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.VideoDataBeanModel;
import com.mimeno.video.ui.discuss.DetailsActivity;
import com.mimeno.video.ui.discuss.DiscussTabTest;
import com.mimeno.video.ui.play.MovieDetailActivity;
import com.mimeno.video.ui.play.ShortDetailActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTestBase {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out. Calling
     * this for an off-screen row therefore throws a NullPointerException.
     */
    static View shownRow(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Returns the same list, so a caller can wait and assign in one statement.
     */
    static RecyclerView waitRows(RecyclerView list, int count) {
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void hotTagsShowAndATapFillsTheSearchField() {
        SearchActivity search = launch(SearchActivity.class, new Intent());
        TagFlowLayout tags = search.findViewById(R.id.id_flowlayout);
        // Eight hot tags are expected, in the order the server sends them.
        waitUntil("hot keys", () -> tags.getChildCount() == 8);
        assertEquals("[首尔, 花絮, 片场, 美剧, 动漫, 脱口秀, 偶像, 美食]", texts(tags).toString());
        // 请求途中显示进度框，回复后关掉
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tag index 3 is the fourth tag, and tapping it copies its text into the search field.
        tags.getChildAt(3).performClick();
        assertEquals("美剧", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void searchingListsTheMatchingVideosAndOpensThem() {
        SearchActivity search = launch(SearchActivity.class, new Intent());
        // 空的搜索框不发请求
        search.findViewById(R.id.tv_search).performClick();
        ((EditText) search.findViewById(R.id.et_search)).setText("晴空");
        search.findViewById(R.id.tv_search).performClick();
        // The results arrive as a started activity, not on this screen.
        waitUntil("results", () -> shadowOf(search).peekNextStartedActivity() != null);
        Intent started = nextStarted(search);
        // A second read returning null shows that the two clicks started only one activity.
        assertNull(nextStarted(search));
        assertEquals(SearchListActivity.class.getName(), started.getComponent().getClassName());
        // The five matches travel as a serialized list in the data extra.
        assertEquals(5, ((List<?>) started.getSerializableExtra("data")).size());

        SearchListActivity results = launch(SearchListActivity.class, started);
        RecyclerView list = waitRows(results.findViewById(R.id.search_list), 5);
        assertEquals("首尔晴空 名场面回顾", text(shownRow(list, 0), R.id.tv_searchTitle));
        assertEquals("首尔晴空", text(shownRow(list, 2), R.id.tv_searchTitle));
        // 电视剧打开长视频页，花絮打开短视频页
        shownRow(list, 2).findViewById(R.id.linar_collect).performClick();
        Intent movie = nextStarted(results);
        assertEquals(MovieDetailActivity.class.getName(), movie.getComponent().getClassName());
        // mposition equals the clicked row's index, which is 2.
        assertEquals(2, movie.getIntExtra("mposition", -1));
        shownRow(list, 0).findViewById(R.id.linar_collect).performClick();
        Intent clip = nextStarted(results);
        assertEquals(ShortDetailActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("首尔晴空 名场面回顾", ((VideoDataBeanModel) clip.getSerializableExtra("videodatabean")).getTitle());
        results.findViewById(R.id.iv_back).performClick();
        // The back button finishes the results screen.
        assertTrue(results.isFinishing());
    }

    @Test
    public void topicSearchNarrowsAndOpensTheTopicsPostsPageByPage() throws Exception {
        // 让"旅行随拍"多过一页（每页18条）
        String token = loginAs("13800000005").getToken();
        // Eighteen new posts are added on top of the topic's existing ones.
        for (int i = 1; i <= 18; i++) {
            DiscussTabTest.addPost(server.url(), token, "#旅行随拍# 第" + i + "站");
        }

        TopicSearchActivity topics = launch(TopicSearchActivity.class, new Intent());
        // Eight topics show before any filtering.
        RecyclerView list = waitRows(topics.findViewById(R.id.recycler_topic), 8);
        EditText field = topics.findViewById(R.id.et_search);
        // The list filters as the text changes, with no search button. Unknown text empties it,
        // and a partial name leaves one topic.
        field.setText("没有的话题");
        waitRows(list, 0);
        field.setText("旅行");
        waitRows(list, 1);
        // The shown topic has # marks and spaces around it, but the extra carries the bare name.
        assertEquals(" #旅行随拍# ", text(shownRow(list, 0), R.id.item_topic));
        shownRow(list, 0).findViewById(R.id.item_topic).performClick();
        Intent started = nextStarted(topics);
        assertEquals("旅行随拍", started.getStringExtra("strTopic"));
        // Choosing a topic also closes the topic search.
        assertTrue(topics.isFinishing());

        SearchTopicListActivity posts = launch(SearchTopicListActivity.class, started);
        RecyclerView feed = waitRows(posts.findViewById(R.id.recycler), 18);
        // The newest post heads the list, so the last one added tops the full first page of 18.
        assertEquals("#旅行随拍# 第18站", text(shownRow(feed, 0), R.id.tv_content));
        // 滑到底：下一页（种子里的旅行随拍帖子）
        feed.scrollToPosition(17);
        // The next page replaces the list rather than appending to it, so the count drops below
        // 18.
        waitUntil("next page", () -> feed.getAdapter().getItemCount() < 18);
        assertEquals("#旅行随拍# 大家觉得怎么样", text(shownRow(feed, 0), R.id.tv_content));
        // Tapping a post's discussion area opens DetailsActivity.
        shownRow(feed, 1).findViewById(R.id.linear_discuss).performClick();
        assertEquals(DetailsActivity.class.getName(), nextStarted(posts).getComponent().getClassName());
        // 下拉刷新回到第一页
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) posts.findViewById(R.id.smallLabel)).autoRefresh();
        // After the refresh the full first page of 18 is back, again led by the newest post.
        waitRows(feed, 18);
        assertEquals("#旅行随拍# 第18站", text(shownRow(feed, 0), R.id.tv_content));
    }
}
