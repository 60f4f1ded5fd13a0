/*
 * Lets the user pick a hotel city and returns its id and name to the calling activity as a result.
 * The hook methods fill the shared citylist with optional current-location rows, hot cities from
 * mHotCursor, then each letter group from mAllDB, and each group starts with a header row whose
 * location is "-1". setAdapter indexes those headers for the letter bar, initAutoData turns the
 * city rows into suggestions for the autocomplete box, and every pick ends by putting cityid and
 * city on the launching intent, setting RESULT_OK and finishing.
 */
package com.welnelio.travelsky;

import android.app.Activity;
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

import com.welnelio.travelsky.adapter.CityListAdapter;
import com.welnelio.travelsky.base.BaseCityListActivity;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.model.Area;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.HotHotelCityDBHelper;
import com.welnelio.travelsky.sql.HotelCityDBHelper;
import com.welnelio.travelsky.util.LocationUtil;
import com.welnelio.travelsky.view.CityListNavigation;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelCityChangeActivity extends BaseCityListActivity {
	private CityListNavigation cityNav;
	/**
	 * Maps each header's first-letter label to that header's position in citylist, so the letter
	 * bar can scroll the list to its group.
	 */
	private HashMap<String, Integer> mapNavIndex;

	private Area mLocationArea = null;
	private View mLocationLayout;
	private TextView mLocationText;
	private HotelCityDBHelper mAllDB;
	private HotHotelCityDBHelper mHotDB;
	InputMethodManager imm;
	
	/**
	 * The caller receives the choice in onActivityResult under the given request code, with the
	 * city id under "cityid" and the name under "city".
	 */
	public static void launch(Activity activity, String selectCityName, int requestCode) {
		Intent from_intent = new Intent(activity, HotelCityChangeActivity.class);
		from_intent.putExtra("selectCityName", selectCityName.toString());
		activity.startActivityForResult(from_intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		cityNav = (CityListNavigation) findViewById(R.id.cityNav);
		// Touching a letter scrolls the city list to that group's header; letters with no entry in
		// mapNavIndex are ignored.
		cityNav.setOnTouchingLetterChangedListener(new CityListNavigation.OnTouchingLetterChangedListener() {

			public void onTouchingLetterChanged(String s) {
				if (mapNavIndex != null) {

					// This key is read without the null check used for the other letters, so it
					// relies on a header with this label being in mapNavIndex.
					if (s.equals("热门")) {
						int position = mapNavIndex.get("热门");
						mAllListView.setSelection(position);
					} else {
						if (mapNavIndex.get(s) != null) {
							int position = mapNavIndex.get(s);
							mAllListView.setSelection(position);
						}
					}
				}

			}
		});
		mAllListView.setFastScrollEnabled(true);
	}

	@Override
	public void setTheContentView() {
		setContentView(R.layout.change_city);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void setListViewOnItemClickListener() {
		mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// header rows carry "-1" as location and are not selectable
				if (!"-1".equals(citylist.get(position).getLocation())) {
					// The result reuses the intent that started the activity, so its extras, such
					// as selectCityName, go back to the caller along with the choice.
					Intent intent = getIntent();
					intent.putExtra("cityid", citylist.get(position).getCityid());
					intent.putExtra("city", citylist.get(position).getLocation());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});		
	}

	@Override
	public void initAutoData() {
		ArrayList<String> arrlist = new ArrayList<String>();
		// Starts at mHotCount and skips the rows before it. Each usable city adds three
		// suggestions: its name, "EnglishName,name" and "EnglishNameEx,name", so typing either the
		// local or the English spelling matches.
		for (int i = mHotCount; i < citylist.size(); i++) {
			Addr addr = citylist.get(i);
			if (addr.getEnglishName() == null || addr.getLocation() == null) {
				continue;
			}
			arrlist.add(addr.getLocation());
			arrlist.add(addr.getEnglishName() + "," + addr.getLocation());
			arrlist.add(addr.getEnglishNameEx() + "," + addr.getLocation());
		}
		aAdapter = new ArrayAdapter<String>(this, R.layout.auto_dropdown_item, R.id.auto_dropdown_item_text, arrlist);
	}

	@Override
	public void setAutoCompassTextViewOnItemClickListener() {
		auto_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String text = aAdapter.getItem(position);
				// Suggestions of the form "Name,Location" are cut to the part after the first
				// comma: "Name,Location" becomes "Location", which is then looked up as a city
				// name.
				if (text.contains(",")) {
					text = text.split(",")[1];
				}

				Cursor cursor = mAllDB.select("city_name", text.trim());
				if (cursor.moveToNext()) {
					Intent intent = getIntent();
					// Column 8 holds the city id and column 1 the city name, the same columns
					// addFlightCityFirstLetter reads into cityid and location.
					intent.putExtra("cityid", cursor.getString(8));
					intent.putExtra("city", cursor.getString(1));
					cursor.close();
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});		
	}

	@Override
	public void setAdapter() {
		mapNavIndex = new HashMap<String, Integer>();

		// Only header rows ("-1" location) with a non-empty first letter are indexed. For example,
		// one hot header at 0 followed by two hot cities puts the "A" header at 3, so the map gets
		// "A" -> 3.
		for (int i = 0; i < citylist.size(); i++) {
			if ("-1".equals(citylist.get(i).getLocation())) {
				if (citylist.get(i).getFirstLetter() != null && !citylist.get(i).getFirstLetter().equals("")) {
					mapNavIndex.put(citylist.get(i).getFirstLetter(), i);
				}
			}
		}

		mAllListView = (ListView) findViewById(android.R.id.list);
		llAdapter = new CityListAdapter(this, citylist);
		mAllListView.setAdapter(llAdapter);		
	}

	@Override
	public void setFirstletter() {
		flight_city_first_letter = getResources().getStringArray(R.array.flight_city_first_letter);		
	}

	@Override
	public void addFlightCityFirstLetter() {
		Cursor cursor;
		
		String letter;
		// Entry 0 of the letter array is skipped; it labels the hot group built from mHotCursor.
		if (flight_city_first_letter.length > 0) {
			// index 0 is the hot-city entry, handled in addHotCityFirstLetter
			 for (int i = 1; i < flight_city_first_letter.length; i++) {
				letter = flight_city_first_letter[i];
				cursor = mAllDB.select("first_letter", letter);
				if (null != cursor) {
					// A header is added only when the letter has at least one city, so empty
					// letters get no group and no index entry.
					if (cursor.moveToNext()) {
						Addr addr = new Addr();
						addr.setFirstLetter(letter);
						addr.setLocation("-1");
						citylist.add(addr);

						// moveToNext above already placed the cursor on the first row, so this
						// loop reads every row from the first until it passes the end.
						for (; !cursor.isAfterLast(); cursor.moveToNext()) {
							Addr addr1 = new Addr();
							addr1.setAirportCode(cursor.getString(2));
							addr1.setAirportName(cursor.getString(1));
							addr1.setEnglishName(cursor.getString(3));
							addr1.setFirstLetter(cursor.getString(6));
							// The city name in column 1 is stored as both airport name and
							// location; location is what a click returns as "city".
							addr1.setLocation(cursor.getString(1));// 此处赋值为城市名称
							addr1.setNation(cursor.getString(5));
							addr1.setProvinceid(cursor.getString(7));
							addr1.setCityid(cursor.getString(8));
							addr1.setEnglishNameEx(cursor.getString(10));
							citylist.add(addr1);
						}
					}
					cursor.close();
				}
			}
		}
	}

	@Override
	public void addHotCityFirstLetter() {
		// add hot Hotel string
		String hotletter;
		if (flight_city_first_letter.length > 0) {
			hotletter = flight_city_first_letter[0];
			// mHotCursor is opened in initDBHelper and closed here, so it can be read only once.
			if (null != mHotCursor) {
				if (mHotCursor.moveToNext()) {
					Addr addr3 = new Addr();
					addr3.setLocation("-1");
					addr3.setFirstLetter(hotletter);
					citylist.add(addr3);
					for (; !mHotCursor.isAfterLast(); mHotCursor.moveToNext()) {
						Addr addr1 = new Addr();
						addr1.setAirportCode(mHotCursor.getString(2));
						addr1.setAirportName(mHotCursor.getString(1));
						addr1.setEnglishName(mHotCursor.getString(3));
						// Hot rows get "1" as first letter instead of the database value, and
						// unlike the letter groups they get no EnglishNameEx.
						addr1.setFirstLetter("1");
						addr1.setLocation(mHotCursor.getString(1));
						addr1.setNation(mHotCursor.getString(5));
						addr1.setProvinceid(mHotCursor.getString(7));
						addr1.setCityid(mHotCursor.getString(8));
						citylist.add(addr1);
					}
				}
				mHotCursor.close();
			}
		}
	}

	@Override
	public void initDBHelper() {
		auto_text = (AutoCompleteTextView) findViewById(R.id.change_city_auto_text);
		mAllDB = new HotelCityDBHelper(this);
		mHotDB = new HotHotelCityDBHelper(this);
		// Keeps the hot-city query open until addHotCityFirstLetter consumes and closes it.
		mHotCursor = mHotDB.select();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard when the screen leaves the foreground; onResume focuses the search
		// box and asks for it again.
		imm.hideSoftInputFromInputMethod(auto_text.getWindowToken(), 0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		auto_text.requestFocus();
		imm.showSoftInputFromInputMethod(auto_text.getWindowToken(), 0);		
	}
	
	@Override
	public void onDestroy() {
		// Both helpers are created in initDBHelper; the null checks cover a destroy before they
		// were set.
		if (mAllDB != null) {
			mAllDB.close();
		}
		
		if (mHotDB != null) {
			mHotDB.close();
		}
		
		super.onDestroy();
	}
	
	private void initLocationLayout() {
		String location = LocationUtil.getLocation(this);
		if (!StringUtil.isEmpty(location)) {
			mLocationLayout.setVisibility(View.VISIBLE);

			// A short-lived helper is opened only to turn the located city name into its id and is
			// closed right away.
			HotelCityDBHelper cdb = new HotelCityDBHelper(this);
			String cityId = cdb.getCityID(location);	
			cdb.close();
			
			mLocationArea = new Area();
			mLocationArea.setName(location);
			mLocationArea.setCityId(cityId);		

			mLocationText.setText(mLocationArea.getName());
			mLocationLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = getIntent();
					intent.putExtra("cityid", mLocationArea.getCityId());
					intent.putExtra("city", mLocationArea.getName());
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
	}
	
	@Override
	public void addLocationletter() {
		// When a location is known, puts a "当前城市" header and a single row for the located city at
		// the end of citylist; this row uses the location string as its name and the id looked up
		// from mAllDB's table.
		String location = LocationUtil.getLocation(this);
		if (!StringUtil.isEmpty(location)) {
			HotelCityDBHelper cdb = new HotelCityDBHelper(this);
			String cityId = cdb.getCityID(location);
			cdb.close();
			Addr addr3 = new Addr();
			addr3.setLocation("-1");
			addr3.setFirstLetter("当前城市");
			citylist.add(addr3);							

			Addr addr31 = new Addr();
			addr31.setCityid(cityId);
			addr31.setLocation(location);			
			addr31.setFirstLetter("当前城市");							
			citylist.add(addr31);				
		}
	}		

}
