/*
 * Declares the calls made to the account APK: version checks, account info, account switching,
 * authorization, surfing tokens, backup sync and login. The methods that exchange parameter and
 * result beans throw TelecomAccountException. The int constants are defined alongside
 * isCurrentPhoneNumber, which returns an int.
 */
package cn.com.chinatelecom.account.lib.apk;

import cn.com.chinatelecom.account.exception.TelecomAccountException;

/**
 * 通过IPC方式与账号Apk交互
 */
public interface Authorizer {

	int ACCOUNT_APK_LOW_VERSION = 4;
	int CURRENT_ACCOUNT_NOT_EXIST = 3;
	int IS_CURRENT_PHONE_NUMBER = 0;
	int IS_CURRENT_PHONE_NUMBER_SDKVERSION = 300;
	int NOT_ACCURATELY_DETERMINED = 1;
	int SIM_NOT_READY = 2;

	int isCurrentPhoneNumber();

	String getAppSelfVersion();
	
	/**
	 * checkVersion2 takes the same two minimum versions as checkVersion, plus the caller's package
	 * name and signature.
	 */
	boolean checkVersion(final int accountSdkMinVersion, final int accountApkMinSdkVersion);

	boolean checkVersion2(final int accountSdkMinVersion, final int accountApkMinSdkVersion, String pkgName, String signature);

	/**
	 * addAccountInfo returns a bare int. addAccountInfo2 also takes package, signature, account
	 * info and two reserve strings, and returns an AccountInfoResult.
	 */
	int addAccountInfo(String appId, String accountName);

	AccountInfoResult addAccountInfo2(String appId, String pkgName, String signature, String accountName, String accountInfo, String reserve1, String reserve2);

    AccountInfoResult getAccountInfo(String appid,String access_token,String openid);

	AccountInfoResult getAccountInfo2(String appId, String accessToken, String openId, String pkgName);

	EAccountSwitchResult  eAccountSwitch(EAccountSwitchParam param)
			throws TelecomAccountException;

	AccountAuthorizeResult  eAccountAuthorize(AccountAuthorizeParam param)
			throws TelecomAccountException;
	
	void SyncBackupStateNotify(SyncBackupState param)
			throws TelecomAccountException;

	ApkBaseBean SyncBackupConfigRegsiter(SyncBackupConfig param)
			throws TelecomAccountException;

	SurfingTokenAgainResult getSurfingTokenAgain(SurfingTokenAgainParam param)
			throws TelecomAccountException;

	AccessTokenResult getSurfingToken(AccessTokenParam param)
			throws TelecomAccountException;

	AuthResult eAccountLogin(AuthParam param)
			throws TelecomAccountException;
}
