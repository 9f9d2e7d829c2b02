/*
 * Reads an app description XML file into the application state held by appState. Loading opens a
 * namespace-aware pull parser on appState.xmlFilePath. It reads the first config element into
 * defaults and tab-bar items, then rescans the same file as plain text lines to cache each
 * screen's XML under its id. getScreenById later rebuilds one screen on demand: it points the
 * shared parser field at that cached string and walks it with parseScreen, which hands menu and
 * offline-map subtrees to parseMenus and parseOfflineMap. Those helpers read the parser field
 * rather than a parameter, so the field must hold the parser currently inside the screen. Most
 * failures are caught and swallowed, keeping whatever was built so far.
 */
package com.garvevel.dalmare;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MxXmlParser2 {
	int screenCounter = 0;
	MxApplication appState = null;
	XmlPullParser parser = null;
	File file = null;
	/**
	 * Numeric id of the last screen whose id element parseScreen read, or -1 before any;
	 * getScreenById_ compares against it to decide whether the forward-only file parser must be
	 * reopened.
	 */
	int lastPositionedId = -1;
	/**
	 * Percentage of the file consumed by mapScreens, from 0 to 100; it is forced to 100 when the
	 * scan ends, even after a read error.
	 */
	public int progress = 0;
	
	/**
	 * Runs the full load at once, so config defaults and all cached screens are in appState before
	 * the constructor returns.
	 */
	public MxXmlParser2(MxApplication currentAppState){
		appState = currentAppState;
		initalLoad();
	}
	
	/**
	 * Stores the state only, whatever the flag's value; parser and file stay null until initalLoad
	 * runs, and getConfig or mapScreens called earlier fail inside their own catch blocks.
	 */
	public MxXmlParser2(MxApplication currentAppState, boolean skipLoad){
		appState = currentAppState;
	}
	
	/**
	 * initParser must run first: it creates the parser that getConfig walks and sets the file
	 * field that mapScreens reopens.
	 */
	public void initalLoad(){
		initParser();
		getConfig(); // Get default templates, etc.
		mapScreens(); // parse and map all screens to id string
	}
	
	private void initParser(){
		// Initialize parser 
		try {
			// Any failure here, such as the file not opening, is swallowed, so callers get no
			// signal that the parser lacks input.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			file = new File(appState.xmlFilePath);
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader reader = new InputStreamReader(fis);
			parser.setInput(reader);
		} catch (Exception e) {}
		
		
	}
	
	/**
	 * Skips events until the first start tag named config, lets parseConfig consume it, and
	 * returns with the parser left on the closing config tag. If no config element exists, the
	 * parser ends at END_DOCUMENT and parseConfig, with its defaultInited call, never runs.
	 */
	public void getConfig(){
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType){
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("config")){
						parseConfig();
						return;
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e){}
	}
	
	/**
	 * Caches each screen's raw XML by reading the file as text lines rather than with the parser,
	 * so it depends on layout. A line holding <screen> starts a fresh buffer, and any later line
	 * holding screen> but not <screen> stores the buffer under screenID. Lines are joined with
	 * newlines; the newline appended before a <screen> line is wiped by the reset.
	 */
	public void mapScreens(){
		StringBuilder total = new StringBuilder();
		Log.i("StringBuilder", "Default Size: "+total.length());
		int bTotal = 0;
		String line;
		String screenID = "";
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
		    
		    while ((line = in.readLine()) != null) { 
	    		total.append("\n");
	    		
		    	// The id check comes first, so a line holding both id> and screen> counts only as
		    	// an id line. Example: <id>12</id> splits on > into <id and 12</id, and the part
		    	// before the next < gives 12. Any such line inside a screen overwrites the key, so
		    	// the last one before the closing line wins.
		    	if (line.contains("id>")){
		    		String[] sID = line.split(">");
		    		screenID = sID[1].split("<")[0];
		    		total.append(line);
		    	} else if (line.contains("screen>")){
		    		if (line.contains("<screen>")){
		    			total.setLength(0);
		    			total.append(line);
		    		} else {
		    			total.append(line);
		    			appState.setScreenXML(screenID, total.toString());
		    		}
		    	} else {
		    		total.append(line);
		    	}
		    	
		    	
		    	// Counts each line's bytes without its line terminator, so the value stays a
		    	// little below the true share until the final 100. Example: 500 bytes read of a
		    	// 2000-byte file gives 500*100/2000 = 25.
		    	bTotal += line.getBytes().length;
		    	progress = (int)((bTotal*100)/file.length());
		    }
		} catch (Exception e) {}
		
		// Runs whatever the outcome of the loop, so progress reads 100 even if reading stopped
		// partway.
		total.delete(0, total.length());
		progress = 100;
		
	}
	
	/**
	 * Event-based counterpart of mapScreens, starting from the parser's current position: it
	 * rebuilds each screen element from events, writing attributes in double quotes, and stores
	 * the string at every closing screen tag.
	 */
	public void mapScreens_(){
		try {
			String screenString = "";
			String screenId = "";
			String parserName = "";
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType){
					case XmlPullParser.START_TAG:
						if (parser.getName().equals("screen")){
							screenString = "";
							screenId = "";
						}
						parserName = parser.getName();
						screenString += "<"+parserName;
						int aCnt = parser.getAttributeCount();
						if (aCnt > 0){
							for (int i=0; i<aCnt; i++){	
								screenString += " "+parser.getAttributeName(i)+"=\""+parser.getAttributeValue(i)+"\"";
							}
						}
						screenString += ">";
						break;
					case XmlPullParser.TEXT:
						// parserName is cleared after each text event, so only the first text
						// after an <id> start tag becomes screenId. Each text, whitespace between
						// tags included, is wrapped in CDATA so its decoded characters reparse as
						// literal text.
						if (parserName.equals("id")){
							screenId = parser.getText();
						}
						screenString += "<![CDATA["+parser.getText()+"]]>";
						parserName = "";
						break;
					case XmlPullParser.END_TAG:
						screenString += "</"+parser.getName()+">";
						if (parser.getName().equals("screen")){
							appState.setScreenXML(screenId, screenString);
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (Exception e){}
	}
	
	/**
	 * Rebuilds one screen from the string cached by mapScreens. It replaces the shared parser
	 * field, which the menu and map helpers read, so any position the file parser had is
	 * discarded. Any exception yields null.
	 */
	public MxScreenData getScreenById(String screenId){
		MxScreenData data = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			String screenXmlData = appState.getScreenXML(screenId);
			parser.setInput(new StringReader(screenXmlData));
			data = parseScreen(parser, screenId);
		
		} catch (Exception e) {}
		return data;
	}
	
	/**
	 * Lookup that streams the file parser instead of the cache. A pull parser only moves forward,
	 * so the file is reopened when the requested numeric id is not above the last one read.
	 * Example: after screen 7, asking for 5 or 7 reopens it, while 9 continues onward. A
	 * non-numeric id throws in parseInt and returns null.
	 */
	public MxScreenData getScreenById_(String id){
		try {
			if (lastPositionedId != -1 && lastPositionedId >= Integer.parseInt(id)){
				initParser();
			}
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType){
					case XmlPullParser.START_TAG:
						if (parser.getName().equals("screen")){
							MxScreenData currentScreen = parseScreen(parser, id);
							if (currentScreen != null)
								return currentScreen;
						}
						break;
				}
				// Steps past the current start tag, then skips to the next start tag at depth 2, a
				// direct child of the root where screens are expected; tags at other depths are
				// never offered to parseScreen.
				if (eventType == XmlPullParser.START_TAG)
					eventType = parser.next();
				while ((eventType != XmlPullParser.START_TAG || parser.getDepth() != 2) && eventType != XmlPullParser.END_DOCUMENT){
					eventType = parser.next();
				}
			}
		} catch (Exception e){}
		return null;
	}
	
	/**
	 * Walks one screen until its closing screen tag and returns the filled MxScreenData, or null
	 * when the id text differs from currentScreenId. The first id ever read is stored as
	 * appState.firstScreenID and accepted whatever was requested.
	 */
	private MxScreenData parseScreen(XmlPullParser parser, String currentScreenId){
		MxScreenData cData = null;
		String templateType = null; 
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType){
				case XmlPullParser.START_TAG:
					String parserName = parser.getName();
					
					// These helpers read the parser field, so it must be the same object as this
					// parameter; each returns on its own closing tag, which the next() below steps
					// past.
					if (parserName.equals("iconMenu") || parserName.equals("listMenu") || parserName.equals("dropMenu") || parserName.equals("top3ads") || parserName.equals("listGallery") || parserName.equals("eventMenu")){
						cData = parseMenus(parserName, cData);
					} else if (parserName.equals("markerGroups")){
						cData = parseOfflineMap(parserName, cData);
					} else if (parserName.equals("paths")){
						cData = parseOfflineMap(parserName, cData);
					}
					
					try {
    					eventType = parser.next();
    					if (eventType == XmlPullParser.TEXT){
    						if (parserName.equals("id")){
								if (appState.firstScreenID == null){
									appState.firstScreenID = parser.getText();
								} else if (!currentScreenId.equals(parser.getText())){
									return null;
								}
								// cData is created only here, so a content tag such as bgimg
								// placed before the id meets a null cData and the inner catch
								// returns null. type must come before id, because templateType is
								// copied only at this point.
								cData = new MxScreenData();
								
    							cData.id(Integer.parseInt(parser.getText())); // Add this first
    							cData.type(templateType);
    							// Read by getScreenById_ to decide whether to reopen the file.
    							lastPositionedId = cData.id();
    						} else if (parserName.equals("type")){
    							templateType = parser.getText();
    						} else if (parserName.equals("bgimg")){
    							cData.bgImg(parser.getText());
    						} else if (parserName.equals("text")){
    							cData.descriptiveText(parser.getText());
    						} else if (parserName.equals("title")){
    							cData.descriptiveTitle(parser.getText());
    						} else if (parserName.equals("banner") || parserName.equals("rButton") || parserName.equals("lButton") || parserName.equals("mButton") || parserName.equals("menuItem")){
    							String currentTag = "";
    							eventType = parser.next();
    							
    							String tmpLabel = "";
    							String tmpAction = "";
    							String tmpValue = "";
    							
    							while (!currentTag.equals(parserName)){
    								
    								if (eventType == XmlPullParser.END_TAG){
    									currentTag = parser.getName();
    									eventType = parser.next();
    									continue;
    								}
    								if (eventType != XmlPullParser.START_TAG){
    									eventType = parser.next();
    									continue;
    								}
    								if (parser.getName().equals("banner_img") || parser.getName().equals("text") || parser.getName().equals("icon")){
    									// Steps over the label's text and its closing tag, so that
    									// closing tag is never taken for the element's own end.
    									if (parser.next() == XmlPullParser.TEXT){
    										tmpLabel = parser.getText();
    										parser.next();
    									}
    									eventType = parser.next();
    									continue;
    								}
    								if (!parser.getName().equals("goto")){
    									eventType = parser.next();
    									continue;
    								}
    								// First value is the namespace (in case there's more than one when parsing), which we use the current one
    								tmpAction = parser.getAttributeValue(parser.getNamespace(), "action");
    								eventType = parser.next();
    								if (eventType != XmlPullParser.TEXT){
    									eventType = parser.next();
    									continue;
    								}
    								tmpValue = parser.getText();
    	        					if (!parserName.equals("lButton")){
    	        						parser.next(); // Jump to the closing "goto" tag
    	        						eventType = parser.next(); // Jump to the next element
    	        						continue;
    	        					}
    	        					break; // lButton stops at its goto value
    							} // end while()
								
								if (parserName.equals("banner"))
    								cData.bannerSet(tmpLabel, tmpAction, tmpValue);
								else if (parserName.equals("lButton")){
    								cData.lbuttonSet(tmpLabel, tmpAction, tmpValue);
								} else if (parserName.equals("rButton"))
									cData.rbuttonSet(tmpLabel, tmpAction, tmpValue);
								else if (parserName.equals("mButton"))
									cData.mbuttonSet(tmpLabel, tmpAction, tmpValue);
    						}
    					}
					} catch (Exception e){
						// Any failure inside a tag returns what was built so far instead of
						// continuing with the screen.
						return cData;
					}
					break;
				}
				// Leaves the parser on the screen's closing tag, so a streaming caller can resume
				// from there.
				if (eventType == XmlPullParser.END_TAG && parser.getName().equals("screen")) return cData;
				eventType = parser.next();
			}
		} catch (Exception e){}
		return cData;
	}
	
	/**
	 * Collects the markerGroups or paths subtree opened at startTag into lists and attaches them
	 * to cData. currentElement records which kind of container is open, so shared child tags
	 * (icon, title, coords, goto) reach the right object. Inside a marker group, icon and title go
	 * to the group while no marker is open, and to the current marker otherwise.
	 */
	public MxScreenData parseOfflineMap(String startTag, MxScreenData cData){
		ArrayList<MxMapMarkerGroup> markerGroups = new ArrayList<MxMapMarkerGroup>();
		MxMapMarkerGroup markerGroup = null;
		MxMapMarker marker = null;
		
		ArrayList<MxMapPath> pathsList = new ArrayList<MxMapPath>();
		MxMapPath path = null;
		MxMapPathPoint pathPoint = null;
		
		try{
			int eventType = parser.getEventType(); // should be start tag
			String currentElement = "";
			
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType){
					case XmlPullParser.START_TAG:
						String currentTag = parser.getName();
						// Container start tags advance and continue, bypassing the bottom next(),
						// so the first child event is not skipped and an empty element still
						// reaches the end-tag handling.
						if (currentTag.equals("markerGroup")){
							markerGroup = new MxMapMarkerGroup();
							eventType = parser.next(); // get next parser element
							currentElement = "MxMapMarkerGroup";
							continue;
						}
						if (currentTag.equals("marker")){
							marker = new MxMapMarker();
							eventType = parser.next(); // get next parser element
							continue;
						}
						if (currentTag.equals("icon")){
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT){
								if (currentElement.equals("MxMapMarkerGroup")){
									if (marker == null)
										markerGroup.icon = parser.getText();
									else
										marker.icon = parser.getText();
								} else if (currentElement.equals("MxMapPaths")){
									path.icon = parser.getText();
								}
							}
							break;
						}
						if (currentTag.equals("title")){
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT){
								if (currentElement.equals("MxMapMarkerGroup")){
									if (marker == null)
										markerGroup.title = parser.getText();
									else
										marker.title = parser.getText();
								} else if (currentElement.equals("MxMapPaths")){
									path.title = parser.getText();
								}
							}
							break;
						}
						if (currentTag.equals("fColor")){
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT && currentElement.equals("MxMapPaths")){
								path.faceColor = parser.getText();
							}
							break;
						}
						if (currentTag.equals("sColor")){
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT && currentElement.equals("MxMapPaths")){
								path.strokeColor = parser.getText();
							}
							break;
						}
						if (currentTag.equals("coords")){
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT){
								String coordString = parser.getText();
								String[] splitCoords = coordString.split(","); // we expect lon / lat, lon is the first index, lat is the second
								if (currentElement.equals("MxMapMarkerGroup")){
									// Only exactly two comma parts are used. Example: 12.5,41.9
									// gives longitude 12.5 and latitude 41.9, while three parts
									// leave the coordinates unchanged.
									if (splitCoords.length == 2){
										marker.latitude = Double.parseDouble(splitCoords[1]);
										marker.longitude = Double.parseDouble(splitCoords[0]);
									}
								} else if (currentElement.equals("MxMapPaths") && splitCoords.length == 2){
									pathPoint.latitude = Double.parseDouble(splitCoords[1]);
									pathPoint.longitude = Double.parseDouble(splitCoords[0]);
								}
							}
							break;
						}
						if(currentTag.equals("path")){
							currentElement = "MxMapPaths";
							path = new MxMapPath();
							eventType = parser.next(); // get next parser element
							continue;
						}
						if (currentTag.equals("point")){
							pathPoint = new MxMapPathPoint();
							eventType = parser.next(); // get next parser element
							continue;
						}
						if (currentTag.equals("goto")){
							if (currentElement.equals("MxMapMarkerGroup")){
								marker.action = parser.getAttributeValue(parser.getNamespace(), "action");
								eventType = parser.next(); // get next parser element
								if (eventType == XmlPullParser.TEXT){
									marker.actionValue = parser.getText();
								}
							} else if (currentElement.equals("MxMapPaths")){
								path.action = parser.getAttributeValue(parser.getNamespace(), "action");
								eventType = parser.next(); // get next parser element
								if (eventType == XmlPullParser.TEXT){
									path.actionValue = parser.getText();
								}
							}
						}
						break;
				}
				if (eventType == XmlPullParser.END_TAG){
					String endTag = parser.getName();
					if (endTag.equals("markerGroup")){
						markerGroups.add(markerGroup);
						markerGroup = null;
						marker = null;
					} else if (endTag.equals("marker")){
						// Groups are added only at their own end tag, so the current list size is
						// the index the enclosing group will get. The first group's markers get 0
						// and the second group's get 1.
						marker.groupIndex = markerGroups.size(); // Because we know what group this marker is related to
						markerGroup.markers.add(marker);
						marker = null;
					}
					else if (endTag.equals("path")){
						pathsList.add(path);
						path = null;
						pathPoint = null;
					}
					else if (endTag.equals("point")){
						// Same rule for paths: points of the first path get 0.
						pathPoint.groupIndex = pathsList.size(); // because we know what path this point is related to
						path.paths.add(pathPoint);
						pathPoint = null;
					}
					// This break leaves the while loop, not a switch, so the parser stays on the
					// closing startTag for parseScreen's next().
					if (endTag.equals(startTag)){
						break;
					}
				}
				
				eventType = parser.next(); // try next thing we're interested in
			}
		} catch (Exception e){
			Log.e("XML", "Screen offline map parser failed - l551: " + e.getMessage());
			Log.e("XML", "Stack trace: "+Log.getStackTraceString(e));
		}
		// Runs even after a logged failure, keeping whatever completed; cData must be non-null
		// whenever a list has entries.
		if (markerGroups.size() > 0){
			cData.markerGroupsAdd(markerGroups);
		 	Log.i("XML", "markerGroups size: "+markerGroups.size());
		}
		if (pathsList.size() > 0){
			cData.pathsListAdd(pathsList);
		 	Log.i("XML", "pathsList size: "+pathsList.size());
		 	Log.i("XML", "pathsList coordinates size: "+pathsList.get(0).paths.size());
		}
		return cData;
	}
	
	/**
	 * Gathers one menu element's items into cData, and startTag picks the add method. Child values
	 * build up in locals, which are flushed at each item end tag (menuItem, item, ad or
	 * galeryItem) and then reset, so one item's values never carry into the next.
	 */
	public MxScreenData parseMenus(String startTag, MxScreenData cData){
		Log.d("XML", "fn parseMenus: "+startTag);
		String icon = "";
		String label = "";
		String adr = ""; // for top3ads
		String action = "";
		String value = "";
		String descTitle = "";
		String descText = "";
		boolean isSpecialCase = false;
		try {
			int eventType = parser.getEventType(); // should be start tag
			String currentTag = "";
			
			while (eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType){
				case XmlPullParser.START_TAG:
					currentTag = parser.getName();
					// The flag sends title to descTitle, and text or txt to descText. For top3ads
					// the opening top3ads tag itself sets it, so every item uses the description
					// fields. A description element sets it for other menus except eventMenu, and
					// only the iconMenu flush below clears it.
					if ((currentTag.equals("description") || currentTag.equals("top3ads")) && !startTag.equals("eventMenu"))
						isSpecialCase = true;
					
					// With no break here, the tag falls through the later checks, none of which
					// match head.
					if (currentTag.equals("head")){
						eventType = parser.next();
						if (eventType == XmlPullParser.TEXT 
								&& (startTag.equals("listMenu") || startTag.equals("iconMenu") || startTag.equals("eventMenu"))) 
							cData.listMenuHead(parser.getText());
					}
					
					
					if (currentTag.equals("templateView")){
						eventType = parser.next();
						if (eventType == XmlPullParser.TEXT)
							cData.templateView(Integer.parseInt(parser.getText()));
						break;
					}
					
					if (currentTag.equals("icon") || currentTag.equals("picture")){
						eventType = parser.next();
						if (eventType == XmlPullParser.TEXT){
							icon = parser.getText();
							// Drops one leading >; example: >home.png becomes home.png.
							if (icon.startsWith(">"))
								icon = icon.substring(1);
						}
						break;
					} 
					if (currentTag.equals("text") || currentTag.equals("title") || currentTag.equals("txt")){
						eventType = parser.next();
						if (!isSpecialCase || (!currentTag.equals("text") && !currentTag.equals("txt"))){ // SpecialCase: when a description member is used instead of a regular menuItem
							if (isSpecialCase && currentTag.equals("title")){
								if (eventType == XmlPullParser.TEXT)
									descTitle = parser.getText();
								break;
							}
							// Regular scenario
        					
							if (eventType == XmlPullParser.TEXT)
								label = parser.getText();
						} else { // special case & text members
							if (eventType == XmlPullParser.TEXT)
								descText = parser.getText();
						}
						break;
					} 
					if (currentTag.equals("adr")){
						eventType = parser.next();
						if (eventType == XmlPullParser.TEXT)
							adr = parser.getText();
						break;
					} 
					if (currentTag.equals("goto")){
						action = parser.getAttributeValue(parser.getNamespace(), "action");
						eventType = parser.next();
						if (eventType == XmlPullParser.TEXT)
							value = parser.getText();
						break;
					} 
					break;
				}
				if (eventType == XmlPullParser.END_TAG){
					currentTag = parser.getName();
					if (currentTag.equals("menuItem") || currentTag.equals("item") || currentTag.equals("ad") || currentTag.equals("galeryItem")){
						
						// SpecialCase - when a description members are used as a regular menuItem
						if (isSpecialCase && !descText.equals("") && startTag.equals("iconMenu")){
							cData.descriptiveText(descText);
							cData.descriptiveTitle(descTitle);
							isSpecialCase = false;
						} else {
							// dropMenu items carry no icon; top3ads items take descTitle and
							// descText in place of label.
							if (startTag.equals("iconMenu"))
								cData.iconMenuAddItem(icon, label, action, value);
							else if (startTag.equals("listMenu") || startTag.equals("listGallery") || startTag.equals("eventMenu"))
								cData.listMenuAddItem(icon, label, action, value);
							else if (startTag.equals("dropMenu"))
								cData.lButtonMenuAddItem(label, action, value);
							else if (startTag.equals("top3ads"))
								cData.top3AdMenuAddItem(icon, descTitle, descText, adr, action, value); 
						}
						
						icon = "";
						label = "";
						adr = "";
						action = "";
						value = "";
						descTitle = "";
						descText = "";
					}
					
					// Returns on the closing startTag itself; parseScreen then advances past it.
					if (currentTag.equals(startTag)){
						return cData;
					}
				}
				eventType = parser.next(); // try next thing we're interested in
			}
		} catch (Exception e){}
		return cData;
	}
	
	/**
	 * Reads the children of config, passing each listed default tag's name and text to
	 * appState.defaultData. tabbar goes to parseTabBar, which returns on its closing tag, and the
	 * next() below steps past that tag. Stops on the closing config tag, and calls defaultInited
	 * even if parsing failed partway.
	 */
	private void parseConfig(){
		try {
			int eventType = parser.getEventType(); // should be start tag
			String currentTag = "";
			
			while (eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType){
				case XmlPullParser.START_TAG:
					currentTag = parser.getName();
					if (currentTag.equals("type") || currentTag.equals("bar") || currentTag.equals("defLeftTop") || currentTag.equals("pressedLeftTop") 
							|| currentTag.equals("defRightTop") || currentTag.equals("pressedRightTop") || currentTag.equals("listbg") || currentTag.equals("defbg") 
							|| currentTag.equals("back_button_img") || currentTag.equals("default_arrow")){
						eventType = parser.next();
						if (eventType == XmlPullParser.TEXT){
							appState.defaultData(currentTag, parser.getText());
						}
						break;
					} 
					if (currentTag.equals("tabbar")){
						parseTabBar();
					}
					break;
				}
				if (eventType == XmlPullParser.END_TAG && parser.getName().equals("config")){
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e){}
		appState.defaultInited();
	}

	/**
	 * Starts a new tab bar in appState, and tabbarbg sets its background directly. Each item's
	 * icon, text and goto values are added at its closing item tag, then reset, so a missing child
	 * gives an empty string rather than the previous item's value. Returns on the closing tabbar
	 * tag.
	 */
	public void parseTabBar(){
		appState.newTabBar();
		String startTag = "tabbar";
		String icon = "";
		String label = "";
		String action = "";
		String value = "";
		
		try {
			int eventType = parser.getEventType(); // should be start tag
			String currentTag = "";
			
			while (eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType){
					case XmlPullParser.START_TAG:
						currentTag = parser.getName();
						if (currentTag.equals("tabbarbg")){
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT){
								appState.setTabBarBackground(parser.getText());
							}
							break;
						} // Else
						if (currentTag.equals("icon")){
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT){
								icon = parser.getText();
							}
							break;
						} // Else
						if (currentTag.equals("text")){
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT){
								label = parser.getText();
							}
							break;
						} // Else 
						if (currentTag.equals("goto")){
							action = parser.getAttributeValue(parser.getNamespace(), "action");
							eventType = parser.next();
							if (eventType == XmlPullParser.TEXT){
								value = parser.getText();
							}
							break;
						} // Else 
						break;
				}
				if (eventType == XmlPullParser.END_TAG){
					currentTag = parser.getName();
					if (currentTag.equals("item")){
						if (startTag.equals("tabbar")){
							appState.tabBarAddItem(icon, label, action, value);
						}
						icon = "";
						label = "";
						action = "";
						value = "";
					}
					if (currentTag.equals(startTag)){
						return;
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e){}		
	}
}
