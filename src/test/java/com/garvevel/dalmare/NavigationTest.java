/*
 * Drives the sample screens through clicks, the options menu, the back key and the gallery arrows,
 * checking which activity each one starts and what MxApplication records. open sets the current
 * screen by id and builds that screen's class. started takes the next intent the activity started.
 */
package com.garvevel.dalmare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.TextView;

import com.garvevel.dalmare.screens.MxDescriptive;
import com.garvevel.dalmare.screens.MxIconMenu;
import com.garvevel.dalmare.screens.MxListMenu;
import com.garvevel.dalmare.screens.MxOfflineMap2;
import com.garvevel.dalmare.screens.MxPhotoGallery;
import com.garvevel.dalmare.screens.MxWebBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Navigation: clicks through MxClickHandler and MxApplication.handleClick, on the sample
 * content copied into the test's data folder as Start leaves it there.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	private MxApplication app;

	@Before
	public void content() throws Exception {
		app = (MxApplication) RuntimeEnvironment.getApplication();
		// Runs before each test, so every test sees the same sample content.
		Launch.content();
	}

	private Activity open(String screen) {
		// The screen is set first, and its activity class is then taken from the application.
		app.setScreen(screen);
		Class<? extends Activity> type = app.lounchScreenClass().asSubclass(Activity.class);
		return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
	}

	private View view(Activity screen, String name) {
		return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
	}

	private Intent started(Activity screen) {
		// Each call consumes the intent it returns, and gives null when nothing more was started.
		return shadowOf(screen).getNextStartedActivity();
	}

	private String startedClass(Activity screen) {
		return started(screen).getComponent().getClassName();
	}

	@Test
	public void iconsListRowsAndTopAdsOpenTheirTargets() {
		Activity home = open("0");
		// In the sample, icon2 leads to screen 2, a descriptive screen, and the home activity
		// finishes.
		view(home, "icon2").performClick();
		assertEquals(MxDescriptive.class.getName(), startedClass(home));
		assertEquals(2, app.currentScreen.id());
		assertTrue(home.isFinishing());

		MxListMenu sights = (MxListMenu) open("1");
		// The first list row opens screen 8.
		sights.getListView().getChildAt(0).performClick();
		assertEquals(MxDescriptive.class.getName(), startedClass(sights));
		assertEquals(8, app.currentScreen.id());

		Activity top3 = open("5");
		// ad3's link is stored as externalLink and opened in the app's browser.
		view(top3, "ad3").performClick();
		assertEquals(MxWebBrowser.class.getName(), startedClass(top3));
		assertEquals("http://example.com/", app.externalLink);
	}

	@Test
	public void externalLinkWithoutNetworkToastsAndCallDials() {
		Activity home = open("0");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no network, icon8's link is refused with the configured toast and nothing starts.
		view(home, "icon8").performClick();
		assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
		assertNull(started(home));

		// icon9 dials, taking the number from externalLink.
		view(home, "icon9").performClick();
		Intent dial = started(home);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:123456", dial.getDataString());
	}

	@Test
	public void optionsMenuFollowsTheTabBarAndItemFiveUpdates() {
		Activity home = open("0");
		home.openOptionsMenu();
		Menu menu = shadowOf(home).getOptionsMenu();
		String[] titles = new String[4];
		for (int i = 0; i < 4; i++) {
			titles[i] = menu.getItem(i).getTitle().toString();
		}
		// In the sample, the first four options items are Home, Sights, Gallery and Map, and each
		// opens a different screen type.
		assertArrayEquals(new String[] {"Home", "Sights", "Gallery", "Map"}, titles);
		int[] items = {R.id.menuOptionItem1, R.id.menuOptionItem2, R.id.menuOptionItem3, R.id.menuOptionItem4};
		Class<?>[] screens = {MxIconMenu.class, MxListMenu.class, MxPhotoGallery.class, MxOfflineMap2.class};
		for (int i = 0; i < 4; i++) {
			assertTrue(shadowOf(home).clickMenuItem(items[i]));
			assertEquals(screens[i].getName(), startedClass(home));
		}

		// The fifth item starts Start with update set, as executeAction does for -100.
		assertTrue(shadowOf(home).clickMenuItem(R.id.menuOptionItem5));
		Intent update = started(home);
		assertEquals(Start.class.getName(), update.getComponent().getClassName());
		assertTrue(update.getBooleanExtra("update", false));
	}

	@Test
	public void leftButtonDropMenuListsItsItemsAndOpensOne() {
		Activity home = open("0");
		// The left footer button has a drop_menu action, so the click opens a context menu of the
		// screen's left button items.
		view(home, "footer_icon1").performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		Adapter items = shadowOf(menu).getAdapter();
		String[] labels = new String[items.getCount()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = ((MenuItem) items.getItem(i)).getTitle().toString();
		}
		assertArrayEquals(new String[] {"About", "Old Town", "Map"}, labels);
		// Position 1, Old Town, opens screen 8.
		shadowOf(menu).clickOnItem(1);
		assertEquals(MxDescriptive.class.getName(), startedClass(home));
		assertEquals(8, app.currentScreen.id());
	}

	@Test
	public void backReturnsToThePreviousScreenAndLeavesTheAppOnScreenZero() {
		Activity home = open("0");
		view(home, "icon1").performClick();
		Activity list = Robolectric.buildActivity(MxListMenu.class, started(home)).setup().get();
		// Back from screen 1 returns to screen 0.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MxIconMenu.class.getName(), startedClass(list));
		assertEquals(0, app.currentScreen.id());

		home = Robolectric.buildActivity(MxIconMenu.class, new Intent(app, MxIconMenu.class)).setup().get();
		// Back on screen zero has no previous screen, so the task moves to the background and
		// nothing is started or finished.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(home).isTaskMovedToBack());
		assertNull(started(home));
		assertFalse(home.isFinishing());
	}

	@Test
	public void galleryArrowsLoadTheNextAndThePreviousPicture() {
		Activity gallery = open("6");
		WebView web = (WebView) view(gallery, "web_engine");
		// Idling the main looper lets the web view's pending load run before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("media/gallery1.png"));
		// footer_icon3 steps forward to the second picture, and footer_icon1 steps back to the
		// first.
		view(gallery, "footer_icon3").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("media/gallery2.png"));
		view(gallery, "footer_icon1").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("media/gallery1.png"));
	}

	@Test
	public void anUnreadPushShowsOnce() {
		app.storeNewPush("{\"title\":\"Hello\",\"header\":\"News\"}");
		// The stored push is unread, so it shows when the first screen opens.
		open("0");
		Dialog push = ShadowDialog.getLatestDialog();
		assertEquals("Hello", ((TextView) push.findViewById(R.id.dialogMessage)).getText().toString());
		assertEquals("News", ((TextView) push.findViewById(R.id.dialogTitle)).getText().toString());
		open("2");
		// Opening screen 2 afterwards shows no second dialog, and no unread message is left.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(0, app.unreadedPushMessagesCount());
	}
}
