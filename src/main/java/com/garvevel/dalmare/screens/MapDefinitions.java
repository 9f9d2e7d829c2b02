/*
 * Holds a fixed map center and four corners as public, mutable static longitude/latitude pairs.
 * The left corners share a longitude and the top corners share a latitude, so the corners form an
 * axis-aligned box. The center lies inside that box but is not its midpoint.
 */
package com.garvevel.dalmare.screens;

class MapDefinitions
{
	/*
	 * Center coordinates (longitude, latitude)
	 */
	public static double centerLon = 14.690331;
	public static double centerLat = 45.173305;
	
	/*
	 * Top left
	 */
	public static double topLeftLon = 14.572796;
	public static double topLeftLat = 45.30119;

	/*
	 * Bottom left
	 */
	public static double bottomLeftLon = 14.572796;
	public static double bottomLeftLat = 45.02631;
	
	/*
	 * Bottom right
	 */
	public static double bottomRightLon = 14.949771;
	public static double bottomRightLat = 45.02631;

	/*
	 * Top right
	 */
	public static double topRightLon = 14.949771;
	public static double topRightLat = 45.30119;
}
