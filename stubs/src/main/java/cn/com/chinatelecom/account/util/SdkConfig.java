// Stand-in for the TianYi (e.189.cn) account SDK internal SdkConfig: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.util;

public class SdkConfig {
	public static String version;
	public static boolean exceptionLogOn;
}
