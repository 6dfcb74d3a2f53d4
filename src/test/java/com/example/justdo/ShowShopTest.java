/*
 * Tests the shop list screen against the test server: five rows with titles, info and cover
 * images, and a placeholder for an article without a cover. open() starts the server, builds
 * ShowShop with a null "titlebar_h" extra and waits until rows are bound. Image loading runs off
 * the main thread, so checks poll with waitFor or sleep and then idle the main looper. Other tests
 * cover a row tap's toast, the back key, and the error box shown for an empty list with its reload
 * button. The last test drives the adapter's scroll listener by hand to show that covers wait
 * while the list scrolls.
 */
package com.example.justdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowShopTest {
	/** Widths of the stub server's covers and of the rc_item_bg placeholder. */
	static final int COVER = 60, PLACEHOLDER = 48;

	/** Started as the app starts its other screens, with the "titlebar_h" extra. */
	private static ShowShop open() throws Exception {
		AppTestSupport.startServer();
		Intent it = new Intent(Intent.ACTION_MAIN).putExtra("titlebar_h", (String) null);
		ShowShop shop = Robolectric.buildActivity(ShowShop.class, it).setup().get();
		ListView list = shop.bookList;
		// Rows come from a background load, so the screen is only returned once the list has
		// children.
		AppTestSupport.waitFor(() -> list.getChildCount() > 0);
		return shop;
	}

	private static int iconWidth(View row) {
		Drawable bg = row.findViewById(R.id.sItemIcon).getBackground();
		// Reads the background of the icon view, where both the placeholder and the loaded cover
		// are set as a BitmapDrawable.
		return ((BitmapDrawable) bg).getBitmap().getWidth();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowWithTheirImages() throws Exception {
		ShowShop shop = open();
		ListView list = shop.bookList;
		assertEquals(5, list.getCount());
		assertEquals(View.GONE, shop.loadState.progressBar.getVisibility());
		assertEquals(View.GONE, shop.loadState.errorBox.getVisibility());
		View first = list.getChildAt(0);
		assertEquals("健胃消食片0", text(first, R.id.sItemTitle));
		assertEquals("创新中路养和堂", text(first, R.id.sItemInfo));
		// Article 3237 (row 3) has no cover on the server: its row keeps rc_item_bg.
		AppTestSupport.waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++)
				if (i != 3 && iconWidth(list.getChildAt(i)) != COVER)
					return false;
			return true;
		});
		// Guards the next line: row 3 must be laid out before its placeholder width is read.
		assertTrue(list.getChildCount() > 3);
		assertEquals(PLACEHOLDER, iconWidth(list.getChildAt(3)));
	}

	@Test
	public void rowClickTellsTheItem() throws Exception {
		ListView list = open().bookList;
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		// The toast joins the row's title and its info in full-width brackets.
		assertEquals("已选择：茯苓桂枝丸0（康桥九和堂）", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyLeaves() throws Exception {
		ShowShop shop = open();
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shop.isFinishing());
	}

	@Test
	public void emptyListShowsTheErrorBoxWhoseReloadLoadsAgain() throws Exception {
		ShowShop shop = open();
		shop.bookAdapter.clearItems();
		// With the adapter emptied, message code 65537 makes the screen show its error box and
		// hide the progress bar.
		shop.sendMessage(65537);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shop.bookList.getChildCount());
		assertEquals(View.VISIBLE, shop.loadState.errorBox.getVisibility());
		assertEquals(View.GONE, shop.loadState.progressBar.getVisibility());

		// The reload button swaps the error box for the progress bar and fetches the five rows
		// again.
		shop.findViewById(R.id.btnListLoadErr).performClick();
		assertEquals(View.GONE, shop.loadState.errorBox.getVisibility());
		assertEquals(View.VISIBLE, shop.loadState.progressBar.getVisibility());
		AppTestSupport.waitFor(() -> shop.bookList.getChildCount() > 0);
		assertEquals(5, shop.bookList.getCount());
		assertEquals(View.GONE, shop.loadState.progressBar.getVisibility());

		// Codes 0 and 1 toast the text, or the string resource, that the message carries.
		MessageHandler handler = new MessageHandler(shop);
		handler.obtainMessage(0, "加载中").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("加载中", ShadowToast.getTextOfLatestToast());
		handler.obtainMessage(1, R.string.shop_load_failed, 0).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shop.getString(R.string.shop_load_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scrollingHoldsImageLoadingUntilIdle() throws Exception {
		ShowShop shop = open();
		ListView list = shop.bookList;
		AppTestSupport.waitFor(() -> iconWidth(list.getChildAt(0)) == COVER);
		AbsListView.OnScrollListener scroll = shop.bookAdapter.scrollListener;
		// The listener is called directly, since Robolectric does not scroll the list on its own.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// Rows rebound while the finger moves get the placeholder and wait for the scroll to end.
		shop.bookAdapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		// Gives any loader started by the rebind time to finish, so the placeholder check is not
		// passed early just because no image has arrived yet.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PLACEHOLDER, iconWidth(list.getChildAt(0)));

		// The finger lets go into a fling; the rows bound during the drag are not bound again.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppTestSupport.waitFor(() -> iconWidth(list.getChildAt(0)) == COVER
				&& iconWidth(list.getChildAt(list.getChildCount() - 1)) == COVER);
	}
}
