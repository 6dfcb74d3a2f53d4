/*
 * Rebuilds the suggestion list after every edit of the search box. Non-empty text is matched
 * against the activity's districts into a fresh lineNames list, and an empty box leaves the list
 * empty; either way the list view is refreshed.
 */
package com.example.justdo;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher{
	final busStationBroadcastActivity activity;
	
	SearchTextWatcher(busStationBroadcastActivity activity){
		this.activity = activity;
	}
	
	public void afterTextChanged(Editable s) {
		EditText editText = (EditText) activity.findViewById(R.id.search_text_spinner3);
		String text = editText.getText().toString();
		// A new list object is assigned on every edit, so any reference kept to the old lineNames
		// no longer sees changes.
		activity.lineNames= new ArrayList<String>();
		Log.d("justdo","in updateInputState ");
		if(text.length()>0){

			activity.filterStations(text,activity.districts,activity.lineNames);
			activity.refreshLineList();

		}else{
				activity.lineNames.clear();
				activity.refreshLineList();

		}	
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
