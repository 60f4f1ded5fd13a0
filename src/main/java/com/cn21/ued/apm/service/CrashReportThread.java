/*
 * Uploads one crash report in the background, but only when reporting is allowed and
 * AgentConfig.pageTag is available. If pageTag is empty, it waits once for 10 seconds and gives up
 * if pageTag is still empty.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.AgentConfig;
import com.cn21.ued.apm.model.DeviceReport;
import com.cn21.ued.apm.util.DeviceInfoHelper;
import com.cn21.ued.apm.util.Hasher;
import com.cn21.ued.apm.util.Logger2;
import com.cn21.ued.apm.util.ReportUploader;
import com.cn21.ued.apm.util.StringUtils;

public class CrashReportThread extends Thread {
    private DeviceReport report;
    private Context context;
    private static String TAG = CrashReportThread.class.getName();

    public CrashReportThread(Context context, DeviceReport crashReport) {
        this.context = context;
        this.report = crashReport;
    }

    @Override
    public void run() {

        if (this.context != null) {
            if (this.report != null) {

                if (!DeviceInfoHelper.canReport(this.context)) return;

                // pageTag 为空时先等待一段时间
                if (StringUtils.isEmpty(AgentConfig.pageTag)) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the wait short. The pageTag check below still
                        // decides whether to upload.
                        Logger2.d(TAG, e.getMessage());
                    }
                }

                if (StringUtils.isEmpty(AgentConfig.pageTag)) return;

                // 同一堆栈只上报一次
                if (!AgentConfig.isConfigured(Hasher.hash(StringUtils.nullToDefault(this.report.getStackTrace(), "")))) {
                    // The stack-trace hash is recorded in configMap before the upload, so a later
                    // check with the same key sees it even if this upload fails. A null trace
                    // hashes the same as an empty one.
                    AgentConfig.configMap.put(Hasher.hash(StringUtils.nullToDefault(this.report.getStackTrace(), "")), AgentConfig.pageTag);
                    ReportUploader.reportException(this.context, this.report);
                }


            }
        }
    }


}
