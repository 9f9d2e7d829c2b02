// Stand-in for the Skobbler map SDK class SKCurrentPositionListener, written for this app.
package com.skobbler.ngx.positioner;

/**
 * Told about each new position fix.
 */
public interface SKCurrentPositionListener {
	void onCurrentPositionUpdate(SKPosition position);
}
