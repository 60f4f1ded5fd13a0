/*
 * Holds the banner ad list and a loaded flag as static state shared by banner screens. getBnerData
 * returns the list only while the flag is true, so callers must set the data and call
 * setIsPicLoaded(true) before readers get anything but null.
 */
package com.welnelio.travelsky.banner;

import com.welnelio.travelsky.model.AdInfo;

import java.util.ArrayList;

public class BannerHelper {

	public static  ArrayList<AdInfo> mBnerData = new ArrayList<AdInfo>();

	public static boolean isPicLoaded = false;

	public BannerHelper() {
	}

	/**
	 * @param mBnerData
	 *            the mBnerData to set
	 */
	public static void setBnerData(ArrayList<AdInfo> mBnerData) {
		BannerHelper.mBnerData = mBnerData;
	}

	public static ArrayList<AdInfo> getBnerData() {
		return isPicLoaded ? mBnerData : null;
	}

	
	/**
	 * @param isPicLoaded
	 *            the isPicLoaded to set
	 */
	public static void setIsPicLoaded(boolean isPicLoaded) {
		BannerHelper.isPicLoaded = isPicLoaded;
	}

	/**
	 * @return the isPicLoaded
	 */
	public static boolean getIsPicLoaded() {
		return isPicLoaded;
	}

}
