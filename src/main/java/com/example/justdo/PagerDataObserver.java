/*
 * An observer registered on a PagerAdapter that makes its MyViewPager refresh through
 * dataSetChanged, on both a change and an invalidation.
 */
package com.example.justdo;

import android.database.DataSetObserver;

/**
 * Forwards adapter data changes to MyViewPager.
 */

class PagerDataObserver extends DataSetObserver {
    final MyViewPager pager;
    
    PagerDataObserver(MyViewPager pg){
        pager = pg;
    }

    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
