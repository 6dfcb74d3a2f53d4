package com.example.justdo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/**
 * The user's steps through the real-time bus panels (main grid item 1), shared by the tests.
 */
class RealLineScreens {
	static RealLineSearchView openSearch(MainActivity main) {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.drag_grid);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		RealLineSearchView search = (RealLineSearchView) main.pages.get(ViewType.RealLineSearch.ordinal());
		assertEquals(View.VISIBLE, search.getVisibility());
		return search;
	}

	static void type(PanelView panel, String text) {
		((EditText) panel.findViewById(R.id.search_text)).setText(text);
	}

	static View row(PanelView panel, int listId, int index) {
		ListView list = (ListView) panel.findViewById(listId);
		shadowOf(list).populateItems();
		return list.getChildAt(index);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Clicks a row and waits for the wait dialog it opens to close. */
	static void clickAndWait(View view) throws InterruptedException {
		view.performClick();
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Types a search, opens the first result and returns the station panel. */
	static RealLineStationView openLine(MainActivity main, String search) throws InterruptedException {
		RealLineSearchView searchView = openSearch(main);
		type(searchView, search);
		clickAndWait(row(searchView, R.id.line_list, 0));
		return (RealLineStationView) main.pages.get(ViewType.RealLineStation.ordinal());
	}

	/** Picks a stop in the station panel's list and returns the live panel. */
	static RealLineLayout pickStop(MainActivity main, int index) throws InterruptedException {
		clickAndWait(row(main.pages.get(ViewType.RealLineStation.ordinal()), R.id.station_list, index));
		RealLineLayout live = (RealLineLayout) main.pages.get(ViewType.RealLine.ordinal());
		assertEquals(View.VISIBLE, live.getVisibility());
		return live;
	}

	/** One cell of the live panel's station strip as its adapter binds it. */
	static View cell(RealLineLayout live, int position) {
		GridView grid = (GridView) live.findViewById(R.id.station_list);
		return grid.getAdapter().getView(position, null, grid);
	}
}
