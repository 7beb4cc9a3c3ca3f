package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.page;
import static server.StubServer.rec;

/**
 * The server stand-in's run groups (跑团): create, list, info as the viewer sees it, join applications and their
 * handling, members, quit, remove, dismiss, edit, check-ins and rankings from the members' valid runs. A user is in
 * one group at most, and has at most one pending application.
 */
public class TeamApi {

	private static final String[] PERIODS = { "本周", "本月", "上周", "上月" };

	private final StubServer s;
	/** The groups, oldest first: runGroupId, runGroupName, faceImg (object key), intro, createTime, members (uids, the
	 * leader first), applications (uid, remark, status "0" pending / "1" passed). */
	public final List<Map<String, Object>> teams = new ArrayList<Map<String, Object>>();

	TeamApi(StubServer server) {
		this.s = server;
		s.route("/runGroup/userJoinRunGroup", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = teamOf(q.get("uid"));
				return ok("查询成功", rec("runGroupId", t == null ? "" : t.get("runGroupId")));
			}
		});
		s.route("/runGroup/runGroupList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (int i = teams.size() - 1; i >= 0; i--) {
					Map<String, Object> t = teams.get(i);
					l.add(rec("runGroupId", t.get("runGroupId"), "runGroupName", t.get("runGroupName"),
							"faceImg", s.imageUrl((String) t.get("faceImg")), "intro", t.get("intro"),
							"totalDistance", String.valueOf(Math.round(distance(t))), "totalMember", members(t).size(),
							"createTime", t.get("createTime")));
				}
				return page(l, q);
			}
		});
		s.route("/runGroup/createRunGroup", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String uid = q.get("uid");
				String name = q.get("runGroupName").trim();
				if (s.account.user(uid) == null) {
					return fail("用户不存在");
				}
				if (name.isEmpty()) {
					return fail("跑团名称不能为空");
				}
				if (teamOf(uid) != null) {
					return fail("你已加入跑团，不能再创建");
				}
				for (Map<String, Object> t : teams) {
					if (t.get("runGroupName").equals(name)) {
						return fail("跑团名称已存在");
					}
				}
				Map<String, Object> pending = pendingOf(uid);
				if (pending != null) {
					applications(pending).remove(application(pending, uid));
				}
				List<String> members = new ArrayList<String>();
				members.add(uid);
				Map<String, Object> t = rec("runGroupId", s.newId(), "runGroupName", name, "faceImg", q.get("faceImg"),
						"intro", q.get("intro"), "createTime", AccountApi.now(), "members", members,
						"applications", new ArrayList<Map<String, Object>>());
				teams.add(t);
				return ok("创建跑团成功", rec("runGroupId", t.get("runGroupId")));
			}
		});
		s.route("/runGroup/runGroupInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = team(q.get("runGroupId"));
				if (t == null) {
					return fail("跑团不存在");
				}
				// A member has checked in today when a valid run of theirs started today.
				String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				int clocked = 0;
				for (String m : members(t)) {
					for (Map<String, Object> r : s.runs.of(m, true)) {
						if (((String) r.get("created_at")).startsWith(today)) {
							clocked++;
							break;
						}
					}
				}
				return ok("查询成功", rec("runGroupId", t.get("runGroupId"), "runGroupName", t.get("runGroupName"),
						"faceImg", s.imageUrl((String) t.get("faceImg")), "identity", identity(q.get("uid"), t),
						"intro", t.get("intro"), "totalDistance", String.valueOf(Math.round(distance(t))),
						"totalMember", String.valueOf(members(t).size()), "clockNum", String.valueOf(clocked),
						"clockRate", String.valueOf(Math.round(clocked * 100.0 / members(t).size())),
						"createTime", t.get("createTime")));
			}
		});
		s.route("/runGroup/runGroupClockList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = team(q.get("runGroupId"));
				if (t == null) {
					return fail("跑团不存在");
				}
				List<Map<String, Object>> runs = new ArrayList<Map<String, Object>>();
				for (String m : members(t)) {
					runs.addAll(s.runs.of(m, true));
				}
				Collections.sort(runs, RunApi.NEWEST_FIRST);
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> r : runs) {
					Map<String, Object> row = s.person((String) r.get("uid"));
					row.put("clockTime", r.get("created_at"));
					row.put("distance", RunApi.km((Double) r.get("distance")));
					row.put("duration", RunApi.hms((Integer) r.get("duration")));
					row.put("runRecordId", r.get("runRecodeId"));
					row.put("sport", r.get("sport"));
					l.add(row);
				}
				return page(l, q);
			}
		});
		s.route("/runGroup/applicationJoinRunGroup", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = team(q.get("runGroupId"));
				String uid = q.get("uid");
				if (t == null || s.account.user(uid) == null) {
					return fail("跑团或用户不存在");
				}
				int identity = identity(uid, t);
				if (identity == 1) {
					return fail("你已申请加入本跑团");
				}
				if (identity != 0) {
					return fail("你已加入或申请了跑团");
				}
				applications(t).add(rec("uid", uid, "remark", q.get("remark"), "status", "0"));
				return ok("申请加入成功");
			}
		});
		s.route("/runGroup/cancelApplyingRunGroupMember", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = team(q.get("runGroupId"));
				Map<String, Object> a = t == null ? null : application(t, q.get("uid"));
				if (a == null || !"0".equals(a.get("status"))) {
					return fail("没有待审核的申请");
				}
				applications(t).remove(a);
				return ok("取消申请成功");
			}
		});
		s.route("/runGroup/apllicationJoinRunGroupList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = led(q);
				if (t == null) {
					return fail("只有团长可以审核");
				}
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (int i = applications(t).size() - 1; i >= 0; i--) {
					Map<String, Object> a = applications(t).get(i);
					Map<String, Object> row = s.person((String) a.get("uid"));
					row.put("remark", a.get("remark"));
					row.put("status", a.get("status"));
					l.add(row);
				}
				return page(l, q);
			}
		});
		// type "0" passes the application, "1" rejects it (TeamSignUpListViewAdapter).
		s.route("/runGroup/applyingJoinRunGroupOption", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = led(q);
				if (t == null) {
					return fail("只有团长可以审核");
				}
				String member = q.get("memberUid");
				Map<String, Object> a = application(t, member);
				if (a == null || !"0".equals(a.get("status"))) {
					return fail("该申请已处理");
				}
				if (!"0".equals(q.get("type"))) {
					applications(t).remove(a);
					return ok("已拒绝该申请");
				}
				if (teamOf(member) != null) {
					applications(t).remove(a);
					return fail("该用户已加入其他跑团");
				}
				a.put("status", "1");
				members(t).add(member);
				return ok("已通过该申请");
			}
		});
		s.route("/runGroup/runGroupMemberList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = team(q.get("runGroupId"));
				if (t == null) {
					return fail("跑团不存在");
				}
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (String m : members(t)) {
					Map<String, Object> row = s.person(m);
					row.put("totalDistance", RunApi.km(RunApi.metres(s.runs.of(m, true))));
					l.add(row);
				}
				return page(l, q);
			}
		});
		s.route("/runGroup/exitRunGroup", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String uid = q.get("uid");
				Map<String, Object> t = teamOf(uid);
				if (t == null) {
					return fail("你没有加入跑团");
				}
				if (members(t).get(0).equals(uid)) {
					return fail("团长不能退出跑团，可以解散跑团");
				}
				leave(t, uid);
				return ok("退出跑团成功");
			}
		});
		s.route("/runGroup/removeRunGroupMember", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = led(q);
				String member = q.get("memberUid");
				if (t == null) {
					return fail("只有团长可以踢出成员");
				}
				if (!members(t).contains(member) || members(t).get(0).equals(member)) {
					return fail("不能踢出此成员");
				}
				leave(t, member);
				return ok("成功踢出此成员");
			}
		});
		s.route("/runGroup/dismissRunGroup", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = led(q);
				if (t == null) {
					return fail("只有团长可以解散跑团");
				}
				if (members(t).size() > 1) {
					return fail("当所有团员人踢完，才可以解散团");
				}
				teams.remove(t);
				return ok("跑团已解散");
			}
		});
		// Each edit sends one field and "" for the others: "" leaves a field as it is.
		s.route("/runGroup/editRunGroupInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = led(q);
				if (t == null) {
					return fail("只有团长可以修改跑团信息");
				}
				for (String k : new String[] { "runGroupName", "faceImg", "intro" }) {
					if (!q.get(k).trim().isEmpty()) {
						t.put(k, q.get(k).trim());
					}
				}
				return ok("修改成功");
			}
		});
		// type 1..4: 本周, 本月, 上周, 上月; the distance of each member's valid runs started in that period.
		s.route("/runGroup/runGroupMemberRankingList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = team(q.get("runGroupId"));
				int type = Math.max(1, Math.min(4, q.getInt("type", 1)));
				if (t == null) {
					return fail("跑团不存在");
				}
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				int field = type % 2 == 1 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
				if (field == Calendar.MONTH) {
					c.set(Calendar.DAY_OF_MONTH, 1);
				} else {
					c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
				}
				if (type > 2) {
					c.add(field, -1);
				}
				Date from = c.getTime();
				c.add(field, 1);
				Date to = c.getTime();
				final Map<String, Double> metres = new HashMap<String, Double>();
				for (String m : members(t)) {
					double d = 0;
					for (Map<String, Object> r : s.runs.of(m, true)) {
						Date when = RunApi.date((String) r.get("created_at"));
						if (when != null && !when.before(from) && when.before(to)) {
							d += (Double) r.get("distance");
						}
					}
					metres.put(m, d);
				}
				List<String> order = new ArrayList<String>(members(t));
				Collections.sort(order, new Comparator<String>() {
					public int compare(String a, String b) {
						return Double.compare(metres.get(b), metres.get(a));
					}
				});
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (String m : order) {
					Map<String, Object> row = s.person(m);
					row.put("totalDistance", RunApi.km(metres.get(m)));
					rows.add(row);
				}
				SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
				int mine = order.indexOf(q.get("uid"));
				Map<String, Object> back = mine < 0 ? null : rec("headImg", rows.get(mine).get("headImg"),
						"name", rows.get(mine).get("name"), "totalDistance", rows.get(mine).get("totalDistance"));
				Map<String, Object> env = page(rows, q);
				env.put("datasource", Collections.singletonList(rec(
						"preInfo", rec("preDesc", PERIODS[type - 1] + "跑量排行 " + day.format(from) + " 至 "
								+ day.format(new Date(to.getTime() - 1)),
								"rankDesc", mine < 0 ? "你不是本跑团成员" : "我的排名：第" + (mine + 1) + "名"),
						"runGroupRankList", env.get("datasource"), "backInfo", back)));
				return env;
			}
		});
		s.route("/runGroup/runGroupUnHandleApplicationNum", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> t = teamOf(q.get("uid"));
				int n = 0;
				if (t != null && members(t).get(0).equals(q.get("uid"))) {
					for (Map<String, Object> a : applications(t)) {
						if ("0".equals(a.get("status"))) {
							n++;
						}
					}
				}
				return ok("查询成功", rec("unHandleNum", n));
			}
		});
	}

	/**
	 * The viewer's place in group t, as SportTeamListActivity reads it: 5 leader, 3 member, 1 application pending here,
	 * 2 in or applying to another group (cannot apply here), 0 free to apply. 4 (a member without the group's event,
	 * board and chat) has no state that makes it.
	 */
	private int identity(String uid, Map<String, Object> t) {
		Map<String, Object> a = application(t, uid);
		if (members(t).get(0).equals(uid)) {
			return 5;
		} else if (members(t).contains(uid)) {
			return 3;
		} else if (a != null && "0".equals(a.get("status"))) {
			return 1;
		}
		return teamOf(uid) != null || pendingOf(uid) != null ? 2 : 0;
	}

	/** The group of the request's runGroupId when its uid leads it, else null. */
	private Map<String, Object> led(StubServer.Req q) {
		Map<String, Object> t = team(q.get("runGroupId"));
		return t != null && members(t).get(0).equals(q.get("uid")) ? t : null;
	}

	private void leave(Map<String, Object> t, String uid) {
		members(t).remove(uid);
		applications(t).remove(application(t, uid));
	}

	private Map<String, Object> team(String id) {
		for (Map<String, Object> t : teams) {
			if (t.get("runGroupId").equals(id)) {
				return t;
			}
		}
		return null;
	}

	/** The group uid is a member (or the leader) of, or null. */
	public Map<String, Object> teamOf(String uid) {
		for (Map<String, Object> t : teams) {
			if (members(t).contains(uid)) {
				return t;
			}
		}
		return null;
	}

	private Map<String, Object> pendingOf(String uid) {
		for (Map<String, Object> t : teams) {
			Map<String, Object> a = application(t, uid);
			if (a != null && "0".equals(a.get("status"))) {
				return t;
			}
		}
		return null;
	}

	private static Map<String, Object> application(Map<String, Object> t, String uid) {
		for (Map<String, Object> a : applications(t)) {
			if (a.get("uid").equals(uid)) {
				return a;
			}
		}
		return null;
	}

	/** The metres of the valid runs of t's members. */
	private double distance(Map<String, Object> t) {
		double m = 0;
		for (String uid : members(t)) {
			m += RunApi.metres(s.runs.of(uid, true));
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	private static List<String> members(Map<String, Object> t) {
		return (List<String>) t.get("members");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> applications(Map<String, Object> t) {
		return (List<Map<String, Object>>) t.get("applications");
	}
}
