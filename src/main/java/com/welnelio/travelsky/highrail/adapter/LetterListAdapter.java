/*
 * A base list adapter over a list of Station items. It answers count, item and id from the shared
 * list and passes every row build to the abstract setTheView, so subclasses only define the row
 * layout. Both fields are package-visible, so subclasses in this package may set them directly.
 */
package com.welnelio.travelsky.highrail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnelio.travelsky.highrail.model.Station;

import java.util.ArrayList;

public abstract class LetterListAdapter extends BaseAdapter {
	ArrayList<Station> mCitylist;
	Activity mActivity;
	
	public LetterListAdapter(){
		
	}
	 
	public LetterListAdapter(Activity activity, ArrayList<Station> list) {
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
		// Row ids are plain positions, so they shift whenever the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return setTheView(position, convertView, parent);
	}
	
	/**
	 * 必须重写此方法，对要显示的界面进行定义
	 * @param position
	 * @param convertView
	 * @param parent
	 */
	public abstract View setTheView(final int position, View convertView, ViewGroup parent);
}
