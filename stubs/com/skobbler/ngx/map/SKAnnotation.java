// Stand-in for the Skobbler map SDK class SKAnnotation, written for this app.
package com.skobbler.ngx.map;

import com.skobbler.ngx.SKCoordinate;

/**
 * A marker on the map, known to the map by its unique id; this stand-in keeps the id, the
 * location and the offset, and none of the other values set.
 */
public class SKAnnotation {
	private int uniqueID;
	private SKCoordinate location;
	private SKScreenPoint offset = new SKScreenPoint(0, 0);

	public void setUniqueID(int uniqueID) {
		this.uniqueID = uniqueID;
	}

	public int getUniqueID() {
		return uniqueID;
	}

	public void setLocation(SKCoordinate location) {
		this.location = location;
	}

	public SKCoordinate getLocation() {
		return location;
	}

	public void setAnnotationType(int annotationType) {
	}

	public void setOffset(SKScreenPoint offset) {
		this.offset = offset;
	}

	/** Never null: a new annotation has the offset (0, 0), which the app adjusts in place. */
	public SKScreenPoint getOffset() {
		return offset;
	}

	public void setAnnotationView(SKAnnotationView annotationView) {
	}

	/** The name is spelt as the app calls it. */
	public void setMininumZoomLevel(int minimumZoomLevel) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageSize(int imageSize) {
	}
}
