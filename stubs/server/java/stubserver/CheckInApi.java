package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.gateway;
import static stubserver.StubServer.md5;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The stand-in's airline check-in: the ixvonex seat-choice service at server.example/ssp/newapps/ixvonex
 * (form posts; {"status":"OK","result","extra"} or {"status":"X","code":ErrorCode name,"message"};
 * the client keeps no cookies, so all state of one check-in travels in `extra`), and the check-in
 * gateways of http.CheckInAccessor (method, req, reqCanal) on the hosts of R.string.checkin_url,
 * ticket_checkin_url, checkin_server_url and ticket_order_url.
 *
 * From checkin.json: the airlines, which requester type is which carrier, which ask for an image
 * code, the cities each carrier offers phone seat choice in, the SMS numbers, and the pending and
 * past tickets of a customer. A passenger's flights are the carrier's flights of flights.json out of
 * the departure city (tomorrow), or the pending ticket of that ID card. The image code is computed
 * from a token in `extra`; the seat map from the flight (3-3 rows, an aisle, exit rows, a third of
 * the seats locked); a seat checked in is locked for everybody until it is cancelled. Check-in
 * records are kept while the server runs.
 */
final class CheckInApi {
	private static final String IX = "/ssp/newapps/ixvonex/";
	private static final String SECRET = "stand-in captcha";
	private static final String[] COLUMNS = { "", "A", "B", "C", "", "D", "E", "F", "" };
	private static final int FIRST_ROW = 31, ROWS = 12, EXIT_ROW = 3;
	/** seats taken per flight and day ("CA1501|2026-12-13" -> "31A" -> the passenger) */
	static final Map<String, Map<String, JsonObject>> TAKEN = new HashMap<String, Map<String, JsonObject>>();
	/** check-in records, as the gateways list them */
	static final List<JsonObject> RECORDS = new ArrayList<JsonObject>();
	private static int seq = 0;
	private static boolean seeded;

	private static JsonObject db() throws Exception {
		return data("checkin.json").getAsJsonObject();
	}

	static void register() {
		on(IX + "start.jsp", r -> start(r, false));
		on(IX + "start_cancel.jsp", r -> start(r, true));
		on(IX + "captcha.jsp", r -> captcha(code(r.param("token"))));
		on(IX + "flight.jsp", r -> {
			JsonObject extra = extra(r.param("extra"));
			if (extra.has("token") && !code(str(extra, "token")).equals(r.param("verificationCode"))) {
				return error("INVALID_VERIFICATION", "验证码错误");
			}
			JsonArray flights = flights(extra);
			if (flights.size() == 0) {
				return error("BAD_REQUEST", "未查询到可值机的航班");
			}
			extra.remove("token");
			extra.addProperty("verified", true);
			JsonObject result = new JsonObject();
			result.add("flightList", flights);
			return ok(result, extra);
		});
		on(IX + "seat.jsp", r -> {
			JsonObject extra = extra(r.param("extra"));
			String f = r.param("flight");
			if (!extra.has("verified") || f == null) {
				return error("GET_SEAT_ERROR", "无法获取座位信息");
			}
			JsonObject flight = JsonParser.parseString(f).getAsJsonObject();
			extra.add("flight", flight);
			return ok(seatMap(flight), extra);
		});
		on(IX + "checkin.jsp", r -> {
			JsonObject extra = extra(r.param("extra"));
			JsonObject flight = extra.getAsJsonObject("flight");
			if (flight == null) {
				return error("BAD_REQUEST", "无效请求");
			}
			String seat = r.param("rowName") + r.param("columnName");
			synchronized (TAKEN) {
				Map<String, JsonObject> taken = taken(flight);
				for (JsonObject p : taken.values()) {
					if (str(p, "idCardNo").equals(str(extra, "idCardNo"))) {
						return error("CHECKIN_ERROR", "该旅客已值机");
					}
				}
				if (!"OPEN".equals(r.param("type")) || !"OPEN".equals(type(flight, index(r.param("row")), index(r.param("column"))))) {
					return error("CHECKIN_ERROR", "座位" + seat + "不可选");
				}
				JsonObject p = new JsonObject();
				p.add("idCardNo", extra.get("idCardNo"));
				p.add("ticket", flight.get("ticket"));
				p.add("name", extra.get("name"));
				taken.put(seat, p);
			}
			return ok(new JsonPrimitive("值机成功，座位" + seat), extra);
		});
		on(IX + "cancel.jsp", r -> {
			JsonObject extra = extra(r.param("extra"));
			boolean done = false;
			synchronized (TAKEN) {
				Map<String, JsonObject> taken = TAKEN.get(str(extra, "key"));
				done = taken != null && taken.remove(str(extra, "seat")) != null;
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", "OK");
			o.addProperty("result", done);
			o.add("extra", extra);
			return o;
		});

		on("/Shanglv/airline.do", "method", "searchAirlineInfo", r -> {
			JsonObject o = new JsonObject();
			o.add("airlineInfos", db().getAsJsonArray("airlines"));
			return o;
		});
		on("/Shanglv/checkinConfig.do", "method", "findConfigNumbers", r -> gateway(db().getAsJsonArray("numbers")));
		on("/Shanglv/checkin.do", "method", "queryCheckinConfig", r -> {
			String company = r.param("req") == null ? "" : r.param("req").trim().toUpperCase();
			JsonArray cities = db().getAsJsonObject("cities").getAsJsonArray(company);
			if (cities == null) {
				JsonObject o = new JsonObject();
				o.addProperty("resultCode", "01");
				o.addProperty("resultDescription", "该航空公司暂不支持手机选座");
				return o;
			}
			JsonArray out = new JsonArray();
			for (JsonElement e : cities) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("id", company + str(c, "airCode"));
				c.addProperty("companyCode", company);
				out.add(c);
			}
			return gateway(out);
		});
		on("/Shanglv/checkin.do", "method", "getCheckinTime", r -> {
			JsonObject q = r.json("req");
			JsonObject city = city(str(q, "flightNo"), str(q, "cityCode"));
			Date fly = time(str(q, "flyDatetime"));
			long now = System.currentTimeMillis();
			boolean open = city != null && fly != null
					&& now >= fly.getTime() - Long.parseLong(str(city, "startTime")) * 3600000L
					&& now <= fly.getTime() - Long.parseLong(str(city, "endMinute")) * 60000L;
			if (!open) {
				JsonObject o = new JsonObject();
				o.addProperty("resultCode", "01");
				o.addProperty("resultDescription", "现在不在选座时间内");
				return o;
			}
			return gateway(city);
		});
		on("/Shanglv/checkin.do", "method", "queryCheckinByCustId", r -> {
			JsonArray out = new JsonArray();
			for (JsonObject c : records(str(r.json("req"), "cusId"))) {
				out.add(c);
			}
			return gateway(out);
		});
		on("/Shanglv/checkin.do", "method", "queryCheckinHistoryByCustId", r -> {
			JsonObject q = r.json("req");
			List<JsonObject> past = new ArrayList<JsonObject>();
			for (JsonObject c : records(str(q, "cusId"))) {
				Date fly = time(str(c, "flyDatetime"));
				if (!"0".equals(str(c, "isCheckIn")) && fly != null && fly.getTime() < System.currentTimeMillis()) {
					past.add(c);
				}
			}
			int size = Math.max(1, Integer.parseInt(str(q, "pageSize").replace("null", "10")));
			int from = (Math.max(1, Integer.parseInt(str(q, "pageNo").replace("null", "1"))) - 1) * size;
			JsonArray page = new JsonArray();
			for (int i = from; i < past.size() && i < from + size; i++) {
				page.add(past.get(i));
			}
			JsonObject ctx = new JsonObject();
			ctx.addProperty("totalCount", past.size());
			ctx.add("result", page);
			return gateway(ctx);
		});
		on("/Shanglv/checkin.do", "method", "updateCheckin", r -> {
			JsonObject q = r.json("req");
			JsonObject c = record(str(q, "id"));
			if (c == null) {
				return notFound();
			}
			for (Map.Entry<String, JsonElement> e : q.entrySet()) {
				if (!e.getKey().equals("id")) {
					c.add(e.getKey(), e.getValue());
				}
			}
			return gateway(c);
		});
		on("/Shanglv/checkin.do", "method", "cancelCheckin", r -> {
			JsonObject c = record(str(r.json("req"), "id"));
			if (c == null) {
				return notFound();
			}
			c.addProperty("isCheckIn", "0");
			c.addProperty("flightseat", "");
			return gateway(c);
		});
		on("/Shanglv/order.do", "method", "saveOrderInfo", r -> {
			JsonObject q = r.json("req");
			JsonObject info = q.getAsJsonObject("orderInfo");
			JsonObject d = q.getAsJsonArray("orderDetails").get(0).getAsJsonObject();
			String cusId = str(info, "cusId");
			JsonObject c = null;
			for (JsonObject each : records(cusId)) {
				if (str(each, "flightno").equals(str(d, "flightCode")) && str(each, "passenger").equals(str(d, "passenger"))) {
					c = each;
				}
			}
			synchronized (RECORDS) {
				if (c == null) {
					c = new JsonObject();
					c.addProperty("id", "CK" + (++seq));
					c.addProperty("cusId", cusId);
					c.addProperty("orderDetailId", "");
					c.addProperty("flightno", str(d, "flightCode"));
					c.addProperty("orgAirport", str(d, "orgAirport"));
					c.addProperty("dstAirport", str(d, "dstAirport"));
					c.addProperty("flyDatetime", str(d, "takeOffTime"));
					c.addProperty("passenger", str(d, "passenger"));
					c.addProperty("tickNumber", str(d, "tickNumber").replace("null", ""));
					c.addProperty("pegCertifyCode", str(d, "pegCertifyCode").replace("null", ""));
					c.addProperty("pegCeritifyType", "0");
					c.addProperty("linkmanPhone", str(info, "contactPhone"));
					c.addProperty("flightcls", str(d, "cabincls"));
					c.addProperty("checkType", "1");
					RECORDS.add(c);
				}
				c.addProperty("isCheckIn", "1");
				c.addProperty("flightseat", str(d, "flightchenkin").split("\\|")[0]);
			}
			JsonObject ctx = new JsonObject();
			ctx.addProperty("orderNo", "CO" + str(c, "id"));
			return gateway(ctx);
		});
	}

	/** start.jsp and start_cancel.jsp: the passenger's request, checked, becomes the `extra` of what follows */
	private static JsonObject start(StubServer.Request r, boolean cancel) throws Exception {
		String type = r.param("type");
		JsonElement carrier = db().getAsJsonObject("carriers").get(type == null ? "" : type);
		if (carrier == null) {
			return error("INVALID_REQUESTER_TYPE", "无效的航空公司类型");
		}
		String idCardNo = r.param("idCardNo") == null ? "" : r.param("idCardNo").trim();
		String ticket = r.param("ticket") == null ? "" : r.param("ticket").trim();
		if (idCardNo.isEmpty() && ticket.isEmpty()) {
			return error("BAD_REQUEST", "请输入证件号");
		}
		JsonObject extra = new JsonObject();
		for (String k : new String[] { "type", "mobile", "name", "depCity", "flightNo" }) {
			extra.addProperty(k, r.param(k) == null ? "" : r.param(k).trim());
		}
		extra.add("carrier", carrier);
		extra.addProperty("idCardNo", idCardNo);
		extra.addProperty("ticket", ticket);
		JsonObject result = new JsonObject();
		result.addProperty("url", "");
		result.addProperty("type", "");
		if (cancel) {
			// the checked-in seat of this ticket or ID card on the flight (on any flight when none is given)
			synchronized (TAKEN) {
				for (Map.Entry<String, Map<String, JsonObject>> f : TAKEN.entrySet()) {
					for (Map.Entry<String, JsonObject> s : f.getValue().entrySet()) {
						boolean mine = (!ticket.isEmpty() && ticket.equals(str(s.getValue(), "ticket")))
								|| (!idCardNo.isEmpty() && idCardNo.equals(str(s.getValue(), "idCardNo")));
						if (mine && (str(extra, "flightNo").isEmpty() || f.getKey().startsWith(str(extra, "flightNo").toUpperCase() + "|"))) {
							extra.addProperty("key", f.getKey());
							extra.addProperty("seat", s.getKey());
						}
					}
				}
			}
			if (!extra.has("seat")) {
				return error("CHECKIN_ERROR", "未查询到值机记录");
			}
		} else {
			for (JsonElement t : db().getAsJsonArray("captcha")) {
				if (t.getAsString().equals(type)) {
					String token = md5(System.nanoTime() + idCardNo + (++seq)).substring(0, 16);
					extra.addProperty("token", token);
					result.addProperty("url", "http://server.example" + IX + "captcha.jsp?token=" + token);
					result.addProperty("type", "IMAGE");
				}
			}
		}
		return ok(result, extra);
	}

	/** the passenger's flights: the pending ticket of the ID card or ticket, else the carrier's flights out of the city tomorrow */
	private static JsonArray flights(JsonObject extra) throws Exception {
		JsonArray out = new JsonArray();
		String carrier = str(extra, "carrier"), flightNo = str(extra, "flightNo").toUpperCase();
		String wanted = flightNo.length() > carrier.length() ? flightNo : "";
		synchronized (RECORDS) {
			for (JsonObject c : records(null)) {
				boolean mine = str(c, "pegCertifyCode").equals(str(extra, "idCardNo")) || str(c, "tickNumber").equals(str(extra, "ticket"));
				if (mine && "0".equals(str(c, "isCheckIn")) && str(c, "flightno").startsWith(carrier)
						&& (wanted.isEmpty() || wanted.equals(str(c, "flightno")))) {
					JsonObject f = flightOf(str(c, "flightno"));
					out.add(info(str(c, "flightno"), f == null ? str(c, "orgAirport") : str(f, "fromCity"),
							f == null ? str(c, "dstAirport") : str(f, "toCity"), str(c, "flyDatetime"), str(c, "flightcls"), str(c, "tickNumber")));
				}
			}
		}
		if (out.size() > 0) {
			return out;
		}
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		for (JsonElement e : data("flights.json").getAsJsonObject().getAsJsonArray("flights")) {
			JsonObject f = e.getAsJsonObject();
			if (str(f, "carrier").equals(carrier) && (str(extra, "depCity").isEmpty() || str(f, "from").equals(str(extra, "depCity")))
					&& (wanted.isEmpty() || wanted.equals(str(f, "flightNo")))) {
				String ticket = str(extra, "ticket").isEmpty() ? "999-" + digits(str(extra, "idCardNo") + str(f, "flightNo"), 10) : str(extra, "ticket");
				out.add(info(str(f, "flightNo"), str(f, "fromCity"), str(f, "toCity"), day + " " + str(f, "dep"), "Y", ticket));
			}
		}
		return out;
	}

	private static JsonObject info(String flightNo, String dep, String arr, String depTime, String cabin, String ticket) {
		JsonObject o = new JsonObject();
		o.addProperty("flightNo", flightNo);
		o.addProperty("depCity", dep);
		o.addProperty("arrCity", arr);
		o.addProperty("depTime", depTime);
		o.addProperty("cabin", cabin);
		o.addProperty("ticket", ticket);
		o.addProperty("pnrNo", md5(ticket).substring(0, 6).toUpperCase());
		o.addProperty("segmentIndex", "1");
		return o;
	}

	private static JsonObject flightOf(String flightNo) throws Exception {
		for (JsonElement e : data("flights.json").getAsJsonObject().getAsJsonArray("flights")) {
			if (str(e.getAsJsonObject(), "flightNo").equals(flightNo)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** the full grid: exit markers at both ends, an aisle in the middle, OPEN or LOCKED seats */
	private static JsonObject seatMap(JsonObject flight) {
		JsonArray rows = new JsonArray(), cols = new JsonArray(), seats = new JsonArray();
		for (String c : COLUMNS) {
			cols.add(c);
		}
		synchronized (TAKEN) {
			for (int i = 0; i < ROWS; i++) {
				String rowName = String.valueOf(FIRST_ROW + i);
				rows.add(rowName);
				JsonArray line = new JsonArray();
				for (int j = 0; j < COLUMNS.length; j++) {
					JsonObject s = new JsonObject();
					s.addProperty("rowName", rowName);
					s.addProperty("columnName", COLUMNS[j]);
					s.addProperty("type", type(flight, i, j));
					line.add(s);
				}
				seats.add(line);
			}
		}
		JsonObject o = new JsonObject();
		o.add("rowNameList", rows);
		o.add("columnNameList", cols);
		o.add("seats", seats);
		return o;
	}

	private static int index(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** a seat's state: the grid's own cells, then taken, then a third locked by the airline */
	static String type(JsonObject flight, int row, int column) {
		if (row < 0 || row >= ROWS || column < 0 || column >= COLUMNS.length) {
			return "BLANK";
		}
		if (column == 0 || column == COLUMNS.length - 1) {
			return row == EXIT_ROW ? "EXIT" : "BLANK";
		}
		if (COLUMNS[column].isEmpty()) {
			return "AISLE";
		}
		String seat = (FIRST_ROW + row) + COLUMNS[column];
		if (taken(flight).containsKey(seat)) {
			return "LOCKED";
		}
		return Integer.parseInt(md5(str(flight, "flightNo") + seat).substring(0, 2), 16) % 3 == 0 ? "LOCKED" : "OPEN";
	}

	private static Map<String, JsonObject> taken(JsonObject flight) {
		String depTime = str(flight, "depTime");
		String key = str(flight, "flightNo").toUpperCase() + "|" + (depTime.length() >= 10 ? depTime.substring(0, 10) : depTime);
		Map<String, JsonObject> m = TAKEN.get(key);
		if (m == null) {
			m = new HashMap<String, JsonObject>();
			TAKEN.put(key, m);
		}
		return m;
	}

	/** the check-in records of a customer (all, for null), seeded once from checkin.json */
	private static List<JsonObject> records(String cusId) throws Exception {
		synchronized (RECORDS) {
			if (!seeded) {
				seeded = true;
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				for (JsonElement e : db().getAsJsonArray("tickets")) {
					JsonObject c = e.getAsJsonObject().deepCopy();
					long at = System.currentTimeMillis() + c.remove("hours").getAsLong() * 3600000L;
					c.addProperty("id", "CK" + (++seq));
					c.addProperty("flyDatetime", fmt.format(new Date(at)));
					c.addProperty("toDatetime", fmt.format(new Date(at + 2 * 3600000L)));
					RECORDS.add(c);
				}
			}
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : RECORDS) {
				if (cusId == null || cusId.equals(str(c, "cusId"))) {
					out.add(c);
				}
			}
			return out;
		}
	}

	private static JsonObject record(String id) throws Exception {
		for (JsonObject c : records(null)) {
			if (str(c, "id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** the check-in config of the flight's carrier in a city */
	private static JsonObject city(String flightNo, String cityCode) throws Exception {
		JsonArray cities = flightNo.length() < 2 ? null : db().getAsJsonObject("cities").getAsJsonArray(flightNo.substring(0, 2).toUpperCase());
		for (JsonElement e : cities == null ? new JsonArray() : cities) {
			if (str(e.getAsJsonObject(), "airCode").equals(cityCode)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static Date time(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
		} catch (Exception e) {
			return null;
		}
	}

	/** the image code a token stands for: four digits */
	static String code(String token) {
		return digits(SECRET + token, 4);
	}

	private static String digits(String s, int n) {
		StringBuilder b = new StringBuilder();
		for (char c : md5(s).toCharArray()) {
			if (b.length() < n) {
				b.append(Character.digit(c, 16) % 10);
			}
		}
		return b.toString();
	}

	/** a tiny PNG showing the digits, drawn from a 3x5 dot font */
	private static byte[] captcha(String code) throws Exception {
		String[] font = { "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
				"111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111" };
		int scale = 3;
		BufferedImage img = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				img.setRGB(x, y, 0xFFFFFF);
			}
		}
		for (int d = 0; d < code.length(); d++) {
			String dots = font[code.charAt(d) - '0'];
			for (int i = 0; i < 15; i++) {
				if (dots.charAt(i) == '1') {
					for (int x = 0; x < scale; x++) {
						for (int y = 0; y < scale; y++) {
							img.setRGB(((d * 4 + 1) + i % 3) * scale + x, (1 + i / 3) * scale + y, 0x202060);
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static JsonObject extra(String s) {
		return s == null || s.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
	}

	private static JsonObject ok(JsonElement result, JsonObject extra) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "OK");
		o.add("result", result);
		o.add("extra", extra);
		return o;
	}

	private static JsonObject error(String code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "X");
		o.addProperty("code", code);
		o.addProperty("message", message);
		return o;
	}

	private static JsonObject notFound() {
		JsonObject o = new JsonObject();
		o.addProperty("resultCode", "01");
		o.addProperty("resultDescription", "未查询到值机记录");
		return o;
	}
}
