/*
 * Application object that installs a crash handler and starts the account SDK at launch. It also
 * keeps a list of live Activities, which BaseController fills in onCreate and empties in
 * onDestroy. Both phone getters reread the device on every call, so any value passed to a setter
 * is overwritten by the next get.
 */
package com.welnelio.travelsky.shareModule.comm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.baidu.frontia.FrontiaApplication;
import com.welnelio.travelsky.shareModule.handler.CrashHandler;

import cn.com.chinatelecom.account.lib.ct.Authorizer;

import java.util.ArrayList;
import java.util.List;

public class CTApplication extends FrontiaApplication {

	private String phoneNumber;
	private String phoneType;
    private TelephonyManager telManager;
	/**
	 * Holds strong references until removed; removeActivityFromList removes only the first
	 * matching entry.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	public String getPhoneNumber() {
		if (telManager == null) {
			telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Needs phone-state permission, and can return null or an empty string when the SIM does
		// not report a number.
		phoneNumber = telManager.getLine1Number();
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneType() {
		if (telManager == null) {
			telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		}
		// The model comes only from Build.MODEL; the telephony lookup above is not used for it.
		phoneType = Build.MODEL;
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}
	
	public void onCreate(){
		super.onCreate();
		telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		// the TianYi account SDK, with the app's id and secret from the manifest
		try {
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			Authorizer.init(getApplicationContext(), meta.getString("TIANYI_APPID"), meta.getString("TIANYI_APPSECRET"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Activity> getActivityList() {
		return activityList;
	}

	public void addActivityToList(Activity act) {
		activityList.add(act);
	}
	
	public void removeActivityFromList(Activity act) {
		activityList.remove(act);
	}
	
}
