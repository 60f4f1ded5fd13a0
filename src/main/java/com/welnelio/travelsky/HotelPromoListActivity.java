/*
 * Shows a paged grid of promotional hotels for the search criteria passed in the launching Intent,
 * and opens a hotel's detail screen when a cell is tapped. onCreate reads the shared
 * SearchHotelDto and starts the first SearchListTask, which stamps the page number and size onto
 * that DTO before fetching. hotelListBound appends each returned page to mHotelList, which is the
 * list the adapter shows. Scrolling to the bottom raises mCurrentPageNo and runs the list task
 * again, and a tap runs SearchDetailTask with the same DTO. Both tasks share the static loading
 * dialog.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.welnelio.travelsky.adapter.PromoHotelAdapter;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.model.HotelBase;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.util.ConfigureUtil;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Tools;
import com.welnelio.travelsky.util.Utils;
import com.sydedex.mapapi.map.MapActivity;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class HotelPromoListActivity extends MapActivity implements View.OnClickListener {
    private static AlertDialog ad;
    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;
    private GridView mGridView = null;
    private TextView mTvTitle = null;
    private String mStayDateRange = null;
    private String mHotelSelectedName = null;
    
    /**
     * One-based page requested next; it only grows while it stays below mPageCount.
     */
    private int mCurrentPageNo = 1;
    private int mPageSize = 10;
    /**
     * Page limit taken from the server's result count in hotelListBound; it stays 0 until a page
     * arrives, so scrolling cannot load more before then.
     */
    private int mPageCount = 0;
    private Page<HotelBase> mPage = null;
    /**
     * Static, so it is shared by the list and detail tasks; each task replaces or dismisses
     * whichever dialog is current.
     */
    private static DialogLoading mProgressDialog = null;
    private String mCityId;
    private SearchHotelDto mSearchHotelDto = null;
    private SearchHotelDto mSelectDto = new SearchHotelDto();
    /**
     * Keeps the hotels from every page loaded so far; the adapter is built on this same list, so
     * appending to it and notifying is enough to refresh the grid.
     */
    private ArrayList<HotelBase> mHotelList = new ArrayList<HotelBase>();
    /**
     * Text that replaces a room price when no price is shown; the comparator in sort() checks for
     * it before parsing a price as a number.
     */
    private final String NO_PRICE_DISPLAY = "满房"; // 没有价格显示的替换字符
    private View mBottomBar;
    private View mSort;
    private DialogRemind noticeDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_promo_list);
        // The "dto" extra is required here; its city, dates and paging fields are read and
        // rewritten by both tasks.
        mSearchHotelDto = (SearchHotelDto) getIntent().getSerializableExtra("dto");
        mCityId = mSearchHotelDto.getCity();   
        mHomeBtn = (TextView) findViewById(R.id.home);
        mHomeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(HotelPromoListActivity.this, UIMainNew.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing main screen instead of stacking
                // a new one, and finish() also removes this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
            }
        });
        mPhoneBtn = (TextView) findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The call is skipped when PhoneUtil reports the phone feature as disabled.
            	if(!PhoneUtil.isPhoneDisable())
            		PhoneUtil.hotelPhone(HotelPromoListActivity.this);
            }
        });
        
        mTvTitle = (TextView) findViewById(R.id.title_info);
        Date dBeginDate = null;
        Date dEndDate = null;
		try {
			dBeginDate = DateUtil.convertStringToDate("yyyy-MM-dd",mSearchHotelDto.getEnterDate());
			dEndDate = DateUtil.convertStringToDate("yyyy-MM-dd",mSearchHotelDto.getQuitDate());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Enter and quit dates are parsed as yyyy-MM-dd and shown as month and day without leading
		// zeros, joined by "-", for the title set after the first load.
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
		String beginDate = sdf.format(dBeginDate);
		String endDate   = sdf.format(dEndDate);
		mStayDateRange = beginDate + "-" + endDate;
        
        mGridView = (GridView) findViewById(R.id.gridview);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

				// The name is kept in a field because SearchDetailTask reads it later, when it
				// builds the detail Intent.
				mHotelSelectedName = mHotelList.get(position).getHotelNameEx();

				String hotelIndex = mHotelList.get(position).getHotelID();
				new SearchDetailTask().execute(hotelIndex);
			}
		});
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A new page is fetched only when the last cell is visible, scrolling has stopped,
				// and the previous list task has finished, so one fling cannot start overlapping
				// requests.
				if (view.getLastVisiblePosition() == view.getCount() - 1 
           			 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
           			 && mSearchListTask.getStatus() == AsyncTask.Status.FINISHED) {
           			 
           			 Log.d("sh_log", "mCurrentPageNo:" + mCurrentPageNo);
           			 if(mCurrentPageNo < mPageCount) {
           				mCurrentPageNo += 1;
           				// Index of the last hotel before the append; hotelListBound scrolls back
           				// to it so the grid does not jump to the top.
           				mLastItem = mHotelList.size() - 1;  // 记住滑动前的最后一个可视item
           				loadDataList();
           			 }  
                 }
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		mBottomBar = findViewById(R.id.bottom);

		mSort = findViewById(R.id.sort);
		mSort.setOnClickListener(this);

		// The first page is requested here; mSearchListTask is set by this call before any scroll
		// callback can read it.
		loadDataList();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearCache();
		// A running list task is cancelled so its onPostExecute does not work on a destroyed
		// screen.
		if(mSearchListTask != null
		&& mSearchListTask.getStatus() != AsyncTask.Status.FINISHED){ 
			mSearchListTask.cancel(true);
		}
	}
	
	private SearchListTask mSearchListTask;
	// 排序
	private int mSortType = 0;
	/**
	 * 排序
	 * 
	 * @param sortType
	 *            0升序;1逆序
	 */
	private void sort(final int sortType) {
		// The sort type is kept so the first page of a later load is sorted the same way.
		mSortType = sortType;
		Collections.sort(mHotelList, new Comparator<HotelBase>() {
			@Override
			public int compare(HotelBase object1, HotelBase object2) {
				String a = null;
				String b = null;
				a = object1.getRoomPrice();
				b = object2.getRoomPrice();
				// Prices are cut at the decimal point before parsing, so "320.50" compares as 320.
				if (a.contains(".")) {
					a = a.substring(0, a.indexOf("."));
				}
				if (b.contains(".")) {
					b = b.substring(0, b.indexOf("."));
				}
				// 满房的酒店始终排在最后
				int i = sortType == 0 ? (a.equals(NO_PRICE_DISPLAY) ? Integer.MAX_VALUE : Integer.parseInt(a))
						- (b.equals(NO_PRICE_DISPLAY) ? Integer.MAX_VALUE : Integer.parseInt(b)) :
						(b.equals(NO_PRICE_DISPLAY) ? 0 : Integer.parseInt(b))
						- (a.equals(NO_PRICE_DISPLAY) ? 0 : Integer.parseInt(a));
					// Ascending (type 0) returns a minus b, and the no-price text counts as
					// Integer.MAX_VALUE so those hotels go last; "280" against "320" gives -40, so
					// 280 comes first. Descending returns b minus a, and the no-price text counts
					// as 0.
					return i;

			}
		});
		// The adapter is null before the first page is bound, and then only the list is reordered.
		if(mDataAdapter != null)
			mDataAdapter.notifyDataSetChanged();

	}
    private PromoHotelAdapter mDataAdapter = null;
    private void hotelListBound() {
    	// A null result list, a null count or a count of "0" skips the append; an empty first page
    	// shows a notice that closes the screen.
    	List<HotelBase> tmpList = mPage.getResult();
    	if(tmpList != null && mPage.getResultCount() != null && !mPage.getResultCount().equals("0")) {
    		// A count sent as the literal text "null" is replaced by the size of this page.
    		int size = mPage.getResultCount().equals("null") ? tmpList.size() : Integer.parseInt(mPage.getResultCount());
            // Page count is total results divided by page size plus one, capped at 99; for example
            // 25 results with a page size of 10 give 25/10 + 1 = 3.
            int page_count = (size/mPageSize) + 1;
            if (page_count > 99){
            	page_count = 99;
            }
            mPageCount = page_count;
            
            for (int i = 0; i < tmpList.size(); i++) {
                HotelBase b = tmpList.get(i);
                mHotelList.add(b);
    		}
    		
    		// One adapter is made for the life of the screen, and later pages reuse it.
    		if(mDataAdapter == null){
    	        mDataAdapter =  new PromoHotelAdapter(HotelPromoListActivity.this, mHotelList);
    		}
    		
	        // On the first page the list is sorted and attached to the grid; later pages are
	        // appended unsorted, then the adapter is notified.
	        if(mCurrentPageNo == 1){	        	
	        	sort(mSortType);
	        	mGridView.setAdapter(mDataAdapter);
	        }else{
	        	mDataAdapter.notifyDataSetChanged();
	        	mGridView.setSelection(mLastItem);
	        }
    	} else if (mCurrentPageNo == 1) {
			new DialogRemind.Builder(HotelPromoListActivity.this).setTitle("提示信息").
					setMessage("没有符合的酒店信息！").
					setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
								dialog.cancel();
								finish();
							}
					   }).show();
		}
    }
    
    private class SearchListTask extends AsyncTask<Void, Void, Void> {
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // A dialog already showing is reused, so a page load started during another load does
	        // not stack a second dialog.
	        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
		        mProgressDialog = DialogLoading.show(HotelPromoListActivity.this, "提示",
		                "数据加载中...", true, DialogLoading.TYPE_HOTEL);
		        // Cancelling the dialog cancels whichever list task mSearchListTask holds at that
		        // moment.
		        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		            @Override
		            public void onCancel(DialogInterface dialog) {
		            	if(mSearchListTask != null){ 
		            		mSearchListTask.cancel(true);
		            	}
		            }
		        });
	        }
	        // The paging fields are written on the UI thread before doInBackground sends the DTO.
	        mSearchHotelDto.setPageNum(String.valueOf(mCurrentPageNo));
	        mSearchHotelDto.setPageSize(String.valueOf(mPageSize));
	    }
    	@Override
    	protected Void doInBackground(Void... arg0) {
			// mPage is reset before each request, so timeouts and JSON errors leave it null
			// rather than holding the previous page.
			mPage = null;
			try {
				mPage = new HotelAccessor().getHotelList(HotelPromoListActivity.this,
						mSearchHotelDto, "0", "0");
			} catch (SocketTimeoutException e) {
				if(e != null && e.getMessage()!=null){
					e.printStackTrace();
				}
			} catch (JSONException e) {
				if(e != null && e.getMessage()!=null){
					e.printStackTrace();
				}
			}
    		return null;
    	}
    	
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null page means the request failed; a dialog offers to retry later and closes the
            // screen when confirmed.
            if (mPage == null) {
            	if(mCurrentPageNo > 1) {
            		if (mProgressDialog != null){
            			mProgressDialog.dismiss();
            		}
            	}
				new DialogRemind.Builder(HotelPromoListActivity.this).setTitle("提示").
				setMessage("抱歉，请稍后再试").
				setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
							finish();
					}
				}).show();
            	
			} else {
				String iCount = mPage.getResultCount();
				// The title shows the city name, date range and total count, and is skipped when
				// the count is null or the text "null".
				if(iCount != null && !iCount.equals("null")){
	            	mTvTitle.setText(Utils.toNull(mSearchHotelDto.getCityName()) + " " + mStayDateRange
	 					   					 + " " + "共" + iCount + "家");
				}			
        		if(mPage.getResult() != null){
        			// The one-time notice is shown when ConfigureUtil.checkHotelUsed returns true,
        			// and setHotelUsed is then called, so it appears at most once per screen.
        			if(noticeDlg == null){
        				if(ConfigureUtil.checkHotelUsed(HotelPromoListActivity.this)) {
        					noticeDlg = new DialogRemind.Builder(HotelPromoListActivity.this).setFootstep(R.layout.remind2_dialog).setCancelable(true)
        							.setBackground(R.id.img, R.drawable.hotel_popup).show();
        					ConfigureUtil.setHotelUsed(HotelPromoListActivity.this);
        				}
        			}
        			hotelListBound();
        		}else if(mCurrentPageNo == 1){
        			new DialogRemind.Builder(HotelPromoListActivity.this).setTitle("提示").
           		 	setMessage("未查找到符合条件的酒店").
           		 	setPositiveButton("确定", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int whichButton) {
                    	   finish();
                       }
                	}).show();
        		}
            }
            // The loading dialog is dismissed on every path, including after the error dialogs
            // above.
            if (mProgressDialog != null){
                mProgressDialog.dismiss();
            }
        }
    }
    /**
     * Grid position restored after a later page is appended; set in the scroll listener.
     */
    private int mLastItem = 0;
    
	/**
	 * 获取酒店列表信息
	 */
	private void loadDataList() {
		// With no network, a dialog that cannot be cancelled closes the screen instead of loading.
		if (!NetIOUtils.isNetworkAvailable(HotelPromoListActivity.this)) {
			new DialogRemind.Builder(HotelPromoListActivity.this).setCancelable(false)
					.setTitle(R.string.alert_dialog_tip).setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							HotelPromoListActivity.this.finish();
						}
					}).show();
		} else {
			// Any earlier list task is cancelled before a new one replaces it in mSearchListTask.
			if(mSearchListTask != null){ 
        		mSearchListTask.cancel(true);
        	}
            mSearchListTask = new SearchListTask();
            mSearchListTask.execute();
		}
	}	
    
    private class SearchDetailTask extends AsyncTask<String, Void, Page<HotelBase>> {
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = DialogLoading.show(HotelPromoListActivity.this, 
					"提示", "数据加载中...", true, DialogLoading.TYPE_HOTEL);
			// Only the page number is written here; the hotel id goes to getHotelRoomList as a
			// separate argument.
			mSearchHotelDto.setPageNum(String.valueOf(mCurrentPageNo));

		}

		@Override
		protected Page<HotelBase> doInBackground(String... params) {
			Page<HotelBase> page = null;

			try {
				page = new HotelAccessor().getHotelRoomList(HotelPromoListActivity.this,
						mSearchHotelDto, "0", params[0]);
			} catch (SocketTimeoutException e) {
				if(e != null && e.getMessage()!=null){
					e.printStackTrace();
				}
			} catch (JSONException e) {
				if(e != null && e.getMessage()!=null){
					e.printStackTrace();
				}
			}
			return page;
		}

		@Override
		protected void onPostExecute(Page<HotelBase> result) {
			super.onPostExecute(result);

			if (mProgressDialog != null)
				mProgressDialog.dismiss();

			// The detail screen opens only when the room list has at least one entry; otherwise
			// the tap just dismisses the dialog.
			if (result != null && result.getResult() != null && !result.getResult().isEmpty()) {

				Intent intent = new Intent(HotelPromoListActivity.this,
						HotelDetailActivity.class);
				intent.putExtra("StayDateBegin",mSearchHotelDto.getEnterDate());
				intent.putExtra("StayDateEnd",mSearchHotelDto.getQuitDate());
				intent.putExtra("CityId",mCityId);
				intent.putExtra("radius",mSearchHotelDto.getRadius());
				// The first entry of the room list result is passed as the HotelBase extra, with
				// the stay dates, city, radius, promo flag and the name saved on tap.
				intent.putExtra("HotelBase",(Serializable) result.getResult().get(0));
				intent.putExtra("HotelType", Tools.getPromoHotelFlag());
				intent.putExtra("HotelNameEx", mHotelSelectedName);

				startActivity(intent);
			}
		}

	}
	
	 /**
	  * Called from onDestroy to clear the adapter's image loader cache; it does nothing when no
	  * page was ever bound.
	  */
	 private void clearCache(){
		 if(mDataAdapter != null)
			 mDataAdapter.imageLoader.clearCache();
	 }

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.sort:
			// The chosen item's index is passed to sort() as is, so index 0 gives ascending order
			// and index 1 descending.
			final String[] list = { "价格升序", "价格降序" };
			new AlertDialog.Builder(HotelPromoListActivity.this)
					.setTitle("历史查询记录").setCancelable(true)
					.setItems(list, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sort(which);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
								}
							}).show();
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
