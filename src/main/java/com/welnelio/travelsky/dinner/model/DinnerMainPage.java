/*
 * Shows a paged list of restaurants for a selected city, filtered by cuisine, area, sort order,
 * average cost and a search keyword. At start-up it checks the network, then resolves the saved or
 * default city through mainOpHandler (what 1). That starts a background load of the city's
 * districts and business areas, whose finish listener posts what 3 to fill the area popup and
 * request the shop list. Each shop-list response is stored whole in shopListJString, and what 4
 * rebuilds the adapter and parses it five items at a time, with AnalysisIndex marking the next
 * unread item. Filter listeners and the search box write the filter fields and re-request through
 * getShopListJSring, which reuses the same what 4 path. A separate worker thread reverse-geocodes
 * the current coordinates so the user's address is shown only when it lies in the selected city.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.dinner.utils.City;
import com.welnelio.travelsky.dinner.utils.CityListDbHelper;
import com.welnelio.travelsky.dinner.utils.LocationAccessor;
import com.welnelio.travelsky.dinner.utils.RestaurantFoodType;
import com.welnelio.travelsky.dinner.utils.RestaurantListInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.ImageLoader4Food;
import com.welnelio.travelsky.util.LocationUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.sydedex.mapapi.location.LocationManagerProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.com.XListView.view.XListView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请注意 在筛选菜系的时候，已经做了全部选择的情况的处理，但是还有个问题在于就是：
 * --在操作的过程中，当点菜系的时候可能还没有取得分类列表，需要对此做控制
 */
public class DinnerMainPage extends BaseActivity implements XListView.IXListViewListener {

    /**
     * City record found by name in the local city database; set only in the what 1 branch of
     * mainOpHandler, and its id is sent with every shop-list request.
     */
    private City Currentcity;
    private EditText mEtSearch = null;
    private Button mBtnClearSearchText = null;
    private LinearLayout mLayoutClearSearchText = null;
    private TextView sousuo;

    /**
     * Static so getCurrentCity can read it without an instance; filled from preferences, from the
     * default city or from the city picker result, and compared with the geocoded locality in
     * setLocation.
     */
    static String CurrentSelectedCityName = null;
    /**
     * Request code passed to the city picker and checked again in onActivityResult.
     */
    public int CHANGE_CITY_OK = 9999;

    /**
     * The one loading dialog; showRemindDialog dismisses the current one before assigning a new
     * one, so at most one is open through this field.
     */
    private DialogLoading mPd = null;

    private CheckedTextView ctvCity;
    private TextView fujinTextViewName;
    private TextView meishifenleiTextViewName;
    private TextView paixuTextViewName;
    private TextView shaixuanTextViewName;

    ImageView cityimg;

    private View cityLay;

    /**
     * Cuisine list fetched once and then reused; stays null until the first fetch succeeds.
     */
    private ArrayList<RestaurantFoodType> foodClassify = null;
    private View meishifenlei;
    private View fujin;
    private View paixu;
    private View shaixuan;
    private View vCondition;
    /**
     * The four filter popups are created once in initViews and reused, each shown below
     * vCondition.
     */
    private foodPopupWindow foodPopupWindow;
    private fujinPopupWindow fujinPopupWindow;
    private sortPopupWindow sortPopupWindow;
    private shaixuanPopupWindow shaixuanPopupWindow;
    private LinearLayout layoutLocation;
    private TextView txtLocation;
    private ImageView imgRefresh;
    // 餐厅列表的原始JSON数据
    private String shopListJString;
    // ----------------------------------------------------筛选条件参数---------------------------------------------//
    // 当前用户位置所在的经纬度
    private String latitude;
    private String longitude;
    // 美食分类之分类
    private String foodClassName;
    // 附近之区域
    private String districtId;
    private String businessAreaId;
    private String radius;
    // 排序之排序
    private String sort;
    private String sortId;
    // 搜索框的关键词
    private String keyWords;
    // 筛选里面的人均筛选
    private String minAvgCostIndex;

    // --------------------------------------------------------------------------------------------------------------//

    private int AnalysisIndex = 0;
    // 判断是否点击了搜索来获取数据，如果是的话，页面只显示搜索的内容，所以当再去点击筛选等的时候应该是清空keyword的
    private boolean ifSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a network the dialog cannot be cancelled and its OK button finishes the
        // activity, so init never runs and no view listeners are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dinner_main);
        // 首先要检查网络连接情况
        if (!NetIOUtils.isNetworkAvailable(DinnerMainPage.this)) {
            new DialogRemind.Builder(DinnerMainPage.this).setCancelable(false).setTitle(R.string.alert_dialog_tip)
                    .setMessage(R.string.unavailablenetwork)
                    .setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DinnerMainPage.this.finish();
                        }
                    }).show();
        } else {
            init();
        }
    }

    /**
     * Asks the map location proxy for its enabled providers and keeps the last known fix of a
     * "gps" or "lbs" provider. If both are enabled, the one later in the list wins even when its
     * fix is null. Returns null when neither is enabled.
     */
    public Location GetLocationModel() {
        // 根据地图厂商设定获取当前地理位置
        LocationManagerProxy mapLocationManager = LocationManagerProxy.getInstance(this,
                this.getResources().getString(R.string.MapKey));
        Location loc = null;
        List<String> lstAllPro = mapLocationManager.getProviders(true);
        for (String proName : lstAllPro) {
            if ("gps".equals(proName) || "lbs".equals(proName)) {
                loc = mapLocationManager.getLastKnownLocation(proName);
            }
        }
        return loc;
    }

    // 当前位置位于所选城市时显示当前地址，否则隐藏
    private void setLocation() {

        // Uses the live fix when there is one, keeping it in LocationAccessor for the shop search.
        // Otherwise it uses the coordinates stored there, and a missing value becomes 0.
        double injectLatitude, injectLongitude;

        Location myLocation = GetLocationModel();

        if (myLocation != null) {
            injectLatitude = myLocation.getLatitude();
            injectLongitude = myLocation.getLongitude();
            LocationAccessor.opLatitude("set", String.valueOf(injectLatitude));
            LocationAccessor.opLongitude("set", String.valueOf(injectLongitude));
        } else {
            // Besides reading the stored coordinates, this branch also overwrites the latitude and
            // longitude fields used by the shop-list requests.
            latitude = LocationAccessor.opLatitude("get", null);
            longitude = LocationAccessor.opLongitude("get", null);
            if (StringUtil.isEmpty(latitude)) {
                injectLatitude = 0;
            } else {
                injectLatitude = Double.parseDouble(latitude);
            }
            if (StringUtil.isEmpty(longitude)) {
                injectLongitude = 0;
            } else {
                injectLongitude = Double.parseDouble(longitude);
            }
        }
        final double geoLatitude = injectLatitude;
        final double geoLongitude = injectLongitude;
        // Geocoding runs on a worker thread because Geocoder can block; the result is posted to
        // mainOpHandler so the location views change only on the UI thread.
        new Thread() {
            @Override
            public void run() {
                final Address loc = getLocation(geoLatitude, geoLongitude);
                mainOpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row is shown only when the geocoded locality equals the selected
                        // city name exactly, so both must use the same spelling; a null address or
                        // locality hides it.
                        if (loc != null && loc.getLocality() != null && loc.getLocality().equals(CurrentSelectedCityName)) {
                            layoutLocation.setVisibility(View.VISIBLE);
                            txtLocation.setText(loc.getFeatureName());
                        } else {
                            layoutLocation.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }.start();
    }

    private void showNetDialog(Context context) {
        boolean r = NetIOUtils.isNetworkAvailable(context);

        if (r) {
        } else {
        }
    }

    // 任何操作，比如地理位置的导入,或者说地理位置的变化肯定会导致到本类的本方法的，美食的变化也会导致本方法的触发
    // 这是分页的一个原始的方法，主要依赖两个参数，一个是startIndex，一个是analysisnum
    private boolean analysisshopListJString2Listadapter(int startIndex, int analysisnum) throws JSONException {
        // Parses one page of items into the adapter. Example with 12 items, start 10 and 5 to
        // read: 10+5=15 is not below 12, so the end and AnalysisIndex become 12 and items 10 and
        // 11 are added. The next call sees start 12 equal to the total and returns true. It
        // returns false whenever items were added and also when the string is empty or has no
        // "items" key.
        if (shopListJString != null && !"".equals(shopListJString)) {
            // A malformed response makes this constructor throw JSONException, which propagates to
            // geneShopItems and is caught there.
            JSONObject jsonObject = new JSONObject(shopListJString);
            if (jsonObject.has("items")) {
                JSONArray jsonArray = jsonObject.optJSONArray("items");
                int totalShopNums = jsonArray.length();
                int endIndex;
                if (startIndex == totalShopNums) {
                    // 表示已经加载完毕了
                    return true;
                }
                int checkMayAnaNum = startIndex + analysisnum;
                if (checkMayAnaNum < totalShopNums) {
                    endIndex = checkMayAnaNum;
                    AnalysisIndex = checkMayAnaNum;
                } else {
                    endIndex = totalShopNums;
                    AnalysisIndex = totalShopNums;
                }
                for (int i = startIndex; i < endIndex; i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    RestaurantListInfo rli = new RestaurantListInfo();
                    // optString gives an empty string for a missing key, so an absent field never
                    // stops the loop.
                    rli.setrestaurantId(StringUtil.parseString(json.optString("restaurantId")));
                    rli.setname(StringUtil.parseString(json.optString("name")));
                    rli.setbookTel(StringUtil.parseString(json.optString("bookTel")));
                    rli.setaddress(StringUtil.parseString(json.optString("address")));
                    rli.setopFlag(StringUtil.parseString(json.optString("opFlag")));
                    rli.setrecommendValue(StringUtil.parseString(json.optString("recommendValue")));
                    rli.setimageAbbrId(StringUtil.parseString(json.optString("imageAbbrId")));
                    rli.setimageFullId(StringUtil.parseString(json.optString("imageFullId")));
                    rli.setlowAvgCost(StringUtil.parseString(json.optString("lowAvgCost")));
                    rli.sethighAvgCost(StringUtil.parseString(json.optString("highAvgCost")));
                    rli.setdiscount(StringUtil.parseString(json.optString("discount")));
                    rli.setdistance(StringUtil.parseString(json.optString("distance")));
                    rli.setimageUrl(StringUtil.parseString(json.optString("imageUrl")));
                    rli.setrecommendStars(StringUtil.parseString(json.optString("recommendStars")));
                    rli.setminorCuisine(StringUtil.parseString(json.optString("minorCuisine")));
                    // Rows are only appended here; the caller must notify the adapter for the list
                    // to redraw.
                    mAdapter.addShop(rli);
                }
            }
        }
        return false;
    }

    // 检查网络情况，并调用取得内容的方法
    private void initShowShopList() {
        // Same request as getShopListJSring but without a loading dialog of its own and without
        // clearing a search keyword; it runs after the area data for the city has loaded.
        showNetDialog(this);
        new Thread() {
            @Override
            public void run() {
                try {
                    latitude = LocationAccessor.opLatitude("get", null);
                    longitude = LocationAccessor.opLongitude("get", null);
                    // All current filter fields are sent; empty or null fields are passed through
                    // unchanged to DinnerAccessor.
                    shopListJString = DinnerAccessor.getFoodListJString(DinnerMainPage.this,
                            Currentcity.getCityId(), latitude, longitude, foodClassName, districtId, businessAreaId,
                            radius, sortId, keyWords, minAvgCostIndex);
                    Message message = new Message();
                    message.what = 4;
                    // what 4 tells the UI thread to rebuild the list from the new shopListJString.
                    // If the request throws, nothing is posted and the list is left as it was.
                    mainOpHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getShopListJSring() {
        showNetDialog(this);
        // Uses the cancelable dialog style; it is closed in the what 4 branch once a response
        // arrives.
        showRemindDialog(3);
        new Thread() {
            @Override
            public void run() {
                try {
                    latitude = LocationAccessor.opLatitude("get", null);
                    longitude = LocationAccessor.opLongitude("get", null);
                    shopListJString = DinnerAccessor.getFoodListJString(DinnerMainPage.this,
                            Currentcity.getCityId(), latitude, longitude, foodClassName, districtId, businessAreaId,
                            radius, sortId, keyWords, minAvgCostIndex);
                    Message message = new Message();
                    message.what = 4;
                    mainOpHandler.sendMessage(message);
                    // A keyword applies to one request only: after a search request it is cleared,
                    // so the next filter change fetches without it. ifSearch is set by the two
                    // search handlers in initSearchBar.
                    if (ifSearch) {
                        keyWords = "";
                        ifSearch = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Builds a fresh adapter each time it is called. This is how a new response replaces the
     * previous rows: it runs at start-up and again in every what 4 branch.
     */
    private void innitFoodListView() {
        mHandler = new Handler();
        mListView = (XListView) findViewById(R.id.dinner_shop_xlistview);
        mListView.setPullLoadEnable(true);
        mAdapter = new shopItemAdapter(this, mListView);
        // adapter需要注意，在懒加载的时候，点击刷新的时候需要做一个控制，就是顶部加载的时候，应该舍弃掉以是Adapter的东西
        mAdapter.clean();
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        // 做一个条目点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null for a position past the end, so the lookup relies on the
                // click position matching an adapter row.
                RestaurantListInfo rliItem = (RestaurantListInfo) mListView.getAdapter().getItem(position);
                String restaurantId = rliItem.getrestaurantId();
                Intent intent = new Intent(DinnerMainPage.this, DinnerShopDetail.class);
                // The extra is added only when an id is present; DinnerShopDetail is started
                // either way.
                if (restaurantId != null)
                    intent.putExtra("restaurantId", restaurantId);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads districts and business areas for the trimmed city id on its own thread; completion is
     * reported through MyfinishListener, which drives the next step.
     */
    private void getDistrictsAndBisinessByCityId2Db(Context context, String cityId) {
        showNetDialog(context);
        getDistrictsAndBisinessesThread gt = new getDistrictsAndBisinessesThread(context, cityId.trim());
        gt.addMyfinishListener(new MyfinishListener());
        gt.start();
    }

    /**
     * Ignores the flag it receives and always posts what 3, so the area popup and shop list are
     * loaded next. It also swaps the current dialog for a cancelable one.
     */
    private class MyfinishListener implements getDistrictsAndBisinessesThread.finishListener {
        @Override
        public void isfinished(boolean isfinished) {
            Message message = new Message();
            message.what = 3;
            mainOpHandler.sendMessage(message);
            showRemindDialog(3);
        }
    }

    /**
     * Returns the selected city name trimmed, or null before any city is set.
     */
    public static String getCurrentCity() {
        return CurrentSelectedCityName == null ? null : CurrentSelectedCityName.trim();
    }

    /**
     * Views must exist before the data calls, because the handler messages they post write into
     * those views.
     */
    private void init() {
        initViews();
        initData();
    }

    /**
     * getSelectedCity only posts a message, and setLocation and innitFoodClassify start their own
     * threads, so these three return quickly and finish in any order.
     */
    private void initData() {
        getSelectedCity();
        setLocation();
        innitFoodClassify();
    }

    /**
     * 1 shows the non-cancelable init style, 2 the non-cancelable list style and 3 the cancelable
     * list style. Any other value only dismisses the current dialog. Exceptions from showing are
     * swallowed.
     */
    private void showRemindDialog(int dex) {
        try {
            if (mPd != null)
                mPd.dismiss();
            if (dex == 1) {
                mPd = DialogLoading.show(DinnerMainPage.this, "请稍候", "数据加载中...", DialogLoading.TYPE_DINNER_INTIT);
                mPd.setCancelable(false);

            } else if (dex == 2) {
                mPd = DialogLoading.show(DinnerMainPage.this, "请稍候", "数据加载中...", DialogLoading.TYPE_DINNER);
                mPd.setCancelable(false);
            } else if (dex == 3) {
                mPd = DialogLoading.show(DinnerMainPage.this, "请稍候", "数据加载中...", DialogLoading.TYPE_DINNER);
                mPd.setCancelable(true);
            }
        } catch (Exception e) {

        }
    }

    private void dismissRemindDialog() {
        if (mPd != null) {
            mPd.dismiss();
        }
    }

    /**
     * Runs on a worker thread through innitFoodClassify. A null or empty result leaves the cuisine
     * popup without data and leaves foodClassify unset or empty, so a later call fetches again.
     */
    private void getFoodClassify() {
        try {
            if (foodClassify == null) {
                foodClassify = DinnerAccessor.getFoodClassify(DinnerMainPage.this);
            }
            if (foodClassify != null && foodClassify.size() > 0) {
                foodPopupWindow.setListData(foodClassify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void innitFoodClassify() {
        new Thread() {
            public void run() {
                try {
                    getFoodClassify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * First makes sure the city database exists, because the handler then looks the city up in it.
     * The sentinel "notFind" means no city was saved, and the fixed default name is used instead.
     * Both branches post the same what 1 "gotlastcity" message.
     */
    private void getSelectedCity() {
        getDinnerCityList();
        SharedPreferences getCityPreferences = getSharedPreferences("SELECTCITY", MODE_PRIVATE);
        String currentselectedcity = getCityPreferences.getString("selectcity", "notFind");
        if (!currentselectedcity.equals("notFind")) {
            CurrentSelectedCityName = currentselectedcity.trim();

            Message message = new Message();
            message.what = 1;
            message.obj = "gotlastcity";
            mainOpHandler.sendMessage(message);
        } else {
            CurrentSelectedCityName = "长沙市";

            Message message = new Message();
            message.what = 1;
            message.obj = "gotlastcity";
            mainOpHandler.sendMessage(message);
        }
    }

    /**
     * initSearchBar must run first because it binds the four filter label TextViews that the popup
     * listeners write to.
     */
    private void initViews() {

        initSearchBar();
        meishifenlei = findViewById(R.id.meishifeilei);
        fujin = findViewById(R.id.fujin);
        paixu = findViewById(R.id.paixu);
        shaixuan = findViewById(R.id.shuaixuan);
        vCondition = findViewById(R.id.shop_condition);
        cityLay = findViewById(R.id.city);

        ctvCity = (CheckedTextView) findViewById(R.id.home_city);
        cityimg = (ImageView) findViewById(R.id.home_city_img);

        fujinPopupWindow = new fujinPopupWindow(this);
        foodPopupWindow = new foodPopupWindow(this);
        sortPopupWindow = new sortPopupWindow(this);
        // Only the sort popup gets its data here. The area popup is filled in the what 3 branch
        // and the cuisine popup by getFoodClassify.
        sortPopupWindow.initData();
        shaixuanPopupWindow = new shaixuanPopupWindow(this);

        meishifenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickfoodClaassfy();

            }
        });

        fujin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickArea();
            }
        });

        paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicksort();

            }
        });

        shaixuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickshaixuan();

            }
        });

        cityLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCity();
            }
        });

        // The list view and an empty adapter exist before any data arrives, so later handler
        // messages have a list to fill.
        innitFoodListView();

        layoutLocation = (LinearLayout) findViewById(R.id.layoutLocation);
        txtLocation = (TextView) findViewById(R.id.txtLocation);
        imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
        // Tapping the refresh icon re-reads the location and re-geocodes it; it does not
        // re-request the shop list.
        imgRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setLocation();
            }
        });
    }

    /**
     * A new listener is attached on each open. The tab stays selected until DismissListener clears
     * it when the popup closes.
     */
    private void clickfoodClaassfy() {
        foodPopupWindow.setFoodDetailListener(new foodListener());
        foodPopupWindow.showAsDropDown(vCondition);
        foodPopupWindow.setOnDismissListener(new DismissListener(meishifenlei));
        meishifenlei.setSelected(true);
    }

    private void clicksort() {
        sortPopupWindow.setSortListener(new sortListener());
        sortPopupWindow.showAsDropDown(vCondition);
        sortPopupWindow.setOnDismissListener(new DismissListener(paixu));
        paixu.setSelected(true);
    }

    private void clickshaixuan() {
        shaixuanPopupWindow.setShaixuanListener(new ShuaixuanListener());
        shaixuanPopupWindow.showAsDropDown(vCondition);
        shaixuanPopupWindow.setOnDismissListener(new DismissListener(shaixuan));
        shaixuan.setSelected(true);
    }

    private void clickArea() {
        fujinPopupWindow.setListener(new AreaListener());
        fujinPopupWindow.showAsDropDown(vCondition);
        fujinPopupWindow.setOnDismissListener(new DismissListener(fujin));
        fujin.setSelected(true);
    }

    /**
     * Clears the selected state of the tab that opened the popup whenever that popup is dismissed.
     */
    public static class DismissListener implements PopupWindow.OnDismissListener {
        private View v;

        public DismissListener(View v) {
            this.v = v;
        }

        @Override
        public void onDismiss() {
            v.setSelected(false);

        }
    }

    /**
     * Maps the "全部菜系" (all cuisines) choice to an empty cuisine filter; any other name is sent as
     * given. The label always shows the chosen text.
     */
    private class foodListener implements foodPopupWindow.FoodListener {

        @Override
        public void onSelect(String foodClassName) {
            meishifenleiTextViewName.setText(foodClassName);
            if (foodClassName.trim().equals("全部菜系")) {
                DinnerMainPage.this.foodClassName = "";
            } else {
                DinnerMainPage.this.foodClassName = foodClassName;
            }
            meishifenlei.setSelected(false);
            // 改变菜系，肯定要清空上一次的美食
            getShopListJSring();
        }
    }

    /**
     * Both the display name and the id are stored, but only sortId is sent with the request.
     */
    private class sortListener implements sortPopupWindow.SortListener {
        @Override
        public void onSelect(String sort, String sortId) {
            paixuTextViewName.setText(sort);
            DinnerMainPage.this.sort = sort;
            DinnerMainPage.this.sortId = sortId;
            paixu.setSelected(false);
            getShopListJSring();
        }
    }

    /**
     * The chosen id becomes minAvgCostIndex for the request, and the label shows the display text.
     */
    private class ShuaixuanListener implements shaixuanPopupWindow.ShaixuanListener {

        @Override
        public void onSelect(String shuaixuanId, String shuaixuan) {
            shaixuanTextViewName.setText(shuaixuan);

            DinnerMainPage.this.minAvgCostIndex = shuaixuanId;
            shaixuan.setSelected(false);
            getShopListJSring();
        }
    }

    /**
     * Radius, district and business area are all overwritten on each pick and all three are sent
     * with the request.
     */
    private class AreaListener implements fujinPopupWindow.Listener {
        @Override
        public void onSelect(String name, String distance, String districtId, String businessAreaId) {
            fujinTextViewName.setText(name);

            DinnerMainPage.this.radius = distance;
            DinnerMainPage.this.districtId = districtId;
            DinnerMainPage.this.businessAreaId = businessAreaId;
            fujin.setSelected(false);
            getShopListJSring();
        }
    }

    /**
     * The result comes back through onActivityResult with CHANGE_CITY_OK as the request code.
     */
    private void clickCity() {
        DinnerCityChangeActivity.launch(DinnerMainPage.this, "我附近的餐厅", CHANGE_CITY_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or not RESULT_OK, are ignored.
        if (resultCode == RESULT_OK && requestCode == CHANGE_CITY_OK) {
            // 获取活动返回的数据
            String city = data.getStringExtra("city");
            // Rejects null, blank or "null" names and the "定位中..." placeholder, so the city stays
            // unchanged.
            if (!isEmpty(city) && !city.trim().equals("定位中...")) {
                // The name is stored before the network check, so it changes even when the
                // no-network dialog then closes the activity.
                CurrentSelectedCityName = city;
                if (!NetIOUtils.isNetworkAvailable(this)) {
                    new DialogRemind.Builder(DinnerMainPage.this).setCancelable(false)
                            .setTitle(R.string.alert_dialog_tip).setMessage(R.string.unavailablenetwork)
                            .setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    DinnerMainPage.this.finish();
                                }
                            }).show();
                } else {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = "isselected";
                    // "isselected" makes the handler load the new city's areas and, through what
                    // 3, its shop list.
                    mainOpHandler.sendMessage(message);
                    // 存储到Sharepreferance中去
                    SharedPreferences sharedPrefe = DinnerMainPage.this.getSharedPreferences("SELECTCITY",
                            Context.MODE_WORLD_READABLE);
                    SharedPreferences.Editor editor = sharedPrefe.edit();
                    // Saved trimmed, so getSelectedCity restores the same name on the next launch.
                    editor.putString("selectcity", CurrentSelectedCityName.trim());
                    editor.commit();
                    setLocation();
                }

            }
        }
    }

    /**
     * Runs on the UI thread. what 1 resolves the city, what 3 fills the area popup and requests
     * shops, and what 4 rebuilds the list from a response. The worker threads in this class signal
     * only through these codes.
     */
    private Handler mainOpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each what 1 message sent in this class carries a string obj, either
                    // "gotlastcity" or "isselected".
                    String obj = msg.obj.toString();
                    if (obj.equals("gotlastcity")) {
                        ctvCity.setText(CurrentSelectedCityName);
                        // If the name is not in the city database, nothing further happens: no
                        // dialog, no area load and no shop list.
                        City ct_temp = getCityByCityName(CurrentSelectedCityName);
                        if (ct_temp != null) {
                            Currentcity = ct_temp;
                            showRemindDialog(2);
                            getDistrictsAndBisinessByCityId2Db(DinnerMainPage.this, ct_temp.getCityId());
                        }
                    } else if (obj.equals("isselected")) {
                        ctvCity.setText(CurrentSelectedCityName);
                        City ct_temp = getCityByCityName(CurrentSelectedCityName);
                        // Unlike the start-up branch, a picked city also needs a non-empty id
                        // before loading starts, and it uses the non-cancelable init dialog.
                        if (ct_temp != null && ct_temp.getCityId() != null && !isEmpty(ct_temp.getCityId())) {
                            Currentcity = ct_temp;
                            showRemindDialog(1);
                            getDistrictsAndBisinessByCityId2Db(DinnerMainPage.this, ct_temp.getCityId());
                        }
                    }
                    break;
                case 3:
                    if (Currentcity != null) {
                        // The area popup gets the city only when one was resolved; its list is
                        // refreshed either way before the shop list is requested.
                        fujinPopupWindow.setCity(Currentcity);
                    }
                    fujinPopupWindow.setListdata();
                    initShowShopList();
                    break;
                case 4:
				/*
				 * 在这里不管怎么样都应该先显示视图的，然后把Adapter当下面的薯条列表点击更多的时候再去更改，这样一来，视图的显示已经先加载了
				 */
                    DinnerMainPage.this.innitFoodListView();
                    // Each response starts parsing again from its first item.
                    AnalysisIndex = 0;
                    // The first page is parsed on a 10 ms delay, after the fresh adapter is
                    // attached; notifyDataSetInvalidated then redraws the list with those rows.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            geneShopItems();
                            mAdapter.notifyDataSetInvalidated();
                        }
                    }, 10);
                    dismissRemindDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens and closes the database helper for each lookup and trims the name first. Callers treat
     * a null result as not found.
     */
    private City getCityByCityName(String cityName) {
        CityListDbHelper db = new CityListDbHelper(this);
        City ct = db.getCityByName(cityName.trim());
        db.close();
        return ct;
    }

    /**
     * True for null, blank or the literal text "null" in any case; for example " NULL " counts as
     * empty.
     */
    public static boolean isEmpty(String string) {
        return string == null || "".equalsIgnoreCase(string.trim()) || "null".equalsIgnoreCase(string.trim());
    }

    // 定义搜索框的初始化方法
    private void initSearchBar() {
        View backBtn = findViewById(R.id.topbar_dinner_back);
        // The back button may be absent from the layout, so it is wired only when found.
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DinnerMainPage.this.onBackPressed();
                }
            });
        }
        mEtSearch = (EditText) findViewById(R.id.et_search_dinner);
        mBtnClearSearchText = (Button) findViewById(R.id.btn_clear_search_text_dinner);
        mLayoutClearSearchText = (LinearLayout) findViewById(R.id.layout_clear_search_text_dinner);
        sousuo = (TextView) findViewById(R.id.btn_search_dinner);
        fujinTextViewName = (TextView) findViewById(R.id.fujintxt);
        meishifenleiTextViewName = (TextView) findViewById(R.id.meishifeileitxt);
        paixuTextViewName = (TextView) findViewById(R.id.paixutxt);
        shaixuanTextViewName = (TextView) findViewById(R.id.shuaixuantxt);

        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box has text, for example hidden again
                // after the clear button empties it.
                int textLength = mEtSearch.getText().length();
                if (textLength > 0) {
                    mLayoutClearSearchText.setVisibility(View.VISIBLE);
                } else {
                    mLayoutClearSearchText.setVisibility(View.GONE);
                }
            }
        });
        mBtnClearSearchText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
                mLayoutClearSearchText.setVisibility(View.GONE);
            }
        });
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                // Enter in the box runs the same search as the search button. Returning false lets
                // the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    keyWords = mEtSearch.getText().toString().trim();
                    getShopListJSring();
                    ifSearch = true;
                }
                return false;
            }
        });
        sousuo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyword is trimmed; an empty box sends an empty keyword, which fetches
                // without a search term.
                keyWords = mEtSearch.getText().toString().trim();
                getShopListJSring();
                ifSearch = true;
            }
        });
    }

    // ------------------------------------------------------------------------------------------------------------//

    private void geneShopItems() {
        // Parses the next five items starting at AnalysisIndex. With 7 items the first call adds
        // 0–4, the second adds 5 and 6, and the third finds nothing left and shows the all-loaded
        // toast. Parse errors are printed and no rows are added.
        boolean ret;
        try {
            ret = analysisshopListJString2Listadapter(AnalysisIndex, 5);
            if (ret) {
                Toast.makeText(DinnerMainPage.this, "数据已全部加载完了！", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 初始化的时候传入的是mListView
    private XListView mListView;
    /**
     * Plain handler used for delayed list updates on the UI thread; it is created again in
     * innitFoodListView together with mListView and mAdapter.
     */
    private Handler mHandler;
    private shopItemAdapter mAdapter;

    /**
     * Pull-to-refresh makes no new request. After 2 seconds it parses the next page of the stored
     * response, redraws and stops the indicators.
     */
    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                geneShopItems();
                mAdapter.notifyDataSetInvalidated();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Load-more parses the next five items of the stored response after 2 seconds, then notifies
     * the adapter and stops the indicators.
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                geneShopItems();
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Both indicators are stopped, whichever gesture started, and the refresh time label shows
     * "刚刚" ("just now").
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * Creates the city database from assets if needed. An IOException becomes an Error, which ends
     * start-up, because the city lookups depend on this database.
     */
    private void getDinnerCityList() {
        AssetsDBHelper myDbHelper = new AssetsDBHelper(this);
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
    }

    /**
     * Returns the first address for the coordinates, or null when the geocoder finds none or
     * throws; exceptions are printed, not rethrown.
     */
    private Address getLocation(double latitude, double longitude) {
        Geocoder geoCoder = new Geocoder(this);
        Address result = null;
        try {
            List<Address> addressArray = geoCoder.getFromLocation(latitude, longitude, 1);
            if (addressArray.size() > 0) {
                result = addressArray.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private boolean isLocationShow(android.R.string currentCity) {
        boolean result = false;
        if (CurrentSelectedCityName.equals(currentCity)) {
            result = true;
        }
        return result;
    }

    // -------------------------------------------------XListView--------------------------------------------------------------------//
    public class shopItemAdapter extends BaseAdapter {

        private Vector<RestaurantListInfo> shoplist = new Vector<RestaurantListInfo>();
        ImageLoader4Food imageLoader;
        private Context context;
	   	/**
	   	 * Decided once in the constructor from the stored dinner location; while it is false every
	   	 * row shows an empty distance.
	   	 */
	   	private boolean isLocateFinished = false;

        public shopItemAdapter(Context context, final XListView listView) {
            imageLoader = new ImageLoader4Food(context);
            this.context = context;
	   		if(!StringUtil.isEmpty(LocationUtil.getLocation_dinner(context))){
				isLocateFinished = true;
			}
        }

        /**
         * Appends without checking for duplicates; the same restaurant added twice is shown twice.
         */
        public void addShop(RestaurantListInfo rli) {
            shoplist.add(rli);
        }

        public void clean() {
            shoplist.clear();
        }

        @Override
        public int getCount() {
            return shoplist == null ? 0 : shoplist.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            return position >= getCount() ? null : shoplist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are reused through ViewHolder, so every field that getView sets here
            // overwrites the values from a recycled row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.dinner_shop_item, null);

                holder.name = (TextView) convertView.findViewById(R.id.dinner_shop_item_name);
                holder.img = (ImageView) convertView.findViewById(R.id.dinner_shop_item_pic);
                holder.renjunxiaofei = (TextView) convertView.findViewById(R.id.dinner_shop_item_renjunxiaofei);
                holder.caixi = (TextView) convertView.findViewById(R.id.dinner_shop_item_caixi);
                holder.distance = (TextView) convertView.findViewById(R.id.dinner_shop_item_distance);
                holder.star = (ImageView) convertView.findViewById(R.id.dinner_shop_item_star);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RestaurantListInfo rli = shoplist.get(position);
            holder.name.setText(rli.getname());

            // Only the low end of the average cost is shown.
            holder.renjunxiaofei.setText("人均消费: ￥" + rli.getlowAvgCost());

            String cx = rli.getminorCuisine();
            // A null, empty or single-space cuisine falls back to a fixed text.
            if (cx == null || cx.equals("") || cx.equals(" "))
                holder.caixi.setText("湘菜、粤菜");
            else
                holder.caixi.setText(cx);

            if (!isLocateFinished) {
                holder.distance.setText("");
            } else {
                // The distance is in metres. 2500 shows "<2.5km", 350 shows "<350m" using the
                // original string, 50 shows "<100m" and a negative value shows nothing.
                if (!StringUtil.isEmpty(rli.getdistance())) {
                    float dis = Float.parseFloat(rli.getdistance().trim());
                    if (dis > 1000) {
                        String disStr = String.valueOf((double) dis / 1000);
                        holder.distance.setText("<" + disStr + "km");
                    } else if (dis > 100 && dis < 1000) {
                        holder.distance.setText("<" + rli.getdistance() + "m");
                    } else if (dis > 0 && dis < 100) {
                        holder.distance.setText("<100m");
                    } else if (dis < 0) {
                        holder.distance.setText("");
                    }
                }
            }

            if (!StringUtil.isEmpty(rli.getrecommendStars())) {
                float oo = Float.parseFloat(rli.getrecommendStars().trim());
                // Only half-step values from 0.5 to 5.0 pick a star image, looked up in
                // Constants.hotelStar by the trimmed string; for example "3.5" uses the entry for
                // "3.5".
                if (oo == 0.5 || oo == 1.0 || oo == 1.5 || oo == 2.0 || oo == 2.5 || oo == 3.0 || oo == 3.5
                        || oo == 4.0 || oo == 4.5 || oo == 5.0) {
                    holder.star.setBackgroundResource(Constants.hotelStar.get(rli.getrecommendStars().trim())
                            .intValue());
                }
            }

            String imgurl = rli.getimageUrl();
            // This calls the adapter's own isEmpty below, not the outer static one. The tag
            // records the row's URL before loading, and rows without a URL get a placeholder
            // image.
            if (!isEmpty(imgurl)) {
                holder.img.setTag(imgurl);
                imageLoader.DisplayImage(imgurl, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.food_no_pic);
            }

            return convertView;
        }

        /**
         * True for null, empty or a single space only; unlike the outer isEmpty, it does not treat
         * "null" or longer blank text as empty.
         */
        public boolean isEmpty(CharSequence str) {
            return str == null || str.length() == 0 || str.equals("") || str.equals(" ");
        }

        /**
         * Caches a row's child views so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            TextView name;
            ImageView img;
            TextView renjunxiaofei;
            TextView caixi;
            TextView distance;
            ImageView star;
        }
    }

}
