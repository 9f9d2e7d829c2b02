package com.garvevel.dalmare;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.millennialmedia.android.MMAdView;
import com.garvevel.dalmare.screens.MxBasicAd;
import com.garvevel.dalmare.screens.MxDescriptive;
import com.garvevel.dalmare.screens.MxIconAd;
import com.garvevel.dalmare.screens.MxIconMenu;
import com.garvevel.dalmare.screens.MxListMenu;
import com.garvevel.dalmare.screens.MxOfflineMap2;
import com.garvevel.dalmare.screens.MxPhotoGallery;
import com.garvevel.dalmare.screens.MxTop3;
import com.skobbler.ngx.map.SKMapSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Provide general objects and methods will be available application wide.
 * Manages all screens and objects that occurs in the application
 *
 */
public class MxApplication extends Application
{
	
	// Config manager
	private MxConfig cfg;
	// XML parser it will do all actions with content XML file and create object based on XMl inputs
	private MxXmlParser2 parser = null;
	// PushWoosh API key
	public String pushWooshApiKey = "PUSHWOOSH_APP_ID";
	// PushWoosh sender id
	public String pushWooshSenderId = "GCM_SENDER_ID";
	
	// Application context
	private static Context context;
	
	// For internal use, detect API version
	int osVer = 0;
	
	// Path to XML file and zip we want to store locally
	public String xmlFilePath = null;
	public String mediaFilePath = null;
	
	// Refresh interval for the new requests to check the progress
	public int refreshUiInterval = 500;
	
	// Classes from MAPS
	private String mapResourcesDirPath;
	private SKMapSurfaceView mapView;
	private String mapCreatorFilePath;
	
	// Current screen form parser
	public MxScreenData currentScreen;
	public String firstScreenID;
	
	// Manage back navigation via stack
	private HashMap<Integer, String> screensStack = new HashMap<Integer, String>();
	
	// Manage all screens in bulk to have easy access to key properties from the child screens from XML parsed file
	private HashMap<String, String> screens = new HashMap<String, String>();
	
	// Default values for the application wide settings like background
	private boolean defaultInit = false;
	private HashMap<String, String> defaultData = new HashMap<String, String>();
	private HashMap<Integer, Object> tabBarData = new HashMap<Integer, Object>();
	
	// An XML map in the memory.
	// Map key is the screen ID, value is the XML content of the screen
	private HashMap<String, String> xmlScreensMap = new HashMap<String, String>();
	
	// External link that should be loaded
	public String externalLink = "";
	
	// The common download object
	MxFileDownload mxDld = null;
	
	// The common Unzip object
	public MxUnzip zip;
	
	// Will point to object that will be submit to MM 
	Object mmAct;
	
	/**
	 * This overloaded method is initialized upon starting the application, performs the following tasks:
	 * 1. Loading the configurations
	 * 2. Setting the local paths of the data files
	 * 
	 */
	@Override
	public void onCreate() 	{
		super.onCreate();
		Log.v("MxApplication", "### APLICATION STARTED ###");
		// The context is static so code without a Context can reach it. It is set only once
		// onCreate has run.
		MxApplication.context = getApplicationContext();
		// create configuration manager
		this.cfg = new MxConfig(this.getResources());
		// set paths
		this.xmlFilePath = this.getConfigValue("LocalDataPath") + "data.xml";
		this.mediaFilePath = this.getConfigValue("LocalDataPath") + "media.zip";
	}
	
	/** 
	 * Checks for XML on local storage
	 * @return TRUE for success, FALSE for failure
	 */
	public boolean checkDataFile()	{
		// performing action and returning result to caller
		return this.isFileExists(this.xmlFilePath);
	}
	
	/** 
	 * Downloads XML from server to local storage
	 * @return TRUE for success, FALSE for failure
	 */
	public boolean downloadDataFile()	{
		// make folder if not exists
		if (!isDirectoryExists(this.getConfigValue("LocalDataPath")))	{
			File mem = new File(this.getConfigValue("LocalDataPath"));
			// mkdir creates only the last path element, and its result is ignored. Downloads to
			// xmlFilePath need this folder to exist.
			mem.mkdir();
		}
		// initialize the file download object
		mxDld = new MxFileDownload();
		// performing action and returning result to caller
		String theFileUrl;
		if (this.getConfigValueIsArray("ServerXmlUrl"))	{
			// For multi language
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			// Defaults to index 0 when no language has been chosen.
			int langIndex = settings.getInt("language-index", 0);
			theFileUrl = this.getConfigValue("ServerXmlUrl", langIndex);
		}	else	{
			theFileUrl = this.getConfigValue("ServerXmlUrl");
		}
		return mxDld.DownloadFromUrl(theFileUrl, this.xmlFilePath);
	}
	
	/**
	 * Return download progress from the instance object
	 * @return
	 */
	public int getDownloadProgress()	{
		// Both downloads share mxDld, so this reports whichever download started last. It reads 0
		// before any download.
		return (mxDld == null) ? 0 : mxDld.progress;
	}
	
	/**
	 * Return download error
	 * @return
	 */
	public boolean getDownloadError()	{
		return (mxDld == null) ? false : mxDld.error;
	}
	
	/**
	 * Call for parser instance
	 */
	public void initParser()	{
		this.parser = new MxXmlParser2(this, true);
		this.parser.initalLoad();
	}
	
	/**
	 * Return progress from the parser in the middle
	 * @return
	 */
	public int getParserProgress()	{
		int prog = 0;
		try {
			prog = this.parser.progress;
		} catch (Exception e)	{
			prog = 0;
		}
		return prog;
	}
	
	/**
	 * Check for unzipped media files
	 * @return
	 */
	public boolean checkMediaFiles()	{
		boolean fileExists = false;
		String dfilePath = this.getConfigValue("LocalDataPath") + "media/";
		if (this.isDirectoryExists(dfilePath))	{
			File mediaDir = new File(dfilePath);
			File[] files = mediaDir.listFiles();
			// listFiles returns null when the path cannot be listed. An empty media folder also
			// counts as missing media.
			if (files != null && files.length != 0)	{
				fileExists = true;
			}
		}
		return fileExists;
	}
	
	/**
	 * Check for zip file
	 * @return
	 */
	public boolean checkMediaZipFile()	{
		return this.isFileExists(this.mediaFilePath);
	}
	
	/**
	 * Download zip file from server
	 * @return
	 */
	public boolean downloadMediaZipFile()	{
		// initialize the file download object
		mxDld = new MxFileDownload();
		// performing action and returning result to caller
		String theFileUrl;
		if (this.getConfigValueIsArray("ServerZipUrl"))	{
			// For multi language
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			int langIndex = settings.getInt("language-index", 0);
			theFileUrl = this.getConfigValue("ServerZipUrl", langIndex);
		}	else	{
			theFileUrl = this.getConfigValue("ServerZipUrl");
		}
		return mxDld.DownloadFromUrl(theFileUrl, this.mediaFilePath);
	}
	
	/**
	 * Unzip media data to the local data path
	 * @return
	 */
	public boolean unzipMediaZipFile()	{
		this.zip = new MxUnzip(this.mediaFilePath, this.getConfigValue("LocalDataPath"));
		this.zip.unzip();
		// check the response of unzip
		boolean success = this.zip.isUnzipped;
		// The archive is deleted only on success, so a failed unzip leaves it in place for another
		// attempt, and its unzip object stays so that getUnzipError and getUnzipErrorType report
		// the failure to the unpack alert.
		if (success == true)	{
			// free the object from memory
			zip = null;
			// delete zip file to safe memory space
			this.deleteZip();
		}
		// return the response
		return success;
	}
	
	/**
	 * Delete zip file after unzip
	 */
	public void deleteZip()	{
		try	{
			File file = new File(this.mediaFilePath);
			 file.delete();
		 } catch(Exception e)	{}
	}
	
	/**
	 * Return unzip progress from the instance object
	 * @return
	 */
	public int getUnzipProgress()	{
		// Polled while unzipMediaZipFile is running. It reads 0 before the first unzip and after
		// a successful one.
		return (zip == null) ? 0 : zip.progress;
	}
	
	/**
	 * Return unzip error
	 * @return
	 */
	public boolean getUnzipError()	{
		return (zip == null) ? false : zip.error;
	}
	
	/**
	 * Return unzip error type
	 * @return
	 */
	public String getUnzipErrorType()	{
		return (zip == null) ? "" : zip.errorType;
	}
	
	/**
	 * Delete files and folder recursively
	 * @param fileOrDirectory
	 */
	public void deleteRecursive(File fileOrDirectory)	{
		 if (fileOrDirectory.isDirectory())	{
		    // Children are deleted first because File.delete fails on a non-empty directory.
		    for (File child : fileOrDirectory.listFiles())
		        this.deleteRecursive(child);
		 }
		 fileOrDirectory.delete();
	}
	
	/**
	 * Remove all files and folders - local data
	 */
	public void deleteAllData()	{
		String dfilePath = this.getConfigValue("LocalDataPath") + "media/";
		File mediaDir = new File(dfilePath);
		 this.deleteRecursive(mediaDir);
		 // After a successful deletion isDirectory is false, so the message is logged only when
		 // the folder is gone.
		 if (!mediaDir.isDirectory())	{
			 Log.i(this.getClass().getSimpleName(), "Media folder and content deleted...");
		 }
		 try	{
			 File file = new File(this.mediaFilePath);
			 file.delete();
		 } catch(Exception e)	{
			 Log.e(this.getClass().getSimpleName(), "mediaFilePath error: " + e.getMessage());
		 }
		 try	{
			 File file = new File(this.xmlFilePath);
			 file.delete();
		 } catch(Exception e)	{
			 Log.e(this.getClass().getSimpleName(), "xmlFilePath error: " + e.getMessage());
		 }
		 Log.i(this.getClass().getSimpleName(), "All Deleted...");
	}
	
	/**
	 * Rename local data.xml file to data_old.xml
	 * @return
	 */
	public boolean backupDataFile()	{
		String filePathFrom = this.xmlFilePath;
		// replace changes every occurrence of "data.xml" in the path. xmlFilePath ends with it
		// because onCreate builds it that way.
		String filePathTo = this.xmlFilePath.replace("data.xml", "data_old.xml");
		// perform
		return this.renameFile(filePathFrom, filePathTo);
	}
	
	/**
	 * Rename data_old.xml file back to data.xml
	 * @return
	 */
	public boolean restoreBackupDataFile()	{
		String filePathTo = this.xmlFilePath;
		String filePathFrom = this.xmlFilePath.replace("data.xml", "data_old.xml");
		// perform
		return this.renameFile(filePathFrom, filePathTo);
	}
	
	/**
	 * Empty all screen XML from the hash map
	 */
	public void emptyScreenXML()	{
		this.xmlScreensMap.clear();
		this.xmlScreensMap = null;
		this.xmlScreensMap = new HashMap<String, String>();
	}
	
	/**
	 * Set XML screen to hash map
	 */
	public void setScreenXML(String screenId, String screenData)	{
		this.xmlScreensMap.put(screenId, screenData);
	}
	
	/**
	 * Get specific screen XML content by screen ID
	 * @param screenId
	 * @return
	 */
	public String getScreenXML(String screenId)	{
		return this.xmlScreensMap.get(screenId).toString();
	}
	
	/**
	 * Store screen id to stack array on erery step
	 * @param screenId
	 */
	public void pushToScreenStack(String screenId)	{
		// The key is the size before insertion. For example, with three entries the next id goes
		// under key 3. Keys stay contiguous only because entries are removed solely from the top
		// through popFromScreenStack.
		this.screensStack.put(this.screensStack.size(), screenId);
	}
	
	/**
	 * Return size of screens stack
	 */
	public int getSizeOfScreenStack()	{
		return this.screensStack.size(); 
	}
	
	/**
	 * Pop last element from array for the back step
	 * @return
	 */
	public String popFromScreenStack()	{
		// Keys run from 0 to size-1 because pushToScreenStack uses the current size as the next
		// key, so size-1 is always the top. On an empty stack get(-1) returns null and remove(-1)
		// does nothing, so this returns null, which setBackScreen treats as "no previous screen".
		String screenId = this.screensStack.get(this.screensStack.size() - 1);
		this.screensStack.remove(this.screensStack.size() - 1);
		return screenId;
	}
	
	/**
	 * Empty all screens from screen stack hash map
	 */
	public void emptyScreenStack()	{
		this.screensStack.clear();
		this.screensStack = null;
		this.screensStack = new HashMap<Integer, String>();
	}
	
	/**
	 * Set current screen
	 * @param screenId
	 */
	public void setScreen(String screenId)	{
		// run the GC
		System.gc();
		// clear the external link
		this.externalLink = "";
		// parser check
		if (this.parser == null)	{
			// The parser is created on first use, so setScreen works even if initParser was never
			// called.
			this.initParser();
		}
		// Take care about screen ID (empty?)
		this.currentScreen = this.parser.getScreenById(screenId);
		// The parser receives the id as given, but an empty id is recorded on the stack as
		// firstScreenID, so a later back step hands setScreen a real id.
		if (screenId.equals(""))	{
			this.pushToScreenStack(this.firstScreenID);
		}	else	{
			this.pushToScreenStack(screenId);
		}
	}
	
	/**
	 * Set current screen for onBack step
	 * @return 
	 */
	public boolean setBackScreen()	{
		// Pop lst element from stack (first is actual last element)
		String screenId = this.popFromScreenStack();
		// Get the previous from stack to move
		screenId = this.popFromScreenStack();
		// External link, so previous and previous
		if (screenId!=null && screenId.startsWith("External link"))	{
			// External link, so get one more down
			screenId = this.popFromScreenStack();
		}
		// Set the previous screen
		if (screenId!=null)	{
			// The first pop above discarded the current screen and the second took the previous
			// one. setScreen pushes that id again, so after going back it is once more the top of
			// the stack. Entries starting with "External link" come from handleClick and are
			// skipped because they have no screen to show.
			this.setScreen(screenId);
		}	else	{
			// screenId is not found on stack
			this.currentScreen = null;
		}
		// return the status
		return (this.currentScreen != null);
	}
	
	/**
	 * Returns screen class based on XML data (type) from device memory object
	 * @return
	 */
	public Class lounchScreenClass()	{
		Log.v("MxApplication", "### Load screen id: " + this.currentScreen.id() + " - " + this.currentScreen.type());
		// Any type not listed here yields null, so callers must handle a null class.
		return (this.currentScreen.type().equals("icon_menu")) ? MxIconMenu.class : ((this.currentScreen.type().equals("list_menu")) ? MxListMenu.class : 
				((this.currentScreen.type().equals("descriptive")) ? MxDescriptive.class : ((this.currentScreen.type().equals("icon_ad")) ? MxIconAd.class : ((this.currentScreen.type().equals("basic_add")) ? MxBasicAd.class : 
					((this.currentScreen.type().equals("top3ad")) ? MxTop3.class : ((this.currentScreen.type().equals("photo_gallery")) ? MxPhotoGallery.class : ((this.currentScreen.type().equals("offline_map") ? MxOfflineMap2.class : null))))))));
	}
	
	/**
	 * Manage clicks on UI
	 * Or screen, that user opens
	 * @param action
	 * @param value
	 * @return
	 */
	public int handleClick(String action, String value)	{
		// Define what to do?
		int act = 0;
		// For these two actions value must parse as an integer, otherwise parseInt throws
		// NumberFormatException.
		if ((action.equals("internal_link")||action.equals("drop_menu")) && Integer.parseInt(value)<0)	{
			// A negative value overrides the action and is returned to the listener
			return Integer.parseInt(value);
		}
		// Process 
		if (action.equals("internal_link"))	{
			// Make the new screen
			act = 1;
			this.setScreen(value);			
		}	else if (action.equals("external_link"))	{
			act = 2;
			if (this.isNetworkAvailable()) {
				// page ID for loading, saved in the stack and link
				this.externalLink = value;
				// Push to stack with the link
				this.pushToScreenStack("External link" + value);
			}	else	{
				// When offline, nothing is pushed to the stack and externalLink is left unchanged.
				act = -1;
			} 
		}	else if (action.equals("call"))	{
			// Phone call
			act = 3;
			this.externalLink = value;
		}
		// Return codes are 1 when an internal screen was set, 2 when an external link is ready, 3
		// for a call, -1 for an external link while offline and 0 for any other action. Negative
		// values from the check above are passed through as well.
		return act;
	}
	
	/**
	 * Set default values for a name-data pair
	 * @param name
	 * @param value
	 */
	public void defaultData(String name, String value)	{
		this.defaultData.put(name, value);
	}
	
	/**
	 * Get default value from hash map
	 * @param name
	 * @return
	 */
	public String defaultData(String name)	{
		return this.defaultData.get(name);
	}
	
	/**
	 * Set tab bar background
	 * @param path
	 */
	public void setTabBarBackground(String path)	{
		this.defaultData("tabbarbg", path);
	}
	
	/**
	 * Return tabbar background
	 * @return
	 */
	public String tabBarBackground()	{
		return this.defaultData.get("tabbarbg");
	}
	
	/**
	 * Resets the tabbar data
	 */
	public void newTabBar()	{
		this.tabBarData = new HashMap<Integer, Object>();
	}
	
	/**
	 * Return tabbar HashMap
	 * @return
	 */
	public HashMap<Integer, Object> tabBar()	{
		return this.tabBarData;
	}
	
	/**
	 * Save tabbar items into HashMap
	 */
	public void tabBarAddItem(String icon, String title, String action, String value)	{
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("icon", icon);
		item.put("label", title);
		item.put("action", action);
		item.put("value", value);
		this.tabBarData.put(this.tabBarData.size(), item);
	}
	
	/**
	 * Returns is default values are saved
	 * @return
	 */
	public boolean isDefaultInited()	{
		return this.defaultInit;
	}
	
	/**
	 * Sets the defaults has been init
	 */
	public void defaultInited()	{
		this.defaultInit = true;
	}
	
	/**
	 * Return local path to file
	 * @param file
	 * @return
	 */
	public String localPathTo(String file)	{
		return (this.getConfigValue("LocalDataPath") + file);
	}
	
	/**
	 * Return config value by name
	 * @param name
	 * @return
	 */
	public String getConfigValue(String name)	{
		return this.cfg.getConfig(name);
	}
	
	/**
	 * Return config value by name - check language
	 * @param name
	 * @return
	 */
	public String getConfigValue(String name, int langIdx)	{
		return this.cfg.getConfig(name, langIdx);
	}
	
	/**
	 * Return config value as array by name
	 * @param name
	 * @return
	 */
	public String[] getConfigValueAsArray(String name)	{
		return this.cfg.getConfigAsArray(name);
	}
	
	/**
	 * Return true if config value must be loaded threw array
	 * @param name
	 * @return
	 */
	public boolean getConfigValueIsArray(String name)	{
		return this.cfg.isArray(name);
	}
	
	/**
	 * Return OS version as number
	 * @return
	 */
	public int osVersion()	{
		// 0 means the level has not been read yet. Build.VERSION.SDK holds the API level as a
		// string.
		if (this.osVer == 0)	{
			this.osVer = Integer.parseInt(Build.VERSION.SDK);
		}
		return this.osVer;
	}
	
	/**
	 * Returns Boolean is file exists or not
	 * @param path
	 * @return
	 */
	public boolean isFileExists(String path)	{
		boolean fileExists = false;
		File file = new File(path);
		// A directory at this path is not counted as an existing file.
		if (!file.isDirectory())
		{
			if (file.exists()) {
				fileExists = true;
			}
		}
		return fileExists;
	}
	
	/**
	 * Returns Boolean is directory exists or not
	 * @param path
	 * @return
	 */
	public boolean isDirectoryExists(String path)	{
		boolean fileExists = false;
		File file = new File(path);
		fileExists = file.isDirectory();
		return fileExists;
	}
	
	/**
	 * Is connected to network
	 * @return
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Any active network counts, and its connection state is not checked here.
		return activeNetworkInfo != null;
	}
	
	/**
	 * Rename file
	 */
	public boolean renameFile(String filePathFrom, String filePathTo)	{
		File from = new File(filePathFrom); 
		File to = new File(filePathTo);
		// renameTo reports failure through its return value rather than an exception.
		return from.renameTo(to);
	}
	
	/**
	 * General method for simple Toast usage
	 */
	public void toastIt(Activity act, String message)	{
		Toast msg = Toast.makeText(act, message, Toast.LENGTH_SHORT);
		// Halves the default offsets while centring the toast.
		msg.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, (msg.getXOffset()/2), (msg.getYOffset()/2));
		msg.show();
	}
	
	/**
	 * Get screen size
	 */
	public float screenSize(Activity act, String type)	{
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Any type other than "width" or "height" returns 0.
		return ((type.equals("width")) ? metrics.widthPixels : ((type.equals("height")) ? metrics.heightPixels : 0));
	}
	
	/**
	 * Calculate desired size from current image size and resize desired
	 * @param BitmapFactory.Options options
	 * @param int reqWidth
	 * @param int reqHeight
	 * @return int inSampleSize
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    // A value of 1 means no downsampling. It stays 1 when the image already fits the request
	    // in both dimensions.
	    int inSampleSize = 1;
	    Log.i("MxApplication", "Optimising size " + width + " to " + reqWidth + " / " + height + " to " + reqHeight);
	    if (height > reqHeight || width > reqWidth) {
	        // Calculate ratios of height and width to requested height and width
	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);
	        // Choose the smallest ratio as inSampleSize value, this will guarantee
	        // a final image with both dimensions larger than or equal to the
	        // requested height and width.
	        inSampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
	    }	
	    Log.i("MxApplication", "inSampleSize: " + inSampleSize);
	    return inSampleSize;
	}
	
	public Drawable backgroundImagePathToDrawable(String path, Activity caller)	{
		// The screen size in pixels is the requested size, so backgrounds are sampled down to
		// roughly fit the display.
		int dispWidth = (int)this.screenSize(caller, "width"); 
		int dispHeight = (int)this.screenSize(caller, "height");
		try	{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This call fills options.outWidth and options.outHeight, which calculateInSampleSize
			// reads. The returned bitmap is not kept.
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = this.calculateInSampleSize(options, dispWidth, dispHeight);
			Bitmap bm = BitmapFactory.decodeFile(path, options);
			return new BitmapDrawable(getResources(), bm);
		} catch (OutOfMemoryError e)	{
			Log.e("MxApplication", "Shrink image fail - OutOfMemoryError : " + e.getMessage());
			// Falls back to loading the image at full size, without sampling.
			return Drawable.createFromPath(path);
		} catch (Exception e)	{
			Log.e("MxApplication", "Shrink image fail: " + e.getMessage());
			return Drawable.createFromPath(path);
		}
	}
	
	/**
	 * Get Millennial object
	 * @return
	 */
	public MMAdView getMMAdView(Object act)	{
		// Only the activity from the most recent call is kept. hideMMAdView and showMMAdView look
		// up the view by the fixed id in this activity.
		mmAct = act;
       
        // Specify a hash table of custom parameters.
        Hashtable<String, String> mmMetaTable = new Hashtable<String, String>();
        mmMetaTable.put("width", "" + (int)this.screenSize((Activity)act, "width"));
        // The banner height is fixed at 60, while the width follows the screen width in pixels.
        mmMetaTable.put("height", "60");
       
        String mmaId = this.getConfigValue("millennialmediaAppId"); // From config
       
        MMAdView mmAdView;
        if (act.getClass().isInstance(ListActivity.class))	{
        	mmAdView = new MMAdView((ListActivity)act,
                    mmaId, "MMBannerAdTop", 0,
                    mmMetaTable);
		}	else	{
			mmAdView = new MMAdView((Activity)act,
	                mmaId, "MMBannerAdTop", 0,
	                		mmMetaTable);
		}
       
        mmAdView.setId(1897808289); // fixed id to find the view later
        mmAdView.setListener(new CustomMMAdListener(this));
        return mmAdView;
	}
	
	/**
	 * Hide MillenialMedia View if visible
	 */
	public void hideMMAdView()	{
		((Activity)this.mmAct).findViewById(1897808289).setVisibility(View.GONE);
		((Activity)this.mmAct).findViewById(1897808289).destroyDrawingCache();
	}
	
	/**
	 * Show Millennial View if exists
	 */
	public void showMMAdView()	{
		((Activity)this.mmAct).findViewById(1897808289).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Do on start of all activities
	 * Flurry logging etc
	 */
	public void allActivitiesOnStart(Activity act)	{
		// Flurry
		FlurryAgent.onStartSession(act, getConfigValue("FlurryKey"));
		// Flurry events
		HashMap<String, String> params = new HashMap<String, String>();
		// currentScreen must be set before any activity starts, otherwise these calls fail.
		params.put("ScreenID", ""+this.currentScreen.id());
		params.put("ScreenType", this.currentScreen.type());
		params.put("ScreenTitle", this.currentScreen.descriptiveTitle());
		try	{
			FlurryAgent.logEvent("Screen Load", params);
		} catch (Exception e)	{}
		EasyTracker.getInstance().activityStart(act);

	}
	
	/**
	 * Analytics OnResume track
	 */
	public void allActivitiesOnResume(Activity act)	{
		// Activities are told apart by simple class name, so renaming those classes changes the
		// tracked view name.
		if (act.getClass().getSimpleName().equals("MxWebBrowser"))	{
			EasyTracker.getTracker().sendView("" + this.currentScreen.id() + " - browser");
		}	else if (act.getClass().getSimpleName().equals("MxPhotoGallery"))	{
			EasyTracker.getTracker().sendView("" + this.currentScreen.id() + " - gallery");
		}	else	{
			EasyTracker.getTracker().sendView("" + this.currentScreen.id());
		}
	}
	
	/**
	 * Do on stop of all activities
	 * Flurry logging etc
	 * @param act
	 */
	public void allActivitiesOnStop(Activity act)	{
		// Analytics 
		FlurryAgent.onEndSession(act);
		EasyTracker.getInstance().activityStop(act);
	}
	
	/*
	 * Methods for mapping
	 */

	public void setMapResourcesDirPath(String mapResourcesDirPath) {
		this.mapResourcesDirPath = mapResourcesDirPath;
	}

	public String getMapResourcesDirPath() {
		return mapResourcesDirPath;
	}

	public SKMapSurfaceView getMapView() {
		return mapView;
	}

	public void setMapView(SKMapSurfaceView mapView) {
		this.mapView = mapView;
	}

	public String getMapCreatorFilePath() {
		return mapCreatorFilePath;
	}

	public void setMapCreatorFilePath(String mapCreatorFilePath) {
		this.mapCreatorFilePath = mapCreatorFilePath;
	}
	
	/*****************************************
	 ************* PUSH MESSAGES *************
	 * 
	 * Store all and keep id for read felder
	 *****************************************/
	
	public boolean storeNewPush(String theMessage)	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		int index = settings.getInt("pushIndex", 0);
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("push-" + index, theMessage);
		// The message is stored under the current index before the index is incremented, so
		// pushIndex is the count of stored messages. For example, after three messages the keys
		// are push-0, push-1 and push-2, and pushIndex is 3.
		ed.putInt("pushIndex", ++index);
		// commit writes synchronously and returns false if the preferences could not be saved.
		return ed.commit();
	}
	
	public int unreadedPushMessagesCount()	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		int rindex = settings.getInt("pushReadIndex", 0);
		int index = settings.getInt("pushIndex", 0);
		// For example, pushIndex 3 and pushReadIndex 1 give 2.
		return index - rindex;
	}
	
	public String getPushMessage(int index)	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key yields an empty string rather than null.
		return settings.getString("push-" + index, "");
	}
	
	public String getFirstUnreadPushMessage()	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		int rindex = settings.getInt("pushReadIndex", 0);
		return settings.getString("push-" + rindex, "");
	}
	
	public boolean setFirstUnreadPushMessageToRead()	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		int rindex = settings.getInt("pushReadIndex", 0);
		SharedPreferences.Editor ed = settings.edit();
		// Moves the read marker forward by one. This method does not compare it with pushIndex.
		ed.putInt("pushReadIndex", ++rindex);
		return ed.commit();
	}
	
	public ArrayList<String> getUnreadedPushMessages()	{
		ArrayList<String> pushes = new ArrayList<String>();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		int rindex = settings.getInt("pushReadIndex", 0);
		int index = settings.getInt("pushIndex", 0);
		for (int i = rindex; i<index; i++)	{
			pushes.add(this.getPushMessage(i));
		}
		return pushes;
	}
	
	public ArrayList<String> getAllPushMessages()	{
		ArrayList<String> pushes = new ArrayList<String>();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		int index = settings.getInt("pushIndex", 0);
		for (int i = 0; i<index; i++)	{
			pushes.add(this.getPushMessage(i));
		}
		return pushes;
	}
}
