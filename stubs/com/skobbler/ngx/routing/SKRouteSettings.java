// Stand-in for the Skobbler map SDK class SKRouteSettings, written for this app.
package com.skobbler.ngx.routing;

import com.skobbler.ngx.SKCoordinate;

/**
 * A route request: start, destination and options; this stand-in keeps the start and the
 * destination only.
 */
public class SKRouteSettings {
	private SKCoordinate startCoordinate;
	private SKCoordinate destinationCoordinate;

	public void setStartCoordinate(SKCoordinate startCoordinate) {
		this.startCoordinate = startCoordinate;
	}

	public void setDestinationCoordinate(SKCoordinate destinationCoordinate) {
		this.destinationCoordinate = destinationCoordinate;
	}

	public void setNoOfRoutes(int noOfRoutes) {
	}

	public void setRouteMode(int routeMode) {
	}

	public void setRouteExposed(boolean routeExposed) {
	}

	public SKCoordinate getStartCoordinate() {
		return startCoordinate;
	}

	public SKCoordinate getDestinationCoordinate() {
		return destinationCoordinate;
	}
}
