/*
 * Downloads a package file in the background and offers it for install, starting from the "url"
 * extra of a start request. onStartCommand sets up an ongoing notification with a percentage text
 * and a progress bar, then starts a worker thread that copies the HTTP stream into the file chosen
 * by UtiDownloadFiles. The worker reports progress, success or failure to mHandler as messages.
 * The handler updates or removes the notification, shows a toast, stops the service and clears
 * isDownloading. Tapping the notification sends a broadcast that sets the shared canceled flag,
 * which ends the worker's copy loop.
 */
package com.welnelio.travelsky.downloader;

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

/**
 * 后台下载服务
 * 
 */
public class DownloadService extends Service {

	// 下载文件存放位置
	private UtiDownloadFiles utiFile;

	private String apkUrl;
	private String apkName;

	// 用于更新下载notification
	private NotificationManager mNotificationManager;
	// notification ID
	private static final int NOTIFY_ID = 1;
	// notification
	private Notification mNotification;
	// 是否取消下载
	private boolean canceled = true;
	// 进度;
	private int progress;
	/**
	 * Set once a worker has been started and cleared by the handler on each ending message, so a
	 * second start request during a download only shows a toast.
	 */
	private boolean isDownloading;

	/**
	 * Codes the worker puts in msg.what for mHandler; DOWNLOADING carries the percentage in arg1.
	 */
	private static final int DOWNLOADING = 1;
	private static final int DOWNLOAD_FAILED = 3;
	private static final int DOWNLOAD_CANCEL_BY_USER = 2;
	private static final int DOWNLOAD_SUCESS = 0;
	private Context mContext = this;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (isDownloading) {
				Toast.makeText(mContext, "请稍等,当前已有下载任务", Toast.LENGTH_LONG)
						.show();
				return super.onStartCommand(intent, flags, startId);
			}
			// 获取传值
			apkUrl = intent.getStringExtra("url");
			apkName = intent.getStringExtra("name");

			// Listens for the same action string that setUpNotification puts into the
			// notification's PendingIntent; onDestroy unregisters it.
			IntentFilter filter = new IntentFilter(action);
			registerReceiver(cancelReceiver, filter);

			mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// canceled is true before any download and after a worker ends, so a new request
			// passes here even when an old thread object remains.
			if (downLoadThread == null || !downLoadThread.isAlive()
					|| canceled != false) {
				// installApk later asks this same instance for the file its getDownloadFile chose,
				// so utiFile must not be replaced before the success message is handled.
				utiFile = new UtiDownloadFiles(this);

				progress = 0;
				// The notification is built first because each DOWNLOADING message writes into
				// mNotification.contentView.
				setUpNotification();
				startDownload();

				isDownloading = true;
			}

		} catch (Exception e) {
			Log.d("ERROR", "DownloadService_onStartCommand(intent, flags, startId) "
					+ e);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private String action = "notification_action_2";
	private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (action.equals(intent.getAction())) {
				cancelNotification(); // 取消该后台服务
			}

		}
	};

	/** 取消更新通知 **/
	private void cancelNotification() {
		// The worker checks this flag only at the end of each loop pass, so it finishes the
		// current chunk before leaving; stopSelf then leads to onDestroy.
		canceled = true;
		mNotificationManager.cancel(NOTIFY_ID);
		this.stopSelf();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();

		mNotificationManager.cancel(NOTIFY_ID);
		unregisterReceiver(cancelReceiver);
	}

	/** 开始下载 **/
	private void startDownload() {
		canceled = false;
		downloadApk();
	}

	/** 初始化通知栏 **/
	private void setUpNotification() {

		try {
			int icon = android.R.drawable.stat_sys_download;
			CharSequence tickerText = "将在后台为您下载";

			long when = System.currentTimeMillis();
			mNotification = new Notification(icon, tickerText, when);
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;// 常驻通知栏

			RemoteViews contentView = new RemoteViews(getPackageName(),
					R.layout.download_notification_layout);

			// 给notification自定义一个layout;
			mNotification.contentView = contentView;

			// 点击通知时发出取消广播
			Intent intent = new Intent();
			intent.setAction(action);
			// FLAG_CANCEL_CURRENT replaces an earlier pending broadcast with request code 0 for
			// this intent, so only the newest one stays live.
			PendingIntent contentIntent = PendingIntent.getBroadcast(this, 0,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);

			mNotification.contentIntent = contentIntent;

			mNotificationManager.notify(NOTIFY_ID, mNotification);
		} catch (Exception e) {
			Log.d("ERROR", "UpdateService_setUpNotification() " + e);
		}

	}

	private Thread downLoadThread;

	private void downloadApk() {
		// Each call starts a new thread; an earlier worker is neither joined nor stopped here.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			try {

				// Runs on the main thread that created the service and this Handler, so all
				// notification and toast calls happen there while the worker only posts messages.
				switch (msg.what) {
				case DOWNLOADING:
					int rate = msg.arg1;
					// At 100 the views keep their last value below 100, e.g. "99%", but the
					// notification is still posted again.
					if (rate < 100) {
						RemoteViews contentview = mNotification.contentView;
						contentview.setTextViewText(R.id.update_txt_progress,
								rate + "%");
						contentview.setProgressBar(R.id.update_pbar, 100, rate,
								false);
					}

					// show the notification
					mNotificationManager.notify(NOTIFY_ID, mNotification);

					break;
				case DOWNLOAD_SUCESS:

					// cancel the notification
					mNotificationManager.cancel(NOTIFY_ID);
					// The notification is removed before the installer is opened, and the service
					// stops only after installApk has started it.
					installApk();
					Toast.makeText(mContext, "下载成功", Toast.LENGTH_LONG).show();
					DownloadService.this.stopSelf();
					isDownloading = false;
					break;
				case DOWNLOAD_FAILED:
					mNotificationManager.cancel(NOTIFY_ID);
					Toast.makeText(mContext, "网络不给力下载失败,请稍后再试",
							Toast.LENGTH_LONG).show();

					DownloadService.this.stopSelf();
					isDownloading = false;
					break;
				case DOWNLOAD_CANCEL_BY_USER:
					mNotificationManager.cancel(NOTIFY_ID);
					Toast.makeText(mContext, "取消下载", Toast.LENGTH_LONG).show();
					DownloadService.this.stopSelf();
					isDownloading = false;
					break;
				default:
					DownloadService.this.stopSelf();
				}

			} catch (Exception e) {
				Log.d("ERROR", "DownloadService.mHandler.new Handler() {...}_handleMessage(msg) "
						+ e);
				isDownloading = false;
			}
		}

	};

	private int lastRate = 0;

	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			try {
				URL url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				// Besides choosing a location, this deletes an older file at that path and records
				// it for installApk.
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
				byte buf[] = new byte[1024];

				do {
					try {
						int numread = is.read(buf);
						count += numread;
						// Example: with length 2048, the first 1024-byte read gives 50 and the
						// second gives 100.
						progress = (int) (((float) count / length) * 100);

						Message msg = mHandler.obtainMessage();

						msg.what = DOWNLOADING;
						msg.arg1 = progress;
						/**
						 * 进度没发生改变的情况下就不需要重新显示
						 */
						if (progress >= (lastRate + 1)) {
							mHandler.sendMessage(msg);
							lastRate = progress;
						}
						// read returns -1 at the end of the stream; this sends success and leaves
						// the loop, and the streams are closed after it.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_SUCESS);
							canceled = true;
							break;
						}
						fos.write(buf, 0, numread);
					} catch (Exception e) {
						// Setting canceled ends the loop, so the streams below are still closed
						// after a read or write error.
						mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
						canceled = true;
						Log.d("UPDATE", e.toString());
					}
				} while (!canceled);// 取消后跳出循环
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				// A bad URL or a connection error ends the download the same way as a missing save
				// location.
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

	private void installApk() {

		// The file recorded by getDownloadFile on the same utiFile instance during this download.
		File apkfile = utiFile.getSaveFile();
		if (apkfile.exists()) {
			// Saved without external storage, the package sits in the app's private files: let the installer read it
			apkfile.setReadable(true, false);
			Intent i = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because the activity is started from a Service context, not
			// from an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(i);

		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only works through start requests.
		return null;
	}

}
