// Stand-in for the Skobbler map SDK class SKPolyline, written for this app.
package com.skobbler.ngx.map;

import com.skobbler.ngx.SKCoordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through a list of points, with colours as RGBA floats from 0 to 1; this stand-in keeps
 * the points only.
 */
public class SKPolyline {
	private List<SKCoordinate> nodes = new ArrayList<SKCoordinate>();

	public void setNodes(List<SKCoordinate> nodes) {
		this.nodes = nodes;
	}

	public List<SKCoordinate> getNodes() {
		return nodes;
	}

	public void setLineSize(int lineSize) {
	}

	public void setOutlineSize(int outlineSize) {
	}

	public void setColor(float[] color) {
	}

	public void setOutlineColor(float[] outlineColor) {
	}

	public void setOutlineDottedPixelsSolid(int outlineDottedPixelsSolid) {
	}

	public void setOutlineDottedPixelsSkip(int outlineDottedPixelsSkip) {
	}
}
