// Stand-in for the Skobbler map SDK class SKMapViewStyle, written for this app.
package com.skobbler.ngx.map;

/**
 * A map style: its resource folder and style file; this stand-in keeps neither.
 */
public class SKMapViewStyle {

	public SKMapViewStyle(String resourceFolderPath, String styleFileName) {
	}
}
