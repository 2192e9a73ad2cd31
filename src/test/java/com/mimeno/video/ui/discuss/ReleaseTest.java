/*
 * Drives ReleaseActivity, the posting screen, through choosing a topic, posting pictures and
 * posting a video, then checks what the server lists. Each test logs in the same user in the
 * @Before method. The helpers are meant to run in order: openRelease launches the screen and
 * cancels the gallery it opens at once, allow answers the first camera and storage request, and
 * pick taps an action-sheet item and feeds the chosen files back as the picker's result. send taps
 * publish until no toast appears and waits for the screen to finish. newest and uploaded then read
 * the server's latest post and fetch its stored files so their bytes can be compared.
 */
package com.mimeno.video.ui.discuss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.model.DiscussModel;
import com.mimeno.video.model.GalleryListBean;
import com.mimeno.video.network.APIUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class ReleaseTest extends AppTestBase {

    @Before
    public void login() throws Exception {
        loginAs("13800000006");
    }

    /** 第一次要相机和存储时系统弹出申请，用户点“允许” */
    static void allow(ReleaseActivity release) {
        // The last permission request Robolectric recorded must ask for exactly CAMERA and then
        // WRITE_EXTERNAL_STORAGE, in that order.
        ShadowActivity.PermissionsRequest asked = shadowOf(release).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // The permissions are granted on the application first, so later permission checks report
        // them as held, and only then is the result delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The recorded requestCode is passed back so the activity matches the result to its own
        // request.
        release.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** 像讨论页的发布按钮那样打开（没有话题），先关掉一打开就弹出的相册 */
    static ReleaseActivity openRelease() {
        ReleaseActivity release = launch(ReleaseActivity.class, new Intent().putExtra("strTopic", "com.mimeno.video"));
        // The screen starts the picture picker for a result as soon as it opens, with
        // CHOOSE_REQUEST as the request code.
        ShadowActivity.IntentForResult gallery = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, gallery.requestCode);
        // RESULT_CANCELED with no data leaves nothing selected, so each test starts from an empty
        // grid.
        shadowOf(release).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        return release;
    }

    static File file(String name, int content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Three bytes: the first one tags the file and the other two are fixed, so file("d.jpg",
        // 4) holds {4, 7, 7}, and an upload can be identified by comparing its bytes. A repeated
        // name overwrites the earlier file.
        Files.write(file.toPath(), new byte[]{(byte) content, 7, 7});
        return file;
    }

    /** 操作表里选一项，在相册（设备）里选好这些文件 */
    static void pick(ReleaseActivity release, int item, int requestCode, File... files) {
        // The latest dialog is the action sheet opened by the previous click; item is the id of
        // the option to tap, such as tv_album or tv_video.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(release).getNextStartedActivityForResult();
        // The request code shows which picker was started: CHOOSE_REQUEST for the album, 2 for
        // video in these tests.
        assertEquals(requestCode, gallery.requestCode);
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            list.add(new LocalMedia(f.getPath()));
        }
        // The selection goes back under PictureConfig.EXTRA_RESULT_SELECTION, the key the picture
        // library's result uses, with one LocalMedia per file path.
        shadowOf(release).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
        // Gives the screen 100 ms of looper time to show the new selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void clickAddTile(ReleaseActivity release) {
        RecyclerView grid = release.findViewById(R.id.recycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The add tile is the grid's last item, so its position is the item count minus one.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.item_image).performClick();
    }

    /** 等一秒真实时间（上传在后台线程），期间处理界面消息 */
    static void settle() throws InterruptedException {
        // Loops for about a second, sleeping 20 ms and then running pending main-thread messages
        // each time, so callbacks from the background uploads are handled.
        long until = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 点发布；还在上传时提示等待，过一会再点（防连点按真实时间算，要隔2秒） */
    static void send(ReleaseActivity release) throws InterruptedException {
        // toast starts as "" rather than null so the loop runs at least once; it stops after a tap
        // that shows no toast, or after 8 tries.
        String toast = "";
        for (int i = 0; i < 8 && toast != null; i++) {
            // The first wait is 500 ms; later ones are 2100 ms, just over the 2-second debounce,
            // so a retry is never swallowed. In the worst case the loop takes 0.5 + 7 × 2.1 = 15.2
            // s of real time.
            long until = System.currentTimeMillis() + (i == 0 ? 500 : 2100);
            while (System.currentTimeMillis() < until) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Clearing the toasts first means getTextOfLatestToast returns null unless this very
            // tap showed one.
            ShadowToast.reset();
            release.findViewById(R.id.tv_release).performClick();
            toast = ShadowToast.getTextOfLatestToast();
        }
        // Still seeing a toast after 8 tries fails the test here.
        assertEquals(null, toast);
        waitUntil("posted", release::isFinishing);
    }

    GalleryListBean newest(String kind) throws Exception {
        try (InputStream in = new URL(server.url() + "/gallery/list?offset=0&kind=" + kind).openStream()) {
            // Takes the first item of page one for the given kind, which the tests treat as the
            // newest post.
            return APIUtils.gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), DiscussModel.class).getData().get(0);
        }
    }

    /** 帖子里的地址是存储的公开地址，取回的就是上传的内容 */
    byte[] uploaded(String url) throws Exception {
        // The URL must point under the server's /media-bucket/ path; the URL itself is the failure
        // message.
        assertTrue(url, url.startsWith(server.url() + "/media-bucket/"));
        return bytes(url);
    }

    @Test
    public void choosingATopicNarrowsAsTypedAndAddsItToTheText() throws Exception {
        ReleaseActivity release = openRelease();
        release.findViewById(R.id.keyboard_topic).performClick();
        ShadowActivity.IntentForResult started = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(TopicActivity.class.getName(), started.intent.getComponent().getClassName());

        TopicActivity topics = launch(TopicActivity.class, started.intent);
        RecyclerView list = topics.findViewById(R.id.recycler_topic);
        // The topic list starts with 8 topics, and typing filters it.
        waitUntil("topics", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        EditText search = topics.findViewById(R.id.et_search);
        search.setText("火锅");
        waitUntil("typed topic", () -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(" #火锅# ", ((TextView) row.findViewById(R.id.item_topic)).getText().toString());
        // For this topic the tv_news marker is visible in the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_news).getVisibility());
        search.setText("美");
        // After the search text changes, the test waits until the single remaining row has been
        // rebound with the new topic's text, not just until the count is 1.
        waitUntil("narrowed", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_topic)).getText().toString().equals(" #美食分享# "));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_topic).performClick();
        assertTrue(topics.isFinishing());
        // Choosing a topic finishes TopicActivity with result code 1001.
        assertEquals(1001, shadowOf(topics).getResultCode());

        // The result is forwarded to the posting screen with the same intent it started, and the
        // topic then shows in the text box wrapped in spaces and hash marks.
        shadowOf(release).receiveResult(started.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals(" #美食分享# ", ((EditText) release.findViewById(R.id.edit_view)).getText().toString());

        // 改文字时删掉了后一个“#”，照样能发
        release.findViewById(R.id.keyboard_album).performClick();
        // The first tap on the album key triggers the permission request, which allow answers
        // before the sheet is used.
        allow(release);
        pick(release, R.id.tv_album, PictureConfig.CHOOSE_REQUEST, file("f.jpg", 6));
        ((EditText) release.findViewById(R.id.edit_view)).setText("#美食分享 火锅");
        send(release);
        assertEquals("#美食分享 火锅", newest("all").getContent());
    }

    @Test
    public void postingWithPicturesSendsExactlyThePickedOnesAndListsThePostFirst() throws Exception {
        ReleaseActivity release = openRelease();
        clickAddTile(release);
        allow(release);
        // The first pick's uploads are allowed about a second to run before the user picks again.
        pick(release, R.id.tv_album, PictureConfig.CHOOSE_REQUEST, file("a.jpg", 1), file("b.jpg", 2), file("c.jpg", 3));
        settle();
        // 改主意，重新选三张
        clickAddTile(release);
        // The second pick replaces the first: the post must contain only files tagged 4 and 5.
        pick(release, R.id.tv_album, PictureConfig.CHOOSE_REQUEST, file("d.jpg", 4), file("x.jpg", 6), file("e.jpg", 5));
        // 还在上传时删掉中间那张
        RecyclerView grid = release.findViewById(R.id.recycler);
        // Deleting holder 1 removes x.jpg, the middle picture, while it may still be uploading.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        // 3 items are the two remaining pictures plus the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) release.findViewById(R.id.edit_view)).setText("周末去看海");
        send(release);

        GalleryListBean post = newest("all");
        assertEquals("周末去看海", post.getContent());
        assertEquals("学霸笔记", post.getUser().getNickname());
        List<String> urls = post.getUrl_list();
        // Exactly two URLs, in pick order, with the bytes of d.jpg and then e.jpg; nothing from
        // the first pick or the deleted picture.
        assertEquals(2, urls.size());
        assertArrayEquals(new byte[]{4, 7, 7}, uploaded(urls.get(0)));
        assertArrayEquals(new byte[]{5, 7, 7}, uploaded(urls.get(1)));
        // The same post is also the newest one under the image kind.
        assertEquals(post.getGallery_id(), newest("image").getGallery_id());
    }

    @Test
    public void postingAVideoSendsTheLastPickedVideoAndKeepsItsPreview() throws Exception {
        File first = file("v.mp4", 8);
        File second = file("w.mp4", 9);
        // A 16×9 frame is registered only for the second video's path, so only that file yields a
        // preview bitmap from the media metadata shadow.
        ShadowMediaMetadataRetriever.addFrame(second.getPath(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        ReleaseActivity release = openRelease();
        release.findViewById(R.id.keyboard_album).performClick();
        allow(release);
        pick(release, R.id.tv_video, 2, first);
        TextView msg = release.findViewById(R.id.tv_msg);
        // The first video's upload is allowed to finish, as shown by tv_msg, before a second video
        // is picked to replace it.
        waitUntil("uploaded", () -> msg.getText().toString().equals("上传完成"));
        release.findViewById(R.id.keyboard_album).performClick();
        pick(release, R.id.tv_video, 2, second);
        ((EditText) release.findViewById(R.id.edit_view)).setText("#旅行随拍# 海边");
        send(release);

        ImageView preview = release.findViewById(R.id.iv_video);
        // The preview must still hold a usable, unrecycled bitmap after posting.
        assertFalse(((BitmapDrawable) preview.getDrawable()).getBitmap().isRecycled());
        GalleryListBean post = newest("media");
        assertEquals("#旅行随拍# 海边", post.getContent());
        // The server takes the topic title from the text between the hash marks, and the media
        // post carries one URL holding the second file's bytes {9, 7, 7}.
        assertEquals("旅行随拍", post.getTopic_title());
        assertEquals(1, post.getUrl_list().size());
        assertArrayEquals(new byte[]{9, 7, 7}, uploaded(post.getUrl_list().get(0)));
    }
}
