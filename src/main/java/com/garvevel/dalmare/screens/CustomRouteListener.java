/*
 * Builds a one-route request between two longitude/latitude points and hands it to the routing
 * manager singleton, registering this object as that manager's route listener first. For
 * routeFromCurrentLocation the start point is read from the position listener in the collection
 * passed to setOfflineMapListenerCollector, so that setter must run before it. The context given
 * to the constructor must be an Activity, because it is cast to reach the application object. The
 * routing callbacks have empty bodies, so results are not acted on here.
 */
package com.garvevel.dalmare.screens;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garvevel.dalmare.MxApplication;
import com.skobbler.ngx.SKCoordinate;
import com.skobbler.ngx.map.SKMapSurfaceView;
import com.skobbler.ngx.routing.SKRouteListener;
import com.skobbler.ngx.routing.SKRouteManager;
import com.skobbler.ngx.routing.SKRouteSettings;

class CustomRouteListener implements SKRouteListener
{
    private MxApplication appState;
    /**
     * Passed unchanged as the route mode of every request; nothing in this class changes it.
     */
    private byte routeType = 3;
    private SKRouteSettings route;
    private Context context;
	private SKMapSurfaceView mapView;
	private OfflineMapListenerCollection listenerCollection;
	
	CustomRouteListener (SKMapSurfaceView mapView, Context context)
	{
		this.mapView = mapView;
		this.context = context;
        appState = (MxApplication)((Activity)context).getApplication();
	}
	
	/*
	 * SETTER
	 */
	public void setOfflineMapListenerCollector(OfflineMapListenerCollection listenerCollection)
	{
		this.listenerCollection = listenerCollection;
	}
	
	/**
	 * Throws NullPointerException if setOfflineMapListenerCollector was not called first, since
	 * listenerCollection is dereferenced directly.
	 */
	public void routeFromCurrentLocation(double lon, double lat)
	{
		Log.i("Route", listenerCollection.positionListener.currentPosition.getLongitude() + "," + listenerCollection.positionListener.currentPosition.getLatitude() + "|" + lon + "," + lat);
		route(listenerCollection.positionListener.currentPosition.getLongitude(),
			listenerCollection.positionListener.currentPosition.getLatitude(), lon, lat);
	}

	/**
	 * Each call replaces the stored settings and requests exactly one route; arguments are
	 * longitude first, matching the SKCoordinate(lon, lat) calls.
	 */
	public void route(double lon1, double lat1, double lon2, double lat2)
	{
		route = new SKRouteSettings();
		route.setStartCoordinate(new SKCoordinate(lon1, lat1));
		route.setDestinationCoordinate(new SKCoordinate(lon2, lat2));
		route.setNoOfRoutes(1);
		route.setRouteMode(routeType);
		route.setRouteExposed(true);
		// The listener is set before calculateRoute so that callbacks for this request reach this
		// object.
		SKRouteManager.getInstance().setRouteListener(this);
		SKRouteManager.getInstance().calculateRoute(route);
	}
	
	/**
	 * Clears whatever route the manager singleton currently holds, whichever listener requested
	 * it.
	 */
	public void clearRoute()
	{
		SKRouteManager.getInstance().clearCurrentRoute();
	}
	
	@Override
	public void onAllRoutesCompleted() {
	}

	public void onOnlineRouteComputationHanging()
	{
	}

	@Override
	public void onRouteCalculationCompleted(int message, int statusCode, int referenceId, boolean showWarnings, int reroutedStatus) {
	}

	@Override
	public void onServerLikeRouteCalculationCompleted(int status) {
	}

	@Override
	public void onOnlineRouteComputationHanging(int status) {
	}
}
