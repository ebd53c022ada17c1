/*
 * Answers the app's API calls from a loopback HTTP server on a free port, using fixed data read
 * once from the JSON file and per-device state kept in memory: query history keyed by log id,
 * per-plate daily query counts, feedback messages, registrations and update choices. handle routes
 * each request: the package path streams generated bytes with Range support, configured page paths
 * return HTML, and every other path has its GET query and POST form parameters parsed and is
 * answered by reply while holding the server's lock, giving 404 for unknown paths and 500 when the
 * data lacks a needed field. Violation queries and history deletions first check an MD5 signature
 * over the data's mark and the request fields before changing any state. start must be called
 * before getPort or getDomain, and stop shuts the listener down at once.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's remote API (the real servers cannot be reached here): plain HTTP on
 * 127.0.0.1, data from stubs/server/api-data.json, every reply computed from that data and from
 * what the device sent before. A device is its "imei", or its "hashcode" when no imei is sent.
 * The app reaches it through the host names in stubs/hosts and
 * ZentaFenApplication.setApiServerArg(new String[] {server.getDomain()}).
 */
public class ApiStubServer {

	public static final String TEST_DOMAIN = "zentafen.test";
	public static final String DATA_FILE = "stubs/server/api-data.json";

	private final JSONObject data;
	private final String mark;
	private int dailyLimit;
	private final HttpServer server;

	/** log id → history entry, per device, one a plate, in the order first queried */
	private final Map<String, Map<String, JSONObject>> history = new HashMap<String, Map<String, JSONObject>>();
	private final Map<String, Integer> queriesToday = new HashMap<String, Integer>();
	private LocalDate today = LocalDate.now();
	private int nextLogId = 1;
	/** per device: {"u":0|1,"m":text,"delivered":bool} */
	private final Map<String, List<JSONObject>> messages = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> registrations = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<String>> updateChoices = new HashMap<String, List<String>>();

	private ApiStubServer() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
		mark = data.getString("mark");
		dailyLimit = data.getInt("dailyLimit");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
	}

	public static ApiStubServer start() throws IOException, JSONException {
		ApiStubServer stub = new ApiStubServer();
		stub.server.start();
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The domain the app is pointed at: "zentafen.test:port" */
	public String getDomain() {
		return TEST_DOMAIN + ":" + getPort();
	}

	/** The current version settings (vc, vn, fu, ap, ra, d, notify); a test or run may change them. */
	public JSONObject getVersion() {
		return data.optJSONObject("version");
	}

	public synchronized void setDailyLimit(int dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	/** The support desk answers a device. */
	public synchronized void addReply(String device, String message) throws JSONException {
		messagesOf(device).add(new JSONObject().put("u", 1).put("m", message).put("delivered", false));
	}

	public synchronized List<JSONObject> getRegistrations(String device) {
		return listOf(registrations, device);
	}

	public synchronized List<String> getUpdateChoices(String device) {
		return listOf(updateChoices, device);
	}

	private static <T> List<T> listOf(Map<String, List<T>> map, String device) {
		List<T> list = map.get(device);
		if (list == null) {
			list = new ArrayList<T>();
			map.put(device, list);
		}
		return list;
	}

	private List<JSONObject> messagesOf(String device) {
		return listOf(messages, device);
	}

	private Map<String, JSONObject> historyOf(String device) {
		Map<String, JSONObject> entries = history.get(device);
		if (entries == null) {
			entries = new LinkedHashMap<String, JSONObject>();
			history.put(device, entries);
		}
		return entries;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.equals(data.getJSONObject("package").getString("path"))) {
				sendPackage(exchange);
				return;
			}
			JSONObject pages = data.getJSONObject("pages");
			if (pages.has(path)) {
				send(exchange, 200, "text/html; charset=utf-8", pages.getString(path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> params = parseParams(exchange);
			String device = params.containsKey("imei") ? params.get("imei") : params.get("hashcode");
			JSONObject reply;
			synchronized (this) {
				reply = reply(path, params, device, exchange.getRequestHeaders().getFirst("Host"));
			}
			if (reply == null) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject reply(String path, Map<String, String> params, String device, String host) throws JSONException {
		switch (path) {
		case "/api/v130218/get_wz_province.php":
			return regions(data.getJSONObject("provinces"));
		case "/api/v130218/get_wz_city.php":
			return regions(data.getJSONObject("cities").optJSONObject(String.valueOf(params.get("pd"))));
		case "/api/v130218/get_wz_list.php":
			return violations(params, device);
		case "/api/v130218/get_wz_query_list.php":
			return new JSONObject().put("success", true).put("data", new JSONArray(historyOf(device).values()));
		case "/api/v130218/del_wz_query.php":
			return deleteQuery(params, device);
		case "/api/v130218/get_wz_code.php":
			return illegalCode(params.get("pc"));
		case "/stat/v130225/GetVersion.php":
			return version(host);
		case "/stat/v130225/Stat.php":
			return stat(params, device);
		case "/stat/v130225/GetFeedbacks.php":
			return feedbacks(device, "1".equals(params.get("ga")));
		case "/stat/v120920/Update.php":
			getUpdateChoices(device).add(params.get("chooice"));
			return new JSONObject().put("success", true);
		default:
			return null;
		}
	}

	private static JSONObject failure(String text) throws JSONException {
		return new JSONObject().put("success", false).put("text", text);
	}

	private static JSONObject regions(JSONObject groups) throws JSONException {
		if (groups == null) {
			return failure("没有找到该地区");
		}
		return new JSONObject().put("success", true).put("data", groups);
	}

	private JSONObject violations(Map<String, String> params, String device) throws JSONException {
		String plate = params.get("lc");
		String sign = md5(mark + params.get("pd") + plate + params.get("c") + params.get("vl") + params.get("ml") + params.get("t"));
		if (!sign.equals(params.get("sign"))) {
			return failure("签名错误，请求无效");
		}
		if (!LocalDate.now().equals(today)) {
			today = LocalDate.now();
			queriesToday.clear();
		}
		String key = device + "|" + plate;
		int count = queriesToday.containsKey(key) ? queriesToday.get(key) : 0;
		if (count >= dailyLimit) {
			return new JSONObject().put("success", false).put("code", "4");
		}
		queriesToday.put(key, count + 1);

		JSONObject vehicle = findVehicle(plate);
		JSONArray violations = new JSONArray();
		if (vehicle != null) {
			if (!vehicle.getString("vl").equalsIgnoreCase(params.get("vl"))
					|| !vehicle.getString("ml").equalsIgnoreCase(params.get("ml"))) {
				return failure("车架号或发动机号与车牌不符，请核对后再查");
			}
			violations = vehicle.getJSONArray("violations");
		}

		Map<String, JSONObject> entries = historyOf(device);
		String logId = params.get("log");
		if (logId == null || !entries.containsKey(logId)) {
			logId = null;
			for (JSONObject entry : entries.values()) {
				if (plate.equalsIgnoreCase(entry.getString("lc"))) {
					logId = entry.getString("log_id");
				}
			}
			if (logId == null) {
				logId = String.valueOf(nextLogId++);
			}
		}
		String provinceId = params.get("pd");
		entries.put(logId, new JSONObject().put("lc", plate).put("ct", params.get("c")).put("vl", params.get("vl"))
				.put("ml", params.get("ml")).put("pd", provinceId).put("pdn", provinceName(provinceId))
				.put("log_id", logId).put("mb", params.get("mb")).put("wt", violations.length()));

		String text = violations.length() == 0 ? "恭喜您，没有查到违章记录" : "共查到" + violations.length() + "条违章记录";
		return new JSONObject().put("success", true).put("log", logId).put("text", text).put("data", violations);
	}

	private JSONObject findVehicle(String plate) throws JSONException {
		JSONArray vehicles = data.getJSONArray("vehicles");
		for (int i = 0; i < vehicles.length(); i++) {
			if (vehicles.getJSONObject(i).getString("lc").equals(plate)) {
				return vehicles.getJSONObject(i);
			}
		}
		return null;
	}

	private String provinceName(String provinceId) throws JSONException {
		JSONObject groups = data.getJSONObject("provinces");
		for (Iterator<String> letters = groups.keys(); letters.hasNext();) {
			JSONArray group = groups.getJSONArray(letters.next());
			for (int i = 0; i < group.length(); i++) {
				if (group.getJSONObject(i).getString("i").equals(provinceId)) {
					return group.getJSONObject(i).getString("n");
				}
			}
		}
		return "";
	}

	private JSONObject deleteQuery(Map<String, String> params, String device) throws JSONException {
		String logId = params.get("log");
		if (!md5(mark + logId + params.get("t")).equals(params.get("sign"))) {
			return failure("签名错误，请求无效");
		}
		if (historyOf(device).remove(logId) == null) {
			return failure("没有找到该车牌");
		}
		return new JSONObject().put("success", true);
	}

	private JSONObject illegalCode(String code) throws JSONException {
		JSONObject info = data.getJSONObject("codes").optJSONObject(String.valueOf(code));
		if (info == null) {
			return failure("没有找到违章代码" + code + "的说明");
		}
		return new JSONObject().put("success", true).put("data", new JSONObject(info.toString()).put("pc", code));
	}

	private JSONObject version(String host) throws JSONException {
		JSONObject version = getVersion();
		String base = "http://" + host;
		JSONObject info = new JSONObject().put("vc", String.valueOf(version.getInt("vc"))).put("vn", version.getString("vn"))
				.put("fu", version.getBoolean("fu")).put("ap", version.getBoolean("ap")).put("d", version.getString("d"))
				.put("du", base + data.getJSONObject("package").getString("path"))
				.put("au", version.getBoolean("notify") ? base + "/notify.htm" : "");
		if (version.has("ra")) {
			info.put("ra", version.getBoolean("ra"));
		}
		return new JSONObject().put("success", true).put("data", info);
	}

	private JSONObject stat(Map<String, String> params, String device) throws JSONException {
		JSONObject request;
		try {
			request = new JSONObject(String.valueOf(params.get("param")));
		} catch (JSONException e) {
			return new JSONObject().put("success", false).put("err", "参数格式错误");
		}
		JSONObject feedback = request.optJSONObject("AddFeedback");
		if (feedback != null) {
			messagesOf(device).add(new JSONObject().put("u", 0).put("m", feedback.optString("d")));
		}
		JSONObject regist = request.optJSONObject("Regist");
		if (regist != null) {
			getRegistrations(device).add(regist);
		}
		return new JSONObject().put("success", true);
	}

	/** All messages oldest first, or only the replies not yet delivered (which are then delivered). */
	private JSONObject feedbacks(String device, boolean all) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject message : messagesOf(device)) {
			boolean unread = message.getInt("u") == 1 && !message.getBoolean("delivered");
			if (all || unread) {
				list.put(new JSONObject().put("u", message.getInt("u")).put("m", message.getString("m")));
			}
			if (!all && unread) {
				message.put("delivered", true);
			}
		}
		if (!all && list.length() == 0) {
			return new JSONObject().put("success", false).put("err", "没有新消息");
		}
		return new JSONObject().put("success", true).put("data", list);
	}

	/** The package: generated bytes of the configured size, with Range, sent at a mobile network's pace. */
	private void sendPackage(HttpExchange exchange) throws IOException, JSONException {
		int size = data.getJSONObject("package").getInt("size");
		int from = 0;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			from = Integer.parseInt(range.substring(6, range.indexOf('-')));
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(range == null ? 200 : 206, size - from);
		OutputStream os = exchange.getResponseBody();
		try {
			byte[] chunk = new byte[16 * 1024];
			for (int pos = from; pos < size;) {
				int len = Math.min(chunk.length, size - pos);
				for (int i = 0; i < len; i++) {
					chunk[i] = packageByte(pos + i);
				}
				os.write(chunk, 0, len);
				os.flush();
				pos += len;
				Thread.sleep(50);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			os.close();
		}
	}

	/** Byte n of the package file. */
	public static byte packageByte(int n) {
		return (byte) (n % 251);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	/** GET query or POST form. */
	private static Map<String, String> parseParams(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		addParams(params, query);
		if ("POST".equals(exchange.getRequestMethod())) {
			addParams(params, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		}
		return params;
	}

	private static void addParams(Map<String, String> params, String encoded)
			throws UnsupportedEncodingException {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(name, value);
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
