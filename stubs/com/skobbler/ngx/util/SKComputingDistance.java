// Stand-in for the Skobbler map SDK class SKComputingDistance, written for this app.
package com.skobbler.ngx.util;

/**
 * Distance on the Earth's surface between two points.
 */
public class SKComputingDistance {
	/** Mean Earth radius in metres. */
	private static final double EARTH_RADIUS = 6371000;

	/**
	 * Great-circle (haversine) distance in metres between two points given as longitude, latitude
	 * in degrees.
	 */
	public static double distanceBetween(double lon1, double lat1, double lon2, double lat2) {
		double phi1 = Math.toRadians(lat1);
		double phi2 = Math.toRadians(lat2);
		double dPhi = Math.toRadians(lat2 - lat1);
		double dLambda = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
				+ Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return EARTH_RADIUS * c;
	}
}
