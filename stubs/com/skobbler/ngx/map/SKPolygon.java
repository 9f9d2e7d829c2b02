// Stand-in for the Skobbler map SDK class SKPolygon, written for this app.
package com.skobbler.ngx.map;

import com.skobbler.ngx.SKCoordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * A filled area bounded by a list of points, with colours as RGBA floats from 0 to 1; this
 * stand-in keeps every value set.
 */
public class SKPolygon {
	private List<SKCoordinate> nodes = new ArrayList<SKCoordinate>();
	private int outlineSize;
	private float[] color;
	private float[] outlineColor;

	public void setNodes(List<SKCoordinate> nodes) {
		this.nodes = nodes;
	}

	public List<SKCoordinate> getNodes() {
		return nodes;
	}

	public void setOutlineSize(int outlineSize) {
		this.outlineSize = outlineSize;
	}

	public int getOutlineSize() {
		return outlineSize;
	}

	public void setColor(float[] color) {
		this.color = color;
	}

	public float[] getColor() {
		return color;
	}

	public void setOutlineColor(float[] outlineColor) {
		this.outlineColor = outlineColor;
	}

	public float[] getOutlineColor() {
		return outlineColor;
	}
}
