/*
 * Runs the splash screen's startup work: it loads the line data store, checks the line lists, then
 * fetches the server's app version as JSON and sets MyApplication.updateAvailable when that
 * version is above the installed one.
 */
package com.example.justdo;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback implements DialogCallback {
	final splashActivity splash;

	VersionCheckCallback(splashActivity splash) {
		this.splash = splash;
	}

	@Override
	public void onResult(boolean ok) {
	}

	@Override
	public boolean execute() {
		LineDataStore.init(splash);
		// Line list updating finishes before the version request starts.
		splash.dataLoader.checkUpdate(splash);
		int svrVersion = 0;
		Log.d("justdo", "begin called");
		String url = "http://203.0.113.10/getver.php";
		byte[] data = HttpUtil.fetch(url);
		if (data != null) {
			// Decoded with the platform default charset.
			String content = new String(data);
			JSONObject obj;
			try {
				obj = new JSONObject(content);
				svrVersion = obj.getInt("svrVersion");
				splash.app.cachedAppName = obj.getString("builtin");
			} catch (JSONException e) {
				// On bad JSON svrVersion stays 0, so no update is flagged, and a short toast is
				// shown.
				e.printStackTrace();
				Toast.makeText(splash.getApplicationContext(), "\u7f51\u7edc\u5f02\u5e38",
						Toast.LENGTH_SHORT).show();
			}
			Log.e("justdo", "svrVersion:" + svrVersion);
			Log.e("justdo", "版本说明：" + splash.app.cachedAppName);

			int curVersionCode = splash.getVersionCode();
			MyApplication.versionCode = curVersionCode;
			Log.e("justdo", "\u672c\u5730\u7248\u672c\uff1a" + curVersionCode);
			
			// Example: server 12 against installed 10 sets the flag, while equal or lower values
			// leave it as it was.
			if (svrVersion > curVersionCode) {
				MyApplication.updateAvailable = true;
				Log.e("justdo", "有更新了 哈哈哈 ");
			}
		} else {
			Log.e("justdo", "svrVersion获取失败");
		}
		// Always returns false, whatever the network result.
		return false;
	}
}
