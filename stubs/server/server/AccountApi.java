/*
 * Answers the account routes from in-memory maps filled from the seed data, with nothing written
 * to disk, so every registration, password change and login is lost when the process ends. Each
 * uid is a phone number, and passwords are kept apart from the user records, so profile replies
 * never carry them. SMS codes and login tokens are random values kept per phone. The sendMsg reply
 * carries the code itself, and findPassword accepts that code once and then drops it.
 * checkLoginIsMutex reports another device when the uid's latest login token differs from the one
 * sent.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.rec;

/** The server stand-in's users: SMS codes, register, log in, profile, password, community, version, login check. */
public class AccountApi {

	private final StubServer s;
	private final Random random = new Random();
	/** Users by uid; the uid is the phone number. */
	public final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	/** The latest login of each uid: token, phone model, time. */
	private final Map<String, String[]> logins = new HashMap<String, String[]>();
	public final List<Map<String, Object>> communities = new ArrayList<Map<String, Object>>();

	AccountApi(StubServer server) {
		this.s = server;
		// The seeded users (the events' organiser, the station masters who review identification requests), each with
		// its password.
		for (JsonElement e : s.seed.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			Map<String, Object> u = StubServer.GSON.fromJson(o, LinkedHashMap.class);
			u.remove("password");
			u.put("level", o.get("level").getAsInt());
			users.put(o.get("uid").getAsString(), u);
			passwords.put(o.get("uid").getAsString(), o.get("password").getAsString());
		}
		for (JsonElement e : s.seed.getAsJsonArray("communities")) {
			communities.add(rec("id", e.getAsJsonObject().get("id").getAsString(),
					"name", e.getAsJsonObject().get("name").getAsString()));
		}
		s.route("/userInfo/sendMsg", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String phone = q.get("phone");
				if (!phone.matches("1\\d{10}")) {
					return fail("手机号码不正确");
				}
				if ("0".equals(q.get("type")) && users.containsKey(phone)) {
					return fail("该手机号已注册");
				}
				if ("1".equals(q.get("type")) && !users.containsKey(phone)) {
					return fail("该手机号未注册");
				}
				String code = String.valueOf(100000 + random.nextInt(900000));
				codes.put(phone, code);
				return ok("验证码已发送", rec("veryfycode", Integer.parseInt(code)));
			}
		});
		s.route("/userInfo/registeredUsers", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String phone = q.get("phone");
				if (phone.isEmpty() || q.get("password").isEmpty()) {
					return fail("手机号和密码不能为空");
				}
				if (users.containsKey(phone)) {
					return fail("该手机号已注册");
				}
				Map<String, Object> u = rec("uid", phone, "phone", phone, "name", q.get("name"),
						"sex", q.get("sex").isEmpty() ? "男" : q.get("sex"), "headImg", q.get("headImg"),
						"height", q.get("height"), "weight", q.get("weight"),
						"birthdate", q.get("birthdate"), "communityName", "", "unit", "", "roomNum", "", "level", 0,
						"createTime", now());
				users.put(phone, u);
				passwords.put(phone, q.get("password"));
				return ok("注册成功");
			}
		});
		s.route("/userInfo/findPassword", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String phone = q.get("phone");
				if (!users.containsKey(phone)) {
					return fail("该手机号未注册");
				}
				if (!q.get("identifyCode").equals(codes.get(phone))) {
					return fail("验证码错误");
				}
				codes.remove(phone);
				passwords.put(phone, q.get("password"));
				return ok("密码重置成功");
			}
		});
		s.route("/userInfo/loginAuth", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String phone = q.get("phone");
				if (!users.containsKey(phone) || !q.get("password").equals(passwords.get(phone))) {
					return fail("手机号或密码错误");
				}
				String token = Long.toHexString(random.nextLong());
				logins.put(phone, new String[] { token, q.get("phoneModel"), now() });
				return ok("登录成功", rec("uid", phone, "token", token));
			}
		});
		s.route("/userInfo/getUserInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> u = users.get(q.get("uid"));
				return u == null ? fail("用户不存在") : ok("查询成功", shown(u));
			}
		});
		s.route("/userInfo/modifyUserInfo", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> u = users.get(q.get("uid"));
				if (u == null) {
					return fail("用户不存在");
				}
				// Each edit sends one field and "" for the others: "" leaves a field as it is.
				for (String k : new String[] { "name", "sex", "headImg", "height", "weight", "birthdate" }) {
					if (!q.get(k).isEmpty()) {
						u.put(k, q.get(k));
					}
				}
				return ok("修改成功");
			}
		});
		s.route("/userInfo/modifyPassword", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String uid = q.get("uid");
				if (!users.containsKey(uid) || !q.get("oldPassword").equals(passwords.get(uid))) {
					return fail("旧密码错误");
				}
				passwords.put(uid, q.get("newPassword"));
				return ok("密码修改成功");
			}
		});
		s.route("/community/getCommunityList", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return StubServer.page(communities, q);
			}
		});
		s.route("/userInfo/chooseCommunity", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				Map<String, Object> u = users.get(q.get("uid"));
				for (Map<String, Object> c : communities) {
					if (u != null && c.get("id").equals(q.get("communityId"))) {
						u.put("communityName", c.get("name"));
						return ok("入驻成功");
					}
				}
				return fail("入驻失败");
			}
		});
		s.route("/version/getNewVersion", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				return ok("查询成功", StubServer.GSON.fromJson(s.seed.get("version"), Map.class));
			}
		});
		s.route("/login/checkLoginIsMutex", new StubServer.Route() {
			public Object answer(StubServer.Req q) {
				String[] last = logins.get(q.get("uid"));
				if (last != null && !last[0].equals(q.get("token"))) {
					return ok("已在其他设备登录", rec("loginStatus", 1, "optionTime", last[2], "loginPhoneModel", last[1]));
				}
				return ok("正常", rec("loginStatus", 0, "optionTime", "", "loginPhoneModel", ""));
			}
		});
	}

	/** A copy of the user as the app reads it: the avatar as a full URL. */
	public Map<String, Object> shown(Map<String, Object> u) {
		Map<String, Object> c = new LinkedHashMap<String, Object>(u);
		c.put("headImg", s.imageUrl((String) u.get("headImg")));
		return c;
	}

	/** The SMS code last sent to phone and not yet used: what its owner reads on the phone. */
	public String code(String phone) {
		return codes.get(phone);
	}

	/** The user of uid, or null. */
	public Map<String, Object> user(String uid) {
		return users.get(uid);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
