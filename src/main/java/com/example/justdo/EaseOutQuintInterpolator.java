package com.example.justdo;

import android.view.animation.Interpolator;

/**
 * Quintic interpolating function starts out fast and then decelerates.
 */
class EaseOutQuintInterpolator implements Interpolator {
    public EaseOutQuintInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // Computes 1 + (t-1)^5: t=0 gives 0, t=0.5 gives 0.96875, and t=1 gives 1.
        return 1 + (input -1) * (input - 1) * (input - 1) * (input - 1) * (input - 1);
    }
}
