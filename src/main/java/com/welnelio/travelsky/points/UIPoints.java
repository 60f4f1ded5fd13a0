/*
 * Shows the signed-in user's points balance, with three rows that open the points mall, the points
 * history and the help screen. onCreate binds the views and runs a background task that fetches
 * the points for the username from the login info. The result either sets the balance or shows a
 * dialog that closes the screen.
 */
package com.welnelio.travelsky.points;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.EPointsResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.task.TaskWorker;

/**
 * 
 * 积分主页
 */
public class UIPoints extends BaseActivity {

	private TextView mTxtBalance;

	private View mLayMall;

	private View mLayHistory;

	private View mLayHelp;

	private DialogLoading mDialogLoading;

	private TaskWorker mWorker = new TaskWorker(new TaskWorker.TaskCallBack() {

		@Override
		public void OnPreExecute() {
			mDialogLoading = DialogLoading.show(mContext, "", "加载中...", DialogLoading.TYPE_NORMAL);
			// The loading dialog can be cancelled, and cancelling it backs out of the screen.
			mDialogLoading.setCancelable(true);
			mDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					onBackPressed();
				}
			});
		}

		@Override
		public Object DoInBackground(Object[] params) {
			// Whatever getPoints returns, null included, is handed to OnPostExecute; no exception
			// is caught in this step.
			return PointsAccessor.getPoints(mContext, LoginUtil.getUserInfo(mContext).username);
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				// The loading dialog is dismissed first so the error dialog or the balance is not
				// hidden behind it.
				if (mDialogLoading != null) {
					mDialogLoading.dismiss();
				}
				// A null reply shows a fixed failure message; confirming it closes the screen.
				if (result == null) {
					new DialogRemind.Builder(mContext).setTitle("提示").setMessage("获取积分失败").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
				} else {
					EPointsResult res = (EPointsResult) result;
					// Only code "0" counts as success and shows the points. Otherwise the server's
					// message is shown and OK finishes the activity.
					if ("0".equals(res.getCode())) {
						mTxtBalance.setText(String.valueOf(res.getPoints()));
					} else {
						new DialogRemind.Builder(mContext).setTitle("提示").setMessage(res.getMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();
					}

				}
			} catch (Exception e) {
				Log.d("ERROR", "UIPoints.onCreate(...).new TaskCallBack() {...}_OnPostExecute(result) " + e);
			}
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points);
		initTopBar();
		initTitleText(getString(R.string.title_points));
		initView();
		// initView runs first so mTxtBalance is bound before the result arrives.
		mWorker.execute();
	}

	private void initView() {
		mTxtBalance = (TextView) findViewById(R.id.points_txt_balance);
		mLayMall = findViewById(R.id.points_lay_mall);
		mLayHistory = findViewById(R.id.points_lay_history);
		mLayHelp = findViewById(R.id.points_lay_help);
		// Each row starts its screen without extras, and UIPoints stays on the back stack beneath
		// it.
		mLayMall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(UIPoints.this, UIPointsMall.class);
				startActivity(intent);
			}
		});
		mLayHistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(UIPoints.this, UIPointsHistory.class);
				startActivity(intent);
			}
		});
		mLayHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(UIPoints.this, UIPointsHelp.class);
				startActivity(intent);
			}
		});
	}

}
