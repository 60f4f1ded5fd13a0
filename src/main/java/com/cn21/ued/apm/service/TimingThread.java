/*
 * Reports one user event for a page (page id, name, event name and time) on a background thread
 * through ReportUploader.reportUserEvent.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.AgentConfig;
import com.cn21.ued.apm.util.DeviceInfoHelper;
import com.cn21.ued.apm.util.ReportUploader;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;

/**
 * 上传数据
 *
 */
public class TimingThread extends Thread {
    private String pageId;
    private String pageName;
    private String eventName;
    private Date time;
    private Context context;

    private static final String TAG = TimingThread.class.getName();

    /**
     * 构造函数
     *
     */

    public TimingThread(Context context, String pageId, String pageName, String eventName, Date time) {
        this.context = context;
        this.pageId = pageId;
        this.pageName = pageName;
        this.eventName = eventName;
        // The time is kept by reference until run reads it.
        this.time = time;
    }


    /**
     * 逻辑方法
     */
    public void run() {
        // Both checks must pass. If reporting is disallowed or pageTag is empty, the event is
        // discarded without retry.
        if (DeviceInfoHelper.canReport(this.context)) {
            if (!StringUtils.isEmpty(AgentConfig.pageTag)) {
                ReportUploader.reportUserEvent(this.context, pageId, pageName, eventName, time);
            }
        }
    }

}
