package com.example.justdo;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

// SKELETON: issue 8 fills this in.
public class MyViewPager extends ViewGroup {
	static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void dataSetChanged() {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public static class SavedState extends View.BaseSavedState {
		SavedState(Parcel in, ClassLoader loader) {
			super(in);
		}
	}
}
