/*
 * Shows the seat-selection success screen for the check-in record in the "FlightCheckInItem" extra
 * and lets the user cancel that check-in or go home. Cancelling chains two background tasks:
 * StartCancelTask asks Requester.startCancel for a CancelContext, and CancelTask sends that
 * context through Requester.cancel. When the context requires a verification code, the code the
 * user types is set on it first. A true reply deletes the local record through CheckInAccessor.
 * The loading dialog in mDialog opens on the cancel click and stays up until StartCancelTask fails
 * or CancelTask ends.
 */
package com.welnelio.travelsky.checkin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import ixvonex.Seat;
import ixvonex.client.CancelContext;
import ixvonex.client.Requester;
import ixvonex.exception.BusinessException;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.PointsUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.view.InputDialog;

/**
 * 显示选座成功页面
 */
public class FlightCheckInSuccessActivity extends BaseActivity implements View.OnClickListener {
    private CheckInMsgInfo mFlightCheckInItem;
    private Seat mSeatSelected;
	private DialogLoading mDialog;
	/**
	 * Context from StartCancelTask, kept for the verification-code dialog's listener, which sets
	 * the typed code on it and passes it to CancelTask.
	 */
	private CancelContext mCancel;
	private String mCode;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_checkin_success);
        initTopBar();
        initTitleText("选座成功");
        findViewById(R.id.BtnHome).setOnClickListener(this);
        findViewById(R.id.BtnCancel).setOnClickListener(this);
        mFlightCheckInItem = (CheckInMsgInfo) getIntent().getSerializableExtra("FlightCheckInItem");
        mSeatSelected = (Seat) getIntent().getSerializableExtra("SelectSeat");
        PointsUtil.sendPointsAction_Task(this, PointsUtil.WECHART);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnHome:
			startSingleActivity(new Intent(this, UIMainNew.class));
			finish();
			break;
		case R.id.BtnCancel:
			// A ticket that fails checkTicketAvailable gets no request, and the user is told to
			// phone instead. The number is looked up by the first two characters of the flight
			// number, and a generic text is used when that lookup is empty. flightNo needs at
			// least two characters here.
			if (!FlightCheckInUtil.checkTicketAvailable(mFlightCheckInItem.ticketNo)) {
				String phone = FlyUtil.getFlightPhone(mFlightCheckInItem.flightNo.substring(0, 2));
				String msg = "";
				if (!StringUtil.isEmpty(phone)) {
					msg = "很抱歉，手机客户端暂不支持取消值机，请拨打:" + phone + "进行取消~~";
				} else {
					msg = "很抱歉，手机客户端暂不支持取消值机，请拨打航空公司电话进行取消~~";
				}
				new DialogRemind.Builder(this).setTitle("取消值机失败").setMessage(msg).setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
				return;
			}
			mDialog = DialogLoading.show(this, "请稍后", "取消值机中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
			// Not cancelable, so only the task callbacks close it.
			mDialog.setCancelable(false);
			new StartCancelTask().execute();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back is handled like the home button, and super is not called.
		startSingleActivity(new Intent(this, UIMainNew.class));
		finish();
	}

	/**
	 * Runs the first cancel step off the UI thread; a BusinessException is printed and yields a
	 * null context.
	 */
	public class StartCancelTask extends AsyncTask<Void, Void, CancelContext>{

		@Override
		protected CancelContext doInBackground(Void... params) {
			CancelContext ctx = null;
			try {
				Requester req = Requester.getInstance();
				ctx = req.startCancel(mFlightCheckInItem.ticketNo,
						mFlightCheckInItem.phone, mFlightCheckInItem.pegCertifyCode,
						mFlightCheckInItem.name, mFlightCheckInItem.departure, 
						FlightCheckInUtil.getCheckInType(mFlightCheckInItem.flightNo),
						mFlightCheckInItem.flightNo);
			} catch (BusinessException e) {
				e.printStackTrace();
			}
			return ctx;

		}

		@Override
		protected void onPostExecute(CancelContext result) {
			// On null the loading dialog is closed and a failure message is shown to the user.
			if (result != null) {
				// A required code is typed by the user and set on the stored context before
				// CancelTask runs; otherwise the context goes straight on. The loading dialog
				// stays open behind the input dialog.
				if (result.hasVerificationCode()) {
					mCancel = result;
					new InputDialog.Builder(FlightCheckInSuccessActivity.this)
							.setTitleText("请输入取消值机验证码")
							.setPositiveButton(
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											final String strText = ((InputDialog) dialog)
													.getText();
											mCancel.setCode(strText); 
											new CancelTask().execute(mCancel);
										}
									}).show();
				} else {
					new CancelTask().execute(result);
				}
			} else {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				new DialogRemind.Builder(FlightCheckInSuccessActivity.this)
				.setTitle("取消值机失败").setMessage("取消值机失败").setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Sends the cancel request; a null Boolean, from an exception or from the reply, counts as
	 * failure just like false.
	 */
	public class CancelTask extends AsyncTask<CancelContext, Void, Boolean>{

		@Override
		protected Boolean doInBackground(CancelContext... params) {
			Boolean result = null;
			try {
				Requester req = Requester.getInstance();
				result = req.cancel(params[0]);
				// The local record is deleted on the background thread, before the result is
				// shown.
				if (result != null && result) {
					CheckInAccessor.removeCheckinInfo(
							FlightCheckInSuccessActivity.this, mFlightCheckInItem.id);
				}
			} catch (BusinessException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// Success leads to UIMainNew and finishes this screen; failure only closes the dialog,
			// so the user can retry.
			if (result != null && result) {
				new DialogRemind.Builder(FlightCheckInSuccessActivity.this)
				.setTitle("取消值机成功").setMessage("取消值机成功")
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						startSingleActivity(new Intent(
								FlightCheckInSuccessActivity.this,
								UIMainNew.class));
						finish();
					}
				}).show(); 				 
			} else {
				new DialogRemind.Builder(FlightCheckInSuccessActivity.this)
				.setTitle("取消值机失败").setMessage("取消值机失败").setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();
			}
		}		
	}

}
