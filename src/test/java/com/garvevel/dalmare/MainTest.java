package com.garvevel.dalmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garvevel.dalmare.screens.MxIconMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private final MxApplication app = (MxApplication) RuntimeEnvironment.getApplication();

	private Main main(boolean update) {
		return Robolectric.buildActivity(Main.class, new Intent(app, Main.class).putExtra("update", update)).setup().get();
	}

	@Test
	public void firstStartAndUpdateReachScreenZero() {
		Main main = main(false);
		assertEquals(MxIconMenu.class.getName(), Launch.next(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertTrue(new File(TestApp.dataDir, "data.xml").isFile());
		assertTrue(new File(TestApp.dataDir, "media/bg.png").isFile());

		int requests = TestApp.server.getRequestCount();
		assertEquals(MxIconMenu.class.getName(), Launch.next(main(true)).getComponent().getClassName());
		assertEquals(requests + 2, TestApp.server.getRequestCount());
		assertTrue(new File(TestApp.dataDir, "data_old.xml").isFile());
		assertEquals(0, app.currentScreen.id());
	}

	@Test
	public void withoutNetworkAsksToRetry() {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		main(false);
		Wait.until("connection dialog", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getConfigValue("InitialDownloadMessage"), shadowOf(alert).getMessage());
		assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}
}
