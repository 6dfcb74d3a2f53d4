/*
 * Grid adapter that shows each entry as an icon and a label. Each string entry is used as the name
 * of a static int field on SkinIcons, read by reflection to get the image resource, while the
 * label is chosen by the row's position.
 */
package com.example.justdo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

public class SkinAdapter extends ArrayAdapter<String> {
	/**
	 * Static, so the list is shared by every instance: getEntries on any adapter returns the list
	 * from the last one constructed.
	 */
	private static List<String> entries = null;

	public SkinAdapter(Context context, List<String> objects) {
		super(context, 0, objects);
		SkinAdapter.entries = objects;
	}

	public List<String> getEntries() {
		return entries;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView != null) {
			view = convertView;
		} else {
			// Inflated with no parent; a recycled convertView is reused as is.
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.drag_grid_item, null);

		}
		Field f;
		try {
			Log.v("item", "------" + getItem(position));
			// The entry must match a field name of SkinIcons exactly; for entry "x" the icon is
			// the int in SkinIcons.x. A missing name throws NoSuchFieldException, which is logged,
			// and the view is returned with no new image or label.
			f = SkinIcons.class.getDeclaredField(getItem(position));
			// The argument is ignored because the field is static.
			int resId = f.getInt(SkinIcons.class);
			((ImageView) view.findViewById(R.id.drag_grid_item_image))
					.setImageResource(resId);
			TextView tv = ((TextView) view.findViewById(R.id.skintext));
			// Positions 0 to 3 always get a fixed label; position 4 gets one only while
			// MyApplication.updateAvailable is true, and any other case leaves the text the view
			// already had.
			if (position == 0) {
				tv.setText("公交报站");
			}
			if (position == 1) {
				tv.setText("实时公交");
			}
			if (position == 2) {
				tv.setText("设置");
			}
			if (position == 3) {
				tv.setText("分享");
			}
			if (position == 4 && MyApplication.updateAvailable) {
				tv.setText("有更新");
			}

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return view;
	}
}
