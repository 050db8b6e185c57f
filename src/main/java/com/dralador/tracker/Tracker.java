/*
 * Hands out one Tracker per app id from a process-wide map, and on first creation sets up
 * NewInfoProvider and the session's user id.
 */
package com.dralador.tracker;

import android.content.Context;

import com.dralador.tracker.provider.NewInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracker of one app id. Creating it starts a tracking session: NewInfoProvider is
 * initialised, and the user id (null when the app has none) goes with the session's reports.
 */
public class Tracker {

    private static final Map<String, Tracker> TRACKERS = new HashMap<>();

    private final String appId;

    private Tracker(String appId) {
        this.appId = appId;
    }

    /**
     * One tracker per app id; the first call for an id creates it.
     */
    public static synchronized Tracker getInstance(String appId, Context context, String userId) {
        Tracker tracker = TRACKERS.get(appId);
        // Only a new id reaches here, so later calls for an id already seen ignore their context
        // and userId; the synchronized method keeps two threads from creating the same id twice.
        if (tracker == null) {
            tracker = new Tracker(appId);
            TRACKERS.put(appId, tracker);
            NewInfoProvider.init(context);
            NewInfoProvider.getNewInfo().userId = userId;
        }
        return tracker;
    }

    public String getAppId() {
        return appId;
    }
}
