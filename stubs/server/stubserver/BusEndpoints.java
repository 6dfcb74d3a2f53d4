// Stand-in for the two real-time bus servers the app asks: the PuDong one (.do services under
// /bus_service/BusApi/) and the PuXi one (.ashx services under /Project/Ver1/, with the dispatch
// screen). Each knows its own few lines (PuDong lines by name, PuXi lines by their actual names),
// their stops both ways, times, and where its buses stand; arrivals and planned departures are
// computed from that for the asked stop and direction. An unknown line or stop gets <result/>.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BusEndpoints {
	static final String XML = "text/xml; charset=utf-8";
	static final String EMPTY = "<result/>";
	/** Average bus speed between stops (metres per second) and the seconds spent at each stop passed. */
	static final double SPEED = 4.0;
	static final int DWELL = 30;

	/** A bus on the road: its direction and how far it has come from that direction's first stop. */
	static final class Vehicle {
		final String plate;
		final boolean up;
		final int metres;

		Vehicle(String plate, boolean up, int metres) {
			this.plate = plate;
			this.up = up;
			this.metres = metres;
		}
	}

	static final class Line {
		final String id;
		final String[] stops;
		final boolean oneWay;
		final int spacing;
		final String upFirst, upLast, downFirst, downLast;
		final int headway;
		final List<String> fleet = new ArrayList<String>();
		final List<Vehicle> vehicles = new ArrayList<Vehicle>();

		/** times: first and last departure up, then down (none for a one-way line). */
		Line(String id, int spacing, int headway, String times, String stops) {
			this.id = id;
			this.spacing = spacing;
			this.headway = headway;
			this.stops = stops.split(",");
			String[] t = times.split(" ");
			upFirst = t[0];
			upLast = t[1];
			oneWay = t.length < 4;
			downFirst = oneWay ? null : t[2];
			downLast = oneWay ? null : t[3];
		}

		/** Stop names in the asked direction: the down direction runs the up stops backwards. */
		List<String> stops(boolean up) {
			List<String> list = new ArrayList<String>();
			if (up || !oneWay)
				Collections.addAll(list, stops);
			if (!up)
				Collections.reverse(list);
			return list;
		}

		String stopId(boolean up, int index) {
			return id + (up ? "0" : "1") + String.format("%02d", index + 1);
		}

		/** Index of the stop with this id in the direction, or -1. */
		int stopIndex(boolean up, String stopId) {
			for (int i = 0; i < stops(up).size(); i++)
				if (stopId(up, i).equals(stopId))
					return i;
			return -1;
		}

		/**
		 * The line's buses: a plate with its direction and metres from that direction's first
		 * stop ("+" up, "-" down), or a plate alone for a bus in the depot.
		 */
		Line buses(String... buses) {
			for (String bus : buses) {
				String[] part = bus.split(" ");
				fleet.add(part[0]);
				if (part.length > 1)
					vehicles.add(new Vehicle(part[0], part[1].startsWith("+"), Math.abs(Integer.parseInt(part[1]))));
			}
			return this;
		}
	}

	/** PuDong lines by name, PuXi lines by actual name. */
	static final Map<String, Line> PUDONG = new LinkedHashMap<String, Line>();
	static final Map<String, Line> PUXI = new LinkedHashMap<String, Line>();

	static {
		PUDONG.put("609路", new Line("0609", 750, 12, "05:30 22:00 06:00 22:30",
				"德平路博山路,德平路金桥路,金桥路张杨路,金杨路金桥路,金杨新村,民生路张杨路,世纪大道")
				.buses("沪B-10601 +500", "沪B-10602 +1800", "沪B-10603 +2900", "沪B-10604 -1200", "沪B-10605"));
		PUDONG.put("790路", new Line("0790", 1200, 15, "05:00 21:00 05:40 21:40",
				"惠南汽车站,城南路拱极路,南门大街,沪南公路通济路,沪南公路航头,下沙,新场,沪南公路康桥")
				.buses("沪B-17901 +1000", "沪B-17902 +6100", "沪B-17903"));
		PUDONG.put("申江专线", new Line("0921", 1000, 20, "07:00 19:00",
				"张江高科站,金科路春晓路,申江路高科中路,申江路川和路,申江路龙东大道,唐镇地铁站")
				.buses("沪B-19211 +900", "沪B-19212"));
		PUDONG.put("1053路", new Line("1053", 800, 15, "06:00 21:00 06:30 21:30",
				"东靖路地铁站,东靖路五洲大道,五洲大道金海路,金海路巨峰路,巨峰路杨高北路,高桥新城")
				.buses("沪B-20531 -600", "沪B-20532"));
		PUXI.put("71", new Line("071", 900, 5, "05:00 23:00 05:30 23:30",
				"延安东路外滩,延安东路四川中路,延安东路河南中路,延安中路西藏中路,延安中路黄陂北路,延安中路茂名北路,延安西路华山路,延安西路番禺路,延安西路虹许路,申昆路枢纽站")
				.buses("沪D-07101 +1200", "沪D-07102 +3000", "沪D-07103 -2000", "沪D-07104 -5000", "沪D-07105"));
		PUXI.put("926", new Line("926", 1000, 10, "05:30 22:00 06:00 22:30",
				"老西门,复兴东路河南南路,淮海中路重庆南路,淮海中路陕西南路,宛平路衡山路,漕溪北路,上海南站")
				.buses("沪D-09261 -1500", "沪D-09262", "沪D-09263"));
		PUXI.put("隧道3", new Line("T03", 1500, 20, "06:00 20:00 06:30 20:30",
				"人民广场,延安东路隧道,陆家嘴,浦东南路张杨路,世纪大道")
				.buses("沪D-30301", "沪D-30302"));
		PUXI.put("49", new Line("049", 900, 8, "05:15 22:45 05:45 23:15",
				"汉口路江西中路,汉口路福建中路,人民广场,南京西路成都北路,延安中路陕西北路,华山路常熟路,徐家汇")
				.buses("沪D-04901 +800", "沪D-04902"));
	}

	static void register(StubServer server) {
		for (Map.Entry<String, Map<String, Line>> area : Map.of(
				"/bus_service/BusApi/", PUDONG, "/Project/Ver1/", PUXI).entrySet()) {
			String base = area.getKey();
			Map<String, Line> lines = area.getValue();
			String ext = lines == PUDONG ? ".do" : ".ashx";
			server.route(base + "getLineInfoByName" + ext, XML, q -> bytes(lineInfo(lines.get(q.get("name")))));
			server.route(base + "getLine" + ext, XML, q -> bytes(stopList(byId(lines, q.get("lineid")))));
			server.route(base + "carMonitor" + ext, XML, q -> bytes(arrivals(byId(lines, q.get("lineid")), q)));
		}
		server.route("/Project/Ver1/getdispatchScreen.ashx", XML,
				q -> bytes(departures(byId(PUXI, q.get("lineid")), q, LocalTime.now(ZoneId.of("Asia/Shanghai")))));
	}

	static Line byId(Map<String, Line> lines, String id) {
		for (Line line : lines.values())
			if (line.id.equals(id))
				return line;
		return null;
	}

	static byte[] bytes(String xml) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
	}

	static String element(String tag, Object value) {
		return "<" + tag + ">" + value + "</" + tag + ">";
	}

	static String lineInfo(Line line) {
		if (line == null)
			return EMPTY;
		StringBuilder xml = new StringBuilder("<result>");
		xml.append(element("line_id", line.id));
		xml.append(element("start_stop", line.stops[0]));
		xml.append(element("end_stop", line.stops[line.stops.length - 1]));
		xml.append(element("start_earlytime", line.upFirst));
		xml.append(element("start_latetime", line.upLast));
		if (!line.oneWay) {
			xml.append(element("end_earlytime", line.downFirst));
			xml.append(element("end_latetime", line.downLast));
		}
		return xml.append("</result>").toString();
	}

	static String stopList(Line line) {
		if (line == null)
			return EMPTY;
		StringBuilder xml = new StringBuilder("<result>");
		for (boolean up : new boolean[] { true, false }) {
			xml.append(up ? "<up>" : "<down>");
			List<String> stops = line.stops(up);
			for (int i = 0; i < stops.size(); i++)
				xml.append("<stop>").append(element("id", line.stopId(up, i))).append(element("name", stops.get(i)))
						.append("</stop>");
			xml.append(up ? "</up>" : "</down>");
		}
		return xml.append("</result>").toString();
	}

	/**
	 * The (at most three) nearest buses that have not yet passed the stop, nearest first: stops
	 * still to go counting the asked one, metres, and seconds at SPEED plus DWELL at each stop
	 * between.
	 */
	static String arrivals(Line line, Map<String, String> q) {
		boolean up = "0".equals(q.get("direction"));
		int stop = line == null ? -1 : line.stopIndex(up, q.get("stopid"));
		if (stop < 0)
			return EMPTY;
		int stopMetres = stop * line.spacing;
		List<Vehicle> coming = new ArrayList<Vehicle>();
		for (Vehicle v : line.vehicles)
			if (v.up == up && v.metres <= stopMetres)
				coming.add(v);
		coming.sort((a, b) -> b.metres - a.metres);
		StringBuilder xml = new StringBuilder("<result><cars>");
		for (Vehicle v : coming.subList(0, Math.min(3, coming.size()))) {
			int distance = stopMetres - v.metres;
			int stopsAway = stop - v.metres / line.spacing;
			int seconds = (int) Math.round(distance / SPEED) + DWELL * Math.max(0, stopsAway - 1);
			xml.append("<car>").append(element("terminal", v.plate)).append(element("stopdis", stopsAway))
					.append(element("distance", distance)).append(element("time", seconds)).append("</car>");
		}
		return xml.append("</cars></result>").toString();
	}

	/**
	 * The next three planned departures from the direction's first stop after the given time
	 * (tomorrow's first ones once the last has gone), every headway minutes from the first
	 * departure to the last, the line's buses taking them in turn.
	 */
	static String departures(Line line, Map<String, String> q, LocalTime now) {
		boolean up = "0".equals(q.get("direction"));
		if (line == null || line.stopIndex(up, q.get("stopid")) < 0)
			return EMPTY;
		LocalTime first = LocalTime.parse(up ? line.upFirst : line.downFirst);
		LocalTime last = LocalTime.parse(up ? line.upLast : line.downLast);
		int trips = (int) (Duration.between(first, last).toMinutes() / line.headway) + 1;
		int next = 0;
		while (next < trips && !first.plusMinutes((long) next * line.headway).isAfter(now))
			next++;
		StringBuilder xml = new StringBuilder("<result><cars>");
		for (int k = 0; k < 3; k++) {
			int trip = (next + k) % trips;
			xml.append("<car>").append(element("vehicle", line.fleet.get(trip % line.fleet.size())))
					.append(element("time", first.plusMinutes((long) trip * line.headway))).append("</car>");
		}
		return xml.append("</cars></result>").toString();
	}
}
