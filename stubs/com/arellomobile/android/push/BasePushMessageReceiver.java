// A plain stand-in for the Pushwoosh push service's BasePushMessageReceiver class, written for
// this app. A broadcast it receives is handed on unchanged to onMessageReceive(Intent).
package com.arellomobile.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BasePushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onMessageReceive(intent);
	}

	protected abstract void onMessageReceive(Intent intent);
}
