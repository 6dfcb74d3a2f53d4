/*
 * A callback that receives the index of a selected item.
 */
package com.example.justdo;

public interface OnSelectListener {
    void onIndexSelected(int index);
}
