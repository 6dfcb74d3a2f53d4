/*
 * Tests cover the main screen's grid and the update flow. Drags on an item's handle reorder the
 * adapter, a cancelled drag removes its floating window, and the back key asks before closing both
 * the main and splash activities. The share item opens a chooser with the intro text. The update
 * item starts UpdateService, which downloads an apk from the local test server, reports progress
 * in a notification and offers to install the file.
 */
package com.example.justdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Builds a single-pointer event whose down time and event time are both now, and dispatches it
	 * straight to the grid.
	 */
	static void touch(View grid, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * Idling before the click makes sure the grid's children exist, and idling after it runs the
	 * work the click posts.
	 */
	static void click(DragGridView grid, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gridReordersByHandleAndBackAsksToExit() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		DragGridView grid = (DragGridView) main.findViewById(R.id.drag_grid);
		shadowOf(Looper.getMainLooper()).idle();
		View first = grid.getChildAt(0);
		View handle = first.findViewById(R.id.drag_grid_item_drag);
		View fourth = grid.getChildAt(3);
		// The handle's centre is converted into grid coordinates by adding the item's own offset
		// within the grid.
		float x = first.getLeft() + (handle.getLeft() + handle.getRight()) / 2f;
		float y = first.getTop() + (handle.getTop() + handle.getBottom()) / 2f;
		touch(grid, MotionEvent.ACTION_DOWN, x, y);
		touch(grid, MotionEvent.ACTION_MOVE, fourth.getLeft() + 10, fourth.getTop() + 10);
		touch(grid, MotionEvent.ACTION_UP, fourth.getLeft() + 10, fourth.getTop() + 10);
		SkinAdapter adapter = (SkinAdapter) grid.getAdapter();
		// Dragging item 0 onto slot 3 moves grid_0 to index 3 and shifts the three items after it
		// up by one.
		assertEquals("[grid_1, grid_2, grid_3, grid_0, grid_4]", adapter.getEntries().toString());

		// A press on the item away from its handle drags nothing.
		touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getBottom() - 5);
		touch(grid, MotionEvent.ACTION_UP, fourth.getLeft() + 10, fourth.getTop() + 10);
		assertEquals("grid_1", adapter.getItem(0));

		// A drag that is cancelled, not released, takes its floating image away too.
		ShadowWindowManagerImpl windows = Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE));
		// A drag shows its floating image as an extra window view, so the count rises by one on
		// the press and falls back on cancel.
		int shown = windows.getViews().size();
		touch(grid, MotionEvent.ACTION_DOWN, x, y);
		assertEquals(shown + 1, windows.getViews().size());
		touch(grid, MotionEvent.ACTION_CANCEL, x, y);
		assertEquals(shown, windows.getViews().size());

		// The menu key is consumed, returning true, without closing the screen.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button dismisses the exit prompt and keeps the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		// Confirming the exit also finishes the splash activity that the application object keeps.
		assertTrue(((splashActivity) ((MyApplication) main.getApplication()).splash).isFinishing());
	}

	@Test
	public void shareOpensChooserWithIntro() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		// Grid position 3 is the share item.
		click((DragGridView) main.findViewById(R.id.drag_grid), 3);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("邀请好友", chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(main.getString(R.string.intro), share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("JustDo公交"));
	}

	@Test
	public void updateDownloadsApkAndOffersInstall() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = AppTestSupport.startMain();
		click((DragGridView) main.findViewById(R.id.drag_grid), 4);
		// Position 4 asks before updating, and the positive button starts the service with
		// app_name "justdo_v2".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		assertEquals("justdo_v2", start.getStringExtra("app_name"));

		// Robolectric only records started services and does not run them, so the service is built
		// and started here from the recorded intent.
		UpdateService service = Robolectric.buildService(UpdateService.class, start).create()
				.startCommand(0, 1).get();
		// The service stops itself once the download ends, whether it succeeds or fails.
		AppTestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
		byte[] served = HttpUtil.fetch("http://127.0.0.1:" + AppTestSupport.port + "/justdo_v2.apk");
		assertTrue(served.length > 1024);
		assertTrue(ApkStorage.apkFile.getName().equals("justdo_v2.apk"));
		// The saved file must match the server's bytes exactly, and the test also requires it to
		// be over 1 KB.
		assertTrue(Arrays.equals(served, Files.readAllBytes(ApkStorage.apkFile.toPath())));

		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(service.notificationId);
		assertNotNull(notification);
		// The notification's RemoteViews are inflated so that their title and percent text can be
		// read.
		View shown = notification.contentView.apply(main, null);
		assertEquals("下载完成", ((TextView) shown.findViewById(R.id.notificationTitle)).getText().toString());
		assertEquals("100%", ((TextView) shown.findViewById(R.id.notificationPercent)).getText().toString());

		// After the download completes, the service starts an install request for the saved file
		// using the apk MIME type.
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(ApkStorage.apkFile), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void missingApkShowsFailureAndOffersNothing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The test server is started directly because no main screen is opened here; the test
		// expects it to serve no "justdo_v9" file.
		AppTestSupport.startServer();
		Intent start = new Intent().putExtra("app_name", "justdo_v9");
		UpdateService service = Robolectric.buildService(UpdateService.class, start).create()
				.startCommand(0, 1).get();
		AppTestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
		View shown = service.notification.contentView.apply(service, null);
		assertEquals("下载失败", ((TextView) shown.findViewById(R.id.notificationTitle)).getText().toString());
		// A failed download shows the failure title and starts no install activity.
		assertEquals(null, shadowOf(service).getNextStartedActivity());
	}
}
