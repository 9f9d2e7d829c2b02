// Stand-in for the Skobbler map SDK class SKCoordinateRegion, written for this app.
package com.skobbler.ngx.map;

/**
 * A map region; the app only receives it in listener calls, so it holds nothing here.
 */
public class SKCoordinateRegion {
}
