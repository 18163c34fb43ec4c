// Stand-in for the app's content servers: one local HTTP server, reached as the JVM's HTTP proxy
// (http.proxyHost/http.proxyPort), that answers every feed and image URL of the app by its path
// (the host is ignored), building each JSON from its own small catalog and serving the PNGs it holds.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

public class ContentServer {
	/** The placeholder PNGs, one per catalog image name, relative to the project directory. */
	static final Path IMAGES = Paths.get("stubs/server/server/images");
	/** Icon type of the promoted apps at offsets 0-5 of each uid range: 1 home grid, 0 banner, 2 featured. */
	static final int[] ICONS = {1, 1, 1, 0, 0, 2};
	static final Map<String, byte[]> images = new HashMap<>();
	static HttpServer server;

	/** Starts the server on a free port of 127.0.0.1 (once; later calls return the same port). */
	public static synchronized int start() throws IOException {
		if (server == null) {
			try (DirectoryStream<Path> dir = Files.newDirectoryStream(IMAGES, "*.png")) {
				for (Path p : dir) {
					images.put(p.getFileName().toString(), Files.readAllBytes(p));
				}
			}
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ContentServer::handle);
			server.start();
		}
		return server.getAddress().getPort();
	}

	/** Routes by path: proxied requests carry absolute-form targets, whose host is not looked at. */
	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		String json = null, type = "application/json; charset=utf-8";
		byte[] body = null;
		if (path.endsWith("/letterwallpaper/get_all_products.php")) {
			json = wallpaperFeed();
		} else if (path.endsWith("/server/get_all_products.php")) {
			json = appFeed();
		} else if (name.equals("CategoryJson.php") && "adz".equals(exchange.getRequestURI().getQuery())) {
			json = adzFeed();
		} else if (path.endsWith("/image/" + name)) {
			body = images.get(name);
			type = "image/png";
		}
		if (json != null) {
			body = json.getBytes(StandardCharsets.UTF_8);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** Wallpapers: three per category uid 1-7. */
	static String wallpaperFeed() {
		StringJoiner list = new StringJoiner(",");
		int pid = 0;
		for (int uid = 1; uid <= 7; uid++) {
			for (int k = 1; k <= 3; k++) {
				list.add(object("pid", ++pid, "name", "wall" + uid + "_" + k + ".png", "uid", uid));
			}
		}
		return "{\"success\":1,\"products\":[" + list + "]}";
	}

	/** Promoted apps: uid 1-3 (home grid, placed first; uid 3's package name holds "en"), this app's own listing (uid 4), then uid 100-105, 200-205, 300-305 and 400-405. */
	static String appFeed() {
		StringJoiner list = new StringJoiner(",");
		for (int uid = 1; uid <= 3; uid++) {
			list.add(app(uid, 1));
		}
		// the app's own store listing, which the home screen leaves out
		list.add(object("uid", 4, "name", "app4.png",
				"url", "https://play.google.com/store/apps/details?id=com.LetterWallpaper.AtoZLetterImages",
				"appname", "God Wallpaper", "icon", 1));
		for (int range = 100; range < 500; range += 100) {
			for (int k = 0; k < ICONS.length; k++) {
				list.add(app(range + k, ICONS[k]));
			}
		}
		return "{\"success\":1,\"products\":[" + list + "]}";
	}

	static String app(int uid, int icon) {
		return object("uid", uid, "name", "app" + uid + ".png",
				"url", "https://play.google.com/store/apps/details?id=com.example." + (uid == 3 ? "garden" : "promo") + ".app" + uid,
				"appname", "Promo App " + uid, "icon", icon);
	}

	/** Ad grid entries: three in slot 20 (exit ad screen) and three in slot 21 (editor home); url is a package name. */
	static String adzFeed() {
		StringJoiner list = new StringJoiner(",", "[", "]");
		for (int slot = 20; slot <= 21; slot++) {
			for (int k = 1; k <= 3; k++) {
				list.add(object("url", "com.example.ad" + slot + ".app" + k, "sloatid", slot,
						"name", "Ad App " + slot + "-" + k, "image", "adz" + slot + "_" + k + ".png"));
			}
		}
		return list.toString();
	}

	/** A JSON object of key/value pairs; String values are quoted (none holds a quote or backslash), numbers are not. */
	static String object(Object... pairs) {
		StringJoiner object = new StringJoiner(",", "{", "}");
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			object.add("\"" + pairs[i] + "\":" + (value instanceof String ? "\"" + value + "\"" : value));
		}
		return object.toString();
	}
}
