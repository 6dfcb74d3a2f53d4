package com.example.justdo;

/**
 * Information about a particular page for keeping status data
 */
class ItemInfo {
    /**
     * A plain mutable holder; IndexComparator orders these by position.
     */
    Object object;
    float widthFactor;
    int position;
    /** Offset */
    float offset;
    boolean scrolling;
};
