/*
 * Abstract list adapter over an Addr list that answers count, item and id from mCitylist and hands
 * each row's view building to the subclass through setTheView.
 */
package com.welnelio.travelsky.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnelio.travelsky.model.Addr;

import java.util.ArrayList;

public abstract class LetterListAdapter extends BaseAdapter {
	Activity mActivity = null;
	protected ArrayList<Addr> mCitylist = null;

	/**
	 * Leaves mCitylist null, so a subclass using this constructor must assign it before the list
	 * asks for its count.
	 */
	public LetterListAdapter() {

	}

	public LetterListAdapter(Activity activity, ArrayList<Addr> list) {
		mCitylist = list;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		return mCitylist.size();
	}

	@Override
	public Object getItem(int position) {
		return mCitylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return setTheView(position, convertView, parent);
	}

	public abstract View setTheView(int position, View convertView,
			ViewGroup parent);
}
