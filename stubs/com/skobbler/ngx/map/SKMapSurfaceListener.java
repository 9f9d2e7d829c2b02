// Stand-in for the Skobbler map SDK class SKMapSurfaceListener, written for this app.
package com.skobbler.ngx.map;

/**
 * Told about the map surface and about gestures on it. Of these, the stand-in map view itself
 * calls onSurfaceCreated (from SKMapSurfaceView.onResume) and onAnnotationSelected (on a tap on an
 * annotation's dot).
 */
public interface SKMapSurfaceListener {
	void onSurfaceCreated();

	void onScreenOrientationChanged();

	void onMapRegionChanged(SKCoordinateRegion mapRegion);

	void onMapRegionChangeStarted(SKCoordinateRegion mapRegion);

	void onMapRegionChangeEnded(SKCoordinateRegion mapRegion);

	void onSingleTap(SKScreenPoint point);

	void onDoubleTap(SKScreenPoint point);

	void onLongPress(SKScreenPoint point);

	void onMapActionDown(SKScreenPoint point);

	void onMapActionUp(SKScreenPoint point);

	void onActionPan();

	void onActionZoom();

	void onRotateMap();

	void onCompassSelected();

	void onCurrentPositionSelected();

	void onAnnotationSelected(SKAnnotation annotation);

	void onCustomPOISelected(SKMapCustomPOI customPOI);

	void onMapPOISelected(SKMapPOI mapPOI);

	void onPOIClusterSelected(SKPOICluster poiCluster);

	void onObjectSelected(int index);

	void onInternetConnectionNeeded();

	void onOffportRequestCompleted(int requestStatus);

	void onInternationalisationCalled(int result);
}
