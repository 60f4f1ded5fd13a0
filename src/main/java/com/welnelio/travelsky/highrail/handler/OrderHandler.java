/*
 * Turns an order-list JSON response into an OrderResult. It returns null for null or empty input,
 * for a code other than "0", or when "list" is missing or null. Otherwise totalNum comes from
 * "count", and each list element becomes one Order carrying train details, prices normalised by
 * TrainUtil.getPrice, the contact, and any guests as HighrailTicket passengers. Malformed JSON
 * propagates as JSONException.
 */
package com.welnelio.travelsky.highrail.handler;

import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.highrail.model.Order;
import com.welnelio.travelsky.highrail.model.OrderResult;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.highrail.util.TrainUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHandler {
	/**
	 * 将字符串转换成订单对象
	 * 
	 * @param result
	 * @return
	 * @throws JSONException
	 */
	public static OrderResult getOrderResult(String result)
			throws JSONException {
		OrderResult or = null;
		ArrayList<Order> orders = new ArrayList<Order>();
		if (result != null && !result.equals("")) {
			JSONObject json = new JSONObject(result);
			String code = json.optString("code");
			// A missing code comes back from optString as an empty string, which fails the "0"
			// test.
			if (code != null && code.equals("0") && !json.isNull("list")) {
				or = new OrderResult();

				String count = json.optString("count");
				or.setTotalNum(StringUtil.parseInt(count));
				// getJSONArray throws if "list" is present but not an array.
				JSONArray jsonarray = json.getJSONArray("list");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.getJSONObject(i);
					Order order = new Order();
					order.setState(obj.optString("orderStatus"));
					order.setCheci(obj.optString("trainno"));
					// The info field is derived from the train number by TrainUtil.getTrainModel.
					order.setInfo(TrainUtil.getTrainModel(obj
							.optString("trainno")));
					order.setDate(obj.optString("date"));
					order.setOrderId(obj.optString("po"));
					order.setStartStation(obj.optString("startStation"));
					order.setEndStation(obj.optString("endStation"));
					order.setStartTime(obj.optString("starttime"));
					order.setEndTime(obj.optString("endtime"));
					order.setSeatType(obj.optString("seatType"));
					order.setOrderDateTime(obj.optString("orderdatetime"));
					order.setTicketNum(obj.optString("ticketNum"));
					// Every money field passes through TrainUtil.getPrice before it is stored.
					order.setTotalPrice(TrainUtil.getPrice(obj
							.optString("totalPrice")));
					order.setPayfee(TrainUtil.getPrice(obj
							.optString("transactionFee")));
					order.setTicketPrice(TrainUtil.getPrice(obj
							.optString("ticketPrice")));
					order.setPaidmoney(TrainUtil.getPrice(obj
							.optString("paidmoney")));
					order.setPayTime(obj.optString("paytime"));
					order.setPaidmoney(TrainUtil.getPrice(obj
							.optString("paidmoney")));
					order.setRefundAmount(TrainUtil.getPrice(obj
							.optString("refundAmount")));
					order.setRefundTickets(obj.optString("refundTickets"));
					// The booking contact is built from the order-level userName and userMobile
					// fields.
					Contact contact = new Contact();
					contact.name = obj
							.optString("userName");
					contact.phone = obj
							.optString("userMobile");
					order.setContact(contact);

					// "guests" is optional; without it the order's passengers are never set.
					JSONArray pa = obj.optJSONArray("guests");
					if (null != pa) {
						ArrayList<HighrailTicket> passengers = new ArrayList<HighrailTicket>();
						for (int j = 0; j < pa.length(); j++) {
							JSONObject o = pa.getJSONObject(j);
							HighrailTicket passenger = new HighrailTicket();
							passenger.name = o
									.optString("name");
							// The raw card type code is mapped through CommTools.getCardType.
							passenger.cardType = CommTools.getCardType(o
									.optString("cardType"));
							passenger.cardNo = o
									.optString("idCard");
							passenger.orderId = o
									.optString("orderId");
							passenger.childId = o
									.optString("childid");
							passenger.status = o
									.optString("status");
							passenger.isrefund = o
									.optString("isrefund");
							passengers.add(passenger);
							// This runs once per guest, so the order keeps the last guest's
							// insurance value.
							order.setInsurenums(o
									.optString("insurance"));
						}
						order.setPassengers(passengers);
					}
					// Orders keep the response's list order.
					orders.add(order);
				}
				or.setOrders(orders);
			}
		}
		return or;
	}
}
