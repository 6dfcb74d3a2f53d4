package com.example.justdo;

import android.os.Looper;

/**
 * Looper housekeeping for the WaitDialog worker thread that runs a line request. prepare gives the
 * thread a Looper, so a Handler or Toast made during the request has one; dismiss quits the
 * thread's own Looper. The main Looper is never touched.
 */
class LoadingIndicator {
	static void prepare() {
		// A thread may be prepared only once, so a thread that already has a Looper keeps it.
		if (Looper.myLooper() == null)
			Looper.prepare();
	}

	static void dismiss() {
		Looper looper = Looper.myLooper();
		// A worker thread without a Looper has nothing to quit.
		if (looper != null && looper != Looper.getMainLooper())
			looper.quit();
	}
}
