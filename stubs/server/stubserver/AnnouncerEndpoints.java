// Stand-in for the app server's bus-announcer pages: update.php (district rows, that is bus lines,
// newer than the version the app holds) and line.php (one line's stops with coordinates, ends and
// first/last times of both directions), answered from the small data set below.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class AnnouncerEndpoints {
	/** A bus line: its district row, timetable and up-direction stops (name, lat, lng). */
	static class Line {
		final int id;
		final String code, name, pcode;
		final int version;
		final String upFirst, upLast, downFirst, downLast;
		final Object[][] stops;

		Line(int id, String code, String name, String pcode, int version, String upFirst,
				String upLast, String downFirst, String downLast, Object[][] stops) {
			this.id = id;
			this.code = code;
			this.name = name;
			this.pcode = pcode;
			this.version = version;
			this.upFirst = upFirst;
			this.upLast = upLast;
			this.downFirst = downFirst;
			this.downLast = downLast;
			this.stops = stops;
		}
	}

	/** Down-direction stops stand across the road from the up ones, this far south in degrees. */
	static final double ACROSS_ROAD = 0.00015;

	static final List<Line> LINES = new ArrayList<Line>();
	static {
		LINES.add(new Line(1, "310100071", "71路", "310100", 1, "05:30", "22:30", "06:00", "23:00",
				new Object[][] {
					{ "延安东路外滩", 31.23307, 121.48868 },
					{ "延安东路河南中路", 31.23125, 121.48247 },
					{ "延安东路西藏中路", 31.22905, 121.47477 },
					{ "延安中路陕西北路", 31.22436, 121.45735 },
					{ "延安西路华山路", 31.22091, 121.44167 },
					{ "延安西路番禺路", 31.21473, 121.43081 } }));
		LINES.add(new Line(2, "310100049", "49路", "310100", 1, "05:00", "23:00", "05:30", "23:30",
				new Object[][] {
					{ "汉口路江西中路", 31.23640, 121.48600 },
					{ "汉口路福建中路", 31.23581, 121.48023 },
					{ "西藏中路延安东路", 31.22980, 121.47390 },
					{ "淮海中路陕西南路", 31.21779, 121.45858 },
					{ "衡山路宛平路", 31.20510, 121.44612 },
					{ "上海体育馆", 31.18362, 121.43856 } }));
		// Newly opened lines whose stops are not measured yet.
		LINES.add(new Line(3, "310100222", "1222路", "310100", 2, "06:00", "20:00", "06:30", "20:30",
				new Object[][] {}));
		LINES.add(new Line(4, "310100231", "1231路", "310100", 3, "06:00", "21:00", "06:30", "21:30",
				new Object[][] {}));
		// A loop line runs one way: it has no down direction, so no down times either.
		LINES.add(new Line(5, "310100801", "陆家嘴环线", "310100", 3, "07:00", "20:00", "", "",
				new Object[][] {
					{ "陆家嘴站", 31.23807, 121.50223 },
					{ "东方明珠", 31.23970, 121.49980 },
					{ "世纪大道", 31.22882, 121.51741 } }));
	}

	static void register(StubServer server) {
		server.route("/update.php", "application/json; charset=utf-8", query -> {
			int version = Integer.parseInt(query.get("version"));
			JSONArray items = new JSONArray();
			for (Line line : LINES) {
				if (line.version > version) {
					items.put(new JSONObject().put("id", String.valueOf(line.id)).put("code", line.code)
							.put("name", line.name).put("pcode", line.pcode)
							.put("version", String.valueOf(line.version)));
				}
			}
			return new JSONObject().put("total", String.valueOf(items.length())).put("items", items)
					.toString().getBytes("UTF-8");
		});
		server.route("/line.php", "application/json; charset=utf-8", query -> {
			for (Line line : LINES) {
				if (line.name.equals(query.get("name"))) {
					return new JSONObject().put("name", line.name)
							.put("up", direction(line.stops, false, line.upFirst, line.upLast))
							.put("down", direction(line.downFirst.isEmpty() ? new Object[][] {} : line.stops,
									true, line.downFirst, line.downLast))
							.toString().getBytes("UTF-8");
				}
			}
			return null;
		});
	}

	static JSONObject direction(Object[][] stops, boolean down, String first, String last)
			throws Exception {
		JSONArray items = new JSONArray();
		for (int i = 0; i < stops.length; i++) {
			Object[] stop = stops[down ? stops.length - 1 - i : i];
			items.put(new JSONObject().put("name", stop[0])
					.put("lat", (Double) stop[1] - (down ? ACROSS_ROAD : 0)).put("lng", stop[2]));
		}
		String start = stops.length == 0 ? "" : items.getJSONObject(0).getString("name");
		String end = stops.length == 0 ? "" : items.getJSONObject(stops.length - 1).getString("name");
		return new JSONObject().put("start", start).put("end", end).put("first", first)
				.put("last", last).put("total", stops.length).put("items", items);
	}
}
