/*
 * Base activity that hands each lifecycle, dialog and options-menu callback to a BaseController
 * owned by the instance. The controller gets the first try at dialogs and menu items, and Activity
 * handles them when it declines. A show-dialog flag is kept in step with the controller: it is
 * false from onPause until onResume or an activity result. It also binds optional back, home and
 * phone views by id.
 */
package com.welnelio.shareModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.welnelio.shareModule.comm.BaseController;

public class BaseActivity extends Activity
{

	protected boolean mShowDialog = true;
	protected Activity mContext = this;
	/**
	 * Field initializers run in declaration order, so mShowDialog is already true when it is
	 * passed here. Declaring this line above it would pass false.
	 */
	protected BaseController mController = new BaseController(this, mShowDialog);
	/**
	 * The handler is an inner-class instance bound to this same controller object.
	 */
	protected BaseController.BaseHandler mHandler = mController.new BaseHandler();
	protected DialogInterface.OnClickListener mFinishActivityListener = mController.mFinishActivityListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mController.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		setShowDialog(true);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = mController.onCreateDialog(id);
		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mController.onPause();
		// The flag is cleared after pausing and passed to the controller, so the controller knows
		// dialogs are not wanted until onResume sets it back.
		setShowDialog(false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setShowDialog(true);
		mController.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		mController.onStart();
		// The view is looked up on every start. Any layout with a view whose id is back gets it
		// bound to onBackPressed, and layouts without one are skipped.
		View mBackBtn = findViewById(R.id.back);
		if (mBackBtn != null) {
			mBackBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					onBackPressed();
				}
			});
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mController.onStop();
	}

	protected SharedPreferences getPreference()
	{
		return mController.getPreference();
	}

	// 创建选项菜单Options Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(mController.onCreateOptionsMenu(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = mController.onOptionsItemSelected(item);
		if (!result) {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mController.onDestroy();
	}

	public boolean isShowDialog()
	{
		return mShowDialog;
	}

	private void setShowDialog(Boolean showDialog)
	{
		mShowDialog = showDialog;
		mController.setShowDialog(showDialog);
	}

	/**
	 * 使activity只有一个实例
	 * 
	 * @param intent
	 */
	public void startSingleActivity(Intent intent)
	{
		// setFlags replaces any flags already on the intent. CLEAR_TOP combined with SINGLE_TOP
		// delivers the intent to an existing instance through onNewIntent and closes the
		// activities above it, instead of creating a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * Call this after setContentView. Views missing from the layout are simply left without a
	 * listener.
	 */
	public void initTitleBar()
	{
		View home = findViewById(R.id.home);
		if (home != null) {
			home.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setPackage(getPackageName());
					intent.setClassName(getPackageName(), getPackageName() + "." + "LauncherApp");
					startSingleActivity(intent);
					BaseActivity.this.finish();
				}
			});
		}

		View phone = findViewById(R.id.phone);
		if (phone != null) {
			phone.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
					startActivity(callIntent);
				}
			});

		}
	}

}
