/*
 * List adapter that draws one row for each stop of a LineData model: a two-digit number, the stop
 * name, and sound and vibration buttons. A row's button icons depend on whether its position is
 * before the model's sound or vibration start, and each click, through StationButtonListener,
 * moves that start to the clicked row and redraws the list. The current stop's name is shown in
 * red.
 */
package com.example.justdo;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

public class StationAdapter2 extends BaseAdapter {

	private OnSelectListener helper = null;

	private LayoutInflater inflater = null;
	LineData model = null;

	public StationAdapter2(Context context, LineData model) {
		inflater = LayoutInflater.from(context);
		this.model = model;
	}

	@Override
	public int getCount() {
		// The row count comes straight from the model, so it must already be loaded.
		return model.getStopCount();
	}

	@Override
	public Object getItem(int position) {
		// Always null; row data is read from model rather than through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.d("good", "pos=" + position + " ");
		// A recycled row keeps its old icons, listeners and colors, so every one of them is set
		// again below.
		if (null == convertView) {
			convertView = inflater
					.inflate(R.layout.busreport_station_item, null);
		}
		TextView name = (TextView) convertView
				.findViewById(R.id.busreport_main_des);

		TextView order = (TextView) convertView
				.findViewById(R.id.busreport_order);

		ImageButton soundButton = (ImageButton) convertView
				.findViewById(R.id.busreport_sound);
		ImageButton vibButton = (ImageButton) convertView
				.findViewById(R.id.busreport_vib);

		Log.e("justdo", "startsound=" + model.getSoundStart());
		Log.e("justdo", "startsound=" + model.getSoundStart());
		// 设置响铃和振动按钮
		int iconId = 0;
		// Rows before the start get the "_1" icon and the rest "_0"; with a sound start of 3, rows
		// 0 to 2 get sound24_1 and rows 3 onward get sound24_0.
		if (model.getSoundStart() > position) {
			iconId = R.drawable.sound24_1;
			soundButton.setImageResource(iconId);
		} else {
			iconId = R.drawable.sound24_0;
			soundButton.setImageResource(iconId);
		}
		if (model.getVibrationStart() > position) {
			iconId = R.drawable.vib24_1;
			vibButton.setImageResource(iconId);
		} else {
			iconId = R.drawable.vib24_0;
			vibButton.setImageResource(iconId);
		}

		// 注册响铃和振动监听器
		StationButtonListener soundListener = new StationButtonListener(this,
				position, 0);
		// Action 0 is sound and action 1 is vibration; new listeners are made on each bind so a
		// recycled row reports its current position.
		StationButtonListener vibListener = new StationButtonListener(this,
				position, 1);

		// 注册监听器
		soundButton.setOnClickListener(soundListener);
		vibButton.setOnClickListener(vibListener);

		// The row's view id is set to its position.
		convertView.setId(position);
		order.setTextColor(Color.BLACK);
		order.getPaint().setFakeBoldText(true);
		name.getPaint().setFakeBoldText(true);
		name.setText(model.getStop(position).getName());
		// Numbers are one-based and padded to two digits: position 0 shows "01", position 9 shows
		// "10" and position 99 shows "100".
		String orderText = String.format("%02d", position + 1);
		order.setText(orderText + ".   ");
		// A current index of -1 marks no current stop, and every name is then black.
		if (model.getCurrentIndex() != -1) {
			if (position == model.getCurrentIndex()) {
				name.setTextColor(Color.RED);
			} else {
				name.setTextColor(Color.BLACK);
			}
		} else {
			name.setTextColor(Color.BLACK);
		}

		return convertView;
	}
}
