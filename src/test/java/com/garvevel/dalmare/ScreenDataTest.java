/*
 * Writes a small content file to the application's XML path, runs the parser and then switches
 * screens by id, checking what each MxScreenData getter returns. The data covers the config block
 * (default background and tab bar), an icon menu screen with a banner, side buttons and a drop
 * menu, a list menu, a top 3 ad and an offline map with marker groups and a path. Menus come back
 * as maps from row position to a string map for each row, which the item helper unwraps.
 */
package com.garvevel.dalmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileWriter;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ScreenDataTest {

	/**
	 * One config block and four screens, ids 0 to 3. Every goto carries its kind in the action
	 * attribute and its target as text.
	 */
	private static final String DATA = String.join("\n",
			"<data>",
			"<config>",
			"<defbg>media/bg.png</defbg>",
			"<tabbar><tabbarbg>media/tab.png</tabbarbg>",
			"<item><icon>media/t1.png</icon><text>Home</text><goto action=\"internal_link\">0</goto></item>",
			"</tabbar>",
			"</config>",
			"<screen>",
			"<type>icon_menu</type>",
			"<id>0</id>",
			"<bgimg>media/bg0.png</bgimg>",
			"<banner>",
			"<banner_img>media/banner.png</banner_img>",
			"<goto action=\"internal_link\">1</goto>",
			"</banner>",
			"<lButton>",
			"<text>Menu</text>",
			"<goto action=\"drop_menu\">0</goto>",
			"</lButton>",
			"<rButton>",
			"<text>Call</text>",
			"<goto action=\"call\">123</goto>",
			"</rButton>",
			"<dropMenu><item><text>About</text><goto action=\"internal_link\">2</goto></item></dropMenu>",
			"<iconMenu><head>Home</head>",
			"<menuItem><icon>media/i1.png</icon><text>List</text><goto action=\"internal_link\">1</goto></menuItem>",
			"<menuItem><icon>media/i2.png</icon><text>Web</text><goto action=\"external_link\">http://example.com/</goto></menuItem>",
			"</iconMenu>",
			"</screen>",
			"<screen>",
			"<type>list_menu</type>",
			"<id>1</id>",
			"<listMenu><head>Sights</head><templateView>1</templateView>",
			"<menuItem><icon>media/r1.png</icon><text>Row one</text><goto action=\"internal_link\">2</goto></menuItem>",
			"</listMenu>",
			"</screen>",
			"<screen>",
			"<type>top3ad</type>",
			"<id>2</id>",
			"<top3ads><ad><icon>media/a1.png</icon><title>Ad title</title><txt>Ad text</txt><adr>Street 1</adr>",
			"<goto action=\"internal_link\">0</goto></ad></top3ads>",
			"</screen>",
			"<screen>",
			"<type>offline_map</type>",
			"<id>3</id>",
			"<markerGroups>",
			"<markerGroup><icon>media/g1.png</icon><title>Sights</title><markers>",
			"<marker><icon>media/m1.png</icon><title>Old Town</title><coords>14.5,45.1</coords><goto action=\"internal_link\">1</goto></marker>",
			"</markers></markerGroup>",
			"<markerGroup><icon>media/g2.png</icon><title>Beaches</title><markers>",
			"<marker><icon>media/m2.png</icon><title>Beach</title><coords>14.6,45.2</coords><goto action=\"internal_link\">2</goto></marker>",
			"</markers></markerGroup>",
			"</markerGroups>",
			"<paths><path><title>Walk</title><icon>media/p.png</icon><fColor>#FF8000</fColor><sColor>#804000</sColor>",
			"<goto action=\"internal_link\">2</goto>",
			"<points><point><coords>14.5,45.1</coords></point><point><coords>14.51,45.11</coords></point></points>",
			"</path></paths>",
			"</screen>",
			"</data>");

	@SuppressWarnings("unchecked")
	private static HashMap<String, String> item(HashMap<Integer, Object> menu, int position) {
		return (HashMap<String, String>) menu.get(position);
	}

	@Test
	public void parsesEveryKindOfScreen() throws Exception {
		MxApplication app = (MxApplication) RuntimeEnvironment.getApplication();
		// The file has to be complete before initParser reads it, so the writer is closed first.
		try (FileWriter out = new FileWriter(app.xmlFilePath)) {
			out.write(DATA);
		}
		app.initParser();
		assertTrue(app.isDefaultInited());
		assertEquals("media/tab.png", app.tabBarBackground());
		// A tab item's text is read back under the key "label".
		assertEquals("Home", item(app.tabBar(), 0).get("label"));

		app.setScreen("0");
		MxScreenData home = app.currentScreen;
		assertEquals("icon_menu", home.type());
		assertEquals("media/bg0.png", home.bgImg());
		// banner("label") returns the banner image path.
		assertEquals("media/banner.png", home.banner("label"));
		// A button's goto action attribute is stored under "action" and its text under "value".
		// The screen has no middle button, and mbutton() still gives a map whose label is "".
		assertEquals("drop_menu", home.lbutton().get("action"));
		assertEquals("123", home.rbutton().get("value"));
		assertEquals("", home.mbutton().get("label"));
		// True because the screen has a dropMenu. Screen 1 has none, so its check below is false.
		assertTrue(home.hasLButtonMenu());
		assertEquals("About", item(home.lButtonMenu(), 0).get("label"));
		assertEquals(2, home.iconMenu().size());
		assertEquals("media/i2.png", item(home.iconMenu(), 1).get("icon"));
		assertEquals("http://example.com/", item(home.iconMenu(), 1).get("value"));
		// A screen without markers gives an empty list, not null.
		assertTrue(home.markerGroups().isEmpty());

		app.setScreen("1");
		assertEquals("Sights", app.currentScreen.listMenuHead());
		assertEquals("Row one", item(app.currentScreen.listMenu(), 0).get("label"));
		// Each list row carries the list's templateView value under "template".
		assertEquals("1", item(app.currentScreen.listMenu(), 0).get("template"));
		assertFalse(app.currentScreen.hasLButtonMenu());

		app.setScreen("2");
		HashMap<String, String> ad = item(app.currentScreen.top3AdMenu(), 0);
		assertEquals("Ad title", ad.get("title"));
		// The ad's txt element is read under "text"; title, adr and icon keep their element names.
		assertEquals("Ad text", ad.get("text"));
		assertEquals("Street 1", ad.get("adr"));
		assertEquals("media/a1.png", ad.get("icon"));

		app.setScreen("3");
		MxScreenData map = app.currentScreen;
		assertEquals(2, map.markerGroups().size());
		assertEquals("Beaches", map.markerGroups().get(1).title);
		MxMapMarker beach = map.markerGroups().get(1).markers.get(0);
		// groupIndex is the position of the marker's group: Beaches is the second group, so 1.
		assertEquals(1, beach.groupIndex);
		// Coordinates are written longitude first: "14.6,45.2" gives longitude 14.6 and latitude
		// 45.2.
		assertEquals(45.2, beach.latitude, 1e-9);
		assertEquals(14.6, beach.longitude, 1e-9);
		assertEquals(0, map.markerGroups().get(0).markers.get(0).groupIndex);
		MxMapPath path = map.pathsList().get(0);
		// The stroke colour comes from sColor.
		assertEquals("#804000", path.strokeColor);
		// The path holds one coordinate per point element, in file order.
		assertEquals(2, path.paths.size());
		assertEquals(45.11, path.paths.get(1).latitude, 1e-9);
	}
}
