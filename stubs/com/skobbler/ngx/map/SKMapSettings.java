// Stand-in for the Skobbler map SDK class SKMapSettings, written for this app.
package com.skobbler.ngx.map;

/**
 * Display and gesture settings of one map view; this stand-in keeps every value set.
 */
public class SKMapSettings {

	/** Whether and how the map follows the current position. */
	public enum SKMapFollowerMode {
		NONE
	}

	private SKMapFollowerMode followerMode;
	private boolean mapRotationEnabled;
	private boolean mapZoomingEnabled;
	private boolean mapPanningEnabled;
	private boolean zoomWithAnchorEnabled;
	private boolean inertiaRotatingEnabled;
	private boolean inertiaZoomingEnabled;
	private boolean inertiaPanningEnabled;
	private SKScreenPoint compassPosition;
	private boolean compassShown;
	private SKMapViewStyle mapStyle;

	public void setFollowerMode(SKMapFollowerMode followerMode) {
		this.followerMode = followerMode;
	}

	public SKMapFollowerMode getFollowerMode() {
		return followerMode;
	}

	public void setMapRotationEnabled(boolean enabled) {
		mapRotationEnabled = enabled;
	}

	public boolean isMapRotationEnabled() {
		return mapRotationEnabled;
	}

	public void setMapZoomingEnabled(boolean enabled) {
		mapZoomingEnabled = enabled;
	}

	public boolean isMapZoomingEnabled() {
		return mapZoomingEnabled;
	}

	public void setMapPanningEnabled(boolean enabled) {
		mapPanningEnabled = enabled;
	}

	public boolean isMapPanningEnabled() {
		return mapPanningEnabled;
	}

	public void setZoomWithAnchorEnabled(boolean enabled) {
		zoomWithAnchorEnabled = enabled;
	}

	public boolean isZoomWithAnchorEnabled() {
		return zoomWithAnchorEnabled;
	}

	public void setInertiaRotatingEnabled(boolean enabled) {
		inertiaRotatingEnabled = enabled;
	}

	public boolean isInertiaRotatingEnabled() {
		return inertiaRotatingEnabled;
	}

	public void setInertiaZoomingEnabled(boolean enabled) {
		inertiaZoomingEnabled = enabled;
	}

	public boolean isInertiaZoomingEnabled() {
		return inertiaZoomingEnabled;
	}

	public void setInertiaPanningEnabled(boolean enabled) {
		inertiaPanningEnabled = enabled;
	}

	public boolean isInertiaPanningEnabled() {
		return inertiaPanningEnabled;
	}

	public void setCompassPosition(SKScreenPoint compassPosition) {
		this.compassPosition = compassPosition;
	}

	public SKScreenPoint getCompassPosition() {
		return compassPosition;
	}

	public void setCompassShown(boolean shown) {
		compassShown = shown;
	}

	public boolean isCompassShown() {
		return compassShown;
	}

	public void setMapStyle(SKMapViewStyle mapStyle) {
		this.mapStyle = mapStyle;
	}

	public SKMapViewStyle getMapStyle() {
		return mapStyle;
	}
}
