// Stand-in for the TianYi (e.189.cn) account SDK internal PrefsStore: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.emulator.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The emulator check's settings, in preferences named after the secret. */
public class PrefsStore {
	public static Object get(Context context, String secret, String key, Object def) {
		SharedPreferences sp = context.getSharedPreferences("emulator" + secret, Context.MODE_PRIVATE);
		if (!sp.contains(key)) {
			return def;
		}
		return def instanceof Long ? (Object) sp.getLong(key, (Long) def) : sp.getString(key, null);
	}

	public static void put(Context context, String secret, String key, Object value) {
		SharedPreferences.Editor e = context.getSharedPreferences("emulator" + secret, Context.MODE_PRIVATE).edit();
		if (value instanceof Long) {
			e.putLong(key, (Long) value);
		} else {
			e.putString(key, String.valueOf(value));
		}
		e.commit();
	}
}
