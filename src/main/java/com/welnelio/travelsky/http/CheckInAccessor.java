/*
 * Wraps the check-in and ticket-order web calls in static helpers. Each public method puts a
 * "method" name, a "req" body and usually a "reqCanal" value into a string map, posts it through
 * MyHttpHelper.doRequestForString and parses the JSON reply; the "req" body is mostly JSON built
 * from a parameter map by FlyUtil.getJSONObject. A reply counts only when its resultCode is "00";
 * the payload is then read from "context" and copied field by field into model objects. Flight
 * lists keep only entries whose departure time passes DateUtil.compareToDay against the current
 * day. No state is shared between calls, and most failures come back as null, false, 0 or an empty
 * or partial list instead of an exception, so callers must check what they get.
 */
package com.welnelio.travelsky.http;

import android.content.Context;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.checkin.model.ECheckInCityResult;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.CheckInCity;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.model.FlightCheckInItem;
import com.welnelio.travelsky.model.FlightOrderItem;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取值机相关信息
 */
public class CheckInAccessor {

	/**
	 * Collects one FlightCheckInItem for each qualifying segment from the first page (10 orders)
	 * of the user's ticket orders. That means each non-empty outbound segment that passes the day
	 * check, plus at most one item from the first return segment. Returns null when not logged in,
	 * on an empty or unparsable reply, when context is missing or on any exception. A non-"00"
	 * resultCode also gives null, because the list is only created inside that branch.
	 */
	public static ArrayList<FlightCheckInItem> SearchFlightCheckInList(
			Context mContext) {

		// 判断登陆
		boolean isLogin = LoginUtil.isLogin(mContext);
		if (!isLogin) {
			return null;
		}

		String strURL = mContext.getResources().getString(R.string.ticket_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "searchOrderXZ");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("systemFrom", "");
		reqMap.put("orderFrom", "");
		reqMap.put("custId", LoginUtil.getUserInfo(mContext).custId);
		reqMap.put("curPage", "1");
		reqMap.put("pageSize", "10");
		reqMap.put("status", "1006");

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);
		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		ArrayList<FlightCheckInItem> flightCheckInList = null;
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);

			if (data == null || "".equals(data)) {
				return null;
			}

			// new JSONObject throws on a body that is not a JSON object, which lands in the catch
			// and yields null.
			JSONObject obj = new JSONObject(data);

			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return null;
				}
				// If context is present but not an array, optJSONArray gives null and length()
				// throws, so the whole call returns null through the catch.
				JSONArray jsonArray = obj.optJSONArray("context");
				int jsonCount = jsonArray.length();
				flightCheckInList = new ArrayList<FlightCheckInItem>();
				for (int k = 0; k < jsonCount; k++) {

					JSONObject json = jsonArray.getJSONObject(k);

					// dto is per-order scratch space: only orderId and the flight fields copied
					// from each segment reach the output items, and those flight fields are
					// overwritten by every segment read.
					OrderTicketItem dto = new OrderTicketItem();
					dto.orderType = json.optString("customerType");
					dto.orderId = json.optString("orderNo");
					dto.orderStatus = json.optString("orderStatus");
					dto.orderTime = json.optString("createOrderDate");
					dto.custTotalPay = json.optString("orderMoney");
					dto.ticketType = "10000";
					// Orders without an orderItem object contribute no items at all, neither
					// outbound nor return.
					JSONObject orderItem = json.optJSONObject("orderItem");
					if (orderItem == null) {
						continue;
					}
					JSONArray jsonInfo = orderItem
							.optJSONArray("goAirticketdetailList");
					// optJSONArray returns null when the key is missing, which is treated as no
					// outbound segments for this order.
					int infoCount = jsonInfo == null ? 0 : jsonInfo.length();
					if (infoCount > 0) {
						for (int i = 0; i < infoCount; i++) {
							JSONObject jsonItem = jsonInfo.getJSONObject(i);
							// Empty segment objects are skipped. A segment whose departure fails
							// the day check is skipped without affecting the other segments of the
							// same order.
							if (jsonItem.length() > 0) {

								dto.airline = jsonItem.optString("airline");
								dto.flightNo = jsonItem.optString("flightCode");
								dto.departure = jsonItem.optString("orgAirport");
								dto.arrival = jsonItem.optString("dstAirport");
								String depTime = jsonItem.optString("takeOffTime");
								String arrTime = jsonItem.optString("totime");
								
								if (!DateUtil.compareToDay(DateUtil.getCurrentDay(),
										depTime)) {
									continue;
								}

								FlightCheckInItem item = new FlightCheckInItem();
								item.orderId = dto.orderId;
								item.flightNo = dto.flightNo;
								item.departure = dto.departure;
								item.arrival = dto.arrival;
								item.flyTime = depTime;
								// For a time formatted as yyyy-MM-dd HH:mm:ss, characters 11 to 15
								// are the HH:mm part, so depTime gets just the clock time; strings
								// shorter than 15 characters leave depTime unset.
								if (depTime.length() >= 15) {
									item.depTime = depTime
											.substring(11, 16);
								}
								if (arrTime.length() >= 15) {
									item.arrTime = arrTime
											.substring(11, 16);
								}
								// type 1 marks items from this ordinary order query;
								// SearchFlightListByCall uses 2 and 3 instead.
								item.type = 1;

								item.userName = jsonItem.optString("passenger");
								item.ticketNo = jsonItem.optString("ticketNo");
								item.idCode = jsonItem
										.optString("pegCertifyCode");
								// The phone comes from the order object, not the segment, so all
								// items of one order share it.
								item.phone = json.optString("contactPhone");
								flightCheckInList.add(item);
								continue;

							}
						}
					}// 去程
					// The return leg is read even when outbound items were produced, so a
					// round-trip order can yield items for both directions.
					JSONArray jsonBackInfo = orderItem
							.optJSONArray("backAirticketdetailList");
					int infoBackCount = jsonBackInfo == null ? 0 : jsonBackInfo.length();
					if (infoBackCount > 0) {
						// 回程只取第一段
						JSONObject backItem = jsonBackInfo
								.getJSONObject(0);
						// An empty first return object means the order gets no return item, even
						// if later return segments exist.
						if (backItem.length() > 0) {

							dto.airline = backItem.optString("airline");
							dto.flightNo = backItem
									.optString("flightCode");
							dto.departure = backItem
									.optString("orgAirport");
							dto.arrival = backItem.optString("dstAirport");
							String departDate = backItem
									.optString("takeOffTime");
							String arrTime = backItem.optString("totime");
							
							// This continue belongs to the order loop, so a return leg that fails
							// the day check just ends processing of the current order.
							if (!DateUtil.compareToDay(DateUtil.getCurrentDay(),
									departDate)) {
								continue;
							}

							FlightCheckInItem item = new FlightCheckInItem();
							item.orderId = dto.orderId;
							item.flightNo = dto.flightNo;
							item.departure = dto.arrival;
							item.arrival = dto.departure;
							item.flyTime = departDate;
							if (departDate.length() >= 15) {
								item.depTime = departDate
										.substring(11, 16);
							}
							if (arrTime.length() >= 15) {
								item.arrTime = arrTime
										.substring(11, 16);
							}
							item.type = 1;

							item.userName = backItem
									.optString("passenger");
							item.ticketNo = backItem.optString("ticketNo");
							item.idCode = backItem
									.optString("pegCertifyCode");
							item.phone = json.optString("contactPhone");
							flightCheckInList.add(item);

							continue;

						}
					}// 回程
				}
			}
		} catch (Exception e) {
			// The exception is swallowed; items already collected are discarded and the caller
			// sees null.
			e.fillInStackTrace();
			return null;
		}

		return flightCheckInList;
	}

	/**
	 * Lists flight segments from the first page (10) of orders for the last logged-in customer,
	 * one FlightOrderItem per orderDetails entry that passes the day check. Repeats of the same
	 * flight number and departure time are dropped via checkFlight. Unlike SearchFlightCheckInList
	 * it needs only a stored last-login id, not an active login, and it queries ticket_order_url.
	 */
	public static ArrayList<FlightOrderItem> SearchFlightOrderList(
			Context mContext) {

		// An empty or missing stored id ends the call before any network request is made.
		String custId = LoginUtil.getLastLoginID(mContext);
		if (StringUtil.isEmpty(custId)) {
			// 没有登录记录
			return null;
		}

		String strURL = mContext.getResources().getString(R.string.ticket_order_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "queryOrderInfosByCustId");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("cusId", custId);
		reqMap.put("curPage", "1");
		reqMap.put("pageSize", "10");

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);
		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		ArrayList<FlightOrderItem> flightOderList = null;
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);

			if (data == null || "".equals(data)) {
				return null;
			}

			JSONObject obj = new JSONObject(data);

			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return null;
				}
				JSONArray jsonArray = obj.optJSONArray("context");
				int jsonCount = jsonArray.length();
				flightOderList = new ArrayList<FlightOrderItem>();
				for (int k = 0; k < jsonCount; k++) {
					JSONObject orderJson = jsonArray.getJSONObject(k);
					JSONArray orderDetailArray = orderJson
							.optJSONArray("orderDetails");
					// Orders with a missing or empty orderDetails array are skipped.
					if (orderDetailArray == null || orderDetailArray.length() <= 0) {
						continue;
					}
					int n = orderDetailArray.length();
					for (int i = 0; i < n; i++) {
						JSONObject item = orderDetailArray.getJSONObject(i);
						String flightTime = item
								.optString("takeOffTime");
						if (!DateUtil.compareToDay(DateUtil.getCurrentDay(),
								flightTime)) {
							continue;
						}

						FlightOrderItem orderItem = new FlightOrderItem();
						orderItem.checkInId = item.optString("id");
						orderItem.orderId = item.optString("orderNo");
						orderItem.flightNo = item.optString("flightCode");
						orderItem.departure = item
								.optString("orgAirport");
						orderItem.arrival = item
								.optString("dstAirport");
						orderItem.flyTime = flightTime;
						// StringUtil.getTime derives the displayed clock time from the full
						// timestamp, while flyTime keeps the full value that de-duplication
						// compares.
						orderItem.depTime = StringUtil.getTime(flightTime);
						String totime = item.optString("totime");
						orderItem.arrTime = StringUtil.getTime(totime);
						orderItem.type = 1;
						// Example: two passengers on flight AB123 leaving at the same time give
						// two detail entries. The second matches the first on flyTime and flightNo
						// and is skipped, so the list holds one row per flight.
						if (checkFlight(flightOderList, orderItem)) {
							continue;
						}

						flightOderList.add(orderItem);
					}
				}

			}

		} catch (Exception e) {
			// Swallowed; null is returned even if some items were already built.
			e.fillInStackTrace();
			return null;
		}

		return flightOderList;
	}

	/**
	 * Reports whether flightOrderList already holds an item with the same flyTime and flightNo,
	 * using a linear scan that stops at the first match. A null or empty list or a null item gives
	 * false, so the first item of a list is always added. The stored items' flyTime and flightNo
	 * must be non-null, since equals is called on them.
	 */
	private static boolean checkFlight(
			ArrayList<FlightOrderItem> flightOrderList,
			FlightOrderItem orderItem) {
		if (flightOrderList == null || flightOrderList.size() <= 0
				|| orderItem == null) {
			return false;
		}
		boolean isCheckout = false;
		for (FlightOrderItem item : flightOrderList) {
			if (item.flyTime.equals(orderItem.flyTime)
					&& item.flightNo.equals(orderItem.flightNo)) {
				isCheckout = true;
				break;
			}
		}

		return isCheckout;
	}

	/**
	 * Fetches the logged-in customer's check-in records in one unpaged request. Each record whose
	 * flyDatetime passes the day check becomes a CheckInMsgInfo, including the parsed check type.
	 * Returns null when not logged in, on an empty or bad reply, a missing context, a non-"00"
	 * resultCode or any exception.
	 */
	public static ArrayList<CheckInMsgInfo> SearchCheckInOrderListByCust(
			Context mContext) {

		// 判断登陆
		boolean isLogin = LoginUtil.isLogin(mContext);
		if (!isLogin) {
			return null;
		}

		String strURL = mContext.getResources().getString(R.string.ticket_checkin_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "queryCheckinByCustId");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("cusId", LoginUtil.getUserInfo(mContext).custId);

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);
		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		ArrayList<CheckInMsgInfo> checkList = null;
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);

			if (data == null || "".equals(data)) {
				return null;
			}

			// 解析
			JSONObject obj = new JSONObject(data);

			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return null;
				}
				JSONArray jsonArray = obj.optJSONArray("context");
				int jsonCount = jsonArray.length();

				checkList = new ArrayList<CheckInMsgInfo>();
				for (int k = 0; k < jsonCount; k++) {

					JSONObject json = jsonArray.getJSONObject(k);
					String flydatetime = json.optString("flyDatetime");
					if (!DateUtil.compareToDay(DateUtil.getCurrentDay(), flydatetime)) {
						continue;
					}

					CheckInMsgInfo item = new CheckInMsgInfo();
					item.id = json.optString("id");
					item.orderDetailId = json.optString("orderDetailId");
					item.flightNo = json.optString("flightno");
					item.departure = json.optString("orgAirport");
					item.arrival = json.optString("dstAirport");
					item.flydatetime = flydatetime;
					// depTime and arrTime are derived by StringUtil.getTime from the full
					// departure and arrival timestamps; flydatetime keeps the full departure
					// value.
					item.depTime = StringUtil.getTime(flydatetime);
					String arrtime = json.optString("toDatetime");
					item.arrTime = StringUtil.getTime(arrtime);

					item.phone = json.optString("linkmanPhone");

					item.name = json.optString("passenger");
					item.ticketNo = json.optString("tickNumber");
					item.msg = json.optString("messageInfo");
					item.imageURL = json.optString("imageURL");
					item.flightseat = json.optString("flightseat");
					item.flightcls = json.optString("flightcls");
					item.imageURL = json.optString("imageURL");
					item.isCheckIn = json.optString("isCheckIn");
					item.pegCertifyCode = json.optString("pegCertifyCode");
					item.pegCeritifyType = json.optString("pegCeritifyType");
					// 签注方式
					item.checkinType = StringUtil.parseInt(json.optString("checkType"));

					checkList.add(item);
				}

			}

		} catch (Exception e) {
			e.fillInStackTrace();
			return null;
		}

		return checkList;
	}

	/**
	 * Same mapping as SearchCheckInOrderListByCust, but for the records of one order number. It
	 * never sets checkinType, so that field keeps whatever value a new CheckInMsgInfo starts with.
	 */
	public static ArrayList<CheckInMsgInfo> SearchCheckInOrderListByOrder(
			Context mContext, String orderid) {

		// 判断登陆
		boolean isLogin = LoginUtil.isLogin(mContext);
		if (!isLogin) {
			return null;
		}

		String strURL = mContext.getResources().getString(R.string.ticket_checkin_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "queryCheckinByOrderNo");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("orderNo", orderid);

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);
		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		ArrayList<CheckInMsgInfo> checkList = null;
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);

			if (data == null || "".equals(data)) {
				return null;
			}

			JSONObject obj = new JSONObject(data);

			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return null;
				}
				JSONArray jsonArray = obj.optJSONArray("context");
				int jsonCount = jsonArray.length();

				checkList = new ArrayList<CheckInMsgInfo>();
				for (int k = 0; k < jsonCount; k++) {

					JSONObject json = jsonArray.getJSONObject(k);
					String flydatetime = json.optString("flyDatetime");
					if (!DateUtil.compareToDay(DateUtil.getCurrentDay(),
							flydatetime)) {
						continue;
					}

					CheckInMsgInfo item = new CheckInMsgInfo();
					item.id = json.optString("id");
					item.orderDetailId = json.optString("orderDetailId");
					item.flightNo = json.optString("flightno");
					item.departure = json.optString("orgAirport");
					item.arrival = json.optString("dstAirport");
					item.flydatetime = flydatetime;
					item.depTime = StringUtil.getTime(flydatetime);
					String arrtime = json.optString("toDatetime");
					item.arrTime = StringUtil.getTime(arrtime);

					item.phone = json.optString("linkmanPhone");

					item.name = json.optString("passenger");
					item.ticketNo = json.optString("tickNumber");
					item.msg = json.optString("messageInfo");
					item.imageURL = json.optString("imageURL");
					item.flightseat = json.optString("flightseat");
					item.flightcls = json.optString("flightcls");
					item.imageURL = json.optString("imageURL");
					item.isCheckIn = json.optString("isCheckIn");
					item.pegCertifyCode = json.optString("pegCertifyCode");
					item.pegCeritifyType = json.optString("pegCeritifyType");

					checkList.add(item);
				}

			}

		} catch (Exception e) {
			e.fillInStackTrace();
			return null;
		}

		return checkList;
	}

	/**
	 * Fetches the single check-in record for an order-detail id, without any login check; here
	 * context is one object, not an array. Returns null when the record's flyDatetime fails the
	 * day check, on a non-"00" code, on an empty reply or on any exception. A null result
	 * therefore does not tell "not found" apart from "failed".
	 */
	public static CheckInMsgInfo SearchCheckInOrderListById(Context mContext,
			String id) {

		String strURL = mContext.getResources().getString(R.string.ticket_checkin_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "queryCheckinByDetailId");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("orderDetailId", id);

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);
		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);

			if (data == null || "".equals(data)) {
				return null;
			}

			// 解析
			JSONObject obj = new JSONObject(data);

			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return null;
				}
				// If context is not an object, json is null and the next line throws, giving null
				// through the catch.
				JSONObject json = obj.optJSONObject("context");

				String flydatetime = json.optString("flyDatetime");
				if (!DateUtil.compareToDay(DateUtil.getCurrentDay(), flydatetime)) {
					return null;
				}

				CheckInMsgInfo item = new CheckInMsgInfo();
				item.id = json.optString("id");
				item.orderDetailId = json.optString("orderDetailId");
				item.flightNo = json.optString("flightno");
				item.departure = json.optString("orgAirport");
				item.arrival = json.optString("dstAirport");
				item.flydatetime = flydatetime;
				item.depTime = StringUtil.getTime(flydatetime);
				String arrtime = json.optString("toDatetime");
				item.arrTime = StringUtil.getTime(arrtime);

				item.phone = json.optString("linkmanPhone");

				item.name = json.optString("passenger");
				item.ticketNo = json.optString("tickNumber");
				item.msg = json.optString("messageInfo");
				item.imageURL = json.optString("imageURL");
				item.flightseat = json.optString("flightseat");
				item.flightcls = json.optString("flightcls");
				item.imageURL = json.optString("imageURL");
				item.isCheckIn = json.optString("isCheckIn");
				item.pegCertifyCode = json.optString("pegCertifyCode");
				item.pegCeritifyType = json.optString("pegCeritifyType");

				return item;
			}

		} catch (Exception e) {
			e.fillInStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * Asks the server whether check-in is open for the flight at the given city and departure
	 * time. Only a resultCode of "00" yields true, and the rest of the reply is ignored. An empty
	 * reply, unparsable JSON and network errors all give false, the same as a refusal.
	 */
	public static boolean CheckCheckinAble(Context mContext, String cityCode,
			String flightNo, String flyTime) {

		String strURL = mContext.getResources().getString(R.string.ticket_checkin_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "getCheckinTime");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("cityCode", cityCode);
		reqMap.put("flightNo", flightNo);
		reqMap.put("flyDatetime", flyTime);

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);
		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);

			if (data == null || "".equals(data)) {
				return false;
			}

			// 解析
			JSONObject obj = new JSONObject(data);

			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				return true;
			}

		} catch (Exception e) {
			e.fillInStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * Builds one FlightCheckInItem per passenger on each call-centre order flight that passes the
	 * day check, from a single unpaged request with status "4". Returns null when not logged in,
	 * on failure or on a non-"00" code. Returns an empty list when the code is "00" but no flight
	 * qualifies.
	 */
	public static ArrayList<FlightCheckInItem> SearchFlightListByCall(
			Context mContext) {

		// 判断登陆
		boolean isLogin = LoginUtil.isLogin(mContext);
		if (!isLogin) {
			return null;
		}

		String strURL = mContext.getResources().getString(R.string.ticket_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "searchOrderByCallCenter");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		// The key is spelled custid here, unlike custId and cusId in the other requests of this
		// class; each request keeps its own spelling.
		reqMap.put("custid", LoginUtil.getUserInfo(mContext).custId);
		reqMap.put("status", "4");

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);
		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		ArrayList<FlightCheckInItem> flightCheckInList = null;
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);

			if (data == null || "".equals(data)) {
				return null;
			}

			JSONObject obj = new JSONObject(data);

			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return null;
				}
				JSONArray jsonArray = obj.optJSONArray("context");
				int cnt = jsonArray.length();

				flightCheckInList = new ArrayList<FlightCheckInItem>();
				for (int i = 0; i < cnt; i++) {
					JSONObject orderItem = jsonArray.getJSONObject(i);

					String orderno = orderItem.optString("orderno"); // 订单号

					String ordertype = orderItem.optString("ordertype");

					JSONArray jsonFlightList = orderItem
							.optJSONArray("flightInfos");

					if (jsonFlightList == null || jsonFlightList.length() <= 0) {
						continue;
					}

					int cntflight = jsonFlightList.length();

					for (int j = 0; j < cntflight; j++) {

						// optJSONObject returns null for a non-object entry. The next call then
						// throws and the whole method returns null.
						JSONObject flightItem = jsonFlightList.optJSONObject(j);

						// The flight number is read from "filghtno" first and from "flightno" only
						// when that is empty, so replies with either key are handled.
						String filghtno = flightItem.optString("filghtno");
						if (StringUtil.isEmpty(filghtno)) {
							filghtno = flightItem.optString("flightno");
						}
						String fromcitycode = flightItem
								.optString("fromcitycode");

						String tocitycode = flightItem.optString("tocitycode");

						String departureTime = flightItem
								.optString("flytime"); // 起飞时间

						String arriveTime = flightItem.optString("totime"); // 到达时间

						// The day check runs once per flight, before passengers are read, so a
						// filtered flight drops all of its passengers.
						if (!DateUtil.compareToDay(DateUtil.getCurrentDay(),
								departureTime)) {
							continue;
						}

						JSONArray jsonPassArray = flightItem
								.optJSONArray("passengers");
						if (jsonPassArray == null || jsonPassArray.length() <= 0) {
							continue;
						}
						int passcnt = jsonPassArray.length();
						for (int k = 0; k < passcnt; k++) {
							JSONObject passItem = jsonPassArray
									.getJSONObject(k);
							FlightCheckInItem item = new FlightCheckInItem();
							item.orderId = orderno;
							item.flightNo = filghtno;
							// Here departure and arrival hold the fromcitycode and tocitycode
							// values of the reply, while the other lists fill them from orgAirport
							// and dstAirport.
							item.departure = fromcitycode;
							item.arrival = tocitycode;
							item.flyTime = departureTime;
							item.depTime = StringUtil.getTime(departureTime);
							item.arrTime = StringUtil.getTime(arriveTime);
							// ordertype "0" gives type 2, and any other value, including an empty
							// one, gives type 3.
							if (ordertype.equals("0")) {
								item.type = 2;
							} else {
								item.type = 3;
							}
							item.userName = passItem
									.optString("passengername"); // 乘机人姓名
							item.ticketNo = passItem.optString("ticketno"); // 票号
							item.idCode = passItem.optString("cardcode"); // 证件号
							item.phone = passItem
									.optString("customerphone"); // 电话

							flightCheckInList.add(item);
						}

					}

				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			return null;
		}

		return flightCheckInList;
	}

	/**
	 * Fetches a list of configured numbers from the check-in server as plain strings; req is empty
	 * and no reqCanal is sent. Returns an empty list when the code is "00" and context exists but
	 * is not a non-empty array. Returns null on any error, a missing context or another
	 * resultCode.
	 */
	public static ArrayList<String> getListenNumberList(Context mContext) {

		String strURL = mContext.getResources().getString(R.string.checkin_server_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "findConfigNumbers");

		requestMap.put("req", "");
		ArrayList<String> listNum = null;
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);

			if (data == null || "".equals(data)) {
				return null;
			}

			JSONObject obj = new JSONObject(data);

			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return null;
				}
				listNum = new ArrayList<String>();
				JSONArray jsonArray = obj.optJSONArray("context");
				if (jsonArray != null && jsonArray.length() > 0) {
					int n = jsonArray.length();
					for (int i = 0; i < n; i++) {
						String s = jsonArray.getString(i);
						listNum.add(s);
					}
				}

			}

		} catch (Exception e) {
			// The exception is dropped without being touched, and the caller gets null.
			return null;
		}
		return listNum;
	}

	/**
	 * Sends the edited check-in record. It returns true only for resultCode "00".
	 */
	public static boolean saveCheckinInfo(Context mContext, CheckInMsgInfo local) {
		String strURL = mContext.getResources().getString(R.string.ticket_checkin_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "updateCheckin");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		// id, orderDetailId, pegCertifyCode and flyDatetime are always sent. The fields below are
		// added only when non-empty, so an empty local value is simply left out of the request.
		reqMap.put("id", local.id);
		reqMap.put("orderDetailId", local.orderDetailId);
		reqMap.put("pegCertifyCode", local.pegCertifyCode);
		reqMap.put("flyDatetime", local.flydatetime);
		if (!StringUtil.isEmpty(local.flightNo)) {
			reqMap.put("flightno", local.flightNo);
		}
		if (!StringUtil.isEmpty(local.senderPhone)) {
			reqMap.put("senderPhone", local.senderPhone);
		}
		if (!StringUtil.isEmpty(local.name)) {
			reqMap.put("linkmanName", local.name);
		}
		if (!StringUtil.isEmpty(local.phone)) {
			reqMap.put("linkmanPhone", local.phone);
		}
		// isWeb is "2" when message text is sent and "1" otherwise. For example, a record with msg
		// "hello" sends messageInfo plus isWeb "2".
		if (!StringUtil.isEmpty(local.msg)) {
			reqMap.put("messageInfo", local.msg);
			reqMap.put("isWeb", "2");
		} else {
			reqMap.put("isWeb", "1");
		}

		if (!StringUtil.isEmpty(local.flightseat)) {
			reqMap.put("flightseat", local.flightseat);
		}
		if (!StringUtil.isEmpty(local.flightcls)) {
			reqMap.put("flightcls", local.flightcls);
		}

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);
		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0, requestMap);
			// An empty body makes new JSONObject throw, which the catch turns into false, so no
			// separate empty check is needed.
			return data != null && "00".equals(new JSONObject(data).optString("resultCode"));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Posts a new order built by getCheckinOrderString for a logged-in user, ignoring both the
	 * reply and any request failure. The URL is looked up before the login check, but no request
	 * is made without a login.
	 */
	public static void saveCheckinOrder(Context mContext, CheckInMsgInfo local) {
		String strURL = mContext.getResources().getString(R.string.ticket_order_url);
		boolean isLogin = LoginUtil.isLogin(mContext);
		if (!isLogin) {
			return;
		}
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "saveOrderInfo");

		// If building the body throws JSONException, the trace is printed, no req entry is put,
		// and the request is still sent without it. Other runtime exceptions from the builder are
		// not caught here.
		try {
			requestMap.put("req", getCheckinOrderString(mContext, local));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		try {
			// The response is discarded, so callers cannot tell whether the order was saved.
			MyHttpHelper.doRequestForString(mContext, strURL, 0, requestMap);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the saveOrderInfo body: an orderDetails array with a single detail for the passenger
	 * and flight in local, plus an orderInfo header object. Both parts carry empty id fields and
	 * the logged-in user's custId. local.flightNo must be non-null and at least two characters
	 * long, because its first two characters become the airline code and name.
	 */
	private static String getCheckinOrderString(Context mContext,
			CheckInMsgInfo local) throws JSONException {

		JSONObject returnJSON = new JSONObject();

		JSONArray orderDetails = new JSONArray();
		JSONObject orderDetailsJSON = new JSONObject();

		orderDetailsJSON.put("id", "");
		orderDetailsJSON.put("passengerType", "1");
		orderDetailsJSON.put("dstAirport", local.arrival);
		orderDetailsJSON.put("cusid", LoginUtil.getUserInfo(mContext).custId);
		orderDetailsJSON.put("flightCode", local.flightNo);
		// Example: flight number "AB1234" gives "AB" for both airlineName and airlineCode.
		orderDetailsJSON.put("airlineName", local.flightNo.substring(0, 2));
		orderDetailsJSON.put("orderStatus", "1006");
		orderDetailsJSON.put("takeOffTime", local.flydatetime);
		// City names are looked up from the codes held in departure and arrival, while the codes
		// themselves go into orgAirport and dstAirport.
		orderDetailsJSON.put("takeOffCity",
				FlyUtil.getCityNameByCityCode(mContext, local.departure));
		orderDetailsJSON.put("passenger", local.name);
		orderDetailsJSON.put("subOrderNo", "");
		orderDetailsJSON.put("cabincls", local.flightcls);
		// The seat is sent with a "|1" suffix, so seat "12A" becomes "12A|1"; a null seat becomes
		// "null|1" through StringBuilder.append.
		orderDetailsJSON.put("flightchenkin",
				new StringBuilder().append(local.flightseat).append("|1")
						.toString());
		orderDetailsJSON.put("dstCity",
				FlyUtil.getCityNameByCityCode(mContext, local.arrival));
		orderDetailsJSON.put("pegCeritifyType", "0");
		orderDetailsJSON.put("airlineCode", local.flightNo.substring(0, 2));
		orderDetailsJSON.put("process", "1");
		orderDetailsJSON.put("tickNumber", local.ticketNo);
		orderDetailsJSON.put("orgAirport", local.departure);
		orderDetailsJSON.put("pegCertifyCode", local.pegCertifyCode);

		orderDetails.put(orderDetailsJSON);

		returnJSON.put("orderDetails", orderDetails);

		JSONObject orderInfo = new JSONObject();

		orderInfo.put("reqCanal", "MOBILE_Client");
		orderInfo.put("orderStatus", "1006");
		orderInfo.put("contactPhone", local.phone);
		orderInfo.put("id", "");
		orderInfo.put("orderNo", "");
		orderInfo.put("cusId", LoginUtil.getUserInfo(mContext).custId);
		orderInfo.put("customerType", "no");
		orderInfo.put("orderType", "02");
		orderInfo.put("orderSource", "apk");
		// The creation time is the current day and current time from DateUtil joined by a single
		// space, in whatever formats those helpers return.
		orderInfo.put("createOrderDate",
				new StringBuilder().append(DateUtil.getCurrentDay())
						.append(" ").append(DateUtil.getCurrentTime())
						.toString());
		orderInfo.put("contactName", local.name);

		returnJSON.put("orderInfo", orderInfo);

		return returnJSON.toString();
	}

	/**
	 * Cancels the check-in record with the given id. Returns true only for resultCode "00", and
	 * false for any other code, an empty reply or an exception.
	 */
	public static boolean removeCheckinInfo(Context mContext, String id) {

		String strURL = mContext.getResources().getString(R.string.ticket_checkin_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "cancelCheckin");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();

		reqMap.put("id", id);

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);

		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqNormal(mContext, false));
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);
			if (data == null || "".equals(data)) {
				return false;
			}

			JSONObject obj = new JSONObject(data);
			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	// 查询签注方式
	public static int checkType(Context mContext, String fltNo, String startCity) {
		int checkType = 0;
		String strURL = mContext.getResources().getString(R.string.checkin_server_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "queryCheckInConfig");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("companyCode", fltNo);
		reqMap.put("cityCode", startCity);

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);

		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqZip(mContext, false));
		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);
			if (data == null || "".equals(data)) {
				return checkType;
			}
			JSONObject obj = new JSONObject(data);
			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return checkType;
				}
				checkType = StringUtil.parseInt(obj.optString("context"));
			}
		} catch (Exception e) {
			return checkType;
		}

		return checkType;

	}

	/**
	 * Fetches the check-in configuration for a flight; req carries the raw flightno string instead
	 * of a JSON object. Returns an ECheckInCityResult only when the code is "00" and context is a
	 * non-empty array. The result's code and message are set first, but any other code ends in
	 * null, so they never reach the caller on failure.
	 */
	public static ECheckInCityResult getCheckInCity(Context mContext,
			String flightno) {
		ECheckInCityResult result = null;
		String strURL = mContext.getResources().getString(R.string.ticket_checkin_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "queryCheckinConfig");
		requestMap.put("req", flightno);
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqZip(mContext, false));

		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);
			if (data == null || "".equals(data)) {
				return null;
			}
			JSONObject obj = new JSONObject(data);
			result = new ECheckInCityResult();
			String resultcode = obj.optString("resultCode");
			result.setCode(resultcode);
			result.setMsg(obj.optString("resultDescription"));
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return null;
				}
				JSONArray jsona = obj.optJSONArray("context");
				int cnt = 0;
				// The assignment inside the condition stores the array length in cnt for the loop
				// below; a null or empty array gives null.
				if (jsona == null || (cnt = jsona.length()) <= 0) {
					return null;
				}
				ArrayList<CheckInCity> list = new ArrayList<CheckInCity>();
				for (int i = 0; i < cnt; i++) {
					CheckInCity item = new CheckInCity();
					JSONObject jsono = jsona.getJSONObject(i);
					item.id = jsono.optString("id");
					item.startTime = jsono.optString("startTime");
					item.companyCode = jsono.optString("companyCode");
					// isWapline is filled from the reply's isOffline value, and cityName and
					// cityCode come from airName and airCode.
					item.isWapline = jsono.optString("isOffline");
					item.isWebline = jsono.optString("isWebline");
					item.cityName = jsono.optString("airName");
					item.cityCode = jsono.optString("airCode");
					item.endMinute = jsono.optString("endMinute");
					item.desc = jsono.optString("checkinTimeBewrite");
					list.add(item);
				}
				result.setCheckInCities(list);
				return result;
			}
		} catch (Exception e) {
			return null;
		}

		return null;
	}

	// 查询值机历史记录
	public static ArrayList<CheckInMsgInfo> getCheckInHistory(Context mContext,
			String isCheckIn, String pageNo, String pageSize) {
		// list stays null until a non-empty result array is found, so null covers no login,
		// failure and no history. Once created, a parse error partway through returns the items
		// read so far.
		ArrayList<CheckInMsgInfo> list = null;
		boolean isLogin = LoginUtil.isLogin(mContext);
		if (!isLogin) {
			return null;
		}

		String strURL = mContext.getResources().getString(R.string.ticket_checkin_url);
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("method", "queryCheckinHistoryByCustId");

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		// pageNo and pageSize are passed through unchecked as strings.
		reqMap.put("cusId", LoginUtil.getUserInfo(mContext).custId);
		reqMap.put("pageNo", pageNo);
		reqMap.put("pageSize", pageSize);

		JSONObject jsonReqMap = FlyUtil.getJSONObject(reqMap);
		requestMap.put("req", jsonReqMap.toString());
		requestMap.put("reqCanal",
				FlyUtil.getCanalReqZip(mContext, false));

		try {
			String data = MyHttpHelper.doRequestForString(mContext, strURL, 0,
					requestMap);
			if (data == null || "".equals(data)) {
				return list;
			}
			JSONObject obj = new JSONObject(data);
			String resultcode = obj.optString("resultCode");
			if (resultcode != null && resultcode.equals("00")) {
				if (!obj.has("context")) {
					return list;
				}
				// Here context is an object whose result array holds the records, unlike the flat
				// arrays of the other queries. A non-object context makes the next line throw and
				// return null.
				obj = obj.optJSONObject("context");
				JSONArray jsona = obj.optJSONArray("result");
				int cnt = 0;
				if (jsona == null || (cnt = jsona.length()) <= 0) {
					return list;
				}
				list = new ArrayList<CheckInMsgInfo>();

				CheckInMsgInfo item = null;
				JSONObject jsono = null;
				for (int i = 0; i < cnt; i++) {
					item = new CheckInMsgInfo();
					jsono = jsona.getJSONObject(i);
					item.id = jsono.optString("id");
					item.ticketNo = jsono.optString("tickNumber");
					item.name = jsono.optString("passenger");
					item.pegCeritifyType = jsono.optString("pegCeritifyType");
					item.pegCertifyCode = jsono.optString("pegCertifyCode");
					item.departure = jsono.optString("orgAirport");
					item.arrival = jsono.optString("dstAirport");
					item.orderDetailId = jsono.optString("orderDetailId");
					// isHistory "1" marks records from this query; the other check-in queries in
					// this class do not set it.
					item.isHistory = "1"; // 历史信息
					item.flightNo = jsono.optString("flightno");
					item.flydatetime = jsono.optString("flyDatetime");
					item.flightseat = jsono.optString("flightseat");
					item.senderPhone = jsono.optString("senderPhone");
					item.phone = jsono.optString("linkmanPhone");
					item.checkinType = StringUtil.parseInt(jsono
							.optString("checkType"));
					item.imageURL = jsono.optString("imageURL");
					item.flightcls = jsono.optString("flightcls");
					list.add(item);
				}
			}
		} catch (Exception e) {
			// Returns the items parsed before the failure, or null if the list had not been
			// created yet.
			return list;
		}

		return list;
	}
}
