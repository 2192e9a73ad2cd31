package com.mimeno.video.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.alone.TopicListActivity;
import com.mimeno.video.ui.discuss.ReleaseActivity;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SquareTabTest extends AppTestBase {

    private MainActivity main;

    /** The square page once the channels and topics have come from the server. */
    private View square() {
        main = launch(MainActivity.class, new Intent());
        View tab = mainPage(main, 2);
        ViewPager pager = tab.findViewById(R.id.view_pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView topics = page.findViewById(R.id.recyhome);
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
        assertEquals(served("topic/gallery?topic=" + URLEncoder.encode("片场日记", "UTF-8") + "&offset=0", "title"), column(posts, R.id.tv_name));
        assertEquals(View.GONE, card.findViewById(R.id.rela_more).getVisibility());
        assertEquals(View.VISIBLE, row(topics, 2).findViewById(R.id.rela_more).getVisibility());
    }
}
