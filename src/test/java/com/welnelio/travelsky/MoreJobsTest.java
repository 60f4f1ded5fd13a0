/*
 * Exercises the More screen's entries under Robolectric against the stub server: settings, about,
 * feedback, the FAQ lists and the update check. Most tests click an entry on a freshly built
 * UIMore, take the intent it started and build that activity by hand. Settings is checked through
 * its SharedPreferences, and feedback and the update check through the remind dialog. The update
 * tests also follow the download service started and the installer intent that follows it.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.remindMessage;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.update.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/** More: settings (sync switch), about, feedback, the FAQ lists and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
	/**
	 * Built anew in setUp before each test.
	 */
	private UIMore more;

	@Before
	public void setUp() {
		StubServer.start();
		// signed out: a login flag left (static) by an earlier test class has no stored user here
		LoginUtil.setLogin(false);
		more = Robolectric.buildActivity(UIMore.class).setup().get();
	}

	private Intent open(int entry) {
		// Clicks a More entry and returns the intent it started, ready to build that screen.
		more.findViewById(entry).performClick();
		return nextStarted(more);
	}

	@Test
	public void settingsSyncSwitchIsSaved() {
		Intent i = open(R.id.setting);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, i).setup().get();
		android.content.SharedPreferences sp = setting.getSharedPreferences("sync_data_notice", Context.MODE_PRIVATE);
		setting.findViewById(R.id.checkBoxSync).performClick();
		// The default passed is the opposite of the expected value, so the check fails if the
		// click wrote nothing. The same holds for the second click, which must write true.
		assertFalse(sp.getBoolean("sync_data", true));
		setting.findViewById(R.id.checkBoxSync).performClick();
		assertTrue(sp.getBoolean("sync_data", false));
	}

	@Test
	public void aboutShowsVersionAndCompany() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, open(R.id.about)).setup().get();
		// The version line joins a label with the version name.
		assertEquals("版本号：2.6.1.0", ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.tvDesc)).getText().toString()
				.contains(about.getString(R.string.company_des)));
	}

	@Test
	public void feedbackIsPostedToTheServer() throws Exception {
		UserFeedbackActivity fb = Robolectric.buildActivity(UserFeedbackActivity.class, open(R.id.feedback))
				.setup().get();
		fb.findViewById(R.id.line_type).performClick();
		Dialog types = ShadowDialog.getLatestDialog();
		ListView list = (ListView) types.findViewById(R.id.dialog_single_select_list);
		// The row view for position 1 is built and passed along with the click; position 1 is 火车票.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("火车票", ((TextView) fb.findViewById(R.id.txt_type)).getText().toString());
		((EditText) fb.findViewById(R.id.EditPhone)).setText("13800138000");
		((EditText) fb.findViewById(R.id.EditContent)).setText("车次查询很方便");
		fb.findViewById(R.id.BtnSubmit).performClick();
		// Submitting posts to the stub, and the thank-you text appears in the remind dialog.
		waitFor(() -> "谢谢您的反馈，我们会尽快处理！".equals(remindMessage()));
	}

	@Test
	public void faqListsComeFromTheDatabase() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Overwrites travelsky.db from the raw resource, so the FAQ tables are present whatever an
		// earlier test left.
		CommTools.copyRawDatabase(app, R.raw.travelsky, "travelsky.db", true);
		UserFeedbackActivity fb = Robolectric.buildActivity(UserFeedbackActivity.class, open(R.id.feedback))
				.setup().get();
		fb.findViewById(R.id.BtnHelp).performClick();
		UserHelpActivity types = Robolectric.buildActivity(UserHelpActivity.class, nextStarted(fb)).setup().get();
		final ListView typeList = (ListView) types.findViewById(R.id.list);
		waitFor(() -> typeList.getAdapter() != null);
		assertTrue(typeList.getAdapter().getCount() > 0);
		// Opening the first FAQ type starts the list of problems for that type.
		typeList.performItemClick(null, 0, 0);
		Intent byType = nextStarted(types);
		assertEquals(UserHelpListActivity.class.getName(), byType.getComponent().getClassName());
		UserHelpListActivity problems = Robolectric.buildActivity(UserHelpListActivity.class, byType).setup().get();
		final ListView problemList = (ListView) problems.findViewById(R.id.list);
		waitFor(() -> problemList.getAdapter() != null);
		assertTrue(problemList.getAdapter().getCount() > 0);
	}

	@Test
	public void updateCheckFindsTheNewVersion() throws Exception {
		more.findViewById(R.id.update).performClick();
		// The check runs against the stub, and its notes for the new version appear in the remind
		// dialog.
		waitFor(() -> remindMessage() != null && remindMessage().contains("新增红包分享"));
		// 升级: the download dialog saves the package under external storage and hands it to the installer
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_cancel).performClick();
		waitFor(() -> org.robolectric.Shadows.shadowOf(more.getApplication()).peekNextStartedActivity() != null);
		// The activity started after 升级 points at the package path under external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "114travel/114TravelSky.apk").getPath(),
				org.robolectric.Shadows.shadowOf(more.getApplication()).getNextStartedActivity().getData().getPath());
		// then 后台下载 in the download dialog: the download goes on in UpdateService
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_cancel).performClick();
		// The started service carries the package URL under "url".
		Intent download = org.robolectric.Shadows.shadowOf(more.getApplication()).getNextStartedService();
		assertEquals("http://download.example/sl.apk", download.getStringExtra("url"));
		// the package is saved on the SD card, then handed to the installer
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The service is started by hand from the captured intent, with start id 1.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		waitFor(() -> org.robolectric.Shadows.shadowOf(more.getApplication()).peekNextStartedActivity() != null);
		Intent install = org.robolectric.Shadows.shadowOf(more.getApplication()).getNextStartedActivity();
		// The installer intent uses the Android package MIME type.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void updateDownloadWithNoRoomSaysSo() throws Exception {
		// no SD card and under 10 MB inside: UpdateService says so and stops, with nothing to install
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Intent download = new Intent(more, UpdateService.class).putExtra("url", "http://download.example/sl.apk");
		// The service is kept so the test can wait for it to stop itself.
		UpdateService service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get();
		waitFor(() -> org.robolectric.Shadows.shadowOf(service).isStoppedBySelf());
		assertTrue(ShadowToast.showedToast("保存出错,可能是没有足够的存储空间"));
		// No installer is started after the failure.
		assertEquals(null, org.robolectric.Shadows.shadowOf(more.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void forcedUpdateInTheBackgroundClosesTheScreensNotTheProcess() throws Exception {
		// The installed versionName is set before any screen that checks for updates is built.
		org.robolectric.Shadows.shadowOf(more.getPackageManager())
				.getInternalMutablePackageInfo(more.getPackageName()).versionName = "1.9.0.0";
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, open(R.id.setting)).setup().get();
		// Building home alone starts the check; no update entry is clicked.
		UIMainNew home = Robolectric.buildActivity(UIMainNew.class).setup().get();
		waitFor(() -> remindMessage() != null && remindMessage().contains("新增红包分享"));
		// 升级, then 后台下载: the download goes on in UpdateService, which runs in the app's process
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_cancel).performClick();
		Intent download = org.robolectric.Shadows.shadowOf(more.getApplication()).getNextStartedService();
		assertEquals("http://download.example/sl.apk", download.getStringExtra("url"));
		// the old version can't be used on: every open screen is closed
		assertTrue(home.isFinishing() && more.isFinishing() && setting.isFinishing());
		// opened again while the download runs, the app asks for the update again
		Dialog asked = ShadowDialog.getLatestDialog();
		Robolectric.buildActivity(UIMainNew.class).setup();
		// The dialog is compared by reference, so only a new dialog with the update notes passes.
		waitFor(() -> ShadowDialog.getLatestDialog() != asked && remindMessage().contains("新增红包分享"));
	}
}
