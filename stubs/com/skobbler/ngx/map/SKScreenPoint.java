// Stand-in for the Skobbler map SDK class SKScreenPoint, written for this app.
package com.skobbler.ngx.map;

/**
 * A point on the screen in pixels; this stand-in keeps neither coordinate.
 */
public class SKScreenPoint {

	public SKScreenPoint(float x, float y) {
	}

	public void setX(float x) {
	}

	public void setY(float y) {
	}
}
