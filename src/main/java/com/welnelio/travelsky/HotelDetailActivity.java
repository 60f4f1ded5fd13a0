/*
 * Shows the detail screen for one hotel whose HotelBase record and stay dates arrive as intent
 * extras, then loads more data over the network in a chain of background tasks. onCreate fills the
 * title, address, star and promotion views from the passed record and starts
 * GetHotelDetailAsyncTask. That task shows the first hotel picture, calls loadHotelInfo and then
 * starts GetRoomPicMapTask, which builds mRoomInfoList and binds RoomListAdapter. A bookable
 * room's button either runs GetDefaultDataTask directly when logged in or goes through the login
 * screen, and that task then calls orderOnLine. The loading dialog field pd is shared by the
 * tasks: the detail task shows it, and the room task dismisses it.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.adapter.HotelRoomItemAdapter;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.model.HotelBase;
import com.welnelio.travelsky.model.HotelDetailInfo;
import com.welnelio.travelsky.model.HotelPic;
import com.welnelio.travelsky.model.HotelSearchTermItem;
import com.welnelio.travelsky.model.Room;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.HotelHistoryDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.ImageLoader;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Tools;
import com.welnelio.travelsky.util.Utils;
import com.welnelio.travelsky.view.HotelPicGridView;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 详情显示型  Activity
 */
public class HotelDetailActivity extends BaseActivity implements OnClickListener {
    private TextView mTvTitle, mTvHotelAddress;
    private DialogLoading pd = null;
    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;
    /**
     * Stays -1 until a room's booking button is tapped, which sets it from the button's tag before
     * any path reaches orderOnLine. It is passed to the order screen as "RoomIndex".
     */
    private int mRoomIndex = -1; // 报价列表中选中的房间的序号
    private HotelDetailInfo mHotelInfo = null;
    private View mLayoutMap; //地图
    private View mLayoutDiscount; //优惠政策
    private View mLayoutHotalInfo; //酒店简介
    private ImageView mAddToHistory;
    private GetDefaultDataTask mGetDefaultDataTask;
    private GetHotelDetailAsyncTask mGetHotelDetailAsyncTask;
    private final int COLOR_FONT_NORMAL = 0xff35666b;
    private final int COLOR_FONT_PRESS = 0xffffffff;
    private TextView mDiscountText; //优惠政策
    private TextView mInfoText; // 简介
    private View mLocationIcon1,mLocationIcon2;
    private TextView mNoPicText; // 无图
    private ImageView mImgHotelStar;//星级
    private ImageView mImgHotelPic;//酒店图片
    /**
     * One map per room, in the same order as mHotel.getRoomlist(), so list position i also indexes
     * room i. It is built in GetRoomPicMapTask.onPostExecute before RoomListAdapter is bound, and
     * the adapter reads it for every count and row.
     */
    private List<Map<String, Object>> mRoomInfoList;
    private List<Map<String, Object>> mCouponList;
    private String mStayDateBegin, mStayDateEnd;
    private String mCityId;
    private HotelBase mHotel;
    private ImageLoader mImgLoader;
    private HotelPicGridView mGridPic;
    private ContactList mDefaultContact; // 联系人信息
    /**
     * Filled in the background by GetHotelDetailAsyncTask. It stays null until then, or if the
     * request returns null, so every reader checks for null and size before taking element 0.
     */
    private ArrayList<HotelPic> mHotelPic = null;   
    private String mHotelType = "";
    private String mHotelNameEx = "";
    /**
     * Extras are read once here. mHotel must be present, because it is dereferenced without a
     * check for the title, address, star and promotions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_detail);
        // 首页
        mHomeBtn = (TextView) findViewById(R.id.home);
        mHomeBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Goes back to the main screen and closes this detail screen so it is not left on
                // the back stack.
                startSingleActivity(new Intent(HotelDetailActivity.this,
                        UIMainNew.class));
                finish();
            }
        });
        // 拨打电话
        mPhoneBtn = (TextView) findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // When phone booking is disabled, only a reminder dialog is shown. Otherwise
                // PhoneUtil starts the hotel call.
                if (PhoneUtil.isPhoneDisable()) {

                    new DialogRemind.Builder(HotelDetailActivity.this)
                            .setTitle("提示")
                            .setMessage(
                                    "尊敬的用户，您可拨打118114进行电话预订，感谢您对114商旅的支持！")
                            .setPositiveButton("确定", null).show();
                } else {
                    PhoneUtil.hotelPhone(HotelDetailActivity.this);
                }
            }
        });

        mImgLoader = new ImageLoader(HotelDetailActivity.this);

        // 获取前一个界面传过来的参数
        mHotelType = getIntent().getStringExtra("HotelType");
        mHotelNameEx = getIntent().getStringExtra("HotelNameEx");
        mStayDateBegin = getIntent().getExtras().getString("StayDateBegin");
        mStayDateEnd = getIntent().getExtras().getString("StayDateEnd");
        mCityId = getIntent().getExtras().getString("CityId");
        mHotel = (HotelBase) getIntent().getSerializableExtra("HotelBase");
        // For promotion hotel types, the extra name is written into mHotel, so the same object
        // later passed to the order screen carries it.
        if (Tools.checkPromoHotel(mHotelType)) {
            mHotel.setHotelNameEx(mHotelNameEx);
        }
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvHotelAddress = (TextView) findViewById(R.id.TvAddress);
        mImgHotelStar = (ImageView) findViewById(R.id.ImgStar);
        mAddToHistory = (ImageView) findViewById(R.id.BtnAddtoHistory);
        
        mLocationIcon1 = findViewById(R.id.icon31);
        mLocationIcon2 = findViewById(R.id.icon32);
      
        // 初始化数据
        mLayoutMap = findViewById(R.id.address_layout);
        mLayoutDiscount = findViewById(R.id.discount_layout);
        mLayoutHotalInfo = findViewById(R.id.info_layout);
        mInfoText = (TextView) findViewById(R.id.info_text);
        mDiscountText = (TextView) findViewById(R.id.discount);
        
        // Only the first promotion's text is shown. The section is hidden when the list is null or
        // empty.
        if(mHotel.getPromotions()!=null && mHotel.getPromotions().size() > 0){
        	mLayoutDiscount.setVisibility(View.VISIBLE);
        	mDiscountText.setText(mHotel.getPromotions().get(0).getContent().trim());
        	mLayoutDiscount.setOnClickListener(this);
    	}else{
    		mLayoutDiscount.setVisibility(View.GONE);
    	}
        
      

        // 酒店名称
        if (Tools.checkPromoHotel(mHotelType)) {
            mTvTitle.setText(mHotelNameEx);
        } else {
            mTvTitle.setText(mHotel.getHotelName());
        }
        // 酒店地址
        if (Tools.checkPromoHotel(mHotelType)) {
            mTvHotelAddress.setText(mHotel.getDistrictName().trim());
        } else {
            mTvHotelAddress.setText(mHotel.getHotelAddress().trim());
        }

        // The star value is used as a key into Constants.hotelStar to pick the star drawable.
        mImgHotelStar.setBackgroundResource(Constants.hotelStar.get(mHotel
                .getHotelStar()));

        // 综合信息(包含map信息)
        mGetHotelDetailAsyncTask = new GetHotelDetailAsyncTask();
        mGetHotelDetailAsyncTask.execute();

        // 如果是来自促销活动页面，则隐藏收藏按钮
        if (Tools.checkPromoHotel(mHotelType)) {
            mAddToHistory.setVisibility(View.GONE);
        } else {

            // 加入常住酒店列表
            if (!checkFavour()) {
                mAddToHistory.setBackgroundResource(R.drawable.hotel_addtofaver);
                mAddToHistory.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (mHotel != null && mHotel.getHotelID() != null
                                && mHotel.getHotelName() != null) {
                            HotelHistoryDBHelper db = new HotelHistoryDBHelper(
                                    HotelDetailActivity.this);
                            // A positive result shows the success message and 0 shows the
                            // already-present message; other results show no dialog. The listener
                            // stays attached, so a second tap calls insert again. Once the null
                            // checks pass, the icon is switched to the highlighted drawable
                            // whatever the result.
                            long result = db.insert(mHotel.getHotelID(),
                                    mHotel.getHotelName(), mCityId);
                            if (result > 0) {
                                new DialogRemind.Builder(HotelDetailActivity.this)
                                        .setTitle("提示")
                                        .setMessage("常住酒店添加成功！")
                                        .setPositiveButton("确定", null).show();
                            } else if (result == 0) {
                                new DialogRemind.Builder(HotelDetailActivity.this)
                                        .setTitle("提示")
                                        .setMessage("常住酒店列表中已经存在此项")
                                        .setPositiveButton("确定", null).show();
                            }
                            db.close();
                            mAddToHistory
                                    .setBackgroundResource(R.drawable.hotel_addtofaver_hl);
                        }

                    }
                });
            } else {
                mAddToHistory.setBackgroundResource(R.drawable.hotel_addtofaver_hl);
            }
        }
        mImgHotelPic = (ImageView) findViewById(R.id.ImgHotelPic);                
       
    }


    /*
     * 进入在线预定界面
     */
    private void orderOnLine() {
        // Carries everything the order screen needs. The picture tag is the first picture URL, or
        // an empty string once the detail task has finished, and null before then. The cast
        // accepts null either way.
        Intent intent = new Intent(HotelDetailActivity.this,
                HotelOrderActivity.class);
        intent.putExtra("HotelBase", mHotel);
        intent.putExtra("StayDateBegin", mStayDateBegin);
        intent.putExtra("StayDateEnd", mStayDateEnd);
        intent.putExtra("RoomIndex", mRoomIndex);
        intent.putExtra("Livein", mDefaultContact);
        intent.putExtra("HotelPic", (String) mImgHotelPic.getTag());
        if (mHotelType != null) {
            intent.putExtra("HotelType", mHotelType);
        }
        startActivity(intent);
    }

    /*
     * 获取默认的联系人或者登陆的临时用户的信息
     */
    private class GetDefaultDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any exception from showing the dialog is swallowed, so the contact lookup still runs
            // without a dialog.
            try {
                pd = DialogLoading.show(HotelDetailActivity.this, "请稍后",
                        "数据处理中...", DialogLoading.TYPE_HOTEL);
                pd.setCancelable(true);
            } catch (Exception e) {
            }
        }

        protected Void doInBackground(Void... bts) {
            // The field is written on the background thread and read afterwards in onPostExecute
            // through orderOnLine, which runs only after this finishes.
            mDefaultContact = LoginAccessor.getContacts(
                    HotelDetailActivity.this, 1);
            return null;
        }

        protected void onPostExecute(Void smsInfo) {
            super.onPostExecute(smsInfo);
            if (pd != null) {
                pd.dismiss();
            }

            orderOnLine();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and 1001 are handled the same way, and requestCode is ignored. A running
        // contact task is cancelled first, so only the newest one goes on to open the order
        // screen.
        if (resultCode == RESULT_OK) {
            // 登录成功，则获取默认联系人的信息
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a task that has not finished stops its onPostExecute from running, so no
        // views or dialogs are touched after the screen is destroyed.
        mImgLoader.clearCache();

        if (mGetHotelDetailAsyncTask != null
                && mGetHotelDetailAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetHotelDetailAsyncTask.cancel(true);
        }

        if (mGetDefaultDataTask != null
                && mGetDefaultDataTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetDefaultDataTask.cancel(true);
        }
    }

    /**
     * With no detail data, the map row is greyed out and disabled, and the info row gets no
     * listener. With data, the map row opens the map screen only when both coordinates are
     * non-null and non-empty; otherwise its location icons are hidden.
     */
    private void loadHotelInfo() {
    	if (mHotelInfo != null) {
	    	if (mHotelInfo.getXsite()!=null&&mHotelInfo.getYsite()!=null && 
	    			!mHotelInfo.getXsite().equals("") && !mHotelInfo.getYsite().equals("")) {
	    		mLocationIcon1.setVisibility(View.VISIBLE);
	    		mLocationIcon2.setVisibility(View.VISIBLE);
	    		mLayoutMap.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {  
						Intent intent = new Intent(HotelDetailActivity.this, HotelDetailMapActivity.class);
						if (mHotelPic != null && mHotelPic.size() > 0 && mHotelPic.get(0).url != null) {
							intent.putExtra("HotelPic", mHotelPic.get(0).url);
						}
						intent.putExtra("HotelType", mHotelType);
						intent.putExtra("HotelNameEx", mHotelNameEx);
						intent.putExtra("HotelInfo", mHotelInfo);
						startActivity(intent);
					}
	    		});
	    	}else {
	    		mLocationIcon1.setVisibility(View.GONE);
	    		mLocationIcon2.setVisibility(View.GONE);
	    	}
	    		// The intro row is bound whenever detail data exists, whether or not coordinates
	    		// were found.
	    		mInfoText.setText(mHotelInfo.getHotelInfo().trim());
	    		mLayoutHotalInfo.setOnClickListener(this);
	        } else {
	        	mLayoutMap.setBackgroundResource(R.drawable.btn_orange_disable);
	        	mLayoutMap.setEnabled(false);
	        }
    }

    /**
     * Column 1 of the history table is compared with the hotel name, so two hotels with the same
     * name count as the same entry. The cursor and helper are closed on both the match and
     * no-match paths.
     */
    private boolean checkFavour() {
        HotelHistoryDBHelper mHotelHistoryDB = new HotelHistoryDBHelper(this);
        Cursor cursor = mHotelHistoryDB.select();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String hotelName = cursor.getString(1);
                if (hotelName.equals(mHotel.getHotelName())) {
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

    /**
     * Builds the feature chips shown when a room row is expanded, in a fixed order: breakfast,
     * floor, size, broadband and bed type. For example, floor "5" and size "20" give "5楼" and
     * "20㎡". Broadband is added only when the room's value is exactly "1".
     */
    private ArrayList<HotelSearchTermItem> getRoomItemList(Room room) {
        ArrayList<HotelSearchTermItem> tempList = new ArrayList<HotelSearchTermItem>();

        tempList.add(new HotelSearchTermItem(room.getBreakfast(),
                R.drawable.hotel_room_breakfast));
        tempList.add(new HotelSearchTermItem(room.getRoomFloor() + "楼",
                R.drawable.hotel_room_floor));
        tempList.add(new HotelSearchTermItem(room.getRoomSize() + "㎡",
                R.drawable.hotel_room_meter));
        if (room.getRoomBroadband().equals("1")) {
            tempList.add(new HotelSearchTermItem("宽带",
                    R.drawable.hotel_room_internet));
        }
        tempList.add(new HotelSearchTermItem(room.getRoomBedTypeString(),
                R.drawable.hotel_room_bed));

        return tempList;
    }

    private class GetHotelDetailAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a network, only the warning dialog is shown and pd is not created.
            // doInBackground still runs afterwards.
            if (!NetIOUtils.isNetworkAvailable(HotelDetailActivity.this)) {
                new DialogRemind.Builder(HotelDetailActivity.this)
                        .setCancelable(false)
                        .setTitle(R.string.alert_dialog_tip)
                        .setMessage(R.string.unavailablenetwork)
                        .setPositiveButton(R.string.alert_dialog_button_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {

                                    }
                                }).show();
            } else {
                pd = DialogLoading.show(HotelDetailActivity.this, "提示",
                        "请稍后，数据加载中...", DialogLoading.TYPE_HOTEL);
                pd.setCancelable(true);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {        	
            // Two requests run one after the other. The picture request uses type argument 1,
            // while GetRoomPicMapTask uses 5 for room pictures, and the two results are kept
            // apart.
            mHotelInfo = HotelAccessor.getHotelDetail(HotelDetailActivity.this, mHotel.getHotelID());
            
            mHotelPic = HotelAccessor.getHotelPic(
            		HotelDetailActivity.this, mHotel.getHotelID(), 1);
            
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Falls back to an empty URL when there are no pictures. The tag is set before display
            // so that orderOnLine can read it later.
            String hotelPicUrl = "";
            if (mHotelPic != null && mHotelPic.size() > 0 && mHotelPic.get(0).url != null) {
            	hotelPicUrl = mHotelPic.get(0).url;
            }
            mImgHotelPic.setTag(hotelPicUrl);
            mImgLoader.DisplayImage(hotelPicUrl, mImgHotelPic);
            mImgHotelPic.setOnClickListener(HotelDetailActivity.this);
            
            // Filling the detail views must wait until this point, because mHotelInfo is only set
            // by doInBackground.
            loadHotelInfo();

            // 查询房间图片列表,并显示
            new GetRoomPicMapTask().execute();

        }
    }

    private class GetRoomPicMapTask extends
            AsyncTask<Void, Void, ArrayList<HotelPic>> {

        @Override
        protected ArrayList<HotelPic> doInBackground(Void... params) {
            ArrayList<HotelPic> hotelPicMap = null;
            // Room pictures are requested only when the hotel has rooms. Otherwise null is
            // returned and the no-rooms text is shown.
            if (mHotel.getRoomlist() != null
                    && mHotel.getRoomlist().size() > 0) {
                hotelPicMap = HotelAccessor.getHotelPic(HotelDetailActivity.this, mHotel.getHotelID(), 5);
            }
            return hotelPicMap;
        }

        @Override
        protected void onPostExecute(ArrayList<HotelPic> result) {
            super.onPostExecute(result);
            // Closes the dialog opened by GetHotelDetailAsyncTask, ending the loading phase of the
            // screen.
            if (pd != null) {
                pd.dismiss();
            }
            LinearLayoutForListView roomListView = (LinearLayoutForListView) HotelDetailActivity.this
                    .findViewById(R.id.ListViewRoomInfo);
            TextView tvNoRoomInfo = (TextView) HotelDetailActivity.this
                    .findViewById(R.id.TvNoRoomInfo);

            if (mHotel.getRoomlist() != null
                    && mHotel.getRoomlist().size() > 0) {
                tvNoRoomInfo.setVisibility(View.GONE);
                roomListView.setVisibility(View.VISIBLE);

                mRoomInfoList = new ArrayList<Map<String, Object>>();
                for (Room room : mHotel.getRoomlist()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("RoomName", room.getRoomTypeName());
                    map.put("normalPrice", Utils.toNull(room.getNormalPrice()));
                    map.put("roomSale", Utils.toNull(room.getRoomSale()));
                    map.put("breakfast", room.getBreakfast());
                    // Uses the first price entry's cash price, trimmed. For example, "288 " gives
                    // "￥288". An empty string marks a room with no price, and getView then hides
                    // its booking panel.
                    String roomPrice = "";
                    if (room.getPricelist() != null
                            && room.getPricelist().size() > 0
                            && room.getPricelist().get(0) != null
                            && room.getPricelist().get(0).getCashPrice() != null) {
                        roomPrice = room.getPricelist().get(0).getCashPrice()
                                .trim();
                    }

                    if (roomPrice != null && !roomPrice.equals("")) {
                        map.put("RoomPrice", "￥" + roomPrice);
                    } else {
                        map.put("RoomPrice", "");
                    }

                    String roomPicUrl = "";
                    // result is null when the picture request fails; a room with no matching
                    // picture keeps an empty URL.
                    for (int i = 0; result != null && i < result.size(); i++) {
                        HotelPic pic = result.get(i);
                        // Picks the first picture whose queryId equals the room type ID.
                        if (room.getRoomTypeID().equals(pic.queryId)) {
                            roomPicUrl = pic.url;
                            break;
                        }
                    }
                    map.put("RoomPicUrl", roomPicUrl);
                    map.put("RoomTypeTitle", room.getRoomTypeTitle());
                    map.put("roomStatus", room.getRoomStatus());
                    mRoomInfoList.add(map);
                }
                RoomListAdapter roomAdapter = new RoomListAdapter(
                        HotelDetailActivity.this);
                roomListView
                        .setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
                            public void onItemClick(ViewGroup parent,
                                    View view, int postion) {
                                // Tapping the expanded row collapses it with -1, and tapping
                                // another row expands that one, so at most one row is open. The
                                // adapter is set again so the rows are redrawn with the new
                                // position.
                                RoomListAdapter adapter = (RoomListAdapter) (((LinearLayoutForListView) parent)
                                        .getAdapter());
                                if (adapter.getShowDetailPos() != postion) {
                                    adapter.setShowDetailPos(postion);
                                } else {
                                    adapter.setShowDetailPos(-1);
                                }
                                ((LinearLayoutForListView) parent)
                                        .setAdapter(adapter);
                            }
                        });
                roomListView.setAdapter(roomAdapter);
            } else {
                tvNoRoomInfo.setVisibility(View.VISIBLE);
                roomListView.setVisibility(View.GONE);
            }

        }

    }

    private class RoomListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        /**
         * Position of the one expanded row, or -1 when none is open.
         */
        private int mShowDetailPos = -1;

        public RoomListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return mRoomInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mRoomInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            // Rejects negative positions only. The upper bound is left to the list get call.
            if (position < 0) {
                throw new AssertionError("tried to get a view out of range");
            }

            // Rows are bound only when a new view is inflated. A passed-in convertView is returned
            // as it is.
            if (view == null) {
                view = mInflater.inflate(R.layout.room_list_item, null);

                Map<String, Object> item = mRoomInfoList.get(position);

                TextView TvRoomName = (TextView) view
                        .findViewById(R.id.TvRoomName);
                TvRoomName.setText(item.get("RoomName").toString());
                // 显示销售价
                TextView TvRoomPrice = (TextView) view
                        .findViewById(R.id.TvRoomPrice);
                TvRoomPrice.setText(item.get("RoomPrice").toString());
                // 显示优惠（折）
                View TvRoomSaleLayout = view
                        .findViewById(R.id.TvRoomSaleLayout);
                // The discount is shown only for promotion hotels with a non-empty value. For
                // example, "8.5" is shown as "8.5折".
                String strRoomSale = item.get("roomSale").toString();
                if (!StringUtil.isEmpty(strRoomSale)) {
                    if (Tools.checkPromoHotel(mHotelType)) {
                        TvRoomSaleLayout.setVisibility(View.VISIBLE);
                        TextView TvRoomSale = (TextView) view
                                .findViewById(R.id.TvRoomSale);
                        TvRoomSale.setText(strRoomSale + "折");
                    } else {
                        TvRoomSaleLayout.setVisibility(View.GONE);
                    }
                } else {
                    TvRoomSaleLayout.setVisibility(View.GONE);
                }

                // 显示原价
                TextView TvNormalPrice = (TextView) view
                        .findViewById(R.id.TvNormalPrice);
                // The original price follows the same rule as the discount: shown only for
                // promotion hotels with a non-empty value, prefixed as "原价￥".
                String strNormalPrice = item.get("normalPrice").toString();

                if (!StringUtil.isEmpty(strNormalPrice)) {
                    if (Tools.checkPromoHotel(mHotelType)) {
                        TvNormalPrice.setVisibility(View.VISIBLE);
                        TvNormalPrice.setText("原价￥" + strNormalPrice);
                    } else {
                        TvNormalPrice.setVisibility(View.GONE);
                    }
                } else {
                    TvNormalPrice.setVisibility(View.GONE);
                }

                TextView TvRoomBreakfast = (TextView) view
                        .findViewById(R.id.TvRoomBreakfast);
                TvRoomBreakfast.setText(item.get("breakfast").toString());

                Button wapOrder = (Button) view.findViewById(R.id.BtnWapOrder);
                // No price hides the right-hand panel completely. Status "1" makes a bookable
                // button tagged with its position, and any other status shows the disabled
                // background with no text and no listener.
                if (item.get("RoomPrice").equals("")) {
                    view.findViewById(R.id.right).setVisibility(View.GONE);
                } else {
                    if (item.get("roomStatus").equals("1")) {
                        wapOrder.setBackgroundResource(R.drawable.comm_module_btn_orange_selecter);
                        wapOrder.setTag(position);
                        wapOrder.setOnClickListener(clickListener);
                        wapOrder.setText("在线预订");
                    } else {
                        wapOrder.setBackgroundResource(R.drawable.btn_hotel_order_dis);
                        wapOrder.setText("");
                    }
                }
                View popView = view.findViewById(R.id.layoutPop);
                if (position == mShowDetailPos) {
                    popView.setVisibility(View.VISIBLE);
                } else {
                    popView.setVisibility(View.GONE);
                }

                // Relies on mRoomInfoList having the same order as the hotel's room list, so that
                // position picks the matching Room.
                ArrayList<HotelSearchTermItem> list = getRoomItemList(mHotel
                        .getRoomlist().get(position));
                HotelRoomItemAdapter adapter = new HotelRoomItemAdapter(
                        HotelDetailActivity.this, list);
                GridView listview = (GridView) popView
                        .findViewById(R.id.gridview);

                if (listview != null) {
                    listview.setAdapter(adapter);
                }
            }

            return view;
        }

        /**
         * Reads the row position from the button tag into mRoomIndex. A logged-in user goes
         * straight to the contact lookup and the order screen. Otherwise the login screen opens
         * with a skip option, its request code is the button's view id, and onActivityResult
         * resumes the booking.
         */
        private OnClickListener clickListener = new OnClickListener() {
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj instanceof Integer) {
                    mRoomIndex = Integer.valueOf(obj.toString());
                    if (LoginUtil.isLogin(HotelDetailActivity.this)) {
                        // 已登录，则快速预订
                        if (mGetDefaultDataTask != null) {
                            mGetDefaultDataTask.cancel(true);
                        }
                        mGetDefaultDataTask = new GetDefaultDataTask();
                        mGetDefaultDataTask.execute();
                    } else {
                        // 登陆界面
                        Intent loginIntent = new Intent(mContext,
                                LoginActivity.class);
                        loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkipStr",
                                "非会员快速预订");
                        loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
                        startActivityForResult(loginIntent, v.getId());
                    }
                }
            }
        };

        public int getShowDetailPos() {
            return mShowDetailPos;
        }

        public void setShowDetailPos(int showDetailPos) {
            this.mShowDetailPos = showDetailPos;
        }

    }
    
    /**
     * The intro row opens the intro screen with the first picture URL when there is one, plus the
     * detail object, which may still be null. The hotel picture opens the gallery, but the picture
     * list is passed only when its first entry has a URL.
     */
    public void onClick(View v) {
		  switch (v.getId()) {
		  	case R.id.info_layout:
		  		Intent i = new Intent(this, HotelDetailInfoActivity.class);
		  		if (mHotelPic != null && mHotelPic.size() > 0 && mHotelPic.get(0).url != null) {
					i.putExtra("HotelPic", mHotelPic.get(0).url);
				}
		  		i.putExtra("HotelInfo", mHotelInfo);
		  		startActivity(i);  			
		  	break;
		  	
		  	case R.id.ImgHotelPic:		  		
		  		Intent intent = new Intent(this, HotelDetailPicActivity.class);
		  		if (mHotelPic != null && mHotelPic.size() > 0 && mHotelPic.get(0).url != null) {
		  			intent.putExtra("HotelPics", mHotelPic);
				}
		  		// Without loaded detail data the name falls back to the hotel record.
		  		intent.putExtra("HotelName", mHotelInfo != null ? mHotelInfo.getHotelName() : mHotel.getHotelName());
		  		startActivity(intent);  	
		  	break;
		  }
	}
}
