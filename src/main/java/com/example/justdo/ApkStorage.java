/*
 * Makes sure an empty .apk file with the given name exists in a folder named by
 * MyApplication.appKey on external storage, and keeps both paths in static fields for other code
 * to read.
 */
package com.example.justdo;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ApkStorage {
	/**
	 * Both fields stay null until a call finds external storage mounted; a later unmounted call
	 * leaves the earlier paths in place.
	 */
	public static File apkDir = null;
	public static File apkFile = null;

	public static void prepareApk(String apkName) {
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());

		if (sdCardExist) {
			apkDir = new File(Environment.getExternalStorageDirectory() + "/"
					+ MyApplication.appKey);
			apkFile = new File(apkDir + "/" + apkName + ".apk");

			if (!(apkDir.exists())) {
				apkDir.mkdirs();
			}

			if (!(apkFile.exists())) {
				try {
					// Creates the file empty only when it is missing, so an existing download is
					// kept; a failure is only logged.
					apkFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
