/*
 * startUpdate reads the icon flag saved by setAppIconFlag and the installed version name, cancels
 * an unfinished earlier check, and starts a background task. The task sends device details,
 * manifest metadata and the current version to the upgrade URL and parses the JSON reply into a
 * VersionInfo. It returns true only when compareVersion ranks the server version higher.
 * onPostExecute then shows an upgrade prompt that opens UpgradeActivity or, for manual checks, a
 * message saying the app is up to date or the check failed. Every dialog is skipped when a host
 * BaseActivity says dialogs are off.
 */
package com.welnelio.travelsky.shareModule.comm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.UpgradeActivity;
import com.welnelio.travelsky.shareModule.entities.VersionInfo;
import com.welnelio.travelsky.shareModule.http.HttpHelper;
import com.welnelio.travelsky.shareModule.utils.PhoneUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the upgrade server for the latest version and offers an upgrade when the server's version
 * name is newer than the installed one.
 */
public class CheckUpdate {
	private final String TAG = "CheckUpdate";
	private Activity mContext = null;
	/**
	 * Holds UPDATE_AUTO or UPDATE_MANUAL. Only manual checks show the loading dialog and the
	 * result message when no upgrade is offered.
	 */
	private int mUpdateType = Constant.UPDATE_AUTO;
	private String mIconFlag = null;
	private String currentVersionName;
	private GetNewVersionTask mGetNewVersionTask;
	
	class GetNewVersionTask extends AsyncTask<Void, Void, Boolean> {
		private VersionInfo info = null;//保存服务器返回的版本信息
		private DialogLoading dialog;
		
		@Override
		protected void onPreExecute() { 
			super.onPreExecute(); 
			// With dialogs off, or for automatic checks, dialog stays null, so onPostExecute has
			// nothing to dismiss.
			if(!isShowDialog()) {
				return;
			}
			//如果手动检查更新
			if(mUpdateType == Constant.UPDATE_MANUAL) {
				dialog = DialogLoading.show(mContext, "提示", "请稍后...");
				dialog.setCancelable(true);
			}
		} 
		
		@Override
		protected Boolean doInBackground(Void... unused) {
			String url = ResourceAccessor.getUpgradeUrl(mContext);
			
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				// Spaces are removed from the model name; a null model leaves the phone parameter
				// out.
				String phone = PhoneUtil.getModel();
				if (phone != null) {
					params.put("phone",
							phone.replace(" ", ""));
				}
				params.put("category",
						"android");
				params.put("method",
						"updateSoftVersion");
				params.put("esn",
						PhoneUtil.getEsn(mContext));
				params.put("imsi",
						PhoneUtil.getImsi(mContext));
				params.put("iconflag", mIconFlag);
				
				// If the metadata has no STAT_AGENT key, getInt returns 0, so agent stays "0" just
				// as when there is no metadata at all.
				String agent = "0";
				String classId = null;
				try {
					Bundle metaData = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
					if (metaData != null) {
						agent = String.valueOf(metaData.getInt("STAT_AGENT"));
						classId = metaData.getString("STAT_PRODUCT_ID");
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				Log.d("***", "***classid=" + classId);
				Log.d("***", "***agent="+ agent);
				params.put("classid", classId);
				
				// Any other value is turned into "1", so 27 is sent as "1"; the server only ever
				// receives 0 or 1.
				if(agent!=null && !agent.equals("") && !agent.equals("0")) {
					agent = "1";
				}
				params.put("agent", agent);
				
				params.put("currentversion",currentVersionName);
				
				/**
				 * 服务器返回json数据。data
				 */
				String buffer = HttpHelper.doRequestForString(
						mContext, url,
						0, params);
				// A null or empty reply leaves info null, and onPostExecute reports that as a
				// failure.
				if (null != buffer && !"".equals(buffer)) {
					//保存版本信息
					info = new VersionInfo();
					JSONObject jsonObject = new JSONObject(buffer);
					info.isoptional = jsonObject.optString("isoptional");
					info.path = jsonObject.optString("path");
					info.version = jsonObject.optString("version");
					info.desc = jsonObject.optString("desc");
					//有新版本
					if (info != null && currentVersionName != null
							&& compareVersion(currentVersionName, info.version) < 0) {
						Log.v(TAG, "server version is:"+info.version);
						info.result= "enable";
						return true;
					}
					// Reached when the reply parsed but its version is not newer. "disable" lets
					// onPostExecute tell this apart from a failed request.
					info.result= "disable";
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On a parse or network error, info may exist but its result is still null, so the
				// manual message reports a failure.
				return false;
			}
			return false;
		}
		
		@Override  
		protected void onPostExecute(Boolean result) {
			//刻度提示还是点击事件的提示dialog 应该隐藏
			if(dialog != null && !mContext.isFinishing()) {
				dialog.dismiss();
			}
			// The upgrade prompt is shown for both automatic and manual checks.
			if(result) {
				//如果采用对话框形式
	    		if(isShowDialog()) {
	    			new DialogRemind.Builder(mContext)
	                .setTitle("提示")
	                .setMessage("更新内容：\n  " + info.desc)
	                .setCancelable(true)
	                .setPositiveButton("确定", new DialogInterface.OnClickListener() {				
	    				@Override
	    				public void onClick(DialogInterface dialog, int which) {
	    					Intent intentUpgrade = new Intent(mContext, UpgradeActivity.class);
	    					intentUpgrade.putExtra("AppNewVersionAddress", info.path);
	    					intentUpgrade.putExtra("IsOptional", info.isoptional);
	    					mContext.startActivity(intentUpgrade);
	    				}
	    			})
	    			.setOnKeyListener(new DialogInterface.OnKeyListener() {
	    				@Override
	    				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    					boolean ret = false;
	    					// When isoptional is "0", the back key exits the whole app instead of
	    					// closing the prompt. Any other value returns false, so the back key
	    					// behaves as usual.
	    					if (keyCode == KeyEvent.KEYCODE_BACK && info.isoptional.equals("0")) {   	 
	    	            	   //退出应用程序
	    	            	   CommTools.exitApp(mContext);
	    	            	   ret = true;
	    	               }
	    	               return ret;
	    				}
	    			})
	    			.show();
	    		}
			}else {
				if(mUpdateType == Constant.UPDATE_MANUAL) {
					String message;
					// result is "disable" only when the server answered with no newer version.
					// Every other false outcome is shown as a failure.
					if(info != null && info.result != null && info.result.equals("disable")) {
						message = "当前版本为最新版本";
					} else {
						message = "更新失败，请稍后再试";
					}
					//如果采用对话框形式
		    		if(isShowDialog()) {
		    			new DialogRemind.Builder(mContext)
		                .setTitle("提示")
		                .setMessage(message)
		                .setCancelable(true)
		                .setPositiveButton("确定", null)
		                .show();
		    		}
				}
			}	
		} 
	}
	
	
	public CheckUpdate(Context context) {
		this.mContext = (Activity) context;
	}
	
	public static void setAppIconFlag(Context context, String iconFlag) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);  	 
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("icon_flag", iconFlag);
		editor.commit();	
	}
	
	public void startUpdate(int mode) {
		
		mIconFlag = CommTools.getPreference(mContext).getString("icon_flag", null);
		
		if(mIconFlag == null) {
			// Thrown on the caller's thread before any task starts, so the flag must already be
			// stored.
			throw new IllegalArgumentException("The app icon flag does not set, pls call CheckUpdate.setAppIconFlag(String iconFlag) in main activity.");
		}
		
		PackageManager upgradesInfo = mContext.getPackageManager();
		try {
			PackageInfo packageInfo = upgradesInfo.getPackageInfo(mContext.getPackageName(), 0);
			currentVersionName = packageInfo.versionName;
			//为了防止用户手动操作会导致task重复实例话,可以在启动task的时候判断task状态
			if(mGetNewVersionTask != null && mGetNewVersionTask.getStatus() != AsyncTask.Status.FINISHED) {
				// cancel(true) also interrupts the request thread of the earlier task before the
				// new one replaces it.
				mGetNewVersionTask.cancel(true);
			}
			mUpdateType = mode;	
			mGetNewVersionTask = new GetNewVersionTask();
			mGetNewVersionTask.execute();
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, no check runs and nothing is shown.
			e.printStackTrace();
		}

    }
	
	/**
	 * Hosts that are not a BaseActivity always allow dialogs.
	 */
	private boolean isShowDialog() {
		boolean ret = true;
		if(mContext instanceof BaseActivity) {
			ret = ((BaseActivity) mContext).isShowDialog();
		}
		return ret;
	}
	
	/**
	 * Compares dot-separated parts from left to right, treating a missing part as "0". For
	 * example, "1.2" against "1.10" compares 2 with 10 and returns a negative value, while "1.2"
	 * against "1.2.0" returns 0.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				// Parts that are not whole numbers, such as "3b", fall back to plain string order,
				// so "3b" sorts before "3c".
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
