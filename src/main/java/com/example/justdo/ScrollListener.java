package com.example.justdo;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final StationListAdapter2 host;

	ScrollListener(StationListAdapter2 host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		switch (i) {
		case SCROLL_STATE_IDLE:
			DebugLog.log("SCROLL_STATE_IDLE");
			host.loadVisibleImages();
			break;
		case SCROLL_STATE_FLING:
			DebugLog.log("SCROLL_STATE_FLING");
			host.cache.clearItems();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			host.cache.clearItems();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i2, int i3) {

	}
}
