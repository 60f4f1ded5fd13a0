/*
 * Lists location items by name in the same row layout as the filter-term adapter. `getView` marks
 * the checked row with orange text and a visible marker image. `setCheck` and `onCheck` mark it
 * with a background drawable on the text view. Check state is a position plus the text view last
 * marked, and moving the check clears the old view's background.
 */
package com.welnelio.travelsky.elong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.elong.util.LocationItem;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;

public class ELongHotelSearchTermPointAdapter extends BaseAdapter{
	private ArrayList<LocationItem> mData;
	private int mCheckItem = -1;
	private View mCheckView = null;
	private LayoutInflater mInflater = null;


	/**
	 * The index is stored unchecked; -1 means nothing is checked.
	 */
	public ELongHotelSearchTermPointAdapter(Context context, ArrayList<LocationItem> data, int check){
		mCheckItem = check;
		mData = data;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Matches on `dataName` with no early exit, so the last duplicate wins; empty `check` leaves
	 * nothing checked.
	 */
	public ELongHotelSearchTermPointAdapter(Context context, ArrayList<LocationItem> data, String check){
		if(!StringUtil.isEmpty(check)){
			if(data != null && data.size() > 0){
				for(int i = 0; i < data.size(); i++){
					if(data.get(i).dataName.equals(check))
						mCheckItem = i;
				}
			}
		}
		mData = data;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {

		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < 0){
			throw new AssertionError("tried to get a view out of range");
		}		
		LocationItem currentViewContent = mData.get(position);
		View view = null;	

		if (convertView != null) {
			view  = convertView;
		} else {
			view = mInflater.inflate(R.layout.elong_hotel_search_term_item, null);
		}

		TextView tvText = (TextView)view.findViewById(R.id.text);
		tvText.setText(currentViewContent.dataName);
		View lytText = tvText;
		
		if(position == mCheckItem){
			mCheckView = lytText;
			tvText.setTextColor(0xFFFF4E00);
			view.findViewById(R.id.img_lay).setVisibility(View.VISIBLE);
			view.findViewById(R.id.img).setBackgroundResource(R.drawable.hotel_has_searched_point);
		}else{
			// Clearing the background here removes a drawable left by `setCheck` or `onCheck` on a
			// recycled row.
			lytText.setBackgroundResource(0);
			tvText.setTextColor(0xFF484848);
			view.findViewById(R.id.img_lay).setVisibility(View.INVISIBLE);
		}

		return view;
	}
	
	/**
	 * Only moves or clears the check; tapping the checked position again has no effect.
	 */
	public void onCheck(int position, View view){
		if(position == -1){
			mCheckItem = -1;
			if(mCheckView != null)
				mCheckView.setBackgroundResource(0);
			mCheckView = null;
		}else{
			View lytText = view.findViewById(R.id.text);
			if(lytText == null)
				return;
			if(position != mCheckItem){
				// Relies on `mCheckView` having been recorded for the checked position.
				if(mCheckItem != -1)
					mCheckView.setBackgroundResource(0);
				lytText.setBackgroundResource(R.drawable.hotel_selected_1);
				
				mCheckItem = position;
				mCheckView = lytText;
			}
		}
	}
	
	/**
	 * Returns true only when a new position becomes checked; toggling off the current row,
	 * clearing with -1, or a view without the text child returns false.
	 */
	public boolean setCheck(int position, View view){
		boolean result = false;
		
		if(position == -1){
			mCheckItem = -1;
			if(mCheckView != null)
				mCheckView.setBackgroundResource(0);
			mCheckView = null;
		}else{
			View lytText = view.findViewById(R.id.text);
			if(lytText == null)
				return result;
			if(position == mCheckItem){
				mCheckItem = -1;
				mCheckView = null;
				lytText.setBackgroundResource(0);
			}else{
				if(mCheckView != null)
					mCheckView.setBackgroundResource(0);
				lytText.setBackgroundResource(R.drawable.hotel_selected_1);
				
				mCheckItem = position;
				mCheckView = lytText;
				result = true;
			}
		}
		
		return result;
	}
}
