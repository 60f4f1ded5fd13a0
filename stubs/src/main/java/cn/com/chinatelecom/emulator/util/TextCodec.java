// Stand-in for the TianYi (e.189.cn) account SDK internal TextCodec: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.emulator.util;

public class TextCodec {
	public static String decode(String text) {
		return text;
	}
}
