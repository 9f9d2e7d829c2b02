// Stand-in for the Skobbler map SDK class SKPrepareMapTextureThread, written for this app.
package com.skobbler.ngx;

import android.content.Context;

import java.io.File;

/**
 * Prepares the map textures in the resources folder on its own thread. This stand-in has no
 * textures to unpack: it makes the folder and reports success to its listener.
 */
public class SKPrepareMapTextureThread extends Thread {
	private final String mapResourcesPath;
	private final SKPrepareMapTextureListener listener;

	public SKPrepareMapTextureThread(Context context, String mapResourcesPath, String texturesFileName,
			SKPrepareMapTextureListener listener) {
		this.mapResourcesPath = mapResourcesPath;
		this.listener = listener;
	}

	@Override
	public void run() {
		new File(mapResourcesPath).mkdirs();
		if (listener != null) {
			listener.onMapTexturesPrepared(true);
		}
	}
}
