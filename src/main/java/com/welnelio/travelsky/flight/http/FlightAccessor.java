/*
 * Wraps the ticket gateway. Most calls build a flat map of request fields, turn it into JSON and
 * pass it to request, which adds the method name and channel and parses the reply envelope.
 * Callers treat resultCode "00" as success and read the payload from context, either field by
 * field or through Gson into model classes. Flight dynamics and weather use their own resource
 * URLs instead of the gateway, and some calls delegate to the superclass of the same name,
 * converting between the two model packages. Failure shows up as null, 0 or an empty list
 * depending on the method, with JSONException either thrown or caught and logged.
 */
package com.welnelio.travelsky.flight.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SysSafe;
import com.welnelio.travelsky.flight.FlightDynamicsInfo;
import com.welnelio.travelsky.flight.Weather;
import com.welnelio.travelsky.flight.item;
import com.welnelio.travelsky.flight.model.TicketChildPrice;
import com.welnelio.travelsky.flight.model.TicketChildPriceRequest;
import com.welnelio.travelsky.flight.model.TicketResult;
import com.welnelio.travelsky.flight.model.TicketReturnChangeInfo;
import com.welnelio.travelsky.flight.model.TicketSearch;
import com.welnelio.travelsky.flight.model.WebBankOrder;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.model.Cabin;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.model.OrderReqTranseq;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票接口访问: 查询、下单、订单、支付、航班动态与天气
 */
public class FlightAccessor extends com.welnelio.travelsky.http.FlightAccessor {

	/**
	 * One Gson shared by every method; Gson instances are thread-safe, so concurrent callers can
	 * share it.
	 */
	private static final Gson sGson = new Gson();

	/**
	 * 机票网关请求: method + req(JSON) + reqCanal, 返回 {resultCode, resultDescription, context}
	 */
	private static JSONObject request(Context context, String method, String req) throws JSONException {
		// The endpoint comes from the ticket_url string resource.
		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", method);
		params.put("req", req);
		params.put("reqCanal", FlyUtil.getCanalReqNormal(context, false));
		String jsonString = MyHttpHelper.doRequestForString(context, url, 0, params);
		// A null or empty body yields null rather than a JSONException, so every caller must
		// null-check the envelope; a body that is not JSON still throws.
		if (jsonString == null || "".equals(jsonString)) {
			return null;
		}
		return new JSONObject(jsonString);
	}

	/** the member's customer id; a guest's orders go in under UITicketOrder's guest id */
	private static String getCustId(Context context) {
		// Login is checked on each call, so a login between two requests changes the id the second
		// one sends.
		return LoginUtil.isLogin(context) ? LoginUtil.getUserInfo(context).custId : "156504323";
	}

	/**
	 * 查询航班(去程或返程), 航班列表放在一个 item 中
	 */
	public static TicketResult searchFlight(Context context, TicketSearch search, String date, boolean isBack) throws JSONException {
		HashMap<String, String> req = new HashMap<String, String>();
		// For the return leg the two city codes swap, so the same search object serves both
		// directions.
		req.put("beginCityCode", isBack ? search.endCityCode : search.beginCityCode);
		req.put("endCityCode", isBack ? search.beginCityCode : search.endCityCode);
		req.put("beginDate", date);
		req.put("airlineCompany", StringUtil.parseString(search.airlineCompany));
		req.put("beginTime", StringUtil.parseString(search.beginTime));
		req.put("cabinCode", StringUtil.parseString(search.cabinCode));
		req.put("searchMode", StringUtil.parseString(search.searchMode));
		// ticketType is numeric and is sent as its decimal text.
		req.put("ticketType", String.valueOf(search.ticketType));
		JSONObject json = request(context, "searchFlight", FlyUtil.getJSONObjectString(req).toString());
		if (json == null) {
			return null;
		}
		TicketResult result = new TicketResult();
		result.resultcode = json.optString("resultCode");
		result.message = json.optString("resultDescription");
		JSONObject ctx = json.optJSONObject("context");
		// On a code other than "00", or with no context, the result keeps only the code and
		// message and has no items, so callers must check resultcode before reading flights.
		if (!"00".equals(result.resultcode) || ctx == null) {
			return result;
		}
		result.beginCityCode = ctx.optString("beginCityCode");
		result.endCityCode = ctx.optString("endCityCode");
		result.beginCiy = ctx.optString("beginCity");
		result.endCity = ctx.optString("endCity");
		result.flightDate = ctx.optString("flightDate");
		// All flights go into one item, whose airport names are filled with the reply's city
		// names.
		item one = new item();
		one.beginAirportName = result.beginCiy;
		one.endAirportName = result.endCity;
		JSONArray flights = ctx.optJSONArray("flights");
		// A missing flights array gives that item an empty flight list.
		for (int i = 0; flights != null && i < flights.length(); i++) {
			one.flights.add(sGson.fromJson(flights.getJSONObject(i).toString(), oneFlight.class));
		}
		result.items.add(one);
		return result;
	}

	/**
	 * 按航班的 queryKey 查询全部舱位
	 */
	public static ArrayList<Cabin> getFlights(Context context, String queryKey) throws JSONException {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("queryKey", queryKey);
		JSONObject json = request(context, "searchCabin", FlyUtil.getJSONObjectString(req).toString());
		// Any non-success reply gives null, the same as no reply at all, so callers cannot tell
		// the two apart.
		if (json == null || !"00".equals(json.optString("resultCode"))) {
			return null;
		}
		JSONArray array = json.optJSONArray("context");
		if (array == null) {
			return null;
		}
		return sGson.fromJson(array.toString(), new TypeToken<ArrayList<Cabin>>() {}.getType());
	}

	/**
	 * 预订前核对舱位价格, 0 表示未取得
	 */
	public static double getPPrice(Context context, Cabin cabin) {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("queryKey", cabin.queryKey);
		req.put("flightNo", cabin.flightNo);
		req.put("cabin", cabin.cabin);
		req.put("beginDate", cabin.beginDate);
		try {
			JSONObject json = request(context, "PATA_New", FlyUtil.getJSONObjectString(req).toString());
			if (json != null && "00".equals(json.optString("resultCode")) && json.has("context")) {
				// A missing patPrice also gives 0, so 0 covers both a failed call and an absent
				// price.
				return json.getJSONObject("context").optDouble("patPrice", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 下单: 订单信息(航段、乘机人、联系人、配送、优惠券)整体以 JSON 提交
	 */
	public static OrderResultInfo makeOrder(Context context, OrderTicketRequstInfo orderInfo) throws JSONException {
		// The whole request object is serialised by Gson, so its Java field names become the wire
		// names.
		JSONObject json = request(context, "InsertOrder", sGson.toJson(orderInfo));
		if (json == null) {
			return null;
		}
		// Starts empty so that code and msg are set even without context. When context exists, the
		// Gson object replaces this one before those two are written, so the envelope values
		// override any same-named fields inside context.
		OrderResultInfo result = new OrderResultInfo();
		JSONObject ctx = json.optJSONObject("context");
		if (ctx != null) {
			result = sGson.fromJson(ctx.toString(), OrderResultInfo.class);
		}
		result.code = json.optString("resultCode");
		result.msg = json.optString("resultDescription");
		return result;
	}

	/**
	 * 订单详情(直销)
	 */
	public static FlightOrderDetail newSearchOrderDetailZX(Context context, String orderNo) {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("custId", getCustId(context));
		req.put("orderNo", orderNo);
		try {
			JSONObject json = request(context, "searchOrderDetailZX", FlyUtil.getJSONObjectString(req).toString());
			if (json != null && "00".equals(json.optString("resultCode")) && json.optJSONObject("context") != null) {
				return sGson.fromJson(json.getJSONObject("context").toString(), FlightOrderDetail.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 订单列表(直销), 分页; 有 status 时按其筛选(筛选后的翻页与刷新也是)
	 */
	public static ArrayList<NewFlightOrderItem> getFlightOrderList(Context context, int pageIndex, boolean isFilter, String status) {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("custId", getCustId(context));
		req.put("pageNo", String.valueOf(pageIndex));
		// The page size is fixed at ten here, whereas the other-channel search takes it as a
		// parameter.
		req.put("pageSize", "10");
		// An empty status sends no status field at all, so the list is unfiltered.
		if (!StringUtil.isEmpty(status)) {
			req.put("status", status);
		}
		try {
			JSONObject json = request(context, "searchOrderZX", FlyUtil.getJSONObjectString(req).toString());
			if (json != null && "00".equals(json.optString("resultCode")) && json.optJSONArray("context") != null) {
				return sGson.fromJson(json.getJSONArray("context").toString(),
						new TypeToken<ArrayList<NewFlightOrderItem>>() {}.getType());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 退改签规定(直销), 按舱位
	 */
	public static TicketReturnChangeInfo obtainChangeAndRefundZX(Context context, Cabin cabin) throws JSONException {
		// Both variants pass the airline code, cabin, date and two city codes to changeAndRefund;
		// only the source of those values differs.
		return changeAndRefund(context, cabin.airlineCompanyCode, cabin.cabin, cabin.beginDate, cabin.beginCityCode, cabin.endCityCode);
	}

	/**
	 * 退改签规定, 按航班与舱位代码
	 */
	public static TicketReturnChangeInfo obtainChangeAndRefund(Context context, oneFlight flight, String flightClass) throws JSONException {
		return changeAndRefund(context, flight.airlineCompanyCode, flightClass, flight.beginDate, flight.beginCityCode, flight.endCityCode);
	}

	private static TicketReturnChangeInfo changeAndRefund(Context context, String carrier, String cls, String date,
			String org, String dst) throws JSONException {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("carrier", carrier);
		req.put("cls", cls);
		req.put("flightDate", date);
		// The airport-code fields are filled from the city codes of the cabin or flight.
		req.put("orgAirportCode", org);
		req.put("dstAirportCode", dst);
		JSONObject result = request(context, "obtainChangeAndRefund", FlyUtil.getJSONObjectString(req).toString());
		if (result == null) {
			return null;
		}
		// A failure reply still returns an object carrying its code and description; refund,
		// change and transfer stay unset when context is absent.
		TicketReturnChangeInfo ticket = new TicketReturnChangeInfo();
		ticket.resultCode = result.optString("resultCode");
		ticket.resultDescription = result.optString("resultDescription");
		JSONObject contextObject = result.optJSONObject("context");
		if (contextObject != null) {
			ticket.back = contextObject.optString("refund");
			ticket.change = contextObject.optString("change");
			ticket.transfer = contextObject.optString("transfer");
		}
		return ticket;
	}

	/**
	 * 修改订单的支付方式, 返回应答 (code, msg)
	 */
	public static String updatePay(Context context, String orderNo, String payType) {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("orderNo", orderNo);
		req.put("payType", payType);
		try {
			JSONObject json = request(context, "updatePay", FlyUtil.getJSONObjectString(req).toString());
			// Returns the raw envelope as JSON text and leaves the code check to the caller;
			// returns null when there is no reply or it cannot be parsed.
			return json == null ? null : json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 易联支付所需的订单信息
	 */
	public static OrderResultInfo GetPayecoMsgByOrderId(Context context, String orderNo) throws JSONException {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("orderNo", orderNo);
		JSONObject json = request(context, "GetPayecoMsgByOrderId", FlyUtil.getJSONObjectString(req).toString());
		if (json == null) {
			return null;
		}
		OrderResultInfo result = new OrderResultInfo();
		result.code = json.optString("resultCode");
		result.msg = json.optString("resultDescription");
		// context is stored as text in payMessage without being parsed.
		result.payMessage = json.optString("context");
		return result;
	}

	/**
	 * 其它渠道的机票订单(登录用户)
	 */
	public static Page<OrderTicketItem> newSearchOrder4QUNAR(boolean isFilter, String status, Context context,
			int curPage, int pageSize, String order, String orderBy) {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("custId", getCustId(context));
		req.put("curPage", String.valueOf(curPage));
		req.put("pageSize", String.valueOf(pageSize));
		req.put("order", order);
		req.put("orderBy", orderBy);
		// Here the status filter applies only when isFilter is true and status is non-empty.
		if (isFilter && !StringUtil.isEmpty(status)) {
			req.put("status", status);
		}
		try {
			JSONObject json = request(context, "searchOrder4QUNAR", FlyUtil.getJSONObjectString(req).toString());
			if (json != null && "00".equals(json.optString("resultCode"))) {
				Page<OrderTicketItem> page = new Page<OrderTicketItem>();
				List<OrderTicketItem> list = new ArrayList<OrderTicketItem>();
				JSONArray array = json.optJSONArray("context");
				for (int i = 0; array != null && i < array.length(); i++) {
					OrderTicketItem dto = sGson.fromJson(array.getJSONObject(i).toString(), OrderTicketItem.class);
					// isSelf false marks these as other-channel orders, so they can still be told
					// apart after merging.
					dto.isSelf = false;
					list.add(dto);
				}
				page.setResult(list);
				return page;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 合并两个来源的订单, 按下单时间倒序
	 */
	public static Page<OrderTicketItem> getMergedResult(Page<OrderTicketItem> page, Page<OrderTicketItem> other) {
		// With no first page, the second page is returned as it is, unsorted; otherwise the first
		// page object is reused and its result list is replaced.
		if (page == null || page.getResult() == null) {
			return other;
		}
		List<OrderTicketItem> list = new ArrayList<OrderTicketItem>(page.getResult());
		if (other != null && other.getResult() != null) {
			list.addAll(other.getResult());
		}
		Collections.sort(list, new Comparator<OrderTicketItem>() {
			public int compare(OrderTicketItem a, OrderTicketItem b) {
				// Sorts by the orderTime text in descending order, which matches time order when
				// every time has the same fixed-width layout, such as yyyy-MM-dd HH:mm.
				return StringUtil.parseString(b.orderTime).compareTo(StringUtil.parseString(a.orderTime));
			}
		});
		page.setResult(list);
		return page;
	}

	/**
	 * 航班动态(直销): searchType 1 按起降城市, 2 按航班号; 成功码为 "0"
	 */
	public static FlightResult getFlightStateInfoZX(Context context, FlightSearch search, String date) {
		FlightSearch s = new FlightSearch();
		// searchType 2 (by flight number) becomes 0, and any other value becomes 1, for the
		// delegated query.
		s.searchType = search.searchType == 2 ? 0 : 1;
		s.flightNo = search.flightNo;
		s.beginCityName = search.beginCityName;
		s.arrivalCityName = search.arrivalCityName;
		// Goes through getFlightStateInfo below, which copies the fields into the names that the
		// superclass query reads.
		FlightResult result = getFlightStateInfo(context, s, date);
		if (result != null && "00".equals(result.resultcode)) {
			// Rewritten to "0" only after the "00" check, so the direct-sale screens see their own
			// success code.
			result.resultcode = "0";
			// 直销列表读的时刻与机场字段
			for (FlightInfo info : result.flightInfoList) {
				info.starttime = info.deptimePlan;
				info.endtime = info.arrtimePlan;
				info.startairport = info.dep;
				info.endairport = info.arr;
				info.startairportTerm = info.flightHTerminal;
				info.endairportTerm = info.flightTerminal;
			}
		}
		return result;
	}

	/**
	 * 单个航班的实时动态(登机口、行李转盘、准点率)
	 */
	public static FlightDynamicsInfo getProFlightStateInfoZX(Context context, FlightInfo info, String date) {
		// Uses the flight_state resource URL, with the flight number and date as plain parameters
		// rather than a JSON req.
		String url = context.getResources().getString(R.string.flight_state);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchFlightdynaByFYou");
		params.put("flightNo", info.flightNo);
		params.put("date", date);
		String jsonString = MyHttpHelper.doRequestForString(context, url, 0, params);
		if (StringUtil.isEmpty(jsonString)) {
			return null;
		}
		try {
			JSONArray array = new JSONObject(jsonString).optJSONArray("flightStateInfos");
			if (array != null && array.length() > 0) {
				// Only the first state record is used, and an empty array gives null.
				return sGson.fromJson(array.getJSONObject(0).toString(), FlightDynamicsInfo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 城市当日天气
	 */
	public static Weather getWeatherZX(Context context, String cityName) {
		// Uses the weather_url resource with its own method name instead of the ticket gateway.
		String url = context.getResources().getString(R.string.weather_url);
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("areaName", cityName);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "queryWeatherApi");
		params.put("req", FlyUtil.getJSONObjectString(req).toString());
		String jsonString = MyHttpHelper.doRequestForString(context, url, 0, params);
		if (StringUtil.isEmpty(jsonString)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(jsonString);
			JSONObject ctx = json.optJSONObject("context");
			if ("00".equals(json.optString("resultCode")) && ctx != null) {
				JSONArray casts = ctx.optJSONArray("wforecast");
				// Without forecasts an empty object is read instead, so the forecast fields become
				// empty strings rather than failing.
				JSONObject today = casts != null && casts.length() > 0 ? casts.getJSONObject(0) : new JSONObject();
				Weather weather = new Weather();
				weather.cityName = ctx.optString("regionName");
				weather.info = today.optString("w_f_bwea_text");
				weather.lTemperature = today.optString("w_f_tmin_text");
				weather.hTemperature = today.optString("w_f_tmax_text");
				// Low and high are joined with a tilde, so 12 and 20 give "12~20".
				weather.temperature = weather.lTemperature + "~" + weather.hTemperature;
				weather.wind = today.optString("dis_wea_text");
				weather.img = ctx.optString("weatherName");
				return weather;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 航空意外险的险种列表
	 */
	public static List<SysSafe> getQuarBaoxianType(Context context, String price, String model) {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("price", price);
		req.put("model", model);
		try {
			JSONObject json = request(context, "getQuarBaoxianType", FlyUtil.getJSONObjectString(req).toString());
			if (json != null && "00".equals(json.optString("resultCode")) && json.optJSONArray("context") != null) {
				return sGson.fromJson(json.getJSONArray("context").toString(), new TypeToken<List<SysSafe>>() {}.getType());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Every failure gives an empty list instead of null, so callers can iterate without a null
		// check.
		return new ArrayList<SysSafe>();
	}

	/**
	 * 自营订单的支付流水(含银行订单)
	 */
	public static OrderReqTranseq IVRPayOrder_New(Context c, String orderId) {
		return paySequences(c, "IVRPayOrder_New", orderId);
	}

	/**
	 * 其它渠道订单的支付流水
	 */
	public static OrderReqTranseq getPaySequences4QUNAR(Context c, String orderId) {
		return paySequences(c, "getPaySequences4QUNAR", orderId);
	}

	/** 支付流水: context 为银行订单 (金额以分计, 日期 yyyyMMdd) */
	private static OrderReqTranseq paySequences(Context c, String method, String orderId) {
		try {
			// The order id itself is sent as req; it is not wrapped in a JSON map.
			JSONObject json = request(c, method, orderId);
			if (json == null) {
				return null;
			}
			OrderReqTranseq result = new OrderReqTranseq();
			result.resultCode = json.optString("resultCode");
			result.resultDescription = json.optString("resultDescription");
			JSONObject ctx = json.optJSONObject("context");
			if (ctx != null) {
				result.wbo = sGson.fromJson(ctx.toString(), WebBankOrder.class);
				// Copies the two sequence values up from the bank order so that callers can read
				// them directly on the result.
				result.orderSeq = result.wbo.orderSeq;
				result.orderReqTranseq = result.wbo.orderReqTranseq;
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 航班动态: 按本版的查询条件 (航班号、起降城市) 走上一版的查询
	 */
	public static FlightResult getFlightStateInfo(Context context, FlightSearch search, String date) {
		// Writes into the caller's search object, which therefore comes back with these three
		// fields changed.
		search.flightNoStr = search.flightNo;
		search.departureCode = search.beginCityName;
		search.arrivalCode = search.arrivalCityName;
		return com.welnelio.travelsky.http.FlightAccessor.getFlightStateInfo(context, search, date);
	}

	/**
	 * 儿童/婴儿票价: 上一版的计算, 请求与结果在两版同名的模型间转换
	 */
	public static TicketChildPrice getChildTicketPriceNew(Context context, Collection<TicketChildPriceRequest> req) {
		// A Gson round trip converts between the two same-shaped classes by field name; a field
		// that exists in only one of them is dropped.
		List<com.welnelio.travelsky.model.TicketChildPriceRequest> oldReq = sGson.fromJson(sGson.toJson(req),
				new TypeToken<List<com.welnelio.travelsky.model.TicketChildPriceRequest>>() {}.getType());
		// A null result from the superclass call serialises to "null" and comes back as null.
		return sGson.fromJson(sGson.toJson(com.welnelio.travelsky.http.FlightAccessor.getChildTicketPriceNew(context, oldReq)),
				TicketChildPrice.class);
	}
}
