/*
 * Wraps the ticket server's enterprise API: base-data version and download, SMS phone
 * verification, department and employee lookup, order submission, and enterprise price
 * calculation. Most calls follow one path: build a map with "method", usually "version", and a
 * JSON-encoded "req" payload, post it with MyHttpHelper to the URL in R.string.ticket_url, then
 * map the reply into model objects, treating resultCode "00" as success. Order calls first
 * assemble nested maps (customer, contact, delivery, flights with per-passenger prices) through
 * getOrderMap or getOrderMap2, then send them through one private insertOrder. Network and JSON
 * errors are caught and printed, so callers get null or a partly filled result rather than an
 * exception.
 */
package com.welnelio.travelsky.flight.http;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.flight.model.TicketDiscountParam;
import com.welnelio.travelsky.flight.model.TicketDiscountResult;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.model.DBVersion;
import com.welnelio.travelsky.model.Department;
import com.welnelio.travelsky.model.ECoupon;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.model.EnterpriseVerifyResult;
import com.welnelio.travelsky.model.GetSmsResult;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.SegInfo;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.DateUtils;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.JSONUtil;
import com.welnelio.travelsky.util.MD5;
import com.welnelio.travelsky.util.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业客户相关接口访问
 * 
 */
public class EnterpriseAccessor {
	/**
	 * Sent as the "version" parameter by most calls; getBaseDataVersion and DealPrice do not send
	 * it.
	 */
	private static final String sInterfaceVersion = "1.0";

	/**
	 * 获取基础数据版本号
	 * 
	 * @param context
	 * @return
	 */
	public static DBVersion getBaseDataVersion(Context context) {
		// Only the method name is posted; this call carries no "version" and no "req" payload.
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> req = new HashMap<String, String>();
		req.put("method", "getBaseDateVersion");

		DBVersion dbVersion = null;
		try {
			// Mode 0 is the form-post mode used by every JSON call in this class, including this
			// one; downloadBaseData uses 1.
			String result = MyHttpHelper.doRequestForString(context, url,
					0, req);

			// A null or empty body is treated as a failed request and yields null, the same as an
			// exception.
			if (result == null || "".equals(result)) {
				return null;
			}

			dbVersion = new DBVersion();

			JSONObject jsonObject = new JSONObject(result);
			dbVersion.resultcode = jsonObject.optString("resultCode");
			dbVersion.message = jsonObject.optString("resultDescription");
			// optLong gives 0 when "context" is missing or not numeric, so a version of 0 can mean
			// either "no version" or a bad reply.
			dbVersion.version = jsonObject.optLong("context");
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure discards the partly filled object, so callers see only a complete
			// DBVersion or null.
			dbVersion = null;
		}

		return dbVersion;
	}

	/**
	 * Fetches the static database from R.string.database_url and hands the stream to
	 * Constants.initStaticDataBase; returns true only if that call is reached and returns without
	 * throwing.
	 */
	public static boolean downloadBaseData(Context context) {
		boolean result = false;
		String url = context.getResources().getString(R.string.database_url);

		try {
			// Requested in mode 1 with no parameters, unlike the mode 0 JSON calls.
			HttpEntity entity = MyHttpHelper.doRequestForEntity(context, url,
					1, null);
			// A null entity throws here, and the catch turns it into a false return.
			InputStream input = entity.getContent();
			if (input != null) {
				Constants.initStaticDataBase(context, input);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param context
	 * @param phone
	 * @return
	 */
	public static GetSmsResult getSmsCode(Context context, String phone) {
		GetSmsResult result = null;
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "validataMobile");
		params.put("version", sInterfaceVersion);

		HashMap<String, String> req = new HashMap<String, String>();
		req.put("mobilePhone", phone);

		// The inner request map is serialized to a JSON string and sent as the single "req" form
		// field; the server reads the business fields from there.
		params.put("req", FlyUtil.getJSONObjectString(req).toString());

		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);

			if (jsonString == null || "".equals(jsonString)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(jsonString);
			// The result object is created only after the body parses, so malformed JSON returns
			// null rather than an empty result.
			result = new GetSmsResult();
			result.code = StringUtil.parseString(jsonObject
					.optString("resultCode"));
			result.description = StringUtil.parseString(jsonObject
					.optString("resultDescription"));

		} catch (Exception e) {

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 确认正确以后，才能获取验证码，发送短信
	 * 
	 * @param context
	 * @param phone
	 * @return
	 */
	public static EnterpriseVerifyResult validateZQUser(Context context,
			String phone) {
		EnterpriseVerifyResult result = null;
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "validateZQUser");
		params.put("version", sInterfaceVersion);

		HashMap<String, String> req = new HashMap<String, String>();
		req.put("mobilePhone", phone);
		// The fixed balanceType is part of this server method's contract and is sent on every
		// call.
		req.put("balanceType", "04");
		params.put("req", FlyUtil.getJSONObjectString(req).toString());

		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);

			if (jsonString == null || "".equals(jsonString)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(jsonString);

			result = new EnterpriseVerifyResult();
			result.code = jsonObject.optString("resultCode");
			result.description = jsonObject.optString("resultDescription");

			// On any non-"00" code the result keeps code and description but employeeList is never
			// assigned here, so callers must check code before reading the list.
			if (StringUtil.isEmpty(result.code)
					|| !result.code.equals("00")) {
				return result;
			}

			// If "context" is absent, optJSONArray returns null and length() throws; the catch
			// then returns a "00" result whose employeeList is the empty list created above.
			JSONArray contextJsonArray = jsonObject.optJSONArray("context");
			result.employeeList = new ArrayList<Employee>();
			for (int i = 0; i < contextJsonArray.length(); i++) {
				JSONObject temp = contextJsonArray.getJSONObject(i);
				Employee item = parseEmployee(temp);
				result.employeeList.add(item);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 验证码验证.需要将请求回来的EmployeeId传回去
	 * 
	 * @param context
	 * @param phone
	 * @param smsCode
	 * @return
	 */
	public static EnterpriseVerifyResult verifyEmployee(Context context,
			String phone, String smsCode) {
		EnterpriseVerifyResult result = null;
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "validatacode");
		params.put("version", sInterfaceVersion);

		HashMap<String, String> req = new HashMap<String, String>();
		req.put("mobilePhone", phone);
		req.put("validateStr", smsCode);

		params.put("req", FlyUtil.getJSONObjectString(req).toString());

		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);

			if (jsonString == null || "".equals(jsonString)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(jsonString);

			result = new EnterpriseVerifyResult();
			result.code = jsonObject.optString("resultCode");
			result.description = jsonObject.optString("resultDescription");

			if (StringUtil.isEmpty(result.code)
					|| !result.code.equals("00")) {
				return result;
			}

			// Same parsing as validateZQUser: the success reply lists the matching employees,
			// whose ids the caller passes on.
			JSONArray contextJsonArray = jsonObject.optJSONArray("context");
			result.employeeList = new ArrayList<Employee>();
			for (int i = 0; i < contextJsonArray.length(); i++) {
				JSONObject temp = contextJsonArray.getJSONObject(i);
				Employee item = parseEmployee(temp);
				result.employeeList.add(item);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取部门列表
	 * 
	 * @param context
	 * @param cpId
	 * @return
	 */
	public static List<Department> getDepartments(Context context, Long cpId) {
		List<Department> list = null;

		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchDepartmentsByCpId");
		params.put("version", sInterfaceVersion);

		HashMap<String, String> req = new HashMap<String, String>();
		// String.valueOf on a null Long sends the text "null" as the cpId.
		req.put("cpId", String.valueOf(cpId));

		params.put("req", FlyUtil.getJSONObjectString(req).toString());
		try {
			String result = MyHttpHelper.doRequestForString(context, url,
					0, params);

			if (result == null || "".equals(result)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.optString("resultCode");
			// Returns null here because list has not been created yet; an empty list means success
			// with no departments.
			if (StringUtil.isEmpty(code) || !code.equals("00")) {
				return list;
			}
			list = new ArrayList<Department>();
			// A missing "context" makes orders null; the resulting exception is caught and the
			// empty list created above is returned.
			JSONArray orders = jsonObject.optJSONArray("context");
			for (int i = 0; i < orders.length(); i++) {
				JSONObject temp = orders.getJSONObject(i);
				Department item = parseDepartment(temp);
				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Copies each department field; missing keys become 0 for ids, "" for text and false for
	 * isDelete, so absent values cannot be told apart from real zeros.
	 */
	private static Department parseDepartment(JSONObject jsonObject) {
		Department item = new Department();
		item.id = jsonObject.optLong("id");
		item.enterpriseGroupId = jsonObject.optLong("enterpriseGroupId");
		item.organizationName = jsonObject.optString("organizationName");
		item.organizationEnName = jsonObject.optString("organizationEnName");
		item.leader = jsonObject.optString("leader");
		item.organizationPhone = jsonObject.optString("organizationPhone");
		item.higherOrganization = jsonObject.optLong("higherOrganization");
		item.higherOrgName = jsonObject.optString("higherOrgName");
		item.organizationCode = jsonObject.optString("organizationCode");
		item.organizationFax = jsonObject.optString("organizationFax");
		item.createUser = jsonObject.optLong("createUser");
		item.updateUser = jsonObject.optLong("updateUser");
		item.deptLevel = jsonObject.optString("deptLevel");
		item.isDelete = jsonObject.optBoolean("isDelete");
		item.approvalIds = jsonObject.optString("approvalIds");
		item.approvalDeptIds = jsonObject.optString("approvalDeptIds");

		return item;
	}

	/**
	 * 获取员工列表
	 * 
	 * @param context
	 * @param departmentId
	 * @return
	 */
	public static Page<Employee> queryEmployees(Context context, Long cpId,
			Long departmentId, int iPageSize, int iPageNum) {
		Page<Employee> page = null;

		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "searchEmployee");
		params.put("version", sInterfaceVersion);

		HashMap<String, String> req = new HashMap<String, String>();
		// The enterprise id goes out under the key "id", not "cpId".
		req.put("id", String.valueOf(cpId));
		req.put("departmentId", String.valueOf(departmentId));
		req.put("pageNo", String.valueOf(iPageNum));
		req.put("pageSize", String.valueOf(iPageSize));

		params.put("req", FlyUtil.getJSONObjectString(req).toString());
		try {
			String result = MyHttpHelper.doRequestForString(context, url,
					0, params);

			if (result == null || "".equals(result)) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.optString("resultCode");
			if (StringUtil.isEmpty(code) || !code.equals("00")) {
				return page;
			}
			page = new Page<Employee>();
			// The total record count comes back in "extendField" and is kept as a string, while
			// size and number are echoes of the request, not server values.
			page.setResultCount(jsonObject.optString("extendField"));
			page.setPageSize(String.valueOf(iPageSize));
			page.setPageNum(String.valueOf(iPageNum));

			// A success reply without "context" returns a page with counts but no result list set.
			if (!jsonObject.has("context")) {
				return page;
			}

			ArrayList<Employee> list = new ArrayList<Employee>();
			// A "context" that is present but not an array gives null here; the exception is
			// caught and the page is returned without a result list.
			JSONArray orders = jsonObject.optJSONArray("context");
			for (int i = 0; i < orders.length(); i++) {
				JSONObject temp = orders.getJSONObject(i);
				Employee item = parseEmployee(temp);
				list.add(item);
			}

			page.setResult(list);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return page;
	}

	/**
	 * Shared by the verification calls and queryEmployees to turn one JSON employee into an
	 * Employee; missing keys become 0, "" or false as optLong, optString and optBoolean define.
	 */
	private static Employee parseEmployee(JSONObject jsonObject) {
		Employee item = new Employee();
		item.id = jsonObject.optLong("id");
		item.empName = jsonObject.optString("empName");
		item.ceritifyType = jsonObject.optString("ceritifyType");
		item.certifyCode = jsonObject.optString("certifyCode");
		item.mobilePhone = jsonObject.optString("mobilePhone");
		item.contactPhone = jsonObject.optString("contactPhone");
		item.enName = jsonObject.optString("enName");
		item.officePhone = jsonObject.optString("officePhone");
		item.email = jsonObject.optString("email");
		item.faxNumber = jsonObject.optString("faxNumber");
		item.isAdministrator = jsonObject.optString("isAdministrator");
		item.vipLevel = jsonObject.optString("vipLevel");
		item.isDelete = jsonObject.optBoolean("isDelete");
		item.approvalType = jsonObject.optString("approvalType");
		item.approvalPermission = jsonObject.optString("approvalPermission");
		item.enterpriseGroupId = jsonObject.optLong("enterpriseGroupId");
		item.enterpriseOrganizationId = jsonObject
				.optLong("enterpriseOrganizationId");
		item.customerId = jsonObject.optLong("customerId");
		item.createUser = jsonObject.optLong("createUser");
		item.updateUser = jsonObject.optLong("updateUser");
		item.gender = jsonObject.optString("gender");
		item.departmentName = jsonObject.optString("departmentName");
		item.version = jsonObject.optLong("version");
		item.approvalIds = jsonObject.optString("approvalIds");
		item.approvalDeptIds = jsonObject.optString("approvalDeptIds");
		item.tripLevel = jsonObject.optString("tripLevel");
		item.outWorkTimeApprovalType = jsonObject
				.optString("outWorkTimeApprovalType");
		item.password = jsonObject.optString("password");
		item.confirmPassword = jsonObject.optString("confirmPassword");

		item.enterpriseGroupName = jsonObject.optString("enterpriseGroupName");
		// 上级部门名称
		item.higherOrgName = jsonObject.optString("higherOrgName");
		// 审批人姓名1
		item.firstApprovalName = jsonObject.optString("firstApprovalName");
		// 审批人姓名2
		item.secondApprovalName = jsonObject.optString("secondApprovalName");
		// 审批人姓名3
		item.thirdApprovalName = jsonObject.optString("thirdApprovalName");
		// 审批途径字典码
		item.appovalWay = jsonObject.optString("appovalWay");
		// 审批途径名称
		item.appovalWayName = jsonObject.optString("appovalWayName");
		// 邮寄方式
		item.deliverType = jsonObject.optString("deliverType");
		// 支付方式
		item.balanceType = jsonObject.optString("balanceType");

		// Every parsed employee is marked as an adult passenger, so getFlightInfoEnt picks the
		// first segment for a list of employees built here.
		item.type = FlyUtil.ADULT_TICKET;
		return item;
	}

	public static OrderResultInfo insertOrder4QUNAR(Context context,
			OrderTicketRequstInfo orderTicketRequstInfo, boolean isBack,
			ECoupon currentECoupon) {
		return null;
	}

	public static OrderResultInfo insertOrder4QUNAR(Context context,
			OrderTicketRequstInfo orderTicketRequstInfo, boolean isBack,
			ECoupon currentECoupon, boolean isInsuraceSwitchOn,
			String insurancePrice) {
		return null;
	}

	/**
	 * Builds the booking contact block from the order's booker fields, with qq, telephone and
	 * remark always sent as empty strings.
	 */
	private static HashMap<String, Object> getUserContactname(
			OrderTicketRequstInfo orderTicketRequstInfo) {
		HashMap<String, Object> reqContact = new HashMap<String, Object>();
		// 联系人信息
		reqContact.put("contactName", orderTicketRequstInfo.bookManName);
		reqContact.put("mobilePhone", orderTicketRequstInfo.bookManPhone);
		reqContact.put("email", orderTicketRequstInfo.bookManEmail);
		reqContact.put("qq", "");
		reqContact.put("telephone", "");
		reqContact.put("remark", "");
		return reqContact;
	}

	/**
	 * Returns an empty map when no delivery recipient is set, so the delivery block is sent with
	 * no fields at all in that case.
	 */
	private static HashMap<String, Object> getUserDeliverinfo(
			OrderTicketRequstInfo orderTicketRequstInfo) {
		HashMap<String, Object> paramsDeliver = new HashMap<String, Object>();

		if (!StringUtil.isEmpty(orderTicketRequstInfo.deliverMan)) {
			paramsDeliver.put("deliverType", orderTicketRequstInfo.deliverType);
			paramsDeliver.put("deliverMoney", orderTicketRequstInfo.deliverMoney);
			paramsDeliver.put("contactName", orderTicketRequstInfo.deliverMan);
			paramsDeliver.put("contactPhone",
					orderTicketRequstInfo.deliverPhone);
			paramsDeliver.put("inHour", "2");
			paramsDeliver
					.put("detailCddress", orderTicketRequstInfo.deliverAddress);
			paramsDeliver.put("postCode", orderTicketRequstInfo.postCode);
		}
		return paramsDeliver;
	}

	private static HashMap<String, Object> getFlights(
			OrderTicketRequstInfo orderTicketRequstInfo, boolean isBack) {
		return null;
	}

	/**
	 * Strips colons and, when five or more characters remain, keeps the last four; for example
	 * "2013-05-01 08:30" becomes "2013-05-01 0830" and then "0830", while "08:30" becomes "0830",
	 * which is only four long, so the original "08:30" is returned.
	 */
	private static String getHHmm(String str) {
		String tmpStr = str.replace(":", "");
		if (tmpStr.length() >= 5) {
			str = tmpStr.substring(tmpStr.length() - 4, tmpStr.length());
		}
		return str;
	}

	private static List<JSONObject> getPassengers(
			OrderTicketRequstInfo orderTicketRequstInfo, boolean isBack,
			boolean isInsuraceSwitchOn, String insurancePrice) {

		return null;
	}

	private static List<JSONObject> getPassengers(
			OrderTicketRequstInfo orderTicketRequstInfo, boolean isBack) {

		return null;
	}

	/**
	 * Maps local certificate codes to two-letter types: "0" or "1" give "NI", "3" or "B" give
	 * "PP", and anything else gives "ID"; a null code throws.
	 */
	private static String translateCardType4QUNAR(String ordercardtype) {
		String returnStr = "";

		if (ordercardtype.equals("0") || ordercardtype.equals("1")) {
			returnStr = "NI";// 身份证//IDCARD
		} else if (ordercardtype.equals("3") || ordercardtype.equals("B")) {
			returnStr = "PP";// 护照//PASSPORT
		} else {
			returnStr = "ID";
		}
		return returnStr;
	}

	/**
	 * Builds the JSON request header with a millisecond timestamp, fixed channel and product,
	 * optional user id, device and SIM ids, model, app version and push id, plus a signature
	 * derived from several of these values.
	 */
	private static String getHeader(Context context) throws Exception {
		HashMap<String, Object> headerMap = new HashMap<String, Object>();
		headerMap.put("timestamp",
				DateUtils.get(new Date(), "yyyyMMddHHmmssSSS"));
		headerMap.put("channel", "welnelio");
		headerMap.put("product", "114SL");
		// userid is added only for a logged-in user, so anonymous headers simply lack the key.
		if (LoginUtil.isLogin(context)) {
			headerMap.put("userid", LoginUtil.getUserInfo(context).userid
					.toString());
		}

		headerMap.put("esn", getDeviceId(context));
		headerMap.put("sim", getSimNumber(context));
		headerMap.put("phone", "android");
		headerMap.put("model", Utils.getModel());
		headerMap.put("version", Utils.getVersionName(context));
		headerMap.put("pushId", TrainAccessor.pushId);

		// The signature input is a fixed prefix followed by channel, timestamp, product, "@",
		// version, "|" and esn, in that order; the server must build the same string, so the order
		// and separators cannot change.
		String secretKey = "YOUR_SECRET_KEY";
		secretKey += headerMap.get("channel");
		secretKey += headerMap.get("timestamp");
		secretKey += headerMap.get("product");
		secretKey += "@";
		secretKey += headerMap.get("version");
		secretKey += "|";
		secretKey += headerMap.get("esn");
		// 倒序一下，md5加密，再倒序
		headerMap.put("secretKey", reverse(MD5.crypt(reverse(secretKey))));
		return JSONUtil.getJSONObjectString(headerMap);
	}

	/**
	 * Reads the device id from the platform TelephonyManager, which needs the phone-state
	 * permission; the value can be null, for example on devices without telephony.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) (context
				.getSystemService(Context.TELEPHONY_SERVICE));
		return tm.getDeviceId();
	}

	/**
	 * Reads the SIM serial through TelephonyManager under the same permission rule; it can be null
	 * when no SIM is present.
	 */
	public static String getSimNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}

	// 字符串倒序
	public static String reverse(String oldStr) {
		// A null input throws in the StringBuilder constructor; "abc" becomes "cba".
		StringBuilder sb = new StringBuilder(oldStr);
		return sb.reverse().toString();
	}

	/**
	 * Books for personal contacts through "insertOrderFor51Book"; currentECoupon is accepted but
	 * not passed into the order.
	 */
	public static OrderResultInfo insertOrder2(Context context,
			OrderTicketRequstInfo<Contact> orderTicketRequstInfo,
			ECoupon currentECoupon) {
		return insertOrder(context, "insertOrderFor51Book", getOrderMap2(context, orderTicketRequstInfo));
	}

	/**
	 * 
	 * @param context
	 * @param orderTicketRequstInfo
	 * @return
	 */
	public static OrderResultInfo insertOrder(Context context,
			OrderTicketRequstInfo<Employee> orderTicketRequstInfo) {
		// Books for employees through "insertOrderByType"; getOrderMap runs before the private
		// insertOrder's try block, so errors while building the map reach the caller.
		return insertOrder(context, "insertOrderByType", getOrderMap(orderTicketRequstInfo));
	}

	/** 提交订单: 结果码与描述记入 code/msg, 成功时带回订单号、金额与时间 */
	private static OrderResultInfo insertOrder(Context context, String method, HashMap<String, Object> order) {
		// Returns null when the reply is empty or unparsable; otherwise code is always set, and
		// the order fields only on "00".
		OrderResultInfo info = null;
		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("method", method);
		param.put("version", sInterfaceVersion);
		HashMap<String, Object> obj = new HashMap<String, Object>();
		obj.put("order", FlyUtil.getJSONObject(order));
		// The order map is nested under "order" and the whole object is sent as the "req" string.
		param.put("req", FlyUtil.getJSONObject(obj).toString());
		try {
			String result = MyHttpHelper.doRequestForString(context, url, 0, param);
			if (result != null && !"".equals(result)) {
				JSONObject obj1 = new JSONObject(result);
				info = new OrderResultInfo();
				info.code = obj1.optString("resultCode");
				if ("00".equals(info.code)) {
					// context is read as a string and parsed again, so a missing context ("")
					// throws and leaves info with code set but msg empty, because msg is assigned
					// after this block.
					JSONObject obj2 = new JSONObject(obj1.optString("context"));
					info.orderTime = obj2.optString("orderTime");
					info.orderId = obj2.optString("orderId");
					info.custTotalPay = obj2.optString("orderAmount");
					info.orderTip = obj2.optString("orderTip");
				}
				// The description is stored for both success and failure codes, for display to the
				// user.
				info.msg = obj1.optString("resultDescription");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Builds the order for personal contacts: orderType "0", customer taken from the logged-in
	 * user, booker contact, delivery details and one flight entry per direction from
	 * getFlightList2.
	 */
	private static HashMap<String, Object> getOrderMap2(Context context,
			OrderTicketRequstInfo<Contact> orderTicketRequstInfo) {
		HashMap<String, Object> req = new HashMap<String, Object>();

		// 订单状态
		req.put("orderType", "0");
		// 支付方式 0代表银行卡支付 ，1代表货到付款
		req.put("payType", orderTicketRequstInfo.payType);

		HashMap<String, Object> paramsExtend = new HashMap<String, Object>();
		// 订票方式
		paramsExtend.put("bookType", "4");
		// 订单来源
		paramsExtend.put("orderSource", "4");
		// 获取用户信息
		HashMap<String, Object> paramsCustomer = new HashMap<String, Object>();
		// Logged-in users send their own customer id in both id and cusId along with name, phone
		// and certificate.
		if (LoginUtil.isLogin(context)) {
			UserInfo userInfo = LoginUtil.getUserInfo(context);

			paramsCustomer.put("id", userInfo.custId);
			paramsCustomer.put("cusId", userInfo.custId);
			paramsCustomer.put("customerName", userInfo.realname);
			paramsCustomer.put("mobilePhone", userInfo.phone);
			paramsCustomer.put("ceritifyType", userInfo.certificatetype);
			paramsCustomer.put("certifyCode", userInfo.certificatecode);
			paramsCustomer.put("customerType", "");
		} else {
			// A guest order uses this fixed customer id in both fields and no other customer data.
			paramsCustomer.put("id", "124319294");
			paramsCustomer.put("cusId", "124319294");
		}

		paramsExtend.put("customer", FlyUtil.getJSONObject(paramsCustomer));

		req.put("paramsExtend", FlyUtil.getJSONObject(paramsExtend));

		// 预定人信息
		HashMap<String, Object> paramsContact = new HashMap<String, Object>();
		paramsContact.put("contactName", orderTicketRequstInfo.bookManName);
		paramsContact.put("mobilePhone", orderTicketRequstInfo.bookManPhone);
		paramsContact.put("email", orderTicketRequstInfo.bookManEmail);
		req.put("contact", FlyUtil.getJSONObject(paramsContact));

		// 邮寄信息
		HashMap<String, Object> paramsDeliver = new HashMap<String, Object>();

		// A delivery recipient switches the order to home delivery (1004) with address and phone;
		// without one, deliverType 1005 is sent and no address fields.
		if (!StringUtil.isEmpty(orderTicketRequstInfo.deliverMan)) {
			// 邮寄方式-1001-陆地快速，1002-上门自取，1003-航空快速，1004-送票上门
			paramsDeliver.put("deliverType", "1004");
			paramsDeliver
					.put("contactName", orderTicketRequstInfo.deliverMan);
			paramsDeliver.put("contactPhone",
					orderTicketRequstInfo.deliverPhone);
			paramsDeliver.put("inHour", "2");
			paramsDeliver.put("detailAddress",
					orderTicketRequstInfo.deliverAddress);
			paramsDeliver.put("postCode", orderTicketRequstInfo.postCode);
		} else {
			paramsDeliver.put("deliverType", "1005");
		}

		req.put("deliverInfo", FlyUtil.getJSONObject(paramsDeliver));
		// Exceptions here, such as an index error in getFlightInfo, are not caught and reach the
		// caller of insertOrder2.
		req.put("flightInfoList", FlyUtil.getJSONArray(getFlightList2(orderTicketRequstInfo)));
		return req;
	}

	/**
	 * Segment lists run parallel to passengers, so this returns the segment at the index of the
	 * first adult; for passengers [child, adult] it returns get(1). With no adult it returns
	 * get(0), which throws on an empty segment list.
	 */
	private static SegInfo getFlightInfo(List<SegInfo> orderTicketRequstInfo,
			ArrayList<Contact> PassengerList) {
		for (int i = 0; i < PassengerList.size(); i++) {
			if (PassengerList.get(i).contactType.equals(FlyUtil.ADULT_TICKET)) {
				return orderTicketRequstInfo.get(i);
			}
		}

		// 如果无成人票，则表示全部为儿童票
		return orderTicketRequstInfo.get(0);
	}

	/**
	 * Same rule as getFlightInfo using Employee.type; employees built by parseEmployee are all
	 * adults, so for them the first segment is returned.
	 */
	private static SegInfo getFlightInfoEnt(
			List<SegInfo> orderTicketRequstInfo, ArrayList<Employee> PassengerList) {
		for (int i = 0; i < PassengerList.size(); i++) {
			if (PassengerList.get(i).type.equals(FlyUtil.ADULT_TICKET)) {
				return orderTicketRequstInfo.get(i);
			}
		}

		// 如果无成人票，则表示全部为儿童票
		return orderTicketRequstInfo.get(0);
	}

	/**
	 * Builds up to two flight entries, outbound then return, each with its own passenger list.
	 */
	private static List<JSONObject> getFlightList2(
			OrderTicketRequstInfo<Contact> orderTicketRequstInfo) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		String flightType = "1001";
		// Any return segment marks both entries as round trip ("1002"); otherwise the single entry
		// is one-way ("1001").
		if (orderTicketRequstInfo.segInfosBack != null && orderTicketRequstInfo.segInfosBack.size() > 0) {
			flightType = "1002";
		}
		if (orderTicketRequstInfo.segInfosGo != null && orderTicketRequstInfo.segInfosGo.size() > 0) {
			HashMap<String, Object> flight = getFlight(flightType, getFlightInfo(orderTicketRequstInfo.segInfosGo, orderTicketRequstInfo.mPassengerList));
			flight.put("passengerList", FlyUtil.getJSONArray(getPassengerList2(orderTicketRequstInfo, orderTicketRequstInfo.segInfosGo, orderTicketRequstInfo.mPassengerList)));
			list.add(FlyUtil.getJSONObject(flight));
		}
		if (orderTicketRequstInfo.segInfosBack != null && orderTicketRequstInfo.segInfosBack.size() > 0) {
			// The return flight's header segment is chosen using the outbound passenger list,
			// while its passengers come from mBack_PassengerList.
			HashMap<String, Object> flight = getFlight(flightType, getFlightInfo(orderTicketRequstInfo.segInfosBack, orderTicketRequstInfo.mPassengerList));
			flight.put("passengerList", FlyUtil.getJSONArray(getPassengerList2(orderTicketRequstInfo, orderTicketRequstInfo.segInfosBack, orderTicketRequstInfo.mBack_PassengerList)));
			list.add(FlyUtil.getJSONObject(flight));
		}
		return list;
	}

	/**
	 * Only passport codes "3" and "B" are rewritten to "1003"; every other code, including
	 * null-free values like "0", passes through unchanged, and a null input throws.
	 */
	private static String translateCardType(String ordercardtype) {
		String returnStr = "";
		if (ordercardtype.equals("3") || ordercardtype.equals("B")) {
			returnStr = "1003";// 护照//PASSPORT
		} else {
			returnStr = ordercardtype;
		}
		return returnStr;
	}

	/**
	 * Emits one passenger object per contact, taking prices from the segment at the same index, so
	 * seglist must be at least as long as the passenger list.
	 */
	private static List<JSONObject> getPassengerList2(
			OrderTicketRequstInfo<Contact> orderTicketRequstInfo,
			List<SegInfo> seglist, ArrayList<Contact> PassengerList) {

		List<JSONObject> objectList = new ArrayList<JSONObject>();

		for (int i = 0; i < PassengerList.size(); i++) {
			Contact item = PassengerList.get(i);
			HashMap<String, Object> paramsPassenger = new HashMap<String, Object>();
			paramsPassenger.put("id", "");
			paramsPassenger.put("name", item.name);
			paramsPassenger.put("type", item.contactType);

			// Adults send their real certificate and phone; the certificate code is translated by
			// translateCardType.
			if (item.contactType.equals(FlyUtil.ADULT_TICKET)) {
				// 证件类型要转换
				paramsPassenger.put("certifyType",
						translateCardType(item.cardType));
				paramsPassenger.put("certifyCode", item.cardNo);
				paramsPassenger.put("contactPhone", item.phone);
			} else {
				// Non-adults send certificate type "1004" with the birthday as the code, and fall
				// back to the order's contactPhone when they have no phone of their own.
				paramsPassenger.put("certifyType", "1004");
				paramsPassenger.put("certifyCode", item.brithday);
				if (StringUtil.isEmpty(item.phone)) {
					paramsPassenger.put("contactPhone",
							orderTicketRequstInfo.contactPhone);
				} else {
					paramsPassenger.put("contactPhone", item.phone);
				}
			}

			// 对应航班信息的票价等信息
			SegInfo seg = seglist.get(i);
			// Price, original price, airport tax and fuel tax are per-passenger copies from the
			// matching segment, so a child on index 0 gets segment 0's prices.
			paramsPassenger.put("price", seg.cabinPrice);
			paramsPassenger.put("originalPrice", seg.originalPrice);
			paramsPassenger.put("airdromeFee", seg.airportTax);
			paramsPassenger.put("oilTax", seg.fuelTax);
			// Insurance is never bought or gifted here; buySecure is sent as a number and
			// giftSecure as a string.
			paramsPassenger.put("buySecure", 0);
			paramsPassenger.put("giftSecure", "0");

			objectList.add(FlyUtil.getJSONObject(paramsPassenger));
		}

		return objectList;
	}

	/**
	 * 转换成需要的
	 * 
	 * @param orderTicketRequstInfo
	 * @return
	 */
	private static HashMap<String, Object> getOrderMap(
			OrderTicketRequstInfo<Employee> orderTicketRequstInfo) {
		// Builds the employee order: same shape as getOrderMap2 but with orderType "1", cabin
		// class "40" and the customer taken from orderTicketRequstInfo.customer.
		HashMap<String, Object> req = new HashMap<String, Object>();

		// 订单状态 1表示订单尚未被执行不允许修改与删除一般为线下支付
		req.put("orderType", "1");
		// 支付方式 0代表银行卡支付 ，1代表货到付款
		req.put("payType", orderTicketRequstInfo.payType);

		HashMap<String, Object> paramsExtend = new HashMap<String, Object>();
		// 订票方式
		paramsExtend.put("bookType", "4");
		// 订单来源
		paramsExtend.put("orderSource", "4");
		// 舱位等级 40为经济舱
		paramsExtend.put("scheduleType", "40");
		// 企业客户: 订单记在出行员工与其企业名下
		HashMap<String, Object> paramsCustomer = new HashMap<String, Object>();
		// customer must be non-null; its customerId, enterpriseGroupId and enterpriseGroupName
		// become the id, cpId and cpName of the order's customer.
		paramsCustomer.put("id", String.valueOf(orderTicketRequstInfo.customer.customerId));
		paramsCustomer.put("cpId", String.valueOf(orderTicketRequstInfo.customer.enterpriseGroupId));
		paramsCustomer.put("cpName", orderTicketRequstInfo.customer.enterpriseGroupName);
		paramsExtend.put("customer", FlyUtil.getJSONObject(paramsCustomer));
		req.put("paramsExtend", FlyUtil.getJSONObject(paramsExtend));

		// 预定人信息
		HashMap<String, Object> paramsContact = new HashMap<String, Object>();
		paramsContact.put("contactName", orderTicketRequstInfo.bookManName);
		paramsContact.put("mobilePhone", orderTicketRequstInfo.bookManPhone);
		paramsContact.put("email", orderTicketRequstInfo.bookManEmail);
		req.put("contact", FlyUtil.getJSONObject(paramsContact));

		// 邮寄信息
		HashMap<String, Object> paramsDeliver = new HashMap<String, Object>();

		// Same delivery rule as getOrderMap2: recipient present gives 1004 with address, absent
		// gives 1005 alone.
		if (!StringUtil.isEmpty(orderTicketRequstInfo.deliverMan)) {
			// 邮寄方式-1001-陆地快速，1002-上门自取，1003-航空快速，1004-送票上门
			paramsDeliver.put("deliverType", "1004");
			paramsDeliver
					.put("contactName", orderTicketRequstInfo.deliverMan);
			paramsDeliver.put("contactPhone",
					orderTicketRequstInfo.deliverPhone);
			paramsDeliver.put("inHour", "2");
			paramsDeliver.put("detailAddress",
					orderTicketRequstInfo.deliverAddress);
			paramsDeliver.put("postCode", orderTicketRequstInfo.postCode);
		} else {
			paramsDeliver.put("deliverType", "1005");
		}

		req.put("deliverInfo", FlyUtil.getJSONObject(paramsDeliver));
		req.put("flightInfoList", FlyUtil.getJSONArray(getFlightList(orderTicketRequstInfo)));
		return req;
	}

	/**
	 * Flight and passenger building for employee orders is done by the EnterpriseAccessor in the
	 * com.welnelio.travelsky.http package, not by this class.
	 */
	private static List<JSONObject> getFlightList(
			OrderTicketRequstInfo<Employee> orderTicketRequstInfo) {
		// 航班信息
		return com.welnelio.travelsky.http.EnterpriseAccessor.getFlightList(orderTicketRequstInfo);
	}

	/**
	 * Maps one segment into the server's flight block; the first argument is stored as
	 * "flightType", and both "truePrice" and the discount "price" are the segment's cabinPrice.
	 */
	private static HashMap<String, Object> getFlight(String carrierNo,
			SegInfo seg) {
		HashMap<String, Object> paramsFlight = new HashMap<String, Object>();
		// Receives "1001" or "1002" from getFlightList2, marking the entry one-way or round trip.
		paramsFlight.put("flightType", carrierNo);
		paramsFlight.put("printCity", "");

		paramsFlight.put("truePrice", seg.cabinPrice);
		paramsFlight.put("departureDate", seg.departureDate);
		paramsFlight.put("departureTime",
				StringUtil.getTime(seg.departureTime));
		paramsFlight.put("arrivalDate", seg.arrivalDate);
		paramsFlight.put("arrivalTime", StringUtil.getTime(seg.arrivalTime));
		paramsFlight.put("carrier", seg.airLine);
		paramsFlight.put("flightNO", seg.flightNo);
		paramsFlight.put("fromCity", seg.departure);
		paramsFlight.put("toCity", seg.arrival);
		paramsFlight.put("airdromeFee", seg.airportTax);
		paramsFlight.put("oilTax", seg.fuelTax);
		paramsFlight.put("aircraft", seg.planeType);
		paramsFlight.put("meal", seg.meal);
		paramsFlight.put("viaPort", seg.viaPort);
		paramsFlight.put("eticket", seg.eticket);
		paramsFlight.put("distance", seg.distance);
		paramsFlight.put("allPrice", seg.amount);
		paramsFlight.put("dstTerm", seg.dstTerm);
		paramsFlight.put("orgTerm", seg.orgTerm);

		// 折扣信息
		HashMap<String, Object> paramsDiscount = new HashMap<String, Object>();
		// The discount block carries cabin, discount, policy id and commission rate, with the
		// class type always sent as the fixed label "常规".
		paramsDiscount.put("cls", seg.cabin);
		paramsDiscount.put("disCount", seg.discount);
		paramsDiscount.put("price", seg.cabinPrice);
		paramsDiscount.put("classType", "常规");
		paramsDiscount.put("policyId", seg.policyId);
		paramsDiscount.put("rate", seg.commisionPoint);

		paramsFlight.put("discountInfo", FlyUtil.getJSONObject(paramsDiscount));
		return paramsFlight;
	}

	private static List<JSONObject> getPassengerList(
			OrderTicketRequstInfo orderTicketRequstInfo,
			List<SegInfo> seglist) {
		// 乘客信息

		return null;
	}

	/**
	 * Asks the server for the enterprise price of a fare given group id, carrier, cabin and base
	 * price; returns null on an empty or unparsable reply.
	 */
	public static TicketDiscountResult DealPrice(Context context,
			TicketDiscountParam param) {
		TicketDiscountResult result = null;
		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> params = new HashMap<String, String>();
		// Like getBaseDataVersion, this call sends no "version" parameter.
		params.put("method", "dealPrice");

		HashMap<String, String> req = new HashMap<String, String>();
		req.put("enterpriseGroupId", String.valueOf(param.enterpriseGroupId));
		req.put("carrier", param.carrier);
		req.put("cls", param.cls);
		req.put("price", String.valueOf(param.price));

		params.put("req", FlyUtil.getJSONObjectString(req).toString());

		try {
			String jsonString = MyHttpHelper.doRequestForString(context, url,
					0, params);

			if (jsonString == null || "".equals(jsonString)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(jsonString);
			result = new TicketDiscountResult();
			result.resultcode = jsonObject.optString("resultCode");

			if (!StringUtil.isEmpty(result.resultcode)
					&& result.resultcode.equals("00")) {
				JSONObject jsonContext = jsonObject.optJSONObject("context");
				if (jsonContext != null) {
					// The price is cut to an int, not rounded: 850.7 becomes 850; without a
					// "context" object the price keeps its default.
					result.price = (int) jsonContext.optDouble("price");
				}
			}
			// The description is set for every parsed reply, so a failed code still carries the
			// server's message.
			result.message = jsonObject.optString("resultDescription");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
