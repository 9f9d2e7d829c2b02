// Stand-in for the Skobbler map SDK class SKScreenPoint, written for this app.
package com.skobbler.ngx.map;

/**
 * A point on the screen in pixels.
 */
public class SKScreenPoint {
	private float x;
	private float y;

	public SKScreenPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
