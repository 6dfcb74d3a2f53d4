/*
 * Image-load callback for StationListAdapter2 that finds the list row showing a result and sets
 * its icon background, or a fallback background on failure.
 */
package com.example.justdo;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class ItemIconCallback implements ImageCallback {
	final StationListAdapter2 host;

	ItemIconCallback(StationListAdapter2 host) {
		this.host = host;
	}

	@Override
	public void onFailure(Integer position) {
		// On failure the row is found by the Station object as its tag.
		Station item = (Station) host.getItem(position);
		View v = host.listView.findViewWithTag(item);
		// findViewWithTag returns null when no row on screen carries that tag, such as when it has
		// scrolled away, so nothing is drawn.
		if (v != null) {
			ImageView image = (ImageView) v.findViewById(R.id.sItemIcon);
			image.setBackgroundResource(R.drawable.rc_item_bg);
		}
	}

	@Override
	public void onLoaded(Integer pos, Drawable image) {
		// On success the row is found by the Integer position itself as its tag, not by the
		// Station.
		View itemView = host.listView.findViewWithTag(pos);
		if (itemView != null) {
			ImageView imageView = (ImageView) itemView.findViewById(R.id.sItemIcon);
			imageView.setBackgroundDrawable(image);
		}
	}
}
