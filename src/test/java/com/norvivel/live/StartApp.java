package com.norvivel.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric hosts the app. The backend stand-in runs on a free loopback port and the
 * setting points the app at it; LiveApp is created from the manifest and its launcher activity is launched; the main
 * looper runs as the app goes, each activity the app starts is launched in turn. Optional -Dstart.clicks=id,id,...
 * clicks those views (by id name) on the screen in front, as a user would. Then the screen in front is printed with
 * its visible texts and drawn to target/start.png. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The activity most recently launched, which is the one printed and drawn.
     */
    static Activity front;

    @BeforeClass
    public static void backend() throws Exception {
        // Must start before the app is created, because Const reads the backend address only once.
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launch);
        run();
        // The default "" splits to a single empty id, which the next line skips, so no clicks
        // happen.
        for (String id : System.getProperty("start.clicks", "").split(",")) {
            if (id.isEmpty()) continue;
            View v = front.findViewById(front.getResources().getIdentifier(id, "id", front.getPackageName()));
            // A missing id is reported and skipped instead of failing the run.
            System.out.println("click " + id + (v == null ? ": not on screen" : ""));
            if (v != null) v.performClick();
            run();
        }
        View decor = front.getWindow().getDecorView();
        // Native graphics mode is what makes draw() produce real pixels here.
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        // Relative to the working directory. The target directory must already exist, or opening
        // the file throws.
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** Runs the main looper for a few seconds, launching each activity the app starts, then prints the front one. */
    static void run() throws Exception {
        // 60 steps of 100 ms give 6 s of app time, and about 3 s of real sleep for the backend.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Launches any intent with a component, whatever its package.
            if (next != null && next.getComponent() != null) launch(next);
        }
        System.out.println("on screen: " + front.getClass().getSimpleName());
        texts(front.getWindow().getDecorView());
    }

    static void launch(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start " + c.getSimpleName());
        front = Robolectric.buildActivity(c, intent).setup().get();
    }

    static void texts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
    }
}
