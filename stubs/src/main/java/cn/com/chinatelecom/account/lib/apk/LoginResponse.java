// Stand-in for the TianYi (e.189.cn) account SDK internal LoginResponse: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class LoginResponse implements java.io.Serializable {
	public int resultCode;
	public String errorDescription;
	public String accessToken;
	public String atExpiresIn;
	public int newAccount;
	public int loginType;
	public long userId;
	public String userName;
	public String nickName;
	public String openId;
	public String userIconUrl;
	public String userToken;
	public String sessionData;
}
