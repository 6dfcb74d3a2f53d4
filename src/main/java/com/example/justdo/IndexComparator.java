/*
 * Orders ItemInfo entries by ascending position; for positions 3 and 1 the positive result places
 * 1 first.
 */
package com.example.justdo;

import java.util.Comparator;

class IndexComparator implements Comparator<ItemInfo> {
    @Override
    public int compare(ItemInfo lhs, ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
