/*
 * Robolectric checks of the real-time bus rules: the parsers that turn arrival and
 * planned-departure XML into lists, the live panel when a line has no bus near, and the toasts for
 * a missing or unreachable network. The parser test feeds hand-built XML straight to Host and
 * CarListParser. The screen tests start the app and walk its panels through the RealLineScreens
 * helpers. The network test changes the connectivity shadow and the server address, then calls
 * AppTestSupport.startServer() in a finally block before it asserts.
 */
package com.example.justdo;

import static com.example.justdo.RealLineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RealLineRulesTest {
	/**
	 * Wraps the given car elements in the result/cars envelope and encodes them as UTF-8, so the
	 * Chinese plate names reach the parser unchanged.
	 */
	static byte[] xml(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><cars>" + body + "</cars></result>")
				.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Builds one car element from four raw strings, so a test can pass spaces or fractions that
	 * the parser must cope with.
	 */
	static String car(String terminal, String stops, String distance, String time) {
		return "<car><terminal>" + terminal + "</terminal><stopdis>" + stops + "</stopdis><distance>" + distance
				+ "</distance><time>" + time + "</time></car>";
	}

	@Test
	public void arrivalsAndPlannedDeparturesParse() {
		Host host = new Host();
		// a car without terminal and one whose time is no whole number are skipped; the eta comes
		// from the distance at 3.89 m/s, not from the time sent
		assertTrue(host.parseArrivals(xml(car("沪B-1", "2", "389.9", "200")
				+ "<car><stopdis>1</stopdis><distance>10</distance><time>5</time></car>"
				+ car("沪B-3", "3", "1000", "1.5") + car("沪B-4", " 1 2 ", "3890", "9"))));
		// Only 沪B-1 and 沪B-4 survive: the second car has no terminal and 沪B-3's time "1.5" is not
		// a whole number.
		assertEquals(2, host.arrivals.size());
		BusArrival first = host.arrivals.get(0);
		assertEquals("沪B-1", first.terminal);
		assertEquals(2, first.stopDis);
		// "389.9" is cut to 389, and the eta is 389 / 3.89 = 100; the sent time of 200 plays no
		// part.
		assertEquals(389, first.distance);
		assertEquals(100, first.eta);
		// " 1 2 " is read as 12, so blanks inside the stop count are dropped before parsing; 3890
		// / 3.89 gives the eta of 1000.
		assertEquals(12, host.arrivals.get(1).stopDis);
		assertEquals(1000, host.arrivals.get(1).eta);
		// An envelope with no cars returns false and leaves the list empty, although it held two
		// entries before the call.
		assertFalse(host.parseArrivals(xml("")));
		assertTrue(host.arrivals.isEmpty());
		// A document cut off after its opening tag returns false and does not throw.
		assertFalse(host.parseArrivals("<result>".getBytes(StandardCharsets.UTF_8)));

		// planned departures: only the first car is read, and "null" counts as missing
		CarListParser plan = new CarListParser();
		assertTrue(plan.parseCars(xml("<car><vehicle>沪D-1</vehicle><time>07:00</time></car>"
				+ "<car><vehicle>沪D-2</vehicle><time>07:20</time></car>")));
		assertEquals(1, plan.cars.size());
		assertEquals("07:00", plan.cars.get(0).time);
		// Upper-case "NULL" is treated as missing too, so the check ignores case and the parse
		// fails.
		assertFalse(plan.parseCars(xml("<car><vehicle>NULL</vehicle><time>07:00</time></car>")));
	}

	@Test
	public void puxiLineWithNoBusesShowsPlannedDepartures() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		// "隧道" opens the first search hit, and the first stop in its list is then picked.
		openLine(main, "隧道");
		RealLineLayout live = pickStop(main, 0);
		assertEquals("人民广场", text(live, R.id.station));
		// Either planned plate 沪D-30301 or 沪D-30302 may come first, and the time is any HH:MM; the
		// message shows the actual text when the match fails.
		assertTrue(text(live, R.id.near_bus), text(live, R.id.near_bus).matches("计划发车1: 沪D-3030[12] \\d\\d:\\d\\d"));
		// With no bus reported, every even cell from 0 to 10 keeps its bus image hidden.
		for (int road = 0; road < 11; road += 2)
			assertEquals(View.INVISIBLE, cell(live, road).findViewById(R.id.bus_img).getVisibility());
	}

	@Test
	public void networkFailuresShowToasts() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The connected network info is kept so the second half of the test can go back online.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		RealLineSearchView search = openSearch(main);
		type(search, "609");
		row(search, R.id.line_list, 0).performClick();
		// Offline, tapping a line only toasts no_network, and the search panel stays visible.
		assertEquals(main.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, search.getVisibility());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		clickAndWait(row(search, R.id.line_list, 0));
		RealLineLayout live = pickStop(main, 3);
		// Port 1 on loopback refuses the connection, so the refresh fails with a network error
		// rather than a bad reply.
		System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			clickAndWait(cell(live, 9).findViewById(R.id.changed));
		} finally {
			AppTestSupport.startServer();
		}
		assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		// After the failed refresh the near-bus line still reads one stop, about two minutes.
		assertEquals("还有1站,约2分钟", text(live, R.id.near_bus));
	}
}
