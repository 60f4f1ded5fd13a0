/*
 * Runs at start-up to make sure product credentials exist in ReportCache. It first copies the app
 * id and key from the UED_APM_APP_ID and UED_APM_APP_KEY metadata entries when both are non-empty.
 * Only if the cache still lacks product info does it fall back to AppInfoUtils.getAppKey and
 * register the product remotely with a signed timestamp.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.util.AppInfoUtils;
import com.cn21.ued.apm.util.CipherUtils;
import com.cn21.ued.apm.util.CryptoUtils;
import com.cn21.ued.apm.util.DeviceInfoHelper;
import com.cn21.ued.apm.util.Hasher;
import com.cn21.ued.apm.util.ReportCache;
import com.cn21.ued.apm.util.ReportUploader;
import com.cn21.ued.apm.util.StringUtils;

import java.io.UnsupportedEncodingException;

public final class AppInitThread extends Thread {
    private Context context;

    public AppInitThread(Context context) {
        this.context = context;
    }

    public final void run() {
        // This pass writes the cache only when both values are present. If either is missing, the
        // cache stays empty and control moves on to the registration path below.
        if (!ReportCache.hasProductInfo(this.context)) {
            String appId = DeviceInfoHelper.getMetaData(
                    this.context, "UED_APM_APP_ID");
            String appKey = DeviceInfoHelper.getMetaData(
                    this.context, "UED_APM_APP_KEY");
            if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(appKey)) {
                ReportCache.insertProductInfo(this.context, appId, appKey);
            }
        }

        // Checked again because the metadata pass may have just filled the cache, in which case no
        // registration is needed.
        if (!ReportCache.hasProductInfo(this.context)) {
            String product = AppInfoUtils.getAppKey(this.context);
            if (!StringUtils.isEmpty(product)) {
                // The same millisecond timestamp feeds the hash, the signed text and the
                // registration call, so all three agree.
                String timestamp = String.valueOf(
                        System.currentTimeMillis());
                String keyhash = Hasher
                        .hash(product + timestamp);
                String sign = null;
                try {
                    // The signed text is the app key followed by the timestamp; for example, key
                    // "abc" at timestamp 123 gives "abc123".
                    String source = product + timestamp;

                    String encryptKey = CryptoUtils.encode(keyhash.getBytes());
                    // 密钥为空时不生成签名
                    if (encryptKey != null) {
                        byte[] data = CipherUtils.encrypt(source.getBytes("UTF-8"), CryptoUtils.decode(encryptKey));
                        sign = CryptoUtils.encode(data);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Any failure while signing ends the thread, and no registration is attempted
                    // in this run.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // If encryptKey was null, sign is still null here, so registration is attempted
                // without a signature.
                ReportUploader.registerProduct(this.context, timestamp, sign, product);
            }
        }
    }
}
