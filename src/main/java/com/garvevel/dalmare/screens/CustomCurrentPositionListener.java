/*
 * Passes each position update from the map SDK on to the map view, but only when the fix lies
 * inside the box given by MapDefinitions. Otherwise it substitutes the map centre and shows a
 * toast the first time. currentPosition is public, so other code can read the last position
 * actually given to the map.
 */
package com.garvevel.dalmare.screens;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.garvevel.dalmare.MxApplication;
import com.skobbler.ngx.map.SKMapSurfaceView;
import com.skobbler.ngx.positioner.SKCurrentPositionListener;
import com.skobbler.ngx.positioner.SKPosition;

class CustomCurrentPositionListener implements SKCurrentPositionListener {
	private SKMapSurfaceView mapView;
	private Context context;
	private MxApplication appState;
	/**
	 * Null until the first update or setDummieLoacation; after an out-of-area fix, it holds the
	 * centre rather than the real fix.
	 */
	public SKPosition currentPosition;
	/**
	 * Set by the first out-of-area update and never cleared, so the toast appears at most once per
	 * listener.
	 */
	private boolean dummieReported = false;
	private OfflineMapListenerCollection listenerCollection;
	CustomCurrentPositionListener(SKMapSurfaceView mapSurfaceView, Context activityContext) {
		mapView = mapSurfaceView;
		context = activityContext;
		appState = (MxApplication) ((Activity) context).getApplication();
	}
	public void setOfflineMapListenerCollector(OfflineMapListenerCollection listener) { listenerCollection = listener; }
	@Override
	public void onCurrentPositionUpdate(SKPosition position) {
		currentPosition = position;
		// Inside means strictly between the bounds; a fix exactly on an edge is treated as
		// outside.
		if (currentPosition.getLatitude() < MapDefinitions.topLeftLat &&
			currentPosition.getLatitude() > MapDefinitions.bottomLeftLat &&
			currentPosition.getLongitude() < MapDefinitions.topRightLon &&
			currentPosition.getLongitude() > MapDefinitions.topLeftLon) {
			
		} else {
			if (!dummieReported) {
				Toast.makeText(context, "Outside of offline map. Using dummie location", Toast.LENGTH_LONG).show();
			}
			dummieReported = true;
			currentPosition = new SKPosition(MapDefinitions.centerLon, MapDefinitions.centerLat);
		}
    	// Both branches reach this line, so every update reports some position to the map.
    	mapView.reportNewGPSPosition(currentPosition);
	};
	
	/**
	 * Reports the centre directly, without a bounds check, a toast, or any change to
	 * dummieReported.
	 */
	public void setDummieLoacation() {
		currentPosition = new SKPosition(MapDefinitions.centerLon, MapDefinitions.centerLat);
		mapView.reportNewGPSPosition(currentPosition);
	}
}
