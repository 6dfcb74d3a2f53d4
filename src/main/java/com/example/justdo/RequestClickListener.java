/*
 * Click handler that registers a new RequestCallback as the global RealLineState listener on every
 * click.
 */
package com.example.justdo;

import android.view.View;

class RequestClickListener implements View.OnClickListener {
    final RealLineLayout owner;

    RequestClickListener(RealLineLayout who) {
        owner = who;
    }

    public void onClick(View view) {
        RealLineState.setListener(new RequestCallback(this));
    }
}
