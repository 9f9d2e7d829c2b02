// Stand-in for the Skobbler map SDK class SKCurrentPositionProvider, written for this app.
package com.skobbler.ngx.positioner;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Source of position fixes: it hands on to Android's LocationManager for the providers that
 * requestLocationUpdates names, and passes each fix to its listener.
 */
public class SKCurrentPositionProvider {
	private final LocationManager locationManager;
	private SKCurrentPositionListener listener;
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			listener.onCurrentPositionUpdate(new SKPosition(location.getLongitude(), location.getLatitude()));
		}
	};

	public SKCurrentPositionProvider(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setCurrentPositionListener(SKCurrentPositionListener listener) {
		this.listener = listener;
	}

	/** Fixes come on the calling thread's looper, from the GPS, network and passive providers asked for. */
	public void requestLocationUpdates(boolean useGps, boolean useNetwork, boolean usePassive) {
		if (useGps)
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		if (useNetwork)
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		if (usePassive)
			locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, locationListener);
	}

	public void stopLocationUpdates() {
		locationManager.removeUpdates(locationListener);
	}
}
