package com.welnelio.travelsky.shareModule.comm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.welnelio.travelsky.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Common helpers of the shared module: card and passenger types, network state, app name and
 * version, object (de)serialisation for intents, the bundled databases and leaving the app.
 */
public class CommTools {
	/** card names by code: 1 身份证, 2 护照, 3 驾驶证, 4 学生证, 5 港澳通行证 */
	public static final String[] cardTypes = { "身份证", "护照", "驾驶证", "学生证", "港澳通行证" };
	/** passenger types by code: 1 成人, 2 儿童, 3 婴儿 */
	public static final String[] contactTypes = { "成人", "儿童", "婴儿" };

	public static String getCardName(String code) {
		try {
			// A non-numeric, blank or null code gives an empty name, not an error.
			return getCardName(Integer.parseInt(code.trim()));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getCardName(int code) {
		// Codes are 1-based: 1 is 身份证 and 5 is 港澳通行证. 0 or anything outside that range gives "".
		return code >= 1 && code <= cardTypes.length ? cardTypes[code - 1] : "";
	}

	/** the card name of an order's guest ("0", as orders send 身份证, is 身份证); codes without a name read "其它" */
	public static String getCardNameZX(String code) {
		String name = getCardName("0".equals(code) ? "1" : code);
		return name.length() > 0 ? name : "其它";
	}

	/** the code of a card name (a code is returned as it is), null when unknown */
	public static String getCardType(String name) {
		int position = getCardPosition(name);
		if (position >= 0) {
			return String.valueOf(position + 1);
		}
		// A valid numeric code such as " 2 " comes back trimmed as "2"; anything else gives null.
		return getCardName(name).length() > 0 ? name.trim() : null;
	}

	/** the code of a card name, "1" (身份证) when unknown */
	public static String getCardType2(String name) {
		String type = getCardType(name);
		return type == null ? "1" : type;
	}

	public static int getCardPosition(String name) {
		for (int i = 0; i < cardTypes.length; i++) {
			if (cardTypes[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public static String getContactType(String name) {
		for (int i = 0; i < contactTypes.length; i++) {
			if (contactTypes[i].equals(name)) {
				return String.valueOf(i + 1);
			}
		}
		// Unknown names count as 成人.
		return "1";
	}

	public static String getContactTypeName(String code) {
		try {
			// Out-of-range or unparseable codes fall back to 成人.
			return contactTypes[Integer.parseInt(code.trim()) - 1];
		} catch (Exception e) {
			return contactTypes[0];
		}
	}

	public static boolean isValidPhoneNum(String phone) {
		// A valid number is eleven digits starting with 1, and null is rejected.
		return phone != null && phone.matches("1[0-9]{10}");
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Having no service or no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static JSONObject getJSONObject(Map<String, ?> map) {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<String, ?> e : map.entrySet()) {
				// The loop stops at the first entry JSONObject rejects, and the entries put before
				// it are kept.
				json.put(e.getKey(), e.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/** a serialisable map as Base64 text, to be passed on through an intent */
	public static String getStringFromObjectByBase64(Map<String, ?> map) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(map);
			oos.close();
			// NO_WRAP keeps the text on one line, and getObjectFromStringByBase64 decodes with the
			// same flag.
			return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, Object> getObjectFromStringByBase64(String base) {
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(base, Base64.NO_WRAP)));
			return (HashMap<String, Object>) ois.readObject();
		} catch (Exception e) {
			// Null or bad text, or an object that is not a HashMap, gives an empty map, never
			// null.
			return new HashMap<String, Object>();
		}
	}

	public static String getTimeStamp() {
		// The stamp is 14 digits in the device's local time zone.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static int dip2px(Context context, float dip) {
		// This rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5, so 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getAppName(Context context) {
		return context.getString(R.string.app_name);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static SharedPreferences getPreference(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** copies the raw database rawId to the app's database name, when missing or overwrite */
	public static void copyRawDatabase(Context context, int rawId, String name, boolean overwrite) {
		File db = context.getDatabasePath(name);
		// An existing file is left as it is unless overwrite is set.
		if (db.exists() && !overwrite) {
			return;
		}
		db.getParentFile().mkdirs();
		try {
			InputStream in = context.getResources().openRawResource(rawId);
			OutputStream out = new FileOutputStream(db);
			byte[] buffer = new byte[8192];
			int count;
			// The loop ends when read returns -1 at the end of the resource, and it also stops on
			// 0.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			// Failures are only logged, so callers get no sign of them.
			e.printStackTrace();
		}
	}

	/** the areas, provinces and cities of the address forms */
	public static void initCommonModuleDataBase(Context context) {
		// With overwrite false, the database is copied only when it is missing.
		copyRawDatabase(context, R.raw.welnelio_commonmodule_loc, "welnelio_commonmodule_loc.db", false);
	}

	/** deletes the update packages downloaded earlier */
	public static void clearCacheApk(Context context) {
		File apk = new File(context.getFilesDir(), context.getString(R.string.app_project_name) + ".apk");
		if (apk.exists()) {
			apk.delete();
		}
	}

	public static void finishAllActivity(Activity activity, boolean killProcess) {
		if (activity.getApplication() instanceof CTApplication) {
			List<Activity> list = ((CTApplication) activity.getApplication()).getActivityList();
			// A copy of the list is walked, so changes to the list while finishing do not disturb
			// the loop.
			for (Activity act : list.toArray(new Activity[0])) {
				act.finish();
			}
		}
		// The calling activity is finished even if it is not in the list or the application is not
		// a CTApplication.
		activity.finish();
		if (killProcess) {
			// finish() only schedules each close, so killing the process here can cut them short.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public static void exitApp(Context context) {
		if (context instanceof Activity) {
			// The process keeps running, and a Context that is not an Activity does nothing.
			finishAllActivity((Activity) context, false);
		}
	}
}
