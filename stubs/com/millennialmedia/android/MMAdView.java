// A plain stand-in for the Millennial Media ad service's MMAdView class, written for this app.
// It is an ordinary visible view showing the word "Ad" on a solid colour, so a screenshot shows
// where the ad banner sits. It keeps what it is given (ids, ad type, meta values, listener);
// no network and no ad is ever fetched.
package com.millennialmedia.android;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Hashtable;

public class MMAdView extends TextView {

	/** The ad events the app can listen to. The stand-in never fires them by itself. */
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
	public static final int PLACEHOLDER_COLOR = 0xFFD9822B;
	private static final int DEFAULT_HEIGHT_DP = 50;

	private final String apid;
	private final String adType;
	private final int refreshInterval;
	private final Hashtable<String, String> metaValues;
	private MMAdListener listener;

	public MMAdView(Activity context, String apid, String adType, int refreshInterval,
			Hashtable<String, String> metaMap) {
		super(context);
		this.apid = apid;
		this.adType = adType;
		this.refreshInterval = refreshInterval;
		this.metaValues = metaMap == null ? new Hashtable<String, String>()
				: new Hashtable<String, String>(metaMap);

		setText("Ad");
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		setGravity(Gravity.CENTER);
		setBackgroundColor(PLACEHOLDER_COLOR);
		setMinHeight(heightPx(context));
	}

	private int heightPx(Activity context) {
		int dp = DEFAULT_HEIGHT_DP;
		try {
			dp = Integer.parseInt(metaValues.get("height").trim());
		} catch (Exception e) {
			// no or bad "height": keep the default
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public void setListener(MMAdListener listener) {
		this.listener = listener;
	}

	// ---- for tests and runs ----

	public MMAdListener getListener() {
		return listener;
	}

	public String getApid() {
		return apid;
	}

	public String getAdType() {
		return adType;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public Hashtable<String, String> getMetaValues() {
		return new Hashtable<String, String>(metaValues);
	}
}
