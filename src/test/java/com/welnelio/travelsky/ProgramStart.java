/*
 * Prints what a user sees on first launch, without asserting anything. It starts the local server,
 * opens HelpActivity, and either follows the intent it starts at once or, when it stays open,
 * clicks the start button on its last guide page. It then builds UIMainNew from that intent and
 * prints its title, ad count, banner presence, unread count and visible buttons.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.view.viewflow.ViewFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start command (README): the stand-in server up, the manifest's launcher activity
 * (HelpActivity) launched, followed to the home screen, and what the home shows printed.
 * Run: mvn -q test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		Intent next = nextStarted(help);
		// A null next start means HelpActivity stayed open on its guide pages instead of
		// forwarding, so the last page's button is clicked to move on.
		if (next == null) {
			ViewFlow guide = (ViewFlow) help.findViewById(R.id.viewflow);
			System.out.println("guide pages: " + guide.getAdapter().getCount());
			// The last page's view is taken from the adapter by index count - 1 and is not the
			// page on screen. The click works because the listener is attached when the adapter
			// builds the view.
			View last = guide.getAdapter().getView(guide.getAdapter().getCount() - 1, null, guide);
			TextView open = (TextView) last.findViewById(R.id.circle_layout_start);
			System.out.println("last guide page button: " + open.getText());
			open.performClick();
			next = nextStarted(help);
		}
		UIMainNew home = Robolectric.buildActivity(UIMainNew.class, next).setup().get();
		final ViewFlow ads = (ViewFlow) home.findViewById(R.id.main_ad_flow);
		try {
			waitFor(() -> ads.getAdapter() != null);
		} catch (AssertionError e) {
			System.out.println("(no ads answered)");
		}
		System.out.println("home: " + home.getClass().getSimpleName() + " - "
				+ ((TextView) home.findViewById(R.id.topbar_txt_title)).getText());
		System.out.println("ads in the carousel: " + (ads.getAdapter() == null ? 0 : ads.getAdapter().getCount()));
		System.out.println("train banner: " + (((ViewGroup) home.findViewById(R.id.main_banner)).getChildCount() > 0));
		System.out.println("unread messages: " + ((TextView) home.findViewById(R.id.main_msg_count)).getText());
		StringBuilder entries = new StringBuilder("entries:");
		print((ViewGroup) home.getWindow().getDecorView(), entries);
		System.out.println(entries);
	}

	/**
	 * This walks the view tree depth first and appends each Button that is itself VISIBLE. A
	 * button inside a hidden parent is still listed, because only the button's own visibility is
	 * checked.
	 */
	private static void print(ViewGroup group, StringBuilder out) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof Button && v.getVisibility() == View.VISIBLE) {
				out.append(" [").append(((Button) v).getText()).append(']');
			} else if (v instanceof ViewGroup) {
				print((ViewGroup) v, out);
			}
		}
	}
}
