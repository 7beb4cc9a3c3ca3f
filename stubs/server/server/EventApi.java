package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.keys;
import static server.StubServer.ok;
import static server.StubServer.page;
import static server.StubServer.rec;

/**
 * The server stand-in's events (活动): tab labels of seed.json, publish, lists, the detail with its comments and the
 * viewer's state, sign-ups, favourites, comments and SMS to sign-ups. The organiser of seed.json publishes the seeded
 * events.
 */
public class EventApi {

	/** What an event is published with (sendActivity). */
	private static final String[] FIELDS = { "uid", "labelId", "title", "content", "address", "startTime", "endTime",
			"deadLine", "limitNum", "activityCost", "userRegFill", "uploadfile", "customOptionsData" };
	/** The sign-up fields, numbered 1..8 in userRegFill, and the parameters of userRegActivity that carry them. */
	private static final String[] REG_NAMES = { "姓名", "手机", "性别", "地址", "预算", "是否开车", "人数", "备注" };
	private static final String[] REG_KEYS = { "name", "applicantPhone", "sex", "address", "budget", "traffic", "number",
			"note" };

	private final StubServer s;
	/** The events, oldest first: the FIELDS, activityId, createTime, readNum, regs, collectors. */
	public final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
	/** The SMS sent to sign-ups: activityId, receivers, content, time. */
	public final List<Map<String, Object>> sms = new ArrayList<Map<String, Object>>();

	EventApi(StubServer server) {
		this.s = server;
		for (JsonElement e : s.seed.getAsJsonArray("events")) {
			Map<String, String> p = strings(e);
			p.put("uid", s.seed.get("organiser").getAsString());
			for (String k : new String[] { "startTime", "endTime", "deadLine" }) {
				p.put(k, when(p.get(k)));
			}
			publish(p);
		}
		// The tabs of the event centre; label "0" lists every event.
		s.route("/post/getAllLabel", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return ok("查询成功", StubServer.GSON.fromJson(s.seed.get("eventLabels"), List.class));
			}
		});
		s.route("/activity/getActivityRegItem", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < REG_NAMES.length; i++) {
					l.add(rec("id", String.valueOf(i + 1), "name", REG_NAMES[i]));
				}
				return ok("查询成功", l);
			}
		});
		s.route("/activity/sendActivity", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				if (s.account.user(q.get("uid")) == null) {
					return fail("用户不存在");
				}
				if (q.get("title").trim().isEmpty()) {
					return fail("活动标题必须填写");
				}
				publish(q.params);
				return ok("发布成功");
			}
		});
		s.route("/activity/getActivityList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> e : listed()) {
					if ("0".equals(q.get("labelId")) || e.get("labelId").equals(q.get("labelId"))) {
						l.add(row(e));
					}
				}
				return page(l, q);
			}
		});
		s.route("/activity/userCollectionActivityInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> e : listed()) {
					if (list(e, "collectors").contains(q.get("uid"))) {
						l.add(row(e));
					}
				}
				return page(l, q);
			}
		});
		// Page 1 is the event (as uid sees it) and the first comments; later pages are comments only.
		s.route("/activity/getActivityInfoByActivityId", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				if (e == null) {
					return fail("活动不存在");
				}
				Map<String, Object> env = page(s.community.commentRows(1, (String) e.get("activityId")), q);
				if ((Integer) env.get("page") == 1) {
					e.put("readNum", (Integer) e.get("readNum") + 1);
					maps(env, "datasource").add(0, info(e, q.get("uid")));
				}
				return env;
			}
		});
		s.route("/activity/userRegActivity", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				String uid = q.get("uid");
				if (e == null || s.account.user(uid) == null) {
					return fail("活动或用户不存在");
				}
				int status = status(e, uid);
				if (status != 0) {
					return fail(new String[] { "", "你已报名该活动", "活动已结束", "报名已截止", "名额已满" }[status]);
				}
				Map<String, Object> reg = rec("uid", uid, "options", array(q.get("customOptionsResults")),
						"createTime", AccountApi.now(), "viewed", false);
				for (String k : REG_KEYS) {
					reg.put(k, q.get(k));
				}
				regs(e).add(reg);
				notice(e);
				return ok("报名成功");
			}
		});
		s.route("/activity/userCancelRegActivity", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				Map<String, Object> reg = e == null ? null : reg(e, q.get("uid"));
				if (reg == null) {
					return fail("你没有报名该活动");
				}
				regs(e).remove(reg);
				notice(e);
				return ok("取消报名成功");
			}
		});
		s.route("/activity/getActivityRegistrationInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				if (e == null) {
					return fail("活动不存在");
				}
				String fill = (String) e.get("userRegFill");
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> reg : regs(e)) {
					// The filled fields in the order of their numbers, then the answers to the custom options.
					List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < REG_KEYS.length; i++) {
						if (fill.contains(String.valueOf(i + 1))) {
							info.add(rec("name", REG_NAMES[i], "value", reg.get(REG_KEYS[i])));
						}
					}
					for (JsonElement a : (JsonArray) reg.get("options")) {
						Map<String, String> o = strings(a);
						info.add(rec("name", o.get("chooseTitle"), "value", o.containsKey("chooseItem") ? o.get("chooseItem") : ""));
					}
					Map<String, Object> row = s.person((String) reg.get("uid"));
					row.put("phone", ((String) reg.get("applicantPhone")).isEmpty() ? reg.get("uid") : reg.get("applicantPhone"));
					row.put("createTime", reg.get("createTime"));
					row.put("regFillInfo", info);
					l.add(row);
				}
				return page(l, q);
			}
		});
		// The sign-ups as a notice lists them; reading them marks them viewed.
		s.route("/activity/getActivityRegistrationUserList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				if (e == null) {
					return fail("活动不存在");
				}
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> reg : regs(e)) {
					Map<String, Object> row = s.person((String) reg.get("uid"));
					row.put("createTime", reg.get("createTime"));
					l.add(row);
					reg.put("viewed", true);
				}
				notice(e);
				return page(l, q);
			}
		});
		s.route("/activity/sendSMSToActReger", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<String> receivers = keys(q.get("receivers"));
				if (event(q.get("activityId")) == null || receivers.isEmpty()) {
					return fail("群发对象至少选择一个");
				}
				if (q.get("content").trim().isEmpty()) {
					return fail("群发信息不为空");
				}
				sms.add(rec("activityId", q.get("activityId"), "receivers", receivers, "content", q.get("content"),
						"time", AccountApi.now()));
				return ok("短信已发送给" + receivers.size() + "人");
			}
		});
		s.route("/comment/addActivityComment", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				if (e == null) {
					return fail("活动不存在");
				}
				Map<String, Object> c = s.community.addComment(1, q.get("activityId"), q.get("uid"), q.get("content"),
						q.get("parentId"));
				if (c == null) {
					return fail("评论内容不能为空");
				}
				s.community.notifyComment(c, (String) e.get("uid"), cover(e), (String) e.get("title"));
				return ok("评论成功");
			}
		});
		// Favourites: the query answers with status alone.
		s.route("/activity/isCollectionActivity", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				return e != null && list(e, "collectors").contains(q.get("uid")) ? ok("已收藏") : fail("未收藏");
			}
		});
		s.route("/activity/userCollectionActivity", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				if (e == null || s.account.user(q.get("uid")) == null) {
					return fail("活动或用户不存在");
				}
				list(e, "collectors").remove(q.get("uid"));
				list(e, "collectors").add(q.get("uid"));
				return ok("收藏成功");
			}
		});
		s.route("/activity/deleteUserCollectionActivity", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				if (e == null || s.account.user(q.get("uid")) == null) {
					return fail("活动或用户不存在");
				}
				list(e, "collectors").remove(q.get("uid"));
				return ok("取消收藏成功");
			}
		});
	}

	/** Hands the author's sign-up notice of e (total and not yet viewed) to CommunityApi, which lists the notices. */
	private void notice(Map<String, Object> e) {
		int unViewed = 0;
		for (Map<String, Object> r : regs(e)) {
			if (!(Boolean) r.get("viewed")) {
				unViewed++;
			}
		}
		s.community.activityNotice((String) e.get("uid"), (String) e.get("activityId"), (String) e.get("title"), cover(e),
				regs(e).size(), unViewed);
	}

	private void publish(Map<String, String> p) {
		Map<String, Object> e = rec("activityId", s.newId(), "createTime", AccountApi.now(), "readNum", 0,
				"regs", new ArrayList<Object>(), "collectors", new ArrayList<Object>());
		for (String k : FIELDS) {
			e.put(k, p.get(k) == null ? "" : p.get(k));
		}
		events.add(e);
	}

	/** An event as the lists show it (Event). */
	private Map<String, Object> row(Map<String, Object> e) {
		Map<String, Object> r = rec("activityId", e.get("activityId"));
		r.putAll(s.person((String) e.get("uid")));
		Date end = RunApi.date((String) e.get("endTime"));
		r.putAll(rec("coverImg", cover(e), "createTime", e.get("createTime"),
				"title", e.get("title"), "labelName", labelName((String) e.get("labelId")),
				"regNum", regs(e).size(), "activityCost", e.get("activityCost"), "address", e.get("address"),
				"status", end == null || end.after(new Date()), "startTime", e.get("startTime"), "endTime", e.get("endTime")));
		return r;
	}

	/** The event as its detail page shows it to uid (Eventinfo). */
	private Map<String, Object> info(Map<String, Object> e, String uid) {
		Map<String, Object> r = rec("activityId", e.get("activityId"));
		r.putAll(s.person((String) e.get("uid")));
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (int i = regs(e).size() - 1; i >= 0; i--) {
			Map<String, Object> p = s.person((String) regs(e).get(i).get("uid"));
			users.add(rec("name", p.get("name"), "headImg", p.get("headImg")));
		}
		List<Map<String, Object>> detail = new ArrayList<Map<String, Object>>();
		for (String key : keys((String) e.get("uploadfile"))) {
			detail.add(rec("imgUrl", s.imageUrl(key)));
		}
		String cost = ((String) e.get("activityCost")).trim();
		List<Map<String, Object>> costs = new ArrayList<Map<String, Object>>();
		if (!cost.isEmpty() && !cost.equals("0")) {
			costs.add(rec("fee_describe", "活动费用", "fee", cost));
		}
		List<Map<String, Object>> recommended = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : listed()) {
			if (o != e && o.get("labelId").equals(e.get("labelId")) && status(o, "") != 2 && recommended.size() < 3) {
				recommended.add(row(o));
			}
		}
		String regNum = String.valueOf(regs(e).size());
		r.putAll(rec("title", e.get("title"), "content", e.get("content"), "address", e.get("address"),
				"createTime", e.get("createTime"), "startTime", e.get("startTime"), "endTime", e.get("endTime"),
				"deadLine", e.get("deadLine"), "limitNum", e.get("limitNum"), "participateNum", regNum, "regNum", regNum,
				"readNum", String.valueOf(e.get("readNum")), "shareNum", "0",
				"collectionNum", String.valueOf(list(e, "collectors").size()), "commentNum",
				s.community.commentRows(1, (String) e.get("activityId")).size(),
				"shareUrl", "http://app.example/activity/share?activityId=" + e.get("activityId"),
				"status", status(e, uid), "userIsConllection", list(e, "collectors").contains(uid),
				"userIsAuthor", e.get("uid").equals(uid), "userRegFill", e.get("userRegFill"),
				"customOptionsData", array((String) e.get("customOptionsData")), "costItems", costs,
				"activityDetail", detail, "activityRecommendList", recommended, "regUserList", users));
		return r;
	}

	/** The state of e for uid, as the sign-up button reads it: 0 can sign up, 1 signed up, 2 ended, 3 deadline
	 * passed, 4 full. */
	private int status(Map<String, Object> e, String uid) {
		Date now = new Date();
		Date end = RunApi.date((String) e.get("endTime"));
		Date deadline = RunApi.date((String) e.get("deadLine"));
		int limit;
		try {
			limit = Integer.parseInt(((String) e.get("limitNum")).trim());
		} catch (NumberFormatException ex) {
			limit = 0;
		}
		if (end != null && end.before(now)) {
			return 2;
		} else if (reg(e, uid) != null) {
			return 1;
		} else if (deadline != null && deadline.before(now)) {
			return 3;
		}
		return limit > 0 && regs(e).size() >= limit ? 4 : 0;
	}

	/** The events as lists order them: the newest first. */
	private List<Map<String, Object>> listed() {
		return CommunityApi.newestFirst(events);
	}

	private Map<String, Object> event(String id) {
		for (Map<String, Object> e : events) {
			if (e.get("activityId").equals(id)) {
				return e;
			}
		}
		return null;
	}

	private Map<String, Object> reg(Map<String, Object> e, String uid) {
		for (Map<String, Object> r : regs(e)) {
			if (r.get("uid").equals(uid)) {
				return r;
			}
		}
		return null;
	}

	private String labelName(String id) {
		for (JsonElement c : s.seed.getAsJsonArray("eventCategories")) {
			if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
				return c.getAsJsonObject().get("name").getAsString();
			}
		}
		return "";
	}

	/** The first picture of e as a full URL, "" when it has none. */
	private String cover(Map<String, Object> e) {
		List<String> images = keys((String) e.get("uploadfile"));
		return images.isEmpty() ? "" : s.imageUrl(images.get(0));
	}

	/** A JSON array sent as text; an empty array for "" or anything else. */
	private static JsonArray array(String text) {
		try {
			JsonElement e = JsonParser.parseString(text);
			return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
		} catch (RuntimeException ex) {
			return new JsonArray();
		}
	}

	/** The members of a JSON object as text (nested values as their JSON). */
	private static Map<String, String> strings(JsonElement o) {
		Map<String, String> m = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> e : o.getAsJsonObject().entrySet()) {
			m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
		}
		return m;
	}

	/** A seeded time: "+7 08:00:00" is 08:00 seven days from today, "-3 …" three days ago; anything else as is. */
	private static String when(String t) {
		if (t == null || !(t.startsWith("+") || t.startsWith("-"))) {
			return t;
		}
		int sp = t.indexOf(' ');
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(t.substring(0, sp)));
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + t.substring(sp);
	}

	/** The uids that collected an event. */
	@SuppressWarnings("unchecked")
	private static List<Object> list(Map<String, Object> e, String key) {
		return (List<Object>) e.get(key);
	}

	/** A list of records kept under key: an event's regs, an envelope's datasource. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> maps(Map<String, Object> m, String key) {
		return (List<Map<String, Object>>) m.get(key);
	}

	private static List<Map<String, Object>> regs(Map<String, Object> e) {
		return maps(e, "regs");
	}
}
