/*
 * Shows a full-screen popup with two linked lists for picking a dinner search area. The left list
 * holds a nearby row, an all-areas row and the city's districts; the right list shows either fixed
 * distances or the business areas of the chosen left row. Callers must call setCity before
 * setListdata, because initListData reads the city id to load districts and business areas from
 * the local database, and must call setListener before a right-hand row is clicked. A left click
 * updates the shared field position and swaps the right adapter; a right click dismisses the popup
 * and reports a name and ids through Listener.onSelect.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dinner.utils.Business;
import com.welnelio.travelsky.dinner.utils.City;
import com.welnelio.travelsky.dinner.utils.CityListDbHelper;
import com.welnelio.travelsky.dinner.utils.District;
import com.welnelio.travelsky.dinner.utils.QueryResult;

import java.util.ArrayList;

public class fujinPopupWindow extends PopupWindow {
	/**
	 * Distances in meters offered under the nearby row; each is shown with a "米" suffix and passed
	 * back unchanged as the distance.
	 */
	private final static String[] nearby = { "500", "1000", "2000", "5000" };

	/**
	 * Index of the selected left row: 0 means nearby, 1 means all business areas, and any other
	 * value means a district.
	 */
	private int position = 0;
	/**
	 * Highlighted distance row; it starts at 1, so "1000" is marked before any choice, and it
	 * becomes -1 once a district's area is chosen.
	 */
	private int nearByPosition = 1;
	/**
	 * Right-list row last chosen under a district; it is highlighted only while the left row
	 * equals initDistrictPosition.
	 */
	private int DistrictPosition = -1;
	/**
	 * Only ever assigned "-1" here and in clickDistrictItem, so both adapters pick their
	 * highlights from the position fields alone.
	 */
	private String districtId = "-1";
	private int initDistrictPosition = 1;
	QueryResult<City> citylist_QueryResult;

	private Context context;
	private ArrayList<District> districtList;
	private ArrayList<Business> businessAreaList;
	private ArrayList<Business> businessAreaListTrans;
	private AdapterDistrict adapterDistrict;
	private AdapterBisiness adapterBisiness;
	private AdapterNearby adapterNearby;
	private ListView DistrictListview;
	private ListView BisinessListview;
	private View vBottom;
	private Listener listener;

	public static ArrayList<City> citylist;
	private City currentCity;

	@SuppressWarnings("deprecation")
	public fujinPopupWindow(Context context) {
		// Inflates the area layout as content at full width and height; passing true makes the
		// popup focusable so it takes touch and key input.
		super(LayoutInflater.from(context).inflate(R.layout.dinner_shop_area,
				null), ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		this.context = context;
		findViews();
		setListeners();
		setBackgroundDrawable(context.getResources().getDrawable(
				R.color.transparent_dn));
	}

	/**
	 * Loads the data before attaching adapters; the right list starts on the distance adapter to
	 * match the initial left row 0, while the business adapter is attached only after a district
	 * click.
	 */
	public void setListdata() {
		initListData();
		adapterDistrict = new AdapterDistrict();
		DistrictListview.setAdapter(adapterDistrict);
		adapterBisiness = new AdapterBisiness();
		adapterNearby = new AdapterNearby();
		BisinessListview.setAdapter(adapterNearby);
	}

	public void initListData() {
		districtList = new ArrayList<District>();
		businessAreaList = new ArrayList<Business>();
		businessAreaListTrans = new ArrayList<Business>();
		CityListDbHelper db = new CityListDbHelper(this.context);
		// currentCity must already be set through setCity, or this throws a NullPointerException;
		// with a null city id both lists stay empty and the left list shows no rows.
		String cityId = currentCity.getCityId();
		if (cityId != null) {
			if (districtList.size() == 0) {
				districtList = db.getDistrictsByCityid(cityId);
			}
			if (businessAreaList.size() == 0) {
				businessAreaList = db.getBisinessByCityid(cityId);
			}
			System.out.print("Debug");
		}
		// Closed on both branches; the lists the helper returned stay in the fields.
		db.close();
	}

	public void setCity(City city) {
		currentCity = city;
	}

	private void findViews() {
		final View view = getContentView();
		vBottom = view.findViewById(R.id.shop_area_bottom);
		DistrictListview = (ListView) view
				.findViewById(R.id.shop_area_district);
		BisinessListview = (ListView) view.findViewById(R.id.shop_area_area);
		// Tapping the area below the lists closes the popup without any selection callback.
		vBottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fujinPopupWindow.this.dismiss();
			}
		});
	}

	private void setListeners() {
		ItemClickListener listener = new ItemClickListener();
		DistrictListview.setOnItemClickListener(listener);
		BisinessListview.setOnItemClickListener(listener);
	}

	void clickDistrictItem(int position) {
		// Resets the field; the districtId declared a few lines below is a separate local, so the
		// field stays "-1".
		districtId = "-1";
		this.position = position;
		// Redraws the left list so the white background moves to the tapped row.
		adapterDistrict.notifyDataSetChanged();
		// Row 0 restores the distance list; other rows filter the business areas and show them
		// behind an extra leading "all" row.
		if (position == 0) {
			BisinessListview.setAdapter(adapterNearby);
		} else {
			District bean = (District) adapterDistrict.getItem(position);
			String districtId = bean.getDistrictId();
			selectBisinessByDistrictId(districtId.trim());
			adapterBisiness.notifyDataSetChanged();
			BisinessListview.setAdapter(adapterBisiness);
		}
	}

	void selectBisinessByDistrictId(String districtId) {
		if (businessAreaList != null) {
			businessAreaListTrans = selectBisiness(districtId);
		}
	}

	ArrayList<Business> selectBisiness(String districtId) {
		ArrayList<Business> selectedList = new ArrayList<Business>();
		// Left row 1 reuses the full list object itself; other rows keep areas whose district id
		// equals the trimmed id, so district "12" keeps only areas whose id is exactly "12".
		if (position == 1) {
			selectedList = businessAreaList;
		} else {
			for (Business bs : businessAreaList) {
				if (bs.getDistrictId().equals(districtId)) {
					selectedList.add(bs);
				}
			}
		}
		return selectedList;
	}

	void clickBisinessItem(int position) {
		// The popup is dismissed before the callback runs; initDistrictPosition records which left
		// row the newly chosen right row belongs to.
		dismiss();
		initDistrictPosition = this.position;
		// Example: with left row 0 and right row 2, nearByPosition becomes 2 and the call is
		// onSelect("2000米", "2000", null, null).
		if (this.position == 0) {
			nearByPosition = position;
			adapterNearby.notifyDataSetChanged();
			String distance = adapterNearby.getItem(position);
			listener.onSelect(distance + "米", distance, null, null);
		} else {
			// Clears the distance highlight, because the selection is now a district's area.
			nearByPosition = -1;
			District districtBean = (District) adapterDistrict.getItem(this.position);
			DistrictPosition = position;
			adapterBisiness.notifyDataSetChanged();
			// Right row 0 is the "all" row: under left row 1 it reports no ids, under a district
			// only the district id; other rows report the district id plus the business area id.
			if (position == 0) {
				if (this.position == 1) {
					listener.onSelect("全部商区", null, null, null);
				} else {
					listener.onSelect("全部" + districtBean.getDistrictName(),
							null, districtBean.getDistrictId(), null);
				}
			} else {
				Business businessAreaBean = (Business) adapterBisiness
						.getItem(position);
				listener.onSelect(businessAreaBean.getBusinessAreaName(), null,
						districtBean.getDistrictId(),
						businessAreaBean.getBusinessAreaId());
			}
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
		void onSelect(String selectName, String distance, String zoneId,
				String subwayId);
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// One listener serves both lists, so the list's view id decides which handler runs.
			switch (parent.getId()) {
			case R.id.shop_area_district:
				clickDistrictItem(position);
				break;
			case R.id.shop_area_area:
				clickBisinessItem(position);
				break;
			}
		}
	}

	private class AdapterBisiness extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row for the leading "all" entry; row n maps to index n-1, so getItem(0)
			// would fail, and only the row-above-0 branches here and in clickBisinessItem call it.
			return businessAreaListTrans == null ? 1 : businessAreaListTrans
					.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return businessAreaListTrans.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dinner_shop_area_item, null);
			}
			TextView tvName = (TextView) convertView
					.findViewById(R.id.shop_area_item_name);
			View vDivider = convertView
					.findViewById(R.id.shop_area_item_divider);
			// Orange only when the row equals DistrictPosition and the left row being viewed is
			// the one it was chosen under; choosing row 3 under left row 2 and then viewing left
			// row 4 shows no highlight.
			if ((districtId.equals("-1")
					&& position == DistrictPosition && initDistrictPosition == fujinPopupWindow.this.position)
					|| (districtId.equals("-1")
							&& position == DistrictPosition && initDistrictPosition == fujinPopupWindow.this.position)) {
				tvName.setTextColor(vDivider.getResources().getColor(
						R.color.orange));
				vDivider.setBackgroundColor(vDivider.getResources().getColor(
						R.color.orange));
			} else {
				tvName.setTextColor(Color.rgb(50, 50, 50));
				vDivider.setBackgroundColor(Color.rgb(217, 217, 217));
			}
			// The leading row reads "全部商区" under left row 1, otherwise "全部" followed by the
			// current district's name.
			if (position == 0) {
				if (fujinPopupWindow.this.position == 1) {
					tvName.setText("全部商区");
				} else {
					District bean;
					bean = (District) adapterDistrict
							.getItem(fujinPopupWindow.this.position);
					tvName.setText("全部" + bean.getDistrictName());
				}
			} else {
				Business bean = (Business) getItem(position);
				tvName.setText(bean.getBusinessAreaName());
			}
			return convertView;
		}
	}

	private class AdapterDistrict extends BaseAdapter {

		@Override
		public int getCount() {
			return districtList == null ? 0 : districtList.size();
		}

		@Override
		public Object getItem(int position) {
			return districtList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dinner_shop_distinct_item, null);
			}
			TextView tvName = (TextView) convertView
					.findViewById(R.id.shop_distinct_item_name);
			View vDivider = convertView
					.findViewById(R.id.shop_distinct_item_divider);
			vDivider.setVisibility(View.GONE);
			// With districtId fixed at "-1", only the selected left row turns white and every
			// other row stays light gray.
			if ((districtId.equals("-1") && fujinPopupWindow.this.position == position)
					|| (!districtId.equals("-1") && ((District) getItem(position))
							.getDistrictId().equals(districtId)))
				convertView.setBackgroundColor(Color.WHITE);
			else
				convertView.setBackgroundColor(Color.rgb(247, 247, 247));
			// Rows 0 and 1 show fixed labels, so the District objects at those indexes are never
			// shown by name.
			if (position == 0) {
				tvName.setText("附近");
			} else if (position == 1) {
				tvName.setText("全部商区");
			} else {
				District bean = (District) getItem(position);
				tvName.setText(bean.getDistrictName());
			}
			return convertView;
		}
	}

	private class AdapterNearby extends BaseAdapter {

		@Override
		public int getCount() {
			return nearby.length;
		}

		@Override
		public String getItem(int position) {
			return nearby[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dinner_shop_area_item, null);
			}
			TextView tvName = (TextView) convertView
					.findViewById(R.id.shop_area_item_name);
			View vDivider = convertView
					.findViewById(R.id.shop_area_item_divider);
			// Red marks nearByPosition; after a district choice it is -1 and matches no row.
			if ((position == nearByPosition)) {
				tvName.setTextColor(Color.rgb(235, 65, 62));
				vDivider.setBackgroundColor(Color.rgb(235, 65, 62));
			} else {
				tvName.setTextColor(Color.rgb(50, 50, 50));
				vDivider.setBackgroundColor(Color.rgb(217, 217, 217));
			}
			String distance = getItem(position);
			tvName.setText(distance + "米");

			return convertView;
		}
	}

}
