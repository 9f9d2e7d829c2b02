/*
 * Draws one drawable centred in the view as a square whose half-side is zoomControler pixels,
 * starting at 100. D-pad up and down call zoomIn and zoomOut, which change that half-side by 10
 * and call invalidate so that onDraw runs again with the new bounds. The view's own measured size
 * stays the drawable's minimum size whatever the zoom.
 */
package com.garvevel.dalmare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class Zoom extends View {
	private Drawable image;
	/**
	 * Half the side of the drawn square, in pixels; 100 gives a 200 by 200 square.
	 */
	private int zoomControler = 100;
	public Zoom(Context context
			) {
		super(context);
	    image = context.getResources().getDrawable(R.drawable.ic_launcher);
		setFocusable(true);  // Necessary for getting the key events
	}

	public Zoom(Context context, Drawable _image) {
		super(context);
		image = _image;
		setFocusable(true);  // Necessary for getting the key events
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// The caller's width and height are overwritten on the passed object itself, so any params
		// end up as wrap content.
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		super.setLayoutParams(params);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For a 300 by 500 view at 100, the bounds are 50,150 to 250,350; larger values can reach
		// past the view edges.
		image.setBounds(getWidth()/2-zoomControler, getHeight()/2-zoomControler, getWidth()/2+zoomControler, getHeight()/2+zoomControler);
		image.draw(canvas);  //finally draw the image
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = image.getMinimumWidth();   //width of view is equal to image's width.
		int height = image.getMinimumHeight(); //height of view is equal to image's height.
		setMeasuredDimension(width, height);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			zoomIn();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			zoomOut();
			return true;
		}
		// Any other key goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	public void zoomIn() {
		zoomControler += 10;
		invalidate();
	} 
	
	public void zoomOut() {
		zoomControler -= 10;
		// Clamped at 10 so the square stays at least 20 pixels wide; from 15, one step gives 5,
		// which is raised to 10.
		if (zoomControler < 10) zoomControler = 10;
		invalidate();
	}
}
