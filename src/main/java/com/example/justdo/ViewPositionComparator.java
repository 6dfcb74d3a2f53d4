/*
 * Sorts pager children so adapter pages come first, in ascending position, and decor views come
 * last. Both views must carry PagerLayoutParams, or the casts throw.
 */
package com.example.justdo;

import android.view.View;

import java.util.Comparator;

class ViewPositionComparator implements Comparator<View> {
    @Override
    public int compare(View lhs, View rhs) {
        final PagerLayoutParams llp = (PagerLayoutParams) lhs.getLayoutParams();
        final PagerLayoutParams rlp = (PagerLayoutParams) rhs.getLayoutParams();
        if (llp.isDecor != rlp.isDecor) {
            return llp.isDecor ? 1 : -1;
        }
        return llp.position - rlp.position;
    }
}
