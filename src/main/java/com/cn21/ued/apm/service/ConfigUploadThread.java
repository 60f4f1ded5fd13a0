/*
 * Sends a custom event report on a background thread, passing the app key, properties, url and
 * token from the constructor to ReportUploader.reportCustomEvent.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.AgentConfig;
import com.cn21.ued.apm.util.DeviceInfoHelper;
import com.cn21.ued.apm.util.ReportUploader;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Properties;

/**
 * 上传数据
 *
 */
public class ConfigUploadThread extends Thread {
    private String appKey;
    private String url;
    private String token;
    private Properties properties;
    private Context context;

    private static final String TAG = ConfigUploadThread.class.getName();

    /**
     * 构造函数
     *
     */
    public ConfigUploadThread(Context context, String appKey, Properties properties, String url, String token) {
        this.context = context;
        this.appKey = appKey;
        this.properties = properties;
        this.url = url;
        this.token = token;


    }

    /**
     * 逻辑方法
     */
    public void run() {
        // The report is dropped when reporting is not allowed for this context or
        // AgentConfig.pageTag is still empty. Nothing is queued for a later attempt.
        if (DeviceInfoHelper.canReport(this.context)) {
            if (!StringUtils.isEmpty(AgentConfig.pageTag)) {
                ReportUploader.reportCustomEvent(this.context, this.appKey, this.properties,
                        this.url, this.token);
            }
        }
    }

}
