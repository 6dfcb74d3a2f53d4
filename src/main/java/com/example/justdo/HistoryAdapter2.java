/*
 * Binds a List of strings to a ListView using the platform's one-line text row, in getView. The
 * caller's OnSelectListener, set at any time through setItemClickListener, receives the position
 * of a tapped row because the adapter itself listens to every row.
 */
package com.example.justdo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists line names, one text row each. A row's view ID is its position, which a click reports to
 * the item listener.
 */
public class HistoryAdapter2 extends BaseAdapter implements View.OnClickListener {
	private OnSelectListener itemListener = null;
	private LayoutInflater inflater;
	private List<String> items;

	public HistoryAdapter2(Context context, List<String> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setItemClickListener(OnSelectListener listener) {
		itemListener = listener;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		// The position doubles as the item ID, so IDs shift whenever the list contents change.
		return i;
	}

	public View getView(int i, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(android.R.layout.simple_list_item_1, null);
		}
		// Reset on every bind, because a recycled row still carries the position it showed before,
		// and onClick reports this ID.
		view.setId(i);
		view.setOnClickListener(this);
		((TextView) view).setText(items.get(i));
		return view;
	}

	public void onClick(View view) {
		// A click that comes before any listener is set is dropped.
		if (itemListener != null)
			itemListener.onIndexSelected(view.getId());
	}
}
