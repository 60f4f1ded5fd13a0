/*
 * Sends a session report from a background thread, but only when reporting is allowed, product
 * info is cached and AgentConfig.pageTag is still empty.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.AgentConfig;
import com.cn21.ued.apm.util.DeviceInfoHelper;
import com.cn21.ued.apm.util.ReportCache;
import com.cn21.ued.apm.util.ReportUploader;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;

public class StartupReportThread extends Thread {
    private String key;
    private String value;
    private Date time;
    private Context context;

    private static final String TAG = StartupReportThread.class.getName();

    /**
     * 构造函数
     */

    public StartupReportThread(Context context, String key, String value, Date time) {
        this.context = context;
        this.key = key;
        this.value = value;
        this.time = time;
    }


    /**
     * 逻辑方法
     */
    public void run() {
        if (!DeviceInfoHelper.canReport(this.context)) return;

        // The inner if is the only statement of this unbraced if, so both conditions must hold.
        if (ReportCache.hasProductInfo(this.context))
            if (StringUtils.isEmpty(AgentConfig.pageTag)) {
                // Turns on AgentConfig.debugEnabled globally before the report, and nothing here
                // resets it afterwards.
                AgentConfig.debugEnabled = true;
                ReportUploader.reportSession(this.context, this.key, this.value,
                        this.time);
            }
    }

}
