package com.example.justdo;

import android.view.View;

/**
 * position is a float, so fractional values describe pages partway through a scroll.
 */
public interface PageTransformer {
    /**
     * To transform page while scrolling
     * @param page Apply the transformation to this page
     * @param position Postion of page relative to the current page.
     */
    void transformPage(View page, float position);
}
