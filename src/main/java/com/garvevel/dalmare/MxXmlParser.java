/*
 * Loads an app definition XML file into the application state. Config defaults and tab bar items
 * go straight to MxApplication. Each screen element is stored as its own XML string keyed by its
 * id and is parsed into an MxScreenData only when requested. initalLoad runs initParser, getConfig
 * and mapScreens in that order: the pull parser is moved to the config element, then the file is
 * reread line by line to cut out screens. The parse methods share the parser field, advance it and
 * leave it on the closing tag of what they read; exceptions are mostly swallowed or logged,
 * leaving partial results.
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

public class MxXmlParser {
    
    int screenCounter = 0;
    MxApplication appState = null;
    
    /**
     * This cursor is shared by every parse method. initParser points it at the file, and
     * getScreenById replaces it with a parser over one stored screen string, so file-based methods
     * such as getScreenById_ continue on whichever parser was set last.
     */
    XmlPullParser parser = null;
    File file = null;
    
    /**
     * Holds the numeric id of the last screen parseScreen created, or -1 before any.
     * getScreenById_ compares against it to decide whether the forward-only file parser must be
     * reopened.
     */
    int lastPositionedId = -1;
    
    /**
     * Percentage of the file consumed by mapScreens, set to 100 when it finishes.
     */
    public int progress = 0;
    
    public MxXmlParser(MxApplication currentAppState) {		
        this.appState = currentAppState;
        this.initalLoad();
    }
    
    /**
     * Leaves parser and file null, so initalLoad must run before getConfig or mapScreens.
     * getScreenById builds its own parser and does not need it. The flag's value is not read.
     */
    public MxXmlParser(MxApplication currentAppState, boolean skipLoad) {
        this.appState = currentAppState;
    }
    
    public void initalLoad() {        
        this.initParser();
        this.getConfig();
        this.mapScreens();
    }
    
    /**
     * A failure leaves the parser unset or without input, and later methods then fail inside their
     * own catch blocks. Calling it again reopens the file from its start, which is how
     * getScreenById_ rewinds.
     */
    private void initParser() {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
                        
            this.parser = factory.newPullParser();
            this.file = new File(appState.xmlFilePath);
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(fis);
            this.parser.setInput(reader);
            
        } catch (Exception e) {}
    }
    
    /**
     * Scans forward from the current parser position to the first config start tag and hands over
     * to parseConfig while the parser sits on it. Without a config element the whole document is
     * consumed and no defaults are set.
     */
    public void getConfig() {
        try {
            int eventType = this.parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    if(this.parser.getName().equals("config")) {
                        this.parseConfig();
                        break;
                    }
                   
                }
                eventType = this.parser.next();
            }
        } catch (Exception e) {}
    }
    
    /**
     * Works on raw text rather than the parser, so it depends on the file's layout: the screen
     * open and close tags and each id element must sit on lines of their own. The text between an
     * opening screen line and the next closing screen line becomes one stored screen.
     */
    public void mapScreens() {
        StringBuilder total = new StringBuilder();
        String line = ""; String id = "";
        
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)))) {
            int bTotal = 0;
            while ((line = r.readLine()) != null) {
                total.append("\n");
                // Any line containing id> updates the key, so the stored key is the last such line
                // before the closing screen line. For <id>297</id>, the text after the first > is
                // 297</id, and cutting at the first < leaves 297.
                if(line.contains("id>")) {                        
                    id = line.split(">")[1].split("<")[0];
                    total.append(line);
                } else {
                    if(line.contains("screen>")) {
                        // This reset discards the newline appended above, so each stored string
                        // starts with the opening screen line itself.
                        if(line.contains("<screen>")) {
                            total.setLength(0);
                            total.append(line);
                        } else {
                            total.append(line);
                            if(id.equals("297"))
                            	Log.i("XML", "Screen: " + total.toString());
                            appState.setScreenXML(id, total.toString());
                        }
                    } else {
                        total.append(line);
                    }
                }
                // Counts the bytes of line content without line terminators, so the value stays a
                // little below 100 at the end of the file; that is why it is set to 100
                // afterwards. For example, 500 bytes read of a 2000-byte file gives 25.
                bTotal += line.getBytes().length;
                progress = (int)(bTotal * 100 / this.file.length());
            }
        } catch (Exception e) {}
        
        total.delete(0, total.length());
        progress = 100;
    }
    
    /**
     * Splits screens event by event from the shared parser, continuing from wherever it stands.
     * Each screen is rebuilt as markup with its text wrapped in CDATA sections and stored under
     * the text of its id element.
     */
    public void mapScreens_() {
        try {
            String screenId = "";
            String screen = "";
            String hTag = "";
            
            int eventType = this.parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {                
                switch(eventType) {
                    case XmlPullParser.START_TAG:
                        if(this.parser.getName().equals("screen")) {
                            screen = "";
                            screenId = "";
                        }
                        
                        hTag = this.parser.getName();                
                        screen = screen +"<"+hTag;
                        
                        int aCnt = this.parser.getAttributeCount();
                        if(aCnt > 0) {
                            for(int a = 0; a < aCnt; a++) {
                                screen += " " + this.parser.getAttributeName(a) + "=\"" + this.parser.getAttributeValue(a) + "\"";
                            }
                        }
                        
                        screen += ">";                
                        break;
                    case XmlPullParser.END_TAG:
                        screen +="</"+this.parser.getName()+">";
                        
                        if(this.parser.getName().equals("screen")) {
                            this.appState.setScreenXML(screenId, screen);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if(hTag.equals("id"))
                            screenId = parser.getText();
                        
                        screen +="<![CDATA["+this.parser.getText()+"]]>";
                        // Clearing the tag name means only text that directly follows an id start
                        // tag becomes the screen id; whitespace after the id end tag cannot
                        // overwrite it.
                        hTag = "";
                        break;
                }
                eventType = this.parser.next();
            }
        } catch (Exception e) {}
    }
    
    /**
     * Builds a fresh parser over the screen string that mapScreens stored and parses it, replacing
     * the shared parser field. Returns null if setup throws or if parseScreen yields no screen.
     */
    public MxScreenData getScreenById(String id) {
        MxScreenData rScreen = null;
        
        try { 
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
                        
            this.parser = factory.newPullParser();
            
            String screenXmlData = this.appState.getScreenXML(id);
            
            this.parser.setInput(new StringReader(screenXmlData));
        
            rScreen = parseScreen(this.parser, id);
        } catch(Exception e) {}
        
        return rScreen;
    }
    
    /**
     * Searches the XML file itself for the screen with the given numeric id. The pull parser only
     * moves forward, so it is reopened when the requested id is not above the last one positioned.
     * After screen 12, asking for 5 or 12 rewinds, while asking for 20 continues from the current
     * spot.
     */
    public MxScreenData getScreenById_(String id) {
        try {            
            if (this.lastPositionedId != -1 && this.lastPositionedId >= Integer.parseInt(id)) {
                this.initParser();
            }
            
            int eventType = this.parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    if(this.parser.getName().equals("screen")) {
                        MxScreenData currentScreen = this.parseScreen(this.parser, id);
                        if (currentScreen != null)
                            return currentScreen;
                    }                    
                }
                
                if(eventType == XmlPullParser.START_TAG)
                    eventType = this.parser.next();
                
                // Skips to the next start tag at depth 2, a direct child of the root, so nested
                // tags of a rejected screen are never taken for a new screen.
                while((eventType != XmlPullParser.START_TAG || this.parser.getDepth() != 2) && eventType != XmlPullParser.END_DOCUMENT) {                    
                    eventType = this.parser.next();
                }
            }            
                         
        } catch(Exception e) {}
        
        return null;
    }
    
    /**
     * Walks one screen element from its start tag and returns null as soon as its id differs from
     * findId, which lets getScreenById_ move on. The first id ever read is recorded as
     * appState.firstScreenID and accepted whatever findId is. Menu and marker-group elements go to
     * parseMenus and parseOfflineMap, which read the parser field rather than the argument; both
     * callers pass that same object.
     */
    private MxScreenData parseScreen(XmlPullParser parser, String findId) {
        MxScreenData currentScreen = null;
        
        String screenType = null;        
        
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                case XmlPullParser.START_TAG:
                    String itemTag = parser.getName();
                        
                    if (itemTag.equals("iconMenu") || itemTag.equals("listMenu") || itemTag.equals("dropMenu") || itemTag.equals("top3ads") || itemTag.equals("listGallery") || itemTag.equals("eventMenu")) {                    
                        currentScreen = parseMenus(itemTag, currentScreen);  
                    }
                    
                    if (itemTag.equals("markerGroups")) {
                        currentScreen = parseOfflineMap(itemTag, currentScreen);                        
                    }
                        
                    // For most tags handled here, the next event is their text.
                    try {                            
                        eventType = parser.next();
                        if(eventType == XmlPullParser.TEXT) {
                            if(itemTag.equals("id")) {                                    
                                if (appState.firstScreenID == null) {
                                    appState.firstScreenID = parser.getText();
                                } else {
                                    if (!findId.equals(parser.getText()))
                                        return null;
                                }
                                
                                currentScreen = new MxScreenData();
                                currentScreen.id(Integer.parseInt(parser.getText()));
                                // The type is fixed when the id is read, so a type element placed
                                // after id leaves the screen without one.
                                currentScreen.type(screenType);
                                
                                lastPositionedId = currentScreen.id();
                            } else if(itemTag.equals("type")) {
                                screenType = parser.getText();
                            } else if(itemTag.equals("bgimg")) {
                                // The bgimg, text and title elements need the screen that the id
                                // element creates. Before it, the null screen throws and the catch
                                // below returns null.
                                currentScreen.bgImg(parser.getText());
                            } else if(itemTag.equals("text")) {
                                currentScreen.descriptiveText(parser.getText());
                            } else if(itemTag.equals("title")) {
                                currentScreen.descriptiveTitle(parser.getText());
                            } else if (itemTag.equals("banner") || itemTag.equals("rButton") || itemTag.equals("lButton") || itemTag.equals("mButton")  || itemTag.equals("menuItem")) {                        
                                // Reads the children until the matching end tag. The text of
                                // banner_img, text or icon becomes the label, and goto supplies
                                // the action attribute and its text as the value. When a child
                                // repeats, the later one wins, except in lButton.
                                eventType = parser.next();
                                String endTag = "";
                                
                                String buttonText = "";
                                String action = "";
                                String actionValue = "";
                                
                                while(!endTag.equals(itemTag)) {
                                    if(eventType == XmlPullParser.END_TAG) {
                                        endTag = parser.getName();
                                        eventType = parser.next();
                                        continue;
                                    }
                                    if(eventType == XmlPullParser.START_TAG) {
                                        if (parser.getName().equals("banner_img") || parser.getName().equals("text") || parser.getName().equals("icon")) {
                                            if (parser.next() == XmlPullParser.TEXT) {
                                                buttonText = parser.getText();
                                                // Steps onto the child's end tag so the next() below
                                                // moves past it.
                                                parser.next();
                                            }                                    
                                            
                                            eventType = parser.next();
                                            continue;
                                        }
                                            
                                        if (parser.getName().equals("goto")) {
                                            action = parser.getAttributeValue(parser.getNamespace(), "action");
                                    
                                            eventType = parser.next();
                                            if(eventType == XmlPullParser.TEXT) {
                                                actionValue = parser.getText();
                                                
                                                // the left button stops reading at its first goto value
                                                if (itemTag.equals("lButton")) {
                                                    break;
                                                }
                                                
                                                // Skips the goto end tag and moves on to the
                                                // following event.
                                                parser.next();
                                                eventType = parser.next();
                                                continue;
                                            }
                                        }
                                        
                                        eventType = parser.next();
                                        continue;
                                    }
                                    eventType = parser.next();
                                }
                                
                                if(itemTag.equals("banner"))
                                    currentScreen.bannerSet(buttonText, action, actionValue);
                                else if(itemTag.equals("lButton"))
                                    currentScreen.lbuttonSet(buttonText, action, actionValue);
                                else if(itemTag.equals("rButton"))
                                    currentScreen.rbuttonSet(buttonText, action, actionValue);
                                else if(itemTag.equals("mButton"))
                                    currentScreen.mbuttonSet(buttonText, action, actionValue);                            
                            }
                        }
                    } catch (Exception e) {
                        // An exception inside a tag, such as a missing screen or a bad number,
                        // stops parsing and returns what has been built so far.
                        return currentScreen;
                    }
                }                                        
                
                // The screen's closing tag ends the walk and leaves the parser on it.
                if(eventType == XmlPullParser.END_TAG) {                    
                    if(parser.getName().equals("screen")) {
                        break;
                    }
                }
                
                eventType = parser.next();
            }
        } catch (Exception e) {}
        
        return currentScreen;
    }
    
    /**
     * Entered on the markerGroups start tag with the shared parser. Collects groups until the end
     * tag named itemTag, then attaches them to currentScreen. Icon and title text go to the open
     * marker, or to the group when no marker is open. A null currentScreen, as when markerGroups
     * comes before the screen's id, throws out of this method.
     */
    public MxScreenData parseOfflineMap(String itemTag, MxScreenData currentScreen) {
        ArrayList<MxMapMarkerGroup> markerGroups = new ArrayList<MxMapMarkerGroup>();
        
        MxMapMarkerGroup markerGroup = null;
        MxMapMarker marker = null;
        try {
            int eventType = this.parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                
                switch(eventType) {                
                    case XmlPullParser.START_TAG:
                        String tagName = this.parser.getName();
                        
                        if (tagName.equals("markerGroup")) {
                            markerGroup = new MxMapMarkerGroup();
                            // continue skips the next() at the bottom, since the parser has
                            // already been advanced.
                            eventType = this.parser.next(); continue;
                        }
                        
                        if(tagName.equals("marker")) {
                            marker = new MxMapMarker();
                            eventType = this.parser.next(); continue;
                        }
                        
                        if (tagName.equals("icon")) { 
                            eventType = this.parser.next();
                            if(eventType == XmlPullParser.TEXT) {
                                if (marker == null) {
                                    markerGroup.icon = this.parser.getText();
                                } else {
                                    marker.icon = this.parser.getText();
                                }
                            }
                        } else if(tagName.equals("title")) {                        
                            eventType = this.parser.next();
                            if(eventType == XmlPullParser.TEXT) {
                                if (marker == null) {
                                    markerGroup.title = this.parser.getText();
                                } else {
                                    marker.title = this.parser.getText();
                                }
                            }
                        } else if(tagName.equals("coords")) {
                            eventType = this.parser.next();
                            if(eventType == XmlPullParser.TEXT) {
                                // Longitude comes first: 13.4,52.5 gives latitude 52.5 and
                                // longitude 13.4. Text without exactly one comma is ignored. A
                                // non-numeric part throws, which ends the parse and keeps the
                                // groups collected so far.
                                String[] coordString = this.parser.getText().split(",");
                                
                                if (coordString.length == 2) {
                                    marker.latitude = Double.parseDouble(coordString[1]);
                                    marker.longitude = Double.parseDouble(coordString[0]);
                                }
                            }                        
                        }
                        
                        if (tagName.equals("goto")) {
                            marker.action = this.parser.getAttributeValue(this.parser.getNamespace(), "action");
                            
                            eventType = this.parser.next();
                            if(eventType == XmlPullParser.TEXT) {
                                marker.actionValue = this.parser.getText();
                            }
                        }
                        break;
                }
                
                if (eventType == XmlPullParser.END_TAG) {
                    String endTagName = this.parser.getName();
                    if (endTagName.equals("markerGroup")) {
                        markerGroups.add(markerGroup);
                        markerGroup = null;
                        marker = null; 
                    } else if (endTagName.equals("marker")) {
                        // Groups are added at their own end tag, so the current size is the index
                        // this marker's group will take: markers of the first group get 0.
                        marker.groupIndex = markerGroups.size();
                        
                        markerGroup.markers.add(marker);
                        marker = null;
                    }
                    
                    if (endTagName.equals(itemTag)) {
                        // Ends the loop without calling next() and leaves the parser on the
                        // closing tag for the caller to step past.
                        eventType = XmlPullParser.END_DOCUMENT;
                        continue;
                    }
                }
                
                eventType = this.parser.next();                
            }
        } catch (Exception e) {
            Log.e("XML", "Screen offline map parser failed: " + e.getMessage());
        }
        
        currentScreen.markerGroupsAdd(markerGroups);
        return currentScreen;
    }
    
    /**
     * Entered on a menu start tag named itemTag, using the shared parser. Gathers the fields of
     * each child item and, at the item's end tag, adds one entry to currentScreen according to the
     * menu kind. Returns on the menu's end tag and leaves the parser there.
     */
    public MxScreenData parseMenus(String itemTag, MxScreenData currentScreen) {
		Log.d("XML", "fn parseMenus: " + itemTag);
        
        String imgsrc = "";
        String title = "";
        String adr = "";
        String action = "";
        String goto_ = "";
    
        String descTitle = "";
        String descText = "";
        
        boolean specCase = false;
        
        try {
            int eventType = this.parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                
                switch(eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = this.parser.getName();
                        
                        
                        // Once a description or top3ads tag is seen, text and title go to the
                        // description fields instead. For top3ads this holds from the first event,
                        // since the parser starts on that tag, so every ad's title and text land
                        // in descTitle and descText.
                        if ((tagName.equals("description") || tagName.equals("top3ads")) && !itemTag.equals("eventMenu")) {
                            specCase = true;
                        }
                        						
                        if (tagName.equals("head")) {
													eventType = this.parser.next();
													if(eventType == XmlPullParser.TEXT) {
														if (itemTag.equals("listMenu") || itemTag.equals("iconMenu") || itemTag.equals("eventMenu")) {
															currentScreen.listMenuHead(this.parser.getText());
														}
													}
												}
												
												
												if (tagName.equals("templateView")) {
													eventType = this.parser.next();
													if(eventType == XmlPullParser.TEXT) {
														// A non-numeric value throws to the outer catch,
														// which ends the menu with the items added so far.
														currentScreen.templateView(Integer.parseInt(this.parser.getText()));
													}
                      } else 
                        if(tagName.equals("icon") || tagName.equals("picture")) {                        
													eventType = this.parser.next();
	                        if(eventType == XmlPullParser.TEXT) {
	                            imgsrc = this.parser.getText();
	                            
	                            // A leading > is dropped: >img/a.png becomes img/a.png.
	                            if (imgsrc.startsWith(">"))
	                                imgsrc = imgsrc.substring(1);
	                        }
                        
                      } else 
                        if(tagName.equals("text") || tagName.equals("title") || tagName.equals("txt")) {
                        
                          eventType = this.parser.next();
                          
                          if (specCase && (tagName.equals("text") || tagName.equals("txt"))) {
                              if(eventType == XmlPullParser.TEXT) {
                                  descText = this.parser.getText();
                              }
                          } else if (specCase && tagName.equals("title")) {
                              if(eventType == XmlPullParser.TEXT) {
                                  descTitle = this.parser.getText();
                              }          
                          } else {
                              if(eventType == XmlPullParser.TEXT) {
                                  title = this.parser.getText();
                              }
                          }
                        } else 
                          if (tagName.equals("adr")) {
                            eventType = this.parser.next();
                            if (eventType == XmlPullParser.TEXT) {
                                adr = this.parser.getText();
                            }
                        } else 
                          if (tagName.equals("goto")) {
                              action = this.parser.getAttributeValue(this.parser.getNamespace(), "action");
                              eventType = this.parser.next();
                              
                              if(eventType == XmlPullParser.TEXT) {
                                  goto_ = this.parser.getText();
                              }
                          }
                        
                        break;
                }
                
                if (eventType == XmlPullParser.END_TAG) {
                    String endTagName = this.parser.getName();
                    
                    if (endTagName.equals("menuItem") || endTagName.equals("item") || endTagName.equals("ad") || endTagName.equals("galeryItem")) {                    
                        // In an icon menu, the first item after a description tag that has text
                        // sets the screen's descriptive text and title instead of adding an icon.
                        // Normal items then resume because the flag is cleared. For top3ads, the
                        // description fields feed the ad entry.
                        if (specCase && !descText.equals("") && itemTag.equals("iconMenu")) {
                            currentScreen.descriptiveText(descText);
                            currentScreen.descriptiveTitle(descTitle);
                            
                            specCase = false;
                        } else {
                            if (itemTag.equals("iconMenu")) {
                                currentScreen.iconMenuAddItem(imgsrc, title, action, goto_);
                            } else if (itemTag.equals("listMenu") || itemTag.equals("listGallery") || itemTag.equals("eventMenu")) {
                                currentScreen.listMenuAddItem(imgsrc, title, action, goto_);
                            } else if (itemTag.equals("dropMenu")) {
                                currentScreen.lButtonMenuAddItem(title, action, goto_);
                            } else if (itemTag.equals("top3ads")) {
                                currentScreen.top3AdMenuAddItem(imgsrc, descTitle, descText, adr, action, goto_);
                            }
                        }
                        
                        // Cleared after every item, so a field missing from the next item is
                        // passed as an empty string rather than the previous item's value.
                        imgsrc = "";
                        title = "";
                        adr = "";
                        action = "";
                        goto_ = "";
                        descTitle = "";
                        descText = "";
                    }         
                                      
                    if (endTagName.equals(itemTag)) {
                        return currentScreen;
                    }
                }
                
                eventType = this.parser.next();                
            }
        } catch (Exception e) {}
        
        return currentScreen;
    }
    
    /**
     * Entered on the config start tag. Copies the listed tags' text into appState defaults and
     * hands the tabbar element to parseTabBar. Stops at the closing config tag, then marks the
     * defaults as initialised.
     */
    private void parseConfig() {
        try {
            int eventType = this.parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                    case XmlPullParser.START_TAG:
                            
                            String itemTag = this.parser.getName();                        
                            if(itemTag.equals("type") || itemTag.equals("bar") || itemTag.equals("defLeftTop") || itemTag.equals("pressedLeftTop") || itemTag.equals("defRightTop") || itemTag.equals("pressedRightTop") || itemTag.equals("listbg") || itemTag.equals("defbg") || itemTag.equals("back_button_img") || itemTag.equals("default_arrow")) {
                                eventType = this.parser.next();
                                if(eventType == XmlPullParser.TEXT) {
                                    this.appState.defaultData(itemTag, this.parser.getText());
                                }
                            } else if (itemTag.equals("tabbar")) {
                                // parseTabBar returns on the tabbar end tag, and the next() below
                                // moves past it.
                                this.parseTabBar();
                            }
                        break;
                }
                if(eventType == XmlPullParser.END_TAG) {
                    if(this.parser.getName().equals("config")) {
                        break;
                    }
                }
                eventType = this.parser.next();
            }
                
        } catch (Exception e) {}
			
			// Runs even when parsing throws part way, so defaults can be marked initialised with
			// only some values set.
			appState.defaultInited();
    }
    
    /**
     * Entered on the tabbar start tag. Collects the icon, text and goto of each item and passes
     * them to appState.tabBarAddItem at the item's end tag, then clears them so the next item
     * starts empty. tabbarbg text is applied straight away. Returns on the tabbar end tag without
     * advancing.
     */
    public void parseTabBar() {
        String itemTag = "tabbar";
        String itemSubTag = "";
        
        String iconUrl = "";
        String itemTitle = "";
        String action = "";
        String actionValue = "";
            
        try {
            int eventType = this.parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType) {
                case XmlPullParser.START_TAG:
                        itemSubTag = this.parser.getName();

                        if(itemSubTag.equals("tabbarbg")) {
                            eventType = this.parser.next();
                            if(eventType == XmlPullParser.TEXT) {
                                this.appState.setTabBarBackground(this.parser.getText());
                            }
                        } else if(itemSubTag.equals("icon")) {
                            eventType = this.parser.next();
                            if(eventType == XmlPullParser.TEXT) {
                                iconUrl = this.parser.getText();
                            }
                        } else if(itemSubTag.equals("text")) {
                            eventType = this.parser.next();
                            if(eventType == XmlPullParser.TEXT) {
                                itemTitle = this.parser.getText();
                            }
                        } else if(itemSubTag.equals("goto")) {
                            action = this.parser.getAttributeValue(this.parser.getNamespace(), "action");
                            eventType = this.parser.next();
                            
                            if(eventType == XmlPullParser.TEXT) {
                                actionValue = this.parser.getText();
                            }
                        }
                    break;
                }
                if(eventType == XmlPullParser.END_TAG) {
                    String endTagName = this.parser.getName();
                    
                    if(endTagName.equals("item")) {
                        if(itemTag.equals("tabbar")) {
                            this.appState.tabBarAddItem(iconUrl, itemTitle, action, actionValue);
                        }
                    

                        iconUrl = "";
                        itemTitle = "";
                        action = "";
                        actionValue = "";
                    }
                    if(endTagName.equals(itemTag)) {
                        return;
                    }
                }
                eventType = this.parser.next();
            }
        } catch (Exception e) {}    
    }
}
