/*
 * Exercises the user pages. It covers another user's AloneActivity (header, the posts, album and
 * collection tabs, the follow button), the fans and follows lists with paging, refresh and opening
 * a user, and the user's own MyAloneActivity, where a tapped background uploads a picked picture.
 * Data is seeded through the server API, often with tokens from token(), which logs a phone in on
 * the server without changing who is logged in to the app. Small helpers read text, find a pager
 * page's root view, and let the main looper run before a row is read.
 */
package com.mimeno.video.ui.alone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.ui.mine.BundleActivity;
import com.mimeno.video.ui.mine.FollowActivity;
import com.mimeno.video.ui.mine.MySettActivity;
import com.mimeno.video.ui.play.MovieDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class UserPageTest extends AppTestBase {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the root view of the first attached fragment of the class, or null when none is
     * attached.
     */
    static View page(android.support.v4.app.FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Does not scroll, so the position must already be laid out, or be scrolled to by the caller
     * first.
     */
    static View shownRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** 这个手机号登录后拿到的 token（只在服务器上登录，不改 app 的缓存） */
    String token(String mobile) throws Exception {
        // The code must be requested first so that server.codeFor can return it for the login
        // below.
        api("POST", "user/code?mobile=" + mobile, null, null);
        String body = api("POST", "user/login", "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + server.codeFor(mobile) + "\"}", null);
        // Keeps only the lowercase hex value of the "token" field. If the body has no such field,
        // replaceAll finds no match and returns the whole body unchanged.
        return body.replaceAll(".*\"token\":\"([0-9a-f]+)\".*", "$1");
    }

    @Test
    public void someonesPageShowsHeaderPostsPhotosAndCollection() throws Exception {
        // Bookmarks media 1 under this phone's account; user 2's collection card later shows a
        // count of 1.
        api("POST", "bookmarks/add", "{\"media_ids\":[1]}", token("13800000002"));
        AloneActivity alone = launch(AloneActivity.class, new Intent().putExtra("userId", "2"));
        // The name is empty until the profile response arrives, so a non-empty name marks the
        // profile as loaded.
        waitUntil("profile", () -> text(alone, R.id.tv_name).length() > 0);
        assertEquals("追剧少女", text(alone, R.id.tv_name));
        assertEquals("UUID:2", text(alone, R.id.tv_userId));
        assertEquals("2关注", text(alone, R.id.tv_user_follow));
        assertEquals("4粉丝", text(alone, R.id.tv_alone_fance));
        TabLayout tabs = alone.findViewById(R.id.tab_layout);
        assertEquals("动态", tabs.getTabAt(0).getText().toString());
        assertEquals("相薄", tabs.getTabAt(1).getText().toString());
        assertEquals("收藏", tabs.getTabAt(2).getText().toString());
        ViewPager pager = alone.findViewById(R.id.view_pager);
        // The pager opens on the middle tab, the album, not the first one.
        assertEquals(1, pager.getCurrentItem());

        // 相薄：三列图片，点一张打开大图
        idle();
        RecyclerView photos = page(alone, PhotoListFragment.class).findViewById(R.id.recy_photo);
        assertEquals(3, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        // The eight photos are laid out in three columns, so row 2 is the last cell of the first
        // line.
        assertEquals(8, photos.getAdapter().getItemCount());
        shownRow(photos, 2).findViewById(R.id.item_image).performClick();
        Intent large = nextStarted(alone);
        assertEquals(LargeActivity.class.getName(), large.getComponent().getClassName());
        // The whole photo list is sent along with index 2: the first entry is still p2_1, and the
        // index selects the tapped photo.
        assertEquals(2, large.getIntExtra("index", -1));
        assertEquals(server.url() + "/img/p2_1.png", large.getStringArrayListExtra("imageList").get(0));

        // 动态：这个人的帖子
        pager.setCurrentItem(0, false);
        RecyclerView posts = page(alone, AloneGeneralListFragment.class).findViewById(R.id.recycler);
        assertEquals(5, posts.getAdapter().getItemCount());
        assertEquals("#追剧日常# 终于等到更新了", ((TextView) shownRow(posts, 0).findViewById(R.id.tv_content)).getText().toString());

        // 收藏：卡片显示个数，点开是收藏的视频
        pager.setCurrentItem(2, false);
        idle();
        View coll = page(alone, PublicCollectionFragment.class);
        assertEquals("1", ((TextView) coll.findViewById(R.id.tv_collSize)).getText().toString());
        coll.findViewById(R.id.rela_coll).performClick();
        // Launches the collection screen from the very intent that the card tap started, so it
        // gets that card's extras.
        UserCollectionActivity videos = launch(UserCollectionActivity.class, nextStarted(alone));
        RecyclerView list = videos.findViewById(R.id.collec_recy);
        assertEquals("首尔晴空", ((TextView) shownRow(list, 0).findViewById(R.id.tv_name)).getText().toString());
        shownRow(list, 0).findViewById(R.id.linear_history).performClick();
        assertEquals(MovieDetailActivity.class.getName(), nextStarted(videos).getComponent().getClassName());
    }

    @Test
    public void followButtonFollowsAndLoggedOutOpensLogin() throws Exception {
        AloneActivity guest = launch(AloneActivity.class, new Intent().putExtra("userId", "2"));
        // Without a login, a tap on follow opens the login screen instead of following.
        guest.findViewById(R.id.tv_follow).performClick();
        assertEquals(BundleActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginAs("13800000003");
        AloneActivity alone = launch(AloneActivity.class, new Intent().putExtra("userId", "2"));
        waitUntil("relation", () -> text(alone, R.id.tv_name).length() > 0);
        // Before following, the label reads "+关注".
        assertEquals("+关注", text(alone, R.id.tv_follow));
        alone.findViewById(R.id.tv_follow).performClick();
        // The label changes only after the server answers the follow request.
        waitUntil("followed", () -> text(alone, R.id.tv_follow).equals("+已关注"));
        // User 2 starts with 4 fans, as the first test shows, so one new follow makes 5.
        assertTrue(api("GET", "user/relation?user_id=2", null, null).contains("\"fans_num\":5"));
    }

    @Test
    public void followAndFanCountsListUsersWithPagesAndOpenThem() throws Exception {
        // 片场小记（1）原有 4 个粉丝，再加 15 个，共 19 个：两页
        for (int i = 10; i < 25; i++) {
            api("POST", "follows/add", "{\"followed_user_ids\":[1]}", token("139000000" + i));
        }
        AloneActivity alone = launch(AloneActivity.class, new Intent().putExtra("userId", "1"));
        // Waits for the exact count of 19 so that every follow has been applied before the list
        // opens.
        waitUntil("profile", () -> text(alone, R.id.tv_alone_fance).equals("19粉丝"));
        alone.findViewById(R.id.tv_alone_fance).performClick();
        Intent intent = nextStarted(alone);
        assertEquals("1", intent.getStringExtra("userId"));
        FansActivity fans = launch(FansActivity.class, intent);
        RecyclerView list = fans.findViewById(R.id.recy_follow);
        waitUntil("fans", () -> list.getAdapter() != null);
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("追剧少女", ((TextView) shownRow(list, 0).findViewById(R.id.item_name)).getText().toString());
        // Scrolling to the last of the 18 rows loads the second page.
        list.scrollToPosition(17);
        // The second page replaces the rows, so the count becomes 19 - 18 = 1.
        waitUntil("next page", () -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("用户0024", ((TextView) shownRow(list, 0).findViewById(R.id.item_name)).getText().toString());
        ((SmartRefreshLayout) fans.findViewById(R.id.smallLabel)).autoRefresh();
        waitUntil("refreshed", () -> list.getAdapter().getItemCount() == 18);
        shownRow(list, 1).findViewById(R.id.rela_follow).performClick();
        Intent user = nextStarted(fans);
        assertEquals(AloneActivity.class.getName(), user.getComponent().getClassName());
        // The fan in row 1 is user "3", and the intent carries that id to the next AloneActivity.
        assertEquals("3", user.getStringExtra("userId"));

        // The follows count of the same user page opens the list of whom user 1 follows.
        alone.findViewById(R.id.tv_user_follow).performClick();
        FollowActivity follows = launch(FollowActivity.class, nextStarted(alone));
        RecyclerView followed = follows.findViewById(R.id.recy_follow);
        waitUntil("follows", () -> followed.getAdapter() != null);
        assertEquals(3, followed.getAdapter().getItemCount());
        assertEquals("背包客", ((TextView) shownRow(followed, 2).findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void ownPageHasNoFollowButtonAndTappedBackgroundUploadsAPicture() throws Exception {
        // Grants camera and storage permissions up front so that the picture flow is not stopped
        // by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAs("13800000001");
        MyAloneActivity mine = launch(MyAloneActivity.class, new Intent().putExtra("userId", "1"));
        waitUntil("own page", () -> text(mine, R.id.tv_name).length() > 0);
        assertEquals("片场小记", text(mine, R.id.tv_name));
        // INVISIBLE keeps the button's space in the layout but hides it on the user's own page.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.tv_follow).getVisibility());
        // 翻到最左页再翻回收藏页：收藏页还在显示
        ViewPager pager = mine.findViewById(R.id.view_pager);
        pager.setCurrentItem(0, false);
        idle();
        pager.setCurrentItem(2, false);
        idle();
        // After the round trip to page 0 and back, the collection page's view must still be
        // visible.
        assertEquals(View.VISIBLE, page(mine, PublicCollectionFragment.class).getVisibility());

        View back = mine.findViewById(R.id.al_back);
        // Until a picture is set, the background is a plain ColorDrawable.
        assertTrue(back.getBackground() instanceof ColorDrawable);
        back.performClick();
        // Picks the album option of the dialog that the background tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        File picked = pickPicture(mine, "back.jpg");
        // 背景交给 Picasso 从存储的公开地址加载（它的重试要时钟前进），加载途中也会有垃圾回收
        waitUntil("background shown", () -> {
            // Each poll forces a garbage collection and advances the clock by 100 ms, so the load
            // has to survive both.
            System.gc();
            idle();
            return showsLoaded(back.getBackground());
        });
        // The last message logged under tag "111" holds the uploaded picture's address, which
        // starts at its first "http".
        String logged = ShadowLog.getLogsForTag("111").get(ShadowLog.getLogsForTag("111").size() - 1).msg;
        String url = logged.substring(logged.indexOf("http"));
        assertTrue(url, url.startsWith(server.url() + "/media-bucket/app/gallery/"));
        // Compares the bytes of the picked file with the bytes served at that address, proving
        // that the file was uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), bytes(url));

        // On the user's own page, the avatar opens settings rather than a user page.
        mine.findViewById(R.id.iv_headset).performClick();
        assertEquals(MySettActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
    }
}
