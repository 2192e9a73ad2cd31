package com.mimeno.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mimeno.video.model.UserDataBean;
import com.mimeno.video.model.UserModel;
import com.mimeno.video.model.requestmodel.LoginModel;
import com.mimeno.video.network.APIUtils;
import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.utils.AliyunUtils;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.NoDoubleClickUtils;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Starts the stub API server for each test and points the app's settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // the double-tap guard is static: a tap in an earlier test must not swallow this test's
        NoDoubleClickUtils.initLastClickTime();
        RuntimeEnvironment.getApplication().getSharedPreferences(APIUtils.SETTINGS, 0).edit()
                .putString(APIUtils.KEY_API_BASE_URL, server.url())
                .putString(AliyunUtils.KEY_OSS_ENDPOINT, server.url())
                .putString(AliyunUtils.KEY_OSS_PUBLIC_URL, server.url() + "/media-bucket/")
                .commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Every text under the view that shows on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Logs in as the user of this phone through the stub server's login endpoints and caches the
     * login as BundleActivity does (the login screen itself has its own test).
     */
    public UserDataBean loginAs(String mobile) throws Exception {
        post("user/code?mobile=" + mobile, null);
        LoginModel login = new LoginModel();
        login.setMobile(mobile);
        login.setVerifyCode(server.codeFor(mobile));
        UserDataBean user = APIUtils.gson.fromJson(post("user/login", APIUtils.gson.toJson(login)), UserModel.class).getData();
        DyouVideoCache cache = new DyouVideoCache(RuntimeEnvironment.getApplication());
        cache.removeCache();
        DyouVideoCache.saveUserToken(user.getToken());
        cache.saveMobile(user.getMobile());
        cache.saveNickName(user.getNickname());
        cache.saveUserId(user.getUser_id() + "");
        cache.saveUserName(user.getUsername());
        cache.saveNickAvatar(user.getAvatar_uri());
        return user;
    }

    private String post(String path, String json) throws Exception {
        return api("POST", path, json, null);
    }

    /** Sends one request to the stub server as the app would, with the token when given (test setup). */
    public String api(String method, String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Hands a picture file (a PNG) back to the activity as the gallery the picker opened would (request 188). */
    public File pickPicture(Activity activity, String name) throws Exception {
        Intent gallery = nextStarted(activity);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes(server.url() + "/img/" + name + ".png"));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(file.getPath()));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        return file;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Selects a bottom tab of the main screen and returns its page's view. */
    public static View mainPage(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.main_pager);
        // 点标签是平滑滚动，在这里走不完：先直接停到该页
        pager.setCurrentItem(tab, false);
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** Scrolls a list to row i and returns the row's view. */
    public static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of the view with this id in each row of a list, in order (rows bound as they would show, without scrolling). */
    public static List<String> column(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The bytes served at this address. */
    public static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Whether the view shows a loaded picture: a drawable made from a bitmap, not the layout's or an error resource. */
    public static boolean showsLoaded(Drawable drawable) {
        return drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() == -1;
    }

    /** The body the stub server answers to a GET of path. */
    public String get(String path) throws Exception {
        try (InputStream in = new URL(server.url() + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The values of this key in the list that the stub server answers to a GET of path. */
    public List<String> served(String path, String key) throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(get(path)).getAsJsonObject().getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get(key).getAsString());
        }
        return out;
    }
}
