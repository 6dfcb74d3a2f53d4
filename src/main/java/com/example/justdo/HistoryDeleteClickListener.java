/*
 * Forwards a delete tap to the adapter's delete callback with the id of the tapped view's parent,
 * which must be the row whose id holds the position.
 */
package com.example.justdo;

import android.view.View;

class HistoryDeleteClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;

    HistoryDeleteClickListener(HistoryAdapter historyadapter)
    {
        super();
        adapter = historyadapter;
    }

    public void onClick(View view)
    {
        if(adapter.deleteListener != null)
        {
            View parent = (View)view.getParent();
            adapter.deleteListener.onIndexChanged(parent.getId());
        }
    }
}
