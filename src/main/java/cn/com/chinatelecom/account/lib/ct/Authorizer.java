/*
 * Provides a process-wide singleton that drives an account-login flow and the related account,
 * verification and query calls over HTTP. init stores the app id and key once; getInstance then
 * builds the instance, which derives four 32-character cipher keys from a device seed. Login
 * either posts a silent auto-login request or starts DownloadApkActivity and waits for its
 * LoginResponse. On success it writes the token, user name, session data and user info into
 * encrypted Settings.System entries and SharedPreferences, then reports the outcome through
 * LogReporter. Most other calls go through postRequest, which signs the parameters with the stored
 * app id and key and maps the JSON reply onto a result object.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.apk.AccessTokenResult;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.apk.GetMobileByImsiResult;
import cn.com.chinatelecom.account.lib.apk.HttpRequestParam;
import cn.com.chinatelecom.account.lib.apk.ImsiQueryRequest;
import cn.com.chinatelecom.account.lib.apk.LoginResponse;
import cn.com.chinatelecom.account.lib.apk.PackageResult;
import cn.com.chinatelecom.account.lib.apk.QQVerifyResult;
import cn.com.chinatelecom.account.lib.apk.QrCodeLoginRequest;
import cn.com.chinatelecom.account.lib.apk.QrCodeloginParamForCT;
import cn.com.chinatelecom.account.lib.apk.QrCodeloginResult;
import cn.com.chinatelecom.account.lib.apk.QueryCTUserCurrentBalanceResult;
import cn.com.chinatelecom.account.lib.apk.QueryUserInfoParam;
import cn.com.chinatelecom.account.lib.apk.QueryUserInfoResult;
import cn.com.chinatelecom.account.lib.apk.SignedParam;
import cn.com.chinatelecom.account.lib.apk.StatInfoRequest;
import cn.com.chinatelecom.account.lib.apk.UploadResult;
import cn.com.chinatelecom.account.lib.apk.UploadStatInfoCTParam;
import cn.com.chinatelecom.account.lib.apk.UserInfo;
import cn.com.chinatelecom.account.lib.apk.UserInfoRequest;
import cn.com.chinatelecom.account.lib.apk.WeChatVerifyResult;
import cn.com.chinatelecom.account.lib.apk.WeiboVerifyResult;
import cn.com.chinatelecom.account.lib.apk.client.HttpHelper;
import cn.com.chinatelecom.account.lib.apk.client.LogReporter;
import cn.com.chinatelecom.account.lib.apk.client.SmsLoginRequest;
import cn.com.chinatelecom.account.service.RemoteServiceClient;
import cn.com.chinatelecom.account.service.StringCipher;
import cn.com.chinatelecom.account.util.ByteUtils;
import cn.com.chinatelecom.account.util.EnvironmentMonitor;
import cn.com.chinatelecom.account.util.JsonParser;
import cn.com.chinatelecom.account.util.KeyUtils;
import cn.com.chinatelecom.account.util.LogKeyMapper;
import cn.com.chinatelecom.account.util.SdkConfig;
import cn.com.chinatelecom.account.util.SdkUtils;
import cn.com.chinatelecom.account.crypto.XxteaCipher;
import cn.com.chinatelecom.emulator.EmulatorDetector;
import cn.com.chinatelecom.emulator.device.DeviceInfo;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton entry point; callers get it from getInstance after init has supplied credentials, and
 * every public call relies on the static APP_ID and APP_KEY set there.
 */
public class Authorizer {
	/**
	 * Static credentials shared by all calls and by postRequest's signing; init only assigns them
	 * while they are still null, so the first values win for the life of the process.
	 */
	private static String APP_ID = null;
	private static String APP_KEY = null;
	/**
	 * The three encryption keys below each protect a different stored entry: the login token, the
	 * user name and the session data. All are derived in the constructor and cut to 32 characters.
	 */
	private String encryptKeyOne = "";
	private String encryptKeyTwo = "";
	private String encryptKeyThree = "";
	
	/**
	 * Key for the user-info Settings entry, read back on rooted devices and in eAccountLogout to
	 * match the current user.
	 */
	private String userInfoKey = "";

	/**
	 * Held statically, so the first Authorizer built lives until the process ends; getInstance
	 * only swaps its context afterwards.
	 */
	public static Authorizer instance = null;
	public static NotificationManager notificationManager = null;
	private Context context;
	private final String authPageUrl = "http://e.189.cn/help/eaccount.do";
	private final String helpEndUrl = "http://e.189.cn/help/end.do";
	private final String uploadLogsUrl = "https://open.e.189.cn/api/clientSuit/uploadLogs.do";
	/**
	 * Created once per instance and shared by every call that reports an event or a call outcome.
	 */
	private LogReporter logReporter;
	/**
	 * 0 当前手机号码 1无法正确识别手机号码 2无sim卡
	 */
	public static final int IS_CURRENT_PHONE_NUMBER = 0;
	public static final int NOT_ACCURATELY_DETERMINED = 1;
	public static final int SIM_NOT_READY = 2; 
	public static final int CURRENT_ACCOUNT_NOT_EXIST = 3;
	public static final int ACCOUNT_APK_LOW_VERSION = 4;

	/**
	 * Called only from getInstance, after the credentials have been checked. Keys are derived
	 * before anything reads stored entries, because the rooted-device branch below already needs
	 * userInfoKey.
	 */
	protected Authorizer(Context context) {
		this.context = context;
		// Each key is a fixed 10-character prefix, this seed, then a fixed 22-character suffix.
		// The fixed parts add up to 32 characters, so the result is never shorter than 32 and the
		// cut only drops the tail.
		String imsi = SdkUtils.getKeySeed(context);
		StringBuilder sb = new StringBuilder("le4rJ3jU34");
		sb.append(imsi).append("fIJ4D5IbF3DvJ3v9DF4D3d");
		encryptKeyOne = sb.toString();

		// Example: a 15-character seed gives 10 + 15 + 22 = 47 characters; substring(0, 32) keeps
		// the prefix, the whole seed and the first 7 suffix characters.
		if (encryptKeyOne.length() != 32) {
			encryptKeyOne = encryptKeyOne.substring(0, 32);
		}

		sb = new StringBuilder("L8hIl39JI3");
		sb.append(imsi).append("ljl393j8lL3940jfl3k4j3");
		encryptKeyTwo = sb.toString();
		
		if (encryptKeyTwo.length() != 32) {
			encryptKeyTwo = encryptKeyTwo.substring(0, 32);
		}
		
		sb = new StringBuilder("JK83qljoi2");
		sb.append(imsi).append("kenm281OQP8k03JLi1x2qw");
		encryptKeyThree = sb.toString();
		
		if (encryptKeyThree.length() != 32) {
			encryptKeyThree = encryptKeyThree.substring(0, 32);
		}
		
		// Shares its suffix with encryptKeyThree but uses a different prefix, so the two keys
		// differ for the same seed.
		sb = new StringBuilder("Userinfoi2");
		sb.append(imsi).append("kenm281OQP8k03JLi1x2qw");
		userInfoKey = sb.toString();
		
		if (userInfoKey.length() != 32) {
			userInfoKey = userInfoKey.substring(0, 32);
		}
		
		getPackageNameOrDefault(context);
		logReporter = new LogReporter(context);
		// Only on a rooted device: the environment monitor starts and event 392 is reported, with
		// the stored user info attached when it can be read and decrypted.
		boolean isRoot = SdkUtils.isRoot(context);
		if(isRoot){
			EnvironmentMonitor.getInstance(context).start();
			JSONObject obj = null;
			try {
				String storeUrl = Settings.System.getString(context.getContentResolver(), SdkUtils.decodeKey("87A2A8A252522AEAE817F3907DFCE26669D4BA0545C6D49DD6D4A80732076AA8C092466EBBBB468DCEDA7C5F54C51AB0", "cn.com.chinatelecom.account"));
				if (!TextUtils.isEmpty(storeUrl)) {
					// Any failure to read, decrypt or parse leaves obj null; the catch swallows it
					// and the report below is still sent, just without user data.
					String temps = StringCipher.decrypt(storeUrl, userInfoKey);
					obj = new JSONObject(temps);
				}
			} catch (Exception e) {
			}

			logReporter.reportEvent(392, APP_ID, APP_KEY, obj);
		}
		// Runs last, after the keys, the reporter and the optional root report are in place.
		SdkUtils.finishInit(context);
	}

	/**
	 * Must run before any other call: until APP_ID and APP_KEY are non-empty, getInstance returns
	 * null. A second init with other credentials does not replace the first ones, because of the
	 * null checks.
	 */
	public static void init(Context applicationContext, String appId, String appSecret) {
		// Written on every call, before the instance exists, so later code that reads
		// SdkConfig.version sees this value.
		SdkConfig.version = "3.0.9.2";
		if (APP_ID == null) {
			APP_ID = appId;
		}
		if (APP_KEY == null) {
			APP_KEY = appSecret;
		}
		getInstance(applicationContext);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance. With missing
	 * credentials it posts InitErrorTask to the main looper and returns null, so callers must
	 * check for null. Otherwise it reuses the instance and points it at the newest context.
	 */
	public synchronized static Authorizer getInstance(Context context) {
		if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(APP_KEY)) {
			Handler mHandler = new Handler(context.getMainLooper());
			mHandler.post(new InitErrorTask(context));
			return null;
		} else {
			if (instance == null)
				instance = new Authorizer(context);
			else
				instance.context = context;
			return instance;
		}
	}

	/**
	 * True when a stored login token decrypts to a non-empty string; otherwise the answer depends
	 * only on the SIM's IMSI prefix. Read and decrypt errors are swallowed and treated as having
	 * no token.
	 */
	public boolean isCanLogin() {
		String accessToken = "";
		try {
			String storeUrl = Settings.System.getString(context.getContentResolver(), SdkUtils.decodeKey("6DCAF375F44CC312A471591F358E38BFC5395F08F28E1D2335779D54636451933831B8AC4ADE528617D0F9679401A12F", "cn.com.chinatelecom.account"));
			if (!TextUtils.isEmpty(storeUrl)) {
				accessToken = StringCipher.decrypt(storeUrl, encryptKeyOne);
			}
		} catch (Exception e) {
		}

		// 判断卡是否能获取
		if (TextUtils.isEmpty(accessToken)) {
			String imsi = SdkUtils.getImsi(context);
			// Fuzzy mode matches on the first five digits only; for example "460031234567890"
			// matches and "46001..." does not.
			return isTelecomImsi(imsi, true);
		}
		return true;
	}

	/**
	 * 根据imsi判断是否为电信卡号
	 * 
	 * @fuzzy true,为模糊匹配，只匹配前5为imsi, false,为精准匹配
	 */
	private static boolean isTelecomImsi(String imsi, boolean fuzzy) {
		if (TextUtils.isEmpty(imsi)) {
			return false;
		}
		if (fuzzy) {
			Pattern p = Pattern.compile("^(46003|46005).*");
			Matcher m = p.matcher(imsi);
			return m.matches();
		} else {
			return imsi.equals("46003") | imsi.equals("46005");
		}
	}

	/**
	 * These three overloads differ only in the defaults they pass: showThirdLogin is null unless
	 * given, and pageStyle is "default" unless given.
	 */
	public AuthResult eSurfingLogin(int loginType, int screenChoise) {
		return performLogin(loginType, screenChoise, false, null, "default");
	}

	public AuthResult eSurfingLogin(int loginType, int screenChoise, String showThirdLogin) {
		return performLogin(loginType, screenChoise, false, showThirdLogin, "default");
	}

	public AuthResult eSurfingLogin(int loginType, int screenChoise, String showThirdLogin, String pageStyle) {

		return performLogin(loginType, screenChoise, false, showThirdLogin, pageStyle);
	}


	/**
	 * flag 1 always opens the interactive login page. flag 0 first tries a silent auto-login post
	 * and falls back to the page if it does not return result "0". flag 253872 takes the
	 * auto-login branch and accepts its reply whatever the result. Every other flag returns error
	 * 4097 at once, without storing or reporting anything.
	 */
	private AuthResult performLogin(int flag, int screenChoise, boolean showSwitch, String showThirdLogin, String pageStyle) {
		
		AuthResult authResult = null;
		LoginResponse result = new LoginResponse();
		// Report key for the outcome: it stays 3221 for page-based logins and becomes 32126 only
		// when the silent auto-login reply is accepted.
		int key = 3221;
		String newToken = "";
		if (253872 != flag && flag != 0 && flag != 1) {
			authResult = new AuthResult();
			authResult.result = 4097;
			authResult.errorDescription = "第一个参数取值必须为[0-1]";
		} else {
			String encryptToken = null;
			try {
				// Reads the token entry that a successful login writes back through saveEncrypted
				// below and that eAccountLogout clears.
				encryptToken = Settings.System.getString(context.getContentResolver(), SdkUtils.decodeKey("6DCAF375F44CC312A471591F358E38BFC5395F08F28E1D2335779D54636451933831B8AC4ADE528617D0F9679401A12F", "cn.com.chinatelecom.account"));
			} catch (Exception e1) {
			}
			String currentAccesToken = "";
			if (!TextUtils.isEmpty(encryptToken)) {
				try {
					currentAccesToken = StringCipher.decrypt(encryptToken, encryptKeyOne);
				} catch (Exception e) {
					SdkUtils.logException(e);
				}
			}
			try {
				Map<String, String> request = new HashMap<String, String>();
				request.put("userToken", currentAccesToken);
				// The IMSI goes into the request only when the emulator check passes; on an
				// emulator the request carries no "imsi" key at all.
				if (!EmulatorDetector.isEmulator(context, APP_ID, APP_KEY)) {
					String imsi = SdkUtils.getImsi(context);
					request.put("imsi", imsi);
				}
				request.put("timeStamp", System.currentTimeMillis() + "");
				request.put("isTryInput", "true");
				request.put("hideTop", "false");
				if (showSwitch) {
					request.put("switchAble", "true");
				} else {
					request.put("switchAble", "false");
				}
				// In the two-argument overload this puts a null value into the map; HashMap allows
				// that, and what signing does with it is left to SdkUtils.buildParas and
				// HttpRequestParam.
				request.put("showThirdLogin", showThirdLogin);

				if (TextUtils.isEmpty(pageStyle)) {
					request.put("pageStyle", "default");
				} else {
					request.put("pageStyle", pageStyle);
				}

				if (flag == 1) {
					String paras = SdkUtils.buildParas(request, APP_KEY);
					result = launchLoginActivity(APP_ID, APP_KEY, paras, screenChoise, "");
					authResult = toAuthResult(result);
					newToken = result.userToken;
					key = 3221;

				} else {
					authResult = new AuthResult();
					JSONObject value = postRequest(request, "https://open.e.189.cn/api/clientSuit/autoLogin.do", false);
					// The special flag skips the result check, so its reply is copied into the
					// AuthResult whatever result it holds. The "msg" field overrides
					// "errorMessage" when present, and missing numeric fields default to -1.
					if (flag == 253872 || (value != null && value.optString("result").equals("0"))) {
						UserInfo userInfo = new UserInfo();
						userInfo.userName = value.optString("userName");
						userInfo.emailName = value.optString("emailName");
						userInfo.userId = value.optString("userId");
						userInfo.nickName = value.optString("nickName");
						userInfo.openId = value.optString("openId");
						userInfo.userIconUrl = value.optString("userIconUrl");
						newToken = value.optString("userToken");
						authResult.accountInfo = userInfo;
						authResult.accessToken = value.optString("accessToken");
						authResult.atExpiresIn = value.optString("atExpiresIn");
						authResult.errorDescription = value.optString("errorMessage");
						if (!TextUtils.isEmpty(value.optString("msg"))) {
							authResult.errorDescription = value.optString("msg");
						}
						authResult.newAccount = value.optInt("newAccount", -1);
						authResult.loginType = value.optInt("loginType", -1);
						authResult.result = value.optInt("result");
						key = 32126;
					} else {
						// Fallback page login: ctPass is forced to "0" and the token and IMSI are
						// blanked, so the page starts a fresh sign-in instead of reusing the
						// stored token.
						request.put("ctPass", "0");
						request.put("userToken", "");
						request.put("imsi", "");
						String paras = SdkUtils.buildParas(request, APP_KEY);
						result = launchLoginActivity(APP_ID, APP_KEY, paras, screenChoise, "");
						authResult = toAuthResult(result);
						newToken = result.userToken;
						key = 3221;

					}

				}

			} catch (Exception e) {
				SdkUtils.logException(e);
				authResult = new AuthResult();
				authResult.result = 65535;
				authResult.errorDescription = "未知错误";
			}

			// Persisting happens only when accountInfo is set. That holds for every page result
			// (toAuthResult always builds one) and for accepted auto-login replies, so a page
			// login that returned an error code still writes its user name here.
			if (authResult != null && authResult.accountInfo != null) {
				saveBriefUserInfo(context, authResult.accountInfo.userName, authResult.accountInfo.userId, authResult.accountInfo.openId);
				logReporter.report(key, 2, authResult.accountInfo.userId + "", authResult.accountInfo.userName, authResult.accountInfo.openId, APP_ID, authResult.accountInfo.mobileName,
						authResult.accountInfo.emailName, authResult.errorDescription, authResult.result + "", APP_KEY);

				// The token entry is overwritten only with a non-empty token, so a login that
				// returns none keeps the previous one; the user name entry is always rewritten.
				if (!TextUtils.isEmpty(newToken)) {
					SdkUtils.saveEncrypted(context, newToken, encryptKeyOne, SdkUtils.decodeKey("6DCAF375F44CC312A471591F358E38BFC5395F08F28E1D2335779D54636451933831B8AC4ADE528617D0F9679401A12F", "cn.com.chinatelecom.account"));
				}
				SdkUtils.saveEncrypted(context, authResult.accountInfo.userName, encryptKeyTwo, SdkUtils.decodeKey("8344F116C48522CB60C6C374586965C97939C490DCBA8D1099E05178DA9667D6CCE77988EA76AC1629B69862FBD67657", "cn.com.chinatelecom.account"));
				// In the auto-login branch, result is still the LoginResponse created at the top
				// of the method, so this only stores session data that came from a page login.
				if (!TextUtils.isEmpty(result.sessionData)) {
					SdkUtils.saveEncrypted(context, result.sessionData, encryptKeyThree, SdkUtils.decodeKey("3BCA6BAB8AFBB1F8EC44D79C9255FC716CE33410F3D6B0BEEEBEC06133122B2CA2F5A5E8D96C96342C27FB9BFE9F5FAE", "cn.com.chinatelecom.account"));
				}
				
				SdkUtils.saveUserInfo(context, userInfoKey, authResult.accountInfo.userId + "", authResult.accountInfo.userName, authResult.accountInfo.openId, authResult.accountInfo.mobileName,
						authResult.accountInfo.emailName);
			} else if (authResult != null) {
				logReporter.report(key, 2, "", "", "", APP_ID, "", "", authResult.errorDescription, authResult.result + "", APP_KEY);
			}

		}
		return authResult;
	}

	/**
	 * Starts DownloadApkActivity with the signed parameters and the login and callback URLs. The
	 * waiter's callback goes along as the "InstallResult" extra, and the LoginResponse is read
	 * from the message object the waiter returns. The loginType extra lets the activity tell a
	 * switch ("eSurfingSwitch") from a normal login ("").
	 */
	private LoginResponse launchLoginActivity(String appId, String appKey, String paras, int screenChoise, String loginType) throws Exception {
		LoginResultWaiter waiter = new LoginResultWaiter();
		Intent intent = new Intent();
		intent.setClass(context, DownloadApkActivity.class);
		intent.putExtra("screenChoise", screenChoise);
		intent.putExtra("appId", appId);
		intent.putExtra("appSecret", appKey);
		intent.putExtra("loginType", loginType);
		intent.putExtra("requestUrl", "https://open.e.189.cn/api/clientSuit/wapLogin4ct.do");
		intent.putExtra("responseUrl", "https://open.e.189.cn/api/oauthLoginSuitCallBack.jsp");
		intent.putExtra("paras", paras);
		intent.putExtra("InstallResult", waiter.getCallback());
		context.startActivity(intent);
		LoginResponse result = (LoginResponse) waiter.waitForResult().obj;
		return result;
	}

	/**
	 * Always uses the interactive page with a blanked token and IMSI. Storage and reporting follow
	 * the same rules as performLogin, except that the report key is always 3221.
	 */
	public AuthResult eSurfingSwitch(int screenChoise, boolean switchAble) {

		AuthResult authResult = null;
		String newToken = "";

		LoginResponse result = null;
		int key = 3221;
		Map<String, String> request = new HashMap<String, String>();
		request.put("ctPass", "0");
		request.put("userToken", "");
		request.put("imsi", "");
		request.put("isTryInput", "true");
		request.put("hideTop", "false");
		if (switchAble) {
			request.put("switchAble", "true");
		} else {
			request.put("switchAble", "false");
		}

		request.put("timeStamp", System.currentTimeMillis() + "");
		String paras = SdkUtils.buildParas(request, APP_KEY);
		try {
			result = launchLoginActivity(APP_ID, APP_KEY, paras, screenChoise, "eSurfingSwitch");
			authResult = toAuthResult(result);
			newToken = result.userToken;
		} catch (Exception e) {
			SdkUtils.logException(e);
			authResult = new AuthResult();
			authResult.result = 65535;
			authResult.errorDescription = "未知错误";
			newToken = "";
		}
		if (authResult != null && authResult.accountInfo != null) {
			saveBriefUserInfo(context, authResult.accountInfo.userName, authResult.accountInfo.userId, authResult.accountInfo.openId);
			logReporter.report(key, 2, authResult.accountInfo.userId + "", authResult.accountInfo.userName, authResult.accountInfo.openId, APP_ID, authResult.accountInfo.mobileName,
					authResult.accountInfo.emailName, authResult.errorDescription, authResult.result + "", APP_KEY);

			if (!TextUtils.isEmpty(newToken)) {
				SdkUtils.saveEncrypted(context, newToken, encryptKeyOne, SdkUtils.decodeKey("6DCAF375F44CC312A471591F358E38BFC5395F08F28E1D2335779D54636451933831B8AC4ADE528617D0F9679401A12F", "cn.com.chinatelecom.account"));
			}

			if (!TextUtils.isEmpty(result.sessionData)) {
				SdkUtils.saveEncrypted(context, result.sessionData, encryptKeyThree, SdkUtils.decodeKey("3BCA6BAB8AFBB1F8EC44D79C9255FC716CE33410F3D6B0BEEEBEC06133122B2CA2F5A5E8D96C96342C27FB9BFE9F5FAE", "cn.com.chinatelecom.account"));
			}
			// Takes the user name from the raw response; it equals accountInfo.userName, because
			// toAuthResult copies it straight across.
			SdkUtils.saveEncrypted(context, result.userName, encryptKeyTwo, SdkUtils.decodeKey("8344F116C48522CB60C6C374586965C97939C490DCBA8D1099E05178DA9667D6CCE77988EA76AC1629B69862FBD67657", "cn.com.chinatelecom.account"));

			SdkUtils.saveUserInfo(context, userInfoKey, authResult.accountInfo.userId + "", authResult.accountInfo.userName, 
					authResult.accountInfo.openId, authResult.accountInfo.mobileName,
					authResult.accountInfo.emailName);
		} else if (authResult != null) {
			logReporter.report(key, 2, "", "", "", APP_ID, "", "", authResult.errorDescription, authResult.result + "", APP_KEY);
		}
		return authResult;
	}

	public WeChatVerifyResult weChatCodeVerify(String weChatCode, String weChatAppId) {
		Map<String, String> request = new HashMap<String, String>();
		request.put("timeStamp", System.currentTimeMillis() + "");
		request.put("weChatCode", weChatCode);
		request.put("weChatAppId", weChatAppId);
		String url = "https://open.e.189.cn/api/clientSuit/weChatCodeVerify.do";
		return requestWeChatVerify(request, url);
	}

	public WeChatVerifyResult weChatTokenVerify(String weChatToken, String weChatAppId, String weChatOpenId) {
		Map<String, String> request = new HashMap<String, String>();
		request.put("timeStamp", System.currentTimeMillis() + "");
		request.put("weChatToken", weChatToken);
		request.put("weChatAppId", weChatAppId);
		request.put("weChatOpenId", weChatOpenId);
		String url = "https://open.e.189.cn/api/clientSuit/weChatTokenVerify.do";
		return requestWeChatVerify(request, url);
	}

	/**
	 * Shared by both WeChat checks. Token and open id come from the request when it had them (the
	 * token check) and otherwise from the server reply (the code check). A null reply becomes
	 * result -1.
	 */
	private WeChatVerifyResult requestWeChatVerify(Map<String, String> request, String url) {
		WeChatVerifyResult result = new WeChatVerifyResult();
		JSONObject value = postRequest(request, url, false);
		if (value == null) {
			result.result = -1;
			result.msg = "结果无返回";
		} else {
			result.result = value.optInt("result", -1);
			result.msg = value.optString("msg");
			result.weChatToken = request.get("weChatToken");
			if (TextUtils.isEmpty(result.weChatToken)) {
				result.weChatToken = value.optString("weChatToken");
			}
			result.weChatOpenId = request.get("weChatOpenId");
			if(TextUtils.isEmpty(result.weChatOpenId)){
				result.weChatOpenId = value.optString("weChatOpenId");
			}
			result.accessToken = value.optString("accessToken");
			result.atExpiresIn = value.optLong("atExpiresIn");
			result.refreshToken = value.optString("refreshToken");
			result.rfExpiresIn = value.optLong("rfExpiresIn");
			result.mobile = value.optString("mobile");
			result.userId = value.optString("userId");
		}
		return result;
	}

	/**
	 * Posts the token with a timestamp and copies the token, expiry, mobile and user fields from
	 * the reply. A null reply gives result -1 with a "no result returned" message.
	 */
	public QQVerifyResult qqTokenVerify(String qqToken) {
		QQVerifyResult result = new QQVerifyResult();
		Map<String, String> request = new HashMap<String, String>();
		request.put("timeStamp  ", System.currentTimeMillis() + "");
		request.put("qqToken", qqToken);
		String url = "https://open.e.189.cn/api/clientSuit/qqTokenVerify.do";
		JSONObject value = postRequest(request, url, false);
		if (value == null) {
			result.result = -1;
			result.msg = "结果无返回";
		} else {
			result.result = value.optInt("result", -1);
			result.msg = value.optString("msg");
			result.accessToken = value.optString("accessToken");
			result.atExpiresIn = value.optLong("atExpiresIn");
			result.refreshToken = value.optString("refreshToken");
			result.rfExpiresIn = value.optLong("rfExpiresIn");
			result.mobile = value.optString("mobile");
			result.userId = value.optString("userId");
		}

		return result;
	}

	/**
	 * Same flow and field mapping as qqTokenVerify, against the Weibo verify endpoint.
	 */
	public WeiboVerifyResult weiboTokenVerify(String weiboToken) {
		WeiboVerifyResult result = new WeiboVerifyResult();
		Map<String, String> request = new HashMap<String, String>();
		request.put("timeStamp  ", System.currentTimeMillis() + "");
		request.put("weiBoToken", weiboToken);
		String url = "https://open.e.189.cn/api/clientSuit/weiBoTokenVerify.do";
		JSONObject value = postRequest(request, url, false);
		if (value == null) {
			result.result = -1;
			result.msg = "结果无返回";
		} else {
			result.result = value.optInt("result", -1);
			result.msg = value.optString("msg");
			result.accessToken = value.optString("accessToken");
			result.atExpiresIn = value.optLong("atExpiresIn");
			result.refreshToken = value.optString("refreshToken");
			result.rfExpiresIn = value.optLong("rfExpiresIn");
			result.mobile = value.optString("mobile");
			result.userId = value.optString("userId");
		}
		return result;
	}

	/**
	 * Unlike the verify calls, no timestamp is added. The JSON, including postRequest's 4097 or
	 * 65535 error objects, goes straight to the result's own parse.
	 */
	public QueryCTUserCurrentBalanceResult queryBalance(String mobile, String accessToken) {
		QueryCTUserCurrentBalanceResult result = new QueryCTUserCurrentBalanceResult();
		Map<String, String> request = new HashMap<String, String>();
		request.put("mobile", mobile);
		request.put("accessToken", accessToken);
		JSONObject json = postRequest(request, "https://open.e.189.cn/api/account/queryCTUserCurrentBalance.do", false);
		result.parse(json);
		return result;
	}

	/**
	 * Same pattern as queryBalance, for the package query endpoint.
	 */
	public PackageResult queryUserPackage(String mobile, String accessToken) {
		PackageResult result = new PackageResult();
		Map<String, String> request = new HashMap<String, String>();
		request.put("mobile", mobile);
		request.put("accessToken", accessToken);
		JSONObject json = postRequest(request, "https://open.e.189.cn/api/account/queryCTPackage.do", false);
		result.parse(json);
		return result;
	}

	/**
	 * SignedParam's timestamp and extra fields carry the request and response URLs handed to
	 * DownloadApkActivity; no waiter is attached, so nothing comes back to the caller.
	 */
	private void launchAuthPage(SignedParam signedParam) {
		LoginResponse result = new LoginResponse();
		result.resultCode = 20482;
		result.errorDescription = "客户端未找到";
		Intent intent = new Intent();
		intent.setClass(context, DownloadApkActivity.class);
		intent.putExtra("requestUrl", signedParam.timestamp);
		intent.putExtra("responseUrl", signedParam.extra);
		context.startActivity(intent);
	}

	/**
	 * The profile page opens with its top bar hidden and without the token check, unlike the
	 * account, security, info and discover pages below.
	 */
	public void openMyPage(String accessToken, CtListener mListener) {
		openWebPage(accessToken, "http://e.189.cn/sdk/wap/index.do", mListener, true, false);
	}

	public void openMyAccountCheck(String accessToken, CtListener mListener) {
		openWebPage(accessToken, "http://e.189.cn/sdk/wap/accountCheck.do", mListener, false, true);
	}

	public void openMysecurityCenter(String accessToken, CtListener mListener) {
		openWebPage(accessToken, "http://e.189.cn/sdk/wap/securityCenter.do", mListener, false, true);
	}

	public void openMyAccountInfo(String accessToken, CtListener mListener) {
		openWebPage(accessToken, "http://e.189.cn/sdk/wap/accountInfo.do", mListener, false, true);
	}
	
	public void openMyDiscover(String accessToken, CtListener mListener){
		openWebPage(accessToken, "http://e.189.cn/sdk/wap/discover.do", mListener, false, true);
	}
	
	public void openMyAbout() {
		openWebPage(null, "http://e.189.cn/sdk/wap/about.do", null, false, false);
	}

	public void openInputUrl(String accessToken, String url, CtListener mListener) {
		openWebPage(accessToken, url, mListener, false, false);
	}

	/**
	 * With isCheckAccessToken false the page always opens. With it true, an empty or null token
	 * stops the page from opening. In both cases an empty token also sends a -7004 error to the
	 * listener. Example: openMyPage("") opens the page and reports -7004; openMyAccountInfo("")
	 * only reports -7004.
	 */
	private void openWebPage(String accessToken, String url, CtListener listener, boolean hideTop, boolean isCheckAccessToken) {
		JSONObject obj = null;
		if (!isCheckAccessToken || (accessToken != null && accessToken.length() > 0)) {
			WebViewActivity.start(context, url, accessToken, hideTop, listener);
		}

		if (TextUtils.isEmpty(accessToken)) {
			obj = buildErrorJson(-7004, "accessToken为空");
		}
		if (listener != null) {
			if (obj != null) {
				listener.callBack(obj);
			}
		}
	}

	/**
	 * Posts the access token, then decrypts the reply's "data" field with XXTEA, using a key
	 * derived from APP_KEY's bytes. An empty token, or any exception while decrypting, returns
	 * null.
	 */
	protected String fetchLessLoginSafeToken(String accessToken) {
		String errorInfo = null;
		if (!TextUtils.isEmpty(accessToken)) {
			Map<String, String> request = new HashMap<String, String>();
			request.put("accessToken", accessToken);
			request.put("timeStamp", System.currentTimeMillis() + "");
			JSONObject obj = postRequest(request, "https://open.e.189.cn/api/account/unifyLessLoginSafe.do", false);
			try {
				errorInfo = XxteaCipher.decryptString(obj.optString("data"), "UTF-8", KeyUtils.deriveKey(APP_KEY.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return errorInfo;
	}

	/**
	 * Builds the {result, msg} shape that listeners and callers read elsewhere in this class.
	 */
	private JSONObject buildErrorJson(int result, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("result", result);
			json.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Copies the page login reply into an AuthResult and always attaches a UserInfo. userId
	 * becomes a string by concatenation, and mobileName and emailName are not copied, so reports
	 * built from this object carry whatever UserInfo holds for them by default.
	 */
	private AuthResult toAuthResult(LoginResponse raw) {
		AuthResult rst = new AuthResult();
		rst.result = raw.resultCode;
		rst.errorDescription = raw.errorDescription;
		rst.accessToken = raw.accessToken;
		rst.atExpiresIn = raw.atExpiresIn;
		rst.newAccount = raw.newAccount;
		rst.loginType = raw.loginType;

		UserInfo user = new UserInfo();
		user.userId = raw.userId + "";
		user.nickName = raw.nickName;
		user.userName = raw.userName;
		user.openId = raw.openId;
		user.userIconUrl = raw.userIconUrl;
		rst.accountInfo = user;

		return rst;
	}

	/**
	 * 注销登录
	 */
	public void eAccountLogout(String userId) {
		if (userId == null || "".equals(userId))
			return;
		if (userInfoKey.length() != 32) {
			userInfoKey = userInfoKey.substring(0, 32);
		}
		try {
			String temps = null;

			String storeUrl = Settings.System.getString(context.getContentResolver(), SdkUtils.decodeKey("87A2A8A252522AEAE817F3907DFCE26669D4BA0545C6D49DD6D4A80732076AA8C092466EBBBB468DCEDA7C5F54C51AB0", "cn.com.chinatelecom.account"));
			temps = StringCipher.decrypt(storeUrl, userInfoKey);
			JSONObject json = new JSONObject(temps);
			if (userId.equals(json.optString("userId")) || userId.equals(json.optString("openId"))) {
				Settings.System.putString(context.getApplicationContext().getContentResolver(), SdkUtils.decodeKey("6DCAF375F44CC312A471591F358E38BFC5395F08F28E1D2335779D54636451933831B8AC4ADE528617D0F9679401A12F", "cn.com.chinatelecom.account"), "");
				Settings.System.putString(context.getApplicationContext().getContentResolver(), SdkUtils.decodeKey("3BCA6BAB8AFBB1F8EC44D79C9255FC716CE33410F3D6B0BEEEBEC06133122B2CA2F5A5E8D96C96342C27FB9BFE9F5FAE", "cn.com.chinatelecom.account"), "");
			}
		} catch (Exception e) {
			SdkUtils.logException(e);
		}
	}

	/**
	 * Rejects a null param or any empty uuid, token, app id or secret with 4097 before any network
	 * call. A transport or parse failure returns a fresh result with code -999999, and only a
	 * parsed result is reported, under key 3115.
	 */
	public QrCodeloginResult qrCodeLogin(QrCodeloginParamForCT param) {
		QrCodeloginResult result = new QrCodeloginResult();
		if (param == null) {
			result.result = 4097;
			result.errorDescription = "参数错误";
		} else if (TextUtils.isEmpty(param.uuid) || TextUtils.isEmpty(param.accessToken) || TextUtils.isEmpty(param.appID) || TextUtils.isEmpty(param.appSecret)) {
			result.result = 4097;
			result.errorDescription = "参数错误";
		} else {
			QrCodeLoginRequest qc = new QrCodeLoginRequest(param.uuid, param.accessToken, param.appID, param.appSecret);
			try {
				JSONObject json = HttpHelper.post("https://open.e.189.cn/api/account/qrCodeLogin.do", qc.buildQrLoginParams());
				result = (QrCodeloginResult) JsonParser.parse(json, QrCodeloginResult.class);
				if (result != null) {
					logReporter.report(3115, 2, param.userId + "", param.username, param.openId, param.appID, param.mobileName, param.emailName, result.errorDescription, result.result + "", param.appSecret);
				}
			} catch (Exception e) {
				SdkUtils.logException(e);
				result = new QrCodeloginResult();
				result.result = -999999;
			}

		}
		return result;
	}

	/**
	 * Same shape as qrCodeLogin: 4097 for missing fields, -999999 on any failure, and a 3119
	 * report for a parsed result; the reported open id is filled with the user id.
	 */
	public QueryUserInfoResult qrUserInfo(QueryUserInfoParam param) {
		QueryUserInfoResult result = new QueryUserInfoResult();
		if (param == null || TextUtils.isEmpty(param.accessToken) || TextUtils.isEmpty(param.appId) || TextUtils.isEmpty(param.key)) {
			result.result = 4097;
			result.msg = "参数错误";
		} else {
			UserInfoRequest qc = new UserInfoRequest(param.accessToken, param.appId, param.key, param.clientIp, param.clientAgent);
			try {
				JSONObject json = HttpHelper.post("https://open.e.189.cn/api/account/getUserInfo.do", qc.buildUserInfoParams());
				result = (QueryUserInfoResult) JsonParser.parse(json, QueryUserInfoResult.class);
				if (result != null) {
					logReporter.report(3119, 2, result.userId + "", result.userName, result.userId + "", param.appId, result.mobileName, result.emailName, result.msg, result.result + "", param.key);
				}
			} catch (Exception e) {
				SdkUtils.logException(e);
				result = new QueryUserInfoResult();
				result.result = -999999;
			}
		}
		return result;
	}

	/**
	 * First asks a remote service proxy for its own version; if that fails, an empty version
	 * string is sent. A userId that does not parse as a long is ignored, and the request then
	 * keeps StatInfoRequest's own userId value. Upload failures return code 8193 instead of
	 * -999999.
	 */
	public UploadResult uploadStatInfo(UploadStatInfoCTParam param) {
		UploadResult result = new UploadResult();
		if (param == null) {
			result.result = 4097;
			result.errorDescription = "参数错误";
		} else if (TextUtils.isEmpty(param.appID) || TextUtils.isEmpty(param.appSercet)) {
			result.result = 4097;
			result.errorDescription = "参数错误";
		} else {
			String currentVersion = "";
			try {
				RemoteServiceClient client = new RemoteServiceClient(context);
				cn.com.chinatelecom.account.lib.apk.Authorizer authorizer = (cn.com.chinatelecom.account.lib.apk.Authorizer) client.createProxy(cn.com.chinatelecom.account.lib.apk.Authorizer.class);
				currentVersion = authorizer.getAppSelfVersion();
			} catch (Exception e) {
				SdkUtils.logException(e);
				currentVersion = "";
			}
			StatInfoRequest st = new StatInfoRequest(context);
			st.appId = param.appID;
			st.appSecret = param.appSercet;
			try {
				st.userId = Long.parseLong(param.userId);
			} catch (Exception e) {
			}
			st.appVersion = param.appVersion;
			st.appSelfVersion = currentVersion;

			try {
				JSONObject json = HttpHelper.post(uploadLogsUrl, st.buildStatParams());
				result = (UploadResult) JsonParser.parse(json, UploadResult.class);
				if (result != null) {
					logReporter.report(3218, 2, param.userId, param.username, param.openId, param.appID, "", "", result.errorDescription, result.result + "", param.appSercet);
				}
			} catch (Exception e) {
				SdkUtils.logException(e);
				result = new UploadResult();
				result.result = 8193;
			}

		}
		return result;
	}

	/**
	 * Sends the device IMSI with the caller's IP and agent. An empty IMSI returns 4097 without a
	 * request; any failure during the request returns -999999.
	 */
	public GetMobileByImsiResult getMobileByImsi(String clientIp, String clientAgent) {
		GetMobileByImsiResult result = new GetMobileByImsiResult();
		String imsi = SdkUtils.getImsi(context);
		if (imsi.equals("")) {
			result.result = 4097;
			result.msg = "获取不到IMSI码";
		} else {
			ImsiQueryRequest qc = new ImsiQueryRequest(APP_ID, APP_KEY, imsi, clientIp, clientAgent);
			try {
				JSONObject json = HttpHelper.post("https://open.e.189.cn/api/clientSuit/queryMDNByIMSI.do", qc.buildImsiQueryParams());
				result = (GetMobileByImsiResult) JsonParser.parse(json, GetMobileByImsiResult.class);
				if (result != null) {
					logReporter.reportEvent(31119, APP_ID, APP_KEY, null);
				}
			} catch (Exception e) {
				SdkUtils.logException(e);
				result = new GetMobileByImsiResult();
				result.result = -999999;
			}
		}
		return result;
	}

	/**
	 * Reuses launchAuthPage to open the help page URL, with the help end page URL as the response
	 * URL.
	 */
	public void getLatestAccountAPK() {
		SignedParam p = new SignedParam();
		p.timestamp = authPageUrl;
		p.extra = helpEndUrl;
		launchAuthPage(p);
	}

	private String getPackageNameOrDefault(Context context) {
		if (context == null) {
			return "noinfo";
		}

		return context.getPackageName();
	}

	/**
	 * request timeout
	 */
	public void setRequestTimeOut(int requestTimeOut) {
		HttpHelper.setTimeout(requestTimeOut);
	}

	/**
	 * Every JSON-based call in this class goes through here. Missing credentials or a null map
	 * return a local 4097 object without any network call, and a thrown exception becomes a local
	 * 65535 object. Only callers passing isLog true, which here means getHttpResponseData, get a
	 * report whose key comes from the URL.
	 */
	private JSONObject postRequest(Map<String, String> parasMap, String url, boolean isLog) {
		JSONObject result = null;
		if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(APP_KEY) || parasMap == null) {
			result = new JSONObject();
			try {
				result.put("result", 4097);
				result.put("msg", "参数错误");
			} catch (JSONException e1) {
				SdkUtils.logException(e1);
			}
		} else {
			HttpRequestParam param = new HttpRequestParam();
			// The caller's map is copied into the request parameters, so changing it after this
			// call does not alter what is sent.
			param.parasMap.putAll(parasMap);
			param.appId = APP_ID;
			param.key = APP_KEY;
			try {
				result = HttpHelper.post(url, param.preparePostMap());
			} catch (Exception e) {
				SdkUtils.logException(e);
				result = new JSONObject();
				try {
					result.put("result", 65535);
					result.put("msg", "未知错误");
				} catch (JSONException e1) {
					SdkUtils.logException(e1);
				}
			}

			if (result != null && isLog) {
				int key = LogKeyMapper.fromUrl(url);
				logReporter.report(key, 2, null, null, null, APP_ID, null, null, result.optString("msg"), result.optString("result") + "", APP_KEY);
			}
		}

		return result;
	}

	public JSONObject getHttpResponseData(Map map, String url) {
		return postRequest(map, url, true);
	}

	/**
	 * Delegates entirely to SmsLoginRequest with the caller's credentials, not the ones stored by
	 * init.
	 */
	public AccessTokenResult eAccountSMSLogin(String appId, String appSecret, String clientIp, String clientAgent) {
		SmsLoginRequest smsLogin = new SmsLoginRequest(context, appId, appSecret, clientIp, clientAgent);
		return smsLogin.execute();
	}

	/**
	 * Stores only the non-empty fields; if all three are empty, nothing is written and the result
	 * is false. The JSON is encrypted with a per-device key and the result of the preferences
	 * commit is returned, although both login flows ignore it.
	 */
	private static boolean saveBriefUserInfo(Context context, String userName, String userId, String openId) {
		JSONObject dataObject = new JSONObject();
		try {

			if (!TextUtils.isEmpty(userName)) {
				dataObject.put("userName", userName);
			}
			if (!TextUtils.isEmpty(userId)) {
				dataObject.put("userId", userId);
			}
			if (!TextUtils.isEmpty(openId)) {
				dataObject.put("openId", openId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (dataObject.length() > 0) {
			String secretKey = buildSignKey(context);
			if (!TextUtils.isEmpty(secretKey)) {
				String data = dataObject.toString();
				String encryptString = SdkUtils.encrypt(data, secretKey);
				return saveToPreferences(context, encryptString);
			}
		}

		return false;
	}

	/**
	 * The preferences file is named after the app package and holds a single "briefUserInfo"
	 * entry; commit writes synchronously and returns whether the write succeeded.
	 */
	private static boolean saveToPreferences(Context context, String data) {
		if (!TextUtils.isEmpty(data)) {
			SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
			editor.putString("briefUserInfo", data);
			return editor.commit();
		}
		return false;
	}

	/**
	 * The MD5 of the app id followed by the device's phone info, turned into a string by
	 * ByteUtils. String.valueOf turns a null APP_ID into "null", so rs is never empty here, and a
	 * digest failure returns null, which makes saveBriefUserInfo skip the write.
	 */
	private static String buildSignKey(Context context) {
		StringBuilder key = new StringBuilder(String.valueOf(APP_ID));
		key.append(DeviceInfo.getPhoneInfo(context));

		String rs = key.toString();
		if (!TextUtils.isEmpty(rs)) {
			String signKey = null;
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				byte[] bytes = digest.digest(ByteUtils.stringToBytes(rs));
				signKey = ByteUtils.bytesToString(bytes);
			} catch (Exception e) {
			}
			return signKey;
		}
		return null;
	}

	/**
	 * Static, so it works without an instance; any error while finishing the current web page is
	 * swallowed.
	 */
	public static void closeMyPage() {
		try {
			if (WebViewActivity.getCurrent() != null) {
				WebViewActivity.getCurrent().finish();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 开启或关闭异常Error和Exception日志打印，适用线上测试日志查看
	 * 
	 * @param logOn
	 *            true ，将打印异常日志
	 */
	public void setExceptionLogOn(boolean logOn) {
		// A process-wide flag, so turning it on affects exception logging for every caller, not
		// just this instance.
		SdkConfig.exceptionLogOn = logOn;
	}
}
