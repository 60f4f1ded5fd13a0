/*
 * Registers handlers on the stub server for flight gateway calls, chosen by the method form field,
 * and for the flight-status, weather and SMS-subscription endpoints, all built from the
 * flights.json data. Flight searches filter that data by city codes, an optional airline and a
 * departure time window. Each cabin is priced from the flight's Y-class fare, rounded to tens by
 * tens(): a Y fare of 1240 gives a child 620 and an infant 120. Placed orders go into the static
 * ORDERS list, which the order-list, detail and refund/change handlers read and change, and
 * issue() marks a kept order as ticketed. Trip and flight-status answers are dated from the
 * current day, so their results change with the clock.
 */
package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.gateway;
import static stubserver.StubServer.on;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's flight gateway (R.string.ticket_url: form fields method, req, reqCanal), flight
 * status (flight_state), weather (weather_url) and SMS flight alerts (order_flight), as the app's
 * flight.http.FlightAccessor and flight.http.EnterpriseAccessor speak them. Flights and cabins come
 * from flights.json, filtered by the request (cities, date, airline, takeoff time); fares are
 * computed from the Y-class price (child half, infant a tenth, rounded to tens; child fuel half,
 * no airport fee; infant no taxes). Orders placed are kept while the server runs and listed per
 * customer: a booking form's order is unpaid (status 0) until a payment issues its tickets (2), an
 * enterprise order awaits its tickets (1); "C" (cancel) makes them 订单取消 (C1).
 */
final class FlightApi {
	static final List<JsonObject> ORDERS = new ArrayList<JsonObject>();
	private static final String GW = "/Shanglv/ticket.do";
	private static final Gson GSON = new Gson();

	private static JsonObject db() throws Exception {
		return data("flights.json").getAsJsonObject();
	}

	private static int tens(double v) {
		return (int) (Math.round(v / 10.0) * 10);
	}

	private static JsonObject findFlight(String flightNo) throws Exception {
		for (JsonElement e : db().getAsJsonArray("flights")) {
			if (e.getAsJsonObject().get("flightNo").getAsString().equalsIgnoreCase(flightNo)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** one cabin of a flight on a date, as the app's model.Cabin */
	private static JsonObject cabin(JsonObject f, JsonObject c, String date) {
		int y = f.get("yPrice").getAsInt();
		JsonObject o = new JsonObject();
		for (String k : new String[] { "flightNo", "airline:airlineCompany", "carrier:airlineCompanyCode", "from:beginCityCode",
				"to:endCityCode", "fromCity:beginCity", "toCity:endCity", "dep:beginTime", "arr:endTime", "model:flightModel",
				"fromTerm:beginTerminal", "toTerm:endTerminal" }) {
			String[] kv = k.split(":");
			o.add(kv.length > 1 ? kv[1] : kv[0], f.get(kv[0]));
		}
		o.addProperty("beginDate", date);
		o.addProperty("endDate", date);
		o.addProperty("cabinno", c.get("seats").getAsString());
		o.addProperty("cabinclass", c.get("cabinclass").getAsString());
		o.addProperty("cabin", c.get("cabin").getAsString());
		o.addProperty("discount", String.valueOf(c.get("discount").getAsInt() / 10.0));
		o.addProperty("yprice", String.valueOf(y));
		o.addProperty("price", String.valueOf(tens(y * c.get("discount").getAsInt() / 100.0)));
		o.addProperty("chdPrice", String.valueOf(tens(y * 0.5)));
		o.addProperty("infPrice", String.valueOf(tens(y * 0.1)));
		o.addProperty("fee", f.get("fee").getAsString());
		o.addProperty("feeCh", "0");
		o.addProperty("fueloil", f.get("oil").getAsString());
		o.addProperty("fueloilCh", String.valueOf(f.get("oil").getAsInt() / 2));
		o.addProperty("meals", "true");
		o.addProperty("queryKey", f.get("flightNo").getAsString() + "|" + date);
		return o;
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static void register() {
		on(GW, "method", "searchFlight", r -> {
			JsonObject q = r.json("req");
			String date = s(q, "beginDate"), airline = s(q, "airlineCompany"), time = s(q, "beginTime");
			JsonArray list = new JsonArray();
			JsonObject ctx = new JsonObject();
			for (JsonElement e : db().getAsJsonArray("flights")) {
				JsonObject f = e.getAsJsonObject();
				if (!s(f, "from").equals(s(q, "beginCityCode")) || !s(f, "to").equals(s(q, "endCityCode"))
						|| (!airline.isEmpty() && !airline.equals(s(f, "carrier")))) {
					continue;
				}
				if (time.contains("-")) {
					String[] t = time.split("-");
					if (s(f, "dep").compareTo(t[0]) < 0 || s(f, "dep").compareTo(t[1]) >= 0) {
						continue;
					}
				}
				JsonObject cheapest = null;
				for (JsonElement c : db().getAsJsonArray("cabins")) {
					JsonObject cab = cabin(f, c.getAsJsonObject(), date);
					if (cheapest == null || Integer.parseInt(s(cab, "price")) < Integer.parseInt(s(cheapest, "price"))) {
						cheapest = cab;
					}
				}
				JsonObject one = cheapest.deepCopy();
				one.add("meal", one.remove("meals")); // a flight names its meal "meal" (oneFlight), a cabin "meals" (Cabin)
				one.addProperty("oilTax", s(f, "oil"));
				one.addProperty("airdromeFee", s(f, "fee"));
				one.addProperty("originPrice", s(f, "yPrice"));
				one.addProperty("allPrice", String.valueOf(Integer.parseInt(s(cheapest, "price")) + f.get("fee").getAsInt() + f.get("oil").getAsInt()));
				one.addProperty("isSelf", true);
				one.add("flightExtendField", JsonParser.parseString("{\"insuresaleprice\":\"20\"}")); // the flight's insurance price
				list.add(one);
				ctx.addProperty("beginCity", s(f, "fromCity"));
				ctx.addProperty("endCity", s(f, "toCity"));
			}
			if (list.size() == 0) {
				JsonObject o = new JsonObject();
				o.addProperty("resultCode", "61");
				o.addProperty("resultDescription", "暂无符合条件的航班信息");
				return o;
			}
			ctx.addProperty("beginCityCode", s(q, "beginCityCode"));
			ctx.addProperty("endCityCode", s(q, "endCityCode"));
			ctx.addProperty("flightDate", date);
			ctx.add("flights", list);
			return gateway(ctx);
		});
		on(GW, "method", "searchCabin", r -> {
			String[] key = s(r.json("req"), "queryKey").split("\\|");
			JsonObject f = findFlight(key[0]);
			JsonArray list = new JsonArray();
			for (JsonElement c : f == null ? new JsonArray() : db().getAsJsonArray("cabins")) {
				list.add(cabin(f, c.getAsJsonObject(), key.length > 1 ? key[1] : ""));
			}
			return gateway(list);
		});
		on(GW, "method", "PATA_New", r -> {
			JsonObject q = r.json("req");
			JsonObject f = findFlight(s(q, "flightNo"));
			JsonObject ctx = new JsonObject();
			for (JsonElement c : f == null ? new JsonArray() : db().getAsJsonArray("cabins")) {
				if (s(c.getAsJsonObject(), "cabin").equals(s(q, "cabin"))) {
					ctx.addProperty("patPrice", Double.parseDouble(s(cabin(f, c.getAsJsonObject(), ""), "price")));
				}
			}
			return gateway(ctx);
		});
		on(GW, "method", "obtainChangeAndRefund", r -> {
			String cls = s(r.json("req"), "cls");
			String klass = "经济舱";
			for (JsonElement c : db().getAsJsonArray("cabins")) {
				if (s(c.getAsJsonObject(), "cabin").equals(cls)) {
					klass = s(c.getAsJsonObject(), "cabinclass");
				}
			}
			JsonArray rule = db().getAsJsonObject("rules").getAsJsonArray(klass);
			JsonObject ctx = new JsonObject();
			ctx.add("refund", rule.get(0));
			ctx.add("change", rule.get(1));
			ctx.addProperty("transfer", "不得签转");
			return gateway(ctx);
		});
		on(GW, "method", "calTicketPriceAndTax", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : JsonParser.parseString(r.param("req")).getAsJsonArray()) {
				JsonObject q = e.getAsJsonObject();
				double y = Double.parseDouble(s(q, "yclassPrice"));
				String[][] rows = { { "1", s(q, "printedPrice"), s(q, "airdromeTax"), s(q, "fuelTax") },
						{ "2", String.valueOf(tens(y * 0.5)), "0", String.valueOf(Integer.parseInt(s(q, "fuelTax")) / 2) },
						{ "3", String.valueOf(tens(y * 0.1)), "0", "0" } };
				JsonArray ps = new JsonArray();
				for (String[] row : rows) {
					JsonObject p = new JsonObject();
					p.addProperty("passerType", row[0]);
					p.addProperty("printedPrice", row[1]);
					p.addProperty("airdromeTax", row[2]);
					p.addProperty("fuelTax", row[3]);
					p.addProperty("discount", s(q, "discount"));
					p.addProperty("yprice", s(q, "yclassPrice"));
					ps.add(p);
				}
				JsonObject leg = new JsonObject();
				leg.add("mobliePassengers", ps);
				out.add(leg);
			}
			return gateway(out);
		});
		on(GW, "method", "InsertOrder", r -> placeOrder(JsonParser.parseString(r.param("req")).getAsJsonObject(), false));
		on(GW, "method", "insertOrderByType", r -> placeOrder(r.json("req").getAsJsonObject("order"), true));
		on(GW, "method", "searchOrderZX", r -> { // the customer's orders, newest first, the page pageNo asks for
			JsonObject q = r.json("req");
			JsonArray list = new JsonArray();
			int size = Integer.parseInt(s(q, "pageSize")), from = (Integer.parseInt(s(q, "pageNo")) - 1) * size, at = 0;
			synchronized (ORDERS) {
				for (int i = ORDERS.size() - 1; i >= 0; i--) {
					JsonObject o = ORDERS.get(i), item = o.getAsJsonObject("flightOrderItem");
					if (s(o, "custId").equals(s(q, "custId")) && (s(q, "status").isEmpty() || s(q, "status").equals(s(item, "status")))
							&& at++ >= from && list.size() < size) {
						list.add(item);
					}
				}
			}
			return gateway(list);
		});
		on(GW, "method", "searchOrderDetailZX", r -> {
			JsonObject o = order(s(r.json("req"), "orderNo"));
			if (o == null) {
				return StubServer.fail("1", "订单不存在");
			}
			o = o.deepCopy();
			for (JsonElement e : o.getAsJsonArray("flightItems")) { // legs as the detail shows them: date and full times
				JsonObject c = e.getAsJsonObject();
				c.addProperty("flightDate", s(c, "beginDate"));
				c.addProperty("beginTime", s(c, "beginDate") + " " + s(c, "beginTime"));
				c.addProperty("endTime", s(c, "endDate") + " " + s(c, "endTime"));
			}
			for (JsonElement e : o.getAsJsonArray("flightGuests")) { // the passengers' fares as the detail reads them
				e.getAsJsonObject().add("realPrice", e.getAsJsonObject().get("price"));
				e.getAsJsonObject().add("fueloil", e.getAsJsonObject().get("feeoil"));
			}
			return gateway(o);
		});
		on(GW, "method", "searchOrderDetailXZ", r -> {
			JsonObject o = order(s(r.json("req"), "orderNo"));
			return o == null ? StubServer.fail("1", "订单不存在") : gateway(xz(o));
		});
		on(GW, "method", "searchOrderXZ", r -> { // the older order list: each order of the customer as its XZ detail
			JsonObject q = r.json("req");
			JsonArray list = new JsonArray();
			synchronized (ORDERS) {
				for (JsonObject o : ORDERS) {
					JsonObject xz = xz(o), row = xz.getAsJsonObject("order");
					if (s(o, "custId").equals(s(q, "custId")) && (s(q, "status").isEmpty() || s(q, "status").equals(s(row, "orderStatus")))) {
						row.add("createOrderDate", o.getAsJsonObject("flightOrder").get("addTime"));
						row.add("orderItem", xz.get("atlist"));
						list.add(row);
					}
				}
			}
			JsonObject out = gateway(list);
			out.addProperty("extendField", list.size());
			return out;
		});
		on(GW, "method", "applyRefundChange", r -> {
			JsonObject q = r.json("req");
			JsonObject o = order(s(q, "orderNo"));
			if (o == null) {
				JsonObject f = new JsonObject();
				f.addProperty("resultCode", "01");
				f.addProperty("resultDescription", "订单不存在");
				return f;
			}
			String status = "C".equals(s(q, "applyType")) ? "C1" : s(q, "applyType"); // C1: 订单取消
			o.getAsJsonObject("flightOrder").addProperty("status", status);
			o.getAsJsonObject("flightOrderItem").addProperty("status", status);
			return gateway(new JsonObject());
		});
		on(GW, "method", "weiboTemplate", r -> {
			JsonObject msg = new JsonObject();
			msg.addProperty("message", "我刚通过航旅预订了订单" + s(r.json("req"), "orderNo"));
			msg.addProperty("picurl", "");
			JsonArray a = new JsonArray();
			a.add(msg);
			JsonObject ctx = new JsonObject();
			ctx.add("weiboInfo", a);
			return gateway(ctx);
		});
		on(GW, "method", "getMarketAd", r -> {
			JsonObject o = gateway(new JsonObject());
			o.addProperty("context", "欢迎使用航旅");
			o.addProperty("contextext", "航旅公告");
			return o;
		});
		// enterprise travel
		on(GW, "method", "validateZQUser", r -> employees(s(r.json("req"), "mobilePhone")));
		on(GW, "method", "validataMobile", r -> gateway(new JsonObject()));
		on(GW, "method", "validatacode", r -> employees(s(r.json("req"), "mobilePhone")));
		on(GW, "method", "searchDepartmentsByCpId", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement d : db().getAsJsonArray("departments")) {
				if (s(d.getAsJsonObject(), "enterpriseGroupId").equals(s(r.json("req"), "cpId"))) {
					out.add(d);
				}
			}
			return gateway(out);
		});
		on(GW, "method", "searchEmployee", r -> {
			JsonObject q = r.json("req");
			JsonArray out = new JsonArray();
			for (JsonElement e : db().getAsJsonArray("employees")) {
				JsonObject em = e.getAsJsonObject();
				if (s(em, "enterpriseGroupId").equals(s(q, "id")) && s(em, "enterpriseOrganizationId").equals(s(q, "departmentId"))) {
					out.add(em);
				}
			}
			JsonObject o = gateway(out);
			o.addProperty("extendField", String.valueOf(out.size()));
			return o;
		});
		on(GW, "method", "dealPrice", r -> {
			JsonObject ctx = new JsonObject();
			ctx.addProperty("price", tens(Double.parseDouble(s(r.json("req"), "price")) * db().get("negotiatedDiscount").getAsDouble()));
			return gateway(ctx);
		});
		// flight status, weather, SMS alerts
		on("/Shanglv/flightState.do", r -> {
			boolean byNo = "searchFlightdynaByFYou".equals(r.param("method")) || "0".equals(r.param("quomodo"));
			String date = r.param("date") == null || r.param("date").length() < 10 ? LocalDate.now().toString() : r.param("date").substring(0, 10);
			JsonArray list = new JsonArray();
			for (JsonElement e : db().getAsJsonArray("flights")) {
				JsonObject f = e.getAsJsonObject();
				if (byNo ? s(f, "flightNo").equalsIgnoreCase(r.param("flightNo"))
						: (s(f, "from").equals(r.param("org")) || s(f, "fromCity").equals(r.param("org")))
								&& (s(f, "to").equals(r.param("dst")) || s(f, "toCity").equals(r.param("dst")))) {
					JsonObject i = new JsonObject();
					i.add("flightNo", f.get("flightNo"));
					i.add("flightCompany", f.get("airline"));
					for (String p : new String[] { "", "flight" }) {
						i.add(p.isEmpty() ? "depcode" : "flightDepcode", f.get("from"));
						i.add(p.isEmpty() ? "arrcode" : "flightArrcode", f.get("to"));
						i.add(p.isEmpty() ? "dep" : "flightDep", f.get("fromCity"));
						i.add(p.isEmpty() ? "arr" : "flightArr", f.get("toCity"));
					}
					i.add("flightDeptimePlan", f.get("dep"));
					i.add("flightArrtimePlan", f.get("arr"));
					i.add("deptime", f.get("dep"));
					i.add("arrtime", f.get("arr"));
					i.add("flightDeptime", f.get("dep"));
					i.add("flightArrtime", f.get("arr"));
					i.addProperty("flightDepAirport", s(f, "fromCity") + "机场");
					i.addProperty("flightArrAirport", s(f, "toCity") + "机场");
					for (String k : new String[] { "Deptime", "Arrtime" }) {
						String t = date + " " + s(f, k.startsWith("D") ? "dep" : "arr") + ":00";
						i.addProperty("flight" + k + "PlanDate", t);
						i.addProperty("flight" + k + "Date", t);
						i.addProperty("flight" + k + "ReadyDate", t);
					}
					i.addProperty("flightHTerminal", "T2");
					i.addProperty("flightTerminal", "T2");
					i.addProperty("flightState", state(date, s(f, "dep"), s(f, "arr")));
					i.addProperty("ontimeRate", "90%");
					i.addProperty("boardGate", "A1");
					i.addProperty("baggageID", "12");
					list.add(i);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("resultcode", list.size() > 0 ? "00" : "61");
			o.addProperty("flightNullCode", list.size() > 0 ? "0" : "61");
			o.addProperty("message", list.size() > 0 ? "成功" : "暂无符合条件的航班信息");
			o.addProperty("flightDate", date);
			o.add("flightStateInfos", list);
			return o;
		});
		// the customer's flights (booked here, or trips of the data file, dated from today): the
		// coming ones for the status screen, the past ones as footprints
		on("/Shanglv/order.do", "method", "queryOrderInfosByCustId", r -> {
			JsonArray out = new JsonArray();
			for (JsonObject t : trips(s(r.json("req"), "cusId"))) {
				if (t.get("date").getAsString().compareTo(LocalDate.now().toString()) >= 0) {
					JsonObject d = new JsonObject(), o = new JsonObject();
					d.add("id", t.get("orderNo"));
					d.add("orderNo", t.get("orderNo"));
					d.add("flightCode", t.get("flightNo"));
					d.add("orgAirport", t.get("from"));
					d.add("dstAirport", t.get("to"));
					d.addProperty("takeOffTime", s(t, "date") + " " + s(t, "dep"));
					d.addProperty("totime", s(t, "date") + " " + s(t, "arr"));
					JsonArray ds = new JsonArray();
					ds.add(d);
					o.add("orderNo", t.get("orderNo"));
					o.add("orderDetails", ds);
					out.add(o);
				}
			}
			return gateway(out);
		});
		on(GW, "method", "obtainTrackByCustId", r -> {
			String cust = s(r.json("req"), "custId");
			JsonObject codes = db().getAsJsonObject("cityCodes");
			JsonArray planes = new JsonArray();
			for (JsonObject t : trips(cust)) {
				if (t.get("date").getAsString().compareTo(LocalDate.now().toString()) < 0) {
					JsonObject p = new JsonObject();
					p.add("id", t.get("orderNo"));
					p.addProperty("custId", cust);
					for (String[] e : new String[][] { { "begin", "from", "fromCity" }, { "end", "to", "toCity" } }) {
						p.add(e[0] + "AirportCode", t.get(e[1]));
						p.addProperty(e[0] + "AirportName", s(t, e[2]) + "机场");
						p.add(e[0] + "CityCode", codes.get(s(t, e[1])));
						p.add(e[0] + "CityName", t.get(e[2]));
					}
					planes.add(p);
				}
			}
			JsonObject ctx = new JsonObject();
			ctx.addProperty("custId", cust);
			ctx.add("hotelList", new JsonArray());
			ctx.add("planeList", planes);
			return gateway(ctx);
		});
		on("/Shanglv/weather.do", r -> {
			String city = s(r.json("req"), "areaName");
			JsonArray w = db().getAsJsonObject("weather").getAsJsonArray(city);
			if (w == null) {
				return StubServer.fail("1", "无天气数据");
			}
			JsonObject day = new JsonObject();
			day.add("w_f_bwea_text", w.get(0));
			day.add("w_f_tmin_text", w.get(1));
			day.add("w_f_tmax_text", w.get(2));
			day.add("dis_wea_text", w.get(3));
			JsonArray casts = new JsonArray();
			casts.add(day);
			JsonObject ctx = new JsonObject();
			ctx.addProperty("regionName", city);
			ctx.add("weatherName", w.get(0));
			ctx.add("wforecast", casts);
			return gateway(ctx);
		});
		on("/Shanglv/orderFlight.do", r -> {
			JsonObject o = new JsonObject();
			boolean ok = r.param("confirmMobile") != null && r.param("confirmMobile").matches("1\\d{10}");
			o.addProperty("resultcode", ok ? "00" : "01");
			o.addProperty("message", ok ? "订阅成功" : "手机号码有误");
			return o;
		});
	}

	/** a flight's state on a date: planned before its departure, in the air, then arrived */
	static String state(String date, String dep, String arr) {
		String now = LocalDate.now() + " " + LocalTime.now().toString().substring(0, 5);
		return now.compareTo(date + " " + dep) < 0 ? "计划" : now.compareTo(date + " " + arr) < 0 ? "起飞" : "到达";
	}

	/** the customer's flights: the trips of flights.json (days from today) and the orders kept here */
	private static List<JsonObject> trips(String custId) throws Exception {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : db().getAsJsonArray("trips")) {
			JsonObject t = e.getAsJsonObject();
			if (s(t, "custId").equals(custId)) {
				JsonObject f = findFlight(s(t, "flightNo")).deepCopy();
				f.add("orderNo", t.get("orderNo"));
				f.addProperty("date", LocalDate.now().plusDays(t.get("days").getAsInt()).toString());
				out.add(f);
			}
		}
		synchronized (ORDERS) {
			for (JsonObject o : ORDERS) {
				for (JsonElement c : s(o, "custId").equals(custId) ? o.getAsJsonArray("flightItems") : new JsonArray()) {
					JsonObject f = findFlight(s(c.getAsJsonObject(), "flightNo")).deepCopy();
					f.add("orderNo", o.getAsJsonObject("flightOrder").get("orderNo"));
					f.add("date", c.getAsJsonObject().get("beginDate"));
					out.add(f);
				}
			}
		}
		return out;
	}

	private static JsonObject employees(String phone) throws Exception {
		JsonArray out = new JsonArray();
		for (JsonElement e : db().getAsJsonArray("employees")) {
			if (s(e.getAsJsonObject(), "mobilePhone").equals(phone)) {
				out.add(e);
			}
		}
		if (out.size() == 0) {
			JsonObject o = new JsonObject();
			o.addProperty("resultCode", "01");
			o.addProperty("resultDescription", "该手机号不是企业用户");
			return o;
		}
		return gateway(out);
	}

	/** an order as the older XZ detail reads it: the order, its legs' passengers and no delivery */
	private static JsonObject xz(JsonObject o) {
		JsonObject fo = o.getAsJsonObject("flightOrder"), ctx = new JsonObject(), order = new JsonObject(), at = new JsonObject();
		order.addProperty("orderNo", s(fo, "orderNo"));
		order.addProperty("orderStatus", s(fo, "status"));
		order.addProperty("orderMoney", s(fo, "orderMoney"));
		order.addProperty("contactName", s(fo, "contactName"));
		order.addProperty("payWay", "0");
		order.addProperty("deliverType", "0");
		JsonArray legs = o.getAsJsonArray("flightItems");
		for (int i = 0; i < 2; i++) {
			JsonArray rows = new JsonArray();
			for (JsonElement g : i < legs.size() ? o.getAsJsonArray("flightGuests") : new JsonArray()) {
				JsonObject c = legs.get(i).getAsJsonObject(), row = new JsonObject();
				String[][] m = { { "airline", "airlineCompany" }, { "flightCode", "flightNo" }, { "flightClass", "cabin" }, { "takeOffCity", "beginCity" },
						{ "dstCity", "endCity" }, { "airplaneType", "flightModel" }, { "ticketAmount", "price" }, { "airportMoney", "fee" }, { "oilMoney", "fueloil" },
						{ "orgAirport", "beginCityCode" }, { "dstAirport", "endCityCode" } };
				for (String[] kv : m) {
					row.addProperty(kv[0], s(c, kv[1]));
				}
				for (String k : new String[] { "buyInsurePart", "buyInsureMoney", "giveInsurePart", "giveInsureMoney" }) {
					row.addProperty(k, "0");
				}
				row.addProperty("takeOffTime", s(c, "beginDate") + " " + s(c, "beginTime"));
				row.addProperty("totime", s(c, "endDate") + " " + s(c, "endTime"));
				row.addProperty("passenger", s(g.getAsJsonObject(), "name"));
				row.addProperty("passengerType", s(g.getAsJsonObject(), "contactType"));
				row.addProperty("passengerId", s(g.getAsJsonObject(), "cardNo"));
				rows.add(row);
			}
			at.add(i == 0 ? "goAirticketdetailList" : "backAirticketdetailList", rows);
		}
		ctx.add("order", order);
		ctx.add("atlist", at);
		ctx.add("deliverInfo", new JsonObject());
		return ctx;
	}

	/** a paid order's tickets are issued at once (已出票) */
	static void issue(JsonObject flightOrder) {
		synchronized (ORDERS) {
			for (JsonObject o : ORDERS) {
				if (o.getAsJsonObject("flightOrder") == flightOrder) {
					flightOrder.addProperty("status", "2");
					o.getAsJsonObject("flightOrderItem").addProperty("status", "2");
				}
			}
		}
	}

	private static JsonObject order(String orderNo) {
		synchronized (ORDERS) {
			for (JsonObject o : ORDERS) {
				if (s(o.getAsJsonObject("flightOrder"), "orderNo").equals(orderNo)) {
					return o;
				}
			}
		}
		return null;
	}

	/** an enterprise leg as the booking form's cabin: the flight and class it names, at the fare it was sold */
	private static JsonObject cabinOf(JsonObject leg) throws Exception {
		JsonObject out = null;
		for (JsonElement c : db().getAsJsonArray("cabins")) {
			if (s(c.getAsJsonObject(), "cabin").equals(s(leg.getAsJsonObject("discountInfo"), "cls"))) {
				out = cabin(findFlight(s(leg, "flightNO")), c.getAsJsonObject(), s(leg, "departureDate"));
				out.add("price", leg.get("truePrice"));
			}
		}
		return out;
	}

	/** keeps an order (a booking form, or an enterprise order) and answers its number and amount */
	private static JsonObject placeOrder(JsonObject req, boolean enterprise) throws Exception {
		int total = 0;
		JsonArray items = new JsonArray(), guests = new JsonArray();
		JsonArray legs = enterprise ? req.getAsJsonArray("flightInfoList") : req.getAsJsonArray("flights");
		for (JsonElement e : legs == null ? new JsonArray() : legs) {
			JsonObject leg = e.getAsJsonObject();
			JsonObject cab = enterprise ? cabinOf(leg) : leg.getAsJsonObject("cabin");
			items.add(cab);
			JsonArray ps = leg.getAsJsonArray(enterprise ? "passengerList" : "mPassengerList");
			for (JsonElement p : ps == null ? new JsonArray() : ps) {
				JsonObject g = p.getAsJsonObject();
				if (enterprise) { // the enterprise names the passenger's card as the booking form does
					g.add("cardNo", g.get("certifyCode"));
					g.addProperty("safePrice", 20 * Integer.parseInt(s(g, "buySecure"))); // each insurance share at the flight's insuresaleprice
				}
				for (String k : new String[] { "price", "fee", "feeoil", "safePrice", "airdromeFee", "oilTax" }) {
					total += s(g, k).isEmpty() ? 0 : (int) Double.parseDouble(s(g, k));
				}
				guests.add(g);
			}
		}
		if (guests.size() == 0) {
			JsonObject f = new JsonObject();
			f.addProperty("resultCode", "02");
			f.addProperty("resultDescription", "请添加乘机人");
			return f;
		}
		if (!enterprise && !s(req, "activityMoney").isEmpty()) {
			total = Math.max(0, total - (int) Double.parseDouble(s(req, "activityMoney"))); // a coupon over the fare leaves nothing to pay
		}
		if (!enterprise && !s(req, "deliverMoney").isEmpty()) {
			total += (int) Double.parseDouble(s(req, "deliverMoney")); // the posted tickets' delivery fee
		}
		String orderNo = "F" + (100000 + ORDERS.size() + 1);
		JsonObject order = new JsonObject(), item = new JsonObject();
		order.addProperty("orderNo", orderNo);
		String status = enterprise ? "1" : "0"; // 待出票, 待支付
		order.addProperty("status", status);
		order.addProperty("payMoney", String.valueOf(total));
		order.addProperty("orderMoney", String.valueOf(total));
		JsonObject contact = enterprise ? req.getAsJsonObject("contact") : req;
		order.addProperty("contactName", s(contact, enterprise ? "contactName" : "bookManName"));
		item.add("contactName", order.get("contactName"));
		item.addProperty("orderNo", orderNo);
		item.addProperty("status", status);
		item.addProperty("orderMoney", String.valueOf(total));
		item.addProperty("roundType", items.size() > 1 ? "2" : "1");
		JsonObject first = items.get(0).getAsJsonObject();
		item.add("flightNo", first.get("flightNo"));
		item.add("flightDate", first.get("beginDate"));
		for (String[] kv : new String[][] { { "couponMoney", "0" }, { "couponNo", "" }, { "deliverAddress", "" }, { "deliverMan", "" }, { "deliverMoney", "0" },
				{ "deliverPhone", "" }, { "deliverType", "0" }, { "orderChannel", "APP" }, { "orderType", "1" }, { "postCode", "" }, { "safeMoney", "0" } }) {
			order.addProperty(kv[0], kv[1]);
		}
		order.addProperty("contactNo", s(contact, enterprise ? "mobilePhone" : "bookManPhone"));
		item.addProperty("orderChannel", "APP");
		item.addProperty("couponNo", "");
		item.addProperty("couponType", "0");
		item.addProperty("beginTime", s(first, "beginDate") + " " + s(first, "beginTime"));
		item.addProperty("addTime", LocalDate.now() + " " + LocalTime.now().withNano(0));
		order.add("addTime", item.get("addTime"));
		order.add("beginTime", item.get("beginTime"));
		item.addProperty("startAirport", s(first, "beginCity"));
		item.addProperty("endAirport", s(first, "endCity"));
		if (items.size() > 1) {
			JsonObject back = items.get(1).getAsJsonObject();
			item.addProperty("flightNoBack", s(back, "flightNo"));
			item.addProperty("flightDateBack", s(back, "beginDate"));
			item.addProperty("startAirportBack", s(back, "beginCity"));
			item.addProperty("endAirportBack", s(back, "endCity"));
		}
		JsonObject kept = new JsonObject();
		String cus = enterprise ? s(req.getAsJsonObject("paramsExtend").getAsJsonObject("customer"), "id") : s(req, "cusId"); // the employee's customer
		kept.addProperty("custId", cus.isEmpty() ? "124319294" : cus);
		kept.add("flightOrder", order);
		kept.add("flightOrderItem", item);
		kept.add("flightItems", GSON.toJsonTree(items));
		kept.add("flightGuests", guests);
		synchronized (ORDERS) {
			ORDERS.add(kept);
		}
		JsonObject ctx = new JsonObject();
		ctx.addProperty("orderId", orderNo);
		ctx.addProperty("orderNo", orderNo);
		ctx.addProperty("orderMoney", String.valueOf(total));
		ctx.addProperty("orderAmount", String.valueOf(total));
		ctx.addProperty("needPayMoney", String.valueOf(total));
		return gateway(ctx);
	}
}
