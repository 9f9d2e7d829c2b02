/*
 * Test helpers that drive Robolectric activities the way a user would. They start the app and pick
 * a language, take the next activity started, copy sample content into the test data folder, and
 * open the activity an intent names.
 */
package com.garvevel.dalmare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Starts the app as its launcher does, and follows the activities it opens.
 */
public class Launch {

	/**
	 * Start on first launch, with the language picked from its picker
	 */
	public static Start start(int language) {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		AlertDialog picker = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The picker is taken to be the last shown AlertDialog that has a list view.
			if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) {
				picker = (AlertDialog) dialog;
			}
		}
		ListView languages = picker.getListView();
		// The click needs a row at the index, so it waits until the list has more children than
		// the index.
		Wait.until("language list", () -> languages.getChildCount() > language);
		shadowOf(picker).clickOnItem(language);
		return start;
	}

	/**
	 * The next activity that the given one starts
	 */
	public static Intent next(Activity from) {
		Wait.until("next activity", () -> shadowOf(from).peekNextStartedActivity() != null);
		// peek leaves the intent queued and get takes it off, so each call returns a later start.
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Puts the sample content where Start leaves what it downloads
	 */
	public static void content() throws IOException {
		File media = new File(TestApp.dataDir, "media");
		media.mkdirs();
		// Files.copy fails when the target exists, so this must run on a data folder without
		// earlier content.
		Files.copy(new File("content/data.xml").toPath(), new File(TestApp.dataDir, "data.xml").toPath());
		for (File f : new File("content/media").listFiles()) {
			Files.copy(f.toPath(), new File(media, f.getName()).toPath());
		}
	}

	/**
	 * Opens the activity that an intent names
	 */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component name.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
