/*
 * Lets the user pick a hotel city from a sectioned list or an autocomplete box, and returns the
 * choice to the caller through setResult with "cityid" and "cityname" extras. The base class
 * drives the build through the overridden hooks: initDBHelper creates the city data source, the
 * add* hooks append Addr rows to the shared citylist, setAdapter indexes that list and binds it,
 * and initAutoData fills the autocomplete. Rows whose location is "-1" are section headers and
 * cannot be selected. initDBHelper and setFirstletter must both run before the add* hooks, which
 * read mELongCityListData and flight_city_first_letter.
 */
package com.welnelio.travelsky.elong;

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
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.adapter.HotelCityListAdapter;
import com.welnelio.travelsky.base.BaseCityListActivity;
import com.welnelio.travelsky.elong.sql.ELongCityFormText;
import com.welnelio.travelsky.elong.sql.ELongCityFormText.City;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.HotelCityDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.LocationUtil;
import com.welnelio.travelsky.view.CityListNavigation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ELongHotelCityChangeActivity extends BaseCityListActivity {

	/**
	 * Side letter bar; touching a letter scrolls mAllListView to that section's header row.
	 */
	private CityListNavigation cityNav;
	InputMethodManager imm;
	private ELongCityFormText mELongCityListData;
	/**
	 * Maps a header row's first-letter text to its position in citylist. It is filled in
	 * setAdapter and is null before that, which the touch listener checks.
	 */
	private HashMap<String, Integer> mapNavIndex;

	/**
	 * Starts the picker for a result; resultCode is used as the request code that the caller's
	 * onActivityResult receives. selectName must be non-null, since toString is called on it.
	 */
	public static void launch(Activity activity, String selectName,
			int resultCode) {
		Intent from_intent = new Intent(activity,
				ELongHotelCityChangeActivity.class);
		from_intent.putExtra("selectCityName", selectName.toString());
		activity.startActivityForResult(from_intent, resultCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		initTopBar();
		initTitleText(getString(R.string.title_hotel_change_city));

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		cityNav = (CityListNavigation) findViewById(R.id.cityNav);
		cityNav.setOnTouchingLetterChangedListener(new CityListNavigation.OnTouchingLetterChangedListener() {

			/**
			 * 滚动城市列表
			 */
			@Override
			public void onTouchingLetterChanged(String s) {

				// Touches before setAdapter has run are ignored. "热门" is looked up and unboxed
				// directly, while any other letter jumps only if a header with that letter was
				// indexed.
				if (mapNavIndex != null) {
					if (s.equals("热门")) {
						int n = mapNavIndex.get("热门");
						mAllListView.setSelection(n);
					} else if (mapNavIndex.get(s) != null) {
						int n = mapNavIndex.get(s);
						mAllListView.setSelection(n);
					}
				}
			}
		});
		// Fast scroll stays off; jumping between sections goes through cityNav.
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
	public void setListViewOnItemClickListener() {
		mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Header rows carry location "-1". Any other row returns its city id and
						// name through the launching intent.
						if (!"-1".equals(citylist.get(position).getLocation())) {// 分组标题行不响应点击
							Intent intent = getIntent();
							intent.putExtra("cityid", citylist.get(position).getCityid());
							intent.putExtra("cityname", citylist.get(position).getLocation());
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});
	}

	/**
	 * AutoCompleteTextView 的数据初始化
	 */
	@Override
	public void initAutoData() {
		ArrayList<String> arrlist = new ArrayList<String>();
		// Starts at mHotCount, so the first mHotCount rows of citylist are skipped. Each row with
		// both a location and an English name adds three entries: location 北京 with pinyin beijing
		// and second pinyin bj yields "北京", "beijing,北京" and "bj,北京".
		for (int i = mHotCount; i < citylist.size(); i++) {
			Addr addr = citylist.get(i);
			if (addr.getEnglishName() != null && addr.getLocation() != null) {
				arrlist.add(addr.getLocation());
				arrlist.add(addr.getEnglishName() + "," + addr.getLocation());
				arrlist.add(addr.getEnglishNameEx() + "," + addr.getLocation());
			}

		}

		// 为AutoCompleteTextView设置数据

		aAdapter = new ArrayAdapter<String>(this, R.layout.auto_dropdown_item,
				R.id.auto_dropdown_item_text, arrlist);

	}

	@Override
	public void setAutoCompassTextViewOnItemClickListener() {
		auto_text
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						String text = aAdapter.getItem(position);
						String city;
						// Entries built in initAutoData put the city name after the comma, so
						// "beijing,北京" resolves to "北京".
						if (text.contains(",")) {
							String arr[] = text.split(",");
							city = arr[1];
						} else {
							city = text;
						}
						city = city.trim();

						String cityid = null;
						boolean find = false;
						// Linear search; the first row whose trimmed location equals the chosen
						// name supplies the city id.
						Iterator<Addr> it = citylist.iterator();
						while (it.hasNext()) {
							Addr a = it.next();

							if (a.getLocation().trim().equals(city)) {
								cityid = a.getCityid();
								find = true;
								break;
							}
						}

						if (find) {
							Intent intent = getIntent();
							intent.putExtra("cityname", city);
							intent.putExtra("cityid", cityid);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							// With no match, a toast is shown and the screen closes without
							// calling setResult here.
							Toast.makeText(ELongHotelCityChangeActivity.this,
									"没有匹配的城市", Toast.LENGTH_SHORT).show();

							finish();
						}

					}
				});
	}

	@Override
	public void setAdapter() {
		// Rebuilt on each call. Each header row (location "-1") with a non-empty first letter
		// records its index; a letter seen twice keeps the later index.
		mapNavIndex = new HashMap<String, Integer>();
		for (int i=0;i<citylist.size();i++){
			if ("-1".equals(citylist.get(i).getLocation())){
				if (citylist.get(i).getFirstLetter() != null && !citylist.get(i).getFirstLetter().equals("")){
					mapNavIndex.put(citylist.get(i).getFirstLetter(), i);
				}
			}
		}

		mAllListView = (ListView) findViewById(android.R.id.list);
		llAdapter = new HotelCityListAdapter(this, citylist);
		mAllListView.setAdapter(llAdapter);
	}

	@Override
	public void setFirstletter() {
		flight_city_first_letter = getResources().getStringArray(
				R.array.flight_city_first_letter);
	}

	@Override
	public void addFlightCityFirstLetter() {
		// An empty letter array adds nothing. Each City becomes one Addr row, appended after
		// whatever citylist already holds.
		if (flight_city_first_letter.length > 0) {
			ArrayList<City> allCity = mELongCityListData.getAllCityList();

			if (allCity != null && allCity.size() > 0) {

				for (City item : allCity) {
					Addr addr = new Addr();
					addr.setFirstLetter(item.first);
					addr.setLocation(item.name);
					addr.setEnglishName(item.pingying);
					addr.setEnglishNameEx(item.pingying2);
					addr.setCityid(item.cityCode);
					citylist.add(addr);
				}
			}

		}
	}
	
	/**
	 * 
	 * 添加热门城市
	 */
	@Override
	public void addHotCityFirstLetter() {
		// Same conversion as addFlightCityFirstLetter, but taken from the hot-city list.
		if (flight_city_first_letter.length > 0) {
			ArrayList<City> allCity = mELongCityListData.getHotCityList();
			
			if (allCity != null && allCity.size() > 0) {
				
				for (City item : allCity) {
					Addr addr = new Addr();
					addr.setFirstLetter(item.first);
					addr.setLocation(item.name);
					addr.setEnglishName(item.pingying);
					addr.setEnglishNameEx(item.pingying2);
					addr.setCityid(item.cityCode);
					citylist.add(addr);
				}
			}
			
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The keyboard is hidden when the screen pauses and, in onResume, shown again after
		// auto_text takes focus.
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

	@Override
	public void addLocationletter() { // 增加周边和当前定位城市
		// An "around" row with location "-2" is always added first. Only if a saved location
		// exists does a "当前城市" header row follow, then a row for that city with its name
		// normalised by StringUtil.CheckCity; no city id is set on that row.
		Addr addr = new Addr();
		addr.setLocation("-2");
		addr.setFirstLetter(Constants.HOTEL_ARROUND);
		citylist.add(addr);
		// 获取保存定位城市是否为空
		
		String location = LocationUtil.getLocation(this);
		if (!StringUtil.isEmpty(location)) {
			HotelCityDBHelper cdb = new HotelCityDBHelper(this);
			// 关闭数据库
			cdb.close();
			Addr addr3 = new Addr();
			addr3.setLocation("-1");
			addr3.setFirstLetter("当前城市");
			citylist.add(addr3);
			location = StringUtil.CheckCity(location);
			Addr addr3a = new Addr();
			addr3a.setLocation(location);
			addr3a.setFirstLetter("当前城市");
			citylist.add(addr3a);
		}
		
	}

	@Override
	public void initDBHelper() {
		auto_text = (AutoCompleteTextView) findViewById(R.id.change_city_auto_text);
		// auto_text is assigned here, so onPause and onResume rely on this hook having run.
		mELongCityListData = new ELongCityFormText(this);
	}
}
