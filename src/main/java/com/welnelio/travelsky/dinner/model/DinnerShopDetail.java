/*
 * Shows one restaurant's detail screen, whose id arrives in the launching intent as
 * "restaurantId". onCreate binds the views and then starts a worker thread that uses
 * DinnerAccessor to fetch the detail record, dish list, room list, first comment and, when
 * pictures exist, one preview picture, storing them in fields. The thread then sends message 1 to
 * shopdetailHander, which runs on the main thread, closes the loading dialog and calls
 * innitShowView to fill every view. innitShowView in turn builds the dish and room lists, sizes
 * them to their full height inside the outer ScrollView, and places a marker on the embedded Baidu
 * map. Three tab rows switch which of the detail, dish and room panels is visible, and the MapView
 * gets the activity's resume, pause and destroy calls.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.dinner.model.SyncImageLoader2.OnImageLoadListener;
import com.welnelio.travelsky.dinner.utils.DishesBean;
import com.welnelio.travelsky.dinner.utils.ResImageBean;
import com.welnelio.travelsky.dinner.utils.RestaurantDetailInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader4Food;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DinnerShopDetail extends BaseActivity {
	private ImageView imgStar;
	dishListAdapter dishlistAdapter;
	ListView dishListView;
	ArrayList<DishesBean> dishList;

	roomListAdapter roomlistAdapter;
	ListView roomListView;
	ArrayList<ResImageBean> roomList;

	ImageLoader4Food imageLoader;
	Button jiaZaiGengDuo;
	ArrayList<DishesBean> selectedDishList;
	LinearLayout layoutOnline;
	MapView imgLocation;
	ImageView imagePark;
	TextView txtParking;
	ImageView imageBankCard;
	TextView txtIsBankCard;
	LinearLayout layoutImageLocation;
	/**
	 * Restaurant record written by the worker thread in getShopDetail; it stays null when no id
	 * was passed or a fetch failed, and innitShowView then leaves every view as the layout defined
	 * it.
	 */
	RestaurantDetailInfo rdi;
	LinearLayout layoutNoRoom;
	TextView txtComment;
	RelativeLayout layoutSmallPic;
	LinearLayout layoutTrans;
	ImageView smallImage;
	TextView txtPicCount;
	TextView txtLocation;
	LinearLayout layoutLocation;
	TextView name;
	TextView bisinessTime;
	TextView txtBookTel;
	private DialogLoading mPd = null;

	/**
	 * Built as a field initializer on the main thread, so handleMessage runs there and may touch
	 * views; message 1 is sent both after a good fetch and after a failure.
	 */
	private Handler shopdetailHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismissRemindDialog();
				innitShowView();
				break;
			default:
				break;
			}
		}
	};

	LinearLayout zanwutuijian;
	TextView txtDetail;
	TextView txtDishes;
	TextView txtRoom;
	LinearLayout layoutDetailTab;
	LinearLayout layoutDishesTab;
	LinearLayout layoutRoomTab;

	LinearLayout layoutDetail;
	LinearLayout layoutDishes;
	LinearLayout layoutRoom;
	LinearLayout layoutMoreDetail;
	LinearLayout layoutComment;

	// 手机号获取
	LinearLayout layoutPhone;
	/**
	 * Digits of the first booking phone, filled in by innitShowView through generate2PhoneNum; it
	 * stays null when the record has no booking phone.
	 */
	String shopPone = null;

	// 点击图片
	ImageView shopimg;
	// 存放商家名称、商家简介
	TextView shopname;
	TextView shopintroduce;
	ScrollView shopdetailSV;
	/**
	 * Static and shared by every call of setListViewHeightBasedOnChildren, which stores the last
	 * list's layout params here; the "load more" handler uses its own local of the same name
	 * instead.
	 */
	static ViewGroup.LayoutParams params;
	/**
	 * Counts taps on the "load more" button; only the tap that makes it 1 posts the work.
	 */
	int num = 0;

	ArrayList<DinnerPinlun> commentList;
	String restaurantId;
	/**
	 * Holds at most one picture, fetched only when the record reports images; it stays null
	 * otherwise, which innitShowView relies on by testing the count first.
	 */
	ArrayList<ResImageBean> smallPicList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so these two
		// calls must keep this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.welnelio.travelsky.R.layout.dinner_shopdetail);
		initTopBar();
		initTitleText("餐厅详情");
		restaurantId = getIntent().getStringExtra("restaurantId");

		// Views are bound before the fetch starts because the handler fills them as soon as the
		// worker thread reports back.
		findviews();
		getShopDetail();
	}

	private void findviews() {
		shopimg = (ImageView) this
				.findViewById(com.welnelio.travelsky.R.id.shopimg);
		shopimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		layoutOnline = (LinearLayout) this
				.findViewById(R.id.layout_online);
		// Opens the booking screen, passing the loaded record when there is one; before loading
		// finishes the screen is opened with no record extra.
		layoutOnline.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(DinnerShopDetail.this,
						DinnerShopYuding.class);
				if (rdi != null) {
					it.putExtra("RestaurantDetailInfo", rdi);
				}
				startActivity(it);

			}
		});
		layoutPhone = (LinearLayout) this
				.findViewById(com.welnelio.travelsky.R.id.layout_phone);
		layoutPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with this fixed number filled in; the user
				// still has to press call.
				Intent callIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + "118114"));
				startActivity(callIntent);
			}
		});

		shopname = (TextView) this.findViewById(R.id.shopname);
		shopintroduce = (TextView) this.findViewById(R.id.shopintroduce);
		shopdetailSV = (ScrollView) this
				.findViewById(R.id.shopdetail_scrollview);

		imgLocation = (MapView) this.findViewById(R.id.imgLocation);
		txtLocation = (TextView) this.findViewById(R.id.txtLocation);
		layoutLocation = (LinearLayout) this.findViewById(R.id.layoutLocation);
		imagePark = (ImageView) this.findViewById(R.id.imageParking);
		txtParking = (TextView) this.findViewById(R.id.txtParking);
		imageBankCard = (ImageView) this.findViewById(R.id.imageBankCard);
		txtIsBankCard = (TextView) this.findViewById(R.id.txtIsBankCard);
		layoutImageLocation = (LinearLayout) this
				.findViewById(R.id.layoutImageLocation);
		txtBookTel = (TextView) this.findViewById(R.id.txtBookTel);
		layoutDetail = (LinearLayout) this.findViewById(R.id.layout_detail);
		layoutDishes = (LinearLayout) this.findViewById(R.id.layout_dishes);
		layoutRoom = (LinearLayout) this.findViewById(R.id.layout_room);
		txtDetail = (TextView) this.findViewById(R.id.txtDetails);
		txtDishes = (TextView) this.findViewById(R.id.txtDishes);
		txtRoom = (TextView) this.findViewById(R.id.txtRoom);

		layoutDetailTab = (LinearLayout) this
				.findViewById(R.id.layout_detail_tab);
		// Each tab handler repaints all three tabs and shows one panel: the chosen tab gets the
		// _dw drawable and white text, the others _nm and black. It refers to tab fields assigned
		// further down, which works because clicks only arrive after findviews has returned.
		layoutDetailTab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				layoutDetailTab.setBackground(getResources().getDrawable(
						R.drawable.train_btn_tab_dw));
				layoutDishesTab.setBackground(getResources().getDrawable(
						R.drawable.train_btn_tab_nm));
				layoutRoomTab.setBackground(getResources().getDrawable(
						R.drawable.train_btn_tab_nm));
				txtDetail.setTextColor(getResources().getColor(R.color.white));
				txtDishes
						.setTextColor(getResources().getColor(R.color.black));
				txtRoom.setTextColor(getResources().getColor(R.color.black));

				layoutDetail.setVisibility(View.VISIBLE);
				layoutDishes.setVisibility(View.GONE);
				layoutRoom.setVisibility(View.GONE);
			}
		});
		layoutDishesTab = (LinearLayout) this
				.findViewById(R.id.layout_dishes_tab);
		layoutDishesTab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				layoutDetailTab.setBackground(getResources().getDrawable(
						R.drawable.train_btn_tab_nm));
				layoutDishesTab.setBackground(getResources().getDrawable(
						R.drawable.train_btn_tab_dw));
				layoutRoomTab.setBackground(getResources().getDrawable(
						R.drawable.train_btn_tab_nm));
				txtDetail
						.setTextColor(getResources().getColor(R.color.black));
				txtDishes.setTextColor(getResources().getColor(R.color.white));
				txtRoom.setTextColor(getResources().getColor(R.color.black));
				layoutDetail.setVisibility(View.GONE);
				layoutDishes.setVisibility(View.VISIBLE);
				layoutRoom.setVisibility(View.GONE);
			}
		});
		layoutRoomTab = (LinearLayout) this.findViewById(R.id.layout_room_tab);
		layoutRoomTab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				layoutDetailTab.setBackground(getResources().getDrawable(
						R.drawable.train_btn_tab_nm));
				layoutDishesTab.setBackground(getResources().getDrawable(
						R.drawable.train_btn_tab_nm));
				layoutRoomTab.setBackground(getResources().getDrawable(
						R.drawable.train_btn_tab_dw));
				txtDetail
						.setTextColor(getResources().getColor(R.color.black));
				txtDishes
						.setTextColor(getResources().getColor(R.color.black));
				txtRoom.setTextColor(getResources().getColor(R.color.white));
				layoutDetail.setVisibility(View.GONE);
				layoutDishes.setVisibility(View.GONE);
				layoutRoom.setVisibility(View.VISIBLE);
			}
		});
		layoutMoreDetail = (LinearLayout) this
				.findViewById(R.id.layout_more_detail);
		// Passes the record under "shop_detail" only when it has loaded, so an early tap opens the
		// screen without it.
		layoutMoreDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(DinnerShopDetail.this,
						DinnerShopMoreDetail.class);
				if (rdi != null) {
					it.putExtra("shop_detail", rdi);
				}
				startActivity(it);
			}
		});
		layoutComment = (LinearLayout) this.findViewById(R.id.layoutComment);
		// Passes the id given to this activity, so the comment screen can load its own list.
		layoutComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(DinnerShopDetail.this,
						DinnerShopPinglun.class);
				if (restaurantId != null) {
					it.putExtra("restaurantId", restaurantId);
				}
				startActivity(it);
			}
		});

		dishListView = (ListView) this
				.findViewById(com.welnelio.travelsky.R.id.dinner_shopdetail_lv);
		dishListView.setFastScrollEnabled(true);
		shopdetailSV = (ScrollView) this
				.findViewById(R.id.shopdetail_scrollview);

		jiaZaiGengDuo = (Button) this
				.findViewById(com.welnelio.travelsky.R.id.dinner_shopdetail_lv_gengduo);
		// num makes only the first tap act, and later taps do nothing. Items from index 4 of
		// selectedDishList are appended, at most up to index 8. Height is doubled from the dish
		// list's own params, set by setListViewHeightBasedOnChildren, instead of being measured again.
		jiaZaiGengDuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jiaZaiGengDuo.setBackgroundColor((Color.rgb(200, 200, 200)));
				num++;
				if (num == 1) {
					// The 10 ms delay moves the list change out of the click callback onto a later
					// main-thread message.
					shopdetailHander.postDelayed(new Runnable() {

						@Override
						public void run() {

							ViewGroup.LayoutParams params = dishListView.getLayoutParams();
							// Fewer than 9 selected dishes: appends indexes 4 up to size minus 1,
							// so a size of 7 adds rows 4, 5 and 6, and a size of 4 adds none.
							if (selectedDishList.size() < 9) {// 限定9个
								for (int i = 4; i < selectedDishList.size(); i++) {
									dishlistAdapter.addDish(selectedDishList
											.get(i));
								}
								jiaZaiGengDuo
										.setVisibility(android.view.View.GONE);
								dishlistAdapter.notifyDataSetInvalidated();

								// Doubles whatever height is set now, for example 400 px becomes
								// 800 px, however many rows were appended.
								params.height = (params.height * 2);
								dishListView.setLayoutParams(params);

							}
							// Exclusive of the branch above: with 9 or more dishes exactly five
							// rows, indexes 4 to 8, are appended.
							if (selectedDishList.size() >= 9) {

								for (int i = 4; i < 9; i++) {
									dishlistAdapter.addDish(selectedDishList
											.get(i));
								}
								jiaZaiGengDuo
										.setVisibility(android.view.View.GONE);
								dishlistAdapter.notifyDataSetInvalidated();

								params.height = (params.height * 2);
								dishListView.setLayoutParams(params);

							}

						}

					}, 10);
				}
			}
		});
		zanwutuijian = (LinearLayout) this
				.findViewById(com.welnelio.travelsky.R.id.diner_zanwutuijian);

		roomListView = (ListView) this
				.findViewById(com.welnelio.travelsky.R.id.lv_room);
		roomListView.setFastScrollEnabled(true);

		layoutNoRoom = (LinearLayout) this.findViewById(R.id.layout_noroom);

		txtComment = (TextView) this.findViewById(R.id.txtComment);
		layoutSmallPic = (RelativeLayout) this.findViewById(R.id.layoutSmallPic);
		layoutTrans = (LinearLayout) this.findViewById(R.id.layoutTrans);
		smallImage = (ImageView) this.findViewById(R.id.smallImage);
		txtPicCount = (TextView) this.findViewById(R.id.txtPicCount);
		imgStar = (ImageView) this.findViewById(R.id.imgStar);

	}

	/**
	 * 设置地图信息及配置信息
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 */
	private void setLocationMap(double lat, double lng) {

		// Called once from innitShowView, with the record's coordinates or with 0, 0 when they are
		// missing or not positive; the point is converted before it is used.
		BaiduMap mBaiduMap = imgLocation.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		LatLng point = ConvertCoordinate(lat, lng);

		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_location);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// Each call adds one more marker overlay; nothing removes earlier ones.
		mBaiduMap.addOverlay(option);

		// Zoom level 16 centred on the converted point gives a street-level view of the
		// restaurant.
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		// Turns on the device-location layer in compass mode; passing null keeps the SDK's default
		// location icon.
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.COMPASS,
						true, null));
	}

	/**
	 * 将非百度坐标系转为百度坐标系
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @return lating
	 */
	private LatLng ConvertCoordinate(double lat, double lng) {
		// The input is treated as the SDK's COMMON coordinate type and converted to Baidu
		// coordinates, which the map needs to put the marker in the right place.
		LatLng cord = new LatLng(lat, lng);
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordType.COMMON);
		converter.coord(cord);
		return converter.convert();
	}

	/**
	 * 初始化点餐列表
	 */
	private void initDishList() {

		// With no dishes the "load more" button is hidden and the placeholder shown, so
		// dishlistAdapter stays null in that case.
		if ((dishList == null) || (dishList.size() == 0)) {
			jiaZaiGengDuo.setVisibility(android.view.View.GONE);
			zanwutuijian.setVisibility(android.view.View.VISIBLE);
		} else {

			dishlistAdapter = new dishListAdapter(this);

			// At most the first 10 dishes are added: 14 dishes show indexes 0 to 9, and 6 dishes
			// show all six. The two ifs below are exclusive.
			int showNum = 10;
			if(dishList.size() < showNum){
				for (DishesBean db : dishList) {

					dishlistAdapter.addDish(db);	
				}
			}
			
			if(dishList.size() >= showNum){
				for (int i = 0; i < showNum; i++) {
					dishlistAdapter.addDish(dishList.get(i));
				}
			}
			
			
			dishListView.setAdapter(dishlistAdapter);

			// Runs 100 ms later on the main thread, after the adapter is set, to size the list to
			// all its rows and then move the outer ScrollView back to the top.
			shopdetailHander.postDelayed(new Runnable() {

				@Override
				public void run() {

					setListViewHeightBasedOnChildren(dishListView);
					shopdetailSV.fullScroll(ScrollView.FOCUS_UP);// 滚动条移动到顶端

				}
			}, 100);
			// Rows cannot be clicked and the list takes no focus, so it acts as a fixed block
			// inside the scroll view.
			dishListView.setEnabled(false);// 取消超链接效果点击以后变色
			dishListView.setFocusable(false);
		}
	}

	/**
	 * 初始化房间列表
	 */
	private void initRoomList() {

		// Unlike the dish list, every room is added with no cap; an empty list only shows the "no
		// room" layout.
		if ((roomList == null) || (roomList.size() == 0)) {
			layoutNoRoom.setVisibility(android.view.View.VISIBLE);
		} else {
			roomlistAdapter = new roomListAdapter(this);
			roomListView.setAdapter(roomlistAdapter);

			for (ResImageBean db : roomList) {
				roomlistAdapter.addRoom(db);
			}

			// Same deferred sizing as the dish list: full height for every room row, then scroll
			// to the top.
			shopdetailHander.postDelayed(new Runnable() {

				@Override
				public void run() {

					setListViewHeightBasedOnChildren(roomListView);
					shopdetailSV.fullScroll(ScrollView.FOCUS_UP);// 滚动条移动到顶端

				}
			}, 100);
			roomListView.setEnabled(false);// 取消超链接效果点击以后变色
			roomListView.setFocusable(false);
		}
	}

	// 筛选特殊菜品
	private ArrayList<DishesBean> selectSpecailDish(
			ArrayList<DishesBean> dishList) {
		// Keeps, in their original order, the dishes whose isRecommend or isSpecialty value is
		// "1".
		ArrayList<DishesBean> dishListSpecail = new ArrayList<DishesBean>();
		for (DishesBean db : dishList) {
			if ((db.getisRecommend().equals("1"))
					|| (db.getisSpecialty().equals("1"))) {
				dishListSpecail.add(db);
			}
		}
		return dishListSpecail;
	}

	private void innitShowView() {

		// A null record means no id or a failed fetch, so every view keeps its layout default.
		if (rdi == null)
			return;
		imageLoader = new ImageLoader4Food(this);
		// The image count is tested first, so smallPicList, which is only fetched when that count
		// is positive, is not read while null.
		if (rdi.getimageCount() > 0 && smallPicList.size() > 0) {
			layoutSmallPic.setVisibility(View.VISIBLE);
			layoutTrans.setVisibility(View.VISIBLE);
			// 加载一张小图片
			String smallPicUrl = smallPicList.get(0).getimageUrl();
			if (!isEmpty(smallPicUrl)) {
				smallImage.setTag(smallPicUrl);
				imageLoader.DisplayImage(smallPicUrl, smallImage);
			}
			smallImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent picIntent = new Intent(DinnerShopDetail.this,
							DinnerShopPicLibrary.class);
					picIntent.putExtra("shop_name", rdi.getname());
					picIntent.putExtra("restaurantId", restaurantId);
					startActivity(picIntent);
				}
			});
			// Shows the record's total picture count, not the size of smallPicList, which holds at
			// most one entry.
			txtPicCount.setText(rdi.getimageCount() + "");
		} else {
			layoutSmallPic.setVisibility(View.GONE);
			layoutTrans.setVisibility(View.GONE);
		}

		String imgurl = rdi.getimageUrl();
		if (!isEmpty(imgurl)) {
			shopimg.setTag(imgurl);
			imageLoader.DisplayImage(imgurl, shopimg);
		}
		// 获取餐厅名称
		String  shopName =rdi.getname();
		if(!isEmpty(shopName)){
			shopname.setText(shopName);
		}
		
		String intro = rdi.getminorCuisine();
		if (!isEmpty(intro)) {
			shopintroduce.setText(intro);
		} else {
			shopintroduce.setVisibility(View.GONE);
		}
		// Maps ratings in half steps from 0.5 to 5.0 onto ten star drawables; an empty rating
		// hides the star image.
		String startx = rdi.getrecommendStars().trim();
		if (!StringUtil.isEmpty(startx)) {
			float oo = Float.parseFloat(startx);
			// Exact float comparison: 3.5 selects the 4-star half image, while a value off the
			// half steps, such as 3.2, matches nothing and leaves the image as the layout set it.
			if (oo == 0.5) {
				imgStar.setImageResource(R.drawable.ico_1star_h);
			} else if (oo == 1.0) {
				imgStar.setImageResource(R.drawable.ico_1star);
			} else if (oo == 1.5) {
				imgStar.setImageResource(R.drawable.ico_2star_h);
			} else if (oo == 2.0) {
				imgStar.setImageResource(R.drawable.ico_2star);
			} else if (oo == 2.5) {
				imgStar.setImageResource(R.drawable.ico_3star_h);
			} else if (oo == 3.0) {
				imgStar.setImageResource(R.drawable.ico_3star);
			} else if (oo == 3.5) {
				imgStar.setImageResource(R.drawable.ico_4star_h);
			} else if (oo == 4.0) {
				imgStar.setImageResource(R.drawable.ico_4star);
			} else if (oo == 4.5) {
				imgStar.setImageResource(R.drawable.ico_5star_h);
			} else if (oo == 5.0) {
				imgStar.setImageResource(R.drawable.ico_5star);
			}
		} else {
			imgStar.setVisibility(View.GONE);
		}
		String adr = rdi.getaddress();
		if (!isEmpty(adr)) {
			txtLocation.setText(adr);

			layoutLocation.setVisibility(View.VISIBLE);

			// The address row opens the full map only when both coordinates are present and
			// positive; otherwise it is shown but has no click action.
			if (!StringUtil.isEmpty(rdi.getlat())
					&& !StringUtil.isEmpty(rdi.getlng())) {
				double lat = Double.parseDouble(rdi.getlat());
				double lon = Double.parseDouble(rdi.getlng());
				if (lat > 0 && lon > 0) {
					layoutLocation.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent mapIntent = new Intent(DinnerShopDetail.this,
									DinnerShopMap.class);
							mapIntent
									.putExtra("latitude",
											Double.parseDouble(rdi.getlat()));
							mapIntent.putExtra("longitude",
									Double.parseDouble(rdi.getlng()));
							mapIntent.putExtra("shop_name", rdi.getname());
							startActivity(mapIntent);
						}
					});
				}
			}
		} else {
			layoutLocation.setVisibility(View.GONE);
		}

		String tl = rdi.getbookTel();
		if (!isEmpty(tl)) {
			// Only the digits of the first ';'-separated number are kept, for example
			// "010-8888;139" gives "0108888".
			shopPone = generate2PhoneNum(tl);
		}

		// 是否可以预定
		String isCanbook = rdi.getbookingStatus().trim();
		// "1" shows the online booking row and any other non-empty value hides it; an empty status
		// leaves its visibility unchanged.
		if (!isEmpty(isCanbook)) {
			if (isCanbook.equals("1")) {
				layoutOnline.setVisibility(View.VISIBLE);
			} else {
				layoutOnline.setVisibility(View.GONE);
			}
		}

		// 是否有停车位
		String isParking = rdi.getisParking();
		// Only the exact value "1" counts as parking; empty or any other value shows the "no
		// parking" text and icon.
		if (!isEmpty(isParking) && isParking.equals("1")) {
			txtParking.setText("有停车位");
			imagePark.setImageDrawable(getResources().getDrawable(
					R.drawable.park_hl));
		} else {
			txtParking.setText("无停车位");
			imagePark.setImageDrawable(getResources().getDrawable(
					R.drawable.park_dshl));
		}
		String isBankCard = rdi.getisSupportCard();
		// Same rule for card payment: only "1" shows the enabled icon.
		if (!isEmpty(isBankCard) && isBankCard.equals("1")) {
			txtIsBankCard.setText("可以刷卡");
			imageBankCard.setImageDrawable(getResources().getDrawable(
					R.drawable.bankcard_hl));
		} else {
			txtIsBankCard.setText("不可刷卡");
			imageBankCard.setImageDrawable(getResources().getDrawable(
					R.drawable.bankcard_dshl));
		}

		// Both coordinates must be present and positive before the map shows the real location and
		// every tap on it opens DinnerShopMap; the map is shown in every case.
		if (!StringUtil.isEmpty(rdi.getlat())&&!StringUtil.isEmpty(rdi.getlng())) {
			double lat = Double.parseDouble(rdi.getlat());
			double lon = Double.parseDouble(rdi.getlng());
			if (lat > 0 && lon > 0) {
				setLocationMap(lat, lon);
				layoutImageLocation.setVisibility(View.VISIBLE);
				layoutImageLocation.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mapIntent = new Intent(DinnerShopDetail.this,
								DinnerShopMap.class);
						mapIntent.putExtra("latitude",
								Double.parseDouble(rdi.getlat()));
						mapIntent.putExtra("longitude",
								Double.parseDouble(rdi.getlng()));
						mapIntent.putExtra("shop_name", rdi.getname());
						startActivity(mapIntent);
					}
				});
				// Taps on empty map, on a map POI and on the marker all open the full map with the
				// unconverted latitude and longitude and the restaurant name.
				imgLocation.getMap().setOnMapClickListener(
						new OnMapClickListener() {
							@Override
							public void onMapClick(LatLng latLng) {
								Intent mapIntent = new Intent(
										DinnerShopDetail.this,
										DinnerShopMap.class);
								mapIntent.putExtra("latitude",
										Double.parseDouble(rdi.getlat()));
								mapIntent.putExtra("longitude",
										Double.parseDouble(rdi.getlng()));
								mapIntent.putExtra("shop_name", rdi.getname());
								startActivity(mapIntent);
							}

							@Override
							public boolean onMapPoiClick(MapPoi mapPoi) {
								Intent mapIntent = new Intent(
										DinnerShopDetail.this,
										DinnerShopMap.class);
								mapIntent.putExtra("latitude",
										Double.parseDouble(rdi.getlat()));
								mapIntent.putExtra("longitude",
										Double.parseDouble(rdi.getlng()));
								mapIntent.putExtra("shop_name", rdi.getname());
								startActivity(mapIntent);
								// Returning false leaves the event to the map's own POI handling
								// as well.
								return false;
							}
						});

				imgLocation.getMap().setOnMarkerClickListener(
						new OnMarkerClickListener() {

							@Override
							public boolean onMarkerClick(Marker arg0) {
								Intent mapIntent = new Intent(
										DinnerShopDetail.this,
										DinnerShopMap.class);
								mapIntent.putExtra("latitude",
										Double.parseDouble(rdi.getlat()));
								mapIntent.putExtra("longitude",
										Double.parseDouble(rdi.getlng()));
								mapIntent.putExtra("shop_name", rdi.getname());
								startActivity(mapIntent);
								return false;
							}
						});
			} else {
				// Missing or non-positive coordinates still show the map, centred on the converted
				// 0, 0, with no click handlers.
				setLocationMap(0, 0);
				layoutImageLocation.setVisibility(View.VISIBLE);
			}
		} else {
			setLocationMap(0, 0);
			layoutImageLocation.setVisibility(View.VISIBLE);
		}

		String tel = rdi.getbookTel();
		if (!isEmpty(tel)) {
			txtBookTel.setText(tel);
		} else {
			// Without a booking phone, the phone line shows the restaurant's introduction text
			// instead.
			txtBookTel.setText(rdi.getintroduce());
		}
		// The lists are built last, after the other fields are filled, each sizing itself later
		// through its own delayed task.
		initDishList();
		initRoomList();

		// Only the first comment is shown; the fetch asked for page 1 with one item.
		if (commentList.size() > 0) {
			txtComment.setText(commentList.get(0).getcontent());
		} else {
			txtComment.setText("暂无评论");
		}

	}

	private void loadSmallPic() {

	}

	/**
	 * Returns null for empty input; otherwise it takes the text before the first ';' and joins its
	 * digit runs into one string.
	 */
	public String generate2PhoneNum(String phoneTxt) {
		if (!isEmpty(phoneTxt)) {
			String telTxt = null;
			// StringTokenizer skips empty tokens, so ";;123;456" yields "123"; the counter stops
			// at the first token.
			if (phoneTxt.contains(";")) {
				StringTokenizer st = new StringTokenizer(phoneTxt, ";");
				int i = 0;
				while (st.hasMoreTokens()) {
					if (++i == 1) {
						telTxt = st.nextToken();
						break;
					}
				}
			} else {
				telTxt = phoneTxt;
			}
			// "\d*" also matches empty strings between non-digits; those empty matches are
			// skipped, so "(010) 12-34" becomes "0101234".
			String regex = "\\d*";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(telTxt);
			StringBuilder tel = new StringBuilder();
			while (m.find()) {
				if (!"".equals(m.group())) {
					tel.append(String.valueOf(m.group()));
				}
			}

			return tel.toString().trim();
		} else
			return null;
	}

	/**
	 * For a String argument, a single space counts as empty but two spaces do not, because the
	 * equality test is exact.
	 */
	public boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0 || str.equals("")
				|| str.equals(" ")) {
			return true;
		}
		return false;
	}

	/**
	 * Any dialog already showing is closed before a new one is shown, so only one is ever tracked
	 * in mPd.
	 */
	private void showRemindDialog() {
		try {
			if (mPd != null) {
				mPd.dismiss();
			}
			// Not cancelable, so the user cannot dismiss it before the worker thread reports back;
			// exceptions while showing it are ignored.
			mPd = DialogLoading.show(this, "请稍后", "数据加载中...",
					DialogLoading.TYPE_DINNER);
			mPd.setCancelable(false);
		} catch (Exception e) {

		}
	}

	/**
	 * Leaves mPd set after dismissing; a later showRemindDialog just dismisses it again.
	 */
	private void dismissRemindDialog() {
		if (mPd != null) {
			mPd.dismiss();
		}
	}

	/**
	 * Network work runs on a plain thread, and the fields it writes are read only after message 1
	 * reaches the main thread.
	 */
	private void getShopDetail() {
		showRemindDialog();
		new Thread() {
			public void run() {
				try {
					// With no id nothing is fetched, rdi stays null, and the message below still
					// closes the dialog.
					if (restaurantId != null) {
						rdi = DinnerAccessor.getShopDetail(
								DinnerShopDetail.this, restaurantId);
						dishList = DinnerAccessor.getdishList(
								DinnerShopDetail.this, restaurantId);
						roomList = DinnerAccessor.getRoomList(
								DinnerShopDetail.this, restaurantId);
						commentList = DinnerAccessor.getDinnerPinlunList(
								DinnerShopDetail.this, restaurantId, 1, 1);
						// One preview picture is requested with type "1" first; if that returns
						// nothing, type "2" is tried.
						if (rdi.getimageCount() > 0) {
							// 获取1张小预览照片
							smallPicList = DinnerAccessor.getImageList(
									DinnerShopDetail.this, restaurantId,
									"1", 1, 1);
							if (smallPicList.size() > 0) {

							} else {
								smallPicList = DinnerAccessor.getImageList(
										DinnerShopDetail.this, restaurantId,
										"2", 1, 1);
							}

						}
					}
					// Sent after every fetch, successful or not, since the handler is the only
					// place the dialog is closed.
					Message message = new Message();
					message.what = 1;
					shopdetailHander.sendMessage(message);
				} catch (Exception e) {
					// Any failure clears rdi, so innitShowView returns at once and the screen
					// keeps its layout defaults.
					e.printStackTrace();
					rdi = null;
					shopdetailHander.sendEmptyMessage(1);
				}

			}
		}.start();
	}

	/***
	 * 动态设置listview的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// A list with no adapter keeps its height.
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) uses UNSPECIFIED constraints, so each row reports its natural
				// height; rows are inflated fresh and not reused.
				listItem.measure(0, 0);
				// 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight();
				// 统计所有子项的总高度
			}
			// Sum of row heights plus one divider between each pair, for example 3 rows of 100 px
			// with 2 px dividers give 304 px, so the list inside the ScrollView shows every row
			// without scrolling itself.
			params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 餐厅点餐的适配器
	 */
	public class dishListAdapter extends BaseAdapter {

		/**
		 * Rows are copied in through addDish; the adapter keeps no reference to the activity's
		 * dish lists.
		 */
		ArrayList<DishesBean> dishListData = new ArrayList<DishesBean>();

		private Context context;

		ImageLoader4Food imageLoader;

		SyncImageLoader2 syncImageLoader2;

		/**
		 * Sets the bitmap only when the view's tag still equals the loaded URL, so a recycled row
		 * that now shows another dish keeps its own image; load errors are ignored.
		 */
		OnImageLoadListener imageLoadListener2 = new OnImageLoadListener() {
			@SuppressWarnings("unchecked")
			public void onImageLoad(Integer t, Bitmap drawable, ImageView imgV,
					String imgurl) {
				if (imgV.getTag() != null && imgV.getTag().equals(imgurl))
					if (drawable != null) {
						imgV.setImageBitmap(drawable);
					}
			}

			public void onError(Integer t) {

			}
		};

		public dishListAdapter(Context ct) {
			super();
			// Each adapter has its own ImageLoader4Food, separate from the one innitShowView uses
			// for the header pictures.
			imageLoader = new ImageLoader4Food(ct);
			this.context = ct;
		}

		public void addDish(DishesBean dish) {
			dishListData.add(dish);

		}

		public int getCount() {
			return dishListData == null ? 0 : dishListData.size();
		}

		public Object getItem(int position) {
			// Positions past the end return null instead of throwing.
			return position >= getCount() ? null : dishListData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// Standard holder pattern: a new row is inflated and its child views stored in a tag,
			// and recycled rows reuse that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dinner_dishlist_item, null);
				holder.dishimg = (ImageView) convertView
						.findViewById(R.id.dinner_dish_item_pic);
				holder.dishname = (TextView) convertView
						.findViewById(R.id.dinner_dish_name);
				holder.dishprice = (TextView) convertView
						.findViewById(R.id.dinner_dish_price);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final DishesBean db = dishListData.get(position);

			if (!isEmpty(db.getname())) {
				holder.dishname.setText(db.getname());

			}
			// The price is shown only when it parses as a positive number, for example "28" gives
			// "¥28/份".
			if (!isEmpty(db.getprice())
					&& Double.parseDouble(db.getprice()) > 0) {
				holder.dishprice.setText("¥" + db.getprice() + "/份");
			}

			// The placeholder is set before the load so that a recycled row does not keep showing
			// the previous dish's picture.
			holder.dishimg.setImageResource(R.drawable.dinner_shop_item_bg);
			String imgurl = db.getimageUrl();
			if (!isEmpty(imgurl)) {
				holder.dishimg.setTag(imgurl);
				imageLoader.DisplayImage(imgurl, holder.dishimg);
			} else {
				imageLoader.DisplayImage(imgurl, holder.dishimg);
			}
			return convertView;
		}

		public boolean isEmpty(CharSequence str) {

			if (str == null || str.length() == 0 || str.equals("")
					|| str.equals(" ")) {
				return true;
			}
			return false;
		}

		class ViewHolder {
			ImageView dishimg;
			TextView dishname;
			TextView dishprice;

		}

		/**
		 * Locks the SyncImageLoader2 while the list is being dragged or flung, and on idle calls
		 * loadImage to load only the visible rows.
		 */
		AbsListView.OnScrollListener onScrollListener2 = new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当屏幕停止滚动时
				case OnScrollListener.SCROLL_STATE_IDLE:
					loadImage();
					break;
				// 滚动时
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					syncImageLoader2.lock();
					break;
				// 惯性滚动时
				case OnScrollListener.SCROLL_STATE_FLING:
					syncImageLoader2.lock();
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		};

		/**
		 * Limits loading to the visible range and then unlocks the loader.
		 */
		public void loadImage() {
			int start = dishListView.getFirstVisiblePosition();
			int end = dishListView.getLastVisiblePosition();
			// The last visible position can exceed the data, for example with a footer row; with
			// 10 dishes and position 12 the end becomes 9.
			if (end >= getCount()) {
				end = getCount() - 1;
			}
			syncImageLoader2.setLoadLimit(start, end);
			syncImageLoader2.unlock();
		}
	}

	/**
	 * 餐厅包间的适配器
	 */
	public class roomListAdapter extends BaseAdapter {

		/**
		 * Room rows are added one at a time by initRoomList, and each row shows type, count and
		 * capacity.
		 */
		ArrayList<ResImageBean> roomListData = new ArrayList<ResImageBean>();

		private Context context;

		public roomListAdapter(Context ct) {
			super();
			this.context = ct;

		}

		public void addRoom(ResImageBean room) {
			roomListData.add(room);

		}

		public int getCount() {
			return roomListData == null ? 0 : roomListData.size();
		}

		public Object getItem(int position) {
			return position >= getCount() ? null : roomListData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dinner_roomlist_item, null);
				holder.roomType = (ImageView) convertView
						.findViewById(R.id.dinner_room_type);
				holder.roomCapacity = (TextView) convertView
						.findViewById(R.id.dinner_room_capacity);
				holder.roomCount = (TextView) convertView
						.findViewById(R.id.dinner_room_count);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ResImageBean db = roomListData.get(position);
			
			// The three box type strings select the big, middle and small room drawables; any
			// other non-empty value changes nothing.
			if(!isEmpty(db.getboxType())){
				if(db.getboxType().equals("大包间")){
					holder.roomType.setBackgroundResource(R.drawable.big_room);
				}else if(db.getboxType().equals("中包间")){
					holder.roomType.setBackgroundResource(R.drawable.middle_room);
				}else if(db.getboxType().equals("小包间")){
					holder.roomType.setBackgroundResource(R.drawable.small_room);
				}
			}else{
				// An empty type clears the background entirely.
				holder.roomType.setBackground(null);
			}

			
			
			// The count is shown with the unit 间, for example "3" becomes "3间".
			if (!isEmpty(db.getboxnum())) {
				holder.roomCount.setText(db.getboxnum() + "间");
			}

			// Capacity gets "/间" added, with "人" inserted first unless already present: "8人" and
			// "8" both become "8人/间".
			if (!isEmpty(db.getcapacity())) {
				if (db.getcapacity().endsWith("人")) {
					holder.roomCapacity.setText(db.getcapacity() + "/间");
				} else
					holder.roomCapacity.setText(db.getcapacity() + "人/间");
			}

			return convertView;
		}

		public boolean isEmpty(CharSequence str) {

			if (str == null || str.length() == 0 || str.equals("")
					|| str.equals(" ")) {
				return true;
			}
			return false;
		}

		class ViewHolder {
			ImageView roomType;
			TextView roomCount;
			TextView roomCapacity;
		}
	}

	/**
	 * These three lifecycle callbacks pass resume, pause and destroy on to the MapView, which the
	 * Baidu map view needs in order to start, pause and release its rendering.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		imgLocation.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		imgLocation.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		imgLocation.onPause();
	}

}
