/*
 * Runs start-up steps in a fixed order: clears cached APKs, starts statistics, gives the log the
 * application info, resets login to logged out and initialises location data.
 */
package com.welnelio.travelsky.util;

import android.content.Context;

import com.welnelio.travelsky.elong.util.LocationInfoUtil;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;

public class InitUtil {

	public static void init(Context c){
		CommTools.clearCacheApk(c);
		
		UtiStat.init(c);
		
		Log.setApplicationInfo(c.getApplicationInfo());
		
		LoginUtil.setLogin(c, false, null, false);
		LocationInfoUtil.initDate(c);
		
	}
	
}
