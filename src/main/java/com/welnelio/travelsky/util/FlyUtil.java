/*
 * Static lookup tables and helpers for a flight-booking client. Code maps for carriers, order
 * statuses, payment types and states, check-in states and identity documents are filled in two
 * static blocks when the class loads and then read as shared mutable state. Bank name and code
 * lists come from the database or fixed fallbacks. City and airport lookups read AllCityDBHelper
 * cursors, and fare lookups scan TicketChildPriceItem lists by passenger type. Further helpers
 * build JSON requests and decompress gzip or zlib response bytes. bankListMap starts empty, so
 * initBankListMap has to run before the bank-list lookups return anything but empty or default
 * results.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.TicketChildPriceItem;
import com.welnelio.travelsky.sql.AllCityDBHelper;
import com.welnelio.travelsky.sql.BankDBHelper;
import com.welnelio.travelsky.sql.BankDBHelper.BankData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static; the constructor ignores its Context and sets nothing, so an instance
 * carries no state of its own.
 */
public class FlyUtil {

	public static final String DEFAULT_CUST_ID = "124319294";
	public static boolean sIsGoAndBack = false;
	/**
	 * Carrier code to airline display name; getAirlineName reads it forward and getAirlineCode
	 * searches it backward by value.
	 */
	public static Map<String, String> flycommap = new HashMap<String, String>();
	/**
	 * This and the next two maps turn status and payment codes into display labels. They are
	 * filled in the second static block and are public, so any caller can also change them.
	 */
	public static Map<String, String> orderStatusMap = new HashMap<String, String>();
	public static Map<String, String> payTypeMap = new HashMap<String, String>();
	public static Map<String, String> payStatusMap = new HashMap<String, String>();

	/**
	 * Carrier code to an organisation id string, filled for four carriers only; other codes give
	 * null from get.
	 */
	public static Map<String, String> orgIdMap = new HashMap<String, String>();
	/**
	 * getCheckinStatusLable repeats these two labels instead of reading this map.
	 */
	public static Map<String, String> checkinStatusMap = new HashMap<String, String>();
	/**
	 * Replaced as a whole by initBankListMap; until then it is empty, so the lookups over it find
	 * nothing.
	 */
	public static ArrayList<BankData> bankListMap = new ArrayList<BankData>();
	
	/**
	 * Loads the bank list from BankDBHelper. When the result is null or empty it falls back to
	 * pairs taken from bankNames and bankCodes. The helper is closed on both paths.
	 */
	public static void initBankListMap(Context context) {
		BankDBHelper bankDB = new BankDBHelper(context);
		bankListMap = bankDB.getBankList();
		if (bankListMap == null || bankListMap.size() <= 0) {
			bankListMap = new ArrayList<BankData>();
			// The bound of 11 takes index 0 through 10 only, so the fallback holds the first
			// eleven name/code pairs of the 19 in the arrays.
			for (int i = 0; i < 11; i++) {
				bankListMap.add(new BankData(bankNames[i], bankCodes[i]));
			}
		}
		bankDB.close();
	}

	/**
	 * Copies the names in list order; before initBankListMap runs this gives a zero-length array.
	 */
	public static String[] getBankNameList() {
		int listSize = bankListMap.size();
		String[] nameList = new String[listSize];
		int index = 0;
		for (BankData item : bankListMap) {
			nameList[index] = item.name;
			index++;
		}
		return nameList;
	}
	
	/**
	 * bankNames and bankCodes are parallel arrays of 19 entries each: the same index pairs a name
	 * with its code, so reordering one without the other mismatches the pairs.
	 */
	public static String[] bankNames = { 
		"工商银行", 
		"招商银行", 
		"建设银行",
		"农业银行", 
		"交通银行", 
		"光大银行", 
		"中国银行", 
		"浦发银行", 
		"兴业银行", 
		"中信银行",
		"民生银行", 
		"广发银行", 
		"华夏银行", 
		"上海银行",
		"深圳发展银行",
		"北京银行", 
		"平安银行",
		"宁波银行",
		"东亚银行"};

	public static String[] bankCodes = { 
		"ICBC", 
		"CMB",
		"CCB", 
		"ABC", 
		"BCOM", 
		"CEB", 
		"BOC", 
		"SPDB", 
		"CIB", 
		"CITIC", 
		"CMBC", 
		"GDB",
		"HXB", 
		"BOSH", 
		"SDB", 
		"BOB", 
		"PAB", 
		"NBCB", 
		"BEA" };

	/**
	 * A separate parallel pair of 12 names and codes, read only by the _D helpers and independent
	 * of bankListMap.
	 */
	public static String[] bankNames_D = { 
		"工商银行", 
		"建设银行", 
		"中国银行", 
		"农业银行", 
		"民生银行",
		"招商银行", 
		"兴业银行", 
		"深圳发展银行", 
		"平安银行", 
		"上海银行",
		"光大银行", 
		"邮政储蓄" };

	public static String[] bankCodes_D = { 
		"ICBC", 
		"CCB", 
		"BOC", 
		"ABC", 
		"CMBC", 
		"CMB", 
		"CIB", 
		"SDB", 
		"PAB", 
		"BOSH", 
		"CEB", 
		"POST" };

	/**
	 * Linear scan for the code, then the name at the same index; for example "CMB" is at index 5
	 * and gives bankNames_D[5]. Unknown or null codes give an empty string.
	 */
	public static String getBankName_D(String bankCode) {
		for (int i = 0; i < bankCodes_D.length; i++) {
			if (bankCodes_D[i].equals(bankCode)) {
				return bankNames_D[i];
			}
		}
		return "";
	}
	
	/**
	 * Mirror of getBankName_D: the name is matched and the code at the same index is returned, or
	 * an empty string.
	 */
	public static String getBankCode_D(String bankName) {
		for (int i = 0; i < bankNames_D.length; i++) {
			if (bankNames_D[i].equals(bankName)) {
				return bankCodes_D[i];
			}
		}
		return "";
	}
	
	/**
	 * Returns the shared array itself, so a caller that writes into it changes the table for every
	 * later lookup.
	 */
	public static String[] getBankNameList_D() {
		return bankNames_D;
	}
	
	/**
	 * Returns null when nothing matches, unlike getBankName, which falls back to a label.
	 */
	public static String getBankCode(String bankName) {
		for (BankData item : bankListMap) {
			if (item.name.equals(bankName)) {
				return item.code;
			}
		}
		return null;
	}
	
    /**
     * 根据银行代码获取银行名称
     */
	public static String getBankName(String bankCode) {
		for (BankData item : bankListMap) {
			if (item.code.equals(bankCode)) {
				return item.name;
			}
		}
		// Also the result for every code while bankListMap is still empty.
		return "未知银行";
	}
	
	

	/**
	 * Each element is a one-key JSON object, carrier code to an array of airport codes, added in
	 * the first static block.
	 */
	public static JSONArray WapCheckInList = new JSONArray();
	public static String[] IntCheckInList = { "MU" };

	/**
	 * Returns 0 to 3: 1 when the carrier's array in WapCheckInList contains the airport, 2 when
	 * the carrier is in IntCheckInList, and 3 when both hold. For example "MU" with "PVG" gives 3,
	 * "MU" with "PEK" gives 2, "CZ" with "PEK" gives 1 and "ZH" gives 0. company must be non-null,
	 * since equals is called on it.
	 */
	public static int checkCheckInType(String company, String airport) throws JSONException {
		boolean bInt = false;
		boolean bWap = false;

		for (int i = 0; i < IntCheckInList.length; i++) {
			if (company.equals(IntCheckInList[i])) {
				bInt = true;
			}
		}

		for (int i = 0; i < WapCheckInList.length(); i++) {
			
			JSONObject json = WapCheckInList.getJSONObject(i);
			if(json != null){
				// optJSONArray gives null when this object has no key for the carrier, so objects
				// of other carriers are skipped.
				JSONArray airports = json.optJSONArray(company);
				if(airports != null && airports.length() > 0){
					for (int j = 0; j <  airports.length(); j++) {
						if(airports.getString(j).equals(airport)){
							bWap = true;
						}
					}
				}
			}
		}

		int type = 0;
		if (bInt && bWap) {
			type = 3;
		} else if (bInt) {
			type = 2;
		} else if (bWap) {
			type = 1;
		}

		return type;
	}

	public FlyUtil(Context context) {
	}

	/**
	 * Identity-document code to label; codes such as "4" have no entry, so getEmployeeCardName
	 * returns null for them.
	 */
	private static HashMap<String, String> EmployeeCardMap = new HashMap<String, String>();
	static {

		// Builds one object per carrier, each wrapping its airport array, and appends it to
		// WapCheckInList. Each put sits in a try block because JSONObject.put declares
		// JSONException.
		JSONObject josob = new JSONObject();
		// 海航
		JSONArray josar = new JSONArray();
		josar.put("NAY");
		josar.put("PEK");
		josar.put("XIY");
		josar.put("SZX");
		josar.put("CAN");
		josar.put("HAK");
		josar.put("CTU");
		josar.put("CKG");
		josar.put("DLC");
		josar.put("XMN");
		josar.put("HGH");
		josar.put("KWE");
		josar.put("KWL");
		josar.put("WUH");
		josar.put("NGB");
		josar.put("URC");
		josar.put("SYX");
		josar.put("CSX");
		josar.put("CGO");
		josar.put("TNA");
		josar.put("TAO");
		josar.put("HET");
		try {
			josob.put("HU", josar);
			WapCheckInList.put(josob);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 南方
		josob = new JSONObject();
		josar = new JSONArray();
		josar.put("SHE");
		josar.put("WUH");
		josar.put("CAN");
		josar.put("DLC");
		josar.put("NAY");
		josar.put("PEK");
		try {
			josob.put("CZ", josar);
			WapCheckInList.put(josob);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 国航
		josob = new JSONObject();
		josar = new JSONArray();
		josar.put("PEK");
		josar.put("SHA");
		josar.put("XIY");
		josar.put("HIJ");
		josar.put("TAO");
		try {
			josob.put("CA", josar);
			WapCheckInList.put(josob);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 东方
		josob = new JSONObject();
		josar = new JSONArray();
		josar.put("SHA");
		josar.put("PVG");
		josar.put("XIY");
		try {
			josob.put("MU", josar);
			WapCheckInList.put(josob);
			// A fresh object gives "FM" its own entry, while it reuses the same josar array as
			// "MU", so both carriers share one airport list instance.
			josob = new JSONObject();
			josob.put("FM", josar);
			WapCheckInList.put(josob);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 山航
		josob = new JSONObject();
		josar = new JSONArray();
		josar.put("SHA");
		josar.put("PVG");
		josar.put("YNT");
		josar.put("TAO");
		try {
			josob.put("SC", josar);
			WapCheckInList.put(josob);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 厦航
		josob = new JSONObject();
		josar = new JSONArray();
		josar.put("SHA");
		josar.put("TAO");
		josar.put("XMN");
		try {
			josob.put("MF", josar);
			WapCheckInList.put(josob);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		EmployeeCardMap.put("0", "身份证");
		EmployeeCardMap.put("1", "士兵证");
		EmployeeCardMap.put("2", "军官证");
		EmployeeCardMap.put("3", "回乡证");
		EmployeeCardMap.put("5", "台胞证");
		EmployeeCardMap.put("6", "港澳通行证");
		EmployeeCardMap.put("7", "外国人永久居住证");
		EmployeeCardMap.put("8", "台湾通行证");
		EmployeeCardMap.put("9", "国际海员证");
		EmployeeCardMap.put("10", "临时身份证");
		EmployeeCardMap.put("11", "户口簿");
		EmployeeCardMap.put("12", "警官证");
		EmployeeCardMap.put("1003", "护照");
		EmployeeCardMap.put("1004", "出生日期");
		EmployeeCardMap.put("1007", "其它");

	}

	/**
	 * 获取证件名称
	 */
	public static String getEmployeeCardName(String key) {
		return EmployeeCardMap.get(key);
	}
	
	/**
	 * Lists the years from the current one through the current year plus offSetYeas inclusive,
	 * each followed by 年. An offset of 2 gives three entries, and a negative offset gives an empty
	 * list.
	 */
	public static List<String> getYears(int offSetYeas) {
        List<String> years = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		int currYear = calendar.get(Calendar.YEAR);
		for (int i = currYear; i <= currYear + offSetYeas; i++) {
			// substring(0, 4) keeps the first four digits, which for a four-digit year is the
			// whole year.
			years.add(("" + i).substring(0, 4) + "年");
		}
		return years;
	}

	public static final String BABY_CARD_CODE = "1004";
	public static final String BABY_CARD_TEXT = "出生日期";
	/**
	 * Cabin letters compared case-insensitively by isFirstClass and isBusinessClass; every other
	 * letter counts as economy.
	 */
	private static String[] FirstClass = { "F", "A" };
	private static String[] BusinessClass = { "C", "D", "Z" };
	/**
	 * Passenger-type codes that getTicketType compares against; only the child and baby codes are
	 * tested, and every other value is treated as adult.
	 */
	public static String ADULT_TICKET = "1";
	public static String CHILD_TICKET = "2";
	public static String BABY_TICKET = "3";
	static {

		orderStatusMap.put("00", "预订完成");
		orderStatusMap.put("01", "支付完成");
		orderStatusMap.put("02", "出票完成");
		orderStatusMap.put("03", "申请退票");
		orderStatusMap.put("04", "退票完成");
		orderStatusMap.put("05", "申请全额退款");
		orderStatusMap.put("07", "申请废票");
		orderStatusMap.put("08", "废票完成，未退款");
		orderStatusMap.put("09", "废票完成，已退款");
		orderStatusMap.put("10", "全额退款完成");
		orderStatusMap.put("11", "用户取消订单");
		orderStatusMap.put("12", "退票完成，未退款");
		orderStatusMap.put("13", "拒绝废票");
		orderStatusMap.put("14", "拒绝退票");
		orderStatusMap.put("15", "未废票，未退款");
		orderStatusMap.put("16", "废票完成，未取消预订，未退款");
		orderStatusMap.put("17", "系统取消订单");
		orderStatusMap.put("18", "出票完成，未支付");

		payTypeMap.put("0", "手机支付");
		payTypeMap.put("1", "电话支付");
		payTypeMap.put("2", "票到付款");

		payStatusMap.put("0", "客户已支付");
		payStatusMap.put("1", "客户未支付");
		payStatusMap.put("3", "支付失败");
		payStatusMap.put("4", "已退款");
		payStatusMap.put("5", "未退款");
		payStatusMap.put("10", "已支付");
		payStatusMap.put("11", "未支付");
		payStatusMap.put("12", "已提交支付");
		payStatusMap.put("13", "提交支付失败");
		payStatusMap.put("14", "支付失败");
		payStatusMap.put("15", "更新支付状态失败");
		payStatusMap.put("16", "响应支付平台失");

		orgIdMap.put("MU", "MUAIR");
		orgIdMap.put("HU", "HUAIRNEW");
		orgIdMap.put("MF", "MFAIR");
		orgIdMap.put("SC", "SCAIR");
		
		checkinStatusMap.put("0","可值机");
		checkinStatusMap.put("1","不可值机");

		flycommap.put("MU", "东方航空");
		flycommap.put("CZ", "南方航空");
		flycommap.put("CA", "国际航空");
		flycommap.put("HU", "海南航空");
		flycommap.put("ZH", "深圳航空");
		flycommap.put("3U", "四川航空");
		flycommap.put("MF", "厦门航空");
		flycommap.put("FM", "上海航空");
		flycommap.put("SC", "山东航空");
		flycommap.put("8C", "东星航空");
		flycommap.put("8L", "祥鹏航空");
		flycommap.put("9C", "春秋航空");
		flycommap.put("EU", "成都航空");
		flycommap.put("CN", "大新华航空");
		flycommap.put("HO", "吉祥航空");
		flycommap.put("IV", "福建航空");
		flycommap.put("JD", "首都航空");
		flycommap.put("KN", "联合航空");
		flycommap.put("PN", "西部航空");
		flycommap.put("BK", "奥凯航空");
		flycommap.put("JR", "幸福航空");
		flycommap.put("KY", "昆明航空");
		flycommap.put("NS", "河北航空");
		flycommap.put("GS", "天津航空");
		flycommap.put("2Z", "长安航空");
		flycommap.put("CJ", "北部航空");
		flycommap.put("3W", "南京航空");
		flycommap.put("CI", "中华航空");
		flycommap.put("CX", "国泰航空");
		flycommap.put("WH", "西北航空");
		flycommap.put("X2", "新华航空");
		flycommap.put("XO", "新疆航空");
		flycommap.put("Z2", "中原航空");
		flycommap.put("3Q", "云南航空");
		flycommap.put("OQ", "重庆航空");
		flycommap.put("G5", "华夏航空");
		flycommap.put("VD", "鲲鹏航空");
		flycommap.put("TV", "西藏航空");
	}

	/**
	 * Reverse lookup over flycommap: the first key whose name equals the argument, or null. The
	 * display names are all distinct, so HashMap iteration order cannot change the result.
	 */
	public static String getAirlineCode(String key) {
		String carrirCode = null;
		Iterator it = FlyUtil.flycommap.keySet().iterator();
		while (it.hasNext()) {
			String code = (String) it.next();
			if (FlyUtil.flycommap.get(code).equals(key)) {
				carrirCode = code;
				break;
			}
		}
		return carrirCode;
	}

	/**
	 * Returns an empty string when StringUtil.isEmpty reports the code empty. Otherwise it keeps
	 * the longest value in column 4 among the rows that select returns for airport_code; on equal
	 * lengths the earlier row stays. With rows of length 2 and 4, for example, the length-4 value
	 * wins.
	 */
	public static String getCityNameByCityCode(Context context, String city_code) {
		String cityName = "";
		if (StringUtil.isEmpty(city_code)) {
			return cityName;
		}
		AllCityDBHelper acDb = new AllCityDBHelper(context);
		Cursor c = acDb.select("airport_code", city_code);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			cityName = c.getString(4);
			while (c.moveToNext()) {
				if (cityName.length() < c.getString(4).length()) {
					cityName = c.getString(4);
				}
			}
		}
		c.close();
		acDb.close();
		return cityName;
	}

	/**
	 * Takes column 2 of the first matching row only, with no longest-value choice, and gives an
	 * empty string when no row matches.
	 */
	public static String getCityCodeByCityName(Context context, String city_name) {
		String cityCode = "";
		if (StringUtil.isEmpty(city_name)) {
			return cityCode;
		}
		AllCityDBHelper acDb = new AllCityDBHelper(context);
		Cursor c = acDb.select("location", city_name);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			cityCode = c.getString(2);
		}
		c.close();
		acDb.close();
		return cityCode;
	}

	/**
	 * Same longest-value rule as getCityNameByCityCode, but on column 1. It has no empty-input
	 * guard and gives null instead of an empty string when no row matches.
	 */
	public static String getAirportByCityCode(Context context, String city_code) {
		String airport = null;
		AllCityDBHelper acDb = new AllCityDBHelper(context);
		Cursor c = acDb.select("airport_code", city_code);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			airport = c.getString(1);
			while (c.moveToNext()) {
				if (airport.length() < c.getString(1).length()) {
					airport = c.getString(1);
				}
			}
		}
		c.close();
		acDb.close();
		return airport;
	}

	public static String getAirlineName(String key) {
		return flycommap.get(key);
	}

	private static boolean isFirstClass(String key) {
		boolean result = false;
		for (String model : FirstClass) {
			if (model.equalsIgnoreCase(key)) {
				result = true;
				break;
			}
		}
		return result;
	}

	private static boolean isBusinessClass(String key) {
		boolean result = false;
		for (String model : BusinessClass) {
			if (model.equalsIgnoreCase(key)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * "2" gives the child label, "3" the baby label, and anything else the adult label; key must
	 * be non-null.
	 */
	public static String getTicketType(String key) {
		return key.equals(FlyUtil.CHILD_TICKET) ? "儿童票" : key.equals(FlyUtil.BABY_TICKET) ? "婴儿票" : "成人票";
	}

	/**
	 * Uses the first item whose passerType matches: its discountPrice when non-empty, otherwise
	 * printedPrice. With no match it returns an empty string. Once addDiscountPrice has set a
	 * discount, this returns that discount instead of the printed price.
	 */
	public static String getTicketPrice(List<TicketChildPriceItem> items, String passerType) {
		String price = "";
		for (TicketChildPriceItem item : items) {
			if (item.passerType.equals(passerType)) {
				if (!StringUtil.isEmpty(item.discountPrice)) {
					price = item.discountPrice;
				} else {
					price = item.printedPrice;
				}
				break;
			}
		}
		return price;
	}
	/**
	 * Unlike the getters, which stop at the first match, this sets the discount on every item of
	 * the given passenger type.
	 */
	public static void addDiscountPrice(List<TicketChildPriceItem> items, String passerType, String discountPrice){
		for (TicketChildPriceItem item : items) {
			if (item.passerType.equals(passerType)) {
				item.discountPrice = discountPrice;
			}
		}
	}

	/**
	 * First matching item's fuelTax, or an empty string when no item matches; getTicketAirdromeTax
	 * follows the same rule for airdromeTax.
	 */
	public static String getTicketFuelTax(List<TicketChildPriceItem> items, String passerType) {
		String price = "";
		for (TicketChildPriceItem item : items) {
			if (item.passerType.equals(passerType)) {
				price = item.fuelTax;
				break;
			}
		}
		return price;
	}

	public static String getTicketAirdromeTax(List<TicketChildPriceItem> items, String passerType) {
		String price = "";
		for (TicketChildPriceItem item : items) {
			if (item.passerType.equals(passerType)) {
				price = item.airdromeTax;
				break;
			}
		}
		return price;
	}

	/**
	 * F or A gives first class and C, D or Z business class. Any other letter, including null,
	 * gives economy, because equalsIgnoreCase(null) is false.
	 */
	public static String getJClassName(String key) {
		return isFirstClass(key) ? "头等舱" : isBusinessClass(key) ? "公务舱" : "经济舱";
	}

	/**
	 * Turns a cabin label into a query code: the unrestricted label gives "", first class gives
	 * "F", business gives "C", and every other name gives "C|F".
	 */
	public static String getJClassCode(String name) {
		return name.equals("不限") ? "" : name.equals("头等舱") ? "F" : name.equals("公务舱") ? "C" : "C|F";
	}
	
	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example, 3
	 * dip at density 1.5 gives 4.5 + 0.5, so 5.
	 */
	public static int dip2px(Context context, float dipValue){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dipValue*scale + 0.5f);
	}
	
	/**
	 * Copies each entry into a new JSONObject. An entry whose put throws, such as a non-finite
	 * number, is printed and skipped while the rest are still copied.
	 */
	public static JSONObject getJSONObject(HashMap<String, Object> params) {
		JSONObject reqObject = new JSONObject();
		for (Entry<String, Object> e : params.entrySet()) {
			try {
				reqObject.put(e.getKey(), e.getValue());
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		return reqObject;
	}
	
	public static JSONObject getJSONObjectString(HashMap<String, String> params) {
		JSONObject reqObject = new JSONObject();
		for (Entry<String, String> e : params.entrySet()) {
			try {
				reqObject.put(e.getKey(), e.getValue());
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		return reqObject;
	}
	/**
	 * Wraps the objects in list order; getJSONArrayString does the same and returns the JSON text.
	 */
	public static JSONArray getJSONArray(List<JSONObject> JsonArray) {
		JSONArray reqArray = new JSONArray();
		for (JSONObject e : JsonArray) {
			reqArray.put(e);
		}
		return reqArray;
	}

	public static String getJSONArrayString(List<JSONObject> JsonArray) {
		JSONArray reqArray = new JSONArray();
		for (JSONObject e : JsonArray) {
			reqArray.put(e);
		}
		return reqArray.toString();
	}

	/**
	 * matches() needs the whole string to be exactly eleven digits, so "12345678901" passes while
	 * a leading "+" or any space fails. A null argument throws from matcher.
	 */
	public static boolean isValidPhoneNum(String phoneNum) {
		String phoneStr = "\\d{11}";
		Pattern pattern = Pattern.compile(phoneStr);
		Matcher matcher = pattern.matcher(phoneNum);
		return matcher.matches();
	}
    
	/**
	 * "A" in either case becomes ">9"; every other value is returned unchanged.
	 */
	public static String getTicketCount (String count){
		return count.equalsIgnoreCase("A") ? ">9" :count;
	}
    
    
	/**
	 * Drawable id for a carrier code. Codes not listed here, including several in flycommap, get
	 * the default icon, and null is handled because the literal is the receiver of equals.
	 */
	public static int getLogoIndex(String comp){
    	int index = R.drawable.ico_default_flight;
    	if("MU".equals(comp)){
    		index = R.drawable.ico_mu;
    	}else if("CZ".equals(comp)){
    		index = R.drawable.ico_cz;
    	}else if("CA".equals(comp)){
    		index = R.drawable.ico_ca;
    	}else if("3Q".equals(comp)){
    		index = R.drawable.ico_3q;
    	}else if("3U".equals(comp)){
    		index = R.drawable.ico_3u;
    	}else if("8C".equals(comp)){
    		index = R.drawable.ico_8c;
    	}else if("9C".equals(comp)){
    		index = R.drawable.ico_9c;
    	}else if("BK".equals(comp)){
    		index = R.drawable.ico_bk;
    	}else if("FM".equals(comp)){
    		index = R.drawable.ico_fm;
    	}else if("HO".equals(comp)){
    		index = R.drawable.ico_ho;
    	}else if("HU".equals(comp)){
    		index = R.drawable.ico_hu;
    	}else if("KN".equals(comp)){
    		index = R.drawable.ico_kn;
    	}else if("MF".equals(comp)){
    		index = R.drawable.ico_mf;
    	}else if("OQ".equals(comp)){
    		index = R.drawable.ico_oq;
    	}else if("PN".equals(comp)){
    		index = R.drawable.ico_pn;
    	}else if("SC".equals(comp)){
    		index = R.drawable.ico_sc;
    	}else if("X2".equals(comp)){
    		index = R.drawable.ico_x2;
    	}else if("ZH".equals(comp)){
    		index = R.drawable.ico_zh;
		}else if("GS".equals(comp)){
			index = R.drawable.ico_gs;
		}else if("JD".equals(comp)){
			index = R.drawable.ico_jd;
		}else if("EU".equals(comp)){
			index = R.drawable.ico_eu;
		}else if("KY".equals(comp)){
			index = R.drawable.ico_ky;
		}else if("8L".equals(comp)){
			index = R.drawable.ico_8l;
		}else if("CN".equals(comp)){
			index = R.drawable.ico_cn;
		}else if("NS".equals(comp)){
			index = R.drawable.ico_ns;
		}else if("TV".equals(comp)){
			index = R.drawable.ico_tv;
		}
    	return index;
    }
    
	/**
	 * Only "0" maps to the first label; null and every other value give the second.
	 */
	public static String getCheckinStatusLable (String status){
		return "0".equals(status) ? "可值机" : "不可值机";
	}
	
	
	/**
	 * 把折扣处理成2.5折、5折等，100及以上为全价
	 */
	public static String parseDiscount(String discount){
		// Null and empty input come back unchanged. Input that is not a number makes parseFloat
		// throw, and the catch leaves the original string in place.
		if(discount == null || "".equals(discount)){
			return discount;
		}
		try {
			float discountFloat = Float.parseFloat(discount);
			if(discountFloat >= 100){
				discount = "全价";
			}else{
				
				// Dividing by 10 gives the displayed figure: "25" becomes 2.5, then "2.5折". "50"
				// becomes 5.0, which splits into "5" and "0", so the zero decimal is dropped and
				// the result is "5折".
				String td = discountFloat/10 + "";
				String[] sp = td.split("\\.");
				String tmp = sp[1];
				if("0".equals(tmp)){
					discount = sp[0] + "折";
				}else{
					discount = td + "折";
				}
			}
		} catch (Exception e) {
		}
		return discount;
	}
	
	// 根据订单状态码返回对应的图标资源，未知状态返回0
	public static int getOrderRec(String status) {
		int rec = 0;

		// status must be non-null, since equals is called on it.
		if (status.equals("1001")) {
			rec = R.drawable.fly_order_1001;
		} else if (status.equals("1002")) {
			rec = R.drawable.fly_order_1002;
		} else if (status.equals("1003")) {
			rec = R.drawable.fly_order_1003;
		} else if (status.equals("1004")) {
			rec = R.drawable.fly_order_1004;
		} else if (status.equals("1005")) {
			rec = R.drawable.fly_order_1005;
		} else if (status.equals("1006")) {
			rec = R.drawable.fly_order_1006;
		} else if (status.equals("1007")) {
			rec = R.drawable.fly_order_1007;
		} else if (status.equals("1008")) {
			rec = R.drawable.fly_order_1008;
		} else if (status.equals("1009")) {
			rec = R.drawable.fly_order_1009;
		} else if (status.equals("1010")) {
			rec = R.drawable.fly_order_1010;
		} else if (status.equals("1011")) {
			rec = R.drawable.fly_order_1011;
		} else if (status.equals("1012")) {
			rec = R.drawable.fly_order_1012;
		} else if (status.equals("15")) {
			rec = R.drawable.fly_order_15;
		}

		return rec;
	}
	
	// 生成包含系统类型和客户端版本号的请求参数
	public static String getCanalReqNormal(Context context) {
		// Produces a JSON text with "system" and, when package info is found, "version" as a
		// string of versionCode. A failed package lookup or JSON error gives an empty string.
		JSONObject req = new JSONObject();
		try {
			req.put("system", "android");
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if(pinfo != null) {
				req.put("version", "" + pinfo.versionCode);
			}
            return req.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	} 
	
	// 生成包含系统类型、客户端版本号及压缩标记的请求参数
	public static String getCanalReqZip(Context context) {
		JSONObject req = new JSONObject();
		try {
			req.put("system", "android");
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if(pinfo != null) {
				req.put("version", "" + pinfo.versionCode);
			}
			// The only difference from getCanalReqNormal is the extra "zip" field set to the
			// string "true".
			req.put("zip", "true");
            return req.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	// 解压
	public static byte[] unGZip(byte[] data) {
		// Reads the whole stream through MultiMemberGZIPInputStream in 1024-byte chunks into an
		// in-memory buffer. Any exception is printed and null is returned.
		byte[] b = null;

		ByteArrayInputStream bis = null;
		MultiMemberGZIPInputStream gzip = null;
		try {
			bis = new ByteArrayInputStream(data);
			gzip = new MultiMemberGZIPInputStream(bis);
			byte[] buf = new byte[1024];
			int num = -1;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((num = gzip.read(buf, 0, buf.length)) != -1) {
				baos.write(buf, 0, num);
			}
			b = baos.toByteArray();
			baos.flush();
			baos.close();
			gzip.close();
			bis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b;
	}
	
	/**  
     * 对zlib压缩的字节数组进行解压，失败时返回原数据  
     * @param data  
     */  
    public static byte[] decompress(byte[] data) {
    	// Inflates zlib data in 1024-byte steps until the stream reports finished. If any step
    	// throws, the input array is returned unchanged, so bytes that were never compressed pass
    	// through; a bad zlib header, for example, throws DataFormatException and yields the
    	// original data.
    	Inflater decompresser = new Inflater();
		decompresser.reset();
		decompresser.setInput(data);

		// data.length is only the starting capacity; the stream grows as the inflated output
		// exceeds it.
		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		byte[] output = null;
		try {
			byte[] buf = new byte[1024];
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// When inflate yields nothing yet the stream is unfinished and needs more input or
				// a dictionary, the data is truncated. Without this throw the loop would spin
				// forever, because finished() would never become true.
				if (i == 0 && !decompresser.finished() && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new DataFormatException("incomplete zlib data");
				}
				o.write(buf, 0, i);
			}
			output = o.toByteArray();
		} catch (Exception e) {
			output = data;
			e.printStackTrace();
		} finally {
			try {
				o.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// end releases the Inflater's native resources; it runs after both the success and the
		// fallback path.
		decompresser.end();
		return output;
    }
    
	// 获取航空公司电话
	public static String getFlightPhone(String comp) {
		// Carriers not listed here get an empty string. "MU" and "FM" share one number, and comp
		// must be non-null, since equals is called on it.
		String phone = "";
		if (comp.equals("CZ")) {
			phone = "95539";
		} else if (comp.equals("MU")) {
			phone = "95530";
		} else if (comp.equals("FM")) {
			phone = "95530";
		} else if (comp.equals("CA")) {
			phone = "95583";
		} else if (comp.equals("MF")) {
			phone = "95557";
		} else if (comp.equals("ZH")) {
			phone = "95080";
		} else if (comp.equals("HU")) {
			phone = "950718";
		} else if (comp.equals("3U")) {
			phone = "4008300999";
		} else if (comp.equals("SC")) {
			phone = "4006096777";
		}

		return phone;
	}    
}
