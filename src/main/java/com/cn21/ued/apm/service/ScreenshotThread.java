/*
 * Uploads a saved page screenshot on a background thread once a chain of checks passes: reporting
 * is allowed, no upload is in progress, AgentConfig.networkCode is not "0",
 * ReportCache.hasPendingPage is false, pageTag is set and the pending page mark is non-empty.
 */
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.config.AgentConfig;
import com.cn21.ued.apm.util.DeviceInfoHelper;
import com.cn21.ued.apm.util.ReportCache;
import com.cn21.ued.apm.util.ReportUploader;
import com.cn21.ued.apm.util.StringUtils;
import com.cn21.ued.apm.util.image.ImageUploadState;

import java.io.File;

public class ScreenshotThread extends Thread {
    private Context context;

    private static final String TAG = ScreenshotThread.class.getName();

    /**
     * 构造函数
     */

    public ScreenshotThread(Context context) {
        this.context = context;
    }


    /**
     * 上传截图
     */
    private void beginPageImageUpload() {
        if (!DeviceInfoHelper.canReport(this.context)) return;

        if (ImageUploadState.isUploading()) return;
        if (AgentConfig.networkCode.equals("0")) return;

        if (ReportCache.hasPendingPage(this.context)) return;

        if (StringUtils.isEmpty(AgentConfig.pageTag)) return;
        String pageMark = ReportCache.getPendingPageMark(this.context);
        if (pageMark == null || pageMark.equals("")) return;

        // The file is looked up by name in the external cache directory: a mark "p1" gives "<cache
        // dir>/p1.png".
        ReportUploader.uploadPageImage(this.context, pageMark,
                this.context.getExternalCacheDir() + File.separator + pageMark + ".png");

    }

    /**
     * 逻辑方法
     */
    public void run() {
        beginPageImageUpload();
    }

}
