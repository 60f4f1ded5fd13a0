package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's train gateway (train.http.TrainAccessor, TrainOrderActivity's ws/order/create and
 * TrainOrderDetailActivity's ws/order/detail): tickets between two stops of the timetable in
 * trains.json on a date, the stops of a train, orders placed (form field paramxml, or the
 * DES-encrypted body), their list and detail, payment serials and the station database version.
 * Tickets are counted per train, date, seat class and leg between two stops; an order takes one
 * ticket of each leg it rides for each passenger. Orders are kept while the server runs.
 */
public final class TrainApi {
	/** price field prefix of the reply -> seat names of the app (Constants.TRAIN_TYPE) and codes */
	static final String[][] CLASSES = { { "noSeat", "无座", "1" }, { "hard", "硬座", "2" }, { "soft", "软座", "3" },
			{ "first", "一等座", "4" }, { "second", "二等座", "5" }, { "specialClass", "特等座", "6" },
			{ "business", "商务座", "7" }, { "sleeperUp", "硬卧上", "8" }, { "sleeperMid", "硬卧中", "9" },
			{ "sleeperDown", "硬卧", "10" }, { "sleeperSoftUp", "软卧上", "11" }, { "sleeperSoftDown", "软卧", "12" },
			{ "hSleeperSoftUp", "高级软卧上", "13" }, { "hSleeperSoftDown", "高级软卧", "14" } };
	static final Map<String, int[]> LEFT = new HashMap<String, int[]>();
	static final Map<String, JsonObject> ORDERS = new LinkedHashMap<String, JsonObject>();
	static JsonArray trains;
	static int nextOrder = 1;

	static void register() {
		try {
			trains = data("trains.json").getAsJsonObject().getAsJsonArray("trains");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		on("/ShanglvTrain/query/queryTrainTicket.do", r -> tickets(r.param("startstation"), r.param("endstation"),
				r.param("date"), r.param("trainno")));
		on("/ssp/train114/train/queryTrainTuJingZhan.do", r -> stops(r.param("trainno"), r.param("startstation"),
				r.param("endstation")));
		on("/ssp/train114/order/trainOrder.do", r -> fromXml(r.param("paramxml")));
		on("/sl/ws/order/create", r -> create(r.body(), muid(str(r.header(), "userid"))));
		on("/sl/ws/order/detail", r -> {
			r.header();
			return oldFormat(order(str(r.body(), "orderNo")));
		});
		on("/ssp/train114/order/queryTrainOrder.do", r -> r.param("po") != null ? oldFormat(order(r.param("po")))
				: detail(order(r.param("orderNo"))));
		on("/ssp/train114/order/queryTrainOrderByCustId.do", r -> list(r.param("custid"), r.param("pagenum"),
				r.param("pageSize")));
		on("/ssp/train114/pay/loadPaySequences.do", r -> {
			JsonObject o = new JsonObject();
			JsonObject order = ORDERS.get(str(r.json("req"), "po"));
			o.addProperty("resultcode", order == null ? "98" : "0");
			o.addProperty("message", order == null ? "订单不存在" : "成功");
			if (order != null) {
				o.addProperty("serialNo", "T" + str(order, "orderNo") + System.currentTimeMillis() % 100000);
			}
			return o;
		});
		// the insurance plans of the train order form, asked on the flight gateway (model "T")
		on("/Shanglv/ticket.do", "method", "getQuarBaoxianType", r -> {
			JsonArray plans = new JsonArray();
			int[] prices = { 5, 10, 20, 30, 50 };
			for (int i = 0; i < prices.length; i++) {
				JsonObject p = new JsonObject();
				p.addProperty("id", String.valueOf(i + 1));
				p.addProperty("model", str(r.json("req"), "model"));
				p.addProperty("price", String.valueOf(prices[i]));
				p.addProperty("isDefault", i == 0 ? "Y" : "N");
				p.addProperty("description", "乘车意外险" + prices[i] + "元/份，保额" + prices[i] * 4 + "万元");
				plans.add(p);
			}
			return StubServer.gateway(plans);
		});
		on("/newtrain/train/getDownloadUrl.do", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("code", "3");
			o.addProperty("message", "http://download.example/train/highrail.db");
			return o;
		});
	}

	static JsonObject train(String no) {
		for (JsonElement t : trains) {
			if (str(t.getAsJsonObject(), "trainNo").equalsIgnoreCase(no == null ? "" : no.trim())) {
				return t.getAsJsonObject();
			}
		}
		return null;
	}

	static int stop(JsonObject train, String station) {
		JsonArray stops = train.getAsJsonArray("stops");
		for (int i = 0; i < stops.size(); i++) {
			if (stops.get(i).getAsJsonArray().get(0).getAsString().equals(station)) {
				return i;
			}
		}
		return -1;
	}

	/** the tickets left per leg of a class on a date, taken from the timetable on first use */
	static int[] left(JsonObject train, String date, String cls) {
		String key = str(train, "trainNo") + "|" + date + "|" + cls;
		int[] legs = LEFT.get(key);
		if (legs == null) {
			legs = new int[train.getAsJsonArray("stops").size() - 1];
			JsonElement num = train.getAsJsonObject("seats").getAsJsonArray(cls).get(1);
			for (int i = 0; i < legs.length; i++) {
				legs[i] = num.isJsonArray() ? num.getAsJsonArray().get(i).getAsInt() : num.getAsInt();
			}
			LEFT.put(key, legs);
		}
		return legs;
	}

	static int available(int[] legs, int from, int to) {
		int n = Integer.MAX_VALUE;
		for (int i = from; i < to; i++) {
			n = Math.min(n, legs[i]);
		}
		return n;
	}

	static String price(JsonObject train, String cls, int from, int to) {
		JsonArray stops = train.getAsJsonArray("stops");
		int km = stops.get(to).getAsJsonArray().get(3).getAsInt() - stops.get(from).getAsJsonArray().get(3).getAsInt();
		double yuan = train.getAsJsonObject("seats").getAsJsonArray(cls).get(0).getAsDouble() * km;
		return String.valueOf(Math.round(yuan * 10) / 10.0);
	}

	static int minutes(String hhmm) {
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
	}

	/** queryTrainTicket.do: the trains calling at start and then end, with price and tickets per class */
	static JsonObject tickets(String start, String end, String date, String trainno) throws Exception {
		Date day = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		if (day.getTime() < new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getTime()) {
			return fail("1", "出发日期已过");
		}
		JsonArray items = new JsonArray();
		for (JsonElement e : trains) {
			JsonObject t = e.getAsJsonObject();
			int from = stop(t, start), to = stop(t, end);
			if (from < 0 || to <= from || (trainno != null && !trainno.trim().isEmpty()
					&& !str(t, "trainNo").equalsIgnoreCase(trainno.trim()))) {
				continue;
			}
			JsonArray stops = t.getAsJsonArray("stops");
			JsonObject o = new JsonObject();
			o.addProperty("trainNo", str(t, "trainNo"));
			o.addProperty("model", str(t, "model"));
			o.addProperty("date", date);
			String leave = stops.get(from).getAsJsonArray().get(2).getAsString();
			String arrive = stops.get(to).getAsJsonArray().get(1).getAsString();
			int cost = minutes(arrive) - minutes(leave);
			o.addProperty("departureTime", leave);
			o.addProperty("arrivalTime", arrive);
			o.addProperty("costTime", String.format("%02d:%02d", cost / 60, cost % 60));
			o.addProperty("startStation", stops.get(0).getAsJsonArray().get(0).getAsString());
			o.addProperty("endStation", stops.get(stops.size() - 1).getAsJsonArray().get(0).getAsString());
			o.addProperty("departureStation", start);
			o.addProperty("arrivalStation", end);
			o.addProperty("miles", String.valueOf(stops.get(to).getAsJsonArray().get(3).getAsInt()
					- stops.get(from).getAsJsonArray().get(3).getAsInt()));
			for (String[] c : CLASSES) {
				if (t.getAsJsonObject("seats").has(c[0])) {
					o.addProperty(c[0] + "Price", price(t, c[0], from, to));
					o.addProperty(c[0] + "Num", String.valueOf(available(left(t, date, c[0]), from, to)));
				}
			}
			items.add(o);
		}
		JsonObject o = StubServer.ok("成功");
		o.add("items", items);
		return o;
	}

	/** queryTrainTuJingZhan.do: the stops of a train, or the ones between start and end when both are given */
	static JsonObject stops(String trainno, String start, String end) {
		JsonObject t = train(trainno);
		if (t == null) {
			return fail("2", "没有查到该车次");
		}
		JsonArray stops = t.getAsJsonArray("stops");
		int from = start == null ? 0 : stop(t, start) + 1;
		int to = end == null || stop(t, end) < 0 ? stops.size() - 1 : stop(t, end) - 1;
		JsonArray list = new JsonArray();
		for (int i = from; i <= to; i++) {
			JsonArray s = stops.get(i).getAsJsonArray();
			JsonObject o = new JsonObject();
			o.addProperty("stationseq", String.valueOf(i + 1));
			o.addProperty("stationname", s.get(0).getAsString());
			o.addProperty("arrivetime", s.get(1).getAsString().isEmpty() ? "----" : s.get(1).getAsString());
			o.addProperty("starttime", s.get(2).getAsString().isEmpty() ? "----" : s.get(2).getAsString());
			String first = stops.get(0).getAsJsonArray().get(2).getAsString();
			int cost = i == 0 ? 0 : minutes(s.get(1).getAsString()) - minutes(first);
			o.addProperty("costtime", String.format("%02d:%02d", cost / 60, cost % 60));
			o.addProperty("mile", s.get(3).getAsString());
			list.add(o);
		}
		JsonObject o = StubServer.ok("成功");
		o.add("list", list);
		return o;
	}

	/** the class a seat is booked in: by its code, else by its name, else by its price */
	static String seatClass(JsonObject t, String code, String name, String ticketMoney) {
		for (String[] c : CLASSES) {
			if (t.getAsJsonObject("seats").has(c[0]) && (c[2].equals(code) || c[1].equals(name))) {
				return c[0];
			}
		}
		for (String[] c : CLASSES) {
			if (t.getAsJsonObject("seats").has(c[0]) && ticketMoney != null
					&& t.getAsJsonObject("seats").getAsJsonArray(c[0]).get(0).getAsDouble() > 0
					&& c[1].startsWith(name == null ? "" : name)) {
				return c[0];
			}
		}
		return null;
	}

	/** books the guests: {code:"0",msg,orderNo,orderMoney}, or code "1" with the reason */
	static synchronized JsonObject book(JsonObject order, JsonArray guests, String code, String seatName) {
		JsonObject t = train(str(order, "trainNo"));
		if (t == null || guests.size() == 0) {
			return fail("1", "车次或乘车人有误");
		}
		int from = stop(t, str(order, "fromStation")), to = stop(t, str(order, "toStation"));
		String cls = seatClass(t, code, seatName, str(order, "ticketPrice"));
		if (from < 0 || to <= from || cls == null) {
			return fail("1", "该车次没有所选的坐席");
		}
		int[] legs = left(t, str(order, "trainDate"), cls);
		if (available(legs, from, to) < guests.size()) {
			return fail("1", "余票不足，请调整乘车人数");
		}
		for (int i = from; i < to; i++) {
			legs[i] -= guests.size();
		}
		String price = price(t, cls, from, to);
		BigDecimal safe = BigDecimal.ZERO;
		for (JsonElement g : guests) {
			if ("Y".equals(str(g.getAsJsonObject(), "hasSafe"))) {
				safe = safe.add(new BigDecimal(str(g.getAsJsonObject(), "safePrice")));
			}
		}
		String orderNo = "T" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextOrder++);
		order.addProperty("orderNo", orderNo);
		order.addProperty("status", "0");
		order.addProperty("ticketPrice", price);
		order.addProperty("orderMoney",
				String.valueOf(Math.round((Double.parseDouble(price) * guests.size() + safe.doubleValue()) * 10) / 10.0));
		order.addProperty("safeMoney", safe.toPlainString());
		order.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		order.addProperty("seatType", cls);
		order.add("guests", guests);
		ORDERS.put(orderNo, order);
		JsonObject o = StubServer.ok("下单成功");
		o.addProperty("orderNo", orderNo);
		o.addProperty("orderMoney", str(order, "orderMoney"));
		return o;
	}

	/** ws/order/create: the JSON body of TrainOrderActivity.requestToSubmitTrainOrder */
	static JsonObject create(JsonObject b, String custid) {
		JsonObject order = new JsonObject();
		order.addProperty("custid", custid);
		order.addProperty("trainNo", str(b, "trainNo"));
		order.addProperty("trainDate", str(b, "trainDate"));
		order.addProperty("trainTime", str(b, "trainTime"));
		order.addProperty("fromStation", str(b, "beginStation"));
		order.addProperty("toStation", str(b, "endStation"));
		order.addProperty("contactName", str(b, "contactName"));
		order.addProperty("contactTel", str(b, "contactTel"));
		order.addProperty("couponNo", b.has("couponNo") ? str(b, "couponNo") : "");
		JsonArray guests = b.has("guests") ? b.getAsJsonArray("guests") : new JsonArray();
		String code = guests.size() > 0 ? str(guests.get(0).getAsJsonObject(), "seatType") : null;
		return book(order, guests, code, null);
	}

	/** the member id of the signed-in user the header names, or "" */
	static String muid(String userid) {
		synchronized (AccountApi.class) {
			for (JsonObject u : AccountApi.USERS.values()) {
				if (str(u, "userid").equals(userid)) {
					return str(u, "muid");
				}
			}
		}
		return "";
	}

	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	/** order/trainOrder.do: the paramxml of TrainAccessor.makeOrder */
	static JsonObject fromXml(String xml) {
		JsonObject order = new JsonObject();
		order.addProperty("custid", tag(xml, "Custid"));
		order.addProperty("trainNo", tag(xml, "TrainNo"));
		order.addProperty("trainDate", tag(xml, "Date"));
		order.addProperty("trainTime", tag(xml, "StartTime"));
		order.addProperty("fromStation", tag(xml, "StartStation"));
		order.addProperty("toStation", tag(xml, "EndStation"));
		order.addProperty("contactName", tag(xml, "ContactName"));
		order.addProperty("contactTel", tag(xml, "ContactMobile"));
		order.addProperty("couponNo", tag(xml, "CouponNo"));
		JsonArray guests = new JsonArray();
		Matcher m = Pattern.compile("<Item>(.*?)</Item>", Pattern.DOTALL).matcher(tag(xml, "Guests"));
		while (m.find()) {
			JsonObject g = new JsonObject();
			g.addProperty("name", tag(m.group(1), "Name"));
			g.addProperty("idType", tag(m.group(1), "IdentiferType"));
			g.addProperty("idNo", tag(m.group(1), "IdentiferNo"));
			g.addProperty("tickType", tag(m.group(1), "Type"));
			g.addProperty("safePrice", tag(m.group(1), "PurchaseNum")); // the guest's insurance price, 0 for none
			g.addProperty("hasSafe", new BigDecimal(str(g, "safePrice")).signum() > 0 ? "Y" : "N");
			guests.add(g);
		}
		return book(order, guests, null, tag(xml, "SeatType"));
	}

	static JsonObject order(String orderNo) {
		JsonObject o = orderNo == null ? null : ORDERS.get(orderNo);
		if (o == null) {
			throw new StubServer.Refused("订单不存在");
		}
		return o;
	}

	static String seatName(JsonObject order) {
		for (String[] c : CLASSES) {
			if (c[0].equals(str(order, "seatType"))) {
				return c[1];
			}
		}
		return "";
	}

	static String seatCode(JsonObject order) {
		for (String[] c : CLASSES) {
			if (c[0].equals(str(order, "seatType"))) {
				return c[2];
			}
		}
		return "15";
	}

	/** the order fields of the newer formats (OrderHandler.getOrderResult_New, transJsonStringToOrder) */
	static JsonObject info(JsonObject order) {
		JsonObject i = new JsonObject();
		for (String f : new String[] { "status", "trainNo", "trainDate", "orderNo", "fromStation", "toStation",
				"trainTime", "addtime", "orderMoney", "couponNo", "ticketPrice", "contactName", "contactTel" }) {
			i.addProperty(f, str(order, f));
		}
		i.addProperty("couponName", "");
		i.addProperty("couponMoney", "0");
		i.addProperty("ticketMoney", str(order, "orderMoney"));
		i.addProperty("payMoney", "0");
		i.addProperty("refundMoney", "0");
		i.addProperty("safeMoney", str(order, "safeMoney"));
		i.addProperty("type", "1");
		return i;
	}

	static JsonObject detail(JsonObject order) {
		JsonObject o = StubServer.ok("成功");
		o.add("orderInfo", info(order));
		JsonArray guests = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("guests")) {
			JsonObject g = e.getAsJsonObject();
			JsonObject x = new JsonObject();
			x.addProperty("name", str(g, "name"));
			x.addProperty("idType", str(g, "idType"));
			x.addProperty("idNo", str(g, "idNo"));
			x.addProperty("orderId", str(order, "orderNo"));
			x.addProperty("childid", str(order, "orderNo") + "-" + (guests.size() + 1));
			x.addProperty("status", str(order, "status"));
			x.addProperty("isSafe", g.has("hasSafe") ? str(g, "hasSafe") : "N");
			x.addProperty("seatType", seatCode(order));
			x.addProperty("ydseatType", seatCode(order));
			guests.add(x);
		}
		o.add("guests", guests);
		return o;
	}

	/** the older list format (OrderHandler.getOrderResult) of one order */
	static JsonObject oldFormat(JsonObject order) {
		JsonObject i = new JsonObject();
		i.addProperty("orderStatus", str(order, "status"));
		i.addProperty("trainno", str(order, "trainNo"));
		i.addProperty("modelname", str(train(str(order, "trainNo")), "model"));
		i.addProperty("date", str(order, "trainDate"));
		i.addProperty("po", str(order, "orderNo"));
		i.addProperty("startStation", str(order, "fromStation"));
		i.addProperty("endStation", str(order, "toStation"));
		i.addProperty("starttime", str(order, "trainTime"));
		i.addProperty("seatType", seatName(order));
		i.addProperty("orderdatetime", str(order, "addtime"));
		i.addProperty("ticketNum", String.valueOf(order.getAsJsonArray("guests").size()));
		i.addProperty("totalPrice", str(order, "orderMoney"));
		i.addProperty("paidmoney", "0");
		i.addProperty("ticketPrice", str(order, "ticketPrice"));
		i.addProperty("ordertype", "1");
		i.addProperty("userName", str(order, "contactName"));
		i.addProperty("userMobile", str(order, "contactTel"));
		JsonArray guests = new JsonArray();
		for (JsonElement e : order.getAsJsonArray("guests")) {
			JsonObject x = new JsonObject();
			x.addProperty("name", str(e.getAsJsonObject(), "name"));
			x.addProperty("idCard", str(e.getAsJsonObject(), "idNo"));
			x.addProperty("cardType", str(e.getAsJsonObject(), "idType"));
			x.addProperty("status", str(order, "status"));
			guests.add(x);
		}
		i.add("guests", guests);
		JsonArray list = new JsonArray();
		list.add(i);
		JsonObject o = StubServer.ok("成功");
		o.addProperty("count", "1");
		o.add("list", list);
		return o;
	}

	/** queryTrainOrderByCustId.do: a page of the member's orders, newest first */
	static JsonObject list(String custid, String pageNum, String pageSize) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject o : ORDERS.values()) {
			if (custid != null && custid.equals(str(o, "custid"))) {
				mine.add(0, info(o));
			}
		}
		int size = pageSize == null ? 10 : Integer.parseInt(pageSize);
		int page = pageNum == null ? 1 : Integer.parseInt(pageNum);
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < mine.size() && i < page * size; i++) {
			items.add(mine.get(i));
		}
		JsonObject o = StubServer.ok("成功");
		o.add("items", items);
		return o;
	}
}
