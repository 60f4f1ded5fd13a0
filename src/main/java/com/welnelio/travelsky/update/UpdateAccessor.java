/*
 * Checks for an app update by calling the upgrade URL from resources. The request parameters
 * combine the channel meta-data, version name, login user and fixed fields. The JSON reply is
 * mapped into an EUpdateInfo. The method returns null whenever the reply is empty, is not JSON, or
 * lacks code "0".
 */
package com.welnelio.travelsky.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.shareModule.http.NetHttpHead;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAccessor {

	public static EUpdateInfo getAppUpdate(Context mContext) {
		String url = mContext.getResources().getString(R.string.upgrade_url_new);
		HashMap<String, String> params = null;
		try {
			// The channel is read as an int under the STAT_AGENT meta-data key and sent as text.
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);
			// 获取渠道号
			String channel = String.valueOf(appInfo.metaData.getInt("STAT_AGENT"));

			PackageManager pg = mContext.getPackageManager();
			String versionName = pg.getPackageInfo(mContext.getPackageName(), 0).versionName;

			NetHttpHead head = new NetHttpHead();
			head.setPhoneType("android");

			head.setChannel(channel);

			head.setVersion(versionName);
			// The user id and phone are added only for a logged-in user; otherwise those header
			// fields stay unset.
			if (LoginUtil.isLogin(mContext)) {
				head.setUserId(LoginUtil.getUserInfo(mContext).muid);
				head.setPhone(LoginUtil.getUserInfo(mContext).phone);
			}
			params = head.toMap(mContext);
			// These keys are always sent, some with empty values.
			params.put("updateVersion", "");
			params.put("checkPhoneModel", "0");
			params.put("sdkVersion", "");

		} catch (PackageManager.NameNotFoundException e) {
		}

		// If the package lookup threw NameNotFoundException, params is still null here and the
		// request goes out without any parameters.
		String jsonString = MyHttpHelper.doRequestForString(mContext, url,
				0, params);

		if (jsonString != null && !"".equals(jsonString)) {

			JSONObject result;
			try {
				result = new JSONObject(jsonString);
				if (result != null) {
					String resultcode = result.optString("code");
					// optString gives "" for a missing code, so a reply without code "0" yields
					// null. Missing numeric fields become 0 through optInt.
					if (resultcode != null && resultcode.equals("0")) {
						EUpdateInfo info = new EUpdateInfo();
						info.hasUpdate = result.optInt("hasUpdate");
						info.version = result.optString("version");
						info.description = result.optString("description");
						info.mustbe = result.optInt("mustbe");
						info.downloadUrl = result.optString("downloadUrl");
						return info;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

}
