package com.cn21.ued.apm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for the UED APM agent's missing manifest reader: a meta-data value as text, or "". */
public final class MetaDataUtils {

	private MetaDataUtils() {
	}

	public static String getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		Object value = info.metaData == null ? null : info.metaData.get(key);
		return value == null ? "" : String.valueOf(value);
	}
}
