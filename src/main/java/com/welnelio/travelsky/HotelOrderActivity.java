/*
 * Collects everything needed to book one room type of one hotel and submits it as an order. The
 * hotel, room index, stay dates and any preset guests arrive as intent extras in onCreate, which
 * builds the screen and computes the first price. Guests, the single contact person and special
 * requests are picked in other activities, and onActivityResult writes their results back into the
 * two contact lists and the views. The next button checks that list state, builds an Order from
 * the fields and views, and hands it to an AsyncTask that books it off the main thread. On a
 * success code, the task opens the order success screen.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.ContactListActivity;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.model.HotelBase;
import com.welnelio.travelsky.model.Order;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.Room;
import com.welnelio.travelsky.model.RoomPrice;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Tools;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class HotelOrderActivity extends BaseActivity implements View.OnClickListener{
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private View mCustomerInfor;
	private View mContactInfor;
	private View mBtnNext;
	private Button mAddRoom;
	private Button mReduceRoom;
	private Room mRoom;
	private TextView mTvRoom;
	private TextView mTvArrTime;
	private LinearLayout mArrTime;
	private ViewGroup mContactLayout;
	/**
	 * Labels for the two arrival windows; iArrTimeIndex indexes this array, and the next button
	 * maps 0 and 1 to concrete enter times.
	 */
	private String[] arrTimeArray;
	private LinearLayout mSpecialRequirements;
	private TextView mTvSpecialRequirements;
	private String[] specialRequirementsArray;
	/**
	 * Guests staying in the room(s); the list adapter reads this field on every call, so
	 * reassigning it still shows the new list.
	 */
	private ContactList mLiveinData = new ContactList();
	/**
	 * Contact person for the order; the screen treats it as valid only when it holds exactly one
	 * entry.
	 */
	private ContactList mContactData = new ContactList();
	private LiveinListAdapter mAdapter;
	
	private TextView mLiveinTip;
	private LinearLayoutForListView mLiveinList;
	private TextView mContactTip;
	private TextView mContactName;
	private TextView mContactPhone;
	
	private String mStayDateBegin;
	private String mStayDateEnd;
	private String mHotelType;
	private int iArrTimeIndex = 0;
	
	/**
	 * Request code for editing one guest, paired with mSelectedLiveinPos to know which row to
	 * replace.
	 */
	private final int EDIT_LIVEIN_REQUEST_CODE = 1;

	private TextView mTotalPriceText = null;
	private int mTotalPrice = 0;
	
	private HotelBase mHotel;
	private int mRoomIndex;
	private String mHotelPic;
	/**
	 * Null until the requirements screen returns for the first time; sent back to that screen so
	 * it can restore earlier ticks.
	 */
	private boolean[] specialRequirementsChecked;
	/**
	 * -1 means no guest row has been picked for editing.
	 */
	private int mSelectedLiveinPos = -1;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_new);

		mHomeBtn = (TextView) this.findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView) this.findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);

		mCustomerInfor = this.findViewById(R.id.customer_infor);
		mCustomerInfor.setOnClickListener(this);
		mContactInfor = this.findViewById(R.id.contact_infor);
		mContactInfor.setOnClickListener(this);

		// Both lookups below must succeed, because mHotel is dereferenced further down without a
		// null check.
		mHotelType = getIntent().getStringExtra("HotelType");
		mHotel = (HotelBase) getIntent().getSerializableExtra("HotelBase");
		
		mStayDateBegin = getIntent().getExtras().getString("StayDateBegin");
		mStayDateEnd =getIntent().getExtras().getString("StayDateEnd");
		// Defaults to -1, but the room list lookup below needs a real index, so callers must
		// always pass RoomIndex.
		mRoomIndex = getIntent().getIntExtra("RoomIndex", -1);
		mHotelPic = (String)getIntent().getSerializableExtra("HotelPic");
		
		//获取联系人信息
		ContactList defaultContact = (ContactList) getIntent().getSerializableExtra("Livein");
		// Preset guests seed both the guest list and the contact list; the contact view only fills
		// in if exactly one was passed.
		if(defaultContact != null){
			for(Contact item : defaultContact.getList()){
				mLiveinData.addItem(item);
				mContactData.addItem(item);	
			}
		}
		
		mLiveinTip = (TextView) this.findViewById(R.id.TvLiveinTip);
		mLiveinList = (LinearLayoutForListView) this.findViewById(R.id.ListLivein);

		mContactTip = (TextView) this.findViewById(R.id.TvContactTip);
		mContactLayout = (ViewGroup) this.findViewById(R.id.LayoutContact);
		ViewGroup contactInfor = (ViewGroup) this.findViewById(R.id.contact_infor);
		contactInfor.setOnClickListener(this);
		mContactName = (TextView) this.findViewById(R.id.TvContactName);
		mContactPhone = (TextView) this.findViewById(R.id.TvContactPhone);
		mRoom = mHotel.getRoomlist().get(mRoomIndex);
		
		mArrTime = (LinearLayout) this.findViewById(R.id.LayoutArrTime);
		mArrTime.setOnClickListener(this);
		mSpecialRequirements = (LinearLayout) this.findViewById(R.id.LayoutSpecialRequirements);
		mSpecialRequirements.setOnClickListener(this);
		// 房间数加减
		mAddRoom = (Button) this.findViewById(R.id.hotel_order_add);
		mReduceRoom = (Button) this.findViewById(R.id.hotel_order_reduce);
		mAddRoom.setOnClickListener(this);
		mReduceRoom.setOnClickListener(this);
		mTvRoom = (TextView) this.findViewById(R.id.TvRoom);
		// The room count lives only in this text view; add, reduce and the price all parse it back
		// from here.
		mTvRoom.setText("1");
		mTotalPriceText = (TextView) this.findViewById(R.id.total_price);
		// Must run after mTvRoom is set to "1" and mTotalPriceText is found, since it reads the
		// one and writes the other.
		updateTotalPrice();
		
		// The count starts at 1, the lower bound, so reduce starts disabled.
		mReduceRoom.setEnabled(false);
		mReduceRoom.setBackgroundResource(R.drawable.reduce_disable);
		
		arrTimeArray = new String[] { "18点以前", "18点以后" };
		mTvArrTime = (TextView) this.findViewById(R.id.TvArrTime);
		mTvArrTime.setText(arrTimeArray[iArrTimeIndex]);
		
		mTvSpecialRequirements = (TextView) this.findViewById(R.id.TvSpecialRequirements);
		
		mBtnNext = this.findViewById(R.id.BtnNext);
		mBtnNext.setOnClickListener(this);
		
		setDefaultContact();
		initHotelRoomInfo();
	}

	/**
	 * Refreshes both the guest area and the contact area from the current lists.
	 */
	private void setDefaultContact() {
		setLiveinListAdapter();
		setContactView();
	}
	
	private void addRoomNum() {
		// Only reached while the add button is enabled, so the count never goes past 10.
		int currentNum = Integer.valueOf(mTvRoom.getText().toString());
		currentNum++;
		mTvRoom.setText(currentNum + "");
		setEnabled(currentNum);
	}

	private void reduceRoomNum() {
		int currentNum = Integer.valueOf(mTvRoom.getText().toString());
		currentNum--;
		mTvRoom.setText(currentNum + "");
		setEnabled(currentNum);
	}

	/**
	 * Keeps the count within 1 to 10. At a bound, only that button's state changes; the other
	 * button was already enabled by the step before, e.g. going 9 to 10 leaves reduce enabled from
	 * when 9 was reached.
	 */
	private void setEnabled(int num) {
		if (num == 1) {
			mReduceRoom.setEnabled(false);
			mReduceRoom.setBackgroundResource(R.drawable.reduce_disable);
		} else if (num == 10) {
			mAddRoom.setEnabled(false);
			mAddRoom.setBackgroundResource(R.drawable.add_disable);
		} else {
			mAddRoom.setEnabled(true);
			mAddRoom.setBackgroundResource(R.drawable.hotel_order_add_selector);
			mReduceRoom.setEnabled(true);
			mReduceRoom.setBackgroundResource(R.drawable.hotel_order_reduce_selector);
		}
	}

	/**
	 * Shows the hint when there are no guests, and the list otherwise. The adapter is made once;
	 * later calls only notify it of changes before it is set again.
	 */
	private void setLiveinListAdapter(){
		if(mLiveinData.size()>0){
			mLiveinTip.setVisibility(View.GONE);
			mLiveinList.setVisibility(View.VISIBLE);
		}else {
			mLiveinTip.setVisibility(View.VISIBLE);
			mLiveinList.setVisibility(View.GONE);
		}
		if (mLiveinData.size() > 0) {
			mLiveinTip.setVisibility(View.GONE);
			mLiveinList.setVisibility(View.VISIBLE);
			if(mAdapter == null){
				mAdapter = new LiveinListAdapter(this);
			}else{
				mAdapter.notifyDataSetChanged();
			}
			mLiveinList.setAdapter(mAdapter);
		}else{
			mLiveinTip.setVisibility(View.VISIBLE);
			mLiveinList.setVisibility(View.GONE);
		}
	}

	/**
	 * With zero or more than one contact, the hint is shown instead, and the name and phone views
	 * keep their old text.
	 */
	private void setContactView() {
		if (mContactData.size() == 1) {
			mContactTip.setVisibility(View.GONE);
			mContactLayout.setVisibility(View.VISIBLE);
			Contact item = mContactData.getFirstItem();
			mContactName.setText(item.name);
			mContactPhone.setText(item.phone);
		}else{
			mContactTip.setVisibility(View.VISIBLE);
			mContactLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			// startSingleActivity comes from the base activity; this screen is then finished so it
			// is not left behind the main screen.
			startSingleActivity(new Intent(this, UIMainNew.class));
			finish();
			break;
		case R.id.phone:
			// Dials the hotel line only when the phone helper reports calls as available.
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.hotelPhone(HotelOrderActivity.this);
			}
			break;
		// 入住人选择
		case R.id.customer_infor:
			Intent intentLivein = new Intent(mContext,
					ContactListActivity.class);
			intentLivein.putExtra("action_model", Constant.CONTACT_ACTION_MULTI_PICK_INDEX);
			// The current selection is packed into a map, serialized to a Base64 string and sent
			// to the picker, which returns the same shape under the same key.
			if (mLiveinData != null && mLiveinData.size() > 0) {
				HashMap<String, Object> hm = new HashMap<String, Object>();
				// 已选联系人
				hm.put("selected_data", mLiveinData);
				String base = CommTools.getStringFromObjectByBase64(hm);
				intentLivein.putExtra("selected_data", base);
			}
			startActivityForResult(intentLivein,
					R.id.customer_infor);
			break;
		// 联系人选择
		case R.id.contact_infor:
			Intent intentContact = new Intent(mContext, ContactListActivity.class);
			intentContact.putExtra("action_model", Constant.CONTACT_ACTION_SINGLE_PICK_INDEX);
			// A selection is only passed on when exactly one contact is set, matching the
			// single-pick mode.
			if (mContactData != null && mContactData.size() == 1) {
				HashMap<String, Object> hm = new HashMap<String, Object>();
				// 已选联系人
				hm.put("selected_data", mContactData);
				String base = CommTools.getStringFromObjectByBase64(hm);
				
				intentContact.putExtra("selected_data", base);
			}
			startActivityForResult(intentContact,
					R.id.contact_infor);
			break;
		case R.id.hotel_order_reduce:
			reduceRoomNum();
			// The price is recomputed after every count change because it is derived from the
			// shown count.
			updateTotalPrice();
			break;

		case R.id.hotel_order_add:
			addRoomNum();
			updateTotalPrice();
			break;
		case R.id.LayoutArrTime: {
			new AlertDialog.Builder(this).setTitle("选择到店时间")
					.setSingleChoiceItems(arrTimeArray, iArrTimeIndex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Storing the index keeps the dialog's checked item and the order's
							// time window in step with the label.
							iArrTimeIndex = whichButton;
							mTvArrTime.setText(arrTimeArray[whichButton]);
							dialog.dismiss();
						}
					})
					.show();
		}
			break;
		case R.id.BtnNext: {
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake);
			// Checks run in order: at least one guest, a phone for every guest, exactly one
			// contact, and a phone for that contact. The first failure shakes the related view,
			// shows a toast and stops.
			if(mLiveinData.size()<1){
				mLiveinTip.requestFocus();
				mLiveinTip.startAnimation(shake);
				Toast.makeText(this, "请选择入住人", Toast.LENGTH_SHORT).show();
				return;
			}else{
				for(Contact item : mLiveinData.getList()){
					if(TextUtils.isEmpty(item.phone)){
						mLiveinList.requestFocus();
						mLiveinList.startAnimation(shake);
						Toast.makeText(this, "请为"+item.name+"添加手机号", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
			if(mContactData.size()!=1){
				mContactTip.requestFocus();
				mContactTip.startAnimation(shake);
				Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
				return;
			}else{
				if(TextUtils.isEmpty(mContactData.getFirstItem().phone)){
					mContactLayout.requestFocus();
					mContactLayout.startAnimation(shake);
					Toast.makeText(this, "请为"+mContactData.getFirstItem().name+"添加手机号", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// 提交预订
			Order order = new Order();
			order.setIdentify(mHotel.getHotelID());
			order.setHotelName(mHotel.getHotelName());
			// The order's total cost is mTotalPrice (rooms x nightly price x nights) with an "RMB" prefix.
			order.setTotoalcost("RMB"+ mTotalPrice);
			order.setRoomNum(mTvRoom.getText().toString());
			// Contact name and phone are read from the views, which setContactView filled from the
			// single entry in mContactData.
			order.setContactPerson(mContactName.getText().toString());
			order.setLiveinList(mLiveinData);
			order.setContactPhone(mContactPhone.getText().toString());
			order.setEnterDate(mStayDateBegin);
			order.setQuitDate(mStayDateEnd);
			order.setRoomName(mRoom.getRoomTypeName());
			order.setRoomIdentify(mRoom.getRoomTypeID());
			order.setAssureInfo(mRoom.getAssureInfo());
			// Index 0 (before 18:00) gives 14:00 to 17:59; index 1 (after 18:00) gives 18:00 to
			// 23:59.
			if (iArrTimeIndex == 0) {
				order.setEnterStartTime("14:00");
				order.setEnterEndTime("17:59");
			} else {
				order.setEnterStartTime("18:00");
				order.setEnterEndTime("23:59");
			}
			order.setExtraNeed(mTvSpecialRequirements.getText().toString());
			new OrderHotelAsyncTask().execute(order);
		}
		break;
		case R.id.LayoutSpecialRequirements: {
			Intent intentRequirement = new Intent(this, HotelOrderRequirement.class);
			// On the first visit the extra is null, because no choices have been returned yet.
			intentRequirement.putExtra("Checked", specialRequirementsChecked);
			startActivityForResult(intentRequirement, R.id.LayoutSpecialRequirements);
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed picks leave all current state unchanged.
		if (resultCode == RESULT_OK) {
			if(requestCode == EDIT_LIVEIN_REQUEST_CODE){
				Contact contact = (Contact) intent.getSerializableExtra("selected_data");
				// Replaces the edited guest at the stored row, and the contact with the same id.
				// Each view is redrawn only if its list really changed.
				if(mLiveinData.replaceByPos(mSelectedLiveinPos,contact)){
					setLiveinListAdapter();
				}
				if(mContactData.replaceById(contact)){
					setContactView();
				}
			}
			if(requestCode == R.id.customer_infor){
				mLiveinData.clear();
				String baseStr = intent.getStringExtra("selected_data");
				// The decoded list replaces the field, so the adapter, which reads the field,
				// shows the new guests after the refresh.
				mLiveinData = (ContactList) CommTools.getObjectFromStringByBase64(baseStr).get("selected_data");
				setLiveinListAdapter();
			}
			if (requestCode == R.id.contact_infor) {
				mContactData.clear();
				String baseStr = intent.getStringExtra("selected_data");
				mContactData = (ContactList) CommTools.getObjectFromStringByBase64(baseStr).get("selected_data");
				
				setContactView();
			}
			
			if (requestCode == R.id.LayoutSpecialRequirements) {
				String str = intent.getStringExtra("Requirement");
				mTvSpecialRequirements.setText(str);
				// The ticked flags are kept so the next visit to the requirements screen opens
				// with them.
				specialRequirementsChecked = intent.getBooleanArrayExtra("Checked");
			}
		}
	}

	/**
	 * 展示酒店名称、入住时间段、房型名称
	 */
	private void initHotelRoomInfo() {
		TextView hotelName = (TextView) findViewById(R.id.hotel_name);
		TextView orderTime = (TextView) findViewById(R.id.order_time);
		TextView roomType = (TextView) findViewById(R.id.room_type);
		// Promotional hotels show the extended name; all others show the plain name.
		if(Tools.checkPromoHotel(mHotelType)){
			hotelName.setText(mHotel.getHotelNameEx());
		}else{
			hotelName.setText(mHotel.getHotelName());
		}
		orderTime.setText(mStayDateBegin+" 至 "+mStayDateEnd);
		roomType.setText(mHotel.getRoomlist().get(mRoomIndex).getRoomTypeName());
		
	}

	/**
	 * Total = rooms × first listed cash price × the date margin from DateUtil. For example, 2
	 * rooms at "300 " with a margin of 3 gives 2 × 300 × 3 = 1800, shown as "￥ 1800".
	 */
	private void updateTotalPrice(){
		int roomNum = Integer.parseInt(mTvRoom.getText().toString());
		int dayCount = DateUtil.getMargin(mStayDateEnd, mStayDateBegin);
		// Only the first RoomPrice is used, and the price string is trimmed before parsing, so a
		// non-numeric price throws here.
		int roomPrice = Integer.parseInt(mHotel.getRoomlist().get(mRoomIndex).getPricelist().get(0).getCashPrice().trim());
		mTotalPrice = roomNum * roomPrice * dayCount;
		mTotalPriceText.setText( "￥ "+mTotalPrice);
	}
	
	/**
	 * Caches a row's views in the row's tag so recycled rows skip repeated findViewById calls.
	 */
	private class ViewHolder {
		TextView name;
		TextView phone;
		ImageView ImgIcon;
		ImageView ImgDelete;
		int position;
	}
	
	private class LiveinListAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater = null;
		
		@SuppressWarnings("unused")
		public LiveinListAdapter(Context context){
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {	
			return mLiveinData.size();
		}

		@Override
		public Object getItem(int index) {
			
			return mLiveinData.getItem(index);
		}

		@Override
		public long getItemId(int index) {
			
			return index;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rejects negative positions before mLiveinData is indexed.
			if (position < 0)
	            throw new AssertionError("tried to get a view out of range");
			
			final Contact item = mLiveinData.getItem(position);
			ViewHolder holder;
			// A new row is inflated only when the list gives no view to reuse; otherwise the
			// holder stored on the reused row is taken back.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.selected_hotel_livein_edit_item, null);
				holder = new ViewHolder();
				holder.name = (TextView)convertView.findViewById(R.id.TvName);
				holder.phone = (TextView)convertView.findViewById(R.id.TvPhone);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			holder.position = position;
			holder.name.setText(item.name);
			holder.phone.setText(item.phone);
			return convertView;
		}
	}
	
	/**
	 * Sends one Order to the booking service off the main thread, behind a loading dialog.
	 */
	private class OrderHotelAsyncTask extends AsyncTask<Order, Void, OrderResultInfo>{
		
		private DialogLoading mPd = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(HotelOrderActivity.this, "请稍后", "酒店预订中...", DialogLoading.TYPE_HOTEL);
			// The dialog can be cancelled by the user, but the booking request itself is not
			// stopped here.
			mPd.setCancelable(true);
		}

		@Override
		protected OrderResultInfo doInBackground(Order... params) {
			// Any exception is logged and turns into a null result, which onPostExecute reports as
			// a generic retry message.
			OrderResultInfo resultInfo = null;
			try {
				resultInfo = HotelAccessor.bookHotel(HotelOrderActivity.this,params[0]);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultInfo;
		}
		
		@Override
		protected void onPostExecute(OrderResultInfo result) {
			super.onPostExecute(result);
			// The loading dialog is dismissed before any outcome is shown.
			if ((mPd != null)) {
				mPd.dismiss();				
			}
			if (result == null) {
				Toast.makeText(HotelOrderActivity.this, "抱歉，请稍后再试",
						Toast.LENGTH_LONG).show();	
			}else if("00".equals(result.code)){//提交预订成功
				Intent intent = new Intent(HotelOrderActivity.this, HotelOrderSuccessActivity.class);
				intent.putExtra("OrderId", result.orderId);
				// Type and picture are optional and only forwarded when present; the address is
				// always sent.
				if (mHotelType != null) {
					intent.putExtra("HotelType", mHotelType);
				}
				intent.putExtra("HotelAddress", mHotel.getHotelAddress());
				if (mHotelPic != null) {
					intent.putExtra("HotelPic", mHotelPic);
				}
				// This screen is not finished, so it stays on the back stack under the success
				// screen.
				startActivity(intent);

			}else{
					Toast.makeText(HotelOrderActivity.this, result.msg,
							Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Asks for confirmation before leaving; only the positive button finishes, and cancel just
		// closes the dialog.
		new DialogRemind.Builder(this).setTitle("提示").setMessage("您确定要退出下订页面吗？")
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();
	}
	
}
