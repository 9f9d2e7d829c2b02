/*
 * Holds three listener references for map surface, current position and route, set through plain
 * setters or directly through the public fields; any listener left unset stays null.
 */
package com.garvevel.dalmare.screens;

class OfflineMapListenerCollection {
	public CustomMapSurfaceListener mapSurfaceListener;
	public CustomCurrentPositionListener positionListener;
	public CustomRouteListener routeListener;
	
	public void setMapSurfaceListener(CustomMapSurfaceListener mapListener) {
		this.mapSurfaceListener = mapListener;
	}
	public void setCustomCurrentPositionListener(CustomCurrentPositionListener currentPosisionListener){
		this.positionListener = currentPosisionListener;
	}
	public void setCustomRouteListener(CustomRouteListener routeListener){
		this.routeListener = routeListener;
	}
}
