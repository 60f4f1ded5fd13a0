package com.welnelio.shareModule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.shareModule.utils.SettingUtil;
import com.welnelio.shareModule.view.viewflow.ImageAdapter;
import com.welnelio.shareModule.view.viewflow.ViewFlow;

/**
 * Abstract help pager that shows a ViewFlow of full-page images. When started as a launcher, which
 * is the default, it also runs the subclass's theTreadRun once on a background thread while the
 * pages are shown. Subclasses call setHelpData after onCreate to supply the images and optional
 * indicator images. They also implement the hooks called when the user leaves. launchActivity
 * checks whether that background work returned without an exception, calls TreadIsFinish if it did
 * and TreadIsInterregnum if not, then finishes.
 */
public abstract class HelpViewFlowActivity extends BaseActivity {
	public ViewFlow viewFlow;
	
	
	public abstract void theTreadRun();
	public abstract void TreadIsFinish();
	public abstract void TreadIsInterregnum();
	public abstract void theApplicationExit();
	public abstract View getCustomAdapterView(final int layout,final int position,View convertView, ViewGroup parent);
		
	public boolean isLauncher = true;
	
	private boolean isRun = true;
	private boolean isFinish =  false ;
	
	private int[] signs = new int[0], ids = new int[0];
	private int layoutId = 0 ;
	
	private String appName = "" ;
	
	/**
	 * The field is static, so it is shared by every instance. onResume and onStop dismiss it if it
	 * is showing.
	 */
	private static RemindDialog ad1 ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_circle_layout);
		isLauncher = getIntent().getBooleanExtra("com.welnelio.shareModule.comm.isLauncher" , true);
		SettingUtil.setFirstHelp(this);
		if (isLauncher){
			new Thread() {
				public void run() {
					// isRun is set to false after the first pass, so theTreadRun runs at most
					// once. If launchActivity or the back key cleared isRun before the thread
					// reached this check, theTreadRun does not run at all.
					while (isRun) {
						try {
							theTreadRun();
							isFinish = true;
						} catch (Exception e) {
							isFinish = false;
						}
						isRun = false;
					}
				}
			}.start();
		}
		
	}
	
	public void setHelpData(String appName,int[] helpImageArray,int[] helpSignArray){
		setHelpData(appName, 0, helpImageArray, helpSignArray );
	}
	
	/**
	 * Call this after onCreate, because initView looks up the ViewFlow in the content view. A
	 * layoutId of 0 selects the built-in page layout; any other value is handed to
	 * getCustomAdapterView.
	 */
	public void setHelpData(String appName, int layoutId, int[] helpImageArray,int[] helpSignArray){
		this.appName = appName;
		this.signs = helpSignArray;
		this.ids = helpImageArray;
		this.layoutId = layoutId;
		initView();
	}

	public void initView() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(new ImageAdapter(this, ids));
	}
	
	public void launchActivity(){
		isRun = false ;
		// Example: if the user taps start before theTreadRun returns, isFinish is still false, so
		// TreadIsInterregnum is called. Outside launcher mode neither hook is called.
		if (isLauncher && isFinish){
			TreadIsFinish();
		}else if (isLauncher){
			TreadIsInterregnum();
		}
		finish();
	}
	
	public void moveToNextView(int position) {
		if (position < ids.length - 1)
			viewFlow.snapToScreen(position + 1);
	}

	public void moveToPreView(int position) {
		if (position > 0) {
			
			// Example with four pages: from position 3 it snaps to 1, from position 2 to 1, and
			// from position 0 it stays put.
			if (position == ids.length - 1) {
				viewFlow.snapToScreen(position - 2);
			}else{
				viewFlow.snapToScreen(position - 1);
			}
		}
	}

	public View getAdapterView(final int position, View convertView, ViewGroup parent){
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		View v = null ;
		if (layoutId == 0){
			LayoutInflater li = (LayoutInflater) getSystemService(infService);
			v = li.inflate(R.layout.comm_module_help_image_item, null);
			// A new view is inflated on each call, with ids[position] as its background. A
			// non-empty signs array is indexed the same way, so it needs an entry for every
			// position.
			v.setBackgroundResource(ids[position]);

			ImageView helpSign = (ImageView) v.findViewById(R.id.viewflowindic2);

			if (signs != null && signs.length > 0){
				helpSign.setBackgroundResource(signs[position]);
			}

			TextView btnClose = (TextView) v.findViewById(R.id.circle_layout_close);
			btnClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					launchActivity();
				}
			});

			TextView btnStart = (TextView) v.findViewById(R.id.circle_layout_start);
			btnStart.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					launchActivity();
				}
			});

			if (position >= ids.length - 1)
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						launchActivity();
					}
				});

			// Example with three pages in launcher mode: position 2 shows start and hides close.
			// Earlier pages, and every page when not a launcher, show close instead.
			if (position >= ids.length - 1 && isLauncher) {
				btnClose.setVisibility(View.GONE);
				btnStart.setVisibility(View.VISIBLE);
			} else {
				btnClose.setVisibility(View.VISIBLE);
				btnStart.setVisibility(View.GONE);
			}
		}else{
			v = getCustomAdapterView(layoutId, position, convertView, parent);
		}
		return v;
	}

	@Override
	public void onBackPressed() {
		if (isLauncher) {
			showExitDialog();
		} else {
			isRun = false;
			finish();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rInp = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isLauncher) {
				showExitDialog();
			} else {
				isRun = false;
				finish();
			}
			// Returning true consumes the back key, so the default handling does not also run.
			rInp = true;
		} else {
			rInp = super.onKeyDown(keyCode, event);
		}
		return rInp;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ad1 != null && ad1.isShowing())
			ad1.dismiss();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (ad1 != null && ad1.isShowing())
			ad1.dismiss();
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		setContentView(R.layout.comm_module_circle_layout);
		initView();
	}
	
	public void showExitDialog() {
		 ad1 = new RemindDialog.Builder(this)
			.setTitle("提示")
		    .setMessage("您确定要退出" + appName + "吗？")
			.setCancelable(true)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					isRun = false;
					theApplicationExit();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}).show();
	}
}
