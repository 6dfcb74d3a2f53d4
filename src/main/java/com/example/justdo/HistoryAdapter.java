/*
 * Adapts a list of strings to rows of the real_line_his_item layout, one row per entry. Each row's
 * view id is set to its position. Fresh click listeners forward that id to the select or delete
 * callback when that callback is set, and either callback may stay null.
 */
package com.example.justdo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter
{
	
	
    OnSelectListener listener;
    
    OnIndexChangedListener deleteListener;
	
    private LayoutInflater inflater;    
    
    private List<String> historyItems;

	public HistoryAdapter(Context context,List<String> items)
    {
        listener = null;
        deleteListener = null;
        inflater = null;
        historyItems = null;
        inflater = LayoutInflater.from(context);
        historyItems=items;
    }

    public void setListener(OnSelectListener listener1)
    {
        listener = listener1;
    }

    public void setDeleteListener(OnIndexChangedListener listener1)
    {
        deleteListener = listener1;
    }

    public int getCount()
    {
        return historyItems.size();
    }

    public Object getItem(int i)
    {
        // No item objects are exposed; callers work with positions only.
        return null;
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            view = inflater.inflate(R.layout.real_line_his_item, null);
        }
        // The row position is stored as the view id, and HistoryItemClickListener and
        // HistoryDeleteClickListener read it back on click.
        view.setId(i);
        view.setOnClickListener(new HistoryItemClickListener(this));
        ((TextView)view.findViewById(R.id.main_des)).setText(historyItems.get(i));
        view.findViewById(R.id.item_delete).setOnClickListener(new HistoryDeleteClickListener(this));
        return view;
    }
}
