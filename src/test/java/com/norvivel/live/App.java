package com.norvivel.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the host's part of running the app under Robolectric. One backend stand-in per test JVM (the app's
 * Const reads its address once); activities the app starts are launched in turn; the main looper runs while the
 * backend answers on other threads.
 */
public class App {
    /**
     * Static on purpose: Const reads the backend address only once per JVM, so every test class
     * must share one backend.
     */
    static Backend backend;
    static Activity front;

    /** Call from @BeforeClass, before the app is created. */
    public static Backend backend() throws Exception {
        // Only the first caller starts the backend. Later callers reuse it.
        if (backend == null) backend = Backend.start();
        return backend;
    }

    /** Launches the app's launcher activity and lets it go until it settles. */
    public static Activity launch() {
        // Uses the launcher activity declared in the manifest, as a device would.
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(i);
        return settle();
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and visible before the test looks at the screen.
            front = Robolectric.buildActivity(c, intent).setup().get();
            return front;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper about 3 s of app time (with real time for the backend), launching started activities. */
    public static Activity settle() {
        // 30 steps of 100 ms give about 3 s of app time, and about 1.2 s of real sleep.
        return settle(30);
    }

    public static Activity settle(int steps) {
        for (int i = 0; i < steps; i++) {
            // Advances the paused main looper's clock by 100 ms and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives backend threads time to answer before the next step.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Reading the intent removes it from the queue, so each started activity is launched
            // once. At most one is launched per step.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component, or for other packages, are dropped rather than
            // launched.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
            }
        }
        return front;
    }

    public static Activity front() {
        return front;
    }

    /** First launch through the intro, the login and the registration's Skip, to the main screen. */
    public static Activity loginToMain() {
        launch();
        click("ll_skip");
        click("ll_fast_login");
        // Registration only shows on some runs, so Skip is clicked only when it is the front
        // screen.
        if (front.getClass().getSimpleName().equals("RegistrationActivity")) click("tv_skip");
        return front;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(String idName) {
        // An unknown id name resolves to 0, which finds no view and returns null.
        return (T) front.findViewById(front.getResources().getIdentifier(idName, "id", front.getPackageName()));
    }

    /** Clicks a view of the front activity by id name, then settles. */
    public static Activity click(String idName) {
        View v = view(idName);
        // Turns a missing view into a readable failure instead of a NullPointerException.
        if (v == null) throw new AssertionError(idName + " not on " + front.getClass().getSimpleName());
        v.performClick();
        return settle();
    }

    /** The visible texts of a view tree (an activity's decor view, a popup's dialog window). */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    public static List<String> texts() {
        return texts(front.getWindow().getDecorView());
    }

    /** The texts of the latest shown dialog (popups show in a Dialog), or an empty list. */
    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; a dismissed one gives an empty list.
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** Binds each item of a list into a card that showed another item first, as RecyclerView reuses cards; the named
     *  labels must show as on a fresh card. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void reusedCardsAsFresh(RecyclerView list, String... labels) {
        RecyclerView.Adapter a = list.getAdapter();
        // Every ordered pair, including i == j, is checked, so n items cost n² bindings.
        for (int i = 0; i < a.getItemCount(); i++) {
            for (int j = 0; j < a.getItemCount(); j++) {
                // Both holders use item j's view type, so item i is bound into a card of j's type.
                RecyclerView.ViewHolder reused = a.createViewHolder(list, a.getItemViewType(j)), fresh = a.createViewHolder(list, a.getItemViewType(j));
                // Binding i first leaves i's state in the card. This is what a stale visibility
                // would leak into j.
                a.bindViewHolder(reused, i);
                a.bindViewHolder(reused, j);
                a.bindViewHolder(fresh, j);
                for (String label : labels) {
                    int id = list.getResources().getIdentifier(label, "id", list.getContext().getPackageName());
                    // Every label must exist on every card, or this throws a NullPointerException.
                    if (fresh.itemView.findViewById(id).getVisibility() != reused.itemView.findViewById(id).getVisibility()) {
                        throw new AssertionError(label + " of item " + j + " after item " + i);
                    }
                }
            }
        }
    }

    private static void collect(View v, List<String> out) {
        // Hidden views and their whole subtrees are skipped. Texts come out depth-first in layout
        // order.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
