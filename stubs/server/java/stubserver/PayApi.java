package stubserver;

import static stubserver.StubServer.gateway;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in's payment services, as the payment screens speak them: on the flight gateway
 * (FlightApi's ticket.do, field method) the pay type, the pay serial of an order for the bank
 * card form (IVRPayOrder, yuan) and for the BestPay WAP gateway (IVRPayOrder_New, fen and
 * yyyyMMdd), the card payment (bestPayIVR), the PayEco plug-in message and the member's
 * 号码百事通 account (queryWelnelioAcount, payWelnelioAcount); on the train gateway the card
 * payment (pay/payAction.do) and the account payment (pay/welnelioPay.do); and the Alipay pay
 * serial of an order (ws/order/serial). Orders are FlightApi's and TrainApi's: a payment marks
 * them paid (flight payStatus "1", its tickets then issued; train status "1") and a paid order
 * is not paid again.
 * A card payment wants a card number of 12 to 19 digits, for a credit card a three-digit CVV2
 * and an expiry (MMYY) not past, a holder, an 18-character ID number, and an amount above 0 and
 * at most the order's (a coupon may lower it). An account is the user centre's member
 * (AccountApi) by phone, with the member's password; it starts with a balance of 2000 yuan,
 * which each payment lowers.
 */
final class PayApi {
	private static final String GW = "/Shanglv/ticket.do";
	/** the balance of each member's account, in fen */
	static final Map<String, Long> BALANCES = new HashMap<String, Long>();
	static int nextSerial = 1;

	static void register() {
		on(GW, "method", "updatePay", r -> {
			JsonObject q = r.json("req");
			JsonObject o = flight(str(q, "orderNo"));
			if (o == null || "1".equals(str(o, "payStatus"))) {
				return StubServer.fail("1", "修改失败");
			}
			o.addProperty("payType", str(q, "payType"));
			return StubServer.ok("修改成功");
		});
		on(GW, "method", "IVRPayOrder", r -> serial(flight(r.param("req")), false));
		on(GW, "method", "IVRPayOrder_New", r -> serial(flight(r.param("req")), true));
		on(GW, "method", "bestPayIVR", r -> {
			JsonObject q = r.json("req");
			JsonObject o = flight(str(q, "orderId"));
			String bad = o == null ? "订单不存在" : card(q, "bankAccount", "idNo", str(q, "transAmt"), amount(o));
			return result(bad, o, "resultCode", "00", "resultDescription");
		});
		on(GW, "method", "GetPayecoMsgByOrderId", r -> {
			JsonObject o = flight(str(r.json("req"), "orderNo"));
			if (o == null || "1".equals(str(o, "payStatus"))) {
				return result(o == null ? "订单不存在" : "订单已支付", null, "resultCode", "00", "resultDescription");
			}
			JsonObject g = gateway(null);
			g.addProperty("context", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upPay application=\"LunchPay.Req\">"
					+ "<MerchOrderId>" + str(o, "orderNo") + "</MerchOrderId><Amount>" + amount(o) + "</Amount></upPay>");
			return g;
		});
		on(GW, "method", "queryWelnelioAcount", r -> {
			JsonObject u = member(str(r.json("req"), "cusId"));
			JsonObject ctx = new JsonObject();
			if (u != null) {
				ctx.addProperty("balance", String.valueOf(balance(str(u, "phone")) / 100));
			}
			return gateway(ctx);
		});
		on(GW, "method", "payWelnelioAcount", r -> {
			JsonObject q = r.json("req");
			JsonObject o = flight(str(q, "orderid"));
			return result(account(q, "mobilePhone", o, amount(o)), o, "resultCode", "00", "resultDescription");
		});
		on("/ssp/train114/pay/payAction.do", r -> {
			JsonObject q = new JsonObject();
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				q.addProperty(e.getKey(), e.getValue());
			}
			JsonObject o = TrainApi.ORDERS.get(r.param("po"));
			String bad = o == null ? "订单不存在" : card(q, "payaccount", "idcard", r.param("tansamt"), str(o, "orderMoney"));
			return result(bad, o, "resultcode", "0", "message");
		});
		on("/ssp/train114/pay/welnelioPay.do", r -> {
			JsonObject q = r.json("req");
			JsonObject o = TrainApi.ORDERS.get(str(q, "po"));
			return result(account(q, "payaccount", o, o == null ? null : str(o, "orderMoney")), o, "resultcode", "00",
					"message");
		});
		on("/sl/ws/order/serial", r -> {
			r.header();
			String orderNo = str(r.body(), "orderNo");
			JsonObject o = TrainApi.ORDERS.containsKey(orderNo) ? TrainApi.ORDERS.get(orderNo) : flight(orderNo);
			if (o == null || paid(o)) {
				return StubServer.fail("1", o == null ? "订单不存在" : "订单已支付");
			}
			JsonObject ok = StubServer.ok("成功");
			ok.addProperty("serialNo", newSerial(orderNo));
			return ok;
		});
	}

	/** the kept flightOrder of a flight order, or null */
	static JsonObject flight(String orderNo) {
		synchronized (FlightApi.ORDERS) {
			for (JsonObject o : FlightApi.ORDERS) {
				JsonObject order = o.getAsJsonObject("flightOrder");
				if (str(order, "orderNo").equals(orderNo)) {
					return order;
				}
			}
		}
		return null;
	}

	static String amount(JsonObject flightOrder) {
		return flightOrder == null ? null : str(flightOrder, "payMoney");
	}

	static boolean paid(JsonObject o) {
		return o.has("payMoney") ? "1".equals(str(o, "payStatus")) : "1".equals(str(o, "status"));
	}

	static void markPaid(JsonObject o) {
		o.addProperty(o.has("payMoney") ? "payStatus" : "status", "1");
		FlightApi.issue(o);
	}

	static synchronized String newSerial(String orderNo) {
		return orderNo + new SimpleDateFormat("MMddHHmmss").format(new Date()) + String.format("%03d", nextSerial++);
	}

	/** the pay serial of an unpaid flight order: yuan for the card form, fen and a date for the WAP gateway */
	static JsonObject serial(JsonObject o, boolean wap) {
		JsonObject r = new JsonObject();
		if (o == null || "1".equals(str(o, "payStatus"))) {
			r.addProperty("resultCode", "01");
			r.addProperty("resultDescription", o == null ? "订单不存在" : "订单已支付");
			return r;
		}
		JsonObject ctx = new JsonObject();
		ctx.addProperty("orderSeq", str(o, "orderNo"));
		ctx.addProperty("orderReqTranseq", newSerial(str(o, "orderNo")));
		double yuan = Double.parseDouble(amount(o));
		ctx.addProperty("orderAmount", wap ? String.valueOf(Math.round(yuan * 100)) : amount(o));
		if (wap) {
			ctx.addProperty("orderDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		}
		r = gateway(ctx);
		if (wap) {
			r.addProperty("resultCode", "0");
		}
		return r;
	}

	/** why a card payment is refused, or null when it goes through */
	static String card(JsonObject q, String cardField, String idField, String paid, String due) {
		String cvv2 = str(q, "cvv2"), valid = str(q, "validDate");
		if (!str(q, cardField).matches("\\d{12,19}")) {
			return "银行卡号有误";
		}
		if (!"null".equals(cvv2) && !cvv2.matches("\\d{3}")) {
			return "CVV2/CVC2有误";
		}
		if (!"null".equals(cvv2)) {
			if (!valid.matches("(0[1-9]|1[0-2])\\d\\d")) {
				return "有效期有误";
			}
			String mmyy = new SimpleDateFormat("yyMM").format(new Date());
			if ((valid.substring(2) + valid.substring(0, 2)).compareTo(mmyy) < 0) {
				return "信用卡已过期";
			}
		}
		if (str(q, "name").trim().isEmpty() || "null".equals(str(q, "name")) || str(q, idField).length() != 18) {
			return "持卡人信息有误";
		}
		return money(paid) > 0 && money(paid) <= money(due) ? null : "支付金额与订单金额不符";
	}

	/** why an account payment is refused, or null when it goes through (the balance is lowered) */
	static String account(JsonObject q, String phoneField, JsonObject order, String due) {
		JsonObject u = member(str(q, phoneField));
		if (order == null) {
			return "订单不存在";
		}
		if (u == null || !str(u, "password").equals(str(q, "userPwd"))) {
			return "账号或密码错误";
		}
		synchronized (BALANCES) {
			long left = balance(str(u, "phone")) - money(due);
			if (left < 0) {
				return "号码百事通账户余额不足";
			}
			if (!paid(order)) {
				BALANCES.put(str(u, "phone"), left);
			}
		}
		return null;
	}

	static JsonObject member(String id) {
		synchronized (AccountApi.USERS) {
			for (JsonObject u : AccountApi.USERS.values()) {
				if (id != null && (id.equals(str(u, "phone")) || id.equals(str(u, "muid")) || id.equals(str(u, "userid")))) {
					return u;
				}
			}
		}
		return null;
	}

	static long balance(String phone) {
		synchronized (BALANCES) {
			if (!BALANCES.containsKey(phone)) {
				BALANCES.put(phone, 200000L);
			}
			return BALANCES.get(phone);
		}
	}

	/** an amount as the screens send it ("￥480.0", "480"), in fen */
	static long money(String text) {
		String digits = text == null ? "" : text.replaceAll("[^0-9.]", "");
		return digits.isEmpty() ? -1 : Math.round(Double.parseDouble(digits) * 100);
	}

	/** the answer of a payment: refused with the reason, or done (the order marked paid) */
	static JsonObject result(String bad, JsonObject order, String codeField, String okCode, String msgField) {
		JsonObject r = new JsonObject();
		if (bad == null && paid(order)) {
			bad = "订单已支付";
		}
		r.addProperty(codeField, bad == null ? okCode : "01");
		r.addProperty(msgField, bad == null ? "支付成功" : bad);
		if (bad == null) {
			markPaid(order);
		}
		return r;
	}
}
