/*
 * A started service that downloads an APK on a background thread, shows progress in an ongoing
 * notification and then launches the installer. The APK URL comes from the "url" extra.
 * onStartCommand registers the cancel receiver, builds the notification and starts the thread
 * unless a download is already active. The thread saves through UtiUpdateFiles and posts progress,
 * success or failure messages to mHandler. mHandler updates or clears the notification, shows a
 * toast and stops the service. The shared canceled flag starts true, is cleared when a download
 * starts, and is set again by the cancel receiver and by each ending path of the thread, which
 * stops its read loop.
 */
package com.welnelio.travelsky.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.comm.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WXDownloadService extends Service {

	private static final int DOWNLOADING = 1;// 正在下载
	private static final int DOWNLOAD_SUCESS = 0;// 下载成功
	private static final int DOWNLOAD_CANCEL_BY_USER = 2;// 取消下载
	private static final int DOWNLOAD_FAILED = 3;// 下载失败
	private static final int NOTIFY_ID = 0;

	private int progress;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private boolean canceled = true;
	private Thread downLoadThread;
	private Context mContext = this;
	private String action = "notification_action";
	private UtiUpdateFiles utiFile;
	private String apkUrl;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Registered before the null-intent check so that onDestroy always has a receiver to
		// unregister, even when the service stops at once.
		IntentFilter filter = new IntentFilter(action);
		registerReceiver(cancelReceiver, filter);
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		apkUrl = intent.getStringExtra("url");
		// A new download starts only when none is running or the last one ended; otherwise the
		// call merely replaces apkUrl, which the running thread has already read.
		if (downLoadThread == null || !downLoadThread.isAlive() || canceled) {
			utiFile = new UtiUpdateFiles(this);
			progress = 0;
			setUpNotification();
			startDownload();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// 接收用户在通知栏的点击，取消下载
	private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String ac = intent.getAction();
			if (action.equals(ac)) {
				canceled = true;
				mNotificationManager.cancel(NOTIFY_ID);
				stopSelf();
			}
		}
	};

	/**
	 * Created while the service is constructed on the main thread, so messages sent from the
	 * download thread are handled there, where notification and toast calls are made.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_CANCEL_BY_USER:
				mNotificationManager.cancel(NOTIFY_ID);
				Toast.makeText(mContext, "取消下载", Toast.LENGTH_LONG).show();
				stopSelf();
				break;
			case DOWNLOAD_FAILED:
				mNotificationManager.cancel(NOTIFY_ID);
				Toast.makeText(mContext, "网络不给力更新失败,请稍后再试或去各大电子市场下载最新版", Toast.LENGTH_LONG).show();
				stopSelf();
				break;
			case DOWNLOAD_SUCESS:
				mNotificationManager.cancel(NOTIFY_ID);
				installApk();
				Toast.makeText(mContext, "下载成功", Toast.LENGTH_LONG).show();
				stopSelf();
				break;
			case DOWNLOADING:
				int rate = msg.arg1;
				// At 100 the progress views are left unchanged, but the notification is still
				// re-posted.
				if (rate < 100) {
					RemoteViews contentview = mNotification.contentView;
					contentview.setTextViewText(R.id.update_txt_progress, rate
							+ "%");
					contentview.setProgressBar(R.id.update_pbar, 100, rate,
							false);
				}
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				break;
			default:
				stopSelf();
			}
		}
	};

	/**
	 * Last percentage actually sent; a progress message goes out only when progress has risen at
	 * least one point past it, which keeps notification updates to roughly one per percent.
	 */
	private int lastRate = 0;

	private void setUpNotification() {
		int icon = R.drawable.icon_wx;
		try {
			CharSequence tickerText = "将在后台为您下载微信";
			long when = System.currentTimeMillis();
			mNotification = new Notification(icon, tickerText, when);
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			RemoteViews contentView = new RemoteViews(getPackageName(),
					R.layout.update_notification_layout);
			contentView.setTextViewText(R.id.update_txt_name, "下载进度...");
			mNotification.contentView = contentView;
			Intent intent = new Intent();
			// This is the same action cancelReceiver filters on, so tapping the notification
			// broadcasts the cancel request.
			intent.setAction(action);
			PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);
			mNotification.contentIntent = contentIntent;
			mNotificationManager.notify(NOTIFY_ID, mNotification);
		} catch (Exception e) {
			Log.d("ERROR", "UpdateService_setUpNotification() " + e);
		}
	}

	private void startDownload() {
		canceled = false;
		downloadApk();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the notification here covers every way the service stops, including user cancel
		// and failure.
		mNotificationManager.cancel(NOTIFY_ID);
		unregisterReceiver(cancelReceiver);
	}

	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();

				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				// The file is chosen only after the connection is open; getDownloadFile also
				// records it so installApk can find it through getSaveFile.
				File ApkFile = utiFile.getDownloadFile();
				if (ApkFile == null) {
					// nowhere to save the file: the download fails
					is.close();
					mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
					canceled = true;
					return;
				}

				FileOutputStream fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				do {
					try {
						int numread = is.read(buf);
						count += numread;
						// Example: with length 2,000,000 and count 500,000, the ratio 0.25 times
						// 100 gives 25 percent.
						progress = (int) (((float) count / length) * 100);
						Message msg = mHandler.obtainMessage();
						msg.what = DOWNLOADING;
						msg.arg1 = progress;
						if (progress >= (lastRate + 1)) {
							mHandler.sendMessage(msg);
							lastRate = progress;
						}
						// A read of -1 means end of stream, so success is posted and the loop is
						// left before anything is written for this pass.
						if (numread <= 0) {
							mHandler.sendEmptyMessage(DOWNLOAD_SUCESS);
							canceled = true;
							break;
						}
						fos.write(buf, 0, numread);
					} catch (Exception e) {
						mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
						canceled = true;
						Log.d("UPDATE", e.toString());
					}
				} while (!canceled);
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
				canceled = true;
				Log.d("UPDATE", e.toString());
			} catch (IOException e) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
				canceled = true;
				Log.d("UPDATE", e.toString());
			}
		}
	};

	/**
	 * APK下载完成后启动安装程序
	 */
	private void installApk() {
		// Depends on getDownloadFile having recorded the save location during the download.
		File apkfile = utiFile.getSaveFile();
		if (!apkfile.exists()) {
			return;
		}
		// Saved without external storage, the package sits in the app's private files: let the installer read it
		apkfile.setReadable(true, false);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
		// Ends the app's own process right after handing the package to the installer.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
