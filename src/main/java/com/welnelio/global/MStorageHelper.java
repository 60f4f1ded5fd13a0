package com.welnelio.global;

/**
 * A holder of app data kept by MStorageDataUtil: it names its storage key and turns its data into
 * a string and back.
 */
public interface MStorageHelper {
	/**
	 * The preferences key the data is stored under.
	 */
	String getKey();

	String encodeData();

	/**
	 * null when nothing was saved under the key.
	 */
	void decodeData(String jsonValue);
}
