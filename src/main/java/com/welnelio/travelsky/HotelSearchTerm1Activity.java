/*
 * Lets the user narrow a hotel search by a free-text name or address and by one district or one
 * business zone of a city, then hands the choices back to the calling screen. onCreate reads the
 * earlier choices from the launching intent and wires the controls. The district and business
 * lists are fetched only on the first tap of their header, through two AsyncTasks that fill
 * mAreaList or mBusinessList and then build adapters. A district and a business zone exclude each
 * other, and the OK button writes the results into the same intent and finishes with RESULT_OK.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welnelio.travelsky.adapter.HotelSearchTermAdapter;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.model.Area;
import com.welnelio.travelsky.model.HotelSearchTermItem;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区界面
 */
public class HotelSearchTerm1Activity extends BaseActivity implements
		View.OnClickListener {

	// Common
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	/**
	 * Shared by both loading tasks: each onPreExecute replaces it and each onPostExecute dismisses
	 * it.
	 */
	private DialogLoading mProgressDialog = null;
	private View mOkBtn;

	// Common data.
	private String mCityId;
	// will be "酒店名称" or "酒店地址"
	// 标志：是输入酒店名称还是输入酒店地址
	private final String HOTEL_NAME = "酒店名称";
	private final String HOTEL_ADDR = "酒店地址";

	// Input info
	private EditText mSearchWord;
	private String mSearchName;
	private String mSearchAddr;
	/**
	 * After any list tap, at most one of mSearchArea and mSearchBusiness is set, because each item
	 * handler clears the other one first.
	 */
	private Area mSearchArea;
	private Area mSearchBusiness;
	// 控制"酒店名称""酒店地址"的切换
	private View mTabBtn;
	private TextView mTabText;

	// Area
	private View mSearchAreaBtn;
	private LinearLayoutForListView mAreaListView;
	private HotelSearchTermAdapter mAreaAdapter;

	// Business
	private View mSearchBusinessBtn;
	private LinearLayoutForListView mBusinessListView;
	private HotelSearchTermAdapter mBusinessaAdapter;

	/**
	 * Null until the matching task has loaded, and onClick takes null to mean that a fetch is
	 * still needed.
	 */
	private List<Area> mAreaList = null;
	private List<Area> mBusinessList = null;
	/**
	 * Display copies of mAreaList and mBusinessList that hold only the names, in the same order,
	 * so an adapter position also indexes the Area lists.
	 */
	private ArrayList<HotelSearchTermItem> areaList = new ArrayList<HotelSearchTermItem>();
	private ArrayList<HotelSearchTermItem> businessList = new ArrayList<HotelSearchTermItem>();

	/**
	 * Position that tells HotelSearchTermAdapter to mark no row; it equals the -1 that findIndex
	 * returns when nothing matches.
	 */
	private final int NULL_CHECK = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_search_term1);

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startSingleActivity(new Intent(HotelSearchTerm1Activity.this,
						UIMainNew.class));
				finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.ServicePhone(HotelSearchTerm1Activity.this);
				}
			}
		});

		// A SearchType of 2 hides the name/address input block; any other value, including the
		// default 0, keeps it.
		mSearhType = getIntent().getIntExtra("SearchType", 0);
		if (mSearhType == 2) {
			findViewById(R.id.name_layout).setVisibility(View.GONE);
		}
		mCityId = getIntent().getStringExtra("CityId");
		mSearchName = getIntent().getStringExtra("HotelName");
		mSearchAddr = getIntent().getStringExtra("HotelAddress");
		mSearchArea = (Area) getIntent().getSerializableExtra("SearchArea");
		mSearchBusiness = (Area) getIntent().getSerializableExtra(
				"SearchBusiness");

		// 控制"酒店名称""酒店地址"的切换
		mTabText = (TextView) findViewById(R.id.hotel_name_tab);
		mTabBtn = findViewById(R.id.search_tab);
		// Flips the label between the two modes; btnOk later reads this label text to decide which
		// extra to fill.
		mTabBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mTabText.getText().toString().equals("酒店名称")) {
					mTabText.setText("酒店地址");
				} else {
					mTabText.setText("酒店名称");
				}

			}
		});

		mSearchWord = (EditText) findViewById(R.id.search_input);
		if (!StringUtil.isEmpty(mSearchName)) {
			mSearchWord.setText(mSearchName);
			mTabText.setText("酒店名称");
		}
		// Runs after the name check, so when both a name and an address arrive, the input shows
		// the address and the tab reads 酒店地址.
		if (!StringUtil.isEmpty(mSearchAddr)) {
			mSearchWord.setText(mSearchAddr);
			mTabText.setText("酒店地址");
		}

		mSearchAreaBtn = findViewById(R.id.district_layout);
		mSearchAreaBtn.setOnClickListener(this);
		mSearchBusinessBtn = findViewById(R.id.business_layout);
		mSearchBusinessBtn.setOnClickListener(this);
		mOkBtn = findViewById(R.id.btnOk);
		mOkBtn.setOnClickListener(this);

		mAreaListView = (LinearLayoutForListView) findViewById(R.id.district_list);
		// The header's tag holds its list view so that setCheck can expand or collapse it.
		mSearchAreaBtn.setTag(mAreaListView);
		mAreaListView.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {

			@Override
			public void onItemClick(ViewGroup parent, View view, int position) {
				// 如果正在处理Item的Click操作，则直接返回，避免重复处理
				if (bCheckArea) {
					return;
				}
				bCheckArea = true;

				// 先取消商圈已设定的条件
				mSearchBusiness = null;
				if (mBusinessaAdapter != null) {
					mBusinessaAdapter.setCheck(NULL_CHECK, view);
				}
				// 如果点击的是已选中项的话，则取消该选择
				if ((mSearchArea != null)
						&& mSearchArea.getName().equals(
								mAreaList.get(position).getName())) {
					if (mAreaAdapter != null) {
						mAreaAdapter.setCheck(NULL_CHECK, view);
					}
					mSearchArea = null;
				} else {
					if (mAreaAdapter != null) {
						mAreaAdapter.setCheck(position, view);
					}
					// Matching is by name, so an Area passed in through the intent counts as
					// selected when its name equals a loaded entry. Example: with district A
					// selected, tapping B lands here, marks B's row and replaces A, while tapping
					// A again takes the branch above and leaves no district.
					mSearchArea = mAreaList.get(position);
				}
				bCheckArea = false;
			}
		});

		mBusinessListView = (LinearLayoutForListView) findViewById(R.id.business_list);
		mSearchBusinessBtn.setTag(mBusinessListView);
		mBusinessListView.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {

			@Override
			public void onItemClick(ViewGroup parent, View view, int position) {
				// 如果正在处理Item的Click操作，则直接返回，避免重复处理
				if (bCheckBusiness) {
					return;
				}
				bCheckBusiness = true;

				// 先取消地区已设定的条件
				mSearchArea = null;
				if (mAreaAdapter != null) {
					mAreaAdapter.setCheck(NULL_CHECK, view);
				}
				// 如果点击的是已选中项的话，则取消该选择
				if ((mSearchBusiness != null)
						&& mSearchBusiness.getName().equals(
								mBusinessList.get(position).getName())) {
					if (mBusinessaAdapter != null) {
						mBusinessaAdapter.setCheck(NULL_CHECK, view);
					}
					mSearchBusiness = null;
				} else {
					if (mBusinessaAdapter != null) {
						mBusinessaAdapter.setCheck(position, view);
					}
					// Same toggle as the district list, so a second tap on the selected business
					// zone clears it and leaves neither filter set.
					mSearchBusiness = mBusinessList.get(position);
				}
				bCheckBusiness = false;
			}
		});
	}

	/**
	 * Builds the district adapter from the loaded list and pre-marks the row whose name equals the
	 * district passed in; a null or empty list builds no adapter.
	 */
	private void initAreaListData() {
		areaList = Area2HotelSearchTermItem(mAreaList);
		if ((areaList != null) && (areaList.size() > 0)) {
			int iCheck = NULL_CHECK;
			// 检查一下哪个地区或商区已经选中
			if (mSearchArea != null) {
				iCheck = findIndex(areaList, mSearchArea.getName());
			}
			// 初始化列表数据
			initAreaList(iCheck);
		}

	}

	private void initBusinessListData() {
		businessList = Area2HotelSearchTermItem(mBusinessList);
		if ((businessList != null) && (businessList.size() > 0)) {
			int iCheck = NULL_CHECK;
			// 检查一下哪个地区或商区已经选中
			if (mSearchBusiness != null) {
				iCheck = findIndex(businessList, mSearchBusiness.getName());
			}
			// 商圈数据
			initBusinessList(iCheck);
		}

	}

	private void initAreaList(int iCheck) {
		mAreaAdapter = new HotelSearchTermAdapter(this, areaList, iCheck);
		mAreaListView.setAdapter(mAreaAdapter);
	}

	private void initBusinessList(int iCheck) {
		mBusinessaAdapter = new HotelSearchTermAdapter(this, businessList,
				iCheck);
		mBusinessListView.setAdapter(mBusinessaAdapter);
	}

	/**
	 * Copies only each Area's name into a new item, keeping the order; a null input gives null,
	 * which the callers' null checks absorb.
	 */
	private ArrayList<HotelSearchTermItem> Area2HotelSearchTermItem(
			List<Area> dataList) {
		ArrayList<HotelSearchTermItem> tempList = null;
		if (dataList == null)
			return null;

		tempList = new ArrayList<HotelSearchTermItem>();

		for (Area item : dataList) {
			HotelSearchTermItem tempItem = new HotelSearchTermItem();
			tempItem.text = item.getName();
			tempList.add(tempItem);
		}

		return tempList;
	}

	/**
	 * Linear scan that returns the first position whose text equals searchWord exactly, or -1; for
	 * example, names [X, Y] and the word Y give 1.
	 */
	private int findIndex(ArrayList<HotelSearchTermItem> dataList,
			String searchWord) {
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				if (searchWord.equals(dataList.get(i).text)) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * A header tap fetches its list the first time, while the list is still null, and the task's
	 * onPostExecute then expands it; later taps only toggle the two sections.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.district_layout:
			if (mAreaList == null) {
				new GetAreaAsyncTask().execute();
			} else {
				setCheck(mSearchAreaBtn, true);
				setCheck(mSearchBusinessBtn, false);
			}
			break;
		case R.id.business_layout:
			if (mBusinessList == null) {
				new GetBusinessAsyncTask().execute();
			} else {
				setCheck(mSearchAreaBtn, false);
				setCheck(mSearchBusinessBtn, true);
			}
			break;
		case R.id.btnOk: {
			// Reuses the launching intent, so its incoming extras go back as well, next to the new
			// ones with the R suffix.
			Intent intent = getIntent();
			String strTemp = mSearchWord.getText().toString().trim();
			// An input that is empty after trimming adds neither a name nor an address extra.
			if (strTemp.length() > 0) {
				if (mTabText.getText().toString().equals("酒店地址")) {
					intent.putExtra("HotelAddressR", strTemp);
				} else {
					intent.putExtra("HotelNameR", strTemp);
				}
			}
			// A district or business zone goes back only when it is set and its name is non-empty.
			if ((mSearchArea != null)
					&& !StringUtil.isEmpty(mSearchArea.getName())) {
				intent.putExtra("SearchAreaR", mSearchArea);
			}

			if ((mSearchBusiness != null)
					&& !StringUtil.isEmpty(mSearchBusiness.getName())) {
				intent.putExtra("SearchBusinessR", mSearchBusiness);
			}

			setResult(RESULT_OK, intent);
			finish();
		}
			break;
		default:
			break;
		}

	}

	/**
	 * Expands the header's tagged list only when bCheck is true and the list is currently GONE;
	 * every other case collapses it. A call with true on a list that is already open therefore
	 * closes it, which is how a second tap on the same header folds its section. While a list is
	 * open icon1 is visible and icon2 shows the down arrow.
	 */
	private void setCheck(View v, boolean bCheck) {

		if (v != null) {
			View listView = (View) v.getTag();
			if (bCheck && (listView != null)
					&& (listView.getVisibility() == View.GONE)) {
				View vTemp = v.findViewById(R.id.icon1);
				if (vTemp != null) {
					vTemp.setVisibility(View.VISIBLE);
				} 

				vTemp = v.findViewById(R.id.icon2);
				if (vTemp != null) {
					vTemp.setBackgroundResource(R.drawable.hotel_arrow_down);
				}
				listView.setVisibility(View.VISIBLE);
			} else {
				View vTemp = v.findViewById(R.id.icon1);
				if (vTemp != null) {
					vTemp.setVisibility(View.INVISIBLE);
				} 

				vTemp = v.findViewById(R.id.icon2);
				if (vTemp != null) {
					vTemp.setBackgroundResource(R.drawable.hotel_arrow);
				}
				View vTemp1 = (View) v.getTag();
				if (vTemp1 != null) {
					vTemp1.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Re-entry guards for the two item handlers; each is set at the start of a tap and cleared at
	 * its end.
	 */
	private boolean bCheckArea = false;
	private boolean bCheckBusiness = false;
	/**
	 * Written once in onCreate from the SearchType extra.
	 */
	private int mSearhType = -1;

	private class GetAreaAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = DialogLoading.show(
					HotelSearchTerm1Activity.this, "提示", "数据加载中...",
					DialogLoading.TYPE_HOTEL);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs off the main thread and writes mAreaList directly. Any exception is printed and
			// leaves the list null, which onPostExecute reports and which makes the next header
			// tap fetch again.
			try {
				mAreaList = HotelAccessor.getArea(HotelSearchTerm1Activity.this,
						mCityId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Only a non-empty list goes on to build the adapter and open the district section,
			// and opening it also folds the business section.
			if ((mAreaList == null) || (mAreaList.size() == 0)) {
				new DialogRemind.Builder(HotelSearchTerm1Activity.this)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage("查询区域失败，请稍后再试...")
						.setPositiveButton(R.string.alert_dialog_button_ok, null)
						.show();
				return;
			}

			// 初始化地区数据
			initAreaListData();

			// 设置地区、商圈的显示
			setCheck(mSearchAreaBtn, true);
			setCheck(mSearchBusinessBtn, false);

		}
	}

	private class GetBusinessAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = DialogLoading.show(
					HotelSearchTerm1Activity.this, "提示", "数据加载中...",
					DialogLoading.TYPE_HOTEL);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Same flow as the district task, but fills mBusinessList through
			// HotelAccessor.getBusinessArea and opens the business section in place of the
			// districts.
			try {
				mBusinessList = HotelAccessor.getBusinessArea(HotelSearchTerm1Activity.this,
						mCityId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if ((mBusinessList == null) || (mBusinessList.size() == 0)) {
				new DialogRemind.Builder(HotelSearchTerm1Activity.this)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage("查询商圈失败，请稍后再试...")
						.setPositiveButton(R.string.alert_dialog_button_ok, null)
						.show();
				return;
			}

			// 初始化商圈数据
			initBusinessListData();

			// 设置地区、商圈的显示
			setCheck(mSearchAreaBtn, false);
			setCheck(mSearchBusinessBtn, true);

		}
	}

}
