// Stand-in for the TianYi (e.189.cn) account SDK internal UploadStatInfoCTParam: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class UploadStatInfoCTParam {
	public String appID;
	public String appSercet;
	public String userId;
	public String username;
	public String openId;
	public String appVersion;
}
