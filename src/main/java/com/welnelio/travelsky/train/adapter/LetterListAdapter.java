/*
 * Base list adapter over a list of Station objects. Count and items come straight from mCitylist,
 * the id is the position, and drawing each row is left to subclasses through setTheView.
 */
package com.welnelio.travelsky.train.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnelio.travelsky.train.model.Station;

import java.util.ArrayList;

public abstract class LetterListAdapter extends BaseAdapter{
	ArrayList<Station> mCitylist;
	Activity mActivity;

	/**
	 * Leaves both fields null, so a subclass using this constructor must assign mCitylist before
	 * the list asks for a count.
	 */
	public LetterListAdapter(){}
	
	public LetterListAdapter(Activity activity , ArrayList<Station> list) {
		mCitylist = list;
		mActivity = activity;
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
