// Stand-in for the Skobbler map SDK class SKMapPOI, written for this app.
package com.skobbler.ngx.map;

/**
 * A point of interest of the map data; the app only receives it in listener calls, so it holds nothing here.
 */
public class SKMapPOI {
}
