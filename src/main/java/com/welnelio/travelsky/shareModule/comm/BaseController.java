/*
 * Holds lifecycle and dialog behaviour for one Activity, which must be the Context given to the
 * constructor. onCreate adds that Activity to the application's list and sets its orientation.
 * onDestroy removes it again, so the two calls must come in pairs. The inner handler turns a
 * message into a dialog: msg.what goes to the Activity's showDialog, and an OnClickListener in
 * msg.obj is stored in the shared field mClickListener. The four dialogs built in onCreateDialog
 * read that field. onStart/onStop open and close an analytics session, and onPause/onResume record
 * page statistics.
 */
package com.welnelio.travelsky.shareModule.comm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.eshore.network.stat.NetStat;
import com.flurry.android.FlurryAgent;

public class BaseController {

	/**
	 * Controler部的上下文
	 */
	protected Activity mContext = null;

	/**
	 * 点击事件的处理
	 */
	protected DialogInterface.OnClickListener mClickListener = null;

	/**
	 * 自动弹出对话框
	 */
	protected boolean mShowDialog = true;

	/**
	 * Handler messages must carry a dialog id in what, and may carry a listener in obj.
	 */
	public class BaseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// When automatic dialogs are off, the message is dropped and any stored listener stays
			// as it was.
			if (!mShowDialog) {
				return;
			}
			// The field is cleared first, so a message with no listener does not reuse one left by
			// an earlier message.
			mClickListener = null;
			if (msg.obj != null
					&& msg.obj instanceof DialogInterface.OnClickListener) {
				mClickListener = (DialogInterface.OnClickListener) msg.obj;
			}
			mContext.showDialog(msg.what);
		}
	}

	/** 对话框事件处理 */
	public DialogInterface.OnClickListener mFinishActivityListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			mContext.finish();
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public BaseController(Context context, boolean showDialog) {
		// Throws ClassCastException if the Context is not an Activity.
		this.mContext = (Activity) context;
		this.mShowDialog = showDialog;
	}

	public void onCreate(Bundle savedInstanceState) {

		((CTApplication) mContext.getApplication())
				.addActivityToList(mContext);
		// 设置横竖屏模式
		mContext.setRequestedOrientation(Constant
				.getScreenOrientation(mContext));
	}

	/**
	 * Returns null for any id not handled below.
	 */
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		switch (id) {
		case Constant.UNKNOWERROR:
			builder.setTitle("提示");
			builder.setMessage(ResourceAccessor.getNetworkErrorMsg(mContext));
			// Runs whatever listener the latest handler message carried, if any, at click time.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					if (mClickListener != null) {
						mClickListener.onClick(dialogInterface, which);
					}
				}
			});
			dialog = builder.create();
			break;
		case Constant.NETWORKUNAVAILABLE:
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// Finishes the current screen, then opens the system wireless settings.
					mContext.finish();
					mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			});
			builder.setMessage(ResourceAccessor.getNetworkUnavailableMsg(mContext));
			dialog = builder.create();
			break;
		case Constant.NODATA:
			builder.setTitle("提示");
			builder.setMessage("对不起，没有找到相关数据");
			// Both the OK button and a cancel (back key) finish the Activity, so this dialog
			// cannot be closed while staying on the screen.
			builder.setCancelable(true);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							mContext.finish();
						}
					});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mContext.finish();
				}

			});
			dialog = builder.create();
			break;
		case Constant.EXITAPP:
			builder.setTitle("提示");
			builder.setMessage("您确定要退出" + CommTools.getAppName(mContext) + "吗？");
			builder.setCancelable(true);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Confirming exits the whole app through CommTools.exitApp.
							CommTools.exitApp(mContext);
						}
					});
			// Passes the field's value at the time the dialog is built. The cancel handler below
			// instead reads the field when the cancel happens.
			builder.setNegativeButton("取消", mClickListener);
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if(mClickListener != null) {
						// A cancel is forwarded as a click, with 0 as the button value.
						mClickListener.onClick(dialog, 0);
					}	
				}
				
			});
			dialog = builder.create();
			break;

		default:
			break;

		}
		return dialog;
	}

	/**
	 * 调用onPause时记录统计信息
	 */
	public void onPause() {
		// Page statistics are tagged with the app's project name on pause only; resume takes no
		// name.
		UtiStat.ActivityOnPause(mContext);
		NetStat.onPausePage(ResourceAccessor.getAppProjectName(mContext));
	}


	public void onResume() {
		UtiStat.ActivityOnResume(mContext);
		NetStat.onResumePage();

	}

	public void onStart() {
		// Location reporting is turned off before the session starts. onStop ends the session
		// opened here, so the two must be paired.
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(mContext, ResourceAccessor.getFlurryKey(mContext));
	}

	public void onStop() {
		FlurryAgent.onEndSession(mContext);
	}
	
	public SharedPreferences getPreference() {
		return PreferenceManager
				.getDefaultSharedPreferences(mContext);
	}

	/**
	 * 初始化Menu内容
	 * 
	 * @return
	 */
	public Menu onCreateOptionsMenu(Menu menu) {
		return menu;
	}

	/**
	 * Menu按钮被选中
	 * 
	 * @param item
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * 自动弹出对话框
	 * 
	 * @param dialog
	 */
	public void setShowDialog(boolean dialog) {
		this.mShowDialog = dialog;
	}
	
	/**
	 * Must follow the matching onCreate so the activity list does not keep a finished Activity.
	 */
	public void onDestroy(){
		((CTApplication) mContext.getApplication())
		.removeActivityFromList(mContext);
	}
	
}
