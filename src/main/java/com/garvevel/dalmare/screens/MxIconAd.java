/*
 * Activity for an icon-grid screen that shows a background, banner, header image and title, with
 * the icon menu supplied by the click handler. When appState.currentScreen is null, onCreate
 * starts Start and finishes without building anything. Otherwise createScreen configures the icon
 * menu, option menu and tab bar, then fills the views in independent try blocks so one failure
 * leaves the rest intact.
 */
package com.garvevel.dalmare.screens;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.MxClickHandler;
import com.garvevel.dalmare.R;
import com.garvevel.dalmare.Start;
import com.garvevel.dalmare.screens.parts.OptionMenuHandler;

public class MxIconAd extends OptionMenuHandler {
	private MxApplication appState = null;
	MxClickHandler clickHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_icon_ad);
		appState = (MxApplication)getApplication();
		
		if(appState.currentScreen==null){
            Intent intent = new Intent(this, Start.class);
            startActivityForResult(intent, 0);
            finish();
		} else {
			clickHandler = new MxClickHandler(appState, this);
			createScreen();
		}
	}

	private void createScreen() {
		LinearLayout screen = (LinearLayout)findViewById(R.id.screen);
		ImageView screenBanner = (ImageView)findViewById(R.id.banner);
		TextView screenTitle = (TextView)findViewById(R.id.title);
		
		// Clearing the title first means that if listMenuHead fails below, the title is left empty
		// rather than showing the layout's own text.
		screenTitle.setText("");
		
		// The icon menu is set before the handler is registered and the tab bar is given its left,
		// middle and right buttons.
		clickHandler.setIconMenu(appState.currentScreen.iconMenu());
		setClickHandler(clickHandler);
		setMenuData(appState.tabBar());
		clickHandler.setTabBar(appState.currentScreen.lbutton(),
							   appState.currentScreen.mbutton(),
							   appState.currentScreen.rbutton());

		try {
			String bgImg = appState.localPathTo(appState.currentScreen.bgImg());
			Log.v("MAIN","SET BG: "+bgImg);
			// A missing background file falls back to the "defbg" default path.
			if(!appState.isFileExists(bgImg))
				bgImg = appState.localPathTo(appState.defaultData("defbg"));
			screen.setBackgroundDrawable(appState.backgroundImagePathToDrawable(bgImg, this));
		} catch(Exception e) {Log.e("MAIN","ERROR: "+e.getMessage());}
		
		try {
			String mediaPathBanner = appState.localPathTo(appState.currentScreen.banner("label"));
			// Drawable.createFromPath returns null for an unreadable path, which leaves the view
			// blank. The header image path is fixed and does not depend on the screen.
			screenBanner.setImageDrawable(Drawable.createFromPath(mediaPathBanner));
			mediaPathBanner = appState.localPathTo("/media/dubrovnik-iPhone-HEADER-background.jpg");
			((ImageView)findViewById(R.id.headertop)).setImageDrawable(Drawable.createFromPath(mediaPathBanner));
		} catch(Exception e) {Log.e("MAIN","ERROR: "+e.getMessage());}
		
		try {
			// If the color string does not parse, the title text is already set and only its color
			// stays at the default.
			screenTitle.setText(appState.currentScreen.listMenuHead());
			screenTitle.setTextColor(Color.parseColor(appState.getConfigValue("TitleColor")));
		} catch(Exception e) {Log.e("MAIN","ERROR: "+e.getMessage());}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed and routed to the click handler; any other key is passed to
		// the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			clickHandler.backKeyPress();
		} else if(keyCode==KeyEvent.KEYCODE_MENU){
			clickHandler.menuKeyPress();
		} else
			return super.onKeyDown(keyCode, event);
		
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Lifecycle hooks forward each event to the application after the framework call.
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
