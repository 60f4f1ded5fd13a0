/*
 * Feeds HotelSearchTermItem rows into a list and keeps at most one row highlighted. The checked
 * position in mCheckItem drives the background chosen in getView. mCheckView holds the text view
 * last highlighted, so setCheck can clear it directly when the choice moves or is dropped, without
 * waiting for the list to rebind rows.
 */
package com.welnelio.travelsky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.HotelSearchTermItem;

import java.util.ArrayList;

public class HotelSearchTermAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted row, or -1 when no row is highlighted.
	 */
	private int mCheckItem = -1;
	private View mCheckView = null;
	private LayoutInflater mInflater = null;
	private ArrayList<HotelSearchTermItem> mData = null;

	public HotelSearchTermAdapter(Context context,
			ArrayList<HotelSearchTermItem> data, int iCheck) {
		mCheckItem = iCheck;
		mData = data;

		mInflater = LayoutInflater.from(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotelSearchTermItem currentViewContent = null;
		// Negative positions raise AssertionError; a position at or past the size fails inside
		// mData.get instead.
		if (position >= 0) {
			currentViewContent = mData.get(position);
		} else {
			throw new AssertionError("tried to get a view out of range");
		}
		View v = convertView;
		if (v == null) {
			v = mInflater.inflate(R.layout.hotel_search_term_item, null);
		}
		TextView tvText = ((TextView) v.findViewById(R.id.text));
		tvText.setText(currentViewContent.text);

		View lytText = tvText;
		// The background is set in both branches because a recycled row may still carry the
		// highlight of the row it showed before.
		if (position == mCheckItem) {
			mCheckView = lytText;
			lytText.setBackgroundResource(R.drawable.hotel_selected_1);
		} else {
			lytText.setBackgroundResource(0);
		}

		// A negative imgID hides the whole image area rather than showing an empty one.
		if (currentViewContent.imgID >= 0) {
			v.findViewById(R.id.img_lay).setVisibility(View.VISIBLE);
			v.findViewById(R.id.img).setBackgroundResource(
					currentViewContent.imgID);
		} else {
			v.findViewById(R.id.img_lay).setVisibility(View.GONE);
		}

		return v;
	}

	/**
	 * Returns true only when a new row becomes highlighted. With row 2 checked, setCheck(2, v)
	 * clears it and returns false, while setCheck(5, v) clears row 2's view, highlights row 5 and
	 * returns true. If v has no text view, nothing changes and it returns false.
	 */
	public boolean setCheck(int item, View v) {
		boolean changed = false;
		if (item == -1) {
			mCheckItem = -1;
			if (mCheckView != null)
				mCheckView.setBackgroundResource(0);
			mCheckView = null;
		} else {
			View lytText = v.findViewById(R.id.text);
			if (lytText != null) {
				if (item == mCheckItem) {
					mCheckItem = -1;
					mCheckView = null;
					lytText.setBackgroundResource(0);
				} else {
					if (mCheckItem != -1 && mCheckView != null)
						mCheckView.setBackgroundResource(0);
					lytText.setBackgroundResource(R.drawable.hotel_selected_1);
					mCheckItem = item;
					mCheckView = lytText;
					changed = true;
				}
			}
		}

		return changed;
	}
}
