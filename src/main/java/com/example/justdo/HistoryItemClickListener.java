/*
 * Forwards a row tap to the adapter's select callback with the row's view id, the position set in
 * getView; without a callback it does nothing.
 */
package com.example.justdo;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;

    HistoryItemClickListener(HistoryAdapter historyadapter)
    {
        super();
        adapter = historyadapter;
    }

    public void onClick(View view)
    {
        if(adapter.listener != null)
        {
            adapter.listener.onIndexSelected(view.getId());
        }
    }
}
