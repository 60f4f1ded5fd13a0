/*
 * Turns server JSON strings into OrderResult objects for train orders. getOrderResult reads a
 * "list" of orders together with their guests. getOrderResult_New reads an "items" list without
 * passengers and works out the amount paid after the coupon. transJsonStringToOrder builds one
 * detailed order from "orderInfo", "deliverinfo" and the top-level "guests", and turns seat codes
 * into seat names through getSeatType and then transSeatType_ForCanNoSlectSeat. All three return
 * null for null or empty input or for a code other than "0", and they throw JSONException on
 * malformed JSON.
 */
package com.welnelio.travelsky.train.handler;

import android.content.Context;

import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.train.model.OrderResult;
import com.welnelio.travelsky.train.util.TrainUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHandler {
	/**
	 * Fills the total count and one ETrainOrder per element of "list"; missing string keys come
	 * back from optString as "", not null.
	 */
	public static OrderResult getOrderResult(String result)
			throws JSONException {
		OrderResult or = null;
		ArrayList<ETrainOrder> orders = new ArrayList<ETrainOrder>();
		if (result != null && !result.equals("")) {
			JSONObject json = new JSONObject(result);
			String code = json.optString("code");
			if (code != null && code.equals("0") && !json.isNull("list")) {
				or = new OrderResult();
				String count = json.optString("count");
				// The total comes from the server's "count" field, not from the number of elements
				// in the list.
				or.setTotalNum(StringUtil.parseInt(count));
				// Throws JSONException if "list" is present but is not an array.
				JSONArray jsonarray = json.getJSONArray("list");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					ETrainOrder order = new ETrainOrder();
					order.setState(obj.optString("orderStatus"));
					order.setCheci(obj.optString("trainno"));
					order.setInfo(obj.optString("modelname"));
					order.setDate(obj.optString("date"));
					order.setOrderId(obj.optString("po"));
					order.setStartStation(obj.optString("startStation"));
					order.setEndStation(obj.optString("endStation"));
					order.setStartTime(obj.optString("starttime"));
					order.setEndTime(obj.optString("endtime"));
					order.setSeatType(obj.optString("seatType"));
					order.setOrderDateTime(obj.optString("orderdatetime"));
					order.setTicketNum(obj.optString("ticketNum"));
					order.setTotalPrice(TrainUtil.getPrice(obj
							.optString("totalPrice")));
					// The paid amount is read from the same "totalPrice" field, so here it always
					// equals the total price.
					order.setrealPayMoney(TrainUtil.getPrice(obj // 付款金额
							.optString("totalPrice")));
					order.setPaidmoney(TrainUtil
							.getPrice(obj.optString("paidmoney")));
					order.setCouponNo(obj.optString("couponNo"));
					order.setCouponName(obj.optString("couponName"));
					order.setCouponPrice(obj.optString("couponPrice"));
					order.setPayfee(TrainUtil.getPrice(obj
							.optString("transactionFee")));
					order.setTicketPrice(TrainUtil.getPrice(obj
							.optString("ticketPrice")));
					order.setPayTime(obj.optString("paytime"));
					order.setRefundAmount(TrainUtil.getPrice(obj
							.optString("refundAmount")));
					order.setRefundTickets(obj.optString("refundTickets"));
					order.setOrderType(obj.optString("ordertype"));
					Contact contact = new Contact();
					contact.name = obj.optString("userName");
					contact.phone = obj.optString("userMobile");
					order.setContact(contact);

					// "guests" is optional; an order without it gets no passenger list from this
					// method.
					JSONArray pa = obj.optJSONArray("guests");
					if (pa != null) {
						ArrayList<HighrailTicket> passengers = new ArrayList<HighrailTicket>();
						for (int j = 0; j < pa.length(); j++) {
							JSONObject o = pa.getJSONObject(j);
							HighrailTicket passenger = new HighrailTicket();
							passenger.name = o.optString("name");
							// Turns the raw card type through CommTools.getCardType, whereas
							// transJsonStringToOrder stores the raw idType.
							passenger.cardType = CommTools.getCardType(o
									.optString("cardType"));
							passenger.cardNo = o.optString("idCard");
							passenger.orderId = o.optString("orderId");
							passenger.childId = o.optString("childid");
							passenger.status = o.optString("status");
							passenger.isrefund = o.optString("isrefund");
							passengers.add(passenger);
							
							// Set once for each guest, so the last guest's "insurance" value is
							// the one kept.
							order.setInsurenums(o.optString("insurance"));//退票时保险份数
						}
						order.setPassengers(passengers);
					}
					orders.add(order);
				}
				or.setOrders(orders);
			}
		}
		return or;
	}
	
	/**
	 * Like getOrderResult, but reads "items" and different key names, sets no total count and no
	 * passengers, and works out the amount paid from the coupon.
	 */
	public static OrderResult getOrderResult_New(String result)
			throws JSONException {
		OrderResult or = null;
		ArrayList<ETrainOrder> orders = new ArrayList<ETrainOrder>();
		if (result != null && !result.equals("")) {
			JSONObject json = new JSONObject(result);
			String code = json.optString("code");
			if (code != null && code.equals("0") && !json.isNull("items")) {
				or = new OrderResult();
				// "items" is read as a string and parsed again, so a value that is not array text
				// throws JSONException.
				JSONArray jsonarray_orderItems = new JSONArray(json.optString("items"));
				for (int i = 0; i < jsonarray_orderItems.length(); i++) {
					JSONObject obj = jsonarray_orderItems.getJSONObject(i);
					ETrainOrder order = new ETrainOrder();
					order.setState(obj.optString("status"));                 //订单状态
					order.setCheci(obj.optString("trainNo"));                //车次
					order.setDate(obj.optString("trainDate"));               //出发时间
					order.setOrderId(obj.optString("orderNo"));              //订单号
					order.setStartStation(obj.optString("fromStation"));     //起始站
					order.setEndStation(obj.optString("toStation"));         //终点站
					order.setStartTime(obj.optString("trainTime"));          //开车时间
					order.setOrderDateTime(obj.optString("addtime"));        //下单时间
					String totalPriceStr=TrainUtil.getPrice(obj.optString("orderMoney").toString());
					order.setTotalPrice(totalPriceStr);//订单金额
					order.setCouponNo(obj.optString("couponNo"));            //优惠券号
					order.setCouponName(obj.optString("couponName"));        //优惠券名称
					String couponMoneyStr=TrainUtil.getPrice(obj.optString("couponMoney").toString());
					// The subtraction runs only when the formatted coupon is not exactly "0";
					// otherwise the coupon price is "0" and the paid amount equals the total.
					if(!couponMoneyStr.equals("0"))
					{
						order.setCouponPrice(couponMoneyStr);                //优惠金额
						// Paid amount is total minus coupon, floored at zero, e.g. 100 - 120 gives
						// "0". new BigDecimal throws if getPrice returns something that is not a
						// number.
						BigDecimal realPayMoney=new BigDecimal(totalPriceStr).subtract(new BigDecimal(couponMoneyStr));//付款金额
						if(realPayMoney.signum()<=0)
						{
							order.setrealPayMoney("0");
						}  
						else
						{
							order.setrealPayMoney(realPayMoney.toPlainString());
						}
					}
					else
					{
						order.setCouponPrice("0");
						order.setrealPayMoney(totalPriceStr);
					}
					
					order.setTicketPrice(TrainUtil.getPrice(obj.optString("ticketPrice")));//票总价
					order.setRefundAmount(TrainUtil.getPrice(obj.optString("refundMoney").toString()));//退款金额
					order.setOrderType(obj.optString("type"));
					Contact contact = new Contact();
					contact.name = obj.optString("contactName");
					contact.phone = obj.optString("contactTel");
					order.setContact(contact);

					orders.add(order);
				}
				or.setOrders(orders);
			}
		}
		return or;
	}
	

	/** 解析json
	 *  得到附表order订单对象
	 *  根据json数据解析得到订单的详细信息，封装到order对象，
	 *  存入OrderResult对象中进行返回 */
	public static OrderResult transJsonStringToOrder(String result,Context context) throws JSONException
	{
		OrderResult or = null;
		if (result != null && !result.equals("")) {
			JSONObject json = new JSONObject(result);
			String code = json.optString("code");
			if (code!=null && code.equals("0")) {
				or = new OrderResult();
				ETrainOrder order = new ETrainOrder();
				
				//快递配送信息
				if (!json.isNull("deliverinfo")) {
					// "deliverinfo" is parsed again from its string form.
					JSONObject deliver=new JSONObject(json.optString("deliverinfo"));
					order.receiptRecieverName=deliver.optString("contactName");
					order.receiptPhone=deliver.optString("contactPhone");
					order.receiptAddress=deliver.optString("detailCddress");
					order.receiptPostCode=deliver.optString("postCode");
					order.receiptProvincename=deliver.optString("province");
					order.receiptCityname=deliver.optString("city");
					order.receiptAreaname=deliver.optString("district");
					order.deliverType=deliver.optString("deliverType");
					String dMoney = deliver.optString("deliverMoney");//邮寄费
					// An empty fee becomes 0; any other text that is not a number makes
					// Double.valueOf throw NumberFormatException, which is not a JSONException.
					order.deliverMoney = dMoney.equals("")?0:Double.valueOf(dMoney);
				}
				
				if (!json.isNull("orderInfo")) {
					JSONObject orderInfo=new JSONObject(json.optString("orderInfo"));
					order.setState(orderInfo.optString("status"));                 //订单状态
					order.setCheci(orderInfo.optString("trainNo"));                //车次
					order.setDate(orderInfo.optString("trainDate"));               //出发时间
					order.setOrderId(orderInfo.optString("orderNo"));              //订单号
					order.setStartStation(orderInfo.optString("fromStation"));     //起始站
					order.setEndStation(orderInfo.optString("toStation"));         //终点站
					order.setStartTime(orderInfo.optString("trainTime"));          //开车时间
					order.setOrderDateTime(orderInfo.optString("addtime"));        //下单时间
					order.setTotalPrice(TrainUtil.getPrice(orderInfo.optString("orderMoney").toString()));//订单金额
					order.setCouponNo(orderInfo.optString("couponNo"));            //优惠券号
					order.setCouponName(orderInfo.optString("couponName"));        //优惠券名称
					order.setCouponPrice(TrainUtil.getPrice(orderInfo.optString("couponMoney").toString()));//优惠金额
					order.setTicketPrice(TrainUtil.getPrice(orderInfo.optString("ticketMoney")));//票总价
					order.setPaidmoney(TrainUtil.getPrice(orderInfo.optString("payMoney")));           //支付金额
					order.setRefundAmount(TrainUtil.getPrice(orderInfo.optString("refundMoney").toString()));//退款金额
					order.setOrderType(orderInfo.optString("type"));
					order.setsafePrice(orderInfo.optString("safeMoney"));
					
					Contact contact = new Contact();
					contact.name = orderInfo.optString("contactName");
					contact.phone = orderInfo.optString("contactTel");
					order.setContact(contact);

					// Guests are read from the top level of the response, not from inside
					// orderInfo.
					JSONArray pa = json.optJSONArray("guests");
					if (pa != null) {
						// The ticket count is the number of guests, e.g. 3 guests gives "3".
						order.setTicketNum(String.valueOf(pa.length()).trim());
						ArrayList<HighrailTicket> passengers = new ArrayList<HighrailTicket>();
						for (int j = 0; j < pa.length(); j++) {
							JSONObject o = pa.getJSONObject(j);
							HighrailTicket passenger = new HighrailTicket();
							passenger.name = o.optString("name");
							passenger.cardType = o.optString("idType");
							passenger.cardNo = o.optString("idNo");
							passenger.orderId = o.optString("orderId");
							passenger.childId = o.optString("childid");
							passenger.status = o.optString("status");
							// Counts as insured only when isSafe is exactly "Y".
							passenger.isBuyInsure = o.optString("isSafe").equals("Y");
							
							passengers.add(passenger);	
						
							String _seatType = o.optString("seatType");
							String _ydseatType = o.optString("ydseatType");
							// The order's seat type is overwritten for each guest, so the last
							// guest's seat wins. Its "seatType" code takes priority over
							// "ydseatType", and berth names are then merged, e.g. "9" becomes the
							// hard-sleeper class name.
							order.setSeatType(transSeatType_ForCanNoSlectSeat(getSeatType(_ydseatType, _seatType)));
							if(o.optString("isSafe").equals("Y"))
							{
							}
						}
						order.setPassengers(passengers);

					}
					or.setOrder(order);
				}
			}
		}
		else
		{
			// Printed only for null or empty input; a code other than "0" returns null silently.
			System.out.println("transJsonStringToOrder...  result == null ");
		}
		return or;
	}

	/**
	 * Merges upper, middle and lower berth names into their sleeper class name; any other string
	 * comes back unchanged.
	 */
	private static String transSeatType_ForCanNoSlectSeat(String seattype)
	{
		if (seattype.equals("硬卧上") 
				|| seattype.equals("硬卧中") 
				|| seattype.equals("硬卧下")) {
			seattype = "硬卧";
		} 
		else if(seattype.equals("软卧上") || seattype.equals("软卧下"))
		{
			seattype = "软卧";
		}
		else if(seattype.equals("高级软卧上") || seattype.equals("高级软卧下"))
		{
			seattype = "高级软卧";
		}
		return seattype;
	}
	
	
	/**
	 * Maps seat codes "1" to "15" to seat names, using the second parameter when it is non-empty
	 * and the first otherwise. An unknown code, e.g. "16", is returned unchanged from either
	 * branch. A null first parameter throws only when the second is empty.
	 */
	private static String getSeatType(String _seatType,String _realSeatType)
	{
		if (_realSeatType !=null&&!_realSeatType.equals(""))
		{
			if (_realSeatType.equals("1")) 
			{
				_realSeatType="无座";
			} else if (_realSeatType.equals("2")) 
			{
				_realSeatType="硬座";
			} else if (_realSeatType.equals("3")) 
			{
				_realSeatType="软座";
			} else if (_realSeatType.equals("4")) 
			{
				_realSeatType = "一等座";
			} else if (_realSeatType.equals("5")) 
			{
				_realSeatType = "二等座";
			} else if (_realSeatType.equals("6")) 
			{
				_realSeatType = "特等座";
			} else if (_realSeatType.equals("7")) 
			{
				_realSeatType = "商务座";
			} else if (_realSeatType.equals("8")) 
			{
				_realSeatType = "硬卧上";
			} else if (_realSeatType.equals("9")) 
			{
				_realSeatType = "硬卧中";
			} else if (_realSeatType.equals("10")) 
			{
				_realSeatType = "硬卧下";
			} else if (_realSeatType.equals("11")) 
			{
				_realSeatType = "软卧上";
			} else if (_realSeatType.equals("12")) 
			{ 
				_realSeatType = "软卧下";
			} else if (_realSeatType.equals("13")) 
			{ 
				_realSeatType = "高级软卧上";
			} else if (_realSeatType.equals("14")) 
			{ 
				_realSeatType = "高级软卧下";
			} else if (_realSeatType.equals("15")) 
			{ 
				_realSeatType = "其他";
			}
		}
		else
		{
			// Fallback branch: same table applied to the first parameter.
			if (_seatType.equals("1")) 
			{
				_realSeatType="无座";
			} else if (_seatType.equals("2")) 
			{
				_realSeatType="硬座";
			} else if (_seatType.equals("3")) 
			{
				_realSeatType="软座";
			} else if (_seatType.equals("4")) 
			{
				_realSeatType = "一等座";
			} else if (_seatType.equals("5")) 
			{
				_realSeatType = "二等座";
			} else if (_seatType.equals("6")) 
			{
				_realSeatType = "特等座";
			} else if (_seatType.equals("7")) 
			{
				_realSeatType = "商务座";
			} else if (_seatType.equals("8")) 
			{
				_realSeatType = "硬卧上";
			} else if (_seatType.equals("9")) 
			{
				_realSeatType = "硬卧中";
			} else if (_seatType.equals("10")) 
			{
				_realSeatType = "硬卧下";
			} else if (_seatType.equals("11")) 
			{
				_realSeatType = "软卧上";
			} else if (_seatType.equals("12")) 
			{ 
				_realSeatType = "软卧下";
			} else if (_seatType.equals("13")) 
			{ 
				_realSeatType = "高级软卧上";
			} else if (_seatType.equals("14")) 
			{ 
				_realSeatType = "高级软卧下";
			} else if (_seatType.equals("15")) 
			{ 
				_realSeatType = "其他";
			}
			else
			{
				_realSeatType=_seatType;
			}
		}
		return _realSeatType;
	}
}
