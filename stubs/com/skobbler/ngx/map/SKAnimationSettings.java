// Stand-in for the Skobbler map SDK class SKAnimationSettings, written for this app.
package com.skobbler.ngx.map;

/**
 * How an annotation appears when added.
 */
public class SKAnimationSettings {
	public static final int ANIMATION_NONE = 0;
}
