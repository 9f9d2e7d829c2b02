// Stand-in for the Skobbler map SDK class SKPOICluster, written for this app.
package com.skobbler.ngx.map;

/**
 * A cluster of points of interest; the app only receives it in listener calls, so it holds nothing here.
 */
public class SKPOICluster {
}
