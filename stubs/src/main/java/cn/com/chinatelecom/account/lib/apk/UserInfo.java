// Stand-in for the TianYi (e.189.cn) account SDK internal UserInfo: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class UserInfo implements java.io.Serializable {
	public String userId;
	public String userName;
	public String aliasName;
	public String nickName;
	public String userIconUrl;
	public String openId;
	public int userType;
	public int status;
	public String emailName;
	public String mobileName;
}
