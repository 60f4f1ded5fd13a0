/*
 * Client for a restaurant-booking web service, plus a local cache of region data. Each request
 * method builds a header from TrainAccessor.getHeaderDinner and a body map holding a fresh random
 * uuid and the call's parameters. It serializes the body with JSONUtil and encrypts it with
 * EncryptUtil. It then posts through MyHttpHelper, decrypts the reply and copies fields from its
 * "items" entry into model beans. Cities, districts and business areas are written through the
 * shared static db helper, which every storing entry point must reassign first. SharedPreferences
 * flags and synchronized static flags record when the city list is stored, so other threads can
 * wait for it.
 */
package com.welnelio.travelsky.dinner.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.welnelio.travelsky.dinner.model.ComparatorArrayList;
import com.welnelio.travelsky.dinner.model.DinnerOrder;
import com.welnelio.travelsky.dinner.model.DinnerPinlun;
import com.welnelio.travelsky.dinner.utils.Business;
import com.welnelio.travelsky.dinner.utils.City;
import com.welnelio.travelsky.dinner.utils.CityListDbHelper;
import com.welnelio.travelsky.dinner.utils.DishesBean;
import com.welnelio.travelsky.dinner.utils.District;
import com.welnelio.travelsky.dinner.utils.LeisiCanting;
import com.welnelio.travelsky.dinner.utils.ResImageBean;
import com.welnelio.travelsky.dinner.utils.RestaurantCuisine;
import com.welnelio.travelsky.dinner.utils.RestaurantDetailInfo;
import com.welnelio.travelsky.dinner.utils.RestaurantFoodType;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.JSONUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订餐接口
 */
public class DinnerAccessor {

	/**
	 * Base address. Every endpoint constant below is concatenated from it when the class
	 * initializes, so changing it moves all endpoints together.
	 */
	public static final String serverIp = "http://interface.example";

	/**
	 * City list endpoint, called only by getDinnerCityListData2Sql, whose result is cached in the
	 * local database.
	 */
	public static final String getcityurl = serverIp
			+ "/ws/restaurant/region/city";

	/**
	 * District endpoint for one city, called by getDistricts2Sql with a cityId in the body.
	 */
	public static final String getdistrictsurl = serverIp
			+ "/ws/restaurant/region/district";

	/**
	 * Business-area endpoint, called once per district by getBisinessOfOnedistrict2db, with
	 * districtId left empty by the single-request overload of getBisiness2Sql.
	 */
	public static final String getbisinesssurl = serverIp
			+ "/ws/restaurant/region/business";

	/**
	 * Top-level food category endpoint, read by getFoodClassify.
	 */
	public static final String getfoodclassfyurl = serverIp
			+ "/ws/restaurant/food/type";

	/**
	 * Sub-category endpoint, queried by foodTypeId in getFoodDetailByFoodTypeId.
	 */
	public static final String getfooddetailsurl = serverIp
			+ "/ws/restaurant/cuisine/list";
	/**
	 * Restaurant search endpoint, whose decrypted reply getFoodListJString returns unparsed.
	 */
	public static final String getshoplistsurl = serverIp
			+ "/ws/restaurant/query/list";
	public static final String getdishlisturl = serverIp
			+ "/ws/restaurant/dishes"; // 招牌菜列表接口

	/**
	 * Image query endpoint shared by getRoomList and both getImageList overloads; the "classify"
	 * body value selects which images come back.
	 */
	public static final String getroomlisturl = serverIp
			+ "/ws/restaurant/image/query";
	/**
	 * Booking endpoint used by book, which returns the orderNo field on success.
	 */
	public static final String bookurl = serverIp
			+ "/ws/restaurant/order/createOrder";

	/**
	 * Order list endpoint, paged four orders at a time by getDinnerOrderList.
	 */
	public static final String listurl = serverIp
			+ "/ws/restaurant/order/lists";

	/**
	 * Single-order endpoint, queried by orderNo in getDinnerOrder.
	 */
	public static final String orderdetailurl = serverIp
			+ "/ws/restaurant/order/detail";
	/**
	 * Cancellation endpoint used by cancelOrder.
	 */
	public static final String cancelOerderurl = serverIp
			+ "/ws/restaurant/order/cancel";

	/**
	 * Comment list endpoint, shared by both getDinnerPinlunList overloads.
	 */
	public static final String pinglunurl = serverIp
			+ "/ws/restaurant/comment/list";

	/**
	 * Comment submission endpoint used by addComment.
	 */
	public static final String addPinglunurl = serverIp
			+ "/ws/restaurant/comment/add";

	/**
	 * Similar-restaurant endpoint used by getLeisiCanting with a fixed first page of ten.
	 */
	public static final String leisicantingurl = serverIp
			+ "/ws/restaurant/query/similar";

	/**
	 * Detail endpoint whose "items" is a single object, not an array, as read by getShopDetail.
	 */
	public static final String getshopdetailurl = serverIp
			+ "/ws/restaurant/query/detail";

	/**
	 * These 26 counters, one per letter A to Z, each go from 0 to 1 the first time addIndex meets
	 * a city whose simplified code starts with that letter. That yields one header row per letter.
	 * No shown code resets them, so a second city download in the same process inserts no header
	 * rows.
	 */
	static int headerAddedA = 0;
	static int headerAddedB = 0;
	static int headerAddedC = 0;
	static int headerAddedD = 0;
	static int headerAddedE = 0;
	static int headerAddedF = 0;
	static int headerAddedG = 0;
	static int headerAddedH = 0;
	static int headerAddedI = 0;
	static int headerAddedJ = 0;
	static int headerAddedK = 0;
	static int headerAddedL = 0;
	static int headerAddedM = 0;
	static int headerAddedN = 0;
	static int headerAddedO = 0;
	static int headerAddedP = 0;
	static int headerAddedQ = 0;
	static int headerAddedR = 0;
	static int headerAddedS = 0;
	static int headerAddedT = 0;
	static int headerAddedU = 0;
	static int headerAddedV = 0;
	static int headerAddedW = 0;
	static int headerAddedX = 0;
	static int headerAddedY = 0;
	static int headerAddedZ = 0;
	/**
	 * Shared database helper. It is reassigned by getDinnerCityListData2Sql, getDistricts2Sql and
	 * both getBisiness2Sql overloads. addIndex and getBisinessOfOnedistrict2db write through
	 * whichever instance was assigned last, so they only work after one of those entry points has
	 * set it.
	 */
	static CityListDbHelper db;
	static boolean isfinished = false;

	/**
	 * Completion flag for the city download, read and written only through the synchronized
	 * opDinnerCityListStore.
	 */
	static boolean getDinnerCityListData2Sql_isfinished = false;

	/**
	 * Flag for the located city. opGPsCity only ever sets it to true; the public field can also be
	 * written directly.
	 */
	public static boolean isGpsCityGeted = false;

	/**
	 * 操作定位城市是否获取完毕标志
	 * 
	 * @param op
	 * @return
	 */
	public synchronized static boolean opGPsCity(String op) {
		// The op string works as a command. "set" stores true and the method returns false, "get"
		// returns the current value, and any other string returns false without a change.
		// Synchronizing on the class makes the write visible to polling threads; a null op throws
		// NullPointerException.
		if (op.equals("set")) {
			isGpsCityGeted = true;
		}
		if (op.equals("get")) {
			return isGpsCityGeted;
		}
		return false;
	}

	public static String userTel;

	/**
	 * Same "set"/"get" protocol as opGPsCity, for the city-list flag that
	 * IsGetDinnerCityListData2SqlFinished polls.
	 */
	public synchronized static boolean opDinnerCityListStore(String op) {
		if (op.equals("set")) {
			getDinnerCityListData2Sql_isfinished = true;
		}
		if (op.equals("get")) {
			return getDinnerCityListData2Sql_isfinished;
		}
		return false;
	}

	/**
	 * 获取城市列表并存到数据库
	 * 
	 * @param ct
	 * @throws Exception
	 */
	public static void getDinnerCityListData2Sql(Context ct) throws Exception {
		// Assign the shared helper before anything else, because addIndex writes through the
		// static db field and not through a parameter.
		db = new CityListDbHelper(ct);
		// The "city_loaded" preference is written by makeTag after a large enough download. When
		// it is present, the network call is skipped entirely.
		boolean ret = isCityDataStored2Db(ct);
		if (ret) {
			// Even the cached path must raise the flag; otherwise waiters in
			// IsGetDinnerCityListData2SqlFinished would poll until their timeout.
			opDinnerCityListStore("set");
			return;
		} else {
			HashMap<String, String> dic = new HashMap<String, String>();
			dic.put("header", TrainAccessor.getHeaderDinner(ct));

			HashMap<String, Object> bodyMap = new HashMap<String, Object>();

			// Each request carries a new random uuid, so no two request bodies are identical, even
			// for the same parameters.
			bodyMap.put("uuid", UUID.randomUUID().toString());
			String url = getcityurl;

			// The body map is turned into JSON and encrypted before it goes in the "body" entry
			// next to the plain header string.
			dic.put("body", EncryptUtil.desEncryptNew(
					JSONUtil.getJSONObjectString(bodyMap),
					"DES_KEY_PLACEHOLDER"));
			// The reply is fetched with mode 0 and decrypted in one expression; a null or empty
			// result skips all parsing below.
			String retInfoString = EncryptUtil.desDecryptNew(
					MyHttpHelper.doRequestForStringUTF8(ct, url,
							0, dic), "DES_KEY_PLACEHOLDER");
			ArrayList<City> citylist = new ArrayList<City>();
			if (retInfoString != null && !"".equals(retInfoString)) {
				JSONObject jsonObject = new JSONObject(retInfoString);
				if (jsonObject.has("items")) {
					JSONArray jsonArray = jsonObject.optJSONArray("items");
					// Every item becomes a City, with each field passed through
					// StringUtil.parseString. A missing key arrives as the empty string from
					// optString.
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject json = jsonArray.getJSONObject(i);
						City ct2 = new City();
						ct2.setCityCode(StringUtil.parseString(json
								.optString("cityCode")));
						ct2.setCityId(StringUtil.parseString(json
								.optString("cityId")));
						ct2.setCityName(StringUtil.parseString(json
								.optString("cityName")));
						ct2.setHotCity(StringUtil.parseString(json
								.optString("isHotCity")));
						ct2.setProvinceId(StringUtil.parseString(json
								.optString("provinceId")));
						ct2.setSimplifiedCode(StringUtil.parseString(json
								.optString("simplifiedCode")));
						citylist.add(ct2);
					}
					// Sorting must come before addIndex. addIndex inserts a letter header only
					// before the first city it sees for each letter, so unsorted input would
					// scatter cities away from their header rows.
					ComparatorArrayList cptor = new ComparatorArrayList();

					Collections.sort(citylist, cptor);

					for (int i = 0; i < citylist.size(); i++) {
						City ct_temp = citylist.get(i);
						// Inserts the city, preceded by a header row when it is the first of its
						// letter; cities without a simplified code are not inserted.
						addIndex(ct_temp);
						// The stored tag is written only when the loop reaches index 330, so a
						// list of 331 or more cities is needed. With 300 cities the tag is never
						// written and the download repeats on the next call.
						if (i == 330) {
							makeTag(ct);

						}

					}
					// The helper is closed only inside the items branch. A reply without "items"
					// leaves it as it was.
					db.close();
				}
			}
			// Reached on any reply that parses. An exception thrown earlier propagates before this
			// line, so the flag stays false and waiters time out.
			opDinnerCityListStore("set");
		}

	}

	/**
	 * Polls the city flag once a second, up to 1000 checks, which is roughly 1000 seconds. It
	 * returns true as soon as the flag is set and false after the last check; an interrupt is
	 * printed and still counts as one check.
	 */
	public static boolean IsGetDinnerCityListData2SqlFinished() {
		int slpTime = 0;
		while (!opDinnerCityListStore("get")) {
			try {
				Thread.sleep(1000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			slpTime++;
			// Example: if the flag is never set, slpTime reaches 1000 after about 1000 sleeps and
			// the method returns false.
			if (slpTime == 1000) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Downloads the districts of one city, inserts each into the database and returns them. It
	 * returns null when the reply is empty or has no "items", and then the helper is not closed.
	 */
	public static ArrayList<District> getDistricts2Sql(Context ct,
			String cityId, String tabTag) throws Exception {

		db = new CityListDbHelper(ct);
		ArrayList<District> retDistrictsList = new ArrayList<District>();

		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(ct));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		// Along with the uuid, the city id is the only parameter, sent exactly as passed.
		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("cityId", cityId);
		String url = getdistrictsurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(ct, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);
			if (jsonObject.has("items")) {
				JSONArray jsonArray = jsonObject.optJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject json = jsonArray.getJSONObject(i);
					District ds = new District();
					ds.setDistrictId(StringUtil.parseString(json
							.optString("districtId")));
					ds.setDistrictName(StringUtil.parseString(json
							.optString("districtName")));
					ds.setCityId(StringUtil.parseString(json
							.optString("cityId")));
					// Each district is stored before it is added to the returned list, so the
					// database and the list hold the same entries in reply order.
					db.insert(ds);
					retDistrictsList.add(ds);
				}
				// Closed only after the loop. An exception while parsing an item leaves earlier
				// rows inserted and the helper open.
				db.close();
				return retDistrictsList;
			}
		}
		return null;

	}

	/**
	 * 获取区域，并防到数据库
	 * 
	 * @param ct
	 * @param cityId
	 * @param dsList
	 * @param tabTag
	 * @throws Exception
	 */
	public static void getBisiness2Sql(Context ct, String cityId,
			ArrayList<District> dsList, String tabTag) throws Exception {
		// Assigns the shared helper that getBisinessOfOnedistrict2db writes through. It is closed
		// only after every district and storeCityId have finished.
		db = new CityListDbHelper(ct);
		Iterator<District> it = dsList.iterator();
		while (it.hasNext()) {
			District dsTemp = it.next();
			// One request per district, with the id trimmed. A district whose getDistrictId
			// returns null throws here and stops the loop.
			getBisinessOfOnedistrict2db(ct, cityId, dsTemp.getDistrictId()
					.trim());
		}
		// The city is recorded only after every district request has returned without an
		// exception, so a failure part way leaves it unrecorded.
		storeCityId(ct, cityId, tabTag);
		db.close();

	}

	/**
	 * 获取区域，并防到数据库
	 * 
	 * @param ct
	 * @param cityId
	 * @param tabTag
	 * @throws Exception
	 */
	public static void getBisiness2Sql(Context ct, String cityId, String tabTag)
			throws Exception {
		// Same flow as the list overload, but with an empty districtId, so the business areas come
		// from one request instead of one per district.
		db = new CityListDbHelper(ct);

		getBisinessOfOnedistrict2db(ct, cityId, "");
		storeCityId(ct, cityId, tabTag);
		db.close();

	}

	/**
	 * 存储/更新已经获取城市编码
	 * 
	 * @param ct
	 * @param cityId
	 * @param tabTag
	 */
	public static void storeCityId(Context ct, String cityId, String tabTag) {
		// Appends cityId to a comma-separated list under the "cityId" key, in a preferences file
		// named by tabTag. Because the default is "NULL", a first call with "123" stores
		// "NULL,123" and a second call with "45" stores "NULL,123,45". Ids are not checked for
		// duplicates, and commit writes before returning.
		SharedPreferences ctSp = ct.getSharedPreferences(tabTag,
				Context.MODE_PRIVATE);
		String cityidsString = ctSp.getString("cityId", "NULL");
		StringBuffer str = new StringBuffer(cityidsString.trim());
		str.append("," + cityId.trim());

		SharedPreferences.Editor editor = ctSp.edit();

		String updatedCityIdsString = str.toString().trim();
		editor.putString("cityId", updatedCityIdsString);
		editor.commit();
	}

	/**
	 * 获取商方数据，并存到数据库
	 * 
	 * @param ct
	 * @param cityId
	 * @param districtId
	 * @throws Exception
	 */
	public static void getBisinessOfOnedistrict2db(Context ct, String cityId,
			String districtId) throws Exception {

		// Fetches the business areas of one district and inserts each into the static db. It
		// neither assigns nor closes the helper, so callers must set db first and close it
		// afterwards.
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(ct));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("cityId", cityId);
		// An empty string here is the value the single-request getBisiness2Sql overload passes.
		bodyMap.put("districtId", districtId);
		String url = getbisinesssurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(ct, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);
			if (jsonObject.has("items")) {
				JSONArray jsonArray = jsonObject.optJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject json = jsonArray.getJSONObject(i);
					Business bs = new Business();
					bs.setBusinessAreaId(StringUtil.parseString(json
							.optString("businessAreaId")));
					bs.setBusinessAreaName(StringUtil.parseString(json
							.optString("businessAreaName")));
					bs.setCityId(StringUtil.parseString(json
							.optString("cityId")));
					bs.setDistrictId(StringUtil.parseString(json
							.optString("districtId")));

					// Items are only inserted, never returned; an empty reply or one without
					// "items" inserts nothing and does not fail.
					db.insert(bs);

				}

			}
		}

	}

	/**
	 * Takes the first character of the city's simplified code. For the first city with each letter
	 * A to Z, it inserts a header City whose name is "-1" and whose code is that letter, then the
	 * city. Later cities, and those starting with anything else such as a lowercase letter or
	 * digit, are inserted alone. Example: sorted codes "BJ" then "BD" give rows header B, BJ, BD.
	 * A city with a null or empty code is not inserted at all.
	 */
	private static void addIndex(City ct) {
		String firstLetter = ct.getSimplifiedCode();
		String firstLetterPinyin = null;
		if (firstLetter != null && !firstLetter.equals("")) {
			// substring never returns null, so the check on the next line always passes once the
			// code is non-empty.
			firstLetterPinyin = firstLetter.substring(0, 1);
			if (firstLetterPinyin != null) {
				// Every letter branch has the same shape: bump that letter's counter so the branch
				// cannot match again, insert the "-1" header carrying the letter as its code, then
				// the city.
				if (firstLetterPinyin.equals("A") && headerAddedA == 0) {
					headerAddedA++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("B") && headerAddedB == 0) {
					headerAddedB++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("C") && headerAddedC == 0) {
					headerAddedC++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("D") && headerAddedD == 0) {

					headerAddedD++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("E") && headerAddedE == 0) {

					headerAddedE++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("F") && headerAddedF == 0) {
					headerAddedF++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("G") && headerAddedG == 0) {
					headerAddedG++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("H") && headerAddedH == 0) {
					headerAddedH++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("I") && headerAddedI == 0) {
					headerAddedI++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("J") && headerAddedJ == 0) {
					headerAddedJ++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("K") && headerAddedK == 0) {
					headerAddedK++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("L") && headerAddedL == 0) {
					headerAddedL++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("M") && headerAddedM == 0) {
					headerAddedM++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("N") && headerAddedN == 0) {

					headerAddedN++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("O") && headerAddedO == 0) {

					headerAddedO++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("P") && headerAddedP == 0) {
					headerAddedP++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("Q") && headerAddedQ == 0) {
					headerAddedQ++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("R") && headerAddedR == 0) {
					headerAddedR++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("S") && headerAddedS == 0) {
					headerAddedS++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("T") && headerAddedT == 0) {

					headerAddedT++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("U") && headerAddedU == 0) {

					headerAddedU++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("V") && headerAddedV == 0)

				{
					headerAddedV++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("W") && headerAddedW == 0) {
					headerAddedW++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("X") && headerAddedX == 0) {
					headerAddedX++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("Y") && headerAddedY == 0) {
					headerAddedY++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else if (firstLetterPinyin.equals("Z") && headerAddedZ == 0)

				{
					headerAddedZ++;
					City ct_new = new City();
					ct_new.setCityName("-1");
					ct_new.setCityCode(firstLetterPinyin);
					db.insert(ct_new);
					db.insert(ct);
				} else {

					// Reached for a letter whose header is already stored or for a character
					// outside A to Z; the city goes in without a header.
					db.insert(ct);
				}

			}
		}
	}

	/**
	 * Writes the "city_loaded" flag that isCityDataStored2Db reads, to the same "dnctlist" file;
	 * commit writes it before returning.
	 */
	private static void makeTag(Context ct) {
		SharedPreferences sp = ct.getSharedPreferences("dnctlist",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("city_loaded", true);
		editor.commit();
	}

	/**
	 * 检查城市数据是否已经存到数据库
	 * 
	 * @param ct
	 * @return
	 */
	private static boolean isCityDataStored2Db(Context ct) {
		// Reads the flag makeTag writes; before any makeTag call, the default false makes
		// getDinnerCityListData2Sql download the list.
		SharedPreferences sp = ct.getSharedPreferences("dnctlist",
				Context.MODE_PRIVATE);
		return sp.getBoolean("city_loaded", false);
	}

	/**
	 * 餐馆搜索，获取美食分类条件（自定义）
	 * 
	 * @param cx
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<RestaurantFoodType> getFoodClassify(Context cx)
			throws Exception {
		// Fetches the top-level food categories. It returns null when the reply is empty or lacks
		// "items", and an empty list when "items" is an empty array.
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(cx));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());

		String url = getfoodclassfyurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(cx, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			if (jsonObject.has("items")) {
				ArrayList<RestaurantFoodType> list = new ArrayList<RestaurantFoodType>();
				JSONArray jsonArray = jsonObject.optJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					RestaurantFoodType rft = new RestaurantFoodType();
					rft.setfoodTypeId(StringUtil.parseString(json
							.optString("foodTypeId")));
					rft.setfoodTypeName(StringUtil.parseString(json
							.optString("foodTypeName")));
					list.add(rft);
				}

				return list;
			}
		}
		return null;

	}

	/**
	 * 餐馆详细搜索条件（次级条件，如果是菜系以列表形式返回对应的具体美食,如粤菜->肠粉/炒菜/私房菜）
	 * 
	 * @param cx
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<RestaurantCuisine> getFoodDetailByFoodTypeId(
			Context cx, String foodTypeId) throws Exception {
		// Fetches the sub-categories of one food type. The id is trimmed, so a null id throws
		// before any request; null or empty results follow the same rules as getFoodClassify.
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(cx));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("foodTypeId", foodTypeId.trim());
		String url = getfooddetailsurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(cx, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			if (jsonObject.has("items")) {
				ArrayList<RestaurantCuisine> list = new ArrayList<RestaurantCuisine>();
				JSONArray jsonArray = jsonObject.optJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					RestaurantCuisine rc = new RestaurantCuisine();
					rc.setfoodSubTypeId(StringUtil.parseString(json
							.optString("foodSubTypeId")));
					rc.setfoodSubTypeName(StringUtil.parseString(json
							.optString("foodSubTypeName")));
					rc.setfoodTypeId(StringUtil.parseString(json
							.optString("foodTypeId")));
					list.add(rc);
				}

				return list;
			}
		}
		return null;

	}

	/**
	 * Builds a restaurant search and returns the decrypted JSON text unparsed, or null for an
	 * empty reply, leaving the parsing to the caller. Each argument goes through
	 * StringUtil.parseString, so all values are sent as strings.
	 */
	public static String getFoodListJString(Context cx, String cityId,
			String lat, String lng, String foodSubTypeName,
			String districtIndex, String businessArea, String disIndex,
			String sortId, String keywords, String minAvgCostIndex)
			throws Exception {
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(cx));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("cityId", StringUtil.parseString(cityId));
		bodyMap.put("longitude", StringUtil.parseString(lng));
		bodyMap.put("latitude", StringUtil.parseString(lat));
		// The search keyword joins the sub-type name and free keywords with no separator. For
		// example "Noodles" and "beef" become "Noodlesbeef".
		bodyMap.put("keyWord",
				StringUtil.parseString(foodSubTypeName)
						+ StringUtil.parseString(keywords));
		bodyMap.put("districtId", StringUtil.parseString(districtIndex));
		bodyMap.put("businessAreaId", StringUtil.parseString(businessArea));
		bodyMap.put("radius", StringUtil.parseString(disIndex));
		bodyMap.put("sort", StringUtil.parseString(sortId));
		bodyMap.put("minAvgCostIndex", StringUtil.parseString(minAvgCostIndex));
		String url = getshoplistsurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(cx, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		// An empty reply is turned into null, so callers only need a null check.
		if (retInfoString == null || retInfoString.equals("")) {
			retInfoString = null;
		}

		return retInfoString;

	}

	/**
	 * Fetches one restaurant's details. Here "items" is read as a single object, not an array; the
	 * method returns null when the reply is empty or has no "items".
	 */
	public static RestaurantDetailInfo getShopDetail(Context cx,
			String restaurantId) throws Exception {
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(cx));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("restaurantId", restaurantId.trim());
		String url = getshopdetailurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(cx, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			if (jsonObject.has("items")) {
				// optJSONObject gives null when "items" is not an object, and the first optString
				// call below would then throw NullPointerException.
				JSONObject sdJObject = jsonObject.optJSONObject("items");

				RestaurantDetailInfo info = new RestaurantDetailInfo();
				info.setbookingStatus(StringUtil.parseString(sdJObject
						.optString("bookingStatus")));
				info.setbusinessTime(StringUtil.parseString(sdJObject
						.optString("businessTime")));
				info.setbusinessStatus(StringUtil.parseString(sdJObject
						.optString("businessStatus")));
				info.setdiscount(StringUtil.parseString(sdJObject
						.optString("discount")));
				info.setdiscountDes(StringUtil.parseString(sdJObject
						.optString("discountDes")));

				info.setenvironment(StringUtil.parseString(sdJObject
						.optString("environment")));
				info.setlowAvgCost(StringUtil.parseString(sdJObject
						.optString("lowAvgCost")));
				info.setintroduce(StringUtil.parseString(sdJObject
						.optString("introduce")));
				info.setrestaurantId(StringUtil.parseString(sdJObject
						.optString("restaurantId")));
				info.setaddress(StringUtil.parseString(sdJObject
						.optString("address")));
				info.setbookTel(StringUtil.parseString(sdJObject
						.optString("bookTel")));
				info.setimageUrl(StringUtil.parseString(sdJObject
						.optString("imageUrl")));
				info.setrecommendStars(StringUtil.parseString(sdJObject
						.optString("recommendStars")));
				info.setname(StringUtil.parseString(sdJObject.optString("name")));
				info.setminorCuisine(StringUtil.parseString(sdJObject
						.optString("minorCuisine")));
				info.setbusinessAreaName(StringUtil.parseString(sdJObject
						.optString("businessAreaName")));

				info.setprovinceId(StringUtil.parseString(sdJObject
						.optString("provinceId")));
				info.setprovinceName(StringUtil.parseString(sdJObject
						.optString("provinceName")));
				info.setsignStatus(StringUtil.parseString(sdJObject
						.optString("signStatus")));
				info.setlat(StringUtil.parseString(sdJObject.optString("lat")));
				info.setlng(StringUtil.parseString(sdJObject.optString("lng")));
				info.setisParking(StringUtil.parseString(sdJObject
						.optString("isParking")));
				info.setisSupportCard(StringUtil.parseString(sdJObject
						.optString("isSupportCard")));
				// imageCount is parsed as an int. A missing or non-numeric value makes optString
				// return text that parseInt rejects, and the NumberFormatException propagates from
				// this method.
				info.setimageCount(Integer.parseInt(sdJObject
						.optString("imageCount")));

				return info;
			}
		}
		return null;

	}

	/**
	 * Fetches the dish list of one restaurant and returns null for an empty reply or one without
	 * "items". Inside the loop, the local db is a DishesBean that hides the static database
	 * helper.
	 */
	public static ArrayList<DishesBean> getdishList(Context cx,
			String restaurantId) throws Exception {
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(cx));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());

		bodyMap.put("restaurantId", restaurantId.trim());

		String url = getdishlisturl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(cx, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			if (jsonObject.has("items")) {
				ArrayList<DishesBean> list = new ArrayList<DishesBean>();
				JSONArray jsonArray = jsonObject.optJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					DishesBean db = new DishesBean();
					db.setname(StringUtil.parseString(json.optString("name")));
					db.setrestaurantId(StringUtil.parseString(json
							.optString("restaurantId")));
					db.setdesc(StringUtil.parseString(json.optString("desc")));
					db.setprice(StringUtil.parseString(json.optString("price")));
					db.setpriceUnit(StringUtil.parseString(json
							.optString("priceUnit")));

					db.setisSpecialty(StringUtil.parseString(json
							.optString("isSpecialty")));
					db.setisRecommend(StringUtil.parseString(json
							.optString("isRecommend")));
					db.setimageUrl(StringUtil.parseString(json
							.optString("imageUrl")));
					list.add(db);
				}

				return list;
			}
		}
		return null;

	}

	/**
	 * Same endpoint and bean mapping as getImageList, but with the image classify fixed to "2" and
	 * no paging fields.
	 */
	public static ArrayList<ResImageBean> getRoomList(Context cx,
			String restaurantId) throws Exception {
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(cx));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());

		bodyMap.put("restaurantId", restaurantId.trim());

		// This fixed value selects the image group; getImageList lets the caller choose it
		// instead.
		bodyMap.put("classify", "2");

		String url = getroomlisturl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(cx, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);
			if (jsonObject.has("items")) {
				ArrayList<ResImageBean> list = new ArrayList<ResImageBean>();
				JSONArray jsonArray = jsonObject.optJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					ResImageBean db = new ResImageBean();
					db.setimageName(StringUtil.parseString(json
							.optString("imageName")));
					db.setimageUrl(StringUtil.parseString(json
							.optString("imageUrl")));
					db.setcapacity(StringUtil.parseString(json
							.optString("capacity")));
					db.setenvironment(StringUtil.parseString(json
							.optString("environment")));
					db.setboxnum(StringUtil.parseString(json
							.optString("boxnum")));
					db.setboxType(StringUtil.parseString(json
							.optString("boxType")));
					db.setboxcharge(StringUtil.parseString(json
							.optString("boxcharge")));
					db.setfacility(StringUtil.parseString(json
							.optString("facility")));
					list.add(db);
				}

				return list;
			}
		}
		return null;

	}

	/**
	 * Unpaged image query: the caller picks the classify value, and each item maps to a
	 * ResImageBean field by field.
	 */
	public static ArrayList<ResImageBean> getImageList(Context cx,
			String restaurantId, String imagecatalog) throws Exception {
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(cx));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());

		bodyMap.put("restaurantId", restaurantId.trim());
		bodyMap.put("classify", imagecatalog);
		String url = getroomlisturl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(cx, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			if (jsonObject.has("items")) {
				ArrayList<ResImageBean> list = new ArrayList<ResImageBean>();
				JSONArray jsonArray = jsonObject.optJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					ResImageBean db = new ResImageBean();
					db.setimageName(StringUtil.parseString(json
							.optString("imageName")));
					db.setimageUrl(StringUtil.parseString(json
							.optString("imageUrl")));
					db.setcapacity(StringUtil.parseString(json
							.optString("capacity")));
					db.setenvironment(StringUtil.parseString(json
							.optString("environment")));
					db.setboxnum(StringUtil.parseString(json
							.optString("boxnum")));
					db.setboxType(StringUtil.parseString(json
							.optString("boxType")));
					db.setboxcharge(StringUtil.parseString(json
							.optString("boxcharge")));
					db.setfacility(StringUtil.parseString(json
							.optString("facility")));
					list.add(db);
				}

				return list;
			}
		}
		return null;

	}

	/**
	 * Paged image query. pageSize and pageIndex go into the body as ints, unlike the string page
	 * values some other methods send.
	 */
	public static ArrayList<ResImageBean> getImageList(Context cx,
			String restaurantId, String imagecatalog, int pageIndex, int pageSize)
			throws Exception {
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(cx));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());

		bodyMap.put("restaurantId", restaurantId.trim());
		bodyMap.put("classify", imagecatalog);
		bodyMap.put("pageSize", pageSize);
		bodyMap.put("pageIndex", pageIndex);
		String url = getroomlisturl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(cx, url, 0,
						dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			if (jsonObject.has("items")) {
				ArrayList<ResImageBean> list = new ArrayList<ResImageBean>();
				JSONArray jsonArray = jsonObject.optJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					ResImageBean db = new ResImageBean();
					db.setimageName(StringUtil.parseString(json
							.optString("imageName")));
					db.setimageUrl(StringUtil.parseString(json
							.optString("imageUrl")));
					db.setcapacity(StringUtil.parseString(json
							.optString("capacity")));
					db.setenvironment(StringUtil.parseString(json
							.optString("environment")));
					db.setboxnum(StringUtil.parseString(json
							.optString("boxnum")));
					db.setboxType(StringUtil.parseString(json
							.optString("boxType")));
					db.setboxcharge(StringUtil.parseString(json
							.optString("boxcharge")));
					db.setfacility(StringUtil.parseString(json
							.optString("facility")));
					list.add(db);
				}

				return list;
			}
		}
		return null;

	}

	/**
	 * Places a booking for the restaurant in rdi. It returns the orderNo when the reply code is
	 * "0", or null for an empty reply, another code, or a null rdi.
	 */
	public static String book(Context context, String yudingRen, String sex,
			String tel, String arriveTime, String Dingnum, String table,
			String baojian, String remark, RestaurantDetailInfo rdi)
			throws Exception {
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(context));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		// A null restaurant returns before any network call; only the uuid has been put into the
		// body by then.
		if (rdi == null) {
			return null;
		}
		bodyMap.put("restaurantId", StringUtil.parseString(rdi
				.getrestaurantId()));
		bodyMap.put("restaurantName", StringUtil.parseString(rdi.getname()));
		bodyMap.put("restaurantAddress",
				StringUtil.parseString(rdi.getaddress()));
		bodyMap.put("imgUrl", StringUtil.parseString(rdi.getimageUrl()));

		// Name and phone are sent only when isEmpty is false, so a single space is left out, but
		// two spaces are sent.
		if (!isEmpty(yudingRen))
			bodyMap.put("custName", StringUtil.parseString(yudingRen));
		if (!isEmpty(tel))
			bodyMap.put("custTel", StringUtil.parseString(tel));

		bodyMap.put("sex", StringUtil.parseString(sex));

		// Seconds are appended to the arrival time, so "18:30" is sent as "18:30:00". A null
		// arriveTime becomes "null:00".
		bodyMap.put("bookTime", StringUtil.parseString(arriveTime + ":00"));
		bodyMap.put("personNum", StringUtil.parseString(Dingnum));
		bodyMap.put("deskNum", StringUtil.parseString(table));
		bodyMap.put("custAffirmWay", "1");
		bodyMap.put("deskNum", StringUtil.parseString(table));

		// A value of "3" leaves mealEnvironment out of the body. A null baojian throws
		// NullPointerException here, after the body has been partly built.
		if (!(baojian.trim()).equals("3")) {
			bodyMap.put("mealEnvironment", StringUtil.parseString(baojian));
		}

		bodyMap.put("isSendInvite", "1");
		// The order source "17" is the same value cancelOrder sends.
		bodyMap.put("orderSource", "17");
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device's own line number is preferred as clientId, with the entered tel used when it
		// is empty per isEmpty. On Android this call needs phone-state permission, or it throws
		// SecurityException.
		String te1 = tm.getLine1Number();

		if (!isEmpty(te1)) {

			bodyMap.put("clientId", StringUtil.parseString(te1));

		} else {
			bodyMap.put("clientId", StringUtil.parseString(tel));
		}

		if (!isEmpty(remark))
			bodyMap.put("remark", StringUtil.parseString(remark));

		String url = bookurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));

		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(context, url,
						0, dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			String code = StringUtil.parseString(jsonObject.optString("code"));

			// Only the string "0" counts as success; a missing code becomes the empty string and
			// gives null.
			if (code.equals("0")) {
				String orderNo = StringUtil.parseString(jsonObject
						.optString("orderNo")); // 订单号

				return orderNo;
			} else {
				return null;
			}
		}
		return null;

	}

	/**
	 * Fetches one page of the user's orders, with a fixed page size of four. It returns null when
	 * the reply is empty, the code is not "0", or "items" is missing.
	 */
	public static ArrayList<DinnerOrder> getDinnerOrderList(Context context,
			int pageIndex) throws Exception {
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(context));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		// The page index is sent as a string, matching the string page size.
		bodyMap.put("pageIndex", String.valueOf(pageIndex));
		bodyMap.put("pageSize", "4");
		String url = listurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));

		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(context, url,
						0, dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			String code = StringUtil.parseString(jsonObject.optString("code"));

			if (code.equals("0")) {
				if (jsonObject.has("items")) {
					ArrayList<DinnerOrder> list = new ArrayList<DinnerOrder>();
					JSONArray jsonArray = jsonObject.optJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						DinnerOrder DO = new DinnerOrder();
						DO.setorderNo(StringUtil.parseString(json
								.optString("orderNo")));
						// The reply's bookingId is stored in the bean's bookId field.
						DO.setbookId(StringUtil.parseString(json
								.optString("bookingId")));
						DO.setstatus(StringUtil.parseString(json
								.optString("status")));
						DO.setstatusName(StringUtil.parseString(json
								.optString("statusName")));
						DO.setimgUrl(StringUtil.parseString(json
								.optString("imgUrl")));
						DO.setrestaurantName(StringUtil.parseString(json
								.optString("restaurantName")));
						DO.setrestaurantId(StringUtil.parseString(json
								.optString("restaurantId")));
						DO.setcustName(StringUtil.parseString(json
								.optString("custName")));
						DO.setcustTel(StringUtil.parseString(json
								.optString("custTel")));
						DO.setinsertTime(StringUtil.parseString(json
								.optString("insertTime")));
						DO.setbookTime(StringUtil.parseString(json
								.optString("bookTime")));
						DO.setpersonNum(StringUtil.parseString(json
								.optString("personNum")));
						DO.setremark(StringUtil
								.parseString(json.optString("remark")));
						DO.setdeskNum(StringUtil.parseString(json
								.optString("deskNum")));
						DO.setmealEnvironment(StringUtil.parseString(json
								.optString("mealEnvironment")));
						list.add(DO);
					}

					return list;
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
		return null;

	}

	/**
	 * Fetches the first page of up to 100 comments for a restaurant, with the same null rules as
	 * getDinnerOrderList.
	 */
	public static ArrayList<DinnerPinlun> getDinnerPinlunList(Context context,
			String restaurantId) throws Exception {
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(context));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("restaurantId", restaurantId);
		bodyMap.put("pageIndex", "1");
		bodyMap.put("pageSize", "100");
		String url = pinglunurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));

		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(context, url,
						0, dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			String code = StringUtil.parseString(jsonObject.optString("code"));

			if (code.equals("0")) {
				if (jsonObject.has("items")) {
					ArrayList<DinnerPinlun> list = new ArrayList<DinnerPinlun>();
					JSONArray jsonArray = jsonObject.optJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						DinnerPinlun DP = new DinnerPinlun();
						// The comment's deviceNo is kept in the tel field. addComment sends gettel
						// back as deviceNo, so the two stay symmetric.
						DP.settel(StringUtil.parseString(json
								.optString("deviceNo")));
						DP.settime(StringUtil.parseString(json
								.optString("createTime")));
						DP.setscore(StringUtil.parseString(json
								.optString("totalScore")));
						DP.setcontent(StringUtil.parseString(json
								.optString("content")));
						list.add(DP);
					}

					return list;
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * 分页查询评论记录
	 * 
	 * @param context
	 * @param restaurantId
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<DinnerPinlun> getDinnerPinlunList(Context context,
			String restaurantId, int pageSize, int pageIndex) throws Exception {
		// Paged variant; page values go into the body as ints, and the parsing matches the
		// fixed-page overload.
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(context));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("restaurantId", restaurantId);
		bodyMap.put("pageIndex", pageIndex);
		bodyMap.put("pageSize", pageSize);

		String url = pinglunurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));

		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(context, url,
						0, dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			String code = StringUtil.parseString(jsonObject.optString("code"));

			if (code.equals("0")) {
				if (jsonObject.has("items")) {
					ArrayList<DinnerPinlun> list = new ArrayList<DinnerPinlun>();
					JSONArray jsonArray = jsonObject.optJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						DinnerPinlun DP = new DinnerPinlun();
						DP.settel(StringUtil.parseString(json
								.optString("deviceNo")));
						DP.settime(StringUtil.parseString(json
								.optString("createTime")));
						DP.setscore(StringUtil.parseString(json
								.optString("totalScore")));
						DP.setcontent(StringUtil.parseString(json
								.optString("content")));
						list.add(DP);
					}

					return list;
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
		return null;
	}

	/*****
	 * 添加订单评论
	 ******/
	public static Boolean addComment(Context context, DinnerPinlun pl)
			throws Exception {
		// Posts a comment built from pl's getters. It returns true only when the reply code is
		// "0", and false for an empty reply or any other code. Unlike most methods here, the
		// values are put in the body as they are, without StringUtil.parseString.
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(context));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("restaurantId", pl.getrestaurantId());
		bodyMap.put("content", pl.getcontent());
		bodyMap.put("totalScore", pl.getscore());
		bodyMap.put("taste", pl.gettaste());
		bodyMap.put("service", pl.getservice());
		bodyMap.put("environment", pl.getenvironment());
		bodyMap.put("source", pl.getsource());
		bodyMap.put("ipAddress", pl.getipAddress());
		bodyMap.put("deviceNo", pl.gettel());
		String url = addPinglunurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));

		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(context, url,
						0, dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			String code = StringUtil.parseString(jsonObject.optString("code")); // 结果代码

			if (code.equals("0")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/***** 订单详情 *****/
	public static DinnerOrder getDinnerOrder(Context context, String order)
			throws Exception {
		// Fetches one order by number. "items" is re-parsed from its string form, so a non-object
		// value throws JSONException. This is the only mapping that also sets mealEnvironmentName.
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(context));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("orderNo", order);
		String url = orderdetailurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(context, url,
						0, dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			String code = StringUtil.parseString(jsonObject.optString("code"));

			if (code.equals("0")) {
				if (jsonObject.has("items")) {
					JSONObject orderJsObject = new JSONObject(
							jsonObject.optString("items"));
					DinnerOrder order2 = new DinnerOrder();
					order2.setorderNo(StringUtil.parseString(orderJsObject
							.optString("orderNo")));
					order2.setbookId(StringUtil.parseString(orderJsObject
							.optString("bookingId")));
					order2.setstatus(StringUtil.parseString(orderJsObject
							.optString("status")));
					order2.setstatusName(StringUtil.parseString(orderJsObject
							.optString("statusName")));
					order2.setimgUrl(StringUtil.parseString(orderJsObject
							.optString("imgUrl")));
					order2.setrestaurantName(StringUtil
							.parseString(orderJsObject
									.optString("restaurantName")));
					order2.setrestaurantId(StringUtil.parseString(orderJsObject
							.optString("restaurantId")));
					order2.setcustName(StringUtil.parseString(orderJsObject
							.optString("custName")));
					order2.setcustTel(StringUtil.parseString(orderJsObject
							.optString("custTel")));
					order2.setinsertTime(StringUtil.parseString(orderJsObject
							.optString("insertTime")));
					order2.setbookTime(StringUtil.parseString(orderJsObject
							.optString("bookTime")));
					order2.setpersonNum(StringUtil.parseString(orderJsObject
							.optString("personNum")));
					order2.setremark(StringUtil.parseString(orderJsObject
							.optString("remark")));
					order2.setdeskNum(StringUtil.parseString(orderJsObject
							.optString("deskNum")));
					order2.setmealEnvironment(StringUtil
							.parseString(orderJsObject
									.optString("mealEnvironment")));
					order2.setmealEnvironmentName(StringUtil
							.parseString(orderJsObject
									.optString("mealEnvironmentName")));
					return order2;

				} else {
					return null;
				}
			} else {
				return null;
			}
		}
		return null;

	}

	/**** 取消订单 ******/
	public static boolean cancelOrder(Context context, String orderNo,
			String Tel) throws Exception {
		// Cancels an order and returns true only on code "0". The clientId follows the same rule
		// as book: the line number when present, otherwise the given Tel. With an unchanged phone,
		// cancellation therefore sends the same id as the booking did.
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(context));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("orderNo", orderNo);
		bodyMap.put("orderSource", "17");
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String te1 = tm.getLine1Number();
		if (!isEmpty(te1)) {

			bodyMap.put("clientId", StringUtil.parseString(te1));

		} else {
			bodyMap.put("clientId", StringUtil.parseString(Tel));
		}
		String url = cancelOerderurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(context, url,
						0, dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);
			String code = StringUtil.parseString(jsonObject.optString("code"));

			if (code.equals("0")) {
				return true;
			} else {
				return false;
			}
		}
		return false;

	}

	/**获取类似餐厅*/
	public static ArrayList<LeisiCanting> getLeisiCanting(Context context,
			String id) throws Exception {

		// Fetches the first ten similar restaurants and maps only their name and imageUrl. It
		// returns null when the reply is empty, the code is not "0", or "items" is missing.
		HashMap<String, String> dic = new HashMap<String, String>();
		dic.put("header", TrainAccessor.getHeaderDinner(context));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("restaurantId", id.trim());
		bodyMap.put("pageIndex", "1");
		bodyMap.put("pageSize", "10");
		String url = leisicantingurl;

		dic.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), "DES_KEY_PLACEHOLDER"));
		String retInfoString = EncryptUtil.desDecryptNew(
				MyHttpHelper.doRequestForStringUTF8(context, url,
						0, dic), "DES_KEY_PLACEHOLDER");
		if (retInfoString != null && !"".equals(retInfoString)) {
			JSONObject jsonObject = new JSONObject(retInfoString);

			String code = StringUtil.parseString(jsonObject.optString("code"));

			if (code.equals("0")) {
				if (jsonObject.has("items")) {
					ArrayList<LeisiCanting> list = new ArrayList<LeisiCanting>();
					JSONArray jsonArray = jsonObject.optJSONArray("items");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						LeisiCanting lc = new LeisiCanting();
						lc.setname(StringUtil.parseString(json
								.optString("name")));
						lc.setimgUrl(StringUtil.parseString(json
								.optString("imageUrl")));
						list.add(lc);

					}
					return list;
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
		return null;

	}

	/**
	 * Returns true for null, an empty sequence, or the exact one-space string; anything else is
	 * not empty. For example " " is empty, but "  " with two spaces and "\t" are not.
	 */
	public static boolean isEmpty(CharSequence s) {

		// The length check already covers the empty string. The equals calls match only when s is
		// a String, since they compare through s's own equals.
		if (s == null || s.length() == 0 || s.equals("") || s.equals(" ")) {
			return true;
		} else {
			return false;
		}
	}

}
