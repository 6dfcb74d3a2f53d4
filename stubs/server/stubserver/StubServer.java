// Stand-in for the app's outside servers (the app server and the PuDong/PuXi bus servers), one
// program on a loopback port. HttpUtil's "justdo.server" setting points the app at it; every path
// the app asks for is answered from this program's own data by the Endpoints classes beside it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
	/** Answers one request: the query's parameters in, the body out, or null for 404. */
	public interface Route {
		byte[] answer(Map<String, String> query) throws Exception;
	}

	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, String> types = new HashMap<String, String>();
	private HttpServer server;

	public void route(String path, String contentType, Route route) {
		routes.put(path, route);
		types.put(path, contentType);
	}

	/** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
	public int start(int port) throws IOException {
		AppEndpoints.register(this);
		BusEndpoints.register(this);
		AnnouncerEndpoints.register(this);
		ShopEndpoints.register(this);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Route route = routes.get(path);
		if (route == null) {
			for (Map.Entry<String, Route> e : routes.entrySet()) {
				if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
					route = e.getValue();
					path = e.getKey();
				}
			}
		}
		byte[] body = null;
		try {
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			query.put("path", exchange.getRequestURI().getPath());
			if (route != null)
				body = route.answer(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", types.get(path));
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw == null)
			return query;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return query;
	}
}
