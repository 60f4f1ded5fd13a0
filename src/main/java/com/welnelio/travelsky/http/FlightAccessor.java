/*
 * Wraps the app's server calls for flight search, fares, flight status, ticket orders, payment,
 * sharing and weather as static methods on one class. Most calls follow the same path. Request
 * fields go into a map, FlyUtil turns the map into a JSON string, and that string goes under "req"
 * with a method name in a parameter map. MyHttpHelper.doRequestForString sends the map to a URL
 * from string resources, and the JSON reply is mapped onto model objects with optString. An empty
 * or null reply ends the call early, usually with null or false. Private helpers parse flight and
 * cabin lists, sort cabins and build order items; bestPayIVR first calls IVRPayOrder, and
 * newSearchOrderDetail relies on getTicketDetailInfo.
 */
package com.welnelio.travelsky.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.CabinItem;
import com.welnelio.travelsky.model.CallBoard;
import com.welnelio.travelsky.model.DelayInfo;
import com.welnelio.travelsky.model.FlightExtendField;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightOrderItem;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.model.Forecast;
import com.welnelio.travelsky.model.OrderChangeResult;
import com.welnelio.travelsky.model.OrderFlightRequest;
import com.welnelio.travelsky.model.OrderFlightResult;
import com.welnelio.travelsky.model.OrderPassengerItem;
import com.welnelio.travelsky.model.OrderReqTranseq;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.SegInfo;
import com.welnelio.travelsky.model.ShareMessage;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.model.ShareModel;
import com.welnelio.travelsky.model.TicketChildPrice;
import com.welnelio.travelsky.model.TicketChildPriceItem;
import com.welnelio.travelsky.model.TicketChildPriceRequest;
import com.welnelio.travelsky.flight.model.TicketDetailInfo;
import com.welnelio.travelsky.model.TicketInfo;
import com.welnelio.travelsky.model.TicketPATPrice;
import com.welnelio.travelsky.model.TicketPATSearchFlightObj;
import com.welnelio.travelsky.model.TicketResult;
import com.welnelio.travelsky.model.TicketReturnChangeInfo;
import com.welnelio.travelsky.model.TicketSearch;
import com.welnelio.travelsky.model.WeatherInfo;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.sql.FlightOrderDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.PhoneUtil;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Holds no fields and every method is static, so calls share no state between invocations; each
 * one returns only after its network request has returned a string.
 */
public class FlightAccessor {

	/**
	 * Sends areaName and areaCode under the queryWeatherApi method. Returns a WeatherInfo only
	 * when resultCode is "00" and a context object is present; any other outcome, including a JSON
	 * parse error, returns null.
	 */
	public static WeatherInfo getWeather(Context context, String areaName,
			String areaCode) {
		WeatherInfo weather = null;
		String url = context.getResources().getString(R.string.weather_url);

		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaName", areaName);
		reqMap.put("areaCode", areaCode);
		String req = FlyUtil.getJSONObjectString(reqMap).toString();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "queryWeatherApi");
		params.put("req", req);

		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);

		if (jsonString == null || "".equals(jsonString))
			return null;

		try {
			JSONObject result = new JSONObject(jsonString);
			if (result != null) {
				String resultcode = result.optString("resultCode");
				if (resultcode != null && resultcode.equals("00")) {
					JSONObject contextJSON = result.optJSONObject("context");
					if (contextJSON != null) {
						weather = new WeatherInfo();
						weather.lastUpdateTime = contextJSON
								.optString("lastUpdateTime");
						weather.regionCode = contextJSON
								.optString("regionCode");
						weather.parentRegion = contextJSON
								.optString("parentRegion");
						weather.reTypeName = contextJSON
								.optString("reTypeName");
						weather.regionName = contextJSON
								.optString("regionName");
						weather.shortName = contextJSON.optString("shortName");
						weather.areaCode = contextJSON.optString("areaCode");
						weather.weatherName = contextJSON
								.optString("weatherName");

						// forecastList is created only when wforecast has at least one entry, so
						// callers see null rather than an empty list when there are no forecasts;
						// array entries that are not objects are skipped.
						JSONArray castListJSON = contextJSON
								.optJSONArray("wforecast");
						if (castListJSON != null && castListJSON.length() > 0) {
							weather.forecastList = new ArrayList<Forecast>();
							for (int i = 0; i < castListJSON.length(); i++) {
								JSONObject forecastJSON = castListJSON
										.optJSONObject(i);
								if (forecastJSON != null) {
									Forecast item = new Forecast();
									item.dis_w_f_day = forecastJSON
											.optString("dis_w_f_day");
									item.dis_wea_text = forecastJSON
											.optString("dis_wea_text");
									item.dis_min_text = forecastJSON
											.optString("dis_min_text");
									item.w_f_day = forecastJSON
											.optString("w_f_day");
									item.w_f_lunar = forecastJSON
											.optString("w_f_lunar");
									item.w_f_week = forecastJSON
											.optString("w_f_week");
									item.w_f_bwea_text = forecastJSON
											.optString("w_f_bwea_text");
									item.w_f_ewea_text = forecastJSON
											.optString("w_f_ewea_text");
									item.w_f_tmin_text = forecastJSON
											.optString("w_f_tmin_text");
									item.w_f_tmax_text = forecastJSON
											.optString("w_f_tmax_text");
									weather.forecastList.add(item);
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return weather;
	}

	/**
	 * Searches flights for one date and returns a TicketResult whose resultcode and message come
	 * from the reply; on a code other than "00" the result carries only those two fields. Null is
	 * returned for an empty reply, a missing context, a context without flightInfoList, or any
	 * exception during the request or parsing.
	 */
	public static TicketResult searchFlightByType(Context context, TicketSearch flight , String date) {
		String url = context.getResources().getString(R.string.ticket_url);
		
		// Enterprise tickets go to a fixed business endpoint instead of the resource URL; the same
		// check further down leaves out the code parameter for that endpoint.
		if(flight.ticketType == Constants.ENTERPRISE_TICKET){
			url = "http://biz.example:8118/Shanglv/shanglvaction.do";
		}

		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("fromCityCode", flight.departure);
		reqMap.put("toCityCode", flight.arrival);
		reqMap.put("departureDate", date);
		reqMap.put("carrierCode", flight.airline);
		// Only a single-letter cabinInclude is sent as an include filter; a null or longer value
		// falls back to sending cabinExclude, so the two filters are never sent together.
		if ((flight.cabinInclude != null) && (flight.cabinInclude.length() == 1)){
			reqMap.put("cabinInclude", flight.cabinInclude);
		}else{
			reqMap.put("cabinExclude", flight.cabinExclude);
		}
		reqMap.put("departureTime", flight.departureTime);
		// searchType is "0" only for COMMON_TICKET; every other ticket type, enterprise included,
		// is sent as "1". getPATPrice maps its searchType the same way.
		if(flight.ticketType == Constants.COMMON_TICKET){
			reqMap.put("searchType", "0");
		}else{
			reqMap.put("searchType", "1");
		}
		String req = FlyUtil.getJSONObjectString(reqMap).toString();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchFlightByType");
		params.put("req", req);
		// reqCanal comes from FlyUtil.getCanalReqZip only in this search; the other calls that
		// send reqCanal use getCanalReqNormal.
		params.put("reqCanal", FlyUtil.getCanalReqZip(context));
		if(flight.ticketType != Constants.ENTERPRISE_TICKET){
			params.put("code", "51book");
		}
		
		try{
		// The time_log lines bracket the request, with a third after parsing, so network time and
		// parse time can be read apart in the log.
		Log.d("time_log", "发出请求：" + Log.getCurrentTime());
		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);
		Log.d("time_log", "接收完数据：" + Log.getCurrentTime());

		if (jsonString == null || "".equals(jsonString))
			return null;

			TicketResult fly = new TicketResult();

				JSONObject result = new JSONObject(jsonString);
				String resultcode = result.optString("resultCode");
				if (resultcode == null){
					return null;
				}
				else{
					String message = result.optString("resultDescription");
					fly.resultcode = resultcode;
					fly.message = message;
				}

				// Any code other than "00" returns the result at this point, carrying only
				// resultcode and message and no flights.
				if (!"00".equals(resultcode))
					return fly;
				// One FlightExtendField is created per response, and the same instance is attached
				// to every TicketInfo below, so a change made through one flight shows in all of
				// them. It stays null when extendField is absent.
				FlightExtendField fe = null;
				if(result.has("extendField")){
					fe = new FlightExtendField(); 
					JSONObject ef = result.optJSONObject("extendField");
					if(ef != null){
						fe.insuresaleprice = ef.optString("insuresaleprice");
					}
				}
				if (result.has("context")){
					// context arrives as a string and is parsed a second time as a JSON object; a
					// value that is not valid JSON throws, and the outer catch returns null.
					String str = result.optString("context");
					JSONObject jsoncontext = new JSONObject(str);
					if(jsoncontext.has("flightInfoList")){
						final JSONArray jsonArray = jsoncontext.getJSONArray("flightInfoList");
					     for (int i = 0; i < jsonArray.length(); i++)
					        {
					            // Entries that getVeryTicketInfoByType cannot parse come back as
					            // null and are skipped, so the list may hold fewer flights than
					            // the reply.
					            TicketInfo info = getVeryTicketInfoByType(jsonArray.getJSONObject(i));
					            if (info != null)
					            {
					                info.flightExtendField = fe;
					                fly.ticketInfos.add(info);
					            }
					        }
					     Log.d("time_log", "解析完数据：" + Log.getCurrentTime());
					     return fly;
					}
				}

		       
		}catch (Exception e){
			// fillInStackTrace only resets the exception's trace and logs nothing, so a failure
			// here is silent and the caller just receives null.
			e.fillInStackTrace();
		}
		return null;
	}
	
	/**
	 * Maps one flightInfoList entry from searchFlightByType onto a TicketInfo, including its
	 * cabins and delay figures. A JSONException returns null; other runtime exceptions, such as
	 * one from a non-numeric price, propagate to the caller's catch.
	 */
	private static TicketInfo getVeryTicketInfoByType(JSONObject json)
    {
        try
        {
            TicketInfo info = new TicketInfo();
            info.airline = json.optString("carrier");
            info.flightNo = json.optString("flightNO");
            info.departure = json.optString("fromCity");
            info.departureCN = json.optString("fromCityCN");
            info.departureDate = json.optString("departureDate");
            // departureTime and arrivalTime join the date and time fields with a space, so a date
            // plus "08:30" gives "<date> 08:30"; a missing time leaves a trailing space after the
            // date.
            info.departureTime = info.departureDate+" "+json.optString("departureTime");
            info.arrival = json.optString("toCity");
            info.arrivalCN = json.optString("toCityCN");
			info.arrivalDate = json.optString("arrivalDate");
			info.arrivalTime = info.arrivalDate+" "+json.optString("arrivalTime");
			info.meal = json.optString("meal");
			info.viaPort = json.optString("viaPort");
			info.eticket = json.optString("eticket");
			info.distance = json.optString("distance");
			info.planeType = json.optString("aircraft");
			// oilTax goes through Tools.float2int here, while the searchFlight parser keeps the
			// raw string.
			info.oilTax = Tools.float2int(json.optString("oilTax"));
			info.airdromeFee = json.optString("airdromeFee");
			info.departureTerm = json.optString("orgTerm");
			info.arrivalTerm = json.optString("dstTerm");
			// Empty terminals are replaced with "--" so the display always has a value;
			// StringUtil.isEmpty decides what counts as empty.
			if(StringUtil.isEmpty(info.departureTerm)){
				info.departureTerm = "--";
			}
			if(StringUtil.isEmpty(info.arrivalTerm)){
				info.arrivalTerm = "--";
			}
			info.allPrice = json.optString("allPrice");
			
			if(json.has("discountInfoList")){
	            final JSONArray cabinArray = json.optJSONArray("discountInfoList");
	            if (cabinArray != null)
	            {
	                for (int j = 0; j < cabinArray.length(); j++)
	                {
	                    JSONObject cabinjson = cabinArray.getJSONObject(j);
	                    CabinItem cabinItem = new CabinItem();
	                    cabinItem.cabin = cabinjson.optString("cls");
	                    cabinItem.leftTotalSeats = cabinjson.optString("nums");
	                    cabinItem.discount = cabinjson.optString("disCount");
	                    String singlePrice = cabinjson.optString("price");
	                    // Prices are truncated to whole numbers by a float-to-int cast, so
	                    // "1230.8" becomes "1230". This keeps singlePrice parseable by
	                    // Integer.parseInt in cabinItemListSort. An empty price stays empty and
	                    // sorts as the highest price.
	                    if(singlePrice!=null&&!"".equals(singlePrice)){
	                    	singlePrice = (int)Float.valueOf(singlePrice).floatValue()+"";
	                    }
	                    cabinItem.singlePrice = singlePrice;
	                    cabinItem.isPAT = cabinjson.optString("isPAT");
	                    cabinItem.pATCmd = cabinjson.optString("patCmd");
	                    
	                    String oldPrice = cabinjson.optString("oldPrice");
	                    
	                    // oldPrice gets the same truncation, but only singlePrice takes part in
	                    // sorting.
	                    if(oldPrice!=null&&!"".equals(oldPrice)){
	                    	oldPrice = (int)Float.valueOf(oldPrice).floatValue()+"";
	                    }
	                    cabinItem.oldPrice = oldPrice;
	                    
	                    // policyData is optional; without it policyId and commisionPoint keep
	                    // their default values.
	                    JSONObject policyData = cabinjson.optJSONObject("policyData");
	                    if(policyData!=null){
	                        cabinItem.policyId = policyData.optString("policyId");
	                        cabinItem.commisionPoint = policyData.optString("commisionPoint");
	                    }
	                    info.cabinItems.add(cabinItem);
	                }
	                //舱位按照配置的价格从高到低排序
	                cabinItemListSort(info.cabinItems);
	            }
			}
			
			 // delayinfo is attached whenever the key exists, even if its value is not an object;
			 // in that case every delay field keeps its default.
			 if(json.has("delayInfo")){
				 DelayInfo delayinfo = new DelayInfo();
		         JSONObject delay = json.optJSONObject("delayInfo");
		     	 if (delay != null){
		     		delayinfo.delayhours = delay.optString("delayHours"); 			//延误时间  逗号分隔
		     		delayinfo.delaynone = delay.optString("delayNone"); 			//按时率
		     		delayinfo.delayarr = delay.optString("delayArr"); 			//平均延误时间
		     		delayinfo.delaycancel = delay.optString("delayCancel");    //次航班次数
		     		delayinfo.delayhalf = delay.optString("delayHalf");			//半小时延误数
		     		delayinfo.delaydep = delay.optString("delayDep");
		     		delayinfo.delaynum = delay.optString("delayNum");
		     		delayinfo.delayhour = delay.optString("delayHour");
		         }
		     	 info.delayinfo = delayinfo;
			 }
            
            return info;
        }
        catch (JSONException e)
        {
            e.fillInStackTrace();
        }
        return null;
    }
	
	/**
	 * Older search variant. It always asks for PAT pricing with needPAT "1", sends no reqCanal,
	 * and expects context to be a JSON array of flights parsed by getVeryTicketInfo. Null is
	 * returned for an empty reply, a reply without context, or any exception.
	 */
	public static TicketResult searchFlight(Context context, TicketSearch flight , String date) {
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("fromCityCode", flight.departure);
		reqMap.put("toCityCode", flight.arrival);
		reqMap.put("departureDate", date);
		reqMap.put("carrierCode", flight.airline);
		if ((flight.cabinInclude != null) && (flight.cabinInclude.length() == 1)){
			reqMap.put("cabinInclude", flight.cabinInclude);
		}else{
			reqMap.put("cabinExclude", flight.cabinExclude);
		}
		reqMap.put("departureTime", flight.departureTime);
		reqMap.put("needPAT", "1");

		String req = FlyUtil.getJSONObjectString(reqMap).toString();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchFlight");
		params.put("req", req);

		try{
		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);

		if (jsonString == null || "".equals(jsonString))
			return null;

			TicketResult result = new TicketResult();
			JSONObject resultJSON = new JSONObject(jsonString);
			String resultcode = resultJSON.optString("resultCode");
			String message = resultJSON.optString("resultDescription");
			result.resultcode = resultcode;
			// The server's description is kept only for resultCode "61"; every other code, "00"
			// included, gets the fixed message assigned in the else branch.
			if("61".equals(resultcode)){
				
			}else{
				message = "暂无符合条件的航班信息";
			}
			result.message = message;

				if (!"00".equals(resultcode)) return result;
				FlightExtendField fe = null;
				if(resultJSON.has("extendField")){
					fe = new FlightExtendField(); 
					JSONObject ef = resultJSON.optJSONObject("extendField");
					if(ef != null){
						fe.insuresaleprice = ef.optString("insuresaleprice");
					}
				}
				if (resultJSON.has("context")){
					// context must be a JSON array here; any other form ends in the catch below
					// and a null result.
					final JSONArray jsonArray = resultJSON.optJSONArray("context");
					for (int i = 0; i < jsonArray.length(); i++)
					{
						TicketInfo info = getVeryTicketInfo(jsonArray.getJSONObject(i));
						if (info != null)
						{
							info.flightExtendField = fe;
							result.ticketInfos.add(info);
						}
					}
					return result;
				}

		       
		}catch (Exception e){
			e.fillInStackTrace();
		}
		return null;
	}

	/**
	 * Maps one context entry from searchFlight onto a TicketInfo. Unlike getVeryTicketInfoByType,
	 * it takes full timestamps from departureDate1 and arrivalDate1 and reads cabins from
	 * discountInfos under different key names. It also fills in no empty terminals and reads no
	 * policy data.
	 */
	private static TicketInfo getVeryTicketInfo(JSONObject json)
	{
		try
		{
			TicketInfo info = new TicketInfo();
			info.airline = json.optString("carrier");
			info.flightNo = json.optString("flightNO");
			
			info.departure = json.optString("fromCity");
			info.departureDate = json.optString("departureDate");
			String fullDate = json.optString("departureDate1");
			// The timestamp is cut at the first "+" and its "T" is replaced with a space, so a
			// value shaped like yyyy-MM-ddTHH:mm:ss+zone becomes yyyy-MM-dd HH:mm:ss. The value
			// must contain "+", because indexOf returning -1 makes substring throw.
			if(fullDate!=null){
				fullDate = fullDate.substring(0,fullDate.indexOf("+")).replace("T", " ");
			}
			info.departureTime = fullDate;
			
			info.arrival = json.optString("toCity");
			info.arrivalDate = json.optString("arrivalDate");
			fullDate = json.optString("arrivalDate1");
			if(fullDate!=null){
				fullDate = fullDate.substring(0,fullDate.indexOf("+")).replace("T", " ");
			}
			info.arrivalTime = fullDate;
			
			info.meal = json.optString("meal");
			info.viaPort = json.optString("viaPort");
			info.eticket = json.optString("eticket");
			info.distance = json.optString("distance");
			info.planeType = json.optString("aircraft");
			info.oilTax = json.optString("oilTax");
			info.airdromeFee = json.optString("airdromeFee");
			info.departureTerm = json.optString("orgTerm");
			info.arrivalTerm = json.optString("dstTerm");
			info.allPrice = json.optString("allPrice");
			if(json.has("discountInfos")){
				final JSONArray cabinArray = json.optJSONArray("discountInfos");
				// discountInfos must be an array whenever the key is present, since its length is
				// read without a null guard.
				for (int j = 0; j < cabinArray.length(); j++)
				{
					JSONObject cabinjson = cabinArray.getJSONObject(j);
					CabinItem cabinItem = new CabinItem();
					cabinItem.cabin = cabinjson.optString("flightClass");
					cabinItem.leftTotalSeats = cabinjson.optString("nums");
					cabinItem.discount = cabinjson.optString("discount");
					String singlePrice = cabinjson.optString("price");
					// Same whole-number truncation as in the other parser, which the parseInt
					// calls in cabinItemListSort rely on.
					if(singlePrice!=null&&!"".equals(singlePrice)){
                    	singlePrice = (int)Float.valueOf(singlePrice).floatValue()+"";
                    }
					cabinItem.singlePrice = singlePrice;
					cabinItem.isPAT = cabinjson.optString("isPAT");
					cabinItem.pATCmd = cabinjson.optString("patcmd");
					
					info.cabinItems.add(cabinItem);
				}
				//舱位按照配置的价格从高到低排序
				cabinItemListSort(info.cabinItems);
			}
			// Delay keys here use camel case, while the flight-status parsers further down read
			// all-lowercase keys under delayinfo.
			if(json.has("delayInfo")){
				DelayInfo delayinfo = new DelayInfo();
				JSONObject delay = json.optJSONObject("delayInfo");
				if (delay != null){
				delayinfo.delayhours = delay.optString("delayHours"); 			//延误时间  逗号分隔
		     		delayinfo.delaynone = delay.optString("delayNone"); 			//按时率
		     		delayinfo.delayarr = delay.optString("delayArr"); 			//平均延误时间
		     		delayinfo.delaycancel = delay.optString("delayCancel");    //次航班次数
		     		delayinfo.delayhalf = delay.optString("delayHalf");			//半小时延误数
		     		delayinfo.delaydep = delay.optString("delayDep");
		     		delayinfo.delaynum = delay.optString("delayNum");
		     		delayinfo.delayhour = delay.optString("delayHour");
			}
				info.delayinfo = delayinfo;
			}
            
            return info;
		}
		catch (JSONException e)
		{
			e.fillInStackTrace();
		}
		return null;
	}

	/**
	 * Sorts cabins in place by singlePrice, highest first. An empty price counts as
	 * Integer.MAX_VALUE and so comes first: prices 800, "" and 1200 end up as "", 1200, 800. Any
	 * other value must be an integer string or parseInt throws, which is why both parsers truncate
	 * prices before adding cabins. Collections.sort is stable, so equal prices keep their reply
	 * order.
	 */
	private static void cabinItemListSort(List<CabinItem> itemList) {
		Collections.sort(itemList, new Comparator() {

			public int compare(Object object1, Object object2) {
				int price1 = "".equals(((CabinItem) object1).singlePrice) ? Integer.MAX_VALUE
						: Integer.parseInt(((CabinItem) object1).singlePrice);
				int price2 = "".equals(((CabinItem) object2).singlePrice) ? Integer.MAX_VALUE
						: Integer.parseInt(((CabinItem) object2).singlePrice);
				return price2 - price1;
			}
		});
	}
	
	/**
	 * Downloads the whole image into memory and decodes it with BitmapFactory. Returns null on any
	 * IOException, and BitmapFactory itself yields null when the bytes are not a decodable image.
	 * Both streams are closed in finally whatever the outcome.
	 */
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
            // flush pushes the last buffered bytes into dataStream; without it the tail of the
            // image could be missing from toByteArray.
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
	
	/**
	 * Copies until read returns -1, writing only the count actually read, so a short final chunk
	 * is not padded with stale bytes from the buffer.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[4096];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
	
	/**
	 * Null-tolerant close that swallows IOException, so a failed close of one stream does not stop
	 * getBitmapFromUrl from closing the other.
	 */
	private static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
            	stream.close();
            } catch (IOException e) {}
        }
    }
	
	/**
	 * Asks the PATA_New method to price one flight from the cabin's PAT command; the URL is passed
	 * in rather than read from resources. Returns null only for an empty reply. Otherwise it
	 * returns a TicketPATPrice holding whatever was parsed before any JSONException, so check
	 * resultcode before using price.
	 */
	public static TicketPATPrice getPATPrice(Context context,
			String url , String pATCmd, TicketPATSearchFlightObj flightObj) {
		HashMap<String,String> reqMap = new HashMap<String,String>();
		reqMap.put("patCmd", pATCmd);
		if(flightObj.searchType == Constants.COMMON_TICKET){
			reqMap.put("searchType", "0");
		}else{
			reqMap.put("searchType", "1");
		}
		
		String req = FlyUtil.getJSONObjectString(reqMap).toString();
		
		// The flight part is a one-element JSON array. Fields that are null on flightObj are left
		// out of the object rather than sent as null, and key names such as depatureDate are sent
		// exactly as written.
		List<JSONObject> flightList = new ArrayList<JSONObject>();
		HashMap<String,String> flightMap = new HashMap<String,String>();
		if(flightObj.arriveCity != null){
			flightMap.put("arriveCity", flightObj.arriveCity);
		}
		if(flightObj.departureCity != null){
			flightMap.put("departureCity", flightObj.departureCity);
		}
		if(flightObj.depatureDate != null){
			flightMap.put("depatureDate", flightObj.depatureDate);
		}
		if(flightObj.flightClass != null){
			flightMap.put("flightClass", flightObj.flightClass);
		}
		if(flightObj.flightNo != null){
			flightMap.put("flightNo", flightObj.flightNo);
		}
		flightList.add(FlyUtil.getJSONObjectString(flightMap));
		String flight = FlyUtil.getJSONArrayString(flightList);
		
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("method", "PATA_New");
		params.put("req", req);
		params.put("flight", flight);
		
		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);

		if (jsonString == null || "".equals(jsonString))
			return null;

		TicketPATPrice pat = new TicketPATPrice();
		try
		{
			JSONObject result = new JSONObject(jsonString);
			
			pat.resultcode = result.optString("resultCode");
			pat.message = result.optString("resultDescription");
			
			if(result.has("context")){
				// getJSONObject throws if context is not an object, which leaves price unset while
				// resultcode and message are already filled.
				pat.price = result.getJSONObject("context").optString("patPrice");
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return pat;
	}
	
	/**
	 * Fetches the refund, change and transfer rules for one cabin of a TicketInfo's flight. The
	 * result is returned for any reply that parses, whatever its resultCode; the rule fields stay
	 * unset when context is absent or not an object. Null comes back on an empty reply or any
	 * exception.
	 */
	public static TicketReturnChangeInfo obtainChangeAndRefund(Context context,TicketInfo info,String flightClass) {
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("carrier",info.airline);
		reqMap.put("cls",flightClass);
		reqMap.put("flightDate",info.departureDate);
		reqMap.put("orgAirportCode", info.departure);
		reqMap.put("dstAirportCode", info.arrival);

		String req = FlyUtil.getJSONObjectString(reqMap).toString();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "obtainChangeAndRefund");
		params.put("req", req);
		params.put("reqCanal", FlyUtil.getCanalReqNormal(context));

		try{
		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);

		if (jsonString == null || "".equals(jsonString))
			return null;
		
			TicketReturnChangeInfo ticket = new TicketReturnChangeInfo();
			JSONObject result = new JSONObject(jsonString);
			String resultcode = result.optString("resultCode");
			String message = result.optString("resultDescription");
			ticket.resultCode = resultcode;
			ticket.resultDescription = message;
			if (result.has("context")){
				JSONObject contextObject = result.optJSONObject("context");
				if (contextObject != null)
				{
					// The reply's refund key fills the back field, which getTicketReturnChangeInfo
					// fills from its own back key, so callers read both results through the same
					// model.
					ticket.back = contextObject.optString("refund");
					ticket.change = contextObject.optString("change");
					ticket.transfer = contextObject.optString("transfer");
				}
			}
			return ticket;
					
		}catch (Exception e){
			e.fillInStackTrace();
			return null;
		}
	}
	
	/**
	 * Same rule lookup as obtainChangeAndRefund, but keyed only by carrier, class and date through
	 * GetChangeAndRefundByClass, and without reqCanal.
	 */
	public static TicketReturnChangeInfo getTicketReturnChangeInfo(Context context,String carrier,String flightClass,String date) {
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("carrier",carrier);
		reqMap.put("flightClass",flightClass);
		reqMap.put("date",date);

		String req = FlyUtil.getJSONObjectString(reqMap).toString();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "GetChangeAndRefundByClass");
		params.put("req", req);

		try{
		String jsonString = MyHttpHelper.doRequestForString(context, url,
				0, params);

		if (jsonString == null || "".equals(jsonString))
			return null;
		
			TicketReturnChangeInfo ticket = new TicketReturnChangeInfo();
			JSONObject result = new JSONObject(jsonString);
			String resultcode = result.optString("resultCode");
			String message = result.optString("resultDescription");
			ticket.resultCode = resultcode;
			ticket.resultDescription = message;
			if (result.has("context")){
				JSONObject contextObject = result.optJSONObject("context");
				if (contextObject != null)
				{
					ticket.back = contextObject.optString("back");
					ticket.change = contextObject.optString("change");
					ticket.transfer = contextObject.optString("transfer");
				}
			}
			return ticket;
					
		}catch (Exception e){
			e.fillInStackTrace();
			return null;
		}
	}
	
	private static String getSubElementAttrValue(Element parentElement, String tagName,
			String attrName) {
		Element elem = (Element) parentElement.getElementsByTagName(tagName).item(0);

		if (elem != null) {
			if (elem != null) return elem.getAttribute(attrName);
			else return null;
		} else return null;
	}

	/**
	 * Looks up live flight status either by flight number or by route. searchType 0 sends the
	 * upper-cased flightNoStr; any other value sends the departure and arrival codes. Every parsed
	 * reply keeps resultcode, message and flightDate, and FlightInfo entries are added only when
	 * resultcode is "00". Null is returned on an empty reply or any exception.
	 */
	public static FlightResult getFlightStateInfo(Context context, FlightSearch search,String date) {
		String url = context.getResources().getString(R.string.flight_state);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchFlightdyna");
		// quomodo carries the same searchType that picks which parameter set is sent below.
		params.put("quomodo", "" + search.searchType);
		
		if (search.searchType == 0) {
			params.put("flightNo", search.flightNoStr.toUpperCase());
		} else {
			params.put("org", search.departureCode);
			params.put("dst", search.arrivalCode);
		}

		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);

			if (jsonString == null || "".equals(jsonString))
				return null;
			
			FlightResult result = new FlightResult();

			JSONObject resultJSON = new JSONObject(jsonString);
			// This endpoint uses lowercase resultcode and message keys, unlike the resultCode and
			// resultDescription keys of the ticket endpoints.
			String resultcode = resultJSON.optString("resultcode");
			String message = resultJSON.optString("message");
			result.flightDate = resultJSON.optString("flightDate");
			result.resultcode = resultcode;
			// Codes "61" and "102" have their message replaced by a fixed text; any other code
			// keeps the server's message.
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
					
					
					// Real times and state are copied only when date is empty or
					// DateUtil.compareToDay(date, current day) is true. Otherwise departure,
					// arrival and ready times become "--:--" and the state a fixed text, which
					// overwrites the ready times read just above.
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
						// getJSONObject throws if delayinfo is present but not an object, and the
						// catch then discards the whole result.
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
	/**
	 * Looks up status by flight number through searchFlightdynaByFYou. The reply uses
	 * flightNullCode and flightNote in place of a result code and message, and most flight keys
	 * carry a flight prefix. Unlike getFlightStateInfo, the flight list is parsed whatever the
	 * code is. Null on an empty reply or any exception.
	 */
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
			     // flightNullCode "0" is rewritten to "00" so callers can use the same success
			     // check as for getFlightStateInfo; any other code passes through. optString
			     // returns an empty string, not null, for a missing key, so equals is never called
			     // on null.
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
						 // Same date rule as getFlightStateInfo: live times only for an empty date
						 // or when compareToDay is true, placeholders otherwise.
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
						 // Entries without delayinfo are added here and the loop moves on, so each
						 // entry is added once, by one of the two add calls.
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
	
	
	
		/**
		 * Posts a flight booking to the order_flight URL as plain form parameters, with no method
		 * name or req wrapper. Only resultcode and message are read back, under lowercase keys,
		 * and systemID is always "1". Null on an empty reply or any exception.
		 */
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


	/**
	 * Places a ticket order through InsertOrder. OrderStr carries contact and payment data and
	 * DeliveryStr one delivery address. OrderInfoStr holds one entry per passenger, as does
	 * OrderInfoSecStr for a return trip, and OrderItemStr lists the outbound and return segments.
	 * Only the first SegInfo of each direction becomes a segment. Null on an empty reply or on any
	 * exception, which is swallowed.
	 */
	public static OrderResultInfo orderTicket(Context context, OrderTicketRequstInfo<Contact> orderInfo) {
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "InsertOrder");

		HashMap<String, String> orderStr = new HashMap<String, String>();
		orderStr.put("systemfrom", "14");// 10 wap 14 android
		orderStr.put("orderfrom", "50");
		orderStr.put("tickkind", "1");
		// Requires a logged-in user, since getUserInfo is called without a check. The maps are
		// built before the try, so any exception while building them reaches the caller.
		orderStr.put("custcdno", LoginUtil.getUserInfo(context).custId);// 客户id不能为空
		orderStr.put("linkman", orderInfo.bookManName);
		orderStr.put("linkmob", orderInfo.bookManPhone);
		orderStr.put("paytype", "6");
		orderStr.put("cashamounts", orderInfo.totalTicketPrice);
		params.put("OrderStr", FlyUtil.getJSONObjectString(orderStr).toString());

		List<JSONObject> deliveryStrList = new ArrayList<JSONObject>();
		HashMap<String, String> deliveryStr = new HashMap<String, String>();
		// The send address is province, city, district and street joined with no separator, each
		// passed through StringUtil.parseString first.
		deliveryStr.put("postcode", orderInfo.receiptPostCode);
		//拼接收件地址
		deliveryStr.put("sendaddress", new StringBuilder(String.valueOf(StringUtil.parseString(orderInfo.receiptProvincename))).append(StringUtil.parseString(orderInfo.receiptCityname))
				.append(StringUtil.parseString(orderInfo.receiptAreaname)).append(StringUtil.parseString(orderInfo.receiptAddress)).toString());
		deliveryStr.put("principal", orderInfo.receiptRecieverName);
		deliveryStr.put("mobile", orderInfo.receiptPhone);
		deliveryStr.put("delivertypeid", orderInfo.receiptType);
		deliveryStrList.add(FlyUtil.getJSONObjectString(deliveryStr));
		params.put("DeliveryStr", FlyUtil.getJSONArrayString(deliveryStrList));
		
		List<JSONObject> orderItemStrList = new ArrayList<JSONObject>();

		// Outbound passenger pricing comes from segInfosGo and return pricing from segInfosBack;
		// getPassengerList indexes these lists by passenger position.
		if (orderInfo.segInfosGo != null && orderInfo.segInfosGo.size() > 0) {
			SegInfo seg = orderInfo.segInfosGo.get(0);
			
			HashMap<String, String> flightGoMap = getOrderItemMap(seg);
			
			orderItemStrList.add(FlyUtil.getJSONObjectString(flightGoMap));
			params.put("OrderInfoStr",
					FlyUtil.getJSONArrayString(getPassengerList(orderInfo,
							orderInfo.segInfosGo)));
		}

		if (orderInfo.segInfosBack != null && orderInfo.segInfosBack.size() > 0) {
			SegInfo seg = orderInfo.segInfosBack.get(0);
			
			HashMap<String, String> flightBackMap = getOrderItemMap(seg);
			
			orderItemStrList.add(FlyUtil.getJSONObjectString(flightBackMap));
			params.put("OrderInfoSecStr",
					FlyUtil.getJSONArrayString(getPassengerList(orderInfo,
							orderInfo.segInfosBack)));
		}

		// Items in OrderItemStr follow the add order above: outbound first, then return.
		params.put("OrderItemStr",
				FlyUtil.getJSONArrayString(orderItemStrList));

		
		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);

			if (jsonString == null || "".equals(jsonString))
				return null;

			JSONObject json = new JSONObject(jsonString);

			OrderResultInfo info = new OrderResultInfo();
			info.resultcode = json.optString("resultCode");
			info.message = json.optString("message");
			// The order time comes from extendField. orderId, tip and total come from context,
			// which is itself a JSON string parsed a second time; an empty context leaves those
			// three unset.
			info.orderTime = json.optString("extendField");
			String contextStr = json.optString("context");
			if (!StringUtil.isEmpty(contextStr)) {
				JSONObject jsonContext = new JSONObject(contextStr);
				info.orderId = jsonContext.optString("orderNum");
				info.orderTip = jsonContext.optString("orderTip");
				info.custTotalPay = jsonContext.optString("cashamounts");
			}

			return info;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Turns one SegInfo into the segment map sent in OrderItemStr. stayon and currencytypeid are
	 * fixed values, amount goes through Tools.float2int, and the other fields are copied as they
	 * are under the key names written here, filghtno included.
	 */
	private static HashMap<String, String> getOrderItemMap(SegInfo seg) {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("fromcitycode", seg.departure);
		map.put("tocitycode", seg.arrival);
		map.put("flytime", seg.departureTime);
		map.put("totime", seg.arrivalTime);
		map.put("stayon", "0");
		map.put("carrier", seg.airLine);
		map.put("filghtno", seg.flightNo);
		map.put("airtype", seg.planeType);
		map.put("currencytypeid", "1");
		map.put("amount", Tools.float2int(seg.amount));
		
		map.put("childrenprice", seg.childrenprice);
		map.put("babyprice", seg.babyprice);
		map.put("bunk", seg.cabin);
		map.put("discount", seg.discount);
		
		return map;
	}

	/**
	 * Builds one JSON object per passenger for one direction of travel. Passenger i takes its
	 * ticket price, airport tax and fuel tax from seglist.get(i), so seglist must have at least as
	 * many entries as mPassengerList or get throws. Adults send their card type and number; every
	 * other contactType sends card type "1004" with the birthday as card code.
	 */
	private static List<JSONObject> getPassengerList(
			OrderTicketRequstInfo<Contact> orderInfo, List<SegInfo> seglist) {
		List<JSONObject> orderInfoStrList = new ArrayList<JSONObject>();
		for (int i = 0; i < orderInfo.mPassengerList.size(); i++) {
			Contact contact = orderInfo.mPassengerList.get(i);
			HashMap<String, String> orderInfoStr = new HashMap<String, String>();
			orderInfoStr.put("passengername", contact.name);
			orderInfoStr.put("ageid", contact.contactType);
			orderInfoStr.put("customerphone", contact.phone);
			// contactType must be non-null, since equals is called on it; it is compared against
			// FlyUtil.ADULT_TICKET.
			if (contact.contactType.equals(FlyUtil.ADULT_TICKET)) {// 成人票
				orderInfoStr.put("cardtype", String.valueOf(contact.cardType));
				orderInfoStr.put("cardcode", contact.cardNo);

			} else {
				orderInfoStr.put("cardtype", "1004");
				// 出生日期类型为固定值,订单无此类型 出生日期(儿童票类型) 订单儿童、婴儿传birth
				orderInfoStr.put("cardcode", contact.brithday);
			}
			orderInfoStr.put("carriercardno", "");
			
			orderInfoStr.put("ticketamount", seglist.get(i).cabinPrice);
			orderInfoStr.put("airportmoney", seglist.get(i).airportTax);
			orderInfoStr.put("oilmoney", seglist.get(i).fuelTax);
			orderInfoStr.put("addmoney", "");
			// insurenums is sent only when Insuresaleprice is not the string "0", and
			// Insuresaleprice must be non-null. This is a string comparison, so a value such as
			// "0.0" still counts as non-zero.
			if(!orderInfo.Insuresaleprice.equals("0")){
				orderInfoStr.put("insurenums", orderInfo.insurenums);
			}
			orderInfoStrList.add(FlyUtil.getJSONObjectString(orderInfoStr));
		}
		return orderInfoStrList;
	}
	
	/**
	 * Asks ticketPrice for per-passenger-type fares from one request item per flight. The first
	 * context element fills priceList and every later one is written to priceListBack, so with
	 * more than two elements the last one wins. Returns null for an empty reply, a blank or
	 * non-"00" code, or a missing context. Exceptions during parsing are swallowed, and whatever
	 * price has been built so far is returned.
	 */
	public static TicketChildPrice getChildTicketPrice(Context context, List<TicketChildPriceRequest> req){
		
		TicketChildPrice price = null;
		String url = context.getResources().getString(R.string.ticket_url);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "ticketPrice");

		List<JSONObject> flightList = new ArrayList<JSONObject>();
		HashMap<String, Object> reqMap;
		for(TicketChildPriceRequest item : req){
			reqMap = new HashMap<String, Object>();
			// yclassPrice and fuelTax go through Tools.float2int while airdromeTax is sent as
			// given; getChildTicketPriceNew converts airdromeTax too.
			reqMap.put("yclassPrice", Tools.float2int(item.yclassPrice));
			reqMap.put("discount", item.discount);
			reqMap.put("printedPrice", item.printedPrice);
			reqMap.put("flightClass", item.flightClass);
			reqMap.put("airdromeTax", item.airdromeTax);
			reqMap.put("fuelTax", Tools.float2int(item.fuelTax));
			flightList.add(FlyUtil.getJSONObject(reqMap));
		}
		
		params.put("req", FlyUtil.getJSONArrayString(flightList));
		params.put("reqCanal", FlyUtil.getCanalReqNormal(context));
		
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
	
	/**
	 * Same flow and reply parsing as getChildTicketPrice, but calls calTicketPriceAndTax and also
	 * sends airline and distance for each flight.
	 */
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
		params.put("reqCanal", FlyUtil.getCanalReqNormal(context));
		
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
	
	/**
	 * Fetches one page of the logged-in customer's orders. page stays null unless resultCode is
	 * "00"; with "00" but no context an empty Page is returned. The total comes from extendField
	 * through getInt, which throws if it is missing or not a number. The page then keeps its
	 * result list but has no count, page number or size.
	 */
	public static Page<OrderTicketItem> searchOrder(Context context,int curPage,int pageSize) {
		Page<OrderTicketItem> page = null;

		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchOrder");

		HashMap<String, Object> orderMap = new HashMap<String, Object>();
		orderMap.put("systemFrom", "");
		orderMap.put("orderFrom", "");
		orderMap.put("custId", LoginUtil.getUserInfo(context).custId);// 客户id不能为空
		// curPage and pageSize are sent as strings and copied into the Page after a successful
		// parse; neither is checked for range.
		orderMap.put("curPage", curPage + "");
		orderMap.put("pageSize", pageSize + "");
		
		params.put("req", FlyUtil.getJSONObject(orderMap).toString());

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
						dto.orderId = json.optString("orderno");
						dto.orderStatus = json.optString("status");//1订单已提交 2预订成功 3预订失败  4出票中 5出票失败 6退票
						dto.orderTime = json.optString("createtime");
						dto.pnrNo = json.optString("pnrNo");
						dto.payType = json.optString("paytype");
						dto.payStatus = json.optString("payStatus");//0未支付 1已支付 2退款中 ...
						dto.bookManName = json.optString("linkman");
						dto.bookManPhone = json.optString("linkmob");
						dto.airline = json.optString("airline");
						dto.flightNo = json.optString("filghtno");
						dto.departure = json.optString("fromcitycode");
						dto.arrival = json.optString("tocitycode");
						dto.custTotalPay = json.optString("custTotalPay");
						dto.checkinStatus = json.optString("checkinStatus");
						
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
	
	/**
	 * 新订单查询（分登入未登入两种情况）
	 * @param context
	 * @param curPage
	 * @param pageSize
	 * @return
	 */
	public static Page<OrderTicketItem> newSearchOrder(Context context,int curPage,int pageSize,String orderType) {
		Page<OrderTicketItem> page = null;
		
		// A logged-out user gets every order stored in the local FlightOrderDBHelper database,
		// with curPage, pageSize and orderType ignored; only logged-in users reach the server.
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
		// status is added only for a non-empty orderType; otherwise no status filter is sent.
		if(!StringUtil.isEmpty(orderType)){
			orderMap.put("status", orderType+"");
		}
		
		params.put("req", FlyUtil.getJSONObject(orderMap).toString());
		params.put("reqCanal", FlyUtil.getCanalReqNormal(context));
		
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
						// ticketType starts as "10000" and becomes "10001" when a return segment
						// exists. flightNo then holds both flight codes joined by "|", so outbound
						// A and return B give "A|B".
						dto.ticketType = "10000";
						JSONObject orderItem = json.optJSONObject("orderItem");
						if(orderItem!=null){
							JSONArray goArray = orderItem.optJSONArray("goAirticketdetailList");
							// goAirticketdetailList must be present whenever orderItem is, since
							// length is called without a null check. A failure jumps to the catch,
							// which returns the page without results.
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
							if(toArray!=null && toArray.length()>0){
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
	
	
	/**
	 * Fetches one order's detail through GetOrderInfoAndroid, sending a fixed custid for
	 * logged-out users. The reply's contextext key holds order and delivery data as a JSON string,
	 * and context holds one entry per direction with its passengers. Returns null on an empty
	 * reply or a JSONException.
	 */
	public static OrderTicketItem searchOrderDetail(Context context,String orderId) {
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "GetOrderInfoAndroid");

		HashMap<String, String> req = new HashMap<String, String>();
		if(!LoginUtil.isLogin(context)){
			req.put("custid", "124319294");
		}else{
			req.put("custid", LoginUtil.getUserInfo(context).custId);// 客户id不能为空
		}
		
		req.put("orderno", orderId);
		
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
			result.optString("resultDescription");
			result.optString("extendField");
			String contextText = result.optString("contextext");
			JSONObject contextJSON = new JSONObject(contextText);
			
			orderItem.bookManName = contextJSON.optString("linkman");
			orderItem.bookManPhone = contextJSON.optString("linkmob");
			orderItem.orderStatus = contextJSON.optString("orderstatus");
			orderItem.payType = contextJSON.optString("paytype");
			orderItem.custTotalPay = contextJSON.optString("cashamounts");
			orderItem.orderTime = contextJSON.optString("createtime");
			final JSONArray postalArray = contextJSON.optJSONArray("deliveryDetailList");
			// Each delivery entry replaces orderItem.postal, so only the last one is kept;
			// deliveryDetailList is expected to be present.
			for(int i=0;i<postalArray.length();i++){
				JSONObject json =  postalArray.getJSONObject(i);
				orderItem.postal = new PostalInfo();
				orderItem.postal.postalname = json.optString("principal");
				orderItem.postal.postalphone = json.optString("mobile");
				orderItem.postal.postaladdr = json.optString("sendaddress");
				orderItem.postal.postalcode = json.optString("postcode");
				orderItem.postal.postalprovince = json.optString("provincename");
				orderItem.postal.postalcity = json.optString("cityname");
				orderItem.postal.postalarea = json.optString("areaname");
			}
			
			final JSONArray contextArray = result.optJSONArray("context");
			
			//上下行
			for(int i=0;i<contextArray.length();i++){
				JSONObject json =  contextArray.getJSONObject(i);
				TicketDetailInfo ticket = new TicketDetailInfo();
				ticket.airline = json.optString("carrier");
				ticket.arrival = json.optString("tocitycode");
				ticket.arrivalTime = json.optString("totime");
				ticket.departure = json.optString("fromcitycode");
				ticket.departureTime = json.optString("flytime");
				ticket.cabin = json.optString("bunk");
				ticket.flightNo = json.optString("filghtno");
				ticket.planeType = json.optString("airtype");
				
				final JSONArray orderInfoArray = json.optJSONArray("orderInfols");
				for(int k=0;k<orderInfoArray.length();k++){
					JSONObject orderInfoObject = orderInfoArray.getJSONObject(k);
					OrderPassengerItem pssenger = new OrderPassengerItem();
					pssenger.insurenums = orderInfoObject.optString("insurenums");
					pssenger.deliverid = orderInfoObject.optString("deliverid");
					pssenger.passengername= orderInfoObject.optString("passengername");
					pssenger.ageid = orderInfoObject.optString("ageid");
					pssenger.customerphone = orderInfoObject.optString("customerphone");
					pssenger.cardtype = orderInfoObject.optString("cardtype");
					pssenger.cardcode = orderInfoObject.optString("cardcode");
					pssenger.carriercardno = orderInfoObject.optString("carriercardno");
					pssenger.ticketamount = orderInfoObject.optString("ticketamount");
					pssenger.airportmoney = orderInfoObject.optString("airportmoney");
					pssenger.oilmoney = orderInfoObject.optString("oilmoney");
					pssenger.addmoney = orderInfoObject.optString("addmoney");
					pssenger.ersatzno = orderInfoObject.optString("ersatzno");
					pssenger.ersatzamount = orderInfoObject.optString("ersatzamount");
					pssenger.promotionmoney = orderInfoObject.optString("promotionmoney");
					pssenger.ispromotion = orderInfoObject.optString("ispromotion");
					
					pssenger.insuresaleprice = orderInfoObject.optString("insuresaleprice");
					pssenger.insureprsentnums = orderInfoObject.optString("insureprsentnums");
					pssenger.insurepayclientunit = orderInfoObject.optString("insurepayclientunit");
					
					// The ticket-level tax, price and insurance fields are overwritten for each
					// passenger, so they end up holding the last passenger's values.
					ticket.mPassengerList.add(pssenger);
					ticket.airportTax = orderInfoObject.optString("airportmoney");
					ticket.fuelTax = orderInfoObject.optString("oilmoney");
					ticket.ticketPrice = orderInfoObject.optString("ticketamount");
					ticket.insurenums = orderInfoObject.optString("insurenums");
					
					ticket.insurepayclientunit = orderInfoObject.optString("insurepayclientunit");
					ticket.insuresaleprice = orderInfoObject.optString("insuresaleprice");
					
				}
				orderItem.ticketInfos.add(ticket);
			}
			return orderItem;
		}catch(JSONException e){
			e.printStackTrace();
		}
		return null;
	}
	
	public static OrderChangeResult deleteOrder(Context c, String orderId){
		
		return null;
	}
	
	/**
	 * 退票或者改签接口
	 * @param context
	 * @param orderId
	 * @param type 改签:21$|$，退票:22$|$，废票：23$|$，挂起：24$|$，退废户:25$|$
	 * @return
	 */
	public static OrderChangeResult changeOrder(Context context, String orderId, String type) {
		// applyType takes one of the codes listed above, each ending in the literal "$|$", and is
		// passed through unchanged.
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
        // A reply that is not valid JSON still returns a result, with resultcode and message
        // unset; only an empty reply returns null.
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
	
	/**
	 * 新订单的详情查询
	 * @param context
	 * @param orderId
	 * @return
	 */
	public static OrderTicketItem newSearchOrderDetail(Context context,String orderId) {
		// Fetches the detail of an order listed by searchOrderXZ. context is a JSON string with
		// order, atlist and deliverInfo objects: order fills the header, atlist the ticket list
		// and deliverInfo the postal data. All three are read without null checks, so each must be
		// present.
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
			// orderMoney goes through Tools.float2int here, while the list call newSearchOrder
			// keeps the raw string.
			orderItem.custTotalPay = Tools.float2int(orderInfo.optString("orderMoney"));//订单总金额
			orderItem.orderTime = orderInfo.optString("createOrderDate");//订单生成时间
			orderItem.deliverType = orderInfo.optString("deliverType");//送票方式 0：不需要；1：邮寄；2：自取；3：上门
			orderItem.orderId = orderInfo.optString("orderNo");
			
			JSONObject atList = contextJSON.optJSONObject("atlist");
			
			//去程机票信息
			TicketDetailInfo goInfo = FlightAccessor.getTicketDetailInfo(atList.optJSONArray("goAirticketdetailList"));
			// The outbound list is always handed to getTicketDetailInfo, which returns a ticket
			// object even for an empty list, so an outbound entry is added; the return list is
			// used only when it has entries.
			if(goInfo != null){
				orderItem.ticketInfos.add(goInfo);
			}
		
			//返程机票信息
			final JSONArray backTicketArray = atList.optJSONArray("backAirticketdetailList");
			if(backTicketArray!=null && backTicketArray.length()>0){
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
	
	/**
	 * 查询官网进行中的机票订单
	 */
	public static ArrayList<FlightOrderItem> SearchFlightList(Context context,String status) {
		
		// Collects upcoming flights from the customer's website orders, filtered by status and
		// limited to the first page of ten. Returns null for logged-out users, an empty reply, a
		// non-"00" code, a missing context or any exception; otherwise a list that may be empty.
		ArrayList<FlightOrderItem> list = null;
		
		if(!LoginUtil.isLogin(context)){
			return null;
		}
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchOrderXZ");

		HashMap<String, Object> orderMap = new HashMap<String, Object>();
		orderMap.put("systemFrom", "");
		orderMap.put("orderFrom", "");
		orderMap.put("custId", LoginUtil.getUserInfo(context).custId);// 客户id不能为空
		orderMap.put("curPage", "1");
		orderMap.put("pageSize", "10");
		orderMap.put("status", status);
		params.put("req", FlyUtil.getJSONObject(orderMap).toString());

		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);
			if (jsonString == null || "".equals(jsonString))
				return null;
			
			JSONObject result = new JSONObject(jsonString);
			String resultcode = result.optString("resultCode");
			
			if(resultcode!=null && resultcode.equals("00")){
				if(result.has("context")){
					final JSONArray jsonArray = result.optJSONArray("context");
					list = new ArrayList<FlightOrderItem>();
					for (int i = 0; i < jsonArray.length(); i++){
						JSONObject json = jsonArray.getJSONObject(i);
						// dto only holds values while one order is read: its fields are copied
						// into FlightOrderItem entries, and dto itself is never added to the list.
						OrderTicketItem dto = new OrderTicketItem();
						dto.orderType = json.optString("customerType");
						dto.orderId = json.optString("orderNo");
						dto.orderStatus = json.optString("orderStatus");
						dto.orderTime = json.optString("createOrderDate");
						dto.custTotalPay = json.optString("orderMoney");
						dto.ticketType="10000";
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
									String depTime = goJson.optString("takeOffTime");
									String arrTime = goJson.optString("totime");
									// A segment is kept only when DateUtil.compareToDay(current
									// day, departure time) is true. Each kept segment becomes its
									// own FlightOrderItem with type 1, so a round trip can yield
									// two items with the same orderId.
									if(DateUtil.compareToDay(DateUtil.getCurrentDay(), depTime)){
										FlightOrderItem item = new FlightOrderItem();
										item.orderId = dto.orderId;
										item.flightNo = dto.flightNo;
										item.departure = dto.departure;
										item.arrival = dto.arrival;
										item.flyTime = depTime;
										// Characters 11 to 15 give HH:mm when the time is laid out
										// as yyyy-MM-dd HH:mm; shorter values leave depTime or
										// arrTime unset.
										if(depTime.length()>=15){
											item.depTime = depTime.substring(11, 16);
										}
										if(arrTime.length()>=15){
											item.arrTime = arrTime.substring(11, 16);
										}
										item.type=1;
										list.add(item);
									}
								}
							}
							JSONArray toArray = orderItem.optJSONArray("backAirticketdetailList");
							// backAirticketdetailList is read with no null guard, so it must be
							// present, possibly empty, whenever orderItem is.
							if(toArray.length()>0){
								JSONObject toJson = toArray.getJSONObject(0);
								if(toJson.length()>0){
									dto.airline = toJson.optString("airline");
									dto.flightNo = toJson.optString("flightCode");
									dto.departure = toJson.optString("orgAirport");
									dto.arrival = toJson.optString("dstAirport");
									String depTime = toJson.optString("takeOffTime");
									String arrTime = toJson.optString("totime");
									if(DateUtil.compareToDay(DateUtil.getCurrentDay(), depTime)){
										FlightOrderItem item = new FlightOrderItem();
										item.orderId = dto.orderId;
										item.flightNo = dto.flightNo;
										item.departure = dto.departure;
										item.arrival = dto.arrival;
										item.flyTime = depTime;
										if(depTime.length()>=15){
											item.depTime = depTime.substring(11, 16);
										}
										if(arrTime.length()>=15){
											item.arrTime = arrTime.substring(11, 16);
										}
										item.type=1;
										list.add(item);
									}
								}
							}
						}
					}
				}
			}
			return list;

		} catch (Exception e) {
			e.fillInStackTrace();
		}

		return null;
	}
	
	
	/**
	 * 查询呼叫中心订票的进行中的航班
	 */
	public static ArrayList<FlightOrderItem> SearchFlightListByCall(Context context) {
		
		// Collects upcoming flights from the logged-in customer's call-center orders, asking for
		// statuses 2, 3 and 4 at once joined by "|". Returns null in the same cases as
		// SearchFlightList, and checks every flight of each order, not just the first.
		ArrayList<FlightOrderItem> list = null;
		
		if(!LoginUtil.isLogin(context)){
			return null;
		}
		
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchOrderByCallCenter");

		HashMap<String, Object> orderMap = new HashMap<String, Object>();
		orderMap.put("custid", LoginUtil.getUserInfo(context).custId);
		orderMap.put("status", "2|3|4");
		params.put("req", FlyUtil.getJSONObject(orderMap).toString());

		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);
			if (jsonString == null || "".equals(jsonString))
				return null;
			
			JSONObject result = new JSONObject(jsonString);
			String resultcode = result.optString("resultCode");
			
			if(resultcode!=null && resultcode.equals("00")){
				if(result.has("context")){
					final JSONArray jsonArray = result.optJSONArray("context");
					list = new ArrayList<FlightOrderItem>();
					for (int i = 0; i < jsonArray.length(); i++){
						JSONObject json = jsonArray.getJSONObject(i);
						if(json.length()>0){
							String orderId = json.optString("orderno");
							String orderType = json.optString("ordertype");
							JSONArray flightArray = json.optJSONArray("flightInfos");
							if(flightArray!=null && flightArray.length()>0){
								for(int j=0;j<flightArray.length();j++){
									JSONObject flight = flightArray.getJSONObject(j);
									String flyTime = flight.optString("flytime");
									if(DateUtil.compareToDay(DateUtil.getCurrentDay(), flyTime)){
										FlightOrderItem item = new FlightOrderItem();
										item.orderId = orderId;
										item.flyTime = flyTime;
										item.flightNo = flight.optString("filghtno");
										// Either spelling of the flight number key is accepted:
										// filghtno is tried first, then flightno when that is
										// empty.
										if(StringUtil.isEmpty(item.flightNo)){
											item.flightNo = flight.optString("flightno");
										}
										item.departure = flight.optString("fromcitycode");
										item.arrival = flight.optString("tocitycode");
										// type is 2 when ordertype is "0" and 3 otherwise, which
										// keeps these items apart from website orders, which use
										// type 1.
										if(orderType.equals("0")){
											item.type=2;
										}else{
											item.type=3;
										}
										list.add(item);
									}
								}
							}
						}
					}
				}
			}
			return list;

		} catch (Exception e) {
			e.fillInStackTrace();
		}

		return null;
	}
	
	/**
	 * 新订单的详情查询
	 * @param context
	 * @param orderId
	 * @param orderType 0呼叫中心 1官网
	 * @return
	 */
	public static OrderTicketItem searchOrderDetailByCall(Context context,String orderId,String orderType) {
		// Fetches the detail of one call-center order through searchOrderByCallCenter, with
		// orderno and ordertype. Only the flightInfo header and the first passenger are read; that
		// passenger goes into an otherwise empty TicketDetailInfo so callers find it under
		// ticketInfos, as with the other detail calls.
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchOrderByCallCenter");

		HashMap<String, String> req = new HashMap<String, String>();
		if(!LoginUtil.isLogin(context)){
			req.put("custid", "124319294");
		}else{
			req.put("custid", LoginUtil.getUserInfo(context).custId);
		}
		
		req.put("orderno", orderId);
		req.put("ordertype", orderType);
		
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
			
			JSONObject ticketJSON = contextJSON.optJSONObject("flightInfo");
			if(ticketJSON!=null){
				orderItem.airline = ticketJSON.optString("carrier");
				orderItem.flightNo = ticketJSON.optString("flightno");
				// flightno is tried first here, the reverse of the order used in
				// SearchFlightListByCall.
				if(StringUtil.isEmpty(orderItem.flightNo)){
					orderItem.flightNo = ticketJSON.optString("filghtno");
				}
				orderItem.departure = ticketJSON.optString("fromcitycode");
				orderItem.arrival = ticketJSON.optString("tocitycode");
			}
			
			final JSONArray orderInfo = contextJSON.optJSONArray("passengers");
			if(orderInfo!=null && orderInfo.length()>0){
				JSONObject json =  orderInfo.getJSONObject(0);
				OrderPassengerItem passenger = new OrderPassengerItem();
				passenger.passengername = json.optString("passengername");
				passenger.customerphone = json.optString("customerphone");
				passenger.cardcode = json.optString("cardcode");
				passenger.cardtype = json.optString("cardtype");
				TicketDetailInfo Tickets=new TicketDetailInfo();
				Tickets.mPassengerList.add(passenger);
				orderItem.ticketInfos.add(Tickets);
			}
			
			return orderItem;
		}catch(JSONException e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds one TicketDetailInfo from one direction's list, where each element is one passenger's
	 * ticket and the flight details come from the first element. Returns the ticket even when the
	 * list is empty or a JSONException stops parsing, so the caller never receives null from this
	 * method.
	 */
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
				// Ticket-level taxes and price are overwritten for each passenger, so they reflect
				// the last element.
				ticket.airportTax = Tools.float2int(orderInfoObject.optString("airportMoney"));
				ticket.fuelTax = Tools.float2int(orderInfoObject.optString("oilMoney"));
				ticket.ticketPrice = Tools.float2int(orderInfoObject.optString("ticketAmount"));
				ticket.insurenums = orderInfoObject.optString("buyInsurePart");//投保份数
				
				// iMoneyInsure is the bought parts times the bought unit price, and iOnSale is the
				// given parts times the given unit price, both truncated to int. For 2 parts at 20
				// with 1 given at 20, iMoneyInsure is 40 and iOnSale is 20, so insurepayclientunit
				// becomes "20" and insuresaleprice "20". The bought parts come from
				// ticket.insurenums, the prices from this passenger.
				int iMoneyInsure = parseCount(ticket.insurenums) * (int)Float.parseFloat(pssenger.insuresaleprice);//购买保险总价
				int iOnSale = parseCount(pssenger.insureprsentnums) * (int)Float.parseFloat(pssenger.insurepayclientunit);//赠送的保险优惠价
				ticket.insurepayclientunit = String.valueOf((iMoneyInsure-iOnSale));
				ticket.insuresaleprice = String.valueOf(iOnSale);
			}
			
			return ticket;
		}catch(JSONException e){
			e.printStackTrace();
		}
		return ticket;
	}
	
	/**
	 * A blank value counts as 0; any other value must be an integer string or parseInt throws.
	 */
	private static int parseCount(String value) {
		return StringUtil.isEmpty(value) ? 0 : Integer.parseInt(value);
	}
	
	// 订单发送
	public static OrderReqTranseq IVRPayOrder(Context c, String orgId) {
		// Requests a payment transaction sequence for an order, sending orgId directly as req
		// rather than wrapped in JSON. Returns null on an empty reply. If context does not parse,
		// the object is returned with only its top-level fields set.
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

	// 语音支付
	public static WebPayResult bestPayIVR(Context c, WebPayRequest payWeb) {
		// 首先请求流水
		OrderReqTranseq proResult = IVRPayOrder(c, payWeb.orderId);
		// The sequence request gates the payment: only a "00" code continues, while the
		// orderReqTranseq sent below is read from payWeb, not from proResult. Any other outcome,
		// an empty payment reply or a parse failure returns null.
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
			// Logged-out users pay under a fixed custid, as in the order detail calls.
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
				result.message = json.optString("resultDescription");
				return result;
			} catch (Exception e) {
				e.fillInStackTrace();
			}
		}
		return null;
	}

	// 获取界面公告板标识以及市场活动大图URL，版本不同，市场活动也不同
	public static CallBoard getBestMarkAd(Context context) {
		// Fetches the notice board text and a market banner for this app version. title is read
		// from contextext and text from context. extendField, when present, is a JSON string with
		// the picture address and two integer margins.
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "getMarketAd");

		HashMap<String, String> req = new HashMap<String, String>();

		PackageManager pkgManager = context.getPackageManager();
		String versionName = null;
		PackageInfo pkgInfo;
		try {
			// If the package lookup fails, req and reqCanal are never added and the request goes
			// out with only the method name.
			pkgInfo = pkgManager.getPackageInfo(context.getPackageName(), 0);
			versionName = pkgInfo.versionName + "";
			req.put("version", versionName);
            req.put("moblileSystem", "android");//固定为android
            params.put("req", FlyUtil.getJSONObjectString(req).toString());
            params.put("reqCanal", FlyUtil.getCanalReqNormal(context));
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
                // getInt throws when a margin is missing or not a number, and the catch then
                // returns null for the whole board, not only for the banner.
                result.marketPicPaddingLeft = marketPic.getInt("marketAdPicMarginLeft");
                result.marketPicPaddingRight = marketPic.getInt("marketAdPicMarginRight");
            }
			
			return result;

		} catch (Exception e) {
			e.fillInStackTrace();
		}

		return null;
	}
	
	/**
	 * Builds a GET URL from the request parameters and downloads the image through
	 * getBitmapFromUrl. The first parameter is joined with "?" unless the base URL already has
	 * one, and later ones with "&". Values are appended as they are, and HashMap order decides the
	 * parameter order.
	 */
	public static Bitmap getMarketPic(Context c, String picId,int scale) {
		String url = c.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "getImageForAD");

		HashMap<String, String> map = new HashMap<String, String>();
        map.put("scale", scale  + "");

        params.put("req", FlyUtil.getJSONObjectString(map).toString());
        
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.toString().contains("?")) {
                    sb.append("&" + entry.getKey() + "=" + entry.getValue());
                } else {
                    sb.append("?" + entry.getKey() + "=" + entry.getValue());
                }
            }
        }
        return FlightAccessor.getBitmapFromUrl(sb.toString());
	}
	
	/**
	 * Returns the share text for a class id, or null when the reply is empty, cannot be parsed or
	 * has a code other than "00".
	 */
	public static String getShareAppMsg(Context c, String id) {
        String shareTxt = null;

        String url = c.getResources().getString(R.string.ticket_url);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "getShareAppMsg");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("samClassid", id);

        params.put("req", FlyUtil.getJSONObjectString(map).toString());

        String jsonString = MyHttpHelper.doRequestForString(c, url, 0, params);

        if(jsonString!=null&&!"".equals(jsonString)){
            try{
                JSONObject json = new JSONObject(jsonString);
                String code = json.optString("resultCode");
                if (code != null && code.equals("00"))
                {
                    shareTxt = json.optString("context");
                }
            }catch(Exception e){
                e.fillInStackTrace();
            }
        }

        return shareTxt;
    }

    /**
     * Reports a share using the device and subscriber identifiers from PhoneUtil plus the names
     * and numbers on ShareModel; returns true only for a "00" reply.
     */
    public static boolean sendShareAppMsg(Context c, ShareModel share) {
        boolean result = false;

        String url = c.getResources().getString(R.string.ticket_url);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "sendShareAppMsg");
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("samClassid", share.classid);
        map.put("samDeviceId", PhoneUtil.getEsn(c));
        map.put("samUserId", PhoneUtil.getImsi(c));

        map.put("samUserPhonenum", share.userPhonenum);
        map.put("samUserName", share.userName);
        map.put("samSenderPhonenum", share.senderPhonenum);

        params.put("req", FlyUtil.getJSONObjectString(map).toString());

        String jsonString = MyHttpHelper.doRequestForString(c, url, 0, params);

        if(jsonString!=null&&!"".equals(jsonString)){
            try{
                JSONObject json = new JSONObject(jsonString);
                String code = json.optString("resultCode");
                if (code != null && code.equals("00")){
                    result = true;
                }
            }catch(Exception e){
                e.fillInStackTrace();
            }
        }

        return result;
    }

    /**
     * 获取保险消息
     * @param c
     * @return
     */
    public static String getInsureIntroduce(Context c) {
        // Sends only the method name with no req body; returns context on "00" and null otherwise.
        String url = c.getResources().getString(R.string.ticket_url);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "getInsureIntroduce");
        String jsonString = MyHttpHelper.doRequestForString(c, url, 0, params);
        if(jsonString!=null&&!"".equals(jsonString)){
            try{
                JSONObject json = new JSONObject(jsonString);
                String code = json.optString("resultCode");
                if (code != null && code.equals("00"))
                {
                    return json.optString("context");
                }
            }catch(Exception e){
                e.fillInStackTrace();
            }
        }
        return null;
    }
    
    /**
     * 获取分享内容
     * @param c
     * @param orderNo
     * @param type  1:登机分享 2:出票分享
     * @return
     */
    public static ShareMessgeResult getShareMessge(Context c, String orderNo,String type) {
    	// Fetches share templates for an order, with type 1 or 2 as documented above. On "00" each
    	// weiboInfo entry becomes a ShareMessage in result.getResult(); on any other code only
    	// message is set. Any exception returns null, so a partly filled list is never returned.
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
    
    /**
     * 获取积分
     * @return
     */
    public static int GetCredits(){
    	return 10;
    }
    
    /**
	 * 查询客户账户余额
	 * @param c
	 * @param custId
	 * @return
	 */
	public static String queryWelnelioAcount(Context c, String custId) {
		// balance is read from context without checking resultCode, so any reply with a context
		// object yields its balance; otherwise balance stays null.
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
	
	/**
	 * 支付接口
	 * @param c
	 * @return
	 */
	public static Boolean payWelnelioAcount(Context c, String phone,String password,String orderid,String orderPrice) {
		// Pays an order from the account using phone and password. The result is true only when
		// the reply parses and resultCode is "00", and false for an empty reply, another code or a
		// parse error; the primitive result is autoboxed into the Boolean return type.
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
