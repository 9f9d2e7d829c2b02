// A plain stand-in for the Google Analytics (v2) service's Tracker class, written for this app.
// It keeps the views it is sent so a run can see them; no network.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

	private static final int MAX_VIEWS = 100;
	private final List<String> views = new ArrayList<String>();

	Tracker() {
	}

	public synchronized void sendView(String appScreen) {
		views.add(appScreen);
		if (views.size() > MAX_VIEWS) views.remove(0);
	}

	// ---- for tests and runs ----

	public synchronized String getLastView() {
		return views.isEmpty() ? null : views.get(views.size() - 1);
	}

	public synchronized List<String> getViews() {
		return new ArrayList<String>(views);
	}

	synchronized void clear() {
		views.clear();
	}
}
