// A plain stand-in for the Pushwoosh push service's PushManager class, written for this app.
// It keeps its ids and whether it was started; it registers nowhere and uses no network.
package com.arellomobile.android.push;

import android.content.Context;

public class PushManager {

	private static PushManager lastStarted;

	private final Context context;
	private final String appId;
	private final String senderId;
	private boolean started;

	public PushManager(Context context, String appId, String senderId) {
		this.context = context;
		this.appId = appId;
		this.senderId = senderId;
	}

	public void onStartup(Context context) {
		started = true;
		synchronized (PushManager.class) {
			lastStarted = this;
		}
	}

	// ---- for tests and runs ----

	public Context getContext() {
		return context;
	}

	public String getAppId() {
		return appId;
	}

	public String getSenderId() {
		return senderId;
	}

	public boolean isStarted() {
		return started;
	}

	/** The PushManager whose onStartup ran last, or null. */
	public static synchronized PushManager getLastStarted() {
		return lastStarted;
	}

	public static synchronized void reset() {
		lastStarted = null;
	}
}
