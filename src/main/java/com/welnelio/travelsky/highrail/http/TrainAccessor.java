/*
 * Static helpers that turn app requests for train search, stations, stop lists, base-data
 * download, orders, payment, refunds and share text into one HTTP call each. Each call gets its
 * own parameter map. The map goes out through HttpHelper or MyHttpHelper, and the returned text is
 * either handed back raw or parsed through TrainHandlerForDev, OrderHandler or org.json. The only
 * state the methods share is the constants permission and train_url, which most methods put into
 * the URL or the parameter map. Order placement sends an Order as one XML string in a paramxml
 * field, while payment and refund calls send a JSON string under req.
 */
package com.welnelio.travelsky.highrail.http;

import android.content.Context;

import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.http.HttpHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.highrail.handler.OrderHandler;
import com.welnelio.travelsky.highrail.handler.TrainHandlerForDev;
import com.welnelio.travelsky.highrail.model.DbInfo;
import com.welnelio.travelsky.highrail.model.Order;
import com.welnelio.travelsky.highrail.model.OrderResult;
import com.welnelio.travelsky.highrail.model.Result;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.highrail.util.TrainUtil;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.model.ShareMessage;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.JSONUtil;
import com.welnelio.travelsky.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: TrainAccessor
 * @Description: 数据访问对象
 */
public class TrainAccessor {
	/**
	 * Sent under the key permission by the station, train, stop-list and download-info lookups,
	 * and under source by getOrders and getOrderDetail; sendOrder writes the same text as a
	 * literal.
	 */
	public static final String permission = "shanglv_train_cust";
	// 服务器名称
	public static final String train_url = "https://dev.rail-service.example/ssp/train114/";

	/**
	 * 封装一个请求车次信息的方法，结果返回 Result 类型数据
	 * 
	 * @param context
	 * @param start
	 *            -- 起点站
	 * @param end
	 *            -- 目的站
	 * @param date
	 *            -- 发车日期
	 * @param checi
	 *            -- 车次筛选类型
	 * @return Result : rows<Train>
	 * @throws UnsupportedEncodingException
	 */
	public static Result getLine(Context context, String start, String end,
			String date, String checi) throws UnsupportedEncodingException {
		// Request parameters; every value must be non-null, because the logging loop below calls
		// toString on each one before the request is made.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		String result;
		String postUrl;
		postUrl = "http://e.rail-query.example:8118/ShanglvTrain/query/queryTrainTicket.do";
		hashMap.put("startstation", start);
		hashMap.put("endstation", end);
		hashMap.put("date", date);
		// For a list query the checi argument is the filter type and trainno stays empty;
		// getTrainOrderInfo swaps these two roles.
		hashMap.put("filterType", checi);
		hashMap.put("trainno", "");
		result = null;
		Log.d("*********** getLine", "postUrl= " + postUrl);
		// Logs each parameter as key=value; a null argument would throw NullPointerException here
		// and no request would be sent.
		Iterator ite = hashMap.keySet().iterator();
		while (ite.hasNext()) {

			String key = (String) ite.next();
			Log.d("*************** hashMap", key + "="
					+ hashMap.get(key).toString());
		}
		// Any exception from the request is printed and swallowed, so result stays null and that
		// null is what getTrainResult receives.
		try {
			result = HttpHelper.doRequestForString(context, postUrl,
					0, hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 Log.d("*********** getLine", "result= " + result);
		return TrainHandlerForDev.getTrainResult(result);

	}
	/**
	 * Same endpoint and parsing as getLine, but it asks for one train: checi goes into trainno and
	 * filterType is empty. It logs nothing and swallows request exceptions the same way.
	 */
	public static Result getTrainOrderInfo(Context context, String start, String end,
			String date, String checi) throws UnsupportedEncodingException {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		String result;
		String postUrl;
		 postUrl = "http://e.rail-query.example:8118/ShanglvTrain/query/queryTrainTicket.do";
		hashMap.put("startstation", start);
		hashMap.put("endstation", end);
		hashMap.put("date", date);
		hashMap.put("filterType", "");
		hashMap.put("trainno", checi);
		result = null;
		
		try {
			result = HttpHelper.doRequestForString(context, postUrl,
					0, hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TrainHandlerForDev.getTrainResult(result);

	}
	/**
	 * 封装一个请求车站信息的方法，结果返回 Result 类型数据
	 * 
	 * @param context
	 * @param station
	 *            -- 车站
	 * @return Result : rows<PoiTrain>
	 * @throws Exception
	 */
	public static Result getStation(Context context, String station)
			throws Exception {
		// Unlike getLine, this method does not catch request failures; exceptions from HttpHelper
		// reach the caller.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		String result;
		String postUrl;
		// The relative path is appended to train_url, so this call uses the service base rather
		// than the query host getLine uses.
		postUrl = train_url + "train/querybystation1V2.do";
		hashMap.put("station", station);
		hashMap.put("permission", permission);
		// System name and package version identify the client and are added to most calls in this
		// class.
		hashMap.put("system", Utils.getSystemName());
		hashMap.put("version", Utils.getPocketName(context));
		result = null;
		Log.d("*********** getStation", "postUrl= " + postUrl);
		Iterator ite = hashMap.keySet().iterator();
		while (ite.hasNext()) {

			String key = (String) ite.next();
			Log.d("*************** hashMap", key + "="
					+ hashMap.get(key).toString());
		}

		result = HttpHelper
				.doRequestForString(context, postUrl, 0, hashMap);
		Log.d("*********** getStation", "result= " + result);
		return TrainHandlerForDev.getTrainResult(result);
	}

	/**
	 * 封装一个请求车次信息的方法，结果返回 Result 类型数据
	 * 
	 * @param trainno
	 *            -- 车次
	 * @return Result : rows<PoiTrain>
	 */
	public static Result getTrain(Context context, String trainno)
			throws Exception {
		// Train-number lookup that mirrors getStation: the same client fields, the same logging
		// and the same TrainHandlerForDev parsing, with exceptions passed to the caller.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		String result;
		String postUrl;
		postUrl = train_url + "train/querybynoV2.do";
		hashMap.put("trainno", trainno);
		hashMap.put("permission", permission);
		hashMap.put("system", Utils.getSystemName());
		hashMap.put("version", Utils.getPocketName(context));
		result = null;
		Log.d("*********** getTrain", "postUrl= " + postUrl);
		Iterator ite = hashMap.keySet().iterator();
		while (ite.hasNext()) {

			String key = (String) ite.next();
			Log.d("*************** hashMap", key + "="
					+ hashMap.get(key).toString());
		}

		result = HttpHelper
				.doRequestForString(context, postUrl, 0, hashMap);
		Log.d("*********** getTrain", "result= " + result);
		return TrainHandlerForDev.getTrainResult(result);

	}

	/**
	 * 根据车次查询start至end的班次详情
	 * 
	 * @param checi
	 *            车次ID
	 * @param start
	 *            发车站ID
	 * @param end
	 *            到站站ID
	 * @return 服务器返回结果
	 * @throws Exception
	 */
	public static String getTrainDetail(Context context, String checi,
			String start, String end) throws Exception {
		// Stop-list query limited to the start and end stations. It passes 1 as the third argument
		// to doRequestForString, where the two-argument overload passes 0, and it adds no
		// permission field.
		String url = train_url + "train/queryTrainTuJingZhan.do";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("trainno", checi);
		map.put("startstation", start);
		map.put("endstation", end);
		map.put("system", Utils.getSystemName());
		map.put("version", Utils.getPocketName(context));
		// The raw server text is returned unparsed, so callers must do their own parsing and check
		// for null.
		String result = HttpHelper.doRequestForString(context, url,
				1, map);
		Log.d("*********** getTrainDetail", "result= " + result);
		return result;
	}

	/**
	 * 根据车次查询所有停靠站
	 * 
	 * @param checi
	 *            车次ID
	 * @return 服务器返回结果
	 * @throws Exception
	 */
	public static String getTrainDetail(Context context, String checi)
			throws Exception {
		// Full stop list for a train; it adds source and permission, which the three-argument
		// overload leaves out, and it logs every parameter first.
		String url = train_url + "train/queryTrainTuJingZhan.do";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("trainno", checi);
		map.put("source", "android");
		map.put("permission", permission);
		map.put("system", Utils.getSystemName());
		map.put("version", Utils.getPocketName(context));
		Log.d("*********** getTrainDetail", "postUrl= " + url);
		Iterator ite = map.keySet().iterator();
		while (ite.hasNext()) {

			String key = (String) ite.next();
			Log.d("*************** hashMap", key + "="
					+ map.get(key).toString());
		}
		String result = HttpHelper.doRequestForString(context, url,
				0, map);
		Log.d("*********** getTrainDetail", "result= " + result);
		return result;
	}

	/**
	 * 获取下载地址及版本信息
	 * 
	 * @return
	 */
	public static DbInfo getDbInfo(Context context) {
		// Download-info query on the query host; a failed request is printed and leaves rs null.
		String url = "http://e.rail-query.example:8118/newtrain/train/getDownloadUrl.do";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("permission", permission);
		map.put("system", Utils.getSystemName());
		map.put("version", Utils.getPocketName(context));
		String rs = null;
		try {
			rs = HttpHelper.doRequestForString(context, url, 1,
					map);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		DbInfo info = null;
		// A null or empty response, or one that is not valid JSON, makes the method return null.
		if (rs != null && !"".equals(rs)) {
			try {
				JSONObject json = new JSONObject(rs);
				// DbInfo is only created when the reply has a code key; otherwise null is returned
				// and no empty object is made.
				if (json.has("code")) {
					info = new DbInfo();
					// The reply's code field is read as the data version and its message field as
					// the download address. For example, {"code":"12","message":"x"} gives version
					// "12" and url "x".
					info.version = json.optString("code");
					info.url = json.optString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	/**
	 * 下载基础数据
	 * 
	 * @param url
	 * @return
	 */
	public static boolean downloadBaseData(Context context, String url) {
		InputStream is;
		try {
			// Any exception while fetching the entity or its stream returns false. This includes a
			// null entity, because calling getContent on it throws.
			HttpEntity entity = MyHttpHelper.doRequestForEntity(context, url,
					1, null);
			is = entity.getContent();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		try {
			// A null content stream also counts as a failed download.
			if (is != null) {
				// 生成文件
				String baseDir = "/data/data/" + context.getPackageName()
						+ "/databases/highrail.db";
				// f is the live database file in the app's private databases folder under its
				// package name.
				File f = new File(baseDir);
				// Bytes are written to a .tmp sibling first, so a broken download never overwrites
				// the existing database.
				File tmp = new File(baseDir + ".tmp");
				FileOutputStream fos = new FileOutputStream(tmp);
				// Copies in chunks of up to 18000 bytes; the loop ends when read returns 0 or -1.
				byte[] buf = new byte[18000];
				int ch;
				while ((ch = is.read(buf)) > 0) {
					fos.write(buf, 0, ch);
				}
				fos.close();
				is.close();
				// The old database is removed only after the temporary file is fully written and
				// both streams are closed.
				if (f.exists()) {
					f.delete();
				}
				// The rename puts the new file in place; if it fails the method returns false.
				if (!tmp.renameTo(f)) {
					return false;
				}
			} else {
				return false;
			}

		} catch (Exception e) {
			// 写入中断时临时文件不完整，原数据库文件保留
			return false;
		}
		// True is returned only after the new file has been renamed onto the database path.
		return true;
	}

	/**
	 * 获取订单
	 * 
	 * @param context
	 * @param muid
	 * @param orderstatus
	 * @param pageNum
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public static OrderResult getOrders(Context context, String muid,
			String orderstatus, String pageNum, String pageSize)
			throws Exception {
		String postUrl = train_url + "/order/queryTrainOrderByCustId.do";
		HashMap<String, String> map = new HashMap<String, String>();
		// The customer id goes under custid and permission under source; page number and size are
		// passed through as strings, with no checks.
		map.put("custid", muid);
		map.put("orderstatus", orderstatus);
		map.put("source", permission);
		map.put("pagenum", pageNum);
		map.put("pageSize", pageSize);
		map.put("system", Utils.getSystemName());
		map.put("version", Utils.getPocketName(context));
		Log.d("*********** getOrders", "postUrl= " + postUrl);
		Iterator ite = map.keySet().iterator();
		while (ite.hasNext()) {

			String key = (String) ite.next();
			Log.d("*************** hashMap", key + "=" + map.get(key).toString());
		}
		OrderResult or = null;
		String result = HttpHelper.doRequestForString(context, postUrl,
				0, map);
		Log.d("*********** getOrders", "result= " + result);
		// A null or empty response returns null without calling OrderHandler, so callers must
		// handle null.
		if (result != null && !result.equals("")) {
			or = OrderHandler.getOrderResult(result);
		}
		return or;
	}

	/**
	 * 根据订单查询详情
	 * 
	 * @param context
	 * @param orderid
	 * @return
	 * @throws Exception
	 */
	public static Order getOrderDetail(Context context, String orderid)
			throws Exception {
		String url = train_url + "order/queryTrainOrder.do";
		HashMap<String, String> map = new HashMap<String, String>();
		// The order id is sent under the key po, the same key the payment and refund calls use.
		map.put("po", orderid);
		map.put("source", permission);

		map.put("system", Utils.getSystemName());
		map.put("version", Utils.getPocketName(context));
		Log.d("*********** getOrderDetail", "postUrl= " + url);
		Iterator ite = map.keySet().iterator();
		while (ite.hasNext()) {

			String key = (String) ite.next();
			Log.d("*************** hashMap", key + "=" + map.get(key).toString());
		}
		String rs = null;
		rs = HttpHelper.doRequestForString(context, url, 0, map);
		Log.d("*********** getOrderDetail", "result= " + rs);
		OrderResult or = null;
		// The reply is parsed with the same handler as the order list, giving an OrderResult.
		if (rs != null && !"".equals(rs))
			or = OrderHandler.getOrderResult(rs);
		Order o = null;
		// Only the first order is returned; the result is null when the response is empty or holds
		// no orders.
		if (or != null && or.getOrders().size() > 0)
			o = or.getOrder(0);
		return o;
	}

	/**
	 * Returns params unchanged because isURLEncoder is a constant false. If it were true, the
	 * station, seat-type and name fields of the order XML would be URL-encoded with the platform
	 * default charset.
	 */
	private static String encoder(String params) {
		boolean isURLEncoder = false;
		return isURLEncoder?URLEncoder.encode(params):params;
	}
	
	/**
	 * @Title: sendOrder
	 * @Description: 下订单方法
	 * @param context
	 * @param order
	 * @return String 返回类型
	 * @throws Exception
	 */
	public static String sendOrder(Context context, Order order) throws Exception {

		String postUrl;
		postUrl = train_url + "order/trainOrder.do";

		// Builds the order XML by plain concatenation with no XML escaping, so values must not
		// contain markup characters such as < or &.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<ParamsXml><Params>");
		sb.append("<Date>");
		sb.append(order.getDate());
		sb.append("</Date>");
		sb.append("<TrainNo>");
		sb.append(order.getCheci());
		sb.append("</TrainNo>");
		sb.append("<StartStation>");
		sb.append(encoder(order.getStartStation()));
		sb.append("</StartStation>");
		sb.append("<StartTime>");
		sb.append(order.getStartTime());
		sb.append("</StartTime>");
		sb.append("<EndStation>");
		sb.append(encoder(order.getEndStation()));
		sb.append("</EndStation>");
		sb.append("<EndTime>");
		sb.append(order.getEndTime());
		sb.append("</EndTime>");
		sb.append("<SeatType>");
		sb.append(encoder(order.getSeatType()));
		sb.append("</SeatType>");
		sb.append("<TicketNum>");
		sb.append(order.getTicketNum());
		sb.append("</TicketNum>");
		sb.append("<TicketPrice>");
		sb.append(order.getTicketPrice());
		sb.append("</TicketPrice>");
		sb.append("<TotalPrice>");
		sb.append(order.getTotalPrice());
		sb.append("</TotalPrice>");
		sb.append("<transactionFee>");
		// The order's pay fee is sent as transactionFee.
		sb.append(order.getPayfee());
		sb.append("</transactionFee>");
		// 乘车人信息
		sb.append("<Guests>");
		// One Item per passenger. Type is always 1, and seat type, ticket price and PurchaseNum
		// (from getInsurenums) come from the order, not the passenger.
		for (int i = 0; i < order.getPassengers().size(); i++) {
			HighrailTicket p = order.getPassengers().get(i);
			sb.append("<Item>");
			sb.append("<Name>");
			sb.append(encoder(p.name));
			sb.append("</Name>");
			sb.append("<Type>");
			sb.append("1");
			sb.append("</Type>");
			sb.append("<IdentiferType>");
			// The passenger's cardType is turned into the form the server expects by
			// TrainUtil.getCardName.
			sb.append(TrainUtil.getCardName(p.cardType));
			sb.append("</IdentiferType>");
			sb.append("<IdentiferNo>");
			sb.append(p.cardNo);
			sb.append("</IdentiferNo>");
			sb.append("<SeatType>");
			sb.append(encoder(order.getSeatType()));
			sb.append("</SeatType>");
			sb.append("<PurchaseNum>");
			sb.append(order.getInsurenums());
			sb.append("</PurchaseNum>");
			sb.append("<TicketPrice>");
			sb.append(order.getTicketPrice());
			sb.append("</TicketPrice>");
			sb.append("</Item>");
		}
		sb.append("</Guests>");
		// getContact must not be null, because its name and phone are read right away.
		Contact c = order.getContact();
		sb.append("<ContactName>");
		sb.append(encoder(c.name));
		sb.append("</ContactName>");
		sb.append("<ContactMobile>");
		sb.append(c.phone);
		sb.append("</ContactMobile>");
		// 邮箱
		sb.append("<UserEmail>");
		// UserEmail is always sent as an empty element.
		sb.append("");
		sb.append("</UserEmail>");
		sb.append("<Custid>");
		sb.append(order.getCustId());
		sb.append("</Custid>");
		sb.append("<yudingtel>");
		sb.append(order.getOrderPhone());
		sb.append("</yudingtel>");
		sb.append("</Params></ParamsXml>");

		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The whole XML document travels as the single paramxml field, next to source and
		// channelno.
		hashMap.put("paramxml", sb.toString());
		hashMap.put("source", "shanglv_train_cust");
		hashMap.put("channelno", "1");
		String result = null;
		Log.d("*********** sendOrder", "postUrl= " + postUrl);
		Iterator ite = hashMap.keySet().iterator();
		while (ite.hasNext()) {

			String key = (String) ite.next();
			Log.d("*************** hashMap", key + "="
					+ hashMap.get(key).toString());
		}
		result = HttpHelper.doRequestForString(context, postUrl,
				0, hashMap);
		Log.d("*********** sendOrder", "result= " + result);
		// The raw server reply is returned; the caller parses it.
		return result;
	}

	/**
	 * @Title: makeOrder
	 * @Description: 下订单方法
	 * @param context
	 * @param order
	 * @return String 返回类型
	 * @throws Exception
	 */
	public static String makeOrder(Context context, Order order) throws Exception {

		// Builds the same XML as sendOrder, but Custid comes first, yudingtel depends on login
		// state, and only paramxml is posted, with no source or channelno.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<ParamsXml><Params>");
		sb.append("<Custid>");
		sb.append(order.getCustId());
		sb.append("</Custid>");
		sb.append("<Date>");
		sb.append(order.getDate());
		sb.append("</Date>");
		sb.append("<TrainNo>");
		sb.append(order.getCheci());
		sb.append("</TrainNo>");
		sb.append("<StartStation>");
		sb.append(encoder(order.getStartStation()));
		sb.append("</StartStation>");
		sb.append("<StartTime>");
		sb.append(order.getStartTime());
		sb.append("</StartTime>");
		sb.append("<EndStation>");
		sb.append(encoder(order.getEndStation()));
		sb.append("</EndStation>");
		sb.append("<EndTime>");
		sb.append(order.getEndTime());
		sb.append("</EndTime>");
		sb.append("<SeatType>");
		sb.append(encoder(order.getSeatType()));
		sb.append("</SeatType>");
		sb.append("<TicketNum>");
		sb.append(order.getTicketNum());
		sb.append("</TicketNum>");
		sb.append("<TicketPrice>");
		sb.append(order.getTicketPrice());
		sb.append("</TicketPrice>");
		sb.append("<TotalPrice>");
		sb.append(order.getTotalPrice());
		sb.append("</TotalPrice>");
		sb.append("<transactionFee>");
		sb.append(order.getPayfee());
		sb.append("</transactionFee>");
		// 乘车人信息
		sb.append("<Guests>");
		for (int i = 0; i < order.getPassengers().size(); i++) {
			HighrailTicket p = order.getPassengers().get(i);
			sb.append("<Item>");
			sb.append("<Name>");
			sb.append(encoder(p.name));
			sb.append("</Name>");
			sb.append("<Type>");
			sb.append("1");
			sb.append("</Type>");
			sb.append("<IdentiferType>");
			sb.append(TrainUtil.getCardName(p.cardType));
			sb.append("</IdentiferType>");
			sb.append("<IdentiferNo>");
			sb.append(p.cardNo);
			sb.append("</IdentiferNo>");
			sb.append("<SeatType>");
			sb.append(encoder(order.getSeatType()));
			sb.append("</SeatType>");
			sb.append("<PurchaseNum>");
			sb.append(order.getInsurenums());
			sb.append("</PurchaseNum>");
			sb.append("<TicketPrice>");
			sb.append(order.getTicketPrice());
			sb.append("</TicketPrice>");
			sb.append("</Item>");
		}
		sb.append("</Guests>");
		Contact c = order.getContact();
		sb.append("<ContactName>");
		sb.append(encoder(c.name));
		sb.append("</ContactName>");
		sb.append("<ContactMobile>");
		sb.append(c.phone);
		sb.append("</ContactMobile>");
		// A logged-in user's order phone goes in as yudingtel; otherwise the contact's phone is
		// used, so yudingtel is never filled from getOrderPhone for guests.
		if (LoginUtil.isLogin(context)) {
			sb.append("<yudingtel>");
			sb.append(order.getOrderPhone());
			sb.append("</yudingtel>");
		} else {
			sb.append("<yudingtel>");
			sb.append(c.phone);
			sb.append("</yudingtel>");
		}
		// 邮箱
		sb.append("<UserEmail>");
		sb.append("");
		sb.append("</UserEmail>");
		sb.append("</Params></ParamsXml>");
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("paramxml", sb.toString());

		// Posts to the same order endpoint as sendOrder.
		String postUrl = train_url + "order/trainOrder.do";
		String result = null;
		Log.d("*********** makeOrder", "postUrl= " + postUrl);
		Iterator ite = hashMap.keySet().iterator();
		while (ite.hasNext()) {

			String key = (String) ite.next();
			Log.d("*************** hashMap", key + "="
					+ hashMap.get(key).toString());
		}
		result = HttpHelper.doRequestForString(context, postUrl,
				0, hashMap);
		Log.d("*********** makeOrder", "result= " + result);
		return result;
	}

	/**
	 * 
	 * @Title: payBank
	 * @Description: 网页支付，提交订单到服务器进行支付
	 * @param context
	 * @param payWeb
	 * @return WebPayResult 返回类型
	 */
	public static WebPayResult payBank(Context context, WebPayRequest payWeb) {
		WebPayResult result = null;
		HashMap<String, String> params = new HashMap<String, String>();
		
		// Guests send an empty custid; logged-in users send the custId from LoginUtil's stored
		// user info.
		if (!LoginUtil.isLogin(context)) {
			params.put("custid", "");
		} else {
			params.put("custid", LoginUtil.getUserInfo(context).custId);
		}

		params.put("po", payWeb.orderId);
		params.put("bankId", payWeb.bankId);
		params.put("payaccount", payWeb.bankAccount);
		// The card type is always sent as "01"; the other card and holder fields come straight
		// from payWeb.
		params.put("paycardtype", "01");
		params.put("validDate", payWeb.validDate);
		params.put("cvv2", payWeb.cvv2);
		params.put("name", payWeb.name);
		params.put("idType", payWeb.idType);
		params.put("idcard", payWeb.idNo);
		params.put("tansamt", payWeb.transAmt);
		params.put("tel", payWeb.teleNum);
		String url = train_url + "pay/payAction.do";
		// MyHttpHelper is used here and this method declares no exception, so failures show up
		// only as a null or empty reply.
		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);
		// Only the code field is read into resultcode; message is left unset.
		if (jsonString != null && !"".equals(jsonString)) {
			try {
				JSONObject json = new JSONObject(jsonString);
				result = new WebPayResult();
				result.resultcode = json.optString("code");
			} catch (Exception e) {
				// fillInStackTrace does not print anything, so a JSON parse failure quietly
				// returns null.
				e.fillInStackTrace();
				result = null;
			}
		}
		return result;
	}

	/**
	 * @Title: payBestCard
	 * @Description: 卡支付
	 * @param phone
	 * @param password
	 * @param orderid
	 * @return WebPayResult 返回类型
	 */
	public static WebPayResult payBestCard(Context context, String phone,
			String password, String orderid) {
		WebPayResult payResult = null;
		String url = train_url + "pay/welnelioPay.do";

		// The payment fields are packed into one JSON string sent under req instead of as separate
		// form fields.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (!LoginUtil.isLogin(context)) {
			map.put("custid", "");
		} else {
			map.put("custid", LoginUtil.getUserInfo(context).custId);
		}
		map.put("po", orderid);
		map.put("payaccount", phone);
		map.put("userPwd", password);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("req", JSONUtil.getJSONObjectString(map).toString());
		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);
		if (jsonString != null && !"".equals(jsonString)) {
			try {
				JSONObject resultJSON = new JSONObject(jsonString);
				// The JSONObject constructor either returns an object or throws, so a
				// JSONException is the only path that leaves payResult null once a reply has
				// arrived.
				if (resultJSON != null) {
					payResult = new WebPayResult();
					// This endpoint's status key is resultcode, where payBank reads code and
					// returnOrder reads resultCode.
					payResult.resultcode = resultJSON.optString("resultcode");
					payResult.message = resultJSON.optString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return payResult;
	}

	/**
	 * @Title: loadPaySequences
	 * @Description: 查询订单支付流水
	 * @param orderid
	 * @return WebPayResult 返回类型
	 */
	public static WebPayResult loadPaySequences(Context context, String orderid) {
		WebPayResult payResult = null;
		String url = train_url + "pay/loadPaySequences.do";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("po", orderid);
		// Looks up the payment records for one order; type is always "1", and the reply is read
		// the same way as in payBestCard.
		map.put("type", "1");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("req", JSONUtil.getJSONObjectString(map).toString());
		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);
		if (jsonString != null && !"".equals(jsonString)) {
			try {
				JSONObject resultJSON = new JSONObject(jsonString);
				if (resultJSON != null) {
					payResult = new WebPayResult();
					payResult.resultcode = resultJSON.optString("resultcode");
					payResult.message = resultJSON.optString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return payResult;
	}

	/**
	 * 退票方法
	 * 
	 * @Title: returnOrder
	 * @Description: 退票
	 * @param order
	 * @param children
	 * @return WebPayResult 返回类型
	 * @throws Exception
	 */
	public static WebPayResult returnOrder(Context context, Order order,
			ArrayList<HighrailTicket> children) throws Exception {
		WebPayResult payResult = null;
		// Uses its own absolute URL instead of train_url.
		String url = "http://dev.rail-service.example/ssp/trainweb/tuifei/operFun.do";
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		// Each ticket becomes {"id": childId, "sta": "10"}; an empty children list sends an empty
		// subOrderIds array.
		for (HighrailTicket highrailTicket : children) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", highrailTicket.childId);
			map.put("sta", "10");
			list.add(JSONUtil.getJSONObject(map));
		}
		// The order-level request carries the order id, the same sta value and the fun name, with
		// the per-ticket array nested as subOrderIds.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (!LoginUtil.isLogin(context)) {
			map.put("custid", "");
		} else {
			map.put("custid", LoginUtil.getUserInfo(context).custId);
		}
		map.put("po", order.getOrderId());
		map.put("sta", "10");
		map.put("fun", "shenqingtuipiao");
		map.put("subOrderIds", JSONUtil.getJSONArray(list));

		// Client details are sent separately under reqCanal, with a fixed system and version
		// instead of Utils.getPocketName.
		HashMap<String, Object> mapCancel = new HashMap<String, Object>();
		mapCancel.put("system", "android");
		mapCancel.put("version", "1.1.1.0");

		String reqString = JSONUtil.getJSONObjectString(map);
		String reqCancelString = JSONUtil.getJSONObjectString(mapCancel);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("reqCanal", reqCancelString);
		params.put("req", reqString);

		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);
		if (jsonString != null && !"".equals(jsonString)) {
			try {
				JSONObject resultJSON = new JSONObject(jsonString);
				if (resultJSON != null) {
					payResult = new WebPayResult();
					// Status is read from resultCode with a capital C; message is copied as-is.
					payResult.resultcode = resultJSON.optString("resultCode");
					payResult.message = resultJSON.optString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return payResult;
	}

	/**
	 * Gets share templates for an order. The URL comes from the ticket_url string resource, and
	 * the request carries method, a req JSON built by FlyUtil and a reqCanal with the installed
	 * version name.
	 */
	public static ShareMessgeResult getShareMessge(Context context,
			String orderNo, String type) {
		String url = context.getResources().getString(R.string.ticket_url);
		

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "weiboTemplate");

		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("orderNo", orderNo);
		reqMap.put("type", type);
		params.put("req", FlyUtil.getJSONObjectString(reqMap).toString());
		HashMap<String, String> canalmap = new HashMap<String, String>();
		canalmap.put("system", "android");
		canalmap.put("version", CommTools.getVersionName(context));
		params.put("reqCanal", FlyUtil.getJSONObjectString(canalmap).toString());

		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);
		ShareMessgeResult result;
		// A null or empty reply returns null, and so does any exception while parsing.
		if (jsonString != null && !"".equals(jsonString)) {
			result = new ShareMessgeResult();
			try {
				JSONObject json = new JSONObject(jsonString);

				result.resultcode = json.optString("resultCode");
				// Only resultCode "00" leads to reading messages. For example,
				// {"resultCode":"00","context":{"weiboInfo":[{"message":"a","picurl":"b"}]}} gives
				// one ShareMessage with message "a" and imgUrl "b".
				if (result.resultcode != null
						&& result.resultcode.equals("00")) {
					if (json.has("context")) {
						JSONObject jsonContext = json.getJSONObject("context");
						if (jsonContext.has("weiboInfo")) {
							JSONArray jsonArray = jsonContext
									.getJSONArray("weiboInfo");
							ShareMessage msg;
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonMsg = jsonArray.getJSONObject(i);
								msg = new ShareMessage();
								msg.message = jsonMsg.optString("message");
								msg.imgUrl = jsonMsg.optString("picurl");
								// Messages are added to the list that result.getResult() returns,
								// in the server's array order.
								result.getResult().add(msg);
							}
						}
					}

				} else {
					// On any other code only resultDescription is kept, and the message list is
					// left as created.
					result.message = json.optString("resultDescription");
				}
			} catch (Exception e) {
				// fillInStackTrace prints nothing; a context or weiboInfo of the wrong JSON type
				// throws and ends here, so the caller gets null.
				e.fillInStackTrace();
				result = null;
			}
		} else {
			result = null;
		}
		return result;

	}
}
