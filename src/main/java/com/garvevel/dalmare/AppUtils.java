/*
 * Copies bundled asset files into a folder on storage using streamed reads and writes, and reports
 * whether the device declares GPS hardware. copyAssetsToFolder lists a folder and hands each plain
 * file to copyAsset, which creates the target folder if needed and then copies in 8 KB chunks.
 */
package com.garvevel.dalmare;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for the offline map: copying bundled assets to the map resources folder and checking
 * for a GPS module.
 */
public class AppUtils {

	/**
	 * Copies every file directly inside the asset folder into dest, keeping the names. Sub-folders
	 * are skipped. The dest folder is created when missing. A missing or empty asset folder copies
	 * nothing.
	 */
	public static void copyAssetsToFolder(AssetManager assets, String folder, String dest) throws IOException {
		// list gives null or an empty array for a missing folder, and either way the loop copies
		// nothing.
		String[] names = assets.list(folder);
		if (names == null) {
			return;
		}
		for (String name : names) {
			// Only a folder lists entries of its own.
			String[] children = assets.list(folder + "/" + name);
			// An empty sub-folder also lists no entries, so it reaches copyAsset as if it were a
			// file.
			if (children != null && children.length > 0) {
				continue;
			}
			copyAsset(assets, folder, dest, name);
		}
	}

	/**
	 * Copies the asset folder/name to dest/name, replacing a file already there. The dest folder
	 * is created when missing.
	 */
	public static void copyAsset(AssetManager assets, String folder, String dest, String name) throws IOException {
		File destDir = new File(dest);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		InputStream in = assets.open(folder + "/" + name);
		try {
			// Opening the output truncates any file already at dest/name. If opening fails, the
			// outer finally still closes the asset stream.
			OutputStream out = new FileOutputStream(new File(destDir, name));
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * True when the device declares the GPS location feature.
	 */
	public static boolean hasGpsModule(Context context) {
		// Reflects the declared hardware feature, not whether location is switched on.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
	}
}
