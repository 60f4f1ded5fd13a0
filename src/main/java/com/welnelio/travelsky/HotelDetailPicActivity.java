/*
 * Shows a hotel's photos in a grid and, when one is tapped, a larger copy in a dialog. onCreate
 * reads the hotel name and a serialized list of HotelPic from the launching intent.
 * setHotelPicView then either binds an ImageAdapter to the grid or, when the list is null or
 * empty, hides the grid and shows the no-picture text. Grid cells and the tap dialog build the
 * same image-service request from the picture's url and HOTEL_PIC_SIZE, and both use one shared
 * ImageLoader whose cache is cleared in onDestroy.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnelio.travelsky.model.HotelDetailInfo;
import com.welnelio.travelsky.model.HotelPic;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.view.HotelPicGridView;

import java.util.ArrayList;

public class HotelDetailPicActivity extends BaseActivity {

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private TextView mTitleText;
	private TextView mNoPicText;
	private HotelDetailInfo mHotelInfo = null;
	private HotelPicGridView mGridPic;
	private ArrayList<HotelPic> mHotelPic = null;
	private ImageLoader mImgLoader;

	/**
	 * Width requested from the image service for both the grid thumbnails and the enlarged dialog
	 * image; it is sent as the w query parameter.
	 */
	private final int HOTEL_PIC_SIZE = 400;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_detail_pic);
		
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing after starting the main screen keeps this screen from staying behind
				// it.
				startSingleActivity(new Intent(HotelDetailPicActivity.this, UIMainNew.class));
				finish();				
			}
		});

		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The service line is dialled only when PhoneUtil reports that the phone is not
				// disabled; otherwise the tap does nothing.
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.ticketServicePhone(HotelDetailPicActivity.this);
				}
			}
		});
		
		mGridPic = (HotelPicGridView) findViewById(R.id.gridview);
		mNoPicText = (TextView) findViewById(R.id.TvNoHotelPic);
		
		mImgLoader = new ImageLoader(this);
		
		mTitleText = (TextView) findViewById(R.id.topTitle);
		// When the extra is missing or empty, the title keeps whatever text the layout gives it.
		String hotelName = getIntent().getStringExtra("HotelName");
		if (!StringUtil.isEmpty(hotelName)) {
			mTitleText.setText(hotelName);
		}
		
		// A missing extra yields null, which setHotelPicView handles the same way as an empty
		// list.
		mHotelPic = (ArrayList<HotelPic>) getIntent().getSerializableExtra("HotelPics");
		setHotelPicView(mHotelPic);
	}
	
	private void setHotelPicView(ArrayList<HotelPic> hotelPic) {
		if (hotelPic != null && hotelPic.size() > 0) {
			mGridPic.setVisibility(View.VISIBLE);
			mNoPicText.setVisibility(View.GONE);
			mGridPic.setAdapter(new ImageAdapter(this, hotelPic));
			mGridPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item is read back through the grid's adapter, so the position maps onto
					// the same list the grid is showing.
					HotelPic item = (HotelPic)mGridPic.getAdapter().getItem(position);
					// A picture with an empty title gets the 图片 label as its dialog title.
					String title = item.title.equals("") ? "图片" : item.title;
					
					// The centered LinearLayout wrapper centers the image inside the dialog's
					// custom view.
					LinearLayout layout = new LinearLayout(HotelDetailPicActivity.this);
					layout.setGravity(Gravity.CENTER);
					
					ImageView image = new ImageView(HotelDetailPicActivity.this);
					layout.addView(image);
					
					// With no url, no request is made and the no_pic drawable is shown instead.
					if (item.url != null && !item.url.equals("")) {
						// The url is appended as the u parameter without encoding and the width as
						// w, so a url of abc ends the query with u=abc&w=400.
						String url = "http://hotel-pic.example:8118/hotelService/image?u=" + item.url + "&w=" + HOTEL_PIC_SIZE;
						mImgLoader.DisplayImage(url, image);
					}
					else {
						image.setBackgroundResource(R.drawable.no_pic);
					}
					
					// The OK button has no listener, so it only closes the dialog.
					new AlertDialog.Builder(HotelDetailPicActivity.this)
					.setTitle(title)
					.setView(layout)
					.setPositiveButton(R.string.alert_dialog_button_ok, null)
					.show();
					
				}
				
			});
		}
		else {
			mGridPic.setVisibility(View.GONE);
			mNoPicText.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	protected void onDestroy() {
		// Clears the loader's cache when the screen is destroyed; the null check covers the case
		// where onCreate never reached the loader's creation.
		if (mImgLoader != null) {
			mImgLoader.clearCache();
		}
		super.onDestroy();
	}


	/**
	 * Adapter over the picture list; item IDs are simply positions.
	 */
	private class ImageAdapter extends BaseAdapter {
		private ArrayList<HotelPic> hotelPic = null;
		private Context mContext;
		
		public ImageAdapter(Context c, ArrayList<HotelPic> hotelPic) {
			mContext = c;
			this.hotelPic = hotelPic;
		}

		public int getCount() {
			return hotelPic.size();
		}

		public HotelPic getItem(int position) {
			return hotelPic.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh item view is inflated on every call rather than reusing convertView.
			View result = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null);			
			HotelPic item = hotelPic.get(position);
			
			ImageView image = (ImageView) result.findViewById(R.id.Image);
			if (item.url != null && !item.url.equals("")) {
				String url = "http://hotel-pic.example:8118/hotelService/image?u=" + item.url + "&w=" + HOTEL_PIC_SIZE;
				image.setTag(url);
				mImgLoader.DisplayImage(url, image);
			}
			else {
				image.setBackgroundResource(R.drawable.no_pic);
			}	
			
			TextView text = (TextView) result.findViewById(R.id.Text);
			text.setText(item.title);
			
			return result;
		}
	}
}
