/*
 * Selection handler that asks the owning layout to fetch real-time data for the chosen index, or
 * shows the no_network toast when offline.
 */
package com.example.justdo;

class StationPickListener implements OnSelectListener {
    final RealLineLayout owner;

    StationPickListener(RealLineLayout who) {
        owner = who;
    }

    public void onIndexSelected(int index) {
        if (NetworkUtil.isNetworkConnected(owner.getContext())) {
            owner.fetchRealStation(index);
        } else {
            owner.showToast(R.string.no_network);
        }
    }
}
