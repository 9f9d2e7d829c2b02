/*
 * Handles map surface events for an offline map screen. When the surface is created, it applies a
 * day style, plots every marker of the current screen's groups and every path, and centres the
 * map. It then either clicks the show/hide button or hides the filter bar. Annotation ids come
 * from generateAnnotationId and are kept in annotationIds, while annotationMarkers maps each id to
 * its marker data. A tapped annotation can then open a dialog with a title, a distance and Info or
 * Route buttons. setOfflineMapListenerCollector must be called before a selection or a compass
 * tap, because both read the position and route listeners through it.
 */
package com.garvevel.dalmare.screens;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.garvevel.dalmare.CustomDialog;
import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.MxClickHandler;
import com.garvevel.dalmare.MxMapMarker;
import com.garvevel.dalmare.MxMapMarkerGroup;
import com.garvevel.dalmare.MxMapPath;
import com.garvevel.dalmare.MxMapPathPoint;
import com.garvevel.dalmare.R;
import com.skobbler.ngx.SKCoordinate;
import com.skobbler.ngx.map.SKAnimationSettings;
import com.skobbler.ngx.map.SKAnnotation;
import com.skobbler.ngx.map.SKCoordinateRegion;
import com.skobbler.ngx.map.SKMapCustomPOI;
import com.skobbler.ngx.map.SKMapPOI;
import com.skobbler.ngx.map.SKMapSurfaceListener;
import com.skobbler.ngx.map.SKMapSurfaceView;
import com.skobbler.ngx.map.SKMapViewStyle;
import com.skobbler.ngx.map.SKPOICluster;
import com.skobbler.ngx.map.SKPolygon;
import com.skobbler.ngx.map.SKPolyline;
import com.skobbler.ngx.map.SKScreenPoint;
import com.skobbler.ngx.util.SKComputingDistance;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CustomMapSurfaceListener implements SKMapSurfaceListener {
	private SKMapSurfaceView mapView;
	private Context context;
	private MxApplication appState;
	private OfflineMapListenerCollection listenerCollection;
	/**
	 * The Route button reads this field when it is clicked, not the annotation that opened the
	 * dialog; a single tap sets it to null.
	 */
	private SKAnnotation selectedAnnotation;
	
	/**
	 * The minimum zoom level at which plotted annotations are shown.
	 */
	public final int MIN_ZOOM = 10;
	
	/**
	 * The order matters: each new id continues from the last entry in this list.
	 */
	public ArrayList<Integer> annotationIds = new ArrayList<Integer>();
	/**
	 * Annotations added by plotAnnotation(lon, lat) get no entry here, so tapping them shows no
	 * dialog.
	 */
	public HashMap<Integer, MxMapMarker> annotationMarkers = new HashMap<Integer, MxMapMarker>();
	public MxClickHandler clickHandler;
	 
	private ArrayList<SKPolygon> polygons = new ArrayList<SKPolygon>();
	private ArrayList<Integer> polygonIds = new ArrayList<Integer>();
	private ArrayList<Integer> polylinesIds = new ArrayList<Integer>();
	CustomMapSurfaceListener(SKMapSurfaceView mapSurfaceView, MxClickHandler _clickHandler, Context activityContext) {
		mapView = mapSurfaceView;
		context = activityContext;
		appState = (MxApplication) ((Activity) context).getApplication();
		clickHandler = _clickHandler;
	}
	public void setOfflineMapListenerCollector(OfflineMapListenerCollection listener) { listenerCollection = listener; }
	@Override
	public void onMapRegionChanged(SKCoordinateRegion mapRegion) {
		}
	@Override
	public void onOffportRequestCompleted(int requestStatus) {}
	@Override
	public void onInternetConnectionNeeded() {}
	
	
	
	public void onMapRegionChanged(SKCoordinate mapCenter) {
		((Activity) context).runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        }
	    });

	}
	@Override
	public void onSurfaceCreated() {
		// annotationIds only loses entries through removeAnnotation, so once markers exist a later
		// call does not plot them or the paths again.
		if (annotationIds == null || annotationIds.size() <= 0) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					 
					// The style is read from the "daystyle/" folder under the app's map resources
					// directory.
					mapView.getMapSettings().setMapStyle(new SKMapViewStyle(appState.getMapResourcesDirPath() + "daystyle/", "daystyle.json"));
					// custom marker
					final ArrayList<MxMapMarkerGroup> markerGroups = appState.currentScreen.markerGroups();
					for (MxMapMarkerGroup mGroup : markerGroups) {
						for (MxMapMarker marker : mGroup.markers) {
							plotAnnotationMx(marker);
						}
					}
					plotPaths();
					mapView.centerMapOnPosition(new SKCoordinate(MapDefinitions.centerLon, MapDefinitions.centerLat));
					// With at least one group, a programmatic click runs whatever handler
					// showHideBtn has; with none, the filter bar is hidden instead.
					if (markerGroups.size() > 0) {
						((Activity) context).findViewById(R.id.showHideBtn).performClick();
					} else {
						((Activity) context).findViewById(R.id.filterBar).setVisibility(View.GONE);		
					}
					
				}
			});
		}
	}
	@Override
	public void onAnnotationSelected(SKAnnotation selectedAnnotation) {
		final ArrayList<MxMapMarkerGroup> markerGroups = appState.currentScreen.markerGroups(); 
		final CustomDialog dialog = new CustomDialog(context);
		
		this.selectedAnnotation = selectedAnnotation;
		int selUid = this.selectedAnnotation.getUniqueID();
		int selIndex;
		// An id with no marker entry makes get return null and the field access throw, which ends
		// the method without a dialog.
		try {
			selIndex = annotationMarkers.get(selUid).groupIndex;
		} catch (Exception e) { return; }
		
		
		// A group index outside the current list leaves the title empty.
		try {
			MxMapMarkerGroup selGroup = markerGroups.get(selIndex); 
			dialog.setDialogTitle(selGroup.title);
		} catch (Exception e) {
			dialog.setDialogTitle("");
		}
		// This needs the listener collection to be set and a current position to exist, or it
		// throws NullPointerException. It gives the distance in metres, shown below to two
		// decimals.
		double dist = SKComputingDistance.distanceBetween(listenerCollection.positionListener.currentPosition.getLongitude(), listenerCollection.positionListener.currentPosition.getLatitude(), this.selectedAnnotation.getLocation().getLongitude(), this.selectedAnnotation.getLocation().getLatitude());
		final MxMapMarker m = annotationMarkers.get(this.selectedAnnotation.getUniqueID());
		// Path markers show only their title, with no distance, and get no Route button.
		if (m.type.equals("path")) {
			dialog.setDialogText(m.title);
		} else {
			dialog.setDialogText(m.title + "\nDistance: " + String.format("%.2f", dist) + " m");
		}
		// The Info button is added only when there is an action value.
		if (!m.actionValue.equals("")) {
			dialog.setDialogB1("Info", new View.OnClickListener() {
				@Override
				public void onClick(View v)
		        {
					if (!m.actionValue.equals("")) {
						// handleClick turns the marker's action and value into a code, which the
						// click handler then runs against the map view.
						int todo = appState.handleClick(m.action, m.actionValue);
						clickHandler.executeAction(todo, mapView);
					} else {
						Toast.makeText(context, "Info not available", Toast.LENGTH_LONG).show();
					}
					dialog.dismiss();
		        }
		    });
		}
		
		if (!m.type.equals("path")) {
			dialog.setDialogB2("Route", new View.OnClickListener() {
				@Override
				public void onClick(View v)
		        {
					// Routes from the current location to the selected annotation's coordinates.
					listenerCollection.routeListener.routeFromCurrentLocation(CustomMapSurfaceListener.this.selectedAnnotation.getLocation().getLongitude(), CustomMapSurfaceListener.this.selectedAnnotation.getLocation().getLatitude());
					dialog.dismiss();
		        }
			});
		}
		
		dialog.showDialog();
	}
	@Override
	public void onCompassSelected() {
		// The map is centred only after a position has been reported, by an update or by
		// setDummieLoacation.
		if (this.listenerCollection.positionListener.currentPosition != null) {
			mapView.centerMapOnCurrentPositionSmooth(17, 500);
		}
	}
	@Override
	public void onCurrentPositionSelected() {}
	@Override
	public void onCustomPOISelected(SKMapCustomPOI selectedCustomPOI) {}
	@Override
	public void onDoubleTap(SKScreenPoint point) {
		mapView.zoomInAt(point);
	}
	@Override
	public void onInternationalisationCalled(int result) {}
	@Override
	public void onLongPress(SKScreenPoint point) {}
	@Override
	public void onMapActionDown(SKScreenPoint point) {}
	@Override
	public void onMapActionUp(SKScreenPoint point) {}
	@Override
	public void onMapPOISelected(SKMapPOI mapPOI) {}
	@Override
	public void onObjectSelected(int index) {}
	@Override
	public void onPOIClusterSelected(SKPOICluster poiCluster) {}
	@Override
	public void onRotateMap() {}
	@Override
	public void onActionPan() {
		
	}
	
	@Override
	public void onActionZoom() {
	}
	@Override
	public void onSingleTap(SKScreenPoint point) {
		selectedAnnotation = null;
	}
	@Override
	public void onScreenOrientationChanged() {}
	public void onAnimationsFinished() {}
	@Override
	public void onMapRegionChangeStarted(SKCoordinateRegion mapRegion) {}
	@Override
	public void onMapRegionChangeEnded(SKCoordinateRegion mapRegion) {}
	public void onAnimationsFinished(SKMapSurfaceView.SKAnimationType animationType, boolean finishedSuccessfully) {}
	
	private int generateAnnotationId() {
		// The first id is 100 and each later id is the last id plus 1, giving 100, 101, 102. If
		// the last id is removed, the next call issues it again; a removed middle id is not
		// reused.
		int id = 100;
		if (annotationIds.size() > 0) {
			id = annotationIds.get(annotationIds.size()-1) + 1; 
		}
		annotationIds.add(id);
		return id;
	}
	
	public void removeAnnotation(int annotationUniqueID) {
		// An unknown id gives index -1, and remove(-1) throws IndexOutOfBoundsException; since
		// index is an int, this removes by position.
		int index = annotationIds.indexOf(annotationUniqueID);
		annotationIds.remove(index);
		mapView.deleteAnnotation(annotationUniqueID);
		annotationMarkers.remove(annotationUniqueID);
		
	}
	
	public int plotAnnotation(double lon, double lat) {
		return plotAnnotation(lon, lat, MIN_ZOOM);
	}
	
	public int plotAnnotation(double lon, double lat, int minZoom) {
		int aUID = generateAnnotationId();
		SKAnnotation annotation = new SKAnnotation();
		annotation.setUniqueID(aUID);
		annotation.setLocation(new SKCoordinate(lon, lat));
		annotation.setMininumZoomLevel(minZoom);
		// Uses a fixed built-in annotation type with no image and records no marker, so a tap on
		// it opens no dialog.
		annotation.setAnnotationType(32);
		mapView.addAnnotation(annotation, SKAnimationSettings.ANIMATION_NONE);
		return aUID;
	}
	
	public int plotAnnotationMx(MxMapMarker marker) {
		int aUID = generateAnnotationId();
		
		SKAnnotation annotation = new SKAnnotation();
		annotation.setUniqueID(aUID);
		annotation.setLocation(new SKCoordinate(marker.longitude, marker.latitude));
		annotation.setMininumZoomLevel(MIN_ZOOM);
		String imgPath = appState.localPathTo(marker.icon);
		// Only the original icon file's existence is checked; if it is missing, annotation type 64
		// is used with no image.
		if ((new File(imgPath)).exists()) {
			final DisplayMetrics metrics = new DisplayMetrics();
	        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	        wm.getDefaultDisplay().getMetrics(metrics);
	        // 320 dpi or more uses the "-128.png" variant, 160 to 319 dpi uses "-64.png", and
	        // lower densities use the original at size 32. For example, "pin.png" at 480 dpi
	        // becomes "pin-128.png".
	        if (metrics.densityDpi >= 320) {
	        	// size 128
	        	annotation.setImagePath( imgPath.replace(".png", "-128.png") );
	        	annotation.getOffset().setX(64);
	        	annotation.getOffset().setY(128);
	        	annotation.setImageSize(128);
	        } else if (metrics.densityDpi >= 160) {
	        	// size 64
	        	annotation.setImagePath( imgPath.replace(".png", "-64.png") );
	        	annotation.getOffset().setX(32);
	        	annotation.getOffset().setY(64);
	        	annotation.setImageSize(64);
	        } else {
	        	annotation.getOffset().setX(16);
	        	annotation.getOffset().setY(16);
	        	// size 32
	        	annotation.setImagePath( imgPath );
	        	annotation.setImageSize(32);
	        }
		} else {
			annotation.setAnnotationType(64);
		}
		mapView.addAnnotation(annotation, SKAnimationSettings.ANIMATION_NONE);
		// The marker is recorded here so onAnnotationSelected can find it by id; path markers are
		// recorded too, with type "path".
		annotationMarkers.put(aUID, marker);
		return aUID;
	}
	
	public void refreshAnnotationImages() {
		
	}
	
	public void plotPaths() {
		// Each path becomes one polyline plus markers at its first, middle and last points.
		final ArrayList<MxMapPath> pathsList = appState.currentScreen.pathsList();
		for (MxMapPath path : pathsList) {
			Log.i("MxMapPath", path.title);
			Log.i("MxMapPath", path.icon);
			Log.i("MxMapPath", path.action);
			Log.i("MxMapPath", path.actionValue);
			
			SKPolyline line = new SKPolyline();
			List<SKCoordinate> nodes  = new ArrayList<SKCoordinate>();
			int pointCnt = 0;
			double lastLat = 0;
			double lastLon = 0;
			for (MxMapPathPoint point : path.paths) {
				// Markers go at the first, middle and last point. Example: 9 points gives counts
				// 0, 4 (9/2 is integer division) and 8. pointCnt counts every point, kept or
				// skipped, as size does.
				if (pointCnt == 0 || pointCnt+1 == path.paths.size() || pointCnt == Math.round(path.paths.size()/2)) {
					// plot position
					MxMapMarker m = new MxMapMarker();
					m.title = path.title;
					m.icon = path.icon;
					m.action = path.action;
					m.actionValue = path.actionValue;
					m.latitude = point.latitude;
					m.longitude = point.longitude;
					m.type = "path";
					plotAnnotationMx(m);
				}
				pointCnt++;
				// skip points that jump too far from the previous one
				if (lastLat != 0) {
					double diffLat = Math.abs(point.latitude - lastLat);
					double diffLon = Math.abs(point.longitude - lastLon);
					if (diffLat > 0.01 || diffLon > 0.01) {
						continue;
					}
				}
				nodes.add(new SKCoordinate(point.longitude, point.latitude));
				lastLat = point.latitude;
				lastLon = point.longitude;
				
			} 
			line.setNodes(nodes);
			line.setLineSize(4);
			line.setOutlineSize(8);
			// Channels are scaled to 0..1 with alpha forced to 1, so "#FF8000" gives about {1,
			// 0.502, 0, 1} and any alpha in the string is ignored.
			int intColor = Color.parseColor(path.faceColor);
			line.setColor(
				new float[]{
					Color.red(intColor) / 255f, 
					Color.green(intColor) / 255f, 
					Color.blue(intColor) / 255f, 
					1}
				); 
			int intColorOut = Color.parseColor(path.strokeColor);
			line.setOutlineColor(
				new float[]{
					Color.red(intColorOut) / 255f, 
					Color.green(intColorOut) / 255f, 
					Color.blue(intColorOut) / 255f,
					1}
				); 
			// 6 solid pixels with 0 skipped gives a dotted pattern with no gaps.
			line.setOutlineDottedPixelsSolid(6);
			line.setOutlineDottedPixelsSkip(0);
			
			mapView.addPolyline(line);
			
		}
	}
	
	public void showHideGroups(boolean[] itemsChecked) {
		// Every marker annotation is deleted, but annotationIds keeps the old ids, so new ids
		// continue after them.
		for(Map.Entry<Integer, MxMapMarker> entry : annotationMarkers.entrySet()) {
			  int key = entry.getKey();
			  mapView.deleteAnnotation(key);
		}
		annotationMarkers.clear();
		final ArrayList<MxMapMarkerGroup> markerGroups = appState.currentScreen.markerGroups();
		// itemsChecked follows group order and needs an entry per group; with two groups, {true,
		// false} plots only the first group's markers.
		int cnt = -1; 
		for (MxMapMarkerGroup mGroup : markerGroups) {
			cnt++;
			if (itemsChecked[cnt]) {
				for (MxMapMarker marker : mGroup.markers) {
					plotAnnotationMx(marker);
				}
			}
		}
		
	}
	
	/**
	 * Adds a polygon through the four corners in the order top-left, top-right, bottom-right,
	 * bottom-left. Colours are RGBA in 0..1: the outline is opaque red, and the fill is red at 0.2
	 * alpha.
	 */
	public void outlineMapBounds() {
		// draw a polygon over the offline map region
		
		SKPolygon polygon = new SKPolygon();
		List<SKCoordinate> nodes = new ArrayList<SKCoordinate>();
		nodes.add(new SKCoordinate(MapDefinitions.topLeftLon, MapDefinitions.topLeftLat));
		nodes.add(new SKCoordinate(MapDefinitions.topRightLon, MapDefinitions.topRightLat));
		nodes.add(new SKCoordinate(MapDefinitions.bottomRightLon,MapDefinitions.bottomRightLat));
		nodes.add(new SKCoordinate(MapDefinitions.bottomLeftLon, MapDefinitions.bottomLeftLat));
		polygon.setNodes(nodes);
		polygon.setOutlineSize(3);
		polygon.setOutlineColor(new float[] {1f,0f,0f,1f});
		polygon.setColor(new float[] {1f,0f,0f,0.2f});
		mapView.addPolygon(polygon);
		
	}

}
