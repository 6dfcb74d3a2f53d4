/*
 * Runs once per download, on the Looper this Handler was built on, after DownloadRunnable sends it
 * one message. It reads the service's notificationView, notificationManager, notificationId and
 * notification fields, so the service must set those up before the download thread starts.
 */
package com.example.justdo;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * Receives DownloadRunnable's outcome on the main thread: shows it in the notification, offers the
 * downloaded APK for install, and stops the service.
 */
class DownloadServiceHandler extends Handler {
	/**
	 * DownloadRunnable presets what to DOWNLOAD_FAIL and only switches it to DOWNLOAD_COMPLETE
	 * when more than zero bytes arrived, so no other value reaches this switch.
	 */
	static final int DOWNLOAD_COMPLETE = 0;
	static final int DOWNLOAD_FAIL = 1;

	final UpdateService service;

	DownloadServiceHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DOWNLOAD_COMPLETE:
			service.notificationView.setTextViewText(R.id.notificationTitle, "下载完成");
			service.notificationView.setTextViewText(R.id.notificationPercent, "100%");
			service.notificationView.setProgressBar(R.id.notificationProgress, 100, 100, false);
			// Notifying again under the same notificationId replaces the progress notification
			// instead of adding a second one.
			service.notificationManager.notify(service.notificationId, service.notification);

			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(ApkStorage.apkFile),
					"application/vnd.android.package-archive");
			// Required because the installer is started from a Service, which has no activity task
			// to join.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(install);
			break;
		case DOWNLOAD_FAIL:
			service.notificationView.setTextViewText(R.id.notificationTitle, "下载失败");
			service.notificationManager.notify(service.notificationId, service.notification);
			break;
		}
		// Runs after either outcome, so the service ends after a single download attempt.
		service.stopSelf();
	}
}
