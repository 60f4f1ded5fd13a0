package com.welnelio.travelsky;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Waiting for the app's AsyncTasks and reading what it shows, for the core part's tests. */
final class CoreTestSupport {
	private CoreTestSupport() {
	}

	/** runs the main looper until the condition holds (AsyncTasks work on real threads) */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 300 rounds with a 20 ms sleep each, so about 6 s of waiting before the test fails
		// with "timed out".
		for (int i = 0; i < 300; i++) {
			// idle() runs only what is due now and leaves the looper clock alone, so messages
			// posted with a delay never run here. DinnerJobsTest.await advances the clock for
			// those.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** a new home screen, once its own update check has offered version.json's newer version and 取消 put it off */
	static UIMainNew home(Intent intent) throws Exception {
		UIMainNew home = Robolectric.buildActivity(UIMainNew.class, intent).setup().get();
		waitFor(() -> remindMessage() != null && remindMessage().contains("新增红包分享"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick();
		return home;
	}

	static Intent nextStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** the message of the DialogRemind shown last, or null */
	static String remindMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dismissed dialog stays the latest one, so this check keeps an old message from being
		// read as the current one.
		if (d == null || !d.isShowing()) {
			return null;
		}
		TextView t = (TextView) d.findViewById(R.id.dialog_remind_content);
		return t == null ? null : t.getText().toString();
	}

	static void clearAppData() {
		RuntimeEnvironment.getApplication().deleteSharedPreferences("welnelio_storage_data");
	}
}
