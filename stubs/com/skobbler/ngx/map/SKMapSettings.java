// Stand-in for the Skobbler map SDK class SKMapSettings, written for this app.
package com.skobbler.ngx.map;

/**
 * Display and gesture settings of one map view; this stand-in keeps none of the values set.
 */
public class SKMapSettings {

	/** Whether and how the map follows the current position. */
	public enum SKMapFollowerMode {
		NONE
	}

	public void setFollowerMode(SKMapFollowerMode followerMode) {
	}

	public void setMapRotationEnabled(boolean enabled) {
	}

	public void setMapZoomingEnabled(boolean enabled) {
	}

	public void setMapPanningEnabled(boolean enabled) {
	}

	public void setZoomWithAnchorEnabled(boolean enabled) {
	}

	public void setInertiaRotatingEnabled(boolean enabled) {
	}

	public void setInertiaZoomingEnabled(boolean enabled) {
	}

	public void setInertiaPanningEnabled(boolean enabled) {
	}

	public void setCompassPosition(SKScreenPoint compassPosition) {
	}

	public void setCompassShown(boolean shown) {
	}

	public void setMapStyle(SKMapViewStyle mapStyle) {
	}
}
