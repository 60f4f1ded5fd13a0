/*
 * Lets the user pick a railway station and returns its name to the caller as the "station" extra
 * with RESULT_OK. It fills the shared citylist with a hot-station section, ordered by the hotCity
 * array, followed by one section per index letter, and each section starts with a title row.
 * setAdapter then records each title row's position in mapNavIndex so that the side letter bar can
 * jump to it. The same citylist also feeds the auto-complete suggestions, and a pick from either
 * the list or the suggestions ends the activity with the result.
 */
package com.welnelio.travelsky.highrail;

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
import com.welnelio.travelsky.highrail.adapter.StationListAdapter;
import com.welnelio.travelsky.highrail.base.CityListBaseActivity;
import com.welnelio.travelsky.highrail.model.Station;
import com.welnelio.travelsky.highrail.sql.StationDBHelper;
import com.welnelio.travelsky.view.CityListNavigation;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangeStationActivity extends CityListBaseActivity {
	/**
	 * Maps a title row's first-letter key to its position in citylist; it stays null until
	 * setAdapter runs, and the letter bar ignores touches until then.
	 */
	private HashMap<String, Integer> mapNavIndex; // 右侧导航条坐标

	private CityListNavigation cityNav;

	private StationDBHelper mAllDB; // 全体站名

	/**
	 * Only source of mHotCursor, which holds the rows whose hot column is "1".
	 */
	private StationDBHelper mHotBD; // 车站

	InputMethodManager imm;

	/**
	 * Fixes the display order of the hot section; a hot row whose name is not in this array is
	 * left out of the list.
	 */
	private String[] hotCity = { "北京", "上海", "广州", "深圳", "杭州", "武汉", "西安",
			"重庆", "青岛", "长沙", "南京", "厦门", "昆明", "大连", "天津", "郑州", "三亚",
			"哈尔滨", "济南", "福州" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		cityNav = (CityListNavigation) findViewById(R.id.cityNav);
		// The tab "热门" is looked up under the key "热门车站", so the hot section's title letter must
		// equal that key for the jump to work; other letters are looked up directly, and unknown
		// ones are ignored.
		cityNav
				.setOnTouchingLetterChangedListener(new CityListNavigation.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(final String s) {
						if (mapNavIndex == null) {
							return;
						}
						if (s.equals("热门")) {
							int position = mapNavIndex.get("热门车站");
							mAllListView.setSelection(position);

						} else if (mapNavIndex.get(s) != null) {
							int position = mapNavIndex.get(s);
							mAllListView.setSelection(position);
						}
					}
				});

		// Relies on mAllListView already being assigned when super.onCreate returns.
		mAllListView.setFastScrollEnabled(false);
	}

	/**
	 * 跳转到车站选择页面，选中的车站通过结果返回
	 * 
	 * @param activity
	 */
	public static void launch(Activity activity, String selectname, int rc) {
		// selectname must be non-null because toString() is called on it; the chosen station comes
		// back to the caller's onActivityResult with request code rc.
		Intent from_intent = new Intent(activity,ChangeStationActivity.class);
		// 把当前选中的名字传递过去
		from_intent.putExtra("selectCityName", selectname.toString());
		activity.startActivityForResult(from_intent, rc);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.auto_text.requestFocus();
		// Focuses the search box on every resume so the user can start typing at once; onStop
		// hides the keyboard again.
		imm.showSoftInputFromInputMethod(auto_text.getWindowToken(), 0);
	}

	@Override
	public void onStop() {
		super.onStop();
		imm.hideSoftInputFromInputMethod(auto_text.getWindowToken(), 0);
	}

	@Override
	public void onDestroy() {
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
		this.auto_text = (AutoCompleteTextView) findViewById(R.id.change_city_auto_text);

		mAllDB = new StationDBHelper(this);

		mHotBD = new StationDBHelper(this);

		// Opened here and read only once, by addHotCityFirstLetter, which closes it after reading.
		mHotCursor = mHotBD.select("hot", "1");
	}

	@Override
	public void addFlightCityFirstLetter() {
		if (flight_city_first_letter.length > 0) {
			// Starts at 1 because index 0 of the letter array names the hot section, which
			// addHotCityFirstLetter builds.
			for (int i = 1; i < flight_city_first_letter.length; i++) {

				String first_letter = flight_city_first_letter[i];
				Cursor cursor = mAllDB.select("first_letter", first_letter);

				if (cursor != null) {
					// A letter with no stations adds neither a title row nor items, so the letter
					// bar gets no key for it.
					if (cursor.moveToNext()) {
						Station station = new Station();
						station.setFirst_letter(first_letter);
						station.setStation(first_letter);
						station.setTitle(true);
						citylist.add(station);
						for (; !cursor.isAfterLast(); cursor.moveToNext()) {
							Station cityItem = new Station();
							// Cursor columns are read as 0 id, 1 name, 2 pinyin, 3 first letter, 4
							// hot flag, 5 English name.
							cityItem.set_ID(cursor.getString(0));
							cityItem.setFirst_letter(cursor.getString(3));
							cityItem.setHot(cursor.getString(4));
							cityItem.setPinyin(cursor.getString(2));
							cityItem.setTitle(false);
							cityItem.setStation(cursor.getString(1));
							cityItem.setEnglishNameEx(cursor.getString(5));
							citylist.add(cityItem);
						}
					}
					cursor.close();
				}
			}
		}
	}

	@Override
	public void addHotCityFirstLetter() {
		if (flight_city_first_letter.length > 0) {
			String hotletter = flight_city_first_letter[0];
			if (mHotCursor != null) {
				if (mHotCursor.moveToNext()) {
					Station station = new Station();
					station.setFirst_letter(hotletter);
					station.setStation(hotletter);
					station.setTitle(true);
					citylist.add(station);

					ArrayList<Station> temp = new ArrayList<Station>();
					for (; !mHotCursor.isAfterLast(); mHotCursor.moveToNext()) {
						Station cityItem = new Station();
						cityItem.set_ID(mHotCursor.getString(0));
						// Hot rows carry the hot section's letter instead of their own, and no
						// English name is set on them.
						cityItem.setFirst_letter(hotletter);
						cityItem.setHot(mHotCursor.getString(4));
						cityItem.setPinyin(mHotCursor.getString(2));
						cityItem.setStation(mHotCursor.getString(1));
						cityItem.setTitle(false);
						temp.add(cityItem);
					}

					// 按热门城市列表的顺序排列
					for (int i = 0; i < hotCity.length; i++) {
						for (Station s : temp) {
							String c = s.getStation();
							if (c.equals(hotCity[i])) {
								citylist.add(s);
							}
						}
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
		setContentView(R.layout.highrail_change_city);

	}

	@Override
	public void setListViewOnItemClickListener() {
		mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Title rows are headers and do nothing when tapped; the launching intent is
				// reused to carry the result.
				if (!citylist.get(position).isTitle()) {
					Intent intent = getIntent();
					intent.putExtra("station",citylist.get(position).getStation());
					ChangeStationActivity.this.setResult(Activity.RESULT_OK,intent);
					ChangeStationActivity.this.finish();
				}
			}
		});
	}

	@Override
	public void initAutoData() {
		// 设置自动完成数据
		ArrayList<String> arrlist = new ArrayList<String>();

		// Starts at mHotCount rather than 0, so rows before that index give no suggestions. Each
		// station adds three entries, for example 北京, "beijing,北京" and its English name followed
		// by ",北京". This lets typing match the Chinese name, the pinyin or the English name.
		for (int i = mHotCount; i < citylist.size(); i++) {
			Station addr = citylist.get(i);
			if (addr.getPinyin() != null && addr.getStation() != null) {
				arrlist.add(addr.getStation());
				String pinyin = addr.getPinyin() + "," + addr.getStation();
				arrlist.add(pinyin);
				String english = addr.getEnglishNameEx() + ","
						+ addr.getStation();
				arrlist.add(english);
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
				String text = aAdapter.getItem(position);
				String location;
				// A suggestion such as "beijing,北京" returns the part after the comma, and a plain
				// name is returned as it is.
				if (text.contains(",")) {
					String[] temp = text.split(",");
					location = temp[1];
				} else {
					location = text;
				}
				Intent intent = getIntent();
				intent.putExtra("station", location);
				ChangeStationActivity.this.setResult(Activity.RESULT_OK, intent);
				ChangeStationActivity.this.finish();
			}
		});

	}

	@Override
	public void setAdapter() {
		// Rebuilt on each call; title rows with a null or empty first letter get no key, and a
		// letter seen twice keeps the later position.
		mapNavIndex = new HashMap<String, Integer>();

		for (int i = 0; i < citylist.size(); i++) {
			if (citylist.get(i).isTitle()
					&& citylist.get(i).getFirst_letter() != null
					&& !citylist.get(i).getFirst_letter().equals("")) {
				mapNavIndex.put(citylist.get(i).getFirst_letter(), i);
			}

		}

		mAllListView = (ListView) findViewById(android.R.id.list);
		llAdapter = new StationListAdapter(this, citylist);
		mAllListView.setAdapter(llAdapter);

	}

	@Override
	public void setFirstletter() {
		// Index 0 names the hot section and the rest name the letter sections, as the two add
		// methods expect.
		flight_city_first_letter = getResources().getStringArray(
				R.array.train_city_first_letter);

	}
}
