// Stand-in for the TianYi (e.189.cn) account SDK internal LogKeyMapper: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.util;

public class LogKeyMapper {
	public static int fromUrl(String url) {
		return url == null ? 0 : url.hashCode() & 0xffff;
	}
}
