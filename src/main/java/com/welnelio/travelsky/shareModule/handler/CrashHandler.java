package com.welnelio.travelsky.shareModule.handler;

import android.content.Context;

import com.welnelio.travelsky.shareModule.comm.TakePointHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Records an uncaught exception as a take point (uploaded with the others on the next start) and
 * then hands it on to the handler installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler previousHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		// The application context, because this singleton lives as long as the process, longer
		// than any activity it is started from.
		mContext = context.getApplicationContext();
		// Without this check a second init would store this handler as its own predecessor and
		// recurse on the next crash.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			StringWriter trace = new StringWriter();
			ex.printStackTrace(new PrintWriter(trace));
			TakePointHelper.InsertException(mContext, String.valueOf(ex), trace.toString());
		} catch (Throwable t) {
			// recording must not hide the crash
		}
		// With no earlier handler the exception ends here once recorded.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
