package com.example.justdo;

import android.os.Handler;

// SKELETON: issue 3 fills this in.
class DownloadServiceHandler extends Handler {
	DownloadServiceHandler(UpdateService service) {
	}
}
