/*
 * Click handler that calls the owning layout's onIdle when the network is connected, and otherwise
 * shows the no_network toast.
 */
package com.example.justdo;

import android.view.View;

class NetworkCheckClickListener implements View.OnClickListener {
    final RealLineLayout owner;

    NetworkCheckClickListener(RealLineLayout who) {
        owner = who;
    }

    public void onClick(View view) {
        if (NetworkUtil.isNetworkConnected(owner.getContext())) {
            owner.onIdle();
        } else {
            owner.showToast(R.string.no_network);
        }
    }
}
