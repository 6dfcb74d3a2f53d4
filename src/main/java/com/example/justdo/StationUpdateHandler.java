/*
 * Main-thread handler that turns the activity's shared trip state, command, into on-screen text,
 * speech, vibration and background toasts. The message itself is ignored, so command and
 * broadcastState must be filled before sending. UPDATE_DIST refreshes the distance readout,
 * UPDATE_STATION announces an arrival and scrolls the list, and any other status only logs.
 */
package com.example.justdo;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class StationUpdateHandler extends Handler{

	final busStationBroadcastActivity activity;
	
	StationUpdateHandler(busStationBroadcastActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (activity.command.status == RefreshMode.UPDATE_DIST) {

			Log.d("good", "处理" + activity.command.status);
			// While not locating, the text follows the line's next stop; while locating, it
			// follows the nearest stop.
			if (activity.broadcastState.locating == false) {
				if (activity.broadcastState.broadcasting == true) {
					// 在当前公交线路
					if(activity.command.distanceToNext < activity.broadcastState.arrivalDistance+30&&(activity.command.distanceToNext > activity.broadcastState.arrivalDistance)){
						// Reached only when distanceToNext lies in the 30-metre band above
						// arrivalDistance. For example, with arrivalDistance 100, a distance of
						// 110 triggers the approach alert, but 100 or 135 gives the plain
						// next-stop text.
						busStationBroadcastActivity.broadcastText = "将要进站 " + activity.command.nextStationName;
						if ( activity.broadcastState.muteVoice== false) {
							busStationBroadcastActivity.synthesizer.startSpeaking(busStationBroadcastActivity.broadcastText, busStationBroadcastActivity.synthListener);
						}
						if (activity.broadcastState.muteVibration == false) {
							// The pattern alternates wait and vibrate durations in milliseconds,
							// starting with a 500 ms wait; -1 plays it once without repeating.
							activity.vibrator.vibrate(new long[] { 500, 500, 500, 1000 }, -1);
						}
						// The toast repeats the alert only while the app is in the background.
						if(busStationBroadcastActivity.isAppInBackground(activity.getApplicationContext())){
							Toast toast = new Toast(activity.getApplicationContext());
							activity.tipText.setText(busStationBroadcastActivity.broadcastText);
							activity.tipText.setTextSize(20);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(activity.tipView);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.show();
						} 
					}else{
						busStationBroadcastActivity.broadcastText = " 下一站 "
								+ activity.command.nextStationName + " "
								+ activity.command.distanceToNext + "米";	
					}
				}
				else {
					busStationBroadcastActivity.broadcastText = "行程完毕，祝您愉快";
				}
			}else{
				// Locating uses a 50-metre band and a floor of 10 m. With arrivalDistance 100, a
				// distance of 60 shows the entering text, while 5 or 150 shows the nearest-stop
				// distance.
				if(activity.command.distanceToStation < activity.broadcastState.arrivalDistance+50&&activity.command.distanceToStation > 10){
					busStationBroadcastActivity.broadcastText = "进站 "+ activity.command.stationName;
				}
				else{
					busStationBroadcastActivity.broadcastText = "最近站点 " + activity.command.stationName + " " + 
							activity.command.distanceToStation + "米";	
				}
			}
			activity.nearStationView.setText(busStationBroadcastActivity.broadcastText);
			
		}else if (activity.command.status == RefreshMode.UPDATE_STATION) {
			Log.d("good", "处理" + activity.command.status);

			// An arrival ends the locating phase, so later distance updates follow the next stop.
			activity.broadcastState.locating = false;
			String speech = activity.command.stationName + "到了。下一站是:"
					+ activity.command.nextStationName;
			// Same band test as above but 50 m wide. In the else branch the view is updated only
			// when nextStationName is not null; otherwise it keeps its old text.
			if(activity.command.distanceToNext < activity.broadcastState.arrivalDistance+50&&(activity.command.distanceToNext > activity.broadcastState.arrivalDistance)){
				busStationBroadcastActivity.broadcastText = "进站：" + activity.command.nextStationName;
				activity.nearStationView.setText(busStationBroadcastActivity.broadcastText);
			}else{
				busStationBroadcastActivity.broadcastText = "离下站 " + activity.command.nextStationName + " "
						+ activity.command.distanceToNext + "米";
				if (activity.command.nextStationName != null) {
					activity.nearStationView.setText(busStationBroadcastActivity.broadcastText);
				}	
			}
			
			((StationAdapter2) activity.stationListView.getAdapter()).notifyDataSetChanged();
			int index = activity.busLine.getCurrentIndex();
			// Beyond index 8 the list scrolls so the current stop sits three rows below the top;
			// for example, index 12 selects row 9.
			if (index > 8) {
				activity.stationListView.setSelection(index - 3);
			}
			// If broadcasting is already off at an arrival, the stop is announced as the terminus
			// with a shorter vibration, and the current index is reset to -1.
			if (activity.broadcastState.broadcasting == false) {
				activity.debugView.setText("上一站是 " + activity.command.stationName);
				if ( activity.broadcastState.muteVoice== false) {
					busStationBroadcastActivity.synthesizer.startSpeaking("终点站"
							+ activity.command.stationName
							+ "到了。上海公交在线，为您播报", busStationBroadcastActivity.synthListener);
				}
				if (activity.broadcastState.muteVibration == false) {
					activity.vibrator.vibrate(new long[] {100, 10, 100, 1000 }, -1);
				}
				activity.busLine.setCurrentIndex(-1);
			} else {
				// Otherwise the nearby panel is shown, a background toast lists this stop and the
				// next, and the arrival sentence built above is spoken.
				activity.findViewById(R.id.id_near_station_layout).setVisibility(View.VISIBLE);
				activity.debugView.setText("上一站是 "+ activity.command.stationName);
				if (busStationBroadcastActivity.isAppInBackground(activity.getApplicationContext())) {
					Toast toast = new Toast(activity.getApplicationContext());
					activity.tipText.setText("前方到站:   " + activity.command.stationName+ " \n\n下一站    :   " + activity.command.nextStationName);
					activity.tipText.setTextSize(20);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setView(activity.tipView);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.show();
				}
				if ( activity.broadcastState.muteVoice== false) {
					busStationBroadcastActivity.synthesizer.startSpeaking(speech, busStationBroadcastActivity.synthListener);
				}
				if (activity.broadcastState.muteVibration == false) {
					activity.vibrator.vibrate(new long[] { 500, 500, 500, 1000 }, -1);
				}		
			}
			
		}else if(activity.command.status == RefreshMode.NOTHING){
			Log.d("good", "处理" + activity.command.status);
		} else {
			Log.d("good", "处理什么也没有");
		}
	}
	
}
