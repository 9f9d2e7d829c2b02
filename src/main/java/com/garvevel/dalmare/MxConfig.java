/*
 * Reads the bundled XML config once, at construction, into a name-to-list map and answers lookups
 * by name and language index. Every item or array gets its own list: an item keeps one text, and
 * an array keeps one text per value element. Array names are also recorded so that isArray can
 * tell the two kinds apart.
 */
package com.garvevel.dalmare;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Application settings from res/xml/mx_app_config.xml. An <item name=""> holds one value, an
 * <array name=""> holds a list of <value> entries, one per language where the name is language
 * dependent.
 */
public class MxConfig {
	
	/**
	 * Each name maps to its entries in document order. For Languages defined as an array of
	 * English then Deutsch, the list is [English, Deutsch].
	 */
	private HashMap<String, ArrayList<String>> values = new HashMap<String, ArrayList<String>>();
	private HashSet<String> arrays = new HashSet<String>();
	
	public MxConfig(Resources res)	{
		XmlResourceParser parser = res.getXml(R.xml.mx_app_config);
		try	{
			String name = null;
			String text = "";
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)	{
				String tag = parser.getName();
				if (eventType == XmlPullParser.START_TAG && (tag.equals("item") || tag.equals("array")))	{
					name = parser.getAttributeValue(null, "name");
					// A name seen twice gets a fresh list, so the later definition wins.
					this.values.put(name, new ArrayList<String>());
					if (tag.equals("array"))
						this.arrays.add(name);
					text = "";
				}	else if (eventType == XmlPullParser.START_TAG && tag.equals("value"))	{
					text = "";
				}	else if (eventType == XmlPullParser.TEXT)	{
					text = parser.getText();
				}	else if (eventType == XmlPullParser.END_TAG && (tag.equals("item") || tag.equals("value")))	{
					// An empty value element adds "" because text was reset at its start tag.
					this.values.get(name).add(text);
				}
				eventType = parser.next();
			}
		} catch (Exception e)	{
			// A parse error stops reading, but names read before it stay available.
			Log.e("MxConfig", "Config read error: " + e.getMessage());
		} finally	{
			parser.close();
		}
	}
	
	/**
	 * Single value, or the first entry of a list; null when the name is not set
	 */
	public String getConfig(String name)	{
		return this.getConfig(name, 0);
	}
	
	/**
	 * Entry of a list by language index
	 */
	public String getConfig(String name, int langIdx)	{
		ArrayList<String> list = this.values.get(name);
		// langIdx must be below the entry count. An item has one entry, so only index 0 works for
		// it, and an array with no values gives null.
		return (list == null || list.isEmpty()) ? null : list.get(langIdx);
	}
	
	public String[] getConfigAsArray(String name)	{
		ArrayList<String> list = this.values.get(name);
		return (list == null) ? null : list.toArray(new String[list.size()]);
	}
	
	public boolean isArray(String name)	{
		return this.arrays.contains(name);
	}
}
