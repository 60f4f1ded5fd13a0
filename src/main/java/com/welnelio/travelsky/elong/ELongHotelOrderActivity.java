/*
 * Takes a room product chosen on an earlier screen and collects the room count, one guest per
 * room, a contact person and an earliest and latest arrival time, then checks availability and
 * places the booking. The caller must set the static Room, mHotel and defaultCityId before
 * starting it and pass the product indices and stay dates as extras. Guests and contacts come from
 * the extras, from saved input history, from picker screens or from the phone's address book, and
 * onActivityResult merges them back into mLiveinData and mContactData. Pressing Next validates the
 * form and runs CheckRoomAsyncTask; only a positive check leads to getOrderNew and
 * OrderHotelAsyncTask, which opens the success screen.
 */
package com.welnelio.travelsky.elong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.ContactListActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.CheckRoom;
import com.welnelio.travelsky.elong.util.HotelDetailInfo;
import com.welnelio.travelsky.elong.util.HotelOrder;
import com.welnelio.travelsky.elong.util.ProductDetail;
import com.welnelio.travelsky.elong.util.Room;
import com.welnelio.travelsky.elong.util.YuDingRoom;
import com.welnelio.travelsky.elong.util.customer;
import com.welnelio.travelsky.elong.util.productDetailInfo;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.ImageLoader;
import com.welnelio.travelsky.util.InputHistory;
import com.welnelio.travelsky.view.LinearLayoutForListView;
import com.eshore.network.stat.NetStat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

public class ELongHotelOrderActivity extends BaseActivity implements OnClickListener {
	/**
	 * Set by the caller before this activity starts. Because a variable wins over a type of the
	 * same name in Java, every expression like Room.roomcode below reads this static field, not a
	 * static member of the Room class.
	 */
	public static Room Room;
	public static HotelDetailInfo mHotel;
	public static String defaultCityId;
	// 从通讯录选择联系人时查询的列
	private static final String[] NUM_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER };
	/**
	 * Its row count is the room count, not the number of guests, so it shows one row per room even
	 * when fewer guests are chosen.
	 */
	private LiveinListAdapter mAdapter;
	/**
	 * Guests, one per room in order; it is filled from the "Livein" extra or from the saved
	 * "Hotel_Input" history and is replaced whole when the multi-pick screen returns.
	 */
	private ContactList mLiveinData = new ContactList();
	/**
	 * The contact list; only its first entry is used for the order, and it must hold exactly one
	 * entry for its name and phone to be copied into the form.
	 */
	private ContactList mContactData = new ContactList();
	private View mContactAdd;
	private ImageView mHotelPic;
	private ImageLoader mImgLoader;
	private String[] arrTimeArray;
	private String[] arrTimeArrayLate;
	/**
	 * Selected positions in the early and late arrival lists, used to preselect the choice when a
	 * dialog opens again.
	 */
	private int mArrTimeIndex = 0;
	private int mArrTimeIndexLate = 0;
	private LinearLayout mArrTimeLayout;
	private LinearLayout mArrTimeLayoutLate;

	private TextView mTvArrTime;
	private TextView mTvArrTimeLate;
	private View mPassengerEdit;
	private View mContactEdit;
	private View mBtnNext;
	private EditText mContactName;
	private EditText mContactPhone;
	private ViewGroup mContactLayout;
	private LinearLayoutForListView mLiveinList;
	private Room mRoom;
	private HotelOrder mOrder;
	private String mStayDateBegin;
	private String mStayDateEnd;
	private TextView mRoomNumView;

	private static class ViewHolder {
		int position;
		TextView name;
		TextView title;
	}

	/**
	 * The other request codes are view ids, so this value only has to differ from those ids.
	 */
	private final int EDIT_LIVEIN_REQUEST_CODE = 1;
	private int mSelectedLiveinPos = -1;
	private float mVouchMoney;
	/**
	 * Product of rooms, per-night price and the day margin, recomputed by updateTotalPrice
	 * whenever the room count changes.
	 */
	private int mTotalPrice = 0;
	private TextView mTotalPriceText = null;
	/**
	 * Kept in the range 1 to 10 by the room count dialog and by setLiveinListAdapter, which only
	 * grows it up to 10.
	 */
	private int mRoomCount = 1;
	private int mRoomIndex;
	/**
	 * Number of nights passed by the caller; makeCheckRoomParameters repeats the single price and
	 * status this many times.
	 */
	private int dateNum = 1;
	/**
	 * False when the stay begins today and the current hour is 0 or 23; submitting is then
	 * refused.
	 */
	private boolean currentTimeCanBook = false;
	/**
	 * Index k holds hour k for 1 to 23, index 0 is empty and index 24 holds 23:59, so a slice
	 * starting at hour + 1 lists the hours still open today.
	 */
	String[] TimeArray = { "", "01:00", "02:00", "03:00", "04:00", "05:00",
			"06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
			"13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
			"20:00", "21:00", "22:00", "23:00", "23:59" };

	/**
	 * Indices into the early and late arrays; since the late array starts one hour later, submit
	 * requires TimeEarlyIndex not to exceed TimeLateIndex, which keeps the latest time at least
	 * one hour after the earliest.
	 */
	int TimeEarlyIndex = 0;
	int TimeLateIndex = 0;

	/**
	 * Request objects built just before each network call; cr is filled on the background thread
	 * of CheckRoomAsyncTask and ydr on the main thread just before OrderHotelAsyncTask starts.
	 */
	CheckRoom cr;
	YuDingRoom ydr;
	ProductDetail productDetail;
	productDetailInfo productDetailinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elong_hotel_order);
		initTopBar();
		initTitleText("酒店预订");

		mPassengerEdit = findViewById(R.id.customer_infor);
		mPassengerEdit.setOnClickListener(this);
		mContactEdit = findViewById(R.id.contact_infor);
		mContactEdit.setOnClickListener(this);

		mContactAdd = findViewById(R.id.contact_lay_add_book);
		mContactAdd.setOnClickListener(this);
		// The indices i and j pick the product group within Room and the product within that
		// group; productDetail has to be set before updateTotalPrice runs a few lines down, since
		// that method reads its price.
		dateNum = getIntent().getExtras().getInt("dateNum");
		int i = getIntent().getExtras().getInt("i");
		int j = getIntent().getExtras().getInt("j");
		productDetailinfo = Room.productDetailInfo.get(i);
		productDetail = productDetailinfo.productDetail.get(j);

		mStayDateBegin = this.getIntent().getExtras().getString("StayDateBegin");
		mStayDateEnd = this.getIntent().getExtras().getString("StayDateEnd");
		ContactList defaultContact = (ContactList) getIntent()
				.getSerializableExtra("Livein");

		// Guests passed in by the caller fill both the guest list and the contact list, so the
		// same people also become contacts.
		if (defaultContact != null && defaultContact.size() > 0) {
			for (Iterator<Contact> iterator = defaultContact.getList()
					.iterator(); iterator.hasNext();) {
				Contact item = iterator.next();
				mLiveinData.addItem(item);
				mContactData.addItem(item);
			}
		} else {
			// Without passed guests, the guests and contacts saved by OrderHotelAsyncTask on the
			// last booking are restored.
			InputHistory.InputData lastInput;
			try {
				lastInput = InputHistory.getInput(this, "Hotel_Input");
				if (lastInput != null) {
					mLiveinData = lastInput.passengerData;
					mContactData = lastInput.contactData;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		mLiveinList = (LinearLayoutForListView) findViewById(R.id.ListLivein);

		mContactLayout = (ViewGroup) findViewById(R.id.LayoutContact);
		ViewGroup contactEdit = (ViewGroup) findViewById(R.id.contact_infor);
		contactEdit.setOnClickListener(this);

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
		mArrTimeLayout = (LinearLayout) findViewById(R.id.LayoutArrTime);
		mArrTimeLayout.setOnClickListener(this);

		mArrTimeLayoutLate = (LinearLayout) findViewById(R.id.LayoutArrTimeLate);
		mArrTimeLayoutLate.setOnClickListener(this);

		mTotalPriceText = (TextView) findViewById(R.id.total_price);
		// Needs mTotalPriceText, productDetail and both stay dates to be set already.
		updateTotalPrice();

		mBtnNext = findViewById(R.id.BtnNext);
		mBtnNext.setOnClickListener(this);

		mHotelPic = (ImageView) findViewById(R.id.hotel_icon);

		mImgLoader = new ImageLoader(this);

		String hotel_pic_url = mHotel.picUrl;
		mHotelPic.setTag(hotel_pic_url);

		mImgLoader.DisplayImage(hotel_pic_url, mHotelPic);

		// This first call only creates the adapter; the second call, made through
		// setDefaultContact after mRoomNumView is found, is the one that can raise the room count
		// to match the number of restored guests.
		setLiveinListAdapter();
		mRoomNumView = (TextView) findViewById(R.id.room_num);
		findViewById(R.id.set_room_count).setOnClickListener(this);

		initTime();
		setDefaultContact();
		initHotelRoomInfo();
	}

	/**
	 * Builds the two arrival-time lists by comparing today's date with the stay start date.
	 * Example: if the stay starts today and it is 20:xx, the early list is 21:00, 22:00, 23:00 and
	 * the late list is 22:00, 23:00, 23:59; for a later start date both lists hold 23 entries,
	 * from 01:00 and from 02:00.
	 */
	private void initTime() {

		// Formatting and then parsing the current time drops the seconds; only the hour and the
		// date text are used afterwards.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String strTemp = sdf.format(curDate);
		Date nowTime = null;
		try {
			nowTime = sdf.parse(strTemp);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String time1 = mStayDateBegin.trim();
		// The first ten characters are the yyyy-MM-dd date, so the stay start date has to use the
		// same pattern to match.
		String time2 = strTemp.substring(0, 10);
		int h = nowTime.getHours();
		int k = 1;
		int jj = 0;
		int mm = 0;
		if (time1.equals(time2)) {

			// Hour 23 would leave no later slot in the early list, and hour 0 is excluded by the
			// same test, so both cases leave the arrays unset and only turn booking off.
			if (h <= 22 && h != 0) {
				currentTimeCanBook = true;
				// 24 - h - 1 equals the number of hours from h + 1 to 23, so the loop fills the
				// array exactly.
				arrTimeArray = new String[24 - h - 1];
				for (k = h + 1; k <= 23; k++) {
					arrTimeArray[jj++] = TimeArray[k];
				}
				int kk = 0;

				// The late list has the same length as the early list but starts one hour later,
				// so equal positions in the two lists are always one hour apart.
				arrTimeArrayLate = new String[jj];
				for (kk = h + 2; kk <= 24; kk++) {
					arrTimeArrayLate[mm++] = TimeArray[kk];
				}

				mTvArrTime = (TextView) findViewById(R.id.TvArrTime);
				mTvArrTime.setText(arrTimeArray[0]);

				mTvArrTimeLate = (TextView) findViewById(R.id.TvArrTimeLate);
				mTvArrTimeLate.setText(arrTimeArrayLate[0]);
			} else {
				currentTimeCanBook = false;
			}
		}

		// A stay that starts on any other day gets every hour; h is reset to 0 so the same slicing
		// covers 01:00 to 23:00 and 02:00 to 23:59.
		if (!(time1.equals(time2))) {

			currentTimeCanBook = true;
			h = 0;
			arrTimeArray = new String[23];
			for (k = h + 1; k <= 23; k++) {
				arrTimeArray[jj++] = TimeArray[k];
			}
			int kk = 0;

			arrTimeArrayLate = new String[jj];
			for (kk = h + 2; kk <= 24; kk++) {
				arrTimeArrayLate[mm++] = TimeArray[kk];
			}

			mTvArrTime = (TextView) findViewById(R.id.TvArrTime);
			mTvArrTime.setText(arrTimeArray[0]);

			mTvArrTimeLate = (TextView) findViewById(R.id.TvArrTimeLate);
			mTvArrTimeLate.setText(arrTimeArrayLate[0]);

		}

	}

	private void setDefaultContact() {
		setLiveinListAdapter();
		setContactView();
	}

	/**
	 * Creates the adapter on the first call; on later calls it raises the room count to the number
	 * of guests when there are more guests than rooms, but never past 10, and then refreshes the
	 * list.
	 */
	private void setLiveinListAdapter() {
		if (mAdapter == null) {

			mAdapter = new LiveinListAdapter(this, mRoomCount);
			mLiveinList.setAdapter(mAdapter);
		} else {
			if (mLiveinData.size() > mRoomCount
					&& mLiveinData.size() <= 10) {
				mRoomCount = mLiveinData.size();
				mRoomNumView.setText(mRoomCount + " 间");

				mAdapter.setCount(mRoomCount);
				updateTotalPrice();
			}

			mAdapter.notifyDataSetChanged();
			// Setting the adapter again makes the custom layout rebuild its child rows.
			mLiveinList.setAdapter(mAdapter);
		}
	}

	private void setContactView() {
		// With zero or several contacts the fields are left as they are and the user types them.
		if (mContactData.size() == 1) {
			Contact item = mContactData.getFirstItem();
			mContactName.setText(item.name);
			mContactPhone.setText(item.phone);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_room_count:
			UtiStat.onEvent_Mob(mContext, "hotel_order_room_number");
			new AlertDialog.Builder(this)
					.setTitle("选择房间数量")
					.setSingleChoiceItems(
							new String[] { "1", "2", "3", "4", "5", "6", "7",
									"8", "9", "10" }, mRoomCount - 1,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									// whichButton is 0 based, so choice 0 means one room; the
									// preselected index is mRoomCount - 1 for the same reason.
									mRoomCount = whichButton + 1;
									mRoomNumView.setText(mRoomCount + " 间");
									mAdapter.setCount(mRoomCount);
									// When the count drops below the number of guests, the guest
									// list is rebuilt for the new count so the rows and the data
									// line up again.
									if (mRoomCount < mLiveinData.size()) {
										mLiveinData.rebuild(mRoomCount);
									}
									updateTotalPrice();
									setLiveinListAdapter();
									dialog.dismiss();
								}

							}).show();
			break;

		case R.id.customer_infor:
			UtiStat.onEvent_Mob(ELongHotelOrderActivity.this, "hotel_order_select_passenger");
			Intent intentLivein = new Intent(mContext,
					ContactListActivity.class);
			intentLivein.putExtra("action_model", Constant.CONTACT_ACTION_MULTI_PICK_INDEX);
			// Earlier selections travel as a Base64 string of a map under "selected_data";
			// onActivityResult reads the answer back with the same key and encoding.
			if (mLiveinData != null && mLiveinData.size() > 0) {
				HashMap<String, Object> hm = new HashMap<String, Object>();
				hm.put("selected_data", mLiveinData);
				String base = CommTools.getStringFromObjectByBase64(hm);
				intentLivein.putExtra("selected_data", base);
			}
			startActivityForResult(intentLivein, R.id.customer_infor);
			break;

		case R.id.contact_infor:
			UtiStat.onEvent_Mob(ELongHotelOrderActivity.this, "hotel_order_select_contact");
			Intent intentContact = new Intent(mContext,
					ContactListActivity.class);
			intentContact.putExtra("action_model", Constant.CONTACT_ACTION_SINGLE_PICK_INDEX);
			// Only a single chosen contact is passed as the preselection, since this picker runs
			// in single-pick mode.
			if (mContactData != null && mContactData.size() == 1) {
				HashMap<String, Object> hm = new HashMap<String, Object>();
				hm.put("selected_data", mContactData);
				String base = CommTools.getStringFromObjectByBase64(hm);
				intentContact.putExtra("selected_data", base);
			}
			startActivityForResult(intentContact, R.id.contact_infor);
			break;

		case R.id.contact_lay_add_book:
			UtiStat.onEvent_Mob(ELongHotelOrderActivity.this, "hotel_order_import_contact");
			// Opens the system contact picker limited to phone entries; the result is read with
			// NUM_PROJECTION.
			Intent airUserIntent = new Intent(Intent.ACTION_PICK);
			airUserIntent.setType(Phone.CONTENT_TYPE);
			startActivityForResult(airUserIntent, R.id.contact_lay_add_book);
			break;

		case R.id.LayoutArrTime:
			UtiStat.onEvent_Mob(ELongHotelOrderActivity.this, "hotel_order_select_time");
			new AlertDialog.Builder(this)
					.setTitle("选择最早到店时间")
					.setSingleChoiceItems(arrTimeArray, mArrTimeIndex,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									mArrTimeIndex = whichButton;
									mTvArrTime
											.setText(arrTimeArray[whichButton]);

									// While no late time has been chosen, the late label follows
									// the early choice and shows the slot one hour later. Example:
									// early index 2 on a future date gives 03:00 and 04:00, and
									// TimeLateIndex becomes 3, so later early picks no longer move
									// the late label.
									if (TimeLateIndex == 0) {
										mTvArrTimeLate
												.setText(arrTimeArrayLate[whichButton]);
										TimeLateIndex = whichButton + 1;
									}

									TimeEarlyIndex = whichButton;
									dialog.dismiss();
								}
							}).show();
			break;

		case R.id.LayoutArrTimeLate:
			UtiStat.onEvent_Mob(ELongHotelOrderActivity.this, "hotel_order_select_time");
			new AlertDialog.Builder(this)
					.setTitle("选择最晚到店时间")
					.setSingleChoiceItems(arrTimeArrayLate, mArrTimeIndexLate,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									mArrTimeIndexLate = whichButton;
									mTvArrTimeLate
											.setText(arrTimeArrayLate[whichButton]);
									TimeLateIndex = whichButton;
									dialog.dismiss();
								}
							}).show();
			break;

		case R.id.BtnNext:
			TakePointHelper.InsertPoint(ELongHotelOrderActivity.this, TakePointHelper.Module.HOTEL,
					TakePointHelper.OPERATION.SUBMIT, TakePointHelper.UI.HOTEL_ORDER,
					"");
			NetStat.onEvent("0300020002", "点击酒店预定", null);
			UtiStat.onEvent_Mob(ELongHotelOrderActivity.this, "hotel_order_go_pay");
			// 震动动画
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

			// The checks below run in order and each stops at the first failure with a shake and a
			// toast, so the user only sees one problem at a time.
			if (mLiveinData.size() < mRoomCount) {
				mPassengerEdit.requestFocus();
				mPassengerEdit.startAnimation(shake);
				Toast.makeText(this, "请选择入住人", Toast.LENGTH_SHORT).show();
				return;
			}

			if (TimeEarlyIndex > TimeLateIndex) {
				mTvArrTimeLate.requestFocus();
				mTvArrTimeLate.startAnimation(shake);
				Toast.makeText(this, "最晚到店时间不能小于最早时间",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (!currentTimeCanBook) {
				Toast.makeText(this, "当前时间只能预订明天的酒店", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = null;
			Date d2 = null;
			try {
				d1 = format.parse(mStayDateBegin);
				d2 = format.parse(mStayDateEnd);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Both dates are parsed with yyyy-MM-dd and compared day by day, so a check-out on the
			// check-in day is refused.
			if (areSameDay(d1, d2)) {
				Toast.makeText(this, "入住时间与离店时间不能为同一天",
						Toast.LENGTH_SHORT).show();
				return;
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

			// When no contact was picked, one is made from the typed fields so getFirstItem below
			// has an entry.
			if (mContactData.size() <= 0) {
				Contact item = new Contact();
				item.name = contactName;
				item.phone = contactPhone;
				mContactData.addItem(item);
			}

			// The phone must be exactly 11 characters after trimming.
			if (contactPhone.trim().length() != 11) {
				mContactLayout.requestFocus();
				mContactLayout.startAnimation(shake);
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			// The typed fields always win: they overwrite the first contact, so edits made after
			// picking a contact are the ones sent.
			mContactData.getFirstItem().name = contactName;
			mContactData.getFirstItem().phone = contactPhone;
			if (TextUtils.isEmpty(mContactData.getFirstItem().phone)) {
				mContactLayout.requestFocus();
				mContactLayout.startAnimation(shake);
				Toast.makeText(this,
						"请为" + mContactData.getFirstItem().name + "添加手机号",
						Toast.LENGTH_SHORT).show();
				return;
			}

			new CheckRoomAsyncTask().execute();
		}
	}

	/**
	 * Compares year, month and day in the default Calendar time zone, so time of day is ignored.
	 */
	public boolean areSameDay(Date dateA, Date dateB) {

		Calendar calDateA = Calendar.getInstance();

		calDateA.setTime(dateA);
		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(dateB);

		return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
				&& calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
				&& calDateA.get(Calendar.DAY_OF_MONTH) == calDateB
						.get(Calendar.DAY_OF_MONTH);
	}

	private class CheckRoomAsyncTask extends
			AsyncTask<Void, Void, HotelAccessor.AvailableReturn> {
		/**
		 * The loading dialog and the disabled Next button stop the user from sending a second
		 * check while one runs.
		 */
		private DialogLoading mPd = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(ELongHotelOrderActivity.this, "请稍后",
					"酒店预订中...", DialogLoading.TYPE_HOTEL);
			mPd.setCancelable(true);
			mBtnNext.setEnabled(false);
		}

		@Override
		protected HotelAccessor.AvailableReturn doInBackground(Void... arg0) {
			// Any exception from building or sending the check yields null, which onPostExecute
			// shows as the generic retry toast.
			HotelAccessor.AvailableReturn resultInfo = null;
			try {
				makeCheckRoomParameters();
				resultInfo = HotelAccessor.checkRoomAvailable(
						ELongHotelOrderActivity.this, cr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultInfo;
		}

		@Override
		protected void onPostExecute(HotelAccessor.AvailableReturn result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			mBtnNext.setEnabled(true);

			// A code of "0" means the check ran; errorMsg then decides: empty means no rooms, "1"
			// means rooms are free and the booking starts, any other value shows the server's msg
			// or a default shortage text.
			if (result != null && result.code.equals("0")) {
				if (StringUtil.isEmpty(result.errorMsg)) {
					DialogRemind.Builder builder = new DialogRemind.Builder(
							ELongHotelOrderActivity.this);
					builder.setTitle("提示")
							.setMessage("房间数量不足，请换个房间试试吧~")
							.setCancelable(true)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									}).show();
				} else if (result.errorMsg.equals("1")) {
					getOrderNew();
					// Running on the thread pool lets the booking run alongside other AsyncTasks
					// instead of queueing behind them on the serial executor.
					new OrderHotelAsyncTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, ydr);
				} else {
					String msg = "";
					if (StringUtil.isEmpty(result.msg)) {
						msg = "房间数量不足,换个房间试试吧";
					} else {
						msg = result.msg;
					}
					if (StringUtil.isEmpty(msg)) {
						msg = "房间数量不足,换个房间试试吧";
					}
					DialogRemind.Builder builder = new DialogRemind.Builder(
							ELongHotelOrderActivity.this);
					builder.setTitle("提示").setMessage(msg).setCancelable(true)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									}).show();
				}
			} else {
				Toast.makeText(ELongHotelOrderActivity.this, "抱歉，请稍后再试",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds a HotelOrder from mRoom, mHotel and the form; the arrival window is taken from the
	 * holding option at the early time index, and the customer id comes from the logged-in user
	 * when there is one.
	 */
	private HotelOrder getOrder() {
		HotelOrder order = new HotelOrder();

		order.HotelId = mHotel.hotelId;
		order.CardNo = 1366173951L;
		order.RoomTypeId = mRoom.roomTypeId;
		order.RatePlanID = mRoom.ratePlanId;
		order.ArriveDate = mStayDateBegin;
		order.LeaveDate = mStayDateEnd;
		order.ArriveTimeEarly = mRoom.holdingTimeOptions.get(mArrTimeIndex).arriveTimeEarly;
		order.ArriveTimeLate = mRoom.holdingTimeOptions.get(mArrTimeIndex).arriveTimeLate;
		order.TotalPrice = mTotalPrice;
		order.RoomCount = mRoomCount;
		order.GuestType = mRoom.guestType;

		for (Iterator<Contact> iterator = mLiveinData.getList().iterator(); iterator
				.hasNext();) {
			Contact item = iterator.next();
			order.GuestNames.add(item.name);
		}

		if (mContactData.size() > 0) {
			order.ConnectorMobile = mContactData.getItem(0).phone;
			order.ConnectorName = mContactData.getItem(0).name;
		}

		order.hotelCoupon = mRoom.hotelCoupon;

		if (LoginUtil.isLogin(this)) {
			order.CustId = LoginUtil.getUserInfo(this).custId;
		}else{
			order.CustId = "124319294";			
		}
		// 备注
		order.NotesToElong = "";
		order.NotesToHotel = "";
		order.Currency = mRoom.currency;
		order.ExtendByteField = mHotel.extendByteField;
		order.ExtendDespField = mHotel.extendDespField;
		order.VouchSetType = 0;
		return order;
	}

	/**
	 * Builds the booking request from the chosen room, product, dates, contact and guests. The
	 * customer id comes from the logged-in user and falls back to a fixed value when the user is
	 * not logged in or has an empty id.
	 */
	private void getOrderNew() {
		ydr = new YuDingRoom();
		if (LoginUtil.isLogin(this)) {
			UserInfo uerInfo = LoginUtil.getUserInfo(this);
			if (StringUtil.isEmpty(uerInfo.custId)) {
				ydr.custid = "124319294";
			} else {
				ydr.custid = uerInfo.custId;
			}
		}else{
			ydr.custid = "124319294";			
		}
		ydr.citycode = defaultCityId;
		ydr.hotelcode = mHotel.hotelId;
		ydr.roomcode = Room.roomcode;
		ydr.productcode = productDetailinfo.productcode;
		ydr.roomName = Room.zhname;
		ydr.beginDate = mStayDateBegin;
		ydr.endDate = mStayDateEnd;
		ydr.roomNum = String.valueOf(mRoomCount);
		// The customer count equals the room count, matching the rule of one guest per room
		// checked on submit.
		ydr.numberOfCustomers = String.valueOf(mRoomCount);

		// 联系人信息
		ydr.contact = new customer();
		if (mContactData.size() > 0) {
			ydr.contact.telphone = mContactData.getItem(0).phone;
			ydr.contact.name = mContactData.getItem(0).name;
		}
		// 入住人
		ydr.customers = new ArrayList<customer>();
		for (Iterator<Contact> iterator = mLiveinData.getList().iterator(); iterator
				.hasNext();) {
			Contact item = iterator.next();
			customer c = new customer();
			c.id = String.valueOf(item.id);
			c.name = item.name;
			c.telphone = item.phone;
			c.pno = item.cardNo;
			c.sex = item.sex;
			ydr.customers.add(c);
		}

		// 最早到店时间
		ydr.custComBegin = mTvArrTime.getText().toString().trim();
		// 最晚到店时间
		ydr.custComEnd = mTvArrTimeLate.getText().toString().trim();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled pickers return a code other than RESULT_OK and change nothing.
		if (resultCode == RESULT_OK) {

			if (requestCode == EDIT_LIVEIN_REQUEST_CODE) {
				Contact contact = (Contact) intent
						.getSerializableExtra("selected_data");
				// The edited guest replaces the entry at mSelectedLiveinPos, and the same contact
				// also replaces any contact entry with the same id, so both lists stay in step.
				if (mLiveinData.replaceByPos(mSelectedLiveinPos, contact)) {
					setLiveinListAdapter();
				}

				if (mContactData.replaceById(contact)) {
					setContactView();
				}
			}

			if (requestCode == R.id.customer_infor) {
				// The old list is cleared and then replaced by the one decoded from the picker's
				// Base64 string.
				mLiveinData.clear();
				String baseStr = intent.getStringExtra("selected_data");
				mLiveinData = (ContactList) CommTools.getObjectFromStringByBase64(baseStr).get("selected_data");
				setLiveinListAdapter();
			}

			if (requestCode == R.id.contact_lay_add_book) {
				Uri contactData = intent.getData();
				Cursor cursor = getContentResolver().query(contactData,
						NUM_PROJECTION, null, null, null);
				if (cursor == null) {
					return;
				}
				if (cursor.moveToFirst()) {
					// Column 0 is the display name and column 1 the number, in the order of
					// NUM_PROJECTION. A "+86" number has its spaces removed and its first three
					// characters dropped, so "+86 123 4567 8901" becomes "12345678901".
					String PhoneStart = cursor.getString(1).substring(0, 3);
					if ("+86".equals(PhoneStart)) {
						mContactName.setText(cursor.getString(0));
						mContactPhone.setText(cursor.getString(1)
								.replace(" ", "").substring(3));

						// An existing first contact is removed before the picked one is added, so
						// the address-book contact replaces the previous pick.
						if (mContactData.size() >= 1) {
							mContactData.remove(0);
						}

						// 联系人数据
						Contact item = new Contact();
						item.name = cursor.getString(0);
						item.phone = cursor.getString(1).replace(" ", "")
								.substring(3);
						mContactData.addItem(item);
					} else if (cursor.getString(1).length() == 16) {
						mContactName.setText(cursor.getString(0));
						mContactPhone.setText(cursor.getString(1)
								.replace(" ", "").substring(5));

						if (mContactData.size() >= 1) {
							mContactData.remove(0);
						}

						// 联系人数据
						Contact item = new Contact();
						item.name = cursor.getString(0);
						item.phone = cursor.getString(1).replace(" ", "")
								.substring(5);
						mContactData.addItem(item);
					} else {
						mContactName.setText(cursor.getString(0));
						mContactPhone.setText(cursor.getString(1));
						if (mContactData.size() >= 1) {
							mContactData.remove(0);
						}
						// 联系人数据
						Contact item = new Contact();
						item.name = cursor.getString(0);
						item.phone = cursor.getString(1);
						mContactData.addItem(item);
					}
				}
			}

			if (requestCode == R.id.contact_infor) {
				mContactData.clear();
				String baseStr = intent.getStringExtra("selected_data");
				mContactData = (ContactList) CommTools.getObjectFromStringByBase64(baseStr).get("selected_data");
				setContactView();
			}
		}
	}

	/**
	 * Draws one row per room with the title "房间 n 入住人", counting from 1, and the guest's name when
	 * a guest exists for that room, otherwise an empty name.
	 */
	private class LiveinListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private int mCount = 1;

		public LiveinListAdapter(Context context, int count) {
			mInflater = LayoutInflater.from(context);
			this.mCount = count;
		}

		public void setCount(int count) {
			this.mCount = count;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public Object getItem(int position) {
			// Rooms without a guest yet return null instead of failing.
			return mLiveinData != null && mLiveinData.size() > position ? mLiveinData
					.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < 0) {
				throw new AssertionError("tried to get a view out of range");
			}

			Contact item = null;
			if (mLiveinData != null && mLiveinData.size() > position) {
				item = mLiveinData.getItem(position);
			}

			ViewHolder holder = null;
			// Recycled rows reuse their ViewHolder from the tag, so the two TextViews are looked
			// up only when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.selected_hotel_livein_edit_item, null);
				holder = new ViewHolder();

				holder.name = (TextView) convertView.findViewById(R.id.TvName);
				holder.title = (TextView) convertView
						.findViewById(R.id.room_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.position = position;

			holder.title.setText("房间 " + (position + 1) + " 入住人");
			if (item != null) {
				holder.name.setText(item.name);
			} else {
				holder.name.setText("");
			}
			return convertView;
		}
	}

	private void initHotelRoomInfo() {
		TextView hotelName = (TextView) findViewById(R.id.hotel_name);
		TextView orderTime = (TextView) findViewById(R.id.order_time);
		TextView roomType = (TextView) findViewById(R.id.room_type);
		TextView roomType2 = (TextView) findViewById(R.id.room_type2);
		TextView roomPrice = (TextView) findViewById(R.id.room_price);

		hotelName.setText(mHotel.hotelName);
		orderTime.setText(mStayDateBegin + " 至 " + mStayDateEnd);
		roomType.setText(Room.zhname);
		roomType2.setText(Room.zhname);
		// The price is trimmed and parsed to a whole number before display; the same parse feeds
		// updateTotalPrice.
		roomPrice.setText("￥" + StringUtil.parseInt(productDetail.price.trim()));
	}

	/**
	 * Builds the availability request. The product carries one price and one status, which are
	 * repeated once per night; for example dateNum 3 with price "300" gives "300,300,300".
	 */
	public void makeCheckRoomParameters() {
		cr = new CheckRoom();
		cr.roomCode = Room.roomcode;
		cr.proCode = productDetailinfo.productcode;
		cr.startDate = mStayDateBegin;
		cr.endDate = mStayDateEnd;
		cr.roomNumber = String.valueOf(mRoomCount);

		// 每晚的价格与房态，以逗号分隔
		String priceSTR = productDetail.price;
		String statusSTR = productDetail.roomstatus;

		if (dateNum > 1) {
			for (int ll = 0; ll < dateNum - 1; ll++) {
				priceSTR = priceSTR + "," + productDetail.price;
				statusSTR = statusSTR + "," + productDetail.roomstatus;
			}
		}

		cr.price = priceSTR;
		cr.roomState = statusSTR;

		// 最早到店时间
		cr.custComBegin = mTvArrTime.getText().toString().trim();
		// 最晚到店时间
		cr.custComEnd = mTvArrTimeLate.getText().toString().trim();

	}

	/**
	 * Example: 2 rooms at a price of "300" with a date margin of 3 gives a total of 1800, shown as
	 * "￥ 1800".
	 */
	private void updateTotalPrice() {
		int roomNum = mRoomCount;
		int dayCount = DateUtil.getMargin(mStayDateEnd, mStayDateBegin);
		int roomPrice = StringUtil.parseInt(productDetail.price.trim());

		mTotalPrice = roomNum * roomPrice * dayCount;
		mTotalPriceText.setText("￥ " + mTotalPrice);
	}

	/**
	 * Back shows a confirmation first, and only its positive button finishes the activity, so a
	 * single back press never drops the form.
	 */
	@Override
	public void onBackPressed() {
		DialogRemind.Builder builder = new DialogRemind.Builder(this);
		builder.setTitle("提示").setMessage("马上就完成订单了，还没保存呢，确定要离开么？")
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						ELongHotelOrderActivity.this.finish();
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Decides whether the room needs a guarantee. The date rule depends on dateType: 0 never, 1
	 * when today falls in the vouch range, 2 when both stay dates fall in it, 3 when the start
	 * date does. If neither the room-count rule nor the arrival-time rule is enabled the date rule
	 * alone decides; otherwise the date rule must hold together with at least one enabled rule.
	 */
	public boolean checkVouchSet() {
		boolean bVouch = false;
		if (mRoom.vouchSet != null) {
			boolean bDateVouch = false;
			boolean bTimeVouch = false;
			boolean bRoomVouch = false;

			switch (mRoom.vouchSet.dateType) {
			case 0:
				bDateVouch = false;
				break;
			case 1:
				String dateNow = DateUtil.getCurrentDay();
				if (DateUtil.compareToDay(mRoom.vouchSet.startData, dateNow)
						&& DateUtil.compareToDay(dateNow,
								mRoom.vouchSet.endDate)) {
					bDateVouch = true;
				}
				break;
			case 2:
				if (DateUtil.compareToDay(mRoom.vouchSet.startData,
						mStayDateBegin)
						&& DateUtil.compareToDay(mStayDateBegin,
								mRoom.vouchSet.endDate)
						&& DateUtil.compareToDay(mRoom.vouchSet.startData,
								mStayDateEnd)
						&& DateUtil.compareToDay(mStayDateEnd,
								mRoom.vouchSet.endDate)) {
					bDateVouch = true;
				}
				break;
			case 3:
				if (DateUtil.compareToDay(mRoom.vouchSet.startData,
						mStayDateBegin)
						&& DateUtil.compareToDay(mStayDateBegin,
								mRoom.vouchSet.endDate)) {
					bDateVouch = true;
				}
				break;
			}

			if (mRoom.vouchSet.isRoomCountVouch) {
				// For example, with a threshold of 3, booking 3 or more rooms meets the room-count
				// rule.
				if (mRoomCount >= mRoom.vouchSet.roomCount) {
					bRoomVouch = true;
				}
			}

			if (mRoom.vouchSet.isArriveTimeVouch) {
				if (mRoom.holdingTimeOptions.get(mArrTimeIndex).needVouch) {
					bTimeVouch = true;
				}
			}

			if (!mRoom.vouchSet.isArriveTimeVouch
					&& !mRoom.vouchSet.isRoomCountVouch) {
				bVouch = bDateVouch;
			} else {
				if (bDateVouch && (bRoomVouch || bTimeVouch)) {
					bVouch = true;
				} else {
					bVouch = false;
				}
			}
		}
		return bVouch;
	}

	private class OrderHotelAsyncTask extends
			AsyncTask<YuDingRoom, Void, OrderResultInfo> {

		private DialogLoading mPd = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(ELongHotelOrderActivity.this, "请稍后",
					"酒店预订中...", DialogLoading.TYPE_HOTEL);
			mPd.setCancelable(true);
			mBtnNext.setEnabled(false);
		}

		@Override
		protected OrderResultInfo doInBackground(YuDingRoom... params) {

			// The form is saved before the booking is sent, even if the booking later fails;
			// onCreate restores it under the same "Hotel_Input" key.
			try {
				InputHistory.saveInput(ELongHotelOrderActivity.this,
						"Hotel_Input", mLiveinData, mContactData);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			OrderResultInfo resultInfo = null;
			try {
				resultInfo = HotelAccessor.bookHotelNew(
						ELongHotelOrderActivity.this, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return resultInfo;
		}

		@Override
		protected void onPostExecute(OrderResultInfo result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			mBtnNext.setEnabled(true);

			if (result == null) {
				Toast.makeText(ELongHotelOrderActivity.this, "抱歉，请稍后再试",
						Toast.LENGTH_LONG).show();
			} else if ("0".equals(result.code)) {
				Intent intent = new Intent(ELongHotelOrderActivity.this,
						ELongHotelOrderSuccessActivity.class);
				intent.putExtra("OrderId", result.orderNo);
				intent.putExtra("HotelPic", mHotel.picUrl);
				intent.putExtra("money", result.orderMoney);
				intent.putExtra("hotelName", mHotel.hotelName);
				intent.putExtra("roomname", Room.zhname);
				intent.putExtra("roomNum", String.valueOf(mRoomCount));
				intent.putExtra("daodianTime", mStayDateBegin);
				intent.putExtra("lidianTime", mStayDateEnd);
				startActivity(intent);
				ELongHotelOrderActivity.this.finish();
			} else {
				String msg = "";
				if (StringUtil.isEmpty(result.msg)) {
					// Every failure message starts with "下单失败:", followed by the server's msg or a
					// default shortage text.
					msg = "下单失败:房间数量不足,换个房间试试吧";
				} else {
					msg = "下单失败:" + result.msg;
				}
				DialogRemind.Builder builder = new DialogRemind.Builder(
						ELongHotelOrderActivity.this);
				builder.setTitle("提示").setMessage(msg).setCancelable(true)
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
	 * Looks up the user's stored payment accounts; a non-empty list leads to the card list screen
	 * and an empty or missing result to the plain pay screen. Both receive the first guest's name,
	 * the card number only when that guest's cardType is "1", the order, the guarantee amount and
	 * the hotel picture.
	 */
	private class CheckAccountAsyncTask extends
			AsyncTask<Void, Void, AccountInfoList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AccountInfoList doInBackground(Void... params) {
			AccountInfoList result = null;

			result = LoginAccessor.getAccount(ELongHotelOrderActivity.this,
					null, null);

			return result;
		}

		@Override
		protected void onPostExecute(AccountInfoList result) {
			super.onPostExecute(result);

			String strName = null;
			String strCardNo = null;

			// Reads the first guest, so at least one guest must be selected before this task runs.
			strName = mLiveinData.getList().get(0).name;
			if (mLiveinData.getList().get(0).cardType.equals("1")) {
				strCardNo = mLiveinData.getList().get(0).cardNo;
			}

			if (result != null && result.getList().size() > 0) {
				Intent payIntent = new Intent(ELongHotelOrderActivity.this,
						ELongHotelPayCardListActivity.class);
				payIntent.putExtra("AccountInfoList", result);
				if (strName != null) {
					payIntent.putExtra("OrderName", strName);
				}
				if (strCardNo != null) {
					payIntent.putExtra("OrderCardNo", strCardNo);
				}
				payIntent.putExtra("HotelOrder", mOrder);
				payIntent.putExtra("OrderPrice", mVouchMoney);
				payIntent.putExtra("HotelPic", mHotel.picUrl);
				startActivity(payIntent);
			} else {
				Intent payIntent = new Intent(ELongHotelOrderActivity.this,
						ELongHotelPayActivity.class);
				if (strName != null) {
					payIntent.putExtra("OrderName", strName);
				}
				if (strCardNo != null) {
					payIntent.putExtra("OrderCardNo", strCardNo);
				}
				payIntent.putExtra("HotelOrder", mOrder);
				payIntent.putExtra("OrderPrice", mVouchMoney);
				payIntent.putExtra("HotelPic", mHotel.picUrl);
				startActivity(payIntent);
			}
		}
	}
}
