/*
 * Exercises the topic page of one hashtag in a Robolectric app test. It first posts 17 tagged
 * posts through the test server, then launches TopicListActivity with that topic name. It checks
 * the title and the two tabs, then the recommended list: 20 rows, and taps that open the post
 * details and the author page. It then checks the time-ordered list, which shows 18 rows per page
 * and loads the rest on scrolling, and the join button, which opens the release screen with the
 * topic. The static helpers find a page's recycler and bring a row into binding before it is read.
 */
package com.mimeno.video.ui.alone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.UserDataBean;
import com.mimeno.video.ui.discuss.DetailsActivity;
import com.mimeno.video.ui.discuss.ReleaseActivity;

import java.time.Duration;

import org.junit.Test;

public class TopicPageTest extends AppTestBase {

    /**
     * Takes the first attached support fragment of the given class and returns its R.id.recycler
     * view, or null when no such fragment is attached. Callers must therefore ask only after the
     * page has been created.
     */
    static RecyclerView list(TopicListActivity page, Class<? extends Fragment> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        return null;
    }

    static TextView row(RecyclerView list, int position, int id) {
        // Scrolling and then advancing the paused main looper by 100 ms lets the list lay out and
        // bind that position. Without it, findViewHolderForAdapterPosition can return null for a
        // row that is off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void topicShowsRecommendedAndPagedPostsAndOpensThem() throws Exception {
        // The 17 posts below are created under this account's token.
        UserDataBean me = loginAs("13800000001");
        // 加上种子里的 4 条，这个话题共 21 条帖子
        for (int i = 1; i <= 17; i++) {
            // Each content starts with the #追剧日常# tag, which is what places it in the topic. Each
            // post carries one image from the test server, n1 to n17.
            api("POST", "gallery/add", "{\"content\":\"#追剧日常# 第" + i + "集\",\"url_type\":\"image\",\"url_list\":[\""
                    + server.url() + "/img/n" + i + ".png\"]}", me.getToken());
        }
        TopicListActivity page = launch(TopicListActivity.class, new Intent().putExtra("strTopic", "追剧日常"));
        assertEquals("追剧日常", ((TextView) page.findViewById(R.id.tv_topic)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("话题", tabs.getTabAt(1).getText().toString());

        // 推荐：按赞数排，一次 20 条；点帖子打开详情，点头像打开作者主页
        RecyclerView recommend = list(page, TopicRecomFragment.class);
        // The adapter is set only once the first response has arrived, so this wait marks the end
        // of loading.
        waitUntil("recommended", () -> recommend.getAdapter() != null);
        assertEquals(20, recommend.getAdapter().getItemCount());
        assertEquals("#追剧日常# 第一次发帖，请多关照", row(recommend, 0, R.id.tv_content).getText().toString());
        ((android.view.View) row(recommend, 0, R.id.tv_content).getParent()).performClick();
        Intent detail = nextStarted(page);
        assertEquals(DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("position", -1));
        // Called only to scroll row 0 back into place and bind it before its avatar is tapped.
        row(recommend, 0, R.id.tv_name);
        recommend.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_headset).performClick();
        Intent author = nextStarted(page);
        assertEquals(AloneActivity.class.getName(), author.getComponent().getClassName());
        // The intent names the author of the top post, user "2".
        assertEquals("2", author.getStringExtra("userId"));

        // 话题：按时间，18 条一页，滑到底加载下一页
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        RecyclerView hot = list(page, TopicHotFragment.class);
        waitUntil("topic posts", () -> hot.getAdapter() != null);
        // 21 posts at 18 per page gives 18 rows. They are newest first, so the 17th added post
        // comes first.
        assertEquals(18, hot.getAdapter().getItemCount());
        assertEquals("#追剧日常# 第17集", row(hot, 0, R.id.tv_content).getText().toString());
        ((NestedScrollView) hot.getParent()).scrollTo(0, hot.getHeight());
        // 21 - 18 = 3: the next page replaces the rows rather than adding to them, so the count
        // drops to 3.
        waitUntil("next page", () -> hot.getAdapter().getItemCount() == 3);
        // Runs the main-looper work that falls due within two seconds before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("#追剧日常# 分享一下今天的收获", row(hot, 2, R.id.tv_content).getText().toString());
        // 换页后行重新绑定：图片之间的间距还是 10
        RecyclerView pictures = hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_recycler);
        // getRightDecorationWidth adds up the right insets of every item decoration, so a second
        // spacing decoration added on rebind would push it past 10.
        assertEquals(10, pictures.getLayoutManager().getRightDecorationWidth(pictures.getChildAt(0)));

        // The join button starts the release screen with this topic preset.
        page.findViewById(R.id.rela_parti).performClick();
        Intent release = nextStarted(page);
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("追剧日常", release.getStringExtra("strTopic"));
    }
}
