/*
 * Keeps one ItemInfo per live page in mItems, holding the adapter's object, its width factor and
 * its left offset in page widths. populate builds and trims that list around the current item.
 * onMeasure and onLayout turn factors and offsets into pixels, and scrollX alone decides which
 * page is on screen. A drag moves scrollX directly. On release, setCurrentItemInternal picks a
 * page and starts an mScroller animation, which computeScroll steps frame by frame. Every scroll
 * reports progress to the OnPageChangeListener and the PageTransformer.
 */
package com.example.justdo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Horizontal pager: the pages of a PagerAdapter side by side at their getPageWidth, paged through
 * by setCurrentItem or by a swipe. Children whose PagerLayoutParams say isDecor stay at the edges
 * and are drawn over the pages.
 */
public class MyViewPager extends ViewGroup {
	static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

	/** getItemPosition results: the page stays where it is, or the page is gone. */
	public static final int POSITION_UNCHANGED = -1;
	public static final int POSITION_NONE = -2;

	/**
	 * setScrollState reports these through onPageScrollStateChanged and ignores a repeat of the
	 * current state.
	 */
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * Upper bound on every settle animation, however slow the fling or long the distance.
	 */
	private static final int MAX_SETTLE_DURATION = 600; // ms
	private static final IndexComparator COMPARATOR = new IndexComparator();
	private static final ViewPositionComparator POSITION_COMPARATOR = new ViewPositionComparator();

	/**
	 * Kept sorted by position with COMPARATOR after each change. infoAt relies on that order when
	 * it scans offsets.
	 */
	private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
	/**
	 * Children in drawing order, rebuilt by sortChildDrawingOrder. getChildDrawingOrder maps each
	 * slot back to a child index through this list.
	 */
	private final ArrayList<View> mDrawingOrder = new ArrayList<View>();
	/**
	 * Scratch rectangles reused by onLayout: the area left for pages after decor, and the box
	 * gravity gives one decor child.
	 */
	private final Rect mArea = new Rect();
	private final Rect mDecorRect = new Rect();
	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinimumVelocity;
	private final int mMaximumVelocity;
	private final int mFlingDistance;

	private PagerAdapter mAdapter;
	private PagerDataObserver mObserver;
	private int mCurItem;
	/**
	 * Pixels that one page-width factor stands for. onMeasure sets it to the width left after side
	 * decor. It stays 0 until the first measure, which onScrollChanged and transformPages check
	 * before dividing.
	 */
	private int mPageWidth;
	/**
	 * Left edge of the page area after any left decor, set in onLayout and used by transformPages.
	 */
	private int mPageLeft;
	private int mScrollState = SCROLL_STATE_IDLE;

	/**
	 * Saved state held when onRestoreInstanceState runs before any adapter is set. A value of -1
	 * means nothing is pending.
	 */
	private int mRestoredCurItem = -1;
	private Parcelable mRestoredAdapterState;
	private ClassLoader mRestoredClassLoader;

	/**
	 * Drag tracking. The down point is used to test the slop and the fling distance, and each move
	 * scrolls by the difference from the last X.
	 */
	private boolean mIsBeingDragged;
	private float mInitialMotionX;
	private float mInitialMotionY;
	private float mLastMotionX;
	private VelocityTracker mVelocityTracker;

	private OnPageChangeListener mOnPageChangeListener;
	private PageTransformer mPageTransformer;
	private OnAdapterChangedListener mAdapterChangeListener;

	public MyViewPager(Context context) {
		this(context, null);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, new EaseOutQuintInterpolator());
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledPagingTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		// Minimum finger travel for a fling, 25 dp. At density 2 that is 50 px.
		mFlingDistance = (int) (25 * context.getResources().getDisplayMetrics().density);
		// Lets getChildDrawingOrder draw children in sorted order instead of their index order.
		setChildrenDrawingOrderEnabled(true);
	}

	/**
	 * Replaces the adapter: the old one's pages are destroyed and its observer removed, the new
	 * one's pages are built, and the OnAdapterChangedListener is told.
	 */
	public void setAdapter(PagerAdapter adapter) {
		final PagerAdapter oldAdapter = mAdapter;
		if (oldAdapter != null) {
			oldAdapter.unregisterDataSetObserver(mObserver);
			// Destroying all pages inside one startUpdate/finishUpdate pair lets the adapter
			// handle the removals as a batch.
			oldAdapter.startUpdate(this);
			for (ItemInfo ii : mItems) {
				oldAdapter.destroyItem(this, ii.position, ii.object);
			}
			oldAdapter.finishUpdate(this);
			mItems.clear();
			// Walks backwards so removeViewAt does not shift the indexes still to visit. Decor
			// children are kept.
			for (int i = getChildCount() - 1; i >= 0; i--) {
				if (!((PagerLayoutParams) getChildAt(i).getLayoutParams()).isDecor) {
					removeViewAt(i);
				}
			}
			mCurItem = 0;
			scrollTo(0, 0);
		}
		mAdapter = adapter;
		if (adapter != null) {
			if (mObserver == null) {
				mObserver = new PagerDataObserver(this);
			}
			adapter.registerDataSetObserver(mObserver);
			int item = 0;
			// State restored before any adapter existed is given to this adapter once and then
			// forgotten.
			if (mRestoredCurItem >= 0) {
				adapter.restoreState(mRestoredAdapterState, mRestoredClassLoader);
				item = mRestoredCurItem;
				mRestoredCurItem = -1;
				mRestoredAdapterState = null;
				mRestoredClassLoader = null;
			}
			// always=true forces a populate even though mCurItem may already equal item after the
			// reset to 0.
			setCurrentItemInternal(item, false, true, 0);
		}
		// Fires only on a real change, so setting the same adapter again tells no one.
		if (mAdapterChangeListener != null && oldAdapter != adapter) {
			mAdapterChangeListener.onAdapterChanged(oldAdapter, adapter);
		}
	}

	void setOnAdapterChangedListener(OnAdapterChangedListener listener) {
		mAdapterChangeListener = listener;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public void setPageTransformer(PageTransformer transformer) {
		mPageTransformer = transformer;
		transformPages();
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItemInternal(item, false, false, 0);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		setCurrentItemInternal(item, smoothScroll, false, 0);
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
		// Skipped when nothing would change, unless always is set or no page has been built yet.
		if (mAdapter == null || (!always && mCurItem == item && !mItems.isEmpty())) {
			return;
		}
		// Clamps into range: with 5 pages, 9 becomes 4 and -2 becomes 0. With 0 pages, max(0, -1)
		// gives 0.
		item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
		// Compared before populate, because populate overwrites mCurItem.
		final boolean dispatchSelected = mCurItem != item;
		populate(item);
		if (dispatchSelected && mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(item);
		}
		final int destX = scrollXFor(item);
		if (smoothScroll) {
			smoothScrollTo(destX, velocity);
		} else {
			// Stops any running animation first, so computeScroll cannot carry the view away from
			// destX afterwards.
			completeScroll();
			scrollTo(destX, 0);
		}
	}

	/**
	 * Called by PagerDataObserver: pages whose getItemPosition is POSITION_NONE are destroyed,
	 * moved ones take their new position, and the current item stays within the new count.
	 */
	void dataSetChanged() {
		int newCurItem = mCurItem;
		boolean updating = false;
		// Walks backwards so mItems.remove(i) does not skip the next entry.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			final ItemInfo ii = mItems.get(i);
			final int newPos = mAdapter.getItemPosition(ii.object);
			if (newPos == POSITION_UNCHANGED) {
				continue;
			}
			if (newPos == POSITION_NONE) {
				// startUpdate is called at most once, and only if some page is destroyed.
				if (!updating) {
					mAdapter.startUpdate(this);
					updating = true;
				}
				mItems.remove(i);
				mAdapter.destroyItem(this, ii.position, ii.object);
			} else {
				// When the current page moves, the selection follows it to its new position.
				if (ii.position == mCurItem) {
					newCurItem = newPos;
				}
				ii.position = newPos;
			}
		}
		if (updating) {
			mAdapter.finishUpdate(this);
		}
		// New positions can break the order that infoAt and infoForPosition rely on.
		Collections.sort(mItems, COMPARATOR);
		// always=true forces a populate and clamps newCurItem to the new count. onPageSelected
		// fires only if the item actually changed.
		setCurrentItemInternal(newCurItem, false, true, 0);
	}

	/** Left edge of a page, in page widths from the first page. */
	private float offsetOf(int position) {
		// Sums the widths one page at a time, so the cost grows with position. With every width 1,
		// offsetOf(3) is 3.
		float offset = 0;
		for (int i = 0; i < position; i++) {
			offset += mAdapter.getPageWidth(i);
		}
		return offset;
	}

	/** The scroll that shows an item, stopping where the last page reaches the right edge. */
	private int scrollXFor(int item) {
		// With 4 pages of width 1 and mPageWidth 1000, last is 3, so item 3 scrolls to 3000. With
		// widths of 0.5 the total is 2 and last is 1, so item 3, at offset 1.5, only scrolls to
		// 1000.
		final float last = Math.max(0, offsetOf(mAdapter.getCount()) - 1);
		return (int) (mPageWidth * Math.min(offsetOf(item), last));
	}

	/**
	 * Keeps the pages within one pager width either side of the current item and destroys the
	 * rest.
	 */
	private void populate(int newItem) {
		mCurItem = newItem;
		final int count = mAdapter.getCount();
		mAdapter.startUpdate(this);
		// Pages past a shrunken count are removed first, because the loop below never visits those
		// positions and they would otherwise stay.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			final ItemInfo ii = mItems.get(i);
			if (ii.position >= count) {
				mItems.remove(i);
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
		}
		final float curOffset = offsetOf(newItem);
		float offset = 0;
		for (int position = 0; position < count; position++) {
			final float width = mAdapter.getPageWidth(position);
			// With unit widths and current item 3: page 1 spans 1 to 2, and 2 > 2 fails, so it is
			// destroyed. Page 2 is kept since 3 > 2. Page 4 is kept since 4 < 5. Page 5 fails 5 <
			// 5. That leaves pages 2, 3 and 4.
			final boolean keep = offset + width > curOffset - 1 && offset < curOffset + 2;
			ItemInfo ii = infoForPosition(position);
			if (keep && ii == null) {
				ii = new ItemInfo();
				ii.position = position;
				ii.object = mAdapter.instantiateItem(this, position);
				mItems.add(ii);
			} else if (!keep && ii != null) {
				mItems.remove(ii);
				mAdapter.destroyItem(this, position, ii.object);
				ii = null;
			}
			// Width and offset are refreshed for every kept page, so a changed width shows at the
			// next layout.
			if (ii != null) {
				ii.widthFactor = width;
				ii.offset = offset;
			}
			offset += width;
		}
		Collections.sort(mItems, COMPARATOR);
		final ItemInfo cur = infoForPosition(newItem);
		// setPrimaryItem gets null when the current page has no ItemInfo, as happens with a count
		// of 0.
		mAdapter.setPrimaryItem(this, newItem, cur != null ? cur.object : null);
		mAdapter.finishUpdate(this);
		// Copies each page's position and width factor onto its child's layout params. onMeasure
		// reads the width factor from there.
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
			final ItemInfo ii = lp.isDecor ? null : infoForChild(child);
			if (ii != null) {
				lp.position = ii.position;
				lp.widthFactor = ii.widthFactor;
			}
		}
		sortChildDrawingOrder();
		requestLayout();
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : mItems) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	/**
	 * Searches linearly using the adapter's isViewFromObject. A child that no ItemInfo claims gets
	 * null, and onLayout leaves it where it was.
	 */
	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : mItems) {
			if (mAdapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	/** The page at a scroll position given in page widths: the last one starting at or before it. */
	private ItemInfo infoAt(float pos) {
		// Starts from the first page so a position left of every offset still maps to it. mItems
		// must not be empty, which the callers check. With offsets 0, 1 and 2, a pos of 1.4 gives
		// the page at offset 1.
		ItemInfo found = mItems.get(0);
		for (ItemInfo ii : mItems) {
			if (ii.offset <= pos) {
				found = ii;
			}
		}
		return found;
	}

	/** Pages first, then decor, each in ascending position; childIndex maps back to the children. */
	private void sortChildDrawingOrder() {
		mDrawingOrder.clear();
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			((PagerLayoutParams) child.getLayoutParams()).childIndex = i;
			mDrawingOrder.add(child);
		}
		Collections.sort(mDrawingOrder, POSITION_COMPARATOR);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Sorted again before each draw, since children or their positions may have changed since
		// the last sort.
		sortChildDrawingOrder();
		super.dispatchDraw(canvas);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// A size mismatch means children changed without a resort. Rebuilding here keeps the index
		// lookup in range.
		if (mDrawingOrder.size() != childCount) {
			sortChildDrawingOrder();
		}
		return ((PagerLayoutParams) mDrawingOrder.get(i).getLayoutParams()).childIndex;
	}

	private void setScrollState(int state) {
		if (mScrollState == state) {
			return;
		}
		mScrollState = state;
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	private void smoothScrollTo(int x, int velocity) {
		final int sx = getScrollX();
		final int dx = x - sx;
		if (dx == 0) {
			completeScroll();
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		// With a velocity, the duration is four times the time that speed needs to cover dx: 500
		// px at 2000 px/s gives 4 * 250 = 1000 ms, capped to 600. Without a velocity it is 100 ms
		// plus 100 per page width, so 1.5 widths take 250 ms.
		final int duration = velocity != 0
				? 4 * Math.round(1000 * Math.abs((float) dx / velocity))
				: (int) ((Math.abs(dx) / (float) mPageWidth + 1) * 100);
		mScroller.startScroll(sx, getScrollY(), dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
		// Starts the frame loop, which computeScroll continues.
		ViewCompat.postInvalidateOnAnimation(this);
	}

	private void completeScroll() {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
			// abortAnimation leaves the Scroller at its final coordinates, so this jumps to where
			// the animation would have ended.
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
		}
		setScrollState(SCROLL_STATE_IDLE);
	}

	@Override
	public void computeScroll() {
		// Each frame scrolls to the Scroller's position and asks for another frame. Once the
		// animation finishes, a settling pager goes idle.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			ViewCompat.postInvalidateOnAnimation(this);
		} else if (mScrollState == SCROLL_STATE_SETTLING) {
			completeScroll();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (((PagerLayoutParams) child.getLayoutParams()).isDecor) {
				// Decor moves by the scroll delta so it stays fixed on screen while the pages
				// scroll under it.
				child.offsetLeftAndRight(l - oldl);
			}
		}
		if (mPageWidth == 0 || mItems.isEmpty()) {
			return;
		}
		if (mOnPageChangeListener != null) {
			// With unit widths, mPageWidth 1000 and scrollX 1250: page 1 at offset 1 is found,
			// pageOffset is 0.25 and the pixel offset is 250.
			final ItemInfo ii = infoAt((float) l / mPageWidth);
			final float pageOffset = ((float) l / mPageWidth - ii.offset) / ii.widthFactor;
			mOnPageChangeListener.onPageScrolled(ii.position, pageOffset,
					(int) (pageOffset * mPageWidth * ii.widthFactor));
		}
		transformPages();
	}

	/** Tells the PageTransformer each page's place in page widths from the shown one. */
	private void transformPages() {
		if (mPageTransformer == null || mPageWidth == 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (!((PagerLayoutParams) child.getLayoutParams()).isDecor) {
				// The value is 0 for the page aligned with the page area, -1 one width to its left
				// and 1 to its right. getLeft is in content coordinates, so the scroll is
				// subtracted.
				mPageTransformer.transformPage(child,
						(float) (child.getLeft() - mPageLeft - getScrollX()) / mPageWidth);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes whatever size the parent offers, so wrap_content gets no size from the content,
		// and an UNSPECIFIED dimension measures as 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		// Decor at the top or bottom takes the full width, at the left or right the full height;
		// either way the pages get what is left.
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
			if (child.getVisibility() == GONE || !lp.isDecor) {
				continue;
			}
			final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
			final int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			final boolean vertical = vgrav == Gravity.TOP || vgrav == Gravity.BOTTOM;
			// Top or bottom decor fills the width along its edge, and its height follows its own
			// layout height. Left or right decor fills the height instead.
			child.measure(decorSpec(lp.width, width, vertical), decorSpec(lp.height, height, !vertical));
			if (vertical) {
				height -= child.getMeasuredHeight();
			} else if (hgrav == Gravity.LEFT || hgrav == Gravity.RIGHT) {
				width -= child.getMeasuredWidth();
			}
		}
		mPageWidth = width;
		final int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
			if (child.getVisibility() != GONE && !lp.isDecor) {
				// A page with width factor 0.5 in a 1000 px area is measured 500 px wide.
				child.measure(MeasureSpec.makeMeasureSpec((int) (width * lp.widthFactor),
						MeasureSpec.EXACTLY), heightSpec);
			}
		}
	}

	/**
	 * An explicit size is used exactly. Otherwise the available space is used exactly when filling
	 * or for match_parent, and as an upper limit for wrap_content.
	 */
	private static int decorSpec(int size, int available, boolean fill) {
		if (size >= 0) {
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}
		return MeasureSpec.makeMeasureSpec(available, fill || size == LayoutParams.MATCH_PARENT
				? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mScrollState == SCROLL_STATE_IDLE && mAdapter != null) {
			// A new size moves the pages; keep the current one in view.
			scrollTo(scrollXFor(mCurItem), 0);
		}
		final int scrollX = getScrollX();
		mArea.set(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
			if (child.getVisibility() == GONE || !lp.isDecor) {
				continue;
			}
			final int cw = child.getMeasuredWidth();
			final int ch = child.getMeasuredHeight();
			Gravity.apply(lp.gravity, cw, ch, mArea, mDecorRect);
			// Decor is placed shifted by scrollX so it appears at its gravity position despite the
			// scroll. onScrollChanged keeps it there afterwards.
			child.layout(mDecorRect.left + scrollX, mDecorRect.top, mDecorRect.right + scrollX, mDecorRect.bottom);
			final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
			final int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			// Each decor child shrinks the page area on its own edge, in child order, so a later
			// decor child is placed inside what earlier ones left.
			if (vgrav == Gravity.TOP) {
				mArea.top += ch;
			} else if (vgrav == Gravity.BOTTOM) {
				mArea.bottom -= ch;
			} else if (hgrav == Gravity.LEFT) {
				mArea.left += cw;
			} else if (hgrav == Gravity.RIGHT) {
				mArea.right -= cw;
			}
		}
		mPageLeft = mArea.left;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final PagerLayoutParams lp = (PagerLayoutParams) child.getLayoutParams();
			final ItemInfo ii = lp.isDecor || child.getVisibility() == GONE ? null : infoForChild(child);
			if (ii != null) {
				// Pages sit at their offset, in page widths, from the area's left edge. Scrolling,
				// not layout, brings the current page into view.
				final int left = mArea.left + (int) (mPageWidth * ii.offset);
				child.layout(left, mArea.top, left + child.getMeasuredWidth(), mArea.top + child.getMeasuredHeight());
			}
		}
		transformPages();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();
		// Up or cancel ends any drag without taking the event from the child.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			endDrag();
			return false;
		}
		trackVelocity(ev);
		if (action == MotionEvent.ACTION_DOWN) {
			mInitialMotionX = mLastMotionX = ev.getX();
			mInitialMotionY = ev.getY();
			// A touch on a settling pager catches the pages where they are.
			mIsBeingDragged = mScrollState == SCROLL_STATE_SETTLING;
			if (mIsBeingDragged) {
				mScroller.abortAnimation();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
		} else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
			startDragIfSlopPassed(ev);
		}
		// Returning true hands the rest of the gesture to onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without pages the event is not consumed, so it can reach views behind the pager.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialMotionX = mLastMotionX = ev.getX();
			mInitialMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move past the slop can also start a drag here, for touches that no child took.
			if (mIsBeingDragged || startDragIfSlopPassed(ev)) {
				final float x = ev.getX();
				// Clamped between the first page and the scroll at which the last page reaches the
				// right edge, matching scrollXFor.
				final float max = mPageWidth * Math.max(0, offsetOf(mAdapter.getCount()) - 1);
				// Moving the finger left raises scrollX: a move from 500 to 450 adds 50 px.
				final float scrollX = Math.max(0, Math.min(getScrollX() + mLastMotionX - x, max));
				mLastMotionX = x;
				scrollTo((int) scrollX, getScrollY());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged && !mItems.isEmpty()) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				final int velocity = (int) mVelocityTracker.getXVelocity();
				final float pos = mPageWidth == 0 ? 0 : (float) getScrollX() / mPageWidth;
				final ItemInfo ii = infoAt(pos);
				int target;
				// A fling needs both travel past mFlingDistance and speed above the minimum. A
				// rightward fling, with positive velocity, stays on the page under the left edge,
				// and a leftward one goes to the next page. Otherwise the position is rounded: pos
				// 1.6 on unit pages gives 1 + 0.6 + 0.5 = 2.1, which is page 2.
				if (Math.abs(ev.getX() - mInitialMotionX) > mFlingDistance
						&& Math.abs(velocity) > mMinimumVelocity) {
					target = velocity > 0 ? ii.position : ii.position + 1;
				} else {
					target = (int) (ii.position + (pos - ii.offset) / ii.widthFactor + 0.5f);
				}
				// always=true lets the settle run even when the target equals the current item, so
				// a short drag springs back. A target one past the last page is clamped.
				setCurrentItemInternal(target, true, true, velocity);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				// A cancelled drag springs back to the current page.
				setCurrentItemInternal(mCurItem, true, true, 0);
			}
			endDrag();
			break;
		}
		return true;
	}

	private boolean startDragIfSlopPassed(MotionEvent ev) {
		final float dx = Math.abs(ev.getX() - mInitialMotionX);
		// A drag starts only when horizontal travel passes the slop and exceeds vertical travel,
		// so vertical gestures stay with other views. After that, the parent is asked not to
		// intercept.
		if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mInitialMotionY)) {
			mIsBeingDragged = true;
			// Resetting the last X here stops the first drag step from jumping by the whole slop.
			mLastMotionX = ev.getX();
			setScrollState(SCROLL_STATE_DRAGGING);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return mIsBeingDragged;
	}

	private void trackVelocity(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void endDrag() {
		mIsBeingDragged = false;
		if (mVelocityTracker != null) {
			// The tracker is recycled at the end of each gesture, and trackVelocity obtains a
			// fresh one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new PagerLayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Foreign params are replaced by defaults, and their sizes are not carried over.
		return generateDefaultLayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof PagerLayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PagerLayoutParams(getContext(), attrs);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		final SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = mCurItem;
		if (mAdapter != null) {
			// Without an adapter, adapterState stays null.
			ss.adapterState = mAdapter.saveState();
		}
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		final SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		if (mAdapter != null) {
			mAdapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false, true, 0);
		} else {
			// Kept until setAdapter.
			mRestoredCurItem = ss.position;
			mRestoredAdapterState = ss.adapterState;
			mRestoredClassLoader = ss.loader;
		}
	}

	/**
	 * The current item and the adapter's own saved state.
	 */
	public static class SavedState extends View.BaseSavedState {
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			// loader is not written, since the reading constructor receives it from the creator.
			out.writeParcelable(adapterState, flags);
		}

		public static final Parcelable.Creator<SavedState> CREATOR =
				ParcelableCompat.newCreator(new SavedStateCreator());

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// Without a loader from the creator, this class's own loader reads the adapter state.
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			// Reads in the order writeToParcel wrote: the super state, the position, then the
			// adapter state.
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}
	}
}
