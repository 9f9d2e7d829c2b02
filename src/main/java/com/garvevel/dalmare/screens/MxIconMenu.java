/*
 * Activity for an icon-menu screen: it shows a background, banner and header image and hides the
 * title view. onCreate needs appState.currentScreen; when it is null, onCreate starts Start and
 * finishes. createScreen configures the icon menu, option menu and tab bar, then fills the views
 * in separate try blocks. onStart selects screen "0" when no screen is set, so the activity can be
 * restarted after the current screen was cleared.
 */
package com.garvevel.dalmare.screens;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.MxClickHandler;
import com.garvevel.dalmare.R;
import com.garvevel.dalmare.Start;
import com.garvevel.dalmare.screens.parts.OptionMenuHandler;

public class MxIconMenu extends OptionMenuHandler {
	private MxApplication appState = null;
	MxClickHandler clickHandler;
	OptionMenuHandler optionMenu = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appState = (MxApplication)getApplication();
		setContentView(R.layout.screen_icon_menu);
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
		// INVISIBLE keeps the title's space in the layout; its text and color are still set below
		// but are not shown.
		screenTitle.setVisibility(View.INVISIBLE);
		
		// The click handler receives the icon menu and the tab bar buttons from the current screen
		// before the views are filled.
		clickHandler.setIconMenu(appState.currentScreen.iconMenu());
		setClickHandler(clickHandler);
		setMenuData(appState.tabBar());
		clickHandler.setTabBar(appState.currentScreen.lbutton(),
				appState.currentScreen.mbutton(),
				appState.currentScreen.rbutton());

		appState.currentScreen.hasLButtonMenu();
		
		try {
			String bgImg = appState.localPathTo(appState.currentScreen.bgImg());
			// A missing background file falls back to the "defbg" default path.
			if(!appState.isFileExists(bgImg))
				bgImg = appState.localPathTo(appState.defaultData("defbg"));
			screen.setBackgroundDrawable(appState.backgroundImagePathToDrawable(bgImg, this));
		} catch(Exception e) {Log.e("MAIN","ERROR: "+e.getMessage());}
		
		try {
			// Title failures are logged at info level under this class's tag, so they do not stop
			// the banner step.
			screenTitle.setText(appState.currentScreen.listMenuHead());
			screenTitle.setTextColor(Color.parseColor(appState.getConfigValue("TitleColor")));
		} catch(Exception e) {Log.i("MxIconMenu", "Title ERROR: "+e.getMessage());}
		
		try {
			// A banner or header that fails to load leaves its view empty; the header uses a fixed
			// media path.
			String mediaPathBanner = appState.localPathTo(appState.currentScreen.banner("label"));
			screenBanner.setImageDrawable(Drawable.createFromPath(mediaPathBanner));
			mediaPathBanner = appState.localPathTo("/media/dubrovnik-iPhone-HEADER-background.jpg");
			((ImageView)findViewById(R.id.headertop)).setImageDrawable(Drawable.createFromPath(mediaPathBanner));
		} catch(Exception e) {Log.i("MAIN","ERROR: "+e.getMessage());}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed and routed to the click handler; other keys go to the
		// superclass.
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
		// onCreate's redirect only covers creation, so a screen is chosen here before
		// allActivitiesOnStart runs.
		if(appState.currentScreen==null)
			appState.setScreen("0");
		
		super.onStart();
		appState.allActivitiesOnStart(this);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume and stop are forwarded to the application after the framework call.
		appState.allActivitiesOnResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		appState.allActivitiesOnStop(this);
	}
}
