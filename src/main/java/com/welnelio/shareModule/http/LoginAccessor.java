/*
 * Client calls to a remote user-center service for SMS codes, password setting, registration,
 * login, profile lookup and change, and the user's saved contacts, postal addresses and bank
 * accounts. Each method puts its fields into nested maps and turns them into one JSON string
 * through CommTools. It posts that string as the form field "req", together with
 * LoginUtil.exportType, to an endpoint name joined onto ResourceAccessor.getUserCenterUrl, then
 * copies the JSON reply into a result entity. Network and parse errors are printed and swallowed,
 * so callers see them as a null result or as fields left unset, never as exceptions. While
 * LoginUtil.isLogin is false, the contact and address methods work on local DB helpers instead of
 * the server; the logged-in list and upload calls read the muid from LoginUtil.getUserInfo, so
 * they rely on a stored user. Account data is encrypted with the user-center SP secret, and the
 * field order that addAccount writes must match the indices that getAccount reads back.
 */
package com.welnelio.shareModule.http;

import android.content.Context;

import com.welnelio.shareModule.comm.CommTools;
import com.welnelio.shareModule.comm.ResourceAccessor;
import com.welnelio.shareModule.db.AddressDBHelper;
import com.welnelio.shareModule.db.AreaDBHelper;
import com.welnelio.shareModule.db.CityLocDBHelper;
import com.welnelio.shareModule.db.ContactDBHelper;
import com.welnelio.shareModule.db.ProvinceDBHelper;
import com.welnelio.shareModule.entities.AccountInfo;
import com.welnelio.shareModule.entities.AccountInfoList;
import com.welnelio.shareModule.entities.AddResult;
import com.welnelio.shareModule.entities.ChangeUserResult;
import com.welnelio.shareModule.entities.Contact;
import com.welnelio.shareModule.entities.ContactList;
import com.welnelio.shareModule.entities.LoginResult;
import com.welnelio.shareModule.entities.PasswordRequest;
import com.welnelio.shareModule.entities.PasswordResult;
import com.welnelio.shareModule.entities.PostalInfo;
import com.welnelio.shareModule.entities.PostalInfoList;
import com.welnelio.shareModule.entities.RegisterRequest;
import com.welnelio.shareModule.entities.RegisterResult;
import com.welnelio.shareModule.entities.SmsCodeResult;
import com.welnelio.shareModule.entities.UserInfo;
import com.welnelio.shareModule.security.Cryptogram;
import com.welnelio.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.PhoneUtil;
import com.welnelio.shareModule.utils.PointsUtil;
import com.welnelio.shareModule.utils.StringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields of its own. Each call runs its HTTP request or local DB
 * access on the calling thread and returns only when that work has finished.
 */
public class LoginAccessor {

    /**
     * 获取短信验证码
     */
    public static SmsCodeResult getSmsCode(Context context, String phone) {
        // Created up front, unlike in the other methods, so the caller always gets an object. Its
        // result and description keep the SmsCodeResult defaults when the request or the parsing
        // fails.
        SmsCodeResult smsCodeResult = new SmsCodeResult();
        HashMap<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("spid", LoginUtil.getSpid(context));
        reqMap.put("phone", phone);
        reqMap.put("smsid", "1");
        reqMap.put("version", "1.0");
        // schema names the operation inside the JSON body; the endpoint path chosen below names it
        // again in the URL, and each method keeps its own pair.
        reqMap.put("schema", "CreateSmsCode");
        // CommTools.getJSONObject builds one JSON object from the map. Its string form becomes the
        // single "req" form field, so the server receives the whole request as one JSON text.
        String req = CommTools.getJSONObject(reqMap).toString();
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("req", req);
        maps.put("exportType", LoginUtil.exportType);
        // The endpoint name is appended directly to the base URL with no separator added here.
        String url = new StringBuilder().append(
                ResourceAccessor.getUserCenterUrl(context)).append(
                "createSmsCode.do?").toString();
        String buffer = null;
        try {
            // Any exception here leaves buffer null, which skips parsing entirely.
            buffer = HttpHelper.doRequestForString(context, url, 0, maps);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A null or empty body means there is no reply to parse, and the default object is
        // returned.
        if (buffer != null && !"".equals(buffer)) {
            try {
                JSONObject jsonObject = new JSONObject(buffer);
                String resultCode = StringUtil.parseString(jsonObject
                        .optString("result"));
                // The fields are copied only when parseString yields a non-null code; otherwise
                // the object keeps its defaults.
                if (resultCode != null) {
                    smsCodeResult.result = resultCode;
                    smsCodeResult.description = StringUtil
                            .parseString(jsonObject.optString("description"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return smsCodeResult;
    }

    /**
     * 设置密码
     */
    public static PasswordResult setPassword(Context context,
            PasswordRequest request) {
        // Stays null unless a non-empty reply parses as JSON, so null signals a failed call or an
        // unreadable body, not a refusal reported by the server.
        PasswordResult result = null;
        HashMap<String, Object> reqMap = new HashMap<String, Object>();
        HashMap<String, Object> pwdMap = new HashMap<String, Object>();
        pwdMap.put("setPwdType", request.setPwdType);
        pwdMap.put("phone", request.phone);
        pwdMap.put("ticket", request.ticket);
        pwdMap.put("newPassword", request.newPassword);
        // The password fields go in their own nested JSON object under setPwdInfo instead of at
        // the top level of req.
        JSONObject pwdInfo = CommTools.getJSONObject(pwdMap);
        reqMap.put("setPwdInfo", pwdInfo);
        HashMap<String, Object> mobileMap = new HashMap<String, Object>();
        // Device fields from PhoneUtil form a separate mcip_MobileInfo object. register and login
        // build the same block field for field.
        mobileMap.put("mdn", PhoneUtil.getMdn(context));
        mobileMap.put("imsi", PhoneUtil.getImsi(context));
        mobileMap.put("meid", PhoneUtil.getEsn(context));
        mobileMap.put("osplatform", "android");
        mobileMap.put("model", PhoneUtil.getModel());
        JSONObject mobileInfo = CommTools.getJSONObject(mobileMap);
        reqMap.put("mcip_MobileInfo", mobileInfo);
        reqMap.put("spid", LoginUtil.getSpid(context));
        reqMap.put("version", "1.0");
        reqMap.put("schema", "passinfo");
        HashMap<String, String> maps = new HashMap<String, String>();
        String req = CommTools.getJSONObject(reqMap).toString();
        maps.put("req", req);
        maps.put("exportType", LoginUtil.exportType);
        String url = new StringBuilder().append(
                ResourceAccessor.getUserCenterUrl(context)).append(
                "setPassword.do?").toString();
        String buffer = null;
        try {
            buffer = HttpHelper.doRequestForString(context, url, 0, maps);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (buffer != null && !"".equals(buffer)) {
            try {
                JSONObject jsonObject = new JSONObject(buffer);
                // Created only after the body parses, so a malformed reply still yields null. For
                // a missing key, optString returns an empty string, which is then passed through
                // parseString.
                result = new PasswordResult();
                result.spid = StringUtil.parseString(jsonObject
                        .optString("spid"));
                result.result = StringUtil.parseString(jsonObject
                        .optString("result"));
                result.muid = StringUtil.parseString(jsonObject
                        .optString("muid"));
                result.description = StringUtil.parseString(jsonObject
                        .optString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 注册
     */
    public static RegisterResult register(Context context,
            RegisterRequest register) {
        RegisterResult result = null;
        HashMap<String, Object> reqMap = new HashMap<String, Object>();
        // The registration fields are copied from the request object as given; nothing here
        // checks, trims or requires them.
        HashMap<String, Object> registerMap = new HashMap<String, Object>();
        registerMap.put("phone", register.phone);
        registerMap.put("checkMobileId", register.checkMobileId);
        registerMap.put("realName", register.realName);
        registerMap.put("email", register.email);
        registerMap.put("sex", register.sex);
        registerMap.put("certificateType", register.certificateType);
        registerMap.put("certificateCode", register.certificateCode);
        registerMap.put("password", register.password);
        registerMap.put("regioncode", register.regioncode);
        JSONObject registerInfo = CommTools.getJSONObject(registerMap);
        reqMap.put("registerInfo", registerInfo);

        HashMap<String, Object> mobileMap = new HashMap<String, Object>();
        mobileMap.put("mdn", PhoneUtil.getMdn(context));
        mobileMap.put("imsi", PhoneUtil.getImsi(context));
        mobileMap.put("meid", PhoneUtil.getEsn(context));
        mobileMap.put("osplatform", "android");
        mobileMap.put("model", PhoneUtil.getModel());
        JSONObject mobileInfo = CommTools.getJSONObject(mobileMap);

        reqMap.put("mcip_MobileInfo", mobileInfo);
        reqMap.put("spid", LoginUtil.getSpid(context));
        reqMap.put("version", "1.0");
        reqMap.put("schema", "userregistry");
        HashMap<String, String> maps = new HashMap<String, String>();
        String req = CommTools.getJSONObject(reqMap).toString();
        maps.put("req", req);
        maps.put("exportType", LoginUtil.exportType);
        String url = new StringBuilder()
                .append(ResourceAccessor.getUserCenterUrl(context))
                .append("userRegistry.do?").toString();
        String buffer = null;
        try {
            buffer = HttpHelper.doRequestForString(context, url, 0, maps);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (buffer != null && !"".equals(buffer)) {
            try {
                JSONObject jsonObject = new JSONObject(buffer);
                // From here on, any parsed reply produces a non-null result, whatever its result
                // code says.
                result = new RegisterResult();
                result.spid = StringUtil.parseString(jsonObject
                        .optString("spid"));
                result.result = StringUtil.parseString(jsonObject
                        .optString("result"));
                result.muid = StringUtil.parseString(jsonObject
                        .optString("muid"));
                result.description = StringUtil.parseString(jsonObject
                        .optString("description"));
                // The register points action is sent on every parsed reply, whatever result code
                // it carries, and before the caller sees the result.
                PointsUtil.sendPointsAction(context, PointsUtil.REGISTER);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Authenticates name and password and returns the reply's muid, ticket and token. Returns null
     * when the call fails or the body does not parse.
     */
    public static LoginResult login(Context context, String name, String password) {
        LoginResult result = null;
        HashMap<String, Object> reqMap = new HashMap<String, Object>();
        HashMap<String, Object> registerMap = new HashMap<String, Object>();
        registerMap.put("authenname", name);
        registerMap.put("password", password);
        // These two flags pair with the ticket and mcipToken keys that are read from the reply
        // below.
        registerMap.put("isneedticket", "1");
        registerMap.put("isneedmciptoken", "1");
        JSONObject registerInfo = CommTools.getJSONObject(registerMap);
        reqMap.put("authInfo", registerInfo);

        HashMap<String, Object> mobileMap = new HashMap<String, Object>();
        mobileMap.put("mdn", PhoneUtil.getMdn(context));
        mobileMap.put("imsi", PhoneUtil.getImsi(context));
        mobileMap.put("meid", PhoneUtil.getEsn(context));
        mobileMap.put("osplatform", "android");
        mobileMap.put("model", PhoneUtil.getModel());
        JSONObject mobileInfo = CommTools.getJSONObject(mobileMap);

        reqMap.put("mcip_MobileInfo", mobileInfo);
        reqMap.put("spid", LoginUtil.getSpid(context));
        reqMap.put("version", "1.0");
        reqMap.put("schema", "userAuth");
        HashMap<String, String> maps = new HashMap<String, String>();
        String req = CommTools.getJSONObject(reqMap).toString();
        maps.put("req", req);
        maps.put("exportType", LoginUtil.exportType);
        String url = new StringBuilder()
                .append(ResourceAccessor.getUserCenterUrl(context))
                .append("userAuth.do?").toString();
        String buffer = null;
        try {
            buffer = HttpHelper.doRequestForString(context, url, 0, maps);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (buffer != null && !"".equals(buffer)) {
            try {
                JSONObject jsonObject = new JSONObject(buffer);
                result = new LoginResult();
                result.spid = StringUtil.parseString(jsonObject
                        .optString("spid"));
                result.result = StringUtil.parseString(jsonObject
                        .optString("result"));
                result.muid = StringUtil.parseString(jsonObject
                        .optString("muid"));
                result.ticket = StringUtil.parseString(jsonObject
                        .optString("ticket"));
                // The reply key mcipToken is stored in the differently named field tokenid.
                result.tokenid = StringUtil.parseString(jsonObject
                        .optString("mcipToken"));
                result.description = StringUtil.parseString(jsonObject
                        .optString("description"));
                // Login points are reported with the name used to sign in, on every parsed reply,
                // whatever result code it carries.
                PointsUtil.sendPointsAction(context,
                        PointsUtil.LOGIN, name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Looks up the profile for muid, which is sent as authenname with authentype "1". As a side
     * effect it records custid as the last login ID, and it returns null when no reply parses.
     */
    public static UserInfo getUserInfo(Context context, String muid) {
        UserInfo info = null;
        HashMap<String, Object> reqMap = new HashMap<String, Object>();
        HashMap<String, Object> authUserMap = new HashMap<String, Object>();
        authUserMap.put("authentype", "1");
        authUserMap.put("authenname", muid);
        authUserMap.put("maxage", "1");
        JSONObject authUserInfo = CommTools.getJSONObject(authUserMap);
        reqMap.put("authUserInfo", authUserInfo);
        reqMap.put("spid", LoginUtil.getSpid(context));
        reqMap.put("version", "1.0");
        reqMap.put("schema", "userinfo");
        HashMap<String, String> maps = new HashMap<String, String>();
        String req = CommTools.getJSONObject(reqMap).toString();
        maps.put("req", req);
        maps.put("exportType", LoginUtil.exportType);
        String url = new StringBuilder()
                .append(ResourceAccessor.getUserCenterUrl(context))
                .append("userInfo.do?").toString();
        String buffer = null;
        try {
            buffer = HttpHelper.doRequestForString(context, url, 0, maps);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (buffer != null && !"".equals(buffer)) {
            try {
                JSONObject jsonObject = new JSONObject(buffer);
                // Created before the nested profile is parsed, so a mcip_PersonalInfo that is not
                // JSON object text leaves the caller with only result, description and spid
                // filled.
                info = new UserInfo();
                info.result = StringUtil.parseString(jsonObject
                        .optString("result"));
                info.description = StringUtil.parseString(jsonObject
                        .optString("description"));
                info.spid = StringUtil.parseString(jsonObject
                        .optString("spid"));
                String userInfo = StringUtil.parseString(jsonObject
                        .optString("mcip_PersonalInfo"));
                // The profile arrives nested. optString gives its JSON text, which is parsed again
                // here as an object of its own.
                JSONObject userInfoObject = new JSONObject(userInfo);
                info.muid = StringUtil.parseString(userInfoObject
                        .optString("muid"));
                info.custId = StringUtil.parseString(userInfoObject
                        .optString("custid"));
                // Stored through LoginUtil as soon as it is read, before the remaining fields and
                // without checking for empty, so every parsed profile overwrites the last login
                // ID.
                LoginUtil.setLastLoginID(context, info.custId);
                info.povinceid = StringUtil.parseString(userInfoObject
                        .optString("provinceid"));
                info.areaid = StringUtil.parseString(userInfoObject
                        .optString("areaid"));
                info.realname = StringUtil.parseString(userInfoObject
                        .optString("realname"));
                info.username = StringUtil.parseString(userInfoObject
                        .optString("username"));
                info.nickname = StringUtil.parseString(userInfoObject
                        .optString("nickname"));
                info.certificatetype = StringUtil.parseString(userInfoObject
                        .optString("certificatetype"));
                info.certificatecode = StringUtil.parseString(userInfoObject
                        .optString("certificatecode"));
                info.sex = StringUtil.parseString(userInfoObject
                        .optString("sex"));
                info.email = StringUtil.parseString(userInfoObject
                        .optString("email"));
                info.regioncode = StringUtil.parseString(userInfoObject
                        .optString("regioncode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Uploads the editable profile fields, keyed by info.muid. username, regioncode, custId and
     * the province and area ids are not sent, so this call cannot change them.
     */
    public static ChangeUserResult changeUserInfo(Context context,
            UserInfo info) {
        ChangeUserResult result = null;
        HashMap<String, Object> reqMap = new HashMap<String, Object>();
        HashMap<String, Object> userMap = new HashMap<String, Object>();
        userMap.put("muid", info.muid);
        userMap.put("realname", info.realname);
        userMap.put("certificatetype", info.certificatetype);
        userMap.put("certificatecode", info.certificatecode);
        userMap.put("sex", info.sex);
        userMap.put("email", info.email);
        userMap.put("nickname", info.nickname);
        JSONObject userInfo = CommTools.getJSONObject(userMap);
        reqMap.put("mcip_PersonalInfo", userInfo);
        reqMap.put("spid", LoginUtil.getSpid(context));
        // This request sends version "1.0.0", while every other request in this class sends "1.0".
        reqMap.put("version", "1.0.0");
        reqMap.put("schema", "usermodify");
        HashMap<String, String> maps = new HashMap<String, String>();
        String req = CommTools.getJSONObject(reqMap).toString();
        maps.put("req", req);
        maps.put("exportType", LoginUtil.exportType);
        String url = new StringBuilder()
                .append(ResourceAccessor.getUserCenterUrl(context))
                .append("userModify.do?").toString();
        System.out.println("======changeurl" + url.toString());

        String buffer = null;
        try {
            buffer = HttpHelper.doRequestForString(context, url, 0, maps);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (buffer != null && !"".equals(buffer)) {
            try {
                JSONObject jsonObject = new JSONObject(buffer);
                // Only result and description are read from the reply, so a parsed reply gives a
                // non-null object even when its result code reports a failure.
                result = new ChangeUserResult();
                result.result = StringUtil.parseString(jsonObject
                        .optString("result"));
                result.description = StringUtil.parseString(jsonObject
                        .optString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * type selects the operation, with "0" to insert, "1" to update and "2" to delete in the local
     * branch. The same string is forwarded unchanged as opType in the server branch.
     */
    public static AddResult addContact(Context context, Contact contact,
            String type) {
        AddResult result = null;
        // Logged-out users keep contacts only in the local ContactDBHelper store. A type outside
        // "0" to "2" changes nothing but still reports "0", and a null type throws
        // NullPointerException at the first equals call.
        if (!LoginUtil.isLogin(context)) {
            ContactDBHelper db = new ContactDBHelper(context);
            if (type.equals("0")) {
                db.insert(contact);
            } else if (type.equals("1")) {
                db.update(contact);
            } else if (type.equals("2")) {
                db.delete(contact.id);
            }
            // The local branch reports "0" without looking at what the DB call did, and it never
            // sets id or description.
            result = new AddResult();
            result.result = "0";
        } else {
            HashMap<String, Object> reqMap = new HashMap<String, Object>();
            HashMap<String, Object> contactMap = new HashMap<String, Object>();
            // The muid is read from LoginUtil.getUserInfo without a null check, so this branch
            // needs a stored user.
            contactMap.put("muid", LoginUtil.getUserInfo(context).muid);
            contactMap.put("opType", type);
            contactMap.put("id", contact.id);
            contactMap.put("realname", contact.name);
            contactMap.put("isDefault", contact.isDefault);
            contactMap.put("certificatetype", contact.cardType);
            contactMap.put("certificatecode", contact.cardNo);
            contactMap.put("phone", contact.phone);
            contactMap.put("sex", contact.sex);
            // The entity field brithday is sent under the key birthday.
            contactMap.put("birthday", contact.brithday);
            JSONObject contactObject = CommTools.getJSONObject(contactMap);
            reqMap.put("frequentUserItem", contactObject);
            reqMap.put("spid", LoginUtil.getSpid(context));
            reqMap.put("version", "1.0");
            reqMap.put("schema", "uploadFrequentUser");
            HashMap<String, String> maps = new HashMap<String, String>();
            String req = CommTools.getJSONObject(reqMap).toString();
            maps.put("req", req);
            maps.put("exportType", LoginUtil.exportType);
            String url = new StringBuilder()
                    .append(ResourceAccessor.getUserCenterUrl(context))
                    .append("uploadFrequentUser.do?").toString();
            String buffer = null;
            try {
                buffer = HttpHelper.doRequestForString(context, url, 0, maps);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (buffer != null && !"".equals(buffer)) {
                try {
                    JSONObject jsonObject = new JSONObject(buffer);
                    result = new AddResult();
                    result.result = StringUtil.parseString(jsonObject
                            .optString("result"));
                    result.description = StringUtil.parseString(jsonObject
                            .optString("description"));
                    String id = StringUtil.parseString(jsonObject
                            .optString("id"));
                    // id is read as text first, so a missing id leaves result.id untouched. A
                    // non-numeric id makes getInt throw; the catch then leaves the result and
                    // description that were already filled in place.
                    if (!StringUtil.isEmpty(id)) {
                        result.id = jsonObject.getInt("id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * Returns contacts filtered by type, which the server receives as isDefault; logged-out users
     * get db.getLocalContactList(type) instead. Null when the request fails or the body does not
     * parse.
     */
    public static ContactList getContacts(Context context, int type) {
        ContactList result = null;
        if (!LoginUtil.isLogin(context)) {
            ContactDBHelper db = new ContactDBHelper(context);
            result = db.getLocalContactList(type);
        } else {
            HashMap<String, Object> reqMap = new HashMap<String, Object>();
            reqMap.put("spid", LoginUtil.getSpid(context));
            reqMap.put("version", "1.0");
            reqMap.put("schema", "queryFrequentUser");
            reqMap.put("muid", LoginUtil.getUserInfo(context).muid);
            reqMap.put("isDefault", type);
            HashMap<String, String> maps = new HashMap<String, String>();
            String req = CommTools.getJSONObject(reqMap).toString();
            maps.put("req", req);
            maps.put("exportType", LoginUtil.exportType);
            String url = new StringBuilder()
                    .append(ResourceAccessor.getUserCenterUrl(context))
                    .append("queryFrequentUser.do?").toString();
            String buffer = null;
            try {
                buffer = HttpHelper.doRequestForString(context, url, 0, maps);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (buffer != null && !"".equals(buffer)) {
                try {
                    JSONObject jsonObject = new JSONObject(buffer);
                    result = new ContactList();
                    // A reply without frequentUserItems gives an empty list that still carries
                    // result and description.
                    if (jsonObject.has("frequentUserItems")) {
                        JSONArray jsonArray = jsonObject
                                .optJSONArray("frequentUserItems");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            Contact item = new Contact();
                            // id, certificatetype and isDefault are read with getInt, so a missing
                            // or non-numeric value throws and stops the loop. The caller then gets
                            // the items added so far, with result and description unset because
                            // those are read after the loop.
                            item.id = json.getInt("id");
                            item.name = StringUtil.parseString(json
                                    .optString("realname"));
                            item.phone = StringUtil.parseString(json
                                    .optString("phone"));
                            item.cardType = json.getInt("certificatetype");
                            item.cardNo = StringUtil.parseString(json
                                    .optString("certificatecode"));
                            item.brithday = StringUtil.parseString(json
                                    .optString("birthday"));
                            item.isDefault = json.getInt("isDefault");
                            item.sex = StringUtil.parseString(json
                                    .optString("sex"));
                            result.addItem(item);
                        }
                    }
                    result.result = StringUtil.parseString(jsonObject
                            .optString("result"));
                    result.description = StringUtil.parseString(jsonObject
                            .optString("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Handles type the same way addContact does, using AddressDBHelper locally and the
     * uploadAddressInfo endpoint on the server, with the same "0" result and null-type behaviour
     * in the local branch.
     */
    public static AddResult addAddress(Context context, PostalInfo info,
            String type) {
        AddResult result = null;
        if (!LoginUtil.isLogin(context)) {
            AddressDBHelper db = new AddressDBHelper(context);
            if (type.equals("0")) {
                db.insert(info);
            } else if (type.equals("1")) {
                db.update(info);
            } else if (type.equals("2")) {
                db.delete(info.id);
            }
            result = new AddResult();
            result.result = "0";
        } else {
            HashMap<String, Object> reqMap = new HashMap<String, Object>();
            HashMap<String, Object> contactMap = new HashMap<String, Object>();
            contactMap.put("muid", LoginUtil.getUserInfo(context).muid);
            contactMap.put("opType", type);
            contactMap.put("id", info.id);
            contactMap.put("receiverName", info.postalname);
            contactMap.put("phone", info.postalphone);
            contactMap.put("fullAddress", info.postaladdr);
            contactMap.put("zipCode", info.postalcode);
            // The server keys are provinceCode, cityCode and districtCode. getAddress fills these
            // same entity fields with names looked up from such codes.
            contactMap.put("provinceCode", info.postalprovince);
            contactMap.put("cityCode", info.postalcity);
            contactMap.put("districtCode", info.postalarea);
            // isDefault is sent only for type "1"; requests for any other type leave the key out.
            if (type.equals("1")) {
                contactMap.put("isDefault", info.postalisDefault);
            }
            JSONObject contactObject = CommTools.getJSONObject(contactMap);
            reqMap.put("addressInfoItem", contactObject);
            reqMap.put("spid", LoginUtil.getSpid(context));
            reqMap.put("version", "1.0");
            reqMap.put("schema", "uploadAddressInfo");
            HashMap<String, String> maps = new HashMap<String, String>();
            String req = CommTools.getJSONObject(reqMap).toString();
            maps.put("req", req);
            maps.put("exportType", LoginUtil.exportType);
            String url = new StringBuilder()
                    .append(ResourceAccessor.getUserCenterUrl(context))
                    .append("uploadAddressInfo.do?").toString();
            String buffer = null;
            try {
                buffer = HttpHelper.doRequestForString(context, url, 0, maps);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (buffer != null && !"".equals(buffer)) {
                try {
                    JSONObject jsonObject = new JSONObject(buffer);
                    result = new AddResult();
                    result.result = StringUtil.parseString(jsonObject
                            .optString("result"));
                    result.description = StringUtil.parseString(jsonObject
                            .optString("description"));
                    String id = StringUtil.parseString(jsonObject
                            .optString("id"));
                    if (!StringUtil.isEmpty(id)) {
                        // Same id handling as in addContact: the id is set only when present, and
                        // a non-numeric id leaves the earlier fields filled.
                        result.id = jsonObject.getInt("id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Offline, reads AddressDBHelper.getLocalAddrList(context, type). Online, it queries with type
     * as isDefault and turns the region codes in the reply into display names.
     */
    public static PostalInfoList getAddress(Context context, int type) {
        PostalInfoList result = null;
        if (!LoginUtil.isLogin(context)) {
            AddressDBHelper db = new AddressDBHelper(context);
            result = db.getLocalAddrList(context, type);
        } else {
            HashMap<String, Object> reqMap = new HashMap<String, Object>();
            reqMap.put("spid", LoginUtil.getSpid(context));
            reqMap.put("version", "1.0");
            reqMap.put("schema", "queryAddressInfo");
            reqMap.put("muid", LoginUtil.getUserInfo(context).muid);
            reqMap.put("isDefault", type);
            HashMap<String, String> maps = new HashMap<String, String>();
            String req = CommTools.getJSONObject(reqMap).toString();
            maps.put("req", req);
            maps.put("exportType", LoginUtil.exportType);
            String url = new StringBuilder()
                    .append(ResourceAccessor.getUserCenterUrl(context))
                    .append("queryAddressInfo.do?").toString();
            String buffer = null;
            try {
                buffer = HttpHelper.doRequestForString(context, url, 0, maps);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (buffer != null && !"".equals(buffer)) {
                try {
                    JSONObject jsonObject = new JSONObject(buffer);
                    result = new PostalInfoList();
                    if (jsonObject.has("addressInfoItems")) {
                        JSONArray jsonArray = jsonObject
                                .optJSONArray("addressInfoItems");
                        // The three region helpers are opened once for the whole list rather than
                        // per item, and only when addressInfoItems is present.
                        ProvinceDBHelper pdb = new ProvinceDBHelper(context);
                        CityLocDBHelper cdb = new CityLocDBHelper(context);
                        AreaDBHelper adb = new AreaDBHelper(context);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            PostalInfo item = new PostalInfo();
                            item.id = json.getInt("id");
                            item.postalname = StringUtil.parseString(json
                                    .optString("receiverName"));
                            item.postalphone = StringUtil.parseString(json
                                    .optString("phone"));
                            item.postaladdr = StringUtil.parseString(json
                                    .optString("fullAddress"));
                            item.postalcode = StringUtil.parseString(json
                                    .optString("zipCode"));
                            // Area, province and city names come from local lookups keyed by the
                            // reply's codes; the codes themselves are not kept on the item.
                            item.postalarea = adb.getAreaName(json
                                    .optString("districtCode"));
                            item.postalprovince = pdb.getProvinceName(json
                                    .optString("provinceCode"));
                            item.postalcity = cdb.getCityName(json
                                    .optString("cityCode"));
                            // isDefault is kept here as the raw string, unlike the contact and
                            // account lists, which read it with getInt.
                            item.postalisDefault = json.optString("isDefault");
                            result.addItem(item);
                        }
                        if (adb != null) {
                            adb.close();
                        }
                        if (cdb != null) {
                            cdb.close();
                        }
                        if (pdb != null) {
                            pdb.close();
                        }
                    }
                    // result and description are read after the items, so an exception thrown
                    // inside the loop leaves them unset on the returned list.
                    result.result = StringUtil.parseString(jsonObject
                            .optString("result"));
                    result.description = StringUtil.parseString(jsonObject
                            .optString("description"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Uploads one bank account entry for a logged-in user. When not logged in, nothing is sent and
     * null is returned; there is no local fallback as there is for contacts and addresses.
     */
    public static AddResult addAccount(Context context, AccountInfo info,
            String type) {
        AddResult result = null;
        if (LoginUtil.isLogin(context)) {
            HashMap<String, Object> reqMap = new HashMap<String, Object>();
            HashMap<String, Object> accountMap = new HashMap<String, Object>();
            String encryptStr = "";
            String timeStamp = CommTools.getTimeStamp();
            List<String> list = new ArrayList<String>();
            // The order of these seven values is the stored format. The timestamp sits at index 0,
            // and getAccount reads bankCode at index 1 through idCardNo at index 6 after splitting
            // the decrypted text on '$'.
            list.add(timeStamp);
            list.add(info.bankCode);
            list.add(info.bankCardNo);
            list.add(info.cvv2);
            list.add(info.expiryDate);
            list.add(info.cardHolder);
            list.add(info.idCardNo);
            try {
                // Encrypts with the user-center SP secret, the same key that getAccount passes to
                // decryptByKey. If encryption throws, encryptStr keeps its initial empty value and
                // the request is still sent.
                encryptStr = Cryptogram.encrypt(list,
                        ResourceAccessor.getUserCenterSpSecret(context));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Only the encrypted value carries the card data; id, opType and isDefault go
            // alongside it in the clear.
            accountMap.put("muid", LoginUtil.getUserInfo(context).muid);
            accountMap.put("opType", type);
            accountMap.put("id", info.id);
            accountMap.put("encryptAccValue", encryptStr);
            accountMap.put("isDefault", info.isDefault);
            JSONObject contactObject = CommTools.getJSONObject(accountMap);
            reqMap.put("frequentAccItem", contactObject);
            reqMap.put("spid", LoginUtil.getSpid(context));
            reqMap.put("version", "1.0");
            reqMap.put("schema", "uploadFrequentAcc");
            HashMap<String, String> maps = new HashMap<String, String>();
            String req = CommTools.getJSONObject(reqMap).toString();
            maps.put("req", req);
            maps.put("exportType", LoginUtil.exportType);
            String url = new StringBuilder()
                    .append(ResourceAccessor.getUserCenterUrl(context))
                    .append("uploadFrequentAcc.do").toString();
            String buffer = null;
            try {
                buffer = HttpHelper.doRequestForString(context, url, 0, maps);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (buffer != null && !"".equals(buffer)) {
                try {
                    JSONObject jsonObject = new JSONObject(buffer);
                    result = new AddResult();
                    result.result = StringUtil.parseString(jsonObject
                            .optString("result"));
                    result.description = StringUtil.parseString(jsonObject
                            .optString("description"));
                    String id = StringUtil.parseString(jsonObject
                            .optString("id"));
                    // Same id handling as for contacts and addresses.
                    if (!StringUtil.isEmpty(id)) {
                        result.id = jsonObject.getInt("id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Lists the saved accounts of the logged-in user, optionally filtered by bank and isDefault.
     * Returns null when the user is not logged in or when no reply parses.
     */
    public static AccountInfoList getAccount(Context context, String bankCode,
            Integer isDefault) {
        AccountInfoList result = null;
        if (LoginUtil.isLogin(context)) {
            HashMap<String, Object> reqMap = new HashMap<String, Object>();
            reqMap.put("spid", LoginUtil.getSpid(context));
            reqMap.put("version", "1.0");
            reqMap.put("schema", "queryFrequentAcc");
            reqMap.put("muid", LoginUtil.getUserInfo(context).muid);
            // Each filter key is added only when its value is given: a null or empty bankCode and
            // a null isDefault leave their keys out of the request.
            if (bankCode != null && !bankCode.equals("")) {
                reqMap.put("bank", bankCode);
            }
            if (isDefault != null) {
                reqMap.put("isDefault", isDefault);
            }
            HashMap<String, String> maps = new HashMap<String, String>();
            String req = CommTools.getJSONObject(reqMap).toString();
            maps.put("req", req);
            maps.put("exportType", LoginUtil.exportType);
            String url = new StringBuilder()
                    .append(ResourceAccessor.getUserCenterUrl(context))
                    .append("queryFrequentAcc.do").toString();
            String buffer = null;
            try {
                buffer = HttpHelper.doRequestForString(context, url, 0, maps);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (buffer != null && !"".equals(buffer)) {
                try {
                    JSONObject jsonObject = new JSONObject(buffer);
                    result = new AccountInfoList();
                    // Unlike the contact and address lists, result and description are read before
                    // the items, so they stay set even if an item later fails.
                    result.result = StringUtil.parseString(jsonObject
                            .optString("result"));
                    result.description = StringUtil.parseString(jsonObject
                            .optString("description"));
                    if (jsonObject.has("frequentAccItems")) {
                        JSONArray jsonArray = jsonObject
                                .optJSONArray("frequentAccItems");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            AccountInfo item = new AccountInfo();
                            item.id = json.getInt("id");
                            item.isDefault = json.getInt("isDefault");
                            // encryptAccValue is URL-decoded before decryptByKey, which uses the
                            // same SP secret that addAccount encrypts with.
                            String accInfoEncyt = json
                                    .getString("encryptAccValue");
                            String accInfos = Cryptogram.decryptByKey(
                                    URLDecoder.decode(accInfoEncyt),
                                    ResourceAccessor
                                            .getUserCenterSpSecret(context));
                            // fields are '$'-separated, index 0 is the timestamp
                            String[] accInfoArray = accInfos.split("\\$", -1);
                            // With limit -1 the split keeps trailing empty fields, so an account
                            // with a blank idCardNo still gives seven entries; for example
                            // "t$b$n$c$e$h$" splits into t, b, n, c, e, h and an empty string.
                            // Fewer than seven fields throw ArrayIndexOutOfBoundsException here.
                            item.bankCode = accInfoArray[1];
                            item.bankCardNo = accInfoArray[2];
                            item.cvv2 = accInfoArray[3];
                            item.expiryDate = accInfoArray[4];
                            item.cardHolder = accInfoArray[5];
                            item.idCardNo = accInfoArray[6];
                            result.addItem(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
