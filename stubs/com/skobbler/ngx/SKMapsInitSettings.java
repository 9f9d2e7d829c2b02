// Stand-in for the Skobbler map SDK class SKMapsInitSettings, written for this app.
package com.skobbler.ngx;

import com.skobbler.ngx.map.SKMapViewStyle;
import com.skobbler.ngx.navigation.SKAdvisorSettings;

/**
 * Settings handed to SKMaps.initializeSKMaps; it keeps every value set.
 */
public class SKMapsInitSettings {
	private String mapResourcesPath;
	private SKMapViewStyle mapStyle;
	private SKAdvisorSettings advisorSettings = new SKAdvisorSettings();
	private String preinstalledMapsPath;
	private int connectivityMode;
	private String mapDetailLevel;

	public void setMapResourcesPaths(String mapResourcesPath, SKMapViewStyle mapStyle) {
		this.mapResourcesPath = mapResourcesPath;
		this.mapStyle = mapStyle;
	}

	public SKAdvisorSettings getAdvisorSettings() {
		return advisorSettings;
	}

	public void setAdvisorSettings(SKAdvisorSettings advisorSettings) {
		this.advisorSettings = advisorSettings;
	}

	public void setPreinstalledMapsPath(String preinstalledMapsPath) {
		this.preinstalledMapsPath = preinstalledMapsPath;
	}

	public void setConnectivityMode(int connectivityMode) {
		this.connectivityMode = connectivityMode;
	}

	public void setMapDetailLevel(String mapDetailLevel) {
		this.mapDetailLevel = mapDetailLevel;
	}

	public String getMapResourcesPath() {
		return mapResourcesPath;
	}

	public SKMapViewStyle getMapStyle() {
		return mapStyle;
	}

	public String getPreinstalledMapsPath() {
		return preinstalledMapsPath;
	}

	public int getConnectivityMode() {
		return connectivityMode;
	}

	public String getMapDetailLevel() {
		return mapDetailLevel;
	}
}
