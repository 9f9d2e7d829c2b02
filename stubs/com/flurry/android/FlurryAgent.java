// A plain stand-in for the Flurry analytics service's FlurryAgent class, written for this app.
// It only keeps what the app hands it (sessions and events) so a run can see it; no network.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

	/** One logged event: its name and a copy of its parameters. */
	public static final class Event {
		public final String name;
		public final Map<String, String> params;

		Event(String name, Map<String, String> params) {
			this.name = name;
			this.params = params == null ? Collections.<String, String>emptyMap()
					: Collections.unmodifiableMap(new HashMap<String, String>(params));
		}

		@Override
		public String toString() {
			return name + " " + params;
		}
	}

	private static final int MAX_EVENTS = 100;
	private static final List<Event> events = new ArrayList<Event>();
	private static String apiKey;
	private static Context sessionContext;
	private static int openSessions;

	private FlurryAgent() {
	}

	public static synchronized void onStartSession(Context context, String key) {
		sessionContext = context;
		apiKey = key;
		openSessions++;
	}

	public static synchronized void onEndSession(Context context) {
		if (openSessions > 0) openSessions--;
		if (context == sessionContext) sessionContext = null;
	}

	public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
		events.add(new Event(eventId, parameters));
		if (events.size() > MAX_EVENTS) events.remove(0);
	}

	// ---- for tests and runs: what the app handed over ----

	public static synchronized List<Event> getEvents() {
		return new ArrayList<Event>(events);
	}

	public static synchronized Event getLastEvent() {
		return events.isEmpty() ? null : events.get(events.size() - 1);
	}

	public static synchronized String getApiKey() {
		return apiKey;
	}

	public static synchronized Context getSessionContext() {
		return sessionContext;
	}

	public static synchronized int getOpenSessions() {
		return openSessions;
	}

	public static synchronized void reset() {
		events.clear();
		apiKey = null;
		sessionContext = null;
		openSessions = 0;
	}
}
