// Stand-in for the app server's feedback service (putfeedback.php) and for the book site's cover
// images (/files/article/image/...) that the shop list shows.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ShopEndpoints {
	/** Every feedback received, oldest first: {feedback, contact}, decoded. */
	public static final List<String[]> FEEDBACK = Collections.synchronizedList(new ArrayList<String[]>());

	/**
	 * The covers this server holds: article number and the cover's colour. Article 3237 has none,
	 * so asking for it gets a 404 as from the real site.
	 */
	static final Map<Integer, Color> COVERS = new HashMap<Integer, Color>();
	static final int COVER_WIDTH = 60;
	static final int COVER_HEIGHT = 80;
	static final String IMAGE_PATH = "/files/article/image/";

	static {
		COVERS.put(11000, new Color(0x2E7D32));
		COVERS.put(9760, new Color(0xC62828));
		COVERS.put(13939, new Color(0x1565C0));
		COVERS.put(11381, new Color(0x6A1B9A));
	}

	static void register(StubServer server) {
		server.route("/putfeedback.php", "text/plain", query -> {
			String feedback = query.get("feedback");
			if (feedback == null)
				return null;
			String contact = query.containsKey("contact") ? query.get("contact") : "";
			FEEDBACK.add(new String[] {feedback, contact});
			return ("ok " + FEEDBACK.size()).getBytes(StandardCharsets.UTF_8);
		});
		server.route(IMAGE_PATH, "image/jpeg", query -> cover(query.get("path").substring(IMAGE_PATH.length())));
	}

	/**
	 * The cover at "group/number/numbers.jpg" (group = number / 1000) as a JPEG in its colour, or
	 * null when the path is not one of this server's covers.
	 */
	private static byte[] cover(String path) throws Exception {
		String[] parts = path.split("/");
		if (parts.length != 3 || !parts[0].matches("\\d+") || !parts[1].matches("\\d+"))
			return null;
		int number = Integer.parseInt(parts[1]);
		Color color = COVERS.get(number);
		if (color == null || Integer.parseInt(parts[0]) != number / 1000 || !parts[2].equals(number + "s.jpg"))
			return null;
		BufferedImage image = new BufferedImage(COVER_WIDTH, COVER_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, COVER_WIDTH, COVER_HEIGHT);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}
}
