package com.example.justdo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

// SKELETON: issue 4 fills this in.
public class HistoryAdapter2 extends BaseAdapter {
	public HistoryAdapter2(Context context, List<String> items) {
	}

	public void setItemClickListener(OnSelectListener listener) {
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup parent) {
		return view;
	}
}
