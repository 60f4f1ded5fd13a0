/*
 * Abstract base for a swipeable help screen made of image pages. A subclass calls setHelpData to
 * supply page images, indicator images and an optional layout; these drive initView and
 * getAdapterView. When opened as the launch path (extra "isLauncher", default true), onCreate
 * starts a worker thread that runs theTreadRun at most once and records whether it succeeded.
 * launchActivity then calls TreadIsFinish or TreadIsInterregnum and finishes. In launch mode, back
 * shows an exit dialog that calls theApplicationExit; otherwise back just finishes.
 */
package com.welnelio.travelsky.shareModule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.utils.SettingUtil;
import com.welnelio.travelsky.shareModule.view.viewflow.ImageAdapter;
import com.welnelio.travelsky.shareModule.view.viewflow.ViewFlow;

public abstract class HelpViewFlowActivity extends BaseActivity {

	public ViewFlow viewFlow;
	public boolean isLauncher = true;
	/**
	 * isRun ends the worker loop. isFinish records whether theTreadRun returned without throwing,
	 * and launchActivity reads it.
	 */
	private boolean isRun = true;
	private boolean isFinish = false;
	/**
	 * signs and ids are parallel arrays indexed by page position. signs may be empty.
	 */
	private int[] signs = new int[] {};
	private int[] ids = new int[] {};
	/**
	 * 0 selects the built-in page layout, and any other value hands page creation to
	 * getCustomAdapterView.
	 */
	private int layoutId = 0;
	private String appName = "";
	/**
	 * Static, so it is shared by every instance. onResume and onStop dismiss it if it is showing.
	 */
	private static DialogRemind exitDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.comm_module_circle_layout);
		// 判断是否为启动方式
		isLauncher = getIntent().getBooleanExtra(
				"com.welnelio.shareModule.comm.isLauncher", true);

		// 设置帮助页被显示
		SettingUtil.setFirstHelp(this);

		// 启动线程，执行子类的后台任务
		if (isLauncher) {
			new Thread() {
				public void run() {
					// isRun is cleared after the first pass, so theTreadRun runs once. An
					// exception leaves isFinish false.
					while (isRun) {
						try {
							theTreadRun(); // 通知子类线程执行内容
							isFinish = true;
						} catch (Exception e) {
							isFinish = false;
						}
						isRun = false;
					}
				};
			}.start();
		}
	}

	public void setHelpData(String appName, int[] helpImageArray,
			int[] helpSignArray) {
		setHelpData(appName, 0, helpImageArray, helpSignArray);
	}

	public void setHelpData(String appName, int layoutId,
			int[] helpImageArray, int[] helpSignArray) {
		this.appName = appName;
		signs = helpSignArray;
		ids = helpImageArray;
		this.layoutId = layoutId;

		// Calls findViewById, so it must run after the setContentView in onCreate.
		initView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(new ImageAdapter(HelpViewFlowActivity.this, ids));
	}

	/**
	 * 结束帮助页并通知子类
	 */
	public void launchActivity() {
		// If the user leaves before the worker finishes, isFinish is still false and
		// TreadIsInterregnum is called instead of TreadIsFinish.
		isRun = false;
		if (isLauncher) {
			if (isFinish) {
				TreadIsFinish();
			} else {
				TreadIsInterregnum();
			}
		}
		finish();
	}

	/**
	 * 滑动到下一个位置
	 * 
	 * @param position
	 */
	public void moveToNextView(int position) {
		// With 4 pages, position 2 snaps to 3, and position 3 stays where it is.
		if (position < ids.length - 1)
			viewFlow.snapToScreen(position + 1);
	}

	/**
	 * 滑动到上一个位置
	 * 
	 * @param position
	 */
	public void moveToPreView(int position) {
		if (position > 0) {
			// From the last page it moves back two. For example, with 4 pages, position 3 snaps to
			// 1.
			if (position == ids.length - 1) {// 当前是最后一个位置，后退两个位置
				viewFlow.snapToScreen(position - 2);
			} else
				viewFlow.snapToScreen(position - 1);
		}
	}

	/**
	 * 获取指定位置的帮助页视图
	 */
	public View getAdapterView(int position, View convertView, ViewGroup parent) {
		View v;
		// The built-in path always inflates a new view and ignores convertView.
		if (layoutId == 0) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.comm_module_help_image_item, null);
			v.setBackgroundResource(ids[position]);
			ImageView helpSign = (ImageView) v
					.findViewById(R.id.viewflowindic2);
			// The indicator is set only when signs is non-empty; it must then be at least as long
			// as ids.
			if(signs != null && signs.length > 0){
				helpSign.setBackgroundResource(signs[position]);
			}

			// 设置关闭按钮，关闭帮助页
			TextView btnClose = (TextView) v
					.findViewById(R.id.circle_layout_close);
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					launchActivity();
				}
			});
			// 设置“立即开启”按钮
			TextView btnStart = (TextView) v
					.findViewById(R.id.circle_layout_start);
			btnStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					launchActivity();
				}
			});
			// On the last page, a tap anywhere ends the help screen.
			if (position >= (ids.length - 1)) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						launchActivity();
					}
				});
			}
			// 最后一个位置且为启动方式时，显示“立即开启”按钮
			if (position >= ids.length - 1 && isLauncher) {
				btnClose.setVisibility(View.GONE);
				btnStart.setVisibility(View.VISIBLE);
			} else {
				btnClose.setVisibility(View.VISIBLE);
				btnStart.setVisibility(View.GONE);
			}
		} else {
			v = getCustomAdapterView(layoutId, position, convertView, parent);
		}

		return v;
	}

	public abstract View getCustomAdapterView(int layoutId, int position,
			View convertView, ViewGroup parent);

	public abstract void theTreadRun();

	public abstract void TreadIsFinish();

	public abstract void TreadIsInterregnum();

	public abstract void theApplicationExit();

	@Override
	public void onBackPressed() {
		// onKeyDown consumes KEYCODE_BACK itself and returns true, and it applies the same
		// launch-mode rule as this method.
		if (isLauncher) {
			showExitDialog();
		} else {
			isRun = false;
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (isLauncher) {
				showExitDialog();
			} else {
				isRun = false;
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Inflates the layout again and rebuilds the adapter from the stored ids, so the pages
		// survive the change.
		this.setContentView(R.layout.comm_module_circle_layout);
		initView();
	}

	/**
	 * 显示确认退出的提示框
	 */
	public void showExitDialog() {
		exitDialog = new DialogRemind.Builder(this)
				.setTitle("提示")
				.setMessage("您确定要退出" + appName + "吗？")
				.setCancelable(true)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Stops the worker loop before handing off to the subclass exit
								// hook.
								isRun = false;
								theApplicationExit();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).show();
	}
	
	/**
	 * 跳转到主界面
	 */
	public void gotoUIMain(Activity act){
		// Builds the intent from act's context but starts it from this activity. It does not
		// finish either activity.
		Intent in = new Intent(act, UIMainNew.class);
		startActivity(in);
	}
}
