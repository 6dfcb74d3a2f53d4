package com.example.justdo;

import android.os.Message;

// SKELETON: issue 3 fills this in.
class DownloadRunnable implements Runnable {
	DownloadRunnable(UpdateService service, Message message, DownloadServiceHandler handler) {
	}

	public void run() {
	}
}
