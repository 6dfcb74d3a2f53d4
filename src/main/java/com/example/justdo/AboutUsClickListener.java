/*
 * Click handler for the settings activity that puts the about-us fragment into the fragment
 * container in place of whatever it holds.
 */
package com.example.justdo;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

class AboutUsClickListener implements View.OnClickListener{
	final activitySetting activity;
	AboutUsClickListener(activitySetting activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.fregment_layout,new fragmentAboutus());
		// Recording the transaction lets the back key undo the replace and bring back the previous
		// fragment.
		fragmentTransaction.addToBackStack(null); 
		fragmentTransaction.commit();
	}
}
