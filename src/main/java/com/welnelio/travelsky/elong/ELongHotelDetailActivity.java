/*
 * Shows one hotel's detail screen: it takes a hotel summary, city and stay dates from the
 * launching intent, fetches full details in the background, and then fills in the photo, amenity
 * icons, map link, ratings and a list of bookable rooms. Rooms whose products carry a guarantee id
 * are left out. Tapping a room expands its products, sorted by price, each with a book button.
 * Booking stores the chosen room and product/detail indexes in fields and asks for login first if
 * needed. It then fetches the default contact and opens the order screen, handing the room and
 * hotel over through static fields. Picking new dates runs the check-in and check-out calendars in
 * sequence and reloads details when the range changes; a favourite button saves or removes the
 * hotel in a local database.
 */
package com.welnelio.travelsky.elong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SelectCalendarActivity;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.HotelBase;
import com.welnelio.travelsky.elong.util.HotelDetailInfo;
import com.welnelio.travelsky.elong.util.Room;
import com.welnelio.travelsky.elong.util.productDetailInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.sql.HotelHistoryDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.ImageLoader;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ELongHotelDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Shared by every background task here: each one assigns its own dialog to this field and
	 * dismisses whatever the field holds when it finishes.
	 */
	private DialogLoading pd = null;
	
	private View mDateCheckOn;
	private View mDateCheckOut;
	private TextView mTotalDay;
	
	private TextView mPicCount;
	private ImageView mImgHotelPic;
	private ImageView mImgHotelStar;
	
	private View mLayoutMap;
	private View mLayoutHotalInfo;
	
	/**
	 * Stay dates are strings in yyyy-MM-dd form, the form setDate parses. They feed the detail
	 * query and the order screen, and calendar results replace them.
	 */
	private String mStayDateBegin;
	private String mStayDateEnd;
	private String mCityName;
	private String mCityId;
	
	private int mRoomIndex = -1;
	
	private String mHotelType = "";
	private String mHotelNameEx = "";
	
	private RoomListAdapter mRoomAdapter;
	
	private ImageLoader mImgLoader;
	
	private View mLayoutComments;
	private TextView mTvTitle;
	private TextView mTvHotelAddress;
	
	private ImageView mBtnShare;
	private ImageView mBtnFaver;
	
	/**
	 * Set when a new check-in date differs from the old one. It stays true until a reload passes
	 * the date check, so an unchanged or cancelled check-out pick can still trigger the reload.
	 */
	private boolean mDateChange = false;
	
	/**
	 * Request code for the login screen; onActivityResult matches on it to resume booking.
	 */
	private int LOGIN_FLAG = 1001;
	
	/**
	 * Position of the room row whose products are expanded, or -1 when none is; setPos toggles it
	 * and getView compares each row against it.
	 */
	private int mShowDetailPos = -1;
	private ContactList mDefaultContact;
	
	private String longtitude;
	private String latitude;
	private HotelBase mHoteBase;
	private GetDefaultDataTask mGetDefaultDataTask;
	
	private String haoping;
	private String dianping;
	
	private String star;
	
	/**
	 * Trims the code and maps each listed code to a star count as a string; for example "A16A08"
	 * gives "4", and any code not listed gives "3". The code must not be null, since trim is
	 * called on it.
	 */
	private String getstart2(String hotelStarCode) {
		String s = hotelStarCode.trim();
        if (s.equals("A16A03")) {
        	return "1";
        } else if (s.equals("A16A05")||s.equals("A16A4")) {
        	return "2";
        } else if (s.equals("A16A07")||s.equals("A16A06")) {
        	return "3";
        } else if (s.equals("A16A09")||s.equals("A16A08")) {
        	return "4";
        } else if (s.equals("A16A11")||s.equals("A16A10")) {
        	return "5";
        }
        return "3";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires this window feature request before setContentView, so it must stay
		// ahead of the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elong_hotel_detail);
		initTopBar();
		mImgLoader = new ImageLoader(this);
		// The launching intent must carry extras with these four strings plus a serializable
		// HotelBase; the header is drawn from them before any network data arrives.
		mStayDateBegin = getIntent().getExtras().getString("StayDateBegin");
		mStayDateEnd = getIntent().getExtras().getString("StayDateEnd");
		mCityName =  getIntent().getExtras().getString("CityName");
		mCityId = getIntent().getExtras().getString("CityId");
		
		mHoteBase = (HotelBase) getIntent().getSerializableExtra("HotelBase");
		latitude=mHoteBase.latitude;
		longtitude=mHoteBase.longitude;
		haoping=mHoteBase.haoping;
		dianping=mHoteBase.pingfen;
		// The star string is both the key looked up in Constants.hotelStar for the badge and the
		// value sent to the map screen.
		star = getstart2(mHoteBase.hotelStarCode);
		mTvTitle = (TextView)findViewById(R.id.title);
		mTvHotelAddress = (TextView)findViewById(R.id.TvAddress);
		mImgHotelStar = (ImageView)findViewById(R.id.ImgStar);
		mImgHotelStar.setBackgroundResource(Constants.hotelStar.get(star));
		mLayoutMap = findViewById(R.id.address_layout);
		mLayoutHotalInfo = findViewById(R.id.info_layout);
		mLayoutComments = findViewById(R.id.comments);
		mTvTitle.setText(mHoteBase.hotelName);
		mTvHotelAddress.setText(mHoteBase.address.trim());
		
		mImgHotelPic = (ImageView)findViewById(R.id.ImgHotelPic);
		mImgHotelPic.setTag(mHoteBase.hotelSmallPic);
		mImgLoader.DisplayImage(mHoteBase.hotelSmallPic, mImgHotelPic);
		
		mDateCheckOn = findViewById(R.id.date_checkon);
		mDateCheckOut = findViewById(R.id.date_checkout);
		mDateCheckOn.setOnClickListener(this);
		mDateCheckOut.setOnClickListener(this);
		mTotalDay = (TextView)findViewById(R.id.total_days);
		
		mPicCount = (TextView)findViewById(R.id.PicCount);
		
		mBtnFaver = (ImageView)findViewById(R.id.BtnFaver);
		// Runs before details load, so the favourite state is matched on the summary's hotel name.
		if (!checkFavour()) {
			mBtnFaver.setBackgroundResource(R.drawable.elong_addfaver);
		} else {
			mBtnFaver.setBackgroundResource(R.drawable.elong_removefaver);
		}
		mBtnFaver.setOnClickListener(this);
		
		mBtnShare = (ImageView)findViewById(R.id.BtnShare);
		mBtnShare.setOnClickListener(this);
		
		// Details load on the thread pool; initView runs only once the result comes back non-null.
		new SearchDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Runs after every successful load, including reloads after a date change. The photo becomes
	 * clickable, and shows its count, only when the detail carries picture URLs.
	 */
	private void initView() {
		 if (mHotelInfo.picUrls1 != null && mHotelInfo.picUrls1.size() > 0) {
			 mImgHotelPic.setOnClickListener(this);
			 mPicCount.setText(new StringBuilder().append(mHotelInfo.picUrls1.size()).append("张").toString());
		}
		 loadHotelInfo();
		 initRoomInfo();
		 checkFacility();
		 
	}
	
	/**
	 * Icons are only ever hidden here, so an icon hidden by one load stays hidden after a reload.
	 */
	private void checkFacility() {
		View icon_yongchi = findViewById(R.id.icon_yongchi);
		View icon_baoxianxiang = findViewById(R.id.icon_baoxianxiang);
		View icon_huiyishi = findViewById(R.id.icon_huiyishi);
		View icon_jianshenfang = findViewById(R.id.icon_jianshenfang);
		
		View icon_business = findViewById(R.id.icon_business);
		
		
		// An icon stays only where the hotel's amenities name its facility.
		String amenities = mHotelInfo.generalAmenities == null ? "" : mHotelInfo.generalAmenities;
		
		if(!amenities.contains("泳池")){
			icon_yongchi.setVisibility(View.GONE);
		}
		if(!amenities.contains("保险箱")){
			icon_baoxianxiang.setVisibility(View.GONE);
		}
		if(!amenities.contains("会议")){
			icon_huiyishi.setVisibility(View.GONE);
		}
		if(!amenities.contains("健身")){
			icon_jianshenfang.setVisibility(View.GONE);
		}
		if(!amenities.contains("商务中心")){
			icon_business.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows both dates and the night count from DateUtil.getMargin, then builds the room list.
	 * Both a missing room list and a list emptied by getRoom show the no-room text instead.
	 */
	private void initRoomInfo() {
		setDate(mDateCheckOn, mStayDateBegin);
		setDate(mDateCheckOut, mStayDateEnd);
		mTotalDay.setText("共" + DateUtil.getMargin(mStayDateEnd, mStayDateBegin) + "晚");
		
		// 房况信息
		final LinearLayoutForListView roomListView = (LinearLayoutForListView)findViewById(R.id.ListViewRoomInfo);
		TextView tvNoRoomInfo = (TextView)findViewById(R.id.TvNoRoomInfo);
		if (mHotelInfo.rooms != null && mHotelInfo.rooms.size() > 0) {
			tvNoRoomInfo.setVisibility(View.GONE);
			roomListView.setVisibility(View.VISIBLE);
			
			// Kept on the activity because the adapter reads mRooms for its count and items.
			mRooms = getRoom(mHotelInfo.rooms);
			
			if (mRooms != null && mRooms.size() > 0) {
				mRoomAdapter = new RoomListAdapter(this);
				
				// A tap toggles the expanded position and then installs a fresh adapter, so every
				// row is inflated again and only the chosen row shows its products.
				roomListView.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View view,
							int postion) {
						UtiStat.onEvent_Mob(mContext, "hotel_detail_room_pic");
						setPos(postion);
						mRoomAdapter = null;
						mRoomAdapter = new RoomListAdapter(ELongHotelDetailActivity.this);
						roomListView.setAdapter(mRoomAdapter);
					}
				});
				roomListView.setAdapter(mRoomAdapter);
			} else {
				tvNoRoomInfo.setVisibility(View.VISIBLE);
				roomListView.setVisibility(View.GONE);
			}
		} else {
			tvNoRoomInfo.setVisibility(View.VISIBLE);
			roomListView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Builds a new list, leaving the input untouched, that keeps a room only if no detail in any
	 * of its products has a non-blank guaranteeid. A room whose second product has a detail with
	 * guaranteeid " G1 " is dropped; a room whose details hold only null or spaces is kept.
	 */
	private ArrayList<Room> getRoom(ArrayList<Room> rooms) {
		ArrayList<Room> r = new ArrayList<Room>();
		for (int i = 0; i < rooms.size(); i++) {
			Room room = rooms.get(i);
			boolean canAdd = true;
			
			for (int k = 0; k < room.productDetailInfo.size(); k++) {
				productDetailInfo p = room.productDetailInfo.get(k);
				for (int j = 0; j < p.productDetail.size(); j++) {
					if (p.productDetail.get(j).guaranteeid != null && !p.productDetail.get(j).guaranteeid.trim().equals("")) {
						canAdd = false;
						break;
					}
				}
				if (!canAdd) {
					break;
				}
			}
			
			if (canAdd) {
				r.add(room);
			}
			
		}
		return r;
	}
	
	// 保存所选房型
	Room Room;
	// 保存所选产品及价格的下标
	int I;
	int J;
	
	private void orderOnLine() {
		Intent intent = new Intent(this, ELongHotelOrderActivity.class);
			// 将Room传给订单页
			ELongHotelOrderActivity.Room = Room;
			// 将两个整数存入intent
			intent.putExtra("i", I);
			intent.putExtra("j", J);
			// 将天数存入intent
			int date = DateUtil.getMargin(mStayDateEnd, mStayDateBegin);
			intent.putExtra("dateNum", date);
			// 入住时间
			intent.putExtra("StayDateBegin", mStayDateBegin);
			intent.putExtra("StayDateEnd", mStayDateEnd);
			// 入住人
			intent.putExtra("Livein", mDefaultContact);
		startActivity(intent);
	}
	
	/**
	 * Loads the default contact off the main thread, then opens the order screen. Callers cancel
	 * any earlier instance before starting a new one; AsyncTask then calls onCancelled instead of
	 * onPostExecute for the old one, so only the latest run opens the order screen.
	 */
	private class GetDefaultDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// If showing the dialog fails, the failure is swallowed, and pd may still hold an
			// earlier dialog.
			try {
				 pd = DialogLoading.show(ELongHotelDetailActivity.this, "请稍后", "数据处理中...", DialogLoading.TYPE_HOTEL);
	             pd.setCancelable(true);
			} catch (Exception e) {}
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			mDefaultContact = LoginAccessor.getContacts(ELongHotelDetailActivity.this, 1);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pd != null) {
				pd.dismiss();
			}
			orderOnLine();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN_FLAG) {
			if (resultCode == RESULT_OK) {
				if (mGetDefaultDataTask != null) {
					mGetDefaultDataTask.cancel(true);
				}
				mGetDefaultDataTask = new GetDefaultDataTask();
				mGetDefaultDataTask.execute();
			} else if (resultCode == 1001) {
				if (mGetDefaultDataTask != null) {
					mGetDefaultDataTask.cancel(true);
				}
				mGetDefaultDataTask = new GetDefaultDataTask();
				mGetDefaultDataTask.execute();
			}
		}
		// The request code is the clicked view's id. After a check-in pick, the change flag is
		// recorded and the check-out calendar opens right away, preselected one day after the new
		// check-in.
		if (resultCode == RESULT_OK && requestCode == R.id.date_checkon) {
			String str = data.getStringExtra("data_result");
			if (!str.equals(mStayDateBegin)) {
				mDateChange = true;
				mStayDateBegin = str;
			} else {
				mDateChange = false;
			}
			setDate(mDateCheckOn, mStayDateBegin);
			Intent intent = new Intent(this, SelectCalendarActivity.class);
			 intent.putExtra("date_selected", DateUtil.DayAddDay(mStayDateBegin,1));
			 startActivityForResult(intent, R.id.date_checkout);
			
		} else if (requestCode == R.id.date_checkout) {
			if (resultCode == RESULT_OK) {
				String str = data.getStringExtra("data_result");
				setDate(mDateCheckOut, str);
				if (mDateChange || !str.equals(mStayDateEnd)) {
					mStayDateEnd = str;
					updateData();
				}
			} else {
				if(mDateChange){
					updateData();
				}
				
			}
			
		}
	}
	
	/**
	 * When DateUtil.compareToDay(end, begin) is true, the check-out view shakes, a toast appears
	 * and nothing reloads; mDateChange stays set for the next pick. Otherwise the flag clears and
	 * SearchDetailTask reruns, reading the new date fields in doInBackground.
	 */
	private void updateData() {
		if (DateUtil.compareToDay(mStayDateEnd, mStayDateBegin)) {
			mDateCheckOut.setFocusable(true);
			 Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			 mDateCheckOut.startAnimation(shake);
			 Toast.makeText(this, "离店时间须大于入住时间!", Toast.LENGTH_LONG).show();
		} else {
			mDateChange = false;
			new SearchDetailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImgLoader.clearCache();
		// Cancelling a pending contact load keeps it from opening the order screen after this
		// screen is gone.
		if (mGetDefaultDataTask != null && mGetDefaultDataTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetDefaultDataTask.cancel(true);
		}
	}
	
	public ArrayList<String> mPicUrls;

	/**
	 * The map link uses the summary's coordinates and appears only when both are non-empty. The
	 * rating and score are written only when non-blank, so otherwise the layout's own text stays;
	 * the score gets a unit suffix.
	 */
	private void loadHotelInfo() {
		if (mHotelInfo != null) {
			if (latitude != null && longtitude != null && !latitude.equals("") && !longtitude.equals("")) {
				mLayoutMap.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UtiStat.onEvent_Mob(ELongHotelDetailActivity.this, "hotel_detail_map");
						Intent intent = new Intent(ELongHotelDetailActivity.this, 
								ELongHotelDetailMapActivity.class);
						intent.putExtra("latitude", latitude);
						intent.putExtra("longtitude", longtitude);
						intent.putExtra("address", mHoteBase.address.trim());
						intent.putExtra("hotelName", mHoteBase.hotelName.trim());
						intent.putExtra("hotelId", mHoteBase.hotelCode);
						intent.putExtra("star", star);
						startActivity(intent);
					}
				});
			}
			mLayoutHotalInfo.setOnClickListener(this);
			TextView goodComment = (TextView) findViewById(R.id.good_comments);
			TextView score = (TextView) findViewById(R.id.score);
			if (haoping != null && !haoping.trim().equals("")) {
				goodComment.setText(haoping);
			}
			if (dianping != null && !dianping.trim().equals("")) {
				score.setText(new StringBuilder().append(dianping).append("分").toString());
			}
		} else {
			mLayoutMap.setEnabled(false);
		}
	}

	/**
	 * Toggles expansion: starting from -1, tapping row 2 gives 2, tapping 2 again gives -1, and
	 * tapping 0 then gives 0.
	 */
	public void setPos(int positon) {
		if (mShowDetailPos != positon) {
			mShowDetailPos = positon;
		} else {
			mShowDetailPos = -1;
		}
	}
	
	/**
	 * Adapter over the activity's mRooms. It reads and writes activity state (expanded position,
	 * chosen room and indexes) directly.
	 */
	private class RoomListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        
        private View.OnClickListener clickListener = new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		Object tag = v.getTag();
        		if (tag instanceof Integer) {
        			UtiStat.onEvent_Mob(ELongHotelDetailActivity.this, "hotel_detail_room");
        			mRoomIndex = Integer.valueOf(tag.toString());
        			if (LoginUtil.isLogin(ELongHotelDetailActivity.this)) {
        				if (mGetDefaultDataTask != null) {
        					mGetDefaultDataTask.cancel(true);
        				}
        				mGetDefaultDataTask = new GetDefaultDataTask();
        				mGetDefaultDataTask.execute();
        			} else {
        				Intent loginIntent = new Intent(RoomListAdapter.this.mContext, LoginActivity.class);
        				loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkipStr", "非会员快速预订");
        				loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
        				startActivityForResult(loginIntent, LOGIN_FLAG);
        			}
        		}
        	}
        };

        /**
         * The context kept in mContext is later used for the inflater service and for building the
         * login intent.
         */
        public RoomListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
            mContext = context;
            new ImageLoader(context);
        }
        
        @Override
        public int getCount() {
        	return mRooms.size();
        }

        @Override
        public Object getItem(int position) {
        	return mRooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            if (index < 0) { 
                throw new java.lang.AssertionError("tried to get a view out of range");
            }
            final int position = index;
            
            final Room room = (Room) getItem(position);
            
            int pp;
        	// The minimum over all details starts at 10000, so a room whose prices are all 10000
        	// or more shows 10000.
        	int loweatPrice = 10000;
        	for (int i = 0; i < room.productDetailInfo.size(); i++) {
        		productDetailInfo p = room.productDetailInfo.get(i);
        		for (int j = 0; j < p.productDetail.size(); j++) {
        			pp = StringUtil.parseIntPrice(p.productDetail.get(j).price);
        			if (pp < loweatPrice) {
        				loweatPrice = pp;
        			}
        		}
        	}
        	
        	
        	// A fresh inflate on every call means layoutPop11 starts empty, so product lines are
        	// never added to a row left over from an earlier call.
        	convertView = mInflater.inflate(R.layout.elong_room_list_item, null);
			
			TextView TvRoomName = (TextView)convertView.findViewById(R.id.TvRoomName);
			TvRoomName.setText(room.zhname);
			TextView TvRoomPrice = (TextView)convertView.findViewById(R.id.TvRoomPrice);
			TextView room_internet = (TextView)convertView.findViewById(R.id.room_internet);
			room_internet.setText(getBr(room.broadbandcharge));
			TextView room_meter = (TextView)convertView.findViewById(R.id.room_meter);
			room_meter.setText(new StringBuilder().append(getP(room.area)).append("平米").toString());
			TextView room_floor = (TextView)convertView.findViewById(R.id.room_floor);
			room_floor.setText(new StringBuilder().append(getF(room.floor)).append("层").toString());
			TextView room_bed = (TextView)convertView.findViewById(R.id.room_bed);
			room_bed.setText(getBed(room.bedtype));
			
			LinearLayout layoutPop11 = (LinearLayout)convertView.findViewById(R.id.layoutPop11);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Reorders products by the price of their first detail. For first prices 300, 200, 300
			// (p0, p1, p2), the loop below picks from the highest: p0, then p2, then p1, giving
			// p0, p2, p1. Reversing that gives p1, p2, p0. Products with equal first prices come
			// out in reverse of their order before this pass, and the change is kept on the room
			// itself.
			ArrayList<productDetailInfo> listt = new ArrayList<productDetailInfo>();
			ArrayList<productDetailInfo> listtt = new ArrayList<productDetailInfo>();
			int [] prices=new int [room.productDetailInfo.size()];
			for(int x=0;x<room.productDetailInfo.size();x++){
				listt.add(room.productDetailInfo.get(x));
				// Reads detail 0, so each product needs at least one detail entry.
				prices[x]=StringUtil.parseIntPrice(room.productDetailInfo.get(x).productDetail.get(0).price);
			}
			room.productDetailInfo.clear();
			List<Integer> list=new ArrayList<Integer>();
			for(int pr:prices)
			{
				list.add(pr);
			}
			Arrays.sort(prices);
			for(int h= prices.length-1 ;h>=0;h--){
				System.out.println("pricelog"+prices[h]);
				// indexOf skips entries already set to null, so a repeated price resolves to the
				// next product that still has it.
				int idx = list.indexOf(prices[h]);
				// 已取出的产品不再参与匹配，避免同价产品重复
				list.set(idx, null);
				listtt.add(listt.get(idx));
			}
			// listtt runs from highest to lowest first price; adding it backwards leaves the
			// room's products in ascending order.
			for(int hh= listtt.size()-1 ;hh>=0;hh--){
				room.productDetailInfo.add(listtt.get(hh));
			}
			// 展开
			if (position==mShowDetailPos) {
				for (int i = 0; i < room.productDetailInfo.size(); i++) {
			    	productDetailInfo p = room.productDetailInfo.get(i);
			    	int hh = 0;
			    	// a holds this product's detail prices in visit order; after the increment
			    	// below, hh equals j + 1.
			    	int[] a =new int[p.productDetail.size()];
			    	for (int j = 0; j < p.productDetail.size(); j++) {
			    		LayoutInflater inflater3 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    		View r1 = inflater3.inflate(R.layout.hotel_productdetail_info, null);
				    	r1.setLayoutParams(lp);
			    		int pp2 = StringUtil.parseIntPrice(p.productDetail.get(j).price);
			    		a[hh]=pp2;
			    		hh++;
			    		boolean castIt=false;
			    		// 同一产品中价格重复的条目只显示一次
			    		if(j>0){
			    			// Compares against prices already recorded for this product (indexes
			    			// below hh - 1). It stops at a.length - 1, so the last slot is never
			    			// checked.
			    			for(int w = 0;w!=hh-1&&w<a.length-1;w++)
			    			{
			    				
			    					// With detail prices 300, 200, 300: at j = 2, hh is 3 and w
			    					// runs over 0 and 1. a[0] is 300, so the third detail's line
			    					// is skipped.
			    					if(a[w]==pp2){
			    					castIt=true;
			    					break;
			    					}
			    			}
			    			if(castIt){continue;}
			    		}
			    			TextView zaoCanTxt = (TextView)r1.findViewById(R.id.poduct_room_breakfast);
			            	zaoCanTxt.setText(p.productname);
			            	TextView pri = (TextView)r1.findViewById(R.id.poduct_room_price);
			            	pri.setText(new StringBuilder().append("￥").append(pp2).toString() );
			            	Button btYuding = (Button)r1.findViewById(R.id.prodBtnWapOrder);
			            	// A detail whose trimmed roomstatus equals the full-house label gets a
			            	// grey button with that label and no listener. roomstatus must not be
			            	// null.
			            	if (p.productDetail.get(j).roomstatus.trim().equals("满房")){
			            		btYuding.setBackgroundColor(Color.GRAY);
								btYuding.setText("满房");
			            	}else {
			            	// Final copies for the listener. They index the product list as
			            	// reordered above, which is the order orderOnLine later hands to the
			            	// order screen.
			            	final int I1 = i; 
			    			final int J = j; 
			    			btYuding.setOnClickListener(new View.OnClickListener(){
			        			@Override
			        			public void onClick(View v)
			        			{
			        				TakePointHelper.InsertPoint(ELongHotelDetailActivity.this,TakePointHelper.Module.HOTEL,TakePointHelper.OPERATION.CHOOSE_ROOM,TakePointHelper.UI.CHOOSE_ROOM, "");
			        				toYuding(room,I1,J); 
			        				}});
			            	}
			        
			                 layoutPop11.addView(r1);
						
			    	}
				}
			}
			
			// The label shows the lowest price found before any reordering; the reordering does
			// not change the set of prices.
			TvRoomPrice.setText(new StringBuilder().append("¥").append(loweatPrice).append("起").toString());
			return convertView;
        }
        
        private String getZ(String s) {
        	s = s.trim();
        	if (s.equals("0")) {
        		return "无早";
        	} else if (s.equals("1")) {
        		return "含早";
        	} else if (s.equals("2")) {
        		return "双早";
        	} else if (s.equals("3")) {
        		return "单早";
        	}
        	return "无早";
        }
        
        private Context mContext;
        
        /**
         * Saves the selection on the activity before the login check, so both the direct path and
         * the return from login order the same room, product and detail.
         */
        private void toYuding(Room room,int i,int j) {
			// 获取房间
			ELongHotelDetailActivity.this.Room = room;
			// 整形一
			ELongHotelDetailActivity.this.I = i;
			// 整形二
			ELongHotelDetailActivity.this.J = j;
			
			if (LoginUtil.isLogin(ELongHotelDetailActivity.this)) {
				if (mGetDefaultDataTask != null) {
					mGetDefaultDataTask.cancel(true);
				}
				
				mGetDefaultDataTask = new GetDefaultDataTask();
				
				mGetDefaultDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				Intent loginIntent = new Intent(mContext, LoginActivity.class);
				loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkipStr", "非会员快速预订");
				loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
				startActivityForResult(loginIntent, LOGIN_FLAG);
			}
		}
        
        /**
         * Null, empty, blank or "0" area all fall back to "35"; any other value is returned
         * untrimmed.
         */
        private String getP(String area) {
            if (area == null) {
            	area = "35";
            } else if (area.equals("")) {
            	area = "35";
            } else if (area.trim().equals("")) {
            	area = "35";
            } else if (area.trim().equals("0")) {
            	area = "35";
            }
            return area;
        }
        
        /**
         * Each empty form has its own fallback range: null gives "2-5", "" gives "3-5", spaces
         * only give "5-9", and "0" gives "2-5"; other values are returned as given.
         */
        private String getF(String f) {
            if (f == null) {
            	f = "2-5";
            } else if (f.equals("")) {
            	f = "3-5";
            } else if (f.trim().equals("")) {
            	f = "5-9";
            } else if (f.trim().equals("0")) {
            	f = "2-5";
            }
            return f;
        }

        /**
         * Maps bed type codes to labels; any code not listed gets the same label as A33A1. A null
         * bedtype fails at trim.
         */
        private String getBed(String bedtype) {
            String s = bedtype.trim();
            
            if (s.equals("A33A1")) {
            	return "单床";
            } else if(s.equals("A33A2")) {
            	return "大床";
            } else  if(s.equals("A33A3")) {
            	return "双床";
            } else  if(s.equals("A33A4")) {
            	return "三床";
            } else  if(s.equals("A33A5")) {
            	return "大/双床";
            } else  if(s.equals("A33A6")) {
            	return "多床";
            } else  if(s.equals("A33A7")) {
            	return "圆床";
            }
            
            
            return "单床";
        }
        
        
        /**
         * Maps broadband codes to labels; any code not listed gets the same label as A32A1.
         */
        private String getBr(String broadbandcharge) {
        	String s = broadbandcharge.trim();
            if (s.equals("A32A1")) {
            	return "免费";
            } else if (s.equals("A32A2")) {
            	return "收费";
            } else if (s.equals("A32A3")) {
            	return "部分收费";
            }
            return "免费";
        }
    }
	
	private int getstart(String hotelStarCode) {
		String s = hotelStarCode.trim();
        if (s.equals("A16A03")) {
        	return 1;
        } else if (s.equals("A16A05")||s.equals("A16A4")) {
        	return 2;
        } else if (s.equals("A16A07")||s.equals("A16A06")) {
        	return 3;
        } else if (s.equals("A16A09")||s.equals("A16A08")) {
        	return 4;
        } else if (s.equals("A16A11")||s.equals("A16A10")) {
        	return 5;
        }
        return 3;
	}
	
	private String getStarText(int iStar) {
		String s = null;
		switch (iStar) {
		case 3:
			s = "三星级";
			break;
		case 4:
			s = "四星级";
			break;
		case 5:
			s = "五星级";
			break;
		default:
			s = "经济级";
			break;
		}
		return s;
	}
	
	/**
	 * Parses a yyyy-MM-dd string; on a parse failure the stack trace prints and the view keeps its
	 * old text.
	 */
	private void setDate(View lay, String date) {
		Date d = null; 
        try {  
           d = DateUtil.convertStringToDate("yyyy-MM-dd", date);
        } catch (ParseException e) {  
            e.printStackTrace();  
        }
        if (d != null) {
        	TextView dateView = (TextView)lay.findViewById(R.id.date);
        	TextView dayView = (TextView)lay.findViewById(R.id.day);
        	// Date.getMonth is zero-based, hence the +1; month 3 day 7 prints "03-07". getDay
        	// gives the weekday, 0 for Sunday, which DateUtil.GetWeek turns into text.
        	dateView.setText(String.format("%02d-%02d", (d.getMonth() + 1), d.getDate()));
        	dayView.setText(DateUtil.GetWeek(d.getDay()));
        }
        
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImgHotelPic:
			UtiStat.onEvent_Mob(mContext, "hotel_detail_pic");
			if (mHotelInfo.picUrls1 != null && mHotelInfo.picUrls1.size() > 0) {
				Intent intent = new Intent(this, ELongHotelDetailPicActivity.class);
				// The picture list is handed over through a static field on the picture screen,
				// not the intent.
				ELongHotelDetailPicActivity.mPicList = mHotelInfo.picUrls1;
				intent.putExtra("HotelName", mHotelInfo.hotelName);
				startActivity(intent);
			}
			break;
		case R.id.info_layout:
			UtiStat.onEvent_Mob(this, "hotel_detail_abstract");
			Intent intent = new Intent(this, ELongHotelDetailInfoActivity.class);
			// The full detail object reaches the info screen through its static field. This
			// listener is set only in loadHotelInfo, after details exist.
			ELongHotelDetailInfoActivity.mHotelInfo = mHotelInfo;
			startActivity(intent);
			break;
		case R.id.date_checkon:
			UtiStat.onEvent_Mob(this, "hotel_detail_date");
			Intent intent1 = new Intent(this, SelectCalendarActivity.class);
			 intent1.putExtra("date_selected", mStayDateBegin);
			 // Using the view id as the request code lets onActivityResult tell the two calendars
			 // apart.
			 startActivityForResult(intent1, v.getId());
			break;
		case R.id.date_checkout:
			UtiStat.onEvent_Mob(this, "hotel_detail_date");
			Intent intent2 = new Intent(this, SelectCalendarActivity.class);
			 intent2.putExtra("date_selected", mStayDateEnd);
			 startActivityForResult(intent2, v.getId());
			break;
		case R.id.BtnFaver:
			// The state is read from the database again on each tap. A save counts as successful
			// when insert returns a non-negative value. Removal deletes by hotel id, while
			// checkFavour matches by hotel name.
			if (!checkFavour()) {
				if (mHotelInfo != null && mHotelInfo.hotelId != null &&
						mHotelInfo.hotelName != null) {
					HotelHistoryDBHelper db = new HotelHistoryDBHelper(this);
					if (db.insert(mHotelInfo.hotelId, mHotelInfo.hotelName, mCityName) >= 0) {
						Toast.makeText(this, "收藏酒店成功", Toast.LENGTH_LONG).show();
						mBtnFaver.setBackgroundResource(R.drawable.elong_removefaver);
					} else {
						Toast.makeText(this, "收藏酒店失败", Toast.LENGTH_LONG).show();
						mBtnFaver.setBackgroundResource(R.drawable.elong_addfaver);
					}
				}
			} else {
				if (mHotelInfo != null && mHotelInfo.hotelId != null &&
						mHotelInfo.hotelName != null) {
					HotelHistoryDBHelper db = new HotelHistoryDBHelper(this);
					db.delete(mHotelInfo.hotelId);
					mBtnFaver.setBackgroundResource(R.drawable.elong_addfaver);
					Toast.makeText(this, "取消收藏酒店成功", Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	public ArrayList<Room> mRooms;
	
	
	private HotelDetailInfo mHotelInfo = null;
	
	/**
	 * Fetches full details for the summary's hotel code with the current dates and city, on first
	 * load and on every date-driven reload.
	 */
	private class SearchDetailTask extends AsyncTask<Void, Void, HotelDetailInfo> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = DialogLoading.show(ELongHotelDetailActivity.this, "请稍候", "数据加载中...", true,  DialogLoading.TYPE_HOTEL);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the loading dialog closes the screen only before any details have
					// loaded; during a reload it just hides the dialog.
					if (mHotelInfo == null) {
						finish();
					}
				}
			});
            Log.timeBegin("TimeLog", "getHotelRoomList begin");
		}

		@Override
		protected HotelDetailInfo doInBackground(Void... arg0) {
			return HotelAccessor.getHotelDetail(ELongHotelDetailActivity.this, 
					mHoteBase.hotelCode, 
					mStayDateBegin,
					mStayDateEnd, mCityId);
		}
		
		@Override
		protected void onPostExecute(HotelDetailInfo result) {
			super.onPostExecute(result);
			if (pd != null) {
				pd.dismiss();
				Log.timeLog("TimeLog", "getHotelRoomList end");
			}
			
			if (result == null) {
				if (!isFinishing()) {
					// The failure dialog's button closes the whole screen, on a reload as well as
					// on first load. It is skipped if the activity is already finishing.
					new DialogRemind.Builder(ELongHotelDetailActivity.this).setTitle("提示\u02be").setMessage("抱歉，查询酒店详情失败")
		            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                	ELongHotelDetailActivity.this.finish();
		                }
		            }).show();
				}
			} else {
				mHotelInfo = result;
				// The detail's picture URL is replaced with the summary's small picture, and the
				// detail is published to the order screen's static mHotel before the views are
				// built.
				mHotelInfo.picUrl = mHoteBase.hotelSmallPic;
				ELongHotelOrderActivity.mHotel = mHotelInfo;
				initView();
			}
		}
	}
	
	private class GetHotelPicTask extends AsyncTask<Void, Void, HotelAccessor.HotelPicReturn> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				pd = DialogLoading.show(ELongHotelDetailActivity.this, "请稍后", "数据处理中...", DialogLoading.TYPE_HOTEL);
	            pd.setCancelable(true);
			} catch (Exception e) {}
		}

		@Override
		protected HotelAccessor.HotelPicReturn doInBackground(Void... params) {
			return HotelAccessor.getHotelPic(ELongHotelDetailActivity.this, mHotelInfo.hotelId);
		}
		
		
		@Override
		protected void onPostExecute(HotelAccessor.HotelPicReturn result) {
			super.onPostExecute(result);
			if (pd != null) {
				pd.dismiss();
			}
			
			if (!result.isError && result.list != null && result.list.size() > 0) {
				mPicUrls = result.list;
				Intent intent = new Intent(ELongHotelDetailActivity.this, ELongHotelDetailPicActivity.class);
				intent.putExtra("HotelPics", mPicUrls);
				intent.putExtra("HotelName", mHotelInfo.hotelName);
				startActivity(intent);
			} else {
				Intent intent = new Intent(ELongHotelDetailActivity.this, ELongHotelDetailPicActivity.class);
				intent.putExtra("HotelPics", mHotelInfo.picUrls);
				intent.putExtra("HotelName", mHotelInfo.hotelName);
				startActivity(intent);
			}
		}
	}
	
	
	
	
	/**
	 * Scans every saved row and compares column 1 with the summary's hotel name. On a match it
	 * closes the cursor and the helper and returns true; otherwise it walks to the end and closes
	 * both before returning false.
	 */
	private boolean checkFavour() {
		HotelHistoryDBHelper mHotelHistoryDB = new HotelHistoryDBHelper(this);
		Cursor cursor = mHotelHistoryDB.select();
		if (cursor != null && cursor.getCount() > 0) {
			String hotelName;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				hotelName = cursor.getString(1);
				if (hotelName.equals(mHoteBase.hotelName)) {
					cursor.close();
					mHotelHistoryDB.close();
					return true;
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		mHotelHistoryDB.close();
		return false;
	}
	
}
