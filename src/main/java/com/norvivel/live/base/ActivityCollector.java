package com.norvivel.live.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// the app's live activities, fed by BaseActivity; the last one is the current screen
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    // a copy: an activity may leave the list while the others are finished
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
