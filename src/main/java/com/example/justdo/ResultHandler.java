/*
 * Applies poll results on the thread that created it, which is the panel constructor's thread. The
 * message carries nothing, so the handler reads layout.terminalQuery instead and drops it if the
 * shown line or stop has changed. It counts network errors in retryCount and wraps to 0 on the
 * third in a row. On success it copies the data into RealLineState and redraws without scrolling.
 */
package com.example.justdo;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler
{

    final RealLineLayout layout;

    ResultHandler(RealLineLayout reallinelayout)
    {
        super();
        layout = reallinelayout;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(layout.matchesQuery(layout.terminalQuery))
        {
            if(layout.terminalQuery.networkError)
            {
                layout.retryCount++;
                if(layout.retryCount == 3)
                {
                    layout.retryCount = 0;
                }
        
            } else
            {
                layout.retryCount = 0;
                RealLineState.liveArrivals = layout.terminalQuery.liveArrivals;
                RealLineState.plannedCars = layout.terminalQuery.plannedCars;
                layout.refreshView(false, false);
            }
        } else
        {
            layout.retryCount = 0;
        }
    }
}
