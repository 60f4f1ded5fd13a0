/*
 * Lets the user pick a hotel star level or a price range and returns the pick to the calling
 * screen at once. The star list is a fixed set of six entries, and the price list comes from the
 * priceRange string array resource. onCreate builds each list, marks the earlier choice if there
 * is one and shows that section. The two section headers fold and unfold their lists through
 * setCheck, and tapping an item puts it into the launching intent as SearchStarR or SearchPriceR
 * and finishes with RESULT_OK.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.adapter.HotelSearchTermAdapter;
import com.welnelio.travelsky.model.HotelSearchTermItem;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;

/**
 * 选择星级和价格界面
 */
public class HotelSearchTerm2Activity extends BaseActivity {

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	
	private View mStarLayout = null;
	private View mPriceLayout = null;
	private ListView mStarListView = null;
	private ListView mPriceListView = null;
	
	private ArrayList<HotelSearchTermItem> starList = new ArrayList<HotelSearchTermItem>();
	private ArrayList<HotelSearchTermItem> priceList = new ArrayList<HotelSearchTermItem>();
	private String mSearchPrice = null;
	private String mSearchStar = null;
	
	private HotelSearchTermAdapter mStarAdapter;

	private HotelSearchTermAdapter mPriceAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_search_term2);

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startSingleActivity(new Intent(HotelSearchTerm2Activity.this, UIMainNew.class));
		        finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.ServicePhone(HotelSearchTerm2Activity.this);
				}
			}
		});
		
		// Either may be null, meaning no earlier choice; a non-null value also opens its section
		// at start.
		mSearchPrice = getIntent().getStringExtra("SearchPrice");
		mSearchStar = getIntent().getStringExtra("SearchStar");

		// 星级/价格
		mStarLayout = findViewById(R.id.star_layout);
		// Each header opens its own list and closes the other; tapping a header whose list is open
		// closes it, since setCheck folds a list that is already visible.
		mStarLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setCheck(mStarLayout, true);
				setCheck(mPriceLayout, false);
			}
		});
		mPriceLayout = findViewById(R.id.price_layout);
		mPriceLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setCheck(mStarLayout, false);
				setCheck(mPriceLayout, true);
			}
		});

		// 初始化星级列表/价格列表
		mStarListView = (ListView) findViewById(R.id.district_list);
		mStarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = getIntent();
				// position indexes starList directly, which holds because the adapter is built from
				// this same list.
				intent.putExtra("SearchStarR", starList.get(position).text);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		// The star and price lists reuse the layout ids district_list and business_list.
		mPriceListView = (ListView) findViewById(R.id.business_list);
		mPriceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = getIntent();				
				// Only the tapped value is added, so leaving through this list returns a price but
				// no SearchStarR extra.
				intent.putExtra("SearchPriceR", priceList.get(position).text);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		// The tags must be set before any header tap, because setCheck reads the list from the
		// header's tag.
		mStarLayout.setTag(mStarListView);
		mPriceLayout.setTag(mPriceListView);
		// 初始化星级列表
		initStarList();
		
		// 初始化价格列表
		initPriceList();
	}

	private void initStarList() {
		starList.add(new HotelSearchTermItem("五星", R.drawable.ico_5star));
		starList.add(new HotelSearchTermItem("四星", R.drawable.ico_4star));
		starList.add(new HotelSearchTermItem("三星", R.drawable.ico_3star));
		starList.add(new HotelSearchTermItem("二星", R.drawable.ico_2star));
		starList.add(new HotelSearchTermItem("经济型", R.drawable.ico_1star));
		// The last entry carries -1 in place of an icon resource.
		starList.add(new HotelSearchTermItem("不限", -1));
		
		int iCheck=-1;
		// Example: a SearchStar of 三星 matches position 2, so that row starts checked and the list
		// visible; a value not in the list gives -1 and no checked row, though the list still
		// shows.
		if (mSearchStar!=null)
		{
			iCheck=findIndex(starList, mSearchStar);
			mStarListView.setVisibility(View.VISIBLE);
		}		
		mStarAdapter = new HotelSearchTermAdapter(this, starList, iCheck);
		mStarListView.setAdapter(mStarAdapter);
	}

	private void initPriceList() {
		// Items hold only the text, in resource order, so a position maps straight back to the
		// array entry.
		final String[] priceRangeArray = getResources().getStringArray(R.array.priceRange);
		for (String str : priceRangeArray) {
			HotelSearchTermItem item = new HotelSearchTermItem();
			item.text = str;
			priceList.add(item);
		}
		int iCheck=-1;
		if (mSearchPrice!=null)
		{
			iCheck=findIndex(priceList, mSearchPrice);
			mPriceListView.setVisibility(View.VISIBLE);
		}
		mPriceAdapter = new HotelSearchTermAdapter(this, priceList,iCheck);
		mPriceListView.setAdapter(mPriceAdapter);
	}
	
	// 检索指定的属性,并返回位置
		private int findIndex(ArrayList<HotelSearchTermItem> dataList,String searchWord){
			// Returns the first position whose text equals searchWord exactly, or -1; searchWord
			// is dereferenced, so both callers pass it only when it is non-null.
			if (dataList!=null)
			{
				for (int i=0;i<dataList.size();i++)
				{
					if (searchWord.equals(dataList.get(i).text))
					{
						return i;						
					}					
				}				
			}
			
			return -1;
			
		}
		
		/**
		 * Expands the tagged list only when bCheck is true and the list is GONE; otherwise it
		 * hides icon1, restores the hotel_arrow background on icon2 and sets the list GONE.
		 */
		private void setCheck(View v,boolean bCheck){
			
			if (v!=null)
			{
				View listView = (View) v.getTag();
				if (bCheck&&(listView!=null)&&(listView.getVisibility()==View.GONE))
				{
					View vTemp=v.findViewById(R.id.icon1);
					if (vTemp!=null)
					{
						vTemp.setVisibility(View.VISIBLE);
					}
					
					vTemp=v.findViewById(R.id.icon2);
					if (vTemp!=null)
					{
						vTemp.setBackgroundResource(R.drawable.hotel_arrow_down);
					}						
					listView.setVisibility(View.VISIBLE);
				}
				else{
					View vTemp=v.findViewById(R.id.icon1);
					if (vTemp!=null)
					{
						vTemp.setVisibility(View.INVISIBLE);
					}
					
					vTemp=v.findViewById(R.id.icon2);
					if (vTemp!=null)
					{
						vTemp.setBackgroundResource(R.drawable.hotel_arrow);
					}
					
					View vTemp1=(View) v.getTag();
					if (vTemp1!=null)
					{
						vTemp1.setVisibility(View.GONE);
					}					
					
				}
			}
		}

}
