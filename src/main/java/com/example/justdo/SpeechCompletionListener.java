/*
 * Speech-synthesis listener whose only work happens on completion. If broadcasting has been
 * switched off by then, it hides the nearby-station panel, restores the idle speaker icon, and
 * shows the spinners and line layout again.
 */
package com.example.justdo;

import android.view.View;
import android.widget.ImageButton;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class SpeechCompletionListener implements SynthesizerListener{
	final busStationBroadcastActivity activity;
	
	
	SpeechCompletionListener(busStationBroadcastActivity activity) {
		this.activity = activity;
	}
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
 
    }

    public void onCompleted(SpeechError error) {
    	// This gives the same layout StartStopClickListener sets when broadcasting stops. The
    	// error argument is not checked, so the reset also runs after failed speech.
    	if(activity.broadcastState.broadcasting  == false){
			activity.findViewById(R.id.id_near_station_layout).setVisibility(View.GONE);
			((ImageButton) activity.findViewById(R.id.busreport_btn_close)).setImageDrawable(
					activity.getResources().getDrawable(R.drawable.laba64));
			activity.findViewById(R.id.spinners).setVisibility(View.VISIBLE);

			activity.findViewById(R.id.busreport_line_layout).setVisibility(View.VISIBLE	);
			
			
		}
    }

   
    public void onSpeakBegin() {
 
    }

    public void onSpeakPaused() {
  
    }

    public void onSpeakProgress(int percent, int beginPos, int endPos) {
  
    }

    public void onSpeakResumed() {

    }
}
