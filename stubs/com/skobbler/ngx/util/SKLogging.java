// Stand-in for the Skobbler map SDK class SKLogging, written for this app.
package com.skobbler.ngx.util;

/**
 * Switch for the SDK's own logging; this stand-in only keeps the flag.
 */
public class SKLogging {
	private static boolean logsEnabled = false;

	public static void enableLogs(boolean enable) {
		logsEnabled = enable;
	}

	/** Read by runs and tests: the last value handed to enableLogs. */
	public static boolean areLogsEnabled() {
		return logsEnabled;
	}
}
