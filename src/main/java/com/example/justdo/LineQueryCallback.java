/*
 * Dialog callback for a one-off line query. execute snapshots the current line and stop into
 * layout.lineQuery, runs the blocking request and returns whether any data came back. onResult
 * shows a toast on network error; otherwise it copies the results into RealLineState and redraws,
 * scrolling to the current station.
 */
package com.example.justdo;

class LineQueryCallback
    implements DialogCallback
{

    final RealLineLayout layout;

    LineQueryCallback(RealLineLayout reallinelayout)
    {
        super();
        layout = reallinelayout;
    }

    /**
     * flag is not read. Unlike the poll path, there is no
     * matchesQuery check.
     */
    public void onResult(boolean flag)
    {
        if(layout.lineQuery.networkError)
        {
            layout.showToast(R.string.network_error);
        } else
        {
            RealLineState.liveArrivals = layout.lineQuery.liveArrivals;
            RealLineState.plannedCars = layout.lineQuery.plannedCars;
            layout.refreshView(false, true);
        }
    }

    public boolean execute()
    {
        LoadingIndicator.prepare();
        layout.lineQuery = layout.getTerminalInfo();
        return layout.queryTerminal(layout.lineQuery);
    }
}
