/*
 * Tests drive the bus stop announcer through Robolectric, each starting from the app's main
 * screen. open() launches the announcer from the grid, pick() searches for and selects a line, and
 * moveTo() feeds simulated GPS fixes placed along 71路's stops. The assertions read the views, the
 * static SpeechSynthesizer.SPOKEN list, the vibrator pattern and the static broadcastText. Each
 * helper idles the main looper afterwards so that work posted by the activity runs before anything
 * is checked.
 */
package com.example.justdo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The bus stop announcer's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BusAnnouncerTest {
	/** 71路's up-direction stops as the stub server holds them. */
	static final double[][] STOPS_71 = { { 31.23307, 121.48868 }, { 31.23125, 121.48247 },
			{ 31.22905, 121.47477 }, { 31.22436, 121.45735 }, { 31.22091, 121.44167 },
			{ 31.21473, 121.43081 } };

	/** Opens the announcer from the main grid's first item. */
	static busStationBroadcastActivity open() throws Exception {
		// The grid click does not start anything itself; Robolectric only records the intent, so
		// the announcer is built here from that recorded intent and receives the same extras the
		// app passes.
		MainActivity main = AppTestSupport.startMain();
		DragGridView grid = (DragGridView) main.findViewById(R.id.drag_grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		busStationBroadcastActivity activity = Robolectric
				.buildActivity(busStationBroadcastActivity.class, intent).setup().get();
		// The 100 ms idle runs the work posted during setup, such as filling the spinners, before
		// the caller starts checking.
		idle(100);
		return activity;
	}

	static void idle(long millis) {
		// Moves the main looper's clock forward by the given time and runs every task that falls
		// due, so delayed posts fire without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Reads only rows that have child views, which means the laid-out rows and not every adapter
	 * entry; each row must be a TextView.
	 */
	static List<String> rows(ListView list) {
		List<String> ret = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			ret.add(((TextView) list.getChildAt(i)).getText().toString());
		return ret;
	}

	/** Types into the search box and picks the suggestion, waiting out the wait dialog. */
	static List<String> pick(busStationBroadcastActivity activity, String typed, String line)
			throws Exception {
		((EditText) activity.findViewById(R.id.search_text_spinner3)).setText(typed);
		// The idle lets the suggestion list refill after the text change.
		idle(100);
		ListView list = (ListView) activity.findViewById(R.id.broadcast_dynamic_linelist);
		List<String> shown = rows(list);
		// If the line is not among the shown rows, indexOf gives -1, getChildAt returns null and
		// the click throws, which fails the test.
		list.getChildAt(shown.indexOf(line)).performClick();
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		idle(100);
		// The returned list is the suggestions as they stood before the click.
		return shown;
	}

	/** The point `metres` from stop `from` towards stop `to` of 71路 (beyond `from` when negative). */
	static void moveTo(int from, int to, double metres) {
		double[] a = STOPS_71[from], b = STOPS_71[to];
		// f measures the distance in units of the a–b segment, so 0 is stop `from`, 1 is stop
		// `to`, and -320 places the point 320 m-worth of that direction behind `from`, on the side
		// away from `to`.
		double f = metres / GeoUtil.distance(a[0], a[1], b[0], b[1]);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(a[0] + (b[0] - a[0]) * f);
		location.setLongitude(a[1] + (b[1] - a[1]) * f);
		// On Android a fix needs both a wall-clock time and an elapsed-realtime stamp to count as
		// complete, so both are set to now.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The fix is delivered to every listener registered with the shadow location manager, and
		// the following idle of 1000 ms lets the announcer act on it.
		shadowOf(manager).simulateLocation(location);
		idle(1000);
	}

	static int icon(View view) {
		// Icons are compared by the drawable resource they were created from, so assertions can
		// name R.drawable ids.
		return shadowOf(((ImageButton) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pickLine() throws Exception {
		busStationBroadcastActivity activity = open();
		Spinner provinces = (Spinner) activity.findViewById(R.id.spinner1);
		Spinner cities = (Spinner) activity.findViewById(R.id.spinner2);
		// Two provinces are offered, and the city spinner holds only the first province's single
		// city.
		assertEquals(2, provinces.getCount());
		assertEquals("上海市", ((MenuItem2) provinces.getItemAtPosition(0)).getTitle());
		assertEquals("江苏省", ((MenuItem2) provinces.getItemAtPosition(1)).getTitle());
		assertEquals(1, cities.getCount());
		assertEquals("上海市", ((MenuItem2) cities.getItemAtPosition(0)).getTitle());

		// 1222路 and 1231路 come from update.php; 49路 does not hold the text.
		List<String> shown = pick(activity, "1", "71路");
		// These are the suggestion rows for "1" as they appeared before the pick.
		assertEquals(List.of("1222路", "1231路", "71路"), shown);
		View root = activity.getWindow().getDecorView();
		assertEquals("71路", text(root, R.id.busreport_title));
		assertEquals("延安东路外滩 → 延安西路番禺路", text(root, R.id.busreport_up_desc));
		// The times are compared with their four trailing spaces, so any change to that padding
		// breaks the check.
		assertEquals("05:30    ", text(root, R.id.busreport_up_first_time));
		assertEquals("22:30    ", text(root, R.id.busreport_up_last_time));
		assertEquals("延安西路番禺路 → 延安东路外滩", text(root, R.id.busreport_down_desc));
		assertEquals("06:00    ", text(root, R.id.busreport_down_first_time));
		assertEquals("23:00    ", text(root, R.id.busreport_down_last_time));
		ListView stations = (ListView) activity.findViewById(R.id.busreport_station_list);
		// The six rows match the six coordinate pairs in STOPS_71.
		assertEquals(6, stations.getAdapter().getCount());
		assertEquals("延安东路河南中路", text(stations.getChildAt(1), R.id.busreport_main_des));
		// Choosing a suggestion hides the whole suggestion panel.
		assertEquals(View.GONE, activity.findViewById(R.id.broadcast_dynamic_linelist_layout).getVisibility());

		// A loop line runs one way: no down row.
		pick(activity, "环线", "陆家嘴环线");
		assertEquals("陆家嘴站 → 世纪大道", text(root, R.id.busreport_up_desc));
		assertEquals(View.GONE, activity.findViewById(R.id.busreport_down_layout).getVisibility());
	}

	@Test
	public void directionsAndMarks() throws Exception {
		busStationBroadcastActivity activity = open();
		pick(activity, "71", "71路");
		ListView stations = (ListView) activity.findViewById(R.id.busreport_station_list);
		// Announcing is switched on first, so the next check shows that choosing a direction turns
		// it off again and restores the plain speaker icon.
		activity.findViewById(R.id.busreport_btn_close).performClick();
		activity.findViewById(R.id.busreport_down_layout).performClick();
		idle(100);
		assertFalse(activity.broadcastState.broadcasting);
		assertEquals(R.drawable.laba64, icon(activity.findViewById(R.id.busreport_btn_close)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.busreport_down_flag).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.busreport_up_flag).getVisibility());
		// In the down direction the list begins with the up direction's last stop.
		assertEquals("延安西路番禺路", text(stations.getChildAt(0), R.id.busreport_main_des));

		activity.findViewById(R.id.busreport_up_layout).performClick();
		idle(100);
		assertEquals("延安东路外滩", text(stations.getChildAt(0), R.id.busreport_main_des));
		// A sound mark is pressed on row 2 and a vibration mark on row 3.
		stations.getChildAt(2).findViewById(R.id.busreport_sound).performClick();
		stations.getChildAt(3).findViewById(R.id.busreport_vib).performClick();
		idle(100);
		// After those presses, the sound marks read on for rows 0–1 and off for rows 2–3, and the
		// vibration marks read on for rows 0–2 and off for row 3.
		for (int i = 0; i < 4; i++) {
			View row = stations.getChildAt(i);
			assertEquals(i < 2 ? R.drawable.sound24_1 : R.drawable.sound24_0,
					icon(row.findViewById(R.id.busreport_sound)));
			assertEquals(i < 3 ? R.drawable.vib24_1 : R.drawable.vib24_0,
					icon(row.findViewById(R.id.busreport_vib)));
		}
	}

	@Test
	public void announce() throws Exception {
		busStationBroadcastActivity activity = open();
		pick(activity, "71", "71路");
		// SPOKEN is static and shared across tests, so it is cleared here and index 0 is then this
		// run's first phrase.
		SpeechSynthesizer.SPOKEN.clear();
		activity.findViewById(R.id.busreport_btn_close).performClick();
		assertEquals(R.drawable.laba64_color, icon(activity.findViewById(R.id.busreport_btn_close)));
		// While announcing, the province, city and search row is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.spinners).getVisibility());

		idle(10000);
		// After 10 s without any fix, the announcer shows a toast saying it is still searching for
		// satellites.
		assertEquals("正在搜索卫星", ShadowToast.getTextOfLatestToast());
		// At 320 m before the first stop, the nearest stop is named with a distance that begins
		// with 3.
		moveTo(0, 1, -320);
		assertTrue(busStationBroadcastActivity.broadcastText.startsWith("最近站点 延安东路外滩 3"));
		// At 120 m away it reports entering the stop, so this distance falls inside the arrival
		// range.
		moveTo(0, 1, -120);
		assertEquals("进站 延安东路外滩", busStationBroadcastActivity.broadcastText);
		moveTo(0, 1, 0);
		// At the stop itself, the text switches to the distance to the next stop; by these
		// coordinates that segment is roughly 620 m, so the distance begins with 6.
		assertTrue(busStationBroadcastActivity.broadcastText.startsWith("离下站 延安东路河南中路 6"));
		assertEquals(List.of("延安东路外滩到了。下一站是:延安东路河南中路"), SpeechSynthesizer.SPOKEN);
		// The arrival vibrates with this four-value pattern.
		assertArrayEquals(new long[] { 500, 500, 500, 1000 }, shadowOf(activity.vibrator).getPattern());
		moveTo(0, 1, 300);
		// Between stops, the text uses the next stop's stored distance value, and the same text is
		// copied into the id_near_station view.
		assertEquals(" 下一站 延安东路河南中路 " + activity.busLine.getStop(1).getDistance() + "米",
				busStationBroadcastActivity.broadcastText);
		assertEquals(busStationBroadcastActivity.broadcastText, text(activity.getWindow().getDecorView(), R.id.id_near_station));

		// Reaching stop 5, the line's end, speaks the terminal phrase as the second entry,
		// vibrates with a different pattern and ends announcing, which restores the spinners and
		// the icon.
		moveTo(5, 4, 0);
		assertEquals("终点站延安西路番禺路到了。上海公交在线，为您播报", SpeechSynthesizer.SPOKEN.get(1));
		assertArrayEquals(new long[] { 100, 10, 100, 1000 }, shadowOf(activity.vibrator).getPattern());
		assertFalse(activity.broadcastState.broadcasting);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.spinners).getVisibility());
		assertEquals(R.drawable.laba64, icon(activity.findViewById(R.id.busreport_btn_close)));
	}

	@Test
	public void stopAndLeave() throws Exception {
		busStationBroadcastActivity activity = open();
		pick(activity, "49", "49路");
		View button = activity.findViewById(R.id.busreport_btn_close);
		button.performClick();
		idle(10000);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// While announcing, exactly one location listener is registered.
		assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());

		// A second press on the same button stops announcing and re-enables the search box.
		button.performClick();
		assertFalse(activity.broadcastState.broadcasting);
		assertEquals(R.drawable.laba64, icon(button));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.spinners).getVisibility());
		assertTrue(activity.findViewById(R.id.search_text_spinner3).isEnabled());

		activity.findViewById(R.id.busreport_btn_back).performClick();
		assertTrue(activity.isFinishing());
		// Going back finishes the activity and leaves no location listener behind.
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}
}
