/*
 * Shows one hotel coupon's name, description and validity range, all read from the launching
 * intent's extras, and lets the user request the coupon by phone number. Tapping the download area
 * opens a dialog for the number. Confirming stores it in mPhoneNum and calls downloadCoupon, which
 * checks it, shows a loading dialog and runs the request on a background thread. That thread
 * writes mCouponResponse and posts message 0. The handler then reads the field on the main thread,
 * dismisses the loading dialog and reports success or failure.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.model.CouPonResponse;
import com.welnelio.travelsky.model.SearchCouponDto;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.util.EncryptUtil;

public class HotelCouponInfoActivity extends BaseActivity {

	/**
	 * Written by the worker thread and read by the handler after message 0; null means the request
	 * threw.
	 */
	private CouPonResponse mCouponResponse;
	private TextView mTvTitle;
	private TextView mTvCouponName;
	private TextView mTvCouponDes;
	private String mCouponName;
	private String mCouponDes;
	private String mCouponBeginDate;
	private String mCouponEndDate;
	private TextView mTvCouponValidDate;
	private View mLayoutCouponDownload;
	private DialogLoading mProgressDialog;
	private String mOrgId;
	private String mCouponId;
	/**
	 * Starts empty so the emptiness check works; each confirm replaces it with the trimmed input.
	 */
	private String mPhoneNum = "";

	private final String TAG = "HotelCouponInfoActivity";

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_coupon_info);

		// Requires the intent to carry extras; a missing key leaves its field null, and the date
		// range would then show the text "null".
		Bundle bundle = this.getIntent().getExtras();
		mOrgId = bundle.getString("OrgId");
		mCouponId = bundle.getString("CouponId");
		mCouponName = bundle.getString("CouponName");
		mCouponDes = bundle.getString("CouponDes");
		mCouponBeginDate = bundle.getString("CouponBeginDate");
		mCouponEndDate = bundle.getString("CouponEndDate");

		mTvTitle = (TextView) this.findViewById(R.id.title);
		mTvCouponName = (TextView) this.findViewById(R.id.TvCouponName);
		mTvCouponDes = (TextView) this.findViewById(R.id.TvCouponDes);
		mTvCouponValidDate = (TextView) this.findViewById(R.id.TvCouponValidDate);
		mLayoutCouponDownload = this.findViewById(R.id.LayoutCouponDownload);

		mTvTitle.setText(mCouponName);
		mTvCouponName.setText(mCouponName);
		mTvCouponDes.setText(mCouponDes);
		mTvCouponValidDate.setText(mCouponBeginDate + " 至 " + mCouponEndDate);
		mLayoutCouponDownload.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LayoutInflater factory = LayoutInflater.from(HotelCouponInfoActivity.this);// 提示框
				final LinearLayout layout = (LinearLayout) factory.inflate(
						R.layout.input_phone_num, null);// 这里必须是final的
				final EditText txtPhoneNum = (EditText) layout.findViewById(R.id.TxtPhoneNum);// 获得输入框对象
				new AlertDialog.Builder(HotelCouponInfoActivity.this).setTitle("提示")// 提示框标题
						.setView(layout)
						.setPositiveButton("确定",// 提示框的两个按钮
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Trimming makes whitespace-only input count as empty, so
										// it gets the reminder instead of a request.
										mPhoneNum = txtPhoneNum.getText().toString().trim();
										downloadCoupon();

									}
								})// 确定按钮事件
						.setNegativeButton("取消", null).show();
			}
		});
	}

	private void downloadCoupon() {

		// An empty number only shows a reminder; no loading dialog is opened and no request is
		// sent.
		if (mPhoneNum.equals("")) {
			new DialogRemind.Builder(this).setTitle("提示").setMessage("请输入手机号码！")
					.setPositiveButton("确定", null).show();
		} else {

			mProgressDialog = DialogLoading.show(this, "提示", "下载中，请稍后...",
					DialogLoading.TYPE_HOTEL);

			// The request runs off the main thread; its result goes back through the handler
			// because views may only be touched on the main thread.
			new Thread() {
				public void run() {
					try {

						SearchCouponDto objSearchCouponDto = new SearchCouponDto();
						objSearchCouponDto.setCompanyId(mOrgId);
						objSearchCouponDto.setCustomerCardId("");
						objSearchCouponDto.setCustomerId("");
						objSearchCouponDto.setCustomerTel(mPhoneNum);
						objSearchCouponDto.setElecTemplateNO(mCouponId);
						String strPlatformId = "15";

						// The key is the triple-DES of "couponId-phone-orgId", uppercased; for
						// coupon A1, phone 13800000000 and org 7 the input is "A1-13800000000-7".
						String TmpKeyStr = EncryptUtil.threeDes(mCouponId + "-"
								+ mPhoneNum + "-" + mOrgId).toUpperCase();

						objSearchCouponDto.setKeyStr(TmpKeyStr);
						objSearchCouponDto.setPlatformId(strPlatformId);
						objSearchCouponDto.setReceiveChannel("");
						objSearchCouponDto.setSmsInfo("");

						mCouponResponse = HotelAccessor.downloadCouPon(HotelCouponInfoActivity.this, objSearchCouponDto);
						handler.sendEmptyMessage(0);
					} catch (Exception ex) {
						if (ex != null && ex.getMessage() != null) {
							Log.d(TAG, ex.getMessage());
						}
						// Any exception clears the response so the handler reports failure. The
						// message is still sent so the loading dialog gets dismissed.
						mCouponResponse = null;
						handler.sendEmptyMessage(0);
					}
				}
			}.start();
		}
	}

	/**
	 * Created during field initialisation on the main thread, so it is bound to the main looper
	 * and its messages run there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				if (mCouponResponse != null) {

					// Only the exact string "true" counts as success; any other value, null
					// included, shows the failure message.
					if ("true".equals(mCouponResponse.getSuccess())) {
						new DialogRemind.Builder(HotelCouponInfoActivity.this)
								.setTitle("提示").setMessage("发送成功，请注意查收短信，谢谢！")
								.setPositiveButton("确定", null).show();
					} else {

						new DialogRemind.Builder(HotelCouponInfoActivity.this)
								.setTitle("提示").setMessage("发送失败，请稍后再试。")
								.setPositiveButton("确定", null).show();
					}

				} else {
					new DialogRemind.Builder(HotelCouponInfoActivity.this)
							.setTitle("提示").setMessage("发送失败，请稍后再试。")
							.setPositiveButton("确定", null).show();
				}
				break;
			}
		}
	};

}
