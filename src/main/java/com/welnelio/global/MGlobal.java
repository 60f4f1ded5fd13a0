package com.welnelio.global;

import android.content.Context;

import com.welnelio.baidupush.UnreadMsgCount;
import com.welnelio.network.http.core.HttpRequestParams;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.train.http.TrainAccessor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The app's global state: the logged-in user, unread push messages, the stored version data
 * (saved through MStorageDataUtil under "my_welnelio_app_all_data") and the shared request
 * settings of the "ws" services.
 */
public class MGlobal {
	/**
	 * Shown on the home badge, which is refreshed on every resume.
	 */
	public static int unreadMsgCount = 0;
	public static UnreadMsgCount unreadMsgCountModel;
	public static UserInfo mUserInfo;
	/** the app version the installed databases belong to, e.g. "11.2.3.0" */
	public static String mSQLVersion = "";
	public static String mCurPackageVer = "";
	/**
	 * true after a new version is installed: the home then recopies all the bundled databases,
	 * clears it and saves the data.
	 */
	public static boolean mIsNewUser = false;
	public static boolean mNeedSendUniqueAddress = true;
	/**
	 * true: the train orders go through the encrypted "ws" requests, whose order carries no
	 * insurance or delivery and whose detail shows neither; false: through train.http.TrainAccessor
	 */
	public static boolean mUseNewRequest = false;
	/** seconds between the runs of a repeating request */
	public static int m_iRefreshTime = 30;

	/** the DES key of the bodies of the "ws" requests */
	public static String getNewRequestMIKey() {
		return "DES_KEY_PLACEHOLDER";
	}

	/** the signed client header of the "ws" requests */
	public static String newRequestHeader(Context context) {
		// Any failure gives an empty header, so the request still goes out, without the signed
		// header.
		try {
			return TrainAccessor.getHeader(context);
		} catch (Exception e) {
			return "";
		}
	}

	public static void wsRequestHeadParams(Context context, HttpRequestParams pa) {
		pa.param("header", newRequestHeader(context));
	}

	/** today as yyyy-MM-dd */
	public static String getCurrentDay() {
		// Uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static boolean checkPersionType(String type, String birthday) {
		return checkPersionType(type, birthday, getCurrentDay());
	}

	/**
	 * Whether a passenger type (the code "1"/"2"/"3" or the name 成人/儿童/婴儿) fits a birthday
	 * (yyyy-MM-dd) on the given day: adults are 12 or older, children 2 to 11, infants under 2.
	 * An adult without a birthday passes; a child or infant without one does not.
	 */
	public static boolean checkPersionType(String type, String birthday, String day) {
		boolean adult = "1".equals(type) || "成人".equals(type);
		// A blank birthday lets only an adult pass.
		if (birthday == null || birthday.trim().length() == 0) {
			return adult;
		}
		// Lenient by default: an out-of-range month or day rolls over instead of failing.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		int age;
		try {
			Calendar born = Calendar.getInstance();
			born.setTime(format.parse(birthday.trim()));
			Calendar now = Calendar.getInstance();
			now.setTime(format.parse(day));
			// Full years, one less if the birthday has not come yet that year. Born in June and
			// checked in May 12 years later gives 11, so not yet an adult.
			age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
					|| now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
					&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
				age--;
			}
		} catch (ParseException e) {
			// An unreadable birthday or day fails every type, adults too.
			return false;
		}
		// A birthday after the day.
		if (age < 0) {
			return false;
		}
		if (adult) {
			return age >= 12;
		}
		if ("2".equals(type) || "儿童".equals(type)) {
			return age >= 2 && age < 12;
		}
		if ("3".equals(type) || "婴儿".equals(type)) {
			return age < 2;
		}
		// Any other type never passes.
		return false;
	}
}
