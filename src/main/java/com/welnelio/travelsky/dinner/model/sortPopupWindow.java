/*
 * Shows a full-screen popup that lists sort options in a ListView and reports the one tapped. The
 * constructor inflates the layout, findViews builds a SortAdapter over the static option array,
 * and setListeners routes list taps and the back icon to this class. A tap dismisses the popup and
 * records the name in initName, so the adapter highlights it on the next redraw. It then passes
 * the name and a 1-based id to the SortListener.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnelio.travelsky.R;

public class sortPopupWindow extends PopupWindow implements
		OnItemClickListener, OnClickListener {

	View vBootom, vTitle;
	ListView lvSort;
	ImageView ivBack;
	/**
	 * A label's array position plus one becomes the id sent to the listener, so reordering entries
	 * changes their ids.
	 */
	private static final String[] sortDataList = new String[] { "人均最低", };

	SortAdapter mAdapter;
	private Context context;
	/**
	 * Last chosen label; getView compares each row to it. It is null until the first tap, so at
	 * first no row is highlighted.
	 */
	private String initName;

	private SortListener sortlistener;

	public void setSortListener(SortListener sortlistener) {
		this.sortlistener = sortlistener;
	}

	public sortPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.dinner_shop_sort,
				null));
		this.context = context;
		findViews();
		setListeners();
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
	}

	private void findViews() {
		View mPopEnter = getContentView();
		vBootom = mPopEnter.findViewById(R.id.shop_sort_bottom);
		lvSort = (ListView) mPopEnter.findViewById(R.id.shop_sort_lv);
		vTitle = mPopEnter.findViewById(R.id.shop_sort_title);
		ivBack = (ImageView) mPopEnter.findViewById(R.id.shop_sort_title_back);
		mAdapter = new SortAdapter();
		mAdapter.setData(sortDataList);
		lvSort.setAdapter(mAdapter);
		vBootom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Hides the title bar and resets the array; notifyDataSetChanged redraws the rows against the
	 * current initName.
	 */
	public void initData() {
		setTitleVisiable(false);
		mAdapter.setData(sortDataList);
	}

	void setTitleVisiable(boolean visiable) {
		if (visiable) {
			vTitle.setVisibility(View.VISIBLE);
		} else {
			vTitle.setVisibility(View.GONE);
		}
	}

	private void setListeners() {
		ivBack.setOnClickListener(this);
		lvSort.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		String sortName = mAdapter.getItem(position).toString().trim();
		// sort ids are 1-based
		String sortId = String.valueOf(position + 1);
		// Stored before the callback, so the highlight is ready when the list is next drawn. For
		// example, tapping the first row sends "人均最低" with id "1".
		initName = sortName;
		// Called without a null check, so setSortListener must be called before any tap.
		sortlistener.onSelect(sortName, sortId);
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			this.dismiss();
		}
	}

	private class SortAdapter extends BaseAdapter {
		private String[] sortData;

		public void setData(String[] data) {
			sortData = data;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return sortData.length;
		}

		@Override
		public Object getItem(int position) {
			return sortData[position];
		}

		/**
		 * Item ids are unused; onItemClick derives the sort id from position instead.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String sortName = (String) getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dinner_shop_area_item, null);
			}
			TextView tvName = (TextView) convertView
					.findViewById(R.id.shop_area_item_name);
			View vDivider = convertView
					.findViewById(R.id.shop_area_item_divider);

			// Both branches set both colours, so a recycled convertView never keeps a stale red
			// highlight.
			if (sortName.equals(initName)) {
				tvName.setTextColor(Color.rgb(235, 65, 62));
				vDivider.setBackgroundColor(Color.rgb(235, 65, 62));
			} else {
				tvName.setTextColor(Color.rgb(50, 50, 50));
				vDivider.setBackgroundColor(Color.rgb(217, 217, 217));
			}
			tvName.setText(sortName);
			return convertView;
		}
	}

	public interface SortListener {
		void onSelect(String sortName, String sortId);
	}

}
