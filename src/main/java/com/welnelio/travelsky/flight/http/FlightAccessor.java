package com.welnelio.travelsky.flight.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SysSafe;
import com.welnelio.travelsky.flight.FlightDynamicsInfo;
import com.welnelio.travelsky.flight.Weather;
import com.welnelio.travelsky.flight.item;
import com.welnelio.travelsky.flight.model.TicketChildPrice;
import com.welnelio.travelsky.flight.model.TicketChildPriceItem;
import com.welnelio.travelsky.flight.model.TicketChildPriceRequest;
import com.welnelio.travelsky.flight.model.TicketDetailInfo;
import com.welnelio.travelsky.flight.model.TicketResult;
import com.welnelio.travelsky.flight.model.TicketReturnChangeInfo;
import com.welnelio.travelsky.flight.model.TicketSearch;
import com.welnelio.travelsky.flight.model.WebBankOrder;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.model.Cabin;
import com.welnelio.travelsky.model.CallBoard;
import com.welnelio.travelsky.model.DelayInfo;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.model.OrderChangeResult;
import com.welnelio.travelsky.model.OrderFlightRequest;
import com.welnelio.travelsky.model.OrderFlightResult;
import com.welnelio.travelsky.model.OrderPassengerItem;
import com.welnelio.travelsky.model.OrderReqTranseq;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.ShareMessage;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.FlightOrderDBHelper;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.Tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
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
public class FlightAccessor {

	private static final Gson sGson = new Gson();

	/**
	 * 机票网关请求: method + req(JSON) + reqCanal, 返回 {resultCode, resultDescription, context}
	 */
	private static JSONObject request(Context context, String method, String req) throws JSONException {
		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", method);
		params.put("req", req);
		params.put("reqCanal", FlyUtil.getCanalReqNormal(context, false));
		String jsonString = MyHttpHelper.doRequestForString(context, url, 0, params);
		if (jsonString == null || "".equals(jsonString)) {
			return null;
		}
		return new JSONObject(jsonString);
	}

	private static String getCustId(Context context) {
		return LoginUtil.isLogin(context) ? LoginUtil.getUserInfo(context).custId : "124319294";
	}

	/**
	 * 查询航班(去程或返程), 航班列表放在一个 item 中
	 */
	public static TicketResult searchFlight(Context context, TicketSearch search, String date, boolean isBack) throws JSONException {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("beginCityCode", isBack ? search.endCityCode : search.beginCityCode);
		req.put("endCityCode", isBack ? search.beginCityCode : search.endCityCode);
		req.put("beginDate", date);
		req.put("airlineCompany", StringUtil.parseString(search.airlineCompany));
		req.put("beginTime", StringUtil.parseString(search.beginTime));
		req.put("cabinCode", StringUtil.parseString(search.cabinCode));
		req.put("searchMode", StringUtil.parseString(search.searchMode));
		req.put("ticketType", String.valueOf(search.ticketType));
		JSONObject json = request(context, "searchFlight", FlyUtil.getJSONObjectString(req).toString());
		if (json == null) {
			return null;
		}
		TicketResult result = new TicketResult();
		result.resultcode = json.optString("resultCode");
		result.message = json.optString("resultDescription");
		JSONObject ctx = json.optJSONObject("context");
		if (!"00".equals(result.resultcode) || ctx == null) {
			return result;
		}
		result.beginCityCode = ctx.optString("beginCityCode");
		result.endCityCode = ctx.optString("endCityCode");
		result.beginCiy = ctx.optString("beginCity");
		result.endCity = ctx.optString("endCity");
		result.flightDate = ctx.optString("flightDate");
		item one = new item();
		one.beginAirportName = result.beginCiy;
		one.endAirportName = result.endCity;
		JSONArray flights = ctx.optJSONArray("flights");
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
		JSONObject json = request(context, "InsertOrder", sGson.toJson(orderInfo));
		if (json == null) {
			return null;
		}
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
	 * 订单列表(直销), 分页; isFilter 时按 status 筛选
	 */
	public static ArrayList<NewFlightOrderItem> getFlightOrderList(Context context, int pageIndex, boolean isFilter, String status) {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("custId", getCustId(context));
		req.put("pageNo", String.valueOf(pageIndex));
		req.put("pageSize", "10");
		if (isFilter && !StringUtil.isEmpty(status)) {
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
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("carrier", cabin.airlineCompanyCode);
		req.put("cls", cabin.cabin);
		req.put("flightDate", cabin.beginDate);
		req.put("orgAirportCode", cabin.beginCityCode);
		req.put("dstAirportCode", cabin.endCityCode);
		return parseChangeAndRefund(request(context, "obtainChangeAndRefund", FlyUtil.getJSONObjectString(req).toString()));
	}

	/**
	 * 退改签规定, 按航班与舱位代码
	 */
	public static TicketReturnChangeInfo obtainChangeAndRefund(Context context, oneFlight flight, String flightClass) throws JSONException {
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("carrier", flight.airlineCompanyCode);
		req.put("cls", flightClass);
		req.put("flightDate", flight.beginDate);
		req.put("orgAirportCode", flight.beginCityCode);
		req.put("dstAirportCode", flight.endCityCode);
		return parseChangeAndRefund(request(context, "obtainChangeAndRefund", FlyUtil.getJSONObjectString(req).toString()));
	}

	private static TicketReturnChangeInfo parseChangeAndRefund(JSONObject result) {
		if (result == null) {
			return null;
		}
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
		if (page == null || page.getResult() == null) {
			return other;
		}
		List<OrderTicketItem> list = new ArrayList<OrderTicketItem>(page.getResult());
		if (other != null && other.getResult() != null) {
			list.addAll(other.getResult());
		}
		Collections.sort(list, new Comparator<OrderTicketItem>() {
			public int compare(OrderTicketItem a, OrderTicketItem b) {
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
		s.searchType = search.searchType == 2 ? 0 : 1;
		s.flightNo = search.flightNo;
		s.beginCityName = search.beginCityName;
		s.arrivalCityName = search.arrivalCityName;
		FlightResult result = getFlightStateInfo(context, s, date);
		if (result != null && "00".equals(result.resultcode)) {
			result.resultcode = "0";
		}
		return result;
	}

	/**
	 * 单个航班的实时动态(登机口、行李转盘、准点率)
	 */
	public static FlightDynamicsInfo getProFlightStateInfoZX(Context context, FlightInfo info, String date) {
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
				JSONObject today = casts != null && casts.length() > 0 ? casts.getJSONObject(0) : new JSONObject();
				Weather weather = new Weather();
				weather.cityName = ctx.optString("regionName");
				weather.info = today.optString("w_f_bwea_text");
				weather.lTemperature = today.optString("w_f_tmin_text");
				weather.hTemperature = today.optString("w_f_tmax_text");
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
				result.orderSeq = result.wbo.orderSeq;
				result.orderReqTranseq = result.wbo.orderReqTranseq;
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Bitmap getBitmapFromUrl(String imageUrl) {
        Bitmap bitmap = null;
        InputStream in = null;
        OutputStream out = null;
        try {
        	URL url = new URL(imageUrl);
            in = new BufferedInputStream(url.openStream(), 4096);

            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 4096);
            copy(in, out);
            out.flush();

            final byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
        } finally {
            closeStream(in);
            closeStream(out);
        }
		return null;
    }
	
	private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[4096];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
	
	private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
            	stream.close();
            } catch (IOException e) {}
        }
    }

	public static FlightResult getFlightStateInfo(Context context, FlightSearch search,String date) {
		String url = context.getResources().getString(R.string.flight_state);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchFlightdyna");
		params.put("quomodo", "" + search.searchType);
		
		if (search.searchType == 0) {
			params.put("flightNo", search.flightNo.toUpperCase());
		} else {
			params.put("org", search.beginCityName);
			params.put("dst", search.arrivalCityName);
		}

		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);

			if (jsonString == null || "".equals(jsonString))
				return null;
			
			FlightResult result = new FlightResult();

			JSONObject resultJSON = new JSONObject(jsonString);
			String resultcode = resultJSON.optString("resultcode");
			String message = resultJSON.optString("message");
			result.flightDate = resultJSON.optString("flightDate");
			result.resultcode = resultcode;
			if ("61".equals(resultcode) || "102".equals(resultcode)) {
				message = "暂无符合条件的航班信息";
			}
			result.message = message;

			if (!"00".equals(resultcode))
				return result;

			if (resultJSON.has("flightStateInfos")) {
				JSONArray jsonArray = resultJSON
						.optJSONArray("flightStateInfos");

				FlightInfo info = null;

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);

					info = new FlightInfo();

					info.flightCompany = json.optString("flightCompany");
					info.flightNo = json.optString("flightNo");
					info.depcode = json.optString("depcode");
					info.arrcode = json.optString("arrcode");
					info.dep = json.optString("dep");
					info.arr = json.optString("arr");
					info.deptimeReady = json.optString("flightDeptimeReady");
					info.arrtimeReady = json.optString("flightArrtimeReady");
					info.deptimePlan = json.optString("flightDeptimePlan");
					info.arrtimePlan = json.optString("flightArrtimePlan");
					info.proFlightNo = json.optString("qxfno");
					Log.d("Flight Date",date);
					
					
					if(StringUtil.isEmpty(date) || DateUtil.compareToDay(date, DateUtil.getCurrentDay())){
						info.deptime = json.optString("deptime");
						info.arrtime = json.optString("arrtime");
						info.flightState = json.optString("flightState");
					}else{
						info.deptime = "--:--";
						info.arrtime = "--:--";
						
						info.deptimeReady = "--:--";
						info.arrtimeReady = "--:--";
						
						info.flightState = "计划";
					}
					
					info.flightHTerminal = json.optString("flightHTerminal");
					info.flightTerminal = json.optString("flightTerminal");
					info.flightAirLineTel = json.optString("flightAirLineTel");
					info.flightDepPortTel = json.optString("flightDepPortTel");
					info.flightArrPortTel = json.optString("flightArrPortTel");
					
					if (json.has("delayinfo"))
					{
						DelayInfo delayinfo = new DelayInfo();
						JSONObject delay = json.getJSONObject("delayinfo");
						delayinfo.delayhours = delay.optString("delayhours");
						delayinfo.delaynone = delay.optString("delaynone");
						delayinfo.delayarr = delay.optString("delayarr");
						delayinfo.delaycancel = delay.optString("delaycancel");
						delayinfo.delayhalf = delay.optString("delayhalf");    
						delayinfo.delaydep = delay.optString("delaydep");
						delayinfo.delaynum = delay.optString("delaynum");
						delayinfo.delayhour = delay.optString("delayhour");	
						info.delayinfo = delayinfo;
					}
					
					result.flightInfoList.add(info);
				}
			}

			return result;
		} catch (Exception e) {
			e.fillInStackTrace();
		}

		return null;
	}

	public static FlightResult getProFlightStateInfo(Context context, String searchNo,String date)
	{
		 String url = context.getResources().getString(R.string.flight_state);
		 HashMap<String,String> params = new HashMap<String,String>();
	     params.put("method", "searchFlightdynaByFYou");
	     params.put("flightNo", searchNo);
		try{
	     	String jsonString = MyHttpHelper.doRequestForString(context, url,0, params);

		if (jsonString == null || "".equals(jsonString))
		     		return null;
		 FlightResult fly = new FlightResult();
		         JSONObject result = new JSONObject(jsonString);
			     String resultcode = result.optString("flightNullCode");
			     String message = result.optString("flightNote");
			     fly.flightDate = result.optString("flightDate");
			     if(resultcode.equals("0"))
			     {
			    	 fly.resultcode = "00";
			     }
			     else
			     {
			     fly.resultcode = resultcode;
			     }
			     if ("61".equals(resultcode)||"102".equals(resultcode)){
			     				message = "暂无符合条件的航班信息";
			     }
			     fly.message = message;
			     if(result.has("flightStateInfos")){
			     		 FlightInfo info = null;
			     		 JSONArray jsonArray =	result.optJSONArray("flightStateInfos");
			     		 if (jsonArray != null) {
				         for (int i = 0;i < jsonArray.length(); i++)
				         {
				         				 JSONObject json = jsonArray.getJSONObject(i);
			    			 info = new FlightInfo();
			    			 info.flightCompany = json.optString("flightCompany");
						 info.flightNo = json.optString("flightNo");
						 info.depcode = json.optString("flightDepcode");
						 info.arrcode = json.optString("flightArrcode");
						 info.dep = json.optString("flightDep");
						 info.arr = json.optString("flightArr");
						 info.deptimeReady = json.optString("flightDeptimeReady");
						 info.arrtimeReady = json.optString("flightArrtimeReady");
						 info.deptimePlan = json.optString("flightDeptimePlan");
						 info.arrtimePlan = json.optString("flightArrtimePlan");
						 if(StringUtil.isEmpty(date) || DateUtil.compareToDay(date, DateUtil.getCurrentDay())){
							info.deptime = json.optString("flightDeptime");
							info.arrtime = json.optString("flightArrtime");
							info.flightState = json.optString("flightState");
						}else{
							info.deptime = "--:--";
							info.arrtime = "--:--";
							
							info.deptimeReady = "--:--";
							info.arrtimeReady = "--:--";
							
							info.flightState = "计划";
						}
						 info.proFlightNo = json.optString("qxfno");
						 info.flightHTerminal = json.optString("flightHTerminal");
						 info.flightTerminal = json.optString("flightTerminal");
						 info.flightAirLineTel = json.optString("flightAirLineTel");
						 info.flightDepPortTel = json.optString("flightDepPortTel");
						 info.flightArrPortTel = json.optString("flightArrPortTel");
						 if (!json.has("delayinfo")){
							 if (null != info) fly.flightInfoList.add(info);
						 		continue;
						 }
						 DelayInfo delayinfo = new DelayInfo();
						 JSONObject delay = json.getJSONObject("delayinfo");
						 delayinfo.delayhours = delay.optString("delayhours");
						 delayinfo.delaynone = delay.optString("delaynone");
						 delayinfo.delayarr = delay.optString("delayarr");
						 delayinfo.delaycancel = delay.optString("delaycancel");
						 delayinfo.delayhalf = delay.optString("delayhalf");    
						 delayinfo.delaydep = delay.optString("delaydep");
						 delayinfo.delaynum = delay.optString("delaynum");
						 delayinfo.delayhour = delay.optString("delayhour");	
						 info.delayinfo = delayinfo;
						 if (null != info) fly.flightInfoList.add(info);
						 }
					 }
			     }				 
		     return fly;
		 }

	catch (Exception e){
	e.fillInStackTrace();
	}

		return null;
	}

		public static OrderFlightResult orderFlight(Context context,
			OrderFlightRequest request) {
		String url = context.getResources().getString(R.string.order_flight);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("confirmMobile", request.confirmMobile);
		params.put("airUserMobile", request.airUserMobile);
		params.put("groundUserMobile", request.groundUserMobile);
		// flightnum是预定航班的json字符串
		params.put("reserveFlightnum", request.reserveFlightnum);
		params.put("departureCity", request.departureCity);
		params.put("arriveCity", request.arriveCity);
		params.put("flightDate", request.flightDate);
		params.put("systemID", "1");
		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);
			if (jsonString == null || "".equals(jsonString))
				return null;

			OrderFlightResult result = new OrderFlightResult();

			JSONObject json = new JSONObject(jsonString);
			result.resultcode = json.optString("resultcode");
			result.message = json.optString("message");
			return result;
		} catch (Exception e) {
			e.fillInStackTrace();
		}

		return null;
	}

	public static TicketChildPrice getChildTicketPriceNew(Context context, List<TicketChildPriceRequest> req){
		
		TicketChildPrice price = null;
		String url = context.getResources().getString(R.string.ticket_url);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "calTicketPriceAndTax");

		List<JSONObject> flightList = new ArrayList<JSONObject>();
		HashMap<String, Object> reqMap;
		for(TicketChildPriceRequest item : req){
			reqMap = new HashMap<String, Object>();
			reqMap.put("yclassPrice", Tools.float2int(item.yclassPrice));
			reqMap.put("discount", item.discount);
			reqMap.put("printedPrice", item.printedPrice);
			reqMap.put("flightClass", item.flightClass);
			reqMap.put("airdromeTax", Tools.float2int(item.airdromeTax));
			reqMap.put("fuelTax", Tools.float2int(item.fuelTax));
			reqMap.put("airline", item.airline);
			reqMap.put("distance", item.distance);
			flightList.add(FlyUtil.getJSONObject(reqMap));
		}
		
		params.put("req", FlyUtil.getJSONArrayString(flightList));
		params.put("reqCanal", FlyUtil.getCanalReqNormal(context, false));
		
		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url, 0, params);
			
			if(StringUtil.isEmpty(jsonString)){
				return null;
			}

			JSONObject result = new JSONObject(jsonString);
			String resultcode = result.optString("resultCode");
			if (StringUtil.isEmpty(resultcode)) {
				return null;
			}
			if(!resultcode.equals("00")){
				return null;
			}
			
			if(result.has("context")){
				price = new TicketChildPrice();
				
				final JSONArray contextArray = result.optJSONArray("context");
				
				for(int i=0; i<contextArray.length();i++){
					JSONObject mobliePassengerObject = contextArray.getJSONObject(i);
					final JSONArray mobliePassengersArray = mobliePassengerObject.optJSONArray("mobliePassengers");
					
					ArrayList<TicketChildPriceItem> priceList = new ArrayList<TicketChildPriceItem>();
					for(int j=0; j<mobliePassengersArray.length();j++){
						JSONObject json = mobliePassengersArray.getJSONObject(j);
						TicketChildPriceItem item = new TicketChildPriceItem();
						item.printedPrice = json.optString("printedPrice");
						item.airdromeTax = json.optString("airdromeTax");
						item.fuelTax = json.optString("fuelTax");
						item.discount = json.optString("discount");
						item.passerType = json.optString("passerType");
						item.yprice = json.optString("yprice");
						priceList.add(item);
					}
					if(i==0){
						price.priceList = priceList;
					}else{
						price.priceListBack = priceList;
					}
				}
			}else{
				return null;
			}
		}catch (Exception e) {
		}
		
		return price;
	}

	public static Page<OrderTicketItem> newSearchOrder(Context context,int curPage,int pageSize,String orderType) {
		Page<OrderTicketItem> page = null;
		
		if(!LoginUtil.isLogin(context)){
			FlightOrderDBHelper db = new FlightOrderDBHelper(context);
			
			//每次取本地数据库中所有存储的订单数据
			page = db.getLocalList();
			return page;
		}
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchOrderXZ");

		HashMap<String, Object> orderMap = new HashMap<String, Object>();
		orderMap.put("systemFrom", "");
		orderMap.put("orderFrom", "");
		orderMap.put("custId", LoginUtil.getUserInfo(context).custId);// 客户id不能为空
		orderMap.put("curPage", curPage + "");
		orderMap.put("pageSize", pageSize + "");
		if(!StringUtil.isEmpty(orderType)){
			orderMap.put("status", orderType+"");
		}
		
		params.put("req", FlyUtil.getJSONObject(orderMap).toString());
		params.put("reqCanal", FlyUtil.getCanalReqNormal(context, false));
		
		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);
			if (jsonString == null || "".equals(jsonString))
				return null;
			
			JSONObject result = new JSONObject(jsonString);
			String resultcode = result.optString("resultCode");
			
			if(resultcode!=null && resultcode.equals("00")){
				page = new Page<OrderTicketItem>();
				if(result.has("context")){
					final JSONArray jsonArray = result.optJSONArray("context");
					ArrayList<OrderTicketItem> list = new ArrayList<OrderTicketItem>();
					for (int i = 0; i < jsonArray.length(); i++){
						JSONObject json = jsonArray.getJSONObject(i);
						OrderTicketItem dto = new OrderTicketItem();
						dto.orderType = json.optString("customerType");
						dto.orderId = json.optString("orderNo");
						dto.orderStatus = json.optString("orderStatus");//2:未付款/处理中；3:预订成功(在有效期)；4:火机票已出票/支取；7:预订失败
						dto.orderTime = json.optString("createOrderDate");
						dto.custTotalPay = json.optString("orderMoney");
						dto.ticketType = "10000";
						JSONObject orderItem = json.optJSONObject("orderItem");
						if(orderItem!=null){
							JSONArray goArray = orderItem.optJSONArray("goAirticketdetailList");
							if(goArray.length()>0){
								JSONObject goJson = goArray.getJSONObject(0);
								if(goJson.length()>0){
									dto.airline = goJson.optString("airline");
									dto.flightNo = goJson.optString("flightCode");
									dto.departure = goJson.optString("orgAirport");
									dto.arrival = goJson.optString("dstAirport");
									dto.departureName = goJson.optString("takeOffCity");
									dto.arrivalName = goJson.optString("dstCity");
									dto.toTime = goJson.optString("takeOffTime");
								}
							}
							JSONArray toArray = orderItem.optJSONArray("backAirticketdetailList");
							if(toArray.length()>0){
								JSONObject toJson = toArray.getJSONObject(0);
								if(toJson.length()>0){
									dto.flightNo = dto.flightNo+"|"+toJson.optString("flightCode");
								}
								dto.ticketType = "10001";
								dto.backTime = toJson.optString("takeOffTime");
							}
						}
						
						list.add(dto);
					}
					page.setResult(list);
					
					int totalCount = result.getInt("extendField");
					page.setResultCount(String.valueOf(totalCount));
					page.setPageNum(String.valueOf(curPage));
					page.setPageSize(String.valueOf(pageSize));
				}
			}
			return page;

		} catch (Exception e) {
			e.fillInStackTrace();
		}

		return page;
	}

	public static OrderChangeResult changeOrder(Context context, String orderId, String type) {
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "applyRefundChange");

		HashMap<String, String> req = new HashMap<String, String>();
		req.put("orderNo", orderId);
		req.put("applyType", type);
		
		params.put("req", FlyUtil.getJSONObjectString(req).toString());

        String jsonString = MyHttpHelper.doRequestForString(context, url, 0, params);
        
        if(jsonString==null || "".equals(jsonString)){
        	return null;
        }
        OrderChangeResult result = new OrderChangeResult();
        try {
			JSONObject json = new JSONObject(jsonString);
			result.resultcode = json.optString("resultCode");
			result.message = json.optString("resultDescription");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        return result;
	}

	public static OrderTicketItem newSearchOrderDetail(Context context,String orderId) {
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchOrderDetailXZ");

		HashMap<String, String> req = new HashMap<String, String>();
		if(!LoginUtil.isLogin(context)){
			req.put("custId", "124319294");
		}else{
			req.put("custId", LoginUtil.getUserInfo(context).custId);// 客户id不能为空
		}
		
		req.put("orderNo", orderId);
		
		params.put("req", FlyUtil.getJSONObjectString(req).toString());

		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);
		
		if(jsonString==null || "".equals(jsonString)){
			return null;
		}
		
		try{
			JSONObject result = new JSONObject(jsonString);
			OrderTicketItem orderItem = new OrderTicketItem();
			orderItem.resultcode = result.optString("resultCode");
			orderItem.message = result.optString("resultDescription");
			result.optString("extendField");
			String contextText = result.optString("context");
			JSONObject contextJSON = new JSONObject(contextText);
			
			JSONObject orderInfo = contextJSON.optJSONObject("order");
			orderItem.bookManName = orderInfo.optString("contactName");
			orderItem.bookManPhone = orderInfo.optString("contactPhone");
			orderItem.orderStatus = orderInfo.optString("orderStatus");
			orderItem.payType = orderInfo.optString("payWay");//支付方式 0：未付款；1：支付宝；2：网上银行；3：储值卡支付；4：后台支付；6：无需支付；7：储蓄卡人工支付；8：线下现金支付；9：米粒输入卡号支付；
			orderItem.orderType = orderInfo.optString("customerType");
			orderItem.custTotalPay = Tools.float2int(orderInfo.optString("orderMoney"));//订单总金额
			orderItem.orderTime = orderInfo.optString("createOrderDate");//订单生成时间
			orderItem.deliverType = orderInfo.optString("deliverType");//送票方式 0：不需要；1：邮寄；2：自取；3：上门
			orderItem.orderId = orderInfo.optString("orderNo");
			
			JSONObject atList = contextJSON.optJSONObject("atlist");
			
			//去程机票信息
			TicketDetailInfo goInfo = FlightAccessor.getTicketDetailInfo(atList.optJSONArray("goAirticketdetailList"));
			if(goInfo != null){
				orderItem.ticketInfos.add(goInfo);
			}
		
			//返程机票信息
			final JSONArray backTicketArray = atList.optJSONArray("backAirticketdetailList");
			if(backTicketArray.length()>0){
				TicketDetailInfo backInfo = FlightAccessor.getTicketDetailInfo(backTicketArray);
				if(backInfo != null){
					orderItem.ticketInfos.add(backInfo);
				}
			}
			
			//邮寄信息
			JSONObject deliver = contextJSON.optJSONObject("deliverInfo");
			orderItem.postal = new PostalInfo();
			orderItem.postal.postalname = deliver.optString("contactName");
			orderItem.postal.postalphone = deliver.optString("contactPhone");
			orderItem.postal.postaladdr = deliver.optString("detailAddress");
			orderItem.postal.postalcode = deliver.optString("postcode");
			orderItem.postal.postalprovince = deliver.optString("province");
			orderItem.postal.postalcity = deliver.optString("city");
			orderItem.postal.postalarea = deliver.optString("district");
			
			return orderItem;
		}catch(JSONException e){
			e.printStackTrace();
		}
		return null;
	}

	public static TicketDetailInfo getTicketDetailInfo(JSONArray jsonList){
		TicketDetailInfo ticket = new TicketDetailInfo();
	
		try{
			if(jsonList.length()>0){
				JSONObject json = jsonList.getJSONObject(0);
				ticket.airline = json.optString("airline");//航空公司
				ticket.arrival = json.optString("dstAirport");//到达机场
				ticket.arrivalCity = json.optString("dstCity");
				ticket.arrivalTime = json.optString("totime");//到达时间
				ticket.departure = json.optString("orgAirport");//出发机场
				ticket.departureCity = json.optString("takeOffCity");
				ticket.departureTime = json.optString("takeOffTime");
				ticket.cabin = json.optString("flightClass");//舱位
				ticket.flightNo = json.optString("flightCode");//航班信息
				ticket.planeType = json.optString("airplaneType");//飞机型号
				//航站楼
				ticket.dstTerm = json.optString("dstTerm");//到达
				ticket.orgTerm = json.optString("orgTerm");//出发
				
			}
			
			for(int i=0;i<jsonList.length();i++){
				JSONObject orderInfoObject = jsonList.getJSONObject(i);
				OrderPassengerItem pssenger = new OrderPassengerItem();
				pssenger.passengername= orderInfoObject.optString("passenger");
				pssenger.ageid = orderInfoObject.optString("passengerType");
				pssenger.customerphone = orderInfoObject.optString("pegContactPhone");
				pssenger.cardtype = orderInfoObject.optString("pegCeritifyType");
				pssenger.cardcode = orderInfoObject.optString("pegCertifyCode");
				pssenger.carriercardno = orderInfoObject.optString("passengerId");
				pssenger.ticketamount = Tools.float2int(orderInfoObject.optString("ticketAmount"));
				pssenger.airportmoney = Tools.float2int(orderInfoObject.optString("airportMoney"));
				pssenger.oilmoney = Tools.float2int(orderInfoObject.optString("oilMoney"));
				pssenger.addmoney = Tools.float2int(orderInfoObject.optString("procedureFee"));
				
				pssenger.insurenums = orderInfoObject.optString("buyInsurePart");//投保份数
				pssenger.insuresaleprice = Tools.float2int(orderInfoObject.optString("buyInsureMoney"));
				
				pssenger.insureprsentnums = orderInfoObject.optString("giveInsurePart");
				pssenger.insurepayclientunit = Tools.float2int(orderInfoObject.optString("giveInsureMoney"));
				
				ticket.mPassengerList.add(pssenger);
				ticket.airportTax = Tools.float2int(orderInfoObject.optString("airportMoney"));
				ticket.fuelTax = Tools.float2int(orderInfoObject.optString("oilMoney"));
				ticket.ticketPrice = Tools.float2int(orderInfoObject.optString("ticketAmount"));
				ticket.insurenums = orderInfoObject.optString("buyInsurePart");//投保份数
				
				int iMoneyInsure = Integer.parseInt(ticket.insurenums) * (int)Float.parseFloat(pssenger.insuresaleprice);//购买保险总价
				int iOnSale = Integer.parseInt(pssenger.insureprsentnums) * (int)Float.parseFloat(pssenger.insurepayclientunit);//赠送的保险优惠价
				ticket.insurepayclientunit = String.valueOf((iMoneyInsure-iOnSale));
				ticket.insuresaleprice = String.valueOf(iOnSale);
			}
			
			return ticket;
		}catch(JSONException e){
			e.printStackTrace();
		}
		return ticket;
	}

	public static OrderReqTranseq IVRPayOrder(Context c, String orgId) {
		OrderReqTranseq orderTranseq = null;
		String Url = c.getResources().getString(R.string.ticket_url);
		String jsonstring = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "IVRPayOrder");

		params.put("req", orgId);

		jsonstring = MyHttpHelper.doRequestForString(c, Url, 0, params);

		if (jsonstring != null && !"".equals(jsonstring)) {
			try {
				JSONObject result = new JSONObject(jsonstring);
				orderTranseq = new OrderReqTranseq();
				orderTranseq.resultCode = result.optString("resultCode");
				orderTranseq.resultDescription = result.optString("resultDescription");
				orderTranseq.extendField = result.optString("extendField");
				String contextStr = result.optString("context");
				JSONObject contextJSON = new JSONObject(contextStr);
				orderTranseq.orderSeq = contextJSON.optString("orderSeq");
				orderTranseq.orderReqTranseq = contextJSON.optString("orderReqTranseq");
				orderTranseq.orderAmount = contextJSON.optString("orderAmount");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderTranseq;
	}

	public static WebPayResult bestPayIVR(Context c, WebPayRequest payWeb) {
		// 首先请求流水
		OrderReqTranseq proResult = IVRPayOrder(c, payWeb.orderId);
		if (proResult != null && proResult.resultCode.equals("00")) {
			// 开始支付

			String url = c.getResources().getString(R.string.ticket_url);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("method", "bestPayIVR");

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("orderReqTranseq", payWeb.orderReqTranseq);
			map.put("bankAccount", payWeb.bankAccount);
			map.put("bankId", payWeb.bankId);
			map.put("validDate", payWeb.validDate);
			map.put("cvv2", payWeb.cvv2);
			map.put("name", payWeb.name);
			map.put("idType", payWeb.idType);
			map.put("idNo", payWeb.idNo);
			map.put("orderId", payWeb.orderId);
			map.put("transAmt", payWeb.transAmt);
			map.put("teleNum", payWeb.teleNum);
			if(!LoginUtil.isLogin(c)){
				map.put("custid", "124319294");
			}else{
				map.put("custid", LoginUtil.getUserInfo(c).custId);// 客户id不能为空
			}

			params.put("req", FlyUtil.getJSONObjectString(map).toString());

			String jsonString = MyHttpHelper.doRequestForString(c, url,
					0, params);

			if (jsonString == null || "".equals(jsonString))
				return null;
			try {
				JSONObject json = new JSONObject(jsonString);
				WebPayResult result = new WebPayResult();
				result.resultcode = json.optString("resultCode");
				return result;
			} catch (Exception e) {
				e.fillInStackTrace();
			}
		}
		return null;
	}

	public static CallBoard getBestMarkAd(Context context) {
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "getMarketAd");

		HashMap<String, String> req = new HashMap<String, String>();

		PackageManager pkgManager = context.getPackageManager();
		String versionName = null;
		PackageInfo pkgInfo;
		try {
			pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
			versionName = pkgInfo.versionName + "";
			req.put("version", versionName);
            req.put("moblileSystem", "android");//固定为android
            params.put("req", FlyUtil.getJSONObjectString(req).toString());
            params.put("reqCanal", FlyUtil.getCanalReqNormal(context, false));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);

		if (jsonString == null || "".equals(jsonString))
			return null;

		try {
			JSONObject json = new JSONObject(jsonString);
			CallBoard result = new CallBoard();
			result.resultCode = json.optString("resultCode");
			result.title = json.optString("contextext");
			result.text = json.optString("context");
			
			if(json.has("extendField")){
                JSONObject marketPic;
                marketPic = new JSONObject(json.optString("extendField"));
                result.marketPicUrl = StringUtil.parseString(marketPic.optString("marketAdPicAdr"));
                result.marketPicPaddingLeft = marketPic.getInt("marketAdPicMarginLeft");
                result.marketPicPaddingRight = marketPic.getInt("marketAdPicMarginRight");
            }
			
			return result;

		} catch (Exception e) {
			e.fillInStackTrace();
		}

		return null;
	}

    public static ShareMessgeResult getShareMessge(Context c, String orderNo,String type) {
    	String url = c.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "weiboTemplate");

		HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderNo", orderNo);
        map.put("type", type);

        params.put("req", FlyUtil.getJSONObjectString(map).toString());
        
		String jsonString = MyHttpHelper.doRequestForString(c, url,
				0, params);

		if (jsonString == null || "".equals(jsonString))
			return null;

		ShareMessgeResult result = new ShareMessgeResult();

		try{
			JSONObject json = new JSONObject(jsonString);
			result.resultcode = json.optString("resultCode");
			if(result.resultcode != null && result.resultcode.equals("00")){
				if(json.has("context")){
					JSONObject jsonContext = json.getJSONObject("context");
					if(jsonContext.has("weiboInfo")){
						JSONArray jsonArray = jsonContext.getJSONArray("weiboInfo");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonMsg = jsonArray.getJSONObject(i);
							ShareMessage msg = new ShareMessage();
							msg.message = jsonMsg.optString("message");
							msg.imgUrl = jsonMsg.optString("picurl");
							result.getResult().add(msg);
						}
					}
				}
			}else{
				result.message = json.optString("resultDescription");
			}
		}catch(Exception e){
			e.fillInStackTrace();
			return null;
		}
		return result;
    }

	public static String queryWelnelioAcount(Context c, String custId) {
		String balance = null;
		
		String url = c.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "queryWelnelioAcount");

		HashMap<String, String> map = new HashMap<String, String>();
        map.put("cusId", custId);

        params.put("req", FlyUtil.getJSONObjectString(map).toString());
        
		String jsonString = MyHttpHelper.doRequestForString(c, url,
				0, params);
		
		if (jsonString == null || "".equals(jsonString))
			return balance;
		try {
			JSONObject resultJSON = new JSONObject(jsonString);
			if (resultJSON != null) {
					JSONObject contextJSON = resultJSON.optJSONObject("context");
					if (contextJSON != null) {
						balance = contextJSON.optString("balance");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		return balance;
	}

	public static Boolean payWelnelioAcount(Context c, String phone,String password,String orderid,String orderPrice) {
		boolean result = false;
		
		String url = c.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "payWelnelioAcount");

		HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobilePhone", phone);
        map.put("userPwd", password);
        map.put("orderid", orderid);
        map.put("transamt", orderPrice);

        params.put("req", FlyUtil.getJSONObjectString(map).toString());
        
		String jsonString = MyHttpHelper.doRequestForString(c, url,
				0, params);
		
		if (jsonString == null || "".equals(jsonString))
			return result;
		
		try {
			JSONObject resultJSON = new JSONObject(jsonString);
			if (resultJSON != null) {
				String resultCode = resultJSON.optString("resultCode");
				if (resultCode != null && resultCode.equals("00")){
					result = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
