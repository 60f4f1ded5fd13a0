/*
 * Decides whether the device looks like an emulator. When an encrypted rule set is stored in
 * preferences, it is decrypted and the device's hardware fields are matched against its keyword
 * lists. When no rules are stored, or on any failure, a built-in score over Build fields,
 * telephony values and file paths is used instead. A call may also start one background rule
 * refresh through RuleUpdateTask. That refresh is gated by the shared shouldUpdate flag, which the
 * task sets back to true when the server does not report success.
 */
package cn.com.chinatelecom.emulator;

import android.content.Context;
import android.os.Build;

import cn.com.chinatelecom.emulator.util.DeviceInfo;
import cn.com.chinatelecom.emulator.util.PrefsStore;
import cn.com.chinatelecom.emulator.util.TextCodec;

import com.cn21.netlib.mulutils.ByteCodec;
import com.cn21.netlib.mulutils.XxTea;

import java.io.File;
import java.net.URLDecoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模拟器检测器。
 */

public class EmulatorDetector {
	public EmulatorDetector() {
	}

	public static boolean isEmulator(Context context, String appId, String secret) {
		try {
			String ruleStr = (String) PrefsStore.get(context, secret, "EMULATORDATAKEY", null);
			long lastUpdateTime = (Long) PrefsStore.get(context, secret, "EMULATORLASTUPDATETIMEKEY", 0L);
			// 规则超过一天未更新时在后台刷新
			if (shouldUpdate
					&& (System.currentTimeMillis() - lastUpdateTime > 86400000L)) {
				startRuleUpdate(context, appId, secret);
			}
			if (ruleStr != null && !ruleStr.trim().equals("")) {
				// The stored text is URL-decoded, XXTEA-decrypted with the secret's bytes as key,
				// then decoded by TextCodec. Bad JSON or a missing "rating" throws, which leads to
				// the built-in check below.
				String jsonStr = TextCodec.decode(XxTea.decrypt(
						URLDecoder.decode(ruleStr, "UTF-8"), "UTF-8",
						ByteCodec.toLongArray(secret.getBytes())));
				JSONObject json = new JSONObject(jsonStr);
				int rating = json.getInt("rating");
				return ratingExceeds(context, json, rating);
			} else {
				return checkBuildInfo(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return checkBuildInfo(context);
		}

	}

	/**
	 * Returns true at once on a listed fingerprint. Otherwise it adds one point per matching
	 * group, up to 12 points, and returns true on any listed file or a score of 5 or more. For
	 * example, a test-keys build with a listed hardware, model, product and line number scores 5
	 * and returns true.
	 */
	private static boolean checkBuildInfo(Context context) {
		if (Build.FINGERPRINT.contains("vbox86p/vbox86p")
				|| Build.FINGERPRINT.contains("ttVM_Hdragon/ttVM_Hdragon")
				|| Build.FINGERPRINT.contains("generic/sdk/generic")
				|| Build.FINGERPRINT
						.contains("generic_x86/sdk_x86/generic_x86")
				|| Build.FINGERPRINT.contains("generic/google_sdk/generic")) {
			return true;
		}
		int rating = 0;
		if (Build.BRAND.contains("generic") || Build.BRAND.contains("Android")) {
			rating++;
		}
		if (Build.DEVICE.equals("Droid4X") || Build.DEVICE.equals("ttVM_Hdragon")
				|| Build.DEVICE.equals("vbox86p") || Build.DEVICE.equals("generic")
				|| Build.DEVICE.equals("generic_x86")) {
			rating++;
		}
		if (Build.FINGERPRINT.contains("test-keys")) {
			rating++;
		}
		if (Build.HARDWARE.equals("vbox86") || Build.HARDWARE.equals("ttVM_x86")
				|| Build.HARDWARE.equals("goldfish")) {
			rating++;
		}
		if (Build.HOST.contains("Droid4x") || Build.HOST.contains("ttvm") || Build.HOST.contains("genymobile")) {
			rating++;
		}
		if (Build.MANUFACTURER.equals("unknown") || Build.MANUFACTURER.equals("Genymotion")
				|| Build.MANUFACTURER.equals("TiantianVM") || Build.MANUFACTURER.equals("MIT")) {
			rating++;
		}
		if (Build.MODEL.equals("sdk") || Build.MODEL.equals("Droid4X-WIN") || Build.MODEL.equals("TianTian")
				|| Build.MODEL.equals("google_sdk") || Build.MODEL.equals("Android SDK built for x86")
				|| Build.MODEL.toLowerCase().contains("bluestacks") || Build.MODEL.toLowerCase().contains("genymotion")) {
			rating++;
		}
		if (Build.PRODUCT.equals("Droid4X") || Build.PRODUCT.equals("ttVM_Hdragon") || Build.PRODUCT.equals("vbox86p")
				|| Build.PRODUCT.equals("sdk") || Build.PRODUCT.equals("google_sdk")
				|| Build.PRODUCT.equals("sdk_x86") || Build.PRODUCT.equals("vbox86p")) {
			rating++;
		}
		String[] imSIs = new String[]{"000000000000000","357139052587891","244853564069442"};
		String imSI = DeviceInfo.getDeviceId(context);
		// Each list check adds at most one point because the loop stops at its first match.
		for(String sim:imSIs){
			if(imSI.equalsIgnoreCase(sim)){
				rating++;
				break;
			}
		}
		String[] emulatorTelephones = new String[]{"15555215554","15555215556","15555215558","15555215560","15555215562",
				"15555215564","15555215566","15555215568","15555215570","15555215572","15555215574","15555215576","15555215578",
				"15555215580","15555215582","15555215584"};
		String line1Number = DeviceInfo.getLine1Number(context);
		// The listed number is the receiver here, so a null line number simply fails to match.
		for (String emulatorTelephone : emulatorTelephones) {
			if (emulatorTelephone.equalsIgnoreCase(line1Number)) {
				rating++;
				break;
			}
		}
		String[] emulatorSubscriberId = new String[]{ "310260000000000" };
		String subscriberId = DeviceInfo.getSubscriberId(context);
		for (String tempSubscriberId : emulatorSubscriberId) {
			if (tempSubscriberId.equalsIgnoreCase(subscriberId)) {
				rating++;
				break;
			}
		}
		if (DeviceInfo.getNetworkOperatorName(context).equalsIgnoreCase("Android")) {
			rating++;
		}
		return hasEmulatorFiles() || rating > 4;

	}

	private static boolean hasEmulatorFiles() {
		String[] files = new String[]{"/dev/socket/qemud", "/dev/qemu_pipe", "/system/bin/bstfolder_ctl", "/system/bin/bstfolderd", "/system/bin/bstshutdown", "/system/bin/bstshutdown_core", "/system/bin/bstcmd_shim", "/system/bin/bstshutdown"};
		for (String file : files) {
			File tempFile = new File(file);
			if (tempFile.exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts the DeviceInfo hardware fields whose key appears in the rules and whose value
	 * contains any keyword listed under that key. The result is true only when the count is
	 * strictly greater than rating: with rating 2, three matches give true and two give false. An
	 * exception ends the counting but keeps the count reached so far.
	 */
	private static boolean ratingExceeds(Context context, JSONObject json,
			int rating) {
		JSONObject infoJson = DeviceInfo.getHardwareInfo(context);
		Iterator<String> keysIt = infoJson.keys();
		int count = 0;
		try {
			while (keysIt.hasNext()) {
				String key = keysIt.next();
				if (json.has(key)) {
					if (containsAnyKeyword(json.getJSONArray(key),
							infoJson.getString(key))) {
						count++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count > rating;
	}

	private static boolean containsAnyKeyword(JSONArray array, String str)
			throws Exception {
		int length = array.length();
		for (int i = 0; i < length; i++) {
			if (str.toUpperCase().contains(array.getString(i).toUpperCase())) {
				return true;
			}
		}
		return false;
	}

	private static void startRuleUpdate(Context context, String appId, String secret) {
		if (shouldUpdate) {
			// Clearing the flag before starting the thread stops later calls from launching
			// another refresh until RuleUpdateTask sets it back.
			shouldUpdate = false;
			new Thread(new RuleUpdateTask(secret, appId, context)).start();
		}

	}

	/**
	 * Written by the refresh thread and read by callers; volatile so the next isEmulator call sees
	 * that write.
	 */
	static volatile boolean shouldUpdate = true;
}
