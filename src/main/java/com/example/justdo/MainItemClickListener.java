/*
 * Maps taps on the main menu list to actions by position: 0 and 2 open other activities, 1
 * switches panels inside MainActivity, 3 shares an invitation text and 4 may start an update
 * check. Other positions do nothing.
 */
package com.example.justdo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles clicks on the items of the main menu list.
 */
class MainItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    MainItemClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("titlebar_h", null);
            Intent it = new Intent();
            it.setClass(activity, busStationBroadcastActivity.class);
            it.putExtras(bundle);
            activity.startActivity(it);
            // overridePendingTransition only takes effect when called right after startActivity,
            // so it follows that call directly.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.standstill);
        } else if (position == 1) {
            // Position 1 assumes activity.pages holds at least four entries. Page 0 is set to the
            // main view type before page 3 is hidden and page 0 is shown.
            activity.pages.get(0)
                    .secondaryType = ViewType.MainView;
            activity.pages.get(3).hide();
            activity.pages.get(0).show();

        } else if (position == 2){
            Bundle bundle = new Bundle();
            bundle.putString("titlebar_h", null);
            Intent it = new Intent();
            it.setClass(activity, activitySetting.class);
            it.putExtras(bundle);
            activity.startActivity(it);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.standstill);

        } else if (position == 3){
            // The title, intro text and invitation title all come from the activity's string
            // resources.
            activity.shareText(activity, activity.getString(R.string.action_invite),
                    activity.getString(R.string.intro), activity.getString(R.string.invitation_title));
        } else if (position == 4){
            // The update check runs only when an update is available; otherwise item 4 does nothing. appUpdater
            // keeps the updater alive.
            if (MyApplication.updateAvailable) {
                activity.appUpdater = new AppUpdater(activity);
                activity.appUpdater.checkUpdate();
            }
        }
    }
}
