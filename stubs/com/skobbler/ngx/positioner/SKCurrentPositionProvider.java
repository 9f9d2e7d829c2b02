// Stand-in for the Skobbler map SDK class SKCurrentPositionProvider, written for this app.
package com.skobbler.ngx.positioner;

import android.content.Context;

/**
 * Source of position fixes. This stand-in has no location device: it keeps its listener and
 * which sources were requested, and delivers no fixes by itself (a run or test hands fixes to the
 * listener).
 */
public class SKCurrentPositionProvider {
	private SKCurrentPositionListener listener;
	private boolean updating = false;
	private boolean useGps;
	private boolean useNetwork;
	private boolean usePassive;

	public SKCurrentPositionProvider(Context context) {
	}

	public void setCurrentPositionListener(SKCurrentPositionListener listener) {
		this.listener = listener;
	}

	public void requestLocationUpdates(boolean useGps, boolean useNetwork, boolean usePassive) {
		this.useGps = useGps;
		this.useNetwork = useNetwork;
		this.usePassive = usePassive;
		this.updating = true;
	}

	public void stopLocationUpdates() {
		updating = false;
	}

	public SKCurrentPositionListener getCurrentPositionListener() {
		return listener;
	}

	/** True between requestLocationUpdates and stopLocationUpdates. */
	public boolean isRequestingUpdates() {
		return updating;
	}

	public boolean isUsingGps() {
		return useGps;
	}

	public boolean isUsingNetwork() {
		return useNetwork;
	}

	public boolean isUsingPassive() {
		return usePassive;
	}
}
