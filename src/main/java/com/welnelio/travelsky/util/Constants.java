/*
 * Holds the app's shared lookup tables and service addresses, plus the code that refills the local
 * city and train station databases from the server. Static blocks load code-to-label maps for
 * hotel stars, cards, breakfast, ticket and hotel order status, promo cities and pay types, and
 * small helpers translate between codes and display labels in both directions. For each download,
 * getHeader builds a signed JSON header, the request body is JSON with a random uuid encrypted by
 * EncryptUtil under a fixed key, and the reply is decrypted with that same key and parsed.
 * InitCity and InitTrainStation clear and refill their tables only when a non-empty list came
 * back, and the station path then saves the server's version in the default shared preferences.
 * All members are static and the maps are public and mutable, so any change made through them is
 * seen app-wide.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.AllCityDBHelper;
import com.welnelio.travelsky.sql.HotCityDBHelper;
import com.welnelio.travelsky.train.DateUtils;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.Station;
import com.welnelio.travelsky.train.sql.StationDBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Constants {
	public static final String TRAVELSKY_NATIVE_DATABASE = "travelsky.db";
	public static final String LOG_D = "TravelSky";
	public static final int MAP_AUTONAVI = 0;
	public static final int MAP_GOOGLE = 1;
	public static final int HOTEL_MAP_DEFAULT=4000;	
	public static final int HOTEL_MAP_DEFAULT_RANGE=5000;
	
	/**
	 * Every hotel endpoint below is built from this base, so changing host or port here moves all
	 * of them at once.
	 */
	private static final String BASEURL = "http://hotel.example:8118/hotelService";	
	public static final String HotelQueryUrl = BASEURL + "/chotelQuery2.htm";
	public static final String HotelMetadataQuery = BASEURL + "/chotelMetadataQuery.htm";
	public static final String BookHotel = BASEURL + "/chotelOrderV2.htm";
	public static final String SearchHotelOrder = BASEURL + "/chotelOrder.htm";
	public static final String HotelPicQueryUrl = BASEURL + "/image";
	public static final String CouPonURL = "http://coupon.example/interfaces/downloadelec.do";
	
	

	public static final String ENTERPRISE_EMPLOYEE = "enterprise_employee";
	

	
	public static final int HOTEL_PICTURE = 1;
	public static final int ROOM_ITEM_PICTURE = 2;
	public static final int HOTEL_SMALL_PICTURE = 3;
	public static final int ALL_PICTURE = 4;
	public static final int ROOM_ALL_PICTURE = 5;
	public static final String CLIENT_ID = "ANDROID";
	
	public static final String SYNC_DATA = "sync_data";
	public static final String SYNC_DATA_NOTICE = "sync_data_notice";
	
	public static final String defaultTicketFromCity = "北京";
	public static final String defaultTicketToCity = "上海";
	public static final String defaultFlightFromCity = "北京首都";
	public static final String defaultFlightToCity = "上海虹桥";
	
	public static String COOLPAD_9930 = "9930";
	public static String XT_883 = "XT883";
	public static String[] PHONE_DISABLE = {"Android for Telechips TCC8900 Evaluation Board",
		"PM700-c3"};
	
	public static String HOTEL_ORDERLIST_ACTION_RETURN = "com.welnelio.plugin.hotel.order";
	public static String TICKET_ORDERLIST_ACTION_RETURN = "com.welnelio.plugin.flight.order";	
	
    public static final String ORDER_TYPE = "order_type";
    public static final String TICKET_TYPE = "ticket_type";
	/**
	 * These order-type codes and the ticket-type codes below are read under different keys
	 * (ORDER_TYPE and TICKET_TYPE), which is why 1001 and 1002 can appear in both groups without
	 * clashing.
	 */
	public static final int ORDER_TYPE_FLIGHT_TICKET = 1001;
	public static final int ORDER_TYPE_TRAIN = 1002;
	public static final int ORDER_TYPE_HOTEL = 1003;
	
	public static final int ENTERPRISE_TICKET = 1001;
	public static final int COMMON_TICKET = 1002;
	
	public static final String LOGIN_SKIP = "com.welnelio.shareModule.comm.loginSkip";
	 
	
	public static final String SYN_CHECKBOX = "syn_checkbox";
	public static final String TYPE_AREA = "3";
	
	/**
	 * Each row is a {low, high} price pair matched by index with the labels in R.array.priceRange,
	 * so the two arrays must stay in the same order. Row 0 with empty bounds stands for "no
	 * limit".
	 */
	public static String[][] priceRange = {{"",""},{"1201","900000"},
		{"801","1200"},{"501","800"},{"401","500"},{"301","400"},
		{"201","300"},{"151","200"},{"0","150"}
		};
	
	/**
	 * Star keys run in half steps; each ".5" key maps to the "_h" variant of the next whole-star
	 * icon, and the empty key maps to the no-star icon.
	 */
	public static Map<String, Integer> hotelStar = new HashMap<String, Integer>();
	public static Map<String, String> creditCard = new HashMap<String, String>();
	public static HashMap<String, String> food = new HashMap<String, String>();
	public static String[] hotelStarValue = {"", "5", "4", "3", "2", "1"};
	static {
		hotelStar.put("5", new Integer(R.drawable.ico_5star));
		hotelStar.put("4.5", new Integer(R.drawable.ico_5star_h));
		hotelStar.put("4", new Integer(R.drawable.ico_4star));
		hotelStar.put("3.5", new Integer(R.drawable.ico_4star_h));
		hotelStar.put("3", new Integer(R.drawable.ico_3star));
		hotelStar.put("2.5", new Integer(R.drawable.ico_3star_h));
		hotelStar.put("2", new Integer(R.drawable.ico_2star));
		hotelStar.put("1.5", new Integer(R.drawable.ico_2star_h));
		hotelStar.put("1", new Integer(R.drawable.ico_1star));
		hotelStar.put("0.5", new Integer(R.drawable.ico_1star_h));
		hotelStar.put("", new Integer(R.drawable.ico_nostar));
		
		creditCard.put("1", "银联");
		creditCard.put("2", "维萨");
		creditCard.put("3", "万事达");
		creditCard.put("4", "运通");
		creditCard.put("5", "大来");
		creditCard.put("6", "JCB");
		creditCard.put("", "");
		
		food.put("0", "无早餐");
		food.put("1", "含早餐");
		food.put("2", "含双早");
		food.put("3", "含单早");
		// HashMap accepts a null key, so food.get(null) yields "" rather than null when a rate
		// carries no breakfast code.
		food.put(null, "");
		food.put("", "");
	}
	
	/**
	 * The two status tables use different code sets, and a shared key can mean different things:
	 * "11" is 暂缓 in the old table but 退票失败 in the new one. Always look a code up in the table that
	 * matches the order's source.
	 */
	public static HashMap<String, String> TICKET_ORDER_STATUS = new HashMap<String, String>();
	public static HashMap<String, String> NEW_TICKET_ORDER_STATUS = new HashMap<String, String>();
	static {
		TICKET_ORDER_STATUS.put("11", "暂缓");
		TICKET_ORDER_STATUS.put("20", "出票中");
		TICKET_ORDER_STATUS.put("30", "已出票");
		TICKET_ORDER_STATUS.put("44", "已废票");
		TICKET_ORDER_STATUS.put("53", "已退票");
		TICKET_ORDER_STATUS.put("90", "已取消");
		
		NEW_TICKET_ORDER_STATUS.put("I", "出票中");
		NEW_TICKET_ORDER_STATUS.put("2", "已出票");
		NEW_TICKET_ORDER_STATUS.put("P", "部分出票");
		NEW_TICKET_ORDER_STATUS.put("3", "出票失败");
		NEW_TICKET_ORDER_STATUS.put("4", "申请改签");
		NEW_TICKET_ORDER_STATUS.put("5", "改签成功");
		NEW_TICKET_ORDER_STATUS.put("6", "申请退票");
		NEW_TICKET_ORDER_STATUS.put("7", "已退票");
		NEW_TICKET_ORDER_STATUS.put("8", "部分退票");
		NEW_TICKET_ORDER_STATUS.put("9", "支付失败");
		NEW_TICKET_ORDER_STATUS.put("10", "已退款");
		NEW_TICKET_ORDER_STATUS.put("C1", "订单取消");
		NEW_TICKET_ORDER_STATUS.put("11", "退票失败");
		NEW_TICKET_ORDER_STATUS.put("12", "改签失败");
		NEW_TICKET_ORDER_STATUS.put("S", "去程待出票");
		NEW_TICKET_ORDER_STATUS.put("R", "返程待出票");
		NEW_TICKET_ORDER_STATUS.put("Q", "改签支付失败");
		NEW_TICKET_ORDER_STATUS.put("B", "改签中");
		NEW_TICKET_ORDER_STATUS.put("C", "改签新订单");
		NEW_TICKET_ORDER_STATUS.put("D", "不可改签");
		NEW_TICKET_ORDER_STATUS.put("0", "待支付");
		NEW_TICKET_ORDER_STATUS.put("1", "待出票");
		
	}
	
	/**
	 * The numeric keys here are also the codes that canModifyHotelOrder and canExtendStay test, so
	 * renumbering them changes those rules as well.
	 */
	public final static HashMap<String, String> HOTEL_ORDER_STATUS = new HashMap<String, String>();
	static {
		HOTEL_ORDER_STATUS.put("1", "新订单");
		HOTEL_ORDER_STATUS.put("2", "变更单");
		HOTEL_ORDER_STATUS.put("3", "待确认单");
		HOTEL_ORDER_STATUS.put("4", "酒店口头确认单");
		HOTEL_ORDER_STATUS.put("5", "酒店书面确认单");
		HOTEL_ORDER_STATUS.put("6", "满房单");
		HOTEL_ORDER_STATUS.put("7", "已入住单");
		HOTEL_ORDER_STATUS.put("8", "入住待查单");
		HOTEL_ORDER_STATUS.put("9", "延住单");
		HOTEL_ORDER_STATUS.put("10", "结算单");
		HOTEL_ORDER_STATUS.put("11", "离店待查单");
		HOTEL_ORDER_STATUS.put("12", "取消单");
		HOTEL_ORDER_STATUS.put("13", "取消待确认单");
	}
	
	public static HashMap<String, String> HOTEL_PROMO_CITY = new HashMap<String, String>();
	static {
		HOTEL_PROMO_CITY.put("110100", "北京市");
		HOTEL_PROMO_CITY.put("430100", "长沙市");
		HOTEL_PROMO_CITY.put("441900", "东莞市");
		HOTEL_PROMO_CITY.put("440600", "佛山市");
		HOTEL_PROMO_CITY.put("350100", "福州市");
		HOTEL_PROMO_CITY.put("440100", "广州市");
		HOTEL_PROMO_CITY.put("450300", "桂林市");
		HOTEL_PROMO_CITY.put("230100", "哈尔滨市");
		HOTEL_PROMO_CITY.put("460100", "海口市");
		HOTEL_PROMO_CITY.put("330100", "杭州市");
		HOTEL_PROMO_CITY.put("441300", "惠州市");
		HOTEL_PROMO_CITY.put("440700", "江门市");
		HOTEL_PROMO_CITY.put("320100", "南京市");
		HOTEL_PROMO_CITY.put("330200", "宁波市");
		HOTEL_PROMO_CITY.put("441800", "清远市");
		HOTEL_PROMO_CITY.put("460200", "三亚市");
		HOTEL_PROMO_CITY.put("310100", "上海市");
		HOTEL_PROMO_CITY.put("440200", "韶关市");
		HOTEL_PROMO_CITY.put("440300", "深圳市");
		HOTEL_PROMO_CITY.put("320500", "苏州市");
		HOTEL_PROMO_CITY.put("120100", "天津市");
		HOTEL_PROMO_CITY.put("350200", "厦门市");
		HOTEL_PROMO_CITY.put("441700", "阳江市");
		HOTEL_PROMO_CITY.put("441200", "肇庆市");
		HOTEL_PROMO_CITY.put("410100", "郑州市");
		HOTEL_PROMO_CITY.put("500100", "重庆市");
		HOTEL_PROMO_CITY.put("440400", "珠海市");
		HOTEL_PROMO_CITY.put("469029", "保亭黎族苗族自治县");
		HOTEL_PROMO_CITY.put("469006", "万宁市");
		HOTEL_PROMO_CITY.put("320200", "无锡市");
	}
	
    public class IntentKey {
        public static final String SHARE_SMS_INFO = "share_sms_info";
    }
	
	public static String[] MAP_ARRAY = {"高德地图", "谷歌地图"};
	public static String[] CHOOSE_CONTACT_DISABLE = {"9900", "5860", "Lenovo A790e"};
	
	/**
	 * Entries are compared case-insensitively against Build.MODEL by isUnsupportCalendar, so
	 * letter case here does not matter, but spacing and punctuation must match exactly.
	 */
	private static final String[] UNSUPPORT_CALENDAR = {"HE-N300", "S6", "E366", 
		"EC600", "PM700-c3", "Android for Telechips TCC8900 Evaluation Board",
		"T98", "T90A", "UPAD", "C990", "S7", "SH7218T", "N5", "S3000", "N7", "HE-N710E",
		"YX-YUSUN_E70", "SH320T", "SH831T", "EBEST E68", "e920", "TCL C995","GH-ChanghongC100",
		"T328d", 
		"ZTE－C N880E"};
	
	public static String[] cardTypes={"身份证","军人证","护照","其他"};
	/**
	 * getTrainType returns an index into this array, so reordering it changes the numbers that
	 * callers receive; for example, 二等座 is 4.
	 */
	public static final String[] TRAIN_TYPE = new String[]{"无座","硬座","软座"
		,"一等座","二等座","硬卧","软卧","高级软卧","商务座","特等座"};
	
	public static Set<String> CURRENT_TRAIN_INFO = new HashSet<String>();
		
	
	/**
	 * Each *_PAY_TYPE constant below has a label in this map, filled in by the static block.
	 */
	public static HashMap<String, String> PAY_TYPE_LIST = new HashMap<String, String>();
	public static String DEFAULT_PAY_TYPE = "01";
	public static String ALI_PAY_TYPE = "09";
	public static String WELNELIO_PAY_TYPE = "08";
	public static String EPAY_PAY_TYPE = "10";
	public static String WPAY_PAY_TYPE = "18";
	public static String PAYECO_TYPE = "13";
	static {
		
		PAY_TYPE_LIST.put("01","信用卡支付");
		PAY_TYPE_LIST.put("09","支付宝支付");
		PAY_TYPE_LIST.put("08","百事通支付");
		PAY_TYPE_LIST.put("10","翼支付");
		PAY_TYPE_LIST.put("13","借记卡支付");
		PAY_TYPE_LIST.put("18","微信支付");
	}
	
	/**
	 * Returns null for any code that has no entry in PAY_TYPE_LIST.
	 */
	public static String getPayTypeDec(String payType) {
		return PAY_TYPE_LIST.get(payType);
	}
	

	/**
	 * Rows are compared from index 1, so the empty "no limit" row is skipped, and an empty
	 * priceStart returns 不限 straight away. For example, "501" and "800" match row 3 and return the
	 * label at index 3; a pair that matches no row also returns 不限.
	 */
	public static String getPriceString(Context context, String priceStart, String priceEnd) {
		String[] mPriceList = context.getResources().getStringArray(R.array.priceRange);
		if (!StringUtil.isEmpty(priceStart)) {
			for (int i = 1; i < mPriceList.length; i++) {
				if (priceStart.equals(priceRange[i][0])
				 && priceEnd.equals(priceRange[i][1])) {
					return mPriceList[i];
				}
			}
			return "不限";
		} else {
			return "不限";
		}
	}
	
	/**
	 * This is the reverse of getPriceString: index 0 is included, so the first label yields
	 * {"",""}. It returns the priceRange row itself rather than a copy, so writing into the result
	 * would change the shared table. An unknown label yields null.
	 */
	public static String[] getPriceParam(Context context, String strPrice) {
		String[] mPriceList = context.getResources().getStringArray(R.array.priceRange);
		for (int i = 0; i < mPriceList.length; i++) {
			if (strPrice.equals(mPriceList[i])) {
				return priceRange[i];
			}
		}
		
		return null;
	}
	
	/**
	 * Maps a Chinese star label to its digit; for example, 三星 gives "3", and any other text gives
	 * "".
	 */
	public static String getStarNumber(String str) {
		return str.equals("五星") ? "5" : str.equals("四星") ? "4" : str.equals("三星") ? "3" : str.equals("二星") ? "2" : str.equals("一星") ? "1" : "";
	}
	
	public static String getStarNumberNew(String str){
		
		// Returns the server's star code for each label, and "" for anything else.
		return str.equals("五星") ? "A16A11" :
			   str.equals("四星") ? "A16A09" :
				   str.equals("三星") ? "A16A07" : 
					   str.equals("二星") ? "A16A05" :
						   str.equals("一星") ? "A16A03" : "";
		
	}
	
	public static String getStarString(String value) {
		// Empty or unrecognised values, including half stars such as "4.5", fall back to 不限.
		return StringUtil.isEmpty(value) ? "不限" : value.equals("5") ? "五星" : value
				.equals("4") ? "四星" : value.equals("3") ? "三星" : value
				.equals("2") ? "二星" : value.equals("1") ? "一星" : "不限";
	}
	
	public static String getTicketOrderCode(String orderDec) {
		// This is a linear reverse lookup over the new status table. Every label there appears
		// once, so at most one key can match; an unknown label returns "".
		for(Map.Entry<String, String> m: NEW_TICKET_ORDER_STATUS.entrySet()) {
			if (m.getValue().equals(orderDec)) {
				return m.getKey();
			}
		}
		return "";
	}
	
	public static String[] getHotelPromoCityList() {
		// Names come out in HashMap iteration order, not in the order they were inserted. With the
		// 30 entries loaded above, this returns 30 names; null is returned only if the map has
		// been emptied.
		if (HOTEL_PROMO_CITY.size() > 0) {
			String[] arrayList = new String[HOTEL_PROMO_CITY.size()];
			int mIndex = 0;
			for(Map.Entry<String, String> mCity: HOTEL_PROMO_CITY.entrySet()) {
				arrayList[mIndex++] = mCity.getValue();
			}
			
			return arrayList;
		}
		
		return null;
	}
	
	public static String getHotelCityCode(String cityName) {
		// Reverse lookup by city name; for example, 深圳市 returns "440300". Null or unknown names
		// return null.
		if (cityName != null) {
			for(Map.Entry<String, String> mCity: HOTEL_PROMO_CITY.entrySet()) {
				if (mCity.getValue().equals(cityName)) {
					return mCity.getKey();
				}
			}
		}
		
		return null;
	}
	
	public static String getHotelOrderCode(String orderDec) {
		// Unknown labels return "" rather than null.
		for(Map.Entry<String, String> m: HOTEL_ORDER_STATUS.entrySet()) {
			if (m.getValue().equals(orderDec)) {
				return m.getKey();
			}
		}
		return "";
	}

	public static boolean isUnsupportChooseContact() {
		boolean flag = false;
		for (String item: CHOOSE_CONTACT_DISABLE) {
			// Both sides are upper-cased, so "lenovo a790e" still matches. Only the whole model
			// string counts, never a prefix.
			if (item.toUpperCase().equals(Build.MODEL.toUpperCase())) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	public static boolean isUnsupportCalendar() {
		boolean unsupportCalendar = false;
		for (String item : UNSUPPORT_CALENDAR) {
			if (item.toUpperCase().equals(Build.MODEL.toUpperCase())) {
				unsupportCalendar = true;
				break;
			}
		}
		return unsupportCalendar;
	}
	public static boolean canModifyHotelOrder(String orderCode) {
		boolean flag = false;
		// In HOTEL_ORDER_STATUS these are the new, changed, pending, verbally confirmed,
		// written-confirmed and extended-stay states. Any other code, or null, returns false.
		String[] codeList = {"1", "2", "3", "4", "5", "9"};
		for (String item : codeList) {
			if (item.equals(orderCode)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	public static boolean canExtendStay(String orderCode) {
		boolean flag = false;
		String code = "7";
		// Only status "7" (已入住单) allows an extended stay. Because the call is made on the literal,
		// a null orderCode simply gives false.
		if (code.equals(orderCode)) {
			flag = true;
		}
		return flag;
	}
	
	public static int getTrainType(String str) {
		int Type = -1;
		for (int i = 0; i < TRAIN_TYPE.length; i++) {
			if(TRAIN_TYPE[i].equals(str)) {
				Type = i;
				break;
			}
		}
		return Type;
	}
	
	/**
	 * Replaces the app's travelsky.db with the bytes from ins. The old file is deleted first so
	 * the copy always starts from empty.
	 */
	public static void initStaticDataBase(Context context, InputStream ins) {
        try {
           Log.d("TravelSky", "**initStaticDataBase");
           String dbPath = "/data/data/" + context.getPackageName() + "/databases/travelsky.db";
           File mDataBackup = new File(dbPath);
           if(mDataBackup.exists()) {
            mDataBackup.delete();
           }
           FileOutputStream fosDataBase = new FileOutputStream(dbPath);
            byte[] buffer = new byte[18000];
            int count = 0;
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the
            // count bytes actually read, so a short final chunk does not add stale buffer data.
            while ((count = ins.read(buffer)) > 0) {
            	fosDataBase.write(buffer, 0, count);
            }
            fosDataBase.close();
            ins.close();
        } catch(Exception e) {
              
        }
	}
	
	
	
	  // Builds the JSON request header, signed with reversed MD5 of the reversed salted client info
	  public static String getHeader(Context context) throws Exception {
		  
		  // Every header field is added to this map. The timestamp, channel, product, version and
		  // esn values are also reused below to build the signature, so the server can recompute
		  // it from the same header.
		  HashMap<String,Object> clientInfo = new HashMap<String,Object>();
		  clientInfo.put("timestamp", DateUtils.get(new Date(), "yyyyMMddHHmmssSSS"));
		  clientInfo.put("channel", "welnelio");
		  clientInfo.put("product", "114SL");
		  // userid is added only when a user is logged in, and it is not part of the signature.
		  if(LoginUtil.isLogin(context)){
			  clientInfo.put("userid", LoginUtil.getUserInfo(context).userid.toString());
		  }
		  clientInfo.put("esn", getDeviceId(context));
		  clientInfo.put("sim", getSimNumber(context));
		  clientInfo.put("phone", "android");
		  clientInfo.put("model", Utils.getModel());
		  clientInfo.put("version", Utils.getVersionName(context));
		  clientInfo.put("pushId", TrainAccessor.pushId);
	
		  // The order of concatenation matters: the fixed prefix, then channel, timestamp,
		  // product, "@", version, "|" and esn. Java turns a null esn into the text "null" here,
		  // so the signature is still produced.
		  String key = "SIGN_SALT_PLACEHOLDER" + clientInfo.get("channel") + clientInfo.get("timestamp") + clientInfo.get("product") + "@" + clientInfo.get("version") + "|" + clientInfo.get("esn");
		  key = reverse(key);
		  key = MD5.crypt(key);
		  key = reverse(key);
		  clientInfo.put("secretKey", key);
		  return JSONUtil.getJSONObjectString(clientInfo);
	  }
	   public static String getDeviceId(Context context){
	     // Asks the system telephony service for the device identifier, which is used as the esn
	     // header field.
	     TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	     return tm.getDeviceId();
	   }
	   public static String getSimNumber(Context context){
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    return tm.getSimSerialNumber();
	   }
	   public static String reverse(String oldString){
	    // Reverses the characters; for example, "abc" becomes "cba". getHeader applies it both
	    // before and after hashing.
	    StringBuilder sb = new StringBuilder(oldString);
	    return sb.reverse().toString();
	   }
	
	public static void InitCity(Context context)
	{
		
		// The old city rows are deleted only after a non-empty list has arrived, so a failed or
		// empty download leaves the existing tables unchanged.
		ArrayList<Addr> list = getAllCity(context);
		if(list != null && list.size() > 0)
		{
			int count = 0;
			AllCityDBHelper dbHelper = new AllCityDBHelper(context);
			dbHelper.delete("nation", "1");
			HotCityDBHelper hotCityDBHelper = new HotCityDBHelper(context);
			hotCityDBHelper.delete("nation", "1");
			
			count = list.size();
			for(int i = 0; i < count; i++)
			{
				// Every city goes into the all-city table, and only those whose if_hot value is
				// exactly "true" are also copied to the hot table.
				if(list.get(i).getHot().equals("true"))
				{
					hotCityDBHelper.insert(list.get(i));
				}	
				dbHelper.insert(list.get(i));
			}
			dbHelper.close();
			hotCityDBHelper.close();
		}
	}
	
	private static ArrayList<Addr> getAllCity(Context context) {
		ArrayList<Addr> list = new ArrayList<Addr>();
		String url = context.getResources().getString(R.string.all_city_query_url);
		HashMap<String, String> hashParam = new HashMap<String, String>();
		try {
			// If the header cannot be built, the request is still sent, just without a header
			// field.
			hashParam.put("header", getHeader(context));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		HashMap<String,Object> requestParam = new HashMap<String,Object>();
		requestParam.put("uuid", java.util.UUID.randomUUID().toString());
		String strKey = "DES_KEY_PLACEHOLDER";
		try {
			hashParam.put("body", EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(requestParam),strKey));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Log.d("time_log", "发出请求：" + Log.getCurrentTime());
			String strResult = MyHttpHelper.doRequestForStringUTF8(context, url, 0, hashParam);
			strResult = EncryptUtil.desDecryptNew(strResult, strKey);
			Log.d("time_log", "接收完数据：" + Log.getCurrentTime());
			JSONObject bodyArray;
			// An empty or null decrypted reply returns null. A parse failure, such as a missing
			// "stations" array, is caught below, and the method then returns the list as it stood,
			// normally empty.
			if(null != strResult && !"".equals(strResult)) {
				bodyArray = new JSONObject(strResult);
				
					JSONArray array = bodyArray.getJSONArray("stations");
					list = getCityList(context, array);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return list;
	}
	
	private static ArrayList<Addr> getCityList(Context context,
			JSONArray jsonArray) {

		ArrayList<Addr> list = new ArrayList<Addr>();
		try {
			int count = jsonArray.length();
			// Each entry is parsed on its own, so one malformed element is skipped without losing
			// the rest.
			for (int i = 0; i < count; i++) {
				JSONObject json;
				try {
					json = jsonArray.getJSONObject(i);
					Addr info = getCityModel(context, json);
					if (null != info) {
						list.add(info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return list;

	}
	
	private static Addr getCityModel(Context context, JSONObject model) {

		Addr info = new Addr();
		info.setAirportName(model.optString("airport_name"));
		info.setAirportCode(model.optString("airport_tcode"));
		String pinyin = StringUtil.getFullPinYin(info.getAirportName());
		info.setEnglishName(pinyin);
		info.setLocation(model.optString("location"));
		// Every downloaded city is tagged with nation "1", which matches the rows InitCity deletes
		// before it inserts.
		info.setNation("1");
		info.setFirstLetter(model.optString("first_letter"));
		info.setEnglishNameEx(StringUtil.getFirstPinYin(info.getAirportName()));
		info.setHot(model.optString("if_hot"));
		return info;

	}
	public static void InitTrainStation(Context context, String stationVersion)
	{
		// getAllStation fills this map with the version code from the reply. It is read only after
		// the stations have been stored.
		HashMap<String, String> versionCodeMap = new HashMap<String, String>();
		
		ArrayList<Station> list = getAllStation(context, stationVersion, versionCodeMap);
		if(list != null && list.size() > 0)
		{
			int count = 0;
			StationDBHelper dbHelper = new StationDBHelper(context);
			// The whole station table is cleared only when the download produced at least one
			// station.
			dbHelper.deleteAll();
			
			int total = 0;
			count = list.size();
			for(int i = 0; i < count; i++)
			{
				dbHelper.insert(list.get(i));
				total ++;
			}
			Log.d("init_train_station", "初始化火车站点信息共计" + total + "条");
			dbHelper.close();
			
			SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
			if(null != preference){
				String oldStationVersion = preference.getString("train_db_version", "");
				// A non-empty list means the reply was parsed, and the version was put into the
				// map before parsing. The new version is written only if it differs from the saved
				// one, and commit writes it synchronously.
				String newStationVersion = versionCodeMap.get("new_version_code");
				if(!oldStationVersion.equals(newStationVersion)){
					SharedPreferences.Editor editor = preference.edit();
					editor.putString("train_db_version", newStationVersion);
					editor.commit();
				}
			}
			
		}
	
	}
	
	private static ArrayList<Station> getAllStation(Context context, String stationVersion, HashMap<String, String> versionCodeMap) {
		ArrayList<Station> list = new ArrayList<Station>();
		
		String url = context.getResources().getString(R.string.train_station_query_url);
		HashMap<String, String> hashParam = new HashMap<String, String>();
		try {
			hashParam.put("header", getHeader(context));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		HashMap<String,Object> requestParam = new HashMap<String,Object>();
		requestParam.put("uuid", java.util.UUID.randomUUID().toString());
		// The current local version is sent with the request. The reply carries code, version,
		// station and favorite fields.
		requestParam.put("version", stationVersion);		
		String strKey = "DES_KEY_PLACEHOLDER";
		try {
			hashParam.put("body", EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(requestParam),strKey));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Log.d("time_log", "发出请求：" + Log.getCurrentTime());
			String strResult = MyHttpHelper.doRequestForStringUTF8(context, url, 0, hashParam);
			strResult = EncryptUtil.desDecryptNew(strResult, strKey);
			Log.d("time_log", "接收完数据：" + Log.getCurrentTime());
			if(null != strResult && !"".equals(strResult)) {
				JSONObject jsonObject = new JSONObject(strResult);
				String code = jsonObject.optString("code");
				versionCodeMap.put("new_version_code", jsonObject.optString("version"));
				String station = jsonObject.optString("station");
				String favorite = jsonObject.optString("favorite");
				// Stations are parsed only when code is "0". Otherwise the empty list makes
				// InitTrainStation leave the table alone.
				if(!StringUtil.isEmpty(code) && code.equals("0")){
					list = getStationList(context, station, favorite);					
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		
		return list;
	}
	
	private static ArrayList<Station> getStationList(Context context, String stations, String favorite) {

		ArrayList<Station> list = new ArrayList<Station>();
		try {
			if(!StringUtil.isEmpty(stations)){
				// Records are separated by "@". A record is kept only when it yields both an id
				// and a station name, and an exception in one record, such as an empty pinyin
				// field, skips only that record.
				String[] list_station = stations.split("@");
				int count = list_station.length;
				for (int i = 0; i < count; i++) {
					try {
						Station info = getStationModel(context, list_station[i], favorite);
						if (null != info && !StringUtil.isEmpty(info.get_ID()) && !StringUtil.isEmpty(info.getStation())) {
							list.add(info);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return list;

	}
	
	// Parses one '|'-separated station record: [1] name, [3] pinyin, [4] short pinyin, [5] id
	private static Station getStationModel(Context context, String str, String favoriteStation) {
		// A record with fewer than six fields returns a Station with no id or name set, which
		// getStationList then filters out. For example, "s|北京|t|beijing|bj|0001" gives id "0001",
		// name 北京, pinyin "BEIJING", first letter "B" and short form "BJ".
		Station model = new Station();
		if(!StringUtil.isEmpty(str)){
			String[] station_array = str.split("\\|");
			if(station_array.length >= 6){
				model.set_ID(station_array[5]);
				model.setStation(station_array[1]);
				model.setPinyin(station_array[3].toUpperCase());
				model.setFirst_letter(station_array[3].substring(0, 1).toUpperCase());
				// This is a plain substring test on the favorite text, so a name contained in a
				// longer favorite entry is also marked hot.
				if(favoriteStation.contains(station_array[1])){
					model.setHot("1");
				}
				model.setEnglishNameEx(station_array[4].toUpperCase());
			}
		}
		return model;
	}
	
	public static String HOTEL_ARROUND = "我附近的酒店";
}
