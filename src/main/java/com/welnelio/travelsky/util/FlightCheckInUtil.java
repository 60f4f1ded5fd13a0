/*
 * Keeps the client-side state for mobile check-in and seat selection. A static initializer fills a
 * help list of question/answer pairs and two lookup tables that map two-character carrier codes to
 * REQUESTER_TYPE values, one for the WEB protocol and one for the WAP protocol. The number list
 * and the SMS listen parameters are saved as JSON strings in one private SharedPreferences file,
 * under two separate keys, and each getter parses back what its matching setter wrote.
 * getCheckInType resolves a flight or carrier code through those tables, and checkTicketAvailable
 * screens ticket numbers.
 */
package com.welnelio.travelsky.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import ixvonex.REQUESTER_TYPE;

import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机值机相关工具类
 */
public class FlightCheckInUtil {
	/**
	 * Name of the private preferences file that holds both listen keys, shared by the two
	 * getter/setter pairs.
	 */
	private static String CONFIGURE_FILE = "checkin_file";

	/**
	 * Holds the JSON object written by setCheckInInfo and parsed by getCheckInInfo.
	 */
	private static String LISTEN_PARAM_KEY = "listen_param";
	
	/**
	 * Holds a JSON array of number strings written by setListenNumber and parsed by
	 * getListenNumber.
	 */
	private static String LISTEN_NUMBER_KEY = "listen_number";
	
	/**
	 * Public and mutable; the static initializer appends ten objects with keys "q" and "a", in the
	 * order they are put.
	 */
	public static JSONArray CheckInHelpList = new JSONArray();
	
	// WEB协议手机值机航空公司映射
	public static Map<String, REQUESTER_TYPE> checkinCmpMap = null;

	// WAP协议手机值机航空公司映射
	public static Map<String, REQUESTER_TYPE> checkinCmpMap_wap = null;
	
	static {
		// Each pair is built in its own try block, so a JSONException skips and logs only that
		// entry and leaves the rest of the list intact.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("q","什么是二维码登机？");
			jsonObject.put("a","答：在部分已开通二位码选座服务的机场，乘客仅需在手机上办理二维码选座后，通过查收选座成功短信并下载二维码电子登机牌，到达机场后，二维码电子登机牌即可等同于传统纸质登机牌进行使用。");
			CheckInHelpList.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject1 = new JSONObject();
		try {
			jsonObject1.put("q","办理二维码登机需要几步？如何办理？");
			jsonObject1.put("a","答：若您是在114商旅客户端预订的机票，当此机票为可选座机票且已到达选座时间，具体操作步骤如下：\n1、点击需要选座机票\n2、确认乘客信息\n3、选择座位条件\n4、选座成功并接收确认短信\n5、下载二维码电子登机牌");
			CheckInHelpList.put(jsonObject1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject2.put("q","什么是登机牌登机？");
			jsonObject2.put("a","答：登机牌登机是由114商旅客户端为方便将传统互联网值机移植至手机上的一种服务，用户可以在手机上完成选择具体座位，到达机场后，打印出纸质登机牌即可办理登记手续，使旅客身未至，位已留，方便快捷。");
			CheckInHelpList.put(jsonObject2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject3 = new JSONObject();
		try {
			jsonObject3.put("q","办理登机牌登机需要几步？如何办理？");
			jsonObject3.put("a","答：若您是在114商旅客户端预订的机票，当此机票为可选座机票且已到达选座时间，具体操作步骤如下：\n1、点击需要选座机票\n2、输入接收确认短信的手机号\n3、选择座位\n4、选座成功并接收确认短信\n5、到达机场，打印纸质登机牌");
			CheckInHelpList.put(jsonObject3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject4 = new JSONObject();
		try {
			jsonObject4.put("q","何类旅客可以申请办理手机选座？");
			jsonObject4.put("a","答：仅限成人旅客。（需要特殊服务或加验其他乘机证明方可运输的旅客除外）");
			CheckInHelpList.put(jsonObject4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject5 = new JSONObject();
		try {
			jsonObject5.put("q","何种客票可以办理手机选座？");
			jsonObject5.put("a","必须是电子客票。如果是纸质客票，则不可以办理。");
			CheckInHelpList.put(jsonObject5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject6 = new JSONObject();
		try {
			jsonObject6.put("q","是否所有机场都能支持办理手机选座服务？");
			jsonObject6.put("a","答：手机选座手续目前已经开通部分城市始发的国内航线。各航空公司有所不同，具体可咨询4001234567。");
			CheckInHelpList.put(jsonObject6);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject7 = new JSONObject();
		try {
			jsonObject7.put("q","是否我购完票就可以办理手机选座？");
			jsonObject7.put("a","答：不是的。手机选座一般可在航班预计起飞时间前一天（最早8点，各航段有所不同）至航班预计起飞前两小时办理。（具体以航空公司公布的各城市办理时间表为准）详情可咨询4001234567。");
			CheckInHelpList.put(jsonObject7);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject8 = new JSONObject();
		try {
			jsonObject8.put("q","什么是值机岛？");
			jsonObject8.put("a","答：值机岛即机场设置的一个专门为旅客办理选座服务的区域，区域内一般设有多台不同航空公司的选座机器，机器设有触摸屏，乘客仅需要通过刷二代身份证即可办理选座手续；二代身份证已消磁的乘客，需至航空公司指定柜台办理选座手续。");
			CheckInHelpList.put(jsonObject8);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject9 = new JSONObject();
		try {
			jsonObject9.put("q","为什么我客户端办理手机选座手续失败了？");
			jsonObject9.put("a","答：已选座或未到选座时间，都有可能导致选座失败");
			CheckInHelpList.put(jsonObject9);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject10 = new JSONObject();
		try {
			jsonObject10.put("q","为什么我订了机票，却没有在可选座列表中显示我的机票？");
			jsonObject10.put("a","答：如果您是在114商旅客户端预订的机票而可选座机票列表中没有您的机票的话，可能是由于您的航班始发机场不支持手机选座服务。如果您不是在114商旅客户端预订的机票，请点击选座列表下方航空公司列表，进行选座。");
			CheckInHelpList.put(jsonObject10);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 航空公司WEB协议手机值机类型初始化
		checkinCmpMap = new HashMap<String, REQUESTER_TYPE>();
		// The WEB table has nine codes; getCheckInType looks keys up by the first two characters
		// of the code it is given.
		checkinCmpMap.put("MU", REQUESTER_TYPE.CEAIR);
		checkinCmpMap.put("CA", REQUESTER_TYPE.AIRCHINA);
		checkinCmpMap.put("HU", REQUESTER_TYPE.HNAIR);
		checkinCmpMap.put("CZ", REQUESTER_TYPE.CSAIR);
		checkinCmpMap.put("SC", REQUESTER_TYPE.SHANDONGAIR);
		checkinCmpMap.put("3U", REQUESTER_TYPE.SCAL);
		checkinCmpMap.put("ZH", REQUESTER_TYPE.SHENZHENAIR);
		checkinCmpMap.put("FM", REQUESTER_TYPE.CEAIRSH);
		checkinCmpMap.put("MF", REQUESTER_TYPE.XIAMENAIR);

		// 航空公司WAP协议手机值机类型初始化
		checkinCmpMap_wap = new HashMap<String, REQUESTER_TYPE>();
		// The WAP table covers only six of the nine WEB codes, so in WAP mode SC, 3U and ZH
		// resolve to null.
		checkinCmpMap_wap.put("MU", REQUESTER_TYPE.WAP_CEAIR);
		checkinCmpMap_wap.put("CA", REQUESTER_TYPE.WAP_AIRCHINA);
		checkinCmpMap_wap.put("HU", REQUESTER_TYPE.WAP_HNAIR);
		checkinCmpMap_wap.put("CZ", REQUESTER_TYPE.WAP_CSAIR);
		checkinCmpMap_wap.put("FM", REQUESTER_TYPE.WAP_CEAIRSH);//东航上航
		checkinCmpMap_wap.put("MF", REQUESTER_TYPE.WAP_XIAMENAIR);//厦航
	}



	/**
	 * 获取需要监听的号码列表
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getListenNumber(Context context) {
		// Returns null, never an empty list, when the key is missing or StringUtil.isEmpty reports
		// the value empty, when parsing fails, or when the stored array has no elements.
		SharedPreferences configFile = context.getSharedPreferences(
				CONFIGURE_FILE, Activity.MODE_PRIVATE);
		
		String number = configFile.getString(LISTEN_NUMBER_KEY, "");
		if(StringUtil.isEmpty(number)) {
			return null;
		}
		
		ArrayList<String> numberArray = null;
		try {
			JSONArray numbers = new JSONArray(number);
			if(numbers != null && numbers.length() > 0) {
				numberArray = new ArrayList<String>();
				for(int i = 0; i < numbers.length(); i++) {
					numberArray.add(numbers.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			numberArray = null;
		}
		
		return numberArray;
	}
	
	/**
	 * 设置需要监听的号码列表
	 * 
	 * @param context
	 * @param numbers
	 */
	public static void setListenNumber(Context context, ArrayList<String> numbers) {		
		// Only a non-empty list is written, so passing null or an empty list leaves any earlier
		// stored list in place.
		if(numbers != null && numbers.toString() != null && numbers.size() > 0) {
			JSONArray numberArray = new JSONArray();
			for(String number : numbers) {
				numberArray.put(number);
			}
			
			SharedPreferences configFile = context.getSharedPreferences(CONFIGURE_FILE, Activity.MODE_PRIVATE);
			// commit() writes synchronously, so a getListenNumber call made right after this sees
			// the new array.
			configFile.edit().putString(LISTEN_NUMBER_KEY, numberArray.toString()).commit();
		}
	}
	
	/**
	 * 获取短信监听参数
	 * 
	 * @param context
	 * @return
	 */
	public static CheckInMsgInfo getCheckInInfo(Context context) {
		SharedPreferences configFile = context.getSharedPreferences(
				CONFIGURE_FILE, Activity.MODE_PRIVATE);
		// An empty default covers the case where setCheckInInfo has never run, and the check below
		// turns that into a null result.
		String msgParam = configFile.getString(LISTEN_PARAM_KEY, "");

		if(StringUtil.isEmpty(msgParam)) {
			return null;
		}
		
		CheckInMsgInfo msg = null;
		try {
			JSONObject json = new JSONObject(msgParam);
			if(json != null) {
				msg = new CheckInMsgInfo();
				// Stored key names differ from the field names: flightno goes to flightNo,
				// linkmanName to name, flydate to flydatetime, linkmanPhone to phone and
				// messageInfo to msg. optString gives "" for any key that is missing.
				msg.id = json.optString("id");
				msg.orderDetailId = json.optString("orderDetailId");
				msg.flightNo = json.optString("flightno");
				msg.name = json.optString("linkmanName");
				msg.flydatetime = json.optString("flydate");
				msg.phone = json.optString("linkmanPhone");
				msg.senderPhone = json.optString("senderPhone");
				msg.msg = json.optString("messageInfo");
			}
		} catch (JSONException e) {
			// On malformed JSON the exception is logged and msg stays null, so callers get the
			// same null as for an empty value.
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * 设置短信监听参数
	 * 
	 * @param context
	 * @param msg
	 */
	public static void setCheckInInfo(Context context, CheckInMsgInfo msg) {
		// A null msg stores this empty string, which makes getCheckInInfo return null afterwards,
		// so passing null clears the saved parameters.
		String msgParam = "";
		if (msg != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("id", msg.id);
				json.put("orderDetailId", msg.orderDetailId);
				json.put("flightno", msg.flightNo);
				json.put("linkmanName", msg.name);
				json.put("flydate", msg.flydatetime);
				json.put("linkmanPhone", msg.phone);
				json.put("senderPhone", msg.senderPhone);
				json.put("messageInfo", msg.msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If a put throws partway through, the keys already added are still serialized and
			// saved.
			msgParam = json.toString();
		}

		SharedPreferences configFile = context.getSharedPreferences(
				CONFIGURE_FILE, Activity.MODE_PRIVATE);
		configFile.edit().putString(LISTEN_PARAM_KEY, msgParam).commit();
	}

	/**
	 * 根据航空公司获得抓取客户端的类型
	 * 
	 * @param cmpCode
	 * @return
	 */
	public static REQUESTER_TYPE getCheckInType(String cmpCode) {
		// A code longer than two characters is cut to its first two, so "MU5101" becomes "MU" and
		// maps to CEAIR. A code of two characters or fewer is used as is, and a null code reaches
		// HashMap.get, which returns null.
		if (cmpCode != null && cmpCode.length() > 2) {
			return checkinCmpMap.get(cmpCode.substring(0, 2));
		} else {
			return checkinCmpMap.get(cmpCode);
		}
	}

	/**
	 * 根据航空公司获得抓取客户端的类型
	 * 
	 * @param cmpCode
	 * @param bWap
	 * @return
	 */
	public static REQUESTER_TYPE getCheckInType(String cmpCode, boolean bWap) {
		// With bWap false this falls through to the one-argument WEB lookup. With bWap true the
		// same prefix rule applies to the WAP table, so "SC1234" becomes "SC" and gives null.
		if (bWap) {
			if (cmpCode != null && cmpCode.length() > 2) {
				return checkinCmpMap_wap.get(cmpCode.substring(0, 2));
			} else {
				return checkinCmpMap_wap.get(cmpCode);
			}
		} else {
			return getCheckInType(cmpCode);
		}
	}

	/**
	 * 判断客票类型，如果含有TIC字样，表明本条机票无法支持手机值机
	 * 
	 * @param etNumber
	 * @return
	 */
	public static boolean checkTicketAvailable(String etNumber) {
		// A number that StringUtil.isEmpty reports empty is rejected. Otherwise "TIC" anywhere in
		// the string rejects it, so both "TIC123" and "12TIC" give false while "7812345" gives
		// true.
		if (StringUtil.isEmpty(etNumber)) {
			return false;
		} else {
			if (etNumber.indexOf("TIC") >= 0) {
				return false;
			}
		}
		return true;
	}
}
