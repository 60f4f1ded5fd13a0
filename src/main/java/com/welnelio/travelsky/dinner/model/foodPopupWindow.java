/*
 * Full-screen popup that pairs a category list, filled by setListData, with a fixed list of
 * cuisine names headed by an "all" row. Tapping a category stores its index in position and
 * redraws both lists. Tapping a cuisine row dismisses the popup and reports a name to the
 * FoodListener. setListData must run before any tap, since the click handlers use both adapters,
 * and tapping the bottom area also dismisses the popup.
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
import com.welnelio.travelsky.dinner.utils.District;
import com.welnelio.travelsky.dinner.utils.RestaurantFoodType;

import java.util.ArrayList;

public class foodPopupWindow extends PopupWindow {

	private View vBottom;
	private ListView foodClassfyListview, foodDetailListview;
	/**
	 * Index of the selected category row; category 0 is the one whose cuisine names are listed and
	 * can be reported.
	 */
	private int position = 0;
	private AdapterFoodClaassfy adapterFoodClassfy;
	private AdapterFoodDetail adapterFoodDetail = null;
	private Context context;
	/**
	 * Reset to "-1" on each category click; while it is "-1", highlighting in the category list
	 * follows position.
	 */
	private String classfyId = "-1";
	private int fooddetailSelectedPosition = -1; // 点击美食列表item中的位置，默认-1
	private FoodListener foodlistener;
	/**
	 * Eleven names; the cuisine list shows them after its "all" row, so row n shows foodclassify[n
	 * - 1].
	 */
	private static final String[] foodclassify = { "湘菜", "川菜", "西餐", "粤菜",
			"东北菜", "京菜鲁菜", "江浙菜", "小吃简餐", "海鲜", "火锅", "其他美食" };
	// 美食美食列表
	ArrayList<RestaurantFoodType> foodClassifyList;

	public foodPopupWindow(Context context) {
		// Focusable, match-parent popup whose content is the inflated layout; findViews then looks
		// up its lists.
		super(LayoutInflater.from(context).inflate(R.layout.dinner_shop_area,
				null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		this.context = context;
		findViews();
	}

	public void setListData(ArrayList<RestaurantFoodType> list) {
		this.foodClassifyList = list;
		adapterFoodClassfy = new AdapterFoodClaassfy();
		// New adapters are made on every call so both lists redraw from the new data; position
		// keeps its old value.
		foodClassfyListview.setAdapter(adapterFoodClassfy);
		adapterFoodDetail = new AdapterFoodDetail();
		foodDetailListview.setAdapter(adapterFoodDetail);
	}

	private void findViews() {
		View view = getContentView();
		vBottom = view.findViewById(R.id.shop_area_bottom);
		foodClassfyListview = (ListView) view
				.findViewById(R.id.shop_area_district);
		foodDetailListview = (ListView) view.findViewById(R.id.shop_area_area);

		vBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		ItemClickListener itemClickListener = new ItemClickListener();
		foodClassfyListview.setOnItemClickListener(itemClickListener);
		foodDetailListview.setOnItemClickListener(itemClickListener);

		setBackgroundDrawable(context.getResources().getDrawable(
				R.color.transparent_dn));
	}

	/**
	 * 点击菜系分类菜
	 * 
	 * @param position
	 */
	void clickFoodClassfyItem(int position) {
		// Clearing classfyId makes the category adapter highlight by the new position.
		classfyId = "-1";
		this.position = position;
		adapterFoodClassfy.notifyDataSetChanged();
		
		adapterFoodDetail.notifyDataSetChanged();
		// Setting the adapter again rebuilds the cuisine list from the top for the new category.
		foodDetailListview.setAdapter(adapterFoodDetail);
	}

	/**
	 * 点击美食item
	 * 
	 * @param position
	 *            点击位置
	 */
	void clickFoodDetailItem(int position) {
		// Row 0 is the "all" entry; other rows map to foodclassify[position - 1] because of that
		// extra top row, and send a name only under the first category.
		dismiss();
		// Stored so the cuisine adapter can colour the tapped row red; the popup is already
		// dismissed, so the colour shows on the next open.
		fooddetailSelectedPosition = position;
		adapterFoodDetail.notifyDataSetChanged();
		// Example: under category 1, row 0 reports "全部糕点"; categories other than 0, 1 and 2 report
		// nothing for row 0.
		if (position == 0) {
			if (this.position == 0) {
				foodlistener.onSelect("全部菜系");
			}
			if (this.position == 1) {
				foodlistener.onSelect("全部糕点");
			}
			if (this.position == 2) {
				foodlistener.onSelect("全部休闲娱乐");
			}
		} else if (this.position == 0) {
			// Example: row 3 under category 0 reads foodclassify[2], "西餐".
			String foodName = adapterFoodDetail.getItem(position - 1);
			foodlistener.onSelect(foodName);
		}

	}

	/**
	 * 美食listview的item点击监听器
	 * 
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both lists share one listener, told apart by the list's view id.
			switch (parent.getId()) {
			case R.id.shop_area_district:
				clickFoodClassfyItem(position);
				break;
			case R.id.shop_area_area:
				clickFoodDetailItem(position);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 美食分类
	 * 
	 */
	private class AdapterFoodClaassfy extends BaseAdapter {
		@Override
		public int getCount() {
			// Before setListData runs, the category list shows no rows.
			if (foodClassifyList == null) {
				return 0;
			}
			return foodClassifyList.size();
		}

		@Override
		public Object getItem(int position) {
			return foodClassifyList.get(position);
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

			// Category rows hide their divider.
			convertView.findViewById(R.id.shop_distinct_item_divider)
					.setVisibility(View.GONE);

			// 判断该item的颜色
			if (classfyId.equals("-1") && foodPopupWindow.this.position == position
					|| !classfyId.equals("-1")
					&& ((District) getItem(position)).getDistrictId().equals(
							classfyId)) {
				// While classfyId is "-1", the row whose index equals position is white and the
				// rest are light grey.
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				convertView.setBackgroundColor(Color.rgb(247, 247, 247));
			}

			RestaurantFoodType bean = (RestaurantFoodType) getItem(position);
			tvName.setText(bean.getfoodTypeName());
			return convertView;
		}
	}

	/**
	 * 美食
	 * 
	 */
	private class AdapterFoodDetail extends BaseAdapter {
		@Override
		public int getCount() {
			// One extra row for "all", so the list has 12 rows for the 11 names.
			return foodclassify.length + 1;
		}

		@Override
		public String getItem(int position) {
			// Indexes the array directly; callers pass the row number minus 1.
			return foodclassify[position];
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

			// 点击分类菜的item和美食item的颜色
			if (foodPopupWindow.this.position == 0
					&& position == fooddetailSelectedPosition) { // 类型区域
				tvName.setTextColor(Color.rgb(235, 65, 62));
				vDivider.setBackgroundColor(Color.rgb(235, 65, 62));
			} else {
				tvName.setTextColor(Color.rgb(50, 50, 50));
				vDivider.setBackgroundColor(Color.rgb(217, 217, 217));
			}

			// Row 0 reads "全部菜系" under category 0; otherwise it reads "全部" plus the selected
			// category's name.
			if (position == 0) {
				if (foodPopupWindow.this.position == 0) {
					tvName.setText("全部菜系");
				} else {
					RestaurantFoodType rft = (RestaurantFoodType) adapterFoodClassfy
							.getItem(foodPopupWindow.this.position);
					tvName.setText("全部" + rft.getfoodTypeName());
				}
			} else {
				// Other rows get a label only under category 0; under other categories they keep
				// whatever text the row view already holds.
				if (foodPopupWindow.this.position == 0) {
					String name = getItem(position - 1);
					tvName.setText(name);
				}
			}

			return convertView;
		}
	}

	// =======回调接口回调美食数据========//

	/**
	 * 美食接口回调监听器
	 * 
	 */
	public interface FoodListener {
		/**
		 * 监听器
		 * 
		 * @param foodName
		 *            选择美食的名称
		 */
		void onSelect(String foodName);
	}

	/**
	 * Must be set before a cuisine row is tapped, because clickFoodDetailItem calls the listener
	 * without a null check.
	 */
	public void setFoodDetailListener(FoodListener listener) {
		this.foodlistener = listener;
	}
}
