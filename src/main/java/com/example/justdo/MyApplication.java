package com.example.justdo;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
	public static String appKey = "ddgj";
	public Context appContext;
	public static int launchCount;
	public String cachedAppName;
	/*application调试模式，默认不开启debugger*/
	public static boolean debugMode;
	
    @Override
    public void onCreate() {
    	super.onCreate();
        // Reset on every process start; MainActivity reads it when building grid items.
        debugMode = false;
        cachedAppName = null;
        appContext = null;
    }
}
