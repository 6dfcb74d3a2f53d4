package com.example.justdo;

import android.support.v7.app.ActionBarActivity;

// SKELETON: issue 6 fills this in.
public class activitySetting extends ActionBarActivity {
}
