// A plain stand-in for the Millennial Media ad service's MMAdView class, written for this app.
// It is an ordinary visible view showing the word "Ad" on a solid colour, so a screenshot shows
// where the ad banner sits; its height is the "height" meta value in dp (50 without one). It
// keeps nothing else it is given (ids, ad type, listener); no network and no ad is ever fetched.
package com.millennialmedia.android;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Hashtable;

public class MMAdView extends TextView {

	/** The ad events the app can listen to. The stand-in never fires them. */
	public interface MMAdListener {
		void MMAdReturned(MMAdView adView);

		void MMAdFailed(MMAdView adView);

		void MMAdClickedToNewBrowser(MMAdView adView);

		void MMAdClickedToOverlay(MMAdView adView);

		void MMAdOverlayLaunched(MMAdView adView);

		void MMAdRequestIsCaching(MMAdView adView);

		void MMAdCachingCompleted(MMAdView adView, boolean success);
	}

	/** Colour of the placeholder banner. */
	private static final int PLACEHOLDER_COLOR = 0xFFD9822B;
	private static final int DEFAULT_HEIGHT_DP = 50;

	public MMAdView(Activity context, String apid, String adType, int refreshInterval,
			Hashtable<String, String> metaMap) {
		super(context);
		setText("Ad");
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		setGravity(Gravity.CENTER);
		setBackgroundColor(PLACEHOLDER_COLOR);
		setMinHeight(heightPx(context, metaMap));
	}

	private static int heightPx(Activity context, Hashtable<String, String> metaMap) {
		int dp = DEFAULT_HEIGHT_DP;
		try {
			dp = Integer.parseInt(metaMap.get("height").trim());
		} catch (Exception e) {
			// no meta values, or no or bad "height": keep the default
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public void setListener(MMAdListener listener) {
	}
}
