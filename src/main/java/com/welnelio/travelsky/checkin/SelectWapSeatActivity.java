/*
 * Runs the seat-selection step of online check-in: it loads a seat map, lets the user tick one
 * seat, then checks in with it and saves the result locally. When the intent carries both a flight
 * and a non-empty extra JSON string, GetSeatDataTask loads the seats at once. Otherwise
 * GetVerificationTask fetches a verification context and may ask the user for an image code, and
 * GetPlaneDataTask then finds the passenger's flight and loads its seats. The tasks hand results
 * on through shared fields (mVc, mMyFlight, mSeats, dlg), and the confirm button starts
 * CheckInTask with whatever mSeatSelected holds.
 */
package com.welnelio.travelsky.checkin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ixvonex.FlightInfo;
import ixvonex.Seat;
import ixvonex.client.FlightContext;
import ixvonex.client.Requester;
import ixvonex.client.SeatContext;
import ixvonex.client.VerificationContext;
import ixvonex.exception.BusinessException;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.view.InputCodeDialog;
import com.welnelio.travelsky.view.LinearLayoutForListView;
import com.welnelio.travelsky.view.LinearLayoutForListView.OnItemClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectWapSeatActivity extends BaseActivity implements
		OnClickListener {

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;

	/**
	 * Passenger and ticket data from the intent; it feeds the verification request and is copied
	 * into the saved check-in record.
	 */
	private CheckInMsgInfo mFlightCheckInItem;
	/**
	 * Either passed in by the intent or set by GetPlaneDataTask from the flight whose ticket
	 * matches mFlightCheckInItem.ticketNo.
	 */
	private FlightInfo mMyFlight;
	/**
	 * Seat map and check-in context; it stays null until a seat-loading task succeeds, and
	 * CheckInTask writes the chosen seat into it.
	 */
	private SeatContext mSeats;

	/**
	 * Loading dialog shared across tasks: GetVerificationTask or GetSeatDataTask shows it, and the
	 * seat-loading task's onPostExecute dismisses it.
	 */
	private LoadingDialog dlg;
	private LinearLayoutForListView mList;
	private SeatListAdapter mAdapter;
	private View mBtnSure;
	/**
	 * The seat the user currently has ticked; it is null before any tap and after the ticked seat
	 * is tapped again.
	 */
	private Seat mSeatSelected;

	/**
	 * Set in GetVerificationTask and read by GetPlaneDataTask, so those two must run in that
	 * order.
	 */
	private VerificationContext mVc;
	public static String CookieStr = "";
	private String mExtra;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_wap_seat);

		// Home leaves the check-in flow for the launcher screen and closes this one.
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startSingleActivity(new Intent(SelectWapSeatActivity.this,
						LauncherApp.class));
				finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable())
					PhoneUtil.ServicePhone(SelectWapSeatActivity.this);
			}
		});

		mList = (LinearLayoutForListView) findViewById(R.id.list);
		mBtnSure = findViewById(R.id.sure_btn);
		mBtnSure.setOnClickListener(this);

		Intent intent = getIntent();
		mFlightCheckInItem = (CheckInMsgInfo) intent
				.getSerializableExtra("FlightCheckInItem");
		mMyFlight = (FlightInfo) getIntent().getSerializableExtra("MY_FLIGHT");
		mExtra = getIntent().getStringExtra("EXTRA");
		// A known flight plus its extra JSON skips the verification round trip; if either is
		// missing, the flow starts from verification.
		if (mMyFlight != null && !StringUtil.isEmpty(mExtra)) {
			// 直接获取
			new GetSeatDataTask().execute();
		} else {
			new GetVerificationTask().execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Presents the seat grid as a flat list and tracks the ticked seat by the identity of its
	 * check icon view.
	 */
	class SeatListAdapter extends BaseAdapter {

		class ViewHolder {
			ImageView icon;
			TextView text;
		}

		private LayoutInflater mInflater = null;

		private Context mContext;
		private SeatContext mData;

		/**
		 * The check icon currently shown as on, or null when nothing is ticked.
		 */
		private View lastCheck = null;

		public SeatListAdapter(Context context, SeatContext data) {
			mData = data;
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * One item per grid cell, for example 6 column names times 30 row names gives 180 items.
		 */
		public int getCount() {
			return mData.getColumnNameList().length
					* mData.getRowNameList().length;
		}

		/**
		 * Maps a flat position back to the grid row by row. With 6 columns, position 14 gives row
		 * 14/6 = 2 and column 14%6 = 2, i.e. getSeats()[2][2].
		 */
		public Object getItem(int position) {
			int y = position / mData.getColumnNameList().length;
			int x = position % mData.getColumnNameList().length;
			return mData.getSeats()[y][x];
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Seat seatItem = (Seat) getItem(position);
			// A null seat cell gets no view set up here.
			if (seatItem != null) {
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = mInflater
							.inflate(R.layout.checkin_wap_seat_item, null);

					holder = new ViewHolder();
					holder.icon = (ImageView) convertView.findViewById(R.id.check_icon);
					holder.text = (TextView) convertView.findViewById(R.id.text);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.text.setText(seatItem.getRowName()
						+ seatItem.getColumnName());

				// Only the icon that checkItem last switched on is drawn as checked; every other
				// bound view is reset to off.
				if (lastCheck != null && lastCheck == holder.icon) {
					holder.icon
							.setBackgroundResource(R.drawable.comm_module_btn_check_on);
				} else {
					holder.icon
							.setBackgroundResource(R.drawable.comm_module_btn_check_off);
				}
			}
			return convertView;
		}

		/**
		 * Toggles the tick for the tapped item and returns the newly selected seat. If nothing was
		 * ticked, it ticks this one. Tapping the ticked one again unticks it and returns null.
		 * Tapping another moves the tick there. Null returns also come from a null view, a
		 * negative index or a view with no check icon.
		 */
		public Seat checkItem(View v, int i) {
			Seat seat = null;
			if (v != null && i >= 0) {
				ImageView checkView = (ImageView) v
						.findViewById(R.id.check_icon);
				if (checkView != null) {
					if (lastCheck == null) {
						checkView
								.setBackgroundResource(R.drawable.comm_module_btn_check_on);
						lastCheck = checkView;
						seat = (Seat) getItem(i);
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
							seat = (Seat) getItem(i);
						}
					}
				}
			}
			return seat;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			// No adapter means no seat map has loaded yet, so there is nothing to choose from; the
			// toast asks the user to pick a seat first.
			if (mAdapter == null) {
				Toast.makeText(this, "请先选择座位", Toast.LENGTH_SHORT).show();
				break;
			}
			if (mSeatSelected == null) {
				Toast.makeText(this, "请先选择座位", Toast.LENGTH_SHORT).show();
				break;
			}

			new CheckInTask().execute(mSeatSelected);
			break;
		}
	}

	/**
	 * Writes the chosen seat into mSeats, submits the check-in, and on success stores a local
	 * record and opens the success screen. Its own dlg field hides the activity's shared one.
	 */
	public class CheckInTask extends AsyncTask<Seat, Void, Boolean> {

		private LoadingDialog dlg;

		protected void onPreExecute() {
			dlg = LoadingDialog.show(SelectWapSeatActivity.this, "请稍后",
					"预订座位中...", LoadingDialog.TYPE_FLIGHT_CHECKIN);
			dlg.setCancelable(true);
			dlg.setOnCancelListener(new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// Cancelling the loading dialog closes the screen. The task is marked
					// cancelled, so onPostExecute does not run after finish.
					CheckInTask.this.cancel(false);
					finish();
				}
			});
			super.onPreExecute();
		};

		@Override
		protected Boolean doInBackground(Seat... params) {
			// mSeats was set by a seat-loading task; the confirm button only starts this task once
			// mAdapter exists, and the adapter is built only when mSeats is not null.
			mSeats.setMySeat(params[0]);

			try {
				String result = Requester.getInstance().checkin(mSeats);

				// An empty check-in response counts as failure and returns false without saving
				// anything.
				if (!StringUtil.isEmpty(result)) {
					CheckInMsgInfo info = new CheckInMsgInfo();
					// Builds the stored record from the intent data and the flight. The seat label
					// joins row and column names, for example row 12 and column C give 12C.
					info.name = mFlightCheckInItem.name;
					info.id = mFlightCheckInItem.id;
					info.orderDetailId = mFlightCheckInItem.orderDetailId;
					info.flightNo = mMyFlight.getFlightNo();
					info.flydatetime = mMyFlight.getDepTime();
					info.phone = mFlightCheckInItem.phone;
					info.flightseat = mSeatSelected.getRowName()
							+ mSeatSelected.getColumnName();
					info.departure = mFlightCheckInItem.departure;
					info.flightcls = mMyFlight.getCabin();
					info.ticketNo = mMyFlight.getTicket();
					// The saved record keeps an arrival city code looked up from the flight's
					// arrival city name.
					info.arrival = FlyUtil
							.getCityCodeByCityName(SelectWapSeatActivity.this,
									mMyFlight.getArrCityName());
					CheckInAccessor.saveCheckinOrder(
							SelectWapSeatActivity.this, info);
					return true;
				}
			} catch (BusinessException e) {
				e.printStackTrace();
				// Null marks a business error; onPostExecute treats it the same as false.
				return null;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dlg.dismiss();
			// Only an explicit true opens the success screen; false and null both show the
			// check-in failed dialog.
			if (result != null && result.booleanValue()) {
				Intent intent = new Intent(SelectWapSeatActivity.this,
						FlightCheckInSuccessActivity.class);
				intent.putExtra("FlightCheckInItem", mFlightCheckInItem);
				intent.putExtra("SelectSeat", mSeatSelected);
				startActivity(intent);
			} else {
				new DialogRemind.Builder(SelectWapSeatActivity.this)
						.setTitle("值机失败")
						.setMessage("值机失败")
						.setCancelable(true)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								}).show();
			}
		}
	}

	/**
	 * 获取验证码
	 * 
	 */
	public class GetVerificationTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			dlg = LoadingDialog
					.show(SelectWapSeatActivity.this, "请稍后", "查询座位中...", LoadingDialog.TYPE_FLIGHT_CHECKIN);
			dlg.setCancelable(true);
			dlg.setOnCancelListener(new OnCancelListener() {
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
				mVc = Requester
						.getInstance()
						.getVerification(
								mFlightCheckInItem.ticketNo,
								mFlightCheckInItem.phone,
								mFlightCheckInItem.pegCertifyCode,
								mFlightCheckInItem.name,
								mFlightCheckInItem.departure,
								FlightCheckInUtil
										.getCheckInType(mFlightCheckInItem.flightNo),
								mFlightCheckInItem.flightNo);

				String url = mVc.getVerificationUrl();

				if (StringUtil.isEmpty(url)) {
					return null;
				} else {
					File cacheDir = getCacheDir();
					// The file name is fixed, so each run overwrites the previous code image.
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
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Without an image the flow goes straight on to the flight lookup without setting a
			// code. The loading dialog is left open here for GetPlaneDataTask to dismiss.
			if (result == null) {
				new GetPlaneDataTask().execute();
			} else {
				showInputCodeDialog(result);
			}
		}

		/**
		 * Shows the code image with an input box. Confirming stores the typed code in mVc before
		 * the flight lookup starts, and cancelling closes the screen.
		 */
		private void showInputCodeDialog(Bitmap bitmap) {
			InputCodeDialog.Builder builder = new InputCodeDialog.Builder(
					SelectWapSeatActivity.this);
			builder.setImg(bitmap).setPositiveButton(
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String strText = ((InputCodeDialog) dialog)
									.getText();
							mVc.setCode(strText);
							new GetPlaneDataTask().execute();
						}
					}).setOnCancelListener(new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			}).show();
		}
	}

	/**
	 * Needs mVc from GetVerificationTask, and uses the loading dialog that task left open instead
	 * of showing its own.
	 */
	public class GetPlaneDataTask extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
		};

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				FlightContext fc = Requester.getInstance()
						.getFlightContext(mVc);
				if (fc != null) {
					List<FlightInfo> flightList = fc.getFlightList();

					// Every flight in the list is checked, so if more than one has a matching
					// ticket number, the last match sets mMyFlight and mSeats.
					for (FlightInfo flightInfo : flightList) {
						if (flightInfo.getTicket().equals(
								mFlightCheckInItem.ticketNo)) {
							mMyFlight = flightInfo;

							// Seats are requested with the extra data from the flight context, not
							// with the intent's extra string.
							mSeats = Requester.getInstance().getSeatContext(
									flightInfo, fc.getExtra());
						}
					}
				}
			} catch (BusinessException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dlg.dismiss();
			// A null mSeats here covers a business error, no flight context, or no ticket match;
			// all show the seat map failed dialog, whose button closes the screen.
			if (mSeats != null) {
				mAdapter = new SeatListAdapter(SelectWapSeatActivity.this, mSeats);
				mList.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(ViewGroup parent, View view,
							int position) {
						// Each tap replaces the selection with the adapter's result, so unticking
						// clears mSeatSelected.
						mSeatSelected = mAdapter.checkItem(view, position);
					}
				});
				mList.setAdapter(mAdapter);
			} else {
				new DialogRemind.Builder(SelectWapSeatActivity.this)
						.setTitle("提示")
						.setMessage("获取航班座位图失败")
						.setCancelable(true)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										finish();
										dialog.dismiss();
									}
								}).show();
			}
		}

	}

	/**
	 * Used when the intent already supplied the flight and its extra data, so no verification step
	 * is needed.
	 */
	public class GetSeatDataTask extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();

			dlg = LoadingDialog.show(SelectWapSeatActivity.this, "请稍后",
					"查询座位中...", LoadingDialog.TYPE_FLIGHT_CHECKIN);
			dlg.setCancelable(true);
			dlg.setOnCancelListener(new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					GetSeatDataTask.this.cancel(true);
					finish();
				}
			});
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// mExtra must be a JSON object string; a parse error leaves mSeats null and leads
				// to the failure dialog.
				JSONObject json = new JSONObject(mExtra);
				mSeats = Requester.getInstance().getSeatContext(mMyFlight,
						json);
			} catch (BusinessException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dlg.dismiss();
			// Same outcome handling as GetPlaneDataTask: build the adapter and click handler on
			// success, otherwise report the failure and close on confirm.
			if (mSeats != null) {
				mAdapter = new SeatListAdapter(SelectWapSeatActivity.this, mSeats);
				mList.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(ViewGroup parent, View view,
							int position) {
						mSeatSelected = mAdapter.checkItem(view, position);
					}
				});
				mList.setAdapter(mAdapter);
			} else {
				new DialogRemind.Builder(SelectWapSeatActivity.this)
						.setTitle("提示")
						.setMessage("获取航班座位图失败")
						.setCancelable(true)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										finish();
										dialog.dismiss();
									}
								}).show();
			}
		}
	}
}
