/*
 * Shows a hotel's comment summary and a paged list of its comments. onCreate reads the
 * HotelDetailInfo from the "HotelInfo" extra, fills the summary views from its counts and rating,
 * and starts the first getCommentsAsyncTask. Each task fetches page mPageIndex of mPageSize
 * comments through HotelAccessor.GetHotelComments off the main thread. The first successful result
 * sets mPageCount and creates the adapter over mComments, and later results are appended to that
 * same list. The scroll listener advances mPageIndex and starts the next task when the list rests
 * on its last row; the bottom tabs switch to the info or map screen, passing the same hotel.
 */
package com.welnelio.travelsky.elong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.HotelCommentItem;
import com.welnelio.travelsky.elong.util.HotelCommentResult;
import com.welnelio.travelsky.elong.util.HotelDetailInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.view.ColorProcessbarView;

import java.util.ArrayList;

public class ELongHotelDetailCommentsActivity extends BaseActivity {

	private HotelDetailInfo mHotelInfo = null;
	private TextView mGoodPecent;
	private TextView mScore;
	private TextView mTotalComment;
	private TextView mGoodComment;
	private TextView mBadComment;
	private ColorProcessbarView mGoodProcess;
	private ColorProcessbarView mBadProcess;
	private ListView	mList;
	
	/**
	 * Zero-based page requested next; advanced by the scroll listener.
	 */
	private int mPageIndex = 0;
	private int mPageSize = 20;
	/**
	 * Highest page index that may be requested, set from the first successful result.
	 */
	private int mPageCount = 0;
	
	/**
	 * Null until the first successful page; onPostExecute uses that null to tell the first page
	 * from later ones.
	 */
	private ArrayList<HotelCommentItem> mComments;
	private CommentListAdapter mAdapter;
	private DialogLoading pDialog;
	private getCommentsAsyncTask mTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.elong_hotel_detail_commands);
		initTopBar();

		// The rest of onCreate reads fields from this object, so the extra is required.
		mHotelInfo = (HotelDetailInfo) getIntent().getSerializableExtra("HotelInfo");

		mGoodPecent = (TextView) findViewById(R.id.good_pecent);
		mScore = (TextView) findViewById(R.id.score);
		mTotalComment = (TextView) findViewById(R.id.total_num);
		mGoodComment = (TextView) findViewById(R.id.good_count);
		mBadComment = (TextView) findViewById(R.id.bad_count);
		mGoodProcess = (ColorProcessbarView) findViewById(R.id.good_process);
		mBadProcess = (ColorProcessbarView) findViewById(R.id.bad_process);
		
		mList = (ListView) findViewById(R.id.list);

		initTitleText(mHotelInfo.hotelName);

		int iGoodComments = mHotelInfo.goodCommentCount;
		int iTotalComments = mHotelInfo.totalCommentCount;
		int iBadComments = mHotelInfo.badCommentCount;
		
		int pecentGood = 0;
		int pecentBad = 0;
		// Percentages use integer division and are truncated: 7 good of 9 total gives 700 / 9 =
		// 77. A zero total leaves both at 0 and avoids dividing by zero.
		if (iTotalComments != 0) {
			pecentGood = iGoodComments * 100 / iTotalComments;
			pecentBad = iBadComments * 100 / iTotalComments;
		}

		mGoodPecent.setText(pecentGood + "%");
		mScore.setText(mHotelInfo.rating + "分");
		mTotalComment.setText("总共 " + iTotalComments + " 条评论");
		mGoodComment.setText(iGoodComments + " 条");
		mBadComment.setText(iBadComments + " 条");
		mGoodProcess.setProcess(pecentGood);
		// Only the bad-comment bar is recoloured; the good bar keeps its own colour.
		mBadProcess.setColor(this.getResources().getColor(R.color.green3));
		mBadProcess.setProcess(pecentBad);
		
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**
             * 滚动停止时
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More comments load only when the last row is visible, scrolling has stopped and
                // the previous task has finished, so one page request runs at a time. With
                // mPageCount 2, pages 1 and 2 are fetched after page 0, then no more.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mTask.getStatus() == AsyncTask.Status.FINISHED){
				        Log.d("sh_log", "mCurrentPageNo:" + mPageIndex);
                        if (mPageIndex < mPageCount) {
                            mPageIndex++;
                            if (null != mTask) {
                                mTask.cancel(true);
                            }

        					mTask = new getCommentsAsyncTask();
        					mTask.execute();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
		
		initBottomBar();
		
		// Fetches page 0.
		mTask = new getCommentsAsyncTask();
		mTask.execute();
	}

	private void initBottomBar() {

		View tab1 = findViewById(R.id.tab1);
		View tab2 = findViewById(R.id.tab2);
		View tab3 = findViewById(R.id.tab3);
		View tab4 = findViewById(R.id.tab4);

		// Highlights tab3 as the current screen.
		tab3.setBackgroundResource(R.drawable.elong_hotel_tab_pinglun_hl);

		// Each tab that opens another screen passes the hotel as "HotelInfo" and then finishes
		// this one.
		tab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ELongHotelDetailCommentsActivity.this,
						ELongHotelDetailInfoActivity.class);
				i.putExtra("HotelInfo", mHotelInfo);
				startActivity(i);
				finish();
			}
		});

		tab1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tab4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without both coordinates, the map tab does nothing.
				if (mHotelInfo.latitude == null
						|| mHotelInfo.longitude == null
						|| mHotelInfo.latitude.equals("")
						|| mHotelInfo.longitude.equals("")) {
					return;
				}
				Intent i = new Intent(ELongHotelDetailCommentsActivity.this,
						ELongHotelDetailMapActivity.class);
				i.putExtra("HotelInfo", mHotelInfo);
				startActivity(i);
				finish();
			}
		});

	}
	
	/**
	 * Binds comment items to rows. It holds the same list object as mComments, so pages appended
	 * in onPostExecute appear after notifyDataSetChanged.
	 */
	private class CommentListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private ArrayList<HotelCommentItem> mData;
		private boolean mShowStatus = true;

		public CommentListAdapter(Context context, ArrayList<HotelCommentItem> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
			if (!LoginUtil.isLogin(context)){
				mShowStatus = false;
			}
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row brings its ViewHolder in the tag, so findViewById runs only when a row is
		 * first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			HotelCommentItem item = mData.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.elong_hotel_detail_commands_item, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.comment_text);
				holder.name = (TextView) convertView.findViewById(R.id.user_name);
				holder.date = (TextView) convertView.findViewById(R.id.comment_date);
				holder.icon = (ImageView) convertView.findViewById(R.id.comment_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(item.Content);
			holder.name.setText(item.UserName);
			holder.date.setText(item.CommentDateTime);
			// RecommendType 2 selects face_2; any other value selects face_1.
			if (item.RecommendType == 2){
				holder.icon.setBackgroundResource(R.drawable.face_2);
			}else{
				holder.icon.setBackgroundResource(R.drawable.face_1);
			}

			return convertView;
		}
	}
	
	class ViewHolder {
		TextView text;
		TextView name;
		TextView date;
		ImageView icon;
	}
	
	private class getCommentsAsyncTask extends AsyncTask<Void, Void, HotelCommentResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A cancelable loading dialog is shown for each page request, and onPostExecute
			// dismisses it.
			pDialog = DialogLoading.show(
					ELongHotelDetailCommentsActivity.this, 
					"请稍后", 
					"订单点评中...", 
					DialogLoading.TYPE_HOTEL);
			pDialog.setCancelable(true);
		}

		@Override
		protected HotelCommentResult doInBackground(Void... params) {
			// Runs off the main thread and reads mPageIndex as it stands when the task runs.
			return HotelAccessor.GetHotelComments(
					ELongHotelDetailCommentsActivity.this, 
					mHotelInfo.hotelId, 
					mPageIndex, 
					mPageSize);
		}

		@Override
		protected void onPostExecute(HotelCommentResult result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			if (result != null && !result.isError){	
				if (result.Comments != null){
					if (mComments == null){
						// Derived once, from the first page's TotalCount. With 45 comments and 20
						// per page, (45 - 1) / 20 = 2, so pages 0 to 2 can load; with exactly 40,
						// (40 - 1) / 20 = 1.
						mPageCount = (StringUtil.parseInt(result.TotalCount) - 1) / mPageSize;
						mComments = result.Comments;
						mAdapter = new CommentListAdapter(ELongHotelDetailCommentsActivity.this, 
								mComments);
						mList.setAdapter(mAdapter);
					}else{
						mComments.addAll(result.Comments);
						mAdapter.notifyDataSetChanged();
					}
				}
			}else{
				// A null or error result shows this dialog; no comments are added and the list
				// stays as it was.
				new DialogRemind.Builder(ELongHotelDetailCommentsActivity.this)
				.setCancelable(false)
				.setTitle("查询点评失败")
				.setMessage("查询点评失败")
				.setPositiveButton(R.string.alert_dialog_button_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
			}
		}
	}
}
