// Stand-in for the Skobbler map SDK class SKRouteListener, written for this app.
package com.skobbler.ngx.routing;

/**
 * Told about route calculations.
 */
public interface SKRouteListener {
	void onRouteCalculationCompleted(int message, int statusCode, int referenceId, boolean showWarnings,
			int reroutedStatus);

	void onAllRoutesCompleted();

	void onServerLikeRouteCalculationCompleted(int status);

	void onOnlineRouteComputationHanging(int status);
}
