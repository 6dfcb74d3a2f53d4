package com.example.justdo;

import android.app.Activity;

// SKELETON: issue 3 fills this in.
public class splashActivity extends Activity {
	MyApplication app;
	LineUpdater dataLoader;

	int getVersionCode() {
		return 0;
	}
}
