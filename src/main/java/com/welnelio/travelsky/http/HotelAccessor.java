/*
 * Talks to a hotel booking service and a coupon service over HTTP, turning caller data into
 * request parameters and the JSON replies into model objects. Booking and hotel searches send a
 * hand-built XML document in one "paramxml" parameter; the other calls send plain key/value pairs;
 * every request goes through MyHttpHelper.doRequestForString. Search replies pass through
 * parseHotel, which calls parseCoupon, parsePromotion and parseRoom (and parseRoomPrice through
 * it), and then derives each hotel's cheapest room price. The methods keep no shared state, and
 * each one builds its own request. Failure handling differs per method: some throw, some return
 * null, and some return partly filled objects.
 */
package com.welnelio.travelsky.http;

import android.content.Context;

import com.welnelio.travelsky.model.Area;
import com.welnelio.travelsky.model.CouPonResponse;
import com.welnelio.travelsky.model.Coupon;
import com.welnelio.travelsky.model.HotelBase;
import com.welnelio.travelsky.model.HotelDetailInfo;
import com.welnelio.travelsky.model.HotelPic;
import com.welnelio.travelsky.model.Order;
import com.welnelio.travelsky.model.OrderChangeResult;
import com.welnelio.travelsky.model.OrderDetailInfo;
import com.welnelio.travelsky.model.OrderHotelItem;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.PromotionInfo;
import com.welnelio.travelsky.model.Room;
import com.welnelio.travelsky.model.RoomPrice;
import com.welnelio.travelsky.model.SearchCouponDto;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.HotelOrderDBHelper;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelAccessor {

	/**
	 * Sends one booking as method orderHotel with synAction add, using softId from
	 * PhoneUtil.getImsi. Returns null when the reply has no "errorcode". For "00" or "01", code
	 * and orderId are set, and "01" also gets a fixed failure message. Any other code gives an
	 * object whose fields stay unset. A body that is not a JSON object makes the JSONObject
	 * constructor throw.
	 */
	public static OrderResultInfo bookHotel(Context context,
			Order order) throws Exception,
			UnsupportedEncodingException {
		OrderResultInfo result = null;

		String url = "http://hotel-service.example:8118/hotelService/chotelOrderV2.htm";
		StringBuffer sb = new StringBuffer("");
		String softId = PhoneUtil.getImsi(context);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "orderHotel");
		params.put("synAction", "add");
		params.put("softId", softId);

		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<ParamsXml><Params>");
		// Identifiers, dates, times and counts are appended without escapeXml, so they must not
		// contain XML markup characters. Free-text names and phones are escaped.
		sb.append("<identify>" + order.getIdentify() + "</identify>");
		sb.append("<hotelName>" + escapeXml(order.getHotelName()) + "</hotelName>");
		sb.append("<enterDate>" + order.getEnterDate() + "</enterDate>");
		sb.append("<quitDate>" + order.getQuitDate() + "</quitDate>");
		sb.append("<enterStartTime>" + order.getEnterStartTime()
				+ "</enterStartTime>");
		sb.append("<enterEndTime>" + order.getEnterEndTime() + "</enterEndTime>");
		sb.append("<confirmType>03</confirmType>");
		// guestAmount carries the room count, the same value that is sent in roomNum below.
		sb.append("<guestAmount>" + order.getRoomNum() + "</guestAmount>");
		if (LoginUtil.isLogin(context)) {
			sb.append("<custid>" + LoginUtil.getUserInfo(context).custId
					+ "</custid>");
		} else {
			// When no user is logged in, a fixed customer id is sent in place of the user's
			// custId.
			sb.append("<custid>124319294</custid>");
		}
		sb.append("<custs>");
		// Each contact in the live-in list becomes one cust element. An empty list gives an empty
		// custs element.
		for (Contact liveinPerson : order.getLiveinList().getList()) {
			sb.append("<cust>");
			sb.append("<name>" + escapeXml(liveinPerson.name) + "</name>");
			sb.append("<phone>" + escapeXml(liveinPerson.phone) + "</phone>");
			sb.append("</cust>");
		}
		sb.append("</custs>");
		sb.append("<guestType>内宾</guestType>");
		// getAssureInfo must be non-null because it is trimmed. Only an exact match with the
		// no-guarantee text selects orderType 2; any other text, including an empty one, selects
		// 3.
		if(order.getAssureInfo().trim().equals("该房型无担保信息")){
			sb.append("<orderType>2</orderType>");
		}else{
			sb.append("<orderType>3</orderType>");
		}

		sb.append("<orderRoomDetail>");
		sb.append("<roomName>" + escapeXml(order.getRoomName()) + "</roomName>");
		sb.append("<roomIdentify>" + order.getRoomIdentify()
				+ "</roomIdentify>");
		sb.append("<roomNum>" + order.getRoomNum() + "</roomNum>");
		sb.append("</orderRoomDetail>");
		sb.append("<contactInfo>");
		sb.append("<contactPerson>" + escapeXml(order.getContactPerson())
				+ "</contactPerson>");
		sb.append("<contactPhone>" + escapeXml(order.getContactPhone())
				+ "</contactPhone>");
		sb.append("<faxPhone></faxPhone>");
		sb.append("<email></email>");
		sb.append("<sex>1</sex>");
		sb.append("</contactInfo>");
		sb.append("<extraNeed>" + escapeXml(order.getExtraNeed()) + "</extraNeed>");
		sb.append("</Params>");
		sb.append("</ParamsXml>");
		// The finished XML is sent as the single paramxml value, next to the method, synAction and
		// softId parameters.
		params.put("paramxml", sb.toString());

		String body = MyHttpHelper.doRequestForString(context, url,
				0, params);

		JSONObject json = new JSONObject(body);
		if (json != null && json.has("errorcode")) {
			result = new OrderResultInfo();
			// "00" marks a successful order; the orderId is copied as returned.
			if ("00".equals(json.optString("errorcode"))) {
				// 订购成功
				result.code = "00";
				result.orderId = json.optString("orderId");
			} else if ("01".equals(json.optString("errorcode"))) {
				result.code = "01";
				result.orderId = json.optString("orderId");
				result.msg = "订购失败!";
			}
		}
		return result;
	}

	/**
	 * 获取订单列表信息
	 * 
	 * @param context
	 * @return
	 */
	public static Page<OrderHotelItem> getHotelOrderList(Context context) {
		// When no one is logged in, orders come from the local HotelOrderDBHelper list. Otherwise
		// they come from the server, looked up by the logged-in custId.
		Page<OrderHotelItem> pageList  = null;
        if(!LoginUtil.isLogin(context)){
            HotelOrderDBHelper db = new HotelOrderDBHelper(context);
            pageList = db.getLocalList();
        }else{
            String url = "http://hotel-service.example:8118/hotelService/chotelOrder.htm";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("method", "queryOrderListByCustID");
            params.put("custid", LoginUtil.getUserInfo(context).custId);
            String body = MyHttpHelper.doRequestForString(context, url,
                  0, params);
           
            // An empty or null body returns null, which is different from an empty Page.
            if(body == null || "".equals(body)){
                return null;
            }
            try{
                JSONObject json = new JSONObject(body);
                    if (json != null){
                        // When the reply has an errorcode, only "03" produces a Page, and that
                        // Page is empty with no result list. Any other code leaves pageList null.
                        if(json.has("errorcode")){
                            if(json.optString("errorcode").equals("03")){
                                pageList = new Page<OrderHotelItem>();
                            }
                        }else if(json.has("resultlist")){
                            pageList = new Page<OrderHotelItem>();
                            List<OrderHotelItem> orderList = new ArrayList<OrderHotelItem>();
                            JSONArray jsonArray = json.optJSONArray("resultlist");
                            
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsono = jsonArray.optJSONObject(i);
                                OrderHotelItem oinfo = new OrderHotelItem();
                                oinfo.setCustInfo(jsono.optString("custInfo"));
                                oinfo.setHotelId(jsono.optString("hotelId"));
                                // JSON keys are read exactly as the server spells them, for
                                // example "hoteName" and "orderStaue".
                                oinfo.setHotelName(jsono.optString("hoteName"));
                                oinfo.SetOrderBeginDate(jsono.optString("orderBeginDate"));
                                oinfo.setOrderId(jsono.optString("orderId"));
                                oinfo.SetOrderPrice(jsono.optString("orderPrice"));
                                oinfo.SetOrderStatus(jsono.optString("orderStaue"));
                                orderList.add(oinfo);
                            }
                            pageList.setResult(orderList);
                            // The paging values are copied as strings, unchanged from the reply.
                            pageList.setResultCount(json.optString("resultCount"));
                            pageList.setPageSize(json.optString("pageSize"));
                            pageList.setPageNum(json.optString("pageNum"));
                        }
                    }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
		return pageList;
	}

	/**
	 * 获取订单详细信息
	 * 
	 * @param context
	 * @param orderId
	 * @return
	 */
	public static OrderDetailInfo getOrderDetailInfoList(Context context,
			String orderId) {
		String url = "http://hotel-service.example:8118/hotelService/chotelOrder.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "queryOrderDetail");
		params.put("orderId", orderId);
		String info = MyHttpHelper.doRequestForString(context, url,
                0, params);
		OrderDetailInfo orderDetail = null;
		// A null or empty reply returns null. Any other reply returns an OrderDetailInfo, even
		// when parsing fails partway and leaves some fields unset.
		if (!StringUtil.isEmpty(info)) {
			orderDetail = new OrderDetailInfo();
			try {
				JSONObject json = new JSONObject(info);
				if (json != null) {
					// resultcode defaults to "" when the reply has no errorcode.
					orderDetail.resultcode = json.optString("errorcode","");
					orderDetail.comfirmType = json.optString("comfirmType");
					orderDetail.contFax = json.optString("contFax");
					orderDetail.contMail = json.optString("contMail");
					orderDetail.contMobile = json.optString("contMobile");
					orderDetail.contName = json.optString("contName");
					orderDetail.contPhone = json.optString("contPhone");
					orderDetail.custComBegin = json.optString("custComBegin");
					orderDetail.custComEnd = json.optString("custComEnd");
					// This reply uses the key "hotelID", while the list and search replies use
					// "hotelId".
					orderDetail.hotelId = json.optString("hotelID");
					orderDetail.hoteName = json.optString("hoteName");
					orderDetail.orderBeginDate = json
							.optString("orderBeginDate");
					orderDetail.orderEndDate = json.optString("orderEndDate");
					orderDetail.orderId = json.optString("orderId");
					orderDetail.orderPrice = json.optString("orderPrice");
					orderDetail.orderStatus = json.optString("orderStaue");
					orderDetail.roomId = json.optString("roomId");
					orderDetail.roomNum = json.optString("roomNum");
					orderDetail.roomTypeName = json.optString("roomTypeName");
					orderDetail.extraNeed = json.optString("extraNeed");
					// custList stays unset when the reply has no "custs". Each cust maps custName
					// to name and custMobile to phone.
					if(json.has("custs")){
    					JSONArray custArray=json.optJSONArray("custs");
    					orderDetail.custList=new ArrayList<Contact>();
    					for(int i=0;i<custArray.length();i++){
    					    JSONObject custJson=custArray.optJSONObject(i);
    					    Contact cust=new Contact();
    					    cust.name=custJson.optString("custName");
    					    cust.phone=custJson.optString("custMobile");
    					    orderDetail.custList.add(cust);
    					}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return orderDetail;
	}

	/**
	 * 获取取消订单信息
	 * 
	 * @param context
	 * @param orderId
	 * @return
	 */
	public static OrderChangeResult getOrderCancel(Context context,
			String orderId, String reasonId) {
		String url = "http://hotel-service.example:8118/hotelService/chotelOrder.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "cancelOrder");
		params.put("orderId", orderId);
		params.put("reasonId", reasonId);
		OrderChangeResult result = null;
		
		String body = MyHttpHelper.doRequestForString(context, url,
                0, params);
		JSONObject json;
		try {
			// Returns null for an empty body or malformed JSON. Otherwise errorcode and desc are
			// copied without being interpreted, and the caller decides success.
			if(body != null && !"".equals(body)){
				json = new JSONObject(body);
				result = new OrderChangeResult();
				result.resultcode = json.optString("errorcode");
				result.message = json.optString("desc");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Instance method, unlike most others here. It searches hotels with method searchHotelFast and
	 * puts pageSize and pageNum in the plain parameters, not in the XML. Optional fields pass
	 * through Utils.toNull and the two flags through Utils.toZero before they are inserted.
	 */
	public Page<HotelBase> getHotelList(Context context,
			SearchHotelDto searchHotelDto, String isCommend, String paymentType)
			throws SocketTimeoutException, JSONException {
		String url = "http://hotel-service.example:8118/hotelService/chotelQuery2.htm";

		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer("");
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<ParamsXml>");

		sb.append("<Params>");
		sb.append("<city>" + searchHotelDto.getCity() + "</city>");
		sb.append("<rank>" + Utils.toNull(searchHotelDto.getRank()) + "</rank>");
		// The type element is always sent empty.
		sb.append("<type></type>");
		sb.append("<name>" + escapeXml(Utils.toNull(searchHotelDto.getName())) + "</name>");
		sb.append("<address>" + escapeXml(Utils.toNull(searchHotelDto.getAddress()))
				+ "</address>");
		sb.append("<longtitude>" + Utils.toNull(searchHotelDto.getLongtitude())
				+ "</longtitude>");
		sb.append("<latitude>" + Utils.toNull(searchHotelDto.getLatitude())
				+ "</latitude>");
		sb.append("<radius>" + Utils.toNull(searchHotelDto.getRadius())
				+ "</radius>");
		sb.append("<priceLow>" + searchHotelDto.getPriceLow() + "</priceLow>");
		sb.append("<priceHigh>" + searchHotelDto.getPriceHigh()
				+ "</priceHigh>");
		sb.append("<enterDate>" + searchHotelDto.getEnterDate()
				+ "</enterDate>");
		sb.append("<quitDate>" + searchHotelDto.getQuitDate() + "</quitDate>");
		sb.append("<businessSectionID>"
				+ Utils.toNull(searchHotelDto.getBusiness())
				+ "</businessSectionID>");
		sb.append("<district>" + Utils.toNull(searchHotelDto.getDistrict())
				+ "</district>");
		sb.append("<isCommend>" + Utils.toZero(isCommend) + "</isCommend>");
		sb.append("<paymentType>" + Utils.toZero(paymentType)
				+ "</paymentType>");
		sb.append("</Params>");

		sb.append("</ParamsXml>");
		params.put("method", "searchHotelFast");
		params.put("pageSize", searchHotelDto.getPageSize());
		params.put("pageNum", searchHotelDto.getPageNum());
		params.put("paramxml", sb.toString());

		Page<HotelBase> pageList = null;
		String body = MyHttpHelper.doRequestForString(context, url,
				0, params);
		// The raw reply is logged before parsing.
		Log.d("sh_log", "searchHotelFast: " + body);

		if (body != null && !"".equals(body)) {
			JSONObject json = new JSONObject(body);
			// Any non-empty body yields a Page, even one without resultlist. getHotelRoomList
			// returns null in that case.
			pageList = new Page<HotelBase>();
			if (json != null && json.has("resultlist")) {
				HotelBase hotelBase;
				List<HotelBase> hotelList = new ArrayList<HotelBase>();

				JSONArray jsonArray = json.optJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsono = jsonArray.optJSONObject(i);
					hotelBase = parseHotel(jsono);
					// A hotel is kept only when its price after parseHotel is non-empty and above
					// zero. Example: roomLowPrice "0" with rooms priced 300 and 250 becomes "250"
					// and is kept; roomLowPrice "" with no priced rooms is dropped. A non-numeric
					// price throws NumberFormatException out of this method.
					String roomPrice = hotelBase.getRoomPrice().trim();
					if (!"".equals(roomPrice) && Double.parseDouble(roomPrice) > 0)
						hotelList.add(hotelBase);
				}

				pageList.setResult(hotelList);
				// resultCount is the server's figure and does not count hotels dropped by the
				// price filter.
				pageList.setResultCount(json.optString("resultCount"));
				pageList.setPageSize(json.optString("pageSize"));
				pageList.setPageNum(json.optString("pageNum"));
			}
		}
		return pageList;
	}

	/**
	 * Builds the same kind of XML as getHotelList, adding hotelID and omitting coordinates, radius
	 * and paymentType. It uses method searchBaseHotelList with empty paging and version 2.0, and
	 * every parsed hotel is kept without a price filter.
	 */
	public Page<HotelBase> getHotelRoomList(Context context,
			SearchHotelDto searchHotelDto, String isCommend, String hotelID)
			throws SocketTimeoutException, JSONException {
		String url = "http://hotel-service.example:8118/hotelService/chotelQuery2.htm";

		HashMap<String, String> params = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer("");
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<ParamsXml>");

		sb.append("<Params>");
		sb.append("<city>" + searchHotelDto.getCity() + "</city>");
		sb.append("<hotelID>" + hotelID + "</hotelID>");
		sb.append("<rank>" + Utils.toNull(searchHotelDto.getRank()) + "</rank>");
		sb.append("<type></type>");
		sb.append("<name>" + escapeXml(Utils.toNull(searchHotelDto.getName())) + "</name>");
		sb.append("<address>" + escapeXml(Utils.toNull(searchHotelDto.getAddress()))
				+ "</address>");
		sb.append("<priceLow>" + searchHotelDto.getPriceLow() + "</priceLow>");
		sb.append("<priceHigh>" + searchHotelDto.getPriceHigh()
				+ "</priceHigh>");
		sb.append("<enterDate>" + searchHotelDto.getEnterDate()
				+ "</enterDate>");
		sb.append("<quitDate>" + searchHotelDto.getQuitDate() + "</quitDate>");
		// This request sends an empty businessSection element, not businessSectionID.
		sb.append("<businessSection></businessSection>");
		sb.append("<district>" + Utils.toNull(searchHotelDto.getDistrict())
				+ "</district>");
		sb.append("<isCommend>" + Utils.toZero(isCommend) + "</isCommend>");
		sb.append("</Params>");

		sb.append("</ParamsXml>");

		params.put("method", "searchBaseHotelList");
		params.put("pageSize", "");
		params.put("pageNum", "");
		params.put("paramxml", sb.toString());
		params.put("version", "2.0");

		Page<HotelBase> pageList = null;

		String body = MyHttpHelper.doRequestForString(context, url,
				0, params);

		if (body != null && !"".equals(body)) {
			JSONObject json = new JSONObject(body);
			// A Page is created only when the reply contains resultlist; otherwise null is
			// returned.
			if (json != null && json.has("resultlist")) {
				pageList = new Page<HotelBase>();
				HotelBase hotelBase;
				List<HotelBase> hotelList = new ArrayList<HotelBase>();

				JSONArray jsonArray = json.optJSONArray("resultlist");
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsono = jsonArray.optJSONObject(i);
					hotelBase = parseHotel(jsono);

					hotelList.add(hotelBase);

				}
				pageList.setResult(hotelList);
				pageList.setResultCount(json.optString("resultCount"));
				pageList.setPageSize(json.optString("pageSize"));
				pageList.setPageNum(json.optString("pageNum"));
			}
		}
		return pageList;
	}

	/**
	 * Posts the coupon request fields as plain parameters to the coupon service. It returns a
	 * CouPonResponse for any reply and throws JSONException for a non-empty body that is not JSON.
	 */
	public static CouPonResponse downloadCouPon(Context context,
			SearchCouponDto searchCouponDto) throws SocketTimeoutException,
			JSONException {
			CouPonResponse ret = new CouPonResponse();
			String url = "http://coupon-service.example/interfaces/downloadelec.do";
	
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("platformId", searchCouponDto.getPlatformId());
			params.put("keyStr", searchCouponDto.getKeyStr());
			params.put("elecTemplateNO", searchCouponDto.getElecTemplateNO());
			params.put("companyId", searchCouponDto.getCompanyId());
			params.put("customerTel", searchCouponDto.getCustomerTel());
					
			String body = MyHttpHelper.doRequestForString(context, url,
					0, params);
	
			if (body != null && !"".equals(body)) {
				JSONObject json = new JSONObject(body);
				if (json != null && json.has("success")) {
					// success is copied first. When "msg" is missing, nothing else is set.
					ret.setSuccess(json.optString("success"));
					//返回消息
					if(json.has("msg")){
						if("true".equals(json.optString("success"))){
							// On "true", msg must be a non-empty array of objects, and only its
							// first element is read. msg is then set to "0".
							JSONArray jsonArray = json.optJSONArray("msg");
							JSONObject jsono = (JSONObject) jsonArray.get(0);
								ret.setCheckCode(jsono.optString("checkCode"));
								ret.setTel(jsono.optString("tel"));
								ret.setMsg("0");
							
						}else{
							// Any success value other than "true" is stored as "false", with msg
							// copied as text.
							ret.setSuccess("false");
							ret.setMsg(json.optString("msg"));
						}
					}
				}
			}else{
				// An empty or null reply is marked with success "-1", fixed checkCode and tel
				// values, and a fixed message, so callers can tell it apart from a server refusal.
				ret.setSuccess("-1");
				ret.setCheckCode("000000");
				ret.setTel("1234567");
				ret.setMsg("返回空");
			}
			return ret;
		}

	/**
	 * Maps one hotel object from a search reply, including its coupons, its hotel-level promotion
	 * and its rooms. roomPrice starts as roomLowPrice and may be replaced by the cheapest room
	 * found below.
	 */
	private static HotelBase parseHotel(JSONObject json) throws JSONException {
		HotelBase hotelBase;
		hotelBase = new HotelBase();
		// 保存酒店图片URL
		hotelBase.setHotelIconUrl(json.optString("picUrl"));

		hotelBase.setHotelID(json.optString("hotelId"));
		String hotelInfo = json.optString("hotelInfo");
		if (hotelInfo != null && !"".equals(hotelInfo)) {
			// Strips "&nbsp;" entities from the description text.
			hotelInfo = hotelInfo.replace("&nbsp;", "");
		}
		hotelBase.setHotelInfo(hotelInfo);
		hotelBase.setHotelStar(json.optString("hotelStar"));
		hotelBase.setHoteName(json.optString("hoteName"));
		
		hotelBase.setHotelStatus(json.optString("hotelStatus"));
		hotelBase.setHotelAddress(json.optString("address"));
		hotelBase.setXsite(json.optString("xsite"));
		hotelBase.setYsite(json.optString("ysite"));
		hotelBase.setDistrictID(json.optString("districtID"));
		hotelBase.setDistrictName(json.optString("districtName"));
		hotelBase.setHotelNameEx(json.optString("districtHotelStarType"));
		hotelBase.setNormalPrice(json.optString("normalPrice"));
		hotelBase.setSale(json.optString("sale"));
		hotelBase.setDistance(json.optString("distance"));
		hotelBase.setIfbar(json.optString("ifbar"));
		hotelBase.setManagestate(json.optString("managestate"));
		hotelBase.setHotelTel(json.optString("hbTel"));
		//hotelRoom最低价格
		hotelBase.setRoomPrice(json.optString("roomLowPrice"));
		//渠道类型
		hotelBase.setOrgId(json.optString("orgId"));
		//是否有优惠券
		hotelBase.setCouponFlag(json.optString("couponFlag"));
		//优惠券列表
		JSONArray jsonCouponList=json.optJSONArray("couponlist");
		// A missing couponlist gives an empty list, and null array entries are skipped.
		ArrayList<Coupon> couponList = new ArrayList<Coupon>();
		if(jsonCouponList!=null){
			for(int c=0;c<jsonCouponList.length();c++){
				JSONObject jsonCoupon=jsonCouponList.optJSONObject(c);
				if(jsonCoupon!=null){
					Coupon coupon = parseCoupon(jsonCoupon);
					couponList.add(coupon);
				}
			}
		}
		hotelBase.setCoupons(couponList);
		//是否有促销
		hotelBase
				.setPromotionFlag(json.optString("cuxiaoFlag"));
		//促销信息
		ArrayList<PromotionInfo> promotionList=new ArrayList<PromotionInfo>();
		// Promotion fields sit on the hotel object itself. At most one promotion is added, and
		// only when its text is non-empty.
		PromotionInfo promotion = parsePromotion(json);
		if(promotion != null){
			promotionList.add(promotion);
		}
		hotelBase.setPromotions(promotionList);
		
		// 999999 means "no priced room yet". A room whose lowest price is still 999999 cannot
		// replace roomLowPrice, because the comparison is strict.
		int lowestroom=999999;
		ArrayList<Room> roomList=new ArrayList<Room>();
		JSONArray jsonroomList=json.optJSONArray("roomlist");
		if(jsonroomList!=null){
			for(int r=0;r<jsonroomList.length();r++){
				JSONObject jsonroom=jsonroomList.optJSONObject(r);
				if(jsonroom!=null){
					Room room = parseRoom(jsonroom);
					
					//保存最低价格
					if(room.getLowestPrice() < lowestroom){
						lowestroom = room.getLowestPrice();
						hotelBase.setRoomPrice(String.valueOf(lowestroom));
						hotelBase.setRoomType(room.getRoomTypeName());
					}
					
					roomList.add(room);
				}
			}
		}
		hotelBase.setRoomlist(roomList);
		
		return hotelBase;
	}

	/**
	 * Reads a coupon. The btime and etime values are parsed as yyyy-MM-dd and formatted again, so
	 * trailing text after the date part is dropped. Lenient parsing rolls out-of-range fields
	 * over. Empty or unparseable values become "".
	 */
	private static Coupon parseCoupon(JSONObject jsonCoupon) throws JSONException {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String btime = jsonCoupon.optString("btime");
		String etime = jsonCoupon.optString("etime");
		
		Date _btime = null;
		Date _etime = null;
		
		try {
			// Both dates share one try block, so a bad btime also skips parsing etime and leaves
			// both empty.
			if(btime != null && !btime.equals("")){
				_btime = df.parse(btime);
			}
			if(etime != null && !etime.equals("")){
				_etime = df.parse(etime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Coupon coupon=new Coupon();
		if(_btime != null){
			coupon.setBTime(df.format(_btime));
		}else{
			coupon.setBTime("");
		}
		coupon.setContent(jsonCoupon.optString("content"));
		coupon.setCouponid(jsonCoupon.optString("couponId"));
		if(_etime != null){
			coupon.setETime(df.format(_etime));
		}else{
			coupon.setETime("");
		}
		coupon.setTitle(jsonCoupon.optString("title"));
		
		return coupon;
	}

	/**
	 * Builds a promotion from the hotel's policyStart, policyEnd and policy fields, using the same
	 * date handling as parseCoupon. Returns null when the policy text is empty, so callers must
	 * check for null.
	 */
	private static PromotionInfo parsePromotion(JSONObject json) throws JSONException {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		String btime = json.optString("policyStart");
		String etime = json.optString("policyEnd");
		
		Date _btime = null;
		Date _etime = null;
		
		try {
			if(btime != null && !btime.equals("")){
				_btime = df.parse(btime);
			}
			if(etime != null && !etime.equals("")){
				_etime = df.parse(etime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		PromotionInfo promotion = new PromotionInfo();
		if(_btime != null){
			promotion.setbTime(df.format(_btime));
		}else{
			promotion.setbTime("");
		}
		if(_etime != null){
			promotion.seteTime(df.format(_etime));
		}else{
			promotion.seteTime("");
		}
		promotion.setContent(json.optString("policy"));
		
		if(StringUtil.isEmpty(promotion.getContent())){
			promotion = null;
		}
		return promotion;
	}

	/**
	 * Maps one room type and its price entries. lowestPrice is the smallest integer cashPrice, or
	 * 999999 when no entry has one.
	 */
	private static Room parseRoom(JSONObject jsonroom) throws JSONException {
		Room room=new Room();
		room.setRoomStatus(jsonroom.optString("roomStatus"));
		room.setRoomTypeID(jsonroom.optString("roomTypeID"));
		room.setRoomTypeName(jsonroom.optString("roomTypeName"));
		room.setRoomTypeTitle(jsonroom.optString("roomTypeTitle"));
		room.setSupplierCode(jsonroom.optString("supplierId"));
        room.setAssureInfo(jsonroom.optString("assureInfo"));
		int lowestprice=999999;
		ArrayList<RoomPrice> roomPriceList=new ArrayList<RoomPrice>();
		JSONArray jsonpricelist=jsonroom.optJSONArray("pricelist");
		if(jsonpricelist!=null){
			for(int j=0;j<jsonpricelist.length();j++){
				JSONObject jsonprice=jsonpricelist.optJSONObject(j);
				if(jsonprice!=null){
					RoomPrice price = parseRoomPrice(jsonprice);
					
					//保存最低价格
					if(!price.getCashPrice().trim().equals("")){
						int int_price=0;
						if(!price.getCashPrice().trim().equals("")){
							int_price=Integer.parseInt(price.getCashPrice());
						}
						if(int_price<lowestprice){
							lowestprice=int_price;
						}
					}
					
					// 设置房间领城信息
					room.setNormalPrice(jsonprice
							.optString("normalPrice"));
					room.setRoomSale(jsonprice.optString("sale"));
					room.setBreakfast(jsonprice.optString("breakfast"));
					room.setRoomFloor(jsonprice.optString("floor"));
					room.setRoomSize(jsonprice.optString("roomSize"));
					room.setRoomBroadband(jsonprice
							.optString("broadbandModeCode"));
					room.setRoomBedType(jsonprice
							.optString("bedTypeCode"));
					
					
					roomPriceList.add(price);
				}
			}
		}
		
		room.setLowestPrice(lowestprice);//保存房型对应的最小价格
		room.setPricelist(roomPriceList);
		
		return room;
	}

	/**
	 * Copies the four price fields as strings with no numeric checks. parseRoom does the integer
	 * parsing.
	 */
	private static RoomPrice parseRoomPrice(JSONObject jsonprice) throws JSONException {
		RoomPrice price=new RoomPrice();
		price.setBreakfast(jsonprice.optString("breakfast"));
		price.setCashPrice(jsonprice.optString("cashPrice"));
		price.setNormalPrice(jsonprice.optString("normalPrice"));
		price.setRoomTypeID(jsonprice.optString("roomTypeID"));
		
		return price;
	}

	/**
	 * Returns the districts of a city. The list always starts with an empty-id "不限" entry that
	 * callers can use as a no-filter choice.
	 */
	public static List<Area> getArea(Context context, String cityId)
			throws Exception {

		String url = "http://hotel-service.example:8118/hotelService/chotelMetadataQuery.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "getDistrictByCity");
		params.put("cityid", cityId);

		String body = MyHttpHelper.doRequestForString(context, url,
				0, params);

		// An empty, null or non-JSON body makes this line throw before the list is built.
		JSONObject json = new JSONObject(body);
		Area area;
		List<Area> areaList = new ArrayList<Area>();
		areaList.add(new Area("", "不限"));

		// Without resultlist, only the leading "不限" entry is returned.
		if (json.has("resultlist")) {
			JSONArray jsonArray = json.optJSONArray("resultlist");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsono = jsonArray.optJSONObject(i);
				area = parseArea(jsono);
				areaList.add(area);
			}
		}
		return areaList;
	}

	/**
	 * Same shape as getArea, but for business sections, parsed with parseBusinessArea.
	 */
	public static List<Area> getBusinessArea(Context context, String cityId)
			throws Exception {

		String url = "http://hotel-service.example:8118/hotelService/chotelMetadataQuery.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "getBusinessSectionByCity");
		params.put("cityid", cityId);

		String body = MyHttpHelper.doRequestForString(context, url,
				0, params);

		JSONObject json = new JSONObject(body);
		Area bArea;
		List<Area> bAreaList = new ArrayList<Area>();
		bAreaList.add(new Area("", "不限"));
		if (json.has("resultlist")) {
			JSONArray jsonArray = json.optJSONArray("resultlist");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsono = jsonArray.optJSONObject(i);
				bArea = parseBusinessArea(jsono);
				bAreaList.add(bArea);
			}
		}
		return bAreaList;
	}

	/**
	 * Returns null for an empty or null body. Otherwise it returns an object that may be partly
	 * filled if parsing fails partway, since the exception is only printed.
	 */
	public static HotelDetailInfo getHotelDetail(Context context,
			String hotelId) {
		String url = "http://hotel-service.example:8118/hotelService/chotelQuery2.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchHotelDetailList");
		params.put("hotelId", hotelId);
		HotelDetailInfo hotelDetail = null;

		String body = MyHttpHelper.doRequestForString(context, url,
				0, params);
		
		if (body != null && !"".equals(body)) {
		    try{
    			hotelDetail = new HotelDetailInfo();
    			JSONObject json = new JSONObject(body);
    			hotelDetail.setHotelID(json.optString("hotelID"));
    			hotelDetail.setHotelEnName(json.optString("hotelEnName"));
    			hotelDetail.setHoteName(json.optString("hoteName"));
    			hotelDetail.setHotelInfo(json.optString("hotelInfo"));
    			hotelDetail.setHotelStar(json.optString("hotelStar"));
    			hotelDetail.setTelePhone(json.optString("telePhone"));
    			hotelDetail.setFax(json.optString("fax"));
    			hotelDetail.setAddress(json.optString("address"));
    			hotelDetail.setPostCode(json.optString("postCode"));
    			hotelDetail.setRoomNum(json.optString("roomNum"));
    			hotelDetail.setChineseBreakfast(json
    					.optString("chineseBreakfast"));
    			hotelDetail.setWestBreakfast(json.optString("westBreakfast"));
    			hotelDetail.setAddBedPrice(json.optString("addBedPrice"));
    			hotelDetail.setDiyBreakfast(json.optString("diyBreakfast"));
    			hotelDetail.setFromCityCenter(json.optString("fromCityCenter"));
    			hotelDetail.setFromRailway(json.optString("fromRailway"));
    			hotelDetail.setFromAirport(json.optString("fromAirport"));
    			hotelDetail.setServiceAmenity(json.optString("serviceAmenity"));
    			hotelDetail.setRecreationAmenity(json
    					.optString("recreationAmenity"));
    			hotelDetail.setCateringAmenity(json.optString("cateringAmenity"));
    			hotelDetail.setXsite(json.optString("xsite"));
    			hotelDetail.setYsite(json.optString("ysite"));
    			// policy comes from "specification" and zbTour from "zbTours".
    			hotelDetail.setPolicy(json.optString("specification"));
    			hotelDetail.setZbTour(json.optString("zbTours"));
    			
    		} catch (Exception e) {
                e.printStackTrace();
            }
		}
		return hotelDetail;
	}

	/**
	 * 
	 * @param context
	 * @param type
	 *      类型
	 * @return
	 */
	public static ArrayList<HotelPic> getHotelPic(Context context, String queryId, int type) {

		// Always returns a list, which is empty when nothing could be read. Entries added before a
		// parse failure are kept.
		ArrayList<HotelPic> hotelPic = new ArrayList<HotelPic>();
		String url = "http://hotel-service.example:8118/hotelService/chotelQuery2.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "getAllHotelPicList");
		params.put("queryId", queryId);
		params.put("type", "" + type);

		String body = MyHttpHelper.doRequestForString(context, url,
				0, params);
		// Only the empty string is skipped here. A null body reaches the JSONObject constructor,
		// and the catch below handles the resulting exception.
		if (!"".equals(body)) {
			try {
				JSONObject json = new JSONObject(body);
				JSONArray resultList = json.optJSONArray("resultlist");
				// A missing or empty resultlist leaves the list empty.
				if (resultList != null && resultList.length() > 0) {
					for (int i = 0; i < resultList.length(); i++) {
						HotelPic info = new HotelPic();
						JSONObject infoJson = resultList.optJSONObject(i);
						info.queryId = infoJson.optString("queryId");
						info.title = infoJson.optString("title");
						info.introduce = infoJson.optString("introduce");
						info.state = infoJson.optString("state");
						info.url = infoJson.optString("url");
						hotelPic.add(info);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hotelPic;
	}

	/**
	 * District keys are read with the server's "districe" spelling.
	 */
	private static Area parseArea(JSONObject json) throws JSONException {
		Area area = new Area();
		area.setId(json.optString("districeId"));
		area.setName(json.optString("districeName"));
		area.setCityId(json.optString("cityId"));
		return area;
	}

	/**
	 * Business-section keys use capitalized names, while cityId uses the same key as districts.
	 */
	private static Area parseBusinessArea(JSONObject json) throws JSONException {
		Area area = new Area();
		area.setId(json.optString("BusinessSectionID"));
		area.setName(json.optString("BusinessSectionName"));
		area.setCityId(json.optString("cityId"));
		return area;
	}

	// 转义XML特殊字符，null与字符串拼接时一样输出"null"
	private static String escapeXml(Object value) {
		String text = String.valueOf(value);
		// "&" is replaced first so that the entities added afterwards are not escaped twice.
		// Example: "A&B<C" becomes "A&amp;B&lt;C".
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

}
