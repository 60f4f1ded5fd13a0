// Stand-in for the TianYi (e.189.cn) account SDK internal WeiboVerifyResult: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class WeiboVerifyResult implements java.io.Serializable {
	public int result;
	public String msg;
	public String accessToken;
	public long atExpiresIn;
	public String refreshToken;
	public long rfExpiresIn;
	public String mobile;
	public String userId;
}
