/*
 * Turns a broadcast carrying a push payload into a status-bar notification. The "notifyData" extra
 * starts with a four-character type code followed by a JSON object. That code chooses which
 * activity the notification opens, and type 1003 is also saved to the local message database. The
 * "title" and "text" extras become the notification's title and body.
 */
package com.welnelio.travelsky.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.WebViewActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.sql.PushMessageDBHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyDataReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			intent.getAction();
			String notifyData = intent.getStringExtra("notifyData");
			String title = intent.getStringExtra("title");
			String text = intent.getStringExtra("text");
			Log.v("intent", "notifyData=" + notifyData + " title=" + title
					+ " text=" + text);
			// Notification部分
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager messageNotificationManager = (NotificationManager) context
					.getSystemService(ns);
			Notification messageNotification = new Notification(
					R.drawable.icon,// 通知栏标题图标
					title,// 通知栏标题
					System.currentTimeMillis()); // 通知栏显示时间
			messageNotification.defaults = Notification.DEFAULT_SOUND;
			messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动消失
			Intent i;
			// Prefix check: for "1001{\"url\":\"…\"}" this branch matches, and substring(4) drops
			// the code so the rest is parsed as JSON. On a parse error the intent carries no URL.
			if (notifyData.indexOf("1001") == 0) {
				i = new Intent();
				i.setClass(context, WebViewActivity.class);
				try {
					i.putExtra("URL", new JSONObject(notifyData.substring(4)).optString("url"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (notifyData.indexOf("1003") == 0) {
				// 消息内容指明指向ShowMessageActivity
				String detail = notifyData.substring(4);
				
				String url = null;
				try {
					JSONObject json = new JSONObject(detail);
					url = json.optString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// EXIT_TYPE 2 is passed on to WebViewActivity. The message is then recorded with
				// the same title, text and url shown in the notification.
				i = new Intent(context, WebViewActivity.class);
				i.putExtra("URL", url);
				i.putExtra("EXIT_TYPE", 2);

				// 放入信息箱
				EPushInfo info = new EPushInfo();
				info.setTitle(title);
				info.setDetail(text);
				info.setIcon(R.drawable.icon);
				info.setPushType(1003);
				info.setUrl(url);
				PushMessageDBHelper db = new PushMessageDBHelper(context);
				db.insert(info);
				db.close();
			} else if (notifyData.indexOf("1004") == 0) {
				// 对消息内容指明的url进行启动
				String detail = notifyData.substring(4);
				String url = null;
				try {
					JSONObject json = new JSONObject(detail);
					url = json.optString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// optString returns an empty string, not null, for a missing key, so the main
				// screen is chosen only when the JSON failed to parse.
				if (url == null) {
					i = new Intent(context, UIMainNew.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					Uri uri = Uri.parse(url);
					i = new Intent(Intent.ACTION_VIEW, uri);
				}
			} else {
				i = new Intent(context, UIMainNew.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			// The icon resource id doubles as request code and notification id. Each new push
			// therefore replaces the previous notification, and FLAG_UPDATE_CURRENT swaps in the
			// new intent's extras.
			PendingIntent messagePendingIntent = PendingIntent.getActivity(
					context, R.drawable.icon, i, PendingIntent.FLAG_UPDATE_CURRENT);
			messageNotification = new Notification.Builder(context).setSmallIcon(R.drawable.icon).setTicker(title)
					.setContentTitle(title).setContentText(text).setContentIntent(messagePendingIntent)
					.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).build();
			messageNotificationManager.notify(R.drawable.icon,
					messageNotification);
		}
	}
}
