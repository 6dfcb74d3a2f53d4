/*
 * When a suggestion is picked, this stores its line name as lastKeyword, writes it into the search
 * box, and starts a WaitDialog that loads the line through RouteLoadCallback.
 */
package com.example.justdo;

import android.widget.EditText;

class SuggestionSelectListener implements OnSelectListener{
	final busStationBroadcastActivity activity;
	
	SuggestionSelectListener(busStationBroadcastActivity activity){
		this.activity = activity;
	}
	
	public void onIndexSelected(int index) {
		activity.lastKeyword = activity.lineNames.get(index);
			EditText editText = (EditText)activity.findViewById(R.id.search_text_spinner3);
			
			editText.setText(activity.lastKeyword);
			new WaitDialog(activity,new RouteLoadCallback(this)).showAndLoad();
	}	
}
