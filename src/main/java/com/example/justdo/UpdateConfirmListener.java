/*
 * Confirm handler of a dialog: it starts UpdateService with MyApplication's cachedAppName under
 * the app_name extra.
 */
package com.example.justdo;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts UpdateService with the APK name kept in MyApplication.cachedAppName.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	UpdateConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent it = new Intent(activity, UpdateService.class);
		// The pressed button (which) is not checked, so every button wired to this listener starts
		// the update.
		it.putExtra("app_name", ((MyApplication) activity.getApplication()).cachedAppName);
		activity.startService(it);
	}
}
