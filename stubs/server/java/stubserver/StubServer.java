package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backends (the *.example hosts of the code and of the string resources),
 * which can't be had: one com.sun.net.httpserver process on ports 80 and 8118 of this machine, and
 * HTTPS on 443 for the hosts the code calls over TLS (api.weixin.qq.com, and *.example), with the key of
 * -Djavax.net.ssl.keyStore, which the tests' JVM alone trusts (pom.xml).
 * stubs/hosts maps the host names to 127.0.0.1 (-Djdk.net.hosts.file); a request that comes as
 * a proxy request (absolute URI) is answered the same way, by its path. Answers are computed from
 * the request and from the small files in stubs/server/data; what is created is kept while the
 * process runs.
 *
 * Start: StubServer.start(), once per JVM (later calls, from any class loader, return at once).
 *
 * A part adds its endpoints in its own class, e.g. FlightApi, with a static register() that
 * start() calls (one line each, below):
 *   on("/sl/ws/ad/list", r -> ...)                              a path (any host, GET or POST)
 *   on("/Shanglv/api.do", "key", "sendMessage", r -> ...)        a gateway: path + a form field
 *   on("/hotelService/image*", r -> ...)                         a path prefix
 * A handler gets a Request and returns a JsonElement (sent as JSON), a String (sent as text),
 * byte[] (sent as a PNG) or null (404). In the Request:
 *   r.param("adId")     a form field or query parameter (form posts and GET alike)
 *   r.json("req")       a form field holding JSON (the method/req/reqCanal gateways, ...)
 *   r.body()            the DES-encrypted `body` field, decrypted with whichever of KEYS the
 *                       client used; the reply is then DES-encrypted with that key, whole
 *                       (set r.desKey = null to answer in plain text, e.g. a page)
 *   r.header()          the signed `header` field; its secretKey is checked (else refused)
 * Replies: ok(msg) = {code:"0",msg}, fail(code,msg) = {code,msg},
 *   gateway(context) = {resultCode:"00",resultDescription:"成功",context}; throw new Refused(msg)
 *   answers {code:"-1",msg,resultCode:"99",resultDescription:msg}. data("x.json") reads a data file.
 * A path ending in .png/.jpg/.gif that no route takes gets a placeholder picture, png(rgb); one
 * ending in .apk (the update's, the recommended apps' and WeChat's downloads) gets a small stand-in package.
 */
public final class StubServer {

	/** the DES keys the app's code gives for request bodies */
	public static final List<String> KEYS = new ArrayList<String>();
	/** the salts of the app's signed request headers */
	public static final List<String> SALTS = new ArrayList<String>();
	static {
		KEYS.add("DES_KEY_PLACEHOLDER");
		KEYS.add("YOUR_DES_KEY");
		KEYS.add("WAP_KEY_PLACEHOLDER");
		SALTS.add("SIGN_SALT_PLACEHOLDER");
		SALTS.add("YOUR_HEADER_SALT");
	}
	static final int[] PORTS = { 80, 8118 };

	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	/** A request the server turns down, answered with code "-1" / resultCode "99". */
	public static class Refused extends RuntimeException {
		public Refused(String msg) {
			super(msg);
		}
	}

	private static final class Route {
		final String path, field, value;
		final Handler handler;

		Route(String path, String field, String value, Handler handler) {
			this.path = path;
			this.field = field;
			this.value = value;
			this.handler = handler;
		}

		boolean matches(Request r) {
			boolean pathOk = path.endsWith("*") ? r.path.startsWith(path.substring(0, path.length() - 1))
					: r.path.equals(path);
			return pathOk && (field == null || value.equals(r.param(field)));
		}
	}

	private static final List<Route> ROUTES = new ArrayList<Route>();
	private static final List<HttpServer> SERVERS = new ArrayList<HttpServer>();

	public static synchronized void on(String path, Handler h) {
		ROUTES.add(new Route(path, null, null, h));
	}

	public static synchronized void on(String path, String field, String value, Handler h) {
		// gateways are tried before the plain route of the same path
		ROUTES.add(0, new Route(path, field, value, h));
	}

	/** Starts the server once per JVM; waits up to a minute for a port another JVM still holds. */
	public static void start() {
		synchronized (System.getProperties()) {
			if (System.getProperty("stubserver.running") != null) {
				return;
			}
			CommonApi.register();
			AccountApi.register();
			TrainApi.register();
			HotelApi.register();
			FlightApi.register();
			PayApi.register();
			CheckInApi.register();
			MoreApi.register();
			DinnerApi.register();
			// each part adds its line here: FlightApi.register(); ...
			on("/stubserver/ping", r -> "stubserver");
			try {
				for (int port : PORTS) {
					SERVERS.add(bind(port));
				}
				if (System.getProperty("javax.net.ssl.keyStore") != null) {
					SERVERS.add(bind(443));
				}
			} catch (Exception e) {
				for (HttpServer s : SERVERS) {
					s.stop(0);
				}
				SERVERS.clear();
				throw new IllegalStateException("stand-in server could not start", e);
			}
			System.setProperty("stubserver.running", "true");
		}
	}

	private static HttpServer bind(int port) throws Exception {
		for (int tries = 0;; tries++) {
			try {
				InetSocketAddress at = new InetSocketAddress("127.0.0.1", port);
				HttpServer server = port == 443 ? HttpsServer.create(at, 50) : HttpServer.create(at, 50);
				if (port == 443) {
					((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
				}
				server.createContext("/", StubServer::serve);
				server.setExecutor(Executors.newCachedThreadPool(task -> {
					Thread t = new Thread(task, "stubserver");
					t.setDaemon(true);
					return t;
				}));
				// started from a daemon thread, its dispatcher thread is a daemon too: the JVM may end
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				return server;
			} catch (BindException e) {
				if (tries >= 60) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
	}

	private static void serve(HttpExchange ex) {
		int status = 200;
		byte[] out;
		String type = "application/json;charset=UTF-8";
		Request r = null;
		try {
			r = new Request(ex);
			Object reply = null;
			Route route = null;
			synchronized (StubServer.class) {
				for (Route each : ROUTES) {
					if (each.matches(r)) {
						route = each;
						break;
					}
				}
			}
			if (route != null) {
				try {
					reply = route.handler.handle(r);
				} catch (Refused e) {
					JsonObject o = fail("-1", e.getMessage());
					o.addProperty("resultCode", "99");
					o.addProperty("resultDescription", e.getMessage());
					reply = o;
				}
			} else if (r.path.matches("(?i).*\\.(png|jpe?g|gif)")) {
				reply = png(r.path.hashCode());
			} else if (r.path.endsWith(".apk")) {
				reply = ("stand-in package " + r.host + r.path).getBytes(StandardCharsets.UTF_8);
			}
			if (reply == null) {
				System.err.println("stubserver: no answer for " + r.method + " " + r.host + r.path);
				status = 404;
				out = new byte[0];
			} else if (reply instanceof byte[]) {
				type = r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
				out = (byte[]) reply;
			} else {
				if (reply instanceof String) {
					type = "text/plain;charset=UTF-8";
				}
				String text = reply.toString();
				if (r.desKey != null) {
					text = des(text, r.desKey);
					type = "text/plain;charset=UTF-8";
				}
				out = text.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			System.err.println("stubserver: " + (r == null ? "" : r.path) + ": " + e);
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			if (out.length > 0) {
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		} catch (Exception e) {
			System.err.println("stubserver: reply failed: " + e);
		} finally {
			ex.close();
		}
	}

	/** One request: the host and path it was sent to, and its query and form fields. */
	public static final class Request {
		public final String method, host, path;
		public final Map<String, String> params = new HashMap<String, String>();
		/** the key the `body` field was encrypted with; the reply is encrypted with it too */
		public String desKey;
		private JsonObject body;

		Request(HttpExchange ex) throws Exception {
			method = ex.getRequestMethod();
			URI uri = ex.getRequestURI();
			String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceAll(":\\d+$", "");
			path = uri.getRawPath() == null ? "/" : URLDecoder.decode(uri.getRawPath(), "UTF-8");
			String charset = "UTF-8";
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase().contains("charset=")) {
				charset = ct.substring(ct.toLowerCase().indexOf("charset=") + 8).replaceAll("[;\\s\"].*", "");
			}
			parse(uri.getRawQuery(), "UTF-8");
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				raw.write(buf, 0, n);
			}
			if (ct == null || ct.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
				parse(new String(raw.toByteArray(), "ISO-8859-1"), charset);
			}
			String encrypted = params.get("body");
			if (encrypted != null) {
				for (String key : KEYS) {
					String plain = undes(encrypted, key);
					if (plain != null && (plain.startsWith("{") || plain.startsWith("["))) {
						desKey = key;
						body = JsonParser.parseString(plain).getAsJsonObject();
						break;
					}
				}
			}
		}

		private void parse(String query, String charset) throws Exception {
			if (query == null || query.isEmpty()) {
				return;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
				params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}

		public String param(String name) {
			return params.get(name);
		}

		/** a form field holding a JSON object, or an empty object when it is missing */
		public JsonObject json(String name) {
			String v = params.get(name);
			return v == null || v.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(v).getAsJsonObject();
		}

		/** the decrypted `body` field */
		public JsonObject body() {
			if (body == null) {
				throw new Refused("请求数据无法解密");
			}
			return body;
		}

		/** the `header` field, once its secretKey (reversed MD5 of the salted, reversed fields) checks out */
		public JsonObject header() {
			JsonObject h = json("header");
			String info = str(h, "channel") + str(h, "timestamp") + str(h, "product") + "@" + str(h, "version")
					+ "|" + str(h, "esn");
			for (String salt : SALTS) {
				String sign = new StringBuilder(md5(new StringBuilder(salt + info).reverse().toString())).reverse()
						.toString();
				if (sign.equalsIgnoreCase(str(h, "secretKey"))) {
					return h;
				}
			}
			throw new Refused("签名错误");
		}
	}

	/** a field as text; absent or null reads "null", as the client's string concatenation gives */
	public static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "null" : e.getAsString();
	}

	public static JsonObject ok(String msg) {
		return fail("0", msg);
	}

	public static JsonObject fail(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	public static JsonObject gateway(JsonElement context) {
		JsonObject o = new JsonObject();
		o.addProperty("resultCode", "00");
		o.addProperty("resultDescription", "成功");
		o.add("context", context == null ? new JsonArray() : context);
		return o;
	}

	/** a file of stubs/server/data (or of the folder -Dstubserver.data names) */
	public static JsonElement data(String name) throws Exception {
		File f = new File(System.getProperty("stubserver.data", "stubs/server/data"), name);
		return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	/** DES (ECB, PKCS5) + Base64, as the app's body encryption */
	public static String des(String text, String key) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 8, "DES"));
		return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** the decrypted text, or null when the key or the data don't fit */
	public static String undes(String text, String key) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 8, "DES"));
			byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(text.trim()));
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(plain)).toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** a small solid PNG: the placeholder picture of the image services */
	public static byte[] png(int rgb) throws Exception {
		BufferedImage img = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 32; y++) {
				img.setRGB(x, y, rgb & 0x7f7f7f | 0x404040);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
