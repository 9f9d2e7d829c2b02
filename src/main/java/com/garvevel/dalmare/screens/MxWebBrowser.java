/*
 * Shows an external link inside an in-app WebView, or hands it to another app when it is not a web
 * page. onCreate reads the link from the application state and builds the screen. Each onResume
 * configures the WebView, attaches the page and progress clients, and calls loadWebPageThread.
 * That method swaps store links for their Android versions and applies configured redirects before
 * posting the load to loadHandler. Video and YouTube URLs met while browsing go to an external
 * viewer through an intent, load failures go to errorHandler, and the back key walks WebView
 * history before handing off to the click handler.
 */
package com.garvevel.dalmare.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.MxClickHandler;
import com.garvevel.dalmare.R;
import com.garvevel.dalmare.Start;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MxWebBrowser extends Activity implements X509TrustManager {
	
	private MxApplication appState = null;
	/**
	 * Reference to this activity that the video intent runnable uses to start the viewer; it is
	 * set only when a current screen exists.
	 */
	MxWebBrowser self;
	
	/**
	 * Created fresh in each onResume before loadWebPageThread posts to it, and cleared of what-0
	 * messages in onPause.
	 */
	private Handler loadHandler = null;
	
	private WebView screenBrowser;
	/**
	 * Trimmed external link from the application state; loadWebPageThread may replace it with a
	 * configured redirect target.
	 */
	String link;
	
	MxClickHandler clickHandler;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
        	Log.v("MxWebBrowser", "OnCreate");
        	setContentView(R.layout.screen_web_browser);
        	appState = ((MxApplication)getApplication());
        	
            // A null externalLink throws here and lands in the empty NullPointerException catch,
            // skipping the rest of setup.
            link = appState.externalLink.trim();

            // Without a current screen the start activity is launched and this activity finishes
            // instead of building the page.
            if (appState.currentScreen == null) {
        		// Recreate splash page
        		Intent newIntent = new Intent(this, Start.class);
        		startActivityForResult(newIntent, 0);
        		finish();
        	} else {
        		clickHandler = new MxClickHandler(appState, this);
   
        		self = this;      		        		
             	createScreen();
        	}
            
            Log.v("MxWebBrowser", "OK");
        } catch (NullPointerException e) {}
    }
    
    /** Called when the activity is focused */
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onResume() {   
    	// The handler must exist before loadWebPageThread posts the load runnable at the end of
    	// this method.
    	loadHandler = new Handler();

    	screenBrowser.getSettings().setDefaultTextEncodingName("utf-8");
    	screenBrowser.getSettings().setSupportZoom(true);
    	screenBrowser.getSettings().setBuiltInZoomControls(true);
    	screenBrowser.getSettings().setJavaScriptEnabled(true);
    	screenBrowser.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); //scrollbar just outside the pane.
    	screenBrowser.getSettings().setLoadsImagesAutomatically(true);
    	screenBrowser.setBackgroundColor(Color.parseColor("#FFFFFF"));
    	
    	// Event methods
        screenBrowser.setWebViewClient(new WebViewClient() { 
        	// Set by isVideoUrl and read later by loadVideoIntent's runnable, so a check must run
        	// before each intent is built.
        	String videoUrl = "";
    		String videoMime = "";

    		// Matches on a lowercased copy but stores the original url; an extension counts when
    		// it ends the URL or is followed by a query. Example: "Clip.MP4?x=1" lowers to
    		// "clip.mp4?x=1", which contains ".mp4?", so videoMime becomes video/mp4 and videoUrl
    		// keeps the capitals.
    		public boolean isVideoUrl(String url) {
    			String lurl = url.toLowerCase();

    			if (lurl.endsWith(".3gp") || lurl.contains(".3gp?")) {
    				videoUrl = url;
    				videoMime = "video/3gpp";
    				return true;
    			}
    			if (lurl.endsWith(".3g2") || lurl.contains(".3g2?")) {
    				videoUrl = url;
    				videoMime = "video/3gpp2";
    				return true;
    			}
    			if (lurl.endsWith(".mp4") || lurl.contains(".mp4?")) {
    				videoUrl = url;
    				videoMime = "video/mp4";
    				return true;
    			}
    			if (lurl.endsWith(".mpe") || lurl.contains(".mpe?")
    					|| lurl.endsWith(".mpeg") || lurl.contains(".mpeg?")
    					|| lurl.endsWith(".mpg") || lurl.contains(".mpg?")) {
    				videoUrl = url;
    				videoMime = "video/mpeg";
    				return true;
    			}
    			if (lurl.endsWith(".wmv") || lurl.contains(".wmv?")) {
    				videoUrl = url;
    				videoMime = "video/x-ms-wmv";
    				return true;
    			}

    			// If YouTube address
    			if (lurl.startsWith("vnd.youtube:")) {
    				// Define URL from enclosed id symbols
    				int n = lurl.indexOf("?");
    				if (n > 0) {
    					videoUrl = String.format(
    							"http://www.youtube.com/v/%s",
    							url.substring("vnd.youtube:".length(), n));
    				} else {
    					videoUrl = String.format(
    							"http://www.youtube.com/v/%s",
    							url.substring("vnd.youtube:".length()));
    				}
    				videoUrl = url;
    				// The html/text marker tells loadVideoIntent to send the URL without a MIME
    				// type.
    				videoMime="html/text";
    				return true;
    			}

    			// YouTube web pages are opened in an external viewer
    			if (lurl.contains("m.youtube.com")) {
    				videoUrl = url;
    				videoMime="html/text";
    				return true;
    			}

    			if (lurl.contains("www.youtube.com")) {
    				videoUrl = url;
    				videoMime="html/text";
    				return true;
    			}

    			return false;
    		}

    		// Posts the intent through a new handler; the catch only logs failures, such as no
    		// installed app being able to view the URL.
    		public void loadVideoIntent() {
    			Handler loadHandler = new Handler();
    			loadHandler.post(new Runnable() {
    				public void run() {
    					try {
    						Log.i("WWClient", "Video/Audio intent: " + videoUrl);
    						Intent i = new Intent(Intent.ACTION_VIEW);
    						// For the html/text marker only the data is set, so the system picks a
    						// viewer from the URI alone; otherwise the stored MIME type steers the
    						// choice.
    						if (videoMime == "html/text") {
    							i.setData(Uri.parse(videoUrl));
    						} else {
    	                        i.setDataAndType(Uri.parse(videoUrl), videoMime);
    						}
                            self.startActivity(i);
    					} catch (Exception ve) {
    						Log.e("WWClient", "Video/Audio intent fail... " + ve.getMessage());
    					}
    				}
    			});
    		}
    		       		
    		// Defers to the default WebViewClient handling of certificate errors.
    		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
    	            super.onReceivedSslError(view, handler, error);
    	      }
    		
    		// Load the URL in the web view or hand video URLs to an external player
    		@Override
    	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			// Video URLs go to an external player
    			if (isVideoUrl(url)) {
    				// The external viewer starts from a posted runnable, after this callback has
    				// returned.
    				loadVideoIntent();
    				return false;
    			}

    			// Otherwise load URL...
    			view.loadUrl(url);
    			// Returning true tells the WebView the navigation was handled here, because
    			// loadUrl above has already started it.
    			return true;
    		}
        	
        	public void onLoadResource (WebView view, String url) {
        		super.onLoadResource(view, url);
        	}
        	
        	// Handles connection errors when opening a page in the webview
        	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl ) {
        		// Store links with an unsupported scheme are opened by the system
        		if (errorCode==WebViewClient.ERROR_UNSUPPORTED_SCHEME && failingUrl != null && failingUrl.startsWith("market://")) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
	                startActivity(browserIntent);
        		} else {        			
        			Log.e("MxWebBrowser", "ERROR code: " + errorCode + ", description: " + description);
        	        errorHandler(errorCode);
        		}
        		
            	super.onReceivedError(view, errorCode, description, failingUrl);
            }
        	
        	public void onPageFinished(WebView view, String url) {
        		// A page that finishes on a video URL is also sent to the external viewer.
        		if (isVideoUrl(url)) {
    				loadVideoIntent();
    			}
        		
        		Log.v("MxWebBrowser", "Page finished: " + url);
        	}
        });
        
        screenBrowser.setWebChromeClient(new WebChromeClient() {
        	public void onProgressChanged(WebView view, final int progress) {
        		// The busy indicator is shown on every progress update and hidden only when
        		// progress reaches 100.
        		findViewById(R.id.web_browser_bussy).setVisibility(View.VISIBLE);
        		if (progress == 100) {
        			findViewById(R.id.web_browser_bussy).setVisibility(View.GONE);
        		}
        	}
        });
        
        loadWebPageThread();
        
        super.onResume();
        // The application state is notified after the load has been started.
        appState.allActivitiesOnResume(this);
    }
    
    /** Called when the activity is paused */
    @Override
    protected void onPause() {  
    	// Removes pending messages with what code 0 from loadHandler when the activity leaves the
    	// foreground.
    	loadHandler.removeMessages(0);
    	    	
    	super.onPause();    	
    }
    
    /** Draw and configure different elements of the screen */
    private void createScreen() {
    	LinearLayout screen = (LinearLayout)findViewById(R.id.screen);
    	try {
        	screenBrowser = (WebView)findViewById(R.id.web_engine);
    	} catch (Exception e) {
    		Log.e("MAIN", "ERROR: " + e.getMessage());
    	}
    	
    	ImageView screenBanner = (ImageView)findViewById(R.id.banner);
    	
    	TextView title = (TextView)findViewById(R.id.title);
    	// The title is cleared so no text shows above the page.
    	title.setText("");
    	
    	// Background
    	try {
    		// Failures loading the background or the banner are ignored, leaving the layout's own
    		// drawables in place.
    		String path = appState.localPathTo(appState.defaultData("defbg"));
            screen.setBackgroundDrawable(Drawable.createFromPath(path));
    	} catch (Exception e) {}
    	
    	// Banner  	
    	try {
    		String path = appState.localPathTo(appState.currentScreen.banner("label"));
            screenBanner.setImageDrawable(Drawable.createFromPath(path));
    	} catch (Exception e) {} 	                   
    }
    
    // -------------------------------------------------------------------------------
    // ----- Handlers for connecting server and loading contents ---------------------
    // -------------------------------------------------------------------------------
    public void loadWebPageThread() {              	
    	// Open appstore for MoreApps
		if (link.equals( appState.getConfigValue("MoreLinkIphone") )) {
			// Opens the configured Android store link instead of the iPhone one
			Intent i = new Intent(Intent.ACTION_VIEW);
	        // A null MoreLinkIphone value never equals the link, so this branch is skipped and the
	        // link is handled below.
	        i.setData(Uri.parse( appState.getConfigValue("MoreLinkAndroid") ));
            startActivity(i);
            // Nothing loads in the WebView on this path, so the screen closes once the store
            // intent is sent.
            finish();
		}
		// Rate link
		else if  (link.equals( appState.getConfigValue("RateLinkIphone") )) {
			// Opens Android appstore instead
			Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse( appState.getConfigValue("RateLinkAndroid") ));
            startActivity(i);
            finish();
		}
		// Custom redirected urls
		else {
			// Redirect url's if configured
			if(appState.getConfigValue("RedirectUrls")!=null) {
				// Entries in RedirectUrls and RedirectToUrls pair up by position after splitting
				// on the pipe character, which is escaped because split takes a regex. Example:
				// "a|b" and "x|y" turn link "b" into "y"; only the first match is used.
				String[]fromUrls = appState.getConfigValue("RedirectUrls").split("\\|");
				for(int i=0; i<fromUrls.length; i++) {
					if (fromUrls[i].equals(link)) {
						String[]toUrls = appState.getConfigValue("RedirectToUrls").split("\\|");
						link = toUrls[i];
						break;
					}
				}
			}
			
			// If not web page - diverse intents
			if ((!link.toLowerCase().startsWith("http")) && (!link.toLowerCase().startsWith("https"))) {
				// Any link whose lowercase form does not begin with http, which covers https too,
				// is handed to the system, and this screen finishes.
				Log.i("MxBrowser", "Not web link: " + link);
				Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setData(Uri.parse(link));
		        startActivity(i);
				finish();
			}
			// Web page etc
			else {
				Log.i("MxBrowser", "Opening link: " + link);
		    	// The load runs from loadHandler rather than inline; any exception there reaches
		    	// errorHandler as code -1, which opens the retry dialog.
		    	loadHandler.post(new Runnable() {
		        	
		    		public void run() {
		            	try {
		            		Log.v("loadWebPageThread", "Load url: " + link);
			            	screenBrowser.loadUrl(link);		    	    
					    } catch (Exception e) { 
					    	Log.e("loadHandler", e.getMessage());
					    	errorHandler(-1);
					    }	    	    	 
		          }
		        });
			}
		}
    }
    
    // Handles error codes and show dialog with retry ability
    public void errorHandler(int errorCode) {
    	// Host lookup failures fall through to the 404 case, and both are ignored, as is 403; -1
    	// shows a retry dialog, and every other code reloads the link at once.
    	switch(errorCode) {
	    	case WebViewClient.ERROR_HOST_LOOKUP:
	    		// no server
	        case 404:
	        	// page not found
	        	break;
	        case 403:
	        	// Not authorize
	        	break;
	    	case -1: 
	    		// No internet - create dialog box for error handling
	    		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	    		alertDialog.setTitle(appState.getConfigValue("WarningMessageTitle"));
	    		alertDialog.setMessage(appState.getConfigValue("NoInternetConnectionMessage"));
	    		// Retry runs loadWebPageThread again with the current link, which may already be a
	    		// redirect target.
	    		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, appState.getConfigValue("RetryLabel"), new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				// Retry
	    				loadWebPageThread();
	    		} });
	    		// Cancel leaves through the click handler's back-key handling.
	    		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, appState.getConfigValue("CancelLabel"), new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				// Back
	    				clickHandler.backKeyPress();
	    		} });
	    		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
	    		alertDialog.show();
	    		break;
	    	default:
	    		// Retry load screen
	    		loadWebPageThread();    	    		
	    		break;
	    }
    }
    
    // Catches keypress events
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	// Back and menu keys are consumed by returning true; other keys go to the default
    	// handling.
    	if (keyCode==KeyEvent.KEYCODE_BACK) {
    		if(screenBrowser.canGoBack()) {    			
    			// Do not exit map inside google maps (eg. directions)
    			String currentUrl = screenBrowser.getUrl();
    			
				// Google Maps pages skip WebView history, so back leaves the screen instead of
				// stepping through earlier map pages.
				if(currentUrl.contains("https://maps.google.com/maps") || (currentUrl.contains("https://www.google.") && currentUrl.contains("/maps/"))) {
					clickHandler.backKeyPress();
				}
				// Goto previous web page
				else {
					screenBrowser.goBack();
				}
    		}
    		// If cannot go back then go to content screen
    		else {
    			clickHandler.backKeyPress();
    		}
    		return true;
    	}
    	else if (keyCode==KeyEvent.KEYCODE_MENU) {
    		clickHandler.menuKeyPress();
    		return true;
    	}
    	return super.onKeyDown(keyCode, msg);
    }
    
    protected void onStart () {   	
     	super.onStart();
     	// The application state is notified on every start and stop of this activity.
     	appState.allActivitiesOnStart(this);
    }
    
    protected void onStop () {   	
    	// clearCache(true) also deletes disk-cached files, so each stop discards the pages cached
    	// so far.
    	screenBrowser.clearCache(true);   	
     	super.onStop();
     	appState.allActivitiesOnStop(this);
    }
    
    protected void onDestroy () {   	         
     	super.onDestroy();
    }
    
    // Trust manager overloaded methods
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		
	}
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Certificate must be within its validity period and trusted by the system
		try {
			// Only the first certificate in the chain is date-checked; an empty chain also throws
			// here and becomes the same CertificateException.
			chain[0].checkValidity();
		} catch (Exception e) {
			throw new CertificateException("Certificate not valid or trusted.");
		}
		// Signature and trust-anchor checks are left to the platform trust manager.
		defaultTrustManager().checkServerTrusted(chain, authType);
	}
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
	
	// The platform's default X.509 trust manager
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			// A null KeyStore makes the factory use the system's default trusted certificates; the
			// first X509TrustManager found is returned, and the method throws when none exists or
			// the factory fails.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("Certificate not valid or trusted.");
	}

}
