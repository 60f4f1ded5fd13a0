/*
 * Shows filter items as rows with text and an optional icon, and highlights one checked row by its
 * background. The checked row is tracked as both its position and the background view last bound
 * for it. `getView` restores the highlight on rebind. `setCheck` moves, toggles or clears the
 * highlight and reports whether a row is now selected.
 */
package com.welnelio.travelsky.elong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.HotelSearchTermItem;

import java.util.ArrayList;

public class ELongHotelListSelectAdapter extends BaseAdapter{
	private ArrayList<HotelSearchTermItem> mData;
	/**
	 * -1 means no row is checked.
	 */
	private int mCheckItem = -1;
	/**
	 * Background view of the checked row, recorded by `getView` or `setCheck`, so the old
	 * highlight can be cleared when the check moves.
	 */
	private View mCheckView = null;
	private LayoutInflater mInflater = null;

	public ELongHotelListSelectAdapter(Context context, ArrayList<HotelSearchTermItem> data){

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
		HotelSearchTermItem currentViewContent = mData.get(position);
		View view = null;

		if (convertView != null) {
			view  = convertView;
		} else {
			view = mInflater.inflate(R.layout.elong_hotel_list_select_item, null);
		}

		TextView tvText = (TextView)view.findViewById(R.id.text);
		tvText.setText(currentViewContent.text);
		View lytText = view.findViewById(R.id.layout_bk);
		
		// Both branches set the background because a recycled row may still carry an earlier
		// highlight.
		if(position == mCheckItem){
			mCheckView = lytText;
			lytText.setBackgroundResource(R.color.gray_line);
		}else
			lytText.setBackgroundResource(0);
		
		// A negative image id means the row has no icon. A recycled row whose icon was hidden is
		// made visible again when it shows an icon.
		if(currentViewContent.imgID >= 0){
			view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
			view.findViewById(R.id.icon).setBackgroundResource(currentViewContent.imgID);
		}else
			view.findViewById(R.id.icon).setVisibility(View.GONE);		

		return view;
	}
	
	/**
	 * -1 clears any highlight; tapping the checked position unchecks it and returns false; any
	 * other position moves the highlight and returns true. Example: row 2 checked, tap 5 turns row
	 * 2 white and row 5 gray and returns true; tapping 5 again returns false. `view` must be the
	 * row's background view, since it is recolored directly.
	 */
	public boolean setCheck(int position, View view){
		boolean result = false;
		
		if(position == -1){
			mCheckItem = -1;
			if(mCheckView != null)
				mCheckView.setBackgroundResource(R.color.white);
			mCheckView = null;
		}else{
			if(position == mCheckItem){
				mCheckItem = -1;
				mCheckView = null;
				view.setBackgroundResource(R.color.white);
			}else{
				// Assumes `mCheckView` was recorded for the checked position; a check set without
				// any bind leaves it null here.
				if(mCheckItem != -1)
					mCheckView.setBackgroundResource(R.color.white);
				view.setBackgroundResource(R.color.gray_line);
				
				mCheckItem = position;
				mCheckView = view;
				result = true;
			}
		}
		
		return result;
	}
}
