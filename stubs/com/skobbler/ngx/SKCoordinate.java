// Stand-in for the Skobbler map SDK class SKCoordinate, written for this app.
package com.skobbler.ngx;

/**
 * A point given as longitude, then latitude, in degrees.
 */
public class SKCoordinate {
	private final double longitude;
	private final double latitude;

	public SKCoordinate(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	@Override
	public String toString() {
		return longitude + "," + latitude;
	}
}
