// Stand-in for the Skobbler map SDK class SKMapCustomPOI, written for this app.
package com.skobbler.ngx.map;

/**
 * A custom point of interest on the map; the app only receives it in listener calls, so it holds nothing here.
 */
public class SKMapCustomPOI {
}
