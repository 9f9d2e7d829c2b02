// Stand-in for the Skobbler map SDK class SKMaps, written for this app.
package com.skobbler.ngx;

import android.content.Context;

/**
 * The SDK's entry point. This stand-in has nothing to set up: it keeps neither the settings nor
 * the API key it is initialised with.
 */
public class SKMaps {
	private static SKMaps instance;

	public static synchronized SKMaps getInstance() {
		if (instance == null) {
			instance = new SKMaps();
		}
		return instance;
	}

	public void initializeSKMaps(Context context, SKMapsInitSettings settings, String apiKey) {
	}

	public void destroySKMaps() {
	}
}
