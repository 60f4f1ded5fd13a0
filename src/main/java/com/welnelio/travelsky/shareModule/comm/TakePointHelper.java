/*
 * Records user steps and crashes as TakePoint rows in a local database, and uploads a batch of
 * them as JSON. InsertPoint and InsertException both build their row with newPoint and then write
 * it with save. newPoint fills the shared fields: a random uuid, the app token, device type, app
 * version, the signed-in user id, the secure Android id and the local time. save turns any
 * database exception into false. SaveTakePoint posts a list of points as one form field and
 * returns the uuids the service reports as saved, which tells a caller which rows reached the
 * service. IsForeground reports whether the app's own process currently has foreground importance.
 */
package com.welnelio.travelsky.shareModule.comm;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import com.welnelio.global.MGlobal;
import com.welnelio.travelsky.model.TakePoint;
import com.welnelio.travelsky.shareModule.http.HttpHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.sql.TakePointDBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Take points: each user step (module, operation, screen) and each crash is kept in
 * takepoint.db (TakePointDBHelper) and uploaded in a batch when the app leaves the foreground.
 */
public class TakePointHelper {
	/** the upload service: answers {"code":"0","saved":[uuid,...]} */
	public static final String SAVE_URL = "https://api.travel.example/sl/ws/takepoint/save";
	/**
	 * newPoint writes this value into every point, and SaveTakePoint sends it as "deviceType".
	 */
	public static final int DEVICE_TYPE_ANDROID = 1;

	/** 模块 */
	public static class Module {
		/**
		 * These codes go into a point's module field; InsertException never sets module, operation
		 * or ui.
		 */
		public static final int FLIGHT = 1;
		public static final int TRAIN = 2;
		public static final int HOTEL = 3;
		public static final int USER = 4;
		public static final int CONTACTOR = 5;
		public static final int ADDRESS = 6;
	}

	/** 操作 */
	public static class OPERATION {
		/**
		 * The codes run from 1 to 33 with no gaps; nothing here checks that an operation fits the
		 * module passed with it.
		 */
		public static final int PRE_QUERY = 1;
		public static final int AFTER_QUERY = 2;
		public static final int SINGLE_FLIGHT_QUERY = 3;
		public static final int ROUND_FLIGHT_QUERY = 4;
		public static final int CHOOSE_FLIGHT_NO = 5;
		public static final int CHOOSE_FLIGHT_TICKET = 6;
		public static final int TRAIN_QUERY = 7;
		public static final int CHOOSE_TRAIN_NO = 8;
		public static final int TRAIN_NO_ORDER = 9;
		public static final int STATION_QUERY = 10;
		public static final int COMPENSATION = 11;
		public static final int CHOOSE_COMPENSATION_NO = 12;
		public static final int HOTEL_QUERY = 13;
		public static final int CHOOSE_HOTEL = 14;
		public static final int CHOOSE_ROOM = 15;
		public static final int ORDER = 16;
		public static final int SUBMIT = 17;
		public static final int SAVE = 18;
		public static final int PAY = 19;
		public static final int ORDER_PAY = 20;
		public static final int LOGIN = 21;
		public static final int ANONYMOUS_LOGIN = 22;
		public static final int WECHAT_LOGIN = 23;
		public static final int TIANYI_LOGIN = 24;
		public static final int REGISTER = 25;
		public static final int GET_CODE = 26;
		public static final int FINISH_REGISTER = 27;
		public static final int FINISH_BIND = 28;
		public static final int FORGOT_PWD = 29;
		public static final int INSERT = 30;
		public static final int UPDATE = 31;
		public static final int DELETE = 32;
		public static final int SET_DEFAULT = 33;
	}

	/** 界面 */
	public static class UI {
		/**
		 * This numbering is separate from OPERATION's, so UI.ORDER is 5 while OPERATION.ORDER is
		 * 16; a constant taken from the wrong class still compiles but records a different value.
		 */
		public static final int SINGLE_FLIGHT = 1;
		public static final int ROUND_FLIGHT = 2;
		public static final int FLIGHT_LIST = 3;
		public static final int TICKET_LIST = 4;
		public static final int ORDER = 5;
		public static final int ORDER_DETAIL = 6;
		public static final int PAY = 7;
		public static final int TRAIN_LIST = 8;
		public static final int TRAIN_DETAIL = 9;
		public static final int TRAIN_NO_QUERY = 10;
		public static final int TRAIN_NO_DETAIL = 11;
		public static final int STATION_QUERY = 12;
		public static final int COMPENSATE_STATION = 13;
		public static final int HOTEL_QUERY = 14;
		public static final int HOTEL_LIST = 15;
		public static final int CHOOSE_ROOM = 16;
		public static final int HOTEL_ORDER = 17;
		public static final int USER_LOGIN = 18;
		public static final int USER_REGISTER = 19;
		public static final int WX_BIND = 20;
		public static final int CONTACTOR = 21;
		public static final int INSERT_CONTACTOR = 22;
		public static final int UPDATE_CONTACTOR = 23;
		public static final int ADDRESS = 24;
		public static final int INSERT_ADDRESS = 25;
		public static final int UPDATE_ADDRESS = 26;
	}

	/** records one step of the user */
	public static boolean InsertPoint(Context context, int module, int operation, int ui, String data) {
		TakePoint point = newPoint(context);
		point.setModule(module);
		point.setOperation(operation);
		point.setUI(ui);
		point.setData(data);
		// The result is save's answer: false when the insert throws, otherwise whatever
		// TakePointDBHelper.Insert returns.
		return save(context, point);
	}

	/** records a crash */
	public static boolean InsertException(Context context, String message, String trace) {
		TakePoint point = newPoint(context);
		point.setExceptionMsg(message);
		// A crash point leaves data unset and carries only the message and the trace on top of
		// newPoint's shared fields.
		point.setExceptionTrace(trace);
		return save(context, point);
	}

	/**
	 * Each call opens a new TakePointDBHelper; any exception, including one raised while opening
	 * the database, is printed and becomes false, so recording a point never throws to the caller.
	 */
	private static boolean save(Context context, TakePoint point) {
		try {
			return new TakePointDBHelper(context).Insert(point);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static TakePoint newPoint(Context context) {
		TakePoint point = new TakePoint();
		// The uuid identifies the row, and the "saved" list in SaveTakePoint's answer refers back
		// to it.
		point.setuuid(UUID.randomUUID().toString());
		point.setAppToken(LoginUtil.getMcipToken(context));
		point.setDeviceType(DEVICE_TYPE_ANDROID);
		point.setVersion(CommTools.getVersionName(context));
		// Before sign-in MGlobal.mUserInfo is null, and the user name is then the empty string
		// rather than null.
		point.setUserName(MGlobal.mUserInfo == null ? "" : MGlobal.mUserInfo.userid);
		point.setDeviceNo(Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));
		// A new formatter is built on each call, so the non-thread-safe SimpleDateFormat is never
		// shared; it uses the device's default time zone with a 24-hour clock to the second.
		point.setOperTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return point;
	}

	/**
	 * Uploads the points and returns the uuids the service saved, or null when the upload
	 * failed.
	 */
	public static ArrayList<String> SaveTakePoint(Context context, List<TakePoint> points)
			throws JSONException {
		// Each point becomes one object with 13 keys; org.json drops a key whose value is null, so
		// a step point is sent without exceptionMsg and exceptionTrace when those are unset.
		JSONArray array = new JSONArray();
		for (TakePoint p : points) {
			JSONObject o = new JSONObject();
			o.put("uuid", p.getuuid());
			o.put("appToken", p.getAppToken());
			o.put("deviceType", p.getDeviceType());
			o.put("version", p.getVersion());
			o.put("userName", p.getUserName());
			o.put("deviceNo", p.getDeviceNo());
			o.put("module", p.getModule());
			o.put("operation", p.getOperation());
			o.put("ui", p.getUI());
			o.put("operTime", p.getOperTime());
			o.put("data", p.getData());
			o.put("exceptionMsg", p.getExceptionMsg());
			o.put("exceptionTrace", p.getExceptionTrace());
			array.put(o);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The whole batch travels as the string value of the single form field "points".
		params.put("points", array.toString());
		String answer;
		try {
			// A failed request returns null, unlike an empty list, which means the service
			// answered but saved nothing.
			answer = HttpHelper.doRequestForString(context, SAVE_URL, 0, params);
		} catch (Exception e) {
			return null;
		}
		// An answer that is not JSON throws JSONException out of the method instead of returning
		// null.
		JSONObject json = new JSONObject(answer);
		// optString yields "" when code is missing, so a missing code counts as failure; a numeric
		// 0 reads as "0" and passes just like the string.
		if (!"0".equals(json.optString("code"))) {
			return null;
		}
		ArrayList<String> saved = new ArrayList<String>();
		JSONArray ids = json.optJSONArray("saved");
		// Checking ids inside the loop condition makes a missing "saved" array give an empty list.
		for (int i = 0; ids != null && i < ids.length(); i++) {
			saved.add(ids.getString(i));
		}
		return saved;
	}

	/** whether one of the app's activities is in front */
	public static boolean IsForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing ActivityManager or a null process list both mean not in front.
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : list) {
			// Only a process named exactly like the package is matched; a component running in a
			// separately named process is ignored, and the first match decides.
			if (info.processName.equals(context.getPackageName())) {
				// The importance must be exactly IMPORTANCE_FOREGROUND; a visible or service
				// importance counts as not in front.
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
