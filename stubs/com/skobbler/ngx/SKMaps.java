// Stand-in for the Skobbler map SDK class SKMaps, written for this app.
package com.skobbler.ngx;

import android.content.Context;

/**
 * The SDK's entry point. Keeps the settings and API key it was initialised with.
 */
public class SKMaps {
	private static SKMaps instance;

	private SKMapsInitSettings initSettings;
	private String apiKey;
	private boolean initialized = false;

	public static synchronized SKMaps getInstance() {
		if (instance == null) {
			instance = new SKMaps();
		}
		return instance;
	}

	public void initializeSKMaps(Context context, SKMapsInitSettings settings, String apiKey) {
		this.initSettings = settings;
		this.apiKey = apiKey;
		this.initialized = true;
	}

	public void destroySKMaps() {
		initialized = false;
	}

	/** Read by runs and tests: the settings handed to initializeSKMaps. */
	public SKMapsInitSettings getInitSettings() {
		return initSettings;
	}

	/** Read by runs and tests: the API key handed to initializeSKMaps. */
	public String getApiKey() {
		return apiKey;
	}

	/** Read by runs and tests: true between initializeSKMaps and destroySKMaps. */
	public boolean isInitialized() {
		return initialized;
	}
}
