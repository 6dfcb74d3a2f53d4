package com.example.justdo;

/**
 * Fills the shop list off the UI thread, then tells the activity (message 65537) that loading is
 * done.
 */
class LoadBooksTask implements Runnable {
	final ShowShop activity;

	LoadBooksTask(ShowShop activity) {
		this.activity = activity;
	}

	public void run() {
		activity.addSampleBooks();
		activity.sendMessage(65537);
	}
}
