/*
 * Lets the user pick a train station and returns its name to the caller as the "station" extra
 * with RESULT_OK. A sectioned list is built in citylist: the located city's stations, recent
 * searches, hot stations in a fixed order, a list head, then one section per initial letter. Each
 * section title's index is recorded in mapNavIndex so the side letter bar can jump to it. The same
 * station data fills an autocomplete box. initDBHelper must run before the add methods, which read
 * mAllDB and mHotCursor, and setAdapter must run after citylist is filled.
 */
package com.welnelio.travelsky.train;

import android.app.Activity;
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
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.adapter.StationListAdapter;
import com.welnelio.travelsky.train.base.CityListBaseActivity;
import com.welnelio.travelsky.train.model.Station;
import com.welnelio.travelsky.train.sql.StationDBHelper;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.LocationUtil;
import com.welnelio.travelsky.view.CityListNavigation;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainChangeStationActivity extends CityListBaseActivity {
	private StationDBHelper mAllDB;
	private StationDBHelper mHotBD;
	/**
	 * Fixes both the display order of the hot section and which hot rows appear at all: a hot row
	 * whose name is not in this array is left out.
	 */
	private String hotCity[] = { "北京", "上海", "广州", "深圳", "杭州", "武汉", "西安",
			"重庆", "青岛", "长沙", "南京", "厦门", "昆明", "大连", "天津", "郑州", "三亚",
			"哈尔滨", "济南", "福州" };

	private CityListNavigation cityNav;
	/**
	 * Maps each section title's first_letter to its index in citylist; it stays null until
	 * setAdapter runs, so letter touches before then do nothing.
	 */
	private HashMap<String, Integer> mapNavIndex = null;

	/** InputMethodManager对象 */
	InputMethodManager imm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置返回快捷按钮
		initTopBar();
		initTitleText(getString(R.string.title_train_select_station));

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		cityNav = (CityListNavigation) findViewById(R.id.cityNav);
		cityNav
				.setOnTouchingLetterChangedListener(new CityListNavigation.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// The short bar labels "当前", "历史" and "热门" map to the full section titles;
						// any other letter is looked up directly, and a letter with no section is
						// ignored.
						if (mapNavIndex != null) {
							if (s.equals("当前")) {
								int position = mapNavIndex
										.get("当前城市");
								mAllListView.setSelection(position);
							} else if (s.equals("历史")) {
								int position = mapNavIndex
										.get("搜索历史");
								mAllListView.setSelection(position);
							} else if (s.equals("热门")) {
								int position = mapNavIndex
										.get("热门车站");
								mAllListView.setSelection(position);
							} else if (mapNavIndex.get(s) != null) {
								int position = mapNavIndex.get(s);
								mAllListView.setSelection(position);
							}
						}

					}
				});

	}

	/**
	 * selectName must be non-null because toString is called on it; the picked name comes back
	 * through onActivityResult under the "station" extra.
	 */
	public static void launch(Activity activity, String selectName,
			int resultCode) {
		Intent from_intent = new Intent(activity,
				TrainChangeStationActivity.class);
		from_intent.putExtra("selectCityName",
				selectName.toString());
		activity.startActivityForResult(from_intent, resultCode);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focusing the search box on each resume lets the soft keyboard be requested against its
		// window token.
		auto_text.requestFocus();
		imm.showSoftInputFromInputMethod(auto_text.getWindowToken(), 0);
	}

	@Override
	public void onStop() {
		super.onStop();
		((InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE)))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 关闭数据库
	 */
	public void onDestroy() {
		// Each helper is closed only if initDBHelper created it; the hot cursor is closed together
		// with its helper.
		if (mAllDB != null) {
			mAllDB.close();
		}
		if (mHotBD != null) {
			mHotCursor.close();
			mHotBD.close();
		}
		super.onDestroy();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is toggled only while the input method is active, so no keyboard is shown
		// on the way out.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	@Override
	public void initDBHelper() {

		auto_text = ((AutoCompleteTextView) findViewById(R.id.change_city_auto_text));
		// Two helpers are opened: one for per-query cursors that are closed right after use, and
		// one that owns the long-lived hot cursor read later by addHotCityFirstLetter.
		mAllDB = new StationDBHelper(this);
		mHotBD = new StationDBHelper(this);
		mHotCursor = mHotBD.select("hot", "1");
	}

	@Override
	public void addLocationletter() {
		// The location name is expected to end in one suffix character, which is removed before
		// matching, so "杭州市" becomes "杭州"; an empty location adds no section.
		String locationCity = LocationUtil.getLocation(this);
		if (!StringUtil.isEmpty(locationCity)) {
			// 截去“市”字
			locationCity = locationCity
					.substring(0, locationCity.length() - 1);
			Cursor c = mAllDB.select("station", locationCity);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				Station item = new Station();
				item.setFirst_letter("当前城市");
				item.setStation("当前城市");
				item.setTitle(true);
				ArrayList<Station> child = new ArrayList<Station>();
				while (!c.isAfterLast()) {
					Station subItem = new Station();
					// Column 6 of a matching row is used both as label and as station name for
					// each child of the current-city section.
					subItem.setFirst_letter(c.getString(6));
					subItem.setStation(c.getString(6));
					subItem.setTitle(false);
					child.add(subItem);
					c.moveToNext();
				}
				c.close();
				item.childStationList = child;
				citylist.add(item);
			}
		}
	}

	@Override
	public void addHistoryCity() {

		// At most 5 history entries are requested; an empty or null list adds no section.
		ArrayList<String> stationList = TrainUtil
				.getHistoryCity(this, 5);
		if (stationList != null && stationList.size() > 0) {
			Station item = new Station();
			item.setFirst_letter("搜索历史");
			item.setStation("搜索历史");
			item.setTitle(true);
			ArrayList<Station> child = new ArrayList<Station>();
			for (int i = 0; i < stationList.size(); i++) {
				Station subItem = new Station();
				subItem.setFirst_letter(stationList.get(i));
				subItem.setStation(stationList.get(i));
				subItem.setTitle(false);
				child.add(subItem);
			}
			item.childStationList = child;
			citylist.add(item);
		}
	}

	@Override
	public void addFlightCityFirstLetter() {

		// Index 0 of the letter array is reserved for the hot section title, so this loop starts
		// at 1.
		if (flight_city_first_letter.length > 0) {
			Station headItem = new Station();
			headItem.setFirst_letter("城市列表");
			headItem.setStation("城市列表");
			headItem.setTitle(true);
			citylist.add(headItem);
			for (int i = 1; i < flight_city_first_letter.length; i++) {
				String first_letter = flight_city_first_letter[i];
				Cursor cursor = mAllDB.select("first_letter", first_letter);
				if (cursor != null) {
					// On a fresh cursor moveToNext lands on the first row and returns false when
					// no station has this letter, so empty letters get no section.
					if (cursor.moveToNext()) {

						Station item = new Station();
						item.setFirst_letter(first_letter);
						item.setStation(first_letter);
						item.setTitle(true);
						ArrayList<Station> child = new ArrayList<Station>();
						while (!cursor.isAfterLast()) {
							Station subItem = new Station();
							// Column order used here: 0 id, 1 station name, 2 pinyin, 3 first
							// letter, 4 hot flag, 5 English name.
							subItem.set_ID(cursor.getString(0));
							subItem.setFirst_letter(cursor.getString(3));
							subItem.setHot(cursor.getString(4));
							subItem.setPinyin(cursor.getString(2));
							subItem.setTitle(false);
							subItem.setStation(cursor.getString(1));
							subItem.setEnglishNameEx(cursor.getString(5));
							child.add(subItem);
							cursor.moveToNext();
						}
						item.childStationList = child;
						citylist.add(item);
					}
					cursor.close();
				}
			}
		}
	}

	@Override
	public void addHotCityFirstLetter() {
		if (flight_city_first_letter.length > 0) {
			// The hot section is titled with the first entry of the letter array, not with a fixed
			// string.
			String hotletter = flight_city_first_letter[0];
			if (mHotCursor != null) {
				// The hot cursor can be walked only once, and it is closed below whether or not it
				// had rows.
				if (mHotCursor.moveToNext()) {
					Station item = new Station();
					item.setFirst_letter(hotletter);
					item.setStation(hotletter);
					item.setTitle(true);
					ArrayList<Station> child = new ArrayList<Station>();
					ArrayList<Station> temp = new ArrayList<Station>();
					while (!mHotCursor.isAfterLast()) {
						Station subItem = new Station();
						subItem.set_ID(mHotCursor.getString(0));
						subItem.setFirst_letter(hotletter);
						subItem.setHot(mHotCursor.getString(4));
						subItem.setPinyin(mHotCursor.getString(2));
						subItem.setStation(mHotCursor.getString(1));
						subItem.setTitle(false);
						temp.add(subItem);
						mHotCursor.moveToNext();
					}
					// 按热门城市列表的顺序排列
					for (int i = 0; i < hotCity.length; i++) {
						for (Station station : temp) {
							String c = station.getStation();
							if (c.equals(hotCity[i])) {
								child.add(station);
							}
						}
					}
					item.childStationList = child;
					citylist.add(item);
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
		setContentView(R.layout.train_change_city);
	}

	@Override
	public void setListViewOnItemClickListener() {
		mAllListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Title rows carry no station, so clicks on them are ignored.
						if (!citylist.get(position).isTitle()) {
							Intent intent = getIntent();
							intent.putExtra("station", citylist
									.get(position).getStation());
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});

	}

	/**
	 * Returns the chosen name the same way as a list click.
	 */
	public void onStationClick(String chosedStationName) {
		Intent intent = getIntent();
		intent.putExtra("station", chosedStationName);
		setResult(RESULT_OK, intent);
		finish();
		
	}

	@Override
	public void initAutoData() {
		ArrayList<String> stationf_list = new ArrayList<String>();
		// Sections before mHotCount are skipped, and so are the current-city, list-head and "热门车站"
		// titles by name.
		for (int i = mHotCount; i < citylist.size(); i++) {
			Station cityFirstModel = citylist.get(i);
			if (cityFirstModel.getStation().equals(
					"当前城市")) {
				continue;
			}
			if (cityFirstModel.getStation().equals(
					"城市列表")) {
				continue;
			}
			if (cityFirstModel.getStation().equals(
					"热门车站")) {
				continue;
			}
			for (int j = 0; j < cityFirstModel.childStationList.size(); j++) {
				Station addr = cityFirstModel.childStationList
						.get(j);
				// Only children with both pinyin and name are indexed, so current-city and history
				// children, which never get a pinyin, are left out.
				if (addr.getPinyin() == null || addr.getStation() == null) {
					continue;
				}
				// Each station adds three entries, the bare name, "pinyin,name" and
				// "englishName,name", so typing any of the three finds it.
				stationf_list.add(addr.getStation());
				stationf_list.add(addr.getPinyin() + "," + addr.getStation());
				stationf_list.add(addr.getEnglishNameEx() + ","
						+ addr.getStation());

			}
		}
		aAdapter = new ArrayAdapter<String>(this,
				R.layout.auto_dropdown_item, R.id.auto_dropdown_item_text,
				stationf_list);
	}

	@Override
	public void setAutoCompassTextViewOnItemClickListener() {
		auto_text
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String result = aAdapter.getItem(position);
						String tempCityName = result;
						// For an entry with a comma, the text after the first comma is the station
						// name; a bare name is used as is.
						if (result.contains(",")) {
							tempCityName = result.split(",")[1];
						}

						// The keyboard is hidden before finishing so it does not remain over the
						// calling screen.
						imm.hideSoftInputFromInputMethod(auto_text
								.getWindowToken(), 0);
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						boolean isOpen = imm.isActive();
						if (isOpen) {
							((InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE)))
									.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}

						Intent intent = getIntent();
						intent.putExtra("station",
								tempCityName);
						setResult(RESULT_OK, intent);
						finish();
					}
				});

	}

	@Override
	public void setAdapter() {
		if (cityNav == null) {
			cityNav = (CityListNavigation) findViewById(R.id.cityNav);
		}
		// The map is rebuilt from scratch on each call, so positions always match the current
		// citylist.
		mapNavIndex = new HashMap<String, Integer>();
		for (int i = 0; i < citylist.size(); i++) {
			if (citylist.get(i).isTitle()) {
				if (citylist.get(i).getFirst_letter() != null
						&& !citylist.get(i).getFirst_letter().equals("")) {
					// Finding the current, history or hot title turns on the matching extra entry
					// in the letter bar.
					if (citylist.get(i).getFirst_letter().equals(
							"当前城市")) {
						cityNav.isShowCurrent = true;
					} else if (citylist.get(i).getFirst_letter().equals(
							"搜索历史")) {
						cityNav.isShowHistory = true;
					} else if (citylist.get(i).getFirst_letter().equals(
							"热门车站")) {
						cityNav.isShowHot = true;
					}
					mapNavIndex
							.put(citylist.get(i).getFirst_letter(),
									i);
				}
			}
		}
		mAllListView = (ListView) findViewById(android.R.id.list);
		llAdapter = new StationListAdapter(this, citylist);
		mAllListView.setAdapter(llAdapter);
	}

	@Override
	public void setFirstletter() {
		// Entry 0 of this array titles the hot section and entries 1 onward drive the letter
		// sections.
		flight_city_first_letter = getResources().getStringArray(
				R.array.train_city_first_letter);
	}

}
