/*
 * Gives the help flow one page per image id, with the id array index as each page's position.
 * Building and reusing each page's view is left to the activity, so the adapter holds no view
 * state of its own.
 */
package com.welnelio.travelsky.shareModule.view.viewflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnelio.travelsky.shareModule.HelpViewFlowActivity;

/**
 * The pages of the help ViewFlow: one per image id, each view built by the activity's
 * getAdapterView.
 */
public class ImageAdapter extends BaseAdapter {
	private final HelpViewFlowActivity mActivity;
	private final int[] mIds;

	public ImageAdapter(HelpViewFlowActivity activity, int[] ids) {
		mActivity = activity;
		// A null array becomes an empty one, so getCount returns 0 and the flow shows no pages
		// instead of failing on a null length.
		mIds = ids == null ? new int[0] : ids;
	}

	@Override
	public int getCount() {
		return mIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mIds[position];
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mActivity.getAdapterView(position, convertView, parent);
	}
}
