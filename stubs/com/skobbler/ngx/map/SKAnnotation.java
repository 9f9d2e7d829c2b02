// Stand-in for the Skobbler map SDK class SKAnnotation, written for this app.
package com.skobbler.ngx.map;

import com.skobbler.ngx.SKCoordinate;

/**
 * A marker on the map, known to the map by its unique id; this stand-in keeps every value set.
 */
public class SKAnnotation {
	private int uniqueID;
	private SKCoordinate location;
	private int annotationType;
	private SKScreenPoint offset = new SKScreenPoint(0, 0);
	private SKAnnotationView annotationView;
	private int minimumZoomLevel;
	private String imagePath;
	private int imageSize;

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
		this.annotationType = annotationType;
	}

	public int getAnnotationType() {
		return annotationType;
	}

	public void setOffset(SKScreenPoint offset) {
		this.offset = offset;
	}

	/** Never null: a new annotation has the offset (0, 0), which the app adjusts in place. */
	public SKScreenPoint getOffset() {
		return offset;
	}

	public void setAnnotationView(SKAnnotationView annotationView) {
		this.annotationView = annotationView;
	}

	public SKAnnotationView getAnnotationView() {
		return annotationView;
	}

	/** The name is spelt as the app calls it. */
	public void setMininumZoomLevel(int minimumZoomLevel) {
		this.minimumZoomLevel = minimumZoomLevel;
	}

	public int getMininumZoomLevel() {
		return minimumZoomLevel;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public int getImageSize() {
		return imageSize;
	}
}
