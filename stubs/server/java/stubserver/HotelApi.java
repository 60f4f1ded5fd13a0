package stubserver;

import static stubserver.StubServer.data;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The hotel services: the current flow's API (R.string.hotel_elong_url_new + list, detail,
 * position, validate, order/create, order/list, order/detail, order/cancel; signed `header`, DES
 * `body`), its comments service (hotelComments.htm, `paramjson`) and the airport-bus pages
 * (R.string.bus_url + code + ".html"). Hotels, rooms, places, comments and bus lines come from
 * data/hotels.json; orders are kept while the server runs, and the rooms they hold are taken
 * from each room's stock for the nights they cover. The older flow's hotelService/*.htm (`method`
 * + `paramxml`) answer from the same hotels and orders.
 */
final class HotelApi {
	static final String API = "/sl/ws/hotel/";
	static final String BOOKED = "A7A1", CANCELLED = "A7A17";
	static final List<JsonObject> ORDERS = new ArrayList<JsonObject>();
	private static JsonObject store;

	private HotelApi() {
	}

	static void register() {
		try {
			store = data("hotels.json").getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// the salt of the hotel accessor's signed header
		StubServer.SALTS.add("YOUR_SECRET_KEY");
		on(API + "list", r -> list(r.header(), r.body()));
		on(API + "detail", r -> detail(r.header(), r.body()));
		on(API + "position", r -> {
			r.header();
			JsonObject o = StubServer.ok("");
			JsonElement items = store.getAsJsonObject("positions").get(str(r.body(), "code"));
			o.add("items", items == null ? new JsonArray() : items);
			return o;
		});
		on(API + "validate", r -> validate(r.header(), r.body()));
		on(API + "order/create", r -> create(r.header(), r.body()));
		on(API + "order/list", r -> orders(r.header(), r.body()));
		on(API + "order/detail", r -> orderDetail(r.header(), r.body()));
		on(API + "order/cancel", r -> cancel(r.header(), r.body()));
		on("/hotelService/hotelComments.htm", r -> comments(r.json("paramjson")));
		on("/bus/*", r -> busPage(r.path));
		on("/hotelService/chotelQuery2.htm", "method", "searchHotelFast", r -> oldList(r));
		on("/hotelService/chotelQuery2.htm", "method", "searchBaseHotelList", r -> oldList(r));
		on("/hotelService/chotelQuery2.htm", "method", "searchHotelDetailList", r -> oldDetail(r.param("hotelId")));
		on("/hotelService/chotelQuery2.htm", "method", "getAllHotelPicList", r -> oldPics(r.param("queryId")));
		on("/hotelService/chotelMetadataQuery.htm", "method", "getDistrictByCity", r -> oldAreas(r.param("cityid"), "3"));
		on("/hotelService/chotelMetadataQuery.htm", "method", "getBusinessSectionByCity",
				r -> oldAreas(r.param("cityid"), "2"));
		on("/hotelService/chotelOrderV2.htm", "method", "orderHotel", r -> oldBook(r.param("paramxml")));
		on("/hotelService/chotelOrder.htm", "method", "queryOrderListByCustID", r -> oldOrders(r.param("custid")));
		on("/hotelService/chotelOrder.htm", "method", "queryOrderDetail", r -> oldOrder(r.param("orderId")));
		on("/hotelService/chotelOrder.htm", "method", "cancelOrder", r -> {
			JsonObject o = new JsonObject(), order = oldFind(r.param("orderId"));
			JsonObject reply = cancel(order == null ? new JsonObject() : order, order == null ? new JsonObject() : order);
			o.addProperty("errorcode", reply.get("success").getAsBoolean() ? "00" : "01");
			o.add("desc", reply.get("msg"));
			return o;
		});
	}

	/** null when the stay is valid (check-in today or later, check-out after it), else why not */
	static String checkDates(String in, String out) {
		try {
			LocalDate from = LocalDate.parse(in.trim()), to = LocalDate.parse(out.trim());
			if (from.isBefore(LocalDate.now())) {
				return "入住日期不能早于今天";
			}
			return to.isAfter(from) ? null : "离店日期须晚于入住日期";
		} catch (Exception e) {
			return "日期格式错误";
		}
	}

	static JsonObject hotel(String code) {
		for (JsonElement h : store.getAsJsonArray("hotels")) {
			if (str(h.getAsJsonObject(), "hotelCode").equals(code)) {
				return h.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject room(String roomCode) {
		for (JsonElement h : store.getAsJsonArray("hotels")) {
			for (JsonElement room : h.getAsJsonObject().getAsJsonArray("rooms")) {
				if (str(room.getAsJsonObject(), "roomcode").equals(roomCode)) {
					return room.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** the room's stock less the rooms that booked orders hold on any night of the stay */
	static int available(JsonObject room, String in, String out) {
		LocalDate from = LocalDate.parse(in.trim()), to = LocalDate.parse(out.trim());
		int free = room.get("stock").getAsInt();
		for (LocalDate night = from; night.isBefore(to); night = night.plusDays(1)) {
			int held = 0;
			synchronized (ORDERS) {
				for (JsonObject o : ORDERS) {
					if (BOOKED.equals(str(o, "status")) && str(o, "roomCode").equals(str(room, "roomcode"))
							&& !night.isBefore(LocalDate.parse(str(o, "beginDate")))
							&& night.isBefore(LocalDate.parse(str(o, "endDate")))) {
						held += o.get("roomNum").getAsInt();
					}
				}
			}
			free = Math.min(free, room.get("stock").getAsInt() - held);
		}
		return free;
	}

	static int lowestPrice(JsonObject hotel) {
		int low = Integer.MAX_VALUE;
		for (JsonElement room : hotel.getAsJsonArray("rooms")) {
			for (JsonElement p : room.getAsJsonObject().getAsJsonArray("products")) {
				low = Math.min(low, Integer.parseInt(str(p.getAsJsonObject(), "price")));
			}
		}
		return low;
	}

	static int bound(JsonObject body, String name, int none) {
		String v = str(body, name).trim();
		return v.isEmpty() || "null".equals(v) ? none : Integer.parseInt(v);
	}

	/** hotels of the city whose name, area, star and lowest price fit, one page of them */
	static JsonObject list(JsonObject header, JsonObject b) {
		String bad = checkDates(str(b, "checkintime"), str(b, "checkouttime"));
		if (bad != null) {
			return StubServer.fail("1", bad);
		}
		String name = blank(str(b, "zhname")), area = blank(str(b, "zhaddress")), star = blank(str(b, "hotelstar"));
		int low = bound(b, "priceLow", 0), high = bound(b, "priceHigh", Integer.MAX_VALUE);
		JsonArray found = new JsonArray();
		for (JsonElement e : store.getAsJsonArray("hotels")) {
			JsonObject h = e.getAsJsonObject();
			int price = lowestPrice(h);
			if (str(h, "cityid").equals(str(b, "cityid")) && str(h, "hoteName").contains(name)
					&& (str(h, "zhaddress").contains(area) || str(h, "areaName").contains(area))
					&& (star.isEmpty() || star.equals(str(h, "hotelStartCode"))) && price >= low && price <= high) {
				JsonObject o = new JsonObject();
				for (String f : new String[] { "hotelCode", "hoteName", "hotelStartCode", "zhaddress", "xcoordinate",
						"ycoordinate", "areaName", "switchboard" }) {
					o.add(f, h.get(f));
				}
				o.addProperty("hotellowprice", String.valueOf(price));
				o.addProperty("hotelcity", str(h, "cityid"));
				o.addProperty("hotelSmallPic", "hotel/" + str(h, "hotelCode") + ".png");
				found.add(o);
			}
		}
		return page(found, b, "currentPage", "hotels");
	}

	/** one page (pageSize, the page number under pageKey) of all under name, with the count of all */
	static JsonObject page(JsonArray all, JsonObject b, String pageKey, String name) {
		int size = Math.max(1, bound(b, "pageSize", 10)), page = Math.max(1, bound(b, pageKey, 1));
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			items.add(all.get(i));
		}
		JsonObject o = StubServer.ok("");
		o.addProperty("count", String.valueOf(all.size()));
		o.add(name, items);
		return o;
	}

	static String blank(String v) {
		return "null".equals(v) || "不限".equals(v) ? "" : v.trim();
	}

	/** the hotel with its rooms: each product's price, and 满房 where no room is free for the stay */
	static JsonObject detail(JsonObject header, JsonObject b) {
		JsonObject h = hotel(str(b, "hotelcode"));
		String bad = h == null ? "酒店不存在" : checkDates(str(b, "checkintime"), str(b, "checkouttime"));
		if (bad != null) {
			return StubServer.fail("1", bad);
		}
		JsonObject info = new JsonObject();
		for (String f : new String[] { "hotelCode", "hoteName", "zhaddress", "xcoordinate", "ycoordinate", "switchboard",
				"hotelStartCode", "detaildesc" }) {
			info.add(f, h.get(f));
		}
		JsonArray pics = new JsonArray();
		JsonObject pic = new JsonObject();
		pic.addProperty("title", str(h, "hoteName"));
		pic.addProperty("description", "外观");
		pic.addProperty("url", "hotel/" + str(h, "hotelCode") + "-1.png");
		pic.addProperty("pictureType", "1");
		pic.addProperty("belongs", "hotel");
		pics.add(pic);
		info.add("picDetailList", pics);
		JsonArray rooms = new JsonArray();
		for (JsonElement e : h.getAsJsonArray("rooms")) {
			JsonObject room = e.getAsJsonObject(), r = new JsonObject();
			for (String f : new String[] { "roomcode", "zhname", "area", "floor", "bedtype", "broadbandcharge" }) {
				r.add(f, room.get(f));
			}
			String state = available(room, str(b, "checkintime"), str(b, "checkouttime")) > 0 ? "有房" : "满房";
			JsonArray products = new JsonArray();
			for (JsonElement pe : room.getAsJsonArray("products")) {
				JsonObject p = pe.getAsJsonObject(), pd = new JsonObject(), night = new JsonObject();
				pd.add("productcode", p.get("productcode"));
				pd.add("productname", p.get("productname"));
				pd.add("guaranteeDetail", new JsonArray());
				night.addProperty("roomstatus", state);
				night.add("price", p.get("price"));
				night.add("productCode", p.get("productcode"));
				night.add("productName", p.get("productname"));
				JsonArray nights = new JsonArray();
				nights.add(night);
				pd.add("productDetail", nights);
				products.add(pd);
			}
			r.add("productDetailInfo", products);
			rooms.add(r);
		}
		info.add("roomDetailList", rooms);
		JsonObject o = StubServer.ok("");
		o.add("hotelDetailInfo", info);
		return o;
	}

	static JsonObject product(JsonObject room, String code) {
		for (JsonElement p : room.getAsJsonArray("products")) {
			if (str(p.getAsJsonObject(), "productcode").equals(code)) {
				return p.getAsJsonObject();
			}
		}
		return null;
	}

	/** errorMsg "1": bookable; "": too few rooms free; else why not (msg) */
	static JsonObject validate(JsonObject header, JsonObject b) {
		JsonObject o = StubServer.ok(""), room = room(str(b, "roomCode"));
		JsonObject product = room == null ? null : product(room, str(b, "proCode"));
		String bad = product == null ? "房型不存在" : checkDates(str(b, "startDate"), str(b, "endDate"));
		if (bad == null) {
			for (String price : str(b, "price").split(",")) {
				if (!price.trim().equals(str(product, "price"))) {
					bad = "房价已变化，请重新查询";
				}
			}
		}
		if (bad != null) {
			o.addProperty("errorMsg", "2");
			o.addProperty("msg", bad);
		} else {
			boolean enough = available(room, str(b, "startDate"), str(b, "endDate")) >= bound(b, "roomNumber", 1);
			o.addProperty("errorMsg", enough ? "1" : "");
		}
		return o;
	}

	static JsonObject create(JsonObject header, JsonObject b) {
		JsonObject room = room(str(b, "roomcode")), h = hotel(str(b, "hotelcode"));
		JsonObject product = room == null ? null : product(room, str(b, "productcode"));
		String bad = product == null || h == null ? "房型不存在" : checkDates(str(b, "beginDate"), str(b, "endDate"));
		int count = bound(b, "roomNum", 1);
		synchronized (ORDERS) {
			if (bad == null && available(room, str(b, "beginDate"), str(b, "endDate")) < count) {
				bad = "房间数量不足";
			}
			if (bad != null) {
				return StubServer.fail("1", bad);
			}
			long nights = ChronoUnit.DAYS.between(LocalDate.parse(str(b, "beginDate")), LocalDate.parse(str(b, "endDate")));
			JsonObject order = new JsonObject();
			order.addProperty("id", ORDERS.size() + 1);
			order.addProperty("orderNo", "H" + (100000 + ORDERS.size() + 1));
			order.addProperty("userid", str(header, "userid"));
			order.add("hotelCode", h.get("hotelCode"));
			order.add("hotelName", h.get("hoteName"));
			order.add("address", h.get("zhaddress"));
			order.addProperty("allPrice", Integer.parseInt(str(product, "price")) * count * nights);
			order.add("beginDate", b.get("beginDate"));
			order.add("endDate", b.get("endDate"));
			order.addProperty("insertTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
			JsonObject contact = b.getAsJsonObject("contact");
			order.addProperty("contName", contact == null ? "" : str(contact, "name"));
			order.addProperty("contPhone", contact == null ? "" : str(contact, "telphone"));
			order.add("productCode", product.get("productcode"));
			order.add("roomCode", room.get("roomcode"));
			order.add("zhname", room.get("zhname"));
			order.addProperty("roomNum", count);
			order.addProperty("status", BOOKED);
			order.add("customers", b.has("customers") ? b.get("customers") : new JsonArray());
			ORDERS.add(order);
			JsonObject o = StubServer.ok("下单成功");
			o.add("orderNo", order.get("orderNo"));
			o.addProperty("orderMoney", order.get("allPrice").getAsString());
			return o;
		}
	}

	/** the signed-in user's orders, newest first, one page */
	static JsonObject orders(JsonObject header, JsonObject b) {
		JsonArray mine = new JsonArray();
		synchronized (ORDERS) {
			for (int i = ORDERS.size() - 1; i >= 0; i--) {
				if (str(ORDERS.get(i), "userid").equals(str(header, "userid"))) {
					mine.add(ORDERS.get(i));
				}
			}
		}
		return page(mine, b, "pageIndex", "orders");
	}

	static JsonObject find(JsonObject header, JsonObject b) {
		synchronized (ORDERS) {
			for (JsonObject o : ORDERS) {
				if (str(o, "orderNo").equals(str(b, "orderNo")) && str(o, "userid").equals(str(header, "userid"))) {
					return o;
				}
			}
		}
		return null;
	}

	static JsonObject orderDetail(JsonObject header, JsonObject b) {
		JsonObject order = find(header, b);
		if (order == null) {
			return StubServer.fail("1", "订单不存在");
		}
		JsonObject o = StubServer.ok("");
		o.add("order", order);
		o.add("customers", order.get("customers"));
		return o;
	}

	/** a booked order of the user becomes cancelled and frees its rooms; anything else is refused */
	static JsonObject cancel(JsonObject header, JsonObject b) {
		synchronized (ORDERS) {
			JsonObject order = find(header, b);
			boolean ok = order != null && BOOKED.equals(str(order, "status"));
			if (ok) {
				order.addProperty("status", CANCELLED);
			}
			JsonObject o = StubServer.ok(ok ? "取消成功" : order == null ? "订单不存在" : "订单不可取消");
			o.addProperty("success", ok);
			return o;
		}
	}

	static JsonObject comments(JsonObject q) {
		JsonObject o = new JsonObject();
		JsonObject h = hotel(str(q, "HotelId"));
		o.addProperty("isError", h == null);
		o.addProperty("errorMessage", h == null ? "酒店不存在" : "");
		JsonArray all = store.getAsJsonArray("comments"), page = new JsonArray();
		int good = 0;
		for (JsonElement c : all) {
			good += "1".equals(str(c.getAsJsonObject(), "recommendType")) ? 1 : 0;
		}
		int size = q.has("PageSize") ? q.get("PageSize").getAsInt() : 10;
		int index = q.has("PageIndex") ? Math.max(1, q.get("PageIndex").getAsInt()) : 1;
		for (int i = (index - 1) * size; h != null && i < Math.min(all.size(), index * size); i++) {
			JsonObject c = all.get(i).getAsJsonObject().deepCopy();
			c.addProperty("id", i + 1);
			c.addProperty("hotelId", str(h, "hotelCode"));
			page.add(c);
		}
		o.addProperty("hotelId", str(q, "HotelId"));
		o.addProperty("totalCount", String.valueOf(all.size()));
		o.addProperty("goodCount", String.valueOf(good));
		o.addProperty("badCount", String.valueOf(all.size() - good));
		o.add("comments", page);
		return o;
	}

	/** /bus/PEK.html: the airport's bus lines as a page */
	static String busPage(String path) {
		String code = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
		JsonElement lines = store.getAsJsonObject("buses").get(code);
		if (lines == null) {
			return null;
		}
		StringBuilder html = new StringBuilder("<html><body><h3>" + code + " 机场巴士</h3>");
		for (JsonElement line : lines.getAsJsonArray()) {
			html.append("<p>").append(line.getAsString()).append("</p>");
		}
		return html.append("</body></html>").toString();
	}

	// the older flow: paramxml in, JSON out

	/** the text of <tag> in the xml, "" when it is missing */
	static String tag(String xml, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml == null ? "" : xml);
		return m.find() ? m.group(1).trim() : "";
	}

	/** A16A11 → "5" ... A16A03 → "1" */
	static String oldStar(JsonObject h) {
		return String.valueOf((Integer.parseInt(str(h, "hotelStartCode").substring(4)) + 1) / 2 - 1);
	}

	static JsonObject oldHotel(JsonObject h) {
		JsonObject o = new JsonObject();
		o.add("hotelId", h.get("hotelCode"));
		o.add("hoteName", h.get("hoteName"));
		o.add("hotelInfo", h.get("detaildesc"));
		o.addProperty("hotelStar", oldStar(h));
		o.add("address", h.get("zhaddress"));
		o.add("xsite", h.get("xcoordinate"));
		o.add("ysite", h.get("ycoordinate"));
		o.add("districtName", h.get("areaName"));
		o.add("hbTel", h.get("switchboard"));
		o.addProperty("roomLowPrice", String.valueOf(lowestPrice(h)));
		o.addProperty("picUrl", "hotel/" + str(h, "hotelCode") + ".png");
		JsonArray rooms = new JsonArray();
		for (JsonElement e : h.getAsJsonArray("rooms")) {
			JsonObject room = e.getAsJsonObject(), r = new JsonObject(), price = new JsonObject();
			JsonObject product = room.getAsJsonArray("products").get(0).getAsJsonObject();
			r.addProperty("roomStatus", room.get("stock").getAsInt() > 0 ? "1" : "0");
			r.add("roomTypeID", room.get("roomcode"));
			r.add("roomTypeName", room.get("zhname"));
			r.addProperty("assureInfo", "该房型无担保信息");
			r.add("floor", room.get("floor"));
			r.add("roomSize", room.get("area"));
			r.add("breakfast", product.get("productname"));
			price.add("cashPrice", product.get("price"));
			price.add("normalPrice", product.get("price"));
			price.add("roomTypeID", room.get("roomcode"));
			JsonArray prices = new JsonArray();
			prices.add(price);
			r.add("pricelist", prices);
			rooms.add(r);
		}
		o.add("roomlist", rooms);
		return o;
	}

	static JsonObject oldList(StubServer.Request r) {
		String xml = r.param("paramxml"), id = tag(xml, "hotelID"), rank = tag(xml, "rank"), name = tag(xml, "name");
		int low = tag(xml, "priceLow").isEmpty() ? 0 : Integer.parseInt(tag(xml, "priceLow"));
		int high = tag(xml, "priceHigh").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(tag(xml, "priceHigh"));
		JsonArray list = new JsonArray();
		for (JsonElement e : store.getAsJsonArray("hotels")) {
			JsonObject h = e.getAsJsonObject();
			int price = lowestPrice(h);
			if (str(h, "cityid").equals(tag(xml, "city")) && (id.isEmpty() || id.equals(str(h, "hotelCode")))
					&& (rank.isEmpty() || rank.equals(oldStar(h))) && str(h, "hoteName").contains(name) && price >= low
					&& price <= high) {
				list.add(oldHotel(h));
			}
		}
		JsonObject o = new JsonObject();
		o.add("resultlist", list);
		o.addProperty("resultCount", String.valueOf(list.size()));
		o.addProperty("pageSize", r.param("pageSize"));
		o.addProperty("pageNum", r.param("pageNum"));
		return o;
	}

	static JsonObject oldDetail(String hotelId) {
		JsonObject h = hotel(hotelId), o = new JsonObject();
		if (h != null) {
			o.add("hotelID", h.get("hotelCode"));
			o.add("hoteName", h.get("hoteName"));
			o.add("hotelInfo", h.get("detaildesc"));
			o.addProperty("hotelStar", oldStar(h));
			o.add("telePhone", h.get("switchboard"));
			o.add("address", h.get("zhaddress"));
			o.add("xsite", h.get("xcoordinate"));
			o.add("ysite", h.get("ycoordinate"));
		}
		return o;
	}

	static JsonObject oldPics(String hotelId) {
		JsonArray pics = new JsonArray();
		if (hotel(hotelId) != null) {
			JsonObject pic = new JsonObject();
			pic.addProperty("queryId", hotelId);
			pic.addProperty("title", "外观");
			pic.addProperty("url", "hotel/" + hotelId + "-1.png");
			pics.add(pic);
		}
		JsonObject o = new JsonObject();
		o.add("resultlist", pics);
		return o;
	}

	/** districts (type 3) or business sections (type 2) of the city's places */
	static JsonObject oldAreas(String cityId, String type) {
		JsonArray list = new JsonArray();
		JsonElement places = store.getAsJsonObject("positions").get(cityId);
		for (JsonElement e : places == null ? new JsonArray() : places.getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject(), a = new JsonObject();
			if (type.equals(str(p, "type"))) {
				a.add("3".equals(type) ? "districeId" : "BusinessSectionID", p.get("id"));
				a.add("3".equals(type) ? "districeName" : "BusinessSectionName", p.get("name"));
				a.addProperty("cityId", cityId);
				list.add(a);
			}
		}
		JsonObject o = new JsonObject();
		o.add("resultlist", list);
		return o;
	}

	static JsonObject oldBook(String xml) {
		JsonObject b = new JsonObject(), contact = new JsonObject(), header = new JsonObject();
		String roomCode = tag(xml, "roomIdentify");
		JsonObject room = room(roomCode);
		b.addProperty("roomcode", roomCode);
		b.addProperty("hotelcode", roomCode.contains("-") ? roomCode.substring(0, roomCode.indexOf('-')) : "");
		b.addProperty("productcode", room == null ? "" : str(room.getAsJsonArray("products").get(0).getAsJsonObject(), "productcode"));
		b.addProperty("beginDate", tag(xml, "enterDate"));
		b.addProperty("endDate", tag(xml, "quitDate"));
		b.addProperty("roomNum", tag(xml, "roomNum"));
		contact.addProperty("name", tag(xml, "contactPerson"));
		contact.addProperty("telphone", tag(xml, "contactPhone"));
		b.add("contact", contact);
		header.addProperty("userid", "cust:" + tag(xml, "custid"));
		JsonObject reply = create(header, b), o = new JsonObject();
		o.addProperty("errorcode", "0".equals(str(reply, "code")) ? "00" : "01");
		o.add("orderId", "0".equals(str(reply, "code")) ? reply.get("orderNo") : null);
		return o;
	}

	static JsonObject oldFind(String orderNo) {
		synchronized (ORDERS) {
			for (JsonObject o : ORDERS) {
				if (str(o, "orderNo").equals(orderNo)) {
					return o;
				}
			}
		}
		return null;
	}

	static JsonObject oldOrderItem(JsonObject order) {
		JsonObject o = new JsonObject();
		o.add("orderId", order.get("orderNo"));
		o.add("hotelId", order.get("hotelCode"));
		o.add("hoteName", order.get("hotelName"));
		o.add("orderBeginDate", order.get("beginDate"));
		o.add("orderEndDate", order.get("endDate"));
		o.addProperty("orderPrice", order.get("allPrice").getAsString());
		o.addProperty("orderStaue", BOOKED.equals(str(order, "status")) ? "1" : "12");
		o.add("contName", order.get("contName"));
		o.add("contMobile", order.get("contPhone"));
		o.add("roomId", order.get("roomCode"));
		o.add("roomTypeName", order.get("zhname"));
		o.addProperty("roomNum", order.get("roomNum").getAsString());
		return o;
	}

	static JsonObject oldOrders(String custId) {
		JsonArray list = new JsonArray();
		synchronized (ORDERS) {
			for (JsonObject order : ORDERS) {
				if (str(order, "userid").equals("cust:" + custId)) {
					list.add(oldOrderItem(order));
				}
			}
		}
		JsonObject o = new JsonObject();
		if (list.size() == 0) {
			o.addProperty("errorcode", "03");
		} else {
			o.add("resultlist", list);
			o.addProperty("resultCount", String.valueOf(list.size()));
		}
		return o;
	}

	static JsonObject oldOrder(String orderId) {
		JsonObject order = oldFind(orderId);
		if (order == null) {
			JsonObject o = new JsonObject();
			o.addProperty("errorcode", "01");
			return o;
		}
		JsonObject o = oldOrderItem(order);
		o.addProperty("errorcode", "00");
		return o;
	}
}
