package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.CommunityApi.newestFirst;
import static server.CommunityApi.set;
import static server.StubServer.fail;
import static server.StubServer.keys;
import static server.StubServer.ok;
import static server.StubServer.page;
import static server.StubServer.rec;
import static server.StubServer.str;

/**
 * The server stand-in's group buys (群购) of seed.json with their goods: editing them, the detail with comments,
 * likes and collections, orders (which take from the goods' stock), the buyer lists, my orders and the order notices.
 */
@SuppressWarnings("unchecked")
public class GroupBuyApi {

	private final StubServer s;
	private final CommunityApi c;
	/**
	 * Group buys by id, oldest first: grpPurId, uid, grpPurLabelId, title, content, receivingAddr, startTime, endTime,
	 * imgs (object keys), createTime, readNum, goods (goodsId, goodsName, goodsImg key, goodsUnit, goodsPrice,
	 * discountPrice, goodsNum = stock, saleGoodsNum).
	 */
	public final Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
	/** Orders, oldest first; "viewed" once the group's author has seen it in the new-buyer list. */
	public final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private final Map<String, Set<String>> praises = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> collections = new HashMap<String, Set<String>>();

	GroupBuyApi(StubServer server, CommunityApi community) {
		this.s = server;
		this.c = community;
		for (JsonElement e : s.seed.getAsJsonArray("groupPurchases")) {
			JsonObject o = e.getAsJsonObject();
			String id = s.newId();
			Map<String, Object> g = rec("grpPurId", id, "uid", o.get("uid").getAsString(), "imgs", new ArrayList<String>(),
					"createTime", AccountApi.now(), "readNum", 0, "goods", new ArrayList<Map<String, Object>>());
			groups.put(id, g);
			for (String k : new String[] { "grpPurLabelId", "title", "content", "receivingAddr", "startTime", "endTime" }) {
				g.put(k, o.get(k).getAsString());
			}
			for (JsonElement ge : o.getAsJsonArray("goods")) {
				JsonObject go = ge.getAsJsonObject();
				((List<Object>) g.get("goods")).add(rec("goodsId", s.newId(), "goodsName", go.get("goodsName").getAsString(),
						"goodsImg", "", "goodsUnit", go.get("goodsUnit").getAsString(),
						"goodsPrice", go.get("goodsPrice").getAsDouble(), "discountPrice", go.get("discountPrice").getAsDouble(),
						"goodsNum", go.get("goodsNum").getAsInt(), "saleGoodsNum", 0));
			}
		}

		// ---- the group-buy editor ----
		s.route("/groupPurchase/sendGroupPurchase", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> g = groups.get(q.get("grpPurId"));
				if (g == null) {
					return fail("团购不存在");
				}
				if (!g.get("uid").equals(q.get("uid"))) {
					return fail("只能编辑自己的团购");
				}
				// An edit leaves a field sent as "" as it is.
				for (String k : new String[] { "grpPurLabelId", "title", "content", "receivingAddr", "startTime", "endTime" }) {
					if (!q.get(k).isEmpty()) {
						g.put(k, q.get(k));
					}
				}
				if (!q.get("imgListUrl").isEmpty()) {
					g.put("imgs", keys(q.get("imgListUrl")));
				}
				return ok("修改成功", rec("grpPurId", g.get("grpPurId")));
			}
		});

		// ---- lists and the detail ----
		s.route("/groupPurchase/getGrpPurList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Object> list = new ArrayList<Object>();
				for (Map<String, Object> g : newestFirst(groups.values())) {
					Map<String, Object> r = s.person((String) g.get("uid"));
					Double min = null;
					for (Map<String, Object> goods : (List<Map<String, Object>>) g.get("goods")) {
						double p = (Double) goods.get("discountPrice");
						min = min == null || p < min ? p : min;
					}
					for (String k : new String[] { "grpPurId", "createTime", "title", "receivingAddr", "startTime", "endTime" }) {
						r.put(k, g.get(k));
					}
					r.put("coverImg", cover(g));
					r.put("labelName", label(g));
					r.put("regGrpPurNum", String.valueOf(buyers(g).size()));
					r.put("miniPrice", min == null ? "" : money(min));
					r.put("status", open(g));
					list.add(r);
				}
				return page(list, q);
			}
		});
		s.route("/groupPurchase/getGrpPurInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> g = groups.get(q.get("grpPurId"));
				if (g == null) {
					return fail("团购不存在");
				}
				Map<String, Object> m = page(c.commentRows(2, q.get("grpPurId")), q);
				if ((Integer) m.get("page") == 1) {
					g.put("readNum", (Integer) g.get("readNum") + 1);
					((List<Object>) m.get("datasource")).add(0, detail(g, q.get("uid")));
				}
				return m;
			}
		});

		// ---- likes, collections, comments ----
		s.route("/praise/isGroupPurchasePraise", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return set(praises, q.get("grpPurId")).contains(q.get("uid")) ? ok("已点赞") : fail("未点赞");
			}
		});
		s.route("/praise/addGroupPurchasePraise", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> g = groups.get(q.get("grpPurId"));
				if (g == null) {
					return fail("团购不存在");
				}
				Set<String> praisers = set(praises, q.get("grpPurId"));
				if (praisers.add(q.get("uid"))) {
					c.praiseNotice((String) g.get("uid"), q.get("uid"), 2, q.get("grpPurId"), cover(g), (String) g.get("title"));
				}
				return ok("点赞成功", rec("groupPurchasePraiseNum", praisers.size()));
			}
		});
		s.route("/praise/deleteGroupPurchasePraise", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Set<String> praisers = set(praises, q.get("grpPurId"));
				praisers.remove(q.get("uid"));
				return ok("已取消点赞", rec("groupPurchasePraiseNum", praisers.size()));
			}
		});
		s.route("/groupPurchase/isCollectionGroupPurchase", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return set(collections, q.get("grpPurId")).contains(q.get("uid")) ? ok("已收藏") : fail("未收藏");
			}
		});
		s.route("/groupPurchase/userCollectionGroupPurchase", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				if (!groups.containsKey(q.get("grpPurId"))) {
					return fail("团购不存在");
				}
				set(collections, q.get("grpPurId")).add(q.get("uid"));
				return ok("收藏成功");
			}
		});
		s.route("/groupPurchase/deleteUserCollectionGroupPurchase", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				set(collections, q.get("grpPurId")).remove(q.get("uid"));
				return ok("已取消收藏");
			}
		});
		s.route("/comment/addGroupPurchaseComment", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> g = groups.get(q.get("grpPurId"));
				if (g == null) {
					return fail("团购不存在");
				}
				Map<String, Object> cm = c.addComment(2, q.get("grpPurId"), q.get("uid"), q.get("content"), q.get("parentId"));
				if (cm == null) {
					return fail("评论内容不能为空");
				}
				c.notifyComment(cm, (String) g.get("uid"), cover(g), (String) g.get("title"));
				return ok("评论成功");
			}
		});

		// ---- orders ----
		s.route("/groupPurchase/submitGrpPurOrder", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> g = groups.get(q.get("grpPurId"));
				if (g == null) {
					return fail("团购不存在");
				}
				if (s.account.user(q.get("uid")) == null) {
					return fail("用户不存在");
				}
				if (!open(g)) {
					return fail("团购已经结束");
				}
				List<Object[]> wanted = new ArrayList<Object[]>();
				try {
					for (JsonElement e : JsonParser.parseString(q.get("goodsData")).getAsJsonArray()) {
						JsonObject o = e.getAsJsonObject();
						Map<String, Object> goods = goods(o.get("goodsId").getAsString());
						int num = o.get("num").getAsInt();
						if (goods == null || !((List<Object>) g.get("goods")).contains(goods)) {
							return fail("商品不存在");
						}
						if (num > (Integer) goods.get("goodsNum") - (Integer) goods.get("saleGoodsNum")) {
							return fail(goods.get("goodsName") + "库存不足");
						}
						if (num > 0) {
							wanted.add(new Object[] { goods, num });
						}
					}
				} catch (RuntimeException e) {
					return fail("商品数据有误");
				}
				if (wanted.isEmpty()) {
					return fail("您还没有选择要购买的商品哦~");
				}
				// The stock, the totals and the line prices are the server's own.
				List<Object> items = new ArrayList<Object>();
				int totalNum = 0;
				double totalPrice = 0;
				for (Object[] w : wanted) {
					Map<String, Object> goods = (Map<String, Object>) w[0];
					int num = (Integer) w[1];
					double price = (Double) goods.get("discountPrice");
					goods.put("saleGoodsNum", (Integer) goods.get("saleGoodsNum") + num);
					items.add(rec("goodsName", goods.get("goodsName"), "goodsImg", goods.get("goodsImg"),
							"goodsUnit", goods.get("goodsUnit"), "price", price, "num", num));
					totalNum += num;
					totalPrice += price * num;
				}
				String orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + s.newId();
				orders.add(rec("orderNo", orderNo, "grpPurId", g.get("grpPurId"), "uid", q.get("uid"),
						"createTime", AccountApi.now(), "receiverName", q.get("receiverName"), "receiverPhone", q.get("receiverPhone"),
						"receiverUnit", q.get("unit"), "receiverRoomNum", q.get("roomNo"), "remark", q.get("remark"),
						"totalNum", totalNum, "totalPrice", totalPrice, "items", items, "viewed", false));
				return ok("参团成功");
			}
		});
		s.route("/groupPurchase/userRegGrpPurInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Object> list = new ArrayList<Object>();
				for (Map<String, Object> o : orders(q.get("grpPurId"))) {
					Map<String, Object> r = order(o);
					List<Object> goods = new ArrayList<Object>();
					for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items")) {
						goods.add(rec("goodsName", it.get("goodsName"), "number", String.valueOf(it.get("num")),
								"totalGoodsPrice", money((Double) it.get("price") * (Integer) it.get("num"))));
					}
					r.put("goodsData", goods);
					list.add(r);
				}
				return page(list, q);
			}
		});
		s.route("/groupPurchase/getGrpPurRegList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Object> list = new ArrayList<Object>();
				for (Map<String, Object> o : orders(q.get("grpPurId"))) {
					o.put("viewed", true);
					Map<String, Object> r = s.person((String) o.get("uid"));
					r.put("createTime", o.get("createTime"));
					list.add(r);
				}
				return page(list, q);
			}
		});
		s.route("/groupPurchase/userGroupPurchaseOrderDetail", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				List<Object> list = new ArrayList<Object>();
				for (Map<String, Object> o : newestFirst(orders)) {
					if (!o.get("uid").equals(q.get("uid"))) {
						continue;
					}
					Map<String, Object> g = groups.get(o.get("grpPurId"));
					Map<String, Object> r = order(o);
					r.put("grpPurId", o.get("grpPurId"));
					r.put("grpPurSenderPhone", g == null ? "" : s.person((String) g.get("uid")).get("phone"));
					r.put("receivingAddr", g == null ? "" : g.get("receivingAddr"));
					List<Object> goods = new ArrayList<Object>();
					for (Map<String, Object> it : (List<Map<String, Object>>) o.get("items")) {
						goods.add(rec("goodsName", it.get("goodsName"), "goodsImg", s.imageUrl((String) it.get("goodsImg")),
								"goodsPrice", it.get("price"), "goodsUnit", it.get("goodsUnit"),
								"totalGoodsPrice", money((Double) it.get("price") * (Integer) it.get("num")),
								"num", String.valueOf(it.get("num"))));
					}
					r.put("goodsData", goods);
					list.add(r);
				}
				return page(list, q);
			}
		});
	}

	/** The order notices (where 2) of the group buys uid published, newest first. */
	List<Map<String, Object>> notices(String uid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : newestFirst(groups.values())) {
			List<Map<String, Object>> os = orders((String) g.get("grpPurId"));
			if (g.get("uid").equals(uid) && !os.isEmpty()) {
				int unviewed = 0;
				for (Map<String, Object> o : os) {
					unviewed += Boolean.TRUE.equals(o.get("viewed")) ? 0 : 1;
				}
				list.add(rec("where", 2, "id", g.get("grpPurId"), "title", g.get("title"), "name", "", "iconImg", cover(g),
						"regNum", String.valueOf(buyers(g).size()), "unViewNum", unviewed));
			}
		}
		return list;
	}

	private Map<String, Object> goods(String goodsId) {
		for (Map<String, Object> g : groups.values()) {
			for (Map<String, Object> goods : (List<Map<String, Object>>) g.get("goods")) {
				if (goods.get("goodsId").equals(goodsId)) {
					return goods;
				}
			}
		}
		return null;
	}

	/** The group buy as its screen reads it (BBSGurReply, element 0), for viewer. */
	private Map<String, Object> detail(Map<String, Object> g, String viewer) {
		String id = (String) g.get("grpPurId");
		Map<String, Object> r = s.person((String) g.get("uid"));
		for (String k : new String[] { "grpPurId", "grpPurLabelId", "title", "content", "receivingAddr", "createTime",
				"startTime", "endTime" }) {
			r.put(k, g.get(k));
		}
		r.put("shareUrl", "http://app.example/groupPurchase/getGrpPurInfo?grpPurId=" + id);
		long left = (end(g) - System.currentTimeMillis()) / 1000;
		r.put("intervalTime", (int) Math.max(0, Math.min(Integer.MAX_VALUE, left)));
		r.put("praiseNum", String.valueOf(set(praises, id).size()));
		r.put("commentNum", c.commentRows(2, id).size());
		r.put("collectionNum", String.valueOf(set(collections, id).size()));
		r.put("readNum", String.valueOf(g.get("readNum")));
		r.put("shareNum", "0");
		Map<String, Map<String, Object>> buyers = buyers(g);
		r.put("regGrpPurNum", buyers.size());
		r.put("regUserGrpPurList", new ArrayList<Object>(buyers.values()));
		r.put("status", open(g));
		r.put("userIsPraise", set(praises, id).contains(viewer));
		r.put("userIsConllection", set(collections, id).contains(viewer));
		r.put("userIsAuthor", g.get("uid").equals(viewer));
		List<Object> goodsData = new ArrayList<Object>();
		for (Map<String, Object> goods : (List<Map<String, Object>>) g.get("goods")) {
			int sold = (Integer) goods.get("saleGoodsNum");
			goodsData.add(rec("goodsId", goods.get("goodsId"), "goodsName", goods.get("goodsName"),
					"goodsImg", s.imageUrl((String) goods.get("goodsImg")), "goodsUnit", goods.get("goodsUnit"),
					"goodsPrice", goods.get("goodsPrice"), "discountPrice", goods.get("discountPrice"), "orderPrice", 0,
					"saleGoodsNum", sold, "remainNum", Math.max(0, (Integer) goods.get("goodsNum") - sold), "num", 0));
		}
		r.put("goodsData", goodsData);
		r.put("imgList", c.imgList((List<String>) g.get("imgs")));
		return r;
	}

	/** The fields an order row shares in the buyer list (BBSGurSign) and my orders (BBSOrder). */
	private Map<String, Object> order(Map<String, Object> o) {
		Map<String, Object> r = s.person((String) o.get("uid"));
		for (String k : new String[] { "createTime", "orderNo", "receiverName", "receiverPhone", "receiverUnit",
				"receiverRoomNum", "remark" }) {
			r.put(k, o.get(k));
		}
		r.put("totalNum", String.valueOf(o.get("totalNum")));
		r.put("totalPrice", money((Double) o.get("totalPrice")));
		return r;
	}

	private List<Map<String, Object>> orders(String grpPurId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : orders) {
			if (o.get("grpPurId").equals(grpPurId)) {
				list.add(o);
			}
		}
		return list;
	}

	/** The buyers of g, each once, newest first: name, headImg. */
	private Map<String, Map<String, Object>> buyers(Map<String, Object> g) {
		Map<String, Map<String, Object>> m = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> o : newestFirst(orders((String) g.get("grpPurId")))) {
			Map<String, Object> p = s.person((String) o.get("uid"));
			if (!m.containsKey(o.get("uid"))) {
				m.put((String) o.get("uid"), rec("name", p.get("name"), "headImg", p.get("headImg")));
			}
		}
		return m;
	}

	private String cover(Map<String, Object> g) {
		List<String> imgs = (List<String>) g.get("imgs");
		return imgs.isEmpty() ? (String) s.person((String) g.get("uid")).get("headImg") : s.imageUrl(imgs.get(0));
	}

	private String label(Map<String, Object> g) {
		String name = c.labels.get(g.get("grpPurLabelId"));
		return name == null ? "团购" : name;
	}

	/** Open until its end time. */
	private static boolean open(Map<String, Object> g) {
		return end(g) > System.currentTimeMillis();
	}

	/** The end time of g in ms, 0 when it has none. */
	private static long end(Map<String, Object> g) {
		Date end = RunApi.date(str(g.get("endTime")));
		return end == null ? 0 : end.getTime();
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
