package com.example.justdo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: the stub server on a loopback port, with HttpUtil's setting pointed at it,
 * and a wait that runs the main looper while background threads finish.
 */
class AppTestSupport {
	static int port;

	static synchronized void startServer() throws Exception {
		if (port == 0) {
			port = new StubServer().start(0);
		}
		System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + port);
	}

	/**
	 * Starts the app as its user does: the launcher splash, its version check, then the main
	 * screen that the splash opens.
	 */
	static MainActivity startMain() throws Exception {
		startServer();
		return launch();
	}

	/** The launcher's steps alone, against whatever server HttpUtil's setting names. */
	static MainActivity launch() throws Exception {
		splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent main = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		fail("condition not met in time");
	}
}
