/*
 * List adapter over Addr entries: count and items are read straight from the held list, each
 * position doubles as its id, and getView hands every row to the subclass's setTheView.
 */
package com.welnelio.travelsky.dinner.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnelio.travelsky.model.Addr;

import java.util.ArrayList;

public abstract class DinnerLetterListAdapter extends BaseAdapter {
    protected ArrayList<Addr> mCitylist;

    Activity mActivity;

    /**
     * Leaves the list null, so a subclass using this constructor must set mCitylist before the
     * adapter is asked for its count.
     */
    public DinnerLetterListAdapter() {

    }

    public DinnerLetterListAdapter(Activity activity, ArrayList<Addr> list) {
        mCitylist = list;
        mActivity = activity;
    }

    public int getCount() {
        return mCitylist.size();
    }

    public Object getItem(int position) {
        return mCitylist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setTheView(position, convertView, parent);
    }

    public abstract View setTheView(int position, View convertView, ViewGroup parent);
}
