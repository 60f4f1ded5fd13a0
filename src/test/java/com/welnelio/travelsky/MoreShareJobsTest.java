/*
 * Robolectric tests drive the More screen and the share, message-history, push-routing, statistics
 * and push-token features against a stub server. Each test checks both what the screens show and
 * what the server's MoreApi lists recorded. setUp signs in a new user whose id differs for every
 * test, so history and unread counts start from the stub's data and not from earlier tests.
 * tearDown puts the fake WX and YX SDK answers back to cancel and signs out. Reports can arrive
 * after a click returns, so tests poll with waitFor, and reads of the server's lists hold each
 * list's lock.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.remindMessage;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welnelio.baidupush.HistoryMsgAccessor;
import com.welnelio.baidupush.NoticeShowActivity;
import com.welnelio.baidupush.UnreadMsgCount;
import com.welnelio.global.MGlobal;
import com.welnelio.statapi.StatApi;
import com.welnelio.travelsky.downloader.DownloadService;
import com.welnelio.travelsky.push.NotifyDataReceiver;
import com.welnelio.travelsky.push.PushUtils;
import com.welnelio.travelsky.shareModule.ChooserActivity;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.sql.PushMessageDBHelper;
import com.welnelio.travelsky.util.CheckActionUtil;
import com.welnelio.travelsky.util.UtiSMS;
import com.welnelio.travelsky.util.UtiShare;
import com.welnelio.travelsky.wxapi.WXEntryActivity;
import com.welnelio.travelsky.yxapi.YXEntryActivity;

import im.yixin.sdk.api.YXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import stubserver.MoreApi;
import stubserver.StubServer;

/**
 * More: recommended apps, sharing (WeChat, Yixin, SMS, the server's SMS, the chooser), the message
 * history, pushed messages, statistics and the push token.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreShareJobsTest {
	/**
	 * Static, so it counts setUp calls across the per-test instances JUnit creates and keeps each
	 * generated user id distinct.
	 */
	private static int users;
	private Application app;
	private String userid;

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		UserInfo user = new UserInfo();
		// The id is MORE, the counter and nanoTime, e.g. MORE3-123456789. It goes into both the
		// stored user and the field so tests can query the history under the same id.
		user.userid = userid = "MORE" + (++users) + "-" + System.nanoTime();
		user.phone = "13800138000";
		user.realname = "张三";
		LoginUtil.setUserInfo(app, user);
		LoginUtil.setLogin(app, true, null, true);
	}

	@After
	public void tearDown() {
		// Restores the cancel answers of the fake SDKs, so a test that set a success answer does
		// not make later shares confirm.
		WXAPIFactory.answer = BaseResp.ErrCode.ERR_USER_CANCEL;
		YXAPIFactory.answer = -2;
		LoginUtil.setLogin(app, false, null, true);
	}

	/**
	 * True once the stub has recorded a share report whose action field equals action. The loop
	 * holds the list's monitor so it does not iterate while a report is being added.
	 */
	private static boolean shared(String action) {
		synchronized (MoreApi.SHARES) {
			for (JsonObject s : MoreApi.SHARES) {
				if (action.equals(s.get("action").getAsString())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * ListView wraps its adapter in a HeaderViewListAdapter once it has headers or footers.
	 * Unwrapping it makes counts and positions refer to data rows only, e.g. two apps and one
	 * header give 3 outside but 2 here.
	 */
	private static ListAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void moreSharesTheAppAndListsRecommendedApps() throws Exception {
		UIMore more = Robolectric.buildActivity(UIMore.class).setup().get();
		more.findViewById(R.id.softShare).performClick();
		// The share goes out wrapped in ACTION_CHOOSER. The text to share sits in the inner
		// EXTRA_INTENT and must carry the app's download link.
		Intent chooser = nextStarted(more);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("http://download.example/sl.apk"));
		more.findViewById(R.id.uimore_bestappshare).performClick();
		UIBestAppShare best = Robolectric.buildActivity(UIBestAppShare.class, nextStarted(more)).setup().get();
		ListView list = (ListView) best.findViewById(R.id.uibestappshare_list);
		// Recommended apps load asynchronously, so poll until both stub entries are in the
		// adapter.
		waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == 2);
		View row = adapter(list).getView(0, null, list);
		assertEquals("114导航", ((TextView) row.findViewById(R.id.uibestappshare_item_txt_name)).getText().toString());
		row.findViewById(R.id.uibestappshare_item_txt_download).performClick();
		// The download button starts DownloadService rather than an activity, and the shadow
		// application records that start.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals("com.welnelio.travelsky.downloader.DownloadService", download.getComponent().getClassName());
		assertEquals("http://download.example:8118/apps/nav.apk", download.getStringExtra("url"));
		// Storage is marked mounted before the service runs.
		// recommendedAppDownloadWithNoRoomSaysSo covers the unmounted case.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric does not run a started service by itself, so the recorded intent is
		// delivered by hand with no flags and start id 1.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		// The download finishes off the main thread, and the install activity is started only once
		// it completes.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.length() > 0);
		// kept in the app's own folder, not in shared storage
		assertTrue(apk.getPath().startsWith(app.getExternalFilesDir(null).getPath()));
	}

	@Test
	public void recommendedAppDownloadWithNoRoomSaysSo() throws Exception {
		// no SD card and under 10 MB inside: the service says so and stops, with nothing to install
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// The URL is the same one the recommended-app row sends, built directly so no list screen
		// is needed.
		Intent download = new Intent(app, DownloadService.class).putExtra("url", "http://download.example:8118/apps/nav.apk");
		DownloadService service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
		// Wait until the service has stopped itself. After that the failure toast must have been
		// shown and no install activity started.
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertTrue(ShadowToast.showedToast("保存出错,可能是没有足够的存储空间"));
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	/** a page's share link goes to WeChat; only a share WeChat confirms is reported to the server */
	@Test
	public void weChatShareIsReportedOnlyWhenWeChatConfirms() throws Exception {
		// A page link is a scheme followed by JSON holding title, content and url, and check must
		// accept this scheme.
		String link = "shareWechart://{\"title\":\"114商旅\",\"content\":\"订票\",\"url\":\"http://wap.example/a\"}";
		assertTrue(CheckActionUtil.check(app, link));
		// The fake WXAPIFactory keeps each request it is sent, so the last one is this share.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
		assertEquals("114商旅", req.message.title);
		// The fake SDK answers by starting WXEntryActivity. With the cancel answer in force, that
		// activity finishes at once and nothing is reported.
		WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertTrue(cancelled.isFinishing());
		assertTrue(!shared("wechart"));

		// Switch the fake to success and send the same link again. This time the entry activity
		// reports action wechart and toasts success.
		WXAPIFactory.answer = BaseResp.ErrCode.ERR_OK;
		CheckActionUtil.check(app, link);
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		waitFor(() -> shared("wechart") && "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void yixinShareIsReportedWhenYixinConfirms() throws Exception {
		// The answer is set to 0, unlike the -2 that tearDown restores, so the entry activity
		// reports the share and finishes.
		YXAPIFactory.answer = 0;
		assertTrue(CheckActionUtil.check(app, "shareYichart://{\"title\":\"t\",\"content\":\"c\",\"url\":\"http://wap.example/b\"}"));
		YXEntryActivity yx = Robolectric.buildActivity(YXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		waitFor(() -> shared("yichart") && yx.isFinishing());
	}

	@Test
	public void smsShareSendsTheTextToThePickedContacts() throws Exception {
		// A fake phone-contacts table with name and number columns, served for the content URI the
		// picker queries.
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER));
		contacts.setResults(new Object[][] { { "李四", "139-0000-0001" }, { "王五", "+86 139 0000 0002" } });
		shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
		UIShareSms sms = Robolectric.buildActivity(UIShareSms.class,
				new Intent(app, UIShareSms.class).putExtra("share_sms_info", "，邀您使用114商旅")).setup().get();
		sms.findViewById(R.id.layContactAdd_sms_share).performClick();
		Intent pick = nextStarted(sms);
		UIShareSmsContactList picker = Robolectric.buildActivity(UIShareSmsContactList.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(android.R.id.list);
		// Check both rows and confirm. The picker's result intent is then fed back to the SMS page
		// as a startActivityForResult answer.
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		picker.findViewById(R.id.BtnSelected).performClick();
		shadowOf(sms).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// Picked numbers are joined by a comma and a newline and kept as typed, dashes and spaces
		// included.
		assertEquals("139-0000-0001,\n+86 139 0000 0002",
				((EditText) sms.findViewById(R.id.edtNums_sms_share)).getText().toString());
		((EditText) sms.findViewById(R.id.edtName_sms_share)).setText("张三");
		// Sending cleans each number as UtiSMS.BuildSendPhones does, so +86 139 0000 0002 becomes
		// 13900000002, the last destination sent.
		sms.findViewById(R.id.txtGoShare_sms_share).performClick();
		waitFor(() -> sms.isFinishing());
		ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault())
				.getLastSentTextMessageParams();
		assertEquals("13900000002", sent.getDestinationAddress());
		// The text combines the typed name, the signed-in user's phone from setUp and the
		// share_sms_info extra.
		assertEquals("您的好友张三,手机号13800138000，邀您使用114商旅", sent.getText());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shared("sms"));
	}

	@Test
	public void softShareSendsThroughTheServersSms() throws Exception {
		// The page loads a default share text from the server into the hint and fills the phone
		// field from the signed-in user.
		SoftShareActivity share = Robolectric.buildActivity(SoftShareActivity.class).setup().get();
		TextView detail = (TextView) share.findViewById(R.id.tvShareDetail);
		waitFor(() -> detail.getHint() != null);
		assertTrue(detail.getHint().toString().startsWith("我正在使用114商旅客户端"));
		assertEquals("13800138000", ((EditText) share.findViewById(R.id.EditPhone)).getText().toString());
		((EditText) share.findViewById(R.id.EditContent)).setText("李四:13900000001,13900000002");
		share.findViewById(R.id.BtnSubmit).performClick();
		waitFor(() -> "软件分享成功".equals(remindMessage()));
		JsonObject sent = MoreApi.SMS_SHARES.get(MoreApi.SMS_SHARES.size() - 1);
		assertEquals("13900000001|13900000002|", sent.get("samSenderPhonenum").getAsString());
		assertEquals("TS_ANDROID", sent.get("samClassid").getAsString());
	}

	@Test
	public void chooserListsOnlyTheAcceptedShareApps() {
		// Two packages resolve the send intent, and the chooser is expected to list only the first
		// of them.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "订单已出票");
		for (String pkg : new String[] { "com.tencent.mm", "com.example.other" }) {
			ResolveInfo ri = new ResolveInfo();
			ri.activityInfo = new ActivityInfo();
			ri.activityInfo.packageName = pkg;
			ri.activityInfo.name = pkg + ".ShareActivity";
			ri.activityInfo.applicationInfo = new ApplicationInfo();
			ri.activityInfo.applicationInfo.packageName = pkg;
			ri.nonLocalizedLabel = pkg;
			// addResolveInfoForIntent makes the shadow package manager return these entries for
			// queries that match send.
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, ri);
		}
		ChooserActivity chooser = Robolectric.buildActivity(ChooserActivity.class,
				ChooserActivity.createChooser(app, send, "好友分享")).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.lvChooser);
		assertEquals(1, list.getAdapter().getCount());
		// Clicking the row starts the send intent aimed at that package's activity, with the extra
		// text kept.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent started = nextStarted(chooser);
		assertEquals("com.tencent.mm.ShareActivity", started.getComponent().getClassName());
		assertEquals("订单已出票", started.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** the history opens on the first product with unread messages; read and delete change the counts */
	@Test
	public void messageHistoryReadAndDeleteChangeTheUnreadCounts() throws Exception {
		// For a new user id, the stub history holds 5 unread messages: 2 train and 1 food.
		UnreadMsgCount unread = HistoryMsgAccessor.GetUnreadMessageCount(app, userid);
		assertEquals(5, unread.getTotalCounts());
		assertEquals(2, unread.getTrainCounts());
		assertEquals(1, unread.getFoodCounts());
		// Seed the global counts that the notice page reads and lowers. They are reset at the end
		// so later tests see zero.
		MGlobal.unreadMsgCount = unread.getTotalCounts();
		MGlobal.unreadMsgCountModel = unread;
		NoticeShowActivity notice = Robolectric.buildActivity(NoticeShowActivity.class).setup().get();
		ListView list = (ListView) notice.findViewById(R.id.pushhistory_list);
		// The page opens on the first product with unread messages, here train with its 2 rows.
		waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == 2);
		View first = adapter(list).getView(0, null, list);
		assertEquals("您的火车票订单已出票，请按时乘车",
				((TextView) first.findViewById(R.id.ui_push_item_msg)).getText().toString());
		// Reading a message lowers the global count at once (5 to 4), and the server's train count
		// later (2 to 1).
		first.performClick();
		assertEquals(4, MGlobal.unreadMsgCount);
		waitFor(() -> HistoryMsgAccessor.GetUnreadMessageCount(app, userid).getTrainCounts() == 1);

		View second = adapter(list).getView(1, null, list);
		// The row comes from getView with no parent, so it is given one inside the activity before
		// the long click.
		new FrameLayout(notice).addView(second);
		second.performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the delete drops the list to one row. Total goes 4 to 3 and train 1 to 0,
		// since the deleted row was the remaining unread train message.
		waitFor(() -> adapter(list).getCount() == 1);
		unread = HistoryMsgAccessor.GetUnreadMessageCount(app, userid);
		assertEquals(3, unread.getTotalCounts());
		assertEquals(0, unread.getTrainCounts());
		// Clear the statics so other tests do not inherit these counts.
		MGlobal.unreadMsgCount = 0;
		MGlobal.unreadMsgCountModel = null;
	}

	/**
	 * Feeds notifyData to the receiver, then returns the intent saved in the PendingIntent of the
	 * notification posted under id R.drawable.icon. Each call replaces that notification, so the
	 * latest route is the one read.
	 */
	private Intent routed(String notifyData) {
		new NotifyDataReceiver().onReceive(app, new Intent().putExtra("notifyData", notifyData)
				.putExtra("title", "114商旅").putExtra("text", "消息"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(shadowOf(nm).getNotification(R.drawable.icon).contentIntent).getSavedIntent();
	}

	@Test
	public void pushedMessagesAreRoutedByTheirCode() {
		// notifyData is a numeric code optionally followed by JSON. Code 1001 opens the url in
		// WebViewActivity under extra URL.
		Intent web = routed("1001{\"url\":\"http://wap.example/act\"}");
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://wap.example/act", web.getStringExtra("URL"));

		// Code 1003 also opens WebViewActivity and stores the message, so its url is in the last
		// row of the push-message database.
		Intent kept = routed("1003{\"url\":\"http://wap.example/msg\"}");
		assertEquals(WebViewActivity.class.getName(), kept.getComponent().getClassName());
		assertEquals("http://wap.example/msg", kept.getStringExtra("URL"));
		PushMessageDBHelper db = new PushMessageDBHelper(app);
		Cursor c = db.selectAll();
		assertTrue(c.moveToLast());
		assertEquals("http://wap.example/msg", c.getString(PushMessageDBHelper.URL_INDEX));
		c.close();
		db.close();

		// Code 1004 hands the url to ACTION_VIEW, and 2001 with no JSON opens the home screen.
		Intent browser = routed("1004{\"url\":\"http://wap.example/page\"}");
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://wap.example/page", browser.getDataString());

		assertEquals(UIMainNew.class.getName(), routed("2001").getComponent().getClassName());
	}

	@Test
	public void statisticsAndThePushTokenReachTheirServers() throws Exception {
		// The event report is expected to carry the muid set before it, and the stub records each
		// report in STATS.
		StatApi.setMuid("muid-7");
		StatApi.onEvent(app, "register");
		waitFor(() -> {
			synchronized (MoreApi.STATS) {
				for (JsonObject s : MoreApi.STATS) {
					if ("register".equals(s.get("actionContent").getAsString())
							&& "muid-7".equals(s.get("muid").getAsString())) {
						return true;
					}
				}
			}
			return false;
		});
		// UpdatePushToken reads the token from preferences file SP. commit writes it
		// synchronously, so the value is there before the call.
		app.getSharedPreferences("SP", 0).edit().putString("token", "push-42").commit();
		new PushUtils().UpdatePushToken(app);
		// Poll until the last mount request recorded by the stub carries the token.
		waitFor(() -> {
			synchronized (MoreApi.MOUNTS) {
				return !MoreApi.MOUNTS.isEmpty()
						&& "push-42".equals(MoreApi.MOUNTS.get(MoreApi.MOUNTS.size() - 1).get("pushToken").getAsString());
			}
		});
	}

	/** share texts from page links and the numbers an SMS goes to */
	@Test
	public void shareTextsAndSmsNumbers() {
		// The SMS content gains a leading comma, and a body that is not JSON gives null for the WX
		// share.
		assertEquals(",来114商旅", UtiShare.buildSMSShareInfo("shareSMS://{\"content\":\"来114商旅\"}"));
		assertEquals("标题", UtiShare.buildYiXinShareInfo("shareyichart://{\"title\":\"标题\"}").optString("title"));
		assertNull(UtiShare.buildWeiXinShareInfo("shareWechart://not json"));
		// BuildSendPhones strips +86, spaces, dashes and newlines, drops empty entries and joins
		// the rest with commas. When every entry is empty the result is an empty string.
		assertEquals("13900000001,13900000002",
				UtiSMS.BuildSendPhones(new String[] { "+86 139-0000-0001", "\n13900000002", "" }));
		assertEquals("", UtiSMS.BuildSendPhones(new String[] { "" }));
	}
}
