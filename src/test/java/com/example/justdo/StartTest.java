/*
 * Checks what happens at app start: the bundled line lists are copied to storage, newer lists from
 * the server replace them, and an update item joins the main grid when one is offered. With the
 * server unreachable, the bundled three lines per list and four grid items remain. The last test
 * calls LineDataStore.init, LineUpdater.checkUpdate and LineDataStore.reload in turn on seeded
 * preferences. It shows that only a list version higher than the stored one replaces it.
 */
package com.example.justdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static String[] labels(DragGridView grid) {
		// Idling lets the grid bind its children before their labels are read.
		shadowOf(Looper.getMainLooper()).idle();
		String[] labels = new String[grid.getChildCount()];
		for (int i = 0; i < labels.length; i++)
			labels[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.skintext)).getText().toString();
		return labels;
	}

	@Test
	public void startCopiesAndUpdatesListsAndShowsUpdateItem() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		LineDataStore.reload(main);
		// The fourth entries, 1053路 and 49路, come from the server's newer list; the bundle has
		// only three.
		assertEquals("[609路, 790路, 申江专线, 1053路]", LineDataStore.pdLines.toString());
		assertEquals("[71路, 926路, 隧道三线, 49路]", LineDataStore.pxNames.toString());
		assertEquals("[71, 926, 隧道3, 49]", LineDataStore.pxActuals.toString());
		// The offered update adds a fifth grid item, 有更新, after the four fixed ones.
		assertTrue(MyApplication.updateAvailable);
		assertEquals("justdo_v2", ((MyApplication) main.getApplication()).cachedAppName);
		assertEquals("[公交报站, 实时公交, 设置, 分享, 有更新]",
				java.util.Arrays.toString(labels((DragGridView) main.findViewById(R.id.drag_grid))));
	}

	@Test
	public void serverUnreachableKeepsBundledListsAndFourItems() throws Exception {
		System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:1");
		// launch is used here, not startMain; the unreachable address is set before the app
		// starts.
		MainActivity main = AppTestSupport.launch();

		LineDataStore.reload(main);
		assertEquals("[609路, 790路, 申江专线]", LineDataStore.pdLines.toString());
		assertEquals("[71, 926, 隧道3]", LineDataStore.pxActuals.toString());
		assertFalse(MyApplication.updateAvailable);
		// Without an update the grid keeps its four fixed items.
		assertEquals(4, labels((DragGridView) main.findViewById(R.id.drag_grid)).length);
	}

	@Test
	public void onlyNewerListVersionsReplaceStoredOnes() throws Exception {
		AppTestSupport.startServer();
		Context context = RuntimeEnvironment.getApplication();
		// Stored lists newer than both the bundled (1) and the server's (2) versions stay.
		context.getSharedPreferences("rline", 0).edit().putInt("pd_version", 3).putString("pd_line", "A|B")
				.putInt("px_version", 3).putString("px_line", "C|c").commit();
		LineDataStore.init(context);
		new LineUpdater().checkUpdate(context);
		LineDataStore.reload(context);
		assertEquals("[A, B]", LineDataStore.pdLines.toString());
		// For px the stored name list holds C, so the stored entry survived both the bundle and
		// the update.
		assertEquals("[C]", LineDataStore.pxNames.toString());

		// The server's version 2 replaces the bundled version 1, and the bundle cannot bring it back.
		context.getSharedPreferences("rline", 0).edit().clear().commit();
		LineDataStore.init(context);
		new LineUpdater().checkUpdate(context);
		// A second init must not overwrite version 2 with the bundled version 1.
		LineDataStore.init(context);
		LineDataStore.reload(context);
		// Version 2 brings four pd lines, and the px actual names gain 49.
		assertEquals(2, LineDataStore.pdVersion);
		assertEquals(4, LineDataStore.pdLines.size());
		assertEquals("[71, 926, 隧道3, 49]", LineDataStore.pxActuals.toString());
	}
}
