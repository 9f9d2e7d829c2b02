// Stand-in for the Skobbler map SDK class SKLogging, written for this app.
package com.skobbler.ngx.util;

/**
 * Switch for the SDK's own logging; this stand-in has no logs and ignores it.
 */
public class SKLogging {

	public static void enableLogs(boolean enable) {
	}
}
