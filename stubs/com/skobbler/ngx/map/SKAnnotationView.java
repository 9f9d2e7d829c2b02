// Stand-in for the Skobbler map SDK class SKAnnotationView, written for this app.
package com.skobbler.ngx.map;

/**
 * A drawable shown for an annotation, with its size in pixels; this stand-in keeps the values.
 */
public class SKAnnotationView {
	private int drawableResourceId;
	private int width;
	private int height;

	public void setDrawableResourceId(int drawableResourceId) {
		this.drawableResourceId = drawableResourceId;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getDrawableResourceId() {
		return drawableResourceId;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
