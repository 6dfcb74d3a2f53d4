/*
 * List adapter over MenuItem2 entries that builds a fresh MenuItemView for each row it is asked
 * for.
 */
package com.example.justdo;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public  class MenuAdapter  extends BaseAdapter {
    private Context context;
    private List<MenuItem2> items;
    public MenuAdapter(Context context, List<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change when items are added or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem2 item = items.get(position);
        Log.d("good", "联动菜单，是否重刷 "+position);
       // convertView is never reused, so every call builds new views; a scrolled list creates one
       // per row shown.
       return new MenuItemView(this, this.context, item);
         
    }
}
