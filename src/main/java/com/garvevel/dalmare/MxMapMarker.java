/*
 * Plain data holder with public fields whose defaults are empty strings and zero, so unset values
 * read as empty rather than null.
 */
package com.garvevel.dalmare;

/**
 * One map marker; groupIndex is the position of its group in the screen's marker groups
 */
public class MxMapMarker {
	public String icon = "";
	public String title = "";
	public double latitude = 0;
	public double longitude = 0;
	public String action = "";
	public String actionValue = "";
	public int groupIndex = 0;
	public String type = "";
}
