/*
 * Background job that opens the local database and reads the highest district version stored. It
 * sends that version to a remote update service and inserts each returned district into the
 * district table. The helper and database handles are stored on the activity, so they are shared
 * with it, and the job closes both at the end.
 */
package com.example.justdo;

import android.database.Cursor;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DistrictDataLoader implements Runnable{
	final busStationBroadcastActivity activity;
	
	DistrictDataLoader(busStationBroadcastActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		// This default is sent only if the version query throws.
		String version = "999";
		activity.dbHelper = new DatabaseHelper(activity.getApplicationContext());
		activity.dbHelper.openDatabase();
		activity.database = activity.dbHelper.getDatabase();
		Cursor cursor = null;
		try {
			// Exceptions here are swallowed so that the fetch still runs with whatever version is
			// set.
			cursor = activity.database.rawQuery("select max(version) from district;", null);
			cursor.moveToFirst();
			version = cursor.getString(0);
			Log.d("baozhan","version="+version);
		} catch (Exception e) { }
		byte[] json = HttpUtil
				.fetch("http://203.0.113.10/update.php?version="+version);
		try {
			// The response must be a UTF-8 JSON object with a total field and an items array,
			// where each entry carries id, code, name, pcode and version strings.
			String jsonstring = new String(json,"UTF-8");
			JSONObject jsonObject = new JSONObject(jsonstring);
			String total = jsonObject.getString("total");
			JSONArray items = jsonObject.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject district = items.getJSONObject(i);
				String id = district.getString("id");
				String code = district.getString("code");
				String name = district.getString("name");
				String pcode = district.getString("pcode");
				String vs = district.getString("version");
				String insertSQL = "insert into district(id,code,name,pcode,version) values(?,?,?,?,?)";
				// Each item becomes a plain insert with bound parameters. A JSON error partway
				// through stops the loop, but rows already inserted stay.
				activity.database.execSQL(insertSQL, new Object[] { id, code, name, pcode, vs });
			}
			Log.d("baozhan","total="+total);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			cursor.close();
		}
		activity.dbHelper.closeDatabase();
		activity.database.close();
		
	}
	
}
