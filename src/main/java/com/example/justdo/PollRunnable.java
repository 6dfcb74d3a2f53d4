/*
 * Poll tick: asks the most recently constructed panel to tick, then reposts itself 15 seconds
 * later.
 */
package com.example.justdo;

import android.util.Log;

class PollRunnable
    implements Runnable
{

    PollRunnable()
    {
    }

    public void run()
    {
        Log.i("shjtmap", "run...");
        RealLineLayout.instance.tickElapsed();
        RealLineLayout.handler.postDelayed(this, 15000L);
    }
}
