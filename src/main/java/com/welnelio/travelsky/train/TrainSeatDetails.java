/*
 * Shows the seat classes of one train on one date, with each price reduced by the user's points,
 * and sends a tapped seat to ordering, on-board fare compensation or login. The train comes either
 * from the launching intent or from a line query run by TaskGetTrainByCheci. Either way its seats
 * are sorted by price into mTicketsList, which the adapter and both click paths read by position.
 * Moving to the previous day, the next day or a calendar date changes mDate and queries again. A
 * login started from a tap resumes the same order-or-compensate choice in onActivityResult, using
 * the seat saved in mTicket.
 */
package com.welnelio.travelsky.train;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SelectCalendarActivity;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainSeat;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.UtiPoints;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class TrainSeatDetails extends BaseActivity {
	private ETrain mTrain;
	private String mStartstation;
	private String mEndstation;
	private Date mDate;
	private String mCheci;
	private TextView mTxtTrainType;
	private TextView mTxtCheci;
	private TextView mTxtDate;
	private TextView mTxtWeek;
	private TextView mTxtCostTime;
	private TextView mTxtStartCity;
	private TextView mTxtStartDate;
	private TextView mTxtStartTime;
	private TextView mTxtEndCity;
	private TextView mTxtEndDate;
	private TextView mTxtEndTime;
	private View mLayPreDay;
	private View mLayNextDay;
	private View mLayDate;
	private ListView mListView;
	private DialogLoading mDialogLoading;
	private LayoutInflater mInflater;
	/**
	 * Starts empty so the adapter shows no rows until seats are sorted in; it is replaced only
	 * when a non-empty seat list arrives.
	 */
	private ETrainSeat[] mTicketsList = new ETrainSeat[0];
	/**
	 * The seat last tapped; it is set before the login check so the login result can reuse it.
	 */
	private ETrainSeat mTicket;
	/**
	 * Request code that tells a login result apart from the calendar result, which uses the date
	 * view's id instead.
	 */
	private final int LOGIN_INDEX = 1024;
	private double pricess;
	private String mpricess;
	private String mintegral;
	private TextView mIntegral;
	private ImageView integralBtu;
	private int integral;
	private int integralMoney;// 再次计算后实抵金额
	private float radio = 0;// 积分金额比例
	private AdpSeatList mAdapter;
	private View compensateLayer;
	private View compensateTipsLayer;
	private ImageView compensateArrow;
	private boolean isShowCompensateTips = false;

	/**
	 * Fields are read in order inside one try, so a failure at any step, such as a missing
	 * "pricess" or a bad date string, is logged and leaves every later field unset.
	 */
	private void getBundleData() {
		try {
			mStartstation = getIntent().getStringExtra("departurestation");
			mEndstation = getIntent().getStringExtra("arrivalstation");
			mDate = DateUtil.convertStringToDate(getIntent().getStringExtra(
					"date"));
			mCheci = getIntent().getStringExtra("trainno");
			mTrain = (ETrain) getIntent().getSerializableExtra("train");
			if (mTrain != null && mTrain.getTickets() != null) {
				// Sorts the intent's seats right away so the first setViewData has rows to show.
				putSendSeatToFrist(mTrain.getTickets());
			}
			mpricess = getIntent().getStringExtra("pricess");
			pricess = Double.parseDouble(mpricess);
			mintegral = getIntent().getStringExtra("integral");
			integral = Integer.parseInt(mintegral);
		} catch (Exception e) {
			Log.d("ERROR", "TrainCheciDetailsFromList_getBundleData() " + e);
		}
	}

	private void initViews() {
		// radio scales the 3000-point cap that getView uses to choose full or partial deduction.
		radio = Float.valueOf(UtiPoints.getRetio(this));
		mTxtTrainType = (TextView) findViewById(R.id.train_seat_details_txt_traintype);
		mTxtCheci = (TextView) findViewById(R.id.train_seat_details_txt_checi);
		mTxtDate = (TextView) findViewById(R.id.train_seat_details_txt_date);
		mTxtWeek = (TextView) findViewById(R.id.train_seat_details_txt_week);
		mTxtCostTime = (TextView) findViewById(R.id.train_seat_details_txt_costtime);
		mTxtStartCity = (TextView) findViewById(R.id.train_seat_details_txt_start_city);
		mTxtStartDate = (TextView) findViewById(R.id.train_seat_details_txt_start_date);
		mTxtStartTime = (TextView) findViewById(R.id.train_seat_details_txt_start_time);
		mTxtEndCity = (TextView) findViewById(R.id.train_seat_details_txt_end_city);
		mTxtEndDate = (TextView) findViewById(R.id.train_seat_details_txt_end_date);
		mTxtEndTime = (TextView) findViewById(R.id.train_seat_details_txt_end_time);
		mLayPreDay = findViewById(R.id.train_seat_details_lay_preday);
		mLayPreDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TakePointHelper.InsertPoint(TrainSeatDetails.this,
						TakePointHelper.Module.TRAIN,
						TakePointHelper.OPERATION.PRE_QUERY,
						TakePointHelper.UI.TRAIN_DETAIL, "");
				// Moves one day back and queries again; loadData does not check the new date.
				mDate = DateUtil.DateAddDay(mDate, -1);
				loadData();
			}
		});
		mLayNextDay = findViewById(R.id.train_seat_details_lay_nextday);
		mLayNextDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TakePointHelper.InsertPoint(TrainSeatDetails.this,
						TakePointHelper.Module.TRAIN,
						TakePointHelper.OPERATION.AFTER_QUERY,
						TakePointHelper.UI.TRAIN_DETAIL, "");
				mDate = DateUtil.DateAddDay(mDate, 1);
				loadData();
			}
		});
		mLayDate = findViewById(R.id.train_seat_details_lay_date);
		mLayDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentDate = new Intent(TrainSeatDetails.this,
						SelectCalendarActivity.class);
				intentDate.putExtra("date_selected",
						DateUtil.convertDateToString(mDate));
				// The view's own id is the request code, so onActivityResult matches it against
				// R.id.train_seat_details_lay_date.
				startActivityForResult(intentDate, v.getId());
			}
		});
		mListView = (ListView) findViewById(R.id.train_seat_details_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the sorted array, the same array the adapter draws, so the
				// row and the seat match.
				mTicket = mTicketsList[position];
				// 判断是否登录
				if (LoginUtil.isLogin(TrainSeatDetails.this)) {
					// A seat count above zero leads to ordering; zero or less leads to the
					// compensation screen.
					if (Integer.valueOf(mTicket.getSeatNum()) > 0) {
						TakePointHelper.InsertPoint(TrainSeatDetails.this,
								TakePointHelper.Module.TRAIN,
								TakePointHelper.OPERATION.ORDER,
								TakePointHelper.UI.TRAIN_DETAIL, "");
						GoOrder();
					} else {
						TakePointHelper.InsertPoint(TrainSeatDetails.this,
								TakePointHelper.Module.TRAIN,
								TakePointHelper.OPERATION.COMPENSATION,
								TakePointHelper.UI.TRAIN_DETAIL, "");
						compensateTicket();
					}
				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra(
							"com.welnelio.shareModule.comm.loginSkipStr",
							"非会员快速预订");
					intent.putExtra("com.welnelio.shareModule.comm.loginSkip",
							true);
					// The login screen is given a skip label and flag; its result comes back under
					// LOGIN_INDEX.
					startActivityForResult(intent, LOGIN_INDEX);
				}
			}
		});

		compensateLayer = findViewById(R.id.compensateLayer);
		compensateTipsLayer = findViewById(R.id.compensateTipsLayer);
		compensateArrow = (ImageView) findViewById(R.id.compensateArrow);
		compensateLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Toggles the tip panel and flips the arrow icon to match.
				if (compensateTipsLayer.getVisibility() == View.GONE) {
					compensateTipsLayer.setVisibility(View.VISIBLE);
					compensateArrow.setImageResource(R.drawable.icon_arrow_up);
				} else {
					compensateTipsLayer.setVisibility(View.GONE);
					compensateArrow.setImageResource(R.drawable.icon_arrow_down);
				}
			}
		});
	}

	/**
	 * Any failure here, such as an unparsable departure or arrival date, is only logged, so fields
	 * set before it keep their new text.
	 */
	private void setViewData() {
		try {
			mTxtTrainType.setText(mTrain.getInfo());
			mTxtCheci.setText(mTrain.getCheci());
			mTxtCostTime.setText(mTrain.getCostTime());

			mTxtStartCity.setText(mStartstation);
			mTxtStartDate.setText(DateUtil.getDateStringChina(DateUtil
					.convertStringToDate(mTrain.getDepartureDate())));
			mTxtStartTime.setText(mTrain.getDepartureTime());

			mTxtEndCity.setText(mEndstation);
			mTxtEndDate.setText(DateUtil.getDateStringChina(DateUtil
					.convertStringToDate(mTrain.getArrivalDate())));
			mTxtEndTime.setText(mTrain.getArrivaltime());

			mTxtDate.setText(DateUtil.getDateStringChina(mDate));
			mTxtWeek.setText(DateUtil.getWeek(mDate));

			// A new adapter is set on each call; it reads mTicketsList live, so the list must be
			// sorted before this runs.
			AdpSeatList adapter = new AdpSeatList();
			mListView.setAdapter(adapter);
		} catch (Exception e) {
			Log.d("ERROR", "TrainCheciDetailsFromList_setViewData() " + e);
		}
	}

	/**
	 * Linear search for the first train whose number equals checi exactly and case-sensitively; it
	 * returns null when none matches.
	 */
	public static ETrain getTrain(String checi, ETrainListResult tmpResult) {
		ETrain returnRain = null;
		ArrayList<ETrain> tmpTrainList = tmpResult.getTrains();
		for (ETrain tmpTrain : tmpTrainList) {
			if (tmpTrain.getCheci().equals(checi)) {
				returnRain = tmpTrain;
				break;
			}
		}
		return returnRain;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_seat_details);
		mInflater = LayoutInflater.from(this);
		initTopBar();
		initTitleText("列车详情");
		getBundleData();
		initViews();
		// This replaces the point count parsed from the intent with the stored one; only the
		// mintegral string still carries the intent value on to GoOrder.
		integral = UtiPoints.getPoint(mContext);
		integralMoney = UtiPoints.getIntegralMoney(mContext);
		// A train passed in the intent is shown directly; without one the screen fills in when the
		// query returns.
		if (mTrain != null) {
			setViewData();
		} else {
			loadData();
		}
	}

	private void loadData() {
		TaskGetTrainByCheci task = new TaskGetTrainByCheci();
		task.execute();
	}

	/**
	 * Passes on the same route, date and upper-cased train number as GoOrder, but no seat.
	 */
	private void compensateTicket() {
		Intent intentCompensate = new Intent(this,
				TrainSeatCompensation.class);
		intentCompensate.putExtra("departurestation",
				mTrain.getDepartureStation());
		intentCompensate
				.putExtra("arrivalstation", mTrain.getArrivalStation());
		intentCompensate.putExtra("date", DateUtil.getDate(mDate));
		intentCompensate.putExtra("trainno", mCheci.toUpperCase());
		intentCompensate.putExtra("train", mTrain);
		startActivity(intentCompensate);
	}

	private void GoOrder() {
		final Intent intent_order = new Intent(this, TrainOrderActivity.class);
		intent_order.putExtra("departurestation", mTrain.getDepartureStation());
		intent_order.putExtra("arrivalstation", mTrain.getArrivalStation());
		intent_order.putExtra("date", DateUtil.getDate(mDate));
		intent_order.putExtra("trainno", mCheci.toUpperCase());
		intent_order.putExtra("ticket", mTicket);
		intent_order.putExtra("train", mTrain);
		intent_order.putExtra("integral", mintegral);
		intent_order.putExtra("pricess", mpricess);
		// 判断是否预售
		if (3 == Integer.valueOf(mTrain.getYs())) {
			intent_order.putExtra("order_type", "YS_0");
			new DialogRemind.Builder(TrainSeatDetails.this)
					.setTitle(getString(R.string.dialog_tips))
					.setMessage(getString(R.string.dialog_train_yushou))
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									startActivity(intent_order);
								}
							}).show();
		} else {
			intent_order.putExtra("order_type", "normal");
			startActivity(intent_order);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the returned date cannot be parsed, the old date stays and no reload happens.
		if (requestCode == R.id.train_seat_details_lay_date) {
			if (resultCode == RESULT_OK) {
				try {
					mDate = DateUtil.convertStringToDate(data
							.getStringExtra("data_result"));
					loadData();
				} catch (ParseException ex) {
				}
			}
		} else if (requestCode == LOGIN_INDEX) {// 登录返回
			// Result code 1001 counts as a successful login as well as RESULT_OK.
			if (resultCode == RESULT_OK || resultCode == 1001) {
				if (Integer.valueOf(mTicket.getSeatNum()) > 0) {
					TakePointHelper.InsertPoint(TrainSeatDetails.this,
							TakePointHelper.Module.TRAIN,
							TakePointHelper.OPERATION.ORDER,
							TakePointHelper.UI.TRAIN_DETAIL, "");
					GoOrder();
				} else {
					TakePointHelper.InsertPoint(TrainSeatDetails.this,
							TakePointHelper.Module.TRAIN,
							TakePointHelper.OPERATION.COMPENSATION,
							TakePointHelper.UI.TRAIN_DETAIL, "");
					compensateTicket();
				}
			}
		}
	}

	/**
	 * 按价格从低到高排序座位
	 * 
	 * @param seatList
	 */
	private void putSendSeatToFrist(ArrayList<ETrainSeat> seatList) {
		// Copies the list into the array, then bubble-sorts it by price parsed as float. For
		// example, "120.5", "45", "80" become 45, 80, 120.5. Swaps happen only on a strict
		// greater-than, so equal prices keep their original order. A null or empty list leaves the
		// previous array unchanged, and a non-numeric price throws to the caller's catch.
		if (seatList != null && seatList.size() > 0) {
			mTicketsList = new ETrainSeat[seatList.size()];
			for (int i = 0; i < seatList.size(); i++) {
				mTicketsList[i] = seatList.get(i);
			}

			for (int i = 0; i < mTicketsList.length - 1; i++) {
				for (int j = 0; j < mTicketsList.length - i - 1; j++) {
					float seat1P = Float.valueOf(mTicketsList[j].getSeatPrice());
					float seat2P = Float
							.valueOf(mTicketsList[j + 1].getSeatPrice());
					if (seat1P > seat2P) {
						ETrainSeat tmpSeat = mTicketsList[j];
						mTicketsList[j] = mTicketsList[j + 1];
						mTicketsList[j + 1] = tmpSeat;
					}
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Rows come straight from mTicketsList, and the position is also the item id.
	 */
	private class AdpSeatList extends BaseAdapter {

		@Override
		public int getCount() {
			return mTicketsList.length;
		}

		@Override
		public Object getItem(int position) {
			return mTicketsList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 积分兑换比例
			double j = integralMoney / 10.0;
			Math.floor(j);
			// 积分对换后的金额
			int interval = (int) j;
			double showPrice = interval / 10.0;
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.train_seat_details_item, null);
				vh.seat = (TextView) convertView
						.findViewById(R.id.train_seat_details_item_txt_seat);
				vh.price = (TextView) convertView
						.findViewById(R.id.train_seat_details_item_txt_price);
				vh.count = (TextView) convertView
						.findViewById(R.id.train_seat_details_item_txt_count);
				vh.showIntegral = convertView.findViewById(R.id.train_integarl);
				vh.go = convertView
						.findViewById(R.id.train_seat_details_item_lay_go);
				vh.goTxt = (TextView) convertView.findViewById(R.id.txtBook);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			ETrainSeat ets = (ETrainSeat) getItem(position);
			vh.seat.setText(ets.getSeatType());
			// 积分不足10不抵扣
			if (integral < 10) {
				vh.price.setText(ets.getSeatPrice());
			} else {
				double prices = Double.parseDouble(ets.getSeatPrice());
				// 判断积分数是否达到抵扣上限
				if (integral >= 3000 * radio) {
					// Writing the field also changes showPrice for rows drawn later, but those
					// rows take this same branch while integral is unchanged.
					integralMoney = 30;
					// 实抵30元，不足30元显示0
					if (prices <= 30) {
						vh.price.setText("0");
						vh.showIntegral.setVisibility(View.VISIBLE);
					} else {
						float price_new = (float) (prices - 30);
						vh.price.setText(String.valueOf(price_new));
						vh.showIntegral.setVisibility(View.VISIBLE);
					}
				} else if (integral < 3000 * radio && integral >= 10) {
					// 点数大于低价点，按比例兑换金额
					if (prices > showPrice) {
						float price_new = (float) (prices - showPrice);
						vh.price.setText(String.valueOf(price_new));
						vh.showIntegral.setVisibility(View.VISIBLE);
					} else if (prices <= showPrice) {
						vh.price.setText("0");
						vh.showIntegral.setVisibility(View.VISIBLE);
					}
				} else {
					vh.showIntegral.setVisibility(View.GONE);
				}
			}
			// Presale trains show a presale label instead of the seat count.
			if (3 == Integer.valueOf(mTrain.getYs())) {
				vh.count.setText("可预售");
			}else {
				vh.count.setText(String.valueOf(ets.getSeatNum())+"张");
			}
			// A sold-out row relabels its button for on-board compensation and reveals the
			// compensation tip bar; nothing here hides that bar again.
			if (Integer.valueOf(ets.getSeatNum()) <= 0) {
				isShowCompensateTips = true;
				vh.goTxt.setText("上车补票");
				vh.goTxt.setTextColor(TrainSeatDetails.this
						.getApplicationContext().getResources()
						.getColor(R.color.gray));
				vh.go.setBackground(getResources().getDrawable(R.drawable.btn_bg_lightred_selector));
				if (isShowCompensateTips) {
					View v = findViewById(R.id.compensateLayer);
					if (v != null) {
						v.setVisibility(View.VISIBLE);
					}
				}
			} else {
				vh.goTxt.setText("预  订");
				vh.goTxt.setTextColor(TrainSeatDetails.this
						.getApplicationContext().getResources()
						.getColor(R.color.white));
				vh.go.setBackground(getResources().getDrawable(R.drawable.btn_bg_red_selector));
			}
			// The position goes in the tag because the listener is rebuilt on every bind and
			// recycled views move between positions.
			vh.go.setTag(position);
			vh.go.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mTicket = mTicketsList[Integer.valueOf(v.getTag()
							.toString())];
					// 判断是否登录
					if (LoginUtil.isLogin(TrainSeatDetails.this)) {
						if (Integer.valueOf(mTicket.getSeatNum()) > 0) {
							TakePointHelper.InsertPoint(TrainSeatDetails.this,
									TakePointHelper.Module.TRAIN,
									TakePointHelper.OPERATION.ORDER,
									TakePointHelper.UI.TRAIN_DETAIL, "");
							GoOrder();
						} else {
							TakePointHelper.InsertPoint(TrainSeatDetails.this,
									TakePointHelper.Module.TRAIN,
									TakePointHelper.OPERATION.COMPENSATION,
									TakePointHelper.UI.TRAIN_DETAIL, "");
							compensateTicket();
						}
					} else {
						Intent intent = new Intent(mContext,
								LoginActivity.class);
						intent.putExtra(
								"com.welnelio.shareModule.comm.loginSkipStr",
								"非会员快速预订");
						intent.putExtra(
								"com.welnelio.shareModule.comm.loginSkip", true);
						startActivityForResult(intent, LOGIN_INDEX);
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView seat;
			TextView price;
			TextView count;
			TextView integrals;
			View go;
			TextView goTxt;
			View showIntegral;
		}
	}

	private class TaskGetTrainByCheci extends
			AsyncTask<Void, Void, ETrainListResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The cancelable loading dialog stops the task when dismissed. AsyncTask then skips
			// onPostExecute, so the screen keeps its current state.
			mDialogLoading = DialogLoading.show(TrainSeatDetails.this,
					getString(R.string.loading_title),
					getString(R.string.loading_msg), true, DialogLoading.TYPE_TRAIN);
			mDialogLoading.setCancelable(true);
			mDialogLoading
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (getStatus() != AsyncTask.Status.FINISHED) {
								cancel(true);
							}
						}
					});
		}

		@Override
		protected ETrainListResult doInBackground(Void... params) {
			ETrainListResult tmpResult = null;
			try {
				tmpResult = TrainAccessor.getTrainsByLine(TrainSeatDetails.this,
						mStartstation, mEndstation, DateUtil.getDate(mDate),
						mCheci);
			} catch (Exception e) {
				Log.d("ERROR", "TrainCheciDetailsFromList.TaskGetTrainByCheci_doInBackground(params) "
						+ e);
			}
			return tmpResult;
		}

		@Override
		protected void onPostExecute(ETrainListResult result) {
			try {
				if (mDialogLoading != null) {
					mDialogLoading.dismiss();
				}
				// A missing result or result code and a non-"0" code each show a message and close
				// the screen.
				if (result == null || result.getResultCode() == null) {
					Toast.makeText(TrainSeatDetails.this, "网络繁忙,请稍后再试",
							Toast.LENGTH_LONG).show();
					finish();
				} else if (!result.getResultCode().equals("0")) {
					Toast.makeText(TrainSeatDetails.this,
							result.getResultMessage(), Toast.LENGTH_LONG)
							.show();
					finish();
				}
				// Takes the matching train from the list. If none matches it is null, the seat
				// step below throws, and the catch shows its toast.
				mTrain = getTrain(mCheci, result);
				// The minimum price and status are read from the first train in the result, not
				// necessarily the matched one.
				String mminprice = result.getTrain(0).getMinPrice();
				int minPrice = StringUtil.parseInt(mminprice);
				if (minPrice <= 0) {
					Toast.makeText(TrainSeatDetails.this, "该车次无票",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				// 1已发车 2已停止客户端预订
				String status = result.getTrain(0).getStatus();
				if (status.equals("1")) {
					Toast.makeText(TrainSeatDetails.this, "该车次已发车",
							Toast.LENGTH_LONG).show();
					finish();
				}
				if (status.equals("2")) {
					Toast.makeText(TrainSeatDetails.this, "该车次已停止客户端预订，请至火车站自行购买",
							Toast.LENGTH_LONG).show();
					finish();
				}
				// Sorts before setViewData so the new adapter shows the new seats.
				putSendSeatToFrist(mTrain.getTickets());
				setViewData();
			} catch (Exception e) {
				// Every exception in this method ends here with the same no-tickets message.
				Toast.makeText(TrainSeatDetails.this, "前一天无票",
						Toast.LENGTH_LONG).show();
				Log.d("ERROR", "TrainCheciDetails.TaskGetTrainByCheci_onPostExecute(result) "
						+ e);
			}
		}
	}
}
