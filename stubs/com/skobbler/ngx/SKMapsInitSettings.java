// Stand-in for the Skobbler map SDK class SKMapsInitSettings, written for this app.
package com.skobbler.ngx;

import com.skobbler.ngx.map.SKMapViewStyle;
import com.skobbler.ngx.navigation.SKAdvisorSettings;

/**
 * Settings handed to SKMaps.initializeSKMaps; this stand-in keeps only the advisor settings.
 */
public class SKMapsInitSettings {
	private SKAdvisorSettings advisorSettings = new SKAdvisorSettings();

	public void setMapResourcesPaths(String mapResourcesPath, SKMapViewStyle mapStyle) {
	}

	public SKAdvisorSettings getAdvisorSettings() {
		return advisorSettings;
	}

	public void setAdvisorSettings(SKAdvisorSettings advisorSettings) {
		this.advisorSettings = advisorSettings;
	}

	public void setPreinstalledMapsPath(String preinstalledMapsPath) {
	}

	public void setConnectivityMode(int connectivityMode) {
	}

	public void setMapDetailLevel(String mapDetailLevel) {
	}
}
