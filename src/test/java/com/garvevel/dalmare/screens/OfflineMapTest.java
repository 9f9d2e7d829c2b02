/*
 * Robolectric tests of the offline map screen. openMap launches the app to screen 0, selects
 * screen 7 and builds the activity class the app names for it. Each test then reads back what the
 * screen handed the map view (annotations, polylines, centre, zoom) and drives the screen's
 * dialogs, its search field and taps on markers. Locations are compared as SKCoordinate.toString
 * text, longitude first, so every expected string must match the printed double exactly: 45.170
 * prints as 45.17. Each test calls openMap first, and the tests share nothing beyond the fields it
 * sets.
 */
package com.garvevel.dalmare.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevel.dalmare.Launch;
import com.garvevel.dalmare.MxApplication;
import com.garvevel.dalmare.R;
import com.garvevel.dalmare.Wait;
import com.skobbler.ngx.SKCoordinate;
import com.skobbler.ngx.map.SKAnnotation;
import com.skobbler.ngx.map.SKMapSurfaceView;
import com.skobbler.ngx.map.SKMapViewHolder;
import com.skobbler.ngx.routing.SKRouteManager;
import com.skobbler.ngx.routing.SKRouteSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Offline map screen 7 of the sample content, through the map SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
	/**
	 * Marker locations from screen 7's content, in toString form. annotationAt and tap look
	 * annotations up by this exact text, so 14.6960 would never match 14.696.
	 */
	private static final String OLD_TOWN = "14.6903,45.1733", HARBOUR = "14.696,45.169", PEBBLE_BEACH = "14.682,45.179";

	/**
	 * These three fields are set by openMap and stay null until it runs.
	 */
	private MxApplication app;
	private MxOfflineMap2 map;
	private SKMapSurfaceView mapView;

	/** Start runs to screen 0 (its offline-map phase included), then screen 7 opens as the app opens it. */
	private void openMap() {
		app = (MxApplication) RuntimeEnvironment.getApplication();
		Launch.next(Launch.start(0));
		app.setScreen("7");
		// The class from lounchScreenClass is read only after setScreen("7") and is cast to
		// MxOfflineMap2. setup() takes the activity through create, start, resume and visible
		// before the map view is fetched.
		map = (MxOfflineMap2) Robolectric.buildActivity(app.lounchScreenClass(), new Intent(app, app.lounchScreenClass())).setup().get();
		// The holder creates its surface view when the layout is inflated, so this is the same
		// view the activity configured.
		mapView = ((SKMapViewHolder) map.findViewById(R.id.map_surface_holder)).getMapSurfaceView();
	}

	/**
	 * Returns the distinct locations of all annotations; two annotations at one point count once,
	 * and the order in which they were added is lost.
	 */
	private Set<String> plotted() {
		Set<String> at = new HashSet<String>();
		for (SKAnnotation a : mapView.getAnnotations().values()) {
			at.add(a.getLocation().toString());
		}
		return at;
	}

	/**
	 * Returns the first annotation, in the order added, whose location text matches. It throws
	 * instead of returning null so that a missing marker fails the test with its location in the
	 * message.
	 */
	private SKAnnotation annotationAt(String location) {
		for (SKAnnotation a : mapView.getAnnotations().values()) {
			if (a.getLocation().toString().equals(location)) {
				return a;
			}
		}
		throw new AssertionError("no annotation at " + location);
	}

	/** Touch down and up on the dot that the map view draws for the annotation at a location */
	private void tap(String location) {
		// Calls the map view's private point method by reflection, so the touch lands where that
		// view draws the dot at its current zoom and centre. With no centre set yet, that call
		// fails on the null centre.
		float[] at = ReflectionHelpers.callInstanceMethod(mapView, "point",
				ReflectionHelpers.ClassParameter.from(SKCoordinate.class, annotationAt(location).getLocation()));
		// Down and then up on the same dot are both needed for the view to report the annotation
		// as selected.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
		}
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static String label(Dialog d, int button) {
		// The dialog buttons are layouts whose text sits in a child with id label, so the label is
		// looked up inside the button.
		return ((TextView) d.findViewById(button).findViewById(R.id.label)).getText().toString();
	}

	@Test
	public void surfacePlotsGroupsAndPathAndShowHideDialogHidesUncheckedGroup() throws Exception {
		openMap();
		// Start's offline-map phase: the asset copied into the map folder, its path recorded
		String creator = app.getMapResourcesDirPath() + "MapCreator/mapcreatorFile.json";
		assertEquals(creator, app.getMapCreatorFilePath());
		// This path is relative to the working directory, so the test must run from the module
		// root where src/main/assets lies.
		byte[] asset = Files.readAllBytes(new File("src/main/assets/MapCreator/mapcreatorFile.json").toPath());
		// The copy is made on another thread. The test waits until the file reaches the asset's
		// length before comparing bytes, because comparing at once could read a partly written
		// file.
		Wait.until("map creator file", () -> new File(creator).length() == asset.length);
		assertArrayEquals(asset, Files.readAllBytes(new File(creator).toPath()));

		// three group markers, and the path's first, middle and last points; its point that jumps away
		// is left out of the line
		assertEquals(new HashSet<String>(Arrays.asList(OLD_TOWN, HARBOUR, PEBBLE_BEACH,
				"14.685,45.17", "14.691,45.174", "14.694,45.176")), plotted());
		// Exactly one polyline is expected, so adding the path a second time would fail here.
		assertEquals(1, mapView.getPolylines().size());
		assertEquals(4, mapView.getPolylines().get(0).getNodes().size());

		// The show/hide dialog opens by itself with the map; no click is needed before it is
		// fetched.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		ListView list = (ListView) d.findViewById(R.id.dialog_list);
		// One row per group, in content order. Both rows start checked, so every group starts
		// plotted.
		assertEquals(2, list.getCount());
		assertEquals("Sights", list.getItemAtPosition(0));
		assertEquals("Beaches", list.getItemAtPosition(1));
		assertTrue(list.isItemChecked(0) && list.isItemChecked(1));
		// Clicking a checked row clears its check; only Beaches is cleared, so Sights stays
		// checked.
		shadowOf(list).clickFirstItemContainingText("Beaches");
		assertEquals("OK", label(d, R.id.dialog_btn1));
		// OK applies the checks and closes the dialog. Afterwards Pebble beach and the three path
		// points are gone, and only the two Sights markers remain.
		d.findViewById(R.id.dialog_btn1).performClick();

		assertFalse(d.isShowing());
		assertEquals(new HashSet<String>(Arrays.asList(OLD_TOWN, HARBOUR)), plotted());
	}

	@Test
	public void pickedSuggestionCentresOnMarkerAtZoom13() {
		openMap();
		map.actv.setText("Harb");
		// AutoCompleteTextView filters on a background thread, so the test waits for the popup
		// instead of expecting it right away.
		Wait.until("suggestions", () -> map.actv.isPopupShowing());
		assertEquals(1, map.actv.getAdapter().getCount());
		// Idles the looper so the popup's list holds the adapter's rows before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The popup's ListView is reached through the framework's private mPopup field, which ties
		// the test to that field name.
		ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(map.actv, "mPopup")).getListView();
		assertEquals("Harbour - Sights", suggestions.getItemAtPosition(0));
		shadowOf(suggestions).performItemClick(0);

		assertEquals(HARBOUR, mapView.getCenter().toString());
		assertEquals(13f, mapView.getZoom(), 0f);
		// get(0) reads the annotation whose unique id is 0, not the first one added. The test
		// expects the picked marker under that id, with the other markers gone from that key.
		assertEquals(HARBOUR, mapView.getAnnotations().get(0).getLocation().toString());
		assertEquals("", map.actv.getText().toString());
	}

	@Test
	public void markerDialogShowsGroupAndDistanceWithInfoAndRoute() {
		// The location permissions are granted before openMap, so they already hold when the
		// screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		openMap();
		// a fix from the location service, inside the map area, 0.009 degrees of latitude south of Pebble beach
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(14.682);
		fix.setLatitude(45.170);
		// simulateLocation delivers the fix to listeners registered with the location manager. The
		// idle that follows runs any delivery posted to the main looper.
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		tap(PEBBLE_BEACH);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Beaches", text(d, R.id.dialog_title));
		// The expected distance matches the 0.009 degrees of latitude at about 111,195 m per
		// degree: 0.009 × 111,195 ≈ 1000.75 m.
		assertEquals("Pebble beach\nDistance: 1000.75 m", text(d, R.id.dialog_text));
		assertEquals("Info", label(d, R.id.dialog_btn1));
		d.findViewById(R.id.dialog_btn1).performClick();
		assertFalse(d.isShowing());
		// Info starts MxWebBrowser; the link travels in app.externalLink, not in the intent, as
		// the next line checks.
		Intent next = shadowOf(map).getNextStartedActivity();
		assertEquals(MxWebBrowser.class.getName(), next.getComponent().getClassName());
		assertEquals("http://example.com/", app.externalLink);

		// A second tap is needed because Info closed the first dialog; the new dialog's second
		// button asks for a route.
		tap(PEBBLE_BEACH);
		d = ShadowDialog.getLatestDialog();
		assertEquals("Route", label(d, R.id.dialog_btn2));
		d.findViewById(R.id.dialog_btn2).performClick();
		SKRouteSettings route = SKRouteManager.getInstance().getCurrentRoute();
		// The route starts at the simulated fix, which prints as 14.682,45.17, and ends at the
		// tapped marker.
		assertEquals("14.682,45.17", route.getStartCoordinate().toString());
		assertEquals(PEBBLE_BEACH, route.getDestinationCoordinate().toString());
	}
}
