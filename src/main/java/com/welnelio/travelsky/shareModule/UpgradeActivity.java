/*
 * Downloads a new APK from the address passed in the launching intent, shows its progress, and
 * hands the finished file to the package installer. onCreate reads the extras, builds both target
 * paths and picks a storage mode: app-internal files when the data partition has at least 10 MiB
 * free, else the external download folder if it is mounted, else an error dialog. upgrade starts a
 * background thread running download, which streams the HTTP entity to the chosen file and posts
 * percent messages to mHandler. On the UI thread, mHandler moves the bar and, on completion,
 * enables the install button and records the time. When IsOptional is "0", giving up exits the
 * whole app through CommTools.exitApp instead of only finishing this screen.
 */
package com.welnelio.travelsky.shareModule;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.http.HttpHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpEntity;

public class UpgradeActivity extends BaseActivity {
	// 下载进度条
	private ProgressBar downloadDialog = null;
	private Button upgradeBtn, setupBtn;
	private boolean isSuccess = false;
	private File mDirPath, mInternalDirPath;
	private String mFileName, mInternalFileName;
	private String mNewVersionAddress;
	private Context mContext;
	private final int EXTERNAL_STORAGE = 0;
	private final int INTERNAL_STORAGE = 1;
	/**
	 * Stays -1 until avaiableInternalMemory or avaiableMedia sets it; download treats any value
	 * other than EXTERNAL_STORAGE as internal, while setup checks both modes explicitly.
	 */
	private int mStorageMode = -1;
	private final String SP_NAME = "UPGRADE_SP";
	private final String UPGRADE_LASTTIME = "upgrade_lasttime";
	/**
	 * Static, so it outlives this instance; cancelUpgrade stores each new confirmation here so
	 * onStop can dismiss it.
	 */
	private static DialogRemind cancelDialog;
	private String mIsoptional;
	private TextView upgrade_sd, upgrade_time;
	private final int UPDATE_UPGRADE = 100100;// 更新进度提示的消息代码

	private final int DOWNLOADFAIL = 1;// 下载失败
	private final int STORAGEUNABLE = 2;// 存储器不可用
	private final String TAG = "UpgradeActivity";

	// A thread runs once, so each upgrade (a retry too) starts a new one with this task.
	Thread thread;
	Runnable download = new Runnable() {
		public void run() {
			// Without an address from the intent the task does nothing and progress stays at 0.
			if (mNewVersionAddress != null) {
				InputStream is = null;
				OutputStream os = null;
				long totalLength = 0;
				try {
					// If this throws one of the first three exceptions, is stays null, so the read
					// below throws and ends in showDownloadFail; only the generic catch also posts
					// Constant.UNKNOWERROR.
					HttpEntity httpEntity = HttpHelper.doRequestForEntity(
							UpgradeActivity.this, mNewVersionAddress, 1, null);// 执行apk下载连接地址
					// HttpEntity reports a negative length when it is unknown, which switches the
					// loop and the percent to their unknown-length paths.
					totalLength = httpEntity.getContentLength();// long类型文长度
					is = httpEntity.getContent();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (NullPointerException e1) {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = Constant.UNKNOWERROR;
					mHandler.sendMessage(msg);
				}
				try {
					if (mStorageMode == EXTERNAL_STORAGE) {
						Log.d(TAG, "ExternalFileDir=" + mDirPath.getPath());
						Log.d(TAG, "ExternalFilePath=" + mFileName);
						if (!mDirPath.exists()) {
							// mkdir creates only the last level, so the storage root must already
							// exist.
							mDirPath.mkdir();
						}
						File file = new File(mFileName);
						// A file left by an earlier run is removed so the new download starts from
						// an empty file.
						if (file.exists()) {
							file.delete();
						}
						os = new FileOutputStream(mFileName);
					} else {
						Log.d(TAG, "InternalFileDir="
								+ mInternalDirPath.getPath());
						Log.d(TAG, "InternalFilePath=" + mInternalFileName);
						File file = new File(mInternalFileName);
						if (file.exists()) {
							file.delete();
						}
						os = new FileOutputStream(mInternalFileName);
					}
					byte buf[] = new byte[1024 * 10];
					int readsize = 0;
					int percent;
					long readTotalLength = 0;
					do {
						readsize = is.read(buf);
						if (readsize != -1) {
							os.write(buf, 0, readsize);
							readTotalLength += readsize;
							// Example: 1,048,576 of 5,242,880 bytes gives 20; with unknown length
							// this stays 0 until the final message below.
							percent = totalLength > 0 ? (int) (readTotalLength * 100 / totalLength) : 0;
							Message msg = new Message();
							// Integer division keeps this at 99 until the last byte, for example
							// 5,242,879 of 5,242,880 bytes, so Constant.UPGRADE (completion) is
							// sent only once.
							if (percent == 100) {
								msg.what = Constant.UPGRADE;
							} else {
								msg.what = UPDATE_UPGRADE;
							}
							msg.arg1 = percent;
							mHandler.sendMessage(msg);
						}
					} while (readsize != -1 && (totalLength <= 0 || readTotalLength < totalLength));
					os.flush();
					os.close();
					is.close();
					// With unknown length the loop never reported 100, so completion is sent here
					// after both streams are closed.
					if (totalLength <= 0) {
						Message msg = new Message();
						msg.what = Constant.UPGRADE;
						msg.arg1 = 100;
						mHandler.sendMessage(msg);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					showDownloadFail();
				} catch (Exception e) {
					e.printStackTrace();
					showDownloadFail();
				}
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");
		setContentView(R.layout.comm_module_upgrade);

		// 获取intent里面包含的参数
		Intent intent = getIntent();
		mIsoptional = intent.getStringExtra("IsOptional");
		mNewVersionAddress = intent.getStringExtra("AppNewVersionAddress");

		String sdCardRoot = Environment.getExternalStorageDirectory().getPath();
		mDirPath = new File(sdCardRoot + "/download/");
		// Target is <external root>/download/<app_project_name>.apk.
		mFileName = mDirPath + File.separator + getString(R.string.app_project_name) + ".apk";

		//internal storage
		mInternalDirPath = getFilesDir();
		// Parent plus name rebuilds the getFilesDir path, so the internal target is <files
		// dir>/<app_project_name>.apk.
		mInternalFileName = mInternalDirPath.getParent() + File.separator +
				mInternalDirPath.getName() + File.separator
				+getString(R.string.app_project_name)+".apk";

		// Must run before any message is handled, since the handler writes to the views init looks
		// up.
		init();
		mContext = this;
		if (!CommTools.isNetworkAvailable(this)) {
			// 显示提示无网络
			Message msg = new Message();
			msg.what = Constant.NETWORKUNAVAILABLE;
			mHandler.sendMessage(msg);

		} else if (avaiableInternalMemory()) {
			Log.d(TAG, "onCreate --> avaiableInternalMemory");
			upgrade();
		} else if (avaiableMedia()) {
			Log.d(TAG, "onCreate --> avaiableMedia");
			upgrade();
		} else {
			if (mShowDialog) {
				showDialog(STORAGEUNABLE);
			}
		}
	}

	private void init() {
		// 初始化UI
		downloadDialog = (ProgressBar) findViewById(R.id.upgrade_pb);
		upgrade_sd = (TextView) findViewById(R.id.upgrade_sd);
		upgrade_time = (TextView) findViewById(R.id.upgrade_time);
		upgradeBtn = (Button) findViewById(R.id.upgradeBtn);
		setupBtn = (Button) findViewById(R.id.setupBtn);
		upgradeBtn.setOnClickListener(new MyOnListener());
		setupBtn.setOnClickListener(new MyOnListener());

		// Stays disabled until isSuccessUpgrade runs.
		setupBtn.setEnabled(false);
		downloadDialog.setMax(100);

		upgradeBtn.setText("取消下载");
		SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
		// Empty until the first completed download, and then the label stays blank;
		// isSuccessUpgrade writes this value.
		String upgrade_lasttime = sp.getString(UPGRADE_LASTTIME, "");
		if (!upgrade_lasttime.equals("")) {
			upgrade_lasttime = "最后更新：" + upgrade_lasttime;
		}
		upgrade_time.setText(upgrade_lasttime);
	}

	public void onStop() {
		super.onStop();
		if (cancelDialog != null && cancelDialog.isShowing()) {
			cancelDialog.dismiss();
		}
	}

	// SD卡已挂载时使用外部存储
	private boolean avaiableMedia() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Picking the mode is a side effect of this check, which is what onCreate relies on.
			mStorageMode = EXTERNAL_STORAGE;
			return true;
		}
		return false;
	}

	private boolean avaiableInternalMemory() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		long memorySize = availableBlocks * blockSize;

		// Threshold is 10,485,760 bytes; for example 5,000 available blocks of 4,096 bytes give
		// 20,480,000 bytes and pass.
		if (memorySize < (10 * 1024 * 1024)) {
			return false;
		} else {
			String mUnit = "";
			// Above the threshold this always ends in MB, for example 2,147,483,648 bytes log as
			// 2048MB.
			if (memorySize >= 1024) {
				mUnit = "KB";
				memorySize /= 1024;
				if (memorySize >= 1024) {
					mUnit = "MB";
					memorySize /= 1024;
				}
			}
			Log.d("UpgradeActivity", "*****InternalMemory:" + memorySize + mUnit);
			mStorageMode = INTERNAL_STORAGE;
			return true;
		}
	}

	private void showDownloadFail() {
		// download runs off the UI thread, so the dialog is posted through mHandler.
		mHandler.post(new Runnable() {
			public void run() {
				if (mShowDialog) {
					showDialog(DOWNLOADFAIL);
				}
			}
		});
	}

	public void upgrade() {
		// 开始执行更新
		thread = new Thread(download);
		thread.start();
		// Resetting after start is still in time: both callers run on the UI thread and the
		// worker's messages are handled only after this returns.
		isSuccess = false;
		changeProgress(0);
		Log.d(TAG, "Thread=" + thread.getId());
	}

	private void cancelUpgrade() {
		// 确认是否取消更新
		cancelDialog = new DialogRemind.Builder(UpgradeActivity.this).setTitle(
				"提示").setMessage("您确定要取消更新吗？").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// "0" exits the whole app; any other value, or none, closes just this
						// screen.
						if (mIsoptional != null && mIsoptional.equals("0")) {
							CommTools.exitApp(mContext);
						} else
							finish();
					}
				}).setNegativeButton("取消", null).create();
		cancelDialog.show();
	}

	// 提示对话框
	protected Dialog onCreateDialog(int id) {
		// Activity-managed dialogs: each id is built here once on its first showDialog and then
		// reused, so the retry dialog serves every later failure.
		switch (id) {
		case DOWNLOADFAIL:
			// 下载失败，提示是否重试
			return new DialogRemind.Builder(this)
					.setTitle("提示")
					.setMessage("软件下载失败，是否重试?")
					.setPositiveButton("重试",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Starts a fresh thread and resets progress to 0, rewriting
									// the file from the start.
									upgrade();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (mIsoptional != null
											&& mIsoptional.equals("0")) {
										CommTools.exitApp(mContext);
									} else
										finish();
								}
							}).create();

		case STORAGEUNABLE:
			return new DialogRemind.Builder(this).setTitle("提示").setMessage(
					"更新需要使用SDCard或者手机内存空间").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (mIsoptional != null && mIsoptional.equals("0")) {
								CommTools.exitApp(mContext);
							} else
								finish();
						}
					}).create();

		// Confirming opens wireless settings and then leaves this screen; cancelling exits only
		// when IsOptional is "0", otherwise this screen stays open with nothing downloading.
		case Constant.NETWORKUNAVAILABLE: {
			DialogRemind.Builder builder = new DialogRemind.Builder(mContext);
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 设置网络机座
							mContext.startActivity(new Intent(
									android.provider.Settings.ACTION_WIRELESS_SETTINGS));
							if (mIsoptional != null && mIsoptional.equals("0")) {
								CommTools.exitApp(mContext);
							} else
								finish();
						}
					});
			builder.setMessage(R.string.unavailablenetwork);
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					if (mIsoptional != null && mIsoptional.equals("0")) {
						CommTools.exitApp(mContext);
					}
				}
			});
			return builder.create();
		}
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Runs on the UI thread; codes other than these two, such as NETWORKUNAVAILABLE and
	 * UNKNOWERROR, are left to the base handler.
	 */
	Handler mHandler = mController.new BaseHandler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_UPGRADE:// 更新进度条
				changeProgress(msg.arg1);
				break;
			case Constant.UPGRADE:
				changeProgress(msg.arg1);
				// Reached once per download, when the percent first hits 100 or after an
				// unknown-length stream ends.
				isSuccessUpgrade();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		};
	};

	private class MyOnListener implements View.OnClickListener {

		public void onClick(View v) {
			if (v.getId() == R.id.upgradeBtn) {
				cancelUpgrade();
			} else if (v.getId() == R.id.setupBtn && isSuccess) {
				setup();
			}
		}
	}

	private void isSuccessUpgrade() {
		// 下载完成
		isSuccess = true;
		setupBtn.setEnabled(true);
		setupBtn.setBackgroundResource(R.drawable.comm_module_btn_orange_selecter);
		setupBtn.setTextColor(getResources().getColor(R.color.text_white));
		upgradeBtn.setEnabled(false);
		upgradeBtn.setTextColor(getResources().getColor(R.color.text_white));
		upgradeBtn
				.setBackgroundResource(R.drawable.comm_module_btn_black_selecter);

		SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(Calendar.getInstance().getTime());
		// This timestamp is what init shows as the last update the next time the screen opens.
		sp.edit().putString(UPGRADE_LASTTIME, time).commit();
	}

	private void changeProgress(int num) {
		downloadDialog.setProgress(num);
		upgrade_sd.setText("已完成：" + num + "%");
	}

	/**
	 * 安装应用
	 * */
	public void setup() {
		Log.d(TAG, "setup");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 执行动作
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// mStorageMode picks which of the two paths the download wrote to.
		if (mStorageMode == EXTERNAL_STORAGE) {
			intent.setDataAndType(Uri.fromFile(new File(mFileName)),
					"application/vnd.android.package-archive");
		} else if (mStorageMode == INTERNAL_STORAGE) {
			//change the permission of download file
			String cmd[] = {"chmod","644",mInternalFileName};
			ProcessBuilder builder = new ProcessBuilder(cmd);
			try {
				Log.d("UpgradeActivity", "*****builder.start");
				builder.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
			intent.setDataAndType(Uri.fromFile(new File(mInternalFileName)),
					"application/vnd.android.package-archive");
		}
		startActivity(intent);
		// With "0" every activity is closed once the installer has been launched.
		if (mIsoptional != null && mIsoptional.equals("0")) {
			CommTools.finishAllActivity(this, false);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and asks for confirmation, so the download is never left silently.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelUpgrade();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
