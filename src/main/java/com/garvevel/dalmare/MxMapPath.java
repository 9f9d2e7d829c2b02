/*
 * Holds a path's display colours and click action, plus its points in paths, a list that starts
 * empty and is filled directly.
 */
package com.garvevel.dalmare;

import java.util.ArrayList;

/**
 * A path drawn on the map through its points
 */
public class MxMapPath {
	public String icon = "";
	public String title = "";
	public String faceColor = "";
	public String strokeColor = "";
	public String action = "";
	public String actionValue = "";
	public ArrayList<MxMapPathPoint> paths = new ArrayList<MxMapPathPoint>();
}
