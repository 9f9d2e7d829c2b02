// Stand-in for the Skobbler map SDK class SKVersioningManager, written for this app.
package com.skobbler.ngx.versioning;

/**
 * Map data versions. This stand-in has no versions to check: it keeps the listener.
 */
public class SKVersioningManager {
	private static SKVersioningManager instance;

	private SKMapUpdateListener mapUpdateListener;

	public static synchronized SKVersioningManager getInstance() {
		if (instance == null) {
			instance = new SKVersioningManager();
		}
		return instance;
	}

	public void setMapUpdateListener(SKMapUpdateListener mapUpdateListener) {
		this.mapUpdateListener = mapUpdateListener;
	}

	public SKMapUpdateListener getMapUpdateListener() {
		return mapUpdateListener;
	}
}
