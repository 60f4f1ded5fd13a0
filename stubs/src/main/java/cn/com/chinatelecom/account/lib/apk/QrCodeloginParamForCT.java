// Stand-in for the TianYi (e.189.cn) account SDK internal QrCodeloginParamForCT: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class QrCodeloginParamForCT {
	public String uuid;
	public String accessToken;
	public String appID;
	public String appSecret;
	public long userId;
	public String username;
	public String openId;
	public String mobileName;
	public String emailName;
}
