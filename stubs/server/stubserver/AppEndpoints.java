// Stand-in for the app server (getver.php and the APK it names) and for the line-list server
// (trafficWeb/lbs/modify.xml and the PuDong/PuXi line lists it points at).
package stubserver;

import java.nio.charset.StandardCharsets;

class AppEndpoints {
	/** The newest app version on this server and the name of its APK. */
	static final int APP_VERSION = 2;
	static final String BUILTIN = "justdo_v2";
	static final int APK_SIZE = 3000;

	/** The line lists: one version for both, PuDong names, PuXi name and actual pairs. */
	static final int LIST_VERSION = 2;
	static final String[] PD_LINES = {"609路", "790路", "申江专线", "1053路"};
	static final String[][] PX_LINES = {{"71路", "71"}, {"926路", "926"}, {"隧道三线", "隧道3"}, {"49路", "49"}};
	static final String LIST_HOST = "http://203.0.113.20";
	static final String PD_PATH = "/trafficWeb/lbs/pd.xml";
	static final String PX_PATH = "/trafficWeb/lbs/px.xml";

	static void register(StubServer server) {
		server.route("/getver.php", "application/json", query -> utf8(
				"{\"svrVersion\":" + APP_VERSION + ",\"builtin\":\"" + BUILTIN + "\"}"));
		server.route("/trafficWeb/lbs/modify.xml", "text/xml", query -> utf8(
				"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<modify>\n"
						+ "<pd_line version=\"" + LIST_VERSION + "\" url=\"" + LIST_HOST + PD_PATH + "\"/>\n"
						+ "<px_line version=\"" + LIST_VERSION + "\" url=\"" + LIST_HOST + PX_PATH + "\"/>\n"
						+ "</modify>\n"));
		server.route(PD_PATH, "text/xml", query -> {
			StringBuilder lines = new StringBuilder();
			for (String name : PD_LINES)
				lines.append("<line name=\"").append(name).append("\"/>\n");
			return list(lines);
		});
		server.route(PX_PATH, "text/xml", query -> {
			StringBuilder lines = new StringBuilder();
			for (String[] line : PX_LINES)
				lines.append("<line name=\"").append(line[0]).append("\" actual=\"").append(line[1]).append("\"/>\n");
			return list(lines);
		});
		server.route("/" + BUILTIN + ".apk", "application/vnd.android.package-archive", query -> apk());
	}

	private static byte[] list(StringBuilder lines) {
		return utf8("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<lines version=\"" + LIST_VERSION + "\">\n"
				+ lines + "</lines>\n");
	}

	/** The package body: a zip signature, then bytes that follow from the version. */
	private static byte[] apk() {
		byte[] body = new byte[APK_SIZE];
		body[0] = 'P';
		body[1] = 'K';
		body[2] = 3;
		body[3] = 4;
		for (int i = 4; i < body.length; i++)
			body[i] = (byte) (i * 31 + APP_VERSION);
		return body;
	}

	private static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
