/*
 * Checks for a newer app version on a background task and shows a reminder dialog. Choosing to
 * upgrade opens a progress dialog and downloads the APK on a worker thread into external storage.
 * The worker posts progress to a Handler, which launches the installer when the stream ends. The
 * fields apkUrl, mProgress, progress and interceptFlag link the dialog, thread and handler, so
 * showDownloadDialog sets apkUrl and mProgress before downloadApk runs. The background button
 * passes the URL to UpdateService through the stored intent, which destory later stops.
 */
package com.welnelio.travelsky.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.comm.CommTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UtiUpdate {

	// 保存文件名
	private final String saveFileName = Environment.getExternalStorageDirectory() + "/114travel/114TravelSky.apk";
	// 保存路径
	private final String savePath = Environment.getExternalStorageDirectory() + "/114travel/";
	private final static int DOWN_UPDATE = 1;
	private final static int DOWN_OVER = 2;

	private ProgressBar mProgress;
	private Context mContext;
	private int progress;
	private Thread downLoadThread;

	private Intent intent;
	private String apkUrl;

	/**
	 * 中止前台下载的标记
	 */
	private boolean interceptFlag = false;

	/**
	 * Created without a Looper argument, so messages run on the thread that built this object; the
	 * worker thread never touches the ProgressBar itself and only sends messages here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				installApk();
				break;
			default:
				break;
			}
		};
	};

	public UtiUpdate(Context context) {
		mContext = context;
	}

	public void checkUpdate() {
		new checkVersionTask(false).execute();
	}

	public void checkUpdateManual() {
		new checkVersionTask(true).execute();
	}

	private class checkVersionTask extends
			AsyncTask<Void, Void, EUpdateInfo> {
		private DialogLoading dialog;
		private boolean isManual;
		/**
		 * isManual decides whether a loading dialog is shown and whether the user hears that no
		 * update exists; automatic checks stay silent unless an update is found.
		 */
		private checkVersionTask(boolean isManual) {
			this.isManual = isManual;
		}
		@Override
		protected void onPreExecute() {
			if (isManual) {
				if (dialog == null || !dialog.isShowing()) {
					dialog = DialogLoading.show(mContext, "", "加载中", true, DialogLoading.TYPE_NORMAL);
					dialog.setCancelable(true);
				}
			}
		}
		@Override
		protected EUpdateInfo doInBackground(Void... params) {
			return UpdateAccessor.getAppUpdate(mContext);
		}
		@Override
		protected void onPostExecute(final EUpdateInfo result) {
			super.onPostExecute(result);
			// The loading dialog exists only for manual checks, so the isManual test keeps
			// automatic checks from dismissing anything.
			if (isManual&&dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			try {
				if (result != null) {
					// The positive button is labelled cancel and the negative one upgrade; when
					// mustbe is 1, cancelling ends the process, so the app cannot be used without
					// upgrading.
					if (result.hasUpdate == 1) {// 有新版本
						new DialogRemind.Builder(mContext).setPositiveButton(
								"取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (result.mustbe == 1) {
											System.exit(0);
										}
									}
								}).setNegativeButton("升级",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										showDownloadDialog(result);
									}
								}).setCancelable(false)
								.setMessage(result.description).show();
					} else {
						if(isManual){
							Toast.makeText(mContext, "当前已经是最新版本",
					 				Toast.LENGTH_LONG).show(); 
						}
					}
				}
			} catch (Exception e) {
				Log.d("ERROR", "UtiUpdate.checkVersionTask_onPostExecute(result) " + e);
			}
		}
	}

	// 停止服务
	public void destory() {
		mContext.stopService(intent);
	}

	/**
	 * 弹出下载对话框
	 */
	private void showDownloadDialog(final EUpdateInfo result) {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_remind_update, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		apkUrl = result.downloadUrl;
		new DialogRemind.Builder(mContext).setPositiveButton("取消下载",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Either button sets interceptFlag, which stops the foreground loop after
						// its current chunk, so this object sends no DOWN_OVER and starts no
						// install.
						if (result.mustbe == 1) {
							System.exit(0);
						}
						interceptFlag = true;
					}
				}).setNegativeButton("后台下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 启动后台服务
				intent = new Intent(mContext, UpdateService.class);
				intent.putExtra("url", apkUrl);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startService(intent);
				if (result.mustbe == 1) {
					CommTools.exitApp(mContext);
				}
				interceptFlag = true;
			}
		}).setCancelable(false).setMessage(result.description).show(v);
		// The download begins as soon as the dialog is shown, not when a button is pressed; the
		// buttons only stop it or move it to the service.
		downloadApk();
	}

	/**
	 * 下载APK
	 */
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
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				FileOutputStream fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				// The loop ends in one of two ways: a read of 0 or -1 bytes sends DOWN_OVER, or
				// interceptFlag ends it after a write without the install message.
				do {
					int numread = is.read(buf);
					count += numread;
					// With a content length of 1024000 and 512000 bytes read, progress is 512000 /
					// 1024000 * 100 = 50; the float cast keeps the division from truncating to 0.
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag);
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * APK下载完成后启动安装程序
	 */
	private void installApk() {
		// A missing file makes the install a no-op, leaving the app running.
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
		// The process is killed right after the installer activity is requested, so nothing in
		// this app runs while the new package installs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
