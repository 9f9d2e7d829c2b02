// Stand-in for the Skobbler map SDK class SKPolygon, written for this app.
package com.skobbler.ngx.map;

import com.skobbler.ngx.SKCoordinate;

import java.util.List;

/**
 * A filled area bounded by a list of points, with colours as RGBA floats from 0 to 1; this
 * stand-in keeps none of the values set.
 */
public class SKPolygon {

	public void setNodes(List<SKCoordinate> nodes) {
	}

	public void setOutlineSize(int outlineSize) {
	}

	public void setColor(float[] color) {
	}

	public void setOutlineColor(float[] outlineColor) {
	}
}
