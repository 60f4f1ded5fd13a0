/*
 * Shows filter terms in rows where the checked one has orange text and a visible marker image, and
 * others have grey text with the marker hidden. The initial check comes from an index or from
 * matching row text. `mCheckView` holds the checked row's TextView so the old row can be restyled
 * when `setCheck` moves the check. `onCheck` instead marks a row with a background drawable.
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
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;

public class ELongHotelSearchTermAdapter extends BaseAdapter{
	private ArrayList<HotelSearchTermItem> mData;
	private int mCheckItem = -1;
	private View mCheckView = null;
	private LayoutInflater mInflater = null;


	/**
	 * The index is taken as is, with no bounds check; -1 or an index past the end marks nothing.
	 */
	public ELongHotelSearchTermAdapter(Context context, ArrayList<HotelSearchTermItem> data, int check){
		mCheckItem = check;
		mData = data;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Scans every row with no early exit, so with duplicate texts the last match is checked; an
	 * empty `check` leaves -1, and each row's text must be non-null.
	 */
	public ELongHotelSearchTermAdapter(Context context, ArrayList<HotelSearchTermItem> data, String check){
		if(!StringUtil.isEmpty(check)){
			if(data != null && data.size() > 0){
				for(int i = 0; i < data.size(); i++){
					if(data.get(i).text.equals(check))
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
		HotelSearchTermItem currentViewContent = mData.get(position);
		View view = null;	

		if (convertView != null) {
			view  = convertView;
		} else {
			view = mInflater.inflate(R.layout.elong_hotel_search_term_item, null);
		}

		TextView tvText = (TextView)view.findViewById(R.id.text);
		tvText.setText(currentViewContent.text);
		// The text view itself stands for the row, which is why `setCheck` later casts
		// `mCheckView` to TextView and reaches the marker through its parent.
		View lytText = tvText;
		
		// Every bind sets both text color and marker visibility so a recycled view drops styling
		// from its earlier position.
		if(position == mCheckItem){
			mCheckView = lytText;
			tvText.setTextColor(0xFFFF4E00);
			view.findViewById(R.id.img_lay).setVisibility(View.VISIBLE);
			view.findViewById(R.id.img).setBackgroundResource(R.drawable.hotel_has_searched_point);
		}else{
			tvText.setTextColor(0xFF484848);
			view.findViewById(R.id.img_lay).setVisibility(View.INVISIBLE);
		}

		return view;
	}
	
	/**
	 * Marks by background drawable rather than text color. Tapping the already checked position
	 * changes nothing, so this path never unchecks; -1 clears.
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
				if(mCheckView != null)
					mCheckView.setBackgroundResource(0);
				lytText.setBackgroundResource(R.drawable.hotel_selected_1);
				
				mCheckItem = position;
				mCheckView = lytText;
			}
		}
	}
	
	/**
	 * Returns false without changing state when `view` is null or lacks the text child. Otherwise
	 * it behaves like the other adapters: -1 clears, the checked position toggles off, and a new
	 * position moves the check and returns true.
	 */
	public boolean setCheck(int position, View view){
		boolean result = false;
		TextView lytText = view != null ? (TextView)(view.findViewById(R.id.text)) : null;
		if(lytText == null)
			return result;
		// With -1, only the passed view is restyled, and only when a row was checked.
		if(position == -1){
			mCheckItem = -1;
			if(mCheckView != null){
				lytText.setTextColor(0xFF484848);
				view.findViewById(R.id.img_lay).setVisibility(View.INVISIBLE);
			}
			mCheckView = null;
		}else{
			if(position == mCheckItem){
				mCheckItem = -1;
				mCheckView = null;
				lytText.setTextColor(0xFF484848);
				view.findViewById(R.id.img_lay).setVisibility(View.INVISIBLE);
			}else{
				// The old row is reset through mCheckView, the text of the row that was highlighted.
				if(mCheckItem != -1 && mCheckView != null){
					((TextView)mCheckView).setTextColor(0xFF484848);
					((View)mCheckView.getParent()).findViewById(R.id.img_lay).setVisibility(View.INVISIBLE);
				}
				lytText.setTextColor(0xFFFF4E00);
				view.findViewById(R.id.img_lay).setVisibility(View.VISIBLE);
				view.findViewById(R.id.img).setBackgroundResource(R.drawable.hotel_has_searched_point);
				
				mCheckItem = position;
				mCheckView = lytText;
				result = true;
			}
		}
		
		return result;
	}
}
