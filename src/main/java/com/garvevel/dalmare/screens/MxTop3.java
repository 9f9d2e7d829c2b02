/*
 * Shows a screen with a title, banner, header image, background, tab bar and ad menu, all taken
 * from appState.currentScreen. onCreate builds it once and the lifecycle callbacks report to
 * appState. Each decoration step has its own try, so one failure leaves the others in place.
 */
package com.garvevel.dalmare.screens;

import android.content.Intent;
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

public class MxTop3 extends OptionMenuHandler
{
	
	private MxApplication appState = null;
	MxClickHandler clickHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.screen_top_3);

		appState = ((MxApplication) getApplication());

		// With no current screen, the activity hands off to Start and finishes without building
		// anything.
		if(appState.currentScreen == null)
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
	}
	@SuppressWarnings("deprecation")
	private void createScreen()
	{
		LinearLayout screen = (LinearLayout) findViewById(R.id.screen);
		ImageView screenBanner = (ImageView) findViewById(R.id.banner);
		TextView screenTitle = (TextView) findViewById(R.id.title);

		// Cleared first so the title stays blank if listMenuHead fails below.
		screenTitle.setText("");
		
		clickHandler.setTopAds(appState.currentScreen.top3AdMenu());
		
		setClickHandler(clickHandler);
		setMenuData(appState.tabBar());

		clickHandler.setTabBar(appState.currentScreen.lbutton(), appState.currentScreen.mbutton(), appState.currentScreen.rbutton());
		findViewById(R.id.footer).setVisibility(View.VISIBLE);

		try
		{
			String path = appState.localPathTo(appState.currentScreen.bgImg());
			Log.v("MAIN" , "SET BG: " + path);
			
			// A missing screen-specific background falls back to the "defbg" default.
			if(!appState.isFileExists(path))
				path = appState.localPathTo(appState.defaultData("defbg"));
			
			screen.setBackgroundDrawable(appState.backgroundImagePathToDrawable(path, this));
		}
		catch(Exception e)
		{
			Log.e("MAIN" , "ERROR: " + e.getMessage());
		}

		// Banner and header share one try, so a banner failure also skips the header image.
		try
		{
			String path = appState.localPathTo(appState.currentScreen.banner("label"));
			screenBanner.setImageDrawable(Drawable.createFromPath(path));
			
			path = appState.localPathTo("/media/dubrovnik-iPhone-HEADER-background.jpg");
			ImageView topBg = (ImageView) findViewById(R.id.headertop);
			
			topBg.setImageDrawable(Drawable.createFromPath(path));
		}
		catch(Exception e)
		{
			Log.e("MAIN" , "ERROR: " + e.getMessage());
		}

		try
		{
			screenTitle.setText(appState.currentScreen.listMenuHead());
		}
		catch(Exception e)
		{
			Log.e("MAIN" , "ERROR: " + e.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;

		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back always goes to the click handler; this screen has no page history.
			clickHandler.backKeyPress();
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			clickHandler.menuKeyPress();
		}
		else
		{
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
	public void onResume()
	{
	    super.onResume();
	    appState.allActivitiesOnResume(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		appState.allActivitiesOnStop(this);
	}
}
