/*
 * Installs one process-wide uncaught-exception handler that turns a crash into a DeviceReport,
 * sends it through CrashReportThread and then passes the crash on. init must run before a crash
 * for anything to be reported; it saves the previous default handler and keeps the application
 * context in a static field, which setContext can also replace. Each distinct stack trace text is
 * reported once, keyed by its hash, and the crashing thread waits for the report thread before
 * chaining to the saved handler or killing the process.
 */
package com.cn21.ued.apm.service;

import android.content.Context;
import android.os.Environment;

import com.cn21.ued.apm.config.AgentConfig;
import com.cn21.ued.apm.model.DeviceReport;
import com.cn21.ued.apm.util.Hasher;
import com.cn21.ued.apm.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * CrashCollector
 */
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previousHandler = null;
    private static CrashHandler2 instance = new CrashHandler2();
    private static Context mContext;


    private static final String TAG = CrashHandler2.class.getName();
    private static final String LOG_PATH = Environment.getExternalStorageDirectory().getPath() + "/ryg_test/log/";

    private CrashHandler2() {
    }

    private static String stackTraceToString(Throwable e) {
        StringWriter writer = new StringWriter();
        // StringWriter.close() is declared to throw IOException, which is why this try exists. The
        // writer's text is still readable after close.
        try {
            PrintWriter pWriter = new PrintWriter(writer, true);
            e.printStackTrace(pWriter);
            pWriter.flush();
            pWriter.close();
            writer.flush();
            writer.close();
        } catch (IOException e2) {
        }
        return writer.toString();
    }

    public static void setContext(Context c) {
        mContext = c;
    }

    public static CrashHandler2 getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        // Only the first effective init installs the handler; later calls just refresh the
        // context. If no default handler existed, previousHandler stays null, so a second init
        // would record this instance itself as the previous handler.
        if (previousHandler == null) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        mContext = ctx.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {

            String stackTrace = stackTraceToString(ex);

            String pageTag = StringUtils.nullToDefault(stackTrace, "");

            // 同一堆栈只上报一次
            if (!AgentConfig.isConfigured(Hasher.hash(pageTag))) {
                DeviceReport crash = new DeviceReport();
                crash.setSessionId(ex.getLocalizedMessage());
                crash.setStackTrace(stackTrace);
                // Stores the top frame's line number in the imei field. An empty stack trace makes
                // [0] throw, which the catch below absorbs, and then no report is sent.
                crash.setImei(String.valueOf(ex.getStackTrace()[0].getLineNumber()));//行数
                CrashReportThread crashReportThread = new CrashReportThread(mContext, crash);
                crashReportThread.start();
                // join keeps the crashing thread waiting until the report thread finishes, which
                // can include that thread's 10-second wait for pageTag.
                crashReportThread.join();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Excluding this instance keeps the handler from calling itself endlessly when it was
        // recorded as its own predecessor.
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            // 没有其他处理器时结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
