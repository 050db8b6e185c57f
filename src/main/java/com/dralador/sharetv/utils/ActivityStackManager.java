/*
 * Process-wide singleton that holds a list of open activities. pushOneActivity adds one and prunes
 * the finished ones. finishAllActivity finishes every remaining one from newest to oldest and
 * empties the list. Both methods synchronize on the instance, so they can be called from different
 * threads.
 */
package com.dralador.sharetv.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Every screen registers here on create (BaseActivity), so that one call can close them all.
 */
public class ActivityStackManager {
    private static ActivityStackManager sInstance;
    private final LinkedList<Activity> mActivities = new LinkedList<>();

    /**
     * Created lazily; synchronized so that two first calls cannot create two instances.
     */
    public static synchronized ActivityStackManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityStackManager();
        }
        return sInstance;
    }

    /**
     * Adds the activity on top; screens already finished are dropped so that none is held on to.
     */
    public synchronized void pushOneActivity(Activity activity) {
        Iterator<Activity> it = mActivities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        // There is no duplicate check, so pushing the same activity twice lists it twice.
        // finishAllActivity copes with that because an activity that is already finishing is
        // skipped.
        mActivities.add(activity);
    }

    /**
     * 关闭所有的 Activity, newest first.
     */
    public synchronized void finishAllActivity() {
        while (!mActivities.isEmpty()) {
            Activity activity = mActivities.removeLast();
            // Screens that are already finishing are just removed from the list.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
