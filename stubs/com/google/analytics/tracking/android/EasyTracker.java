// A plain stand-in for the Google Analytics (v2) service's EasyTracker class, written for this
// app. It keeps the activity last started and one Tracker; no network.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();

	private Activity currentActivity;
	private int activeActivities;

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public synchronized void activityStart(Activity activity) {
		currentActivity = activity;
		activeActivities++;
	}

	public synchronized void activityStop(Activity activity) {
		if (activeActivities > 0) activeActivities--;
		if (activity == currentActivity) currentActivity = null;
	}

	// ---- for tests and runs ----

	public synchronized Activity getCurrentActivity() {
		return currentActivity;
	}

	public synchronized int getActiveActivities() {
		return activeActivities;
	}

	public synchronized void reset() {
		currentActivity = null;
		activeActivities = 0;
		tracker.clear();
	}
}
