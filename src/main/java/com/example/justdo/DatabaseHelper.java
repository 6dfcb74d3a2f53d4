package com.example.justdo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

// SKELETON: issue 5 fills this in.
class DatabaseHelper {
	DatabaseHelper(Context context) {
	}

	void openDatabase() {
	}

	SQLiteDatabase getDatabase() {
		return null;
	}

	void closeDatabase() {
	}
}
