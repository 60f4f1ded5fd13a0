/*
 * Calls the hotel booking web services the app uses: hotel search, hotel and room details,
 * comments, pictures, landmarks, room validation, and creating, listing, reading and cancelling
 * orders. Two request styles sit side by side. Most older calls put the shared mHeaderJson and
 * their own fields into one "paramjson" form value on the older base URL, and read plain JSON
 * replies that flag failure with isError. Newer calls post a signed "header" from getHeader and a
 * "body" encrypted with strKey to the base URL resource ending in _new, decrypt the reply, and
 * treat code "0" as success. Replies are copied field by field into model objects or the nested
 * *Return holders, and order lists fall back to a local database when no user is logged in.
 */
package com.welnelio.travelsky.elong.http;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.elong.sql.ELongHotelOrderDBHelper;
import com.welnelio.travelsky.elong.util.AdditionInfo;
import com.welnelio.travelsky.elong.util.CheckRoom;
import com.welnelio.travelsky.elong.util.GuaranteeDate;
import com.welnelio.travelsky.elong.util.GuaranteeDetail;
import com.welnelio.travelsky.elong.util.HoldingTimeOptions;
import com.welnelio.travelsky.elong.util.HotelBase;
import com.welnelio.travelsky.elong.util.HotelCommentItem;
import com.welnelio.travelsky.elong.util.HotelCommentResult;
import com.welnelio.travelsky.elong.util.HotelCoupon;
import com.welnelio.travelsky.elong.util.HotelDetailInfo;
import com.welnelio.travelsky.elong.util.HotelOrder;
import com.welnelio.travelsky.elong.util.HotelOrderInfo;
import com.welnelio.travelsky.elong.util.HotelOrderItem;
import com.welnelio.travelsky.elong.util.LocationInfo;
import com.welnelio.travelsky.elong.util.LocationInfoUtil;
import com.welnelio.travelsky.elong.util.LocationItem;
import com.welnelio.travelsky.elong.util.LocationTag;
import com.welnelio.travelsky.elong.util.PicDetail;
import com.welnelio.travelsky.elong.util.ProductDetail;
import com.welnelio.travelsky.elong.util.Room;
import com.welnelio.travelsky.elong.util.VouchSet;
import com.welnelio.travelsky.elong.util.YuDingRoom;
import com.welnelio.travelsky.elong.util.customer;
import com.welnelio.travelsky.elong.util.productDetailInfo;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.DateUtils;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.JSONUtil;
import com.welnelio.travelsky.util.MD5;
import com.welnelio.travelsky.util.Utils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelAccessor {
    /**
     * Built once when the class loads and never rebuilt. Only getAreaList sends this string form,
     * as its own form field rather than inside paramjson. It differs from mHeaderJson: ClientType
     * is the string "1", and AuthCode and OsVersion are null here instead of empty text and a
     * fixed OS name.
     */
    private static String mHeaderStr = CreateHeader();
    /**
     * One JSONObject instance shared by most older-style requests. Each of them puts this same
     * object under "Header", so a change made to it would appear in every later request. It
     * carries ClientType as the number 3 and an empty AuthCode.
     */
    private static JSONObject mHeaderJson = CreateHeaderJson();

    /**
     * Key handed to EncryptUtil both to encrypt each newer-style request body and to decrypt each
     * reply. Encrypting and decrypting therefore rely on this one shared value.
     */
    static String strKey = "YOUR_DES_KEY";
    /** where the list's small hotel pictures are: the string resource hotel_elong_list_pic_url */
    private static String mSmallPicUrl = "";



    /**
     * Result of both checkRoomAvailable overloads. The CheckRoom overload fills code, msg and
     * errorMsg from the decrypted reply. The older overload returns an instance with all three
     * left null, so there a non-null value only means that a parsable reply came back.
     */
    public static class AvailableReturn {
        public String code;
        public String msg;
        public String errorMsg;
    }

    /**
     * Builds the string form of the older header through FlyUtil.getJSONObjectString. It runs
     * during static initialisation of mHeaderStr, so any static field declared later in the class
     * would still be unset if this method read it.
     */
    private static String CreateHeader() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ChannelId", "haobai");
        map.put("DeviceId", "TestWeb");
        map.put("AuthCode", null);
        map.put("Version", "200");
        map.put("ClientType", "1");
        map.put("OsVersion", null);
        return FlyUtil.getJSONObjectString(map).toString();
    }

    /**
     * Builds the JSON header object for older requests. org.json put only throws for a null key or
     * a non-finite number, and neither occurs here, so the object comes back with all six entries.
     */
    private static JSONObject CreateHeaderJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ChannelId", "haobai");
            json.put("DeviceId", "TestWeb");
            json.put("AuthCode", "");
            json.put("Version", "200");
            json.put("ClientType", 3);
            json.put("OsVersion", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }




    /**
     * Older hotel search. Unlike most methods here it is an instance method, so callers need a
     * HotelAccessor object. It turns the SearchHotelDto into one paramjson request. It returns
     * null when the reply is empty or flags isError, and otherwise a Page whose number and size
     * echo the request. A reply that is not valid JSON propagates as JSONException to the caller.
     */
    public Page<HotelBase> getHotelList(Context mContext, SearchHotelDto shd)
            throws SocketTimeoutException, JSONException {
        String url = mContext.getResources().getString(R.string.hotel_elong_url)
                + "hotelList.htm";
        JSONObject jo = new JSONObject();
        jo.put("Header", mHeaderJson);
        String cityName = shd.getCityName();
        // The city is sent only when its name has at least two characters. A null or one-character
        // name leaves CityName out of the request entirely.
        if (cityName != null && cityName.length()>1) {
            jo.put("CityName", StringUtil.CheckCity(cityName));
        }
        jo.put("HotelName", StringUtil.parseString(shd.getName()));
        // A high price that parses to 0 means no upper bound and is widened to 99999. For example,
        // a low price of "200" and a high price of "0" are sent as LowestPrice 200 and
        // HighestPrice 99999.
        int hPrice = StringUtil.parseInt(shd.getPriceHigh());
        if (hPrice == 0) {
            hPrice = 99999;
        }
        jo.put("HighestPrice", hPrice);
        jo.put("LowestPrice", StringUtil.parseInt(shd.getPriceLow()));
        jo.put("AreaName", StringUtil.parseString(shd.getDistrict()));
        jo.put("Radius", StringUtil.parseInt(shd.getRadius()));
        jo.put("CheckInDate", StringUtil.parseString(shd.getEnterDate()));
        jo.put("CheckOutDate", StringUtil.parseString(shd.getQuitDate()));
        jo.put("StarCode", StringUtil.parseInt(shd.getRank()));
        jo.put("OrderBy", shd.iOrderBy);
        jo.put("IsPositioning", shd.IsPositioning);
        jo.put("Longitude", StringUtil.parseFloat(shd.getLongtitude()));
        jo.put("Latitude", StringUtil.parseFloat(shd.getLatitude()));
        jo.put("PageSize", StringUtil.parseInt(shd.getPageSize()));
        // The DTO counts pages from 1, while this request takes a zero-based index. Page "1" is
        // sent as 0 and page "3" as 2.
        jo.put("PageIndex", StringUtil.parseInt(shd.getPageNum()) - 1);
        jo.put("Filter", shd.Filter);
        jo.put("HotelBrandID", shd.brandId);
        jo.put("IsSearchAgain", false);
        jo.put("MutilpleFilter", 0);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("paramjson", jo.toString());
        String jsonString = MyHttpHelper.doRequestForString(mContext, url,
                0, map);
        Page<HotelBase> result = null;

        if (jsonString != null && !"".equals(jsonString)) {
            JSONObject obj = new JSONObject(jsonString);

            result = new Page<HotelBase>();

            if (obj != null) {
                boolean isError = obj.optBoolean("isError");
                if (isError) {
                    return null;
                }
                result.setPageNum(shd.getPageNum());
                result.setPageSize(shd.getPageSize());
                // ResultCount is the server's hotelCount as sent, not the number of hotels kept by
                // the filter below.
                result.setResultCount(obj.optString("hotelCount"));
                if (obj.has("hotelList")) {
                    ArrayList<HotelBase> hb = new ArrayList<HotelBase>();
                    JSONArray jsonArray = obj.optJSONArray("hotelList");

                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            HotelBase h = parseHotel(json);
                            // Hotels whose lowestPrice does not parse to a positive number are
                            // dropped, so a page can hold fewer entries than PageSize. For
                            // example, a page of 20 in which three hotels report price 0 yields 17
                            // items. If hotelList is absent, the page is returned with no result
                            // list at all.
                            if (StringUtil.parseInt(h.lowestPrice) > 0) {
                                hb.add(h);
                            }

                        }
                    }
                    result.setResult(hb);
                }
            }
        }
        return result;
    }


    /**
     * Newer detail lookup for one hotel. It signs the header, encrypts a body that carries a fresh
     * UUID, posts it and decrypts the reply. It maps hotelDetailInfo into a HotelDetailInfo only
     * when code is "0". Any other code, an empty reply, or any exception during the request or
     * parsing returns null. The four string arguments must be non-null: they are trimmed outside
     * every try block, so a null would throw straight to the caller.
     */
    public static HotelDetailInfo getHotelDetail(Context mContext,String HotelIdString, String CheckOnDate, String CheckOutDate,String cityId) {
             	             	   
       	String url = mContext.getResources().getString(R.string.hotel_elong_url_new) + "detail";	
    	
    	HashMap<String, String> map = new HashMap<String, String>();
    	
    	try {
			// If building the signed header throws, for instance because a TelephonyManager call
			// fails, the error is only printed. The request then goes out without a header field.
			map.put("header", getHeader(mContext));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
    	HashMap<String, Object> body = new HashMap<String, Object>();
	    // Each request body carries a new random UUID, so two calls with the same arguments still
	    // send different bodies.
	    body.put("uuid", UUID.randomUUID().toString());
	    body.put("hotelcode", HotelIdString.trim());
	    body.put("checkintime", CheckOnDate.trim());
	    body.put("checkouttime", CheckOutDate.trim());
	    body.put("cityid", cityId.trim());
		try {
			// If encryption fails, the body field is simply missing from the form, and the request
			// is still sent.
			String desBody = EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(body),strKey);
			map.put("body",desBody);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	
		HotelDetailInfo hotelDetail = null;
		try {
			String jsonString = MyHttpHelper.doRequestForStringUTF8(mContext, //
					url, 0, map);
			// The raw reply is decrypted before any check, so the null and empty test below
			// applies to the decrypted text.
			jsonString = EncryptUtil.desDecryptNew(jsonString,strKey);
	        if (jsonString != null && !"".equals(jsonString)) {
		        JSONObject obj = new JSONObject(jsonString);
		        String code = StringUtil.parseString(obj.optString("code"));
		        if(code.equals("0")){	
		        	hotelDetail = new HotelDetailInfo();	        	
		        	// A success reply is expected to contain hotelDetailInfo. If it is missing, o
		        	// is null, the next line throws, and the outer catch returns null.
		        	JSONObject o = obj.optJSONObject("hotelDetailInfo");
		        	hotelDetail.address = StringUtil.parseString(o.optString("zhaddress"));
				    hotelDetail.hotelName = StringUtil.parseString(o.optString("hoteName"));
				    // Latitude is taken from xcoordinate and longitude from ycoordinate.
				    // parseHotelNew uses the same pairing, so list and detail positions agree.
				    hotelDetail.latitude = StringUtil.parseString(o.optString("xcoordinate"));
				    hotelDetail.longitude = StringUtil.parseString(o.optString("ycoordinate"));
				    hotelDetail.hotelId = StringUtil.parseString(o.optString("hotelCode"));
				    hotelDetail.phone = StringUtil.parseString(o.optString("switchboard"));
				    hotelDetail.newStarCode = o.optInt("hotelStartCode");
				    hotelDetail.hotelTpye = StringUtil.parseString(o.optString("hoteltype"));
		            hotelDetail.detaildesc = StringUtil.parseString(o.optString("detaildesc"));
		            
					// 酒店图片	
					JSONArray jsonArray = o.optJSONArray("picDetailList");
					// Pictures are read with getString, so an entry lacking any of the five keys
					// throws and the whole detail call returns null. With no pictures, picUrls1 is
					// left unassigned rather than set to an empty list.
					if (jsonArray != null && jsonArray.length() > 0) {
						hotelDetail.picUrls1 = new ArrayList<PicDetail>();
						for (int i = 0; i < jsonArray.length(); i++) {
							PicDetail pd = new PicDetail();
							JSONObject jo = jsonArray.getJSONObject(i);
							pd.title = StringUtil.parseString(jo.getString("title"));
							pd.description = StringUtil.parseString(jo.getString("description"));
							pd.url = StringUtil.parseString(jo.getString("url"));
							pd.pictureTpye = StringUtil.parseString(jo.getString("pictureType"));
							pd.belongs = StringUtil.parseString(jo.getString("belongs"));
							hotelDetail.picUrls1.add(pd);
						}	
	
					}				
			    //房型列表	 
		        JSONArray jsonArrayR = o.optJSONArray("roomDetailList");
		        // rooms is always a list, empty when roomDetailList is missing. Each room is
		        // parsed by parseRoomNew, and an exception there also ends in a null result.
		        hotelDetail.rooms = new ArrayList<Room>();
		        if (jsonArrayR != null && jsonArrayR.length() > 0) {
			        for (int i = 0; i < jsonArrayR.length(); i++) {
			        	JSONObject room = jsonArrayR.getJSONObject(i);
			            hotelDetail.rooms.add(parseRoomNew(room));
			
			        }
		        }
		        return hotelDetail;
		       } else {
		       	return null;
		       }
		     } else {
		        	return null;
		     }
        } catch (Exception e) {
        	// fillInStackTrace only records the stack and prints nothing, so failures caught here
        	// leave no log output.
        	e.fillInStackTrace();
        	return null;
        }
    }
    
    /**
     * Older detail lookup. It requests hotels by id string and parses only the first entry of
     * hotelInfoList with parseHotelDetail. A reply flagged isError, an empty list, or any
     * exception while parsing gives null. This overload reads rooms in the older shape through
     * parseRoom, not parseRoomNew.
     */
    public static HotelDetailInfo getHotelDetail(Context mContext,
            String HotelIdString, String CheckOnDate, String CheckOutDate) {
        String url = mContext.getResources().getString(
                R.string.hotel_elong_url)
                + "hotelDetailByIds.htm";
        JSONObject jo = new JSONObject();
        try {
            jo.put("Header", mHeaderJson);
            jo.put("HotelIdString", HotelIdString);
            jo.put("CheckOnDate", CheckOnDate);
            jo.put("CheckOutDate", CheckOutDate);
            jo.put("CurrencySupport", false);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("paramjson", jo.toString());
        String jsonString = MyHttpHelper.doRequestForString(mContext, url,
                0, map);
        HotelDetailInfo hotelDetail = null;
        if (jsonString != null && !"".equals(jsonString)) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                boolean isError = obj.optBoolean("isError");
                if (isError) {
                    return null;
                }
                JSONArray jsonArray = obj.optJSONArray("hotelInfoList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject o = jsonArray.getJSONObject(0);

                    return parseHotelDetail(o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hotelDetail;

    }

    /**
     * Loads one page of comments for a hotel. The result is built whenever the reply is a JSON
     * object, and it is kept even when isError is true, so callers must check isError and errorMeg
     * themselves. Null comes back only for an empty reply or text that is not a JSON object.
     */
    public static HotelCommentResult GetHotelComments(Context mContext,
            String hotelId, int PageIndex, int PageSize) {
        String url = mContext.getResources().getString(
                R.string.hotel_elong_url)
                + "hotelComments.htm";
        JSONObject jo = new JSONObject();
        try {
            jo.put("Header", mHeaderJson);
            jo.put("HotelId", hotelId);
            jo.put("PageIndex", PageIndex);
            jo.put("PageSize", PageSize);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("paramjson", jo.toString());
        String jsonString = MyHttpHelper.doRequestForString(mContext, url,
                0, map);
        HotelCommentResult result = null;
        if (jsonString != null && !"".equals(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                result = new HotelCommentResult();

                result.isError = jsonObject.optBoolean("isError");
                result.errorMeg = jsonObject.optString("errorMessage");
                result.HotelId = jsonObject.optString("hotelId");
                result.TotalCount = jsonObject.optString("totalCount");
                result.GoodCount = jsonObject.optString("goodCount");
                result.BadCount = jsonObject.optString("badCount");
                // comments is read with optString, which renders a JSON array as its text, and
                // getCommentList then parses that text again. A missing key gives an empty string
                // and so a null Comments list.
                String comments = jsonObject.optString("comments");
                result.Comments = getCommentList(comments);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

//    错误消息原为elong所写
    public static OrderResultInfo bookHotel(Context mContext,
            HotelOrder hotelOrder) {
        // Places an order through the older endpoint. A logged-in user's phone becomes the order's
        // CreateMobile value; otherwise that value is empty. The reply's isSucceed is mapped to a
        // code, the error text and order number are copied, and custTotalPay is taken from the
        // local order's TotalPrice, not from the server. Null is returned for an empty reply or
        // one that is not a JSON object.
        String url = mContext.getResources().getString(
                R.string.hotel_elong_url)
                + "generatHotelOrder.htm";

        String userTel = "";
        if (LoginUtil.isLogin(mContext)) {
            userTel = LoginUtil.getUserInfo(mContext).phone;
        }
        OrderResultInfo result = null;
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("paramjson",
                    HotelOrderToJSON(userTel, hotelOrder).toString());
            // reqCanal is a second form field sent next to paramjson. FlyUtil produces its value
            // from the context.
            map.put("reqCanal", FlyUtil.getCanalReqNormal(mContext, false));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String jsonString = MyHttpHelper.doRequestForString(mContext, url,
                0, map);
        if (jsonString != null && !"".equals(jsonString)) {
            try {
                result = new OrderResultInfo();
                JSONObject o = new JSONObject(jsonString);
                boolean isSuccess = o.optBoolean("isSucceed");
                // Codes "00" and "98" are set here from isSucceed; they are not read from the
                // reply.
                if (isSuccess) {
                    result.code = "00";
                } else {
                    result.code = "98";
                }
                
                // One brand name in the server's error text is replaced by another before the text
                // is returned. Only that exact lowercase substring is replaced.
                result.msg = o.optString("errorMessage").replace("elong", "114商旅");
                result.orderId = o.optString("orderNo");
                result.custTotalPay = hotelOrder.TotalPrice + "";
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }

        }

        return result;
    }

    // 预订（提交订单）
    public static JSONObject HotelOrderToJSON(String ConnectorName,
            HotelOrder hotelOrder) throws JSONException {
        // Serialises a HotelOrder into the older order request, and a null order yields null. The
        // first parameter, ConnectorName, is written as CreateMobile; bookHotel passes the user's
        // phone there. GuestNames is added only when non-empty, SelectedCoupons is always an empty
        // array, and CreditCard only appears when the order has one.
        JSONObject json = null;
        if (hotelOrder == null) {             
        } else {
            json = new JSONObject();

            json.put("Header", mHeaderJson);

            json.put("CardNo", hotelOrder.CardNo);
            json.put("HotelId", hotelOrder.HotelId);
            json.put("RoomTypeId", hotelOrder.RoomTypeId);
            json.put("RatePlanID", hotelOrder.RatePlanID);
            json.put("ArriveDate", hotelOrder.ArriveDate);
            json.put("LeaveDate", hotelOrder.LeaveDate);
            json.put("ArriveTimeEarly", hotelOrder.ArriveTimeEarly);
            json.put("ArriveTimeLate", hotelOrder.ArriveTimeLate);
            json.put("TotalPrice", hotelOrder.TotalPrice);
            json.put("RoomCount", hotelOrder.RoomCount);
            json.put("CreateMobile", ConnectorName);
            if (hotelOrder.GuestNames != null
                    && hotelOrder.GuestNames.size() > 0) {
                JSONArray jsonGuestNames = new JSONArray();
                for (String gs : hotelOrder.GuestNames) {
                    jsonGuestNames.put(gs);
                }
                json.put("GuestNames", jsonGuestNames);
            }
            json.put("GuestType", hotelOrder.GuestType);
            json.put("ConnectorMobile", hotelOrder.ConnectorMobile);
            json.put("ConnectorName", hotelOrder.ConnectorName);

            JSONArray jsonSelectedCoupons = new JSONArray();
            json.put("SelectedCoupons", jsonSelectedCoupons);

            json.put("NotesToElong", hotelOrder.NotesToElong);
            json.put("NotesToHotel", hotelOrder.NotesToHotel);
            json.put("VouchMoney", hotelOrder.VouchMoney);
            json.put("VouchSetType", hotelOrder.VouchSetType);
            if (hotelOrder.CreditCard != null) {
                JSONObject creditcard = new JSONObject();
                creditcard.put("ElongCardNo", hotelOrder.CreditCard.ElongCardNo);

                JSONObject jConditon = new JSONObject();
                // The card type id is turned into text with + "", so a numeric id of 10 is sent as
                // "10", while the type name is sent as given.
                jConditon.put("Id", hotelOrder.CreditCard.CreditCardTypeId
                        + "");
                jConditon.put("Name",
                        hotelOrder.CreditCard.CreditCardTypeName);

                creditcard.put("CreditCardType", jConditon);

                creditcard.put("CreditCardNumber",
                        hotelOrder.CreditCard.CreditCardNumber);
                creditcard.put("HolderName", hotelOrder.CreditCard.HolderName);
                creditcard.put("VerifyCode", hotelOrder.CreditCard.VerifyCode);
                creditcard.put("CertificateType",
                        hotelOrder.CreditCard.CertificateType);
                creditcard.put("CertificateNumber",
                        hotelOrder.CreditCard.CertificateNumber);
                creditcard.put("ExpireYear", hotelOrder.CreditCard.ExpireYear);
                creditcard.put("ExpireMonth",
                        hotelOrder.CreditCard.ExpireMonth);
                json.put("CreditCard", creditcard);
            }

            json.put("Currency", hotelOrder.Currency);
            json.put("ExtendByteField", hotelOrder.ExtendByteField);
            json.put("ExtendDespField", hotelOrder.ExtendDespField);
            json.put("CustId", hotelOrder.CustId);
        }
        return json;
    }

    /**
     * Maps one entry of the older hotelList into a HotelBase, passing text values through
     * StringUtil.parseString. A missing distance reads as NaN through optDouble.
     */
    private static HotelBase parseHotel(JSONObject json) throws JSONException {
        HotelBase hotelBase = new HotelBase();

        hotelBase.hotelIconUrl = StringUtil.parseString(json.optString("picUrl"));
        hotelBase.distance = json.optDouble("distance");
        hotelBase.hotelCode = StringUtil.parseString(json.optString("hotelId"));
        hotelBase.hotelStarCode = StringUtil.parseString(json.optString("starCode"));
        // A star code of "0" is stored as an empty string, so callers see no star value rather
        // than zero stars.
        if(hotelBase.hotelStarCode.equals("0")){
        	hotelBase.hotelStarCode = "";
        }
        hotelBase.newStarCode =StringUtil.parseString(json.optString("newStarCode"));
        hotelBase.hotelName = StringUtil.parseString(json.optString("hotelName"));
        hotelBase.address = StringUtil.parseString(json.optString("address"));
        hotelBase.longitude = StringUtil.parseString(json.optString("longitude"));
        hotelBase.latitude = StringUtil.parseString(json.optString("latitude"));
        hotelBase.rating = StringUtil.parseString(json.optString("rating"));
        hotelBase.districtName = StringUtil.parseString(json.optString("districtName"));
        hotelBase.lowestPrice = StringUtil.parseString(json.optString("lowestPrice"));
        hotelBase.goodCommentCount = StringUtil.parseString(json.optString("goodCommentCount"));
        hotelBase.badCommentCount = StringUtil.parseString(json.optString("badCommentCount"));
        hotelBase.totalCommentCount = StringUtil.parseString(json.optString("totalCommentCount"));
        hotelBase.currency = StringUtil.parseString(json.optString("currency"));
        hotelBase.hotelGiftDesp = StringUtil.parseString(json.optString("hotelGiftDesp"));
        hotelBase.lastMinutesDesp = StringUtil.parseString(json.optString("lastMinutesDesp"));
        
        return hotelBase;
    }

    /**
     * Maps one older hotelInfoList entry, including both picture URL lists and the rooms array,
     * into a HotelDetailInfo. The picture lists are created only when non-empty and stay
     * unassigned otherwise. rooms is always a list.
     */
    private static HotelDetailInfo parseHotelDetail(JSONObject json)
            throws JSONException {
        HotelDetailInfo hotelDetail = new HotelDetailInfo();
        hotelDetail.address = StringUtil.parseString(json.optString("address"));
        hotelDetail.errorMessage = StringUtil.parseString(json.optString("errorMessage"));
        hotelDetail.cityName = StringUtil.parseString(json.optString("cityName"));
        hotelDetail.hotelName = StringUtil.parseString(json.optString("hotelName"));
        hotelDetail.latitude = StringUtil.parseString(json.optString("latitude"));
        hotelDetail.longitude = StringUtil.parseString(json.optString("longitude"));
        hotelDetail.hotelId = StringUtil.parseString(json.optString("hotelId"));
        hotelDetail.isError = json.optBoolean("isError");
        hotelDetail.phone = StringUtil.parseString(json.optString("phone"));
        hotelDetail.areaName = StringUtil.parseString(json.optString("areaName"));
        hotelDetail.newStarCode = json.optInt("newStarCode");
        hotelDetail.picUrl = StringUtil.parseString(json.optString("picUrl"));
        hotelDetail.goodCommentCount = json.optInt("goodCommentCount");
        hotelDetail.badCommentCount = json.optInt("badCommentCount");
        hotelDetail.totalCommentCount = json.optInt("totalCommentCount");
        hotelDetail.rating = StringUtil.parseString(json.optString("rating"));
        hotelDetail.hotelFacilityCode = StringUtil.parseString(json.optString("hotelFacilityCode"));


        JSONArray jsonArray = json.optJSONArray("picUrls");
        if (jsonArray != null && jsonArray.length() > 0) {
            hotelDetail.picUrls = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each picture entry is cast to String. A non-string entry throws
                // ClassCastException, which the caller's catch of Exception turns into a null
                // detail.
                hotelDetail.picUrls.add((String) (jsonArray.get(i)));
            }
        }

        jsonArray = json.optJSONArray("smallPicUrls");
        if (jsonArray != null && jsonArray.length() > 0) {
            hotelDetail.smallPicUrls = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                hotelDetail.smallPicUrls.add((String) (jsonArray.get(i)));
            }
        }
        
        hotelDetail.featureInfo = StringUtil.parseString(json.optString("featureInfo"));
        hotelDetail.generalAmenities = StringUtil.parseString(json.optString("generalAmenities"));
        hotelDetail.bookingRuleDesc = StringUtil.parseString(json.optString("bookingRuleDesc"));
        hotelDetail.trafficAndAroundInformations = StringUtil.parseString(json.optString("trafficAndAroundInformations"));
        hotelDetail.helpfulTips = StringUtil.parseString(json.optString("helpfulTips"));
        hotelDetail.extendByteField = StringUtil.parseInt(json.optString("extendByteField"));
        hotelDetail.extendDespField = StringUtil.parseString(json.optString("extendDespField"));

        JSONArray jsonArrayR = json.optJSONArray("rooms");
        hotelDetail.rooms = new ArrayList<Room>();
        if (jsonArrayR != null && jsonArrayR.length() > 0) {
            for (int i = 0; i < jsonArrayR.length(); i++) {
                JSONObject room = jsonArrayR.getJSONObject(i);
                hotelDetail.rooms.add(parseRoom(room));

            }
        }
        return hotelDetail;
    }
    
//    新的解析方法
    private static  Room parseRoomNew(JSONObject jsonroom)throws JSONException {
		// Maps one roomDetailList entry of the newer detail reply into a Room with nested
		// products. Each product holds its guarantee rules, each with date ranges, plus per-day
		// product details. A missing productDetailInfo or guaranteeDetail array is treated as
		// empty. Each guarantee rule must carry guaranteeDateList and each product must carry
		// productDetail: those arrays are read without a null check, so a missing one throws and
		// getHotelDetail returns null.
		Room room = new Room();

		room.roomcode = StringUtil.parseString(jsonroom.optString("roomcode"));
		room.zhname = StringUtil.parseString(jsonroom.optString("zhname"));
	    room.description = StringUtil.parseString(jsonroom.optString("description"));
		room.area = StringUtil.parseString(jsonroom.optString("area"));
		room.floor = StringUtil.parseString(jsonroom.optString("floor"));
		room.accommodatenum = StringUtil.parseString(jsonroom.optString("accommodatenum"));
		room.bedtype = StringUtil.parseString(jsonroom.optString("bedtype"));
		room.broadbandcharge = StringUtil.parseString(jsonroom.optString("broadbandcharge"));
		
		
		// productDetailInfo on the Room is always a list, empty when the reply has none.
		room.productDetailInfo = new ArrayList<productDetailInfo>();
		JSONArray jsonholding = jsonroom.optJSONArray("productDetailInfo");
		if (jsonholding == null) {
			jsonholding = new JSONArray();
		}
		for(int i = 0;i < jsonholding.length();i++){	   
		    productDetailInfo pd = new productDetailInfo();
		    JSONObject gs = jsonholding.optJSONObject(i);
		    
		    pd.guaranteeDetail = new ArrayList<GuaranteeDetail>();
		    JSONArray js = gs.optJSONArray("guaranteeDetail");
		    if (js == null) {
		    	js = new JSONArray();
		    }
		    for(int z = 0;z < js.length();z++){
		    	JSONObject gt = js.optJSONObject(z);
		        GuaranteeDetail gd = new GuaranteeDetail();
		        gd.guaranteestartdate = StringUtil.parseString(gt.optString("guaranteestartdate"));
		        gd.guaranteeenddate =  StringUtil.parseString(gt.optString("guaranteeenddate"));
		        gd.category =  StringUtil.parseString(gt.optString("category"));
		        gd.guaranteestarttime =  StringUtil.parseString(gt.optString("guaranteestarttime"));
		        gd.guaranteeendtime =  StringUtil.parseString(gt.optString("guaranteeendtime"));
		        gd.bookroomnum =  StringUtil.parseString(gt.optString("bookroomnum"));
		        gd.cancelstatus =  StringUtil.parseString(gt.optString("cancelstatus"));
		        gd.cancelday =  StringUtil.parseString(gt.optString("cancelday"));
		        gd.canceltime =  StringUtil.parseString(gt.optString("canceltime"));
		        gd.guaranteetype =  StringUtil.parseString(gt.optString("guaranteetype"));
		        
		        gd.guaranteeDateList = new ArrayList<GuaranteeDate>();
		        JSONArray jd = gt.optJSONArray("guaranteeDateList");
				for(int zz = 0;zz < jd.length() ;zz++){
					GuaranteeDate gg = new GuaranteeDate();
					JSONObject gbb = jd.optJSONObject(zz);
					gg.id = StringUtil.parseString(gbb.optString("id"));
					gg.guaranteeId =  StringUtil.parseString(gbb.optString("guaranteeId"));
					gg.startTime =  StringUtil.parseString(gbb.optString("startTime"));
					gg.endTime =  StringUtil.parseString(gbb.optString("endTime"));
					gg.weeks =  StringUtil.parseString(gbb.optString("weeks"));

			    	gd.guaranteeDateList.add(gg);	
				}	
		    	
		    	pd.guaranteeDetail.add(gd);
		    }
		    
		    pd.productDetail = new ArrayList<ProductDetail>();
		    JSONArray jss = gs.optJSONArray("productDetail");
			for(int z = 0;z < jss.length();z++){
				JSONObject gt = jss.optJSONObject(z);
				ProductDetail pdd = new ProductDetail();
				pdd.roomstatus =  StringUtil.parseString(gt.optString("roomstatus")); 
				pdd.breakfaststate =  StringUtil.parseString(gt.optString("breakfaststate"));
				pdd.price =  StringUtil.parseString(gt.optString("price"));
				pdd.VaildDate =  StringUtil.parseString(gt.optString("VaildDate"));
				pdd.guaranteeid =  StringUtil.parseString(gt.optString("guaranteeid"));
				pdd.paymode =  StringUtil.parseString(gt.optString("paymode"));
				pdd.cashbackamount =  StringUtil.parseString(gt.optString("cashbackamount"));
				pdd.productCode =  StringUtil.parseString(gt.optString("productCode"));
				pdd.productName =  StringUtil.parseString(gt.optString("productName"));

				pd.productDetail.add(pdd);
			}
		    
		    pd.productid = StringUtil.parseString(gs.optString("productid"));
		    pd.productcode =  StringUtil.parseString(gs.optString("productcode"));
		    pd.productname =  StringUtil.parseString(gs.optString("productname"));
		    pd.productstartdate =  StringUtil.parseString(gs.optString("productstartdate"));
		    pd.productenddate =  StringUtil.parseString(gs.optString("productenddate"));
		    pd.weeks =  StringUtil.parseString(gs.optString("weeks"));
		    pd.userscope =  StringUtil.parseString(gs.optString("userscope"));
		    pd.producttype =  StringUtil.parseString(gs.optString("producttype"));
		    pd.costprice =  StringUtil.parseString(gs.optString("costprice"));
		    pd.productdescription =  StringUtil.parseString(gs.optString("productdescription"));
		    pd.ruletype =  StringUtil.parseString(gs.optString("ruletype"));
		    pd.starttime =  StringUtil.parseString(gs.optString("starttime"));
		    pd.endtime =  StringUtil.parseString(gs.optString("endtime"));
		    pd.stayday =  StringUtil.parseString(gs.optString("stayday"));
		    pd.preferentialtype =  StringUtil.parseString(gs.optString("preferentialtype"));
		    pd.freeday =  StringUtil.parseString(gs.optString("freeday"));
		    
		    room.productDetailInfo.add(pd);
		}
    	return room;
	}

    /**
     * Maps one room of the older detail reply, including its optional coupon, guarantee settings
     * (vouchSet), extra info list and holding-time options. Optional objects are created only when
     * present, and optional lists only when non-empty. Callers must null-check hotelCoupon,
     * vouchSet, additionInfoList and holdingTimeOptions.
     */
    private static Room parseRoom(JSONObject jsonroom) throws JSONException {
        Room room = new Room();

        room.roomTypeId = StringUtil.parseString(jsonroom.optString("roomTypeId"));
        room.roomTypeName = StringUtil.parseString(jsonroom.optString("roomTypeName"));
        room.guestType = StringUtil.parseString(jsonroom.optString("guestType"));
        room.firstDayPrice = StringUtil.parseString(jsonroom.optString("firstDayPrice"));
        room.averagePrice = StringUtil.parseString(jsonroom.optString("averagePrice"));
        room.totalPrice = StringUtil.parseString(jsonroom.optString("totalPrice"));
        room.isAvailable = jsonroom.optBoolean("isAvailable");
        room.description = StringUtil.parseString(jsonroom.optString("description"));
        room.picUrl = StringUtil.parseString(jsonroom.optString("picUrl"));
        // ratePlanId is read as text and converted with StringUtil.parseInt, so a numeric id and a
        // quoted id in the reply are handled alike.
        room.ratePlanId = StringUtil.parseInt(jsonroom.optString("ratePlanId"));
        room.currency = StringUtil.parseString(jsonroom.optString("currency"));
        room.originalPrice = StringUtil.parseString(jsonroom.optString("originalPrice"));
        room.payType = jsonroom.optInt("payType");
        room.isLastMinutesRoom = jsonroom.optBoolean("isLastMinutesRoom");
        room.isCustomerNameEn = jsonroom.optBoolean("isCustomerNameEn");
        room.minCheckinRooms = jsonroom.optInt("minCheckinRooms");
        
        JSONObject jsonCounpon = jsonroom.optJSONObject("hotelCoupon");
        if(jsonCounpon != null){
	        room.hotelCoupon = new HotelCoupon();
	        room.hotelCoupon.PromotionId =  StringUtil.parseString(jsonCounpon.optString("PromotionId"));
	        room.hotelCoupon.PromotionType =  StringUtil.parseString(jsonCounpon.optString("PromotionType"));
	        room.hotelCoupon.Upperlimit =  StringUtil.parseString(jsonCounpon.optString("Upperlimit"));
	        room.hotelCoupon.TrueUpperlimit =  StringUtil.parseString(jsonCounpon.optString("TrueUpperlimit"));
        }
        
        JSONObject jsonVouchSet = jsonroom.optJSONObject("vouchSet");
        if(jsonVouchSet != null){
        	room.vouchSet = new VouchSet();
        	room.vouchSet.endDate = StringUtil.parseString(jsonVouchSet.optString("endDate"));
        	room.vouchSet.roomCount = jsonVouchSet.optInt("roomCount");
        	// The reply key startDate is stored in the field named startData.
        	room.vouchSet.startData = StringUtil.parseString(jsonVouchSet.optString("startDate"));
        	room.vouchSet.dateType = jsonVouchSet.optInt("dateType");
        	room.vouchSet.isArriveTimeVouch = jsonVouchSet.optBoolean("isArriveTimeVouch");
        	room.vouchSet.isRoomCountVouch = jsonVouchSet.optBoolean("isRoomCountVouch");
        	room.vouchSet.arriveEndTime = StringUtil.parseString(jsonVouchSet.optString("arriveEndTime"));
        	room.vouchSet.arriveStartTime = StringUtil.parseString(jsonVouchSet.optString("arriveStartTime"));
        	room.vouchSet.vouchMoneyType = jsonVouchSet.optInt("vouchMoneyType");
        	room.vouchSet.descrition = StringUtil.parseString(jsonVouchSet.optString("descrition"));   
        }

        JSONArray jsonaddition = jsonroom.optJSONArray("additionInfoList");
        if (jsonaddition != null && jsonaddition.length() > 0) {
        	room.additionInfoList = new ArrayList<AdditionInfo>();
            for (int i = 0; i < jsonaddition.length(); i++) {
            	AdditionInfo item = new AdditionInfo();
                // Each field re-reads element i with getJSONObject, which throws if the element is
                // not an object; that fails the whole detail parse.
                item.key = jsonaddition.getJSONObject(i).optString("key");
                item.content = jsonaddition.getJSONObject(i).optString("content");
                item.desp = jsonaddition.getJSONObject(i).optString("desp");
                room.additionInfoList.add(item);
            }
        }
        
        JSONArray jsonholding = jsonroom.optJSONArray("holdingTimeOptions");
        if (jsonholding != null && jsonholding.length() > 0) {
        	room.holdingTimeOptions = new ArrayList<HoldingTimeOptions>();
            for (int i = 0; i < jsonholding.length(); i++) {
            	HoldingTimeOptions item = new HoldingTimeOptions();
            	item.showTime = jsonholding.getJSONObject(i).optString("showTime");
            	item.arriveTimeEarly = jsonholding.getJSONObject(i).optString("arriveTimeEarly");
            	item.arriveTimeLate = jsonholding.getJSONObject(i).optString("arriveTimeLate");
            	item.needVouch = jsonholding.getJSONObject(i).optBoolean("needVouch");
            	item.noPunishmentCancelTime = jsonholding.getJSONObject(i).optString("noPunishmentCancelTime");
            	room.holdingTimeOptions.add(item);
            }
        }

        return room;
    }
    
    /**
     * Parses the comments text into a list. Empty text returns null. Any JSON error, such as a
     * non-array string or an element that is not an object, also returns null instead of a partial
     * list. An empty array gives an empty list.
     */
    private static ArrayList<HotelCommentItem> getCommentList(String str) {
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        ArrayList<HotelCommentItem> list = null;
        try {
            JSONArray jarray = new JSONArray(str);
            if (jarray != null) {
                list = new ArrayList<HotelCommentItem>();
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject o = jarray.getJSONObject(i);
                    if (o != null) {
                        HotelCommentItem item = new HotelCommentItem();
                        item.Id = o.optInt("id");
                        item.HotelId = o.optString("hotelId");
                        item.UserName = o.optString("userName");
                        item.Content = o.optString("content");
                        item.CommentDateTime = o.optString("commentDateTime");
                        // recommendType is read as text and converted with StringUtil.parseInt, so
                        // both "1" and 1 in the reply give 1.
                        item.RecommendType = StringUtil.parseInt(o
                                .optString("recommendType"));

                        list.add(item);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
     * 获取区域id
     * 
     * @param CityName
     * @param TypeID
     *            传入可以为 null
     * @param TagID
     *            传入可以为 null
     */
    public void getAreaList(Context mContext, String CityName,
            String TypeID, String TagID) {
        // Sends the older header string, TypeID and TagID as separate form fields to the hotel
        // list endpoint. HashMap accepts the null ids that the Javadoc allows. The reply is
        // discarded and nothing is returned.
        String url = mContext.getResources().getString(
                R.string.hotel_elong_url)
                + "hotelList.htm";

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Header", mHeaderStr);
        map.put("TypeID", TypeID);
        map.put("TagID", TagID);
        MyHttpHelper.doRequestForString(mContext, url,
                0, map);

    }

    /**
     * 检查房间
     * @param CheckInDate
     *            YYYY-MM-DD
     * @param CheckOutDate
     *            YYYY-MM-DD
     */
    public static AvailableReturn checkRoomAvailable(Context mContext,
            String HotelId, String RoomTypeId, String CheckInDate,
            String CheckOutDate, int RoomCount) {
        // Posts an availability query for one room type, date range and room count. The reply is
        // only checked for being a JSON object. A parsable reply gives an AvailableReturn with
        // code, msg and errorMsg all null; an empty or unparsable reply gives null.
        String url = mContext.getResources().getString(
                R.string.hotel_elong_url)
                + "checkRoomAvailable.htm";
        JSONObject jo = new JSONObject();
        try {
            jo.put("Header", mHeaderJson);

            jo.put("CheckInDate", CheckInDate);
            jo.put("CheckOutDate", CheckOutDate);
            jo.put("RoomCount", RoomCount);
            jo.put("HotelId", HotelId);
            jo.put("RoomTypeId", RoomTypeId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("paramjson", jo.toString());
        String jsonString = MyHttpHelper.doRequestForString(mContext, url,
                0, map);
        AvailableReturn ar = null;
        if (jsonString != null && !"".equals(jsonString)) {
            ar = new AvailableReturn();
            try {
                new JSONObject(jsonString);
                
            } catch (JSONException e) {
                e.printStackTrace();
                ar = null;
            }
           
        }
        return ar;        
    }
    
    public static HotelOrderInfoReturn getHotelOrderInfoNew(Context mContext,String orderNo,int id){
        // Reads one order and its guests from the newer order detail endpoint, sending both the
        // numeric id and the order number. The result is allocated up front, and an empty
        // decrypted reply or any exception replaces it with null. When code is "0", order and
        // cstomers are filled; otherwise only code and msg are set, so callers should test code
        // before reading order.
        HotelOrderInfoReturn result = new HotelOrderInfoReturn();
       	
    	String url = mContext.getResources().getString(R.string.hotel_elong_url_new) + "order/detail";	
    
    	HashMap<String, String> map = new HashMap<String, String>();
    	
    	try {
			map.put("header", getHeader(mContext));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
    	HashMap<String, Object> body = new HashMap<String, Object>();
	    body.put("uuid", UUID.randomUUID().toString());
	    body.put("orderId",id);	   
	    body.put("orderNo",orderNo);	   
		try {
			String desBody = EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(body),strKey);
			map.put("body",desBody);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	
		try {
			String jsonString = MyHttpHelper.doRequestForStringUTF8(mContext, //
					url, 0, map);
			jsonString = EncryptUtil.desDecryptNew(jsonString,strKey);
			if (jsonString != null && !"".equals(jsonString)) {
				JSONObject o2 = new JSONObject(jsonString);
				result.code = StringUtil.parseString(o2.optString("code"));
				result.msg =StringUtil.parseString(o2.optString("msg"));
				// On success, cstomers is always a list, empty when the reply has no customers
				// array.
				if (result.code.equals("0")) {
					result.order = new HotelOrderItem();
					result.cstomers = new ArrayList<customer>();
					
		        	// A success reply must contain order. If it is missing, orderJson is null, the
		        	// next line throws, and the method returns null.
		        	JSONObject orderJson = o2.optJSONObject("order");
		    	    result.order.id = orderJson.optInt("id");
		    	    result.order.orderNo = orderJson.optString("orderNo");
		    	    result.order.hotelCode = orderJson.optString("hotelCode");
		    	    result.order.hotelName = orderJson.optString("hotelName");
		    	    result.order.custId = orderJson.optInt("custId");
		    	    result.order.allPrice = orderJson.optDouble("allPrice");
		    	    result.order.beginDate = orderJson.optString("beginDate");
		    	    result.order.endDate = orderJson.optString("endDate");
		    	    result.order.insertTime = orderJson.optString("insertTime");
		    	    result.order.createConty = orderJson.optString("createConty");
		    	    result.order.createCity = orderJson.optString("createCity");
		    	    result.order.contName = orderJson.optString("contName");
		    	    result.order.contPhone = orderJson.optString("contPhone");
		    	    result.order.productCode = orderJson.optString("productCode");
		    	    result.order.roomCode = orderJson.optString("roomCode");
		    	    result.order.zhname = orderJson.optString("zhname");
		    	    result.order.roomNum = orderJson.optInt("roomNum");
		    	    result.order.status= orderJson.optString("status");
		    	    result.order.field1 = orderJson.optString("field1");
		    	    result.order.field2 = orderJson.optString("field2");
		    	    result.order.field3 = orderJson.optString("field3");
		    	    
		    	    JSONArray customersJsonArray = o2.optJSONArray("customers");
		    	    if(customersJsonArray != null && customersJsonArray.length() > 0) {
		    	    	for (int i = 0; i < customersJsonArray.length(); i++) {
		    	    		JSONObject jsonCus = customersJsonArray.getJSONObject(i);
		    				customer c = new customer();
		    				c.id = StringUtil.parseString(jsonCus.optString("id"));
		    				c.name = StringUtil.parseString(jsonCus.optString("name"));
		    				c.telphone = StringUtil.parseString(jsonCus.optString("telphone"));
		    				c.pno = StringUtil.parseString(jsonCus.optString("pno"));
		    				c.sex = StringUtil.parseString(jsonCus.optString("sex"));
		    				c.orderNo = StringUtil.parseString(jsonCus.optString("orderNo"));	    				
		    				result.cstomers.add(c);
		    			}
		    		}	    	    
				} 
				
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.fillInStackTrace();
			result = null;
		}
        
        return result;
    }
    
    /**
     * 预订单详情查询
     * 
     * @param OrderNo
     *            预定的订单号
     */
    public static HotelOrderInfoReturn getHotelOrderInfo(Context mContext,
            String OrderNo) {
        // Older order detail lookup by order number; it sends a fixed Key value with the header. A
        // reply that is a JSON object always gives a result carrying isError and errorMessage, and
        // info is filled only when isError is false. Null is returned for an empty reply or text
        // that is not a JSON object.
        String url = mContext.getResources().getString(
                R.string.hotel_elong_url)
                + "hotelOrderByPartner.htm";
        JSONObject jo = new JSONObject();
        try {
            jo.put("Header", mHeaderJson);
            jo.put("Key", "YOUR_PARTNER_KEY");
            jo.put("OrderNo", OrderNo);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("paramjson", jo.toString());
        String jsonString = MyHttpHelper.doRequestForString(mContext, url,
                0, map);
        HotelOrderInfoReturn result = null;
        if (jsonString != null && !"".equals(jsonString)) {
            result = new HotelOrderInfoReturn();
            try {
                JSONObject o = new JSONObject(jsonString);
                result.isError = o.optBoolean("isError");
                result.errorMessage = o.optString("errorMessage");
                if (!result.isError) {
                    result.info = new HotelOrderInfo();
                    result.info.arriveDate = o.optString("arriveDate");
                    result.info.cost = StringUtil.parseFloat(o.optString("cost"));
                    result.info.createTime = o.optString("createTime");
                    result.info.creatorName = o.optString("creatorName");
                    result.info.doubleCredit = StringUtil.parseFloat(o
                            .optString("doubleCredit"));
                    result.info.guestCount = o.optInt("guestCount");
                    result.info.guestName = o.optString("guestName");
                    result.info.hotelAddress = o.optString("hotelAddress");
                    result.info.hotelId = o.optString("hotelId");
                    result.info.hotelName = o.optString("hotelName");
                    result.info.isConfirmed = o.optBoolean("isConfirmed");
                    result.info.isSpecialPrice = o.optBoolean("isSpecialPrice");
                    result.info.latestChangeTime = o
                            .optString("latestChangeTime");
                    result.info.leaveDate = o.optString("leaveDate");
                    // orderNo is read with optInt, while most other fields are text, so a
                    // non-numeric order number becomes 0.
                    result.info.orderNo = o.optInt("orderNo");
                    result.info.roomCount = o.optInt("roomCount");
                    result.info.roomTypeId = o.optString("roomTypeId");
                    result.info.roomTypeName = o.optString("roomTypeName");
                    result.info.stateCode = o.optString("stateCode");
                    result.info.stateName = o.optString("stateName");
                    result.info.sumPrice = StringUtil.parseFloat(o.optString("sumPrice"));
                    result.info.timeEarly = o.optString("timeEarly");
                    result.info.timeLate = o.optString("timeLate");
                    result.info.vouchSet = o.optString("vouchSet");
                    result.info.currency = o.optString("currency");
                    result.info.cityName = o.optString("cityName");
                    result.info.cancelable = o.optBoolean("cancelable");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }

        }

        return result;
    }

    /**
     * 用户订单列表
     * @param pageIndex
     *            分页索引值
     * @param pageSize
     *            分页大小
     */
    public static HotelOrderListReturn getHotelOrderListNew(Context mContext, int pageIndex ,int pageSize) {
    	// Returns the user's orders from one of two sources. A user who is not logged in gets the
    	// orders kept in the local order database, in list, with isError false. A logged-in user
    	// gets the newer order list endpoint, with orders in orderList and code, msg and count
    	// set. Callers therefore have to read list or orderList depending on login state.
    	HotelOrderListReturn result = null;
    	
    	String url = mContext.getResources().getString(R.string.hotel_elong_url_new) + "order/list";	
    	
    	if (!LoginUtil.isLogin(mContext)) {
    		ELongHotelOrderDBHelper dbHelper = new ELongHotelOrderDBHelper(mContext);
    		Page<HotelOrderItem> localList = dbHelper.getLocalList();
            // If the local store returns null, so does this method.
            if (localList != null) {
                result = new HotelOrderListReturn();
                result.isError = false;
                result.errorMessage = "";
                result.list = localList;
            }	
		}else{
			
    	HashMap<String, String> map = new HashMap<String, String>();    	
    	try {
			map.put("header", getHeader(mContext));
		} catch (Exception e2) {
			e2.printStackTrace();
		}		
    	HashMap<String, Object> body = new HashMap<String, Object>();
	    body.put("uuid", UUID.randomUUID().toString());
	    body.put("pageIndex",pageIndex);
	    body.put("pageSize",pageSize);
		try {
			String desBody = EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(body),strKey);
			map.put("body",desBody);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	
		try {
			String jsonString = MyHttpHelper.doRequestForStringUTF8(mContext, //
					url, 0, map);
			jsonString = EncryptUtil.desDecryptNew(jsonString,strKey);
			if (jsonString != null && !"".equals(jsonString)) {
				// result is created before parsing. A reply that decrypts but is not valid JSON
				// therefore returns a result whose code is null, rather than null itself.
				result = new HotelOrderListReturn();
				JSONObject o2 = new JSONObject(jsonString);
				result.code = StringUtil.parseString(o2.optString("code"));
				result.msg =StringUtil.parseString(o2.optString("msg"));
				result.count = StringUtil.parseString(o2.optString("count"));
				
	        	// On any code other than "0", orderList stays null. On success it is a list, empty
	        	// when the orders array is missing.
	        	if (result.code.equals("0")) {
			    	JSONArray ordersJsonArray = o2.optJSONArray("orders");
			    	result.orderList = new ArrayList<HotelOrderItem>();
			    	if(ordersJsonArray != null && ordersJsonArray.length() > 0) {
		    	    	for (int i = 0; i < ordersJsonArray.length(); i++) {
		    	    		JSONObject j = ordersJsonArray.getJSONObject(i);
		    	    		HotelOrderItem item = new HotelOrderItem();
		    	    		
		    	    	    item.id = j.optInt("id");
		    	    	    item.orderNo = j.optString("orderNo");
		    	    	    item.hotelCode = j.optString("hotelCode");
		    	    	    item.hotelName = j.optString("hotelName");
		    	    	    item.custId = j.optInt("custId");
		    	    	    item.allPrice = j.optDouble("allPrice");
		    	    	    item.beginDate = j.optString("beginDate");
		    	    	    item.endDate = j.optString("endDate");
		    	    	    item.insertTime = j.optString("insertTime");
		    	    	    item.createConty = j.optString("createConty");
		    	    	    item.createCity = j.optString("createCity");
		    	    	    item.contName = j.optString("contName");
		    	    	    item.contPhone = j.optString("contPhone");
		    	    	    item.productCode = j.optString("productCode");
		    	    	    item.roomCode = j.optString("roomCode");
		    	    	    item.zhname = j.optString("zhname");
		    	    	    item.roomNum = j.optInt("roomNum");
		    	    	    item.status= j.optString("status");
		    	    	    item.field1 = j.optString("field1");
		    	    	    item.field2 = j.optString("field2");
		    	    	    item.field3 = j.optString("field3");

		    				result.orderList.add(item);
		    				}
			    	}
	    	    }
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		}
		
		return result;
    }
    
    /**
     * Older order list. Logged-out users get the local database list, as in getHotelOrderListNew.
     * Logged-in users query by the stored customer id, sending pageIndex unchanged and pageSize as
     * RowCount, and get a Page in list together with isError and errorMessage. This request
     * carries no Header field.
     */
    public static HotelOrderListReturn getHotelOrderList(Context mContext, int pageIndex ,int pageSize) {
        String url = mContext.getResources().getString(
                R.string.hotel_elong_url)
                + "getOrderByCustId.htm";
        JSONObject jo = new JSONObject();
        
        HotelOrderListReturn result = null;
        if (!LoginUtil.isLogin(mContext)) {
			ELongHotelOrderDBHelper dbHelper = new ELongHotelOrderDBHelper(mContext);
			Page<HotelOrderItem> localList = dbHelper.getLocalList();
            if (localList != null) {
                result = new HotelOrderListReturn();
                result.isError = false;
                result.errorMessage = "";
                result.list = localList;
            }
		}else{
        	try {
	            jo.put("CustId",
	                    LoginUtil.getUserInfo(mContext).custId);
	            jo.put("PageIndex", pageIndex);
	            jo.put("RowCount", pageSize);
	        } catch (JSONException e1) {
	            e1.printStackTrace();
	        }

	        HashMap<String, String> map = new HashMap<String, String>();
	        map.put("paramjson", jo.toString());
	        String jsonString = MyHttpHelper.doRequestForString(mContext, url,
	                0, map);
	        if (jsonString != null && !"".equals(jsonString)) {
	            // A reply that is not a JSON object still returns this freshly created result,
	            // with isError false and no list.
	            result = new HotelOrderListReturn();
	            try {
	                JSONObject o = new JSONObject(jsonString);
	                result.isError = o.optBoolean("isError");
	                result.errorMessage = o.optString("errorMessage");
	                if (!result.isError) {
	                	JSONArray orders = o.optJSONArray("orders");

		                result.list = new Page<HotelOrderItem>();
		                result.list.setPageNum(pageIndex+"");
		                result.list.setPageSize(pageSize+"");
		                result.list.setResultCount("0");
		                if (orders != null && orders.length() > 0) {
		                	ArrayList<HotelOrderItem> list = new ArrayList<HotelOrderItem>();
		                	
		                	// The total order count is taken from the first order's tmpOrderCount,
		                	// and with no orders ResultCount stays "0". For example, three orders
		                	// that each report tmpOrderCount 25 give a ResultCount of "25" and a
		                	// page of three items.
		                	String count = orders.getJSONObject(0).optString("tmpOrderCount");
		                	result.list.setResultCount(count);
		                	
		                    for (int i = 0; i < orders.length(); i++) {
		                        JSONObject j = orders.getJSONObject(i);
		                        HotelOrderItem item = new HotelOrderItem();

		                        item.arriveDate = j.optString("arriveDate");
		                        item.createTime = j.optString("createTime");
		                        item.hotelName = j.optString("hotelName");
		                        item.orderNo = j.optString("orderNo");
		                        item.sumPrice = StringUtil.parseFloat(j.optString("sumPrice"));
		                        item.currency = j.optString("currency");
		                        item.tmpOrderCount = j.optInt("tmpOrderCount");
		                        
		                        list.add(item);

		                    }
		                    result.list.setResult(list);
		                }

	                }
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
			}
		}
        return result;
    }

    /**
     * 获取城市的区域位置列表，优先使用本地缓存
     * @param CityName
     *            城市名
     */
    public static LocationListReturn getLocationList(Context mContext,
            String CityName) {
        // Gets a city's landmarks for the older API. It reads a per-city cached reply from
        // LocationInfoUtil first and goes to the network only when the cache is empty; the request
        // JSON is built even on a cache hit. A null reply returns null, and text that is not a
        // JSON object also returns null through the catch.
        String url = mContext.getResources().getString(
                R.string.hotel_elong_url)
                + "getLocationListV2.htm";
        JSONObject jo = new JSONObject();
        try {
            jo.put("Header", mHeaderJson);
            jo.put("CityName", StringUtil.CheckCity(CityName));
            // Putting a null value removes the key in org.json, so TypeID and TagID are not sent
            // at all.
            jo.put("TypeID", null);
            jo.put("TagID", null);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String jsonString = LocationInfoUtil.getDate(mContext, CityName);
        if(StringUtil.isEmpty(jsonString)){
	        HashMap<String, String> map = new HashMap<String, String>();
	            map.put("paramjson", jo.toString());
	            jsonString = MyHttpHelper.doRequestForString(mContext, url,
	                    0, map);
        }

        if (jsonString == null) {
            return null;
        }
        LocationListReturn result = new LocationListReturn();
        try {
            JSONObject o = new JSONObject(jsonString);
            result.isError = o.optBoolean("isError");
            result.errorMessage = o.optString("errorMessage");

            if (!result.isError) {
            	// Any reply without isError is written back to the cache, including one just read
            	// from it, so a cache hit rewrites the same text.
            	LocationInfoUtil.saveDate(mContext, CityName, jsonString);
                // list is set only for replies without isError. Each of its three lists is set
                // only when the matching array is non-empty.
                result.list = new LocationInfo();

                JSONArray jsonArray = o.optJSONArray("locationList");

                if (jsonArray != null && jsonArray.length() > 0) {
                    result.list.locationList = new ArrayList<LocationItem>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        LocationItem item = new LocationItem();

                        item.cityId = json.optString("cityId");
                        item.typeName = json.optString("typeName");
                        item.typeID = json.optString("typeID");
                        item.tagName = json.optString("tagName");
                        item.tagID = json.optString("tagID");
                        item.dataName = json.optString("dataName");
                        item.dataID = json.optString("dataID");
                        item.dataNamePy = json.optString("dataNamePy");
                        item.lat = json.optString("lat");
                        item.lng = json.optString("lng");

                        result.list.locationList.add(item);
                    }
                }
                jsonArray = o.optJSONArray("subwayStationTagInfos");
                if (jsonArray != null && jsonArray.length() > 0) {
                    result.list.subwayStationTagInfos = new ArrayList<LocationTag>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        LocationTag item = new LocationTag();

                        item.tagName = json.optString("tagName");
                        item.tagID = json.optString("tagID");
                        result.list.subwayStationTagInfos.add(item);
                    }
                }

                jsonArray = o.optJSONArray("airportRailwayTagInfos");
                if (jsonArray != null && jsonArray.length() > 0) {
                    result.list.airportRailwayTagInfos = new ArrayList<LocationTag>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        LocationTag item = new LocationTag();
                        item.tagName = json.optString("tagName");
                        item.tagID = json.optString("tagID");

                        result.list.airportRailwayTagInfos.add(item);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }
        /**
         * 获取酒店图片
         * @param hotelId
         *            酒店ID
         */
    public static HotelPicReturn getHotelPic(Context mContext,
            String hotelId) {
        // Fetches picture URLs for a hotel id; this request carries no Header. A null reply gives
        // null. Otherwise isError and errorMessage are set, and list is filled from pics only when
        // there is no error and the array is non-empty. Each element is cast to String, so a
        // non-string element throws ClassCastException, which is not among the exceptions caught
        // here.
        String url = mContext.getResources().getString(
                R.string.hotel_elong_url)
                + "getHotelPics.htm";
        JSONObject jo = new JSONObject();
        try {
            jo.put("HotelIdString", hotelId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("paramjson", jo.toString());
        String jsonString = MyHttpHelper.doRequestForString(mContext, url,
                0, map);
        if (jsonString == null) {
            return null;
        }
        HotelPicReturn result = new HotelPicReturn();
        try {
            JSONObject o = new JSONObject(jsonString);
            result.isError = o.optBoolean("isError");
            result.errorMessage = o.optString("errorMessage");
            if (!result.isError) {
                JSONArray jsonArray = o.optJSONArray("pics");

                if (jsonArray != null && jsonArray.length() > 0) {
                    result.list = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        result.list.add((String) jsonArray.get(i));
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Older cancellation of one order, with fixed CancelCode and Reason values and no Header. Only
     * isError is copied from the reply; code, msg and success in the returned cancelHotelReturn
     * stay unset. Null comes back for a null reply or text that is not a JSON object.
     */
    public static cancelHotelReturn cancelHotelOrder(Context mContext, //
            String OrderId) {
        String url = mContext.getResources().getString(R.string.hotel_elong_url)
                + "cancelOrder.htm";
        JSONObject jo = new JSONObject();
        try {
            jo.put("OrderId", OrderId);
            jo.put("CancelCode", "1");
            jo.put("Reason", "11");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("paramjson", jo.toString());
        String jsonString = MyHttpHelper.doRequestForString(mContext, url,
                0, map);
        cancelHotelReturn result = null;
        if (jsonString == null) {
            return null;
        }
        try {
            result = new cancelHotelReturn();
            JSONObject o = new JSONObject(jsonString);
            result.isError = o.optBoolean("isError");
            result.isError = o.optBoolean("isError");
            
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    /**
     * Newer cancellation that sends the order id, the order number and a fixed cancel reason under
     * the key cancelResason. When the decrypted reply is non-empty JSON, the result carries code,
     * msg and success. An empty reply or any exception leaves it null.
     */
    public static cancelHotelReturn cancelHotelOrderNew(Context mContext, 
    		String orderNo,int orderId) {
    	cancelHotelReturn result = null;
    	
    	String url = mContext.getResources().getString(R.string.hotel_elong_url_new) + "order/cancel";	
    
    	HashMap<String, String> map = new HashMap<String, String>();
    	
    	try {
			map.put("header", getHeader(mContext));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
    	HashMap<String, Object> body = new HashMap<String, Object>();
	    body.put("uuid", UUID.randomUUID().toString());
	    body.put("orderId",orderId);
	    body.put("orderNo",orderNo);
	    body.put("cancelResason", "不想订了");
	    
		try {
			String desBody = EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(body),strKey);
			map.put("body",desBody);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	
		try {
			String jsonString = MyHttpHelper.doRequestForStringUTF8(mContext, //
					url, 0, map);
			jsonString = EncryptUtil.desDecryptNew(jsonString,strKey);
			if (jsonString != null && !"".equals(jsonString)) {

				JSONObject o2 = new JSONObject(jsonString);
				
				result = new cancelHotelReturn();
				result.code= StringUtil.parseString(o2.optString("code"));			
				result.msg= StringUtil.parseString(o2.optString("msg"));
				result.success= o2.optBoolean("success");
	        	
			} 
			
		} catch (Exception e) {
			e.fillInStackTrace();
		}
    	
    	
        return result;
    }

    /** 返回唯一的设备ID： GSM手机的 IMEI 和 CDMA手机的 MEID. Return null if device ID is not available.
      *    
      */    
     static public String getDeviceId(Context context){
      // Reads the device identifier from TelephonyManager. getHeader sends it as esn and also
      // feeds it into the signature. On Android this call needs the phone-state permission. A
      // SecurityException here propagates through getHeader, and the caller then sends the request
      // without a header.
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);        
      return tm.getDeviceId();
     }
     
     /** 返回SIM卡序列号
      *    
      */    
     static public String getSimNumber(Context context){
      // Reads the SIM serial from TelephonyManager for the header's sim field. Like getDeviceId it
      // can throw, and it returns null when the serial is unavailable, for example with no SIM
      // present.
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);        
      return tm.getSimSerialNumber();
     }
     
     /**
      * Returns the characters of oldStr in reverse order; "abc" becomes "cba". getHeader applies
      * it on both sides of the MD5 step. A null argument throws NullPointerException from the
      * StringBuilder constructor.
      */
     public static  String reverse(String oldStr){
			StringBuilder newStr = new StringBuilder(oldStr);
			return newStr.reverse().toString();
     }
     
  /**
   * Builds the signed header for newer-style requests as a JSON string. It gathers a millisecond
   * timestamp, fixed channel and product values, the user id when logged in, device and SIM ids,
   * device model, app version and the shared push id, then derives secretKey from some of them.
   * Because the signature covers the timestamp, it changes whenever the timestamp does. Any
   * exception, such as one from the telephony calls, goes to the caller, which then sends the
   * request without a header.
   */
  private static  String getHeader(Context mContext)throws Exception{
	    HashMap<String, Object> Headermap = new HashMap<String, Object>();
	    		
		// The pattern gives 17 digits: four for the year, two each for month, day, hour, minute
		// and second, and three for milliseconds.
		String timestamp = DateUtils.get(new Date(), "yyyyMMddHHmmssSSS");		
	    
		// 签名用的密钥
		String ak = "YOUR_SECRET_KEY";
		Headermap.put("timestamp", timestamp);
	    Headermap.put("channel", "welnelio");
	    Headermap.put("product", "114SL");
	    if(LoginUtil.isLogin(mContext)){
		    // userid is added only for a logged-in user, so anonymous requests have no userid key
		    // at all.
		    Headermap.put("userid",LoginUtil.getUserInfo(mContext).userid.toString());
	    }
	    Headermap.put("esn", getDeviceId(mContext));
	    Headermap.put("sim", getSimNumber(mContext));
	    Headermap.put("phone", "android");
	    Headermap.put("model", Utils.getModel());
	    Headermap.put("version", Utils.getVersionName(mContext));
    
	    // pushId is a static field of TrainAccessor, read at the moment the header is built.
	    Headermap.put("pushId", TrainAccessor.pushId);
	    
	    // The signing input joins the secret, channel, timestamp, product, "@", version, "|" and
	    // esn, in that order; a null esn is joined as the text "null". The joined text is
	    // reversed, hashed with MD5.crypt, and the hash is reversed again. So an input such as
	    // "ab" is hashed as "ba", and the digest is stored back to front.
	    String secretKey = ak + Headermap.get("channel") + Headermap.get("timestamp") + Headermap.get("product") + "@" + Headermap.get("version") +"|"+ Headermap.get("esn");
	    Headermap.put("secretKey",reverse(MD5.crypt(reverse(secretKey))));
	    String header = JSONUtil.getJSONObjectString(Headermap);
	    
    return header;
	}
    
    /**
     * 酒店地标服务
     * @param CityId
     * 
       {code:0 ,msg:””, items:[{id:”T000000000000320”,name:”人民广场”,type:”6”},
                            		{id:”D000000000011483”,name:”静安区”,type:”3”},
                             	{id:”1”,name:”新天地周边”,type:”2”}]}
     */
    public static LocationListReturn getLocationListNew(Context mContext,
            String CityId) {
    	// Newer landmark lookup by city id. On code "0", the flat items array is sorted by type
    	// into the same LocationInfo shape that getLocationList builds. Type "2" becomes a
    	// Commercial LocationItem, "3" a District LocationItem, "6" a subway station tag and "7"
    	// an airport or railway tag; other and empty types are skipped. Other codes give isError
    	// with msg, and empty replies and exceptions give null. CityId must be non-null, since it
    	// is trimmed outside the try blocks.
    	LocationListReturn result = null;
    	
    	String url = mContext.getResources().getString(R.string.hotel_elong_url_new) + "position";	
    	
    	HashMap<String, String> map = new HashMap<String, String>();
    	try {
			map.put("header", getHeader(mContext));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
    	HashMap<String, Object> body = new HashMap<String, Object>();
	    body.put("uuid", UUID.randomUUID().toString());
	    body.put("code", CityId.trim());
		try {
			String desBody = EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(body),strKey);
			map.put("body",desBody);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	
		try {
			String jsonString = MyHttpHelper.doRequestForStringUTF8(mContext, //
					url, 0, map);
			jsonString = EncryptUtil.desDecryptNew(jsonString,strKey);
			if (jsonString != null && !"".equals(jsonString)) {
				
				 result = new LocationListReturn();
				   
				 JSONObject obj = new JSONObject(jsonString);
			     String code = StringUtil.parseString(obj.optString("code"));
			     if(!code.equals("0")){
			    	 result.isError = true;
			    	 result.errorMessage = obj.optString("msg");
			     }else{
			    	 result.list = new LocationInfo();
		                JSONArray jsonArray = obj.optJSONArray("items");
		                // The three sublists exist only when items is non-empty. With an empty
		                // items array, list is set but all three sublists stay null.
		                if (jsonArray != null && jsonArray.length() > 0) {
		                    //Locationit
		                	result.list.locationList = new ArrayList<LocationItem>();
		                	//SubWayTag
		                	result.list.subwayStationTagInfos = new ArrayList<LocationTag>();
		                	//AirPortTag
		                	result.list.airportRailwayTagInfos = new ArrayList<LocationTag>();
		                	
		                    for (int i = 0; i < jsonArray.length(); i++) {
		                        JSONObject json = jsonArray.optJSONObject(i);
		                       
		                        String type = StringUtil.parseString(json.optString("type"));
		                        if(!type.equals("")){

		                        	// Using the Javadoc sample, the entry with id "1" and type "2"
		                        	// becomes typeID Commercial with tagID "1", and the type "3"
		                        	// entry becomes typeID District. Both kinds store id and name
		                        	// in tagID and tagName, not in dataID or dataName.
		                        	if(type.equals("2") || type.equals("3")){
			                        	 LocationItem item = new LocationItem();
			                        	 
			                        	 if(type.equals("2")){
			                        		 item.typeID = "Commercial"; 
			                        		 item.tagID = StringUtil.parseString(json.optString("id"));
			                        		 item.tagName =  StringUtil.parseString(json.optString("name"));
			                        	 }

			                        	 if(type.equals("3")){
			                        		 item.typeID = "District";
			                        		 item.tagID = StringUtil.parseString(json.optString("id"));
			                        		 item.tagName =  StringUtil.parseString(json.optString("name"));
			                        	 }

		                                 result.list.locationList.add(item);		           	 
		                        	}
		                        	 
		                        	 
		                       
		                        	 if(type.equals("6")){
		                                 LocationTag item = new LocationTag();
		                                 item.tagID = StringUtil.parseString(json.optString("id"));
		                                 item.tagName = StringUtil.parseString(json.optString("name"));
	
		                        		 result.list.subwayStationTagInfos.add(item);
		                        	 }
		                        	 
		                        	 
		                        	 if(type.equals("7")){
		                                 LocationTag item = new LocationTag();
		                                 item.tagID = StringUtil.parseString(json.optString("id"));
		                                 item.tagName = StringUtil.parseString(json.optString("name"));
	
		                        		 result.list.airportRailwayTagInfos.add(item);		                        		 
		                        	 }
		                        }
		
		                    }
		                   
		                }
			     }
			} 
			
		} catch (Exception e) {
			e.fillInStackTrace();
		    result = null;
		}
        return result;
    }
    
    /**
     * Static message from the last getHotelListNew reply whose code was not "0". It is cleared to
     * empty on a successful reply and left unchanged when the request, decryption or parsing
     * fails. Being static, it is shared by all callers and threads.
     */
    public static String chaxinshibaiMsg;

    /**
     * 酒店搜索服务
     */
    public  Page<HotelBase> getHotelListNew(Context mContext, SearchHotelDto shd)
            throws SocketTimeoutException, JSONException {
    	// Newer hotel search, an instance method like getHotelList. It fills mSmallPicUrl first,
    	// because parseHotelNew prefixes each small picture path with it, then posts the encrypted
    	// search and maps the hotels array. Empty replies and codes other than "0" give null. An
    	// exception after the Page is created returns that Page with whatever was set before the
    	// failure, possibly no result list.
    	Page<HotelBase> result = null;
            	
    	String url = mContext.getResources().getString(R.string.hotel_elong_url_new) + "list";	
    	mSmallPicUrl = mContext.getResources().getString(R.string.hotel_elong_list_pic_url);
    
    	HashMap<String, String> map = new HashMap<String, String>();
    	
    	try {
			map.put("header", getHeader(mContext));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
    	HashMap<String, Object> body = new HashMap<String, Object>();
	    body.put("uuid", UUID.randomUUID().toString());
	    body.put("cityid", shd.getCity());
	    body.put("zhname", shd.getsearchName());
	    body.put("checkintime", shd.getEnterDate());
	    body.put("checkouttime", shd.getQuitDate());
	    body.put("hotelbrand", "");
	    body.put("hotelcode", "");
	    body.put("hotelcodelist", "");
	    body.put("hotelposition", "");
	    body.put("hotelstar", shd.getRank());
	    body.put("isrecommend", "");
	    body.put("paymentType", "money");
	    body.put("positioncode", "");
	    
	    // An empty low price is sent as "0", and an empty or "0" high price as "99999". For
	    // example, low "" and high "300" are sent as 0 to 300, while low "150" and high "0" become
	    // 150 to 99999.
	    String lPrice = StringUtil.parseString(shd.getPriceLow());
	    if(lPrice.equals("")){
	    	lPrice = "0";
	    }
	    body.put("priceLow", lPrice);
	    
	    String hPrice = StringUtil.parseString(shd.getPriceHigh());
	    if(hPrice.equals("") || hPrice.equals("0")){
	    	hPrice = "99999";
	    }
	    body.put("priceHigh", hPrice);
	    
	    body.put("sequence", "0");
	    body.put("sequenceType", "1");
	    body.put("zhaddress", shd.getAddress());
	    // currentPage is the DTO's page number unchanged, unlike getHotelList, which subtracts
	    // one.
	    body.put("currentPage", shd.getPageNum());
	    body.put("pageSize", shd.getPageSize());
		try {
			String desBody = EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(body),strKey);
			map.put("body",desBody);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	
		try {
			String jsonString = MyHttpHelper.doRequestForStringUTF8(mContext, //
					url, 0, map);
			jsonString = EncryptUtil.desDecryptNew(jsonString,strKey);

	        if (jsonString != null && !"".equals(jsonString)) {
	            result = new Page<HotelBase>();
			   
	            JSONObject obj = new JSONObject(jsonString);
		        String code = StringUtil.parseString(obj.optString("code"));
		        if(!code.equals("0")){	   
		        	chaxinshibaiMsg = StringUtil.parseString(obj.optString("msg"));
		        	return null;
		        }	
		        chaxinshibaiMsg = "";
	            result.setPageNum(shd.getPageNum());
	            result.setPageSize(shd.getPageSize());
	            result.setResultCount(StringUtil.parseString(obj.optString("count")));
	            
	            if (obj.has("hotels")) {
	                ArrayList<HotelBase> hb = new ArrayList<HotelBase>();
	                JSONArray jsonArray = obj.optJSONArray("hotels");

	                if (jsonArray != null && jsonArray.length() > 0) {
	                    for (int i = 0; i < jsonArray.length(); i++) {
	                        JSONObject json = jsonArray.optJSONObject(i);
	                        
	                        if(json != null){
		                        HotelBase h = parseHotelNew(json);
		                        // As in getHotelList, hotels whose lowestPrice does not parse to a
		                        // positive number are left out; null array entries are skipped
		                        // before parsing.
		                        if (StringUtil.parseInt(h.lowestPrice) > 0) {
		                            hb.add(h);
		                        }
	                        }

	                    }
	                }
	                result.setResult(hb);
	            }
	        } else{
	        	return null;
	        }
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		
        return result;
    }
    
    /**
     * Maps one entry of the newer hotels array into a HotelBase, reading the newer key names and
     * joining mSmallPicUrl with the picture path. getHotelListNew must therefore have set
     * mSmallPicUrl before calling it.
     */
    private static HotelBase parseHotelNew(JSONObject json) throws JSONException {
        HotelBase hotelBase = new HotelBase();

        hotelBase.hotelCode = StringUtil.parseString(json.optString("hotelCode"));
        hotelBase.hotelStarCode = StringUtil.parseString(json.optString("hotelStartCode"));
        // As in parseHotel, a star code of "0" is stored as an empty string.
        if(hotelBase.hotelStarCode.equals("0")){
        	hotelBase.hotelStarCode = "";
        }
        hotelBase.hotelName = StringUtil.parseString(json.optString("hoteName"));
        hotelBase.address = StringUtil.parseString(json.optString("zhaddress"));
        hotelBase.longitude = StringUtil.parseString(json.optString("xcoordinate"));
        hotelBase.latitude = StringUtil.parseString(json.optString("ycoordinate"));
        hotelBase.lowestPrice = StringUtil.parseString(json.optString("hotellowprice"));
        		
        hotelBase.hotelcity = StringUtil.parseString(json.optString("hotelcity"));
        hotelBase.hoteltype = StringUtil.parseString(json.optString("hoteltype"));
        hotelBase.paymenttype = StringUtil.parseString(json.optString("paymenttype"));
        hotelBase.preferentialsearch = StringUtil.parseString(json.optString("preferentialsearch"));
        hotelBase.switchboard = StringUtil.parseString(json.optString("switchboard"));
        
        hotelBase.areaName = StringUtil.parseString(json.optString("areaName"));
        hotelBase.hotelSmallPic = mSmallPicUrl+StringUtil.parseString(json.optString("hotelSmallPic"));       
        
        // 评分和好评率为随机生成
        Random r = new Random();  
        // pf lies between 4.0 and 5.0 and is cut to its first three characters, so 4.7391 becomes
        // "4.7".
        float pf = 4.0f + r.nextFloat() * (5.0f-4.0f); 
        hotelBase.pingfen = String.valueOf(pf).substring(0, 3);	
        // nextInt(12) gives 0 to 11, so haoping is a percentage from "88%" to "99%".
        int hp = r.nextInt(12) + 88; 
        hotelBase.haoping = String.valueOf(hp) + "%";
        
        return hotelBase;
    }
    
    
    /**
     * Newer validation of a room using the room, product, date range, room count, price, room
     * state, and the custComBegin and custComEnd values taken from CheckRoom. A non-empty
     * decrypted reply gives code, msg and errorMsg. An empty reply, or an exception before the
     * result exists, gives null. A reply that is not valid JSON returns the new result with all
     * three fields null.
     */
    public static AvailableReturn checkRoomAvailable(Context mContext,CheckRoom cr) {
    	AvailableReturn result = null;
    	
    	String url = mContext.getResources().getString(R.string.hotel_elong_url_new) + "validate";	
    
    	HashMap<String, String> map = new HashMap<String, String>();
    	
    	try {
			map.put("header", getHeader(mContext));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
    	HashMap<String, Object> body = new HashMap<String, Object>();
	    body.put("uuid", UUID.randomUUID().toString());
	    body.put("roomCode", cr.roomCode);
	    body.put("proCode", cr.proCode);
	    body.put("startDate", cr.startDate);
	    body.put("endDate", cr.endDate);
	    body.put("roomNumber", cr.roomNumber);
	    body.put("price", cr.price);
	    
	    body.put("roomState", cr.roomState);
	    body.put("custComBegin", cr.custComBegin);
	    body.put("custComEnd", cr.custComEnd);
	    
		try {
			String desBody = EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(body),strKey);
			map.put("body",desBody);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	
		try {
			String jsonString = MyHttpHelper.doRequestForStringUTF8(mContext, //
					url, 0, map);
			jsonString = EncryptUtil.desDecryptNew(jsonString,strKey);
			if (jsonString != null && !"".equals(jsonString)) {
				
				result = new AvailableReturn();
				
				JSONObject o2 = new JSONObject(jsonString);

				result.code= StringUtil.parseString(o2.optString("code"));
				result.msg=StringUtil.parseString(o2.optString("msg"));
				result.errorMsg=StringUtil.parseString(o2.optString("errorMsg"));
								
			} 
		} catch (Exception e) {
			e.fillInStackTrace();
		}
        
        return result;
    }
    
    /**
     * Creates an order through the newer endpoint from a YuDingRoom. contact and customers must be
     * non-null: they are read outside any try block, so a failure there, like a JSONException from
     * building them, throws to the caller. A non-empty decrypted reply gives code, msg, orderNo
     * and orderMoney. An empty reply leaves the result null, and a reply that is not valid JSON
     * returns the new OrderResultInfo with those fields null.
     */
    public static OrderResultInfo bookHotelNew(Context mContext,
            YuDingRoom order) throws JSONException {
    	
    	OrderResultInfo result = null;
    	
        String url = mContext.getResources().getString(R.string.hotel_elong_url_new) + "order/create";	

    	HashMap<String, String> map = new HashMap<String, String>();
	    try {
	    	map.put("header", getHeader(mContext));
	    } catch (Exception e2) {
	    	e2.printStackTrace();
	    }
	    		
	    HashMap<String, Object> body = new HashMap<String, Object>();
	    body.put("uuid", UUID.randomUUID().toString());
	    body.put("custid", order.custid);	    
	    body.put("citycode", order.citycode);
	    body.put("hotelcode", order.hotelcode);
	    body.put("roomcode", order.roomcode);
	    body.put("productcode", order.productcode);
	    body.put("roomName", order.roomName);
	    body.put("beginDate", order.beginDate);
	    body.put("endDate", order.endDate);
	    body.put("roomNum", order.roomNum);
	    body.put("numberOfCustomers", order.numberOfCustomers);
	    body.put("custComBegin", order.custComBegin);
	    body.put("custComEnd", order.custComEnd);
	    
	    JSONObject j = new JSONObject();
	    j.put("id", order.contact.id);
	    j.put("name", order.contact.name);
	    j.put("telphone", order.contact.telphone);
	    j.put("pno", order.contact.pno);
	    j.put("sex", order.contact.sex);
	    // contact and customers go into the body map as org.json objects rather than plain maps;
	    // the whole map is then handed to JSONUtil.getJSONObjectString.
	    body.put("contact", j);
	    
		JSONArray ja = new JSONArray();
		for (int i = 0; i < order.customers.size(); i++) {
			JSONObject k = new JSONObject();
			customer c = order.customers.get(i);
			k.put("id", c.id);
			k.put("name", c.name);
			k.put("telphone", c.telphone);
			k.put("pno", c.pno);
			k.put("sex", c.sex);
			ja.put(k);
		}
		body.put("customers", ja);

	    try {
    		String desBody = EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(body),strKey);
    		map.put("body",desBody);
	    } catch (Exception e1) {
    		e1.printStackTrace();
	    }

	    try {
	    	String jsonString = MyHttpHelper.doRequestForStringUTF8(mContext, //
	    			url, 0, map);
	    	jsonString = EncryptUtil.desDecryptNew(jsonString,strKey);
	    	if (jsonString != null && !"".equals(jsonString)) {
	    		result = new OrderResultInfo();
	    		JSONObject o2 = new JSONObject(jsonString);
	    		result.code = StringUtil.parseString(o2.optString("code"));
	    		result.msg = StringUtil.parseString(o2.optString("msg"));
	    		result.orderNo = StringUtil.parseString(o2.optString("orderNo"));
	    		result.orderMoney = StringUtil.parseString(o2.optString("orderMoney"));
	        } 
	    } catch (Exception e) {
	    	e.fillInStackTrace();
	    }
       
	    return result;
    }
    
    //getLocationList
    public static class LocationListReturn {
        /**
         * Shared by getLocationList and getLocationListNew. isError defaults to false, so a
         * successful newer reply leaves it false and only sets list.
         */
        public boolean isError;
        public String errorMessage;
        /**
         * list holds three separate lists, any of which may be null when its source array was
         * empty or missing.
         */
        public LocationInfo list;
    }
    
    //getHotelPic
    public static class HotelPicReturn {
        /**
         * isError is set from the reply; list is null when there is an error or no pictures.
         */
        public boolean isError;
        public String errorMessage;
        public ArrayList<String> list;
    }
    
    //cancelHotelOrder
    public static class cancelHotelReturn {
        /**
         * The older cancel fills only isError. The newer one fills code, msg and success, and
         * leaves isError false and errorMessage null.
         */
        public boolean isError;
        public String errorMessage;
        public String code;
        public String msg;
        public boolean success;
    }
    
    
    
    // getHotelOrderInfo
    public static class HotelOrderInfoReturn {
        /**
         * The older lookup fills isError, errorMessage and info; the newer one fills code, msg,
         * order and cstomers. Which fields are in use depends on the method that produced the
         * object.
         */
        public boolean isError;
        public String errorMessage;
        public String code;
        public String msg;
        public HotelOrderInfo info;
        public HotelOrderItem order;
        public ArrayList<customer> cstomers;      //联系人
    }

    // getHotelOrderList
    public static class HotelOrderListReturn {
        /**
         * isError and errorMessage come from the older list call or are set for the local list;
         * code, msg and count come only from the newer call.
         */
        public boolean isError;
        public String errorMessage;
        public String code;
        public String msg;
        public String count;

        /**
         * Filled for logged-out users from the local database, and by the older network call for
         * logged-in users.
         */
        public Page<HotelOrderItem> list;      //本地
        
        /**
         * Filled only by getHotelOrderListNew for a logged-in user whose reply has code "0".
         */
        public ArrayList<HotelOrderItem> orderList;  //网络
    }


}
