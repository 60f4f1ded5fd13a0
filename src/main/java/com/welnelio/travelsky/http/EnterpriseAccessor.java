/*
 * Builds form requests for a travel-booking HTTP service and turns its JSON replies into model
 * objects: base-data version and download, SMS codes, employee checks, departments, paged employee
 * lists, order submission and price lookups. Each public call puts a "method" name, and usually a
 * JSON "req" string, into a parameter map and sends it through MyHttpHelper. Every public call
 * except downloadBaseData gets its reply from MyHttpHelper.doRequestForString and reads it with
 * optX calls. The two order calls first build a nested order map through private helpers that pair
 * each passenger with the segment at the same index. No instance state exists; every method is
 * static.
 */
package com.welnelio.travelsky.http;

import android.content.Context;

import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.DBVersion;
import com.welnelio.travelsky.model.Department;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.model.EnterpriseVerifyResult;
import com.welnelio.travelsky.model.GetSmsResult;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.SegInfo;
import com.welnelio.travelsky.model.TicketDiscountParam;
import com.welnelio.travelsky.model.TicketDiscountResult;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.FlyUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class EnterpriseAccessor {
	/**
	 * Sent as the "version" parameter by most calls; getBaseDataVersion, insertOrder2 and
	 * DealPrice leave it out.
	 */
	private static final String sInterfaceVersion = "1.0";

	/**
	 * Returns null when the reply is null or empty or any step throws; otherwise a DBVersion whose
	 * fields come straight from the reply, even when resultCode is not a success code.
	 */
	public static DBVersion getBaseDataVersion(Context context) {

		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> req = new HashMap<String, String>();
		req.put("method", "getBaseDateVersion");
		DBVersion result = null;

		try {
			String info = MyHttpHelper.doRequestForString(context, url,
					0, req);
			// An empty or null body leaves result null, so callers can tell "no reply" apart from
			// "reply with an error code".
			if (info != null && !"".equals(info)) {
				result = new DBVersion();
				JSONObject obj = new JSONObject(info);
				result.resultcode = obj.optString("resultCode");
				result.message = obj.optString("resultDescription");
				// The version number is read from "context" with optLong, so a missing or
				// non-numeric value becomes 0 rather than an exception.
				result.version = obj.optLong("context");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Fetches the whole base-data file and hands the raw stream to Constants.initStaticDataBase;
	 * returns true only when that call returns normally.
	 */
	public static boolean downloadBaseData(Context context) {

		boolean result = false;
		InputStream in = null;

		String url = context.getResources().getString(R.string.database_url);

		try {
			// The 1 passed here, unlike the 0 used by every other call, and the null parameter map
			// go straight to MyHttpHelper. If it returns a null entity, the NullPointerException
			// on getContent is caught and the method returns false.
			HttpEntity entity = MyHttpHelper.doRequestForEntity(context, url,
					1, null);
			in = entity.getContent();

			// Returns true as soon as initStaticDataBase returns; any exception it throws is
			// caught and leaves result false.
			if (in != null) {
				Constants.initStaticDataBase(context, in);
				result = true;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Asks the service to send a code to the given phone; the result only reports resultCode and
	 * resultDescription, each passed through StringUtil.parseString.
	 */
	public static GetSmsResult getSmsCode(Context context, String phone) {
		GetSmsResult result = null;

		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("method", "validataMobile");
		param.put("version", sInterfaceVersion);

		HashMap<String, String> obj = new HashMap<String, String>();
		obj.put("mobilePhone", phone);
		// The inner map becomes a JSON string under "req", so the service receives {"mobilePhone":
		// ...} as one form field.
		param.put("req", FlyUtil.getJSONObjectString(obj).toString());
		String info = null;

		try {
			info = MyHttpHelper.doRequestForString(context, url,
					0, param);
			// Any reply body is parsed, so a non-null GetSmsResult may still carry a failure code;
			// null means no body or an exception.
			if (info != null && !"".equals(info)) {
				JSONObject response = new JSONObject(info);
				result = new GetSmsResult();
				result.code = StringUtil.parseString(response
						.optString("resultCode"));
				result.description = StringUtil.parseString(response
						.optString("resultDescription"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Looks up employee records for a phone number with balanceType fixed to "04" and fills
	 * employeeList only on resultCode "00".
	 */
	public static EnterpriseVerifyResult validateZQUser(Context context,
			String phone) {
		EnterpriseVerifyResult result = null;
		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("method", "validateZQUser");
		param.put("version", sInterfaceVersion);

		HashMap<String, String> obj = new HashMap<String, String>();
		obj.put("mobilePhone", phone);
		// getOrderMap also checks balanceType against "04" when it chooses the delivery info.
		obj.put("balanceType", "04");

        param.put("req", FlyUtil.getJSONObjectString(obj).toString());
        String info = null;

		try {
			info = MyHttpHelper.doRequestForString(context, url,
					0, param);
			if (info != null && !"".equals(info)) {
				JSONObject response = new JSONObject(info);
				result = new EnterpriseVerifyResult();
				result.code = response.optString("resultCode");
				result.description = response.optString("resultDescription");
				// Only "00" counts as success; for other codes employeeList stays null and
				// description holds the server text.
				if (!StringUtil.isEmpty(result.code)
						&& (result.code).equals("00")) {
					// If "context" is missing or not an array, optJSONArray returns null and the
					// loop throws. The catch then returns the result with code "00" and an empty
					// employeeList.
					JSONArray array = response.optJSONArray("context");
					result.employeeList = new ArrayList<Employee>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						Employee employee = parseEmployee(item);
						result.employeeList.add(employee);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Same reply handling as validateZQUser, but sends the phone together with the SMS code the
	 * user typed, so a non-null employeeList means the code was accepted.
	 */
	public static EnterpriseVerifyResult verifyEmployee(Context context,
			String phone, String smscode) {
		EnterpriseVerifyResult result = null;
		String url = context.getResources().getString(R.string.ticket_url);

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("method", "validatacode");
		param.put("version", sInterfaceVersion);

		HashMap<String, String> obj = new HashMap<String, String>();
		obj.put("mobilePhone", phone);
		obj.put("validateStr", smscode);
		param.put("req", FlyUtil.getJSONObjectString(obj).toString());

        String info = null;

		try {
			info = MyHttpHelper.doRequestForString(context, url,
					0, param);
			if (info != null && !"".equals(info)) {
				JSONObject response = new JSONObject(info);
				result = new EnterpriseVerifyResult();
				result.code = response.optString("resultCode");
				result.description = response.optString("resultDescription");

				// On "00" the "context" array is parsed into Employee objects via parseEmployee,
				// which marks each one as an adult ticket.
				if (!StringUtil.isEmpty(result.code)
						&& (result.code).equals("00")) {
					JSONArray array = response.optJSONArray("context");
					result.employeeList = new ArrayList<Employee>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						Employee customer = parseEmployee(item);
						result.employeeList.add(customer);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

    /**
     * Returns null on no reply, on a non-"00" code or on an exception before the list is made; on
     * "00" returns the departments of the given enterprise in reply order.
     */
    public static List<Department> getDepartments(Context context,
			Long cpID) {
		List<Department> result = null;
		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("method", "searchDepartmentsByCpId");
		param.put("version", sInterfaceVersion);

		HashMap<String, String> obj = new HashMap<String, String>();
		// String.valueOf on a null Long yields "null", which is sent as the cpId text instead of
		// throwing.
		obj.put("cpId", String.valueOf(cpID));
		param.put("req", FlyUtil.getJSONObjectString(obj).toString());
        String info = null;

		try {
			info = MyHttpHelper.doRequestForString(context, url,
					0, param);
			if (info != null && !"".equals(info)) {
				JSONObject response = new JSONObject(info);
				String resultCode = response.optString("resultCode");
				if (!StringUtil.isEmpty(resultCode)
						&& (resultCode).equals("00")) {
					// The list is made before the array is read, so a "00" reply without a
					// "context" array yields an empty list instead of null.
					result = new ArrayList<Department>();
					JSONArray array = response.optJSONArray("context");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						Department department = parseDepartment(item);
						result.add(department);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Copies fields by name with optX defaults: missing strings become "", missing numbers 0 and a
	 * missing isDelete false.
	 */
	private static Department parseDepartment(JSONObject object) {
		Department department = new Department();
		department.id = object.optLong("id");
		department.enterpriseGroupId = object.optLong("enterpriseGroupId");
		department.organizationName = object.optString("organizationName");
		department.organizationEnName = object.optString("organizationEnName");
		department.leader = object.optString("leader");
		department.organizationPhone = object.optString("organizationPhone");
		department.higherOrganization = object.optLong("higherOrganization");
		department.higherOrgName = object.optString("higherOrgName");
		department.organizationCode = object.optString("organizationCode");
		department.organizationFax = object.optString("organizationFax");
		department.createUser = object.optLong("createUser");
		department.updateUser = object.optLong("updateUser");
		department.deptLevel = object.optString("deptLevel");
		department.isDelete = object.optBoolean("isDelete");
		department.approvalIds = object.optString("approvalIds");
		department.approvalDeptIds = object.optString("approvalDeptIds");
		return department;
	}
	
	/**
	 * Fetches one page of employees for an enterprise and department. The page size comes before
	 * the page index in the parameters, so callers must not swap them.
	 */
	public static Page<Employee> queryEmployees(Context context,Long cpID,Long deptId,int iPageCount,int iPageIndex) {
		Page<Employee> result = null;
		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("method", "searchEmployee");
		param.put("version", sInterfaceVersion);

		HashMap<String, String> obj = new HashMap<String, String>();
		// The enterprise id goes under "id" and the page index under "pageNo"; null cpID or deptId
		// is sent as the text "null".
		obj.put("id", String.valueOf(cpID));
		obj.put("departmentId", String.valueOf(deptId));
		obj.put("pageNo",String.valueOf( iPageIndex));
		obj.put("pageSize", String.valueOf(iPageCount));
		param.put("req", FlyUtil.getJSONObjectString(obj).toString());
        String info = null;

		try {
			info = MyHttpHelper.doRequestForString(context, url,
					0, param);
			if (info != null && !"".equals(info)) {
				JSONObject response = new JSONObject(info);
				String resultCode = response.optString("resultCode");
				if (!StringUtil.isEmpty(resultCode)
						&& (resultCode).equals("00")) {
					result = new Page<Employee>();
					// The total count is taken as text from "extendField"; size and number are
					// echoed from the arguments, not from the reply.
					result.setResultCount(response.optString("extendField"));
                    result.setPageSize(String.valueOf(iPageCount));
                    result.setPageNum(String.valueOf(iPageIndex));

                    // Without a "context" key the page is returned with no result list set, which
                    // callers may see for an empty page.
                    if(response.has("context")){
						ArrayList<Employee> employeeList = new ArrayList<Employee>();
						JSONArray array = response.optJSONArray("context");
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							Employee customer = parseEmployee(item);
							employeeList.add(customer);
						}
						result.setResult(employeeList);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Maps one employee JSON object by field name; missing strings become "", missing numbers 0
	 * and a missing isDelete false.
	 */
	private static Employee parseEmployee(JSONObject object) {
		Employee employee = new Employee();

		employee.id = object.optLong("id");
		employee.empName = object.optString("empName");
		employee.ceritifyType = object.optString("ceritifyType");
		employee.certifyCode = object.optString("certifyCode");
		employee.mobilePhone = object.optString("mobilePhone");
		employee.contactPhone = object.optString("contactPhone");
		employee.enName = object.optString("enName");
		employee.officePhone = object.optString("officePhone");
		employee.email = object.optString("email");
		employee.faxNumber = object.optString("faxNumber");
		employee.isAdministrator = object.optString("isAdministrator");
		employee.vipLevel = object.optString("vipLevel");
		employee.isDelete = object.optBoolean("isDelete");
		employee.approvalType = object.optString("approvalType");
		employee.approvalPermission = object.optString("approvalPermission");
		employee.enterpriseGroupId = object.optLong("enterpriseGroupId");
		employee.enterpriseOrganizationId = object
				.optLong("enterpriseOrganizationId");
		employee.customerId = object.optLong("customerId");
		employee.createUser = object.optLong("createUser");
		employee.updateUser = object.optLong("updateUser");
		employee.gender = object.optString("gender");
		employee.departmentName = object.optString("departmentName");
		employee.version = object.optLong("version");
		employee.approvalIds = object.optString("approvalIds");
		employee.approvalDeptIds = object.optString("approvalDeptIds");
		employee.tripLevel = object.optString("tripLevel");
		employee.outWorkTimeApprovalType = object
				.optString("outWorkTimeApprovalType");
		employee.password = object.optString("password");
		employee.confirmPassword = object.optString("confirmPassword");

		employee.enterpriseGroupName = object.optString("enterpriseGroupName");
		employee.higherOrgName = object.optString("higherOrgName");
		employee.firstApprovalName = object.optString("firstApprovalName");
		employee.secondApprovalName = object.optString("secondApprovalName");
		employee.thirdApprovalName = object.optString("thirdApprovalName");
		employee.appovalWay = object.optString("appovalWay");
		employee.appovalWayName = object.optString("appovalWayName");
		employee.deliverType = object.optString("deliverType");
		employee.balanceType = object.optString("balanceType");
				
		// Each parsed employee is marked as an adult ticket, so getFlightInfoEnt picks index 0 and
		// getPassengerList sends its certificate data unless customerId is positive.
		employee.type = FlyUtil.ADULT_TICKET;
		return employee;
	}


	/**
	 * Books an order for Contact passengers; the order map is built before the try block, so
	 * exceptions from getOrderMap2 and its helpers reach the caller instead of yielding null.
	 */
	public static OrderResultInfo insertOrder2(Context context,
			OrderTicketRequstInfo<Contact> requestInfo) {
		OrderResultInfo info = null;
		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("method", "insertOrderFor51Book");

		// The order map is turned into a JSONObject and nested under "order", and that wrapper
		// becomes the "req" string.
		HashMap<String, Object> order = getOrderMap2(context, requestInfo);
		HashMap<String, Object> obj = new HashMap<String, Object>();
		obj.put("order", FlyUtil.getJSONObject(order));
		param.put("req", FlyUtil.getJSONObject(obj).toString());
		// This fixed client descriptor is sent only by this order call.
		param.put("reqCanal", "{\"system\":\"android\",\"version\":\"2521\"}");

		try {
			String result = null;
			result = MyHttpHelper.doRequestForString(context, url, 0, param);
			if (result != null && !"".equals(result)) {
				JSONObject obj1 = new JSONObject(result);
				info = new OrderResultInfo();
				info.resultcode = obj1.optString("resultCode");
				// On "00" the "context" field is read as a string and parsed again, so it is
				// expected to hold an object or its JSON text.
				if (!StringUtil.isEmpty(info.resultcode)
						&& info.resultcode.equals("00")) {
					JSONObject obj2 = new JSONObject(obj1.optString("context"));
					info.orderTime = obj2.optString("orderTime");
                    info.orderId = obj2.optString("orderId");
                    info.custTotalPay = obj2.optString("orderAmount");
                    info.orderTip = obj2.optString("orderTip");

				}
				// The description is set for every reply, so a failed booking still carries the
				// server's message.
				info.message = obj1.optString("resultDescription");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;

	}
	
	/**
	 * Books an enterprise order for Employee passengers at the endpoint written in this method
	 * instead of the ticket_url resource. The order map is built before the try block, so
	 * exceptions from its helpers reach the caller.
	 */
	public static OrderResultInfo insertOrder(Context context,OrderTicketRequstInfo<Employee> requestInfo) {
		OrderResultInfo info = null;
		String url = "http://api.example:8118/Shanglv/shanglvaction.do";
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("method", "insertOrderByType");
		param.put("version", sInterfaceVersion);

		// getOrderMap reads requestInfo.customer, so the customer must be set before this call.
		HashMap<String, Object> order = getOrderMap(requestInfo);
		HashMap<String, Object> obj = new HashMap<String, Object>();
		obj.put("order", FlyUtil.getJSONObject(order));
		param.put("req", FlyUtil.getJSONObject(obj).toString());

        try {
			String result = null;
			result = MyHttpHelper.doRequestForString(context, url, 0, param);
			if (result != null && !"".equals(result)) {
				JSONObject obj1 = new JSONObject(result);
				info = new OrderResultInfo();
				// Reply handling matches insertOrder2: only "00" fills order time, id, amount and
				// tip, and the description is always copied.
				if (obj1 != null) {
					info.resultcode = obj1.optString("resultCode");
					if (!StringUtil.isEmpty(info.resultcode)
							&& info.resultcode.equals("00")) {
						JSONObject obj2 = new JSONObject(obj1.optString("context"));
						if (obj2 != null) {
							info.orderTime = obj2.optString("orderTime");
                            info.orderId = obj2.optString("orderId");
                            info.custTotalPay = obj2.optString("orderAmount");
                            info.orderTip = obj2.optString("orderTip");

                        }
					}
					info.message = obj1.optString("resultDescription");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Builds the personal order: orderType "0", fixed bookType and orderSource, the booking
	 * customer, the contact, the delivery info and one entry per flight leg.
	 */
	private static HashMap<String, Object> getOrderMap2(Context context, OrderTicketRequstInfo<Contact> requestInfo) {
		HashMap<String, Object> order = new HashMap<String, Object>();
		order.put("orderType", "0");
		order.put("payType", requestInfo.payType);
		HashMap<String, Object> paramsExtend = new HashMap<String, Object>();
		paramsExtend.put("bookType", "4");
		paramsExtend.put("orderSource", "4");

		HashMap<String, Object> customer = new HashMap<String, Object>();
		
		// With a login, the stored user's id, name, phone and certificate are sent; the id fills
		// both "id" and "cusId".
		if(LoginUtil.isLogin(context)) {
			UserInfo mUserInfo = LoginUtil.getUserInfo(context);
			customer.put("id", mUserInfo.custId);
			customer.put("cusId", mUserInfo.custId);
			customer.put("customerName", mUserInfo.realname);
			customer.put("mobilePhone", mUserInfo.phone);
			customer.put("ceritifyType", mUserInfo.certificatetype);
			customer.put("certifyCode", mUserInfo.certificatecode);
			customer.put("customerType", "");
			
		} else {
			// Without a login only this fixed id is sent in both fields; no name, phone or
			// certificate is included.
			customer.put("id", "124319294");
			customer.put("cusId", "124319294");
		}
		paramsExtend.put("customer", FlyUtil.getJSONObject(customer));
		order.put("paramsExtend", FlyUtil.getJSONObject(paramsExtend));
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("contactName",requestInfo.bookManName);
		map.put("mobilePhone",requestInfo.bookManPhone);
		map.put("email",requestInfo.bookManEmail);
		order.put("contact", FlyUtil.getJSONObject(map));
		
		HashMap<String, Object> deliverInfo = new HashMap<String, Object>();
		
		// A non-empty receiver name selects deliverType "1004" with the full address; otherwise
		// only deliverType "1005" is sent.
		if (!StringUtil.isEmpty(requestInfo.receiptRecieverName)){
			deliverInfo.put("deliverType", "1004");
			deliverInfo.put("contactName", requestInfo.receiptRecieverName);
			deliverInfo.put("contactPhone", requestInfo.receiptPhone);
			deliverInfo.put("inHour", "2");
			deliverInfo.put("province", requestInfo.receiptProvincename);
			deliverInfo.put("city", requestInfo.receiptCityname);
			deliverInfo.put("district", requestInfo.receiptAreaname);
			deliverInfo.put("detailAddress", requestInfo.receiptAddress);
			deliverInfo.put("postCode", requestInfo.receiptPostCode);
		} else {
			deliverInfo.put("deliverType", "1005");
		}
				
		order.put("deliverInfo", FlyUtil.getJSONObject(deliverInfo));
		
		
		// Legs are added outbound first, then return, and each is converted to a JSONObject before
		// it goes into the array.
		List<JSONObject> list = getFlightList2(requestInfo);
		order.put("flightInfoList", FlyUtil.getJSONArray(list));
		return order;
	}

	/**
	 * Returns the segment at the index of the first adult passenger, or index 0 when none is
	 * adult. For passengers child, adult, adult it returns segList.get(1). segList must have an
	 * entry at that index.
	 */
	private static SegInfo getFlightInfo(List<SegInfo> segList,
                                         ArrayList<Contact> mPassengerList) {
        int temp = 0;
		// contactType must be non-null for every passenger checked, or equals throws.
		for(int i = 0; i < mPassengerList.size(); i++){
			if(mPassengerList.get(i).contactType.equals(FlyUtil.ADULT_TICKET)){
				temp = i;
                break;
			}
		}
		// The leg data sent for the whole flight is taken from this one segment, which is why an
		// adult's fare is preferred.
		return segList.get(temp);
	}

	/**
	 * Same search as getFlightInfo, but over Employee.type; parsed employees are always adults, so
	 * it returns segList.get(0) for them.
	 */
	private static SegInfo getFlightInfoEnt(List<SegInfo> segList,
                                         ArrayList<Employee> mPassengerList) {
        int temp = 0;
		for(int i = 0; i < mPassengerList.size(); i++){
			if(mPassengerList.get(i).type.equals(FlyUtil.ADULT_TICKET)){
				temp = i;
                break;
			}
		}
		return segList.get(temp);
	}

	/**
	 * Builds at most two leg objects; both share one flightType, "1002" when return segments exist
	 * and "1001" otherwise. For a round trip both legs carry "1002".
	 */
	private static List<JSONObject> getFlightList2(OrderTicketRequstInfo<Contact> requestInfo) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		
		String flightType = "1001"; 
		
		// The return list is checked first so the outbound leg already gets the round-trip type.
		if(requestInfo.segInfosBack != null && requestInfo.segInfosBack.size() > 0) {
			flightType =  "1002";
		}
		
		if(requestInfo.segInfosGo != null && requestInfo.segInfosGo.size() > 0) {
            // The representative segment for the outbound leg is chosen by the outbound passenger
            // list.
            SegInfo segInfo = getFlightInfo(requestInfo.segInfosGo, requestInfo.mPassengerList);
			HashMap<String, Object> flight = getFlight(flightType, segInfo);
			flight.put("passengerList", FlyUtil.getJSONArray(getPassengerList2(requestInfo, requestInfo.segInfosGo, requestInfo.mPassengerList)));
			list.add(FlyUtil.getJSONObject(flight));
		}
		
		if(requestInfo.segInfosBack != null && requestInfo.segInfosBack.size() > 0) {
            SegInfo segInfo = getFlightInfo(requestInfo.segInfosBack, requestInfo.mPassengerList);
			HashMap<String, Object> flight = getFlight(flightType, segInfo);
			// The return leg chooses its segment by mPassengerList but lists passengers from
			// mBack_PassengerList, so both lists must line up with segInfosBack by index.
			flight.put("passengerList", FlyUtil.getJSONArray(getPassengerList2(requestInfo, requestInfo.segInfosBack,requestInfo.mBack_PassengerList)));
			list.add(FlyUtil.getJSONObject(flight));
		}

		return list;
	}

	/**
	 * Maps card type 3 to "1003" and sends any other value as its decimal text, so 1 becomes "1"
	 * and 3 becomes "1003".
	 */
	private static String translateCardType(int cardType){
        return (cardType==3)?"1003":String.valueOf(cardType);
    }

	/**
	 * Makes one JSON object per passenger, pairing passenger i with seglist.get(i); seglist must
	 * be at least as long as PassengerList, or get throws.
	 */
	private static List<JSONObject> getPassengerList2(OrderTicketRequstInfo<Contact> requestInfo, List<SegInfo> seglist, ArrayList<Contact> PassengerList) {
		List<JSONObject> list = new ArrayList<JSONObject>();

		for (int i = 0; i < PassengerList.size(); i++) {
			Contact contact = PassengerList.get(i);

			HashMap<String, Object> passengers = new HashMap<String, Object>();

			passengers.put("id", "");
			passengers.put("name", contact.name);
			passengers.put("type", contact.contactType);

			// Adults send their parsed card type and number. Integer.parseInt throws on a
			// non-numeric cardType, and that exception reaches insertOrder2's caller.
			if (contact.contactType.equals(FlyUtil.ADULT_TICKET)) {
				passengers.put("certifyType", translateCardType(Integer.parseInt(contact.cardType)));
				passengers.put("certifyCode", contact.cardNo);
				passengers.put("contactPhone", contact.phone);
			} else {
				passengers.put("certifyType", "1004");
				passengers.put("certifyCode", contact.brithday);
				// Non-adults send certify type "1004" with the birthday as the code, and fall back
				// to the order's contact phone when they have none.
				if (StringUtil.isEmpty(contact.phone)) {
					passengers.put("contactPhone", requestInfo.contactPhone);
				} else {
					passengers.put("contactPhone", contact.phone);
				}
			}

			// Fares and taxes come from this passenger's own segment, not from the representative
			// segment used for the leg.
			SegInfo segmentInfo = seglist.get(i);

			passengers.put("price", segmentInfo.cabinPrice);			//票面价
			passengers.put("originalPrice", segmentInfo.originalPrice);		//公布运价
			passengers.put("airdromeFee", segmentInfo.airportTax);  //机场建设费
			passengers.put("oilTax", segmentInfo.fuelTax);          //燃油附加费

			// Insuresaleprice must be non-null; any value other than "0" sends insurenums,
			// otherwise the number 0.
			if (!requestInfo.Insuresaleprice.equals("0")) {
				passengers.put("buySecure", requestInfo.insurenums); //航意险份数
			} else {
				passengers.put("buySecure", 0);
			}

			passengers.put("giftSecure", "0");

			list.add(FlyUtil.getJSONObject(passengers));
		}

		return list;
	}

	/**
	 * Builds the enterprise order: orderType "1", scheduleType "40", and a customer block taken
	 * from requestInfo.customer instead of the login.
	 */
	private static HashMap<String, Object> getOrderMap(OrderTicketRequstInfo<Employee> requestInfo) {
		HashMap<String, Object> order = new HashMap<String, Object>();
		order.put("orderType", "1");
		order.put("payType", requestInfo.payType);
		HashMap<String, Object> paramsExtend = new HashMap<String, Object>();
		paramsExtend.put("bookType", "4");
		paramsExtend.put("orderSource", "4");
		// Only the enterprise order sends scheduleType; the personal order map has no such key.
		paramsExtend.put("scheduleType", "40");
		HashMap<String, Object> customer = new HashMap<String, Object>();
		customer.put("id", String.valueOf(requestInfo.customer.customerId));
		customer.put("cpId", String.valueOf(requestInfo.customer.enterpriseGroupId));
		customer.put("cpName", requestInfo.customer.enterpriseGroupName);
		paramsExtend.put("customer", FlyUtil.getJSONObject(customer));
		order.put("paramsExtend", FlyUtil.getJSONObject(paramsExtend));
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("contactName",requestInfo.bookManName);
		map.put("mobilePhone",requestInfo.bookManPhone);
		map.put("email",requestInfo.bookManEmail);
		order.put("contact", FlyUtil.getJSONObject(map));
		
		HashMap<String, Object> deliverInfo = new HashMap<String, Object>();
		
		// For balanceType "04" only deliverType "1004" is sent with no address; other types fall
		// back to the receiver-name rule used by getOrderMap2. balanceType must be non-null.
		if(requestInfo.customer.balanceType.equals("04")){
			deliverInfo.put("deliverType", "1004");
		}
		else {
			if (!StringUtil.isEmpty(requestInfo.receiptRecieverName)){
				deliverInfo.put("deliverType", "1004");
				deliverInfo.put("contactName", requestInfo.receiptRecieverName);
				deliverInfo.put("contactPhone", requestInfo.receiptPhone);
				deliverInfo.put("inHour", "2");
				deliverInfo.put("province", requestInfo.receiptProvincename);
				deliverInfo.put("city", requestInfo.receiptCityname);
				deliverInfo.put("district", requestInfo.receiptAreaname);
				deliverInfo.put("detailAddress", requestInfo.receiptAddress);
				deliverInfo.put("postCode", requestInfo.receiptPostCode);
			} else {
				deliverInfo.put("deliverType", "1005");
			}
		}

		order.put("deliverInfo", FlyUtil.getJSONObject(deliverInfo));
		
		List<JSONObject> list = getFlightList(requestInfo);
		order.put("flightInfoList", FlyUtil.getJSONArray(list));
		return order;
	}

	/**
	 * Same leg layout and flightType rule as getFlightList2, but passenger data comes from
	 * requestInfo.mPassengerList for both legs.
	 */
	public static List<JSONObject> getFlightList(OrderTicketRequstInfo<Employee> requestInfo) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		
		String flightType = "1001"; 
		
		if(requestInfo.segInfosBack != null && requestInfo.segInfosBack.size() > 0) {
			flightType =  "1002";
		}
		
		// Both legs call getPassengerList with mPassengerList, so the return segments must be
		// indexed like the outbound passengers.
		if(requestInfo.segInfosGo != null && requestInfo.segInfosGo.size() > 0) {
            SegInfo segInfo = getFlightInfoEnt(requestInfo.segInfosGo, requestInfo.mPassengerList);

            HashMap<String, Object> flight = getFlight(flightType, segInfo);
			flight.put("passengerList", FlyUtil.getJSONArray(getPassengerList(requestInfo, requestInfo.segInfosGo)));
			list.add(FlyUtil.getJSONObject(flight));
		}
		
		if(requestInfo.segInfosBack != null && requestInfo.segInfosBack.size() > 0) {
            SegInfo segInfo = getFlightInfoEnt(requestInfo.segInfosBack, requestInfo.mPassengerList);

            HashMap<String, Object> flight = getFlight(flightType,segInfo);
			flight.put("passengerList", FlyUtil.getJSONArray(getPassengerList(requestInfo, requestInfo.segInfosBack)));
			list.add(FlyUtil.getJSONObject(flight));
		}
		
		return list;
	}

	/**
	 * Copies leg fields from one segment into the server's key names and nests its cabin,
	 * discount, price, policy and commission in "discountInfo".
	 */
	private static HashMap<String, Object> getFlight(String flightType, SegInfo segInfo) {
		HashMap<String, Object> flight = new HashMap<String, Object>();
		flight.put("flightType", flightType);
		flight.put("printCity", "");
		flight.put("truePrice", segInfo.cabinPrice);
		flight.put("departureDate",segInfo.departureDate);
		// Times pass through StringUtil.getTime while dates are sent as stored.
		flight.put("departureTime",StringUtil.getTime(segInfo.departureTime));
		flight.put("arrivalDate",segInfo.arrivalDate);		
		flight.put("arrivalTime",StringUtil.getTime(segInfo.arrivalTime));
		flight.put("carrier",segInfo.airLine);	
		flight.put("flightNO",segInfo.flightNo);
		flight.put("fromCity",segInfo.departure);
		flight.put("toCity",segInfo.arrival);
		flight.put("airdromeFee",segInfo.airportTax);
		flight.put("oilTax",segInfo.fuelTax);
		flight.put("aircraft",segInfo.planeType);
		flight.put("meal",segInfo.meal);
		flight.put("viaPort",segInfo.viaPort);
		flight.put("eticket",segInfo.eticket);
		flight.put("distance",segInfo.distance);
		flight.put("allPrice",segInfo.amount);
		flight.put("dstTerm",segInfo.dstTerm);
		flight.put("orgTerm",segInfo.orgTerm);

		// discountInfo sends the class type as a fixed label; the other values come from the
		// segment.
		HashMap<String, Object> discountInfo = new HashMap<String, Object>();
		discountInfo.put("cls", segInfo.cabin);
		discountInfo.put("disCount", segInfo.discount);
		discountInfo.put("price", segInfo.cabinPrice);
		discountInfo.put("classType","常规");
		discountInfo.put("policyId", segInfo.policyId);
		discountInfo.put("rate", segInfo.commisionPoint);
		flight.put("discountInfo", FlyUtil.getJSONObject(discountInfo));
		return flight;
	}
	
	/**
	 * Makes one object per employee passenger, pairing passenger i with seglist.get(i); seglist
	 * must have an entry for each passenger.
	 */
	private static List<JSONObject> getPassengerList(
			OrderTicketRequstInfo<Employee> requestInfo,
			List<SegInfo> seglist) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		
		for(int i = 0; i < requestInfo.mPassengerList.size(); i++) {
			Employee employee = requestInfo.mPassengerList.get(i);
			HashMap<String, Object> passengers = new HashMap<String, Object>();

			// A positive customerId sends the id with type "1" and the stored certificate,
			// whatever employee.type holds.
			if(employee.customerId != null && employee.customerId > 0){
				passengers.put("id", String.valueOf(employee.customerId));
				passengers.put("type", "1");
				passengers.put("certifyType", employee.ceritifyType);
				passengers.put("certifyCode", employee.certifyCode);
			}
			else{
				// Without a customer id no "id" key is sent; type decides between the certificate
				// and type "1004" with the birthday. type must be non-null.
				passengers.put("type", employee.type);
				if(employee.type.equals(FlyUtil.ADULT_TICKET)){
					passengers.put("certifyType", employee.ceritifyType);
					passengers.put("certifyCode", employee.certifyCode);
				}
				else{
					passengers.put("certifyType", "1004");
					passengers.put("certifyCode", employee.brithday);
				}
			}
	
			passengers.put("name", employee.empName);
			passengers.put("contactPhone", employee.mobilePhone);

            // Unlike getPassengerList2, no "originalPrice" is sent here.
            SegInfo segmentInfo = seglist.get(i);

            passengers.put("price", segmentInfo.cabinPrice);//票面价
            passengers.put("airdromeFee", segmentInfo.airportTax);  //机场建设费
            passengers.put("oilTax", segmentInfo.fuelTax);          //燃油附加费

			if (!requestInfo.Insuresaleprice.equals("0")) {
				passengers.put("buySecure", requestInfo.insurenums); //航意险份数
			} else {
				passengers.put("buySecure", 0);
			}

			passengers.put("giftSecure", "0");
			
			list.add(FlyUtil.getJSONObject(passengers));
		}

		return list;
	}

	/**
	 * Asks the service for the price of a cabin for one enterprise and carrier; the fare is sent
	 * as text.
	 */
	public static TicketDiscountResult DealPrice(Context context,
			TicketDiscountParam param) {
		TicketDiscountResult result = null;
		String url = context.getResources().getString(R.string.ticket_url);
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("method", "dealPrice");

		HashMap<String, String> obj = new HashMap<String, String>();
		obj.put("enterpriseGroupId", String.valueOf(param.enterpriseGroupId));
		obj.put("carrier", param.carrier);
		obj.put("cls", param.cls);
		obj.put("price", String.valueOf(param.price));
		// No "version" parameter is added for this call.
		paramMap.put("req", FlyUtil.getJSONObjectString(obj).toString());

        String info = null;

		try {
			info = MyHttpHelper.doRequestForString(context, url,
					0, paramMap);
			if(info != null && !"".equals(info)) {
				JSONObject response = new JSONObject(info);
				
				result = new TicketDiscountResult();
				result.resultcode = response.optString("resultCode");
				if(!StringUtil.isEmpty(result.resultcode) && (result.resultcode).equals("00")) {
					JSONObject object = response.optJSONObject("context");
					if(object != null)
					{
						// The price is read as a double and cast, so 845.7 becomes 845; a missing
						// price gives NaN, which casts to 0.
						result.price = (int)object.optDouble("price");
					}
				}

				// The description is copied for every parsed reply, so a non-"00" result keeps
				// price at its default and carries the server text.
				result.message = response.optString("resultDescription");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    return result;
	}
}
