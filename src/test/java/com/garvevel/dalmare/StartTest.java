package com.garvevel.dalmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.garvevel.dalmare.screens.MxIconMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Intent startedBy(Start start) {
		Wait.until("next activity", () -> shadowOf(start).peekNextStartedActivity() != null);
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void firstStartGoesThroughEveryPhaseToScreenZero() {
		MxApplication app = (MxApplication) RuntimeEnvironment.getApplication();
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

		Intent next = startedBy(start);
		assertEquals(MxIconMenu.class.getName(), next.getComponent().getClassName());
		assertEquals("start-app", start.currentFaze);
		assertEquals(0, app.currentScreen.id());
		assertTrue(new File(TestApp.dataDir, "data.xml").isFile());
		assertTrue(new File(TestApp.dataDir, "media/bg.png").isFile());
		assertTrue(new File(app.getMapCreatorFilePath()).isFile());
	}
}
