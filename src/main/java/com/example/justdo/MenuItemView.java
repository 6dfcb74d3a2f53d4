/*
 * Horizontal row that shows a menu item's title in a larger font and holds its subtitle in a
 * second, hidden text view.
 */
package com.example.justdo;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class MenuItemView extends LinearLayout {
    final MenuAdapter adapter;
	public MenuItemView(MenuAdapter adapter, Context context, MenuItem2 item) {
        super(context);
        this.adapter = adapter;
        setOrientation(HORIZONTAL); 
        // Each child gets its own LayoutParams; both wrap their content and use margins of 1
        // pixel, since setMargins takes pixels.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
        lp1.setMargins(1,1,1,1); 
        TextView title = new TextView(context); 
        title.setTextSize(18); 
        title.setGravity(Gravity.LEFT); 
        title.setText(item.getTitle()); 
        addView(title, lp1);
         
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
        lp2.setMargins(1,1,1,1); 
        TextView text = new TextView(context);
        text.setText(item.getSubtitle());
        addView(text, lp2); 
        // GONE hides the subtitle and also takes it out of layout, so the row is only as wide as
        // the title.
        text.setVisibility(GONE);
    }
}
