// Stand-in for the Skobbler map SDK class SKMapUpdateListener, written for this app.
package com.skobbler.ngx.versioning;

/**
 * Told about map data versions.
 */
public interface SKMapUpdateListener {
	void onNewVersionDetected(int newVersion);

	void onNoNewVersionDetected();

	void onMapVersionSet(int version);

	void onVersionFileDownloadTimeout();
}
