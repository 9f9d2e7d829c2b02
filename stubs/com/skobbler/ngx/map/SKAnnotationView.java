// Stand-in for the Skobbler map SDK class SKAnnotationView, written for this app.
package com.skobbler.ngx.map;

/**
 * A drawable shown for an annotation, with its size in pixels; this stand-in keeps none of the
 * values.
 */
public class SKAnnotationView {

	public void setDrawableResourceId(int drawableResourceId) {
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}
}
