// Stand-in for the Skobbler map SDK class SKMapViewHolder, written for this app.
package com.skobbler.ngx.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout element that holds the map view. It makes its SKMapSurfaceView when it is inflated
 * and shows it filling the holder.
 */
public class SKMapViewHolder extends FrameLayout {
	private final SKMapSurfaceView mapSurfaceView;

	public SKMapViewHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		mapSurfaceView = new SKMapSurfaceView(context);
		addView(mapSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public SKMapSurfaceView getMapSurfaceView() {
		return mapSurfaceView;
	}
}
