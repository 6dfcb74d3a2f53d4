/*
 * A panel whose content is the activity_main layout, inflated straight into this view because
 * attachToRoot is true.
 */
package com.example.justdo;

import android.content.Context;
import android.view.LayoutInflater;

public class MainPageView extends PanelView {
    public MainPageView(Context context) {
        super(context, ViewType.MainView, false, true);
        LayoutInflater lif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lif.inflate(R.layout.activity_main, this, true);
    }
}
