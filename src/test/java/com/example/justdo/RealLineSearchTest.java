/*
 * Walks the real-time line search panel the way a user does: typing filters the pd and px line
 * names, a query with no hit shows the empty-result view, and the clear button empties the field.
 * Opening a line records it in a history list, and that list is mirrored in the
 * "real_line_history" preferences. The test then deletes one entry, clears the rest through the
 * confirm dialog, and leaves the panel by both its back and close buttons. Each step builds on the
 * state the previous one left.
 */
package com.example.justdo;

import static com.example.justdo.RealLineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RealLineSearchTest {
	@Test
	public void searchesKeepsHistoryAndLeaves() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		View mainPage = main.pages.get(ViewType.MainView.ordinal());
		RealLineSearchView search = openSearch(main);
		// Opening the search hides the main page, and leaving the search shows it again at the
		// end.
		assertEquals(View.GONE, mainPage.getVisibility());

		// pd and px names that hold the typed text; px lines show their display name
		type(search, "609");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_clear).getVisibility());
		// "609" matches exactly one name in the lists.
		assertEquals(1, ((ListView) search.findViewById(R.id.line_list)).getCount());
		assertEquals("609路", ((TextView) row(search, R.id.line_list, 0)).getText().toString());
		type(search, "隧道");
		// For a px line the row shows the display name 隧道三线, not the actual name used to query.
		assertEquals("隧道三线", ((TextView) row(search, R.id.line_list, 0)).getText().toString());
		type(search, "无此线路");
		// A query with no hit shows the empty-result view and hides the list layout.
		assertEquals(View.VISIBLE, search.findViewById(R.id.line_search_result).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.line_list_layout).getVisibility());
		search.findViewById(R.id.search_clear).performClick();
		assertEquals("", text(search, R.id.search_text));
		// Clearing empties the text, and the clear button hides again once the field is empty.
		assertEquals(View.GONE, search.findViewById(R.id.search_clear).getVisibility());

		// opened lines go to the front of the history, once each
		for (String line : new String[] { "609", "71", "609" }) {
			type(search, line);
			clickAndWait(row(search, R.id.line_list, 0));
			// Backing out of the station panel returns to the search panel, ready for the next
			// query.
			main.pages.get(ViewType.RealLineStation.ordinal()).findViewById(R.id.btn_back).performClick();
			assertEquals(View.VISIBLE, search.getVisibility());
		}
		search.findViewById(R.id.search_clear).performClick();
		// With the field empty the history layout shows in place of the search results.
		assertEquals(View.VISIBLE, search.findViewById(R.id.his_list_layout).getVisibility());
		assertEquals(2, ((ListView) search.findViewById(R.id.his_list)).getCount());
		assertEquals("609路", text(row(search, R.id.his_list, 0), R.id.main_des));
		assertEquals("71路", text(row(search, R.id.his_list, 1), R.id.main_des));
		// Entries are stored under their position as string keys, "0" for the newest.
		SharedPreferences stored = main.getSharedPreferences("real_line_history", Context.MODE_PRIVATE);
		assertEquals("609路", stored.getString("0", null));
		assertEquals("71路", stored.getString("1", null));

		// Deleting a row removes it from the list at once, without a confirm step.
		row(search, R.id.his_list, 1).findViewById(R.id.item_delete).performClick();
		assertEquals(1, ((ListView) search.findViewById(R.id.his_list)).getCount());

		search.findViewById(R.id.clean_history).performClick();
		// Clean history asks first: the list and the stored preferences are only cleared once the
		// dialog's OK is pressed.
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.confirm_del_histroy), text(confirm.getWindow().getDecorView(), R.id.title));
		confirm.findViewById(R.id.btn_ok).performClick();
		assertEquals(View.GONE, search.findViewById(R.id.his_list_layout).getVisibility());
		assertTrue(main.getSharedPreferences("real_line_history", Context.MODE_PRIVATE).getAll().isEmpty());

		search.findViewById(R.id.btn_back).performClick();
		assertEquals(View.GONE, search.getVisibility());
		assertEquals(View.VISIBLE, mainPage.getVisibility());
		openSearch(main).findViewById(R.id.btn_close).performClick();
		assertEquals(View.GONE, search.getVisibility());
		assertEquals(View.VISIBLE, mainPage.getVisibility());
	}
}
