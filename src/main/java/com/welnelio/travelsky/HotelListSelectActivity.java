package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.model.Area;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.List;

public class HotelListSelectActivity extends BaseActivity implements
		View.OnClickListener {
	
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;;
	private TextView mSearchBtn;
	private ViewGroup mPriceGroup = null;
	private ViewGroup mDistrictGroup = null;
	private ViewGroup mStarGroup = null;
	private TextView mPriceTextView = null;
	private TextView mDistrictTextView = null;
	private TextView mStarTextView = null;
	private String[] mPriceRangeArray;
	private String[] mHotelStarArray;
	/**
	 * Indexes of the current choice in each option list. Index 0 is also what getItem returns when
	 * the shown text matches no entry, and search_btn treats 0 as "use the shown text or the
	 * previous search value".
	 */
	private int mDistrictIndex = 0;
	private int mPriceRangeIndex = 0;
	private int mHotelStarIndex = 0;

	private String mCityID;
	/**
	 * Written by GetAreaAsyncTask on its background thread and read on the UI thread once the task
	 * has finished.
	 */
	private List<Area> areaList = null;

	private GetAreaAsyncTask mGetAreaAsyncTask;

	/**
	 * Replaced in onCreate by the hotelSearch extra, which may be null; initView then leaves the
	 * labels as the layout sets them.
	 */
	SearchHotelDto mSelectDto = new SearchHotelDto();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_list_select);

		mHomeBtn = (TextView)findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);

		mPhoneBtn = (TextView)findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);

		// Without a network the only path out is the non-cancelable dialog whose OK finishes the
		// screen; the filter rows are never wired up.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new DialogRemind.Builder(this)
			.setCancelable(false)
			.setTitle(R.string.alert_dialog_tip)
			.setMessage(R.string.unavailablenetwork)
			.setPositiveButton(R.string.alert_dialog_button_ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int id) {
					finish();
				}
			}).show();
		} else {
			
			mPriceRangeArray = getResources().getStringArray(R.array.priceRange);
			mHotelStarArray = getResources().getStringArray(R.array.hotelStar);
			
			mPriceTextView = (TextView) findViewById(R.id.price_range_text);
			mDistrictTextView = (TextView) findViewById(R.id.district_text);
			mStarTextView = (TextView) findViewById(R.id.star_text);

			mCityID = this.getIntent().getStringExtra("CityID");
			mSelectDto = (SearchHotelDto) this.getIntent().getSerializableExtra(
					"hotelSearch");

			mPriceGroup = (ViewGroup) findViewById(R.id.LayoutPriceRange);
			mPriceGroup.setOnClickListener(this);

			mDistrictGroup = (ViewGroup) findViewById(R.id.LayoutDistrict);
			mDistrictGroup.setOnClickListener(this);
			
			mStarGroup = (ViewGroup) findViewById(R.id.LayoutStar);
			mStarGroup.setOnClickListener(this);

			mSearchBtn = (TextView) findViewById(R.id.search_btn);
			mSearchBtn.setOnClickListener(this);

			initView();

		}
	}

	private void initView() {
		if (mSelectDto != null) {
			// The price label is derived from the previous search's low and high values by
			// Constants.getPriceString.
			mPriceTextView.setText(Constants.getPriceString(this, mSelectDto.getPriceLow(), mSelectDto.getPriceHigh()));

			// An empty district is shown as 不限, the same label that search_btn reads as "no
			// district filter".
			if (StringUtil.isEmpty(mSelectDto.getDistrict())) {
				mDistrictTextView.setText("不限");
			}
			else {
				mDistrictTextView.setText(mSelectDto.getDistrict());
			}

			mStarTextView.setText(Constants.getStarString(mSelectDto.getRank()));
		}
	}

	@Override
	protected void onDestroy() {
		// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the loading
		// dialog would never be dismissed by the task; it is dismissed here instead.
		if (mGetAreaAsyncTask != null) {
			mGetAreaAsyncTask.cancel(true);
			if (mGetAreaAsyncTask.mProgressDialog != null) {
				mGetAreaAsyncTask.mProgressDialog.dismiss();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			startSingleActivity(new Intent(this, UIMainNew.class));
			finish();
			break;
		case R.id.phone:
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.ticketServicePhone(this);
			}
			break;
		case R.id.LayoutStar:
			// The dialog preselects the entry matching the current label; if the label is not in
			// the array, getItem gives 0 and the first entry is preselected.
			mHotelStarIndex = getItem(getResources().getStringArray(R.array.hotelStar), mStarTextView.getText().toString());
			new AlertDialog.Builder(HotelListSelectActivity.this).setTitle("酒店星级")
			.setSingleChoiceItems(R.array.hotelStar, mHotelStarIndex,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Index and label are updated together because search_btn reads both.
							mHotelStarIndex = whichButton;
							mStarTextView
							.setText(mHotelStarArray[mHotelStarIndex]);
							dialog.dismiss();
						}
					}).show();
			
			break;
		case R.id.LayoutDistrict:
			// The first tap fetches the areas; a still-running earlier task is cancelled so its
			// onPostExecute cannot also open a dialog. Later taps with a loaded list open the
			// dialog directly.
			if (areaList == null || areaList.size() == 0) {
				if (mGetAreaAsyncTask != null
						&& mGetAreaAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
					mGetAreaAsyncTask.cancel(true);
				}
				mGetAreaAsyncTask = new GetAreaAsyncTask();
				mGetAreaAsyncTask.execute();
			} else {
				if (areaList != null && areaList.size() > 0) {
					showAreaDialog();
				}
			}
			break;
		case R.id.search_btn:
			SearchHotelDto searchDto = new SearchHotelDto();
			// A non-zero star pick maps through Constants.hotelStarValue at the same position,
			// e.g. entry 2 sets rank to hotelStarValue[2]; with index 0 the previous rank is kept
			// unless the label reads 不限.
			if (mHotelStarIndex > 0) {
				searchDto.setRank(Constants.hotelStarValue[mHotelStarIndex]);
			}
			else {
				String strRank = mStarTextView.getText().toString();
				if (!"不限".equals(strRank)) {
					searchDto.setRank(mSelectDto.getRank());
				}
			}

			// Index 0 falls back to the shown text, which also carries over a district from the
			// previous search when the list was never opened.
			if (mDistrictIndex != 0 && areaList != null && areaList.size() > 0) {
				Area area = areaList.get(mDistrictIndex);
				searchDto.setDistrict(area.getName());
			}
			else {
				String strDistrict = mDistrictTextView.getText().toString();
				if (!"不限".equals(strDistrict)) {
					searchDto.setDistrict(strDistrict);
				}
			}

			if (mPriceRangeIndex > 0) {
				// Each Constants.priceRange row holds the low bound at 0 and the high bound at 1.
				String[] price = Constants.priceRange[mPriceRangeIndex];
				searchDto.setPriceLow(price[0]);
				searchDto.setPriceHigh(price[1]);
			}
			else {
				String strPrice = mPriceTextView.getText().toString();
				if (!"不限".equals(strPrice)) {
					searchDto.setPriceLow(mSelectDto.getPriceLow());
					searchDto.setPriceHigh(mSelectDto.getPriceHigh());
				}
			}

			// Reusing the launching intent as the result sends its other extras, such as CityID,
			// back together with the new hotelSearch.
			Intent backIntent = this.getIntent();
			backIntent.putExtra("hotelSearch", searchDto);
			setResult(RESULT_OK, backIntent);
			finish();
			break;
		case R.id.LayoutPriceRange:
			mPriceRangeIndex = getItem(getResources().getStringArray(R.array.priceRange), mPriceTextView.getText().toString());
			new AlertDialog.Builder(HotelListSelectActivity.this)
			.setTitle("价格范围")
			.setSingleChoiceItems(R.array.priceRange, mPriceRangeIndex,
					new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					mPriceRangeIndex = whichButton;
					mPriceTextView
					.setText(mPriceRangeArray[mPriceRangeIndex]);
					dialog.dismiss();
				}
			}).show();
			break;
		default:
			break;
		}

	}

	/**
	 * Shows a loading dialog, loads the area list for mCityID off the UI thread, then opens the
	 * district dialog or a try-again message.
	 */
	private class GetAreaAsyncTask extends AsyncTask<Void, Void, Void> {
		DialogLoading mProgressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = DialogLoading.show(HotelListSelectActivity.this, "提示", "数据加载中...", DialogLoading.TYPE_HOTEL);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// On an exception areaList stays null or empty, as it was when the task was
				// started, so onPostExecute shows the try-again message.
				areaList = HotelAccessor.getArea(
						HotelListSelectActivity.this, mCityID);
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
			if (areaList == null || areaList.size() == 0) {
				new DialogRemind.Builder(HotelListSelectActivity.this)					
				.setTitle(R.string.alert_dialog_tip)
				.setMessage("请稍后再试...")
				.setPositiveButton(R.string.alert_dialog_button_ok, null)
				.show();
			} else {
				if (areaList != null && areaList.size() > 0) {
					showAreaDialog();
				}
			}
		}
	}

	/**
	 * Names are copied in list order, so a dialog index is also an areaList index; the click
	 * handler and search_btn both rely on that.
	 */
	private void showAreaDialog() {
		String[] array = new String[areaList.size()];
		for (int i = 0; i < areaList.size(); i++) {
			array[i] = areaList.get(i).getName();
		}
		// Preselects the district matching the current label, or the first entry when none
		// matches.
		mDistrictIndex = getItem(array, mDistrictTextView.getText()
				.toString());

		new AlertDialog.Builder(HotelListSelectActivity.this)
		.setTitle("选择酒店区域")
		.setSingleChoiceItems(array, mDistrictIndex,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						mDistrictIndex = whichButton;
						mDistrictTextView.setText(areaList
								.get(mDistrictIndex).getName());
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.alert_dialog_button_cancel, null).show();
	}
	
	/**
	 * Returns the index of the first exact match of item in list, or 0 when list is null, item is
	 * empty or nothing matches. For example, with {"a","b"}, "b" gives 1 and "c" gives 0.
	 */
	private int getItem(String[] list, String item) {
		int result = 0;
		if (list == null || StringUtil.isEmpty(item)) {
			return result;
		} 
		for (int i=0; i<list.length; i++) {
			if (list[i].equals(item)) {
				result = i;
				break;
			}
		}
		return result;
	}

}
