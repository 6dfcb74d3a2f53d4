/*
 * Downloads a file while showing its progress in a notification with a custom layout.
 * onStartCommand reads the app_name extra, passes it to ApkStorage.prepareApk, builds the
 * notification with showNotification and then starts a DownloadRunnable thread. downloadFile
 * writes the response to a file and updates that notification's views. It therefore depends on
 * showNotification having already set notificationManager, notification and notificationView.
 */
package com.example.justdo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	String appName;
	NotificationManager notificationManager;
	Notification notification;
	RemoteViews notificationView;
	Intent launchIntent;
	PendingIntent pendingIntent;
	/**
	 * Every notify call uses this id, so progress updates replace the one notification instead of
	 * adding new ones.
	 */
	int notificationId = 0;

	public UpdateService() {
	}

	public long downloadFile(String urlAddress, String outputFileName)
			throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(urlAddress).openConnection();

		/* 设定connection的参数,请求超时,读取超时 */
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);

		/* 获取下载文件的总长度 */
		int responseSize = connection.getContentLength();

		/* 判断请求是否成功 */
		int responseCode = connection.getResponseCode();
		// Only a 404 response counts as a failure; any other code goes on to read the stream.
		if (responseCode == HttpURLConnection.HTTP_NOT_FOUND)
			throw new Exception("fail!");
		InputStream input = connection.getInputStream();
		// Passing false opens the output for overwriting, which replaces any earlier file.
		OutputStream outputStream = new FileOutputStream(outputFileName, false);

		int length = 0;
		byte[] buffer = new byte[1024];
		int percentage = 0;
		long downloadSize = 0;
		while ((length = input.read(buffer)) != -1) {
			outputStream.write(buffer, 0, length);

			downloadSize += length;
			// 每增加5%更新一次通知栏进度
			if (0 == percentage
					|| (int) (downloadSize * 100 / responseSize) - 5 >= percentage) {
				percentage += 5;
				notificationView.setTextViewText(
						R.id.notificationPercent, percentage + "%");
				notificationView.setProgressBar(
						R.id.notificationProgress, 100, percentage, false);
				notificationManager.notify(notificationId, notification);
			}
		}

		if (connection != null)
			connection.disconnect();
		input.close();
		outputStream.close();
		return downloadSize;
	}

	public void startDownload() {
		DownloadServiceHandler serviceHandler = new DownloadServiceHandler(this);
		Message apkDownloadMessage = new Message();
		DownloadRunnable downloadRunnable = new DownloadRunnable(this,
				apkDownloadMessage, serviceHandler);
		(new Thread(downloadRunnable)).start();
	}

	public void showNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notificationView = new RemoteViews(getPackageName(),
				R.layout.notification_item);

		notificationView.setTextViewText(R.id.notificationTitle, "正在下载");
		notificationView.setTextViewText(R.id.notificationPercent, "0%");
		notificationView.setProgressBar(R.id.notificationProgress, 100, 0,
				false);
		notification.contentView = notificationView;
		// Tapping the notification opens splashActivity, and FLAG_ACTIVITY_SINGLE_TOP reuses that
		// activity if it is already on top.
		launchIntent = new Intent(this, splashActivity.class);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notificationId, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service is driven only through start commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		appName = intent.getStringExtra("app_name");
        ApkStorage.prepareApk(appName);
		
		showNotification();
		startDownload();

		// A service killed before it stops itself is started again with this same intent.
		return START_REDELIVER_INTENT;
	}
}
