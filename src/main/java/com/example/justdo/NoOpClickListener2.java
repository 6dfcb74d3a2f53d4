/*
 * Click listener that keeps a RealLineLayout reference but does nothing when clicked.
 */
package com.example.justdo;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final RealLineLayout owner;

    NoOpClickListener2(RealLineLayout who) {
        owner = who;
    }

    public void onClick(View view) {
    }
}
