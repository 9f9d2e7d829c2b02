/*
 * Activity that shows the application's current screen as a background, banner, header image,
 * title and HTML-formatted text. One of two layouts is chosen by the "BasicAdView" config value.
 * onCreate needs appState.currentScreen; when it is null, onCreate starts Start and finishes.
 * createScreen wires the click handler to the icon menu, the option menu and the tab bar. It then
 * fills the views in three separate try blocks, so a failure in one part leaves the others shown.
 * Back and menu keys and lifecycle events are forwarded to the click handler and the application.
 */
package com.garvevel.dalmare.screens;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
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

public class MxBasicAd extends OptionMenuHandler {
	private MxApplication appState = null;
	MxClickHandler clickHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appState = (MxApplication)getApplication();
		
		// createScreen repeats the same "inline" test, so the title view it picks matches the
		// layout inflated here.
		if(appState.getConfigValue("BasicAdView").equals("inline")) {
			setContentView(R.layout.screen_basic_ad_2);
		}
		else {
			setContentView(R.layout.screen_basic_ad);
		}
		// The return matters: the package check below calls currentScreen.id() and would fail on a
		// null screen.
		if(appState.currentScreen==null){
            Intent intent = new Intent(this, Start.class);
            startActivityForResult(intent, 0);
            finish();
            return;
		} else {
			clickHandler = new MxClickHandler(appState, this);
			createScreen();
		}
		
		// Only for that package and screen id 117, tapping the text resolves an "internal_link"
		// action with argument "90" to an index and runs it through the click handler.
		if(this.getPackageName().equals("com.garvevel.camping") && appState.currentScreen.id() == 117){
			TextView text = (TextView)this.findViewById(R.id.text);
			text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int index = appState.handleClick("internal_link", "90");
					clickHandler.executeAction(index, null);
				}
			});
		}		
	}

	/**
	 * Requires clickHandler to exist and currentScreen to be non-null, as ensured by onCreate.
	 */
	private void createScreen() {
		LinearLayout screen = (LinearLayout)findViewById(R.id.screen);
		ImageView screenBanner = (ImageView)findViewById(R.id.banner);

		TextView screenTitle;

		// The inline layout hides the first title with INVISIBLE, which keeps its space, and shows
		// the text in title2 instead.
		if(appState.getConfigValue("BasicAdView").equals("inline")) {
			findViewById(R.id.title).setVisibility(View.INVISIBLE);
			screenTitle = (TextView)findViewById(R.id.title2);
		}
		else {
			screenTitle = (TextView)findViewById(R.id.title);
		}
		TextView screenText = (TextView)findViewById(R.id.text);
		
		clickHandler.setIconMenu(appState.currentScreen.iconMenu());
		setClickHandler(clickHandler);
		setMenuData(appState.tabBar());
		clickHandler.setTabBar(appState.currentScreen.lbutton(),
							   appState.currentScreen.mbutton(),
							   appState.currentScreen.rbutton());

		try {
			String bgImg = appState.localPathTo(appState.currentScreen.bgImg());
			Log.v("MAIN","SET BG: "+bgImg);
			// When the screen's own background file is missing, the "defbg" default path is used
			// instead.
			if(!appState.isFileExists(bgImg))
				bgImg = appState.localPathTo(appState.defaultData("defbg"));
			screen.setBackgroundDrawable(appState.backgroundImagePathToDrawable(bgImg, this));
		} catch(Exception e) {Log.e("MAIN","ERROR: "+e.getMessage());}
		
		try {
			String mediaPathBanner = appState.localPathTo(appState.currentScreen.banner("label"));
			// Drawable.createFromPath returns null for an unreadable file, which leaves the banner
			// empty. The header image always comes from one fixed media path.
			screenBanner.setImageDrawable(Drawable.createFromPath(mediaPathBanner));
			mediaPathBanner = appState.localPathTo("/media/dubrovnik-iPhone-HEADER-background.jpg");
			((ImageView)findViewById(R.id.headertop)).setImageDrawable(Drawable.createFromPath(mediaPathBanner));
		} catch(Exception e) {Log.e("MAIN","ERROR: "+e.getMessage());}
		
		try {
			screenTitle.setText(appState.currentScreen.listMenuHead());
			// Newlines become <br /> because Html.fromHtml treats raw line breaks as plain
			// whitespace.
			screenText.setText(Html.fromHtml(appState.currentScreen.descriptiveText().replace("\n", "<br />")));

			// Color.parseColor throws on a malformed value. The catch below then leaves that
			// view's default color, and the texts set above stay.
			if(appState.getConfigValue("BasicAdView").equals("inline"))
				screenTitle.setTextColor(Color.parseColor(appState.getConfigValue("TitleColor2")));
			else
				screenTitle.setTextColor(Color.parseColor(appState.getConfigValue("TitleColor")));
			screenText.setTextColor(Color.parseColor(appState.getConfigValue("TextColor")));
		} catch(Exception e) {Log.e("MAIN","ERROR: "+e.getMessage());}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed by returning true; any other key goes to the superclass.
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
		// The application is notified after the framework's own onStart, and the same holds for
		// resume and stop.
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
