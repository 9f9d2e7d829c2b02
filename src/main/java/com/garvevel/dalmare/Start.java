/*
 * Runs the first-start and update screen: after a language is picked or skipped, it registers push
 * receivers and either opens the launch screen at once or drives a chain of setup phases. Two
 * threads share the volatile currentFaze string. Worker thread t wakes every 500 ms and calls the
 * method for the current phase; that method checks, downloads or unzips files through
 * MxApplication and writes the next phase name. Thread tProgress wakes every 250 ms and posts
 * mUpdateResults to the UI thread, which shows progress and turns download or unzip errors into
 * error phases. Both loops end on start-app, download-error or unpack-error.
 */
package com.garvevel.dalmare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.google.analytics.tracking.android.EasyTracker;
import com.skobbler.ngx.SKPrepareMapTextureListener;
import com.skobbler.ngx.SKPrepareMapTextureThread;
import com.skobbler.ngx.util.SKLogging;

import java.io.File;
import java.io.IOException;

/**
 * Implements the texture listener so the texture thread started in setOfflineMap can report back
 * through onMapTexturesPrepared.
 */
public class Start extends Activity implements SKPrepareMapTextureListener {
	/**
	 * Cast from getApplication in onCreate; every config string, file step and screen change goes
	 * through it.
	 */
	public MxApplication appState = null;
	public Handler mHandler = null;
	public Runnable mUpdateResults = null;
	public Thread t = null;
	public Thread tProgress = null;
	
	/**
	 * Written by worker thread t, by mUpdateResults on the UI thread and by the texture callback;
	 * volatile so each polling thread sees the latest name. Names are compared with equals, so a
	 * misspelled phase matches no branch and both loops keep polling.
	 */
	public volatile String currentFaze = "init";
	/**
	 * Guards the phase methods; initOfflineMapFaze leaves it set until onMapTexturesPrepared
	 * clears it, so repeated polls of that phase do nothing.
	 */
	public volatile boolean inProcess = false;
	/**
	 * Set from the "update" intent extra in afterLanguageSelection; picks init-update as the first
	 * phase, keeps the update message, forces a media download and makes the error dialogs roll
	 * back instead of finishing.
	 */
	public boolean isUpdate = false;
	
	public CheckBox cbData = null;
	public CheckBox cbMedia = null;
	
	public TextView twDataDld = null;
	public TextView twMediaDld = null;
	public TextView twMediaUnpack = null;
	public TextView twLoading = null;
	
	/**
	 * Prefixes for progress text, e.g. dldLabel followed by 42 and "%" when getDownloadProgress
	 * returns 42.
	 */
	public String dldLabel = "";
	public String unpackLabel = "";
	
	/**
	 * Set in setOfflineMap before the two copy threads start, since both build their paths from
	 * it.
	 */
	private String mapResourcesDirPath = "";
	boolean initializedOm = false;
	
	
	/**
	 * Registration broadcasts go through checkMessage, which shows a toast for register and
	 * unregister events.
	 */
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
	
		@Override
		public void onRegisterActionReceive(Context context, Intent intent)
		{
			checkMessage(intent);
		}
	};

	
	/**
	 * Push messages show the JSON payload string extra in a toast.
	 */
	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {

		@Override
		protected void onMessageReceive(Intent intent) {
			Start.this.showMessage("push message is " + intent.getExtras().getString("pw_data_json_string"));
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		appState = (MxApplication)getApplication();			
		
		setContentView(R.layout.start);
		// The window is made fullscreen after the layout is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// select language
		selectLanguage();
		
	}
	
	public void selectLanguage() {
		// With no language list in config, index 0 is stored and setup goes on without a dialog.
		if(appState.getConfigValueIsArray("Languages") == false) {
			SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		    editor.putInt("language-index", 0);
		    editor.commit();
		    
		    afterLanguageSelection();
		}
		else {			
			SharedPreferences langPreference = PreferenceManager.getDefaultSharedPreferences(this);			
			int selectedLangIndex = langPreference.getInt("language-index", -1);			
			// A stored index from an earlier run skips the dialog.
			if(selectedLangIndex >= 0) {
			    afterLanguageSelection();
			}
			else {						
				boolean updateApp = false;
				Bundle bundle = getIntent().getExtras();
				// An intent with no extras makes getBoolean fail; the exception is caught and
				// updateApp stays false.
				try {
					updateApp = bundle.getBoolean("update");					
				}
				catch(Exception e) {
														
				}
				// Update launches skip the dialog even when no language is stored.
				if(updateApp == true) {
					afterLanguageSelection();
				}
				else {				
					String[] languageList = appState.getConfigValueAsArray("Languages");		
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					// which is the tapped position in languageList, so tapping the second entry
					// stores 1.
					builder.setItems(languageList, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					        SharedPreferences langPreference = PreferenceManager.getDefaultSharedPreferences(Start.this);			
					        SharedPreferences.Editor editor = langPreference.edit();
						    editor.putInt("language-index", which);
						    editor.commit();						    
						    afterLanguageSelection();
					    }
					});
					AlertDialog alert = builder.create();
					// Not cancelable, so setup waits until a language is tapped.
					alert.setCancelable(false);
					alert.show();
				}
			}
		}
		
	}
	
	public void afterLanguageSelection() {	
		// register receivers for push notifications
		registerReceivers();
		
		// The key and sender id come from appState; onStartup must run before the start intent is
		// checked for push extras.
		PushManager pushManager = new PushManager(this, appState.pushWooshApiKey, appState.pushWooshSenderId);		
		pushManager.onStartup(this);
        
        // Handle possible push notifications on start
        checkMessage(getIntent());
      		
		Bundle bundle = getIntent().getExtras();
		// As in selectLanguage, a missing extras bundle throws and is ignored, leaving isUpdate
		// false.
		try {
			if(bundle.getBoolean("update") == true) isUpdate = true;
		}
		catch(Exception e) {}
	
		
		// An app that already has a current screen and is not updating skips the phases and opens
		// screen "0"; otherwise the loader views are prepared and both threads start.
		if(appState.currentScreen != null && isUpdate == false) {
			appState.setScreen("0");
			startApp();
		}
		else {				
			setScreen();
			setThread();
		}
				
	}
	
	public void setScreen() {
		// Resets the loader views from config text; TitleColor must be a string Color.parseColor
		// accepts, such as #RRGGBB, or it throws.
		findViewById(R.id.tracer).setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.title)).setText(appState.getConfigValue("AppName"));
		((TextView)findViewById(R.id.title)).setTextColor(Color.parseColor(appState.getConfigValue("TitleColor")));
		if(isUpdate == true) {
			((TextView)findViewById(R.id.message)).setText(appState.getConfigValue("updateMessage"));
		}
		else {
			((TextView)findViewById(R.id.message)).setText(appState.getConfigValue("startMessage"));
		}	
		
		// These boxes are ticked when the data and media phases are passed.
		cbData = ((CheckBox)findViewById(R.id.checkBoxData));
		cbMedia = ((CheckBox)findViewById(R.id.checkBoxMedia));
		
		cbData.setText(appState.getConfigValue("PreloadDataCB"));
		cbMedia.setText(appState.getConfigValue("PreloadMediaCB"));
		
		twDataDld = ((TextView)findViewById(R.id.textViewDataDownload));
		twMediaDld = ((TextView)findViewById(R.id.TextViewDownloadMedia));
		twMediaUnpack = ((TextView)findViewById(R.id.TextViewMediaUnpack));
		twLoading = ((TextView)findViewById(R.id.TextViewLoading));
		
		// Each progress line stays hidden until its own phase makes it visible.
		twDataDld.setVisibility(View.GONE);
		twMediaDld.setVisibility(View.GONE);
		twMediaUnpack.setVisibility(View.GONE);
		twLoading.setVisibility(View.GONE);
		
		dldLabel = appState.getConfigValue("PreloadDownloadProgressLabel");
		unpackLabel = appState.getConfigValue("PreloadUnpackProgressLabel");
		
	}
	
	// Create runnable for posting
    public void setThread() { 
    	// Created on the calling thread, which is the UI thread for every caller of setThread
    	// here, so posted runnables touch views safely from there.
    	mHandler = new Handler();
    	
    // Only reads currentFaze and state in appState to update views; the single writes it makes
    // switch a phase to an error phase.
    mUpdateResults = new Runnable() {
            public void run() {            	
            	// Show init screen
            	if(currentFaze.equals("init")) {
            		((TextView)findViewById(R.id.tracer)).setText(appState.getConfigValue("InitialDownloadMessage"));
            	}
            	else if(currentFaze.equals("init-update")) {            		
            	}            	
            	else if(currentFaze.equals("check-data-file")) {
            		((TextView)findViewById(R.id.tracer)).setText("Checking files...");
            	}
            	else if(currentFaze.equals("download-data-file")) {
            		// During an update the update message set in setScreen stays shown.
            		if(isUpdate == false) ((TextView)findViewById(R.id.message)).setText(appState.getConfigValue("InitialMessage"));
            		
            		// The switch to download-error is seen by tProgress on its next tick, which
            		// stops itself but posts once more, so this runnable opens the alert once.
            		if(appState.getDownloadError() == true) {
            			currentFaze = "download-error";
            		}
            		else {
	            		twDataDld.setVisibility(View.VISIBLE);
	            		twDataDld.setText(dldLabel + appState.getDownloadProgress() + "%");            		
	            		((TextView)findViewById(R.id.tracer)).setText("Download data progress: " + appState.getDownloadProgress() + "%");
            		}
            		            		
            	}
            	else if(currentFaze.equals("check-media-file")) {
            		// Reaching check-media-file means the data file is present, so its box is
            		// ticked and its progress line hidden.
            		cbData.setChecked(true);
            		twDataDld.setText(dldLabel + "100%");
            		twDataDld.setVisibility(View.GONE);
            		            		
            		((TextView)findViewById(R.id.tracer)).setText("Checking media files...");            		
            	}
            	else if(currentFaze.equals("download-media-file")) {
            		if(appState.getDownloadError() == true) {
            			currentFaze = "download-error";
            		}
            		else {
	            		twMediaDld.setVisibility(View.VISIBLE);
	            		twMediaDld.setText(dldLabel + appState.getDownloadProgress() + "%");
	                		            		
	            		((TextView)findViewById(R.id.tracer)).setText("Download media progress: " + appState.getDownloadProgress() + "%");
            		}
            	}
            	else if(currentFaze.equals("unzip-media-file")) {
            		// Reaching unzip means the media download finished, so its progress line is
            		// hidden.
            		twMediaDld.setText(dldLabel + "100%");
            		twMediaDld.setVisibility(View.GONE);            		
            		
            		// Unzip errors take the same path as download errors and end in
            		// unpackErrorAlert.
            		if(appState.getUnzipError() == true) {
            			currentFaze = "unpack-error";
            		}
            		else {
	            		twMediaUnpack.setVisibility(View.VISIBLE);
	            		            		
	            		twMediaUnpack.setText(unpackLabel + appState.getUnzipProgress() + "%");
	            		
	            		((TextView)findViewById(R.id.tracer)).setText("Unzip media progress: " + appState.getUnzipProgress() + "%");
            		}
            	}
            	else if(currentFaze.equals("init-offline-map")) {
            		
            		// Only changes the text; the loading line is made visible by the load-app and
            		// init-parser branch.
            		twLoading.setText("Init Offline map");
            	}
            	else if(currentFaze.equals("load-app") || currentFaze.equals("init-parser")) {
            		// From the parser phase on, media files are in place, so the media box is
            		// ticked.
            		cbMedia.setChecked(true);
            		twMediaUnpack.setText(unpackLabel + "100%");
            		twMediaUnpack.setVisibility(View.GONE);
            		
            		twLoading.setVisibility(View.VISIBLE);
            		
            		// Shows getParserProgress, e.g. "Loading... 60%".
            		twLoading.setText("Loading... " + appState.getParserProgress() + "%");
            		
            		((TextView)findViewById(R.id.tracer)).setText("Loading app...");
            		            		
            	}
            	else if(currentFaze.equals("start-app")) {            		
            		((TextView)findViewById(R.id.tracer)).setText("Start app...");
            	}
            	else if(currentFaze.equals("download-error")) {
            		downloadErrorAlert();
            	}
            	else if(currentFaze.equals("unpack-error")) {
            		unpackErrorAlert();
            	}
            }
        };
        
        
        // Progress poller: its posts are what refresh the views while the worker blocks in long
        // calls.
        tProgress = new Thread() {
        	
    	    @Override
    	    public void run() {    	    	
    	        // Only logs; the loop below checks the flag again.
    	        if(Thread.currentThread().isInterrupted()) {
    	        	Log.i("TH", "interupted");
    	        }
    	        
    	        while (!Thread.currentThread().isInterrupted()) {
    	            // Wait a quarter second
    	            try {
    	            	// An interrupt during sleep would be swallowed and clear the flag; the
    	            	// loop is ended by the self-interrupt below, set after the sleep.
    	            	Thread.sleep(250);
    	            }
    	            catch(Exception e) {
    	            }

    	            // After the self-interrupt the post below still runs, so the final phase is
    	            // handled once more on the UI thread, which is how the error alerts appear.
    	            if(currentFaze.equals("start-app") || currentFaze.equals("download-error") || currentFaze.equals("unpack-error")) {
    	        		Thread.currentThread().interrupt();
    	        	}
    	        	
    	            mHandler.post(mUpdateResults);
    	                    		
    	        }
    	    }
    	};
    	
    	
        // Worker thread: each tick calls at most one phase method, and that method names the next
        // phase for the following tick.
        t = new Thread() {
        	
    	    @Override
    	    public void run() {    	    	
    	        while (!Thread.currentThread().isInterrupted()) {
    	            // Wait half a second
    	            try {
    	            	Thread.sleep(500);
    	            }
    	            catch(Exception e) {
    	            }

    	            
    	            // Example for a fresh start with the data file and unpacked media present but
    	            // no media zip: init, check-data-file, check-media-file, init-parser,
    	            // init-offline-map, load-app, start-app, one step per 500 ms tick plus the
    	            // time each call takes.
    	            if(currentFaze.equals("init")) {    	            	
    	            	initFaze();    	            	
    	            }
    	            else if(currentFaze.equals("init-update")) {
    	            	initUpdateFaze();    	            	
    	            }    
    	            else if(currentFaze.equals("check-data-file")) {    	            	
    	            	checkDataFileFaze();   	            
    	            }
    	            else if(currentFaze.equals("download-data-file")) {
    	            	downloadDataFileFaze();   
    	            }
    	            else if(currentFaze.equals("check-media-file")) {
    	            	checkMediaFileFaze();    	            	
    	            }
    	            else if(currentFaze.equals("download-media-file")) {
    	            	downloadMediaFileFaze();    	            	
    	            }
    	            else if(currentFaze.equals("unzip-media-file")) {
    	            	unzipMediaFileFaze();   	            	
    	            }   
    	            else if(currentFaze.equals("init-parser")) {
    	            	initParserFaze();    	            	
    	            }   
    	            else if (currentFaze.equals("init-offline-map")) {
						// With OfflineMap set to "1" this is polled many times, but inProcess
						// stays set until the texture callback, so setOfflineMap runs once.
						initOfflineMapFaze();
    	            }
    	            else if(currentFaze.equals("load-app")) {
    	            	loadAppFaze();    	            	    	           	
    	            }
    	            else if(currentFaze.equals("start-app")) {
    	            	// Interrupting right after the launch keeps startApp from being called
    	            	// again on later ticks.
    	            	startApp();
    	            	Thread.currentThread().interrupt();
    	            }
    	            else if(currentFaze.equals("download-error")) {
    	            	// Error phases stop the worker; a retry from the alert builds new threads
    	            	// through setThread.
    	            	Thread.currentThread().interrupt();
    	            }   
    	            else if(currentFaze.equals("unpack-error")) {
    	            	Thread.currentThread().interrupt();
    	            }    	            
    	            
    	        }
    	    }
    	};
        
        // The first phase is chosen here, after both threads are built and before they start.
        if(isUpdate == true) {
        	currentFaze = "init-update"; // if update back up data file first
        }
        else {
        	currentFaze = "init"; // get files in first init
        }
        
        
        // The worker starts before the poller, and both read the phase set just above.
        t.start();
        tProgress.start();  
    }
    
    public void initFaze() {    	    	
    	// The init phase only advances; the poller shows the initial download message on its tick.
    	currentFaze = "check-data-file";
    }
    
    // Back up data file before downloading the update
    public void initUpdateFaze() {  
    	
    	// A failed backup leaves the phase at init-update, so the next tick tries the backup
    	// again.
    	if(inProcess == false) {
    		inProcess = true;
	    	if(appState.backupDataFile() == true) {
	    		currentFaze = "download-data-file";
	    		
	    	}    	
	    	inProcess = false;
    	}
    	
    }
    
    
    // Check if data file exists - check media files or go to download data file
    public void checkDataFileFaze() {  	
    	
    	if(inProcess == false) {
    		inProcess = true;
	    	// A present data file skips the data download.
	    	if(appState.checkDataFile() == true) {
	    		currentFaze = "check-media-file";    
	    	}
	    	else {
	    		currentFaze = "download-data-file";
	    		
	    	}
	    	inProcess = false;
    	}
    	
    }
    
    // Check media zip / files - unzip, start parser or go to download media file
    public void checkMediaFileFaze() {  	    	
    	if(inProcess == false) {
    		inProcess = true;
	    	// An update always downloads media again, even when a zip or unpacked files exist.
	    	if(isUpdate == true) {
	    		currentFaze = "download-media-file";
	    	}
	    	else if(appState.checkMediaZipFile() == true) {    	
	    		currentFaze = "unzip-media-file";
	    	}
	    	else if(appState.checkMediaFiles() == true) {    	
	    		currentFaze = "init-parser";
	    	}
	    	else {    		
	    		currentFaze = "download-media-file";
	    	}
	    	
	    	inProcess = false;
    	}
    	
    }
    
    public void downloadDataFileFaze() {   	
    	
    	if(inProcess == false) {
    		inProcess = true;
	    	// On failure the phase stays download-data-file and the next tick calls the download
	    	// again, unless the UI runnable has already seen getDownloadError and switched to
	    	// download-error.
	    	if(appState.downloadDataFile() == true) {
	    		currentFaze = "check-media-file";    		    
	    	}
	    	
	    	inProcess = false;
    	}
    	
    }
    
    
    public void downloadMediaFileFaze() {   	
    	
    	if(inProcess == false) {
    		inProcess = true;
	    	// On failure the phase stays download-media-file until the UI runnable sees
	    	// getDownloadError and switches to download-error, as for the data download.
	    	if(appState.downloadMediaZipFile() == true){
	    		currentFaze = "unzip-media-file";
	    		
	    	}
	    	inProcess = false;
    	}
    	
    }
    
    public void unzipMediaFileFaze() { 	
    	
    	if(inProcess == false) {
    		inProcess = true;
	    	// Unlike the downloads, an unzip failure goes straight to unpack-error here.
	    	if(appState.unzipMediaZipFile() == true) {
	    		currentFaze = "init-parser";    		    
	    	}
	    	else {
	    		currentFaze = "unpack-error";
	    	}
	    	inProcess = false;
    	}
    	
    }
    
    public void initParserFaze() {    	
    	
    	// No inProcess guard is used; the phase changes right after initParser returns, so it runs
    	// once.
    	appState.initParser();
    	currentFaze = "init-offline-map";	
    }
    
    public void initOfflineMapFaze() {
    	
    	if(inProcess == false) {
    		inProcess = true;
    		Log.i("Start", "Offline Map: " + appState.getConfigValue("OfflineMap"));
    		// Only the exact string "1" enables the offline map; setOfflineMap leaves inProcess
    		// set, and onMapTexturesPrepared clears it and moves on.
    		if(appState.getConfigValue("OfflineMap").equals("1")) {
				// Init offline map
    			setOfflineMap();
    		}
    		else {
    			// Cleared before the phase change so loadAppFaze is not skipped on the next tick.
    			inProcess = false;
    			currentFaze = "load-app";
    		}  
    	}
    	
    }
    
    public void loadAppFaze() {
    	if(inProcess == false) {
    		inProcess = true;
	    	// Screen "0" is selected before start-app, whose branch launches the class appState
	    	// returns.
	    	appState.setScreen("0");
	    	currentFaze = "start-app";
	    	inProcess = false;
    	}
    }
	
    public void startApp() {    	
    	// Opens the activity class appState returns as the launch screen.
    	startActivity(new Intent(this,appState.lounchScreenClass()));
    	
    }
    
    public void downloadErrorAlert() {
    	// Download failure dialog: retry rebuilds the loader, cancel rolls back or closes.
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    	alertDialog.setTitle(appState.getConfigValue("WarningMessageTitle"));
    	alertDialog.setMessage(appState.getConfigValue("InitialDownloadMessage"));
    	
        alertDialog.setButton(appState.getConfigValue("RetryLabel"), new DialogInterface.OnClickListener() {                            
                  public void onClick(DialogInterface dialog, int which) {
                	  // Retry only proceeds with a network; otherwise the same dialog opens again.
                	  if(appState.isNetworkAvailable() == true) {                		                    		                    		  
                		  // Forget the failed download, whose error flag would end the new run at once
                		  appState.mxDld = null;
                		  // An update runs again from its backup, which init-update backs up anew
                		  if(isUpdate == true) appState.restoreBackupDataFile();
                		  // setScreen resets the views and setThread makes a new handler, new
                		  // threads and sets the phase back to init or init-update.
                		  setScreen();                		  
                		  setThread();
                	  }
                	  else {
                		  downloadErrorAlert();
                	  }      
                   return;
                   }
        }); 
        
        alertDialog.setButton2(appState.getConfigValue("CancelLabel"), new DialogInterface.OnClickListener() {                            
            public void onClick(DialogInterface dialog, int which) {
          	  // An update falls back to the backed-up data; a first start has nothing to fall back
          	  // to, so the activity closes.
          	  if(isUpdate == true) {
          		  rollbackData();
          	  }
          	  else {
          		  finish();
          	  }
         return;
         }
        });
        
        alertDialog.show();
        
    }
    
    public void unpackErrorAlert() {
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    	alertDialog.setTitle(appState.getConfigValue("WarningMessageTitle"));
    	
    	// The "no-space" error type picks the space message; any other type gets the general
    	// unpack message.
    	if(appState.getUnzipErrorType().equals("no-space")) {
    		alertDialog.setMessage(appState.getConfigValue("unpackSpaceError"));
    	}
    	else {
    		alertDialog.setMessage(appState.getConfigValue("unpackError"));
    	}
    	
        alertDialog.setButton(appState.getConfigValue("OkLabel"), new DialogInterface.OnClickListener() {                            
                  public void onClick(DialogInterface dialog, int which) {
                	  // The failed unzip's result has been read, so a later unzip starts clean
                	  appState.zip = null;
                	  if(isUpdate == true) {
                		  // During an update the zip is deleted and the previous data restored.
                		  appState.deleteZip();
                		  rollbackData();
                	  }
                	  else {
                		  finish();                		  
                	  }
                   return;
                   }
        }); 
        
        alertDialog.show();
        
    }
    
    public void rollbackData() {    	
    	// Restores the backed-up data file, clears the screen stack and opens screen "0" through
    	// the launch class.
    	appState.restoreBackupDataFile();
    	appState.emptyScreenStack();
    	appState.setScreen("0");
    	startActivity(new Intent(this,appState.lounchScreenClass()));    
    	
    }
    
    public void setOfflineMap() {
    	// Enable SDK logs
		SKLogging.enableLogs(true);

		// getExternalFilesDir returns null when external storage is unavailable, so internal
		// storage is used instead.
		File externalFilesDir = this.getExternalFilesDir(null);
		if (externalFilesDir != null) {
			// The path ends with a slash, so the copy threads append names directly, e.g.
			// ".../SKMaps/GPXTracks".
			mapResourcesDirPath = externalFilesDir + "/SKMaps/";
		} else {
			mapResourcesDirPath = this.getFilesDir() + "/SKMaps/";
		}

		appState.setMapResourcesDirPath(mapResourcesDirPath);
		// Runs on its own thread with this activity as listener; the loader moves on only when
		// onMapTexturesPrepared is called.
		new SKPrepareMapTextureThread(this, mapResourcesDirPath, "SKMaps.zip", this).start();
		
		// Both copy jobs run on their own threads alongside the texture thread, and nothing waits
		// for them before load-app.
		copyOtherOfflineMapResources();
		prepareOfflineMapCreatorFile();
    }
    
    @Override
	public void onMapTexturesPrepared(boolean success) {
		// Called on the texture thread; the success flag is not consulted, so load-app follows
		// either way.
		initializeOfflineLibrary();
		
		// The phase change is posted to the UI thread; inProcess is cleared first so loadAppFaze
		// runs on the worker's next tick.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				inProcess = false;			
		    	currentFaze = "load-app";		 
			}
		});
	}
    
    private void copyOtherOfflineMapResources() {
		Thread thread = new Thread() {
			
			public void run() {
			
				try {
					// Creates the folder first so copyAssetsToFolder has a target directory.
					String dirPath = mapResourcesDirPath + "GPXTracks";
					File file = new File(dirPath);
		
					if (!file.exists()) {
						file.mkdirs();
					}
					AppUtils.copyAssetsToFolder(getAssets(), "GPXTracks", mapResourcesDirPath + "GPXTracks");
				
				} catch (IOException e) {
					// A copy failure is only printed; setup goes on without the files.
					e.printStackTrace();
				}
				
			}
		};
		thread.start();
    }
    
    private void prepareOfflineMapCreatorFile() {	    	
		Thread prepareGPXFileThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Lowered priority keeps this copy from competing with the UI and loader
					// threads.
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					String directoryPath = mapResourcesDirPath + "MapCreator";
					File file = new File(directoryPath);

					if (!file.exists()) {
						file.mkdirs();
					}

					// The path is stored before the copy, so it is set even when the copy throws.
					appState.setMapCreatorFilePath(directoryPath + "/mapcreatorFile.json");
					AppUtils.copyAsset(getAssets(), "MapCreator", directoryPath, "mapcreatorFile.json");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		prepareGPXFileThread.start();
	}
    
    private void initializeOfflineLibrary() {	
		// Only records that the offline library was initialised; nothing else happens here.
		if (!initializedOm) {
		    initializedOm = true;
		}
	}
    
    @Override
	protected void onStart() {
		super.onStart();
		// Activity start and stop are reported to the analytics tracker.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Receivers are active only between onResume and onPause.
		registerReceivers();		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		unregisterReceivers();
	}
	
	/**
	 * Registers the push message and registration receivers
	 */
	public void registerReceivers() {
		// Registered once only, though both the load start and onResume call this
		unregisterReceivers();
		// Action names carry the package name as prefix, so only broadcasts for this package
		// match.
		IntentFilter intentFilter	= new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
				
		registerReceiver(mReceiver, intentFilter);

		registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}
	
	public void unregisterReceivers() {
		// Unregister receivers on pause
		try	{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; catching it lets this run before any registration.
			unregisterReceiver(mReceiver);
		}
		catch (Exception e)	{
		}
		
		try	{
			unregisterReceiver(mBroadcastReceiver);
		}
		catch (Exception e)	{
		}				
	}

	// Handle possible push notifications on start
	private void checkMessage(Intent intent) {
		// A null intent is ignored; otherwise only the first matching extra is handled.
		if (null != intent) {
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				
				String extra = intent.getExtras().getString("PUSH_RECEIVE_EVENT");
					
				// Push payloads are stored through appState rather than shown.
				appState.storeNewPush(extra);
				
			}
			else if (intent.hasExtra("REGISTER_EVENT")) {
				showMessage("register");
			} 
			else if (intent.hasExtra("UNREGISTER_EVENT")) {
				showMessage("unregister");
			} 
			else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
				showMessage("register error");
			} 
			else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
				showMessage("unregister error");
			}
			
			// Clears the handled event from the activity's intent so it is not handled again on a
			// later check.
			resetIntentValues();
		}
	}
	
	// Reset Intent's values
	private void resetIntentValues() {
		// Works on getIntent, not the intent passed to checkMessage, and removes at most one event
		// extra, the first found in the same order as checkMessage.
		Intent mainAppIntent = getIntent();
		
		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		}
		else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_EVENT");
		} 
		else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		} 
		else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		} 
		else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}
		
		// Stores the edited intent back so later getIntent calls see it without the event.
		setIntent(mainAppIntent);
	}

	private void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Set first so resetIntentValues, called from checkMessage, edits this intent.
		setIntent(intent);

		checkMessage(intent);
		// Replaced with an empty intent, so later getIntent reads, such as the update extra in
		// afterLanguageSelection, find no extras.
		setIntent(new Intent());
	}
    
}
