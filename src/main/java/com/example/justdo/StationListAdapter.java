/*
 * List adapter for a line's stop names. Each row shows the name with a one-based order number.
 * Tapping a row reports its zero-based position to the item listener through
 * StationItemClickListener.
 */
package com.example.justdo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StationListAdapter extends BaseAdapter {
	OnSelectListener itemListener = null;
	private int selectedPosition = -1;  
	private LayoutInflater inflater = null;
	private List<String> items = null;

	public StationListAdapter(Context context,List<String> list) {
		inflater = LayoutInflater.from(context);
		items = list;
	}
	
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		// 刷新listview和TextView的显示
		notifyDataSetChanged();
	}

	public void setItemListener(OnSelectListener listener) {
		itemListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A row is inflated only when no recycled view is offered; recycled rows are fully
		// restyled and relabelled below.
		if (view == null) {
			view = inflater.inflate(R.layout.real_line_station_item, null);
		}
		TextView stationText = (TextView) view.findViewById(R.id.main_des);
		TextView orderText = (TextView) view.findViewById(R.id.order);
		// The position is stored as the view id so the click handler can read it back; a recycled
		// row takes the id of its new position.
		view.setId(position);
		stationText.setTextColor(Color.BLACK);		

		orderText.setTextColor(Color.RED);		
		orderText.getPaint().setFakeBoldText(true);
		stationText.getPaint().setFakeBoldText(true);
		
		stationText.setText(items.get(position));
		// For example, position 0 is shown as 1.
		orderText.setText(Integer.toString(position + 1)+".");
		view.setOnClickListener(new StationItemClickListener(this));
		return view;
	}

}
