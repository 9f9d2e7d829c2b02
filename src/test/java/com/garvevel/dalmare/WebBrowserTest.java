/*
 * Robolectric tests of MxWebBrowser. Each test routes a link through the application's click
 * handler after a launch to screen 0, builds the browser activity from a plain Intent, and checks
 * what the browser does with that link: it starts an ACTION_VIEW intent and finishes, loads
 * another URL, or shows an error dialog. The Intent carries no extras, so the link reaches the
 * browser only through the application state that handleClick sets. That is why browser() must run
 * handleClick before it builds the activity.
 */
package com.garvevel.dalmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.garvevel.dalmare.screens.MxWebBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

	/** An external link clicked on screen 0, as MxClickHandler.executeAction(2) opens it */
	private ActivityController<MxWebBrowser> browser(String link) {
		Launch.next(Launch.start(0));
		MxApplication app = (MxApplication) RuntimeEnvironment.getApplication();
		// The value 2 is the action code the handler returns for this kind of click; the test
		// stops here if the link is routed any other way.
		assertEquals(2, app.handleClick("external_link", link));
		// Only create() runs here, so a caller can act on the WebView before start and resume, as
		// videoLinkGoesToAVideoIntent does.
		return Robolectric.buildActivity(MxWebBrowser.class, new Intent(app, MxWebBrowser.class)).create();
	}

	private MxWebBrowser open(String link) {
		// Running the lifecycle through visible means that whatever the browser does on start or
		// resume has already happened when this returns.
		return browser(link).start().resume().visible().get();
	}

	private void assertHandedOver(MxWebBrowser browser, String uri) {
		// getNextStartedActivity removes the intent it returns and gives null when none was
		// started. A browser that kept the link for itself therefore fails the next line with a
		// NullPointerException.
		Intent view = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(uri, view.getDataString());
		// The hand-over must also end the browser screen; isFinishing is true once finish() has
		// been called.
		assertTrue(browser.isFinishing());
	}

	@Test
	public void iphoneStoreLinkOpensTheAndroidOne() {
		// A link on this host is not passed on as given: the test expects the market search URI in
		// its place.
		assertHandedOver(open("http://itunes.example.com/more"), "market://search?q=pub:Garvevel");
	}

	@Test
	public void redirectedLinkLoadsItsTarget() {
		WebView page = open("http://example.com/older").findViewById(R.id.web_engine);
		// getLastLoadedUrl is the URL last passed to loadUrl, so the browser must have swapped the
		// older address for the newer one before loading.
		assertEquals("http://example.com/newer", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void nonWebLinkGoesToAnIntent() {
		// A mailto link is handed over unchanged.
		assertHandedOver(open("mailto:info@example.com"), "mailto:info@example.com");
	}

	@Test
	public void videoLinkGoesToAVideoIntent() {
		ActivityController<MxWebBrowser> controller = browser("http://example.com/clips/Harbour.MP4?t=1");
		// Fires the WebView client's callbacks for a successful page load while the activity is
		// only created, before start and resume.
		shadowOf((WebView) controller.get().findViewById(R.id.web_engine)).performSuccessfulPageLoadClientCallbacks();
		MxWebBrowser browser = controller.start().resume().visible().get();
		// Runs work posted to the main looper, so an intent the browser posts instead of starting
		// at once has been started before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent video = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://example.com/clips/Harbour.MP4?t=1", video.getDataString());
		// The test expects the type to come from the file extension regardless of case, with the
		// query ignored: Harbour.MP4?t=1 gives video/mp4.
		assertEquals("video/mp4", video.getType());
	}

	@Test
	public void unknownErrorAsksRetryOrCancel() {
		MxWebBrowser browser = open("http://example.com/");
		// The handler is called directly with code -1, with no failed load needed, and the test
		// expects the Retry/Cancel dialog for it.
		browser.errorHandler(-1);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("No internet connection.", shadowOf(alert).getMessage().toString());
		assertEquals("Retry", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}
}
