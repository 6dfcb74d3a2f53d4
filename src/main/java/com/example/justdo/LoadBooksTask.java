package com.example.justdo;

// SKELETON: issue 7 fills this in.
class LoadBooksTask implements Runnable {
	LoadBooksTask(ShowShop activity) {
	}

	public void run() {
	}
}
