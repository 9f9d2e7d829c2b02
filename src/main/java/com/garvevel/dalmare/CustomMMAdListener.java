/*
 * Receives ad view events and answers each one only by logging its name at verbose level, tagged
 * with the class's simple name. None of the callbacks changes any state.
 */
package com.garvevel.dalmare;

import android.util.Log;

import com.millennialmedia.android.MMAdView;

public class CustomMMAdListener implements MMAdView.MMAdListener {
	MxApplication appState;
	public CustomMMAdListener(MxApplication _appState){
		appState = _appState;
	}
	@Override
	public void MMAdFailed(MMAdView view) {
		Log.v(this.getClass().getSimpleName(),"MMAdFailed");
		
	}

	@Override
	public void MMAdCachingCompleted(MMAdView adView, boolean success) {
		// The success flag is not logged, so successful and failed caching produce the same line.
		Log.v(this.getClass().getSimpleName(),"MMAdCachingCompleted");
		
	}

	@Override
	public void MMAdClickedToNewBrowser(MMAdView adView) {
		Log.v(this.getClass().getSimpleName(),"MMAdClickedToNewBrowser");
		
	}

	@Override
	public void MMAdClickedToOverlay(MMAdView adView) {
		Log.v(this.getClass().getSimpleName(),"MMAdClickedToOverlay");
		
	}

	@Override
	public void MMAdOverlayLaunched(MMAdView adView) {
		Log.v(this.getClass().getSimpleName(),"MMAdOverlayLaunched");
		
	}

	@Override
	public void MMAdRequestIsCaching(MMAdView adView) {
		Log.v(this.getClass().getSimpleName(),"MMAdRequestIsCaching");
		
	}

	@Override
	public void MMAdReturned(MMAdView view) {
		Log.v(this.getClass().getSimpleName(),"MMAdReturned");
		
	}

}
