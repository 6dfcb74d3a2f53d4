/*
 * Robolectric tests that drive the bus announcer screen with BusAnnouncerTest's open, pick, moveTo
 * and idle helpers against the stub server. They cover a line with no stops, reopening with the
 * server unreachable, and sound and vibration marks on stations. They also check LineData's
 * direction, nearest station and next station.
 */
package com.example.justdo;

import static com.example.justdo.BusAnnouncerTest.idle;
import static com.example.justdo.BusAnnouncerTest.moveTo;
import static com.example.justdo.BusAnnouncerTest.open;
import static com.example.justdo.BusAnnouncerTest.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The rules the announcer's jobs rest on: failed and empty loads, updates, marks, LineData. */
@RunWith(RobolectricTestRunner.class)
public class BusAnnouncerRulesTest {
	@Test
	public void emptyAndFailedLoadsAndRepeatedUpdates() throws Exception {
		busStationBroadcastActivity activity = open();
		// The stub server has no stops for 1222路, so the error text replaces the station list.
		pick(activity, "1222", "1222路");
		TextView error = (TextView) activity.findViewById(R.id.busreport_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals("本条线路尚在测量中，几天后就上线了", error.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.busreport_station_list_layout).getVisibility());
		// Announcing a line with no stops yet: a fix finds only an empty station and goes on.
		activity.findViewById(R.id.busreport_btn_close).performClick();
		idle(10000);
		moveTo(0, 1, 0);
		// Broadcasting starts even though the line has no stations.
		assertTrue(activity.broadcastState.broadcasting);

		// Opening the screen again asks only for rows newer than those stored: none twice.
		busStationBroadcastActivity again = Robolectric
				.buildActivity(busStationBroadcastActivity.class, activity.getIntent()).setup().get();
		idle(100);
		String server = System.getProperty(HttpUtil.SERVER_PROPERTY);
		// Nothing listens on loopback port 1, so every request fails. The search for "12" must
		// still list both lines from the rows the first screen stored, and the failed update shows
		// up as a toast.
		System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			assertEquals(List.of("1222路", "1231路"), pick(again, "12", "1231路"));
		} finally {
			// Restored in finally so that a failed assertion does not leave later tests pointed at
			// the dead port.
			System.setProperty(HttpUtil.SERVER_PROPERTY, server);
		}
		TextView tip = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("线路加载失败，网络不稳定", tip.getText().toString());
	}

	@Test
	public void marksHoldSoundAndVibrationUntilTheirStations() throws Exception {
		busStationBroadcastActivity activity = open();
		pick(activity, "71", "71路");
		ListView stations = (ListView) activity.findViewById(R.id.busreport_station_list);
		// Sound is marked on the third row and vibration on the second. SPOKEN is cleared so that
		// only speech from here on is checked.
		stations.getChildAt(2).findViewById(R.id.busreport_sound).performClick();
		stations.getChildAt(1).findViewById(R.id.busreport_vib).performClick();
		SpeechSynthesizer.SPOKEN.clear();
		activity.findViewById(R.id.busreport_btn_close).performClick();
		idle(10000);

		moveTo(0, 1, 0);
		assertTrue(SpeechSynthesizer.SPOKEN.isEmpty());
		assertNull(shadowOf(activity.vibrator).getPattern());
		moveTo(1, 2, 0);
		assertTrue(SpeechSynthesizer.SPOKEN.isEmpty());
		// Reaching the vibration-marked station vibrates with this pattern and still says nothing.
		assertArrayEquals(new long[] { 500, 500, 500, 1000 }, shadowOf(activity.vibrator).getPattern());
		moveTo(2, 3, 0);
		// Approaching the next station announces it only between 101 and 129 m out.
		moveTo(3, 2, 135);
		moveTo(3, 2, 115);
		assertEquals(List.of("延安东路西藏中路到了。下一站是:延安中路陕西北路", "将要进站 延安中路陕西北路"),
				SpeechSynthesizer.SPOKEN);
		assertEquals("将要进站 延安中路陕西北路", busStationBroadcastActivity.broadcastText);
	}

	@Test
	public void lineDataFollowsDirectionAndCurrentStation() throws Exception {
		AppTestSupport.startServer();
		// 99路 is not served by the stub, so load reports failure with false.
		assertFalse(new LineData("99路").load());
		LineData line = new LineData("71路");
		assertTrue(line.load());
		line.setDirection(false);
		assertEquals(6, line.getStationCount());
		assertEquals("延安西路番禺路", line.getStop(0).getName());
		double[] stop = BusAnnouncerTest.STOPS_71[1];
		line.updatePosition(stop[0], stop[1]);
		BusStation nearest = line.getNearestStation();
		assertEquals("延安东路河南中路", nearest.getName());
		// With direction false, the point at STOPS_71[1] lies within 30 m of the stop at index 4.
		assertEquals(4, nearest.getIndex());
		assertTrue(nearest.getDistance() < 30);

		// With no current station, the next one is the first stop. After index 4 it is index 5,
		// and after the last index, 5, there is none.
		assertNull(line.getCurrentStation());
		assertEquals("延安西路番禺路", line.getNextStation().getName());
		line.setCurrentStation(4);
		assertEquals("延安东路外滩", line.getNextStation().getName());
		line.setCurrentStation(5);
		assertNull(line.getNextStation());
	}
}
