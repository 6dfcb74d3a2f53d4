package com.example.justdo;

import android.os.Message;

/**
 * Downloads the APK named by the service's appName from the app server into ApkStorage.apkFile,
 * then sends the message to the handler with what set to the outcome.
 */
class DownloadRunnable implements Runnable {
	final UpdateService service;
	final Message message;
	final DownloadServiceHandler handler;

	DownloadRunnable(UpdateService service, Message message, DownloadServiceHandler handler) {
		this.service = service;
		this.message = message;
		this.handler = handler;
	}

	public void run() {
		message.what = DownloadServiceHandler.DOWNLOAD_FAIL;
		try {
			long size = service.downloadFile(
					HttpUtil.resolve("http://203.0.113.10/" + service.appName + ".apk"),
					ApkStorage.apkFile.toString());
			if (size > 0)
				message.what = DownloadServiceHandler.DOWNLOAD_COMPLETE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(message);
	}
}
