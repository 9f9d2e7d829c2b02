/*
 * Checks through MxApplication that config settings come back as single values, lists and
 * per-language entries, and that an unknown name gives null.
 */
package com.garvevel.dalmare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Test
	public void settingsComeFromTheConfigFile() {
		MxApplication app = (MxApplication) RuntimeEnvironment.getApplication();
		assertEquals("Dalmare", app.getConfigValue("AppName"));
		assertEquals("Downloading: ", app.getConfigValue("PreloadDownloadProgressLabel"));
		assertTrue(app.getConfigValueIsArray("Languages"));
		assertFalse(app.getConfigValueIsArray("AppName"));
		assertEquals("Deutsch", app.getConfigValueAsArray("Languages")[1]);
		// Language index 1 picks the second ServerXmlUrl entry, which matches Deutsch at position
		// 1 of Languages.
		assertTrue(app.getConfigValue("ServerXmlUrl", 1).endsWith("/data_de.xml"));
		assertTrue(app.getConfigValue("ServerXmlUrl", 0).endsWith("/data.xml"));
		assertNull(app.getConfigValue("NoSuchSetting"));
	}
}
