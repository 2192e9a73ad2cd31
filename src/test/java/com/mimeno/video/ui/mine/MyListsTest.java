/*
 * Checks the watch-history, bookmark and own-posts screens for a logged-in user. Each test first
 * seeds server data through api calls carrying the user's token, then launches the screen. It
 * waits for the adapter before reading rows, then clicks rows to see which detail screen starts.
 * title reads the tv_name text of a row and serves all three tests.
 */
package com.mimeno.video.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.UserDataBean;
import com.mimeno.video.ui.play.MovieDetailActivity;
import com.mimeno.video.ui.play.ShortDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyListsTest extends AppTestBase {

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void historyListsWatchedVideosInGroupsAndOpensThem() throws Exception {
        UserDataBean me = loginAs("13800000001");
        // 和 ResPresenter.addLooks 一样记下观看
        api("POST", "looks/add", "{\"media_ids\":[27]}", me.getToken());
        // Two views are recorded. The expandable list is then expected to hold three children: one
        // group header followed by both titles.
        api("POST", "looks/add", "{\"media_ids\":[1]}", me.getToken());
        HistoryActivity history = launch(HistoryActivity.class, new Intent());
        ExpandableListView list = history.findViewById(R.id.expand_view);
        waitUntil("history", () -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child 0 is the group header. Children 1 and 2 are the two watched items.
        assertEquals(3, list.getChildCount());
        assertEquals("今天", ((TextView) list.getChildAt(0).findViewById(R.id.tv_groupName)).getText().toString());
        assertEquals("首尔晴空", title(list.getChildAt(1)));
        assertEquals("首尔晴空 片场NG合集", title(list.getChildAt(2)));

        // The series item opens MovieDetailActivity. The clip item opens ShortDetailActivity with
        // its bean passed as the videodatabean extra.
        list.getChildAt(1).performClick();
        assertEquals(MovieDetailActivity.class.getName(), nextStarted(history).getComponent().getClassName());
        list.getChildAt(2).performClick();
        Intent talk = nextStarted(history);
        assertEquals(ShortDetailActivity.class.getName(), talk.getComponent().getClassName());
        assertTrue(talk.hasExtra("videodatabean"));
    }

    @Test
    public void collectionsPageAndDeleteExactlyTheCheckedOnes() throws Exception {
        UserDataBean me = loginAs("13800000004");
        // Adds twenty bookmarks, media ids 1 through 20. The first page of 18 is then full and the
        // next page holds the other 2.
        for (int id = 1; id <= 20; id++) {
            api("POST", "bookmarks/add", "{\"media_ids\":[" + id + "]}", me.getToken());
        }
        CollectionActivity coll = launch(CollectionActivity.class, new Intent());
        RecyclerView list = coll.findViewById(R.id.collec_recy);
        waitUntil("bookmarks", () -> list.getAdapter() != null);
        // The first page is capped at 18 items.
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("机甲少年", title(row(list, 0)));
        // 勾上一行，滑下去再回来：它还勾着；取消编辑后它不再算在删除里
        coll.findViewById(R.id.tv_check).performClick();
        row(list, 0).findViewById(R.id.cb_itemdetele).performClick();
        row(list, 8);
        row(list, 12);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_itemdetele)).isChecked());
        coll.findViewById(R.id.tv_check).performClick();
        // Showing the last of 18 rows triggers load more. The adapter then holds only the next
        // page of 2, not all 20.
        list.scrollToPosition(17);
        waitUntil("next page", () -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("江南往事", title(row(list, 0)));
        row(list, 0).performClick();
        assertEquals(MovieDetailActivity.class.getName(), nextStarted(coll).getComponent().getClassName());

        // Edit mode shows the bottom delete bar and a checkbox on each row.
        coll.findViewById(R.id.tv_check).performClick();
        assertEquals(View.VISIBLE, coll.findViewById(R.id.rela_bottom).getVisibility());
        View box = row(list, 0).findViewById(R.id.cb_itemdetele);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Only row 0 of the second page is ticked before the delete.
        box.performClick();
        coll.findViewById(R.id.tv_detele).performClick();
        waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete the list reloads from the first page, which is full again at 18, and
        // the delete bar hides.
        waitUntil("reloaded", () -> list.getAdapter().getItemCount() == 18);
        assertEquals(View.GONE, coll.findViewById(R.id.rela_bottom).getVisibility());
        // Joins the server pages at offsets 0 and 18 so the checks cover every remaining bookmark.
        String left = api("GET", "bookmarks?offset=0&user_id=4", null, null) + api("GET", "bookmarks?offset=18&user_id=4", null, null);
        // The trailing comma keeps "media_id":2, from also matching ids such as 20. So only id 2
        // must be gone, while 1 and 20 remain.
        assertFalse(left.contains("\"media_id\":2,"));
        assertTrue(left.contains("\"media_id\":1,"));
        assertTrue(left.contains("\"media_id\":20,"));
        // 删除后重新从第一页翻起：上拉得到剩下的那一个
        list.scrollToPosition(17);
        // 19 bookmarks remain, so the page after the first 18 holds 1.
        waitUntil("page after the reload", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void myPostsListsOnlyMine() throws Exception {
        loginAs("13800000001");
        DicussListActivity posts = launch(DicussListActivity.class, new Intent());
        RecyclerView list = posts.findViewById(R.id.recycler);
        waitUntil("my posts", () -> list.getAdapter() != null);
        // The user's five posts are listed, and the first and last rows both carry the same title.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("片场小记", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("片场小记", ((TextView) row(list, 4).findViewById(R.id.tv_name)).getText().toString());
    }
}
