/*
 * Holds one screen's settings, buttons, menus and map layers for the screen activities to read.
 * Buttons and the banner are label/action/value maps that their setters rebuild whole. Menu add
 * methods append each item under the next position key. templateView must be set before list items
 * are added, because each item copies it at add time.
 */
package com.garvevel.dalmare;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One parsed screen. Setters and getters share a name; text fields start empty so the screens
 * can compare and replace them without null checks.
 */
public class MxScreenData {
	private int id = 0;
	private String type = "";
	private String bgImg = "";
	private String descriptiveText = "";
	private String descriptiveTitle = "";
	private String listMenuHead = "";
	/**
	 * Copied as text into every list item at add time, so changing it later leaves existing items
	 * unchanged.
	 */
	private int templateView = 0;
	
	// Buttons and banner: maps with the keys label, action and value
	private HashMap<String, String> banner = item("", "", "");
	private HashMap<String, String> lbutton = item("", "", "");
	private HashMap<String, String> mbutton = item("", "", "");
	private HashMap<String, String> rbutton = item("", "", "");
	
	// Menus by position, each entry a HashMap<String, String>
	private HashMap<Integer, Object> iconMenu = new HashMap<Integer, Object>();
	private HashMap<Integer, Object> listMenu = new HashMap<Integer, Object>();
	private HashMap<Integer, Object> lButtonMenu = new HashMap<Integer, Object>();
	private HashMap<Integer, Object> top3AdMenu = new HashMap<Integer, Object>();
	
	private ArrayList<MxMapMarkerGroup> markerGroups = new ArrayList<MxMapMarkerGroup>();
	private ArrayList<MxMapPath> pathsList = new ArrayList<MxMapPath>();
	
	/**
	 * Makes a menu item or button map
	 */
	private static HashMap<String, String> item(String label, String action, String value)	{
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("label", label);
		item.put("action", action);
		item.put("value", value);
		return item;
	}
	
	public void id(int id)	{ this.id = id; }
	public int id()	{ return this.id; }
	
	public void type(String type)	{ this.type = type; }
	public String type()	{ return this.type; }
	
	public void bgImg(String bgImg)	{ this.bgImg = bgImg; }
	public String bgImg()	{ return this.bgImg; }
	
	public void descriptiveText(String text)	{ this.descriptiveText = text; }
	public String descriptiveText()	{ return this.descriptiveText; }
	
	public void descriptiveTitle(String title)	{ this.descriptiveTitle = title; }
	public String descriptiveTitle()	{ return this.descriptiveTitle; }
	
	public void listMenuHead(String head)	{ this.listMenuHead = head; }
	public String listMenuHead()	{ return this.listMenuHead; }
	
	public void templateView(int templateView)	{ this.templateView = templateView; }
	public int templateView()	{ return this.templateView; }
	
	public void bannerSet(String label, String action, String value)	{ this.banner = item(label, action, value); }
	/**
	 * Keys other than label, action and value give null.
	 */
	public String banner(String key)	{ return this.banner.get(key); }
	
	public void lbuttonSet(String label, String action, String value)	{ this.lbutton = item(label, action, value); }
	public HashMap<String, String> lbutton()	{ return this.lbutton; }
	
	public void mbuttonSet(String label, String action, String value)	{ this.mbutton = item(label, action, value); }
	public HashMap<String, String> mbutton()	{ return this.mbutton; }
	
	public void rbuttonSet(String label, String action, String value)	{ this.rbutton = item(label, action, value); }
	public HashMap<String, String> rbutton()	{ return this.rbutton; }
	
	public void iconMenuAddItem(String icon, String label, String action, String value)	{
		HashMap<String, String> item = item(label, action, value);
		item.put("icon", icon);
		// The next key is the current size, so the first item added sits at 0 and the second at 1.
		// MxClickHandler uses these keys as view positions.
		this.iconMenu.put(this.iconMenu.size(), item);
	}
	public HashMap<Integer, Object> iconMenu()	{ return this.iconMenu; }
	
	/**
	 * List items also carry the screen's template view, which the list adapter reads
	 */
	public void listMenuAddItem(String icon, String label, String action, String value)	{
		HashMap<String, String> item = item(label, action, value);
		item.put("icon", icon);
		// With templateView 2, for example, the item stores "2" under template.
		item.put("template", "" + this.templateView);
		this.listMenu.put(this.listMenu.size(), item);
	}
	public HashMap<Integer, Object> listMenu()	{ return this.listMenu; }
	
	/**
	 * Items of the left button's drop menu
	 */
	public void lButtonMenuAddItem(String label, String action, String value)	{
		// hasLButtonMenu reports true once any item has been added here.
		this.lButtonMenu.put(this.lButtonMenu.size(), item(label, action, value));
	}
	public boolean hasLButtonMenu()	{ return this.lButtonMenu.size() > 0; }
	public HashMap<Integer, Object> lButtonMenu()	{ return this.lButtonMenu; }
	
	public void top3AdMenuAddItem(String icon, String title, String text, String adr, String action, String value)	{
		// The title also serves as the label, so the ad map holds both keys with the same text.
		HashMap<String, String> item = item(title, action, value);
		item.put("icon", icon);
		item.put("title", title);
		item.put("text", text);
		item.put("adr", adr);
		this.top3AdMenu.put(this.top3AdMenu.size(), item);
	}
	public HashMap<Integer, Object> top3AdMenu()	{ return this.top3AdMenu; }
	
	/**
	 * Replaces the list with the caller's own object rather than appending to it.
	 */
	public void markerGroupsAdd(ArrayList<MxMapMarkerGroup> markerGroups)	{ this.markerGroups = markerGroups; }
	public ArrayList<MxMapMarkerGroup> markerGroups()	{ return this.markerGroups; }
	
	/**
	 * As with markerGroupsAdd, the given list is kept as it is.
	 */
	public void pathsListAdd(ArrayList<MxMapPath> pathsList)	{ this.pathsList = pathsList; }
	public ArrayList<MxMapPath> pathsList()	{ return this.pathsList; }
}
