/*
 * Shows a virtual boarding pass built from the check-in record in the "CheckInMsgInfo" extra and
 * lets the user cancel that check-in. The cancel button first checks the ticket, then asks for a
 * phone number pre-filled from the record; only after that are the loading dialog and
 * StartCancelTask started. StartCancelTask's CancelContext goes to CancelTask, with a user-typed
 * verification code set first when the context requires one, and CancelTask deletes the local
 * record on a true reply. mDialog and mCancel are shared between the click handler and both tasks.
 */
package com.welnelio.travelsky.checkin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.view.InputDialog;

/**
 * 显示虚拟登机牌
 */
public class FlightCheckInWebResultActivity extends BaseActivity {
    private CheckInMsgInfo mCheckInMsgInfo;
    private DialogLoading mDialog;
	private CancelContext mCancel;
	/**
	 * Read from the "CancelAble" extra, defaulting to true when absent; false hides the cancel
	 * button.
	 */
	private boolean mCancelAble = true;
    private View mCancelBtn;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_checkin_web_result);
        initTopBar();
        initTitleText("虚拟登机牌");
        mCheckInMsgInfo = (CheckInMsgInfo) getIntent().getSerializableExtra(
                "CheckInMsgInfo");
        mCancelAble = getIntent().getBooleanExtra("CancelAble", true);
        if (mCheckInMsgInfo != null) {
            initViews();
        }
        mCancelBtn = findViewById(R.id.BtnCancel);
        if (!mCancelAble) {
        	mCancelBtn.setVisibility(View.GONE);
        }
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A ticket that fails checkTicketAvailable gets a phone-the-airline message
				// instead of a request. The number is looked up by the first two characters of the
				// flight number, and a generic text is used when the lookup is empty.
				if (!FlightCheckInUtil.checkTicketAvailable(mCheckInMsgInfo.ticketNo)) {
					String phone = FlyUtil.getFlightPhone(mCheckInMsgInfo.flightNo.substring(0, 2));
					String msg = "";
					if (!StringUtil.isEmpty(phone)) {
						msg = "很抱歉，手机客户端暂不支持取消值机，请拨打:" + phone + "进行取消~~";
					} else {
						msg = "很抱歉，手机客户端暂不支持取消值机，请拨打航空公司电话进行取消~~";
					}
					new DialogRemind.Builder(FlightCheckInWebResultActivity.this).setTitle("取消值机失败").setMessage(msg).setCancelable(true)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					}).show();
					return;
				}
				
				// The entered phone replaces the record's phone, which startCancel then sends; an
				// empty entry keeps the stored one.
				new InputDialog.Builder(FlightCheckInWebResultActivity.this)
				.setDefaultText(mCheckInMsgInfo.phone)
				.setPositiveButton(
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								final String strText = ((InputDialog) dialog)
										.getText();
								if (!StringUtil.isEmpty(strText)) {
									mCheckInMsgInfo.phone = strText;
								}
								// Not cancelable, so it stays until a task callback closes it.
								mDialog = DialogLoading.show(FlightCheckInWebResultActivity.this, "请稍后", "取消值机中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
								mDialog.setCancelable(false);
								new StartCancelTask().execute();
							}
						}).show();
			}
		});
    }

    /**
     * Fills the pass from the record: the first two characters of flightNo select the logo and
     * airline name, the departure and arrival codes become city names, and StringUtil.getDay turns
     * flydatetime into the date shown. flightNo must have at least two characters.
     */
    private void initViews() {
        ImageView icon = (ImageView) findViewById(R.id.icon);
        String flyCompanyCode = mCheckInMsgInfo.flightNo.substring(0, 2);
        icon.setBackgroundResource(FlyUtil.getLogoIndex(flyCompanyCode));
        TextView company = (TextView) findViewById(R.id.company);
        company.setText(FlyUtil.getAirlineName(flyCompanyCode));
        TextView name = (TextView) findViewById(R.id.name);
        name.setText(mCheckInMsgInfo.name);
        TextView flight_no = (TextView) findViewById(R.id.flight_no);
        flight_no.setText(mCheckInMsgInfo.flightNo);
        TextView from = (TextView) findViewById(R.id.from);
        String depCity = FlyUtil.getCityNameByCityCode(mContext,
                mCheckInMsgInfo.departure);
        from.setText(depCity);
        TextView to = (TextView) findViewById(R.id.to);
        String arrCity = FlyUtil.getCityNameByCityCode(mContext,
                mCheckInMsgInfo.arrival);
        to.setText(arrCity);
        TextView date = (TextView) findViewById(R.id.date);
        date.setText(StringUtil.getDay(mCheckInMsgInfo.flydatetime));
        TextView seat = (TextView) findViewById(R.id.seat);
        seat.setText(mCheckInMsgInfo.flightseat);
    }
    
	/**
	 * Runs the first cancel step off the UI thread with the possibly edited phone; a
	 * BusinessException is printed and yields null.
	 */
	public class StartCancelTask extends AsyncTask<Void, Void, CancelContext>{

		@Override
		protected CancelContext doInBackground(Void... params) {
			CancelContext ctx = null;
			try {
				Requester req = Requester.getInstance();
				ctx = req.startCancel(mCheckInMsgInfo.ticketNo,
						mCheckInMsgInfo.phone, mCheckInMsgInfo.pegCertifyCode,
						mCheckInMsgInfo.name, mCheckInMsgInfo.departure, 
						FlightCheckInUtil.getCheckInType(mCheckInMsgInfo.flightNo),
						mCheckInMsgInfo.flightNo);
			} catch (BusinessException e) {
				e.printStackTrace();
			}
			return ctx;

		}

		@Override
		protected void onPostExecute(CancelContext result) {
			if (result != null) {
				// A required verification code is typed by the user and set on the stored context
				// before CancelTask runs; otherwise the context is passed on unchanged. The
				// loading dialog stays open behind the input dialog.
				if (result.hasVerificationCode()) {
					mCancel = result;
					new InputDialog.Builder(FlightCheckInWebResultActivity.this)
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
				// On a null context only the loading dialog is closed; no failure message is
				// shown, unlike CancelTask's failure path.
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} 
			super.onPostExecute(result);
		} 
	}
	
	
	/**
	 * Sends the cancel request; a null Boolean, from an exception or from the reply, is treated
	 * like false.
	 */
	public class CancelTask extends AsyncTask<CancelContext, Void, Boolean>{

		@Override
		protected Boolean doInBackground(CancelContext... params) {
			Boolean result = null;
			try {
				Requester req = Requester.getInstance();
				result = req.cancel(params[0]);
				// The local record is deleted on the background thread before the result is shown.
				if (result != null && result) {
					CheckInAccessor.removeCheckinInfo(
							FlightCheckInWebResultActivity.this, mCheckInMsgInfo.id);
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
				new DialogRemind.Builder(FlightCheckInWebResultActivity.this)
				.setTitle("取消值机成功").setMessage("取消值机成功")
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						startSingleActivity(new Intent(
								FlightCheckInWebResultActivity.this,
								UIMainNew.class));
						finish();
					}
				}).show(); 				 
			} else {
				new DialogRemind.Builder(FlightCheckInWebResultActivity.this)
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
