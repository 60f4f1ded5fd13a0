/*
 * Lets the user pick either a star rating or a price range from one shared list and returns the
 * choice to the screen that launched it. The two tab views swap the list between a star adapter
 * and a price adapter, and `mListType` records which one is showing. Incoming extras SearchStar
 * and SearchPrice decide which row is marked on open. Tapping a row puts its text into the
 * launching intent under SearchStarR or SearchPriceR, sets RESULT_OK and finishes.
 */
package com.welnelio.travelsky.elong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.elong.adapter.ELongHotelSearchTermAdapter;
import com.welnelio.travelsky.model.HotelSearchTermItem;
import com.welnelio.travelsky.shareModule.BaseActivity;

import java.util.ArrayList;

public class ELongHotelSearchTerm2Activity extends BaseActivity{
	private ELongHotelSearchTermAdapter mStarAdapter;
	private ELongHotelSearchTermAdapter mPriceAdapter;
	private View mStarLayout = null;
	private View mPriceLayout = null;
	private ListView mListView = null;
	/**
	 * The item click handler reads this flag to pick both the list and the result key, so it must
	 * change together with the adapter set on `mListView`.
	 */
	private boolean mListType = false; // true:价格，false:星级
	
	private ArrayList<HotelSearchTermItem> starList = new ArrayList<HotelSearchTermItem>();
	private ArrayList<HotelSearchTermItem> priceList = new ArrayList<HotelSearchTermItem>();
	
	private String mSearchPrice = null;
	private String mSearchStar = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elong_hotel_search_term2);
        
        initTopBar();
        initTitleText("酒店预订");
        
        mSearchPrice = getIntent().getStringExtra("SearchPrice");
        mSearchStar = getIntent().getStringExtra("SearchStar");
        
        mStarLayout = findViewById(R.id.star_layout);
        mStarLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkStarLayout();
			}
		});
        mPriceLayout = findViewById(R.id.price_layout);
        mPriceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPriceLayout();
			}
		});
        mListView = (ListView)findViewById(R.id.list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reusing the incoming intent sends its original extras back alongside the one new
				// key written for this tap.
				Intent intent = getIntent();
				if(mListType == false)
					intent.putExtra("SearchStarR", starList.get(position).text);
				else
					intent.putExtra("SearchPriceR", priceList.get(position).text);
				
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
        // The star list is built first and shown; `initPriceList` may then switch to the price
        // tab, so swapping these calls would change which tab opens.
        initStarList();
        initPriceList();
    }

    private void initStarList(){
    	starList.add(new HotelSearchTermItem("五星", R.drawable.ico_5star));
    	starList.add(new HotelSearchTermItem("四星", R.drawable.ico_4star));
    	starList.add(new HotelSearchTermItem("三星", R.drawable.ico_3star));
    	// The last row carries -1 as its image id, meaning no icon.
    	starList.add(new HotelSearchTermItem("不限", -1));
    	
    	// Stays -1 when no star was passed or it matches no row, so the adapter marks nothing.
    	int index = -1;
    	if(mSearchStar != null)
    		index = findIndex(starList, mSearchStar);
    	
    	mStarAdapter = new ELongHotelSearchTermAdapter(this, starList, index);
    	mListType = false;
        mListView.setAdapter(mStarAdapter);
        
        checkStarLayout();
    }
    
    private void initPriceList(){
    	// Price rows come from a string array resource and carry only text.
    	String[] areas = getResources().getStringArray(R.array.priceRange);
    	
    	for (String e : areas) {
    		HotelSearchTermItem item = new HotelSearchTermItem();
    		item.text = e;
    		priceList.add(item);
    	}
    	
    	int index = -1;
    	if(mSearchPrice != null)
    		index = findIndex(priceList, mSearchPrice);
    	
    	mPriceAdapter = new ELongHotelSearchTermAdapter(this, priceList, index);
    	// The screen opens on the price tab only when the passed price matches an entry after the
    	// first; a match at index 0 or no match leaves the star tab showing.
    	if(index > 0){
    		mListType = true;
    		mListView.setAdapter(mPriceAdapter);
    		
    		checkPriceLayout();
    	}
    }
    
    /**
     * Linear scan that returns the first row whose text equals `text`, or -1 for a null list or no
     * match; `text` must be non-null because `equals` is called on it.
     */
    private int findIndex(ArrayList<HotelSearchTermItem> list, String text){
    	int result = -1;
    	
    	if(list != null){
    		for(int i = 0; i < list.size(); i++){
    			if(text.equals(list.get(i).text)){
    				result = i;
    				break;
    			}
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Highlights the star tab, clears the price tab background (resource 0 removes it), and shows
     * the star adapter.
     */
    private void checkStarLayout(){
    	mListType = false;
    	mStarLayout.setBackgroundResource(R.color.gray_line);
    	mPriceLayout.setBackgroundResource(0);
    	
    	mListView.setAdapter(mStarAdapter);
    }
    
    /**
     * Mirror of `checkStarLayout` for the price tab.
     */
    private void checkPriceLayout(){
    	mListType = true;
    	mStarLayout.setBackgroundResource(0);
    	mPriceLayout.setBackgroundResource(R.color.gray_line);
    	
    	mListView.setAdapter(mPriceAdapter);
    }
}
