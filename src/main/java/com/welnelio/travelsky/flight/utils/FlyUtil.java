/*
 * Holds the flight module's static lookup tables and helpers. Static initializers fill
 * code-to-label maps for order, payment, check-in and document codes, an airline code-to-name
 * table, parallel bank name/code arrays and per-airline airport lists when the class loads. The
 * shared bankListMap starts empty, and only initBankListMap loads it from the bank database, so
 * getBankNameList, getBankCode and getBankName see database rows only after that call. The city
 * and airport helpers open an AllCityDBHelper, read the first or longest matching Cursor row, then
 * close both. Other helpers build JSON request headers and inflate gzip or zlib payloads.
 */
package com.welnelio.travelsky.flight.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.flight.model.TicketChildPriceItem;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.model.Cabin;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.AllCityDBHelper;
import com.welnelio.travelsky.sql.BankDBHelper;
import com.welnelio.travelsky.sql.BankDBHelper.BankData;
import com.welnelio.travelsky.sql.FlightHistoryDBHelper;
import com.welnelio.travelsky.train.DateUtils;
import com.welnelio.travelsky.util.MultiMemberGZIPInputStream;
import com.welnelio.travelsky.util.PhoneUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlyUtil {

	public static final String DEFAULT_CUST_ID = "124319294";

	/**
	 * 往返订单预订成功状态。
	 */
	public enum RoundOrderSuccessStatus {
		ALL(1), // 全部可预定
		GO(2), // 去程可预定
		BACK(3);// 回程可预定

		private final int val;

		private RoundOrderSuccessStatus(int val) {
			this.val = val;
		}

		public int getValue() {
			return val;
		}

		/**
		 * Returns the numeric code, not the constant name, so concatenating GO into a string gives
		 * "2".
		 */
		@Override
		public String toString() {
			return String.valueOf(val);
		}
	}

	/**
	 * Price filter mode. As with the other enums here, toString yields the number, so LOWEST
	 * prints as "1".
	 */
	public enum PriceMode {
		ALL(0), LOWEST(1);

		private final int val;

		private PriceMode(int val) {
			this.val = val;
		}

		public int getValue() {
			return val;
		}

		@Override
		public String toString() {
			return String.valueOf(val);
		}
	}
	/**
	 * 单程往返。
	 */
	public enum RouteType {
		SINGLE(1),	//单程
        ROUND(2);	//往返
        
        private final int val;
        private RouteType(int val){
            this.val = val;
        }
        
        public int getValue(){
        	return val;
        }
        
        /**
         * ROUND prints as "2" and SINGLE as "1", matching getValue.
         */
        @Override
        public String toString() {
        	return String.valueOf(val);
        }
	}
	
	/**
	 * Each status has a code and a display label. The codes mix digits and letters (I, A, S, R, X,
	 * Y), so they are compared as strings and never parsed as numbers.
	 */
	public enum OrderStatus{
		NEW("0","原始订单"),
		BEOUT("1","待出票"),
		OUTING("I","出票中"),
		OUT("2","已出票"),
		PROUT("A","部分出票"),
		OUTFAIL("3","出票失败"),
		BECHANGE("4","申请改签"),
		CHANGE("5","改签成功"),
		BEREFUND("6","申请退票"),
		REFUND("7","已退票"),
		PREFUND("8","部分退票"),
		PAYFAIL("9","支付失败"),
		S_BEOUT("S","往返订单去程待出票"),
		R_BEOUT("R","往返订单返程待出票"),
        OUT_BEREFUND("X", "已出票申请退票"),
        BEOUT_BEREFUND("Y", "未出票支付成功申请退票");
		
		private String code;
		private String text;
		
		private OrderStatus(String code,String text){
			this.code=code;
			this.text=text;
		}
		
		public String getCode(){
			return this.code;
		}
		
		public String getText(){
			return this.text;
		}

		/**
		 * 根据订单code取正式文本。
		 * 
		 * @param code
		 * @return
		 */
		public static String getTextByCode(String code) {
			// Scans the constants in declaration order. A null or unknown code matches none of
			// them, because equals(null) is false, so the result is the empty string rather than
			// null.
			for (OrderStatus o : values()) {
				if (o.getCode().equals(code)){
					return o.getText();
				}
			}
			return "";
		}
	}
	

	/**
	 * Equals the "1004" key of EmployeeCardMap, whose label is the same text as BABY_CARD_TEXT.
	 * The two must change together.
	 */
	public final static String BABY_CARD_CODE = "1004";
	public final static String BABY_CARD_TEXT = "出生日期";

    /**
     * Keys are zero-padded two-digit strings, so "1" does not find the "01" entry. There is no
     * "06" key, so get returns null for it.
     */
    public static Map<String, String> orderStatusMap = new HashMap<String, String>();
	/**
	 * Keys are "0" to "2"; any other key makes get return null.
	 */
	public static Map<String, String> payTypeMap = new HashMap<String, String>();
	/**
	 * Holds two code ranges, "0" to "5" without "2", and "10" to "16". get returns null for "2"
	 * and for any code outside these.
	 */
	public static Map<String, String> payStatusMap = new HashMap<String, String>();
    /**
     * Only four airline codes have an entry here, and get returns null for every other code.
     */
    public static Map<String, String> orgIdMap = new HashMap<String, String>();

    /**
     * A mutable static that starts false. Every reader sees the last value that any caller stored.
     */
    public static boolean isGoAndBack = false;
    
    static{
        // This block runs once, at class initialization, before any static method of FlyUtil can
        // run. The maps are public and mutable, so entries other code adds or removes persist for
        // the whole process.
        orderStatusMap.put("00", "预订完成");// ReservationCompletion
        orderStatusMap.put("01", "支付完成");// PayCompletion
        orderStatusMap.put("02", "出票完成");// TicketReceivedCompletion
        orderStatusMap.put("03", "申请退票");// RefundApplication
        orderStatusMap.put("04", "退票完成");// RefundCompletion
        orderStatusMap.put("05", "申请全额退款");// FullRefundApplication
        orderStatusMap.put("07", "申请废票");// DiscardTicketApplication
        orderStatusMap.put("08", "废票完成，未退款");// Discard
        orderStatusMap.put("09", "废票完成，已退款");// DiscardRefundCompletion
        orderStatusMap.put("10", "全额退款完成");// FullRefundCompletion
        orderStatusMap.put("11", "用户取消订单");// CustomerCancelsTheOrder
        orderStatusMap.put("12", "退票完成，未退款");// NoRefund
        orderStatusMap.put("13", "拒绝废票");// RefuseDiscard
        orderStatusMap.put("14", "拒绝退票");// RefuseToRefund
        orderStatusMap.put("15", "未废票，未退款");// NotDiscard
        orderStatusMap.put("16", "废票完成，未取消预订，未退款");// DiscardNotRefunded
        orderStatusMap.put("17", "系统取消订单");// SystemCancellationOfOrder
        orderStatusMap.put("18", "出票完成，未支付");

		payTypeMap.put("0", "手机支付");
		payTypeMap.put("1", "电话支付");
		payTypeMap.put("2", "票到付款");

		payStatusMap.put("0", "客户已支付");
		payStatusMap.put("1", "客户未支付");
		//支付状态
		payStatusMap.put("3", "支付失败");
		payStatusMap.put("4", "已退款");
		payStatusMap.put("5", "未退款");
		//预定确认支付接口状态码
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

    }
	/**
	 * Filled with "0" and "1" by the static block that follows initBankListMap.
	 * getCheckinStatusLable does not read this map.
	 */
	public static Map<String, String> checkinStatusMap = new HashMap<String, String>();
    /**
     * Replaces bankListMap with the rows returned by BankDBHelper.getBankList. When that result is
     * null or empty, it builds a new list from the first 11 bankNames/bankCodes pairs, matched by
     * index. Each call replaces the list rather than appending to it. The helper is closed before
     * returning, so the list is the only thing kept.
     */
    public static void initBankListMap(Context context) {
    	BankDBHelper bankDB = new BankDBHelper(context);
    	bankListMap = bankDB.getBankList();
        if (bankListMap == null || bankListMap.size() <= 0) {
        	bankListMap = new ArrayList<BankData>();
        	// 数据库无数据时使用前11家银行
        	for (int i = 0; i < 11; i++) {
        		bankListMap.add(new BankData(bankNames[i], bankCodes[i]));
			}
        }
        bankDB.close();
    }
    static{
        checkinStatusMap.put("0", "可值机");
        checkinStatusMap.put("1", "不可值机");
    }
    /**
     * An ArrayList of name/code pairs, not a map. Its initializer runs at class load, so it is
     * empty, never null, until initBankListMap assigns it.
     */
    public static ArrayList<BankDBHelper.BankData> bankListMap = new ArrayList<BankDBHelper.BankData>();
    // 支付组件提供的银行名称和编号
	public static  String[] bankNames = new String[] { "工商银行",
		"招商银行", "建设银行", "农业银行", "交通银行", "光大银行", "中国银行", "浦发银行", "兴业银行", "中信银行",
		"民生银行", "广发银行", "华夏银行", "上海银行", "深圳发展银行", "北京银行", "平安银行", "宁波银行",
		"东亚银行" };
	/**
	 * Parallel to bankNames: code i belongs to name i. Both hold 19 entries, and initBankListMap
	 * relies on the first 11.
	 */
	public static String[] bankCodes = new String[] { "ICBC", "CMB", "CCB",
		"ABC", "BCOM", "CEB", "BOC", "SPDB", "CIB", "CITIC", "CMBC",
		"GDB", "HXB", "BOSH", "SDB", "BOB", "PAB", "NBCB", "BEA" };
	/**
	 * 另一组银行卡名称和编号
	 */
	public static  String[] bankNames_D = new String[] { "工商银行",
		"建设银行", "中国银行", "农业银行", "民生银行", "招商银行", "兴业银行", "深圳发展银行", "平安银行", "上海银行",
		"光大银行", "邮政储蓄"};
	/**
	 * Parallel to bankNames_D, with 12 entries each. getBankCode_D and getBankName_D depend on
	 * both arrays staying aligned by index.
	 */
	public static String[] bankCodes_D = new String[] { "ICBC", "CCB", "BOC",
		"ABC", "CMBC", "CMB", "CIB", "SDB", "PAB", "BOSH", "CEB" ,"POST"};

	 /**
	  * Sizes the array to the list's current length and copies names in list order. An empty list
	  * gives an empty array, and the method never returns null.
	  */
	 public static String[] getBankNameList() {
		 	String[] result =  new String[bankListMap.size()];
		 	int i=0;
		 	for (BankData data : bankListMap) {
		 		result[i++] = data.name;
			}
	        return result;
	    }
	 /**
	  * bankNames_D 中的银行卡名字
	  * @return
	  */
	 public static String[] getBankNameList_D() {
	        // Returns the static array itself, not a copy, so a caller that writes into it changes
	        // what getBankCode_D matches afterwards.
	        return bankNames_D;
	    }

	/**
	 * Finds the index of bankName in bankNames_D and returns the code at the same index; for
	 * example, the name at index 1 yields bankCodes_D[1]. An unmatched or null name returns "".
	 */
	public static String getBankCode_D(String bankName){
		for (int i = 0; i < bankNames_D.length; i++) {
			if (bankNames_D[i].equals(bankName)) {
				return bankCodes_D[i];
			}
		}
		return "";
	}
	
	/**
	 * The reverse of getBankCode_D: it finds the code's index and returns the name at that index,
	 * or "" when nothing matches.
	 */
	public static String getBankName_D(String bankCode){
		for (int i = 0; i < bankCodes_D.length; i++) {
			if (bankCodes_D[i].equals(bankCode)) {
				return bankNames_D[i];
			}
		}
		return "";
	}
	    /**
	     * Compares against the name of each loaded pair in list order and returns the first match.
	     * On a miss it returns null, whereas getBankCode_D returns "", so callers must check for
	     * null here.
	     */
	    public static String getBankCode(String bankName) {
	    	for (BankData data : bankListMap) {
	    		if (data.name.equals(bankName)) {
	    			return data.code;
				}
			}
	    	return null;
	    }

	    /**
	     * Reverse lookup over the loaded list. A miss returns a fixed "unknown bank" label instead
	     * of null, so the result can be displayed directly.
	     */
	    public static String getBankName(String bankCode) {
	    	for (BankData data : bankListMap) {
	    		if (data.code.equals(bankCode)) {
	    			return data.name;
				}
			}
	        return "未知银行";
	    }

	/**
	 * Maps two-character airline codes to display names. getAirlineName reads it by key, and
	 * getAirlineCode scans it in HashMap iteration order, which is unspecified.
	 */
	public static Map<String, String> flycommap = new HashMap<String, String>();
	static {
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
		flycommap.put("QW", "青岛航空");
		flycommap.put("IJ", "长城航空");
		flycommap.put("J5", "东海航空");
	}
	/**
	 * A JSONArray of single-key objects, each shaped {airlineCode: [airport codes]}.
	 * checkCheckInType scans every object and asks each one for the airline's key.
	 */
	public static JSONArray WapCheckInList = new JSONArray();
	/**
	 * Airline codes that count toward the second check-in kind in checkCheckInType. It holds a
	 * single code.
	 */
	public static String[] IntCheckInList = {"MU"};
	static {
		JSONObject json = new JSONObject();
		JSONArray ja = new JSONArray();
		ja.put("NAY");
		ja.put("PEK");
		ja.put("XIY");

		ja.put("SZX");
		ja.put("CAN");
		ja.put("HAK");
		ja.put("CTU");
		ja.put("CKG");

		ja.put("DLC");
		ja.put("XMN");
		ja.put("HGH");
		ja.put("KWE");
		ja.put("KWL");
		ja.put("WUH");
		ja.put("NGB");
		ja.put("URC");
		ja.put("SYX");
		ja.put("CSX");
		ja.put("CGO");
		ja.put("TNA");
		ja.put("TAO");
		ja.put("HET");
		// The try exists because JSONObject.put declares the checked JSONException. If put ever
		// failed, that airline's object would not be appended.
		try {
			json.put("HU", ja);//海南航空
            WapCheckInList.put(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		json = new JSONObject();
		ja = new JSONArray();
		ja.put("SHE");
		ja.put("WUH");
		ja.put("CAN");
		ja.put("DLC");
		ja.put("NAY");
		ja.put("PEK");
		try {
			json.put("CZ", ja);//南方航空
            WapCheckInList.put(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		json = new JSONObject();
		ja = new JSONArray();
		ja.put("PEK");
		ja.put("SHA");
		ja.put("XIY");
		ja.put("HIJ");
		ja.put("TAO");
		try {
			json.put("CA", ja);//国际航空
            WapCheckInList.put(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		json = new JSONObject();
		ja = new JSONArray();
		ja.put("SHA");
		ja.put("PVG");
		ja.put("XIY");
		try {
			json.put("MU", ja);//东方航空
            WapCheckInList.put(json);

            // FM gets a new object but the same ja instance as MU, so both keys share one airport
            // array. Adding an airport to it would affect both airlines.
            json = new JSONObject();
            json.put("FM", ja);

            WapCheckInList.put(json);//上海航空
            
		} catch (JSONException e) {
			e.printStackTrace();
		}

		json = new JSONObject();
		ja = new JSONArray();
		ja.put("SHA");
		ja.put("PVG");
		ja.put("YNT");
		ja.put("TAO");
		try {
			json.put("SC", ja);//山东航空
            WapCheckInList.put(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		json = new JSONObject();
		ja = new JSONArray();
		ja.put("SHA");
		ja.put("TAO");
		ja.put("XMN");
		try {
			json.put("MF", ja);//厦门航空
            WapCheckInList.put(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 3 when the airline is in IntCheckInList and its WapCheckInList array holds the
	 * airport, 2 for the first condition alone, 1 for the second alone, and 0 for neither. Tracing
	 * the tables: ("MU","PVG") gives 3, ("MU","PEK") gives 2, since MU's array is SHA/PVG/XIY, and
	 * ("HU","PEK") gives 1.
	 */
	public static int checkCheckInType(String company, String airport) throws JSONException {
		boolean bInt = false, bWap = false;
		for (int i = 0; i < IntCheckInList.length; i++) {
			if (company.equals(IntCheckInList[i])) bInt = true;
		}

		for (int i = 0; i < WapCheckInList.length(); i++) {
			JSONObject json = WapCheckInList.getJSONObject(i);
			if (json != null) {
				// optJSONArray returns null when this object has no key for the company, so
				// objects belonging to other airlines are skipped.
				JSONArray ja = json.optJSONArray(company);
				if (ja != null && ja.length() > 0) {
					for (int j = 0; j < ja.length(); j++) {
						if (ja.getString(j).equals(airport)) bWap = true;
					}
				}
			}

		}

		// Reads as two flags: 2 for the IntCheckInList match plus 1 for the airport match.
		return (bInt && bWap) ? 3 : (bInt ? 2 : (bWap ? 1 : 0));
	}

    /**
     * 头舱
     */
    private static  String[] FirstClass = new String[] { "F", "A"};
    // 公务舱
    private static String[] BusinessClass = new String[] { "C", "D"};
    /**
     * 1,成人票 2，儿童票 3，婴儿票
     */
    public static String ADULT_TICKET = "1";
    public static String CHILD_TICKET = "2";
    public static String BABY_TICKET = "3";
    public FlyUtil(Context context) {

    }

    /**
     * Maps document-type codes to labels. The codes are not contiguous: "4" is absent, and the
     * high codes 1003, 1004 and 1007 sit alongside 0 to 12.
     */
    private static HashMap<String, String> EmployeeCardMap = new HashMap<String, String>();
    static {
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
     * Returns null for any key without an entry, including "4" and null.
     */
    public static String getEmployeeCardName(String key) {
        return EmployeeCardMap.get(key);
    }

    
	/**
	 * 取年份列表。
	 * 
	 * @param offSetYeas
	 * @return
	 */
	public static List<String> getYears(int offSetYeas) {
		// Returns offSetYeas + 1 labels, from the current year up to that many years ahead, each
		// followed by the year suffix. With offset 2 in year Y, the list is Y, Y+1 and Y+2. A
		// negative offset makes the loop bound smaller than the start, so the list is empty.
		List<String> r = new ArrayList<String>();
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		for (int i = year; i <= year + offSetYeas; i++) {
			r.add(new StringBuilder(("" + i).substring(0, 4)).append("年")
					.toString());
		}
		return r;
	}
    

    /** 
     * 根据城市英文三码获取城市名称 
     * @param value 
     * @return 
     */  
    public static String getCityNameByCityCode(Context context, String value) {  
    	// Empty input returns "" before the database is opened. Otherwise it selects rows whose
    	// airport_code equals value and returns column 4, the column GetAirportModelByCode stores
    	// as location. When several rows match, the longest column-4 text wins, and no match gives
    	// "".
    	if(StringUtil.isEmpty(value))
    	{
    		return "";
    	}
        AllCityDBHelper db = new AllCityDBHelper(context);  
        Cursor c = db.select("airport_code", value);  
        String name = "";  
        if(c == null || c.getCount()<= 0){
        }else{  
            c.moveToFirst();  
            name = c.getString(4);  
            while(c.moveToNext()){
            	// The strict less-than keeps the earliest row when lengths tie, so a later row of
            	// equal length never replaces it.
            	if (name.length() < c.getString(4).length()) {
                    name = c.getString(4);
				}
            }
        }  
        c.close();
        db.close();
        return name;  
    } 
    /** 
     * 根据城市名字获取城市编码 
     * @param value 
     * @return 
     */  
    public static String getCityCodeByCityName(Context context, String value) {  
    	// Matches the location column and returns column 2, the column the Addr builders store as
    	// airport code. Unlike the name lookups, only the first matching row is read; later
    	// matches are ignored.
    	if(StringUtil.isEmpty(value))
    	{
    		return "";
    	}
        AllCityDBHelper db = new AllCityDBHelper(context);  
        Cursor c = db.select("location", value);  
        String code = "";  
        if(c == null || c.getCount()<= 0){
        }else{  
            c.moveToFirst();  
            code = c.getString(2);  
        }  
        c.close();
        db.close();
        return code;  
    } 
	/**
	 * 根据航空公司名字来取得对应的航空公司代码。
	 * 
	 * @param name
	 * @return
	 */
	public static String getAirlineCode(String name) {
		// Substring match in both directions, so either a partial name or a longer text that
		// contains a full name finds a key. When several names match, the key that HashMap
		// iteration reaches first wins. For example, the common suffix "航空" is contained in every
		// value, so the result depends on map order. No match gives null.
		for (String key : flycommap.keySet()) {
			if (flycommap.get(key).contains(name)
					|| name.contains(flycommap.get(key))) {
				return key;
			}
		}
		return null;
	}
	
	/** 
     * 根据城市编码获取机场名称 
     * @param value 
     * @return 
     */  
    public static String getAirportByCityCode(Context context, String value) {  
    	// Same walk as getCityNameByCityCode, but over column 1, which GetAirportModelByCode
    	// stores as the airport name. It returns the longest airport name among rows with that
    	// code, or "" when there is none.
    	if(StringUtil.isEmpty(value))
    	{
    		return "";
    	}
        AllCityDBHelper db = new AllCityDBHelper(context);  
        Cursor c = db.select("airport_code", value);  
        String name = "";  
        if(c == null || c.getCount()<= 0){
        }else{  
            c.moveToFirst();  
            name = c.getString(1);  
            while(c.moveToNext()){
            	if (name.length() < c.getString(1).length()) {
                    name = c.getString(1);
				}
            }
        }  
        c.close();
        db.close();
        return name;  
    } 

	/**
	 * 通过航空公司的二字码得到航空公司的名称，如：EU：成都航空，HU：海南航空
	 * 
	 * @param code
	 * @return
	 */
	public static String getAirlineName(String code) {
		// Direct map lookup, so an unknown or null code returns null.
		return flycommap.get(code);

	}

	/**
	 * Case-insensitive, so "f" and "a" count as first class as well as "F" and "A".
	 */
	private static boolean isFirstClass(String key) {
		boolean flag = false;
		for (String model : FirstClass) {
			if (model.equalsIgnoreCase(key)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Case-insensitive membership test against "C" and "D".
	 */
	private static boolean isBusinessClass(String key) {
		boolean flag = false;
		for (String model : BusinessClass) {
			if (model.equalsIgnoreCase(key)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 返回一个字符串：代表票类型
	 */
	public static String getTicketType(String key) {
	    // Only "2" and "3" get their own labels. Every other value, including unknown codes, is
	    // labelled as an adult ticket.
	    return key.equals(CHILD_TICKET) ? "儿童票" : key.equals(BABY_TICKET) ? "婴儿票": "成人票";
	}

    /**
     * 返回一个字符串：代票价格
     */
    public static String getTicketPrice(List<TicketChildPriceItem> list, String type){
        // Returns data from the first item whose passerType equals type. A non-empty
        // discountPrice, such as one set by addDiscountPrice, is preferred over printedPrice. A
        // null list or no matching item gives "".
        if(list != null){
            for (TicketChildPriceItem item : list) {
                if(item.passerType.equals(type)){
                    return !StringUtil.isEmpty(item.discountPrice) ? item.discountPrice : item.printedPrice;
                }
            }
        }
        return "";
    }
    /**
     * 返回一个字符串：代票价格
     */
    public static String getTicketPrice(Cabin cabinItem, String type){
        // Selects the Cabin price field for adult, child or infant type codes. Any other type
        // gives "" rather than an adult price.
        return type.equals(ADULT_TICKET) ? cabinItem.price : type.equals(CHILD_TICKET) ? cabinItem.chdPrice : type.equals(BABY_TICKET)?cabinItem.infPrice: "";
    }
    /**
     * 返回一个字符串：代表燃油费
     */
    public static String getTicketFuelTax(Cabin cabinItem, String type){
        // Child and infant both read the child fuel fields. Any other type gives "".
        return type.equals(ADULT_TICKET) ? cabinItem.fueloil : type.equals(CHILD_TICKET) ? cabinItem.fueloilCh  : type.equals(BABY_TICKET)?cabinItem.fueloilCh: "";
    }
    /**
     * 返回一个字符串：代机场建设费
     */
    public static String getTicketAirdromeTax(Cabin cabinItem, String type){
        // The infant type falls back to the child airport fee field, just as the fuel helper does.
        // Unknown types give "".
        return type.equals(ADULT_TICKET) ? cabinItem.fee : type.equals(CHILD_TICKET) ? cabinItem.feeCh  : type.equals(BABY_TICKET)?cabinItem.feeCh: "";
    }
    /**
     * 添加打折后价格
     */
    public static void addDiscountPrice(List<TicketChildPriceItem> list, String type, String discountPrice){
    	// Writes the value into every item with a matching passerType, not only the first. The
    	// getters stop at the first match, so they see it afterwards. A null list is ignored.
    	if(list != null){
            for (TicketChildPriceItem item : list) {
                if(item.passerType.equals(type)){
                	item.discountPrice = discountPrice;
                }
            }
        }
    }
    

	/**
	 * 返回一个字符串：代表燃油费
	 */
	public static String getTicketFuelTax(List<TicketChildPriceItem> list,
			String type) {
		// Returns fuelTax from the first item whose passerType matches; a null list or no match
		// gives "".
		if (list != null) {
			for (TicketChildPriceItem item : list) {
				if (item.passerType.equals(type)) {
					return item.fuelTax;
				}
			}
		}
		return "";
	}

	/**
	 * 返回一个字符串：代机场建设费
	 */
	public static String getTicketAirdromeTax(List<TicketChildPriceItem> list,
			String type) {
		// Same first-match walk as the fuel helper, returning airdromeTax, and "" when nothing
		// matches.
		if (list != null) {
			for (TicketChildPriceItem item : list) {
				if (item.passerType.equals(type)) {
					return item.airdromeTax;
				}
			}
		}
		return "";
	}

    public static String getJClassNameSingle(String jClassType) {
        // F or A (either case) maps to first class, C or D to business class, and any other value
        // to economy.
        return isFirstClass(jClassType) ? "头等舱" : isBusinessClass(jClassType)? "公务舱" :"经济舱";
    }

    /**
     * Splits a comma-separated class list and maps each part, so "F,C,Y" gives the first, business
     * and economy labels joined by commas. The last separator is trimmed by the substring. Any
     * exception, such as null input, is logged and answered with the economy label.
     */
    public static String getJClassName(String jClassType) {
    	try {
            if (jClassType.contains(","))// 多种舱位
            {
                // split drops trailing empty strings, so "F," yields one element and one label,
                // and the trimmed result has no trailing comma.
                String[] ss = jClassType.split(",");
                StringBuilder sb = new StringBuilder();
                for (String s : ss) {
                    sb.append(FlyUtil.getJClassNameSingle(s));
                    sb.append(",");
                }
                return sb.substring(0, sb.length() - 1);
            } else {          
            	return FlyUtil.getJClassNameSingle(jClassType);
            }       
    	} catch (Exception e) {
		Log.d("ERROR", "FlyUtil_getJClassName(key) " + e);
		return "经济舱";
    	}
    }

    public static String getJClassCodeSingle(String jClassType){
        // Reverse of the class-name labels: the "any class" label maps to "", first class to "F",
        // business to "C", and every other text to "J". A round trip is lossy, for example "A"
        // becomes the first-class label and then "F".
        return jClassType.equals("不限") ? "" : jClassType.equals("头等舱")?"F" : jClassType.equals("公务舱")?"C" : "J";
    }
    /**
     * Same split-and-join as getJClassName, so "first class label,economy label" becomes "F,J". An
     * exception such as null input is logged and gives "".
     */
    public static String getJClassCode(String jClassType) {
    	try {
            if (jClassType.contains(",")){// 多种舱位              
                String[] ss = jClassType.split(",");
                StringBuilder sb = new StringBuilder();
                for (String s : ss) {
                    sb.append(FlyUtil.getJClassCodeSingle(s));
                    sb.append(",");
                }
                return sb.substring(0, sb.length() - 1);
            } else { 
            	return FlyUtil.getJClassCodeSingle(jClassType);
            }
    	} catch (Exception e) {
    		Log.d("ERROR", "FlyUtil_getJClassCode(name) " + e);
    		return "";
    	}
    }

	public static int dip2px(Context context, float dpValue) {
		// Multiplies by screen density and adds 0.5 before the int cast truncates, which rounds
		// non-negative results to the nearest pixel. For example, 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, so the result is 5 and not 4.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 通过Map生成JSON对象
	 */
	public static JSONObject getJSONObject(HashMap<String, Object> params) {
		// Copies every entry into a new JSONObject. An entry whose put throws is printed and
		// skipped, while the remaining entries are still copied.
		JSONObject reqObject = new JSONObject();
		Set<Entry<String, Object>> sets = params.entrySet();
		for (Entry<String, Object> e : sets) {
			try {
				reqObject.put(e.getKey(), e.getValue());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return reqObject;
	}
	
	/**
	 * 通过Map生成JSON对象
	 * @param params the type <String,String>
	 * @return JSONObject
	 */
	public static JSONObject getJSONObjectString(HashMap<String, String> params){
		// String-valued variant of getJSONObject with the same per-entry failure handling.
		JSONObject reqObject = new JSONObject();
		Set<Entry<String,String>> sets=params.entrySet();
		for(Entry<String,String> e:sets){
			try {
				reqObject.put(e.getKey(), e.getValue());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return reqObject;
	}

	/**
	 * 通过List对象生成JSON对象
	 */
	public static JSONArray getJSONArray(List<JSONObject> list) {
		// A null or empty list gives an empty JSONArray, never null.
		JSONArray reqArray = new JSONArray();
		if (list != null&&list.size()>0) {
			for (JSONObject object : list) {
				reqArray.put(object);
			}
		}
		return reqArray;
	}

    /**
     * Serializes the list as a JSON array string. The list must not be null, because there is no
     * guard as in getJSONArray.
     */
    public static String getJSONArrayString(List<JSONObject> list){
        final JSONArray reqArray = new JSONArray();
        for (JSONObject object : list) {
            reqArray.put(object);
        }
        return reqArray.toString();
    }

	/**
	 * matches() requires the whole string to be exactly eleven digits, so a leading +, spaces or
	 * dashes make it false. The pattern is compiled again on every call.
	 */
	public static boolean isValidPhoneNum(String phoneNum) {
		String str_mode = "\\d{11}";
		Pattern p = Pattern.compile(str_mode);
		Matcher m = p.matcher(phoneNum);
		return m.matches();
	}

	/**
	 * The marker "A", in either case, is shown as ">9". Any other count passes through unchanged.
	 */
	public static String getTicketCount(String ticketCount) {
	    return ticketCount.equalsIgnoreCase("A") ? ">9" :  ticketCount;
	}

    /**
     * Returns the logo resource id for a two-letter airline code. Unknown or null codes keep the
     * default icon, because the literal-first equals never throws.
     */
    public static int getLogoIndex(String airStr) {
        int index = R.drawable.ico_default_flight;
        if ("MU".equals(airStr)) {
            index = R.drawable.ico_mu;
        } else if ("CZ".equals(airStr)) {
            index = R.drawable.ico_cz;
        } else if ("CA".equals(airStr)) {
            index = R.drawable.ico_ca;
        } else if ("3Q".equals(airStr)) {
            index = R.drawable.ico_3q;
        } else if ("3U".equals(airStr)) {
            index = R.drawable.ico_3u;
        } else if ("8C".equals(airStr)) {
            index = R.drawable.ico_8c;
        } else if ("9C".equals(airStr)) {
            index = R.drawable.ico_9c;
        } else if ("BK".equals(airStr)) {
            index = R.drawable.ico_bk;
        } else if ("FM".equals(airStr)) {
            index = R.drawable.ico_fm;
        } else if ("HO".equals(airStr)) {
            index = R.drawable.ico_ho;
        } else if ("HU".equals(airStr)) {
            index = R.drawable.ico_hu;
        } else if ("KN".equals(airStr)) {
            index = R.drawable.ico_kn;
        } else if ("MF".equals(airStr)) {
            index = R.drawable.ico_mf;
        } else if ("OQ".equals(airStr)) {
            index = R.drawable.ico_oq;
        } else if ("PN".equals(airStr)) {
            index = R.drawable.ico_pn;
        } else if ("SC".equals(airStr)) {
            index = R.drawable.ico_sc;
        } else if ("X2".equals(airStr)) {
            index = R.drawable.ico_x2;
        } else if ("ZH".equals(airStr)) {
            index = R.drawable.ico_zh;
        } else if ("GS".equals(airStr)) {
            index = R.drawable.ico_gs;
        } else if ("JD".equals(airStr)) {
            index = R.drawable.ico_jd;
        } else if ("EU".equals(airStr)) {
            index = R.drawable.ico_eu;
        } else if ("KY".equals(airStr)) {
            index = R.drawable.ico_ky;
        } else if ("8L".equals(airStr)) {
            index = R.drawable.ico_8l;
        } else if ("CN".equals(airStr)) {
            index = R.drawable.ico_cn;
        } else if ("NS".equals(airStr)) {
            index = R.drawable.ico_ns;
        } else if ("TV".equals(airStr)) {
            index = R.drawable.ico_tv;
        } else if ("QW".equals(airStr)) {
            index = R.drawable.ico_qw;
        }        
        return index;
    }
    
    /**
     * Same code-to-logo chain, but it returns a Drawable loaded through the application context's
     * resources. The default is loaded first and then replaced, so a matching code loads two
     * drawables.
     */
    public static Drawable getLogoIndexZX(Context context, String airStr) {
        Drawable index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_default_flight);
        if ("MU".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_mu);
        } else if ("CZ".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_cz);
        } else if ("CA".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_ca);
        } else if ("3Q".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_3q);
        } else if ("3U".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_3u);
        } else if ("8C".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_8c);
        } else if ("9C".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_9c);
        } else if ("BK".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_bk);
        } else if ("FM".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_fm);
        } else if ("HO".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_ho);
        } else if ("HU".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_hu);
        } else if ("KN".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_kn);
        } else if ("MF".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_mf);
        } else if ("OQ".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_oq);
        } else if ("PN".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_pn);
        } else if ("SC".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_sc);
        } else if ("X2".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_x2);
        } else if ("ZH".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_zh);
        } else if ("GS".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_gs);
        } else if ("JD".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_jd);
        } else if ("EU".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_eu);
        } else if ("KY".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_ky);
        } else if ("8L".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_8l);
        } else if ("CN".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_cn);
        } else if ("NS".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_ns);
        } else if ("TV".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_tv);
        } else if ("QW".equals(airStr)) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_qw);
        }        
        return index;
    }

	/**
	 * Matches by the flight number's prefix, so "CA1234" gets the CA logo. Each prefix is two
	 * characters, so at most one branch can match. flightNum must not be null.
	 */
	public static Drawable getLogoByFlightNo(Context context, String flightNum) {
		Drawable index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_default_flight);
        if (flightNum.startsWith("MU")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_mu);
        } else if (flightNum.startsWith("CZ")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_cz);
        } else if (flightNum.startsWith("CA")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_ca);
        } else if (flightNum.startsWith("3Q")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_3q);
        } else if (flightNum.startsWith("3U")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_3u);
        } else if (flightNum.startsWith("8C")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_8c);
        } else if (flightNum.startsWith("9C")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_9c);
        } else if (flightNum.startsWith("BK")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_bk);
        } else if (flightNum.startsWith("FM")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_fm);
        } else if (flightNum.startsWith("HO")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_ho);
        } else if (flightNum.startsWith("HU")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_hu);
        } else if (flightNum.startsWith("KN")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_kn);
        } else if (flightNum.startsWith("MF")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_mf);
        } else if (flightNum.startsWith("OQ")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_oq);
        } else if (flightNum.startsWith("PN")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_pn);
        } else if (flightNum.startsWith("SC")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_sc);
        } else if (flightNum.startsWith("X2")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_x2);
        } else if (flightNum.startsWith("ZH")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_zh);
        } else if (flightNum.startsWith("GS")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_gs);
        } else if (flightNum.startsWith("JD")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_jd);
        } else if (flightNum.startsWith("EU")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_eu);
        } else if (flightNum.startsWith("KY")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_ky);
        } else if (flightNum.startsWith("8L")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_8l);
        } else if (flightNum.startsWith("CN")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_cn);
        } else if (flightNum.startsWith("NS")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_ns);
        } else if (flightNum.startsWith("TV")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_tv);
        } else if (flightNum.startsWith("QW")) {
            index = context.getApplicationContext().getResources().getDrawable(R.drawable.ico_qw);
        }
        return index;
    }
    
    /**
     * "0" gives the check-in-allowed label. Any other value, null included, gives the not-allowed
     * label. The two labels match checkinStatusMap, but the map is not consulted.
     */
    public static String getCheckinStatusLable(String checkinStatus){
        return "0".equals(checkinStatus)?"可值机":"不可值机";
    }
    
    /**
     * Input is a percentage; 100 or more becomes the full-price label. Otherwise it is divided by
     * ten: "85" gives 8.5 and "8.5折", while "80" gives 8.0, whose ".0" is dropped to make "8折".
     * Null, empty or non-numeric input is returned unchanged, because the parse exception is
     * swallowed.
     */
    public static String parseDiscount(String discount){
    	if(discount != null && !"".equals(discount))
    	{
    		try {
				float dic = Float.parseFloat(discount);
				if(dic >= 100)
				{
					discount = "全价";
				}
				else
				{
					String dis = (dic / 10) + "";
					String[] disSplit = dis.split("\\.");
					// A fractional part of exactly "0" means a whole number, so only the integer
					// part is kept.
					if("0".equals(disSplit[1]))
					{
						discount = disSplit[0] + "折";
					}
					else
					{
						discount = dis + "折";
					}
				}
				
			} catch (Exception e) {
			}
    	}
    	return discount;
    }
    
    /**
     * Ignores its argument and always returns the empty string.
     */
    public static String parseDiscount4QUNAR(String discount){
    	return "";
    }
    
    
    
	public static int getOrderRec(String type)
	{
		// Maps order type codes "1001" to "1012" and "15" to drawables. Any other code returns 0,
		// which is not a resource id, so callers must treat 0 as no icon.
		return type.equals("1001")?R.drawable.fly_order_1001:type.equals("1002")?R.drawable.fly_order_1002:type.equals("1003")?R.drawable.fly_order_1003:type.equals("1004")?R.drawable.fly_order_1004:type.equals("1005")?R.drawable.fly_order_1005:type.equals("1006")?R.drawable.fly_order_1006:type.equals("1007")?R.drawable.fly_order_1007:
			   type.equals("1008")?R.drawable.fly_order_1008:type.equals("1009")?R.drawable.fly_order_1009:type.equals("1010")?R.drawable.fly_order_1010:type.equals("1011")?R.drawable.fly_order_1011:type.equals("1012")?R.drawable.fly_order_1012:type.equals("15")?R.drawable.fly_order_15:0;
	}
	
	/**
	 * Maps status codes to drawables. "0" and "8" map to the same drawable. Unlisted codes give 0.
	 */
	public static int getOrderRec_ZX(String type)
	{
		return type.equals("0")?R.drawable.qunar_incon11:type.equals("1")?R.drawable.qunar_incon2:type.equals("I")?R.drawable.qunar_incon3:type.equals("2")?R.drawable.qunar_incon4:type.equals("P")?R.drawable.qunar_incon5:type.equals("3")?R.drawable.qunar_incon6:type.equals("4")?R.drawable.qunar_incon7:type.equals("5")?R.drawable.qunar_incon8:type.equals("6")?R.drawable.qunar_incon9:type.equals("7")?R.drawable.qunar_incon10:
			   type.equals("8")?R.drawable.qunar_incon11:type.equals("9")?R.drawable.qunar_incon12:type.equals("S")?R.drawable.qunar_incon13:type.equals("R")?R.drawable.qunar_incon14:type.equals("10")?R.drawable.qunar_incon155:type.equals("C1")?R.drawable.qunar_incon166:type.equals("11")?R.drawable.qunar_incon177:type.equals("12")?R.drawable.qunar_incon188:type.equals("Q")?R.drawable.qunar_incon199:type.equals("B")?R.drawable.qunar_incon211:type.equals("C")?R.drawable.qunar_incon222:type.equals("D")?R.drawable.qunar_incon233:0;
	}

	/**
	 * Covers the OrderStatus codes through "R". The "X" and "Y" codes have no branch and fall
	 * through to 0. Where getOrderRec_ZX uses "P", this method uses "A", which is the OrderStatus
	 * code.
	 */
	public static int getOrderRec_New(String type) {
		return type.equals("0") ? R.drawable.fly_order_1001 : //原始订单
				type.equals("1") ? R.drawable.qunar_incon2 : //待出票
						type.equals("I") ? R.drawable.qunar_incon3 : //出票中
								type.equals("2") ? R.drawable.qunar_incon4 : //已出票
										type.equals("A") ? R.drawable.qunar_incon5 : //部分出票
												type.equals("3") ? R.drawable.qunar_incon6 : //出票失败
														type.equals("4") ? R.drawable.qunar_incon7 : //申请改签
																type.equals("5") ? R.drawable.qunar_incon8 : //改签成功
																		type.equals("6") ? R.drawable.qunar_incon9 : //申请退票
																				type.equals("7") ? R.drawable.qunar_incon10 : //已退票
																						type.equals("8") ? R.drawable.qunar_incon11 : //部分退票
																								type.equals("9") ? R.drawable.qunar_incon12 : //支付失败
																										type.equals("S") ? R.drawable.qunar_incon13 : //往返订单去程待出票
																												type.equals("R") ? R.drawable.qunar_incon14 : 0;
	}

    /**
     * 构建Canal类普通接口请求参数
     * @param encrpyt
     */
    public static String getCanalReqNormal(Context context, boolean encrpyt){
        JSONObject json = new JSONObject();
        try {
            json.put("system", "android");
            json.put("imsi", PhoneUtil.getImsi(context));
            json.put("esn", PhoneUtil.getEsn(context));
            if(encrpyt){
                json.put("encrypt", "true");
            }
            if(LoginUtil.isLogin(context)){
                json.put("phone", LoginUtil.getUserInfo(context).phone);
            }
            // Looks up this app's own package to read versionCode. NameNotFoundException is caught
            // below, so the header is never sent without the version.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if(packageInfo != null){
                json.put("version", packageInfo.versionCode + "");
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 构建Canal类原始字节流接口请求参数
     * @param encrpyt
     */
    public static String getCanalReqZip(Context context, boolean encrpyt){
        JSONObject json = new JSONObject();
        try {
            json.put("system", "android");
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if(packageInfo != null){
                json.put("version", packageInfo.versionCode + "");
            }
            json.put("zip", "true");
            if(encrpyt){
                json.put("encrypt", "true");
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * 解压缩gzip
     */
    public static byte[] unGZip(byte[] data)
    {
        byte[] b = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            MultiMemberGZIPInputStream gzip = new MultiMemberGZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((num = gzip.read(buf, 0, buf.length)) != -1)
            {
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
     * 解压缩zip
     */
    public static byte[] decompress(byte[] data) {
        byte[] output = data;

        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);

        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            // finished() only becomes true at the end of a complete stream. Truncated input leaves
            // inflate returning 0 while it needs more input, so that case is treated as a failure.
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                if (i == 0 && !decompresser.finished() && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new IOException("incomplete deflate data");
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
        // Releases the Inflater's native resources. It sits after the try, so it also runs when
        // inflation failed, and the Inflater cannot be used after this call.
        decompresser.end();
        return output;
    }

    /**
     * Returns a fixed service number for nine airline codes, with MU and FM sharing one value. Any
     * other code gives "", and a null code throws.
     */
    public static String getFlightPhone(String flightCode){
        return flightCode.equals("CZ") ? "95539" : flightCode.equals("MU") ? "95530" : flightCode.equals("FM")?"95530" :
            flightCode.equals("CA") ? "95583" : flightCode.equals("MF") ? "95557" : flightCode.equals("ZH") ? "95080" : flightCode.equals("HU") ? "950718" : flightCode.equals("3U") ? "4008300999" : flightCode.equals("SC") ? "4006096777" : "";
    }

    /**
     * Joins a date and a time into "yyyy-MM-dd HH:mm". The insert at index 13 assumes a
     * 10-character date and a colon-less HHmm time. For "ARR", the times are compared as plain
     * numbers: with departure "2330" and arrival "0115", the arrival text becomes "01:15", 115 <
     * 2330, so one day is added. Other flags return the departure text unparsed.
     */
    private String getFulDateTime(String date, String deptime, String arrtime, String flag){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = "";
        if(flag.equals("ARR")){
            StringBuffer arrUtiTime = new StringBuffer(date + " " + arrtime);
            if (arrUtiTime.toString().indexOf(":") == -1) {
                arrUtiTime.insert(13, ":");
            }
            Date arrTime = DateUtils.parse(arrUtiTime.toString(), "yyyy-MM-dd HH:mm");
            if(Double.parseDouble(arrtime) < Double.parseDouble(deptime)){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(arrTime);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                result = sdf.format(calendar.getTime());
            } else {
                result = sdf.format(arrTime.getTime());
            }
        } else {
            StringBuffer deptUtiTime = new StringBuffer(date + " " + deptime);
            if (deptUtiTime.toString().indexOf(":") == -1) {
                deptUtiTime.insert(13, ":");
            }
            result = deptUtiTime.toString();
        }
        return result;
    }

    /**
     * 获得历史航班线路数据
     * @param context
     * @return
     */
    public static ArrayList<String> getHistoryData(Context context, int count)
    {
        ArrayList<String> resultList = new ArrayList<String>();
        FlightHistoryDBHelper db = new FlightHistoryDBHelper(context);
        Cursor cursor = db.select();
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            for (int i = 0; !cursor.isAfterLast() && (i <= count); i++)
            {
                resultList.add(cursor.getString(1));
                i++;
                if (i <= count)
                {
                    resultList.add(cursor.getString(2));
                }
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            return resultList;
        }
        return resultList;
    }

	/**
	 * Column order read here, the same as in GetAirportModelByCode: 1 is the airport name, 2 the
	 * code, 3 the English name, 4 the location and 5 the nation.
	 */
	public static Addr GetAirportModelByName(Context context, String cityName) {
		Addr result = new Addr();
		AllCityDBHelper allDB = new AllCityDBHelper(context);
		
		Cursor itemCursor = allDB.selectLike("airport_name", cityName);
		// The first matching row is read when one exists. A name or code with no match gives
		// null, which the search history (UITicketChangeCity) drops.
		if (itemCursor.moveToFirst()) {
			result.setAirportCode(itemCursor.getString(2));
			result.setAirportName(itemCursor.getString(1));
			result.setEnglishName(itemCursor.getString(3));
			result.setLocation(itemCursor.getString(4));
			result.setNation(itemCursor.getString(5));
		} else {
			result = null;
		}
		itemCursor.close();
		allDB.close();
		return result;
	}
	/**
	 * Exact match on airport_code, read with the same column mapping as GetAirportModelByName. It
	 * returns null when no row matches, so callers must check before use.
	 */
	public static Addr GetAirportModelByCode(Context context, String airportCode) {
		Addr result = new Addr();
		AllCityDBHelper allDB = new AllCityDBHelper(context);
		
		Cursor itemCursor = allDB.select("airport_code", airportCode);
		if (itemCursor.moveToFirst()) {
			result.setAirportCode(itemCursor.getString(2));
			result.setAirportName(itemCursor.getString(1));
			result.setEnglishName(itemCursor.getString(3));
			result.setLocation(itemCursor.getString(4));
			result.setNation(itemCursor.getString(5));
		} else {
			result = null;
		}
		itemCursor.close();
		allDB.close();
		return result;
	}
    
    /**
     * Plain field holder with no behavior; every field starts null.
     */
    public static class qucheng {
        public String arriveAirPort;
        public Cabin item;
        public String startAirPort;
        public String titleTxt;
        public oneFlight flight;
    }
    
    /**
     * A single shared instance: every writer overwrites what any other code later reads from it.
     */
    public static qucheng QuCheng = new qucheng();
}
