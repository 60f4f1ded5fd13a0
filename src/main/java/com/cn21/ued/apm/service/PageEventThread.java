/*
 * Reports one user-behaviour record for a page (page id and name, event name and parameter, start,
 * end and duration) from a background thread via ReportUploader.reportUserBehavior. Nothing is
 * sent when reporting is disallowed for this context or AgentConfig.pageTag is empty, and the
 * record is then discarded.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.AgentConfig;
import com.cn21.ued.apm.util.DeviceInfoHelper;
import com.cn21.ued.apm.util.ReportUploader;
import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;

public class PageEventThread extends Thread {
    private String pageId;
    private String pageName;
    private String eventName;
    private String eventParam;

    private Date startTime;
    private Date endTime;
    /**
     * Duration is held as a Date rather than a number and is passed through unchanged.
     */
    private Date duration;
    private Context context;

    private static final String TAG = PageEventThread.class.getName();

    /**
     * 构造函数
     */

    public PageEventThread(Context context, String pageId, String pageName, String eventName,
                           String eventParam, Date startTime, Date endTime, Date duration) {
        this.context = context;
        this.pageId = pageId;
        this.pageName = pageName;
        this.eventName = eventName;
        this.eventParam = eventParam;
        // The dates are kept by reference and are read only when run executes.
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }


    /**
     * 逻辑方法
     */
    public void run() {
        if (!DeviceInfoHelper.canReport(this.context)) return;

        if (StringUtils.isEmpty(AgentConfig.pageTag)) return;

        ReportUploader.reportUserBehavior(this.context, pageId, pageName, eventName, eventParam,
                startTime, endTime, duration);
    }

}
