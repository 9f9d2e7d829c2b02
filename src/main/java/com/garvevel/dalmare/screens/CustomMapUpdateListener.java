/*
 * Implements the map update listener with empty bodies, so version checks, version changes and
 * download timeouts have no effect here.
 */
package com.garvevel.dalmare.screens;

import com.skobbler.ngx.versioning.SKMapUpdateListener;

class CustomMapUpdateListener implements SKMapUpdateListener {

	@Override
	public void onNewVersionDetected(int newVersion) {
		
	}

	@Override
	public void onNoNewVersionDetected() {
		
	}

	@Override
	public void onMapVersionSet(int version) {
		
	}

	@Override
	public void onVersionFileDownloadTimeout() {
		
	}

	public void onMapVersionSet() {
		
	}

}
