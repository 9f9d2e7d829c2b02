// Stand-in for the Skobbler map SDK class SKMapSurfaceView, written for this app.
package com.skobbler.ngx.map;

import android.content.Context;
import android.view.View;

import com.skobbler.ngx.SKCoordinate;
import com.skobbler.ngx.positioner.SKPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The map view. This stand-in draws nothing: it keeps what the app hands it (annotations by
 * unique id, polylines, zoom level, map centre, and the last GPS position to centre on) so a run
 * or test can read it back, and reports the surface as created to its listener on every
 * onResume. Polygons and settings are not kept.
 */
public class SKMapSurfaceView extends View {

	/** Kinds of map animation; named only in a listener callback. */
	public enum SKAnimationType {
	}

	private SKMapSurfaceListener mapSurfaceListener;
	private final SKMapSettings mapSettings = new SKMapSettings();
	private final Map<Integer, SKAnnotation> annotations = new LinkedHashMap<Integer, SKAnnotation>();
	private final List<SKPolyline> polylines = new ArrayList<SKPolyline>();
	private float zoom;
	private SKCoordinate center;
	private SKPosition gpsPosition;

	public SKMapSurfaceView(Context context) {
		super(context);
	}

	public void setMapSurfaceListener(SKMapSurfaceListener listener) {
		mapSurfaceListener = listener;
	}

	public SKMapSettings getMapSettings() {
		return mapSettings;
	}

	/**
	 * The map surface exists once the view resumes: the listener is told at once, on the calling
	 * thread.
	 */
	public void onResume() {
		if (mapSurfaceListener != null) {
			mapSurfaceListener.onSurfaceCreated();
		}
	}

	public void onPause() {
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	/** One zoom level closer; the point is not kept. */
	public void zoomInAt(SKScreenPoint point) {
		zoom = zoom + 1;
	}

	public void centerMapOnPosition(SKCoordinate coordinate) {
		center = coordinate;
	}

	/** Centres at once; the animation time is ignored. */
	public void centerMapOnPositionSmooth(SKCoordinate coordinate, int durationMillis) {
		center = coordinate;
	}

	/**
	 * Centres on the last position from reportNewGPSPosition and sets the zoom level; without a
	 * position only the zoom level changes.
	 */
	public void centerMapOnCurrentPositionSmooth(float zoom, int durationMillis) {
		this.zoom = zoom;
		if (gpsPosition != null) {
			center = new SKCoordinate(gpsPosition.getLongitude(), gpsPosition.getLatitude());
		}
	}

	public void reportNewGPSPosition(SKPosition position) {
		gpsPosition = position;
	}

	/** An annotation with the unique id of one already on the map replaces it. */
	public void addAnnotation(SKAnnotation annotation, int animation) {
		annotations.put(annotation.getUniqueID(), annotation);
	}

	public void deleteAnnotation(int uniqueID) {
		annotations.remove(uniqueID);
	}

	public void addPolyline(SKPolyline polyline) {
		polylines.add(polyline);
	}

	/** The polygon is not kept. */
	public void addPolygon(SKPolygon polygon) {
	}

	/** Removes the polylines; annotations stay. */
	public void clearAllOverlays() {
		polylines.clear();
	}

	/** Read by runs and tests: the annotations on the map by unique id, in the order added. */
	public Map<Integer, SKAnnotation> getAnnotations() {
		return Collections.unmodifiableMap(annotations);
	}

	/** Read by runs and tests: the polylines on the map, in the order added. */
	public List<SKPolyline> getPolylines() {
		return Collections.unmodifiableList(polylines);
	}

	/** Read by runs and tests: the zoom level (0 until set). */
	public float getZoom() {
		return zoom;
	}

	/** Read by runs and tests: the map centre, or null until the map is centred. */
	public SKCoordinate getCenter() {
		return center;
	}

	/** Read by runs and tests: the listener set with setMapSurfaceListener. */
	public SKMapSurfaceListener getMapSurfaceListener() {
		return mapSurfaceListener;
	}
}
