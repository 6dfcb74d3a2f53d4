package com.example.justdo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The province, city and district (bus line) database that ships with the app: created on first
 * open from assets/district.sql, one statement a line, lines starting with "--" skipped.
 */
class DatabaseHelper extends SQLiteOpenHelper {
	static final String DB_NAME = "district.db";
	static final String SCRIPT = "district.sql";

	private final Context context;
	private SQLiteDatabase database;

	DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(SCRIPT), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("--"))
					db.execSQL(line);
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	void openDatabase() {
		database = getWritableDatabase();
	}

	SQLiteDatabase getDatabase() {
		return database;
	}

	void closeDatabase() {
		close();
	}
}
