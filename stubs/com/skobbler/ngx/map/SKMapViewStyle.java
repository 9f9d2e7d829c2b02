// Stand-in for the Skobbler map SDK class SKMapViewStyle, written for this app.
package com.skobbler.ngx.map;

/**
 * A map style: its resource folder and style file; this stand-in keeps both and reads neither.
 */
public class SKMapViewStyle {
	private final String resourceFolderPath;
	private final String styleFileName;

	public SKMapViewStyle(String resourceFolderPath, String styleFileName) {
		this.resourceFolderPath = resourceFolderPath;
		this.styleFileName = styleFileName;
	}

	public String getResourceFolderPath() {
		return resourceFolderPath;
	}

	public String getStyleFileName() {
		return styleFileName;
	}
}
