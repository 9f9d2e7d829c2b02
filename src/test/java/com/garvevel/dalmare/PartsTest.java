/*
 * Tests separate parts of the app under Robolectric, one per test: the application's push message
 * store, MxUnzip on a hand-built archive, CustomDialog, the PwMessage push dialog, the photo
 * gallery's error and missing-picture paths, and the Zoom view. Each test builds its part with a
 * real activity or the test application, then reads the result back through Robolectric shadows,
 * view lookups or files written under TestApp.dataDir. The shared app field is the test
 * application, so the push store and data folder are the ones TestApp set up for this test.
 */
package com.garvevel.dalmare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevel.dalmare.screens.MxPhotoGallery;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	private final MxApplication app = (MxApplication) RuntimeEnvironment.getApplication();

	/**
	 * Looks up a view by id and reads its text; a missing id gives a NullPointerException and a
	 * view that is not a TextView gives a ClassCastException, so a layout change fails the test at
	 * this line.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void pushStoreKeepsUnreadMessagesInOrder() {
		// Messages are queued oldest first: marking as read removes "first" from the unread list,
		// but getAllPushMessages still returns both in arrival order.
		assertEquals(0, app.unreadedPushMessagesCount());
		app.storeNewPush("first");
		app.storeNewPush("second");
		assertEquals(2, app.unreadedPushMessagesCount());
		assertEquals("first", app.getFirstUnreadPushMessage());
		app.setFirstUnreadPushMessageToRead();
		assertEquals(1, app.unreadedPushMessagesCount());
		assertEquals("second", app.getFirstUnreadPushMessage());
		assertEquals(Arrays.asList("second"), app.getUnreadedPushMessages());
		assertEquals(Arrays.asList("first", "second"), app.getAllPushMessages());
	}

	@Test
	public void unzipKeepsEntriesInsideTheTargetFolder() throws Exception {
		File zip = new File(TestApp.dataDir, "media.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Covers a folder entry, a file inside it, an entry that climbs out of the target with
			// "..", and sub/c.png, whose folder has no entry. Each entry's bytes are its own name,
			// so the content check below can tell the files apart.
			for (String name : new String[] {"media/", "media/a.png", "../outside.png", "media/b.png", "sub/c.png"}) {
				out.putNextEntry(new ZipEntry(name));
				out.write(name.getBytes());
				out.closeEntry();
			}
		}
		// The target folder is passed with a trailing "/".
		MxUnzip unzip = new MxUnzip(zip.getPath(), TestApp.dataDir.getPath() + "/");
		assertTrue(unzip.unzip());
		// Progress reads 100 once every entry has been handled.
		assertEquals(100, unzip.getProgress());
		assertArrayEquals("media/b.png".getBytes(), java.nio.file.Files.readAllBytes(new File(TestApp.dataDir, "media/b.png").toPath()));
		// The "../outside.png" entry must not be written next to the data folder.
		assertFalse(new File(TestApp.dataDir.getParentFile(), "outside.png").exists());
		// a folder that has no entry of its own
		assertTrue(new File(TestApp.dataDir, "sub/c.png").isFile());

		// A file that is not a zip at all makes unzip() return false and set errorType to "io".
		File broken = new File(TestApp.dataDir, "broken.zip");
		java.nio.file.Files.write(broken.toPath(), "no zip".getBytes());
		unzip = new MxUnzip(broken.getPath(), TestApp.dataDir.getPath() + "/");
		assertFalse(unzip.unzip());
		assertEquals("io", unzip.errorType);
	}

	@Test
	public void customDialogShowsItsPartsAndFlipsChoices() {
		// The dialog needs a started activity as its window context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array, so the lambda can record the click.
		boolean[] clicked = {false};
		CustomDialog custom = new CustomDialog(activity);
		custom.setDialogTitle("Groups");
		custom.setMultiChoice(new CharSequence[] {"Sights", "Beaches"});
		// With every choice preselected, clicking row 1 below turns it off, which leaves {true,
		// false} in multilistItemsChecked.
		custom.setMultiChoiceSelectedAll();
		custom.setDialogB1("OK", v -> clicked[0] = true);
		custom.showDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Groups", text(dialog, R.id.dialog_title));
		// With only a list, a title and one button set, the text area and the second button stay
		// hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_scroll_content).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_btn2).getVisibility());
		ListView list = (ListView) dialog.findViewById(R.id.dialog_list);
		assertTrue(list.isItemChecked(1));
		// performItemClick needs the row views, so the test waits until the list has laid out both
		// rows.
		Wait.until("list rows", () -> list.getChildCount() == 2);
		shadowOf(list).performItemClick(1);
		assertArrayEquals(new boolean[] {true, false}, custom.multilistItemsChecked);
		// The button's caption sits in a child view with id label, not on the button itself.
		assertEquals("OK", ((TextView) dialog.findViewById(R.id.dialog_btn1).findViewById(R.id.label)).getText());
		dialog.findViewById(R.id.dialog_btn1).performClick();
		assertTrue(clicked[0]);

		// A second dialog with text only: the title and the list are hidden.
		custom = new CustomDialog(activity);
		custom.setDialogText("Plain text");
		custom.showDialog();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("Plain text", text(dialog, R.id.dialog_text));
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_title).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_list).getVisibility());
	}

	@Test
	public void pushMessageShowsTitleAndOptionalHeader() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The JSON "title" goes to the message view and "header" to the dialog's title view; the
		// close button dismisses the dialog.
		new PwMessage(activity, new JSONObject("{\"title\":\"Hello\",\"header\":\"News\"}")).show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Hello", text(dialog, R.id.dialogMessage));
		assertEquals("News", text(dialog, R.id.dialogTitle));
		dialog.findViewById(R.id.closeBtn).performClick();
		assertFalse(dialog.isShowing());

		// Without a "header", the title view is hidden.
		new PwMessage(activity, new JSONObject("{\"title\":\"Only\"}")).show();
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle).getVisibility());
	}

	@Test
	public void galleryLoadErrorOffersRetryAndCancelAndAMissingPictureClosesIt() throws Exception {
		Launch.content();
		// Screen 6 of the content is the photo gallery, as the screen table in ScreensTest shows.
		app.setScreen("6");
		MxPhotoGallery gallery = Robolectric.buildActivity(MxPhotoGallery.class).setup().get();
		// Any load error opens an alert offering Retry and Cancel.
		gallery.errorHandler(-1);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		WebView web = (WebView) gallery.findViewById(R.id.web_engine);
		// A picture that is not there makes the gallery finish once the main looper has run its
		// posted work. The web view still holds the HTML it loaded at start, which names
		// gallery1.png.
		gallery.loadImage("media/missing.png");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gallery.isFinishing());
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("media/gallery1.png"));
	}

	@Test
	public void zoomShowsTheGivenDrawableAtItsSize() {
		// A ColorDrawable has no size of its own, so the overrides give it 40 by 30 for Zoom to
		// measure with.
		ColorDrawable image = new ColorDrawable(0xFF3366CC) {
			@Override
			public int getMinimumWidth() {
				return 40;
			}

			@Override
			public int getMinimumHeight() {
				return 30;
			}
		};
		Zoom zoom = new Zoom(app, image);
		// AT_MOST 200 lets the view take the drawable's own size rather than the whole limit.
		zoom.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
		assertEquals(40, zoom.getMeasuredWidth());
		assertEquals(30, zoom.getMeasuredHeight());
		zoom.layout(0, 0, 40, 30);
		zoom.zoomOut();
		zoom.draw(new Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		// After zoomOut and a draw, the drawable is a 180 by 180 square centred on the middle of
		// the 40 by 30 view: (20 - 90, 15 - 90) to (20 + 90, 15 + 90), that is, -70, -75, 110,
		// 105.
		assertEquals(new Rect(20 - 90, 15 - 90, 20 + 90, 15 + 90), image.getBounds());
		// keys other than up and down are left to the screen
		assertFalse(zoom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}
}
