/*
 * Runs the app end to end against a local feed server that serves the stubs/feed folder. It drives
 * the splash screen until it starts the next activity, then builds MainActivity from that same
 * intent and lets it load. Finally it prints the visible texts of the main screen and saves a
 * rendered PNG of it. Native graphics mode makes decor.draw produce real pixels. The feed server
 * is stopped in finally even when an assertion fails.
 */
package era.soft.criclive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import feed.FeedServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): launches the app as a phone would, with
 * the feed stand-in serving stubs/feed, prints the main screen's texts and writes its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FeedServer feed = new FeedServer(new File("stubs/feed"), FeedServer.PORT);
        feed.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = null;
            // The loop polls for up to 20 real seconds. Each round advances virtual time by 100 ms
            // and sleeps 20 real ms so background threads can deliver their results.
            long end = System.currentTimeMillis() + 20000;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(app).getNextStartedActivity();
            }
            assertTrue("the splash opened the next screen", next != null);
            // Reusing the splash's intent gives MainActivity any extras the splash put on it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // 100 rounds add up to 5 virtual seconds of looper time and at least 2 real seconds
            // for network loads to finish.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            View decor = main.getWindow().getDecorView();
            System.out.println("Screen: " + main.getClass().getSimpleName() + " \"" + main.getTitle() + "\"");
            printTexts(decor);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The folder comes from the criclive.outDir system property and falls back to "target"
            // when it is unset.
            File out = new File(System.getProperty("criclive.outDir", "target"), "main-screen.png");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("Picture: " + out.getAbsolutePath());
        } finally {
            feed.stop();
        }
    }

    /**
     * The walk is depth-first in child order. A view that is not VISIBLE is skipped together with
     * its whole subtree, and each non-empty text is printed indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
