/*
 * Click handler that flips the owner's showNearBus flag and then redraws the near-bus panels to
 * match the new value.
 */
package com.example.justdo;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final RealLineLayout owner;

    ToggleClickListener(RealLineLayout who) {
        owner = who;
    }

    public void onClick(View view) {
        owner.showNearBus = !owner.showNearBus;
        owner.refreshNearBusPanels();
    }
}
