// Stand-in for the Skobbler map SDK class SKRouteManager, written for this app.
package com.skobbler.ngx.routing;

/**
 * Calculates routes. This stand-in has no road data: it keeps the requested route (start and
 * destination) until the route is cleared, and reports nothing to the listener, which it does not
 * keep.
 */
public class SKRouteManager {
	private static SKRouteManager instance;

	private SKRouteSettings currentRoute;

	public static synchronized SKRouteManager getInstance() {
		if (instance == null) {
			instance = new SKRouteManager();
		}
		return instance;
	}

	public void setRouteListener(SKRouteListener routeListener) {
	}

	/**
	 * Only records the request; the SDK computes the route and reports it to its SKRouteListener.
	 */
	public void calculateRoute(SKRouteSettings route) {
		currentRoute = route;
	}

	public void clearCurrentRoute() {
		currentRoute = null;
	}

	/** The route last handed to calculateRoute, or null after clearCurrentRoute. */
	public SKRouteSettings getCurrentRoute() {
		return currentRoute;
	}
}
