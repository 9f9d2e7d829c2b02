/*
 * Activity that lists the entries of the app's current screen, framed by an optional ad banner, a
 * tab bar, a background image, a banner image and a coloured title. onCreate either sends the user
 * to Start, when no current screen is set, or builds the view in createScreen. Each decoration
 * step has its own try/catch, so a failure only logs and the rest of the screen is still built.
 * The back and menu keys go to the shared click handler, and the start, resume and stop lifecycle
 * events are passed on to the application object.
 */
package com.garvevel.dalmare.screens;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;
import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.MxClickHandler;
import com.garvevel.dalmare.R;
import com.garvevel.dalmare.Start;
import com.garvevel.dalmare.adapters.HashMapListViewAdapter;
import com.garvevel.dalmare.screens.parts.OptionMenuHandlerLA;

import java.util.HashMap;

public class MxListMenu  extends OptionMenuHandlerLA {

	/**
	 * Entry map taken from currentScreen.listMenu() in createScreen and handed to the list
	 * adapter.
	 */
	private HashMap<Integer, Object> listMenu;
	private MxApplication appState = null;
	/**
	 * Created only on the path where a current screen exists; the same instance drives the tab
	 * bar, the list rows and the key presses.
	 */
	MxClickHandler clickHandler;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = (MxApplication) getApplication();
    	setContentView(R.layout.screen_list_menu);
    	
      	// Nothing can be built without a current screen, so Start is launched and this activity
      	// closes.
      	if(appState.currentScreen == null){
      		Intent newIntent = new Intent(this, Start.class);
            startActivityForResult(newIntent, 0);
    		this.finish();
    	} else {     		
    		   		
    		clickHandler = new MxClickHandler(appState, this);
    		createScreen();
    	}
	}
	
	private void createScreen(){
		
		// The config value is upper-cased before the comparison, so "off", "Off" and "OFF" all
		// hide the ad frame.
		if (!appState.getConfigValue("millennialmediaAppId").toUpperCase().equals("OFF")) {
			MMAdView mmadview = appState.getMMAdView(this);		
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			FrameLayout adFrameLayout = (FrameLayout) this.findViewById(R.id.adFrameLayout);
			adFrameLayout.addView(mmadview,lp);
			// The ad is shown at once; the handler below hides it after a 15000 ms delay.
			appState.showMMAdView();
			
			// hide the ad again after 15 seconds
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {				
					appState.hideMMAdView();	
				}
			}, 15000);
			
		} else {
			//hide the ad frame if millennialmediaAppId is set to OFF in config 
			findViewById(R.id.adFrameLayout).setVisibility(android.view.View.GONE);
		}
		
		LinearLayout screen = (LinearLayout) findViewById(R.id.screen);
		ImageView screenBanner = (ImageView) findViewById(R.id.banner);
		TextView screenTitle = (TextView) findViewById(R.id.title);
		
	
	
		// Gives the click handler and tab bar data to the option-menu superclass before the tab
		// bar buttons are wired.
		setClickHandler(clickHandler);
		setMenuData(appState.tabBar());
		//set text and click actions to buttons
	    clickHandler.setTabBar( 
	    		appState.currentScreen.lbutton(),
	    		appState.currentScreen.mbutton(),
	    		appState.currentScreen.rbutton() );
		
		try{
    		String path = appState.localPathTo(appState.currentScreen.bgImg());
    	    Log.v("MAIN", "SET BG: "+path);
    	    
    	    // If the screen's own background file is absent, the default "defbg" image is loaded
    	    // instead.
    	    if (! appState.isFileExists(path)){
    	    	path = appState.localPathTo(appState.defaultData("defbg"));
    	    }
  	    	screen.setBackgroundDrawable(appState.backgroundImagePathToDrawable(path, this));
    	} catch (Exception e){
    		Log.e("MAIN", "Bg image ERROR: "+e.getMessage());
    	}
		
		  		
 		
 		//banner
 		try{
 			String path = appState.localPathTo(appState.currentScreen.banner("label")); 			
 			screenBanner.setImageDrawable(Drawable.createFromPath(path));
 			//for the header stretching, we set the top background
 			path = appState.localPathTo("/media/dubrovnik-iPhone-HEADER-background.jpg");
 			ImageView ib = (ImageView) findViewById(R.id.headertop);
 			ib.setImageDrawable(Drawable.createFromPath(path));
     	} catch (Exception e){
     	 	Log.e("MxListView", "Banner ERROR: "+e.getMessage());
     	} 
    	    
	  	 //Title
	  	 try{	  		 	  		 	  		 
	  		 screenTitle.setText(appState.currentScreen.listMenuHead());
	  		 // Color.parseColor throws on an unparseable TitleColor; the catch logs it, and the
	  		 // title text set just above stays.
	  		 screenTitle.setTextColor(Color.parseColor(appState.getConfigValue("TitleColor")));
	  	 } catch (Exception e){
	  	 	Log.e("MxListView", "Title ERROR: "+e.getMessage());
	 	 }
  	    
  	  
	    try {  	    	      
			  listMenu = appState.currentScreen.listMenu();				  					
			  Log.i("MxListView", "SET ADAPTER");			  		  
			  // The adapter shares the click handler, so row taps go through the same handler as
			  // the tab bar.
			  HashMapListViewAdapter adapter = new HashMapListViewAdapter(this, listMenu, clickHandler, appState);			  
			  setListAdapter(adapter);					  

		} catch (Exception e) {
			Log.e("MxListView", "ERROR: " + e.getMessage());
		}
	  	    
		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back and menu report the key as consumed (true); every other key gets the superclass
    	// result.
    	boolean result = true;             
          switch (keyCode) {              
          case KeyEvent.KEYCODE_BACK: 
        	  clickHandler.backKeyPress();      	   
              break;                
          case KeyEvent.KEYCODE_MENU:             	  
        	  clickHandler.menuKeyPress();                  	    
              break;                 
          default:                  
              result = super.onKeyDown(keyCode, event);                  
         }                  
          return result;             
    }    
	
	@Override
    protected void onRestart() {
        super.onRestart();        
    }
	
	@Override
	protected void onStart() {
			super.onStart();
			// The start, resume and stop callbacks each hand this activity to the matching
			// application-wide hook.
			appState.allActivitiesOnStart(this);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        appState.allActivitiesOnResume(this);      
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		appState.allActivitiesOnStop(this);
		
	}
}
