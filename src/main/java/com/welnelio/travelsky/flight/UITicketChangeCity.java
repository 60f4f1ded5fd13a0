/*
 * Lets the user pick an airport and returns it to the caller as the "city" and "airportCode"
 * extras with RESULT_OK. As a FlightBaseCityListActivity it fills hooks that build citylist from
 * an all-city database and a hot-city database. citylist is a list of section title entries:
 * current city, search history, hot airports, a 城市列表 header and one entry per first letter, each
 * holding its airports in childStationList. setAdapter indexes the sections for the letter
 * navigation bar, and initAutoData feeds the search box's suggestions. Every pick path resolves a
 * display city name from the airport code before finishing.
 */
package com.welnelio.travelsky.flight;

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

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.adapter.CityListAdapter;
import com.welnelio.travelsky.base.FlightBaseCityListActivity;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.AllCityDBHelper;
import com.welnelio.travelsky.sql.HotCityDBHelper;
import com.welnelio.travelsky.util.LocationUtil;
import com.welnelio.travelsky.view.CityListNavigation;
import com.eshore.network.stat.NetStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class UITicketChangeCity extends  FlightBaseCityListActivity{
	InputMethodManager imm;
	private AllCityDBHelper mAllDB;
	private HotCityDBHelper mHotBD;
	/**
	 * Maps each section title's first letter to that title's index in citylist. setAdapter fills
	 * it and the navigation bar listener reads it.
	 */
	private HashMap<String, Integer> mapNavIndex;
	private CityListNavigation cityNav;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopBar();
		initTitleText(getString(R.string.title_ticket_change_city));
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		cityNav = (CityListNavigation)findViewById(R.id.cityNav);
		cityNav.setOnTouchingLetterChangedListener(new CityListNavigation.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// Touches before setAdapter runs are ignored. The three short labels stand for the
				// current-city, history and hot-airport sections, and setAdapter sets the matching
				// isShow flags only when those titles are present. A letter that has no section
				// does nothing.
				if(mapNavIndex != null){
					if(s.equals("当前")){
						int position = mapNavIndex.get("当前城市");
						mAllListView.setSelection(position);
					}else if(s.equals("历史")){
						int position = mapNavIndex.get("搜索历史");
						mAllListView.setSelection(position);
					}else if(s.equals("热门")){
						int position = mapNavIndex.get("热门机场");
						mAllListView.setSelection(position);
					}else{
						if(mapNavIndex.get(s) != null){
							int position = mapNavIndex.get(s);
							mAllListView.setSelection(position);
						}
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		NetStat.onResumePage();
		// Each time the page returns to the foreground, focus moves to the search box and the
		// keyboard is requested for it.
		auto_text.requestFocus();
		imm.showSoftInputFromInputMethod(auto_text.getWindowToken(), 0);
	}

	@Override
	public void onStop() {
		super.onStop();
		imm.hideSoftInputFromInputMethod(auto_text.getWindowToken(), 0);
	}

	@Override
	public void onDestroy() {
		// The helpers stay null if initDBHelper never ran, which is why both are checked before
		// closing.
		if (mAllDB != null) {
			mAllDB.close();
		}
		if(mHotBD !=null){
			mHotCursor.close();
			mHotBD.close();
		}
		
		NetStat.onPausePage("航班城市列表页面");
		super.onDestroy();
	}

	@Override
	public void initDBHelper() {
		// This must run before any hook that queries mAllDB or reads mHotCursor. The hot query
		// runs once here and uses the value mParse has at this moment.
		auto_text = (AutoCompleteTextView) findViewById(R.id.change_city_auto_text);
		
		mAllDB = new AllCityDBHelper(this);
		mHotBD = new HotCityDBHelper(this);
		mHotCursor = mHotBD.select(mParse);
	}

	
	/**
	 * 添加首字母
	 */

	public void addFlightCityFirstLetter(){
		// Adds a "城市列表" header with no children. It then adds one section per letter from index 1
		// on, and only for letters whose query returns rows.
		if(flight_city_first_letter.length > 0){
			Addr titleItem = new Addr();
			titleItem.setFirstLetter("城市列表");
			titleItem.setLocation("城市列表");
			titleItem.setTitle(true);
			citylist.add(titleItem);
			
			for(int i = 1; i< flight_city_first_letter.length; i++){//其实“热门”也在数组里，这里i的初始值为1
				String first_letter = flight_city_first_letter[i];
				
				//mParse 时京沪不能被选择
				String sql = "(first_letter=? or ENGLISH_NAME like ?)  and nation=?";
				if(mParse){
					sql += " and english_name != 'BEIJING'  and english_name != 'SHANGHAI'" ;
				}
				//执行查询
				Cursor cursor = mAllDB.select(sql,
						new String[] {first_letter,first_letter+"%","1" });
				//如果不为空
				if(cursor != null){
					// The first moveToNext lands on the first row. An empty result adds no title,
					// so that letter gets no navigation index.
					if(cursor.moveToNext()){
						Addr station = new Addr();
						station.setFirstLetter(first_letter);
						station.setLocation(first_letter);
						station.setTitle(true);
						
						ArrayList<Addr> childStationList = new ArrayList<Addr>();
						while(cursor.isAfterLast() == false){
							Addr childAddr = new Addr();
							// Column order used here and in the other loaders: 1 airport name, 2
							// code, 3 English name, 4 location, 5 nation, 6 first letter, 7 extra
							// English name.
							childAddr.setAirportCode(cursor.getString(2));
							childAddr.setAirportName(cursor.getString(1));
							childAddr.setEnglishName(cursor.getString(3));
							childAddr.setFirstLetter(cursor.getString(6));
							childAddr.setLocation(cursor.getString(4));
							childAddr.setNation(cursor.getString(5));
							
							childAddr.setEnglishNameEx(cursor.getString(7));
							childAddr.setTitle(false);
							
							childStationList.add(childAddr);
							cursor.moveToNext();
						}
						station.childStationList = childStationList;
						citylist.add(station);
					}
					cursor.close();
				}
			}
		}
		
	}
	public void addHotCityFirstLetter(){
		if(flight_city_first_letter.length > 0){
			// Index 0 of the letter array becomes the hot section's title and each hot child's
			// first letter, in place of the database value.
			String hotletter = flight_city_first_letter[0];
			if(mHotCursor != null){
				// mHotCursor is consumed and then closed here. Reading the hot rows again
				// therefore needs a new query from initDBHelper.
				if(mHotCursor.moveToNext()){
					Addr station = new Addr();
					station.setFirstLetter(hotletter);
					station.setLocation(hotletter);
					station.setTitle(true);
					
					ArrayList<Addr> childStationList = new ArrayList<Addr>();
					while(mHotCursor.isAfterLast() == false){
						Addr hotChildAddr = new Addr();
						hotChildAddr.setAirportCode(mHotCursor.getString(2));
						hotChildAddr.setAirportName(mHotCursor.getString(1));
						hotChildAddr.setEnglishName(mHotCursor.getString(3));
						hotChildAddr.setFirstLetter(hotletter);
						hotChildAddr.setLocation(mHotCursor.getString(4));
						hotChildAddr.setNation(mHotCursor.getString(5));
						
						hotChildAddr.setTitle(false);
						
						childStationList.add(hotChildAddr);
						mHotCursor.moveToNext();
					}
					station.childStationList = childStationList;
					citylist.add(station);
				}
				mHotCursor.close();
			}
		}
	}
	public void addHistoryCity(){
		ArrayList<String> history = FlyUtil.getHistoryData(this,5);
		// With no history there is no section. Names that do not resolve to an airport are
		// dropped, so the section can end up with no children.
		if(history == null || history.size() <= 0) return ;
		Addr station = new Addr();
		station.setFirstLetter("搜索历史");
		station.setLocation("搜索历史");
		station.setTitle(true);
		
		ArrayList<Addr> childStationList = new ArrayList<Addr>();
		for(int i = 0; i< history.size(); i++){
			Addr historyAddr = FlyUtil.GetAirportModelByName(this, history.get(i));
			if(historyAddr != null){
				historyAddr.setFirstLetter("搜索历史");
				historyAddr.setTitle(false);
				childStationList.add(historyAddr);
			}
		}
		station.childStationList = childStationList;
		citylist.add(station);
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
		mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Title rows are headers and do nothing when tapped. The result is put on the
				// intent that launched this activity, and then the activity finishes.
				if(!citylist.get(position).isTitle()){
					Intent intent = getIntent();
	                intent.putExtra("city", getCityName(citylist.get(position).getAirportCode()));
	                intent.putExtra("airportCode", citylist.get(position).getAirportCode());
	                setResult(RESULT_OK, intent);
	                finish();
				}
			}
		});
	}

	/**
	 * Returns a tapped airport code to the caller in the same way. A null code is ignored.
	 */
	public void onStationClick(final String hotAirportCode) {
        if (hotAirportCode != null) {
            Intent intent = getIntent();
            intent.putExtra("city", getCityName(hotAirportCode));
            intent.putExtra("airportCode", hotAirportCode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

	@Override
	public void initAutoData() {
		ArrayList<String> arrlist = new ArrayList<String>();
		// Entries before mHotCount add no suggestions. Neither do the current-city, list-header
		// and hot-airport sections.
		for(int i = mHotCount; i< citylist.size(); i++){
			Addr addr = citylist.get(i);
			
			if(!addr.getLocation().equals("当前城市") && !addr.getLocation().equals("城市列表") && !addr.getLocation().equals("热门机场")){
				for(int j = 0; j< addr.childStationList.size(); j++){
					Addr childItem = addr.childStationList.get(j);
					if(childItem.getEnglishName() != null){
						if(childItem.getLocation() != null){
							if(!arrlist.contains(childItem)){
								// Each airport adds three suggestions. For name N, English name
								// "ABC" and extra name "AB" these are "N", "ABC,N" and "AB,N". The
								// part after the comma is what the pick handler uses.
								arrlist.add(childItem.getAirportName());
								arrlist.add(childItem.getEnglishName()+","+childItem.getAirportName());
								arrlist.add(childItem.getEnglishNameEx()+","+childItem.getAirportName());
								
							}
						}
					}
				}
			}
		}
		// Passing the list through a HashSet drops duplicates, such as an airport listed under
		// both a letter and history. It also leaves the suggestions in no fixed order.
		HashSet h = new HashSet(arrlist);
		arrlist.clear();
		arrlist.addAll(h);
		aAdapter = new ArrayAdapter<String>(this, R.layout.auto_dropdown_item, R.id.auto_dropdown_item_text, arrlist);
	}

	@Override
	public void setAutoCompassTextViewOnItemClickListener() {
		auto_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String text = aAdapter.getItem(position);
				String location = null;
				// For "ABC,N" the name N is used, and a suggestion without a comma is itself the
				// name. The name is then mapped to a code and back to a city name.
				if(text.contains(",")){
					location = text.split(",")[1];
				}else{
					location = text;
				}
				Intent intent = getIntent();
				String airpotCode = getCityAirportCode(location);
                intent.putExtra("city", getCityName(airpotCode));
                intent.putExtra("airportCode", airpotCode);
                setResult(RESULT_OK, intent);
                finish();
			}
			
		});
	}
	
	private String getCityAirportCode(String cityName){
		
		// A separate helper is opened and closed for each lookup. The first row whose airport_name
		// matches is used, and column 2 holds its code.
		AllCityDBHelper allDB = new AllCityDBHelper(this);
		Cursor allcursor = allDB.selectLike("airport_name", cityName);
		allcursor.moveToFirst();
		String result = allcursor.getString(2);
		allcursor.close();
		allDB.close();
		
		return result;
	}
	
	private String getCityName(String airpotCode){
		
		AllCityDBHelper allDB = new AllCityDBHelper(this);
		Cursor allcursor = allDB.select("airport_code", airpotCode);
		allcursor.moveToFirst();
		// Column 4 (location) of the row for this code is returned as the city name.
		String result = allcursor.getString(4);
		allcursor.close();
		allDB.close();
		
		return result;
	}

	@Override
	public void setAdapter() {
		if(cityNav == null)
			cityNav = (CityListNavigation)findViewById(R.id.cityNav);
		// The map is rebuilt on each call. If two titles share a first letter, the later index
		// wins.
		mapNavIndex = new HashMap<String, Integer>();
		for(int i = 0; i < citylist.size(); i++){
			if(citylist.get(i).isTitle() && (citylist.get(i).getFirstLetter() != null && !citylist.get(i).getFirstLetter().equals(""))){
				if(citylist.get(i).getFirstLetter().equals("当前城市")){
					cityNav.isShowCurrent = true;
				} else if(citylist.get(i).getFirstLetter().equals("搜索历史")){
					cityNav.isShowHistory = true;
				} else if(citylist.get(i).getFirstLetter().equals("热门机场")){
					cityNav.isShowHot = true;
				} 
				mapNavIndex.put(citylist.get(i).getFirstLetter(), i);
			}
		}
		mAllListView = (ListView) findViewById(android.R.id.list);
		llAdapter = new CityListAdapter(this, citylist);
		mAllListView.setAdapter(llAdapter);
	}

	@Override
	public void setFirstletter() {
		// This must be loaded before the letter-based loaders read flight_city_first_letter.
		flight_city_first_letter = getResources().getStringArray(R.array.flight_city_first_letter);
	}

	@Override
	public void addLocationletter() {
		String location = LocationUtil.getLocation(this);
		if(!StringUtil.isEmpty(location)){
			// The last character of the location is dropped before the LIKE match. For example, a
			// 4-character location is searched by its first 3 characters.
			location = location.substring(0, location.length() - 1);
			Cursor c = mAllDB.selectLike("location", location);
			if(c != null && c.getCount() > 0){
				c.moveToFirst();
				
				Addr station = new Addr();
				station.setFirstLetter("当前城市");
				station.setLocation("当前城市");
				station.setTitle(true);
				
				ArrayList<Addr> childStationList = new ArrayList<Addr>();
				while(c.isAfterLast() == false){
					// With mParse set, BEIJING and SHANGHAI rows are skipped. A non-empty query
					// can therefore still add a current-city section with no children.
					if(mParse && (c.getString(3).equals("BEIJING") || c.getString(3).equals("SHANGHAI"))){
						c.moveToNext();
						continue;
					}
					Addr locationChildAddr = new Addr();
					locationChildAddr.setAirportCode(c.getString(2));
					locationChildAddr.setAirportName(c.getString(1));
					locationChildAddr.setEnglishName(c.getString(3));
					locationChildAddr.setFirstLetter(c.getString(6));
					locationChildAddr.setLocation(c.getString(4));
					locationChildAddr.setNation(c.getString(5));
					locationChildAddr.setEnglishNameEx(c.getString(7));
					locationChildAddr.setTitle(false);
					
					childStationList.add(locationChildAddr);
					c.moveToNext();
				}
				c.close();
				station.childStationList = childStationList;
				citylist.add(station);
			}
		}
	}
	
	

	
}
