/*
 * Fetches a URL into a file in 8 KB chunks, updating progress as bytes arrive. It reports success
 * through its return value and the error flag.
 */
package com.garvevel.dalmare;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file from a URL to a local path. progress is the percentage written so far and
 * error is set when the download fails; both are polled by the loading screens.
 */
public class MxFileDownload {
	public int progress = 0;
	public boolean error = false;
	
	/**
	 * @return TRUE when the whole file is written to localPath
	 */
	public boolean DownloadFromUrl(String url, String localPath)	{
		// Both fields are reset first, so one instance can be reused for several downloads in
		// turn.
		progress = 0;
		error = false;
		File file = new File(localPath);
		try	{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// A non-200 answer also ends in the catch, which deletes any file already at
			// localPath.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)	{
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			// getContentLength is -1 when the server sends no length. Progress then stays 0 until
			// it jumps to 100 at the end.
			long total = connection.getContentLength();
			long written = 0;
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int size;
			while ((size = in.read(buffer)) > 0)	{
				out.write(buffer, 0, size);
				written += size;
				if (total > 0)	{
					// The value is computed in long so that large files don't overflow; 50000 of
					// 200000 bytes gives 25.
					progress = (int) (written * 100 / total);
				}
			}
			out.close();
			in.close();
			progress = 100;
			return true;
		} catch (Exception e)	{
			Log.e("MxFileDownload", "Download of " + url + " failed: " + e.getMessage());
			// A partial file would pass the next existence check as a complete one
			file.delete();
			error = true;
			return false;
		}
	}
}
