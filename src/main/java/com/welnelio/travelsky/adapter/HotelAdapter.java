/*
 * Binds hotel rows from a list of maps to the hotel_list_item layout. The map keys are HotelName,
 * HotelAddress, HotelPrice, HotelStarRes, HotelDistance, HotelPicUrl and HotelHasCoupon. Each
 * getView reuses the given view or inflates a new one with a placeholder picture. It then sets the
 * text, star image, distance, picture and coupon badge for that position. Pictures go through one
 * ImageLoader created with the adapter and exposed as a public field.
 */
package com.welnelio.travelsky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class HotelAdapter extends BaseAdapter {

	private ArrayList<Map<String, Object>> mData;
	private LayoutInflater mInflater = null;
	public ImageLoader imageLoader;

	public HotelAdapter( Context context, ArrayList<Map<String, Object>> data) {
		this.mData = data;

		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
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

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only negative positions are rejected here; a position past the end fails inside
		// mData.get.
		if (position < 0) {
			throw new AssertionError("tried to get a view out of range");
		}

		Map<String, Object> currentViewContent = mData.get(position);

		View newView;
		// The placeholder background is set only when a view is inflated, so a recycled view
		// starts with whatever picture it last showed.
		if (convertView != null) {
			newView = convertView;
		} else {
			newView = mInflater.inflate(R.layout.hotel_list_item, null);
			ImageView imgHotelmap = (ImageView) newView
					.findViewById(R.id.ImgHotelMap);
			imgHotelmap.setBackgroundResource(R.drawable.hotel_img);

		}

		((TextView) newView.findViewById(R.id.TvHotelName))
				.setText((String) currentViewContent.get("HotelName"));
		((TextView) newView.findViewById(R.id.TvAddress))
				.setText((String) currentViewContent.get("HotelAddress"));
		((TextView) newView.findViewById(R.id.TvPrice))
				.setText((String) currentViewContent.get("HotelPrice"));
		((ImageView) newView.findViewById(R.id.ImgStar))
				.setBackgroundResource((Integer) currentViewContent.get("HotelStarRes"));
		// The distance row is hidden first and shown only for a non-empty HotelDistance, so a
		// recycled row never keeps an earlier distance; the value gets an "m" suffix, e.g. "350"
		// shows "350m".
		View distanceLayout = newView.findViewById(R.id.distance_layout);
		distanceLayout.setVisibility(View.GONE);
		if (!StringUtil.isEmpty((String) currentViewContent
				.get("HotelDistance"))) {
			distanceLayout.setVisibility(View.VISIBLE);
			((TextView) newView.findViewById(R.id.distance)).setText((String) currentViewContent
					.get("HotelDistance")+"m");
		}
		ImageView imgHotelPic = (ImageView) newView
				.findViewById(R.id.ImgHotelMap);
		String mHotelPicUrl = (String) currentViewContent.get("HotelPicUrl");
		if(mHotelPicUrl!=null&&mHotelPicUrl.startsWith("http://")){
			imageLoader.DisplayImage(mHotelPicUrl, imgHotelPic);
		}else{
			String fullUrl="http://images.example:8118/hotelService/image?u="+mHotelPicUrl+"&w=120";
			imgHotelPic.setTag(fullUrl);
			imageLoader.DisplayImage(mHotelPicUrl, imgHotelPic);
		}
	
		
		// HotelHasCoupon is unboxed directly, so every map must hold a Boolean under that key.
		boolean hasCoupon = (Boolean) currentViewContent.get("HotelHasCoupon");
		ImageView ImgCoupon = (ImageView) newView
				.findViewById(R.id.ImgCoupon);
		if (hasCoupon) {
			ImgCoupon.setVisibility(View.VISIBLE);
		}else {
			ImgCoupon.setVisibility(View.GONE);
		}
		return newView;
	}

}
