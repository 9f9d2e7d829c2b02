/*
 * Holds a group's icon and title and its markers, starting with an empty list that callers fill
 * directly.
 */
package com.garvevel.dalmare;

import java.util.ArrayList;

/**
 * A group of map markers as the content file lists them
 */
public class MxMapMarkerGroup {
	public String icon = "";
	public String title = "";
	public ArrayList<MxMapMarker> markers = new ArrayList<MxMapMarker>();
}
