/*
 * Airport city picker. The base activity's onCreate calls these overrides in a fixed order, which
 * fills citylist with a current-location section, a hot-city section and one section per initial
 * letter. Each section starts with a header row whose location is -1. The rows back the ListView
 * adapter and, from mHotCount on, the auto-complete suggestions. Picking a row or a suggestion
 * returns its location to the caller in the city extra with RESULT_OK. The listtype extra is read
 * into mParse; it drops Beijing and Shanghai from the location and letter sections and is also
 * passed to the hot-city query.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.adapter.CityListAdapter;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.model.Area;
import com.welnelio.travelsky.sql.AllCityDBHelper;
import com.welnelio.travelsky.sql.HotCityDBHelper;
import com.welnelio.travelsky.util.LocationUtil;

import java.util.ArrayList;

/**
 * 机票城市选择
 * 
 */
public class ChangeCityActivity extends CityListBaseActivity {

    /**
     * 所有机场数据库操作
     */
    private AllCityDBHelper mAllDB;

    /**
     * 热门城市数据库操作
     */
    private HotCityDBHelper mHotBD;

    /**
     * 当前定位信息
     */
    private Area mLocationArea = null;
    
    /** 定义输入管理对象 */
    InputMethodManager imm;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化输入服务
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        auto_text.requestFocus(); // 获取焦点
        // auto_text is already set here, because the base onCreate runs initDBHelper before this
        // method.
        imm.showSoftInputFromInputMethod(auto_text.getWindowToken(), 0); // 显示软键盘
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard shown in onResume. super.onStop also removes the letter overlay
        // window.
        imm.hideSoftInputFromInputMethod(auto_text.getWindowToken(), 0);
    }

    /**
     * 当前定位选择框
     */
    private View mLocationLayout;

    /**
     * 当前定位文字
     */
    private TextView mLocationText;

    @Override
    public void onDestroy() {
        // 关闭数据库连接
        if (mAllDB != null) {
            mAllDB.close();
        }
        if (mHotBD != null) {
            mHotCursor.close();
            mHotBD.close();
        }
        super.onDestroy();
    }

    @Override
    public void initDBHelper() {
        // auto_text must be assigned here, because the base init() later attaches the suggestion
        // adapter and the text watcher to it.
        auto_text = (AutoCompleteTextView) findViewById(R.id.change_city_auto_text);
        mAllDB = new AllCityDBHelper(this);
        mHotBD = new HotCityDBHelper(this);
        // The hot-city cursor is opened here and read once by addHotCityFirstLetter, which then
        // closes it.
        mHotCursor = mHotBD.select(mParse);
    }

    @Override
    public void addFlightCityFirstLetter() {
        if (super.flight_city_first_letter.length > 0) {
            // Starts at 1 because index 0 of the letter array is the hot-city section label, which
            // addHotCityFirstLetter uses.
            for (int i = 1; i < super.flight_city_first_letter.length; i++) {
                String first_letter = super.flight_city_first_letter[i];
                String sql = "first_letter=? and nation=?";
                // When mParse is set, the query also leaves out the BEIJING and SHANGHAI rows,
                // matching the check in addLocationletter.
                if(mParse)
                    sql+=" and english_name != 'BEIJING'  and english_name != 'SHANGHAI'";
                Cursor cursor = mAllDB.select(sql, new String[] {
                        first_letter, "1"
                });
                if (cursor != null) {
                            // A header row is added only when the letter has at least one match,
                            // so letters with no cities get no section. moveToNext from the start
                            // places the cursor on the first row.
                            if (cursor.moveToNext()) {
                                Addr addr = new Addr();
                                addr.setFirstLetter(first_letter);
                                addr.setLocation("-1");
                                citylist.add(addr);
                                while (!cursor.isAfterLast()) {
                                     Addr addr1 = new Addr();
                                     // Column order read here: 1 airport name, 2 airport code, 3
                                     // English name, 4 location, 5 nation, 6 first letter, 7
                                     // second English name.
                                     addr1.setAirportCode(cursor.getString(2));
                                     addr1.setAirportName(cursor.getString(1));
                                     addr1.setEnglishName(cursor.getString(3));
                                     addr1.setFirstLetter(cursor.getString(6));
                                     addr1.setLocation(cursor.getString(4));
                                     addr1.setNation(cursor.getString(5));
                                     addr1.setEnglishNameEx(cursor.getString(7));
                                     citylist.add(addr1);
                                     cursor.moveToNext();
                                }
                            }
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void addHotCityFirstLetter() {
        if (super.flight_city_first_letter.length > 0) {
            String hotletter = super.flight_city_first_letter[0];
            if (mHotCursor != null) {
                if (mHotCursor.moveToNext()) {
                    Addr addr3 = new Addr();
                    addr3.setLocation("-1");
                    addr3.setFirstLetter(hotletter);
                    citylist.add(addr3);
                    while (!mHotCursor.isAfterLast()) {
                        Addr addr4 = new Addr();
                        addr4.setAirportCode(mHotCursor.getString(2));
                        addr4.setAirportName(mHotCursor.getString(1));
                        addr4.setEnglishName(mHotCursor.getString(3));
                        // Hot rows take the section label as their first letter, so a sidebar tap
                        // on that label lands on this section.
                        addr4.setFirstLetter(hotletter);
                        addr4.setLocation(mHotCursor.getString(4));
                        addr4.setNation(mHotCursor.getString(5));
                        citylist.add(addr4);
                        mHotCursor.moveToNext();
                    }
                }
                mHotCursor.close();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void setTheContentView() {
        setContentView(R.layout.change_city);
    }

    @Override
    public void setListViewOnItemClickListener() {
        // 选择城市
        mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows carry location -1 and are ignored, so only a real city closes the
                // screen.
                if (!"-1".equals(citylist.get(position).getLocation())) {
                    Intent intent = getIntent();
                    intent.putExtra("city", citylist.get(position).getLocation());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initAutoData() {
        // 添加Adapter到AutoCompleteTextView
        ArrayList<String> arrlist = new ArrayList<String>();
        // Starts at mHotCount to skip the location and hot sections, so each city is suggested
        // once, from its letter section. Rows with a null English name or location are skipped.
        for (int i = mHotCount; i < citylist.size(); i++) {
            Addr addr = citylist.get(i);
            if (addr.getEnglishName() != null && addr.getLocation() != null) {
                arrlist.add(addr.getLocation());
                // For a city with English name X and location Y, this adds three suggestions: Y,
                // then X,Y, then the second English name followed by ,Y.
                arrlist.add(addr.getEnglishName() + "," + addr.getLocation());
                arrlist.add(addr.getEnglishNameEx() + "," + addr.getLocation());
            }
        }

        aAdapter = new ArrayAdapter<String>(ChangeCityActivity.this, R.layout.auto_dropdown_item,
                R.id.auto_dropdown_item_text, arrlist);
    }

    @Override
    public void setAutoCompassTextViewOnItemClickListener() {
        auto_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String text = aAdapter.getItem(position);
                String location = text;
                if (text.contains(",")) {
                    // A suggestion of the form name,location returns the part after the comma, so
                    // X,Y gives Y. A plain location is returned as shown.
                    location = text.split(",")[1];
                }
                Intent intent = getIntent();
                intent.putExtra("city", location);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    @Override
    public void setAdapter() {
        mAllListView = (ListView) findViewById(android.R.id.list);
        llAdapter = new CityListAdapter(ChangeCityActivity.this, citylist);
        mAllListView.setAdapter(llAdapter);
    }

    @Override
    public void setFirstletter() {
        // Element 0 of this array is the hot-city label. The remaining elements are the letter
        // section labels.
        super.flight_city_first_letter = getResources().getStringArray(R.array.flight_city_first_letter);
    }

    @Override
    public void addLocationletter() {
        String location = LocationUtil.getLocation(this);
        if (!StringUtil.isEmpty(location)) {
            // Drops the last character of the located name before the LIKE search, so a
            // three-character name is matched on its first two characters.
            location = location.substring(0, location.length() - 1);
            AllCityDBHelper cdb = new AllCityDBHelper(this);
            Cursor c = cdb.selectLike("location", location);
            // The 当前城市 header is added whenever the search finds rows, even if mParse then skips
            // every one of them.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                Addr addr3 = new Addr();
                addr3.setLocation("-1");
                addr3.setFirstLetter("当前城市");
                citylist.add(addr3);
                while (!c.isAfterLast()) {
                    // Column 3 is the English name. This mirrors the SQL exclusion used for the
                    // letter sections.
                    if(mParse&&(c.getString(3).equals("BEIJING")||c.getString(3).equals("SHANGHAI"))){
                        c.moveToNext();
                        continue;
                    }
                    Addr addr = new Addr();
                    addr.setAirportCode(c.getString(2));
                    addr.setAirportName(c.getString(1));
                    // An empty English name and first letter keep these rows out of letter jumps.
                    // They also sit before mHotCount, so auto-complete skips them.
                    addr.setEnglishName("");
                    addr.setFirstLetter("");
                    addr.setLocation(c.getString(4));
                    addr.setNation(c.getString(5));
                    addr.setEnglishNameEx("");
                    citylist.add(addr);
                    c.moveToNext();
                }
            }
            // This lookup uses its own helper, separate from mAllDB, and closes it here.
            cdb.close();
        }

    }
}
