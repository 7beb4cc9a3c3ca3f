package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.envelope;
import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.page;
import static server.StubServer.rec;

/**
 * The server stand-in's events (活动): categories and tab labels of seed.json, publish, edit, pin, lists, the detail
 * with its comments and the viewer's state, sign-ups, favourites, likes, comments and SMS to sign-ups. The seeded
 * organiser of seed.json (with its password) publishes the seeded events.
 */
public class EventApi {

	/** What an event is published with (sendActivity); editActivityInfo sends the same but uid and customOptionsData. */
	private static final String[] FIELDS = { "uid", "labelId", "title", "content", "address", "startTime", "endTime",
			"deadLine", "limitNum", "activityCost", "userRegFill", "uploadfile", "customOptionsData" };
	/** The sign-up fields, numbered 1..8 in userRegFill, and the parameters of userRegActivity that carry them. */
	private static final String[] REG_NAMES = { "姓名", "手机", "性别", "地址", "预算", "是否开车", "人数", "备注" };
	private static final String[] REG_KEYS = { "name", "applicantPhone", "sex", "address", "budget", "traffic", "number",
			"note" };

	private final StubServer s;
	/** The events, oldest first: the FIELDS, activityId, createTime, readNum, pinned (time or ""), regs, comments,
	 * collectors, praisers. */
	public final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
	/** The SMS sent to sign-ups: activityId, receivers, content, time. */
	public final List<Map<String, Object>> sms = new ArrayList<Map<String, Object>>();

	EventApi(StubServer server) {
		this.s = server;
		Map<String, String> o = strings(s.seed.get("organiser"));
		String phone = o.get("phone");
		s.account.users.put(phone, rec("uid", phone, "phone", phone, "name", o.get("name"), "sex", o.get("sex"),
				"headImg", "", "height", "170", "weight", "60", "birthdate", "1990-01-01",
				"communityName", o.get("communityName"), "unit", "", "roomNum", "", "level", 0));
		s.account.passwords.put(phone, o.get("password"));
		for (JsonElement e : s.seed.getAsJsonArray("events")) {
			Map<String, String> p = strings(e);
			p.put("uid", phone);
			for (String k : new String[] { "startTime", "endTime", "deadLine" }) {
				p.put(k, when(p.get(k)));
			}
			publish(p);
		}
		s.route("/activity/getActivityCategory", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return ok("查询成功", StubServer.GSON.fromJson(s.seed.get("eventCategories"), List.class));
			}
		});
		// The tabs of the event centre (at most 6 are shown); label "0" lists every event.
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
		s.route("/activity/editActivityInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				if (e == null || !e.get("uid").equals(q.get("uid"))) {
					return fail("只有发起人可以编辑活动");
				}
				for (String k : FIELDS) {
					if (!"uid".equals(k) && q.params.containsKey(k)) {
						e.put(k, q.get(k));
					}
				}
				return ok("修改成功");
			}
		});
		s.route("/activity/activityOptionTop", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				Map<String, Object> u = s.account.user(q.get("uid"));
				Object level = u == null ? null : u.get("level");
				if (e == null || u == null || !e.get("uid").equals(q.get("uid"))
						&& !(level instanceof Number && ((Number) level).intValue() >= 4)) {
					return fail("只有发起人或管理员可以置顶");
				}
				e.put("pinned", AccountApi.now());
				return ok("置顶成功");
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
				return page("查询成功", l, q.getInt("pageNo", 1), q.getInt("pageSize", 20));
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
				return page("查询成功", l, q.getInt("pageNo", 1), q.getInt("pageSize", 20));
			}
		});
		// Page 1 is the event (as uid sees it) and the first comments; later pages are comments only.
		s.route("/activity/getActivityInfoByActivityId", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				if (e == null) {
					return fail("活动不存在");
				}
				List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> c : maps(e, "comments")) {
					Map<String, Object> row = s.runs.person((String) c.get("uid"));
					Map<String, Object> parent = comment(e, (String) c.get("parentId"));
					row.put("id", c.get("id"));
					row.put("createTime", c.get("createTime"));
					row.put("content", c.get("content"));
					row.put("type", parent == null ? 0 : 1);
					row.put("receiverName", parent == null ? "" : s.runs.person((String) parent.get("uid")).get("name"));
					comments.add(row);
				}
				Map<String, Object> env = page("查询成功", comments, q.getInt("pageNo", 1), q.getInt("pageSize", 20));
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
					Map<String, Object> row = s.runs.person((String) reg.get("uid"));
					row.put("phone", ((String) reg.get("applicantPhone")).isEmpty() ? reg.get("uid") : reg.get("applicantPhone"));
					row.put("createTime", reg.get("createTime"));
					row.put("regFillInfo", info);
					l.add(row);
				}
				return page("查询成功", l, q.getInt("pageNo", 1), q.getInt("pageSize", 20));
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
					Map<String, Object> row = s.runs.person((String) reg.get("uid"));
					row.put("createTime", reg.get("createTime"));
					l.add(row);
					reg.put("viewed", true);
				}
				notice(e);
				return page("查询成功", l, q.getInt("pageNo", 1), q.getInt("pageSize", 20));
			}
		});
		s.route("/activity/sendSMSToActReger", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<String> receivers = new ArrayList<String>();
				for (String r : q.get("receivers").split(",")) {
					if (!r.trim().isEmpty()) {
						receivers.add(r.trim());
					}
				}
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
				if (e == null || s.account.user(q.get("uid")) == null) {
					return fail("活动或用户不存在");
				}
				if (q.get("content").trim().isEmpty()) {
					return fail("评论内容不能为空");
				}
				Map<String, Object> parent = comment(e, q.get("parentId"));
				maps(e, "comments").add(rec("id", s.newId(), "uid", q.get("uid"), "content", q.get("content"),
						"parentId", q.get("parentId"), "createTime", AccountApi.now()));
				// The comment notices of the author and of the one replied to (CommunityApi keeps them).
				String author = (String) e.get("uid");
				String cover = images(e).isEmpty() ? "" : s.imageUrl(images(e).get(0));
				String authorName = (String) s.runs.person(author).get("name");
				s.community.commentNotice(author, q.get("uid"), 1, (String) e.get("activityId"), cover, authorName,
						(String) e.get("title"), q.get("content"));
				if (parent != null && !parent.get("uid").equals(author)) {
					s.community.commentNotice((String) parent.get("uid"), q.get("uid"), 1, (String) e.get("activityId"),
							cover, authorName, (String) e.get("title"), q.get("content"));
				}
				return ok("评论成功");
			}
		});
		// Favourites (collectors) and likes (praisers): the query answers with status alone.
		mark("/activity/isCollectionActivity", "/activity/userCollectionActivity",
				"/activity/deleteUserCollectionActivity", "collectors", "收藏", null);
		mark("/praise/isActivityPraise", "/praise/addActivityPraise", "/praise/deleteActivityPraise", "praisers", "点赞",
				"activityPraiseNum");
	}

	/** Routes the query, add and remove paths of one per-user mark of an event; count names the total sent back. */
	private void mark(String isPath, String addPath, String deletePath, final String key, final String word,
			final String count) {
		s.route(isPath, new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				boolean marked = e != null && list(e, key).contains(q.get("uid"));
				return envelope(marked, marked ? "已" + word : "未" + word, new ArrayList<Object>(), 1, 1);
			}
		});
		StubServer.Route change = new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> e = event(q.get("activityId"));
				if (e == null || s.account.user(q.get("uid")) == null) {
					return fail("活动或用户不存在");
				}
				List<Object> uids = list(e, key);
				uids.remove(q.get("uid"));
				boolean add = !q.path.contains("delete");
				if (add) {
					uids.add(q.get("uid"));
				}
				String msg = (add ? "" : "取消") + word + "成功";
				return count == null ? ok(msg) : ok(msg, rec(count, uids.size()));
			}
		};
		s.route(addPath, change);
		s.route(deletePath, change);
	}

	/** Hands the author's sign-up notice of e (total and not yet viewed) to CommunityApi, which lists the notices. */
	private void notice(Map<String, Object> e) {
		int unViewed = 0;
		for (Map<String, Object> r : regs(e)) {
			if (!(Boolean) r.get("viewed")) {
				unViewed++;
			}
		}
		List<String> images = images(e);
		s.community.activityNotice((String) e.get("uid"), (String) e.get("activityId"), (String) e.get("title"),
				images.isEmpty() ? "" : s.imageUrl(images.get(0)), regs(e).size(), unViewed);
	}

	private void publish(Map<String, String> p) {
		Map<String, Object> e = rec("activityId", s.newId(), "createTime", AccountApi.now(), "readNum", 0, "pinned", "",
				"regs", new ArrayList<Object>(), "comments", new ArrayList<Object>(),
				"collectors", new ArrayList<Object>(), "praisers", new ArrayList<Object>());
		for (String k : FIELDS) {
			e.put(k, p.get(k) == null ? "" : p.get(k));
		}
		events.add(e);
	}

	/** An event as the lists show it (Event). */
	private Map<String, Object> row(Map<String, Object> e) {
		Map<String, Object> r = rec("activityId", e.get("activityId"));
		r.putAll(s.runs.person((String) e.get("uid")));
		List<String> images = images(e);
		Date end = RunApi.date((String) e.get("endTime"));
		r.putAll(rec("coverImg", images.isEmpty() ? "" : s.imageUrl(images.get(0)), "createTime", e.get("createTime"),
				"title", e.get("title"), "labelName", labelName((String) e.get("labelId")),
				"regNum", regs(e).size(), "activityCost", e.get("activityCost"), "address", e.get("address"),
				"status", end == null || end.after(new Date()), "startTime", e.get("startTime"), "endTime", e.get("endTime")));
		return r;
	}

	/** The event as its detail page shows it to uid (Eventinfo). */
	private Map<String, Object> info(Map<String, Object> e, String uid) {
		Map<String, Object> r = rec("activityId", e.get("activityId"));
		r.putAll(s.runs.person((String) e.get("uid")));
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (int i = regs(e).size() - 1; i >= 0; i--) {
			Map<String, Object> p = s.runs.person((String) regs(e).get(i).get("uid"));
			users.add(rec("name", p.get("name"), "headImg", p.get("headImg")));
		}
		List<Map<String, Object>> detail = new ArrayList<Map<String, Object>>();
		for (String key : images(e)) {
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
				"collectionNum", String.valueOf(list(e, "collectors").size()), "commentNum", maps(e, "comments").size(),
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

	/** The events as lists order them: pinned first (the latest pin first), then the newest. */
	private List<Map<String, Object>> listed() {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(events);
		Collections.reverse(l);
		Collections.sort(l, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return ((String) b.get("pinned")).compareTo((String) a.get("pinned"));
			}
		});
		return l;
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

	private Map<String, Object> comment(Map<String, Object> e, String id) {
		for (Map<String, Object> c : maps(e, "comments")) {
			if (c.get("id").equals(id)) {
				return c;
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

	private static List<String> images(Map<String, Object> e) {
		List<String> l = new ArrayList<String>();
		for (String k : ((String) e.get("uploadfile")).split(",")) {
			if (!k.trim().isEmpty()) {
				l.add(k.trim());
			}
		}
		return l;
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

	/** The uids of a per-user mark of an event (collectors, praisers). */
	@SuppressWarnings("unchecked")
	private static List<Object> list(Map<String, Object> e, String key) {
		return (List<Object>) e.get(key);
	}

	/** A list of records kept under key: an event's regs or comments, an envelope's datasource. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> maps(Map<String, Object> m, String key) {
		return (List<Map<String, Object>>) m.get(key);
	}

	private static List<Map<String, Object>> regs(Map<String, Object> e) {
		return maps(e, "regs");
	}
}
