/*
 * Shows the cabin fares for one flight passed in by intent. A background thread fetches the cabin
 * list for the flight's queryKey and posts the outcome to myHandler. The handler filters the list
 * into flights_selected and rebinds the list. Two tabs switch between cabins whose class is "经济舱"
 * and all other cabins, again through a SELECT message. Tapping a row's book button fills
 * mTicketDetailIntent for a one-way trip, the outbound leg or the return leg, using the static
 * FlyUtil state. checkPPriceTask then re-queries the price and asks for confirmation if it
 * changed, before opening the order screen behind a login check or opening UITicketList to pick
 * the return flight. getIntentData must run before findViews and before queryKey is read.
 */
package com.welnelio.travelsky.flight.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketList;
import com.welnelio.travelsky.flight.UITicketOrder;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.EnterpriseOrderActivity;
import com.welnelio.travelsky.model.Cabin;
import com.welnelio.travelsky.model.CabinItem;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.NetIOUtils;

import java.util.ArrayList;

/**
 * 航班舱位票价列表展示界面
 */
public class UITicketDetail extends BaseActivity {
	/**
	 * Flight received under "onflight". It supplies the header text and queryKey. In enterprise
	 * bookings it also has the chosen cabin appended and its times rewritten.
	 */
	com.welnelio.travelsky.model.oneFlight OneFlight;
	private DialogLoading progressDialog = null;
	/**
	 * Message codes for myHandler: SEARCH_SUCCESS and SEARCH_FAIL come from getFlightsData, and
	 * SELECT comes from the tab clicks, with obj naming the tab.
	 */
	private final int SEARCH_SUCCESS = 1;
	private final int SEARCH_FAIL = 2;
	private final int SELECT = 3;
	TicketDetailListAdapter listadapter;
	private ListView flightTicketDetailListView;
	TextView startCity;
	TextView arriveCity;
	TextView startTime;
	TextView arriveTime;
	TextView startairport;
	TextView arriveairport;
	TextView airLineDetail;
	TextView flyTime;
	TextView jingji;
	TextView gongwu;
	View jingjiIndex;
	View gongwuIndex;
	/**
	 * Full cabin list from the fetch. The background thread replaces the whole reference, and the
	 * handler reads it only after receiving a message.
	 */
	ArrayList<Cabin> flights = new ArrayList<Cabin>();
	/**
	 * Filtered subset that the adapter reads. The two filter methods clear it and refill it in
	 * place.
	 */
	ArrayList<Cabin> flights_selected = new ArrayList<Cabin>();
	String startAirPort;
	String arriveAirPort;
	String titleTxt;
	String queryKey;
	private Context mContext;
	/**
	 * Request code that lets onActivityResult recognise the result of the login screen.
	 */
	private final int LOGIN_INDEX = 1024;
	/**
	 * Built once in onCreate and reused for every click, so extras from earlier taps stay on it
	 * unless they are overwritten.
	 */
	private Intent mTicketDetailIntent;
	/**
	 * True when this screen lists the return leg of a round trip; it selects the third booking
	 * branch.
	 */
	private boolean isSearchBack = false;
	private Employee mEmployee;
	/**
	 * Created on the main thread, so handleMessage runs on the UI thread, and every list and
	 * adapter change happens here.
	 */
	public Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success the screen defaults to the "经济舱" filter, which matches the red first tab
			// that findViews sets up.
			case SEARCH_SUCCESS:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				selecetJinjiCang();
				listadapter = new TicketDetailListAdapter();
				flightTicketDetailListView.setAdapter(listadapter);
				break;
			// An empty or null list ends here: a non-cancelable dialog whose only button closes
			// the screen. Any exception while building or showing the dialog is ignored.
			case SEARCH_FAIL:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				try {
					new DialogRemind.Builder(UITicketDetail.this)
							.setTitle("提示")
							.setMessage("暂无数据，请稍后再试！")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											UITicketDetail.this.finish();
										}
									}).show();
				} catch (Exception e) {
				}

				break;
			case SELECT:
				// SELECT messages with any other obj are ignored.
				if (msg.obj.equals("jingjiCang") || msg.obj.equals("gongwuCang")) {
					if (msg.obj.equals("jingjiCang")) {
						selecetJinjiCang();
					} else {
						selecetgongwuCang();
					}
					listadapter = new TicketDetailListAdapter();
					flightTicketDetailListView.setAdapter(listadapter);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_list_detail);
		initTopBar();
		// findViews reads OneFlight, the airport names and titleTxt, so the intent data must be
		// loaded first.
		getIntentData();
		findViews();
		queryKey = OneFlight.queryKey;
		// The loading dialog stays up until the handler dismisses it on success or failure.
		progressDialog = new DialogLoading(UITicketDetail.this, "请稍候",
				DialogLoading.TYPE_TICKET);
		progressDialog.setCancelable(true);
		progressDialog.show();
		// With no network, a non-cancelable dialog is shown whose button finishes the activity.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new DialogRemind.Builder(UITicketDetail.this)
					.setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							}).show();
		}
		getFlightsData();
		// The target is chosen once: EnterpriseOrderActivity when an employee extra was passed,
		// otherwise UITicketOrder.
		mTicketDetailIntent = new Intent(UITicketDetail.this,
				mEmployee != null ? EnterpriseOrderActivity.class : UITicketOrder.class);
	}

	/**
	 * Keeps cabins whose trimmed cabinclass equals "经济舱". For example, the classes ["经济舱 ", "头等舱"]
	 * keep only the first. A null cabinclass throws.
	 */
	protected void selecetJinjiCang() {
		flights_selected.clear();
		for (int i = 0; i < flights.size(); i++) {
			Cabin c = flights.get(i);
			String cabinClass = "经济舱";
			if (c.cabinclass.trim().equals(cabinClass)) {
				flights_selected.add(c);
			}
		}
	}

	/**
	 * Complement of selecetJinjiCang: it keeps every cabin whose trimmed class is not "经济舱", so
	 * the two tabs together cover all of flights.
	 */
	protected void selecetgongwuCang() {
		flights_selected.clear();
		for (int i = 0; i < flights.size(); i++) {
			Cabin c = flights.get(i);
			String cabinClass = "经济舱";
			if (!c.cabinclass.trim().equals(cabinClass)) {
				flights_selected.add(c);
			}
		}
	}

	/**
	 * The fetch runs off the UI thread, and its result reaches the UI only through myHandler. If
	 * an exception is thrown, it is printed and no message is sent, so the loading dialog stays
	 * open.
	 */
	private void getFlightsData() {
		new Thread() {
			public void run() {
				try {

					flights = FlightAccessor.getFlights(UITicketDetail.this,
							queryKey);
					if (isSearchSuccess(flights)) {
						Message msg = new Message();
						msg.what = SEARCH_SUCCESS;
						myHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = SEARCH_FAIL;
						myHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Filtering runs in the handler on the UI thread and changes flights_selected, which the
	 * adapter reads, just before the handler resets the adapter.
	 */
	private void clickJinjiCang() {
		new Thread() {
			public void run() {
				try {
					Message msg = new Message();
					msg.what = SELECT;
					msg.obj = "jingjiCang";
					myHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Same as clickJinjiCang, but obj is "gongwuCang", so the handler applies the complementary
	 * filter.
	 */
	private void clickgongwuCang() {
		new Thread() {
			public void run() {
				try {
					Message msg = new Message();
					msg.what = SELECT;
					msg.obj = "gongwuCang";
					myHandler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * A null or empty list counts as failure, and any non-empty list counts as success.
	 */
	private boolean isSearchSuccess(ArrayList<Cabin> flights2) {
		if (flights2 == null || flights2.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns "有" only when the trimmed text is exactly "true". Null, blank or anything else, such
	 * as "false" or "TRUE", gives "无".
	 */
	private String getmeal(String m) {
		String meal;
		if (m == null || m.trim().equals("")) {
			meal = "无";
		} else if (m.trim().equals("true")) {
			meal = "有";
		} else {
			meal = "无";
		}
		return meal;
	}

	private void findViews() {
		initTitleText("   " + titleTxt);
		flightTicketDetailListView = (ListView) findViewById(R.id.flight_list_ticketdetail);
		startCity = (TextView) findViewById(R.id.flight_detail_startcity);
		arriveCity = (TextView) findViewById(R.id.flight_detail_arrivecity);
		startTime = (TextView) findViewById(R.id.flight_detail_starttime);
		arriveTime = (TextView) findViewById(R.id.flight_detail_arrivetime);
		startairport = (TextView) findViewById(R.id.flight_detail_startairport);
		arriveairport = (TextView) findViewById(R.id.flight_detail_arriveairport);
		airLineDetail = (TextView) findViewById(R.id.flight_detail_airlinedetail);
		jingji = (TextView) findViewById(R.id.fligt_list_detail_jinjicang);
		gongwu = (TextView) findViewById(R.id.fligt_list_detail_gongwucang);
		jingjiIndex = findViewById(R.id.fligt_list_detail_jinjicangIndex);
		gongwuIndex = findViewById(R.id.fligt_list_detail_gongwucangIndex);
		// Initial tab state: the first tab is red with its indicator shown, and the second is
		// black with its indicator hidden.
		jingji.setTextColor(Color.RED);
		gongwu.setTextColor(Color.BLACK);
		gongwuIndex.setVisibility(View.GONE);
		flyTime = (TextView) findViewById(R.id.flight_detail_flytime2);
		startCity.setText(StringUtil.parseString(OneFlight.beginCity));
		arriveCity.setText(StringUtil.parseString(OneFlight.endCity));
		startTime.setText(StringUtil.parseString(OneFlight.beginTime));
		arriveTime.setText(StringUtil.parseString(OneFlight.endTime));
		startairport
				.setText(StringUtil.parseString(startAirPort)
						+ OneFlight.beginTerminal);
		arriveairport
				.setText(StringUtil.parseString(arriveAirPort)
						+ OneFlight.endTerminal);
		flyTime.setText("约" + StringUtil.parseString(OneFlight.flightTime));
		// Builds one line in the form company | flightNo | 机型：model | 餐食：有/无, with three spaces on
		// each side of every bar.
		airLineDetail.setText(StringUtil.parseString(OneFlight.airlineCompany)
				+ "   " + "|" + "   "
				+ StringUtil.parseString(OneFlight.flightNo) + "   " + "|"
				+ "   " + "机型："
				+ StringUtil.parseString(OneFlight.flightModel) + "   " + "|"
				+ "   " + "餐食：" + getmeal(StringUtil.parseString(OneFlight.meal)));
		// Colors and indicators change at once; the list is refiltered later, when the handler
		// processes the SELECT message.
		jingji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				jingji.setTextColor(Color.RED);
				gongwu.setTextColor(Color.BLACK);
				jingjiIndex.setVisibility(View.VISIBLE);
				gongwuIndex.setVisibility(View.GONE);
				clickJinjiCang();
			}
		});
		gongwu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gongwu.setTextColor(Color.RED);
				jingji.setTextColor(Color.BLACK);
				jingjiIndex.setVisibility(View.GONE);
				gongwuIndex.setVisibility(View.VISIBLE);
				clickgongwuCang();
			}
		});
	}

	private void getIntentData() {
		// The extra keys read here must match the ones the calling screen puts.
		OneFlight = (com.welnelio.travelsky.model.oneFlight) getIntent().getSerializableExtra("onflight");
		startAirPort = getIntent().getStringExtra("beginAirport");
		arriveAirPort = getIntent().getStringExtra("endAirport");
		titleTxt = getIntent().getStringExtra("titleTxt");
		// Defaults to false, meaning a one-way trip or the outbound leg.
		isSearchBack = getIntent().getBooleanExtra("isSearchBack", false);
		// A non-null employee switches the booking to the enterprise flow in both the click
		// handler and checkPPriceTask.
		mEmployee = (Employee) getIntent().getSerializableExtra("enterprise_employee");
		System.out.print("");

	}

	/**
	 * Rows come from flights_selected. The handler builds a new adapter after each refilter
	 * instead of notifying this one.
	 */
	public class TicketDetailListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		private TicketDetailListAdapter() {
			mInflater = LayoutInflater.from(UITicketDetail.this);
		}

		@Override
		public int getCount() {
			return flights_selected.size();

		}

		@Override
		public Object getItem(int position) {
			return flights_selected.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated and its views are looked up only the first time; recycled
			// rows get their holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.flight_list_ticket_detail_item, null);
				holder.airType = (TextView) convertView
						.findViewById(R.id.ticketdetail_airtype);
				holder.ticketPrice = (TextView) convertView
						.findViewById(R.id.ticketdetail_ticketPrice);
				holder.ticketDiscount = (TextView) convertView
						.findViewById(R.id.ticketdetail_ticketDiscount);
				holder.yudingButton = (Button) convertView
						.findViewById(R.id.flight_ticketdetail_yuding);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Cabin item = (Cabin) getItem(position);
			// The price is parsed as a double and shown as a float. For example, "1230" and
			// "1230.0" both display as "￥1230.0". Non-numeric text throws.
			double singPC = Double.parseDouble(item.price);
			float singPCS = (float) singPC;
			holder.ticketPrice.setText("￥" + singPCS);
			holder.airType.setText(item.discount + "折");
			// 剩余票数以十六进制表示
			int i = Integer.parseInt(item.cabinno, 16);
			// For example, "A" is 10 and shows ">9张", "5" shows "剩余票数：5张", and "0" or less shows
			// "无票".
			if (i > 9) {
				holder.ticketDiscount.setText("剩余票数：>9张");
			} else if (i <= 9 && i > 0) {
				holder.ticketDiscount.setText("剩余票数："
						+ Integer.parseInt(item.cabinno, 16) + "张");
			} else {
				holder.ticketDiscount.setText("无票");
			}
			// A listener is created on each bind and captures this row's item, so booking always
			// uses the cabin that is displayed.
			holder.yudingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击机票预定埋点
					TakePointHelper.InsertPoint(UITicketDetail.this,
							TakePointHelper.Module.FLIGHT,
							TakePointHelper.OPERATION.CHOOSE_FLIGHT_TICKET,
							TakePointHelper.UI.TICKET_LIST, "");
					// One-way: airports, title and cabin go on the intent directly before the
					// price check.
					if (!FlyUtil.isGoAndBack) { // 单程
						mTicketDetailIntent.putExtra("beginAirport",
								startAirPort);
						mTicketDetailIntent.putExtra("endAirport",
								arriveAirPort);
						mTicketDetailIntent.putExtra("titleTxt", titleTxt);
						mTicketDetailIntent.putExtra("cabinItem", item);
						if (mEmployee != null) { // 企业差旅
							putEnterpriseLeg("", OneFlight, item);
						}
						new checkPPriceTask()
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR, item);
					} else if (!isSearchBack) { // 往返去程
						// Outbound leg: the choice is stored in the static FlyUtil.QuCheng so that
						// the later return-leg screen can read it, and the intent is not filled
						// here.
						FlyUtil.QuCheng.startAirPort = startAirPort;
						FlyUtil.QuCheng.arriveAirPort = arriveAirPort;
						FlyUtil.QuCheng.titleTxt = titleTxt;
						FlyUtil.QuCheng.item = item;
						FlyUtil.QuCheng.flight = OneFlight;
						new checkPPriceTask().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								FlyUtil.QuCheng.item);
					} else { // 往返返程
						// Return leg: the outbound choice from FlyUtil.QuCheng goes under the
						// plain keys, and this screen's choice goes under the "fancheng" keys.
						mTicketDetailIntent.putExtra("beginAirport",
								FlyUtil.QuCheng.startAirPort);
						mTicketDetailIntent.putExtra("endAirport",
								FlyUtil.QuCheng.arriveAirPort);
						mTicketDetailIntent.putExtra("titleTxt",
								FlyUtil.QuCheng.titleTxt);
						mTicketDetailIntent.putExtra("cabinItem",
								FlyUtil.QuCheng.item);
						mTicketDetailIntent.putExtra("fanchengStartAirPort",
								startAirPort);
						mTicketDetailIntent.putExtra("fanchengArriveAirPort",
								arriveAirPort);
						mTicketDetailIntent.putExtra("fanchengTitleTxt",
								titleTxt);
						mTicketDetailIntent.putExtra("fanchengCabinItem", item);
						if (mEmployee != null) { // 企业差旅：去程与返程
							// Each call appends to its own flight's cabinItems and records the
							// index of that entry, so each leg gets its own entry.
							putEnterpriseLeg("", FlyUtil.QuCheng.flight, FlyUtil.QuCheng.item);
							putEnterpriseLeg("back_", OneFlight, item);
						}
						new checkPPriceTask()
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR, item);
					}
				}
			});
			return convertView;
		}
	}

	/** 企业差旅：按企业订单页读取的参数传入一程所选舱位 (prefix "" 单程或去程, "back_" 返程) */
	private void putEnterpriseLeg(String prefix, com.welnelio.travelsky.model.oneFlight flight, Cabin item) {
		// The cabin is converted and appended, so cabinIndex is the last position, size() - 1. For
		// example, an empty list gives index 0. Calling this again for the same flight appends
		// another entry.
		CabinItem cabin = new CabinItem();
		cabin.flightNo = item.flightNo;
		cabin.cabin = item.cabin;
		cabin.discount = item.discount;
		cabin.singlePrice = item.price;
		cabin.leftTotalSeats = item.cabinno;
		flight.cabinItems.add(cabin);
		flight.beginTime = item.beginDate + " " + item.beginTime; // the enterprise screens read date and time
		flight.endTime = item.endDate + " " + item.endTime;
		mTicketDetailIntent.putExtra(prefix + "fromDate", item.beginDate);
		mTicketDetailIntent.putExtra(prefix + "fromCity", item.beginCity);
		mTicketDetailIntent.putExtra(prefix + "toCity", item.endCity);
		mTicketDetailIntent.putExtra(prefix + "cabinCode", item.cabin);
		mTicketDetailIntent.putExtra(prefix + "price", item.price);
		mTicketDetailIntent.putExtra(prefix + "flightInfo", flight);
		mTicketDetailIntent.putExtra(prefix + "cabinIndex", flight.cabinItems.size() - 1);
		// ticket_type is forwarded from the incoming intent and defaults to
		// Constants.COMMON_TICKET.
		mTicketDetailIntent.putExtra("ticket_type", getIntent().getIntExtra("ticket_type", Constants.COMMON_TICKET));
		mTicketDetailIntent.putExtra("enterprise_employee", mEmployee);
	}

	/**
	 * A logged-in user opens the order screen directly. Otherwise the login screen opens with a
	 * skip option labelled "非会员快速预订", and its result is awaited under LOGIN_INDEX.
	 */
	private void Login() {
		if (LoginUtil.isLogin(this)) {
			startActivity(mTicketDetailIntent);
		} else {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkipStr", "非会员快速预订");
			loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
			startActivityForResult(loginIntent, LOGIN_INDEX);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both RESULT_OK and 1001 from the login screen open the order screen; any other result
		// does nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == LOGIN_INDEX) {
				startActivity(mTicketDetailIntent);
			}
		} else if (resultCode == 1001) {
			if (requestCode == LOGIN_INDEX) {
				startActivity(mTicketDetailIntent);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	static class ViewHolder {
		public TextView airType, ticketPrice, ticketDiscount;
		public Button yudingButton;

	}

	/**
	 * Re-checks the cabin price in the background before continuing. tmpItem keeps the cabin so
	 * onPostExecute can write an accepted new price back to it.
	 */
	class checkPPriceTask extends AsyncTask<Cabin, Void, Double> {
		private Cabin tmpItem;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogBuilder.getInstance().showLoadingDialog(UITicketDetail.this,
					DialogLoading.TYPE_TRAIN);
		}

		@Override
		protected Double doInBackground(Cabin... params) {
			tmpItem = params[0];
			return FlightAccessor.getPPrice(UITicketDetail.this,
					params[0]);
		}

		@Override
		protected void onPostExecute(final Double result) {
			super.onPostExecute(result);
			DialogBuilder.getInstance().dismissLoadingDialog();
			// A prompt appears only for a positive price that differs from the cabin's price. For
			// example, a cabin at "1000" with a result of 1100.0 asks the user, while a result of
			// 0 or 1000.0 goes straight on.
			if (result > 0 && result != Double.parseDouble(tmpItem.price)) {
				String msg = "当前舱位价格发生变动(￥" + result + ")，是否继续预订？";
				final String pprice = result.toString();
				new DialogRemind.Builder(UITicketDetail.this).setTitle("价格变动")
						.setMessage(msg)
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Accepting writes the new price into tmpItem, which is the row's
								// cabin object.
								tmpItem.price = pprice;
								// Applies to an enterprise one-way trip or a return leg. The last
								// CabinItem on OneFlight belongs to this leg, so its price and the
								// "back_"-prefixed or unprefixed extras are refreshed.
								if (mEmployee != null && (!FlyUtil.isGoAndBack || isSearchBack)) {
									String prefix = FlyUtil.isGoAndBack ? "back_" : "";
									OneFlight.cabinItems.get(OneFlight.cabinItems.size() - 1).singlePrice = pprice;
									mTicketDetailIntent.putExtra(prefix + "price", pprice);
									mTicketDetailIntent.putExtra(prefix + "flightInfo", OneFlight);
								}
								// A one-way trip or return leg goes through the login check; the
								// outbound leg opens UITicketList to choose the return flight.
								// Choosing "否" leaves the screen as it is.
								if (!FlyUtil.isGoAndBack) {
									Login();
								} else if (!isSearchBack) { // 往返去程
									Intent i = new Intent(UITicketDetail.this,
											UITicketList.class);
									startActivity(i);
								} else { // 往返返程
									Login();
								}
							}
						}).setNegativeButton("否", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			} else {
				if (!FlyUtil.isGoAndBack) {
					Login();
				} else if (!isSearchBack) { // 往返去程
					Intent i = new Intent(UITicketDetail.this,
							UITicketList.class);
					startActivity(i);
				} else { // 往返返程
					Login();
				}
			}
		}
	}

}
