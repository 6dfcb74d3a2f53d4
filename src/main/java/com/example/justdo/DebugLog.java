/*
 * Sends a debug-level message under one fixed log tag.
 */
package com.example.justdo;

import android.util.Log;

public class DebugLog {
	public static void log(String str) {
		Log.d("DebugUtil", str);
	}
}
