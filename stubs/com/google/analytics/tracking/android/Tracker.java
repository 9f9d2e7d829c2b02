// A plain stand-in for the Google Analytics (v2) service's Tracker class, written for this app.
// It does nothing with the views it is sent; no network.
package com.google.analytics.tracking.android;

public class Tracker {

	Tracker() {
	}

	public void sendView(String appScreen) {
	}
}
