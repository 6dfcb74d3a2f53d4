/*
 * Back button handler for the real-time line panel: it stops the 15-second poll, then leaves the
 * panel.
 */
package com.example.justdo;

import android.view.View;

class BackClickListener
    implements View.OnClickListener
{

    final RealLineLayout layout;

    BackClickListener(RealLineLayout reallinelayout)
    {
        super();
        layout = reallinelayout;
    }

    public void onClick(View view)
    {
        layout.stopPolling();
        layout.switchTo();
    }
}
