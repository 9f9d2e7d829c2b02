// A plain stand-in for the Pushwoosh push service's PushManager class, written for this app.
// It takes the calls the app makes and does nothing with them; it registers nowhere and uses no
// network.
package com.arellomobile.android.push;

import android.content.Context;

public class PushManager {

	public PushManager(Context context, String appId, String senderId) {
	}

	public void onStartup(Context context) {
	}
}
