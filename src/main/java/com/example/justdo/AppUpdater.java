package com.example.justdo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Asks the user whether to download the newer version the splash's version check found, then
 * starts UpdateService with the APK name kept in MyApplication.cachedAppName.
 */
class AppUpdater {
	final MainActivity activity;

	AppUpdater(MainActivity activity) {
		this.activity = activity;
	}

	void checkUpdate() {
		new AlertDialog.Builder(activity)
				.setTitle("软件升级")
				.setMessage("发现新版本，是否现在下载更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent it = new Intent(activity, UpdateService.class);
						it.putExtra("app_name",
								((MyApplication) activity.getApplication()).cachedAppName);
						activity.startService(it);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
