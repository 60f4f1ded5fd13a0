/*
 * Carries one event record (time, url, app id, session id, event name, type, value, extra data,
 * user id and channel) from the caller's thread to a background thread, which passes it unchanged
 * to ReportUploader.reportHttpRequest. The record is dropped when reporting is not allowed for
 * this context or AgentConfig.pageTag is empty.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.AgentConfig;
import com.cn21.ued.apm.util.DeviceInfoHelper;
import com.cn21.ued.apm.util.ReportUploader;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;

public class EventReportThread extends Thread {
    private String url;
    private String appId;
    private String sessionId;
    private Context context;
    private Date timestamp;
    private String eventName;
    private String eventType;
    private String eventValue;
    private String extra;
    private String userId;
    private String channel;

    private static final String TAG = EventReportThread.class.getName();

    /**
     * 构造函数
     */

    public EventReportThread(Context context, Date timestamp, String url, String appId, String sessionId,
                             String eventName, String eventType, String eventValue, String extra,
                             String userId, String channel) {

        this.context = context;
        // The Date is kept by reference, so changing it after construction but before run changes
        // what is reported.
        this.timestamp = timestamp;
        this.url = url;
        this.appId = appId;
        this.sessionId = sessionId;
        this.eventName = eventName;
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.extra = extra;
        this.userId = userId;
        this.channel = channel;

    }


    /**
     * 逻辑方法
     */
    public void run() {
        if (!DeviceInfoHelper.canReport(this.context)) return;

        // There is no retry: an event created before pageTag is known is lost.
        if (StringUtils.isEmpty(AgentConfig.pageTag)) return;

        ReportUploader.reportHttpRequest(this.context, timestamp, url, appId, sessionId,
                eventName, eventType, eventValue, extra,
                userId, channel);
    }

}
