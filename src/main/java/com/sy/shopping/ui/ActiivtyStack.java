package com.sy.shopping.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens in start order: BaseActivity pushes itself in onCreate and pops in onDestroy.
 */
public class ActiivtyStack {
    private static ActiivtyStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActiivtyStack getScreenManager() {
        if (instance == null) {
            instance = new ActiivtyStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen; an activity started just before is not yet on the stack.
     */
    public void clearAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
