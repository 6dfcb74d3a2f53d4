package com.example.justdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyViewPagerTest {
	static final int W = 480, H = 800;

	/** Pages are TextViews showing their item; getItemPosition follows the list. */
	static class Pages extends PagerAdapter {
		final List<String> items;
		final List<Object> observers = new ArrayList<Object>();

		Pages(String... items) {
			this.items = new ArrayList<String>(Arrays.asList(items));
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup group, int position) {
			TextView page = new TextView(group.getContext());
			page.setText(items.get(position));
			group.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup group, int position, Object object) {
			group.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			int i = items.indexOf(((TextView) object).getText().toString());
			return i < 0 ? MyViewPager.POSITION_NONE : i;
		}

		@Override
		public void registerDataSetObserver(android.database.DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			observers.add(observer);
		}

		@Override
		public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			observers.remove(observer);
		}
	}

	Activity activity;
	MyViewPager pager;
	final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		pager = new MyViewPager(activity);
		activity.setContentView(pager, new ViewGroup.LayoutParams(W, H));
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int pixels) {
				if (offset == 0)
					events.add("at " + position);
			}

			public void onPageSelected(int position) {
				events.add("selected " + position);
			}

			public void onPageScrollStateChanged(int state) {
				events.add("state " + state);
			}
		});
	}

	void layout() {
		pager.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, W, H);
	}

	/** The text of the page filling the pager, and the other pages' texts kept beside it. */
	String shown() {
		String shown = null;
		List<String> kept = new ArrayList<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView page = (TextView) pager.getChildAt(i);
			kept.add(page.getText().toString());
			if (page.getLeft() - pager.getScrollX() == 0 && page.getWidth() == W)
				shown = page.getText().toString();
		}
		java.util.Collections.sort(kept);
		return shown + " " + kept;
	}

	void swipe(int fromX, int toX) {
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		for (int i = 1; i <= 5; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
		settle();
	}

	void settle() {
		// Let the settle run its frames, drawing the window as the system would.
		Canvas canvas = new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.getWindow().getDecorView().draw(canvas);
		}
		layout();
	}

	@Test
	public void pagesThroughByCallAndBySwipe() {
		pager.setAdapter(new Pages("第1页", "第2页", "第3页", "第4页"));
		layout();
		assertEquals("第1页 [第1页, 第2页]", shown());

		pager.setCurrentItem(2);
		layout();
		assertEquals("第3页 [第2页, 第3页, 第4页]", shown());
		assertEquals(Arrays.asList("selected 2", "at 2"), events);

		events.clear();
		swipe(400, 100); // leftwards: the next page
		assertEquals(3, pager.getCurrentItem());
		assertEquals("第4页 [第3页, 第4页]", shown());
		assertEquals("state 1", events.get(0));
		assertTrue(events.toString(), events.containsAll(Arrays.asList("state 2", "selected 3", "at 3")));
		assertEquals("state 0", events.get(events.size() - 1));

		events.clear();
		swipe(100, 400); // rightwards: back again
		assertEquals(2, pager.getCurrentItem());
		assertEquals("第3页 [第2页, 第3页, 第4页]", shown());
		assertTrue(events.toString(), events.contains("selected 2"));

		pager.setCurrentItem(0, true);
		settle();
		assertEquals("第1页 [第1页, 第2页]", shown());
	}
}
