package com.example.justdo;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * The settings screen: its two buttons show the about text or the feedback form in
 * fregment_layout through the support fragment manager.
 */
public class activitySetting extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		findViewById(R.id.btnAboutUs).setOnClickListener(new AboutUsClickListener(this));
		findViewById(R.id.btnFeedback).setOnClickListener(new FeedbackClickListener(this));
	}
}
