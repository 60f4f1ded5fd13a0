// Stand-in for the TianYi (e.189.cn) account SDK internal SdkInfo: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.crypto;

public class SdkInfo {
	public static final String VERSION = "3.0.9.2";
}
