/*
 * Holds the outcome of an account login and converts it to a JSONObject, with the user fields from
 * accountInfo nested under an "accountInfo" key. The no-argument toJSONObject delegates to the
 * two-argument form, using the stored result code and an empty message.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AuthResult Response from authorizing by account
 */
public class  AuthResult implements Serializable
{
	private static final long serialVersionUID = -6002018112873139847L;

	/**
	 * error value
	 */
	public int result;

	/**
	 * error tip
	 */
	public String errorDescription;

	public String accessToken;
	public String atExpiresIn;
	public int newAccount;
	public int loginType;
	public UserInfo accountInfo;
	
	public JSONObject toJSONObject() {
		// Sends the stored result code with an empty string as "msg". The stored errorDescription
		// is still written under its own key.
		return toJSONObject(result, "");
	}
	
	public JSONObject toJSONObject(int result, String errorDescription) {
		JSONObject json = new JSONObject();
		JSONObject userinfoJSON = new JSONObject();
		try {
			json.put("result", result);
			// "msg" takes the argument, not the field. This lets a caller supply a separate
			// message while "errorDescription" keeps the stored text.
			json.put("msg", errorDescription);
			json.put("errorDescription", this.errorDescription);
			json.put("accessToken", this.accessToken);
			json.put("atExpiresIn", this.atExpiresIn);
			json.put("newAccount", this.newAccount);
			json.put("loginType", this.loginType);
			
			// Without accountInfo the nested object stays empty but is still written below. The
			// key is then present even when there is no user data.
			if(this.accountInfo != null) {
				userinfoJSON.put("openId", this.accountInfo.openId);
				userinfoJSON.put("userId", this.accountInfo.userId);
				userinfoJSON.put("userName", this.accountInfo.userName);
				userinfoJSON.put("aliasName", this.accountInfo.aliasName);
				userinfoJSON.put("nickName", this.accountInfo.nickName);
				userinfoJSON.put("userIconUrl", this.accountInfo.userIconUrl);
				userinfoJSON.put("userType", this.accountInfo.userType);
				userinfoJSON.put("status", this.accountInfo.status);
				userinfoJSON.put("emailName", this.accountInfo.emailName);
				userinfoJSON.put("mobileName", this.accountInfo.mobileName);
			}
			json.put("accountInfo",userinfoJSON);
		} catch (JSONException e) {
		}
		// A JSONException is swallowed, so the returned object may be only partly filled.
		return json;
	}
}
