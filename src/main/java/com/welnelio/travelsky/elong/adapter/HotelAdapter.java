/*
 * Binds hotel search results, each a map of string keys, to list rows. Position 0 can be a summary
 * row showing the hotel count when its "count" value is non-empty; that path returns early. Every
 * other row shows name, address, price, star icon, rating and good-review count. The picture is
 * fetched through `ImageLoader` for http or https urls and cleared otherwise. The distance layout
 * and sale icon are always hidden.
 */
package com.welnelio.travelsky.elong.adapter;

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

/**
 * Hotel listviewAdapter
 *
 */
public class HotelAdapter extends BaseAdapter {

	/**
	 * Row values are Strings except "HotelStarRes", which must be an Integer drawable id.
	 */
	private ArrayList<Map<String, Object>> mData;

	private LayoutInflater mInflater = null;
	
	/**
	 * Created once per adapter and shared by all rows.
	 */
	public ImageLoader imageLoader;

	public HotelAdapter(Context context,
			ArrayList<Map<String, Object>> data) {
		mData = data;
		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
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
		if (position < 0) {
			throw new AssertionError("tried to get a view out of range");
		}
		Map<String, Object> currentViewContent = mData.get(position);
		View view = null;

		if (convertView != null) {
			view = convertView;
		} else {
			// The placeholder picture is set only on a fresh inflate; a recycled row keeps its
			// previous image until the loader replaces it or it is cleared below.
			view = mInflater.inflate(R.layout.elong_hotel_list_item, null);
			((ImageView)view.findViewById(R.id.ImgHotelMap)).setBackgroundResource(R.drawable.hotel_img);
		}
		
		View viewSale = view.findViewById(R.id.sale);
		View viewNormal = view.findViewById(R.id.normal);
		// Only the first position can be a summary row, and only when "count" is non-empty;
		// otherwise it is bound as a normal hotel.
		if(position == 0){
			String count = (String)currentViewContent.get("count");
			if(!StringUtil.isEmpty(count)){
				viewSale.setVisibility(View.VISIBLE);
				viewNormal.setVisibility(View.GONE);
				
				TextView tv = (TextView)view.findViewById(R.id.count);
				tv.setText("共"+ count + "家");
				
				return view;
			}
		}
		// Both layouts are set on every bind since a recycled view may come from the summary row.
		viewSale.setVisibility(View.GONE);
		viewNormal.setVisibility(View.VISIBLE);
		
		TextView tvHotelName = (TextView) view
				.findViewById(R.id.TvHotelName);
		tvHotelName.setText((String) currentViewContent.get("HotelName"));
		TextView tvAddress = (TextView) view.findViewById(R.id.TvAddress);
		tvAddress.setText((String) currentViewContent.get("HotelAddress"));

		TextView tvPrice = (TextView) view.findViewById(R.id.TvPrice);
		tvPrice.setText((String) currentViewContent.get("HotelPrice"));
		
		ImageView tvStar = (ImageView) view.findViewById(R.id.ImgStar);
		// A missing "HotelStarRes" value fails here on unboxing.
		tvStar.setBackgroundResource((Integer)currentViewContent.get("HotelStarRes"));
		
		((TextView)view.findViewById(R.id.good_pecent)).setText((String)currentViewContent.get("pingfen"));
		((TextView)view.findViewById(R.id.comments_count)).setText((String)currentViewContent.get("haoping") + "好评");
		view.findViewById(R.id.distance_layout).setVisibility(View.GONE);

		ImageView imgHotelPic = (ImageView) view
				.findViewById(R.id.ImgHotelMap);
		String mHotelPicUrl = (String) currentViewContent.get("HotelPicUrl");
		// Clearing the drawable for a non-http url lets the placeholder background show again
		// instead of a recycled row's old picture.
		if (mHotelPicUrl != null && (mHotelPicUrl.startsWith("http://") || mHotelPicUrl.startsWith("https://"))) {
			imageLoader.DisplayImage(mHotelPicUrl, imgHotelPic);
		} else {
			imgHotelPic.setImageDrawable(null);
		}
		ImageView tvSaleIcon = (ImageView) view.findViewById(R.id.ImgSaleIcon);
		tvSaleIcon.setVisibility(View.GONE);

		return view;
	}
}
