/*
 * Runs the booking screen for one train: it reads the stations, date and train number from the
 * launching intent, loads the train's bookable seats and the user's default contacts in two
 * concurrent background tasks, and lets the user pick seat, passengers, contact, insurance and
 * payment type. Both startup tasks share one loading dialog through the mCompleteTask counter, and
 * whichever finishes last dismisses it. Pressing Next validates the inputs, builds an Order from
 * the train, the chosen seat and the last computed prices, and submits it in OrderTicketAsyncTask.
 * When the server returns an order id, GoPay branches by mPayType into Alipay, Welnelio pay (with
 * a login step if needed) or card/web pay. Each payment path ends on the order detail screen or
 * the success screen, and this activity then finishes.
 */
package com.welnelio.travelsky.highrail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.ContactListActivity;
import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.WelnelioPayActivity;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.WebPayListActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.WebPayActivity;
import com.welnelio.travelsky.WebPayCardListActivity;
import com.welnelio.travelsky.highrail.alipay.AlipayTrainHelper;
import com.welnelio.travelsky.highrail.http.TrainAccessor;
import com.welnelio.travelsky.highrail.model.Order;
import com.welnelio.travelsky.highrail.model.Ticket;
import com.welnelio.travelsky.highrail.model.Train;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.train.TrainTGQActivity;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.sql.HighrailOrderDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.InputHistory;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.UtiDialogBuilder;
import com.welnelio.travelsky.view.LinearLayoutForListView;
import com.welnelio.travelsky.view.SlipButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainOrderActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request code for every payment screen started here; onActivityResult sends any return under
	 * this code, OK or not, to backToOrder.
	 */
	private static final int KEY_GOPAY = 2133065729;

	/**
	 * Request code for the login screen that GoPay opens when Welnelio pay is chosen without a
	 * signed-in user; an OK result resumes payment for the order already created.
	 */
	private static final int LOGIN_ID = 102;

	/**
	 * Columns read from a picked phone contact in onActivityResult: index 0 is the display name,
	 * index 1 the number.
	 */
	private static final String[] NUM_PROJECTION = {
			ContactsContract.PhoneLookup.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER, };

	/**
	 * One dialog shared by the train search, the default-contact load and order submission;
	 * closeProgress dismisses it and sets the field to null, and every other dismiss checks for
	 * null first.
	 */
	private LoadingDialog progressDialog = null;
	private GetDefaultDataTask mGetDefaultDataTask = null;
	private OrderTicketAsyncTask mOrderTicketAsyncTask;
	/**
	 * Each startup task increments this in doInBackground and decrements it in onPostExecute, and
	 * the shared dialog is dismissed only when the count is back at 0, so it stays up until both
	 * tasks are done.
	 */
	private int mCompleteTask = 0;// 异步任务合并Dialog

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;

	private LinearLayoutForListView mPassengerList;
	private PassengerListAdapter mAdapter;
	private TextView mPassengerTip;

	private ViewGroup mContactLayout;
	private EditText mContactName;
	private EditText mContactPhone;
	private View mContactEdit;
	private View mContactAdd;
	private View mPassengerEdit;

	/**
	 * Holds one of three Constants pay types; the pay-row clicks and the other-pay result set it,
	 * and GoPay branches on it, treating anything other than Ali or Welnelio as card payment.
	 */
	private String mPayType = Constants.DEFAULT_PAY_TYPE;
	private ImageView mCardPayIcon;
	private ImageView mAliPayIcon;
	private ImageView mOtherPayIcon;
	private TextView mOtherPayText;
	private View mBtnNext;

	/**
	 * One entry per passenger, and so one ticket each; its size is the ticket count in
	 * setTotalPrice. Picker results and input history replace the whole list rather than editing
	 * it, so the adapter reads this field on every call instead of keeping its own reference.
	 */
	private ContactList mPassengerData = new ContactList();
	/**
	 * Filled in the background by GetDefaultDataTask; null or empty makes the task fall back to
	 * saved input history.
	 */
	private ContactList mDefaultContact;
	/**
	 * setContactView copies a contact into the edit fields only when this holds exactly one entry,
	 * and Next replaces it with a single contact built from the fields.
	 */
	private ContactList mContactData = new ContactList();
	private boolean isInsure = false;// 是否购买保险
	/**
	 * Per-ticket insurance price as text; initView sets it, and setTotalPrice adds it to each
	 * ticket while isInsure is true.
	 */
	private String insuresalePrice;

	/**
	 * Total for all tickets rounded to cents; setTotalPrice writes it and Next sends it as the
	 * order's total price.
	 */
	private float mTotalPrice = 0f;

	private TextView start_city;
	private TextView end_city;
	private TextView txtTotalPrice;
	private TextView start_city_time;
	private TextView end_city_time;
	private TextView seatType;
	private TextView seatPrice;

	private TextView cost_time;
	private TextView mileage;
	private TextView checi;
	private TextView type;
	private TextView dateTV;
	private TextView transactionText;

	trainSearchTask searchTask = null;
	private Train train;

	private ArrayList<Ticket> tickets = new ArrayList<Ticket>();
	/**
	 * trainType, trainTypePrice and trainTypeItem are parallel arrays that share one index per
	 * bookable seat. All three stay null until initData succeeds, and setTotalPrice returns early
	 * while the prices are null.
	 */
	private String trainType[] = null;
	private String trainTypePrice[] = null;
	private String trainTypeItem[] = null;
	/**
	 * Index into the three seat arrays for the seat now chosen; the seat dialog changes it and
	 * Next reads it for the order's seat type and price.
	 */
	private int defaultSeatType = 0;// 默认座位类型
	/**
	 * Written by trainSearchTask in the background and read by initData on the main thread after
	 * the task ends.
	 */
	private com.welnelio.travelsky.highrail.model.Result result;

	private String startstation;
	private String endstation;
	private String date;
	private String trainno;

	private ViewGroup detailBtn;
	private ViewGroup tuigaiqianLay;
	private ViewGroup seatTypeView;

	private SlipButton mCheckBoxInsuresale;

	private Order order;
	/**
	 * Set by setTotalPrice from the per-ticket price and ticket count, and sent as the order's pay
	 * fee.
	 */
	private float transactionFree;// 车票手续费

	/**
	 * The extras must be read and the views bound before the tasks start, because the search reads
	 * the extras in the background and both tasks write to the views when they finish. Both tasks
	 * run at the same time.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highrail_order);
		startstation = getIntent().getStringExtra("departurestation");
		endstation = getIntent().getStringExtra("arrivalstation");
		date = getIntent().getStringExtra("date");
		trainno = getIntent().getStringExtra("trainno");
		initView();

		// Shown before either task starts; the task that finishes last dismisses it through the
		// mCompleteTask check.
		progressDialog = LoadingDialog.show(this, "请稍后...", "车票查询中...", LoadingDialog.TYPE_TRAIN);
		progressDialog.setCancelable(true);
		searchTask = new trainSearchTask();
		searchTask.execute();
		initTicketData();
	}

	/**
	 * Runs only from trainSearchTask.onPostExecute with a non-null result. It finds the requested
	 * train, keeps only its bookable seats, fills the parallel seat arrays, picks a default seat
	 * and then calls setViewText.
	 */
	public void initData() {
		// Returns null when no train in the result has the requested number.
		train = getTrain(trainno, result);
		// A missing train or an isOk of "0" closes the screen after the dialog, and no seat data
		// is set up.
		if (train == null
				|| (train.getIsOk() != null && train.getIsOk().equals("0"))) {
			new RemindDialog.Builder(this).setTitle("提示")
					.setMessage("此列车无法预订：无票或不在预售期").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							TrainOrderActivity.this.finish();
						}
					}).show();
			return;
		}
		tickets = train.getTickets();
		List<String> list = new ArrayList<String>();
		List<String> plist = new ArrayList<String>();

		// A ticket is kept only when its isOk is exactly "1" and its price is not "--", so list
		// and plist stay aligned by index. For example, tickets (isOk "1", price "553.5"), (isOk
		// "0") and (isOk "1", price "--") leave one seat at index 0.
		for (int i = 0; i < tickets.size(); i++) {
			String isOk = tickets.get(i).getIsOk();
			if (isOk == null || isOk.equals("") || !isOk.equals("1")) {
				continue;
			}
			if (tickets.get(i).getSeatPrice().equals("--")) {
				continue;
			}
			list.add(train.getTickets().get(i).getSeatType());
			plist.add(train.getTickets().get(i).getSeatPrice());
		}
		// With no bookable seat the arrays stay null, so setTotalPrice does nothing until the
		// dialog closes the screen.
		if (list.isEmpty()) {
			new RemindDialog.Builder(this).setTitle("提示")
					.setMessage("此列车无法预订：无票或不在预售期").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							TrainOrderActivity.this.finish();
						}
					}).show();
			return;
		}
		trainType = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			trainType[i] = list.get(i);
		}
		trainTypePrice = new String[plist.size()];
		for (int i = 0; i < plist.size(); i++) {
			trainTypePrice[i] = plist.get(i);
			// The last seat whose price equals the train's minimum price becomes the default. If
			// none matches, the default stays at 0.
			if (StringUtil.parseFloat(plist.get(i)) == StringUtil
					.parseFloat(train.getMinPrice())) {
				defaultSeatType = i;
			}
		}
		// Labels for the seat dialog, built as type, " ￥", then price; a seat "X" priced "553.5"
		// becomes "X ￥553.5".
		trainTypeItem = new String[trainTypePrice.length];
		for (int i = 0; i < trainTypePrice.length; i++) {
			trainTypeItem[i] = trainType[i] + " ￥" + trainTypePrice[i];
		}
		setViewText();
	}

	/**
	 * Binds every view once; most clicks go to this activity's onClick, and only the two clear
	 * buttons and the insurance switch have their own listeners. The card row starts highlighted
	 * to match the default mPayType.
	 */
	public void initView() {
		checi = (TextView) findViewById(R.id.train_checi);
		type = (TextView) findViewById(R.id.train_type);
		start_city = (TextView) findViewById(R.id.start_station);
		start_city_time = (TextView) findViewById(R.id.start_time);
		cost_time = (TextView) findViewById(R.id.cost_time);
		end_city = (TextView) findViewById(R.id.end_station);
		end_city_time = (TextView) findViewById(R.id.arr_time);
		mileage = (TextView) findViewById(R.id.mileage);

		dateTV = (TextView) findViewById(R.id.date);
		seatType = (TextView) findViewById(R.id.train_seattype);
		seatPrice = (TextView) findViewById(R.id.train_seattype_price);

		transactionText = (TextView) findViewById(R.id.transactionText);
		txtTotalPrice = (TextView) findViewById(R.id.total_price);

		detailBtn = (ViewGroup) findViewById(R.id.detail_layout);
		detailBtn.setOnClickListener(this);

		tuigaiqianLay = (ViewGroup) findViewById(R.id.tuigaiqian_layout);
		tuigaiqianLay.setOnClickListener(this);

		seatTypeView = (ViewGroup) findViewById(R.id.train_seat_layout);
		seatTypeView.setOnClickListener(this);

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);

		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);

		mPassengerEdit = findViewById(R.id.passenger_layout);
		mPassengerEdit.setOnClickListener(this);

		mContactEdit = findViewById(R.id.contact_layout);
		mContactEdit.setOnClickListener(this);
		mContactAdd = findViewById(R.id.contact_add);
		mContactAdd.setOnClickListener(this);

		mPassengerList = (LinearLayoutForListView) findViewById(R.id.ListPassenger);

		mPassengerTip = (TextView) findViewById(R.id.TvPassnegerTip);

		mContactLayout = (ViewGroup) findViewById(R.id.LayoutContact);

		mContactName = (EditText) findViewById(R.id.TvContactName);
		findViewById(R.id.contact_name_del).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mContactName.setText("");
					}
				});
		mContactPhone = (EditText) findViewById(R.id.TvContactPhone);
		findViewById(R.id.contact_phone_del).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mContactPhone.setText("");
					}
				});

		// 保险
		insuresalePrice = "20";
		TextView insuresaleText = (TextView) findViewById(R.id.insuresaleText);
		insuresaleText.setText("保险（" + insuresalePrice + "元/份）");
		mCheckBoxInsuresale = (SlipButton) findViewById(R.id.isInsuresale);
		mCheckBoxInsuresale.setChoose(isInsure);
		// Each toggle stores the new state and recomputes the total, so the shown price always
		// includes insurance when the switch is on.
		mCheckBoxInsuresale
				.SetOnChangedListener(new SlipButton.OnChangedListener() {
					@Override
					public void OnChanged(boolean CheckState) {
						if (CheckState) {
							isInsure = true;
						} else {
							isInsure = false;
						}
						setTotalPrice();
					}
				});

		mCardPayIcon = (ImageView) findViewById(R.id.card_icon);
		mAliPayIcon = (ImageView) findViewById(R.id.ali_icon);
		mOtherPayIcon = (ImageView) findViewById(R.id.other_icon);
		mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
		mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
		mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);

		findViewById(R.id.card_pay).setOnClickListener(this);
		findViewById(R.id.ali_pay).setOnClickListener(this);
		findViewById(R.id.other_pay).setOnClickListener(this);

		mOtherPayText = (TextView) findViewById(R.id.other_text);

		mBtnNext = findViewById(R.id.BtnNext);
		mBtnNext.setOnClickListener(this);
	}

	/**
	 * Needs train and the seat arrays from initData. It shows the train's fixed details and the
	 * default seat, then computes the first total.
	 */
	public void setViewText() {
		checi.setText(train.getCheci());
		type.setText(train.getInfo());
		dateTV.setText(date);
		start_city.setText(train.getDeparturestation());
		start_city_time.setText(train.getDeparturetime());
		cost_time.setText("耗时:" + train.getCostTime());
		end_city.setText(train.getArrivalstation());
		end_city_time.setText(train.getArrivaltime());
		mileage.setText("里程:" + train.getMileage() + "公里");

		seatType.setText(trainType[defaultSeatType]);
		seatPrice.setText(getString(R.string.rmb)
				+ trainTypePrice[defaultSeatType] + "元");
		setTotalPrice();
	}

	/**
	 * Scans the result's trains in order and returns the first whose checi equals the given value,
	 * or null when none does.
	 */
	public static Train getTrain(String checi,
			com.welnelio.travelsky.highrail.model.Result result) {
		ArrayList<Train> t = result.getTrains();
		Train train = null;
		for (Train t1 : t) {
			if (t1.getCheci().equals(checi)) {
				train = t1;
				break;
			}
		}
		return train;
	}

	/**
	 * The dialog lists trainTypeItem, so initData must already have run. Picking a seat updates
	 * both labels, but the total is recomputed only when the index actually changes.
	 */
	private void setSeatType() {
		AlertDialog ad = new AlertDialog.Builder(this).setTitle("选择坐席")
				.setItems(trainTypeItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						seatType.setText(trainType[which]);
						seatPrice.setText(getString(R.string.rmb)
								+ trainTypePrice[which]);
						if (which != defaultSeatType) {
							defaultSeatType = which;
							setTotalPrice();
						}
					}
				}).create();
		// Showing a dialog on an activity that is finishing can throw a window-token error, so it
		// is shown only while the activity is still active.
		if (this instanceof Activity && !((Activity) this).isFinishing()) {
			ad.show();
		}
	}

	/**
	 * Starts the contact half of startup; it runs alongside the search started just before it in
	 * onCreate.
	 */
	private void initTicketData() {
		mGetDefaultDataTask = new GetDefaultDataTask();
		mGetDefaultDataTask.execute();
	}

	/**
	 * Refreshes the passenger rows, the contact fields and the total after default contacts or
	 * history have been loaded.
	 */
	private void setDefaultContact() {
		setPassengerListAdapter();
		setContactView();
		setTotalPrice();
	}

	/**
	 * Dispatches on the clicked view's id. Pickers are started with that same id as the request
	 * code, so onActivityResult can tell their results apart.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			startSingleActivity(new Intent(this, LauncherApp.class));
			this.finish();
			break;

		case R.id.phone:
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.trainPhone(this);
			}
			break;

		case R.id.contact_layout:
			StatUtil.onEvent_Mob(this, "Train_Select_Contact");
			Intent intentContact = new Intent(mContext,
					ContactListActivity.class);
			// Single-pick mode. The current contact is sent for preselection as a Base64 string of
			// a map under "selected_data", but only when exactly one contact is held.
			intentContact.putExtra("action_model", Constant.CONTACT_ACTION_SINGLE_PICK_INDEX);
			intentContact.putExtra("contact_title", "选择联系人");
			if (mContactData != null && mContactData.size() == 1) {
				HashMap<String, Object> hm = new HashMap<String, Object>();
				hm.put("selected_data", mContactData);
				String base = CommTools.getStringFromObjectByBase64(hm);
				intentContact.putExtra("selected_data", base);
			}
			startActivityForResult(intentContact, R.id.contact_layout);
			break;

		case R.id.contact_add:
			Intent airUserIntent = new Intent(Intent.ACTION_PICK);
			airUserIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
			startActivityForResult(airUserIntent, R.id.contact_add);
			break;

		// Checks run in order and stop at the first failure, which shakes the section at fault and
		// shows a toast. There must be at least one passenger, each passenger needs a name, a card
		// type whose name is 身份证 and a card number, and the contact needs a name and a phone of at
		// least 11 characters.
		case R.id.BtnNext:

			StatUtil.onEvent_Mob(this, "Train_Go_Pay");
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			if (mPassengerData.size() < 1) {
				mPassengerTip.requestFocus();
				mPassengerTip.startAnimation(shake);
				Toast.makeText(this, "请选择乘坐人", Toast.LENGTH_SHORT).show();
				return;
			}

			if (mPassengerData.size() >= 1) {

				for (Contact c : mPassengerData.getList()) {
					if (c.name == null || c.name.equals("")) {
						mPassengerList.requestFocus();
						mPassengerList.startAnimation(shake);
						Toast.makeText(this, "请填写乘坐人姓名", Toast.LENGTH_SHORT).show();
						return;
					}

					String cardname = CommTools.getCardName(c.cardType);

					if (cardname == null || cardname.equals("")) {
						mPassengerList.requestFocus();
						mPassengerList.startAnimation(shake);
						Toast.makeText(this, "请填写乘坐人证件类型", Toast.LENGTH_SHORT)
								.show();
						return;
					}

					if (!cardname.equals("身份证")) {
						mPassengerList.requestFocus();
						mPassengerList.startAnimation(shake);
						Toast.makeText(this, "乘坐人证件请使用身份证",
								Toast.LENGTH_SHORT).show();
						return;
					}

					if (c.cardNo == null || c.cardNo.equals("")) {
						mPassengerList.requestFocus();
						mPassengerList.startAnimation(shake);
						Toast.makeText(this, "请填写乘坐人证件号码", Toast.LENGTH_SHORT)
								.show();
						return;
					}

				}

			}

			String contactName = mContactName.getText().toString();
			String contactPhone = mContactPhone.getText().toString();

			if (StringUtil.isEmpty(contactName)
					|| StringUtil.isEmpty(contactPhone)) {
				mContactLayout.requestFocus();
				mContactLayout.startAnimation(shake);
				Toast.makeText(this, "请完善联系人信息", Toast.LENGTH_SHORT).show();
				return;
			}

			// Only the length is checked: a 10-digit number is refused, while any text of 11 or
			// more characters passes.
			if (contactPhone.length() < 11) {
				mContactLayout.requestFocus();
				mContactLayout.startAnimation(shake);
				Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}

			// mContactData then holds one new entry with whatever the fields show now.
			Contact contact = new Contact();
			contact.name = contactName;
			contact.phone = contactPhone;
			mContactData.clear();
			mContactData.addItem(contact);

			// The order is filled from the loaded train, the chosen seat and the values from the
			// last setTotalPrice run (currentTicketNum, mTotalPrice and transactionFree), so those
			// must be current when Next is pressed.
			order = new Order();

			// Customer id and phone are attached only for a signed-in user; guest orders are
			// stored locally after creation.
			if (LoginUtil.isLogin(this)) {
				order.setCustId(LoginUtil.getUserInfo(this).muid);
				order.setOrderPhone(LoginUtil.getUserInfo(this).phone);
			}

			order.setCheci(train.getCheci());
			order.setContact(mContactData.getFirstItem());
			order.setDate(date);

			order.setEndStation(train.getArrivalstation());
			order.setEndTime(train.getArrivaltime());
			order.setInfo(train.getInfo());
			if (isInsure) {
				order.setInsurenums("20");
			} else {
				order.setInsurenums("0");
			}
			ArrayList<HighrailTicket> ticketList = new ArrayList<HighrailTicket>();
			for (Contact item : mPassengerData.getList()) {
				HighrailTicket ticket = new HighrailTicket();
				ticket.name = item.name;
				ticket.phone = item.phone;
				ticket.cardType = item.cardType;
				ticket.cardNo = item.cardNo;
				ticketList.add(ticket);
			}
			order.setPassengers(ticketList);
			order.setSeatType(trainType[defaultSeatType]);
			order.setStartStation(train.getDeparturestation());
			order.setStartTime(train.getDeparturetime());
			order.setTicketNum(currentTicketNum + "");
			order.setTicketPrice(trainTypePrice[defaultSeatType]);
			order.setTotalPrice(mTotalPrice + "");
			order.setPayfee(transactionFree + "");
			// A cancelled AsyncTask never reaches onPostExecute, so cancelling the earlier
			// submission means only the newest order's result is handled.
			if (mOrderTicketAsyncTask != null) {
				mOrderTicketAsyncTask.cancel(true);
				mOrderTicketAsyncTask = null;
			}
			mOrderTicketAsyncTask = new OrderTicketAsyncTask();
			mOrderTicketAsyncTask.execute();
			break;

		case R.id.passenger_layout:

			// Multi-pick mode limited to 5 passengers through MAX_NUM, with the current passengers
			// sent for preselection in the same Base64 map form as the contact picker.
			StatUtil.onEvent_Mob(this, "Train_Select_Passenger");
			Intent intentPassenger = new Intent(mContext,
					ContactListActivity.class);
			intentPassenger.putExtra("action_model", Constant.CONTACT_ACTION_MULTI_PICK_INDEX);
			intentPassenger.putExtra("MAX_NUM", 5);
			intentPassenger.putExtra("contact_title", "选择乘坐人");
			if (mPassengerData != null && mPassengerData.size() > 0) {
				HashMap<String, Object> hm = new HashMap<String, Object>();
				hm.put("selected_data", mPassengerData);
				String base = CommTools.getStringFromObjectByBase64(hm);
				intentPassenger.putExtra("selected_data", base);
			}
			startActivityForResult(intentPassenger, R.id.passenger_layout);
			break;

		case R.id.card_pay:
			// Each pay row sets mPayType and highlights only its own icon; the other-pay row also
			// opens a list of payment methods, whose result can reset the choice to card.
			mPayType = Constants.DEFAULT_PAY_TYPE;
			mCardPayIcon
					.setBackgroundResource(R.drawable.card_list_radio_hl);
			mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			break;

		case R.id.ali_pay:
			mPayType = Constants.ALI_PAY_TYPE;
			mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			mAliPayIcon
					.setBackgroundResource(R.drawable.card_list_radio_hl);
			mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);

			break;

		case R.id.other_pay:
			mPayType = Constants.WELNELIO_PAY_TYPE;
			mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			mOtherPayIcon
					.setBackgroundResource(R.drawable.card_list_radio_hl);

			Intent intentPay = new Intent(this, WebPayListActivity.class);
			startActivityForResult(intentPay, R.id.other_pay);
			break;

		case R.id.detail_layout:
			DetailActivity.launch(this, train.getCheci(),
					train.getDeparturestation(), train.getArrivalstation());
			break;

		case R.id.tuigaiqian_layout:
			Intent intent = new Intent(this, TrainTGQActivity.class);
			startActivity(intent);
			break;
		case R.id.train_seat_layout:
			setSeatType();
			break;
		}
	}

	/**
	 * Fetches the user's contacts through LoginAccessor. If none come back, it restores the
	 * passengers and contact saved under "Train_Input" by the last submission; otherwise each
	 * default contact becomes both a passenger and a contact.
	 */
	private class GetDefaultDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			mCompleteTask++;
			mDefaultContact = LoginAccessor.getContacts(
					TrainOrderActivity.this, 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mDefaultContact == null || mDefaultContact.size() <= 0) {
				try {
					InputHistory.InputData lastInput = InputHistory.getInput(
							TrainOrderActivity.this, "Train_Input");
					if (lastInput != null) {
						// History replaces both lists whole; a JSON error leaves them empty.
						mPassengerData = lastInput.passengerData;
						mContactData = lastInput.contactData;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// Every default contact is added to both lists, so with several of them
				// setContactView leaves the contact fields blank.
				for (Contact item : mDefaultContact.getList()) {
					mPassengerData.addItem(item);
					mContactData.addItem(item);
				}
			}
			setDefaultContact();

			// Decrements the shared counter and dismisses the dialog only if the search task has
			// already finished.
			mCompleteTask--;
			if (progressDialog != null && mCompleteTask == 0) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Shows the tip when there are no passengers and the list otherwise. The adapter is created
	 * once and set again each time so LinearLayoutForListView rebuilds its rows, and the total is
	 * recomputed for the new ticket count.
	 */
	private void setPassengerListAdapter() {
		if (mPassengerData.size() > 0) {
			mPassengerTip.setVisibility(View.GONE);
			mPassengerList.setVisibility(View.VISIBLE);

			if (mAdapter == null) {
				mAdapter = new PassengerListAdapter(this);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			mPassengerList.setAdapter(mAdapter);
		} else {
			mPassengerTip.setVisibility(View.VISIBLE);
			mPassengerList.setVisibility(View.GONE);

		}
		setTotalPrice();
	}

	/**
	 * With zero entries or more than one the fields keep whatever text they had.
	 */
	private void setContactView() {
		if (mContactData.size() == 1) {
			Contact item = mContactData.getFirstItem();
			mContactName.setText(item.name);
			mContactPhone.setText(item.phone);
		}
	}

	/**
	 * The other-pay result is handled first, whatever the result code. The picker and login
	 * branches run only on RESULT_OK, and a payment return under KEY_GOPAY is handled in every
	 * case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == R.id.other_pay) {
			if (resultCode == RESULT_OK) {
				// An empty pay name is treated like a cancel: the label resets and the choice
				// falls back to card with its icon highlighted.
				String strPayType = intent.getStringExtra("Pay_type");
				if (!StringUtil.isEmpty(strPayType)) {
					mOtherPayText.setText(strPayType);
				} else {
					mOtherPayText.setText("其他支付方式");
					mPayType = Constants.DEFAULT_PAY_TYPE;
					mCardPayIcon
							.setBackgroundResource(R.drawable.card_list_radio_hl);
					mAliPayIcon
							.setBackgroundResource(R.drawable.card_list_radio);
					mOtherPayIcon
							.setBackgroundResource(R.drawable.card_list_radio);
				}
			} else {
				mOtherPayText.setText("其他支付方式");
				mPayType = Constants.DEFAULT_PAY_TYPE;
				mCardPayIcon
						.setBackgroundResource(R.drawable.card_list_radio_hl);
				mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
				mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			}
		}
		if (resultCode == RESULT_OK) {
			// The picked passengers come back Base64-serialized under "selected_data". The ticket
			// count and the rows are refreshed from them, and setPassengerListAdapter recomputes
			// the total.
			if (requestCode == R.id.passenger_layout) {
				mPassengerData.clear();
				String baseStr = intent.getStringExtra("selected_data");
				mPassengerData = (ContactList) CommTools
						.getObjectFromStringByBase64(baseStr).get(
								"selected_data");
				currentTicketNum = mPassengerData.size();
				setPassengerListAdapter();
			}
			if (requestCode == R.id.contact_layout) {
				mContactData.clear();
				String baseStr = intent.getStringExtra("selected_data");
				mContactData = (ContactList) CommTools
						.getObjectFromStringByBase64(baseStr).get(
								"selected_data");
				setContactView();
			}
			// Reads the name and number of the phone contact picked from the system contacts and
			// removes "+86" from the number, so "+86" followed by 11 digits becomes just the 11
			// digits. The new contact replaces entry 0 of mContactData.
			if (requestCode == R.id.contact_add) {
				Cursor cursor = getContentResolver().query(intent.getData(),
						NUM_PROJECTION, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					mContactName.setText(cursor.getString(0));
					mContactPhone.setText(cursor.getString(1).replace("+86", ""));
					if (mContactData.size() >= 1) {
						mContactData.remove(0);
					}
					Contact item = new Contact();
					item.name = cursor.getString(0);
					item.phone = cursor.getString(1).replace("+86", "");
					mContactData.addItem(item);
				}
			}
			// After login, continues straight into the Welnelio payment for the order already
			// created.
			if (requestCode == LOGIN_ID) {
				Intent payIntent = new Intent(this, WelnelioPayActivity.class);
				payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
				payIntent.putExtra("ORDER_ID", order.getOrderId());
				payIntent.putExtra("ORDER_PRICE", order.getTotalPrice());
				startActivityForResult(payIntent, KEY_GOPAY);
			}
		}
		// Any return from a payment screen, completed or cancelled, opens the order detail for the
		// created order and closes this screen.
		if (requestCode == KEY_GOPAY) {
			backToOrder();
		}
	}

	/**
	 * Copy of the passenger count taken by setTotalPrice and by the passenger result, sent as the
	 * order's ticket number.
	 */
	private int currentTicketNum = 0;

	/**
	 * Does nothing until initData has filled the seat prices. The per-ticket price is the seat
	 * price plus insurance when chosen, and the total is that price times the ticket count,
	 * rounded to cents: 573.5 per ticket for 2 passengers gives 1147.0.
	 */
	private void setTotalPrice() {

		if (trainTypePrice == null) {
			return;
		}
		currentTicketNum = mPassengerData.size();
		mTotalPrice = 0f;
		// For seat type codes 5 and 6 the berth-pricing notice appears on every recompute,
		// including after a passenger change or an insurance toggle.
		int iType = Constants.getTrainType(trainType[defaultSeatType]);
		if (iType == 5 || iType == 6) {
			UtiDialogBuilder.getInstance()
					.showOKAlertDialog(
							this,
							getString(R.string.dialog_tips),
							"按下铺收取费用，随机出票（无法指定上下铺类型），实际出票后根据实际费用进行差价退款。");
		}
		// Only prices that passed initData's filter, which drops "--", can be chosen here.
		float price = Float.parseFloat(trainTypePrice[defaultSeatType]);

		if (isInsure) {
			price += Float.valueOf(insuresalePrice);
		}
		// Fee is one hundredth of the rounded per-ticket price, times the ticket count. For
		// example, a 553.5 seat plus 20 insurance gives 573.5, rounds to 574, gives 5.74 per
		// ticket and 11.48 for two.
		transactionFree = Math.round((price)) / 100.0f * currentTicketNum;

		float total = price * currentTicketNum;
		mTotalPrice = Math.round(total * 100) / 100.0f;
		txtTotalPrice.setText("￥ " + mTotalPrice);// ￥符号
	}

	/**
	 * Shows its own loading dialog, saves the current passengers and contact as input history,
	 * then posts the order. The server's JSON reply carries a code and a message: code "0" makes
	 * the message the new order id and moves on to payment, and code "1" shows the message to the
	 * user.
	 */
	private class OrderTicketAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = LoadingDialog.show(TrainOrderActivity.this,
					"请稍后", "车票预订中...", LoadingDialog.TYPE_TRAIN);
			progressDialog.setCancelable(true);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				// History is saved before the network call, so the next visit can restore these
				// inputs even if the order fails.
				InputHistory.saveInput(TrainOrderActivity.this, "Train_Input",
						mPassengerData, mContactData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String result = null;
			// Any exception from the request leaves the result null, which shows the generic
			// failure dialog.
			try {
				result = TrainAccessor.makeOrder(TrainOrderActivity.this,
						order);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				new RemindDialog.Builder(TrainOrderActivity.this)
						.setTitle("提示")
						.setMessage("对不起，订单生成失败，请稍后再试！")
						.setPositiveButton("确定", null).show();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					String code = json.optString("code");
					String message = json.optString("message");
					if (code.equals("0")) {
						StatUtil.onEvent(TrainOrderActivity.this,
								"train_Pay_OnLine");// 在线下单
						Log.d("***********************train_Pay_OnLine", message);
						// On success the message field is the new order id, which every payment
						// path and backToOrder read.
						order.setOrderId(message);
						// Only guest orders are stored in the local order database; a signed-in
						// user's order is tied to the account through custId.
						if (!LoginUtil.isLogin(TrainOrderActivity.this)) {
							HighrailOrderDBHelper db = new HighrailOrderDBHelper(
									TrainOrderActivity.this);
							db.insert(order);
							db.close();
						}
						// The loading dialog is still up at this point; each payment branch closes
						// it.
						GoPay();
					} else if (code.equals("1")) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						new RemindDialog.Builder(TrainOrderActivity.this)
								.setTitle("提示")
								.setMessage(message)
								.setPositiveButton("确定", null).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Needs an order with an id. It opens the order detail with ESC_TYPE 1 and finishes, so back
	 * does not return to this form.
	 */
	private void backToOrder() {
		Intent intent = new Intent(this, HighrailOrderDetailActivity.class);
		intent.putExtra("OrderID", order.getOrderId());
		intent.putExtra("ESC_TYPE", 1);
		startActivity(intent);
		finish();
	}

	/**
	 * Back asks for confirmation first; only the positive button finishes the screen.
	 */
	@Override
	public void onBackPressed() {
		new RemindDialog.Builder(this)
				.setTitle("提示")
				.setMessage("马上就完成订单了，还没保存呢，确定要离开么？")
				.setCancelable(true)

				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The search and order tasks are cancelled here; the pay tasks may still post results
		// afterward.
		if (searchTask != null
				&& searchTask.getStatus() != AsyncTask.Status.FINISHED) {
			searchTask.cancel(true);
		}
		if (mOrderTicketAsyncTask != null) {
			mOrderTicketAsyncTask.cancel(true);
			mOrderTicketAsyncTask = null;
		}
		// closeProgress already catches its own exceptions, so this outer catch only adds a second
		// guard during teardown.
		try {
			closeProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only after an order id has been stored. Ali starts AlipayAsyncTask, Welnelio opens its
	 * pay screen or the login screen first, and any other type goes through CheckAccountAsyncTask
	 * to card or web payment.
	 */
	public void GoPay() {
		if (mPayType.equals(Constants.ALI_PAY_TYPE)) {
			StatUtil.onEvent_Mob(this, "Ticket_Pay_ALi");// 支付宝支付
			new AlipayAsyncTask().execute();
		} else if (mPayType.equals(Constants.WELNELIO_PAY_TYPE)) {
			StatUtil.onEvent_Mob(this, "Train_Pay_BestPay");

			closeProgress();
			// Welnelio pay requires a login; otherwise login runs first and LOGIN_ID resumes
			// payment.
			if (LoginUtil.isLogin(this)
					&& LoginUtil.getUserInfo(this) != null) {
				Intent intent = new Intent(this, WelnelioPayActivity.class);
				intent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
				intent.putExtra("ORDER_ID", order.getOrderId());
				intent.putExtra("ORDER_PRICE", order.getTotalPrice());
				startActivityForResult(intent, KEY_GOPAY);
			} else {
				Intent loginIntent = new Intent(mContext, LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(loginIntent, LOGIN_ID);
			}
		} else {
			StatUtil.onEvent_Mob(this, "Train_Pay_Card");// 网页支付
			new CheckAccountAsyncTask().execute();
		}
	}

	/**
	 * Fetches the user's saved payment accounts to choose a screen. If at least one account has a
	 * non-empty cvv2, the card list opens with those accounts; otherwise, or when there are no
	 * accounts, the web pay form opens.
	 */
	private class CheckAccountAsyncTask extends
			AsyncTask<Void, Void, AccountInfoList> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AccountInfoList doInBackground(Void... params) {
			return LoginAccessor.getAccount(
					TrainOrderActivity.this, null, null);
		}

		@Override
		protected void onPostExecute(AccountInfoList result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Only the first passenger's name is sent, and the card number only when cardType is
			// "1" (身份证).
			String strName = mPassengerData.getList().get(0).name;
			String strCardNo = null;
			if ("1".equals(mPassengerData.getList().get(0).cardType)) {
				strCardNo = mPassengerData.getList().get(0).cardNo;
			}
			Intent payIntent = new Intent();
			payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
			payIntent.putExtra("StartType", 1);
			payIntent.putExtra("OrderId", order.getOrderId());
			if (strName != null) {
				payIntent.putExtra("OrderName", strName);
			}
			if (strCardNo != null) {
				payIntent.putExtra("OrderCardNo", strCardNo);
			}
			// For example, two accounts where only one has a cvv2 give sum 1, which opens
			// WebPayCardListActivity.
			if (result != null && result.getList().size() > 0) {
				int sum = 0;
				for (AccountInfo info : result.getList()) {
					if (!StringUtil.isEmpty(info.cvv2)) {
						sum++;
					}
				}
				if (sum > 0) {
					payIntent.setClass(TrainOrderActivity.this,
							WebPayCardListActivity.class);
					payIntent.putExtra("AccountInfoList", result);
				} else {
					payIntent.setClass(TrainOrderActivity.this,
							WebPayActivity.class);
				}
			} else {
				payIntent.setClass(TrainOrderActivity.this,
						WebPayActivity.class);
			}
			startActivityForResult(payIntent, KEY_GOPAY);
		}
	}

	/**
	 * Asks the server for the pay data of the order. A resultcode of "00" passes the message to
	 * AlipayTrainHelper.goPay, which reports back through mHandler; any other code, or a null
	 * result, shows a dialog that leads to the order detail.
	 */
	private class AlipayAsyncTask extends
			AsyncTask<Void, Void, WebPayResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected WebPayResult doInBackground(Void... params) {
			return TrainAccessor.loadPaySequences(TrainOrderActivity.this,
					order.getOrderId());
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			closeProgress();
			if (result != null) {
				if (result.resultcode != null
						&& result.resultcode.equals("00")) {
					AlipayTrainHelper.goPay(TrainOrderActivity.this,
							mHandler, order, result.message);

				} else {
					new RemindDialog.Builder(TrainOrderActivity.this)
							.setTitle("提示").setMessage(result.message)
							.setCancelable(true)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									backToOrder();
								}
							}).show();
				}
			} else {
				new RemindDialog.Builder(TrainOrderActivity.this)
						.setTitle("提示").setMessage("支付异常。")
						.setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								backToOrder();
							}
						}).show();
			}
		}
	}

	/**
	 * Receives the Alipay outcome on the main thread as a String under what 1. A checkSign value
	 * of 1 shows the tampering dialog and stops; otherwise result code "9000" opens the success
	 * screen, and any other code shows the helper's error text. Every failure path ends in
	 * backToOrder.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					closeProgress();
					try {
						String resultCode = AlipayTrainHelper.getResultCode(strRet);
						if (AlipayTrainHelper.checkSign(strRet) == 1) {
							new RemindDialog.Builder(TrainOrderActivity.this)
									.setTitle("提示")
									.setMessage("您的订单信息已被非法篡改")
									.setCancelable(false)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
													backToOrder();
												}
											}).show();
							return;
						}
						if (resultCode.equals("9000")) {
							Intent i = new Intent(TrainOrderActivity.this,
									HighrailOrderSuccessActivity.class);
							i.putExtra("OrderId", order.getOrderId());
							startActivity(i);
							finish();
						} else {
							new RemindDialog.Builder(TrainOrderActivity.this)
									.setTitle("提示")
									.setMessage(AlipayTrainHelper.getErrorInfo(resultCode))
									.setCancelable(false)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
													backToOrder();
												}
											}).show();
						}
					} catch (Exception e) {
						// A parse or lookup error shows the helper's generic error text, and
						// confirming it still leads to the order detail.
						e.printStackTrace();
						new RemindDialog.Builder(TrainOrderActivity.this)
								.setTitle("提示")
								.setMessage(
										AlipayTrainHelper.getErrorInfo(""))
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												backToOrder();
												dialog.dismiss();
											}
										}).show();
					}
				}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Dismisses and clears the shared dialog. Exceptions are swallowed so that onDestroy and late
	 * payment callbacks can call it after the window is gone.
	 */
	void closeProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds passenger rows straight from mPassengerData. The delete icon removes that row's
	 * passenger, resets the adapter so all rows are rebuilt and recomputes the total.
	 */
	private class PassengerListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		public PassengerListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mPassengerData.size();
		}

		public Object getItem(int position) {
			return mPassengerData.getItem(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Negative positions fail fast with an AssertionError; positions past the end are left
			// to mPassengerData.getItem.
			if (position < 0) {
				throw new AssertionError("tried to get a view out of range");
			}
			Contact item = mPassengerData.getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.highrail_order_passenger_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.TvName);
				holder.cardtype = (TextView) convertView
						.findViewById(R.id.TvCardType);
				holder.cardNo = (TextView) convertView
						.findViewById(R.id.TvCardNo);
				holder.ImgDelete = (ImageView) convertView
						.findViewById(R.id.item_del);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.position = position;
			holder.name.setText(item.name);
			holder.cardtype.setVisibility(View.VISIBLE);
			holder.cardNo.setVisibility(View.VISIBLE);
			holder.cardNo.setText(item.cardNo);
			String cardType = CommTools.getCardName(item.cardType);
			holder.cardtype.setText(cardType);
			// The position is stored on the delete icon and read at click time, because a reused
			// row view may belong to a different position than when it was first inflated.
			holder.ImgDelete.setTag(position);
			holder.ImgDelete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					mPassengerData.remove(id);
					// Removing an entry shifts the later positions, so the list is rebound and
					// every icon's position tag matches its row again.
					mPassengerList.setAdapter(mAdapter);
					setTotalPrice();
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches the views of a passenger row; getView sets only position, name, cardNo, cardtype and
	 * ImgDelete.
	 */
	class ViewHolder {
		int position;

		ImageView ImgIcon;
		TextView name;
		TextView cardNo;
		TextView cardtype;
		TextView tvType;

		Button btnType;
		ImageView ImgDelete;

		private ViewHolder() {
		}
	}

	/**
	 * 发起列车查询AsyncTask
	 *
	 */
	class trainSearchTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Passes this task to NetIOUtils so it can show its no-network dialog; the returned
			// value changes nothing here.
			if (NetIOUtils.showNoNetDialogForTask(
					TrainOrderActivity.this, searchTask)) {

			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Counted with GetDefaultDataTask so that the shared loading dialog stays up until
			// both tasks have finished.
			mCompleteTask++;
			try {
				// Any exception leaves result null, which onPostExecute reports as a failed query
				// before closing the screen.
				result = TrainAccessor.getTrainOrderInfo(
						TrainOrderActivity.this, startstation,
						endstation, date, trainno);
				Log.d("", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String re) {
			super.onPostExecute(re);
			mCompleteTask--;
			if (progressDialog != null && mCompleteTask == 0) {
				progressDialog.dismiss();
			}

			// A non-null result goes to initData, which can still close the screen if the train or
			// its seats cannot be booked.
			if (result != null) {
				initData();
			} else {
				new RemindDialog.Builder(TrainOrderActivity.this)
						.setTitle("提示").setMessage("查询列车数据失败")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								TrainOrderActivity.this.finish();
							}
						}).show();
			}
		}
	}
}
