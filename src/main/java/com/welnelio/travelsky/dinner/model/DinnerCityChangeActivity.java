/*
 * City picker for dinner that builds its list from the current city, the located city, hot cities
 * and the remaining cities from DinnerCityFormDb. Header rows carry location "-1" with their label
 * in the first-letter field; setAdapter indexes them so the side letter navigation can jump to a
 * header. Choosing a city row or an auto-complete suggestion returns the city name in the "city"
 * extra of the launching intent with RESULT_OK and finishes. The keyboard is requested on resume
 * and hidden on pause.
 */
package com.welnelio.travelsky.dinner.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dinner.utils.City;
import com.welnelio.travelsky.dinner.utils.DinnerCityFormDb;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.LocationUtil;
import com.welnelio.travelsky.view.CityListNavigation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DinnerCityChangeActivity extends DinnerBaseCityListActivity {

	private DinnerCityFormDb mDinnerCitys;

	private CityListNavigation cityNav;
	private HashMap<String, Integer> mapNavIndex;
	InputMethodManager imm;

	public static void launch(Activity activity, String selectName,
			int resultCode) {
		Intent from_intent = new Intent(activity, DinnerCityChangeActivity.class);
		from_intent.putExtra("selectCityName", selectName.toString());
		activity.startActivityForResult(from_intent, resultCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// By the time the base onCreate returns it has built citylist, mAllListView and
		// mapNavIndex, so the navigation listener can use them.
		super.onCreate(savedInstanceState);
		initTopBar();
		initTitleText(getString(R.string.title_hotel_change_city));
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		cityNav = (CityListNavigation) findViewById(R.id.cityNav);
		cityNav.setOnTouchingLetterChangedListener(new CityListNavigation.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String letter) {
				if (mapNavIndex != null) {
					if (letter.equals("热门")) {
						int position = mapNavIndex.get("热门");
						mAllListView.setSelection(position);
					} else if (mapNavIndex.get(letter) != null) {
						int position = mapNavIndex.get(letter);
						mAllListView.setSelection(position);
					}
				}
			}
		});
		// Overrides the fast scroll turned on by the base init, leaving the cityNav bar as the
		// jump control.
		mAllListView.setFastScrollEnabled(false);
	}

	@Override
	public void setTheContentView() {
		setContentView(R.layout.change_city);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void setAdapter() {
		mapNavIndex = new HashMap<String, Integer>();
		// Only header rows are indexed, keyed by label; for rows [当前城市 header, city, 定位城市 header,
		// city, 热门 header, ...] the key 热门 maps to 4, and a repeated label keeps its last
		// position.
		for (int i = 0; i < citylist.size(); i++) {
			if ("-1".equals(citylist.get(i).getLocation())) {
				String s = citylist.get(i).getFirstLetter();
				if (s != null && !s.equals("")) {
					mapNavIndex.put(s, i);
				}
			}
		}
		mAllListView = (ListView) findViewById(android.R.id.list);

		llAdapter = new DinnerCityListAdapter(DinnerCityChangeActivity.this,
				citylist);
		mAllListView.setAdapter(llAdapter);
	}

	@Override
	public void setFirstletter() {
		dinner_city_first_letter = getResources().getStringArray(
				R.array.flight_city_first_letter);
	}

	@Override
	public void setListViewOnItemClickListener() {
		mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows do nothing when tapped; any other row returns its location text.
				if (!"-1".equals(citylist.get(position).getLocation())) {
					Intent intent = getIntent();
					intent.putExtra("city", citylist.get(position)
							.getLocation());
					DinnerCityChangeActivity.this.setResult(RESULT_OK, intent);
					DinnerCityChangeActivity.this.finish();
				}
			}

		});

	}

	@Override
	public void initListData() {
		auto_text = (AutoCompleteTextView) findViewById(R.id.change_city_auto_text);
		// The base setListData calls this right after setFirstletter, so mDinnerCitys exists
		// before the add methods read it.
		mDinnerCitys = new DinnerCityFormDb(this);
	}

	@Override
	public void addLocationCity() {
		String location = DinnerMainPage.getCurrentCity();
		// A null current city skips both the current and the located sections; an empty one skips
		// only the current section.
		if (location != null) {
			if (!StringUtil.isEmpty(location)) {
				Addr addr = new Addr();
				addr.setLocation("-1");
				addr.setFirstLetter("当前城市");
				citylist.add(addr);

				Addr addr2 = new Addr();
				addr2.setLocation(location);
				addr2.setFirstLetter("当前城市");
				citylist.add(addr2);
			}

			// 定位城市
			String gpscity = LocationUtil
					.getLocation_dinner(getApplicationContext());
			// When no located city is known, the row shows a waiting text in place of a name, so
			// this section always has a header plus one row.
			if (!StringUtil.isEmpty(gpscity)) {
				Addr addr = new Addr();
				addr.setLocation("-1");
				addr.setFirstLetter("定位城市");
				citylist.add(addr);

				Addr addr3 = new Addr();
				addr3.setLocation(gpscity);
				citylist.add(addr3);
			} else {
				Addr addr = new Addr();
				addr.setLocation("-1");
				addr.setFirstLetter("定位城市");
				citylist.add(addr);

				Addr addr3 = new Addr();
				addr3.setLocation("定位中...");
				citylist.add(addr3);
			}
		}
	}

	@Override
	public void initAutoData() {
		ArrayList<String> arrlist = new ArrayList<String>();
		Addr addr;
		// Starting at mHotCount leaves the location and hot rows out of the suggestions. Each
		// remaining city adds two strings, its name and "code,name", so typing either the name or
		// the simplified code finds it.
		for (int i = mHotCount; i < citylist.size(); i++) {
			addr = citylist.get(i);
			if (addr.getLocation() != null) {
				arrlist.add(addr.getLocation());
				arrlist.add(addr.getEnglishNameEx() + "," + addr.getLocation());
			}
		}
		aAdapter = new ArrayAdapter<String>(this, R.layout.auto_dropdown_item,
				R.id.auto_dropdown_item_text, arrlist);

	}

	@Override
	public void setAutoCompassTextViewOnItemClickListener() {
		auto_text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String txt_select = aAdapter.getItem(position);
				String city = "";
				// A "code,name" suggestion is split at commas and the second piece is returned as
				// the city; a plain name is returned as is.
				if (txt_select.contains(",")) {
					city = txt_select.split(",")[1];
				} else {
					city = txt_select;
				}
				Intent intent = getIntent();
				intent.putExtra("city", city);
				DinnerCityChangeActivity.this.setResult(RESULT_OK, intent);
				DinnerCityChangeActivity.this.finish();

			}
		});
	}

	@Override
	public void addOtherCity() {
		ArrayList<City> allCity = mDinnerCitys.getOtherCityList();
		if (allCity != null && allCity.size() > 0) {
			Iterator<City> iter = allCity.iterator();
			City item = null;
			while (iter.hasNext()) {
				item = iter.next();
				Addr addr4 = new Addr();
				// The city code goes into the first-letter field, which the base scroll bubble
				// displays.
				addr4.setFirstLetter(item.getCityCode());
				addr4.setLocation(item.getCityName());
				addr4.setEnglishNameEx(item.getSimplifiedCode());
				citylist.add(addr4);
			}
		}
	}

	@Override
	public void addHotCity() {
		// 热门城市
		Addr addr3 = new Addr();
		addr3.setLocation("-1");
		addr3.setFirstLetter("热门");
		// Header row for the hot section; the hot city rows after it carry no first letter, so
		// scrolling over them shows no bubble.
		citylist.add(addr3);

		ArrayList<City> allCity = mDinnerCitys.getHotCityList();
		if (allCity != null && allCity.size() > 0) {
			Iterator<City> iter = allCity.iterator();
			City item = null;
			while (iter.hasNext()) {
				item = iter.next();
				Addr addr = new Addr();
				addr.setLocation(item.getCityName());
				addr.setEnglishNameEx(item.getSimplifiedCode());
				citylist.add(addr);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onResume, which focuses the search box and asks for the keyboard.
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
		super.onDestroy();
	}

}
