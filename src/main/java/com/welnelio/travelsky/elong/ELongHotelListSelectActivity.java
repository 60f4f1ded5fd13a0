/*
 * Filter screen for a hotel search. The caller passes the city and the current area, star, brand
 * (name and id) and price as intent extras, and the user changes them across four tabs. A
 * GetAreaAsyncTask started in onCreate fetches the city's location data. Only when that succeeds
 * does initDate build the term lists and adapters and menuState(0) show the star tab; until then
 * the lists and adapters are unset. The district tab drills down through up to three ListViews:
 * category, then district, business area or subway line, then the stations on a line. Pressing
 * back writes every selection, plus station coordinates, into the launching intent and returns it
 * with RESULT_OK.
 */
package com.welnelio.travelsky.elong;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.adapter.ELongHotelListSelectAdapter;
import com.welnelio.travelsky.elong.adapter.ELongHotelSearchTermAdapter;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.LocationInfo;
import com.welnelio.travelsky.elong.util.LocationItem;
import com.welnelio.travelsky.elong.util.LocationTag;
import com.welnelio.travelsky.model.HotelSearchTermItem;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;

public class ELongHotelListSelectActivity extends BaseActivity implements View.OnClickListener{

    private DialogLoading mProgressDialog = null;
    
    /**
     * City sent to the location lookup, taken from the "CityName" extra.
     */
    private String CityName = "";
    private String mSearchArea;
    private String mSearchStar;
    /**
     * Coordinates of a chosen subway station. They are set to "" when a plain district or business
     * area is chosen, and stay null if no area choice was made.
     */
    private String mSearchLat;
    private String mSearchLng;
    private String mSearchBrand;
    private String mSearchPrice;
    /**
     * Brand id returned alongside the brand name; it defaults to 0 when the extra is absent.
     */
    private int mSearchBrandId;
    
    private ArrayList<HotelSearchTermItem> mAreaList = new ArrayList<HotelSearchTermItem>();
    private ArrayList<HotelSearchTermItem> mBusinessList = new ArrayList<HotelSearchTermItem>();
    private ArrayList<HotelSearchTermItem> mSubwayList = new ArrayList<HotelSearchTermItem>();
    private ArrayList<HotelSearchTermItem> mStarList = new ArrayList<HotelSearchTermItem>();
    private ArrayList<HotelSearchTermItem> mPriceList = new ArrayList<HotelSearchTermItem>();
    private ArrayList<HotelSearchTermItem> mBrandList = new ArrayList<HotelSearchTermItem>();
    private ArrayList<HotelSearchTermItem> mDistrictList = new ArrayList<HotelSearchTermItem>();
    /**
     * Stations of the currently opened subway line. The list is rebuilt each time a line is chosen
     * and is read by the mList3 handler.
     */
    private ArrayList<HotelSearchTermItem> mTempList = new ArrayList<HotelSearchTermItem>();

    private ELongHotelSearchTermAdapter mAreaAdapter;
    private ELongHotelSearchTermAdapter mBusinessAdapter;
    private ELongHotelSearchTermAdapter mSubwayAdapter;
    private ELongHotelSearchTermAdapter mStarAdapter;
    private ELongHotelSearchTermAdapter mPriceAdapter;
    private ELongHotelSearchTermAdapter mBrandAdapter;
    private ELongHotelListSelectAdapter mDistrictAdapter;
    private ELongHotelSearchTermAdapter mTempAdapter;

    private ListView mList1;
    private ListView mList2;
    private ListView mList3;
    
    /**
     * A single "不限" instance shared as the first item of the brand, business and area lists.
     */
    HotelSearchTermItem mDefault;

    /**
     * Which tab drives mList1: 0 star, 1 district, 2 brand, 3 price. It is set only through
     * menuState.
     */
    private int mType = 0;
    /**
     * Which category list mList2 shows: 0 district, 1 business area, 2 subway. It is set when a
     * category is tapped in the district tab.
     */
    private int mAreaType = 0;
    
    private View mFirstLayout;
    private View mSecondLayout;
    private View mThirdLayout;
    private View mFourthLayout;
    
    private View mStar;
    private View mDistrict;
    private View mBrand;
    private View mPrice;
    
    private LocationInfo mLocationInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.elong_hotel_list_select);

        initTopBar();
        
        this.initTitleText("筛选");

        CityName = getIntent().getStringExtra("CityName");
        mSearchArea = getIntent().getStringExtra("SearchArea");
        mSearchStar = getIntent().getStringExtra("SearchStar");
        mSearchBrand = getIntent().getStringExtra("SearchBrand");
        mSearchBrandId = getIntent().getIntExtra("SearchBrandId", 0);
        mSearchPrice = getIntent().getStringExtra("SearchPrice");
        
        mDefault = new HotelSearchTermItem("不限");
        
        mFirstLayout = findViewById(R.id.first_layout);
        mSecondLayout = findViewById(R.id.second_layout);
        mThirdLayout = findViewById(R.id.third_layout);
        mFourthLayout = findViewById(R.id.fourth_layout);
        
        mStar = findViewById(R.id.star_layout);
        mStar.setOnClickListener(this);
        
        mDistrict = findViewById(R.id.district_layout);
        mDistrict.setOnClickListener(this);
        
        mBrand = findViewById(R.id.brand_layout);
        mBrand.setOnClickListener(this);
        
        mPrice = findViewById(R.id.price_layout);
        mPrice.setOnClickListener(this);
        
        // The click handlers below use adapters that exist only after this task succeeds.
        new GetAreaAsyncTask().execute();
        
        mList1 = (ListView) findViewById(R.id.list);
        mList1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Each tab stores the tapped item's text in its search field; for example, tapping
                // row 0 on the star tab sets mSearchStar to "五星".
                if( mType == 0 ) {
                    mStarAdapter.onCheck(position, view);
                    mSearchStar = mStarList.get(position).text;
                } else if( mType == 1) {
                    // When setCheck returns true, the first layout is hidden and the third is
                    // shown with the tapped category's list in mList2; a false result restores the
                    // first layout. Positions above 2 change the layouts but leave mList2 as it
                    // was.
                    if (mDistrictAdapter.setCheck(position,view)) {
                        mFirstLayout.setVisibility(View.GONE);
                        mThirdLayout.setVisibility(View.VISIBLE);
                        
                        switch (position) {
                        case 0:
                            mAreaType = 0;
                            mList2.setAdapter(mAreaAdapter);
                            break;
                        case 1:
                            mAreaType = 1;
                            mList2.setAdapter(mBusinessAdapter);
                            break;
                        case 2:
                            mAreaType = 2;
                            mList2.setAdapter(mSubwayAdapter);
                            break;
                        default:
                            break;
                        }
                    } else {
                        mFirstLayout.setVisibility(View.VISIBLE);
                        mThirdLayout.setVisibility(View.GONE);
                    }
                } else if( mType == 2 ) {
                    mBrandAdapter.onCheck(position, view);
                    mSearchBrand = mBrandList.get(position).text;
                    // A brand choice keeps both the display name and the id parsed from the
                    // location data.
                    mSearchBrandId = mBrandList.get(position).id;
                } else if( mType == 3 ) {
                    mPriceAdapter.onCheck(position, view);
                    mSearchPrice = mPriceList.get(position).text;
                }
            }
        });
        
        mList2 = (ListView) findViewById(R.id.list1);
        mList2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // mAreaType decides which of the three parallel lists the tapped position indexes
                // into.
                switch (mAreaType) {
                case 0:
                    mAreaAdapter.onCheck(position, view);
                    mSearchArea = mAreaList.get(position).text;
                    // District and business choices carry no coordinates, so coordinates from an
                    // earlier station choice are wiped.
                    mSearchLat = "";
                    mSearchLng = "";
                    break;
                case 1:
                    mBusinessAdapter.onCheck(position, view);
                    mSearchArea = mBusinessList.get(position).text;
                    mSearchLat = "";
                    mSearchLng = "";
                    break;
                case 2:                    
                    // A subway line opens a further level instead of being a final choice. The
                    // stations tagged with the tapped line's name are loaded into mList3, with the
                    // adapter given mSearchArea as the current selection.
                    if( mSubwayAdapter.setCheck(position,view) ) {
                        mSecondLayout.setVisibility(View.GONE);
                        mFourthLayout.setVisibility(View.VISIBLE);
   
                        mTempList = getTempList(mSubwayList.get(position).text);
                        mTempAdapter = new ELongHotelSearchTermAdapter(ELongHotelListSelectActivity.this, mTempList, mSearchArea);
                        mList3.setAdapter(mTempAdapter);
                    } else {
                        mSecondLayout.setVisibility(View.VISIBLE);
                        mFourthLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
                }
            }
        });
        
        mList3 = (ListView) findViewById(R.id.list2);
        mList3.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // A station choice sets the area name and both coordinates from the same item.
                mTempAdapter.onCheck(position, view);
                mSearchArea = mTempList.get(position).text;
                mSearchLat = mTempList.get(position).lat;
                mSearchLng = mTempList.get(position).lng;
            }
        });
    }

    /**
     * Collects every location whose tagName equals the given line name, keeping each item's name,
     * lat and lng. It returns null when there is no location data and an empty list when nothing
     * matches.
     */
    private ArrayList<HotelSearchTermItem> getTempList(String tagName) {
        ArrayList<HotelSearchTermItem> tempList = null;
        if(mLocationInfo != null && mLocationInfo.locationList != null && mLocationInfo.locationList.size() > 0) {
            tempList = new ArrayList<HotelSearchTermItem>();
            for(LocationItem item : mLocationInfo.locationList) {
                // item.tagName is dereferenced, so each location item must carry a tag.
                if(item.tagName.equals(tagName)) {
                    tempList.add(new HotelSearchTermItem(item.dataName, item.lat, item.lng));
                }
            }
        }
        return tempList;
    }
    
    private void initStarList() {
        mStarList.add(new HotelSearchTermItem("五星", R.drawable.ico_5star));
        mStarList.add(new HotelSearchTermItem("四星", R.drawable.ico_4star));
        mStarList.add(new HotelSearchTermItem("三星", R.drawable.ico_3star));
        // The "不限" entry uses -1 in place of an icon resource.
        mStarList.add(new HotelSearchTermItem("不限", -1));

        // The adapter gets the star text from the intent as its current selection.
        mStarAdapter = new ELongHotelSearchTermAdapter(ELongHotelListSelectActivity.this, mStarList, mSearchStar);        
    }

    private void initDistrictList() {
        mDistrictList.add(new HotelSearchTermItem("行政区", R.drawable.search_location));
        mDistrictList.add(new HotelSearchTermItem("商圈", R.drawable.search_business));
        mDistrictList.add(new HotelSearchTermItem("地铁", R.drawable.search_subway));
        
        mDistrictAdapter = new ELongHotelListSelectAdapter(this, mDistrictList);
    }

    private void initPriceList() {
        // Price options come from the priceRange string array resource, one text-only item per
        // string.
        String priceRange[] = this.getResources().getStringArray(R.array.priceRange);
        for(String str : priceRange) {
            HotelSearchTermItem item = new HotelSearchTermItem();
            item.text = str;
            mPriceList.add(item);
        }
        
        mPriceAdapter = new ELongHotelSearchTermAdapter(ELongHotelListSelectActivity.this, mPriceList,mSearchPrice);        
    }
    
    /**
     * Called from onPostExecute after mLocationInfo is set. The star and price lists need no
     * server data, while the district, subway, brand and business lists do.
     */
    private void initDate() {
        initStarList();
        initPriceList();
        
        // The shared default goes first so that it is position 0 in each of these lists.
        mBrandList.add(mDefault);
        mBusinessList.add(mDefault);
        mAreaList.add(mDefault);
        
        if( mLocationInfo != null) {
            
            initDistrictList();
            
            // The subway list holds one entry per station tag, in server order. Its adapter gets
            // -1 as an int argument instead of a text selection.
            if( mLocationInfo.subwayStationTagInfos != null && mLocationInfo.subwayStationTagInfos.size() > 0) {
                int iCheck = -1;
                for( int i = 0; i <  mLocationInfo.subwayStationTagInfos.size(); i++) {
                    LocationTag item =  mLocationInfo.subwayStationTagInfos.get(i);
                    HotelSearchTermItem dateItem = new HotelSearchTermItem(item.tagName);
                    mSubwayList.add(dateItem);
                }
                
                mSubwayAdapter = new ELongHotelSearchTermAdapter(ELongHotelListSelectActivity.this,
                        mSubwayList, iCheck);
            }
            
            if( mLocationInfo.locationList != null && mLocationInfo.locationList.size() > 0) {
                // Sorts location items by typeID. "HotelBrand" items become brands with an id
                // parsed from dataID, "Commercial" items become business areas and "District"
                // items become districts. Any other type is skipped here.
                for( LocationItem item : mLocationInfo.locationList) {
                    if( item.typeID.equals("HotelBrand") ) {
                        HotelSearchTermItem dateItem = new HotelSearchTermItem(item.dataName, StringUtil.parseInt(item.dataID), -1);
                        mBrandList.add(dateItem);
                    } else if( item.typeID.equals("Commercial") ) {
                        HotelSearchTermItem dateItem = new HotelSearchTermItem(item.dataName);
                        mBusinessList.add(dateItem);
                    } else if ( item.typeID.equals("District") ) {
                        HotelSearchTermItem dateItem = new HotelSearchTermItem(item.dataName);
                        mAreaList.add(dateItem);
                    }
                }
                
                // These three adapters are created only when locationList is non-empty; otherwise
                // they stay null.
                mBusinessAdapter = new ELongHotelSearchTermAdapter(ELongHotelListSelectActivity.this, mBusinessList,mSearchArea);
                mAreaAdapter = new ELongHotelSearchTermAdapter(ELongHotelListSelectActivity.this, mAreaList,mSearchArea);
                mBrandAdapter = new ELongHotelSearchTermAdapter(ELongHotelListSelectActivity.this, mBrandList,mSearchBrand);
            }
        }
    }
    
    private class GetAreaAsyncTask extends
            AsyncTask<Void, Void, HotelAccessor.LocationListReturn> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = DialogLoading.show(ELongHotelListSelectActivity.this, "提示", "数据加载中...", DialogLoading.TYPE_HOTEL);
        }

        @Override
        protected HotelAccessor.LocationListReturn doInBackground(Void... arg0) {
            // Any exception from the lookup is printed and becomes a null result, which
            // onPostExecute reports to the user.
            HotelAccessor.LocationListReturn result = null;
            try {
                result = HotelAccessor.getLocationList(ELongHotelListSelectActivity.this, CityName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(HotelAccessor.LocationListReturn result) {
            super.onPostExecute(result);
            // The loading dialog is closed before either outcome, so it never stays over the error
            // dialog.
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            
            // A missing result, missing data or missing location list all count as failure; the
            // screen then keeps its empty lists.
            if (result == null || result.list == null || result.list.locationList == null) {
                new DialogRemind.Builder(ELongHotelListSelectActivity.this).setTitle(R.string.alert_dialog_tip)
                        .setMessage("查询区域失败，请稍后再试...")
                        .setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                mLocationInfo = result.list;
                initDate();
                // Must follow initDate, since the star adapter is only created there.
                menuState(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
        case R.id.star_layout:
            menuState(0);
            break;
        case R.id.district_layout:
            menuState(1);
            break;
        case R.id.brand_layout:
            menuState(2);
            break;
        case R.id.price_layout:
            menuState(3);
            break;
        default:
            break;
        }
    }
    
    /**
     * Highlights the chosen tab with gray_line, clears the other three with resource 0, and swaps
     * mList1's adapter. If that adapter is not yet built, for example before the lookup returns,
     * null is set. Any other type changes mType but nothing else.
     */
    public void menuState(int iType) {
        mType = iType;
        switch( iType ) {
        case 0:
            mStar.setBackgroundResource(R.color.gray_line);
            mDistrict.setBackgroundResource(0);
            mBrand.setBackgroundResource(0);
            mPrice.setBackgroundResource(0);
            mList1.setAdapter(mStarAdapter);
            break;
        case 1:
            mStar.setBackgroundResource(0);
            mDistrict.setBackgroundResource(R.color.gray_line);
            mBrand.setBackgroundResource(0);
            mPrice.setBackgroundResource(0);
            mList1.setAdapter(mDistrictAdapter);
            break;
        case 2:
            mStar.setBackgroundResource(0);
            mDistrict.setBackgroundResource(0);
            mBrand.setBackgroundResource(R.color.gray_line);
            mPrice.setBackgroundResource(0);
            mList1.setAdapter(mBrandAdapter);
            break;
        case 3:
            mStar.setBackgroundResource(0);
            mDistrict.setBackgroundResource(0);
            mBrand.setBackgroundResource(0);
            mPrice.setBackgroundResource(R.color.gray_line);
            mList1.setAdapter(mPriceAdapter);
            break;
        default:
            break;
        } 
    }

    @Override
    public void onBackPressed() {

        // The launching intent is reused, so its other extras such as CityName go back unchanged
        // while the search fields are overwritten.
        Intent intent = getIntent();
        intent.putExtra("SearchArea", mSearchArea);
        intent.putExtra("SearchLat", mSearchLat);
        intent.putExtra("SearchLng", mSearchLng);
        intent.putExtra("SearchStar", mSearchStar);
        intent.putExtra("SearchBrand", mSearchBrand);
        intent.putExtra("SearchPrice", mSearchPrice);
        intent.putExtra("SearchBrandId", mSearchBrandId);
        // Back always returns RESULT_OK, and finish() takes the place of the default back
        // handling.
        setResult(RESULT_OK, intent);
        finish();
    }
}
