/*
 * Handles a tap on a history entry. It hides the keyboard, then, when the network is connected,
 * opens that line, moves the entry to the top of history and rebuilds the history list. Without a
 * network it only shows a no-network toast.
 */
package com.example.justdo;

class HistoryItemClickListener2 implements OnSelectListener {
	final RealLineSearchView searchView;
	HistoryItemClickListener2(RealLineSearchView searchView) {this.searchView = searchView;}

	@Override
	public void onIndexSelected(int index) {
		searchView.hideKeyboardIfFocused();
        if (NetworkUtil.isNetworkConnected(searchView.getContext()))
        {
             if (searchView.openLine(searchView.historyList.get(index))) {
                    searchView.addToHistory(searchView.historyList.get(index));
                    searchView.refreshHistoryView();
             } else {
                    searchView.showToast(R.string.port_find_failed);
             }
        }
        else
        {
              searchView.showToast(R.string.no_network);
        }

		
    }
}
