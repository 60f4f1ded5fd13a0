/*
 * Lists airport bus cities grouped by first letter by filling the hooks of BaseCityListActivity.
 * Two database helpers feed citylist: a hot group from the hot cursor, then one group for each
 * later letter of the flight_bus_first_letter array. Each group starts with a header row whose
 * location is "-1". The same list supplies the suggestions of an autocomplete box. Tapping an
 * airport row or a suggestion opens BusDetailActivity with the airport code and name, but only
 * when the network is available; otherwise a reminder dialog appears. The cursor and helpers
 * opened in initDBHelper are closed in onDestroy.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.DialogInterface;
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

import com.welnelio.travelsky.adapter.BusListAdapter;
import com.welnelio.travelsky.base.BaseCityListActivity;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.model.Addr;
import com.welnelio.travelsky.sql.BusDBHelper;
import com.welnelio.travelsky.sql.HotBusDBHelper;
import com.welnelio.travelsky.util.NetIOUtils;

import java.util.ArrayList;

public class BusInfoListActivity extends BaseCityListActivity {

	String TAG = "BusInfo";
	InputMethodManager imm;

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;

	private BusDBHelper mAllBusDB;
	private HotBusDBHelper mHotBusDB;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopBar();
		initTitleText("机场巴士");
		
		// With finish set to true, pressing OK on the offline dialog ends this activity. A null
		// result means the network is up.
		DialogRemind mDialog = checkNetwork(true);
		if (mDialog!=null) {
			mDialog.show();
		}
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the page returns, focus goes to the search box and the soft keyboard is
		// requested for its window.
		auto_text.requestFocus();
		imm.showSoftInputFromInputMethod(auto_text.getWindowToken(), 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		imm.hideSoftInputFromInputMethod(auto_text.getWindowToken(), 0);
	}
	
	@Override
	public void onDestroy() {
		// The hot cursor and both helpers come from initDBHelper, so closing them here ties their
		// lifetime to the activity.
		mHotCursor.close();
		mAllBusDB.close();
		mHotBusDB.close();
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	
	@Override
	public void addFlightCityFirstLetter() {

		Cursor cursor=null;
		String first_letter=null;
        if (flight_city_first_letter.length > 0) {
			// Element 0 of the letter array is the hot-group letter read by addHotCityFirstLetter,
			// so the per-letter groups start at index 1.
			for (int i = 1; i < flight_city_first_letter.length; i++) {
				boolean hasData = true;
				first_letter = flight_city_first_letter[i];
				cursor = mAllBusDB.select("first_letter", first_letter);
				if (cursor != null) {
					// moveToNext places the cursor on its first row. When that row exists, a
					// header Addr with location "-1" goes in before the airports. A letter with no
					// rows adds nothing at all.
					if (cursor.moveToNext()) {
						// letter header row
						Addr addr = new Addr();
						addr.setFirstLetter(first_letter);
						addr.setLocation("-1");
						citylist.add(addr);
					}else{
						hasData = false;
					}
					// Columns are read as 1 name, 2 code, 3 English name, 4 nation, 6 first letter
					// and 7 location. Rows are copied until the cursor passes the last one.
					while (hasData&&!cursor.isAfterLast()) {
						Addr addr = new Addr();
						addr.setAirportCode(cursor.getString(2));
						addr.setAirportName(cursor.getString(1));
						addr.setEnglishName(cursor.getString(3));
						addr.setFirstLetter(cursor.getString(6));
						addr.setLocation(cursor.getString(7));
						addr.setNation(cursor.getString(4));
						citylist.add(addr);
						cursor.moveToNext();
					}
					cursor.close();
				}
			}
		}
		
	}
	
	@Override
	public void addHotCityFirstLetter(){
		String hotletter = null;
		if (flight_city_first_letter.length > 0) {
			hotletter = flight_city_first_letter[0];
			if (mHotCursor != null) {
				// The hot group gets a header only when the hot cursor has at least one row. Its
				// rows take location from column 6 and use the hot letter instead of a database
				// letter.
				if (mHotCursor.moveToNext()) {
					Addr addr = new Addr();
					addr.setLocation("-1");
					addr.setFirstLetter(hotletter);
					citylist.add(addr);
					while (!mHotCursor.isAfterLast()) {
						Addr hotAddr = new Addr();
						hotAddr.setAirportCode(mHotCursor.getString(2));
						hotAddr.setAirportName(mHotCursor.getString(1));
						hotAddr.setEnglishName(mHotCursor.getString(3));
						hotAddr.setFirstLetter(hotletter);
						hotAddr.setLocation(mHotCursor.getString(6));
						hotAddr.setNation(mHotCursor.getString(4));
						citylist.add(hotAddr);
						mHotCursor.moveToNext();
					}
				}
				mHotCursor.close();
			}
		}
	}

	/**
	 * Returns null when the network is available. Otherwise it returns the reminder dialog, whose
	 * OK button finishes the activity when finish is true and only closes the dialog when it is
	 * false.
	 */
	public DialogRemind checkNetwork(boolean finish){
		DialogRemind mDialog = null;
		if (!NetIOUtils.isNetworkAvailable(this)) {
			if (finish) {
				mDialog = new DialogRemind.Builder(this).setCancelable(false)
			              .setTitle(R.string.alert_dialog_tip)
			              .setMessage(R.string.unavailablenetwork)
			              .setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener() {

			            	  @Override
			            	  public void onClick(DialogInterface dialog, int id) {
			            		  BusInfoListActivity.this.finish();
			            	  }
			              }).show();
			}else {
				mDialog = new DialogRemind.Builder(this).setCancelable(false)
			              .setTitle(R.string.alert_dialog_tip)
			              .setMessage(R.string.unavailablenetwork)
			              .setPositiveButton(R.string.alert_dialog_button_ok, null).show();
			}
			
		}
		return mDialog;
	}

	@Override
	public void setTheContentView() {
		setContentView(R.layout.bus_list);
	}

	@Override
	public void setListViewOnItemClickListener() {
		mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				DialogRemind mDialog = checkNetwork(false);
				if (mDialog!=null) {
					mDialog.show();
				}else {
					// Header rows carry location "-1" and are ignored, so only airport rows open
					// the detail page.
					if (!"-1".equals(citylist.get(position).getLocation())) {
						Intent intent = new Intent(BusInfoListActivity.this,
								BusDetailActivity.class);
						intent.putExtra("airportCode", citylist.get(position)
								.getAirportCode());
						intent.putExtra("airportName", citylist.get(position)
								.getAirportName());
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	public void initAutoData() {
		ArrayList<String> arrlist = new ArrayList<String>();
		Addr addr;
		// Entries below index mHotCount are skipped. Each remaining entry with both names yields
		// two suggestions, such as "Name" and "Eng,Name".
		for (int i = mHotCount; i < citylist.size(); i++) {
			addr = citylist.get(i);
			if (addr.getEnglishName() != null && addr.getAirportName() != null){
				arrlist.add(addr.getAirportName());
				arrlist.add(addr.getEnglishName() + "," + addr.getAirportName());				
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
				DialogRemind mDialog = checkNetwork(false);
				if (mDialog!=null) {
					mDialog.show();
				}else {
					String tempName = aAdapter.getItem(position);
					// A suggestion like "Eng,Name" is split on the comma, and "Name" becomes the
					// lookup key. Plain-name suggestions are looked up as they are.
					if (tempName.contains(",")) {
						tempName = tempName.split(",")[1];
					}
					Cursor DBCursorF = mAllBusDB.select(
							"airport_name", tempName.trim());
					// Only the first matching row is used, and a name that matches nothing opens
					// no page.
					if (DBCursorF.moveToNext()) {
						Intent intent = new Intent(BusInfoListActivity.this,
								BusDetailActivity.class);// 跳转
						intent.putExtra("airportCode",
								DBCursorF.getString(2));
						intent.putExtra("airportName",
								DBCursorF.getString(1));
						startActivity(intent);
					}
				}
			}

		});
	}

	@Override
	public void initDBHelper() {

		auto_text = (AutoCompleteTextView) findViewById(R.id.auto_text);
		mAllBusDB = new BusDBHelper(this);
		mHotBusDB = new HotBusDBHelper(this);
		// The hot cursor is opened once here and read by addHotCityFirstLetter, which closes it
		// when done.
		mHotCursor = mHotBusDB.select();
	}

	@Override
	public void setAdapter() {
		mAllListView = (ListView) findViewById(R.id.list);
		llAdapter = new BusListAdapter(BusInfoListActivity.this, citylist);
		mAllListView.setAdapter(llAdapter);
	}

	@Override
	public void addLocationletter() {
		
	}

	@Override
	public void setFirstletter() {
		
		// This array drives both groupings: element 0 labels the hot group, and the rest are the
		// letters queried from the bus database.
		flight_city_first_letter = getResources().getStringArray(R.array.flight_bus_first_letter);
	}

}
