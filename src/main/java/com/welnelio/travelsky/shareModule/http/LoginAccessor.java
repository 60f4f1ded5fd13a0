/*
 * Calls the user-centre HTTP API. Each public call builds nested maps, and post() adds spid,
 * version "1.0" and a schema name, turns the map into JSON in the form field req, and sends it to
 * the configured base URL plus an action path. The JSON answer is then copied field by field into
 * a result object through str(). A null return means there was no answer or it failed in transport
 * or parsing; a server refusal instead comes back as a result other than "0". When no one is
 * logged in, travellers and addresses go to the local databases and bank-card calls return null.
 */
package com.welnelio.travelsky.shareModule.http;

import android.content.Context;

import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.ResourceAccessor;
import com.welnelio.travelsky.shareModule.db.AddressDBHelper;
import com.welnelio.travelsky.shareModule.db.ContactDBHelper;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.AddResult;
import com.welnelio.travelsky.shareModule.entities.ChangeUserResult;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.LoginResult;
import com.welnelio.travelsky.shareModule.entities.PasswordRequest;
import com.welnelio.travelsky.shareModule.entities.PasswordResult;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.entities.PostalInfoList;
import com.welnelio.travelsky.shareModule.entities.RegisterRequest;
import com.welnelio.travelsky.shareModule.entities.RegisterResult;
import com.welnelio.travelsky.shareModule.entities.SmsCodeResult;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.PhoneUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.EncryptUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user centre: login, register, passwords, profile, frequent travellers,
 * addresses, bank cards and the WeChat binding. Every call posts the form field
 * "req" (a JSON object with spid, version and schema) to the user-centre URL and
 * reads a JSON answer whose "result" is "0" on success. Logged out, travellers
 * and addresses are kept in the local stores.
 */
public class LoginAccessor {

	/** Posts one user-centre request; the answer as JSON, or null when none came. */
	private static JSONObject post(Context context, String action, String schema,
			HashMap<String, Object> reqMap) {
		// post() changes the caller's map: spid, version and schema overwrite any entries with
		// those keys, so callers must not use them for their own data.
		reqMap.put("spid", LoginUtil.getSpid(context));
		reqMap.put("version", "1.0");
		reqMap.put("schema", schema);
		// The outer form carries only req and exportType. All request data travels inside the req
		// JSON string.
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("req", CommTools.getJSONObject(reqMap).toString());
		maps.put("exportType", LoginUtil.exportType);
		// No separator is added: a base ending in a slash plus "userAuth.do" gives the base
		// followed directly by userAuth.do.
		String url = ResourceAccessor.getUserCenterUrl(context) + action;
		try {
			// Flag 0 makes HttpHelper post the map as a form. The body is read back as UTF-8 text.
			String buffer = HttpHelper.doRequestForString(context, url, 0, maps);
			// An empty body counts as no answer. A body that is not a JSON object makes the
			// constructor throw, which is caught below, so callers get null in both cases.
			if (buffer != null && !"".equals(buffer)) {
				return new JSONObject(buffer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Describes the device for login, register and password requests. The values come from
	 * PhoneUtil and are nested under mcip_MobileInfo.
	 */
	private static JSONObject mobileInfo(Context context) {
		HashMap<String, Object> mobileMap = new HashMap<String, Object>();
		mobileMap.put("mdn", PhoneUtil.getMdn(context));
		mobileMap.put("imsi", PhoneUtil.getImsi(context));
		mobileMap.put("meid", PhoneUtil.getEsn(context));
		mobileMap.put("osplatform", "android");
		mobileMap.put("model", PhoneUtil.getModel());
		return CommTools.getJSONObject(mobileMap);
	}

	/**
	 * optString gives "" for a missing key, and that value then passes through
	 * StringUtil.parseString, so a field absent from the answer never throws here.
	 */
	private static String str(JSONObject json, String name) {
		return StringUtil.parseString(json.optString(name));
	}

	/**
	 * Returns the logged-in user's muid, or "" when LoginUtil holds no user info. List and upload
	 * calls send it as the owner key.
	 */
	private static String muid(Context context) {
		UserInfo info = LoginUtil.getUserInfo(context);
		return info == null ? "" : info.muid;
	}

	public static LoginResult login(Context context, String name,
			String password, int loginType) {
		// Keeps the older argument order and only reorders the arguments for newLogin.
		return newLogin(context, loginType, name, password);
	}

	/** Login by phone (type 1) or another account type, with the password. */
	public static LoginResult newLogin(Context context, int loginType,
			String name, String password) {
		HashMap<String, Object> authMap = new HashMap<String, Object>();
		authMap.put("authenname", name);
		authMap.put("password", password);
		authMap.put("loginType", loginType);
		authMap.put("isneedticket", "1");
		authMap.put("isneedmciptoken", "1");
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("authInfo", CommTools.getJSONObject(authMap));
		reqMap.put("mcip_MobileInfo", mobileInfo(context));
		JSONObject json = post(context, "userAuth.do", "userAuth", reqMap);
		// Null means there was no usable answer. A rejected login still returns a LoginResult,
		// with result set to something other than "0".
		if (json == null) {
			return null;
		}
		LoginResult result = new LoginResult();
		result.result = str(json, "result");
		result.description = str(json, "description");
		result.muid = str(json, "muid");
		result.userId = str(json, "userid");
		// The answer's mcipToken is stored as userToken. The login map asks for it by setting
		// isneedmciptoken to "1".
		result.userToken = str(json, "mcipToken");
		result.realName = str(json, "realname");
		// Copied from the argument, not from the answer, so the result records which login type
		// was used.
		result.loginType = loginType;
		return result;
	}

	public static UserInfo getUserInfo(Context context, String name) {
		return newGetUserInfo(context, name);
	}

	/** The profile of the user with this phone number. */
	public static UserInfo newGetUserInfo(Context context, String phone) {
		HashMap<String, Object> authUserMap = new HashMap<String, Object>();
		// authentype "1" looks the user up by phone. newGetUserInfo4WXLogin sends "2" with an
		// openId to the same endpoint and schema.
		authUserMap.put("authentype", "1");
		authUserMap.put("authenname", phone);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("authUserInfo", CommTools.getJSONObject(authUserMap));
		return parseUserInfo(context, post(context, "userInfo.do", "userinfo", reqMap));
	}

	/** The profile of the user bound to this WeChat openId, with a token when bound. */
	public static UserInfo newGetUserInfo4WXLogin(Context context, String openId) {
		HashMap<String, Object> authUserMap = new HashMap<String, Object>();
		authUserMap.put("authentype", "2");
		authUserMap.put("authenname", openId);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("authUserInfo", CommTools.getJSONObject(authUserMap));
		return parseUserInfo(context, post(context, "userInfo.do", "userinfo", reqMap));
	}

	/**
	 * Shared by both profile lookups. The top-level fields are set on every answer, but the
	 * profile fields are filled only when mcip_PersonalInfo is present; otherwise they keep
	 * UserInfo's defaults.
	 */
	private static UserInfo parseUserInfo(Context context, JSONObject json) {
		if (json == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		info.result = str(json, "result");
		info.description = str(json, "description");
		info.spid = str(json, "spid");
		info.userToken = str(json, "mcipToken");
		JSONObject p = json.optJSONObject("mcip_PersonalInfo");
		if (p != null) {
			info.muid = str(p, "muid");
			info.userid = str(p, "userid");
			info.custId = str(p, "custid");
			// Side effect: every profile that is parsed stores its custId through LoginUtil as the
			// last login id, even for a plain lookup.
			LoginUtil.setLastLoginID(context, info.custId);
			info.areaid = str(p, "areaid");
			info.realname = str(p, "realname");
			// name and realname are both set from the same answer field.
			info.name = info.realname;
			info.username = str(p, "username");
			info.nickName = str(p, "nickname");
			info.certificatetype = str(p, "certificatetype");
			info.certificatecode = str(p, "certificatecode");
			info.sex = str(p, "sex");
			info.email = str(p, "email");
			info.birthday = str(p, "birthday");
			info.regioncode = str(p, "regioncode");
			info.phone = str(p, "phone");
			info.userIconUrl = str(p, "usericonurl");
			info.wxOpenId = str(p, "wxopenid");
			info.whiteFlag = str(p, "whiteflag");
			info.field1 = str(p, "field1");
		}
		return info;
	}

	/** Asks for an SMS code: type "1" register, "2" password. */
	public static SmsCodeResult newGetSmsCode(Context context, String type, String phone) {
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("phone", phone);
		// The SMS kind travels as smsid, with "1" or "2" coming from callers here.
		// newGetSmsCode4WXLogin fixes it to "3".
		reqMap.put("smsid", type);
		return parseSmsCode(post(context, "createSmsCode.do", "CreateSmsCode", reqMap));
	}

	/** Asks for the SMS code that binds this phone to a WeChat openId. */
	public static SmsCodeResult newGetSmsCode4WXLogin(Context context, String phone, String openId) {
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("phone", phone);
		reqMap.put("smsid", "3");
		reqMap.put("openId", openId);
		return parseSmsCode(post(context, "createSmsCode.do", "CreateSmsCode", reqMap));
	}

	private static SmsCodeResult parseSmsCode(JSONObject json) {
		if (json == null) {
			return null;
		}
		SmsCodeResult result = new SmsCodeResult();
		result.result = str(json, "result");
		result.description = str(json, "description");
		result.spid = str(json, "spid");
		// second stays text. A countdown must convert it and cope with "" when the key is missing.
		result.second = str(json, "second");
		return result;
	}

	/** Registers a phone with its SMS code and password; answers with a token for the new user. */
	public static RegisterResult newRegister(Context context, String phone,
			String smsCode, String password, String needToken, String sendPassword) {
		HashMap<String, Object> registerMap = new HashMap<String, Object>();
		registerMap.put("phone", phone);
		// The SMS code is sent under the key checkMobileId.
		registerMap.put("checkMobileId", smsCode);
		registerMap.put("password", password);
		// needToken and sendPassword are passed on unchanged as strings.
		registerMap.put("needToken", needToken);
		registerMap.put("sendPassword", sendPassword);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("registerInfo", CommTools.getJSONObject(registerMap));
		reqMap.put("mcip_MobileInfo", mobileInfo(context));
		return parseRegister(post(context, "userRegistry.do", "userregistry", reqMap));
	}

	/** Binds a phone (checked by its SMS code) to the WeChat openId carried in password. */
	public static RegisterResult newBindPhone4WXLogin(Context context, RegisterRequest request) {
		HashMap<String, Object> bindMap = new HashMap<String, Object>();
		bindMap.put("phone", request.phone);
		bindMap.put("checkMobileId", request.checkMobileId);
		// The openId is read from the request's password field, so callers must put the openId
		// there and not a password.
		bindMap.put("openId", request.password);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("bindInfo", CommTools.getJSONObject(bindMap));
		return parseRegister(post(context, "bindWeChat.do", "bindwechat", reqMap));
	}

	/** Removes the WeChat binding of this phone. */
	public static RegisterResult newUnbindWeChat(Context context, String phone, String openId) {
		HashMap<String, Object> bindMap = new HashMap<String, Object>();
		bindMap.put("phone", phone);
		bindMap.put("openId", openId);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("bindInfo", CommTools.getJSONObject(bindMap));
		return parseRegister(post(context, "unbindWeChat.do", "unbindwechat", reqMap));
	}

	/**
	 * Shared by register, bind and unbind. Any of these keys missing from an answer becomes
	 * whatever str returns for a missing key.
	 */
	private static RegisterResult parseRegister(JSONObject json) {
		if (json == null) {
			return null;
		}
		RegisterResult result = new RegisterResult();
		result.result = str(json, "result");
		result.description = str(json, "description");
		result.spid = str(json, "spid");
		result.muid = str(json, "muid");
		result.userId = str(json, "userid");
		result.userToken = str(json, "mcipToken");
		return result;
	}

	/** Sets a password: type "1" change (old password given), "2" reset (a new one is sent by SMS). */
	public static PasswordResult newSetPassword(Context context, PasswordRequest request) {
		HashMap<String, Object> pwdMap = new HashMap<String, Object>();
		// Every field of the request goes into the map whatever setPwdType is. Fields a type does
		// not use are sent as they stand.
		pwdMap.put("setPwdType", request.setPwdType);
		pwdMap.put("phone", request.phone);
		pwdMap.put("username", request.username);
		pwdMap.put("ticket", request.ticket);
		pwdMap.put("oldPassword", request.oldPassword);
		pwdMap.put("newPassword", request.newPassword);
		pwdMap.put("userToken", request.userToken);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("setPwdInfo", CommTools.getJSONObject(pwdMap));
		reqMap.put("mcip_MobileInfo", mobileInfo(context));
		JSONObject json = post(context, "setPassword.do", "passinfo", reqMap);
		if (json == null) {
			return null;
		}
		PasswordResult result = new PasswordResult();
		result.spid = str(json, "spid");
		result.result = str(json, "result");
		result.muid = str(json, "muid");
		result.description = str(json, "description");
		return result;
	}

	/**
	 * Sends only the editable profile fields, keyed by muid. Phone, username and icon URL are not
	 * part of this request.
	 */
	public static ChangeUserResult newChangeUserInfo(Context context, UserInfo info) {
		HashMap<String, Object> userMap = new HashMap<String, Object>();
		userMap.put("muid", info.muid);
		userMap.put("realname", info.realname);
		userMap.put("certificatetype", info.certificatetype);
		userMap.put("certificatecode", info.certificatecode);
		userMap.put("sex", info.sex);
		userMap.put("email", info.email);
		userMap.put("nickname", info.nickName);
		userMap.put("birthday", info.birthday);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("mcip_PersonalInfo", CommTools.getJSONObject(userMap));
		JSONObject json = post(context, "userModify.do", "usermodify", reqMap);
		if (json == null) {
			return null;
		}
		ChangeUserResult result = new ChangeUserResult();
		result.result = str(json, "result");
		result.description = str(json, "description");
		return result;
	}

	/**
	 * Shared result for traveller, address and bank-card uploads. id is the item id from the
	 * answer, or 0 when the answer has none, because that is optInt's default.
	 */
	private static AddResult parseAdd(JSONObject json) {
		if (json == null) {
			return null;
		}
		AddResult result = new AddResult();
		result.result = str(json, "result");
		result.description = str(json, "description");
		result.id = json.optInt("id");
		return result;
	}

	/** Adds ("0"), edits ("1") or deletes ("2") a frequent traveller. */
	public static AddResult newAddContact(Context context, Contact contact, String type) {
		// When logged out, the change goes to ContactDBHelper and returns result "0" whatever the
		// database call did. A type other than "0", "1" or "2" changes nothing but still returns
		// "0".
		if (!LoginUtil.isLogin(context)) {
			ContactDBHelper db = new ContactDBHelper(context);
			// type must not be null, because type.equals would throw NullPointerException.
			if (type.equals("0")) {
				db.insert(contact);
			} else if (type.equals("1")) {
				db.update(contact);
			} else if (type.equals("2")) {
				db.delete(contact.id);
			}
			db.close();
			AddResult result = new AddResult();
			result.result = "0";
			return result;
		}
		// When logged in, the same three codes go to the server as opType, and id picks the item
		// to edit or delete.
		HashMap<String, Object> contactMap = new HashMap<String, Object>();
		contactMap.put("muid", muid(context));
		contactMap.put("opType", type);
		contactMap.put("id", contact.id);
		contactMap.put("realname", contact.name);
		contactMap.put("isDefault", contact.isDefault);
		contactMap.put("certificatetype", contact.cardType);
		contactMap.put("certificatecode", contact.cardNo);
		contactMap.put("phone", contact.phone);
		contactMap.put("sex", contact.sex);
		contactMap.put("birthday", contact.brithday);
		contactMap.put("contactType", contact.contactType);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("frequentUserItem", CommTools.getJSONObject(contactMap));
		return parseAdd(post(context, "uploadFrequentUser.do", "uploadFrequentUser", reqMap));
	}

	public static ContactList getContacts(Context context, int type) {
		// Turns the int into the isDefault string, so 1 becomes "1".
		return newGetContacts(context, String.valueOf(type));
	}

	/** The frequent travellers: isDefault "0" all, "1" the default ones. */
	public static ContactList newGetContacts(Context context, String isDefault) {
		if (!LoginUtil.isLogin(context)) {
			ContactDBHelper db = new ContactDBHelper(context);
			// isDefault must be numeric on this path. Integer.parseInt throws
			// NumberFormatException for "" or null.
			ContactList list = db.getLocalContactList(Integer.parseInt(isDefault));
			db.close();
			return list;
		}
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("muid", muid(context));
		reqMap.put("isDefault", isDefault);
		JSONObject json = post(context, "queryFrequentUser.do", "queryFrequentUser", reqMap);
		if (json == null) {
			return null;
		}
		ContactList result = new ContactList();
		JSONArray array = json.optJSONArray("frequentUserItems");
		// Testing array != null in the loop condition turns a missing frequentUserItems into an
		// empty list instead of an exception.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			Contact c = new Contact();
			c.id = item.optInt("id");
			c.name = str(item, "realname");
			c.phone = str(item, "phone");
			c.cardType = str(item, "certificatetype");
			c.cardNo = str(item, "certificatecode");
			c.brithday = str(item, "birthday");
			c.isDefault = item.optInt("isDefault");
			c.sex = str(item, "sex");
			c.contactType = str(item, "contactType");
			result.addItem(c);
		}
		// result and description are read after the items, so an answer whose result is not "0"
		// still returns any items it carried.
		result.result = str(json, "result");
		result.description = str(json, "description");
		return result;
	}

	/** Adds ("0"), edits ("1") or deletes ("2") a postal address. */
	public static AddResult newAddAddress(Context context, PostalInfo info, String type) {
		// Works like newAddContact, but offline changes go to AddressDBHelper.
		if (!LoginUtil.isLogin(context)) {
			AddressDBHelper db = new AddressDBHelper(context);
			if (type.equals("0")) {
				db.insert(info);
			} else if (type.equals("1")) {
				db.update(info);
			} else if (type.equals("2")) {
				db.delete(info.id);
			}
			db.close();
			AddResult result = new AddResult();
			result.result = "0";
			return result;
		}
		HashMap<String, Object> addrMap = new HashMap<String, Object>();
		addrMap.put("muid", muid(context));
		addrMap.put("opType", type);
		addrMap.put("id", info.id);
		// Local names map to server keys here: postalname to receiverName, postaladdr to
		// fullAddress and postalarea to district. newGetAddress maps them back.
		addrMap.put("receiverName", info.postalname);
		addrMap.put("phone", info.postalphone);
		addrMap.put("fullAddress", info.postaladdr);
		addrMap.put("zipCode", info.postalcode);
		addrMap.put("province", info.postalprovince);
		addrMap.put("city", info.postalcity);
		addrMap.put("district", info.postalarea);
		addrMap.put("isDefault", info.postalisDefault);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("addressInfoItem", CommTools.getJSONObject(addrMap));
		return parseAdd(post(context, "uploadAddressInfo.do", "uploadAddressInfo", reqMap));
	}

	public static PostalInfoList getAddress(Context context, int type) {
		return newGetAddress(context, String.valueOf(type));
	}

	/** The postal addresses: isDefault "0" all, "1" the default one. */
	public static PostalInfoList newGetAddress(Context context, String isDefault) {
		if (!LoginUtil.isLogin(context)) {
			AddressDBHelper db = new AddressDBHelper(context);
			// Unlike the contact store, the address query also takes the context.
			PostalInfoList list = db.getLocalAddrList(context, Integer.parseInt(isDefault));
			db.close();
			return list;
		}
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("muid", muid(context));
		reqMap.put("isDefault", isDefault);
		JSONObject json = post(context, "queryAddressInfo.do", "queryAddressInfo", reqMap);
		if (json == null) {
			return null;
		}
		PostalInfoList result = new PostalInfoList();
		JSONArray array = json.optJSONArray("addressInfoItems");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			PostalInfo p = new PostalInfo();
			p.id = item.optInt("id");
			p.postalname = str(item, "receiverName");
			p.postalphone = str(item, "phone");
			p.postaladdr = str(item, "fullAddress");
			p.postalcode = str(item, "zipCode");
			p.postalprovince = str(item, "province");
			p.postalcity = str(item, "city");
			p.postalarea = str(item, "district");
			// The address's isDefault is kept as a string, while Contact.isDefault above is read
			// with optInt.
			p.postalisDefault = str(item, "isDefault");
			result.addItem(p);
		}
		result.result = str(json, "result");
		result.description = str(json, "description");
		return result;
	}

	/**
	 * Adds ("0"), edits ("1") or deletes ("2") a bank card of the logged-in user. The card
	 * values travel '$'-separated (index 0 the timestamp), DES-encrypted with the user-centre
	 * secret.
	 */
	public static AddResult addAccount(Context context, AccountInfo info, String type) {
		// Bank cards have no local store. When logged out the call returns null, the same value as
		// a failed request.
		if (!LoginUtil.isLogin(context)) {
			return null;
		}
		String encryptStr = "";
		try {
			// The field order is the wire format: timestamp, bank code, card number, cvv2, expiry,
			// holder and ID number. getAccount reads indexes 1 to 6 in this order, so a '$' inside
			// any value would shift every field after it.
			String plain = CommTools.getTimeStamp() + "$" + info.bankCode + "$"
					+ info.bankCardNo + "$" + info.cvv2 + "$" + info.expiryDate
					+ "$" + info.cardHolder + "$" + info.idCardNo;
			// getAccount decrypts with the same secret from
			// ResourceAccessor.getUserCenterSpSecret.
			encryptStr = EncryptUtil.desEncryptNew(plain,
					ResourceAccessor.getUserCenterSpSecret(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HashMap<String, Object> accountMap = new HashMap<String, Object>();
		accountMap.put("muid", muid(context));
		accountMap.put("opType", type);
		accountMap.put("id", info.id);
		accountMap.put("encryptAccValue", encryptStr);
		accountMap.put("isDefault", info.isDefault);
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("frequentAccItem", CommTools.getJSONObject(accountMap));
		return parseAdd(post(context, "uploadFrequentAcc.do", "uploadFrequentAcc", reqMap));
	}

	public static AccountInfoList getAccount(Context context, String bankCode, Integer isDefault) {
		if (!LoginUtil.isLogin(context)) {
			return null;
		}
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("muid", muid(context));
		// bank and isDefault are optional filters. They are left out when bankCode is null or
		// empty, or when isDefault is null.
		if (bankCode != null && !bankCode.equals("")) {
			reqMap.put("bank", bankCode);
		}
		if (isDefault != null) {
			reqMap.put("isDefault", isDefault);
		}
		JSONObject json = post(context, "queryFrequentAcc.do", "queryFrequentAcc", reqMap);
		if (json == null) {
			return null;
		}
		AccountInfoList result = new AccountInfoList();
		result.result = str(json, "result");
		result.description = str(json, "description");
		JSONArray array = json.optJSONArray("frequentAccItems");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			try {
				// The limit -1 keeps trailing empty fields. For example "t$B$N$$$$" splits into 7
				// parts, so values[6] exists; without the limit the empty tail would be dropped
				// and index 6 would throw.
				String[] values = EncryptUtil.desDecryptNew(item.optString("encryptAccValue"),
						ResourceAccessor.getUserCenterSpSecret(context)).split("\\$", -1);
				AccountInfo a = new AccountInfo();
				a.id = item.optInt("id");
				a.isDefault = item.optInt("isDefault");
				a.bankCode = values[1];
				a.bankCardNo = values[2];
				a.cvv2 = values[3];
				a.expiryDate = values[4];
				a.cardHolder = values[5];
				a.idCardNo = values[6];
				result.addItem(a);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
