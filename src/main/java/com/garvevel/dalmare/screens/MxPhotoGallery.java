/*
 * Displays one picture inside a WebView, either as a single full-size image or as a 2×2 grid of
 * tile files named with "0_" to "3_" prefixes. loadImage picks the mode from which files exist,
 * builds an HTML string into htmlSource and posts the load through loadHandler. loadHandler is
 * created in onResume, so loadImage and loadWebPageThread depend on onResume having run. The
 * WebViewClient re-centres the picture as resources arrive and sends load errors to errorHandler,
 * which retries, ignores them or asks the user. The class also implements X509TrustManager,
 * passing server checks to the platform's default trust managers.
 */
package com.garvevel.dalmare.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.MxClickHandler;
import com.garvevel.dalmare.R;
import com.garvevel.dalmare.Start;
import com.garvevel.dalmare.screens.parts.OptionMenuHandler;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MxPhotoGallery extends OptionMenuHandler implements X509TrustManager
{
	/**
	 * Shared application state; currentScreen supplies the menus and tab bar used here.
	 */
	private MxApplication appState = null;
	private WebView screenBrowser;
	MxClickHandler clickHandler;
	
	/**
	 * loadImage fills htmlSource and loadWebPageThread reads it; link set to "staticHtml" means
	 * load htmlSource rather than a URL; path is the local full-size image path.
	 */
	String htmlSource, path, link;
	/**
	 * True means the four-tile grid; centerImage also reads this flag to choose which file to
	 * measure.
	 */
	boolean isPuzzle = true;

	/**
	 * Null until the first onResume, and onPause clears its pending messages.
	 */
	private Handler loadHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			Log.v("MxWebBrowser" , "OnCreate");
			setContentView(R.layout.screen_photo_gallery);

			appState = ((MxApplication) getApplication());

			link = "staticHtml";

			// With no current screen, the activity hands off to Start and finishes without
			// building its views.
			if (appState.currentScreen == null)
			{
				Intent newIntent = new Intent(this, Start.class);
				startActivityForResult(newIntent, 0);
				this.finish();
			}
			else
			{
				clickHandler = new MxClickHandler(appState, this);

				createScreen();
			}
			
			Log.v("MxPhotoGallery" , "OK");
		}
		catch(NullPointerException e)
		{
			Log.e("MxWebBrowser" , "ERROR: " + e.getMessage());
		}
	}
	
	public void loadImage(String imgPath) {
		
		// The busy indicator stays visible until onProgressChanged reports 100.
		findViewById(R.id.full_size_img).setVisibility(View.GONE);
		findViewById(R.id.web_engine).setVisibility(View.VISIBLE);
		findViewById(R.id.web_browser_bussy).setVisibility(View.VISIBLE);

		Log.v("MxPhotoGallery" , "imgPath: " + imgPath);

		path = appState.localPathTo(imgPath);
		Log.v("MxPhotoGallery" , "path: " + path);
		// Reset on every call so the mode from a previous image does not carry over.
		isPuzzle = true;

		try {
			// Tile 0 path, for example "media/a.jpg" becomes "media/0_a.jpg"; only this tile's
			// existence is tested.
			File puzzle = new File(appState.localPathTo(imgPath.replace("media/", "media/0_")));

			Log.v("MxPhotoGallery" , "testPath: " + appState.localPathTo(imgPath.replace("media/", "media/0_")));
			File full_screen = new File(path);

			// Tile 0 present gives the grid; only the full image present gives single mode;
			// neither present finishes without loading anything.
			if (!puzzle.exists() && full_screen.exists()) {
				isPuzzle = false;
			} else if (!puzzle.exists() && !full_screen.exists()) {
				finish();
				return;
			}
		} catch (Exception e) {
			finish();
		}

		Log.v("MxPhotoGallery" , "isPuzzle: " + isPuzzle);

		// min-width 100% stretches the single image to at least the view's width.
		if (!isPuzzle) {
			htmlSource = "<html><head>"
			+ "<meta name=\"viewport\" content=\"width=100%\" />"
			+ "<meta name=\"viewport\" content=\"user-scalable=yes, height=device-height, target-densityDpi=device-dpi\" /><style type=\"text/css\">*{margin:0; padding:0; }</style></head><body>"
			+ "<img src=\"file:///" +path + "\" style=\"min-width:100%;\"  /></body></html>";
		} else {
			// Zero cell spacing and padding make tiles 0 and 1 (top row) and 2 and 3 (bottom row)
			// join into one picture.
			htmlSource = "<html><head>"
			+ "<meta name=\"viewport\" content=\"user-scalable=yes, height=device-height, target-densityDpi=device-dpi\" />"
			+"<style type=\"text/css\">*{margin:0; padding:0; } table{ border:none; background-color:$FFF; color:#333; }"
			+" table td{ border:none; }"
			+"</style></head>"

			+ "<body>"
			+ "<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\">"
			+ "<tr>"
			+ "<td><img src=\"file:///" +appState.localPathTo(imgPath.replace("media/", "media/0_")) + "\" alt=\"Loading map...\"/></td>"
			+ "<td><img src=\"file:///" +appState.localPathTo(imgPath.replace("media/", "media/1_")) + "\"/></td>"
			+ "</tr>"
			+ "<tr><td><img src=\"file:///" +appState.localPathTo(imgPath.replace("media/", "media/2_")) + "\"/></td>"
			+ "<td><img src=\"file:///" +appState.localPathTo(imgPath.replace("media/", "media/3_")) + "\"/></td>"
			+ "</tr>"
			+ "</table>"
			+ "</body></html>";
		}

		loadWebPageThread();
		
	}

	@Override
	protected void onResume()
	{
		loadHandler = new Handler();

		screenBrowser.getSettings().setAllowFileAccess(true);
		screenBrowser.getSettings().setDefaultTextEncodingName("utf-8");
		screenBrowser.getSettings().setSupportZoom(true);
		screenBrowser.getSettings().setBuiltInZoomControls(true);
		screenBrowser.getSettings().setJavaScriptEnabled(true);
		screenBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		screenBrowser.getSettings().setLoadsImagesAutomatically(true);
		screenBrowser.setBackgroundColor(Color.parseColor("#FF000000"));
		screenBrowser.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Loading in the same view and returning true keeps navigation inside this screen.
				view.loadUrl(url);
				return true;
			}
    
			@Override 
			public void onLoadResource(WebView view, String url) {
				Log.v("MxWebBrowser" , "Page onLoadResource: " + url);
				// Re-centring on each resource keeps the view centred while tiles arrive one by
				// one.
				centerImage();
				super.onLoadResource(view, url); 
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME && failingUrl != null && failingUrl.startsWith("market://"))
				{
					Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(failingUrl));
					startActivity(browserIntent);
				}
				else
				{
					Log.e("MxWebBrowser" , "ERROR code: " + errorCode + ", description: " + description);
					errorHandler(errorCode);
				}
				super.onReceivedError(view, errorCode, description,	failingUrl);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
			    Log.v("MxPhotoGallery" , "Page finished: " + url);
			    centerImage();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			{
				super.onReceivedSslError(view, handler, error);
			}
		});

		screenBrowser.setWebChromeClient(new WebChromeClient()
		{
			public void onProgressChanged(WebView view, int progress)
			{
				// For static HTML the indicator is not re-shown here because loadImage already
				// showed it; in both cases it hides at 100.
				if (!link.equals("staticHtml"))
					findViewById(R.id.web_browser_bussy).setVisibility(View.VISIBLE);
				
				if (progress == 100)
					findViewById(R.id.web_browser_bussy).setVisibility(View.GONE);
			}
		});
		
		// Hands the current screen's list menu to the click handler on every resume.
		clickHandler.setPhotoGallery(appState.currentScreen.listMenu());
		
		super.onResume();
    
		appState.allActivitiesOnResume(this);
	}
	
	@Override
	protected void onPause()
	{
		// Clears pending messages with what 0 so a queued load does not run while paused.
		loadHandler.removeMessages(0);
		super.onPause();
	}
	
	/**
	 * Decodes the image only to read its pixel size; in grid mode only tile 0 is measured. The
	 * result goes negative when the image is smaller than the view.
	 */
	private void centerImage() {
		Bitmap BitmapOfMyImage;
		if (isPuzzle)
			BitmapOfMyImage  = BitmapFactory.decodeFile(path.replace("media/", "media/0_"));
		else
			BitmapOfMyImage  = BitmapFactory.decodeFile(path);
		
		// Example: a 2000 px wide bitmap in an 800 px wide view scrolls to x = (2000 - 800) / 2 = 600.
		int scrollX =  (BitmapOfMyImage.getWidth() - this.screenBrowser.getWidth())/2;
	
		int scrollY =  (BitmapOfMyImage.getHeight() - this.screenBrowser.getHeight())/2;
		this.screenBrowser.scrollTo(scrollX, scrollY);
		Log.v(this.getClass().getSimpleName(), "Center image...");
	}

	/**
	 * Finds the WebView, installs the click handler and tab-bar menu in the base class, applies
	 * the "defbg" default background and sets up the footer.
	 */
	private void createScreen()
	{
		LinearLayout screen = (LinearLayout) findViewById(R.id.screen);

		try
		{
			screenBrowser = (WebView) findViewById(R.id.web_engine);
		}
		catch(Exception e)
		{
			Log.e("MAIN" , "ERROR: " + e.getMessage());
		}
		
		setClickHandler(clickHandler);

		setMenuData(appState.tabBar());
		
		try
		{
			String path = appState.localPathTo(appState.defaultData("defbg"));
			// An empty catch: a missing background leaves the layout's own.
			screen.setBackgroundDrawable(Drawable.createFromPath(path));
		}
		catch(Exception e) {}
		
		setFooterNav();
	}
	
	/**
	 * Runs on the thread of loadHandler's looper, which is the one that created it in onResume.
	 */
	public void loadWebPageThread() {
		loadHandler.post(new Runnable() {
			public void run() {
				try
				{
					Log.v("loadWebPageThread" , "Load url: " + link);
					
					if(link.equals("staticHtml")) {
						// The scale as a percentage, e.g. 1.5 gives 150.
						screenBrowser.setInitialScale((int)(screenBrowser.getScale()*100));
						// A base URL at the local data root lets relative paths in the HTML
						// resolve to local files.
						screenBrowser.loadDataWithBaseURL(appState.localPathTo(""), htmlSource, "text/html", "utf-8", "");
					}
					else
					{
						screenBrowser.loadUrl(link);
					}
				}
				catch (Exception e)
				{
					// Any failure is reported as -1, which shows the no-connection dialog.
					errorHandler(-1);
				}
			}
		});
	}
	
	/**
	 * -1 shows a dialog whose Retry posts the load again and whose Cancel acts as a back press;
	 * 403 and 404 are ignored; any other code reloads at once.
	 */
	public void errorHandler(int errorCode)
	{
		switch(errorCode)
		{
			case -1:
				// No Internet Connection
				AlertDialog alertDialog = new AlertDialog.Builder(MxPhotoGallery.this).create();
				alertDialog.setTitle(appState.getConfigValue("WarningMessageTitle"));
				alertDialog.setMessage(appState.getConfigValue("NoInternetConnectionMessage"));
				alertDialog.setButton(appState.getConfigValue("RetryLabel"), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						loadWebPageThread();
					}
				});
				alertDialog.setButton2(appState.getConfigValue("CancelLabel"), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						clickHandler.backKeyPress();
					}
				});
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialog.show();
				break;
			case 404:
			case 403:
				// Error 404/403 file not found - do nothing
				break;
			default:
				// All other errors: reload page
				loadWebPageThread();
				break;
		}
	}
	
	/**
	 * With exactly one menu item the footer is hidden; otherwise it starts with only the ">" icon
	 * visible, and "<" is wired but invisible.
	 */
	public void setFooterNav() {
		LinearLayout screenFooter = (LinearLayout) findViewById(R.id.footer);
		
		if (appState.currentScreen.listMenu().size() == 1)
		{
			// hide footer
			screenFooter.setVisibility(View.GONE);
		} else {
			String path = appState.localPathTo(appState.tabBarBackground());
			screenFooter.setBackgroundDrawable(Drawable.createFromPath(path));
			
			// Icons are looked up by resource name at runtime.
			int resId = getResources().getIdentifier("footer_icon1", "id", getPackageName());
			LinearLayout previousIcon = (LinearLayout) screenFooter.findViewById(resId);
			previousIcon.setVisibility(View.INVISIBLE);
			TextView previousLabel = (TextView) previousIcon.findViewById(R.id.label);
			previousLabel.setText("<");
			previousIcon.setOnClickListener(clickHandler);
			
			resId = getResources().getIdentifier("footer_icon2", "id", getPackageName());
			LinearLayout middleIcon = (LinearLayout) screenFooter.findViewById(resId);
			middleIcon.setVisibility(View.INVISIBLE);
			
			resId = getResources().getIdentifier("footer_icon3", "id", getPackageName());
			LinearLayout nextIcon = (LinearLayout) screenFooter.findViewById(resId);
			nextIcon.setVisibility(View.VISIBLE);
			TextView nextLabel = (TextView) nextIcon.findViewById(R.id.label);
			nextLabel.setText(">");
			nextIcon.setOnClickListener(clickHandler);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;

		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back first walks the WebView's own history and only then leaves through the click
			// handler.
			if(screenBrowser.canGoBack())
			{
				screenBrowser.goBack();
			}
			else
			{
				clickHandler.backKeyPress();
			}
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			clickHandler.menuKeyPress();
		}
		else
		{
			// ret stays true for back and menu, marking those keys as consumed.
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		
		appState.allActivitiesOnStart(this);
	}
	
	@Override
	protected void onStop()
	{
		// Passing true also clears the disk cache, so each stop discards cached pages and images.
		screenBrowser.clearCache(true);
		super.onStop();

		appState.allActivitiesOnStop(this);
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Client certificates are not checked.
	}

	/**
	 * Checks the leaf certificate's dates, then defers to the first X509TrustManager from the
	 * default factory. Every failure, including a missing manager, comes out as a
	 * CertificateException with the same message.
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		try {
			// An empty chain throws here, and the catch below turns it into a
			// CertificateException.
			chain[0].checkValidity();

			// Verify the chain against the platform's trusted certificate authorities
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore selects the platform's default trusted certificate authorities.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					((X509TrustManager) manager).checkServerTrusted(chain, authType);
					return;
				}
			}
			throw new CertificateException("Certificate not valid or trusted.");
		} catch (Exception e) {
	   		throw new CertificateException("Certificate not valid or trusted.");
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
