/*
 * Adapter that shows station rows (line id and name) in a ListView and asks ImageLoader for each
 * row's icon by row position and direction. Items live in a Vector that addItem fills and
 * clearItems empties. The constructor installs a ScrollListener on the list, and loadVisibleImages
 * passes the visible position range to the loader before resuming it.
 */
package com.example.justdo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Vector;

public class StationListAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	private Vector<Station> items = new Vector<Station>();
	ImageLoader imageLoader;

	/**
	 * Callback object passed with every icon request; it holds this adapter.
	 */
	ImageCallback iconCallback = new ItemIconCallback(this);
	AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	private Context context;
	ListView listView;

	public StationListAdapter2(Context context, ListView listView) {
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
		this.context = context;
		this.listView = listView;
		listView.setOnScrollListener(scrollListener);
	}

	

	public void clearItems() {
		items.clear();
	}

	public void addItem(String lineId, String name, String direction) {	
		Station s = new Station();
		s.lineId = lineId;
		s.name = name;
		s.direction = direction;
		items.add(s);
	}

	public void loadVisibleImages() {
		int firstVisible = listView.getFirstVisiblePosition();
		int lastVisible = listView.getLastVisiblePosition();
		// Clamps the last position to the final item, so with 12 items a reported 14 becomes 11;
		// with no items the range ends at -1.
		if(lastVisible >= getCount())
			lastVisible = getCount() - 1;
		imageLoader.setRange(firstVisible, lastVisible);
		
		imageLoader.resume();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		if(position >= getCount())
			return null;
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.book_item_adapter, null);
		}
		Log.d("test1","getView getView");
		Station item = items.get(position);
		// Tagging the row view with its position lets other code match a row view to its item.
		convertView.setTag(position);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.sItemIcon);
		TextView title = (TextView)convertView.findViewById(R.id.sItemTitle);
		TextView info = (TextView)convertView.findViewById(R.id.sItemInfo);

		title.setText(item.lineId);
		info.setText(item.name);
		// The placeholder background is set on every bind, including on recycled rows.
		imageView.setBackgroundResource(R.drawable.rc_item_bg);
		imageLoader.load(position, item.direction, iconCallback);
		return convertView;
	}


}
