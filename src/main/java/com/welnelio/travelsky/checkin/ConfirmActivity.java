/*
 * Runs the check-in confirmation screen: it shows the passenger from the launching intent,
 * requests a verification context in the background, and, if the server supplies an image code,
 * shows it in an input dialog. After the code is entered, or straight away when there is no image,
 * GetPlaneDataTask uses that context to load the passenger's flights into a single-choice list.
 * The next button then opens one of two seat-selection screens, passing the chosen flight, the
 * flight context's extra data and a rebuilt check-in record. The fields mVc, mFc and dlg carry
 * state across the two tasks in that order: the verification task sets mVc and opens dlg, and the
 * flight task reads mVc, sets mFc and dismisses dlg.
 */
package com.welnelio.travelsky.checkin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ixvonex.FlightInfo;
import ixvonex.client.FlightContext;
import ixvonex.client.Requester;
import ixvonex.client.VerificationContext;
import ixvonex.exception.BusinessException;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.view.InputCodeDialog;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 值机 确定表单
 */
public class ConfirmActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Passenger record from the "FlightCheckInItem" extra; onCreate dereferences it at once, so
	 * the extra must be present.
	 */
	private CheckInMsgInfo mItemCheck;
	/** 手机值机wap地址标示 */
	private boolean mIsWap;
	private OrderListAdapter mAdapter;
	/**
	 * The flight picked in the list, or null when nothing is picked or the last pick was tapped
	 * off.
	 */
	private FlightInfo mFlightCheck;
	/**
	 * Written on a background thread by GetVerificationTask, then read and given the typed code
	 * before GetPlaneDataTask runs.
	 */
	private VerificationContext mVc;
	/**
	 * Set by GetPlaneDataTask; a flight can only be picked after a non-null list came from it, so
	 * onClick sees it non-null.
	 */
	private FlightContext mFc;
	/** 值机查询结果提示语 */
	private TextView mNotice;
	private View mBtnNext;
	/** 查询结果 */
	private List<FlightInfo> mFlightList;
	private LinearLayoutForListView mList;

	/** 主页按钮 */
	private TextView mHomeBtn = null;
	/** 客服电话按钮 */
	private TextView mPhoneBtn = null;

	/**
	 * Opened by GetVerificationTask and dismissed only when GetPlaneDataTask finishes.
	 */
	private LoadingDialog dlg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_confirm);
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSingleActivity(new Intent(ConfirmActivity.this,
						LauncherApp.class));
				finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.ServicePhone(ConfirmActivity.this);
				}
			}
		});
		mItemCheck = (CheckInMsgInfo) getIntent().getSerializableExtra(
				"FlightCheckInItem");
		mIsWap = getIntent().getBooleanExtra("IsWapCheckIn", false);

		mBtnNext = findViewById(R.id.next);
		mBtnNext.setOnClickListener(this);
		mList = (LinearLayoutForListView) findViewById(R.id.list);

		// Stays disabled until a flight list has loaded.
		mBtnNext.setEnabled(false);

		mNotice = (TextView) findViewById(R.id.notice);

		((TextView) findViewById(R.id.phone_no))
				.setText(mItemCheck.phone);
		((TextView) findViewById(R.id.name)).setText(mItemCheck.name);
		// Starts the chain: verification first, then the flight query from its onPostExecute.
		new GetVerificationTask().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			// With no pick, the list shakes and a toast asks the user to choose a ticket, so an
			// enabled button over an empty list leads only here.
			if (mFlightCheck == null) {
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				mList.startAnimation(shake);
				Toast.makeText(this, "请选择需要选座的机票", Toast.LENGTH_SHORT).show();
			} else if (checkWap(mItemCheck.flightNo)) {
				Intent intentWap = new Intent(this, SelectWapSeatActivity.class);
				intentWap.putExtra("MY_FLIGHT", mFlightCheck);
				intentWap.putExtra("EXTRA", mFc.getExtra().toString());
				intentWap.putExtra("FlightCheckInItem", getCheckInMsgInfo(mFlightCheck));

				startActivity(intentWap);
			} else {
				Intent intent = new Intent(this,
						FlightCheckInSelectSeatActivity.class);
				intent.putExtra("MY_FLIGHT", mFlightCheck);
				intent.putExtra("EXTRA", mFc.getExtra().toString());
				intent.putExtra("FlightCheckInItem", getCheckInMsgInfo(mFlightCheck));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * True only when the wap flag is set and the flight number starts with FM, MF or CZ; e.g.
	 * "CZ3101" with mIsWap true gives true, "MU5101" gives false, and null or a one-character
	 * number gives false.
	 */
	private boolean checkWap(String cmp) {
		boolean result = false;
		if (cmp!= null  && cmp.length() >= 2) {
			String temp = cmp.substring(0, 2);
			if (mIsWap) {
				if (temp.equals("FM") || temp.equals("MF") || temp.equals("CZ")) {
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 *获取值机航班信息
	 */
	private CheckInMsgInfo getCheckInMsgInfo(FlightInfo flightInfo) {
		// Combines the passenger identity, phone and departure city from mItemCheck with the
		// chosen flight's number, departure time and cabin; the order detail id is left empty and
		// a null flight gives null.
		CheckInMsgInfo temp;
		if (flightInfo==null) {
			temp = null;
		} else {
			temp = new CheckInMsgInfo();
			temp.name = mItemCheck.name;// 乘机人姓名
			temp.id = mItemCheck.pegCertifyCode;// 证件号
			temp.orderDetailId = "";// 订单明细号
			temp.flightNo = flightInfo.getFlightNo();// 航班号
			temp.flydatetime = flightInfo.getDepTime();// 乘机日期
			temp.phone = mItemCheck.phone;// 手机号
			temp.flightcls = flightInfo.getCabin();//舱位
			temp.departure = mItemCheck.departure;// 起飞城市代码
		}
		return temp;
	}

	/**
	 * 查询航班信息
	 */
	public class GetPlaneDataTask extends
			AsyncTask<Void, Void, List<FlightInfo>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected List<FlightInfo> doInBackground(Void... arg0) {
			// Without a verification context, or on a BusinessException, null is returned and the
			// screen reports that no flight can be checked in.
			if (mVc != null) {
				try {
					// mFc is kept so onClick can later pass its extra data to the seat screen.
					mFc = Requester.getInstance().getFlightContext(mVc);
					if (mFc != null) {
						return mFc.getFlightList();
					}
				} catch (BusinessException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final List<FlightInfo> result) {
			super.onPostExecute(result);
			if (dlg != null) {
				dlg.dismiss();
			}
			// Null covers every failure; a non-null empty list still takes the else branch and
			// enables the button.
			if (result == null) {
				mList.setVisibility(View.GONE);
				mNotice.setText("没有查询到可值机的机票");
				mBtnNext.setEnabled(false);
			} else {
				mFlightList = result;
				mList.setVisibility(View.VISIBLE);
				mNotice.setText("请选择需要值机的航班：");
				mBtnNext.setEnabled(true);
				mAdapter = new OrderListAdapter(ConfirmActivity.this,
						mFlightList);
				mList.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {

					@Override
					public void onItemClick(ViewGroup parent, View view,
							int position) {
						// Tapping the selected row again returns null, which clears the selection.
						mFlightCheck = mAdapter.checkItem(view, position);
					}
				});
				mList.setAdapter(mAdapter);
			}
		}
	}

	/**
	 * 获取验证码
	 */
	public class GetVerificationTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			dlg = LoadingDialog.show(ConfirmActivity.this, "请稍后", "查询中...",
					LoadingDialog.TYPE_FLIGHT_CHECKIN);
			dlg.setCancelable(true);
			
			// Cancelling the loading dialog closes the whole screen and stops the request, whose
			// code dialog would otherwise open on the closed screen.
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					GetVerificationTask.this.cancel(true);
					finish();
				}
			});
			super.onPreExecute();

		}

		@Override
		protected Bitmap doInBackground(Void... arg0) {
			try {
				// The check-in type is derived from the flight number and the wap flag; if this
				// call throws, mVc is not assigned and the flight query later finds nothing.
				mVc = Requester.getInstance().getVerification(
						"",
						mItemCheck.phone,
						mItemCheck.pegCertifyCode,
						mItemCheck.name,
						mItemCheck.departure,
						FlightCheckInUtil.getCheckInType(mItemCheck.flightNo,
								mIsWap), mItemCheck.flightNo);
				String url = mVc.getVerificationUrl();
				// An empty URL means no image code is needed, so null leads straight to the flight
				// query.
				if (StringUtil.isEmpty(url)) {
					return null;
				} else {
					File cacheDir = getCacheDir();
					// The image is written to a fixed cache file, overwritten on each run, and
					// decoded back from it.
					File f = new File(cacheDir, "codeFile");
					mVc.getImageCode(new FileOutputStream(f));
					BitmapFactory.Options options = new BitmapFactory.Options();
					return BitmapFactory.decodeStream(new FileInputStream(f),
							null, options);
				}
			} catch (BusinessException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Failures also return null, so onPostExecute runs the flight query as if no code were
			// needed.
			return null;
		}

		@Override
		protected void onPostExecute(final Bitmap result) {
			super.onPostExecute(result);

			// Null is either "no code needed" or a failure; both go straight to the flight query.
			if (result == null) {
				new GetPlaneDataTask().execute();
			} else {
				new InputCodeDialog.Builder(ConfirmActivity.this).setImg(result)
						.setPositiveButton(new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The typed text is set on the shared context before the flight
								// query that depends on it; cancelling this dialog closes the
								// screen instead.
								String strText = ((InputCodeDialog) dialog).getText();
								mVc.setCode(strText);
								new GetPlaneDataTask().execute();
								
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface arg0) {
								finish();
							}
						}).show();
			}

		}
	}

	/**
	 * Binds flights to rows and keeps a single selection by remembering the check icon last turned
	 * on.
	 */
	private static class OrderListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<FlightInfo> items;
		private Drawable mIcon;
		private ImageView lastCheck;
		private Context mContext;

		public OrderListAdapter(Context context, List<FlightInfo> objects) {
			mInflater = LayoutInflater.from(context);
			items = objects;
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// New rows get a ViewHolder stored as the tag; recycled rows reuse it to skip the
			// lookups.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.checkin_confirm_item, null);
				holder = new ViewHolder();

				holder.appIcon = (ImageView) convertView
						.findViewById(R.id.company_icon);
				holder.flightNo = (TextView) convertView
						.findViewById(R.id.flight_no);
				holder.flightDate = (TextView) convertView
						.findViewById(R.id.flight_date);
				holder.cityFrom = (TextView) convertView
						.findViewById(R.id.city_from);
				holder.cityTo = (TextView) convertView
						.findViewById(R.id.city_to);
				holder.timeFrom = (TextView) convertView
						.findViewById(R.id.time_from);
				holder.timeTo = (TextView) convertView
						.findViewById(R.id.time_to);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FlightInfo item = items.get(position);
			
			// The first two characters of the flight number choose the airline logo, so flight
			// numbers need at least two characters.
			String flyCompanyCode = item.getFlightNo().substring(0, 2);
			holder.appIcon.setBackgroundResource(FlyUtil.getLogoIndex(flyCompanyCode));
			holder.flightNo.setText(item.getFlightNo());
			holder.flightDate.setText(StringUtil.getDay(item.getDepTime()));
			holder.cityFrom.setText(item.getDepCityName());
			holder.cityTo.setText(item.getArrCityName());
			String depTime = StringUtil.getTime(item.getDepTime());
			// An empty departure time hides the field rather than showing a blank.
			if (!StringUtil.isEmpty(depTime)) {
				holder.timeFrom.setText(depTime);
			} else {
				holder.timeFrom.setVisibility(View.GONE);
			}
			// The arrival time is always hidden.
			holder.timeTo.setVisibility(View.INVISIBLE);

			return convertView;

		}

		/**
		 * 处理选中
		 * 
		 * @param v
		 * @param i
		 */
		public FlightInfo checkItem(View v, int i) {
			// Tap row 0: its icon turns on and item 0 is returned. Tap row 2: row 0 turns off, row
			// 2 on, item 2 returned. Tap row 2 again: off, null returned. A null view, a negative
			// index or a row without a check icon also gives null.
			if (v != null && i >= 0) {

				ImageView checkView = (ImageView) v
						.findViewById(R.id.check_icon);
				if (checkView != null) {
					if (lastCheck == null) {
						checkView
								.setBackgroundResource(R.drawable.comm_module_btn_check_on);
						lastCheck = checkView;
						return items.get(i);
					} else {
						if (lastCheck == checkView) {
							lastCheck
									.setBackgroundResource(R.drawable.comm_module_btn_check_off);
							lastCheck = null;

						} else {
							lastCheck
									.setBackgroundResource(R.drawable.comm_module_btn_check_off);
							checkView
									.setBackgroundResource(R.drawable.comm_module_btn_check_on);
							lastCheck = checkView;
							return items.get(i);
						}
					}
				}
			}
			return null;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, as rows have no other key.
			return position;
		}

		/**
		 * Holds one row's looked-up views so getView fills recycled rows without searching again.
		 */
		static class ViewHolder {
			ImageView appIcon;
			TextView flightNo;
			TextView flightDate;
			TextView cityFrom;
			TextView cityTo;
			TextView timeFrom;
			TextView timeTo;
		}

	}

}
