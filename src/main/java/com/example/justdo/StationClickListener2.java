/*
 * Handles a tap on a station row: it selects the stop only when the network is connected, and
 * otherwise shows a no-network toast.
 */
package com.example.justdo;

class StationClickListener2 implements OnSelectListener {
	final RealLineStationView stationView;
	StationClickListener2(RealLineStationView stationView) {this.stationView = stationView;}
	@Override
	public void onIndexSelected(int index)
	{
		if (NetworkUtil.isNetworkConnected(stationView.getContext()))
			stationView.selectStop(index);
		else
			stationView.showToast(R.string.no_network);
	}
}
