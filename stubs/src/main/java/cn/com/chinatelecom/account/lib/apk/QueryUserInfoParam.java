// Stand-in for the TianYi (e.189.cn) account SDK internal QueryUserInfoParam: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

public class QueryUserInfoParam {
	public String accessToken;
	public String appId;
	public String key;
	public String clientIp;
	public String clientAgent;
}
