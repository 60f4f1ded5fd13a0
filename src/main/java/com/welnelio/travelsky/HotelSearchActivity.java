/*
 * Shows the hotel search form, turns the user's city, stay dates and filter choices into a
 * SearchHotelDto, and opens a result list with it. mSearchType holds one of three modes: 1 is a
 * normal search, 0 is a search by location within a radius, and 2 is a group-buy search. The mode
 * decides which rows are visible, which fields go into the DTO and which list activity is opened.
 * Filters are edited in child activities started with startActivityForResult, and onActivityResult
 * sends each reply back by its request code. The default city is read from SharedPreferences
 * during onCreate, written back on each search, and a history cache is pruned on every onStop.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogUtil;
import com.welnelio.travelsky.model.Area;
import com.welnelio.travelsky.model.City;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.db.CityLocDBHelper;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.HotelHistoryDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.LocationUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.OrderHotelManager;
import com.welnelio.travelsky.util.PhoneUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class HotelSearchActivity extends BaseActivity {
	
	/**
	 * Name of the SharedPreferences file used by getDefaultInfo, setDefaultInfo and clearCache for
	 * the saved city and the last cache-clear date.
	 */
	private final String DEFAULT_INFO = "default_info_hotel";
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	/**
	 * Besides the row layout, this value picks which DTO fields are filled on search and whether
	 * HotelPromoListActivity or HotelListActivity is opened.
	 */
	private int mSearchType = 1;	//1：普通查询 0：位置查询 2：团购
	private View mNomalBtn = null;
	private View mLocationBtn = null;
	private View mPromoBtn = null;
	/**
	 * Check-in date, set by initDate and the calendar picker; validate requires it to be strictly
	 * before mDateTo.
	 */
	private Date mDateFrom;
	private Date mDateTo;
	private TextView mFromDay = null;
	private TextView mFromYear = null;
	private TextView mFromWeek = null;
	private TextView mToDay = null;
	private TextView mToYear = null;
	private TextView mToWeek = null;
	
	private List<Area> areaList = null;
	/**
	 * These defaults apply only until getDefaultInfo finds non-empty stored values, and the promo
	 * tab falls back to this city when the current one is not a promo city.
	 */
	private String defaultCityId = "310100";	//上海
	private String defaultCityName = "上海市";
	private String defaultProvinceId = "310000";
	private int defaultCityIndex = 0;
	private int defaultProvinceIndex = 24;	//上海
	private String[] mPriceRangeArray;
	private String[] mHotelStarArray;
	private int mPriceRangeIndex = 0;
	/**
	 * mHotelStarIndex is only ever 0 here, so the base rank is always Constants.hotelStarValue[0]
	 * unless a star text overrides it.
	 */
	private int mHotelStarIndex = 0;
	private int mDistrictIndex = 0;
	
	private TextView mTvStayCity;
	private TextView mTvNameAndDistrict;
	private TextView mTvStarAndPrice;
	private View mViewStayCity, mViewBeginDate, mViewEndDate, mViewDistrict, mViewPriceRange, mViewHotelStar;
	private View mBtnSearch;
	private View mBtnQuickSearch;
	private SeekBar mSeekBar;
	String[] addressInfo = new String[] {""};
	String cityName = defaultCityName;
	City cityObj = null;
	DialogLoading mProgressDialog = null;
	/**
	 * Request code for the city picker, matched first in onActivityResult; the other pickers use
	 * their row's view id instead.
	 */
	public int CHANGE_CITY_OK = 10000;
	
	private TextView mSearchRange;
	/**
	 * Radius in metres for location search, moved in steps of mUnit metres by the seek bar.
	 */
	private int mRadius = 4000;
	private int mUnit = 500;

	// 团购城市数组
    final String[] cityArray = Constants.getHotelPromoCityList();// 团购城市
    /**
     * Set by showCityDialog; the dialog's preselection comes from getCityIndex instead.
     */
    private int mPromoCityIndex = 0;// 团购城市索引
	
	/**
	 * The filter fields below are filled from child-activity results and by quick search, then
	 * copied into the DTO according to mode.
	 */
	private Area mSearchArea = null;	//查询条件， 行政区
	private Area mSearchBusiness = null;//查询条件， 商圈
	private String mSearchName = null;	//查询条件， 酒店名
	private String mSearchAddress = null;//查询条件， 酒店地址
	private String mSearchPrice = null;	//查询条件， 价格
	private String mSearchStar = null;	//查询条件， 星级

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested after content is set.
		setContentView(R.layout.hotel_search);
		
		// Dates must exist before SetDate fills the date views further down.
		initDate();

		mHomeBtn = (TextView)findViewById(R.id.home);
		// Returns to the main screen and finishes this one; onBackPressed does the same.
		mHomeBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				startSingleActivity(new Intent(HotelSearchActivity.this, UIMainNew.class));
				finish();
			}
		});
		// 拨打酒店热线
		mPhoneBtn = (TextView)findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The hotline is dialled only when PhoneUtil reports calling is not disabled.
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.hotelPhone(HotelSearchActivity.this);
				}
			}
		});

		// With no network, none of the form views are wired up; the dialog cannot be cancelled, so
		// its OK button, which finishes the activity, is the only way out.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			// 当前网络不可用,弹出提示框，关闭Activity
			new DialogRemind.Builder(this).setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					}).show();
		} else {
			mSearchRange = (TextView)findViewById(R.id.search_range);
			mSeekBar = (SeekBar)findViewById(R.id.SeekBar);
			// With a 500 m unit the bar runs 0..9 (5000/500-1) and starts at 7 (4000/500-1), which
			// maps back to 4000 m in onProgressChanged.
			mSeekBar.setMax(5000/mUnit -1);
			mSeekBar.setProgress(mRadius/mUnit -1);
			mSearchRange.setText(mRadius + "m");
			mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {		
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Progress p maps to 500+500*p metres, so 0 gives 500 m and 9 gives 5000 m.
					mRadius = mUnit + mUnit*progress;
					mSearchRange.setText(mRadius + "m");
				}
			});
			
			mPriceRangeArray = getResources().getStringArray(R.array.priceRange);
			mHotelStarArray = getResources().getStringArray(R.array.hotelStar);
			mTvStayCity = (TextView) findViewById(R.id.stay_city_text);
			// getDefaultInfo writes the city label, so mTvStayCity has to be looked up first.
			getDefaultInfo();
			mTvNameAndDistrict = (TextView) findViewById(R.id.district_text);
			mTvStarAndPrice = (TextView) findViewById(R.id.star_text);
			mBtnSearch = findViewById(R.id.BtnHotelSearch);
			mBtnQuickSearch = findViewById(R.id.BtnHotelQuickSearch);
			mViewStayCity = findViewById(R.id.LayoutStayCity);
			mViewBeginDate = findViewById(R.id.LayoutBeginDate);
			mViewEndDate = findViewById(R.id.LayoutEndDate);
			mViewPriceRange = findViewById(R.id.LayoutPriceRange);
			mViewHotelStar = findViewById(R.id.LayoutStar);
			mViewDistrict = findViewById(R.id.LayoutDistrict);
			mViewStayCity.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    // Normal and location modes open the full city picker with CHANGE_CITY_OK,
				    // while promo mode chooses only from the fixed promo city list.
				    if(mSearchType != 2){
	                    HotelCityChangeActivity.launch(HotelSearchActivity.this,defaultCityName,CHANGE_CITY_OK);
	                }else{
	                    showCityDialog();
	                }
					
				}
			});
			
			mFromDay = (TextView) findViewById(R.id.date_day);
			mFromYear = (TextView) findViewById(R.id.date_year);
			mFromWeek = (TextView) findViewById(R.id.date_week);
			mToDay = (TextView) findViewById(R.id.arrive_day);
			mToYear = (TextView) findViewById(R.id.arrive_year);
			mToWeek = (TextView) findViewById(R.id.arrive_week);
			SetDate();
			mViewBeginDate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					{
						// The clicked view's id becomes the request code, which onActivityResult
						// matches against R.id.LayoutBeginDate.
						Intent i = new Intent(HotelSearchActivity.this, SelectCalendarActivity.class);
						i.putExtra("date_selected", DateUtil.getDate(mDateFrom));
						startActivityForResult(i, v.getId());
					}
				}
			});
			
			mViewEndDate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					{
						Intent i = new Intent(HotelSearchActivity.this, SelectCalendarActivity.class);
						i.putExtra("date_selected", DateUtil.getDate(mDateTo));
						startActivityForResult(i, v.getId());
					}
				}
			});
			
			mViewHotelStar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					{
						// The current star and price texts are passed so the picker can show them,
						// and empty values are left out of the intent.
						Intent i = new Intent(HotelSearchActivity.this, HotelSearchTerm2Activity.class);
						if(!StringUtil.isEmpty(mSearchStar)){
							i.putExtra("SearchStar", mSearchStar);
						}
						if(!StringUtil.isEmpty(mSearchPrice)){
							i.putExtra("SearchPrice", mSearchPrice);
						}
						startActivityForResult(i, v.getId());
					}
				}
			});
			
			mViewDistrict.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					{
						// The picker gets the city id and mode so it can offer that city's areas,
						// and it receives the current name, address, area and business when they
						// are set.
						Intent i = new Intent(HotelSearchActivity.this, HotelSearchTerm1Activity.class);
						i.putExtra("CityId",defaultCityId);
						i.putExtra("SearchType", mSearchType);
						if(!StringUtil.isEmpty(mSearchName)){
							i.putExtra("HotelName", mSearchName);
						}
						if(!StringUtil.isEmpty(mSearchAddress)){
							i.putExtra("HotelAddress", mSearchAddress);
						}
						if(mSearchArea != null){
							i.putExtra("SearchArea", mSearchArea);
						}
						if(mSearchBusiness != null){
							i.putExtra("SearchBusiness", mSearchBusiness);
						}
						startActivityForResult(i, v.getId());
					}
				}
			});
			
			mBtnQuickSearch.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					OnQuickSearch();
				}
			});
			mBtnSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
										
					// The city defaults are saved before validation, so they persist even when the
					// search is then rejected.
					setDefaultInfo();
					String result = validate();
					
					if (result != null) {
						Toast.makeText(HotelSearchActivity.this, result, Toast.LENGTH_LONG).show();
					} else {
						try {
							SearchHotelDto dto = new SearchHotelDto();
							dto.setEnterDate(DateUtil.convertDateToString(mDateFrom));
							dto.setQuitDate(DateUtil.convertDateToString(mDateTo));
							dto.setCity(defaultCityId);
							// Normal mode starts from the base rank, then overrides it with the
							// star text through Constants.getStarNumber; a price range is applied
							// only when getPriceParam yields exactly two values, low then high.
							if(mSearchType == 1){
								//初始化星级
								dto.setRank(Constants.hotelStarValue[mHotelStarIndex]);	
								dto.setCityName(defaultCityName);
								if(!StringUtil.isEmpty(mSearchStar)){
									dto.setRank(Constants.getStarNumber(mSearchStar));
								}
								if(!StringUtil.isEmpty(mSearchName)){
									dto.setName(mSearchName.trim());
								}
								if(!StringUtil.isEmpty(mSearchAddress)){
									dto.setAddress(mSearchAddress.trim());
								}
								if(!StringUtil.isEmpty(mSearchPrice)){
									String[] price = Constants.getPriceParam(HotelSearchActivity.this, mSearchPrice);
									if(price != null && price.length == 2){
										dto.setPriceLow(price[0]);
										dto.setPriceHigh(price[1]);
									}
								}
								if(mSearchArea != null){
									dto.setDistrict(mSearchArea.getId());
								}
								if(mSearchBusiness != null){
									dto.setBusiness(mSearchBusiness.getId());
								}
							}else if(mSearchType == 0){
								// Location mode sends the radius as a string and leaves out city
								// name, district, business, name and address, though the city id
								// from above is still set.
								dto.setRank(Constants.hotelStarValue[mHotelStarIndex]);	
								dto.setRadius(mRadius+"");
								if(!StringUtil.isEmpty(mSearchStar)){
									dto.setRank(Constants.getStarNumber(mSearchStar));
								}
								if(!StringUtil.isEmpty(mSearchPrice)){
									String[] price = Constants.getPriceParam(HotelSearchActivity.this, mSearchPrice);
									if(price != null && price.length == 2){
										dto.setPriceLow(price[0]);
										dto.setPriceHigh(price[1]);
									}
								}
											
							}else if(mSearchType == 2){
								// Promo mode sends only the city name, district and business, with
								// no rank or price.
								dto.setCityName(defaultCityName);
								if(mSearchArea != null){
									dto.setDistrict(mSearchArea.getId());
								}
								if(mSearchBusiness != null){
									dto.setBusiness(mSearchBusiness.getId());
								}
							}
							
							Intent i = new Intent();
							// The mode is sent along with the DTO so the opened list knows how it
							// was searched.
							if(mSearchType == 2){
								i.setClass(HotelSearchActivity.this, HotelPromoListActivity.class);
							}else{
								i.setClass(HotelSearchActivity.this, HotelListActivity.class);
							}

							i.putExtra("dto", dto);
							i.putExtra("SearchType", mSearchType);
							startActivity(i);
						} catch (Exception e) {
							// Any exception while building the DTO or starting the list ends in a
							// generic retry-later dialog instead of a crash.
							DialogUtil.showSimpleDialog(HotelSearchActivity.this, "抱歉，请稍后再试");
						}
					}
				}
		
			});
			mNomalBtn = findViewById(R.id.nomal_btn);
			// The three tab buttons only set the mode and refresh the layout; they keep earlier
			// filters, except that promo mode clears name and address in initSearchView.
			mNomalBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					mSearchType = 1;
					initSearchView();
				}
				
			});
			mLocationBtn = findViewById(R.id.location_btn);
			mLocationBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					mSearchType = 0;
					initSearchView();
				}
				
			});
			mPromoBtn = findViewById(R.id.promo_btn);
			mPromoBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					mSearchType = 2;
					initSearchView();
				}
				
			});
			
			// First layout pass, with the mode still at its initial value of 1.
			initSearchView();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored; each block below checks its own request code.
		if (resultCode == RESULT_OK) {
			if(requestCode == CHANGE_CITY_OK){
			    String cityid=data.getStringExtra("cityid");
	            // Only a different city clears the district and business filters and the area
	            // list, because those belong to the old city; hotel name and address are kept.
	            if(cityid!=null&&!cityid.equals(defaultCityId)){
	                defaultCityId=data.getStringExtra("cityid");
	                defaultCityName=data.getStringExtra("city");
	                mTvStayCity.setText(defaultCityName);
	                if(areaList != null){
	                	areaList.clear();
	                }
	                mDistrictIndex = 0;
	                mSearchArea = null;
	                mSearchBusiness = null;
	                mTvNameAndDistrict.setText("不限");
	            }    
            }
			if(requestCode == R.id.LayoutBeginDate) {
				try {
					mDateFrom = DateUtil.convertStringToDate(data.getStringExtra("data_result"));
					// If the new check-in is on or after check-out, check-out moves to the next
					// day: from the 10th to the 12th, choosing the 12th makes check-out the 13th.
					// If parsing fails, the old dates remain.
					if (!mDateFrom.before(mDateTo)) {
						mDateTo = DateUtil.DateAddDay(mDateFrom, 1);
					} 
				} catch (ParseException e) {
					e.printStackTrace();
				}
				SetDate();
			}
			if(requestCode == R.id.LayoutEndDate) {
				try {
					// Check-out is not adjusted here, so a date on or before check-in is only
					// caught later by validate.
					mDateTo = DateUtil.convertStringToDate(data.getStringExtra("data_result"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				SetDate();
			}
			if(requestCode == R.id.LayoutDistrict) {
				String strTemp1 = "";
				String strTemp2 = "";
				
				mSearchArea = (Area)data.getSerializableExtra("SearchAreaR");
				mSearchBusiness = (Area)data.getSerializableExtra("SearchBusinessR");
				mSearchName = data.getStringExtra("HotelNameR");
				mSearchAddress = data.getStringExtra("HotelAddressR");
				// Address wins over name in the first part and business wins over area in the
				// second; name "A" with area "B" shows "A/B", and only one part shows it alone.
				if(!StringUtil.isEmpty(mSearchName)){
					strTemp1 = mSearchName;
				}
				if(!StringUtil.isEmpty(mSearchAddress)){
					strTemp1 = mSearchAddress;
				}
				if(mSearchArea != null){
					strTemp2 = mSearchArea.getName();
				}
				if(mSearchBusiness != null){
					strTemp2 = mSearchBusiness.getName();
				}
                if (StringUtil.isEmpty(strTemp1) && StringUtil.isEmpty(strTemp2)) {
                    mTvNameAndDistrict.setText("不限");
                }else if(StringUtil.isEmpty(strTemp1)||StringUtil.isEmpty(strTemp2)){
                    mTvNameAndDistrict.setText(strTemp1+strTemp2);
                }else{
                    mTvNameAndDistrict.setText(strTemp1 + "/"+strTemp2);
                }
			}
			if(requestCode == R.id.LayoutStar) {
				mSearchStar = data.getStringExtra("SearchStarR");
				mSearchPrice = data.getStringExtra("SearchPriceR");
				// When both are set, the price text replaces the star text; when neither is set,
				// the label keeps its previous text.
				if(!StringUtil.isEmpty(mSearchStar)){
					mTvStarAndPrice.setText(mSearchStar);
				}
				if(!StringUtil.isEmpty(mSearchPrice)){
					mTvStarAndPrice.setText(mSearchPrice);
				}
			}
		}
	};
	
    /**
     * getCityIndex returns -1 for a city outside the list, so no item is preselected, and the
     * chosen name is turned into a city id by Constants.getHotelCityCode.
     */
    private void showCityDialog(){
        new AlertDialog.Builder(HotelSearchActivity.this)
                .setTitle("选择城市")
                .setSingleChoiceItems(cityArray, getCityIndex(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {     
                        mPromoCityIndex=whichButton;  
                        mTvStayCity.setText(cityArray[mPromoCityIndex]);
                        defaultCityName=cityArray[mPromoCityIndex];
                        defaultCityId=Constants.getHotelCityCode(defaultCityName);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.alert_dialog_button_cancel, null)
                .show();
    }

	/**
	 * Returns null when the form passes, otherwise a message for the first failed check; the city
	 * is checked before the dates, and the failing view is shaken.
	 */
	private String validate() {	
		String result = null;
		Animation animationShake = AnimationUtils.loadAnimation(this, R.anim.shake);
		if ("".equals(mTvStayCity.getText().toString())) {
			mTvStayCity.requestFocus();
			mTvStayCity.startAnimation(animationShake);

			result = "请选择城市!";
		} else if (!mDateFrom.before(mDateTo)){
			mViewEndDate.setFocusable(true);
			mViewEndDate.startAnimation(animationShake);
			
			result = "离店时间须大于入住时间!";
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
    @Override
    public void onStop(){
        super.onStop();
        clearCache();
    }
	
    /**
     * !"".endsWith(x) is true only for a non-empty x, so empty stored strings and -1 stored ints
     * leave the field defaults in place. With no stored city name, a non-empty location from
     * LocationUtil is used after StringUtil.CheckCity.
     */
    private void getDefaultInfo() {
        SharedPreferences defaultSetting = getSharedPreferences(DEFAULT_INFO, MODE_PRIVATE);
        String spCityId = defaultSetting.getString("defaultCityId", "");
        if (spCityId != null && !"".endsWith(spCityId)) {
        	defaultCityId = spCityId;
        }
        
        int spCityIndex = defaultSetting.getInt("defaultCityIndex", -1);
        if (spCityIndex != -1) {
        	defaultCityIndex = spCityIndex;
        }

        String spCityName = defaultSetting.getString("defaultCityName", "");
        if (spCityName != null && !"".endsWith(spCityName)) {
        	defaultCityName = spCityName;
        } else {
        	if(!StringUtil.isEmpty(LocationUtil.getLocation(this))){
        		defaultCityName = StringUtil.CheckCity(LocationUtil.getLocation(this));
        	}
        }
        mTvStayCity.setText(defaultCityName);
        
        String spProvinceId = defaultSetting.getString("defaultProvinceId", "");
        if (spProvinceId != null && !"".endsWith(spProvinceId)) {
        	defaultProvinceId = spProvinceId;
        }
        
        int spProvinceIndex = defaultSetting.getInt("defaultProvinceIndex", -1);
        if (spProvinceIndex != -1) {
        	defaultProvinceIndex = spProvinceIndex;
        }
    }
    
    /**
     * commit writes synchronously, so the values are stored before the list activity starts.
     */
    private void setDefaultInfo() {
		SharedPreferences defaultSetting = getSharedPreferences(DEFAULT_INFO, MODE_PRIVATE);
		defaultSetting.edit().putString("defaultCityId", defaultCityId)
								.putString("defaultCityName", defaultCityName)
								.putString("defaultProvinceId", defaultProvinceId)
								.putInt("defaultProvinceIndex", defaultProvinceIndex)
								.putInt("defaultCityIndex", defaultCityIndex)
								.commit();
    }

	/**
	 * The first call only records today's date. Later calls pass the stored date to
	 * OrderHotelManager.clearCache and move the date forward only when that call returns non-null,
	 * so a failed clear is retried on the next stop.
	 */
	private void clearCache(){
		SharedPreferences defaultSetting = getSharedPreferences(DEFAULT_INFO, MODE_PRIVATE);
		
		String lastDate = defaultSetting.getString("lastDate", "");
		
		//没有上次日期则记录当前日期，否则清除缓存成功后更新日期
		if (lastDate == null || "".equals(lastDate)) {
			defaultSetting.edit().putString("lastDate", DateUtil.getDate()).commit();
		} else {
			if (OrderHotelManager.clearCache(this, lastDate) != null) {
				defaultSetting.edit().putString("lastDate", DateUtil.getDate()).commit();
			}
		}
	}

	/**
	 * Builds today and tomorrow at midnight with the year-1900 Date constructor; adding one day
	 * through the calendar handles month and year rollover, so December 31 becomes January 1.
	 */
	private void initDate() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		GregorianCalendar gCal = new GregorianCalendar(year, month, day);
		gCal.add(Calendar.DATE, 0);
		mDateFrom = new Date((gCal.get(Calendar.YEAR)-1900), gCal.get(Calendar.MONTH), gCal.get(Calendar.DAY_OF_MONTH));
		gCal.add(Calendar.DATE, 1);
		mDateTo = new Date((gCal.get(Calendar.YEAR)-1900), gCal.get(Calendar.MONTH), gCal.get(Calendar.DAY_OF_MONTH));
	}

	private void SetDate() {
		// Month times 100 plus day, padded to four digits, gives MMDD: March 5 becomes 305 and
		// shows "0305".
		mFromDay.setText(String.format("%04d",(mDateFrom.getMonth() + 1) * 100 + mDateFrom.getDate()));
		mFromYear.setText("" + (mDateFrom.getYear()+ 1900));
		// getDay returns the weekday with 0 for Sunday, and DateUtil.GetWeek turns it into a
		// label.
		mFromWeek.setText(DateUtil.GetWeek(mDateFrom.getDay()));
		mToDay.setText(String.format("%04d",(mDateTo.getMonth() + 1) * 100 + mDateTo.getDate()));
		mToYear.setText("" + (mDateTo.getYear()+ 1900));
		mToWeek.setText(DateUtil.GetWeek(mDateTo.getDay()));
	}
	
	/**
	 * Lists the stored hotel history, reading column 1 as the hotel name and column 2 as the city
	 * id. The cursor and helper stay open while the dialog is shown and are closed by whichever
	 * handler ends it.
	 */
	private void OnQuickSearch()
	{
		final HotelHistoryDBHelper mHotelHistoryDB = new HotelHistoryDBHelper(this);
		final Cursor cursor = mHotelHistoryDB.select();
		if (cursor != null && cursor.getCount() > 0) {
			int size = cursor.getCount();
			final String[] mHotelNameArray = new String[size];
			final String[] mCityIdArray = new String[size];
			int i = 0;
			cursor.moveToFirst();
			
			while(!cursor.isAfterLast()){
				String hotelName = cursor.getString(1);
				String cityId = cursor.getString(2);
				mHotelNameArray[i] = hotelName;
				mCityIdArray[i] = cityId;
				i++;
				cursor.moveToNext();
			}
		
			new AlertDialog.Builder(this)
			.setTitle("常住酒店")
			.setCancelable(true)
			.setItems(mHotelNameArray,  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Picking a hotel switches to normal mode, makes the hotel name the only place
					// filter, and sets the city from the stored id.
					mSearchType = 1;
					initSearchView();
					
					mSearchName = mHotelNameArray[which];
					mSearchArea = null;
					mSearchBusiness = null;
					mSearchAddress = null;
					mTvNameAndDistrict.setText(mHotelNameArray[which]);
					
					CityLocDBHelper cdb = new CityLocDBHelper(HotelSearchActivity.this);					
					defaultCityId = mCityIdArray[which];
					defaultCityName =cdb.getCityName(defaultCityId);
					// The city name comes from CityLocDBHelper, and that suffix is removed before
					// it is shown.
					defaultCityName=defaultCityName.replace("辖区", "");
					mTvStayCity.setText(defaultCityName);
					cdb.close();
					
					cursor.close();
					mHotelHistoryDB.close();
					
					dialog.dismiss();
				}
			})
			.setPositiveButton("清空列表", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clearing the history goes through a second dialog for confirmation, and both
					// of its buttons close the cursor and the helper.
					dialog.dismiss();
					new DialogRemind.Builder(HotelSearchActivity.this)
							.setTitle("提示").setMessage("确定清空常住酒店列表？")
							.setCancelable(true)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											mHotelHistoryDB.deleteAll();
											cursor.close();
											mHotelHistoryDB.close();
										}
									})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											cursor.close();
											mHotelHistoryDB.close();
										}
									}).show();
				}
			})
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
					cursor.close();
					mHotelHistoryDB.close();
                    dialog.dismiss();
                }
            }).show();
		}
		else
		{
			// Empty history: the cursor and helper are closed when this notice is confirmed or
			// cancelled.
			new DialogRemind.Builder(this)
			.setTitle("提示")
			.setMessage("常住酒店为空！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					cursor.close();
					mHotelHistoryDB.close();
				}
			})
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
					cursor.close();
					mHotelHistoryDB.close();
                    dialog.dismiss();
                }
            }).show();
		}
	}
	
	/**
	 * Updates the tab highlights and row visibility for the current mode. Location mode hides the
	 * city and district rows and shows the radius bar; promo mode hides the star row and quick
	 * search.
	 */
	private void initSearchView()
	{
		View locationView = findViewById(R.id.location_layout);
		View city = findViewById(R.id.LayoutStayCity);
		View district = findViewById(R.id.LayoutDistrict);
		View stars = findViewById(R.id.LayoutStar);
		TextView districtTitle = (TextView)findViewById(R.id.district_title);
		
		if(mSearchType == 1)
		{
			mNomalBtn.setBackgroundResource(R.drawable.tab_normal_hl);
			mLocationBtn.setBackgroundResource(R.drawable.tab_nearby);
			mPromoBtn.setBackgroundResource(R.drawable.elong_tab_hotel_promo);
			locationView.setVisibility(View.GONE);
			city.setVisibility(View.VISIBLE);
			district.setVisibility(View.VISIBLE);
			stars.setVisibility(View.VISIBLE);
			mBtnQuickSearch.setVisibility(View.VISIBLE);
			districtTitle.setText("名称/区域");
		}
		else if(mSearchType == 0)
		{
			mNomalBtn.setBackgroundResource(R.drawable.tab_normal);
			mLocationBtn.setBackgroundResource(R.drawable.tab_nearby_hl);
			mPromoBtn.setBackgroundResource(R.drawable.elong_tab_hotel_promo);
			locationView.setVisibility(View.VISIBLE);
			city.setVisibility(View.GONE);
			district.setVisibility(View.GONE);
			stars.setVisibility(View.VISIBLE);
			mBtnQuickSearch.setVisibility(View.GONE);
		}else if(mSearchType == 2){
			mNomalBtn.setBackgroundResource(R.drawable.tab_normal);
			mLocationBtn.setBackgroundResource(R.drawable.tab_nearby);
			mPromoBtn.setBackgroundResource(R.drawable.elong_tab_hotel_promo_hl);
			city.setVisibility(View.VISIBLE);
			locationView.setVisibility(View.GONE);
			district.setVisibility(View.VISIBLE);
			stars.setVisibility(View.GONE);
			mBtnQuickSearch.setVisibility(View.GONE);
			districtTitle.setText("区域");
			// Promo search ignores name and address, so they are cleared and the label is reset;
			// area and business are kept.
			mSearchName = null;
			mSearchAddress = null;
			((TextView)findViewById(R.id.district_text)).setText("不限");
			// The current city is not in the promo list, so the default city from the field
			// comment is used.
			if(getCityIndex()<0){
			    defaultCityId = "310100";
		        defaultCityName = "上海市";
		        mTvStayCity.setText(defaultCityName);
			}
		}
	}
	
    /**
     * Linear search of the promo city names for defaultCityName, returning -1 when it is absent.
     */
    public int getCityIndex(){
        int index = -1;
        for(int i=0;i<cityArray.length;i++){
            if(defaultCityName.equals(cityArray[i])){
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed(){
        // Back behaves like the home button and opens the main screen instead of simply returning
        // to the previous activity.
        startSingleActivity(new Intent(this, UIMainNew.class));
        finish();
    }
}
