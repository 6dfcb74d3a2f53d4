package com.example.justdo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Layout parameters for children of MyViewPager.
 */
public class PagerLayoutParams extends ViewGroup.LayoutParams {
    /** 
     * true if this view is a decoration on the pager itself and not a view supplied by the adapter
     */
    public boolean isDecor;
    /** 
     * Gravity setting for use on decor views
    */
    public int gravity;
    /** 
     * Width as a 0-1 multiplier of the measured pager width
     */
    float widthFactor = 0.f;

    /**
     * true if this view was added during layout and needs to be measured before being positioned.
     */
    boolean needsMeasure;
    /** 
     * Adapter position this view is for if !isDecor
     */
    int position;
    /** 
     * Current child index within MyViewPager that matches this view
     */
    int childIndex;

    public PagerLayoutParams() {
        // By default the view fills the parent in both directions. isDecor is false, gravity is 0
        // and position is 0.
        super(FILL_PARENT, FILL_PARENT);
    }

    /**
     * @param c
     * @param attrs gravity is read from these attributes
     */
    public PagerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        // Index 0 of LAYOUT_ATTRS is gravity, defaulting to TOP. The array must not be used after
        // recycle.
        final TypedArray array = c.obtainStyledAttributes(attrs, MyViewPager.LAYOUT_ATTRS);
        this.gravity = array.getInteger(0, Gravity.TOP);
        array.recycle();
    }
}
