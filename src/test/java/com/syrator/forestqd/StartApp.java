/*
 * Boots one activity under Robolectric with native graphics. It builds the starting Intent from
 * system properties, runs it, then follows up to five started activities in turn. Each activity
 * goes through run, which advances the main looper until the activity finishes or about ten
 * seconds of simulated time pass. The last screen's texts are printed indented, and its decor view
 * is drawn into a PNG whose path can be changed with -Dpng.
 */
package com.syrator.forestqd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): opens LauncherActivity, or the Activity named by -Dactivity with
 * -Dextras=key=value,key=value, follows the screens it starts, then prints the visible texts of the
 * last one and saves it as target/screen.png. Not a test: surefire runs it only when named.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.syrator.forestqd.LauncherActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String extras = System.getProperty("extras", "");
        // Each comma-separated pair is split at its first '=', so a value may itself contain '='.
        // Pairs without '=', including the empty default, are skipped, and every extra is put as a
        // String.
        for (String pair : extras.split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = run(intent);
        // Five hops at most, so screens that start each other cannot loop forever. An intent with
        // no component ends the walk.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            activity = run(next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        System.out.print(screenText(activity).replaceAll("(?m)^", "  "));
        // A decor view that was never laid out has size 0, which createBitmap rejects, so each
        // side is clamped to at least 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity run(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Let timers (a splash countdown) and the server's answers run their course.
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            // Each pass advances simulated time by 250 ms, then sleeps 25 ms of real time so
            // replies from other threads can post back. Forty passes cover 10 s of timers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
        // A final idle runs anything posted at the current time, including after the loop stopped
        // early on isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
