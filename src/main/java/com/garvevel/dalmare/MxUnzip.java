/*
 * Extracts a zip archive into a target directory and counts processed entries so a caller can poll
 * a percentage while unzip runs. The constructor stores both paths and creates the media
 * subfolder. unzip first counts entries with ZipFile, then streams them with ZipInputStream. It
 * reports failure through its return value and through the public error and errorType fields.
 */
package com.garvevel.dalmare;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class MxUnzip {
	
	private String _zipFile;
	/**
	 * Entry names are appended to this string directly, so it needs a trailing separator;
	 * otherwise a joined file path falls outside it and the containment check skips the entry.
	 */
	private String _location;

	private int _filesTotal;
	private int _filesUnpacked = 0;
	public int progress = 0;
	
	public boolean error = false;
	public String errorType = "";
	public boolean isUnzipped = false;

	public MxUnzip(String zipFile, String location) {
        _filesTotal = 0;	    
	    _zipFile = zipFile;
		_location = location;
		
		_dirChecker("media");
	}

 public boolean unzip() {
  boolean success = true;
  int size;
  byte[] buffer = new byte[1024];
  isUnzipped = false;
  _filesUnpacked = 0;
  ZipInputStream zin = null;

  try {
   ZipFile zf = new ZipFile(_zipFile);
   // The stream gives no total, so entries are counted up front; this count is the divisor for
   // progress.
   _filesTotal = zf.size();
   zf.close();
   FileInputStream fin = new FileInputStream(_zipFile);
   zin = new ZipInputStream(fin);
   ZipEntry ze = null;
   while ((ze = zin.getNextEntry()) != null) {
    if(ze.isDirectory()) {
     _dirChecker(ze.getName());
     zin.closeEntry();
    } else {
     File outFile = new File(_location + ze.getName());
     // entries must not be written outside the target directory
     if (!outFile.getCanonicalPath().startsWith(new File(_location).getCanonicalPath() + File.separator)) {
      zin.closeEntry();
     } else {
      // Archives often name files in folders that have no entry of their own
      outFile.getParentFile().mkdirs();
      FileOutputStream fout = new FileOutputStream(outFile);
      try {
       while ((size = zin.read(buffer)) > 0) {
        fout.write(buffer, 0, size);
       }
       zin.closeEntry();
      } finally {
       fout.close();
      }
     }
    }
    // Directories and skipped entries are counted too, so progress reaches 100 at the last entry.
    // Multiplying before dividing keeps integer precision: 3 of 8 entries gives 300 / 8 = 37.
    _filesUnpacked++;
    progress = _filesUnpacked * 100 / _filesTotal;
   }
   isUnzipped = true;
  } catch (IOException e) {
   Log.e(getClass().getSimpleName(), "UNZIP ERROR IO-EXCEPTION: "+e.getMessage());
   // A full disk is told apart from other I/O failures only by the exception's message text.
   if (e.getMessage().equalsIgnoreCase("No space left on device")) {
    errorType = "no-space";
   } else {
    errorType = "io";
   }
   error = true;
   success = false;
  } catch(Exception e) {
   Log.e(getClass().getSimpleName(), "UNZIP ERROR: "+e.getMessage());
   error = true;
   errorType = "other";
   success = false;
  } finally {
   try {
    if (zin != null) zin.close();
   } catch (IOException e) {
   }
  }
  
  return success;
 }

	private void _dirChecker(String dir) {
		File f = new File(_location + dir);
		if(!f.isDirectory()) {
			f.mkdirs();
		}
	}
	
	/**
	 * Returns the percentage of processed entries.
	 */
	public int getProgress() {
	    return progress;
	}
}
