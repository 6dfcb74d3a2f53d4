/*
 * Dialog task that loads the line named by the activity's lastKeyword. On success it shows that
 * line in the forward direction and hides the suggestion list; on failure it shows a toast.
 */
package com.example.justdo;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class RouteLoadCallback implements DialogCallback{
	final SuggestionSelectListener owner;
	
	RouteLoadCallback(SuggestionSelectListener owner){
		this.owner = owner;
	}
	
	public void onResult(boolean isOk) {
		if (isOk) {
			owner.activity.busLine.setDirection(true);
			View lineListLayout = owner.activity.findViewById(R.id.broadcast_dynamic_linelist_layout);
			EditText editText = (EditText)owner.activity.findViewById(R.id.search_text_spinner3);
			
			editText.clearFocus();
			owner.activity.showBusLine(lineListLayout);
			lineListLayout.setVisibility(View.GONE);
		}else{
			// The failure toast is centred and uses the activity's shared tip view, with its text
			// set to a line-load-failed, network-unstable message.
			Toast toast = new Toast(owner.activity.getApplicationContext());
			owner.activity.tipText.setText("线路加载失败，网络不稳定");
			owner.activity.tipText.setTextSize(20);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(owner.activity.tipView);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
		
	}

	public boolean execute() {
		// busLine is replaced before loading, so the previous line is gone even when load returns
		// false.
		owner.activity.busLine = new LineData(owner.activity.lastKeyword);
		return owner.activity.busLine.load();
	}
}
