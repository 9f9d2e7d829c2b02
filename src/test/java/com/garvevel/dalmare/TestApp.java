package com.garvevel.dalmare;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * The application as tests and the start command run it: the settings point LocalDataPath at a
 * folder of its own and the server URLs at the content server's stand-in on a free port. A test
 * may set other settings in overrides.
 */
public class TestApp extends MxApplication {
	/**
	 * Static and started only once, so it outlives the application each test creates.
	 */
	public static ContentServer server;
	public static final HashMap<String, String> overrides = new HashMap<String, String>();
	public static File dataDir;
	/** The thread that last asked for the data file's URL, that is, the one that downloads it */
	public static volatile Thread dataDownloader;

	@Override
	public void onCreate() {
		try {
			if (server == null) {
				// Port 0 lets the system choose a free port; the server serves the content folder.
				server = ContentServer.start(0, new File("content"));
			}
			// Each test's application starts on an empty data folder of its own
			dataDir = Files.createTempDirectory("dalmare").toFile();
			// Overrides are cleared here so a setting from one test cannot reach the next.
			overrides.clear();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// The folder and the server are ready before MxApplication starts, so any config lookup it
		// makes already gets the test values.
		super.onCreate();
	}

	@Override
	public String getConfigValue(String name) {
		return local(name, super.getConfigValue(name));
	}

	@Override
	public String getConfigValue(String name, int langIdx) {
		return local(name, super.getConfigValue(name, langIdx));
	}

	private String local(String name, String value) {
		if (name.equals("ServerXmlUrl")) {
			// The thread is recorded before the override check, so a lookup for an overridden URL
			// still records it.
			dataDownloader = Thread.currentThread();
		}
		if (overrides.containsKey(name)) {
			return overrides.get(name);
		}
		if (name.equals("LocalDataPath")) {
			return dataDir.getPath() + "/";
		}
		return (value == null) ? null : value.replace("http://localhost:8585/", server.getBaseUrl());
	}
}
