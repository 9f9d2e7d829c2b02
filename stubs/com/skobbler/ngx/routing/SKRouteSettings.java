// Stand-in for the Skobbler map SDK class SKRouteSettings, written for this app.
package com.skobbler.ngx.routing;

import com.skobbler.ngx.SKCoordinate;

/**
 * A route request: start, destination and options; this stand-in keeps every value set.
 */
public class SKRouteSettings {
	private SKCoordinate startCoordinate;
	private SKCoordinate destinationCoordinate;
	private int noOfRoutes = 1;
	private int routeMode;
	private boolean routeExposed;

	public void setStartCoordinate(SKCoordinate startCoordinate) {
		this.startCoordinate = startCoordinate;
	}

	public void setDestinationCoordinate(SKCoordinate destinationCoordinate) {
		this.destinationCoordinate = destinationCoordinate;
	}

	public void setNoOfRoutes(int noOfRoutes) {
		this.noOfRoutes = noOfRoutes;
	}

	public void setRouteMode(int routeMode) {
		this.routeMode = routeMode;
	}

	public void setRouteExposed(boolean routeExposed) {
		this.routeExposed = routeExposed;
	}

	public SKCoordinate getStartCoordinate() {
		return startCoordinate;
	}

	public SKCoordinate getDestinationCoordinate() {
		return destinationCoordinate;
	}

	public int getNoOfRoutes() {
		return noOfRoutes;
	}

	public int getRouteMode() {
		return routeMode;
	}

	public boolean isRouteExposed() {
		return routeExposed;
	}
}
