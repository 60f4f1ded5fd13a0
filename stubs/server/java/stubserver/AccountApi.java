package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in's user centre (shareModule.http.LoginAccessor: form field `req`, a JSON object;
 * answers {result:"0",description,…}) and the coupons and points of the accounts part
 * (http.PointsAccessor, points.UIPointsWebView). Users, their travellers, addresses and bank
 * cards, SMS codes, tokens and coupons are kept while the server runs; accounts.json seeds them.
 * A text message the user centre would send (a code, a new password) is kept in SMS by phone.
 */
public final class AccountApi {
	/** the last text message sent to each phone: an SMS code or a new password */
	public static final Map<String, String> SMS = new HashMap<String, String>();
	static final Map<String, JsonObject> USERS = new HashMap<String, JsonObject>();
	static final Map<String, String> TOKENS = new HashMap<String, String>();
	static final Map<String, JsonArray> COUPONS = new HashMap<String, JsonArray>();
	static final Map<String, Integer> POINTS = new HashMap<String, Integer>();
	static final Random RANDOM = new Random();
	static int nextId = 1;

	static void register() {
		try {
			for (JsonElement u : data("accounts.json").getAsJsonObject().getAsJsonArray("users")) {
				newUser(u.getAsJsonObject().deepCopy());
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		on("/uc/createSmsCode.do", r -> user(() -> {
			JsonObject q = r.json("req");
			String phone = str(q, "phone");
			if (!phone.matches("1\\d{10}")) {
				return result("1", "手机号码格式不正确");
			}
			if ("1".equals(str(q, "smsid")) && USERS.containsKey(phone)) {
				return result("2", "该手机号已注册");
			}
			SMS.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
			JsonObject o = result("0", "验证码已发送");
			o.addProperty("second", "60");
			return o;
		}));
		on("/uc/userAuth.do", r -> user(() -> {
			JsonObject a = r.json("req").getAsJsonObject("authInfo");
			JsonObject u = USERS.get(str(a, "authenname"));
			if (u == null || !str(u, "password").equals(str(a, "password"))) {
				return result("1", "用户名或密码错误");
			}
			return session(u, "登录成功");
		}));
		on("/uc/userInfo.do", r -> user(() -> {
			JsonObject a = r.json("req").getAsJsonObject("authUserInfo");
			JsonObject u = "2".equals(str(a, "authentype")) ? byOpenId(str(a, "authenname")) : USERS.get(str(a, "authenname"));
			if (u == null) {
				return result("1001", "用户不存在");
			}
			JsonObject o = "2".equals(str(a, "authentype")) ? session(u, "成功") : result("0", "成功");
			JsonObject p = new JsonObject();
			for (String k : new String[] { "muid", "userid", "custid", "username", "phone", "realname", "nickname", "sex", "email",
					"certificatetype", "certificatecode", "birthday", "wxopenid", "whiteflag", "field1" }) {
				if (u.has(k)) {
					p.add(k, u.get(k));
				}
			}
			o.add("mcip_PersonalInfo", p);
			return o;
		}));
		on("/uc/userRegistry.do", r -> user(() -> {
			JsonObject g = r.json("req").getAsJsonObject("registerInfo");
			String phone = str(g, "phone");
			if (USERS.containsKey(phone)) {
				return result("2", "该手机号已注册");
			}
			if (!checkCode(phone, str(g, "checkMobileId"))) {
				return result("3", "验证码错误");
			}
			String password = str(g, "password");
			if (password.length() < 6 || "null".equals(password)) {
				// no password of the user's own: the last six digits of the phone, sent by text message
				password = phone.substring(phone.length() - 6);
				SMS.put(phone, password);
			}
			JsonObject u = new JsonObject();
			u.addProperty("phone", phone);
			u.addProperty("password", password);
			return session(newUser(u), "注册成功");
		}));
		on("/uc/setPassword.do", r -> user(() -> {
			JsonObject p = r.json("req").getAsJsonObject("setPwdInfo");
			JsonObject u = USERS.get(str(p, "phone"));
			if (u == null) {
				u = USERS.get(str(p, "username"));
			}
			if (u == null) {
				return result("1001", "用户不存在");
			}
			if ("2".equals(str(p, "setPwdType"))) {
				String password = String.format("%06d", RANDOM.nextInt(1000000));
				u.addProperty("password", password);
				SMS.put(str(u, "phone"), password);
				return result("0", "新密码已通过短信发送到您的手机，请查收");
			}
			if (!str(u, "password").equals(str(p, "oldPassword"))) {
				return result("2", "原密码错误");
			}
			if (str(p, "newPassword").length() < 6) {
				return result("3", "密码不少于6位");
			}
			u.addProperty("password", str(p, "newPassword"));
			return result("0", "密码修改成功");
		}));
		on("/uc/userModify.do", r -> user(() -> {
			JsonObject p = r.json("req").getAsJsonObject("mcip_PersonalInfo");
			JsonObject u = byMuid(str(p, "muid"));
			for (String k : new String[] { "realname", "nickname", "sex", "email", "certificatetype", "certificatecode",
					"birthday" }) {
				if (p.has(k) && !p.get(k).isJsonNull()) {
					u.add(k, p.get(k));
				}
			}
			return result("0", "修改成功");
		}));
		on("/uc/uploadFrequentUser.do", r -> user(() -> upload(r.json("req").getAsJsonObject("frequentUserItem"), "contacts")));
		on("/uc/queryFrequentUser.do", r -> user(() -> query(r.json("req"), "contacts", "frequentUserItems")));
		on("/uc/uploadAddressInfo.do", r -> user(() -> upload(r.json("req").getAsJsonObject("addressInfoItem"), "addresses")));
		on("/uc/queryAddressInfo.do", r -> user(() -> query(r.json("req"), "addresses", "addressInfoItems")));
		on("/uc/uploadFrequentAcc.do", r -> user(() -> upload(r.json("req").getAsJsonObject("frequentAccItem"), "cards")));
		on("/uc/queryFrequentAcc.do", r -> user(() -> query(r.json("req"), "cards", "frequentAccItems")));
		on("/uc/bindWeChat.do", r -> user(() -> {
			JsonObject b = r.json("req").getAsJsonObject("bindInfo");
			String phone = str(b, "phone");
			if (!checkCode(phone, str(b, "checkMobileId"))) {
				return result("3", "验证码错误");
			}
			JsonObject u = USERS.get(phone);
			if (u == null) {
				u = new JsonObject();
				u.addProperty("phone", phone);
				u.addProperty("password", String.format("%06d", RANDOM.nextInt(1000000)));
				newUser(u);
			}
			u.addProperty("wxopenid", str(b, "openId"));
			return session(u, "绑定成功");
		}));
		on("/uc/unbindWeChat.do", r -> user(() -> {
			JsonObject b = r.json("req").getAsJsonObject("bindInfo");
			JsonObject u = USERS.get(str(b, "phone"));
			if (u == null || !str(b, "openId").equals(str(u, "wxopenid"))) {
				return result("1", "该手机号未绑定此微信");
			}
			u.remove("wxopenid");
			return result("0", "解绑成功");
		}));
		// WeChat's sign-in (wxapi.WXEntryActivity): the code WeChat answered with, for a token and the openid
		on("/sns/oauth2/access_token", r -> {
			// Unlike WeChat, which checks appid, secret and code and also answers expires_in,
			// refresh_token and scope, this stub accepts any code and answers only a token and an
			// openid made from it.
			JsonObject o = new JsonObject();
			o.addProperty("access_token", StubServer.md5("token" + r.param("code")));
			o.addProperty("openid", "wx-" + r.param("code"));
			return o;
		});

		// points: the history with the balance (and the flow coin and goods lists of the same address)
		on("/sl/ws/bestapp/list", r -> pointsHistory(r));
		// the red envelopes of the signed-in user (header userid), the ones points buy, one by number
		on("/ws/user/coupon/list", r -> {
			JsonObject o = ok("成功");
			o.add("items", coupons(r.header()));
			return o;
		});
		on("/ws/user/coupon/type", r -> {
			r.header();
			JsonObject o = ok("成功");
			o.add("items", data("accounts.json").getAsJsonObject().get("couponTypes"));
			return o;
		});
		on("/ws/user/coupon/query", r -> findCoupon(coupons(r.header()), str(r.body(), "cno")));
		// a voucher number checked (DES body `cno`), or the red envelope the exchange page made (form `couponNo`)
		on("/sl/ws/coupon/check", r -> {
			if (r.param("body") != null) {
				return findCoupon(coupons(r.header()), str(r.body(), "cno"));
			}
			String no = r.param("couponNo");
			synchronized (AccountApi.class) {
				for (JsonArray list : COUPONS.values()) {
					for (JsonElement c : list) {
						if (str(c.getAsJsonObject(), "cno").equals(no)) {
							return ok("成功");
						}
					}
				}
			}
			return fail("1", "红包不存在");
		});
		// the points exchange page: points become a red envelope, then the page goes to the callback
		on("/sl/ws/points/exchange", r -> {
			JsonObject h = r.header(), b = r.body();
			r.desKey = null;
			JsonObject c = new JsonObject();
			synchronized (AccountApi.class) {
				c.addProperty("id", String.valueOf(100 + nextId));
				c.addProperty("cno", "HBX" + (nextId++));
			}
			c.addProperty("name", str(b, "integral") + "积分兑换红包");
			c.addProperty("amount", String.valueOf(Integer.parseInt(str(b, "integral")) / 100));
			c.addProperty("status", "1");
			c.addProperty("model", str(b, "model"));
			c.addProperty("expiredTime", java.time.LocalDate.now().plusDays(30).toString()); // as couponTypes' "days"
			synchronized (AccountApi.class) {
				coupons(h).add(c);
				points(str(h, "userid"), -Integer.parseInt(str(b, "integral")));
			}
			String back = "http://points.example:8118/sl/callback/yjf?" + str(c, "cno");
			return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + back + "\"></head><body><a href=\"" + back
					+ "\">兑换成功</a></body></html>";
		});
		on("/sl/callback/yjf", r -> "<html><body>兑换成功</body></html>");
		// the phone's inbox: the last text message the user centre sent to it
		on("/stubserver/sms", r -> {
			synchronized (AccountApi.class) {
				return SMS.get(r.param("phone"));
			}
		});
	}

	/** the points history and the user's balance (e.points.example shares its path with the recommended apps of MoreApi) */
	static JsonObject pointsHistory(StubServer.Request r) throws Exception {
		JsonObject o = ok("成功");
		o.add("bestapps", data("accounts.json").getAsJsonObject().get("pointsHistory"));
		int points = points(r.param("userId"), 0);
		o.addProperty("points", points);
		o.addProperty("integralMoney", points); // in fen, as the app reads it: 100 points a yuan
		return o;
	}

	/** the user's points changed by change: the sum of the history on first use, less what the exchange spent */
	static int points(String userid, int change) throws Exception {
		synchronized (AccountApi.class) {
			Integer p = POINTS.get(userid);
			if (p == null) {
				p = 0;
				for (JsonElement h : data("accounts.json").getAsJsonObject().getAsJsonArray("pointsHistory")) {
					p += h.getAsJsonObject().get("points").getAsInt();
				}
			}
			POINTS.put(userid, p + change);
			return p + change;
		}
	}

	interface Body {
		JsonObject get() throws Exception;
	}

	/** user-centre calls run one at a time over the kept data */
	static JsonObject user(Body b) throws Exception {
		synchronized (AccountApi.class) {
			return b.get();
		}
	}

	static JsonObject result(String code, String description) {
		JsonObject o = new JsonObject();
		o.addProperty("result", code);
		o.addProperty("description", description);
		return o;
	}

	static JsonObject newUser(JsonObject u) {
		String id = String.valueOf(nextId++);
		u.addProperty("muid", "M" + id);
		u.addProperty("userid", "U" + id);
		if (!u.has("custid")) { // the customer id the order services file the user's orders under
			u.addProperty("custid", String.valueOf(300000000 + Integer.parseInt(id)));
		}
		u.addProperty("username", str(u, "phone"));
		u.addProperty("whiteflag", "0"); // 0 normal, 1 black-listed, 3 disabled (field1 gives until when)
		u.addProperty("field1", "");
		for (String list : new String[] { "contacts", "addresses", "cards" }) {
			u.add(list, new JsonArray());
		}
		USERS.put(str(u, "phone"), u);
		return u;
	}

	/** a successful sign-in: a new token for the user */
	static JsonObject session(JsonObject u, String description) {
		String token = UUID.randomUUID().toString().replace("-", "");
		TOKENS.put(token, str(u, "phone"));
		JsonObject o = result("0", description);
		o.add("muid", u.get("muid"));
		o.add("userid", u.get("userid"));
		o.addProperty("mcipToken", token);
		return o;
	}

	static boolean checkCode(String phone, String code) {
		String sent = SMS.get(phone);
		return sent != null && sent.equals(code);
	}

	static JsonObject byOpenId(String openId) {
		for (JsonObject u : USERS.values()) {
			if (openId.equals(str(u, "wxopenid"))) {
				return u;
			}
		}
		return null;
	}

	static JsonObject byMuid(String muid) {
		for (JsonObject u : USERS.values()) {
			if (muid.equals(str(u, "muid"))) {
				return u;
			}
		}
		throw new StubServer.Refused("用户不存在");
	}

	/** adds ("0"), edits ("1") or deletes ("2") an item of one of the user's lists */
	static JsonObject upload(JsonObject item, String list) {
		JsonArray items = byMuid(str(item, "muid")).getAsJsonArray(list);
		String op = str(item, "opType");
		item.remove("muid");
		item.remove("opType");
		if ("0".equals(op)) {
			item.addProperty("id", nextId++);
			items.add(item);
			JsonObject o = result("0", "添加成功");
			o.add("id", item.get("id"));
			return o;
		}
		for (int i = 0; i < items.size(); i++) {
			if (str(items.get(i).getAsJsonObject(), "id").equals(str(item, "id"))) {
				if ("2".equals(op)) {
					items.remove(i);
				} else {
					items.set(i, item);
				}
				JsonObject o = result("0", "2".equals(op) ? "删除成功" : "修改成功");
				o.add("id", item.get("id"));
				return o;
			}
		}
		return result("1", "记录不存在");
	}

	/** the user's list, or its default items when isDefault is 1 */
	static JsonObject query(JsonObject req, String list, String name) {
		JsonArray items = new JsonArray();
		boolean onlyDefault = "1".equals(str(req, "isDefault"));
		for (JsonElement e : byMuid(str(req, "muid")).getAsJsonArray(list)) {
			if (!onlyDefault || "1".equals(str(e.getAsJsonObject(), "isDefault"))) {
				items.add(e);
			}
		}
		JsonObject o = result("0", "成功");
		o.add(name, items);
		return o;
	}

	/** the red envelopes of the header's user, seeded from accounts.json on first use */
	static JsonArray coupons(JsonObject header) throws Exception {
		String userid = str(header, "userid");
		synchronized (AccountApi.class) {
			JsonArray list = COUPONS.get(userid);
			if (list == null) {
				list = "null".equals(userid) ? new JsonArray()
						: data("accounts.json").getAsJsonObject().getAsJsonArray("coupons").deepCopy();
				COUPONS.put(userid, list);
			}
			return list;
		}
	}

	static JsonObject findCoupon(JsonArray list, String cno) {
		for (JsonElement c : list) {
			if (str(c.getAsJsonObject(), "cno").equals(cno)) {
				JsonObject o = ok("成功");
				o.add("item", c);
				return o;
			}
		}
		return fail("1", "红包不存在");
	}
}
