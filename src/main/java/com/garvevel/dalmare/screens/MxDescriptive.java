/*
 * Activity that shows the current screen as descriptive text with a title, banner, header image
 * and background, and with the footer removed. onCreate builds the view only when
 * appState.currentScreen is set; otherwise it starts Start and finishes. createScreen gives the
 * click handler the option menu and tab bar but no icon menu. It fills the views in three
 * independent try blocks, so one failure does not hide the other parts. Keys and lifecycle events
 * are passed on to the click handler and the application.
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

public class MxDescriptive extends OptionMenuHandler {
	private MxApplication appState = null;
	MxClickHandler clickHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appState = (MxApplication)getApplication();
		setContentView(R.layout.screen_descriptive);
		// finish() does not stop onCreate right away; the else branch is what keeps createScreen
		// from running without a screen.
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
		LinearLayout header = (LinearLayout)findViewById(R.id.header);
		ImageView screenBanner = (ImageView)findViewById(R.id.banner);
		TextView screenTitle = (TextView)findViewById(R.id.title);
		LinearLayout screenFooter = (LinearLayout)findViewById(R.id.footer);
		TextView screenText = (TextView)findViewById(R.id.text);
		// GONE removes the footer from the layout entirely, so it takes no space.
		screenFooter.setVisibility(View.GONE);
		
		// Unlike the icon screens, no icon menu is set on the click handler here.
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
			screenBanner.setImageDrawable(Drawable.createFromPath(mediaPathBanner));
			mediaPathBanner = appState.localPathTo("/media/dubrovnik-iPhone-HEADER-background.jpg");
			((ImageView)findViewById(R.id.headertop)).setImageDrawable(Drawable.createFromPath(mediaPathBanner));
		} catch(Exception e) {Log.e("MAIN","ERROR: "+e.getMessage());}
		
		try {
			// The title comes from descriptiveTitle, not from listMenuHead as on the other
			// screens.
			screenTitle.setText(appState.currentScreen.descriptiveTitle());
			// Newlines are turned into <br /> so that Html.fromHtml keeps the line breaks.
			screenText.setText(Html.fromHtml(appState.currentScreen.descriptiveText().replace("\n", "<br />")));
			// A malformed color string throws here, so the text color keeps its default while the
			// texts already set remain.
			screenTitle.setTextColor(Color.parseColor(appState.getConfigValue("TitleColor")));
			screenText.setTextColor(Color.parseColor(appState.getConfigValue("TextColor")));
		} catch(Exception e) {Log.e("MAIN","ERROR: "+e.getMessage());}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are handled by the click handler and reported as consumed; other keys go
		// to the superclass.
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
		// The application is told of start, resume and stop after each framework call.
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
