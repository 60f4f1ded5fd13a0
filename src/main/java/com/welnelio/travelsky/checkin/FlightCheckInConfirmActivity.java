/*
 * Lets a passenger confirm a check-in. It asks the server for a verification context for the
 * passenger passed in the intent, shows an image code for the user to type when the server
 * supplies one, then lists the returned flights and forwards the checked one to a seat-selection
 * screen. Control runs from onCreate through GetVerificationTask, the optional code dialog and
 * GetPlaneDataTask, then on to row taps and the next button. Both tasks write mVc and mFc, which
 * the UI thread reads later.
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

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.view.InputCodeDialog;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class FlightCheckInConfirmActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayoutForListView mList;
	private OrderListAdapter mAdapter;
	private TextView mNotice;
	private View mBtnNext;

	/**
	 * Set by GetPlaneDataTask. onClick reads its extra only after a flight is checked, which can
	 * only happen after a list has loaded, so it is non-null there.
	 */
	private FlightContext mFc;
	private VerificationContext mVc;
	private List<FlightInfo> mFlightList;
	/**
	 * Passenger data from the launching intent. onCreate dereferences it, so the extra is
	 * required.
	 */
	private CheckInMsgInfo mItemCheck;
	/**
	 * The currently checked flight, or null when no row is checked. It is replaced on every row
	 * tap.
	 */
	private FlightInfo mFlightCheck;

	/**
	 * Comes from the IsWapCheckIn extra. It picks the check-in type for the verification request
	 * and, together with the carrier prefix, which seat screen opens.
	 */
	private boolean mIsWap = false;

	/**
	 * Binds each FlightInfo to a row and keeps one check mark at a time through lastCheck, the
	 * check icon of the selected row.
	 */
	private static class OrderListAdapter extends BaseAdapter {
		private List<FlightInfo> items;
		private LayoutInflater mInflater;
		private ImageView lastCheck;
		private Drawable mIcon;
		private Context mContext;

		public OrderListAdapter(Context context, List<FlightInfo> items) {
			mInflater = LayoutInflater.from(context);
			this.items = items;
			mContext = context;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {

				convertView = mInflater.inflate(
						R.layout.flight_checkin_confirm_item, null);

				holder = new ViewHolder();

				holder.appIcon = (ImageView) convertView
						.findViewById(R.id.company_icon);

				holder.flightNo = (TextView) convertView
						.findViewById(R.id.flight_no);
				holder.flightDate = (TextView) convertView
						.findViewById(R.id.flight_date);
				holder.cityFrom = (TextView) convertView
						.findViewById(R.id.city_from);
				holder.cityTo = (TextView) convertView.findViewById(R.id.city_to);

				holder.timeFrom = (TextView) convertView
						.findViewById(R.id.time_from);
				holder.timeTo = (TextView) convertView.findViewById(R.id.time_to);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FlightInfo item = items.get(position);

			// The first two characters of the flight number pick the carrier logo, e.g. "CZ3101"
			// gives "CZ". A flight number shorter than two characters would throw here.
			String flyCompanyCode = item.getFlightNo().substring(0, 2);
			holder.appIcon.setBackgroundResource(FlyUtil
					.getLogoIndex(flyCompanyCode));

			holder.flightNo.setText(item.getFlightNo());
			holder.flightDate.setText(StringUtil.getDay(item.getDepTime()));

			holder.cityFrom.setText(item.getDepCityName());
			holder.cityTo.setText(item.getArrCityName());

			String depTime = StringUtil.getTime(item.getDepTime());
			// When the departure time formats to an empty string, the time view is hidden instead
			// of showing blank text.
			if (StringUtil.isEmpty(depTime))
				holder.timeFrom.setVisibility(View.GONE);
			else
				holder.timeFrom.setText(depTime);

			// The arrival time is never shown in this list.
			holder.timeTo.setVisibility(View.INVISIBLE);

			return convertView;
		}

		/**
		 * Toggles the check icon inside the tapped row and returns the flight now selected, or
		 * null when nothing ends up selected. Trace: tapping row 0 turns it on and returns item 0;
		 * tapping row 0 again turns it off and returns null; tapping row 2 while row 0 is on turns
		 * 0 off and 2 on, and returns item 2. A null view, a negative position or a row without
		 * check_icon returns null and leaves the state unchanged.
		 */
		public FlightInfo checkItem(View view, int position) {

			FlightInfo mItem = null;
			if (view == null || position < 0)
				return mItem;

			ImageView checkView = (ImageView) view.findViewById(R.id.check_icon);

			if (checkView == null)
				return mItem;

			if (lastCheck == null) {
				checkView.setBackgroundResource(R.drawable.comm_module_btn_check_on);
				lastCheck = checkView;

				mItem = items.get(position);

			} else {
				if (lastCheck == checkView) // cancel check
				{
					lastCheck.setBackgroundResource(R.drawable.comm_module_btn_check_off);
					lastCheck = null;
				} else // change check
				{
					lastCheck.setBackgroundResource(R.drawable.comm_module_btn_check_off);
					checkView.setBackgroundResource(R.drawable.comm_module_btn_check_on);
					lastCheck = checkView;

					mItem = items.get(position);
				}
			}

			return mItem;
		}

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

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.flight_checkin_confirm);
		initTopBar();
		initTitleText("信息确认");

		mItemCheck = (CheckInMsgInfo) getIntent().getSerializableExtra("FlightCheckInItem");
		mIsWap = getIntent().getBooleanExtra("IsWapCheckIn", false);

		mBtnNext = findViewById(R.id.next);
		mBtnNext.setOnClickListener(this);

		mList = (LinearLayoutForListView) findViewById(R.id.list);

		mBtnNext.setEnabled(false);// 默认下一步点击不可用

		mNotice = (TextView) findViewById(R.id.notice);

		((TextView) findViewById(R.id.phone_no)).setText(mItemCheck.phone);
		((TextView) findViewById(R.id.name)).setText(mItemCheck.name);

		// Starts the server chain. The next button stays disabled until GetPlaneDataTask receives
		// a non-null list.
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

			// No row is checked, either because none was tapped or because the last tap unchecked
			// the row. The list shakes and the screen stays put.
			if (mFlightCheck == null) {
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				mList.startAnimation(shake);
				Toast.makeText(this, "请选择需要选座的机票", Toast.LENGTH_SHORT).show();
				return;
			}

			// The choice uses the carrier of the flight number from the launching intent, not that
			// of the checked flight. Both target screens receive the checked flight, the flight
			// context's extra as a string and a freshly built CheckInMsgInfo.
			if (checkWap(mItemCheck.flightNo)) {
				Intent i_select_wap = new Intent(this,
						FlightCheckInSelectWapSeatActivity.class);
				i_select_wap.putExtra("MY_FLIGHT", mFlightCheck);
				i_select_wap.putExtra("EXTRA", mFc.getExtra().toString());
				i_select_wap.putExtra("FlightCheckInItem",
						getCheckInMsgInfo(mFlightCheck));
				startActivity(i_select_wap);
			} else {
				Intent i_select_normal = new Intent(this,
						FlightCheckInSelectSeatActivity.class);
				i_select_normal.putExtra("MY_FLIGHT", mFlightCheck);
				i_select_normal.putExtra("EXTRA", mFc.getExtra().toString());
				i_select_normal.putExtra("FlightCheckInItem",
						getCheckInMsgInfo(mFlightCheck));
				startActivity(i_select_normal);
			}

			break;
		}
	}

	/**
	 * Returns true only in WAP mode with a prefix of FM, MF or CZ. For example, "MF8101" gives
	 * true when mIsWap is set and false otherwise; null or one-character input gives false.
	 */
	private boolean checkWap(String flightNo) {
		boolean result = false;
		if (flightNo == null || flightNo.length() < 2) {
			return result;
		}
		String temp = flightNo.substring(0, 2);
		if (mIsWap
				&& (temp.equals("FM") || temp.equals("MF") || temp
						.equals("CZ"))) {
			result = true;
		}
		return result;
	}

	/**
	 * Combines the passenger fields of the intent's record (name, certificate code as id, phone,
	 * departure) with the chosen flight's number, departure time and cabin. orderDetailId is left
	 * empty, and a null flight gives null.
	 */
	private CheckInMsgInfo getCheckInMsgInfo(FlightInfo f) {
		CheckInMsgInfo item = null;
		if (f == null) {
			return item;
		}

		item = new CheckInMsgInfo();
		item.name = mItemCheck.name;
		item.id = mItemCheck.pegCertifyCode;
		item.orderDetailId = "";
		item.flightNo = f.getFlightNo();
		item.flydatetime = f.getDepTime();
		item.phone = mItemCheck.phone;
		item.flightcls = f.getCabin();
		item.departure=mItemCheck.departure;

		return item;
	}

	/**
	 * Shown by GetVerificationTask and dismissed only in GetPlaneDataTask.onPostExecute, so it
	 * stays up across both requests, including while the code dialog is open.
	 */
	private DialogLoading dlg;

	public class GetVerificationTask extends
			AsyncTask<Void, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			dlg = DialogLoading.show(FlightCheckInConfirmActivity.this,
					"请稍后", "查询中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
			// Cancelling the loading dialog closes the screen and stops the request, whose code
			// dialog would otherwise open on the closed screen.
			dlg.setCancelable(true);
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
		protected Bitmap doInBackground(Void... params) {
			try {
				// Runs on a worker thread and sets the shared mVc, which later steps read. If this
				// call throws, mVc stays null and GetPlaneDataTask then reports that no flights
				// were found.
				mVc = Requester.getInstance().getVerification("",
						mItemCheck.phone, mItemCheck.pegCertifyCode,
						mItemCheck.name, mItemCheck.departure,
						FlightCheckInUtil.getCheckInType(
								mItemCheck.flightNo, mIsWap),
						mItemCheck.flightNo);
				String url = mVc.getVerificationUrl();
				// An empty verification URL means no image code is needed. Returning null skips
				// the dialog and goes straight to the flight query.
				if (StringUtil.isEmpty(url)) {
					return null;
				}
				Bitmap btp =null;
				File cacheDir = getCacheDir();  
		        // The code image is written to a fixed file in the app cache, replacing any
		        // previous one, and is then decoded back from that file.
		        final File codeFile = new File(cacheDir, "codeFile");  
				mVc.getImageCode(new FileOutputStream(codeFile));
				BitmapFactory.Options op=new BitmapFactory.Options();  
				btp=BitmapFactory.decodeStream(new FileInputStream(codeFile), null,op);
				return btp;
			} catch (BusinessException e) {
				e.printStackTrace();
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Caught exceptions also yield null, so the flow continues to GetPlaneDataTask instead
			// of stopping.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result == null) {
				new GetPlaneDataTask().execute();
			} else {
				// Shows the code image. The typed text is stored in mVc before the flight query
				// runs, and cancelling the dialog closes the screen.
				new InputCodeDialog.Builder(FlightCheckInConfirmActivity.this)
						.setImg(result)
						.setPositiveButton(new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String strText = ((InputCodeDialog) dialog)
										.getText();
								mVc.setCode(strText);
								new GetPlaneDataTask().execute();
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						}).show();
			}
		}
	}

	public class GetPlaneDataTask extends
			AsyncTask<Void, Void, List<FlightInfo>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<FlightInfo> doInBackground(Void... params) {
			List<FlightInfo> result = null;
			// Without a verification context, no request is made and null is returned.
			if (mVc != null) {
				try {
					mFc = Requester.getInstance().getFlightContext(mVc);
					if (mFc != null) {
						result = mFc.getFlightList();
					}
				} catch (BusinessException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<FlightInfo> result) {
			super.onPostExecute(result);
			if (dlg != null) {
				dlg.dismiss();
			}
			// Null covers both a failed request and a context without a list. An empty list still
			// takes the other branch and enables the next button.
			if (result == null) {
				mList.setVisibility(View.GONE);

				mNotice.setText("没有查询到可值机的机票");
				mBtnNext.setEnabled(false);
			} else {
				mFlightList = result;
				mList.setVisibility(View.VISIBLE);

				mNotice.setText("请选择需要值机的航班：");
				mBtnNext.setEnabled(true);

				// A new adapter is built for each result, so it starts with no row checked.
				mAdapter = new OrderListAdapter(
						FlightCheckInConfirmActivity.this, mFlightList);
				mList.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View view,
							int position) {
						mFlightCheck = mAdapter.checkItem(view, position);
					}

				});
				mList.setAdapter(mAdapter);
			}
		}
	}

}
