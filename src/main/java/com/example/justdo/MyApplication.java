package com.example.justdo;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
	public static String appKey = "ddgj";
	public Context splash;
	public static int versionCode;
	public String cachedAppName;
	/* Set when the server offers a newer version than this one. */
	public static boolean updateAvailable;
	
    @Override
    public void onCreate() {
    	super.onCreate();
        // Reset on every process start; MainActivity reads it when building grid items.
        updateAvailable = false;
        cachedAppName = null;
        splash = null;
    }
}
