package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.page;
import static server.StubServer.rec;

/**
 * The server stand-in's runs: uploads (validity, medals won by the rules of seed.json), history, totals, personal bests,
 * medal types and medals, a user's public profile, and the live weather of the cities in seed.json.
 */
public class RunApi {

	/** A run is valid (counts for medals, bests, check-ins and rankings) from 100 m on, at no more than 25 km/h. */
	private static final double MIN_METRES = 100, MAX_KMH = 25;
	/** The rows of the personal bests; for the fastest-over rows, the distance a run must reach. */
	private static final String[] BEST_TEXT = { "最远距离", "最长时间", "最快配速", "5公里最快", "10公里最快", "半程马拉松最快",
			"全程马拉松最快" };
	private static final double[] BEST_METRES = { 0, 0, 1000, 5000, 10000, 21097.5, 42195 };

	static final Comparator<Map<String, Object>> NEWEST_FIRST = new Comparator<Map<String, Object>>() {
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			return ((String) b.get("created_at")).compareTo((String) a.get("created_at"));
		}
	};

	private final StubServer s;
	/** Every run: runRecodeId, uid, sport, created_at, distance (m), duration (s), isValidData, data (the upload). */
	public final List<Map<String, Object>> runs = new ArrayList<Map<String, Object>>();
	/** The medals won, oldest first: uid, medalType, imageurl, title, description. */
	private final List<Map<String, Object>> medals = new ArrayList<Map<String, Object>>();

	RunApi(StubServer server) {
		this.s = server;
		s.route("/run/recodeRunedData", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String uid = q.get("uid");
				if (s.account.user(uid) == null) {
					return fail("用户不存在");
				}
				JsonObject d;
				try {
					d = JsonParser.parseString(q.get("runingData")).getAsJsonObject();
				} catch (RuntimeException e) {
					return fail("运动数据格式错误");
				}
				double distance = num(d, "distance");
				int duration = (int) num(d, "duration");
				int sport = (int) num(d, "sport");
				boolean valid = distance >= MIN_METRES && duration > 0 && distance / duration * 3.6 <= MAX_KMH;
				String created = text(d, "created_at").isEmpty() ? AccountApi.now() : text(d, "created_at");
				runs.add(rec("runRecodeId", s.newId(), "uid", uid, "sport", sport, "created_at", created,
						"distance", distance, "duration", duration, "isValidData", valid ? 1 : 0, "data", d));
				List<Map<String, Object>> won = valid ? award(uid, distance) : new ArrayList<Map<String, Object>>();
				// One shape for every run, as the app's readers take it (TaskPostSportBack: GDAcvitityR).
				return ok("上传成功", rec("isValidData", valid ? 1 : 0, "newMedalsData", won));
			}
		});
		s.route("/run/getRunRecodeList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> r : of(q.get("uid"), false)) {
					l.add(rec("runRecodeId", r.get("runRecodeId"), "sport", r.get("sport"), "created_at", r.get("created_at"),
							"distance", String.valueOf(r.get("distance")), "duration", String.valueOf(r.get("duration")),
							"isValidData", r.get("isValidData")));
				}
				return page(l, q);
			}
		});
		s.route("/run/getRunRecodeCount", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Map<String, Object>> mine = of(q.get("uid"), false);
				List<String> dates = new ArrayList<String>();
				for (Map<String, Object> r : mine) {
					String c = (String) r.get("created_at");
					String day = c.length() > 10 ? c.substring(0, 10) : c;
					if (!dates.contains(day)) {
						dates.add(day);
					}
				}
				return ok("查询成功", rec("totalDuration", hours(mine), "totalDistance", km(metres(mine)),
						"totalNumber", String.valueOf(mine.size()), "runningDate", dates));
			}
		});
		s.route("/run/getRunRecodeInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> r = run(q.get("runRecodeId"));
				if (r == null) {
					return fail("运动记录不存在");
				}
				JsonObject d = (JsonObject) r.get("data");
				Map<String, Object> p = s.person((String) r.get("uid"));
				String frequency = text(d, "frequency");
				return ok("查询成功", rec("name", p.get("name"), "headImg", p.get("headImg"),
						"runRecordShareUrl", "http://app.example/run/share?runRecodeId=" + r.get("runRecodeId"),
						"start_time", text(d, "start_time").isEmpty() ? r.get("created_at") : text(d, "start_time"),
						"distance", r.get("distance"), "duration", r.get("duration"), "step", (int) num(d, "step"),
						"pace", text(d, "pace"), "pace_min", text(d, "pace_min"), "pace_max", text(d, "pace_max"),
						"speed", text(d, "speed"), "calorie", text(d, "calorie"), "altitude", text(d, "altitude"),
						"frequency", frequency.isEmpty() ? "0" : frequency, "route", text(d, "route"),
						"perKilometerCoordinate", series(d, "perKilometerCoordinate"),
						"perKilometerData", series(d, "perKilometerData"), "perMinuteAltitude", series(d, "perMinuteAltitude"),
						"perMinuteCadence", series(d, "perMinuteCadence"), "perMinuteStride", series(d, "perMinuteStride")));
			}
		});
		s.route("/run/removeRunRecord", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> r = run(q.get("runRecodeId"));
				if (r == null || !r.get("uid").equals(q.get("uid"))) {
					return fail("运动记录不存在");
				}
				runs.remove(r);
				return ok("删除成功");
			}
		});
		s.route("/run/getUserBestRunningResult", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Map<String, Object>> valid = of(q.get("uid"), true);
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < BEST_TEXT.length; i++) {
					// The greater the better: distance, time, and minus the seconds per km or over the distance.
					Map<String, Object> best = null;
					double value = 0;
					for (Map<String, Object> r : valid) {
						double m = (Double) r.get("distance");
						int sec = (Integer) r.get("duration");
						double v = i == 0 ? m : i == 1 ? sec : -sec * BEST_METRES[i] / m;
						if (m >= BEST_METRES[i] && (best == null || v > value)) {
							best = r;
							value = v;
						}
					}
					String max = best == null ? "" : i == 0 ? km(value) + "公里" : i == 1 ? hms((int) value)
							: i == 2 ? pace((int) Math.round(-value)) : hms((int) Math.round(-value));
					rows.add(rec("sport", best == null ? "" : String.valueOf(best.get("sport")),
							"runningRecodeId", best == null ? "" : best.get("runRecodeId"), "max", max,
							"lasttime", best == null ? "" : best.get("created_at"), "ftext", BEST_TEXT[i], "fimg", ""));
				}
				return page(rows, q);
			}
		});
		s.route("/run/getMedalTypeData", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (JsonElement e : s.seed.getAsJsonArray("medalTypes")) {
					l.add(rec("name", e.getAsJsonObject().get("name").getAsString(),
							"medalType", e.getAsJsonObject().get("medalType").getAsString()));
				}
				return ok("查询成功", l);
			}
		});
		s.route("/run/getUserMedals", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> m : medals) {
					if (m.get("uid").equals(q.get("uid")) && m.get("medalType").equals(q.get("medalType"))) {
						l.add(rec("imageurl", m.get("imageurl"), "title", m.get("title"), "description", m.get("description")));
					}
				}
				return page(l, q);
			}
		});
		s.route("/userInfo/getUserDisplayInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String uid = q.get("uid");
				if (s.account.user(uid) == null) {
					return fail("用户不存在");
				}
				List<Map<String, Object>> mine = of(uid, false);
				Map<String, Object> team = s.teams.teamOf(uid);
				List<String> images = new ArrayList<String>();
				for (int i = medals.size() - 1; i >= 0 && images.size() < 3; i--) {
					if (medals.get(i).get("uid").equals(uid)) {
						images.add((String) medals.get(i).get("imageurl"));
					}
				}
				Map<String, Object> p = s.person(uid);
				return ok("查询成功", rec("name", p.get("name"), "headImg", p.get("headImg"),
						"totalDistance", km(metres(mine)), "totalDuration", hours(mine),
						"runGroupId", team == null ? "" : team.get("runGroupId"),
						"runGroupName", team == null ? "" : team.get("runGroupName"), "lastMedalsImg", images));
			}
		});
		// The live weather: GET http://weather.example/live?city=..., 404 for a city not in seed.json.
		s.route("/live", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String city = q.get("city");
				JsonObject all = s.seed.getAsJsonObject("weather");
				return all.has(city) ? all.get(city)
						: city.endsWith("市") ? all.get(city.substring(0, city.length() - 1)) : null;
			}
		});
	}

	/** The medals of seed.json that uid wins with a new valid run of distance metres and has not won yet. */
	private List<Map<String, Object>> award(String uid, double distance) {
		List<Map<String, Object>> won = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> valid = of(uid, true);
		double total = metres(valid);
		for (JsonElement t : s.seed.getAsJsonArray("medalTypes")) {
			String type = t.getAsJsonObject().get("medalType").getAsString();
			for (JsonElement e : t.getAsJsonObject().getAsJsonArray("medals")) {
				JsonObject m = e.getAsJsonObject();
				String rule = m.get("rule").getAsString();
				double have = "distance".equals(rule) ? distance : "count".equals(rule) ? valid.size() : total;
				String title = m.get("title").getAsString();
				if (have >= m.get("value").getAsDouble() && !hasMedal(uid, title)) {
					Map<String, Object> medal = rec("imageurl", s.imageUrl(m.get("image").getAsString()), "title", title,
							"description", m.get("description").getAsString());
					won.add(medal);
					Map<String, Object> kept = rec("uid", uid, "medalType", type);
					kept.putAll(medal);
					medals.add(kept);
				}
			}
		}
		return won;
	}

	private boolean hasMedal(String uid, String title) {
		for (Map<String, Object> m : medals) {
			if (m.get("uid").equals(uid) && m.get("title").equals(title)) {
				return true;
			}
		}
		return false;
	}

	private Map<String, Object> run(String id) {
		for (Map<String, Object> r : runs) {
			if (r.get("runRecodeId").equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** The runs of uid (only the valid ones if validOnly), newest first. */
	public List<Map<String, Object>> of(String uid, boolean validOnly) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : runs) {
			if (r.get("uid").equals(uid) && (!validOnly || (Integer) r.get("isValidData") == 1)) {
				l.add(r);
			}
		}
		Collections.sort(l, NEWEST_FIRST);
		return l;
	}

	static double metres(List<Map<String, Object>> runs) {
		double m = 0;
		for (Map<String, Object> r : runs) {
			m += (Double) r.get("distance");
		}
		return m;
	}

	static String hours(List<Map<String, Object>> runs) {
		int sec = 0;
		for (Map<String, Object> r : runs) {
			sec += (Integer) r.get("duration");
		}
		return String.format(Locale.US, "%.2f", sec / 3600.0);
	}

	static String km(double metres) {
		return String.format(Locale.US, "%.2f", metres / 1000);
	}

	static String hms(int sec) {
		return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
	}

	/** Seconds per km as the app writes a pace: m'ss''. */
	static String pace(int sec) {
		return String.format(Locale.US, "%d'%02d''", sec / 60, sec % 60);
	}

	/** A time the app sends (yyyy-MM-dd HH:mm:ss, HH:mm or the day alone), or null. */
	static Date date(String t) {
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				return new SimpleDateFormat(f).parse(t);
			} catch (Exception e) {
				// try the next form
			}
		}
		return null;
	}

	/** A value of the upload as text ("" when absent or null); the upload sends every value as a string. */
	static String text(JsonObject d, String key) {
		JsonElement e = d.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double num(JsonObject d, String key) {
		try {
			return Double.parseDouble(text(d, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A series the upload sends as JSON text, served back as an array (null when absent, e.g. the text "null"). */
	static JsonElement series(JsonObject d, String key) {
		try {
			JsonElement e = JsonParser.parseString(text(d, key));
			return e.isJsonArray() ? e : null;
		} catch (RuntimeException ex) {
			return null;
		}
	}
}
