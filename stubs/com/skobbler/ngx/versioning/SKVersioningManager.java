// Stand-in for the Skobbler map SDK class SKVersioningManager, written for this app.
package com.skobbler.ngx.versioning;

/**
 * Map data versions. This stand-in has no versions to check and does not keep the listener.
 */
public class SKVersioningManager {
	private static SKVersioningManager instance;

	public static synchronized SKVersioningManager getInstance() {
		if (instance == null) {
			instance = new SKVersioningManager();
		}
		return instance;
	}

	public void setMapUpdateListener(SKMapUpdateListener mapUpdateListener) {
	}
}
