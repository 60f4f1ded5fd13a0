package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.gateway;
import static stubserver.StubServer.md5;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints of the More part: the history of pushed messages
 * (baidupush.HistoryMsgAccessor: header + DES body; each user, by the header's userid, gets the
 * messages of more.json on first sight, all unread; read and delete change the unread counts),
 * the recommended apps (http.CommonAccessor.GetBestAppList), the push token mount
 * (push.PushUtils), the share callback (util.UtiShare) and the point actions
 * (shareModule.http.WebActivitiesAccessor), the stat log (statapi.StatApi), the app
 * share text and the share sent by the server's SMS (SoftShareActivity, gateway ticket.do field
 * method) and the take points upload (shareModule.comm.TakePointHelper).
 */
public final class MoreApi {
	/** the messages of each user (header userid) */
	public static final Map<String, List<JsonObject>> MESSAGES = new HashMap<String, List<JsonObject>>();
	/** what was recorded: push tokens, share callbacks and point actions, stat logs, shares sent by SMS, take points */
	public static final List<JsonObject> MOUNTS = new ArrayList<JsonObject>();
	public static final List<JsonObject> SHARES = new ArrayList<JsonObject>();
	public static final List<JsonObject> STATS = new ArrayList<JsonObject>();
	public static final List<JsonObject> SMS_SHARES = new ArrayList<JsonObject>();
	public static final List<String> TAKE_POINTS = new ArrayList<String>();
	private static long nextId = 1;
	private static final String[] TOTALS = { "trainTotal", "flightTotal", "hotelTotal", "restaurantTotal" };

	static void register() {
		on("/ws/push/history", r -> {
			JsonObject b = r.body();
			String type = str(b, "productType");
			int page = Math.max(1, b.get("pageIndex").getAsInt()), size = Math.max(1, b.get("pageSize").getAsInt());
			JsonArray items = new JsonArray();
			int total = 0;
			synchronized (MESSAGES) {
				for (JsonObject m : messages(r.header())) {
					if (str(m, "productType").equals(type)) {
						if (total >= (page - 1) * size && total < page * size) {
							items.add(m.deepCopy());
						}
						total++;
					}
				}
			}
			JsonObject o = ok("成功");
			o.addProperty("total", total);
			o.add("items", items);
			return o;
		});
		on("/ws/push/read", r -> change(r, false));
		on("/ws/push/delete", r -> change(r, true));
		on("/ws/push/unread", r -> {
			JsonObject o = ok("成功");
			int total = 0;
			int[] counts = new int[TOTALS.length];
			synchronized (MESSAGES) {
				for (JsonObject m : messages(r.header())) {
					int type = m.get("productType").getAsInt();
					if ("1".equals(str(m, "readStatus")) && type >= 1 && type <= TOTALS.length) {
						counts[type - 1]++;
						total++;
					}
				}
			}
			o.addProperty("total", total);
			for (int i = 0; i < TOTALS.length; i++) {
				o.addProperty(TOTALS[i], counts[i]);
			}
			return o;
		});
		// the recommended apps (CommonAccessor sends phoneType; the points history of the same path does not)
		on("/sl/ws/bestapp/list", "phoneType", "android", r -> {
			if (r.host.equals("e.points.example")) {
				return AccountApi.pointsHistory(r);
			}
			JsonArray all = data("more.json").getAsJsonObject().getAsJsonArray("bestapps");
			int page = Integer.parseInt(r.param("page")), rows = Integer.parseInt(r.param("rows"));
			JsonArray apps = new JsonArray();
			for (int i = (page - 1) * rows; i >= 0 && i < Math.min(all.size(), page * rows); i++) {
				apps.add(all.get(i));
			}
			JsonObject o = ok("成功");
			o.add("bestapps", apps);
			return o;
		});
		on("/sl/ws/push/mount", r -> {
			String token = r.param("pushToken");
			if (token == null || token.isEmpty()) {
				return fail("1", "缺少推送标识");
			}
			synchronized (MOUNTS) {
				MOUNTS.add(record(r, "pushToken", "esn"));
			}
			return ok("成功");
		});
		// UtiShare: a share made by WeChat, Yixin or SMS, signed md5(phone + action + "PromotionWeb");
		// WebActivitiesAccessor: any point action (orderFlight, chooseSeat, …), its key "YOUR_POINTS_KEY"
		on("/PromotionWeb/clientAction.php", MoreApi::shared);
		on("/service/stat/log.do", r -> {
			String log = r.param("statlog");
			if (log == null || log.isEmpty()) {
				return fail("1", "缺少统计数据");
			}
			synchronized (STATS) {
				STATS.add(JsonParser.parseString(log).getAsJsonObject());
			}
			return ok("成功");
		});
		on("/Shanglv/ticket.do", "method", "getShareAppMsg", r -> {
			if (str(r.json("req"), "samClassid").equals("null")) {
				throw new StubServer.Refused("缺少产品编号");
			}
			return gateway(data("more.json").getAsJsonObject().get("shareAppMsg"));
		});
		on("/Shanglv/ticket.do", "method", "sendShareAppMsg", r -> {
			JsonObject req = r.json("req");
			String to = str(req, "samSenderPhonenum");
			if (str(req, "samUserPhonenum").matches("\\d{11}") && to.matches("(\\d{11}\\|)+")) {
				synchronized (SMS_SHARES) {
					SMS_SHARES.add(req);
				}
				return gateway(new JsonPrimitive(to.split("\\|").length));
			}
			throw new StubServer.Refused("电话号码有误");
		});
		on("/sl/ws/takepoint/save", r -> {
			JsonArray saved = new JsonArray();
			for (JsonElement p : JsonParser.parseString(r.param("points")).getAsJsonArray()) {
				String uuid = str(p.getAsJsonObject(), "uuid");
				synchronized (TAKE_POINTS) {
					TAKE_POINTS.add(uuid);
				}
				saved.add(uuid);
			}
			JsonObject o = ok("成功");
			o.add("saved", saved);
			return o;
		});
	}

	/** the messages of the header's user, made from more.json when the user is first seen */
	private static List<JsonObject> messages(JsonObject header) throws Exception {
		String user = str(header, "userid");
		List<JsonObject> list = MESSAGES.get(user);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			for (JsonElement e : data("more.json").getAsJsonObject().getAsJsonArray("messages")) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				m.addProperty("messageId", nextId++);
				m.addProperty("userId", user);
				m.addProperty("sendTime", now);
				m.addProperty("readStatus", "1");
				list.add(m);
			}
			MESSAGES.put(user, list);
		}
		return list;
	}

	/** marks the body's messageId read, or deletes it */
	private static JsonObject change(StubServer.Request r, boolean delete) throws Exception {
		long id = r.body().get("messageId").getAsLong();
		synchronized (MESSAGES) {
			List<JsonObject> list = messages(r.header());
			for (JsonObject m : list) {
				if (m.get("messageId").getAsLong() == id) {
					if (delete) {
						list.remove(m);
					} else {
						m.addProperty("readStatus", "0");
					}
					return ok("成功");
				}
			}
		}
		return fail("1", "消息不存在");
	}

	private static Object shared(StubServer.Request r) {
		String phone = r.param("phone"), action = r.param("action");
		JsonObject o = new JsonObject();
		if (phone == null || !md5(phone + action + "PromotionWeb").equalsIgnoreCase(r.param("token"))
				&& !md5(phone + action + "YOUR_POINTS_KEY").equalsIgnoreCase(r.param("token"))) {
			o.addProperty("result", "fail");
			return o;
		}
		synchronized (SHARES) {
			SHARES.add(record(r, "phone", "action", "otherPhone", "imsi"));
		}
		o.addProperty("result", "success");
		return o;
	}

	private static JsonObject record(StubServer.Request r, String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) {
			o.addProperty(f, r.param(f));
		}
		return o;
	}
}
