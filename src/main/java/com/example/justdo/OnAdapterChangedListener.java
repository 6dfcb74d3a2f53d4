package com.example.justdo;

/**
 * Notified when the adapter of a pager is replaced.
 */
interface OnAdapterChangedListener {
    /**
     * The old adapter is passed too, so observers registered on it can be removed.
     */
    void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
