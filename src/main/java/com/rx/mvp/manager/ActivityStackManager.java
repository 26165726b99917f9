/*
 * A single static instance holds the live activities on a Stack. Callers push and remove, peek
 * reads the newest, and finishAllActivity finishes every one and empties the stack.
 */
package com.rx.mvp.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The open activities, newest on top; BaseActivity pushes each one on create and removes it on
 * destroy.
 */
public class ActivityStackManager {

    private static final ActivityStackManager manager = new ActivityStackManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStackManager getManager() {
        return manager;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public Activity peek() {
        // Returns null, not an EmptyStackException, when no activity is open.
        return activities.isEmpty() ? null : activities.peek();
    }

    public void finishAllActivity() {
        // Loops over a copy, so a remove on the stack during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
