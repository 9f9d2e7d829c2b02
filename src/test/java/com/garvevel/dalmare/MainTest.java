/*
 * Tests Main's first download and its update against the test server, including the no-network and
 * failed-download dialogs. Each test builds Main with an update extra and checks the activity it
 * starts, the files in TestApp.dataDir, the server's request count, and the thread that loaded the
 * data.
 */
package com.garvevel.dalmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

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
	private final ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	/**
	 * Kept so that tests which clear the network can put the same connection back.
	 */
	private final NetworkInfo connected = network.getActiveNetworkInfo();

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

		// Counted before the update, so that only the update's own requests are compared.
		int requests = TestApp.server.getRequestCount();
		Main updater = main(true);
		assertEquals(MxIconMenu.class.getName(), Launch.next(updater).getComponent().getClassName());
		assertTrue(updater.isFinishing());
		// An update makes two more server requests and leaves the old data file behind as
		// data_old.xml.
		assertEquals(requests + 2, TestApp.server.getRequestCount());
		assertTrue(new File(TestApp.dataDir, "data_old.xml").isFile());
		assertEquals(0, app.currentScreen.id());
	}

	/** The connection dialog that follows the given one */
	private static AlertDialog nextAlert(AlertDialog after) {
		// Waits for an alert newer than the given one, skipping the progress dialog shown while
		// downloading.
		Wait.until("connection dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != after
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void withoutNetworkOrDataAsksToRetryAndRetryLoadsOffTheUiThread() {
		// With no network and no data yet, Main shows the initial download message with Retry and
		// Cancel.
		shadowOf(network).setActiveNetworkInfo(null);
		Main main = main(false);
		AlertDialog alert = nextAlert(null);
		assertEquals(app.getConfigValue("InitialDownloadMessage"), shadowOf(alert).getMessage());
		assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		// the network is back, but the server has no data file: the dialog again
		shadowOf(network).setActiveNetworkInfo(connected);
		// The overridden URL names a file the server lacks, so the retry fails and the dialog
		// comes back.
		TestApp.overrides.put("ServerXmlUrl", TestApp.server.getBaseUrl() + "missing.xml");
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		alert = nextAlert(alert);
		assertEquals(app.getConfigValue("InitialDownloadMessage"), shadowOf(alert).getMessage());

		TestApp.overrides.clear();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MxIconMenu.class.getName(), Launch.next(main).getComponent().getClassName());
		// The download ran on a thread other than the main looper's.
		assertNotSame(Looper.getMainLooper().getThread(), TestApp.dataDownloader);
	}

	@Test
	public void updateRetriedOnceTheNetworkIsBackDownloadsOffTheUiThread() {
		Launch.next(main(false));
		shadowOf(network).setActiveNetworkInfo(null);
		Main updater = main(true);
		AlertDialog alert = nextAlert(null);
		// An update without network shows the no-connection message instead of the first-launch
		// one.
		assertEquals(app.getConfigValue("NoInternetConnectionMessage"), shadowOf(alert).getMessage());

		shadowOf(network).setActiveNetworkInfo(connected);
		int requests = TestApp.server.getRequestCount();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MxIconMenu.class.getName(), Launch.next(updater).getComponent().getClassName());
		assertNotSame(Looper.getMainLooper().getThread(), TestApp.dataDownloader);
		assertEquals(requests + 2, TestApp.server.getRequestCount());
	}

	@Test
	public void updateWhoseBackupFailsKeepsTheDataFile() {
		Launch.next(main(false));
		// a folder that is not empty stands where the backup goes, so the rename fails
		File backup = new File(TestApp.dataDir, "data_old.xml");
		// A non-empty folder cannot be replaced by a rename, so the backup step fails.
		new File(backup, "keep").mkdirs();
		int requests = TestApp.server.getRequestCount();
		assertEquals(MxIconMenu.class.getName(), Launch.next(main(true)).getComponent().getClassName());
		// No new request means the update stopped before downloading, yet it still opens screen
		// zero with the old data kept.
		assertEquals(requests, TestApp.server.getRequestCount());
		assertTrue(new File(TestApp.dataDir, "data.xml").isFile());
	}
}
