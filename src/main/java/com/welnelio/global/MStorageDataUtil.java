package com.welnelio.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the data of MStorageHelper objects in the app's preferences, one entry per key
 * (e.g. "my_welnelio_app_all_data").
 */
public class MStorageDataUtil {
	private static final String PREF_NAME = "welnelio_storage_data";
	/**
	 * null until initStorageUtils; callers of getInstance must initialise it first, as UIMainNew
	 * does when it is null.
	 */
	private static MStorageDataUtil mInstance;
	private Context m_context;

	private MStorageDataUtil(Context context) {
		// Held for the instance's life; UIMainNew passes the application context.
		m_context = context;
	}

	public static MStorageDataUtil getInstance() {
		return mInstance;
	}

	public static void initStorageUtils(Context context) {
		mInstance = new MStorageDataUtil(context);
	}

	public Context getM_context() {
		return m_context;
	}

	private SharedPreferences getPreferences() {
		return m_context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** Saves helper.encodeData() under key. */
	public void pushLocalData(String key, MStorageHelper helper) {
		// commit() writes synchronously, blocking the calling thread until the data is stored.
		getPreferences().edit().putString(key, helper.encodeData()).commit();
	}

	/** Hands the data saved under key to helper.decodeData (null when nothing was saved). */
	public void pullDataToHelper(MStorageHelper helper, String key) {
		// decodeData must accept null, given when nothing has been saved under key.
		helper.decodeData(getPreferences().getString(key, null));
	}
}
