package com.zenrolio.wisdombox.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every unfinished activity that BaseActivity creates, so exit() can finish them all at once.
 */
public class ActivityUtil {

    private static ActivityUtil instance;

    private final List<Activity> activityList = new ArrayList<>();

    private ActivityUtil() {
    }

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).isFinishing()) {
                activityList.remove(i);
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes every tracked activity that is still running and forgets them all.
     */
    public void exit() {
        List<Activity> activities = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
