/*
 * Forwards a station tap to the adapter's listener with the id of the tapped view's grandparent,
 * the cell whose id getView set to the station index.
 */
package com.example.justdo;

import android.view.View;

class StationClickListener implements View.OnClickListener {
    final StationAdapter adapter;

    StationClickListener(StationAdapter stationadapter)
    {
        super();
        adapter = stationadapter;
    }

    public void onClick(View view)
    {
        if(adapter.listener != null)
        {
            View parent = (View) view.getParent().getParent();
            adapter.listener.onIndexSelected(parent.getId());
        }
    }
}
