/*
 * Runs one poll query off the main thread: it snapshots the current stop into terminalQuery, fills
 * it over the network, then posts an empty message that ResultHandler answers.
 */
package com.example.justdo;

import android.os.Message;

class QueryThread extends Thread
{

    final RealLineLayout layout;

    QueryThread(RealLineLayout reallinelayout)
    {
        super();
        layout = reallinelayout;
    }

    public void run()
    {
        Message message;
        message = new Message();
        layout.terminalQuery = layout.getTerminalInfo();
        layout.queryTerminal(layout.terminalQuery);
        layout.resultHandler.sendMessage(message);        
    }
}
