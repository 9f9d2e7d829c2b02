// A plain stand-in for the Flurry analytics service's FlurryAgent class, written for this app.
// It takes the calls the app makes (sessions and events) and does nothing with them; no network.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String key) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
	}
}
