// Stand-in for the Skobbler map SDK class SKCurrentPositionProvider, written for this app.
package com.skobbler.ngx.positioner;

import android.content.Context;

/**
 * Source of position fixes. This stand-in has no location device: it keeps its listener only,
 * and delivers no fixes by itself (a run or test hands fixes to the listener).
 */
public class SKCurrentPositionProvider {
	private SKCurrentPositionListener listener;

	public SKCurrentPositionProvider(Context context) {
	}

	public void setCurrentPositionListener(SKCurrentPositionListener listener) {
		this.listener = listener;
	}

	public void requestLocationUpdates(boolean useGps, boolean useNetwork, boolean usePassive) {
	}

	public void stopLocationUpdates() {
	}

	public SKCurrentPositionListener getCurrentPositionListener() {
		return listener;
	}
}
