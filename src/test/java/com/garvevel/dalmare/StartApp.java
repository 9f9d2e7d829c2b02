/*
 * Reaches a screen the way the launcher does, draws the window's whole view tree into a bitmap the
 * size of the 360 by 640 dp configuration, and saves it as a PNG, which native graphics mode fills
 * with real pixels.
 */
package com.garvevel.dalmare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): MxApplication and the launcher Start under Robolectric, against
 * the content server's stand-in, through the load phases to screen 0 (or to the screen named by
 * -Dscreen=N from there). Prints the activity it reached and writes its screenshot to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		MxApplication app = (MxApplication) RuntimeEnvironment.getApplication();
		Intent next = Launch.next(Launch.start(0));
		// Without -Dscreen the launcher's own next intent is opened; any other id makes that
		// screen current and builds the intent for its activity class instead.
		String screen = System.getProperty("screen", "0");
		if (!screen.equals("0")) {
			app.setScreen(screen);
			next = new Intent(app, app.lounchScreenClass());
		}
		Activity shown = Launch.open(next);
		Wait.until("screen drawn", () -> true);
		View root = shown.getWindow().getDecorView();
		// The bitmap takes the laid-out window's size; a width or height of 0 would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path, resolved against the working directory; the target folder has to exist,
		// or FileOutputStream throws.
		String file = "target/screen-" + screen + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Reached screen " + app.currentScreen.id() + " (" + app.currentScreen.type() + ") in "
				+ shown.getClass().getSimpleName() + "; screenshot: " + file);
	}
}
