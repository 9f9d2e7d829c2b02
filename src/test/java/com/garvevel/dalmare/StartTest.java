/*
 * Runs the launcher activity Start against the test content server: the first start through every
 * phase, pushes from the opening intent and from a broadcast, the language picker, download and
 * unpack failures, and updates that back up the old data. A test follows progress through
 * currentFaze and the two threads t and tProgress. Errors are forced by pointing a server URL in
 * TestApp.overrides at a missing or wrong file. Expected bytes come from the content folder the
 * server serves.
 */
package com.garvevel.dalmare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.garvevel.dalmare.screens.MxIconMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final MxApplication app = (MxApplication) RuntimeEnvironment.getApplication();
	private final File dataFile = new File(TestApp.dataDir, "data.xml");

	private Start update() {
		// The "update" extra makes Start download the content again over the data already there.
		Intent intent = new Intent(app, Start.class).putExtra("update", true);
		return Robolectric.buildActivity(Start.class, intent).setup().get();
	}

	/**
	 * The alert of an error phase, once the phase's threads have ended and shown it
	 */
	private AlertDialog alert(Start start, String phase) {
		// Waiting for both threads to end, not only for the phase name, lets the alert be posted
		// first; idling the main looper then runs the post that shows it.
		Wait.until(phase, () -> start.currentFaze.equals(phase) && !start.t.isAlive() && !start.tProgress.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static byte[] content(String name) throws Exception {
		// The same folder TestApp starts the server on, so these are the bytes the app should have
		// downloaded.
		return Files.readAllBytes(new File("content", name).toPath());
	}

	@Test
	public void firstStartGoesThroughEveryPhaseToScreenZero() throws Exception {
		Start start = Launch.start(0);
		Intent next = Launch.next(start);
		assertEquals(MxIconMenu.class.getName(), next.getComponent().getClassName());
		assertEquals("start-app", start.currentFaze);
		assertEquals(0, app.currentScreen.id());
		// The data file matches the served one byte for byte, media are unpacked into the data
		// folder, and the downloaded package at mediaFilePath no longer exists.
		assertArrayEquals(content("data.xml"), Files.readAllBytes(dataFile.toPath()));
		assertTrue(new File(TestApp.dataDir, "media/bg.png").isFile());
		assertFalse(new File(app.mediaFilePath).exists());
		assertTrue(start.initializedOm);
		assertTrue(new File(app.getMapCreatorFilePath()).isFile());
	}

	@Test
	public void pushesReachTheApp() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("language-index", 0).commit();
		// A push that opens the app arrives in the PUSH_RECEIVE_EVENT extra and is stored verbatim
		// as an unread message.
		Intent opened = new Intent(app, Start.class).putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"Hello\"}");
		Start start = Robolectric.buildActivity(Start.class, opened).setup().get();
		assertEquals(1, app.unreadedPushMessagesCount());
		assertEquals("{\"title\":\"Hello\"}", app.getFirstUnreadPushMessage());

		// A push received while the app runs comes as a broadcast with the package name in its
		// action; the app shows its pw_data_json_string in a toast.
		app.sendBroadcast(new Intent(app.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE").putExtra("pw_data_json_string", "News"));
		Wait.until("push toast", () -> "push message is News".equals(ShadowToast.getTextOfLatestToast()));
		Launch.next(start);
	}

	@Test
	public void languagePickerChoosesTheDataFile() throws Exception {
		Start start = Launch.start(1);
		// Choosing item 1, "Deutsch", makes Start save the served data_de.xml as data.xml.
		assertEquals("Deutsch", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
		Launch.next(start);
		assertArrayEquals(content("data_de.xml"), Files.readAllBytes(dataFile.toPath()));
	}

	@Test
	public void failedDownloadAsksToRetry() {
		// A URL for which the content folder holds no file, so the data download fails.
		TestApp.overrides.put("ServerXmlUrl", TestApp.server.getBaseUrl() + "missing.xml");
		Start start = Launch.start(0);
		AlertDialog alert = alert(start, "download-error");
		assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		// Overrides are cleared before Retry, so the retried download uses the real URL and the
		// start runs on to screen 0.
		TestApp.overrides.clear();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MxIconMenu.class.getName(), Launch.next(start).getComponent().getClassName());
	}

	@Test
	public void failedMediaDownloadAsksToRetry() {
		TestApp.overrides.put("ServerZipUrl", TestApp.server.getBaseUrl() + "missing.zip");
		AlertDialog alert = alert(Launch.start(0), "download-error");
		assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void brokenMediaPackageShowsTheUnpackAlert() {
		// The XML file served in place of the media package is not a zip, so unpacking fails.
		TestApp.overrides.put("ServerZipUrl", TestApp.server.getBaseUrl() + "data.xml");
		Start start = Launch.start(0);
		AlertDialog alert = alert(start, "unpack-error");
		assertEquals("The media files could not be unpacked.", shadowOf(alert).getMessage());
		// The failed unzip's error type stays readable for the alert (no-space picks its own message)
		assertEquals("io", app.getUnzipErrorType());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// OK ends the launcher rather than retrying.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until("finish", start::isFinishing);
	}

	@Test
	public void updateDownloadsAgainAndCancelRestoresTheBackup() throws Exception {
		Launch.next(Launch.start(0));
		int requests = TestApp.server.getRequestCount();
		Start update = update();
		assertEquals(MxIconMenu.class.getName(), Launch.next(update).getComponent().getClassName());
		// An update asks the server for exactly two more files.
		assertEquals(requests + 2, TestApp.server.getRequestCount());
		// The previous data is kept as data_old.xml.
		assertTrue(new File(TestApp.dataDir, "data_old.xml").isFile());

		// A failed update: Cancel puts the backed-up data back and opens screen 0
		byte[] before = Files.readAllBytes(dataFile.toPath());
		TestApp.overrides.put("ServerXmlUrl", TestApp.server.getBaseUrl() + "missing.xml");
		update = update();
		AlertDialog alert = alert(update, "download-error");
		// The failed update has already removed the data file, so Cancel has to bring it back from
		// the backup before screen 0 opens.
		assertFalse(dataFile.exists());
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(MxIconMenu.class.getName(), Launch.next(update).getComponent().getClassName());
		assertArrayEquals(before, Files.readAllBytes(dataFile.toPath()));
		assertEquals(0, app.currentScreen.id());
	}

	@Test
	public void retryAfterAFailedUpdateDownloadsTheNewData() throws Exception {
		Launch.next(Launch.start(0));
		TestApp.overrides.put("ServerXmlUrl", TestApp.server.getBaseUrl() + "missing.xml");
		Start update = update();
		AlertDialog alert = alert(update, "download-error");

		// the server answers again, with other data
		TestApp.overrides.put("ServerXmlUrl", TestApp.server.getBaseUrl() + "data_de.xml");
		// Retry picks up the override set just before it, so the German data replaces data.xml,
		// data_old.xml keeps the data from the first start, and screen 0 shows the German title.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MxIconMenu.class.getName(), Launch.next(update).getComponent().getClassName());
		assertArrayEquals(content("data_de.xml"), Files.readAllBytes(dataFile.toPath()));
		assertArrayEquals(content("data.xml"), Files.readAllBytes(new File(TestApp.dataDir, "data_old.xml").toPath()));
		assertEquals("Dalmare Reiseführer", app.currentScreen.descriptiveTitle());
	}
}
