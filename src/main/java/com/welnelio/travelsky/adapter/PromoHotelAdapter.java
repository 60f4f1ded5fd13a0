/*
 * Binds promotional HotelBase entries to rows that show name, regular price, discount, star icon
 * and promo price. Each row's picture goes through the adapter's ImageLoader, either by a resized
 * image-service URL or, when the icon URL does not qualify, by hotel ID. setStatuses swaps the
 * list, and the caller must then call notifyDataSetChanged for rows to refresh.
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
import com.welnelio.travelsky.model.HotelBase;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;

public class PromoHotelAdapter extends BaseAdapter{
	private LayoutInflater mInflater = null;
	private ArrayList<HotelBase> mData = null;
	public ImageLoader imageLoader;

	public PromoHotelAdapter(Context context, ArrayList<HotelBase> data) {
		mData = data;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotelBase currentViewContent = null;
		// Negative positions raise AssertionError; a position past the end fails inside mData.get.
		if (position >= 0) {
			currentViewContent = mData.get(position);
		} else {
			throw new AssertionError("tried to get a view out of range");
		}
		View v = convertView;
		if (v == null) {
			v = mInflater.inflate(R.layout.hotel_promo_list_item, null);
		}

		// hotel_name
		TextView name = (TextView) v.findViewById(R.id.hotel_name);
		// normal_price
		TextView normalPrice = (TextView) v.findViewById(R.id.normal_price);
		// sale
		TextView sale = (TextView) v.findViewById(R.id.sale);
		// ico_star
		ImageView starIcon = (ImageView) v.findViewById(R.id.ico_star);
		// promo_price
		TextView promoPrice = (TextView) v.findViewById(R.id.promo_price);

		name.setText(currentViewContent.getHotelNameEx());
		normalPrice.setText("原价： ￥" + currentViewContent.getNormalPrice());
		sale.setText(currentViewContent.getSale() + "折");
		// The star level is a key into Constants.hotelStar, whose value is the drawable set as the
		// icon background.
		starIcon.setBackgroundResource(Constants.hotelStar.get(currentViewContent.getHotelStar()));
		promoPrice.setText("￥" + currentViewContent.getRoomPrice());
		ImageView imgHotelPic = (ImageView) v.findViewById(R.id.hotel_img);
		String mHotelPicUrl = currentViewContent.getHotelIconUrl();
		if (mHotelPicUrl.startsWith("http")
				&& !(mHotelPicUrl.indexOf("http://localhost") != -1)) {
			mHotelPicUrl = "http://img.hotel.example:8118/hotelService/"
					+ "image?u="
					+ mHotelPicUrl
					+ "&w=" + 120;
			// The tag is the exact URL handed to the loader.
			imgHotelPic.setTag(mHotelPicUrl);
			imageLoader.DisplayImage(mHotelPicUrl,
					imgHotelPic);
		} else {
			String hotelId = currentViewContent.getHotelID();
			// No usable URL exists here, so an empty string and the hotel ID are passed instead.
			imageLoader.DisplayImage("",
					imgHotelPic,hotelId);
		}
		return v;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public ArrayList<HotelBase> getStatuses() {
		return mData;
	}

	/**
	 * Replaces the list reference without notifying the list view.
	 */
	public void setStatuses(ArrayList<HotelBase> datas) {
		this.mData = datas;
	}

}
