package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's restaurant services (dinner.http.DinnerAccessor, http://interface.example
 * /ws/restaurant/...): districts and business areas of a city, food types, restaurants of a city
 * filtered by district, business area, radius round the caller, cuisine or keyword and average
 * cost, sorted; a restaurant's detail, dishes, pictures, comments and similar restaurants;
 * bookings (kept per user: the header's userid, or its device when nobody is logged in), their
 * list, detail and cancellation, and new comments. Requests are the signed header and the
 * DES-encrypted body; replies are encrypted with the body's key. Data: dinner.json.
 */
final class DinnerApi {
	static final String BASE = "http://interface.example";
	/** lowest average cost of the cost filters "1".."5" (50以内, 50~100, 100~200, 200~500, 500以上) */
	static final int[] COST_FROM = { 0, 50, 100, 200, 500 };
	static final int[] COST_TO = { 50, 100, 200, 500, Integer.MAX_VALUE };
	static final Map<String, JsonObject> ORDERS = new LinkedHashMap<String, JsonObject>();
	static JsonObject db;
	static int nextOrder = 1;

	static void register() {
		try {
			db = data("dinner.json").getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		on("/ws/restaurant/region/district", r -> {
			// the app's area list shows its first two rows as its own "附近" and "全部商区"
			String city = str(body(r), "cityId");
			JsonArray a = new JsonArray();
			for (String[] fixed : new String[][] { { "0", "附近" }, { "-1", "全部商区" } }) {
				JsonObject d = new JsonObject();
				d.addProperty("districtId", fixed[0]);
				d.addProperty("districtName", fixed[1]);
				d.addProperty("cityId", city);
				a.add(d);
			}
			a.addAll(select("districts", "cityId", city, null, null));
			return items(a);
		});
		on("/ws/restaurant/region/business", r -> {
			JsonObject b = body(r);
			String district = str(b, "districtId");
			return items(select("businessAreas", "cityId", str(b, "cityId"), given(district) ? "districtId" : null,
					district));
		});
		on("/ws/restaurant/food/type", r -> {
			body(r);
			return items(db.getAsJsonArray("foodTypes"));
		});
		on("/ws/restaurant/query/list", r -> items(list(body(r))));
		on("/ws/restaurant/query/detail", r -> {
			JsonObject rest = restaurant(str(body(r), "restaurantId"));
			JsonObject o = ok("成功");
			o.add("items", detail(rest));
			return o;
		});
		on("/ws/restaurant/dishes", r -> {
			JsonObject rest = restaurant(str(body(r), "restaurantId"));
			JsonArray a = new JsonArray();
			int i = 1;
			for (JsonElement e : rest.getAsJsonArray("dishes")) {
				JsonObject d = e.getAsJsonObject().deepCopy();
				d.addProperty("restaurantId", str(rest, "restaurantId"));
				d.addProperty("imageUrl", picture(rest, "dish", i++));
				a.add(d);
			}
			return items(a);
		});
		on("/ws/restaurant/image/query", r -> {
			JsonObject b = body(r);
			JsonObject rest = restaurant(str(b, "restaurantId"));
			boolean rooms = "2".equals(str(b, "classify"));
			JsonArray a = new JsonArray();
			int i = 1;
			for (JsonElement e : rest.getAsJsonArray(rooms ? "rooms" : "environments")) {
				JsonObject p = e.getAsJsonObject().deepCopy();
				p.addProperty("imageUrl", picture(rest, rooms ? "room" : "env", i++));
				a.add(p);
			}
			return items(page(a, b));
		});
		on("/ws/restaurant/comment/list", r -> {
			JsonObject b = body(r);
			return items(page(restaurant(str(b, "restaurantId")).getAsJsonArray("comments"), b));
		});
		on("/ws/restaurant/comment/add", r -> {
			r.header();
			return comment(body(r));
		});
		on("/ws/restaurant/query/similar", r -> {
			JsonObject b = body(r);
			return items(page(similar(restaurant(str(b, "restaurantId"))), b));
		});
		on("/ws/restaurant/order/createOrder", r -> book(user(r), body(r)));
		on("/ws/restaurant/order/lists", r -> {
			String user = user(r);
			JsonArray mine = new JsonArray();
			synchronized (ORDERS) {
				List<JsonObject> all = new ArrayList<JsonObject>(ORDERS.values());
				Collections.reverse(all);
				for (JsonObject o : all) {
					if (str(o, "user").equals(user)) {
						mine.add(view(o));
					}
				}
			}
			return items(page(mine, body(r)));
		});
		on("/ws/restaurant/order/detail", r -> {
			JsonObject o = ok("成功");
			o.add("items", view(order(user(r), str(body(r), "orderNo"))));
			return o;
		});
		on("/ws/restaurant/order/cancel", r -> cancel(order(user(r), str(body(r), "orderNo"))));
	}

	/** the decrypted body of a request whose header is signed */
	static JsonObject body(StubServer.Request r) {
		r.header();
		return r.body();
	}

	/** the account the header names, or the device when nobody is logged in */
	static String user(StubServer.Request r) {
		JsonObject h = r.header();
		String id = str(h, "userid");
		return !id.equals("null") && !id.isEmpty() ? "user:" + id : "device:" + str(h, "esn");
	}

	static JsonObject items(JsonArray a) {
		JsonObject o = ok("成功");
		o.add("items", a);
		return o;
	}

	static JsonArray select(String table, String field, String value, String field2, String value2) {
		JsonArray a = new JsonArray();
		for (JsonElement e : db.getAsJsonArray(table)) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, field).equals(value) && (field2 == null || str(o, field2).equals(value2))) {
				a.add(o);
			}
		}
		return a;
	}

	static JsonObject restaurant(String id) {
		for (JsonElement e : db.getAsJsonArray("restaurants")) {
			if (str(e.getAsJsonObject(), "restaurantId").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new StubServer.Refused("餐厅不存在");
	}

	static String picture(JsonObject rest, String kind, int n) {
		return BASE + "/ws/restaurant/pic/" + str(rest, "restaurantId") + "_" + kind + n + ".jpg";
	}

	static boolean given(String v) {
		return v != null && !v.isEmpty() && !v.equals("null");
	}

	/** the restaurants of the request's city that pass its filters, in its sort order */
	static JsonArray list(JsonObject b) {
		String keyWord = str(b, "keyWord").trim();
		String district = str(b, "districtId"), area = str(b, "businessAreaId"), radius = str(b, "radius");
		String cost = str(b, "minAvgCostIndex");
		Double lat = number(str(b, "latitude")), lng = number(str(b, "longitude"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : db.getAsJsonArray("restaurants")) {
			JsonObject rest = e.getAsJsonObject();
			if (!str(rest, "cityId").equals(str(b, "cityId"))
					|| given(district) && !str(rest, "districtId").equals(district)
					|| given(area) && !str(rest, "businessAreaId").equals(area)
					|| given(keyWord) && !matches(rest, keyWord)) {
				continue;
			}
			if (given(cost)) {
				int i = Integer.parseInt(cost) - 1;
				int low = Integer.parseInt(str(rest, "lowAvgCost"));
				if (i < 0 || i >= COST_FROM.length || low < COST_FROM[i] || low >= COST_TO[i]) {
					continue;
				}
			}
			JsonObject item = rest.deepCopy();
			for (String heavy : new String[] { "dishes", "rooms", "environments", "comments" }) {
				item.remove(heavy);
			}
			item.addProperty("imageUrl", picture(rest, "shop", 1));
			if (lat != null && lng != null) {
				long metres = Math.round(distance(lat, lng, Double.parseDouble(str(rest, "lat")),
						Double.parseDouble(str(rest, "lng"))));
				if (given(radius) && metres > Double.parseDouble(radius)) {
					continue;
				}
				item.addProperty("distance", String.valueOf(metres));
			} else {
				item.addProperty("distance", "");
			}
			found.add(item);
		}
		final boolean byCost = "1".equals(str(b, "sort"));
		Collections.sort(found, new Comparator<JsonObject>() {
			public int compare(JsonObject x, JsonObject y) {
				if (byCost) {
					return Integer.parseInt(str(x, "lowAvgCost")) - Integer.parseInt(str(y, "lowAvgCost"));
				}
				Double dx = number(str(x, "distance")), dy = number(str(y, "distance"));
				return dx == null || dy == null ? 0 : Double.compare(dx, dy);
			}
		});
		JsonArray a = new JsonArray();
		for (JsonObject o : found) {
			a.add(o);
		}
		return a;
	}

	/**
	 * The app sends the chosen cuisine and the typed words run together: a restaurant matches
	 * when its name, address or cuisine holds the words, after its cuisine at their front.
	 */
	static boolean matches(JsonObject rest, String keyWord) {
		String cuisine = str(rest, "minorCuisine");
		String words = keyWord.startsWith(cuisine) ? keyWord.substring(cuisine.length()).trim() : keyWord;
		return words.isEmpty() || str(rest, "name").contains(words) || str(rest, "address").contains(words)
				|| cuisine.contains(words);
	}

	static Double number(String s) {
		try {
			return given(s) ? Double.valueOf(s) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** metres between two points (haversine) */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	static JsonObject detail(JsonObject rest) {
		JsonObject d = rest.deepCopy();
		for (String heavy : new String[] { "dishes", "rooms", "environments", "comments" }) {
			d.remove(heavy);
		}
		d.addProperty("imageUrl", picture(rest, "shop", 1));
		d.addProperty("imageCount", String.valueOf(rest.getAsJsonArray("environments").size()
				+ rest.getAsJsonArray("rooms").size()));
		return d;
	}

	/** rows pageSize * (pageIndex - 1) on, pageSize of them; all when the body pages nothing */
	static JsonArray page(JsonArray all, JsonObject b) {
		Double index = number(str(b, "pageIndex")), size = number(str(b, "pageSize"));
		if (index == null || size == null) {
			return all;
		}
		JsonArray a = new JsonArray();
		int from = (index.intValue() - 1) * size.intValue();
		for (int i = Math.max(0, from); i < all.size() && i < from + size.intValue(); i++) {
			a.add(all.get(i));
		}
		return a;
	}

	/** the other restaurants of the city, those of the same cuisine first */
	static JsonArray similar(JsonObject rest) {
		JsonArray same = new JsonArray(), other = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("restaurants")) {
			JsonObject o = e.getAsJsonObject();
			if (o == rest || !str(o, "cityId").equals(str(rest, "cityId"))) {
				continue;
			}
			JsonObject s = new JsonObject();
			s.addProperty("restaurantId", str(o, "restaurantId"));
			s.addProperty("name", str(o, "name"));
			s.addProperty("imageUrl", picture(o, "shop", 1));
			(str(o, "minorCuisine").equals(str(rest, "minorCuisine")) ? same : other).add(s);
		}
		same.addAll(other);
		return same;
	}

	static JsonObject comment(JsonObject b) {
		JsonObject rest = restaurant(str(b, "restaurantId"));
		String content = str(b, "content").trim();
		Double score = number(str(b, "totalScore"));
		// scores are the stars less one (0..4), as the app sends and shows them
		if (!given(content) || score == null || score < 0 || score > 4) {
			return fail("1", "请评分并填写点评内容");
		}
		JsonObject c = new JsonObject();
		c.addProperty("deviceNo", str(b, "deviceNo"));
		c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		c.addProperty("totalScore", String.valueOf(score.intValue()));
		for (String f : new String[] { "taste", "service", "environment" }) {
			c.addProperty(f, str(b, f));
		}
		c.addProperty("content", content);
		synchronized (db) {
			JsonArray list = rest.getAsJsonArray("comments");
			JsonArray newer = new JsonArray();
			newer.add(c);
			newer.addAll(list);
			rest.add("comments", newer);
		}
		return ok("点评成功");
	}

	/**
	 * A booking of a restaurant that takes bookings, for a time to come: confirmed at once ("2"),
	 * or waiting for the restaurant ("1") above 20 people.
	 */
	static JsonObject book(String user, JsonObject b) throws Exception {
		JsonObject rest = restaurant(str(b, "restaurantId"));
		if (!"1".equals(str(rest, "bookingStatus"))) {
			return fail("2", "该餐厅暂不支持在线预订");
		}
		if (!given(str(b, "custName")) || !given(str(b, "custTel"))) {
			return fail("1", "请填写预订人和电话");
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setLenient(false);
		Date when;
		try {
			when = f.parse(str(b, "bookTime"));
		} catch (Exception e) {
			return fail("1", "就餐时间有误");
		}
		if (when.before(new Date())) {
			return fail("1", "就餐时间已过");
		}
		Double people = number(str(b, "personNum")), desks = number(str(b, "deskNum"));
		if (people == null || people < 1 || desks == null || desks < 1) {
			return fail("1", "人数或桌数有误");
		}
		JsonObject o = new JsonObject();
		synchronized (ORDERS) {
			String no = "D" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextOrder++);
			o.addProperty("orderNo", no);
			o.addProperty("bookingId", "B" + no.substring(1));
			o.addProperty("user", user);
			o.addProperty("status", people > 20 ? "1" : "2");
			o.addProperty("restaurantId", str(rest, "restaurantId"));
			o.addProperty("restaurantName", str(rest, "name"));
			o.addProperty("imgUrl", picture(rest, "shop", 1));
			for (String k : new String[] { "custName", "custTel", "sex", "bookTime", "personNum", "deskNum", "remark" }) {
				o.addProperty(k, given(str(b, k)) ? str(b, k) : "");
			}
			String room = str(b, "mealEnvironment");
			o.addProperty("mealEnvironment", given(room) ? room : "");
			o.addProperty("mealEnvironmentName", "1".equals(room) ? "需要包间" : "2".equals(room) ? "不需要包间" : "均可");
			o.addProperty("insertTime", f.format(new Date()));
			ORDERS.put(no, o);
		}
		JsonObject reply = ok("预订成功");
		reply.addProperty("orderNo", str(o, "orderNo"));
		return reply;
	}

	static JsonObject order(String user, String no) {
		synchronized (ORDERS) {
			JsonObject o = ORDERS.get(no);
			if (o == null || !str(o, "user").equals(user)) {
				throw new StubServer.Refused("订单不存在");
			}
			return o;
		}
	}

	static final String[] STATUS_NAMES = { "", "待确认", "已确认", "已就餐", "已取消" };

	/** the order as the app reads it; a confirmed order whose time has passed has been eaten ("3") */
	static JsonObject view(JsonObject o) throws Exception {
		JsonObject v = o.deepCopy();
		v.remove("user");
		String status = str(o, "status");
		if (status.equals("2") && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "bookTime")).before(new Date())) {
			status = "3";
		}
		v.addProperty("status", status);
		v.addProperty("statusName", STATUS_NAMES[Integer.parseInt(status)]);
		return v;
	}

	/** a waiting, confirmed or eaten order ("1".."3") can be cancelled, once */
	static JsonObject cancel(JsonObject o) {
		synchronized (ORDERS) {
			if ("4".equals(str(o, "status"))) {
				return fail("1", "订单已取消");
			}
			o.addProperty("status", "4");
		}
		return ok("取消成功");
	}
}
