/*
 * Checks the station panel a line search opens. A history entry no server knows must toast
 * fetch_real_line_info_failed and keep the search open. A two-way line shows both directions' ends
 * and first and last times, and tapping the down row flips the flags and reverses the stop list. A
 * one-way line hides the down row and lists no stops for that direction. The panel is reused
 * across the three lines, so each check depends on the lines opened before it.
 */
package com.example.justdo;

import static com.example.justdo.RealLineScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealLineStationTest {
	@Test
	public void showsBothDirectionsOrToastsOnFailedFetch() throws Exception {
		// a history entry that no bus server knows
		RuntimeEnvironment.getApplication().getSharedPreferences("real_line_history", Context.MODE_PRIVATE)
				.edit().putString("0", "999路").commit();
		MainActivity main = AppTestSupport.startMain();
		RealLineSearchView search = openSearch(main);
		clickAndWait(row(search, R.id.his_list, 0));
		assertEquals(main.getString(R.string.fetch_real_line_info_failed), ShadowToast.getTextOfLatestToast());
		// The failed fetch leaves the user on the search panel instead of opening an empty station
		// panel.
		assertEquals(View.VISIBLE, search.getVisibility());

		// a px line, asked by its actual name
		type(search, "71");
		clickAndWait(row(search, R.id.line_list, 0));
		RealLineStationView stations = (RealLineStationView) main.pages.get(ViewType.RealLineStation.ordinal());
		assertEquals(View.VISIBLE, stations.getVisibility());
		assertEquals("71路", text(stations, R.id.title));
		// The description reads first stop → last stop of the up direction.
		assertEquals("延安东路外滩 → 申昆路枢纽站", text(stations, R.id.up_desc));
		assertEquals("05:00", text(stations, R.id.up_first_time));
		assertEquals("23:00", text(stations, R.id.up_last_time));
		assertEquals(View.VISIBLE, stations.findViewById(R.id.down_layout).getVisibility());
		assertEquals("申昆路枢纽站 → 延安东路外滩", text(stations, R.id.down_desc));
		assertEquals("05:30", text(stations, R.id.down_first_time));
		assertEquals("23:30", text(stations, R.id.down_last_time));
		// Ten stops, numbered from "1." with the first stop of the up direction.
		assertEquals(10, ((ListView) stations.findViewById(R.id.station_list)).getCount());
		assertEquals("1.", text(row(stations, R.id.station_list, 0), R.id.order));
		assertEquals("延安东路外滩", text(row(stations, R.id.station_list, 0), R.id.main_des));

		// Tapping the down row marks it and lists the stops from the other end, so row 0 becomes
		// the up direction's last stop.
		stations.findViewById(R.id.down_layout).performClick();
		assertEquals(View.VISIBLE, stations.findViewById(R.id.down_flag).getVisibility());
		assertEquals(View.INVISIBLE, stations.findViewById(R.id.up_flag).getVisibility());
		assertEquals("申昆路枢纽站", text(row(stations, R.id.station_list, 0), R.id.main_des));
		assertEquals("延安西路虹许路", text(row(stations, R.id.station_list, 1), R.id.main_des));

		// a one-way line after it: no down row, and its down direction lists no stops
		stations.findViewById(R.id.btn_back).performClick();
		type(search, "申江");
		clickAndWait(row(search, R.id.line_list, 0));
		assertEquals("张江高科站 → 唐镇地铁站", text(stations, R.id.up_desc));
		assertEquals(View.GONE, stations.findViewById(R.id.down_layout).getVisibility());
		// Asking the one-way line for its down stops empties the list rather than keeping the up
		// direction's rows.
		stations.loadStations(false);
		assertEquals(0, ((ListView) stations.findViewById(R.id.station_list)).getCount());
	}
}
