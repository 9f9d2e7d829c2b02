// Stand-in for the Skobbler map SDK class SKPrepareMapTextureListener, written for this app.
package com.skobbler.ngx;

/**
 * Told when the map textures are ready.
 */
public interface SKPrepareMapTextureListener {
	void onMapTexturesPrepared(boolean success);
}
