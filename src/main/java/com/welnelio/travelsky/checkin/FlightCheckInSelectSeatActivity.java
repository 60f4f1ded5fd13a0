/*
 * Runs the seat-selection step of online check-in: it loads a seat map, lets the user pick one
 * open seat, then checks in with that seat and opens the success screen. If the intent carries
 * both a flight and a non-empty "EXTRA" string, the seat map is fetched directly from them.
 * Otherwise a verification request is made first, an image code may be shown for the user to type,
 * and the flight list is fetched before the seat map. The background tasks share the activity's
 * fields (mVc, mMyFlight, mSeats, dlg), so each task relies on the one before it having filled
 * them. The adapter holds the current selection, which the confirm button reads and hands to the
 * check-in task.
 */
package com.welnelio.travelsky.checkin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ixvonex.FlightInfo;
import ixvonex.Seat;
import ixvonex.client.FlightContext;
import ixvonex.client.Requester;
import ixvonex.client.SeatContext;
import ixvonex.client.VerificationContext;
import ixvonex.exception.BusinessException;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.view.InputCodeDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择座位
 */
public class FlightCheckInSelectSeatActivity extends BaseActivity implements
		View.OnClickListener {

	private CheckInMsgInfo mFlightCheckInItem;
	private ListView mList;
	/**
	 * Seat map and check-in context; it stays null until a load task succeeds, and its value after
	 * loading decides whether the list or a failure dialog is shown.
	 */
	private SeatContext mSeats;
	/**
	 * Loading dialog shared across tasks: GetVerificationTask shows it and GetPlaneDataTask
	 * dismisses it, so those two only work when run as a chain.
	 */
	private DialogLoading dlg;
	/**
	 * Seat read from the adapter when confirm is pressed; CheckInTask uses it to build the saved
	 * record and to pass to the success screen.
	 */
	private Seat mSeatSelected;
	private View mBtnSure;
	private String mExtra;
	private FlightInfo mMyFlight;
	/**
	 * Filled by GetVerificationTask; it carries the typed image code into the flight request made
	 * by GetPlaneDataTask.
	 */
	private VerificationContext mVc;
	public static String CookieStr = "";
	private SeatListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_checkin_seat);
		initTopBar();
		initTitleText("选择座位");
		mList = (ListView) findViewById(R.id.list);
		mBtnSure = findViewById(R.id.sure_btn);
		mBtnSure.setOnClickListener(this);
		mFlightCheckInItem = (CheckInMsgInfo) getIntent().getSerializableExtra(
				"FlightCheckInItem");
		mMyFlight = (FlightInfo) getIntent().getSerializableExtra("MY_FLIGHT");
		mExtra = getIntent().getStringExtra("EXTRA");
		// Verification is skipped only when both values are present; for example, a flight with an
		// empty EXTRA still goes through verification.
		if (mMyFlight != null && !StringUtil.isEmpty(mExtra)) {
			new GetSeatDataTask().execute();
		} else {
			new GetVerificationTask().execute();
		}

	}

	/**
	 * Requests verification for the passenger and, when the server returns an image URL, downloads
	 * and decodes the image code to show to the user.
	 */
	public class GetVerificationTask extends
			AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			dlg = DialogLoading.show(FlightCheckInSelectSeatActivity.this,
					"请稍后", "查询座位中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
			dlg.setCancelable(true);
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the loading dialog abandons the request and leaves the screen.
					GetVerificationTask.this.cancel(true);
					finish();
				}
			});
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {

			try {
				// Passenger details come from the intent item, and the check-in type is derived
				// from the flight number.
				mVc = Requester.getInstance().getVerification(
						mFlightCheckInItem.ticketNo, mFlightCheckInItem.phone,
						mFlightCheckInItem.pegCertifyCode,
						mFlightCheckInItem.name, mFlightCheckInItem.departure,
						FlightCheckInUtil
								.getCheckInType(mFlightCheckInItem.flightNo),
						mFlightCheckInItem.flightNo);
				String url = mVc.getVerificationUrl();
				// An empty URL means no image code is needed; returning null sends onPostExecute
				// straight on to loading the flight.
				if (StringUtil.isEmpty(url)) {
					return null;
				}
				File cacheDir = getCacheDir();
				File f = new File(cacheDir, "codeFile");

				// The image is written to a cache file and then decoded from that file; the file
				// name is fixed, so each request overwrites the previous image.
				mVc.getImageCode(new FileOutputStream(f));
				BitmapFactory.Options options = new BitmapFactory.Options();
				return BitmapFactory.decodeStream(
						new FileInputStream(f), null, options);

			} catch (BusinessException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Exceptions also end here with null, so onPostExecute handles them the same way as
			// the case where no code is needed.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// A null bitmap goes directly to the flight request; otherwise the user must enter the
			// code first.
			if (result == null) {
				new GetPlaneDataTask().execute();
			} else {
				new InputCodeDialog.Builder(FlightCheckInSelectSeatActivity.this)
						.setImg(result)
						.setPositiveButton(
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String strText = ((InputCodeDialog) dialog)
												.getText();
										// The typed code is stored on mVc before the flight
										// request starts, because GetPlaneDataTask sends mVc.
										mVc.setCode(strText);
										new GetPlaneDataTask().execute();

									}
								}).setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling the code dialog closes the activity without loading
								// seats.
								finish();

							}
						}).show();
			}

		}
	}

	/**
	 * Uses the verification context to fetch the passenger's flights, then loads the seat map for
	 * the first flight using the extra data returned with the list.
	 */
	public class GetPlaneDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				FlightContext fc = Requester.getInstance()
						.getFlightContext(mVc);
				if (fc != null) {
					List<FlightInfo> flightList = fc.getFlightList();
					if (flightList != null && flightList.size() > 0) {
						// Only the first flight of the list is used, and it replaces any flight
						// passed in the intent.
						mMyFlight = flightList.get(0);
						mSeats = Requester.getInstance().getSeatContext(
								mMyFlight, fc.getExtra());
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
			// Dismisses the dialog that GetVerificationTask showed; this task shows none of its
			// own.
			dlg.dismiss();
			// mSeats stays null when no flight came back or a request threw, which leads to the
			// failure dialog.
			if (mSeats != null) {
				mAdapter = new SeatListAdapter(
						FlightCheckInSelectSeatActivity.this, mSeats);
				mList.setAdapter(mAdapter);
			} else {
				new DialogRemind.Builder(FlightCheckInSelectSeatActivity.this)
						.setTitle("提示").setMessage("获取航班座位图失败")
						.setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming the failure closes the screen, because nothing can be
								// selected without a seat map.
								finish();
								dialog.dismiss();

							}
						}).show();
			}

		}

	}

	/**
	 * Loads the seat map directly from the intent's flight and its EXTRA string, which is parsed
	 * as JSON.
	 */
	public class GetSeatDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = DialogLoading.show(FlightCheckInSelectSeatActivity.this,
					"请稍后", "查询座位中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
			dlg.setCancelable(true);
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					GetSeatDataTask.this.cancel(true);
					finish();
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// A malformed EXTRA throws JSONException, which leaves mSeats null and ends in the
				// failure dialog.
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
			if (mSeats != null) {
				mAdapter = new SeatListAdapter(
						FlightCheckInSelectSeatActivity.this, mSeats);
				mList.setAdapter(mAdapter);
			} else {
				new DialogRemind.Builder(FlightCheckInSelectSeatActivity.this)
						.setTitle("提示").setMessage("获取航班座位图失败")
						.setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
								dialog.dismiss();

							}
						}).show();
			}

		}

	}

	/**
	 * Shows one list row per seat-map row and keeps a single selected seat across all rows.
	 */
	class SeatListAdapter extends BaseAdapter {

		class ViewHolder {
			LinearLayout seatLineLay;
			View exitLay;
		}

		private LayoutInflater mInflater = null;
		private SeatContext mData;
		/**
		 * Cell currently highlighted; it is kept so the highlight can be removed when the user
		 * clicks another cell.
		 */
		private View mCheckView = null;
		private Seat mCheckSeat;
		private Context mContext;

		public Seat getCheckSeat() {
			// The selection is the Seat stored when the cell was clicked, so it does not follow
			// whatever Seat a recycled view is later bound to.
			return mCheckSeat;
		}

		public SeatListAdapter(Context context, SeatContext data) {
			mData = data;
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count comes from the row-name list, while getView indexes getSeats() with
			// the same position, so both arrays must have matching lengths.
			return mData.getRowNameList().length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			Seat[] lineSeats = mData.getSeats()[position];
			// Seat cells are built only when a row view is first inflated; a recycled view keeps
			// the cells it was built with, and they are reached by index through getChildAt.
			if (view == null) {
				view = mInflater.inflate(R.layout.flight_checkin_seat_line,
						null);
				holder = new ViewHolder();
				holder.exitLay = view.findViewById(R.id.exit_lay);
				holder.seatLineLay = (LinearLayout) view
						.findViewById(R.id.seat_line_lay);
				// one equally weighted cell per seat in this row
				for (Seat seat : lineSeats) {
					final View seatItem = mInflater.inflate(
							R.layout.flight_checkin_seat_line_item, null);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.weight = 1;
					holder.seatLineLay.addView(seatItem, layoutParams);
				}
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Reset first because a recycled row may have shown the exit marker; only an EXIT cell
			// makes it visible again.
			holder.exitLay.setVisibility(View.INVISIBLE);
			for (int i = 0; i < lineSeats.length; i++) {
				Seat item = lineSeats[i];
				View seatItem = holder.seatLineLay.getChildAt(i);
				TextView textTitle = (TextView) seatItem
						.findViewById(R.id.seat_no);
				ImageView imgSeat = (ImageView) seatItem
						.findViewById(R.id.seat_icon);
				textTitle.setText(item.getRowName() + item.getColumnName());
				// The tag holds the Seat, so the click listener reads whichever seat the cell
				// currently shows.
				seatItem.setTag(item);
				// Recycled cells may have been hidden as aisle, exit or blank, so visibility is
				// restored before the type is applied.
				seatItem.setVisibility(View.VISIBLE);
				// The selection is matched by comparing its row with the list position and its
				// column with the cell index; for example, a selected seat with row 3 and column 2
				// highlights cell 2 of list row 3 each time that row is bound.
				if (mCheckSeat != null && mCheckSeat.getRow() == position
						&& mCheckSeat.getColumn() == i) {
					imgSeat.setBackgroundResource(R.drawable.plane_seat_3);
				} else {
					switch (item.getType()) {
					case OPEN:
						imgSeat.setBackgroundResource(R.drawable.plane_seat);
						seatItem.setEnabled(true);
						seatItem.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// There are three cases: with nothing selected, v becomes the
								// selection; clicking the selected cell clears it; clicking
								// another cell moves the highlight to v.
								if (mCheckView == null) {
									mCheckView = v;
									mCheckSeat = (Seat) v.getTag();
									ImageView imgSeat = (ImageView) mCheckView
											.findViewById(R.id.seat_icon);
									imgSeat.setBackgroundResource(R.drawable.plane_seat_3);
								} else if (mCheckView == v) {
									ImageView imgSeat = (ImageView) mCheckView
											.findViewById(R.id.seat_icon);
									imgSeat.setBackgroundResource(R.drawable.plane_seat);
									mCheckView = null;
									mCheckSeat = null;
								} else {
									ImageView imgSeat = (ImageView) mCheckView
											.findViewById(R.id.seat_icon);
									imgSeat.setBackgroundResource(R.drawable.plane_seat);

									imgSeat = (ImageView) v
											.findViewById(R.id.seat_icon);
									imgSeat.setBackgroundResource(R.drawable.plane_seat_3);
									mCheckView = v;
									mCheckSeat = (Seat) v.getTag();
								}

							}
						});
						break;
					case LOCKED:
						seatItem.setEnabled(false);
						imgSeat.setBackgroundResource(R.drawable.plane_seat_1);
						break;
					case AISLE:
						seatItem.setEnabled(false);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Aisle cells take half the width of a seat cell and stay invisible, which
						// leaves a gap in the row.
						layoutParams.weight = 0.5f;
						seatItem.setLayoutParams(layoutParams);
						seatItem.setVisibility(View.INVISIBLE);
						break;
					case EXIT:
						seatItem.setEnabled(false);
						// An exit cell shows the row's exit marker and otherwise acts as a
						// half-width gap, like an aisle.
						holder.exitLay.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams1.weight = 0.5f;
						seatItem.setLayoutParams(layoutParams1);
						seatItem.setVisibility(View.INVISIBLE);
						break;
					case BLANK:
						seatItem.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
					}
				}
			}
			return view;
		}

	}

	/**
	 * Checks in with the given seat. It returns true and saves a local check-in record when the
	 * server reply is non-empty, false for an empty reply, and null on BusinessException.
	 */
	public class CheckInTask extends AsyncTask<Seat, Void, Boolean> {

		private DialogLoading dlg;

		@Override
		protected void onPreExecute() {
			dlg = DialogLoading.show(FlightCheckInSelectSeatActivity.this,
					"请稍后", "预订座位中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
			dlg.setCancelable(true);
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(false) does not interrupt a request already running; the screen is
					// closed either way.
					CheckInTask.this.cancel(false);
					finish();
				}
			});
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Seat... params) {
			Boolean flag = null;
			// The seat is set on mSeats before the call because checkin receives only mSeats.
			mSeats.setMySeat(params[0]);
			try {
				String result = Requester.getInstance().checkin(mSeats);
				if (!StringUtil.isEmpty(result)) {
					CheckInMsgInfo item = new CheckInMsgInfo();
					item.name = mFlightCheckInItem.name;
					item.id = mFlightCheckInItem.id;
					item.orderDetailId = mFlightCheckInItem.orderDetailId;
					// Flight fields are taken from mMyFlight, while passenger fields are copied
					// from the intent item.
					item.flightNo = mMyFlight.getFlightNo();
					item.flydatetime = mMyFlight.getDepTime();
					item.phone = mFlightCheckInItem.phone;
					item.flightseat = mSeatSelected.getRowName()
							+ mSeatSelected.getColumnName();
					item.departure = mFlightCheckInItem.departure;
					item.flightcls = mMyFlight.getCabin();
					item.ticketNo = mMyFlight.getTicket();
					// The arrival code is looked up from the arrival city name.
					item.arrival = FlyUtil
							.getCityCodeByCityName(
									FlightCheckInSelectSeatActivity.this,
									mMyFlight.getArrCityName());
					CheckInAccessor.saveCheckinOrder(
							FlightCheckInSelectSeatActivity.this, item);
					flag = true;
				} else {
					flag = false;
				}
			} catch (BusinessException e) {
				e.printStackTrace();
				flag = null;
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dlg.dismiss();
			// Both false and null results show the same failure dialog, which keeps the user on
			// this screen.
			if (result != null && result) {
				Intent intent = new Intent(
						FlightCheckInSelectSeatActivity.this,
						FlightCheckInSuccessActivity.class);
				intent.putExtra("FlightCheckInItem", mFlightCheckInItem);
				intent.putExtra("SelectSeat", mSeatSelected);
				startActivity(intent);
			} else {
				new DialogRemind.Builder(FlightCheckInSelectSeatActivity.this)
						.setTitle("值机失败").setMessage("值机失败").setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						}).show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			// A null adapter means the seat map has not loaded, so the same prompt is shown as
			// when no seat is selected.
			if (mAdapter == null) {
				Toast.makeText(FlightCheckInSelectSeatActivity.this, "请先选择座位",
						Toast.LENGTH_SHORT).show();
				break;
			}
			mSeatSelected = mAdapter.getCheckSeat();
			if (mSeatSelected == null) {
				Toast.makeText(FlightCheckInSelectSeatActivity.this, "请先选择座位",
						Toast.LENGTH_SHORT).show();
				break;
			} else {
				new CheckInTask().execute(mSeatSelected);
			}
			break;
		}
	}
}
