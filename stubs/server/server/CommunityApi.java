/*
 * Serves posts, comments, likes, collections, notices, follows and identification requests from
 * in-memory maps and lists, building each reply row from s.person of the acting user plus the
 * item's own fields. A new comment, or a user's first like of a post, adds a notice at the front
 * of the recipient's list and raises their unread count; the myMessage routes clear that count
 * when the list is read, and nothing is noted when users act on their own items. The notice list
 * joins three sources: identification requests sent to the handler, the activity sign-up notices
 * EventApi keeps through activityNotice, and GroupBuyApi's order notices. Only a level-5 user may
 * review a request. Approval copies the unit and room to the applicant and raises level 0 to 1.
 * Refusal needs a reason and drops level 1 back to 0.
 */
package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.fail;
import static server.StubServer.keys;
import static server.StubServer.level;
import static server.StubServer.ok;
import static server.StubServer.page;
import static server.StubServer.rec;
import static server.StubServer.str;

/**
 * The server stand-in's community: posts with their comments, likes and collections; comment and like notices and
 * the notice list with its counts; follows; community identification requests and their review by the station
 * masters. Group buys are in GroupBuyApi.
 */
@SuppressWarnings("unchecked")
public class CommunityApi {

	private final StubServer s;
	public final GroupBuyApi groupBuy;
	/** Post label names by id (seed.json). */
	final Map<String, String> labels = new HashMap<String, String>();
	/** Posts by id, oldest first: id, uid, labelId, content, imgs (object keys), createTime. */
	public final Map<String, Map<String, Object>> posts = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Set<String>> postPraises = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> postCollections = new HashMap<String, Set<String>>();
	/** Comments on posts (where 0), activities (1) and group buys (2), oldest first. */
	private final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
	/** Notices by the uid they are for, newest first, and how many of them are unread. */
	private final Map<String, List<Object>> commentNotices = new HashMap<String, List<Object>>();
	private final Map<String, List<Object>> praiseNotices = new HashMap<String, List<Object>>();
	private final Map<String, Integer> newComments = new HashMap<String, Integer>();
	private final Map<String, Integer> newPraises = new HashMap<String, Integer>();
	/** Sign-up notices of activities (where 1) by activity id, kept by EventApi; "owner" is the author. */
	private final Map<String, Map<String, Object>> activityNotices = new LinkedHashMap<String, Map<String, Object>>();
	/** The uids each uid follows. */
	private final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	/** Identification requests, newest first. */
	private final List<Map<String, Object>> auths = new ArrayList<Map<String, Object>>();

	CommunityApi(StubServer server) {
		this.s = server;
		for (JsonElement e : s.seed.getAsJsonArray("postLabels")) {
			labels.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
		}
		groupBuy = new GroupBuyApi(s, this);

		// ---- posts ----
		s.route("/post/sendPost", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				if (s.account.user(q.get("uid")) == null) {
					return fail("用户不存在");
				}
				if (q.get("content").trim().isEmpty()) {
					return fail("内容不能为空");
				}
				String id = s.newId();
				posts.put(id, rec("id", id, "uid", q.get("uid"), "labelId", q.get("labelId"), "content", q.get("content"),
						"imgs", keys(q.get("uploadfile")), "createTime", AccountApi.now()));
				return ok("发布成功");
			}
		});
		s.route("/post/findPostByPostid", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> p = posts.get(q.get("postId"));
				if (p == null) {
					return fail("帖子不存在");
				}
				Map<String, Object> m = page(commentRows(0, q.get("postId")), q);
				if ((Integer) m.get("page") == 1) {
					((List<Object>) m.get("datasource")).add(0, post(p, q.get("uid")));
				}
				return m;
			}
		});
		s.route("/post/userCommentPostInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Object> list = new ArrayList<Object>();
				for (Map<String, Object> p : newestFirst(posts.values())) {
					if (commented(0, (String) p.get("id"), q.get("uid"))) {
						list.add(post(p, q.get("uid")));
					}
				}
				return page(list, q);
			}
		});
		s.route("/post/deletePost", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> p = posts.get(q.get("postId"));
				if (p == null) {
					return fail("帖子不存在");
				}
				if (!p.get("uid").equals(q.get("uid"))) {
					return fail("只能删除自己的帖子");
				}
				posts.remove(q.get("postId"));
				return ok("删除成功");
			}
		});
		s.route("/post/isCollectionPost", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return set(postCollections, q.get("postId")).contains(q.get("uid")) ? ok("已收藏") : fail("未收藏");
			}
		});
		s.route("/post/userCollectionPost", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				if (!posts.containsKey(q.get("postId"))) {
					return fail("帖子不存在");
				}
				set(postCollections, q.get("postId")).add(q.get("uid"));
				return ok("收藏成功");
			}
		});
		s.route("/post/deleteUserCollectionPost", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				set(postCollections, q.get("postId")).remove(q.get("uid"));
				return ok("已取消收藏");
			}
		});

		// ---- post likes ----
		s.route("/praise/isPostPraise", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return set(postPraises, q.get("postId")).contains(q.get("uid")) ? ok("已点赞") : fail("未点赞");
			}
		});
		s.route("/praise/addPostPraise", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> p = posts.get(q.get("postId"));
				if (p == null) {
					return fail("帖子不存在");
				}
				Set<String> praisers = set(postPraises, q.get("postId"));
				if (praisers.add(q.get("uid"))) {
					praiseNotice((String) p.get("uid"), q.get("uid"), 0, q.get("postId"), showImg(p), str(p.get("content")));
				}
				return ok("点赞成功", rec("postPraiseNum", praisers.size()));
			}
		});
		s.route("/praise/deletePostPraise", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Set<String> praisers = set(postPraises, q.get("postId"));
				praisers.remove(q.get("uid"));
				return ok("已取消点赞", rec("postPraiseNum", praisers.size()));
			}
		});

		// ---- comments ----
		s.route("/comment/addPostComment", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> p = posts.get(q.get("postId"));
				if (p == null) {
					return fail("帖子不存在");
				}
				Map<String, Object> c = addComment(0, q.get("postId"), q.get("uid"), q.get("content"), q.get("parentId"));
				if (c == null) {
					return fail("评论内容不能为空");
				}
				notifyComment(c, (String) p.get("uid"), showImg(p), str(p.get("content")));
				return ok("评论成功");
			}
		});
		s.route("/comment/myMessageComment", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				newComments.remove(q.get("uid"));
				return page(list(commentNotices, q.get("uid")), q);
			}
		});
		s.route("/comment/newCommentNum", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return ok("查询成功", rec("num", count(newComments, q.get("uid"))));
			}
		});
		s.route("/praise/myMessagePraise", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				newPraises.remove(q.get("uid"));
				return page(list(praiseNotices, q.get("uid")), q);
			}
		});
		s.route("/praise/newPraiseNum", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return ok("查询成功", rec("num", count(newPraises, q.get("uid"))));
			}
		});

		// ---- notices: identification requests (where 0), activity sign-ups (1), group-buy orders (2) ----
		s.route("/message/userMessageNoticeList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return page(notices(q.get("uid")), q);
			}
		});
		s.route("/message/noticeNum", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				int n = 0;
				for (Map<String, Object> r : notices(q.get("uid"))) {
					n += (Integer) r.get("unViewNum");
				}
				return ok("查询成功", rec("num", n));
			}
		});

		// ---- follows ----
		s.route("/follow/userFollow", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String uid = q.get("uid");
				String other = q.get("followUID");
				if (s.account.user(uid) == null || s.account.user(other) == null) {
					return fail("用户不存在");
				}
				if (uid.equals(other)) {
					return fail("不能关注自己");
				}
				boolean follow = "1".equals(q.get("type"));
				if (follow) {
					set(follows, uid).add(other);
				} else {
					set(follows, uid).remove(other);
				}
				return ok(follow ? "关注成功" : "已取消关注", rec("followStatus", followStatus(uid, other)));
			}
		});
		s.route("/follow/getFollowerList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String uid = q.get("uid");
				List<Object> list = new ArrayList<Object>();
				for (String other : s.account.users.keySet()) {
					boolean listed = "1".equals(q.get("type")) ? set(follows, uid).contains(other)
							: set(follows, other).contains(uid);
					if (listed) {
						Map<String, Object> r = s.person(other);
						r.put("newsStr", news(other));
						r.put("followStatus", followStatus(uid, other));
						list.add(r);
					}
				}
				return page(list, q);
			}
		});

		// ---- community identification ----
		s.route("/userInfo/getMasterAdminData", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> me = s.account.user(q.get("uid"));
				List<Object> list = new ArrayList<Object>();
				for (Map<String, Object> u : s.account.users.values()) {
					if (me != null && level(u) >= 4 && str(u.get("communityName")).equals(str(me.get("communityName")))) {
						list.add(s.person((String) u.get("uid")));
					}
				}
				return page(list, q);
			}
		});
		s.route("/authentication/applyAuthentication", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				if (s.account.user(q.get("uid")) == null) {
					return fail("用户不存在");
				}
				List<String> handlers = keys(q.get("handlers"));
				if (handlers.isEmpty()) {
					return fail("被认证对象管理员还没有选");
				}
				auths.add(0, rec("authId", s.newId(), "uid", q.get("uid"), "name", q.get("name"), "authPhone", q.get("authPhone"),
						"unit", q.get("unit"), "roomNum", q.get("roomNum"), "note", q.get("note"), "handlers", handlers,
						"imgs", keys(q.get("uploadfile")), "applicationTime", AccountApi.now(), "status", 1, "reason", "",
						"viewed", new LinkedHashSet<String>()));
				return ok("认证申请已提交");
			}
		});
		s.route("/authentication/getAuthListData", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String uid = q.get("uid");
				List<Object> list = new ArrayList<Object>();
				for (Map<String, Object> a : auths) {
					if (((List<String>) a.get("handlers")).contains(uid)) {
						((Set<String>) a.get("viewed")).add(uid);
						List<String> imgs = (List<String>) a.get("imgs");
						Map<String, Object> r = s.person((String) a.get("uid"));
						r.put("senderName", a.get("name"));
						r.put("receiveName", s.person(uid).get("name"));
						r.put("message", "申请认证为本小区住户：" + a.get("unit") + "单元 " + a.get("roomNum") + "房");
						r.put("createTime", a.get("applicationTime"));
						r.put("statusStr", new String[] { "", "求认证", "已拒绝", "已认证" }[(Integer) a.get("status")]);
						r.put("applyImg", imgs.isEmpty() ? r.get("headImg") : s.imageUrl(imgs.get(0)));
						r.put("note", a.get("note"));
						r.put("authId", a.get("authId"));
						list.add(r);
					}
				}
				return page(list, q);
			}
		});
		s.route("/authentication/getAuthInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> a = auth(q.get("authId"));
				if (a == null) {
					return fail("认证申请不存在");
				}
				((Set<String>) a.get("viewed")).add(q.get("uid"));
				Map<String, Object> r = s.person((String) a.get("uid"));
				for (String k : new String[] { "name", "authPhone", "unit", "roomNum", "note", "applicationTime", "status" }) {
					r.put(k, a.get(k));
				}
				r.put("registrationTime", str(s.account.user((String) a.get("uid")).get("createTime")));
				r.put("imgList", imgList((List<String>) a.get("imgs")));
				return ok("查询成功", r);
			}
		});
		s.route("/authentication/handleAuthentication", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> a = auth(q.get("authId"));
				Map<String, Object> master = s.account.user(q.get("handlePhone"));
				if (a == null) {
					return fail("认证申请不存在");
				}
				if (master == null || level(master) != 5) {
					return fail("只有站长可以审核认证");
				}
				Map<String, Object> u = s.account.user((String) a.get("uid"));
				if (q.getInt("level", 0) == 1) {
					a.put("status", 3);
					u.put("unit", a.get("unit"));
					u.put("roomNum", a.get("roomNum"));
					if (level(u) == 0) {
						u.put("level", 1);
					}
					return ok("已通过认证");
				}
				if (q.get("reason").trim().isEmpty()) {
					return fail("拒绝的理由不能为空!");
				}
				a.put("status", 2);
				a.put("reason", q.get("reason"));
				if (level(u) == 1) {
					u.put("level", 0);
				}
				return ok("已拒绝认证");
			}
		});
	}

	// ---- shared with EventApi and GroupBuyApi ----

	/**
	 * Keeps the sign-up notice (where 1) of an activity for its author: EventApi calls it when the sign-ups change
	 * (regNum the total, unViewNum those the author has not seen) and when the author views them.
	 */
	public void activityNotice(String owner, String activityId, String title, String iconImg, int regNum, int unViewNum) {
		activityNotices.remove(activityId);
		activityNotices.put(activityId, rec("owner", owner, "where", 1, "id", activityId, "title", title, "name", "",
				"iconImg", iconImg, "regNum", String.valueOf(regNum), "unViewNum", unViewNum));
	}

	/** A comment notice (BBSComment) for uid to: from commented (content) on target id (where 0 post, 1 activity,
	 * 2 group buy); showImg, senderName and sendContent show the target. */
	private void commentNotice(String to, String from, int where, String id, String showImg, String senderName,
			String sendContent, String content) {
		if (to.equals(from)) {
			return;
		}
		Map<String, Object> r = s.person(from);
		r.putAll(rec("createTime", AccountApi.now(), "content", content, "where", where, "id", id, "showImg", showImg,
				"senderName", senderName, "sendContent", sendContent));
		list(commentNotices, to).add(0, r);
		newComments.put(to, count(newComments, to) + 1);
	}

	/** Adds a comment by uid on target; parentId "0" or "" is a top-level comment, else a reply. Null if it is empty. */
	Map<String, Object> addComment(int where, String target, String uid, String content, String parentId) {
		if (content.trim().isEmpty() || s.account.user(uid) == null) {
			return null;
		}
		String receiver = null;
		for (Map<String, Object> c : comments) {
			if (c.get("id").equals(parentId)) {
				receiver = (String) c.get("uid");
			}
		}
		Map<String, Object> c = rec("id", s.newId(), "where", where, "target", target, "uid", uid, "content", content,
				"createTime", AccountApi.now(), "receiver", receiver);
		comments.add(c);
		return c;
	}

	/** Tells the target's author (owner), and the author of the comment replied to, of comment c. */
	void notifyComment(Map<String, Object> c, String owner, String showImg, String sendContent) {
		String from = (String) c.get("uid");
		String receiver = (String) c.get("receiver");
		String ownerName = (String) s.person(owner).get("name");
		int where = (Integer) c.get("where");
		commentNotice(owner, from, where, (String) c.get("target"), showImg, ownerName, sendContent,
				(String) c.get("content"));
		if (receiver != null && !receiver.equals(owner)) {
			commentNotice(receiver, from, where, (String) c.get("target"), showImg, ownerName, sendContent,
					(String) c.get("content"));
		}
	}

	/** The comments on target as the detail screens read them (after the item itself), oldest first. */
	List<Object> commentRows(int where, String target) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> c : comments) {
			if (c.get("where").equals(where) && c.get("target").equals(target)) {
				Map<String, Object> r = s.person((String) c.get("uid"));
				r.put("id", c.get("id"));
				r.put("createTime", c.get("createTime"));
				r.put("content", c.get("content"));
				r.put("type", c.get("receiver") == null ? 0 : 1);
				r.put("receiverName", c.get("receiver") == null ? "" : s.person((String) c.get("receiver")).get("name"));
				list.add(r);
			}
		}
		return list;
	}

	boolean commented(int where, String target, String uid) {
		for (Map<String, Object> c : comments) {
			if (c.get("where").equals(where) && c.get("target").equals(target) && c.get("uid").equals(uid)) {
				return true;
			}
		}
		return false;
	}

	/** A like notice for uid to: from liked target id (where 0 post, 2 group buy), shown with showImg and sendContent. */
	void praiseNotice(String to, String from, int where, String id, String showImg, String sendContent) {
		if (to.equals(from)) {
			return;
		}
		Map<String, Object> p = s.person(from);
		list(praiseNotices, to).add(0, rec("uid", from, "praiserPhone", from, "praiserHeadImg", p.get("headImg"),
				"praiserName", p.get("name"), "praiserSex", p.get("sex"), "praiseTime", AccountApi.now(), "where", where,
				"id", id, "showImg", showImg, "senderName", s.person(to).get("name"), "sendContent", sendContent));
		newPraises.put(to, count(newPraises, to) + 1);
	}

	/** The image list of object keys: imgurl and imgThumbnailUrl, both full URLs. */
	List<Object> imgList(List<String> keys) {
		List<Object> list = new ArrayList<Object>();
		for (String k : keys) {
			list.add(rec("imgurl", s.imageUrl(k), "imgThumbnailUrl", s.imageUrl(k)));
		}
		return list;
	}

	static Set<String> set(Map<String, Set<String>> m, String key) {
		if (!m.containsKey(key)) {
			m.put(key, new LinkedHashSet<String>());
		}
		return m.get(key);
	}

	static <T> List<T> newestFirst(Collection<T> all) {
		List<T> list = new ArrayList<T>(all);
		Collections.reverse(list);
		return list;
	}

	// ---- own helpers ----

	/** A post as the post lists (BBSPost: postid) and the post screen (BBSPostReply: postId) read it, for viewer. */
	private Map<String, Object> post(Map<String, Object> p, String viewer) {
		String id = (String) p.get("id");
		Map<String, Object> r = s.person((String) p.get("uid"));
		r.put("postid", id);
		r.put("postId", id);
		r.put("labelName", str(labels.get(p.get("labelId"))));
		r.put("content", p.get("content"));
		r.put("createTime", p.get("createTime"));
		r.put("likeNum", String.valueOf(set(postPraises, id).size()));
		r.put("commentNum", commentRows(0, id).size());
		r.put("userIsPraise", set(postPraises, id).contains(viewer));
		r.put("userIsConllection", set(postCollections, id).contains(viewer));
		r.put("userIsAuthor", p.get("uid").equals(viewer));
		r.put("imgList", imgList((List<String>) p.get("imgs")));
		return r;
	}

	/** The picture a notice shows for post p: its first image, else its author's avatar. */
	private String showImg(Map<String, Object> p) {
		List<String> imgs = (List<String>) p.get("imgs");
		return imgs.isEmpty() ? (String) s.person((String) p.get("uid")).get("headImg") : s.imageUrl(imgs.get(0));
	}

	/** 0 uid follows nobody of the two, 1 uid follows other, 2 only other follows uid. */
	private int followStatus(String uid, String other) {
		return set(follows, uid).contains(other) ? 1 : set(follows, other).contains(uid) ? 2 : 0;
	}

	/** The latest post of uid, "" when none. */
	private String news(String uid) {
		for (Map<String, Object> p : newestFirst(posts.values())) {
			if (p.get("uid").equals(uid)) {
				return (String) p.get("content");
			}
		}
		return "";
	}

	private List<Map<String, Object>> notices(String uid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : auths) {
			if (((List<String>) a.get("handlers")).contains(uid)) {
				list.add(rec("where", 0, "id", a.get("authId"), "title", "认证通知", "name", a.get("name"),
						"iconImg", s.person((String) a.get("uid")).get("headImg"), "regNum", "",
						"unViewNum", ((Set<String>) a.get("viewed")).contains(uid) ? 0 : 1));
			}
		}
		for (Map<String, Object> n : newestFirst(activityNotices.values())) {
			if (n.get("owner").equals(uid) && !"0".equals(n.get("regNum"))) {
				Map<String, Object> r = new LinkedHashMap<String, Object>(n);
				r.remove("owner");
				list.add(r);
			}
		}
		list.addAll(groupBuy.notices(uid));
		return list;
	}

	private Map<String, Object> auth(String authId) {
		for (Map<String, Object> a : auths) {
			if (a.get("authId").equals(authId)) {
				return a;
			}
		}
		return null;
	}

	private static List<Object> list(Map<String, List<Object>> m, String key) {
		if (!m.containsKey(key)) {
			m.put(key, new ArrayList<Object>());
		}
		return m.get(key);
	}

	private static int count(Map<String, Integer> m, String key) {
		return m.containsKey(key) ? m.get(key) : 0;
	}
}
