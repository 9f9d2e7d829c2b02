/*
 * Plain holder of one point's coordinates, with every field zero until set.
 */
package com.garvevel.dalmare;

/**
 * One point of a map path; groupIndex is the position of its path
 */
public class MxMapPathPoint {
	public double latitude = 0;
	public double longitude = 0;
	public int groupIndex = 0;
}
