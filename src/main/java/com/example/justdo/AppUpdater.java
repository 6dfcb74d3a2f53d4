package com.example.justdo;

import android.app.AlertDialog;

/**
 * Asks the user whether to download the newer version the splash's version check found;
 * UpdateConfirmListener starts the download.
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
				.setPositiveButton("更新", new UpdateConfirmListener(activity))
				.setNegativeButton("以后再说", null)
				.show();
	}
}
