/*
 * Scroll listener for StationListAdapter2's list that pauses image loading while the list moves
 * and loads images for the visible rows once it stops.
 */
package com.example.justdo;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final StationListAdapter2 host;

	ScrollListener(StationListAdapter2 host) {
		this.host = host;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
		// Loading waits until scrolling stops, so only rows actually on screen request images.
		case SCROLL_STATE_IDLE:
			DebugLog.log("SCROLL_STATE_IDLE");
			host.loadVisibleImages();
			break;
		case SCROLL_STATE_FLING:
			DebugLog.log("SCROLL_STATE_FLING");
			host.imageLoader.pause();
			break;
		// Both a touch drag and a fling pause the loader, and only idle resumes it through
		// loadVisibleImages.
		case SCROLL_STATE_TOUCH_SCROLL:
			host.imageLoader.pause();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
