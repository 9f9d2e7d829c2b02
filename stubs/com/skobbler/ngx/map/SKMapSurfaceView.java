// Stand-in for the Skobbler map SDK class SKMapSurfaceView, written for this app.
package com.skobbler.ngx.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.skobbler.ngx.SKCoordinate;
import com.skobbler.ngx.positioner.SKPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The map view. This stand-in draws no map, only its kept paths and annotations as lines and dots
 * around the centre: it keeps what the app hands it (annotations by
 * unique id, polylines, zoom level, map centre, and the last GPS position to centre on) so a run
 * or test can read it back, reports the surface as created to its listener on every onResume, and
 * reports a tap on an annotation's dot as that annotation selected. Polygons and settings are not
 * kept.
 */
public class SKMapSurfaceView extends View {

	/** Kinds of map animation; named only in the app's map listener. */
	public enum SKAnimationType {
	}

	private SKMapSurfaceListener mapSurfaceListener;
	private final SKMapSettings mapSettings = new SKMapSettings();
	private final Map<Integer, SKAnnotation> annotations = new LinkedHashMap<Integer, SKAnnotation>();
	private final List<SKPolyline> polylines = new ArrayList<SKPolyline>();
	private float zoom;
	private SKCoordinate center;
	private SKPosition gpsPosition;
	private SKAnnotation pressed;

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

	/** Screen position of a coordinate, at about 256 pixels per 360 degrees at zoom 0. */
	private float[] point(SKCoordinate coordinate) {
		double scale = 256 * Math.pow(2, zoom) / 360;
		return new float[] {(float) (getWidth() / 2 + (coordinate.getLongitude() - center.getLongitude()) * scale),
				(float) (getHeight() / 2 - (coordinate.getLatitude() - center.getLatitude()) * scale)};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (center == null)
			return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(6);
		paint.setColor(Color.rgb(40, 90, 200));
		for (SKPolyline polyline : polylines) {
			for (int i = 1; i < polyline.getNodes().size(); i++) {
				float[] from = point(polyline.getNodes().get(i - 1)), to = point(polyline.getNodes().get(i));
				canvas.drawLine(from[0], from[1], to[0], to[1], paint);
			}
		}
		paint.setColor(Color.rgb(200, 40, 40));
		for (SKAnnotation annotation : annotations.values()) {
			float[] at = point(annotation.getLocation());
			canvas.drawCircle(at[0], at[1], 10, paint);
		}
	}

	/** The annotation whose dot, as onDraw draws it, holds the point; the last drawn on top. */
	private SKAnnotation annotationAt(float x, float y) {
		if (center == null)
			return null;
		SKAnnotation hit = null;
		for (SKAnnotation annotation : annotations.values()) {
			float[] at = point(annotation.getLocation());
			if (Math.hypot(x - at[0], y - at[1]) <= 10) {
				hit = annotation;
			}
		}
		return hit;
	}

	/** A tap, touch down and up on the same dot, selects that dot's annotation. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		SKAnnotation at = annotationAt(event.getX(), event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = at;
		} else if (event.getAction() == MotionEvent.ACTION_UP && at != null && at == pressed) {
			mapSurfaceListener.onAnnotationSelected(at);
		}
		return true;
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
}
