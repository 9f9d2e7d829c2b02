// Stand-in for the Skobbler map SDK class SKPosition, written for this app.
package com.skobbler.ngx.positioner;

/**
 * A position fix given as longitude, then latitude, in degrees.
 */
public class SKPosition {
	private final double longitude;
	private final double latitude;

	public SKPosition(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
