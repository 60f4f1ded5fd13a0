package com.welnelio.travelsky.train.http;

import android.content.Context;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.train.handler.OrderHandler;
import com.welnelio.travelsky.train.handler.TrainGetDetailHandler;
import com.welnelio.travelsky.train.handler.TrainHandlerForDev;
import com.welnelio.travelsky.train.model.DbInfo;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.ETrainPassStationResult;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.train.model.OrderResult;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.JSONUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * The signed request header the app's accessors send as the form field "header", and the train
 * services: timetables and tickets, stops, orders, payment serials, sharing and the station data.
 */
public class TrainAccessor {
	/** the push channel id of this install, sent in every header; empty until push binds */
	public static String pushId = "";

	/** the signed JSON client info of every request (Constants builds it) */
	public static String getHeader(Context context) throws Exception {
		return Constants.getHeader(context);
	}

	/** the header of the restaurant services: the same client info and signature */
	public static String getHeaderDinner(Context context) throws Exception {
		// Returns the same text as getHeader, so a change in Constants affects both.
		return getHeader(context);
	}

	public static final String permission = "shanglv_train_cust";
	/** the ticket query of the train gateway */
	public static final String query_url = "http://e.rail-query.example:8118/ShanglvTrain/query/queryTrainTicket.do";

	private static String url(Context context, String path) {
		// The base address comes from the train_url resource; path is appended as is.
		return context.getResources().getString(R.string.train_url) + path;
	}

	/** posts the form, or null when the service can't be reached */
	private static String post(Context context, String url, HashMap<String, String> map) {
		try {
			// Any failure becomes null, so every caller and handler must accept a null answer.
			return MyHttpHelper.doRequestForStringUTF8(context, url, MyHttpHelper.POST, map);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String queryTickets(Context context, String start, String end, String date,
			String filterType, String trainno) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("startstation", start);
		map.put("endstation", end);
		map.put("date", date);
		map.put("filterType", filterType);
		// An empty trainno or filterType is still sent as a field.
		map.put("trainno", trainno);
		return post(context, query_url, map);
	}

	/** trains between two stations on a date, kept by train type and seat type codes */
	public static ETrainListResult getTrainsByLine(Context context, String start, String end,
			String date, String trainType, String seatType) throws Exception {
		String result = queryTickets(context, start, end, date, trainType, "");
		return TrainHandlerForDev.getTrainResult_New(result, trainType, seatType);
	}

	/** the one train checi between two stations on a date, kept by train type and seat type */
	public static ETrainListResult getTrainsByLine(Context context, String checi, String start,
			String end, String date, String trainType, String seatType) throws Exception {
		String result = queryTickets(context, start, end, date, trainType, checi);
		return TrainHandlerForDev.getTrainResult_New(checi, result, trainType, seatType);
	}

	/** the seats of train checi between two of its stops on a date */
	public static ETrainListResult getTrainsByLine(Context context, String start, String end,
			String date, String checi) throws Exception {
		String result = queryTickets(context, start, end, date, "", checi);
		return TrainHandlerForDev.getTrainResult_New(result);
	}

	/** a train by its number (older list format) */
	public static ETrainListResult getTrain(Context context, String trainno) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("trainno", trainno);
		// These older services take permission as a field; the order services send the same value
		// as source.
		map.put("permission", permission);
		return TrainHandlerForDev.getTrainResult(post(context, url(context, "train/querybynoV2.do"), map));
	}

	/** the trains calling at a station (older list format) */
	public static ETrainListResult getStation(Context context, String station) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("station", station);
		map.put("permission", permission);
		return TrainHandlerForDev.getTrainResult(post(context, url(context, "train/querybystation1V2.do"), map));
	}

	/** all stops of train checi; code "2" when the service knows no stops */
	public static ETrainPassStationResult getTrainPassStation_new(Context context, String checi)
			throws Exception {
		return getTrainPassStation_new(context, checi, null, null);
	}

	/** the stops of train checi after start up to end (all of them when these are null) */
	public static ETrainPassStationResult getTrainPassStation_new(Context context, String checi,
			String start, String end) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("trainno", checi);
		// Start and end are sent only as a pair; if either is null, all stops are asked for.
		if (start != null && end != null) {
			map.put("startstation", start);
			map.put("endstation", end);
		}
		map.put("source", "android");
		map.put("permission", permission);
		String rs = post(context, url(context, "train/queryTrainTuJingZhan.do"), map);
		// No answer, or an empty one, gives null instead of a result with a code.
		if (rs == null || rs.equals("")) {
			return null;
		}
		TrainGetDetailHandler handler = new TrainGetDetailHandler();
		ETrainPassStationResult result = new ETrainPassStationResult();
		// parserJson fills the handler's train info set read below, so it must run first.
		result.setCode(handler.parserJson(rs));
		result.setMsg(new JSONObject(rs).optString("msg"));
		result.setTrainLists(handler.getTrainInfoSet().getTrainLists());
		return result;
	}

	/** the version and address of the newest station database */
	public static DbInfo getDbInfo(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("permission", permission);
		// A fixed host, not the train_url address.
		String rs = post(context, "http://e.rail-query.example:8118/newtrain/train/getDownloadUrl.do", map);
		DbInfo info = null;
		try {
			// A null answer throws here and is caught, so the result is null.
			JSONObject json = new JSONObject(rs);
			if (json.has("code")) {
				info = new DbInfo();
				// The service sends the version in code and the download address in message.
				info.version = json.optString("code");
				info.url = json.optString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/** downloads the station database over highrail.db; false when it didn't arrive whole */
	public static boolean downloadBaseData(Context context, String url) {
		try {
			HttpEntity entity = MyHttpHelper.doRequestForEntity(context, url, MyHttpHelper.GET, null);
			// The download goes to highrail.db.part first; highrail.db is only replaced by the
			// rename at the end.
			File tmp = new File(context.getDatabasePath("highrail.db").getPath() + ".part");
			// The databases directory may not exist before the first database is opened.
			tmp.getParentFile().mkdirs();
			InputStream is = entity.getContent();
			FileOutputStream fos = new FileOutputStream(tmp);
			byte[] buf = new byte[18000];
			// read returns -1 at the end of the stream.
			for (int n; (n = is.read(buf)) > 0;) {
				fos.write(buf, 0, n);
			}
			fos.close();
			is.close();
			// When any step above throws, false is returned before this rename and the old
			// highrail.db stays.
			return tmp.renameTo(context.getDatabasePath("highrail.db"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** a page of the member's orders */
	public static OrderResult getOrders(Context context, String muid, String orderstatus,
			String pageNum, String pageSize) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("custid", muid);
		map.put("orderstatus", orderstatus);
		// The order services take the permission value under the name source.
		map.put("source", permission);
		map.put("pagenum", pageNum);
		map.put("pageSize", pageSize);
		return OrderHandler.getOrderResult_New(post(context, url(context, "order/queryTrainOrderByCustId.do"), map));
	}

	/** an order with its passengers and delivery, or null */
	public static ETrainOrder getOrderDetail(Context context, String orderid) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		// This looks the order up by orderNo; the older format uses po at the same address.
		map.put("orderNo", orderid);
		map.put("source", permission);
		OrderResult or = OrderHandler.transJsonStringToOrder(
				post(context, url(context, "order/queryTrainOrder.do"), map), context);
		// null when the handler returns no result.
		return or == null ? null : or.getOrder();
	}

	/** an order placed by the older order service, or null */
	public static ETrainOrder getOrderDetailOld(Context context, String orderid) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("po", orderid);
		map.put("source", permission);
		OrderResult or = OrderHandler.getOrderResult(post(context, url(context, "order/queryTrainOrder.do"), map));
		// The older format holds a list of orders; only the first is used.
		return or == null ? null : or.getOrder(0);
	}

	private static void tag(StringBuffer sb, String name, Object value) {
		// Values are appended as is, with no XML escaping; a null value appears as the text
		// "null".
		sb.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
	}

	/** places the order; the answer holds code, msg, orderNo and orderMoney */
	public static String makeOrder(Context context, ETrainOrder order) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<ParamsXml><Params>");
		// A null custId or couponNo becomes an empty tag.
		tag(sb, "Custid", order.getCustId() == null ? "" : order.getCustId());
		tag(sb, "Date", order.getDate());
		tag(sb, "TrainNo", order.getCheci());
		tag(sb, "StartStation", order.getStartStation());
		tag(sb, "StartTime", order.getStartTime());
		tag(sb, "EndStation", order.getEndStation());
		tag(sb, "EndTime", order.getEndTime());
		tag(sb, "SeatType", order.getSeatType());
		tag(sb, "TicketNum", order.getTicketNum());
		tag(sb, "TicketPrice", order.getTicketPrice());
		tag(sb, "TotalPrice", order.getTotalPrice());
		tag(sb, "transactionFee", order.getPayfee());
		tag(sb, "CouponNo", order.getCouponNo() == null ? "" : order.getCouponNo());
		sb.append("<Guests>");
		// Each passenger repeats the order's seat type and ticket price.
		for (HighrailTicket p : order.getPassengers()) {
			sb.append("<Item>");
			tag(sb, "Name", p.name);
			tag(sb, "Type", p.contactType);
			tag(sb, "IdentiferType", TrainUtil.getCardName(p.cardType));
			tag(sb, "IdentiferNo", p.cardNo);
			tag(sb, "SeatType", order.getSeatType());
			// safePrice is sent per passenger when insurenums is "Y"; otherwise "0" is sent.
			tag(sb, "PurchaseNum", "Y".equals(order.getInsurenums()) ? order.getsafePrice() : "0");
			tag(sb, "TicketPrice", order.getTicketPrice());
			sb.append("</Item>");
		}
		sb.append("</Guests>");
		Contact c = order.getContact();
		// The order's contact must be set, since its name and phone are read here.
		tag(sb, "ContactName", c.name);
		tag(sb, "ContactMobile", c.phone);
		// When logged in the booking phone is the order phone; otherwise it is the contact's
		// mobile.
		tag(sb, "yudingtel", LoginUtil.isLogin(context) ? order.getOrderPhone() : c.phone);
		sb.append("</Params></ParamsXml>");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("paramxml", sb.toString());
		map.put("source", permission);
		map.put("channelno", "1");
		return post(context, url(context, "order/trainOrder.do"), map);
	}

	private static WebPayResult payResult(String jsonString) {
		if (jsonString == null || jsonString.equals("")) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(jsonString);
			WebPayResult result = new WebPayResult();
			// resultcode takes precedence when present; otherwise code fills the same field.
			result.resultcode = json.has("resultcode") ? json.optString("resultcode") : json.optString("code");
			result.message = json.optString("message");
			result.serialNo = json.optString("serialNo");
			result.prepayid = json.optString("prepayid");
			result.appid = json.optString("appid");
			return result;
		} catch (Exception e) {
			// Unparsable text gives null, as an empty answer does.
			e.printStackTrace();
			return null;
		}
	}

	/** asks for the payment serial of an order; payType "wxpay" asks for a WeChat prepay id too */
	public static WebPayResult loadPaySequences(Context context, String orderid, String payType) {
		HashMap<String, Object> req = new HashMap<String, Object>();
		req.put("po", orderid);
		req.put("type", "1");
		// Without payType the field is left out of the request.
		if (payType != null) {
			req.put("payType", payType);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// The parameters go as one JSON text in the form field req.
		map.put("req", JSONUtil.getJSONObjectString(req));
		return payResult(post(context, url(context, "pay/loadPaySequences.do"), map));
	}

	/** pays an order with a bank card through the web payment */
	public static WebPayResult payBank(Context context, WebPayRequest payWeb) {
		HashMap<String, String> map = new HashMap<String, String>();
		// A guest sends an empty custid.
		map.put("custid", LoginUtil.isLogin(context) ? LoginUtil.getUserInfo(context).custId : "");
		map.put("po", payWeb.orderId);
		map.put("bankId", payWeb.bankId);
		map.put("payaccount", payWeb.bankAccount);
		map.put("paycardtype", "01");
		map.put("validDate", payWeb.validDate);
		map.put("cvv2", payWeb.cvv2);
		map.put("name", payWeb.name);
		map.put("idType", payWeb.idType);
		map.put("idcard", payWeb.idNo);
		map.put("tansamt", payWeb.transAmt);
		map.put("tel", payWeb.teleNum);
		return payResult(post(context, url(context, "pay/payAction.do"), map));
	}

	/** pays an order from the member's own account */
	public static WebPayResult payBestCard(Context context, String phone, String password, String orderid) {
		HashMap<String, Object> req = new HashMap<String, Object>();
		req.put("custid", LoginUtil.isLogin(context) ? LoginUtil.getUserInfo(context).custId : "");
		req.put("po", orderid);
		req.put("payaccount", phone);
		req.put("userPwd", password);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("req", JSONUtil.getJSONObjectString(req));
		return payResult(post(context, url(context, "pay/welnelioPay.do"), map));
	}

	/** the texts and pictures offered for sharing an order */
	public static ShareMessgeResult getShareMessge(Context context, String orderNo, String type) {
		// Delegates to the highrail accessor of the same name.
		return com.welnelio.travelsky.highrail.http.TrainAccessor.getShareMessge(context, orderNo, type);
	}
}
