package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend, which can't be had. It serves every http:// request of the app (the API under
 * http://app.example/..., uploaded objects, the weather) on a loopback port; the app reaches it through the JVM's
 * proxy setting (http.proxyHost/http.proxyPort), which the start and the tests set. It routes by path, answers with the
 * envelope {status, statusmsg, datasource, page, totalpage}, keeps everything in memory, and seeds the reference lists
 * that the app can't create from seed.json beside this file. One thread serves all requests, so the stores need no locks.
 */
public class StubServer {

	/** One endpoint: returns an envelope (see ok/fail/page), or null for 404. */
	public interface Route {
		Object answer(Req q) throws Exception;
	}

	/** A request's query and form parameters, decoded. */
	public static class Req {
		public final Map<String, String> params = new HashMap<String, String>();

		Req(String query, byte[] body, String contentType) {
			parse(query);
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void parse(String s) {
			if (s == null) {
				return;
			}
			for (String pair : s.split("[&?]")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
				} catch (Exception e) {
					params.put(k, v);
				}
			}
		}

		/** The parameter, or "" when it is absent. */
		public String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		public int getInt(String key, int def) {
			try {
				return (int) Double.parseDouble(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public static final Gson GSON = new GsonBuilder().serializeNulls().create();

	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, byte[]> objects = new HashMap<String, byte[]>();
	private final Map<String, String> objectTypes = new HashMap<String, String>();
	private final Map<String, String> objectHosts = new HashMap<String, String>();
	private int nextId = 1000;
	/** The reference data of seed.json. */
	public final JsonObject seed;
	public final AccountApi account;
	public final RunApi runs;
	public final TeamApi teams;
	public final EventApi events;
	public final CommunityApi community;

	public StubServer(int port) throws IOException {
		seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/server/seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setExecutor(Executors.newSingleThreadExecutor());
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		account = new AccountApi(this);
		runs = new RunApi(this);
		teams = new TeamApi(this);
		events = new EventApi(this);
		community = new CommunityApi(this);
	}

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(port);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String path, Route r) {
		routes.put(path, r);
	}

	/** A new id, as the app reads ids: a numeric string. */
	public String newId() {
		return String.valueOf(++nextId);
	}

	/** The full URL of an uploaded object key (or of a URL kept as is), as the app's image loader needs. */
	public String imageUrl(String key) {
		if (key == null || key.isEmpty() || key.startsWith("http")) {
			return key == null ? "" : key;
		}
		for (String path : objects.keySet()) {
			if (path.endsWith("/" + key)) {
				return "http://" + objectHosts.get(path) + path;
			}
		}
		return "http://app.example/objects/" + key;
	}

	/** The public fields of a user as the lists read them: uid, phone, name, sex, headImg (URL), level, unit. */
	public Map<String, Object> person(String uid) {
		Map<String, Object> u = account.user(uid);
		if (u == null) {
			return rec("uid", uid, "phone", uid, "name", "", "sex", "男", "headImg", "", "level", 0, "unit", "");
		}
		return rec("uid", uid, "phone", str(u.get("phone")), "name", str(u.get("name")), "sex", str(u.get("sex")),
				"headImg", imageUrl((String) u.get("headImg")), "level", level(u), "unit", str(u.get("unit")));
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static int level(Map<String, Object> u) {
		return u.get("level") == null ? 0 : ((Number) u.get("level")).intValue();
	}

	/** The comma-separated list (object keys, uids) as its non-empty items. */
	static List<String> keys(String csv) {
		List<String> list = new ArrayList<String>();
		for (String k : csv.split(",")) {
			if (!k.trim().isEmpty()) {
				list.add(k.trim());
			}
		}
		return list;
	}

	// ---- envelopes ----

	public static Map<String, Object> ok(String msg, List<?> data) {
		return envelope(true, msg, data, 1, 1);
	}

	public static Map<String, Object> ok(String msg, Object... items) {
		List<Object> data = new ArrayList<Object>();
		Collections.addAll(data, items);
		return ok(msg, data);
	}

	public static Map<String, Object> fail(String msg) {
		return envelope(false, msg, new ArrayList<Object>(), 1, 1);
	}

	/** Page pageNo (from 1) of pageSize items of all, as the request asks; totalpage is at least 1. */
	public static Map<String, Object> page(List<?> all, Req q) {
		int pageNo = q.getInt("pageNo", 1);
		int pageSize = q.getInt("pageSize", 20);
		if (pageNo < 1) {
			pageNo = 1;
		}
		if (pageSize < 1) {
			pageSize = 20;
		}
		int total = Math.max(1, (all.size() + pageSize - 1) / pageSize);
		int from = Math.min(all.size(), (pageNo - 1) * pageSize);
		int to = Math.min(all.size(), from + pageSize);
		return envelope(true, "查询成功", new ArrayList<Object>(all.subList(from, to)), pageNo, total);
	}

	private static Map<String, Object> envelope(boolean status, String msg, List<?> data, int page, int totalpage) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", status);
		m.put("statusmsg", msg);
		m.put("datasource", data);
		m.put("page", page);
		m.put("totalpage", totalpage);
		return m;
	}

	/** A record: key, value, key, value … */
	public static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	// ---- serving ----

	private void serve(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		byte[] body = readAll(ex.getRequestBody());
		int code = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			Route r = routes.get(path);
			if (r != null) {
				Object a = r.answer(new Req(ex.getRequestURI().getRawQuery(), body,
						ex.getRequestHeaders().getFirst("Content-Type")));
				if (a == null) {
					code = 404;
					out = new byte[0];
				} else {
					out = GSON.toJson(a).getBytes(StandardCharsets.UTF_8);
				}
			} else if ("PUT".equals(method)) {
				objects.put(path, body);
				objectTypes.put(path, ex.getRequestHeaders().getFirst("Content-Type"));
				objectHosts.put(path, ex.getRequestHeaders().getFirst("Host"));
				out = new byte[0];
			} else if (objects.containsKey(path)) {
				out = objects.get(path);
				type = objectTypes.get(path) == null ? "application/octet-stream" : objectTypes.get(path);
			} else {
				code = 404;
				out = new byte[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		if (out.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		}
		ex.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	/** Runs the stand-in alone: java server.StubServer [port]. */
	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("server stand-in on 127.0.0.1:" + s.port());
	}
}
