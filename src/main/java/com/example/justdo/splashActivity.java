package com.example.justdo;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher: shows the splash while the version check runs behind a wait dialog (VersionCheckCallback
 * also copies the bundled line lists and updates them from the server), then opens MainActivity.
 */
public class splashActivity extends Activity {
	MyApplication app;
	LineUpdater dataLoader;
	private int splashDelay = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		app = (MyApplication) getApplication();
		app.splash = this;
		dataLoader = new LineUpdater();
		new WaitDialog(this, new VersionCheckCallback(this)).showAndLoad();
		new Handler().postDelayed(new OpenMainRunnable(this), splashDelay);
	}

	int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
