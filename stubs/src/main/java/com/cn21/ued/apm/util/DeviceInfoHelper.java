package com.cn21.ued.apm.util;

import android.content.Context;

import com.cn21.ued.apm.config.AgentConfig;

/** Stand-in for the UED APM agent's missing device helper: the report switch and meta-data. */
public final class DeviceInfoHelper {

	private DeviceInfoHelper() {
	}

	/** Reports are made while the agent is enabled. */
	public static boolean canReport(Context context) {
		return context != null && AgentConfig.enabled;
	}

	/** A meta-data value of the manifest, "" when it is absent or unreadable. */
	public static String getMetaData(Context context, String key) {
		try {
			return MetaDataUtils.getMetaData(context, key);
		} catch (Exception e) {
			return "";
		}
	}
}
