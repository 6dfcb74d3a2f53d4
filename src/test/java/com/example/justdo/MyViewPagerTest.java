/*
 * Tests exercise MyViewPager with a small adapter whose pages are TextViews carrying their own
 * item text. layout() forces measure and layout at a fixed size, and shown() reports the page that
 * fills the pager along with every kept page. swipe() and settle() run touch drags and the
 * animation frames that follow them. The tests check paging by call and by swipe, decor views,
 * page transforms, listener events, adapter replacement, item removal, and saved state going
 * through a Parcel.
 */
package com.example.justdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.Gravity;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyViewPagerTest {
	/**
	 * These are the pager's exact width and height in pixels, and both layout() and shown() rely
	 * on them.
	 */
	static final int W = 480, H = 800;

	/** Pages are TextViews showing their item; getItemPosition follows the list. */
	static class Pages extends PagerAdapter {
		final List<String> items;
		/**
		 * The list mirrors registrations, so tests can see whether the pager unregistered from an
		 * old adapter.
		 */
		final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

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
			// Each page adds itself to the pager, and the view itself is the key object that
			// isViewFromObject compares against.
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
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			observers.add(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			observers.remove(observer);
		}

		@Override
		public Parcelable saveState() {
			Bundle state = new Bundle();
			// The list is copied into a Bundle so the state can go through a Parcel and later
			// refill an empty adapter.
			state.putStringArrayList("items", new ArrayList<String>(items));
			return state;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			items.clear();
			items.addAll(((Bundle) state).getStringArrayList("items"));
		}
	}

	Activity activity;
	MyViewPager pager;
	final List<String> events = new ArrayList<String>();
	/**
	 * This is the top edge every page must have to count as shown; it stays 0 unless a decor strip
	 * takes the top of the pager.
	 */
	int pageTop;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		pager = new MyViewPager(activity);
		activity.setContentView(pager, new ViewGroup.LayoutParams(W, H));
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int pixels) {
				// Only scroll events at offset 0 are logged, as "at n", so the recorded events do
				// not depend on the intermediate frames.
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
		// Measuring with EXACTLY at W×H, then laying out, puts the pages in place without waiting
		// for a real frame.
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
			if (((PagerLayoutParams) page.getLayoutParams()).isDecor)
				continue;
			kept.add(page.getText().toString());
			// A page counts as shown when its left edge sits at the current scroll, it spans the
			// full width, and it runs from pageTop down to H; if no page does, the result begins
			// with "null".
			if (page.getLeft() - pager.getScrollX() == 0 && page.getWidth() == W
					&& page.getTop() == pageTop && page.getBottom() == H)
				shown = page.getText().toString();
		}
		// The kept pages are sorted by UTF-16 code units, so "乙" comes before "甲", and "丙" before
		// "乙".
		Collections.sort(kept);
		return shown + " " + kept;
	}

	void swipe(int fromX, int toX) {
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		// The move events go out in five equal steps 20 ms apart; for example, a swipe from 400 to
		// 100 moves 60 px per step, and the up event follows at 100 ms.
		for (int i = 1; i <= 5; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
		settle();
	}

	void settle() {
		// Let the settle run its frames, drawing the window as the system would.
		Canvas canvas = new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888));
		// In total this gives 750 ms of looper time, with a full draw after each 50 ms step.
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			activity.getWindow().getDecorView().draw(canvas);
		}
		layout();
	}

	@Test
	public void pagesThroughByCallAndBySwipe() {
		TextView title = new TextView(activity); // a decor strip over the pages
		PagerLayoutParams lp = new PagerLayoutParams();
		lp.isDecor = true;
		lp.gravity = Gravity.TOP;
		// The strip is 100 px tall, so pages must start at y = 100 to count as shown.
		lp.height = pageTop = 100;
		pager.addView(title, lp);
		final Map<CharSequence, Float> transforms = new HashMap<CharSequence, Float>();
		pager.setPageTransformer(new PageTransformer() {
			public void transformPage(View page, float position) {
				transforms.put(((TextView) page).getText(), position);
			}
		});
		pager.setAdapter(new Pages("第1页", "第2页", "第3页", "第4页"));
		layout();
		// At item 0 only the next page is kept beside it, since there is no page before it.
		assertEquals("第1页 [第1页, 第2页]", shown());

		pager.setCurrentItem(2);
		layout();
		assertEquals("第3页 [第2页, 第3页, 第4页]", shown());
		// A jump without animation reports the selection, then the arrival at offset 0.
		assertEquals(Arrays.asList("selected 2", "at 2"), events);

		events.clear();
		swipe(400, 100); // leftwards: the next page
		assertEquals(3, pager.getCurrentItem());
		assertEquals("第4页 [第3页, 第4页]", shown());
		// The events open with state 1 and end with state 0; the settling state, the selection and
		// the arrival come in between, in an order the test does not fix.
		assertEquals("state 1", events.get(0));
		assertTrue(events.toString(), events.containsAll(Arrays.asList("state 2", "selected 3", "at 3")));
		assertEquals("state 0", events.get(events.size() - 1));
		assertEquals(0f, transforms.get("第4页"), 0);
		// After the swipe, the transformer last saw the current page at position 0 and the page
		// before it at -1.
		assertEquals(-1f, transforms.get("第3页"), 0);
		// The decor strip follows the scroll so that it stays over the view and keeps the pager's
		// full width.
		assertEquals(pager.getScrollX(), title.getLeft());
		assertEquals(W, title.getWidth());
		int n = pager.getChildCount();
		// The decor strip is drawn last, so it appears on top of the pages.
		assertEquals(pager.indexOfChild(title), pager.getChildDrawingOrder(n, n - 1));

		events.clear();
		swipe(100, 400); // rightwards: back again
		assertEquals(2, pager.getCurrentItem());
		assertEquals("第3页 [第2页, 第3页, 第4页]", shown());
		assertTrue(events.toString(), events.contains("selected 2"));

		pager.setCurrentItem(0, true);
		// This jump animates, so settle() has to run the frames before the page reaches item 0.
		settle();
		assertEquals("第1页 [第1页, 第2页]", shown());
	}

	@Test
	public void replacingTheAdapterRebuildsThePages() {
		final List<String> changes = new ArrayList<String>();
		pager.setOnAdapterChangedListener(new OnAdapterChangedListener() {
			public void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
				changes.add(oldAdapter + " -> " + newAdapter);
			}
		});
		Pages first = new Pages("第1页", "第2页", "第3页");
		pager.setAdapter(first);
		pager.setCurrentItem(2);
		Pages second = new Pages("甲", "乙");
		pager.setAdapter(second);
		layout();
		// The listener sees the first adapter arrive from null and then be replaced by the second
		// one.
		assertEquals(Arrays.asList("null -> " + first, first + " -> " + second), changes);
		// The old adapter is left with no observers, while the new one has exactly one.
		assertTrue(first.observers.isEmpty());
		assertEquals(1, second.observers.size());
		// Replacing the adapter resets the current item to 0 even though the old one was at 2.
		assertEquals(0, pager.getCurrentItem());
		assertEquals("甲 [乙, 甲]", shown());

		second.items.add("丙");
		// The new item only becomes reachable at index 2 after the pager has been notified of the
		// change.
		second.notifyDataSetChanged();
		pager.setCurrentItem(2);
		layout();
		assertEquals("丙 [丙, 乙]", shown());
	}

	@Test
	public void removedPagesAreDroppedAndTheCurrentItemStaysInRange() {
		Pages pages = new Pages("第1页", "第2页", "第3页", "第4页");
		pager.setAdapter(pages);
		pager.setCurrentItem(1);
		pages.items.remove("第2页"); // the page shown goes: the next one takes its place
		pages.notifyDataSetChanged();
		layout();
		// The current index stays at 1, which now holds 第3页.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("第3页 [第1页, 第3页, 第4页]", shown());

		pager.setCurrentItem(2);
		events.clear();
		pages.items.remove("第4页"); // the last page shown goes
		pages.notifyDataSetChanged();
		layout();
		// With the last page gone, index 2 no longer exists, so the current item drops to 1 and a
		// selection event for 1 is logged.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("第3页 [第1页, 第3页]", shown());
		assertTrue(events.toString(), events.contains("selected 1"));

		pages.items.remove("第1页"); // a page before it goes: the shown page moves down
		pages.notifyDataSetChanged();
		layout();
		assertEquals(0, pager.getCurrentItem());
		assertEquals("第3页 [第3页]", shown());

		pages.items.clear();
		pages.notifyDataSetChanged();
		// When the adapter empties, every page is removed even without a layout pass.
		assertEquals(0, pager.getChildCount());
	}

	@Test
	public void stateSurvivesAParcel() {
		pager.setAdapter(new Pages("第1页", "第2页", "第3页", "第4页"));
		pager.setCurrentItem(2);
		Parcel parcel = Parcel.obtain();
		// The saved state makes a full round trip through a Parcel, as it would when the process
		// is saved and restored.
		parcel.writeParcelable(pager.onSaveInstanceState(), 0);
		parcel.setDataPosition(0);
		// The test's class loader is passed so that the pager's state class can be read back from
		// the Parcel.
		Parcelable state = parcel.readParcelable(getClass().getClassLoader());
		parcel.recycle();

		// Restored into a pager that has its adapter already
		pager = new MyViewPager(activity);
		activity.setContentView(pager, new ViewGroup.LayoutParams(W, H));
		pager.setAdapter(new Pages("第1页", "第2页", "第3页", "第4页"));
		// Restoring after the adapter is set brings back item 2 directly.
		pager.onRestoreInstanceState(state);
		layout();
		assertEquals("第3页 [第2页, 第3页, 第4页]", shown());

		// and into one whose adapter comes later, its pages from the adapter's own saved state
		pager = new MyViewPager(activity);
		activity.setContentView(pager, new ViewGroup.LayoutParams(W, H));
		pager.onRestoreInstanceState(state);
		// The adapter starts empty, and its pages and current item come back only from the saved
		// state.
		pager.setAdapter(new Pages());
		layout();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("第3页 [第2页, 第3页, 第4页]", shown());
	}
}
