package com.example.justdo;

import android.content.DialogInterface;

/**
 * Closes the main activity and the splash activity.
 */
class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity act) {
        activity = act;
    }
    /**
     * splash must be a splashActivity, or the cast throws ClassCastException after this
     * activity is already finishing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stop the activity
        activity.finish();
        ((splashActivity) ((MyApplication) activity.getApplication()).splash).finish();
    }
}
