/*
 * Collects hotel search criteria on an Android screen and opens the hotel list with them. onCreate
 * reads an optional city from the launching intent, restores the last searched city from shared
 * preferences, starts a background load of the city list, and wires each form row to a sub-screen
 * opened with startActivityForResult. onActivityResult writes the returned values back into fields
 * that the search button later reads: city name and id, check-in and check-out dates, name, area
 * and coordinates, star and price. The search button validates the form, resolves the city id
 * against the loaded city list, saves the city, fills a SearchHotelDto and starts the list screen.
 * The form is wired only when the network is available at creation; otherwise a non-cancelable
 * dialog closes the screen.
 */
package com.welnelio.travelsky.elong;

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
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SelectCalendarActivity;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogUtil;
import com.welnelio.travelsky.elong.sql.ELongCityFormText;
import com.welnelio.travelsky.model.City;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.sql.HotelHistoryDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.LocationUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.OrderHotelManager;
import com.welnelio.travelsky.util.UtiNavigationBar;
import com.eshore.network.stat.NetStat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Activity whose fields hold the form state shared by the click listeners, onActivityResult and
 * the search handler.
 */
public class ELongHotelSearchActivity extends BaseActivity {
    /**
     * Name of the private shared-preferences file that holds the last searched city name and id,
     * plus the lastDate value used by clearCache.
     */
    private final String DEFAULT_INFO = "default_info_hotel";
    /**
     * Intent extra keys read in onCreate; a non-empty city value makes getDefaultInfo skip the
     * saved preferences.
     */
    public static final String KEY_CITY = "city";
    public static final String KEY_DATE = "date";
    private TextView mTvStayCity;//当地城市
    private TextView mTvNameAndDistrict;
    private TextView mTvStarAndPrice;
    private View mViewStayCity;
    private View mViewDistrict;
    private View mViewHotelStar;
    private View mViewPriceRange;
    private View mViewBeginDate;
    private View mViewEndDate;
    private View mBtnSearch;
    private View mBtnQuickSearch;

    /**
     * Search mode: -1 until something sets it, 0 for nearby mode (the city is resolved from the
     * device location at search time), and 1 after the user picks a city, district or history
     * hotel. The search handler branches on this value to decide how defaultCityId is resolved.
     */
    private int mSearchType = -1;

    //初始化日期
    private Date mDateFrom;
    /**
     * Check-in (mDateFrom) and check-out dates, both at local midnight as built by initDate;
     * SetDate renders them, while validate and areSameDay check their order.
     */
    private Date mDateTo;
    /**
     * City passed in by the launching intent; when non-empty it overrides the saved city in
     * getDefaultInfo and triggers the id lookup in the search handler while mSearchType is still
     * -1.
     */
    private String sArriveCity;

    private TextView mFromDay = null, mFromYear = null, mFromWeek = null;
    private TextView mToDay = null, mToYear = null, mToWeek = null;

    private String defaultCityName = Constants.HOTEL_ARROUND;
    /**
     * Fallback city id, used when no id is saved and when the picker switches back to nearby mode.
     */
    private String defaultCityId = "430100";
    private int defaultCityIndex = 0;
    private int defaultProvinceIndex = 24;
    private int mPriceRangeIndex = 0;//价格区间默认值
    private int mHotelStarIndex = 0;//酒店星级默认值
    private int mPromoCityIndex = 0;
    private String[] mPriceRangeArray;
    private String[] mHotelStarArray;
    String[] addressInfo = {""};//存储省市名列表
    String cityName = defaultCityName;
    City cityObj = null;
    DialogLoading mProgressDialog = null;

    /**
     * Request code for the city-change screen, matched in onActivityResult alongside the view-id
     * request codes of the other rows.
     */
    public int CHANGE_CITY_OK = 10000;

    private int mRadius = 4000;
	private int mUnit = 500;
    private String sArriveDate;
    private ELongCityFormText mELongCityListData;
    private ArrayList<ELongCityFormText.City> allCity;

    final String[] cityArray = Constants.getHotelPromoCityList();

    /**
     * Filters returned by the district and star/price screens. They are sent back to those screens
     * on the next open so the current choice is shown, and copied into the DTO on search; null or
     * empty means no filter.
     */
    private String mSearchArea = null;
    private String mSearchLat = null;
    private String mSearchLng = null;
    private String mSearchName = null;
    private String mSearchAddress = null;
    private String mSearchPrice = null;
    private String mSearchStar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the window features are
        // fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.elong_hotel_search);
        initTopBar();
        initTitleText(getString(R.string.title_hotel_search));
        UtiNavigationBar utiNavigationBar = new UtiNavigationBar(this);
        utiNavigationBar.initBottomNavigation(UtiNavigationBar.BOTTOM_NAV_TYPE_HOTEL);
        // Read before getDefaultInfo, which decides between the intent city and the saved one
        // based on sArriveCity.
        sArriveCity = getIntent().getStringExtra(KEY_CITY);
        sArriveDate = getIntent().getStringExtra(KEY_DATE);
        initDate();
        // Without a network none of the listeners are attached; the only way out is the dialog's
        // OK button, which finishes the activity because the dialog cannot be cancelled.
        if (!NetIOUtils.isNetworkAvailable(this)) {
            new DialogRemind.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.alert_dialog_tip)
                    .setMessage(R.string.unavailablenetwork)
                    .setPositiveButton(R.string.alert_dialog_button_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    ELongHotelSearchActivity.this.finish();
                                }
                            }
                    )
                    .show();
        } else {
            mPriceRangeArray = getResources().getStringArray(R.array.priceRange);
            mHotelStarArray = getResources().getStringArray(R.array.hotelStar);

            mTvStayCity = (TextView) findViewById(R.id.stay_city_text);
            // Must run after mTvStayCity is found, because it writes the chosen city into that
            // view.
            getDefaultInfo();

            // Loads allCity on a background thread. Listeners that run before loading ends see
            // null and skip the id lookup, which leaves defaultCityId unchanged.
            getCityListData();
            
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

            //当地城市事件
            mViewStayCity.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	UtiStat.onEvent_Mob(mContext, "hotel_click_city");
                    // The current city name is passed so the picker can show it; the result comes
                    // back under CHANGE_CITY_OK.
                    ELongHotelCityChangeActivity.launch(ELongHotelSearchActivity.this, defaultCityName, CHANGE_CITY_OK);
                }
            });

            //初始化日期
            mFromDay = (TextView) findViewById(R.id.date_day);
            mFromYear = (TextView) findViewById(R.id.date_year);
            mFromWeek = (TextView) findViewById(R.id.date_week);
            mToDay = (TextView) findViewById(R.id.arrive_day);
            mToYear = (TextView) findViewById(R.id.arrive_year);
            mToWeek = (TextView) findViewById(R.id.arrive_week);
            // Must follow the findViewById calls above, since SetDate writes into those views.
            SetDate();

            mViewBeginDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtiStat.onEvent_Mob(mContext, "hotel_click_date");
                    Intent i = new Intent(ELongHotelSearchActivity.this, SelectCalendarActivity.class);  //创建Intent
                    // The current date preselects the calendar, and the row's view id is used as
                    // the request code, so onActivityResult can tell whether the start date or the
                    // end date came back.
                    i.putExtra("date_selected", DateUtil.getDate(mDateFrom));
                    startActivityForResult(i, v.getId());
                }
            });
            mViewEndDate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtiStat.onEvent_Mob(mContext, "hotel_click_date");
                    Intent i = new Intent(ELongHotelSearchActivity.this, SelectCalendarActivity.class);  //创建Intent
                    i.putExtra("date_selected", DateUtil.getDate(mDateTo));
                    startActivityForResult(i, v.getId());
                }
            });
            mViewHotelStar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UtiStat.onEvent_Mob(mContext, "hotel_click_level");
                    Intent i = new Intent(ELongHotelSearchActivity.this, ELongHotelSearchTerm2Activity.class);  //创建Intent
                    // Star and price are sent only when set, so the filter screen can show them;
                    // its results return as SearchStarR and SearchPriceR.
                    if (!StringUtil.isEmpty(mSearchStar)) {
                        i.putExtra("SearchStar", mSearchStar);
                    }
                    if (!StringUtil.isEmpty(mSearchPrice)) {
                        i.putExtra("SearchPrice", mSearchPrice);
                    }
                    startActivityForResult(i, v.getId());
                }
            });
            mViewDistrict.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UtiStat.onEvent_Mob(mContext, "hotel_click_local");
                    Intent i = new Intent(ELongHotelSearchActivity.this, ELongHotelSearchTerm1Activity.class);
                    // In nearby mode the city comes from the device location. A list entry matches
                    // when it equals the located string after StringUtil.CheckCity or is contained
                    // in it, and the first match wins. With no match, or no list loaded yet, the
                    // previous defaultCityId is sent.
                    if (defaultCityName.equals("我附近的酒店")) {
                        String city=LocationUtil.getLocation(ELongHotelSearchActivity.this);
                        if(allCity!=null && allCity.size()>0){
                        	for (ELongCityFormText.City item : allCity) {
                        		String cityname = item.name;
								if(StringUtil.CheckCity(city).equals(cityname)||city.contains(cityname)){
									defaultCityId=item.cityCode;
									break;
								}
							}
                        }
                        
                        i.putExtra("CityName", city);
                        i.putExtra("CityId", defaultCityId);
                    } else {
                    	if(allCity!=null && allCity.size()>0){
                        	for (ELongCityFormText.City item : allCity) {
                        		String cityname = item.name;
								// Containment is checked in both directions, so a list name inside
								// the chosen name, or the chosen name inside a list name, both
								// count as a match.
								if((StringUtil.CheckCity(defaultCityName).equals(cityname)||defaultCityName.contains(cityname)) || cityname.contains(defaultCityName)){
									defaultCityId=item.cityCode;
									break;
								}
							}
                        }
                        i.putExtra("CityName", defaultCityName);
                        i.putExtra("CityId", defaultCityId);
                    }

                    if (!StringUtil.isEmpty(mSearchName)) {
                        i.putExtra("SearchName", mSearchName);
                    }

                    // Empty strings are forwarded here and only null is skipped, unlike the name
                    // above, which is filtered with StringUtil.isEmpty.
                    if (mSearchArea != null) {
                        i.putExtra("SearchArea", mSearchArea);
                    }
                    if (mSearchLat != null) {
                        i.putExtra("SearchLat", mSearchLat);
                    }
                    if (mSearchLng != null) {
                        i.putExtra("SearchLng", mSearchLng);
                    }
                    startActivityForResult(i, v.getId());
                }
            });
            //常住酒店
            mBtnQuickSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	UtiStat.onEvent(ELongHotelSearchActivity.this, "hotel_click_history");
                    OnQuickSearch();
                }
            });
            //查询
            mBtnSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TakePointHelper.InsertPoint(ELongHotelSearchActivity.this, TakePointHelper.Module.HOTEL, TakePointHelper.OPERATION.HOTEL_QUERY, TakePointHelper.UI.HOTEL_QUERY, "");
                    NetStat.onEvent("0300020001", "点击酒店查询", null);
                    UtiStat.onEvent(ELongHotelSearchActivity.this, "hotel_search");
                    // validate returns null when the form is acceptable; otherwise it returns a
                    // message, which is shown as a toast, and no search starts.
                    String result = validate();
                    if (result != null) {
                        Toast.makeText(ELongHotelSearchActivity.this, result, Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            // Nearby mode: the city is resolved from the current location just
                            // before searching, and both the id and the name are overwritten with
                            // the matched list entry.
                            if (mSearchType == 0) {
                                String city=LocationUtil.getLocation(ELongHotelSearchActivity.this);
                                if(allCity!=null && allCity.size()>0){
                                	for (ELongCityFormText.City item : allCity) {
                                		String cityname = item.name;
    									if(StringUtil.CheckCity(city).equals(cityname)||city.contains(cityname)){
    										defaultCityId=item.cityCode;
    										defaultCityName=cityname;
    										break;
    									}
    								}
                                }
                            } else if (mSearchType == -1 && sArriveCity != null && !sArriveCity.equals("")) {
                                // A city passed in the intent is mapped to its id in the list.
                                if(allCity!=null && allCity.size()>0){
                                	for (ELongCityFormText.City item : allCity) {
                                		String cityname = item.name;
    									// Here only equality, or a list name inside the city name,
    									// counts; the reverse containment used in the other
    									// lookups is not checked.
    									if(cityname.equals(defaultCityName)||defaultCityName.contains(cityname)){
    										defaultCityId=item.cityCode;
    										break;
    									}
    								}
                                }
                            }

                            // The resolved city is saved before the request is built, so the next
                            // launch restores it through getDefaultInfo even when the same-day
                            // check below stops the search.
                            setDefaultInfo();
                            SearchHotelDto dto = new SearchHotelDto();
                            dto.setCity(defaultCityId);
                            dto.setCityName(defaultCityName);
                            // The id is also stored in a static field of ELongHotelOrderActivity,
                            // so that screen sees the city of the last search.
                            ELongHotelOrderActivity.defaultCityId = defaultCityId;

                            dto.setEnterDate(DateUtil.convertDateToString(mDateFrom));
                            dto.setQuitDate(DateUtil.convertDateToString(mDateTo));
                            if (!StringUtil.isEmpty(mSearchStar)) {//检查用户有没有选择星级，有就使用
                                // The star label is converted through Constants.getStarNumberNew;
                                // with no star chosen, an empty rank is sent.
                                dto.setRank(Constants.getStarNumberNew(mSearchStar));
                            } else {
                                dto.setRank("");
                            }
                            if (!StringUtil.isEmpty(mSearchPrice)) {//检查用户有没有选择价格，有就使用
                                // The price label is split into low and high bounds. If the result
                                // is not exactly two values, the DTO price fields stay unset,
                                // while no price selection at all sends a single space for both.
                                String[] price = Constants.getPriceParam(
                                        ELongHotelSearchActivity.this, mSearchPrice);
                                if (price != null && price.length == 2) {
                                    dto.setPriceLow(price[0]);
                                    dto.setPriceHigh(price[1]);
                                }
                            } else {
                                dto.setPriceLow(" ");
                                dto.setPriceHigh(" ");
                            }
                            if (!StringUtil.isEmpty(mSearchArea)) {
                                dto.setAddress(mSearchArea.trim());
                            } else {
                                dto.setAddress("");
                            }
                            if (!StringUtil.isEmpty(mSearchName)) {
                                dto.setsearchName(mSearchName.trim());
                            } else {
                                dto.setsearchName("");
                            }
                            // This check lives here rather than in validate, which only rejects a
                            // check-out before check-in. Choosing the same day for both dates
                            // passes validate and is stopped here with a toast.
                            if (areSameDay(mDateFrom,mDateTo)) {
								Toast.makeText(ELongHotelSearchActivity.this, "入住时间与离店时间不能为同一天", Toast.LENGTH_SHORT).show();
							} else {
								Intent intent = new Intent();
								intent.setClass(ELongHotelSearchActivity.this,
										ELongHotelListActivity.class);
								intent.putExtra("dto", dto);
								startActivity(intent);
							}
                            
                        } catch (Exception ex) {
                            // Any exception while the request is being built ends in a generic
                            // try-later dialog instead of propagating out of the listener.
                            DialogUtil.showSimpleDialog(ELongHotelSearchActivity.this, "抱歉，请稍后再试");
                        }
                    }
                }
            });
        }

    }

    /**
     * Compares year, month and day in the default time zone, so different times on one day count
     * as the same day: day 5 at 09:00 and day 5 at 23:00 give true, while day 5 and day 6 give
     * false.
     */
    public boolean areSameDay(Date dateA, Date dateB) {  
        Calendar calDateA = Calendar.getInstance();  
        calDateA.setTime(dateA);  
  
        Calendar calDateB = Calendar.getInstance();  
        calDateB.setTime(dateB);  
  
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)  
              && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)  
              && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);  
    }
    
    /**
     * Builds ELongCityFormText and its full city list off the main thread; a failure is only
     * printed and leaves allCity null.
     */
    private void getCityListData(){
    	new Thread(){
			public void run() {
				try {
					mELongCityListData = new ELongCityFormText(ELongHotelSearchActivity.this);
					allCity=mELongCityListData.getAllCityList();
				} catch (Exception e) {
						e.printStackTrace();
				}	
			};
		}.start();
    }
    
    /**
     * Results from all sub-screens arrive here, told apart by requestCode: CHANGE_CITY_OK for the
     * city picker, and the R.id of the tapped row for the others. Only RESULT_OK results are
     * applied.
     */
    protected void onActivityResult(final int requestCode, final int resultCode,   
            final Intent data) {  
       switch (resultCode) {
       case RESULT_OK:
           if(requestCode==CHANGE_CITY_OK){
        	   String cityName=data.getStringExtra("cityname");
        	   String cityId=data.getStringExtra("cityid");
        	   if(cityName!=null && !cityName.equals(defaultCityName)){
        		   // The picker's "-2" value switches to nearby mode: the fallback name and id are
        		   // restored, and the district, name and coordinates are cleared. Any other new
        		   // name sets mSearchType to 1 and clears only the area.
        		   if(cityName.equals("-2")){
        			   mSearchType = 0;
        			   defaultCityName=Constants.HOTEL_ARROUND;
        			   defaultCityId="430100";
        			   mTvStayCity.setText(defaultCityName);
        			   mSearchArea = "";
        			   mSearchName = "";
        			   mSearchLat = "";
        			   mSearchLng = "";
        			   mTvNameAndDistrict.setText("不限");
        			   
        		   }else{
        			   mSearchType = 1;
        			   defaultCityName=cityName;
        			   mTvStayCity.setText(defaultCityName);
        			   mTvNameAndDistrict.setText("不限");
           			   mSearchArea = "";
        		   }
        	   }
        	   // A different id from the picker is taken unless nearby mode was chosen. If the id
        	   // is missing or unchanged, it is looked up by name in the loaded list, matching in
        	   // either direction.
        	   if(cityId!=null && !cityId.equals(defaultCityId)){
        		   if(cityName.equals("-2")){
    			   }else{
    				   defaultCityId=cityId;
    			   }
        	   }else{
				if (allCity != null && allCity.size() > 0) {
					for (ELongCityFormText.City item : allCity) {
						String cityname = item.name;
						if (cityname.equals(cityName)
								|| cityname.contains(cityName)
								|| cityName.contains(cityname)) {
							defaultCityId = item.cityCode;
							break;
						}
					}
				}
        	   }
           }
           if(requestCode==R.id.LayoutBeginDate){
        	   try {
				// A parse failure of data_result is only printed; the previous date stays in place
				// and is rendered again.
				mDateFrom=DateUtil.convertStringToDate(data.getStringExtra("data_result"));
				// Keeps check-out after check-in: a start on or after the current end moves the
				// end to the following day. For example, a start of the 12th against an end of the
				// 11th makes the end the 13th.
				if(!mDateFrom.before(mDateTo)){
					mDateTo = DateUtil.DateAddDay(mDateFrom, 1);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
        	SetDate();
           }
           if(requestCode==R.id.LayoutEndDate){
        	   try {
				// The end date gets no adjustment; an end before the start is rejected by
				// validate, and an equal day is rejected by the search handler.
				mDateTo=DateUtil.convertStringToDate(data.getStringExtra("data_result"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
        	 SetDate();
           }
           
           if (requestCode == R.id.LayoutDistrict) {
               mSearchType = 1;
               // Choosing a district while in nearby mode replaces the nearby label with the
               // located city name. mSearchType becomes 1, so the search no longer resolves the
               // city by location.
               if (defaultCityName.equals(Constants.HOTEL_ARROUND)) {
                   defaultCityName = StringUtil.CheckCity(LocationUtil.getLocation(this));
                   mTvStayCity.setText(defaultCityName);
               }
               mSearchArea = data.getStringExtra("SearchArea");
               mSearchName = data.getStringExtra("SearchName");
               // The summary shows the hotel name when present, otherwise the area, otherwise the
               // no-limit label.
               if (!StringUtil.isEmpty(mSearchName)) {
                   mTvNameAndDistrict.setText(mSearchName);
               } else if (!StringUtil.isEmpty(mSearchArea)) {
                   mTvNameAndDistrict.setText(mSearchArea);
               } else {
                   mTvNameAndDistrict.setText("不限");
               }
               mSearchLat = data.getStringExtra("SearchLat");
               mSearchLng = data.getStringExtra("SearchLng");
           }
           if (requestCode == R.id.LayoutStar) {
               mSearchStar = data.getStringExtra("SearchStarR");
               mSearchPrice = data.getStringExtra("SearchPriceR");
               if (!StringUtil.isEmpty(mSearchStar)) {

                   mTvStarAndPrice.setText(mSearchStar);
               }
               // When both are set, the price overwrites the star text, so the row shows only the
               // price.
               if (!StringUtil.isEmpty(mSearchPrice)) {
                   mTvStarAndPrice.setText(mSearchPrice);
               }
           }
       // RESULT_OK handling falls through into this case, which only breaks.
       case RESULT_CANCELED:
           break;
       default:
           break;
       }
   }

    /**
     * Checks that a city is shown and that check-in is not after check-out. On failure the
     * offending view is shaken and a message is returned; null means the form is valid.
     */
    private String validate() {
        String message = null;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if ("".equals(mTvStayCity.getText().toString())) {
            mTvStayCity.requestFocus();
            mTvStayCity.startAnimation(shake);
            message = "请选择城市!";
        } else if ((mDateFrom.after(mDateTo))) {
            mViewEndDate.setFocusable(true);
            mViewEndDate.startAnimation(shake);
            message = "离店时间须大于入住时间!";
        }

        return message;
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onStop() {
        super.onStop();
        // Cache housekeeping runs every time the screen stops.
        clearCache();
    }

    /**
     * A city from the intent wins and leaves mSearchType at -1. Otherwise the saved name and id
     * are used; a missing name, a saved nearby name or a missing id each put the screen in nearby
     * mode (0), with fallback values filling the gaps.
     */
    private void getDefaultInfo() {
        if(sArriveCity != null && !sArriveCity.equals("")){
        	defaultCityName=StringUtil.CheckCity(sArriveCity);
        }else{
        	SharedPreferences defaultSetting = getSharedPreferences(DEFAULT_INFO, MODE_PRIVATE);
            String spCityName = defaultSetting.getString("defaultCityName", "");
            String spCityId = defaultSetting.getString("defaultCityId", "");
            // "".endsWith(s) is true only when s is empty, so this branch takes a non-empty saved
            // value.
            if (spCityName != null && !"".endsWith(spCityName)) {
                defaultCityName = spCityName;
                if (defaultCityName.equals(Constants.HOTEL_ARROUND)) {
                    mSearchType = 0;
                }
            } else {
                defaultCityName = Constants.HOTEL_ARROUND;
                mSearchType = 0;
            }
            if (spCityId != null && !"".endsWith(spCityId)) {
                defaultCityId = spCityId;
            } else {
                defaultCityId = "430100";
                mSearchType = 0;
            }
        }
        // The label is shown after StringUtil.CheckCity, while for saved values defaultCityName
        // itself keeps the stored text.
        mTvStayCity.setText(StringUtil.CheckCity(defaultCityName));
    }

    /**
     * Two separate edits, each committed synchronously; called from the search handler with the
     * resolved city.
     */
    private void setDefaultInfo() {
        SharedPreferences defaultSetting = getSharedPreferences(DEFAULT_INFO, MODE_PRIVATE);
        defaultSetting.edit().putString("defaultCityName", defaultCityName).commit();
        defaultSetting.edit().putString("defaultCityId", defaultCityId).commit();
    }

    /**
     * The first stop only records today's date. Later stops pass the stored date to
     * OrderHotelManager.clearCache and record today only when that call returns non-null, so the
     * old date stays until a clear is reported.
     */
    private void clearCache() {
        SharedPreferences defaultSetting = getSharedPreferences(DEFAULT_INFO, MODE_PRIVATE);
        String lastDate = defaultSetting.getString("lastDate", "");
        if (lastDate == null || "".equals(lastDate)) {
            defaultSetting.edit().putString("lastDate", DateUtil.getDate()).commit();
        } else {
            String clearDate = OrderHotelManager.clearCache(this, lastDate);
            if (clearDate != null) {
                defaultSetting.edit().putString("lastDate", DateUtil.getDate()).commit();
            }
        }
    }

    /**
     * Sets check-in to today and check-out to tomorrow, both at midnight, through the Date
     * constructor that takes years since 1900. GregorianCalendar.add handles rollover, so the last
     * day of a year gives a check-out on the first day of the next year.
     */
    private void initDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        GregorianCalendar gCal = new GregorianCalendar(year, month, day);
        gCal.add(Calendar.DATE, 0);
        mDateFrom = new Date(gCal.get(Calendar.YEAR) - 1900, gCal.get(Calendar.MONTH), gCal.get(Calendar.DATE));
        gCal.add(Calendar.DATE, 1);
        mDateTo = new Date(gCal.get(Calendar.YEAR) - 1900, gCal.get(Calendar.MONTH), gCal.get(Calendar.DATE));
    }

    /**
     * Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900; month 0
     * renders as 1月. getDay gives the weekday index passed to DateUtil.GetWeek.
     */
    private void SetDate() {
        mFromDay.setText(String.format("%d月%d日", mDateFrom.getMonth() + 1, mDateFrom.getDate()));
        mFromYear.setText(mDateFrom.getYear() + 1900 + "年");
        mFromWeek.setText(DateUtil.GetWeek(mDateFrom.getDay()));
        mToDay.setText(String.format("%d月%d日", mDateTo.getMonth() + 1, mDateTo.getDate()));
        mToYear.setText(mDateTo.getYear() + 1900 + "年");
        mToWeek.setText(DateUtil.GetWeek(mDateTo.getDay()));
    }

    /**
     * Shows hotel history rows as a picker. Column 1 of each row supplies the displayed hotel
     * name, and column 2 supplies the value that becomes the city name.
     */
    private void OnQuickSearch() {
        // 创建或打开酒店历史记录表
        final HotelHistoryDBHelper mHotelHistoryDB = new HotelHistoryDBHelper(this);
        // The cursor and helper stay open while the dialogs are shown, and are closed from their
        // button and cancel callbacks.
        final Cursor cursor = mHotelHistoryDB.select();
        if (cursor != null && cursor.getCount() > 0) {
            int size = cursor.getCount();
            final String[] mHotelNameArray = new String[size];
            final String[] mCityIdArray = new String[size];
            int i = 0;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String hotelName = cursor.getString(1);
                String cityId = cursor.getString(2);
                mHotelNameArray[i] = hotelName;
                mCityIdArray[i] = cityId;
                i++;
                cursor.moveToNext();
            }
            new AlertDialog.Builder(ELongHotelSearchActivity.this)
                    .setTitle("常住酒店")
                    .setCancelable(true)
                    .setItems(mHotelNameArray, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Picking a history hotel sets the name filter, clears the area, and
                            // looks up the city in the loaded list, matching in either direction;
                            // with no match, the previous id stays.
                            mSearchType = 1;
                            mSearchName = mHotelNameArray[which];

                            mSearchArea = null;
                            mSearchAddress = null;
                            mTvNameAndDistrict.setText(mHotelNameArray[which]);
                            defaultCityName = mCityIdArray[which];
                            mTvStayCity.setText(defaultCityName);
                            if (allCity != null && allCity.size() > 0) {
                                for (ELongCityFormText.City item : allCity) {
                                    if (item.name.equals(defaultCityName) || item.name.contains(defaultCityName)
                                            || defaultCityName.contains(item.name)) {
                                        defaultCityId = item.cityCode;
                                        break;
                                    }
                                }
                            }
                            mHotelHistoryDB.close();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("清空列表", new DialogInterface.OnClickListener() {
                        // The list dialog is dismissed first. The confirmation then deletes all
                        // rows on OK, and both of its buttons close the cursor and helper.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            new DialogRemind.Builder(ELongHotelSearchActivity.this)
                                    .setTitle("提示")
                                    .setMessage("确定清空常住酒店列表？")
                                    .setCancelable(true)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            mHotelHistoryDB.deleteAll();
                                            cursor.close();
                                            mHotelHistoryDB.close();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            cursor.close();
                                            mHotelHistoryDB.close();
                                        }
                                    })
                                    .show();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            cursor.close();
                            mHotelHistoryDB.close();
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // With an empty history only a notice is shown; its OK and cancel paths close the
            // cursor and helper.
            new DialogRemind.Builder(ELongHotelSearchActivity.this)
                    .setTitle("提示")
                    .setMessage("常住酒店为空！")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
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
                    })
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
