/*
 * Each screen is launched from the intent that the previous screen started, read through
 * nextStarted. The flow therefore follows the app's own routing rather than intents built by the
 * test. Only the main looper's clock is advanced, except in the final wait, which also sleeps in
 * real time.
 */
package com.mimeno.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mimeno.video.ui.MainActivity;
import com.mimeno.video.ui.home.HomeMainActivity;
import com.mimeno.video.ui.home.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the host's part only. Starts the stub API server and the app
 * from its launcher intent, goes through the first run (welcome pages, splash) to the main
 * screen, prints the texts it shows and writes target/screenshots/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stub API server: " + server.url());
        // This is the intent a launcher sends, so the home activity takes the same route as a real
        // cold start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeMainActivity home = launch(HomeMainActivity.class, launcher);

        WelcomeActivity welcome = launch(WelcomeActivity.class, nextStarted(home));
        ViewPager pages = welcome.findViewById(R.id.vp_welcome);
        // Page 0 is already showing, so the loop starts at 1; with 3 pages it prints "welcome page
        // 2" and "welcome page 3".
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            System.out.println("welcome page " + (i + 1));
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        SplashActivity splash = launch(SplashActivity.class, nextStarted(welcome));
        Intent toMain = null;
        // Each pass advances one second and prints the splash texts, so the countdown appears in
        // the output until the splash starts the main screen.
        while (toMain == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("splash: " + texts(splash.getWindow().getDecorView()));
            toMain = nextStarted(splash);
        }

        MainActivity main = launch(MainActivity.class, toMain);
        // 100 rounds give 5 seconds of looper time. The 20 ms real sleep gives threads off the
        // main looper actual time, which idleFor does not provide.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        View screen = main.getWindow().getDecorView();
        System.out.println("main screen: " + texts(screen));

        // The bitmap matches the decor view's size, and the class's native graphics mode makes
        // draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/main.png");
        // Creates target/screenshots if it is missing, so the stream can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
