package com.example.justdo;

import static com.example.justdo.RealLineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealLineLiveTest {
	static int stationIcon(RealLineLayout live, int station) {
		// Stations sit in the odd cells of the strip, so station n is cell 2n + 1; for example,
		// station 3 is cell 7.
		ImageView icon = (ImageView) cell(live, station * 2 + 1).findViewById(R.id.station_img);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	static int busIcon(RealLineLayout live, int position) {
		// This returns the bus mark's visibility, not its drawable.
		return cell(live, position).findViewById(R.id.bus_img).getVisibility();
	}

	@Test
	public void showsArrivalsAnnouncesNearBusAndPolls() throws Exception {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every media source gets a 200 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		SpeechSynthesizer.SPOKEN.clear();
		MainActivity main = AppTestSupport.startMain();
		openLine(main, "609");
		RealLineLayout live = pickStop(main, 3);

		assertEquals("609路", text(live, R.id.title));
		assertEquals("金杨路金桥路", text(live, R.id.station));
		// two buses coming: one stop (450 m) and three stops (1750 m) away
		assertEquals("还有1站,约2分钟", text(live, R.id.near_bus));
		// The strip holds 15 cells in all.
		assertEquals(15, ((android.widget.GridView) live.findViewById(R.id.station_list)).getAdapter().getCount());
		assertEquals(R.drawable.real_station_bg, stationIcon(live, 2));
		assertEquals(R.drawable.real_curr_station, stationIcon(live, 3));
		assertEquals(R.drawable.real_can_pass_station, stationIcon(live, 4));
		assertEquals(View.VISIBLE, busIcon(live, 6));
		assertEquals(View.VISIBLE, busIcon(live, 2));
		assertEquals(View.INVISIBLE, busIcon(live, 4));

		// Pressing the arrival text toggles the list of further buses: the first press shows the
		// second bus, the next press hides it again.
		live.findViewById(R.id.near_bus).performClick();
		assertEquals(View.VISIBLE, live.findViewById(R.id.near_bus_0_layout).getVisibility());
		assertEquals("还有3站,约7分钟", text(live, R.id.near_bus_0));
		assertEquals(View.GONE, live.findViewById(R.id.near_bus_1_layout).getVisibility());
		live.findViewById(R.id.near_bus).performClick();
		assertEquals(View.GONE, live.findViewById(R.id.near_bus_0_layout).getVisibility());
		// Merely viewing a stop whose nearest bus is one stop away plays nothing and speaks
		// nothing.
		assertTrue(players.isEmpty() && SpeechSynthesizer.SPOKEN.isEmpty());

		// the next station in the strip, where a bus is 100 m away
		clickAndWait(cell(live, 9).findViewById(R.id.changed));
		assertEquals("金杨新村", text(live, R.id.station));
		assertTrue(text(live, R.id.near_bus).contains("即将到站"));
		assertEquals(R.drawable.real_curr_station, stationIcon(live, 4));
		assertEquals(1, players.size());
		// The arrival sound is the test raw resource, and it is still playing at this point.
		assertEquals(R.raw.test, shadowOf(players.get(0)).getSourceResId());
		assertTrue(players.get(0).isPlaying());
		assertEquals(1, SpeechSynthesizer.SPOKEN.size());
		assertTrue(SpeechSynthesizer.SPOKEN.get(0).contains("即将到站"));

		// every 15 s the panel asks again and redraws
		((android.widget.TextView) live.findViewById(R.id.near_bus)).setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		AppTestSupport.waitFor(() -> text(live, R.id.near_bus).contains("即将到站"));
		assertEquals(2, SpeechSynthesizer.SPOKEN.size());
		// The poll speaks a second time but creates no new player.
		assertEquals(1, players.size());

		// back stops the polling: no poll is left on the panel's handler
		assertTrue(RealLineLayout.handler.hasMessages(0));
		live.findViewById(R.id.btn_back).performClick();
		// Back returns the app to the station-list page.
		assertEquals(View.VISIBLE, main.pages.get(ViewType.RealLineStation.ordinal()).getVisibility());
		assertFalse(RealLineLayout.handler.hasMessages(0));
	}
}
