/*
 * Brings the app through its first start to screen 0, then opens every screen id of the served
 * content with the activity class the app picks for it, and compares the visible texts with the
 * SCREENS table. The shown helper flattens a view tree into the texts of its visible text views.
 * Further checks cover a footer button's navigation, the list screen's extra adapter rows, the ad
 * that hides itself after fifteen seconds, and the inline layout of the basic ad screen.
 */
package com.garvevel.dalmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevel.dalmare.screens.MxIconMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** The first start, as the launcher runs it, up to screen 0 */
	private static MxApplication start() {
		Launch.next(Launch.start(0));
		return (MxApplication) RuntimeEnvironment.getApplication();
	}

	private static Activity open(MxApplication app, String id) throws Exception {
		// The screen has to be set first, because lounchScreenClass picks the activity from the
		// current screen's type.
		app.setScreen(id);
		return Launch.open(new Intent(app, app.lounchScreenClass()));
	}

	/** The texts of the text views on show, in layout order, each followed by "|" */
	private static String shown(View view) {
		// A hidden view and everything under it add nothing. Otherwise the walk goes depth first
		// in child order, and a view that is neither a text view nor a group gives "".
		if (!view.isShown()) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		String texts = "";
		// The instanceof test is part of the loop condition, so a plain view ends the loop at
		// once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += shown(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	// Per screen id: type, texts shown above the footer, footer texts ("" when no footer shows)
	private static final String[][] SCREENS = {
			{"MxIconMenu", "Sights|About|Partners|Offer|Top 3|Gallery|Map|Website|Call us|", "Menu|"},
			{"MxListMenu", "Sights|Ad|Old Town|Photo gallery|", "Home|Map|"},
			{"MxDescriptive", "About Dalmare|Dalmare is a small harbour town on the coast.\nWalk the old walls", "Home|Call|Website|"},
			{"MxIconAd", "Partners|Konoba Mare|Hotel Riva|Boat trips|", "Home|Top 3|"},
			{"MxBasicAd", "Special offer|Stay three nights and the fourth is free.\nAsk at the reception", "Home|Gallery|"},
			{"MxTop3", "Top 3|Konoba Mare|Fresh fish by the harbour|Hotel Riva|Rooms with a sea view|Boat trips|Daily trips to the islands|", "Home|Offer|"},
			{"MxPhotoGallery", "", ">|"},
			{"MxOfflineMap2", "Groups|", ""}};

	@Test
	public void eachScreenTypeShowsItsContent() throws Exception {
		MxApplication app = start();
		Activity[] screens = new Activity[SCREENS.length];
		for (int id = 0; id < SCREENS.length; id++) {
			Activity screen = screens[id] = open(app, "" + id);
			String[] expected = SCREENS[id];
			assertEquals(expected[0], screen.getClass().getSimpleName());
			View footer = screen.findViewById(R.id.footer);
			// A screen without a footer view counts as showing no footer texts.
			String footerTexts = (footer == null) ? "" : shown(footer);
			assertEquals("footer of " + id, expected[2], footerTexts);
			String texts = shown(screen.findViewById(R.id.screen));
			assertTrue("screen " + id + " shows " + texts, texts.contains(expected[1]));
			// Only screens 0 to 5 have a banner and header image; the gallery (6) and the map (7)
			// are left out, and the map also has no bitmap background.
			if (id < 6) {
				assertNotNull("banner of " + id, ((ImageView) screen.findViewById(R.id.banner)).getDrawable());
				assertNotNull("header of " + id, ((ImageView) screen.findViewById(R.id.headertop)).getDrawable());
			}
			if (id < 7) {
				assertTrue("background of " + id, screen.findViewById(R.id.screen).getBackground() instanceof BitmapDrawable);
			}
		}
		// The descriptive screen's footer buttons go where their goto says
		screens[2].findViewById(R.id.footer_icon1).performClick();
		// Footer button 1 on screen 2 starts the icon menu and makes screen 0 current again.
		assertEquals(MxIconMenu.class.getName(), shadowOf(screens[2]).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, app.currentScreen.id());
		// Rows past the screen's end are the adapter's; the icon menu keeps its title hidden
		ListView rows = ((ListActivity) screens[1]).getListView();
		// The list screen shows three rows of its own, but the adapter counts four. Asking for row
		// 3 with no view to reuse builds it fresh, with the text "About Dalmare".
		assertEquals(4, rows.getAdapter().getCount());
		TextView lastRow = rows.getAdapter().getView(3, null, rows).findViewById(R.id.label);
		assertEquals("About Dalmare", lastRow.getText().toString());
		assertEquals(View.INVISIBLE, screens[0].findViewById(R.id.title).getVisibility());
	}

	@Test
	public void listScreenShowsTheAdForFifteenSeconds() throws Exception {
		MxApplication app = start();
		// The ad is the frame's first child.
		FrameLayout adFrame = open(app, "1").findViewById(R.id.adFrameLayout);
		View ad = adFrame.getChildAt(0);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// The ad is still shown after 14 seconds and gone after 15.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertEquals(View.VISIBLE, ad.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void inlineBasicAdUsesItsSecondLayout() throws Exception {
		MxApplication app = start();
		// The override has to be set before the screen opens, since it is read when the screen is
		// built; "inline" puts the ad title in title2 and leaves title invisible.
		TestApp.overrides.put("BasicAdView", "inline");
		Activity screen = open(app, "4");
		TextView title2 = screen.findViewById(R.id.title2);
		assertEquals("Special offer", title2.getText().toString());
		assertTrue(title2.isShown());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.title).getVisibility());
	}
}
