/*
 * Shows one banner picture and opens its click target in BannerWebViewActivity. The constructor
 * takes the first entry of BannerHelper's list, which is only returned once the helper's loaded
 * flag is set. Without it the fragment requests no picture and ignores taps. The picture loads
 * through an ImageLoader created for each view.
 */
package com.welnelio.travelsky.banner;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.AdInfo;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImageFragment extends Fragment implements View.OnClickListener {
	public ImageLoader loader;
	public ImageView image;
	private Context mContext;
	private int imageId;
	private AdInfo dataItem=null;

	/**
	 * Only entry 0 of the shared list is read; a null list from BannerHelper leaves dataItem null.
	 */
	public ImageFragment(Context context, int imageId) {
		this.mContext = context;
		this.imageId = imageId;
		ArrayList<AdInfo> BnerData = BannerHelper.getBnerData();
		if (BnerData != null) {
			dataItem=BnerData.get(0);
		}
	}

	

	/**
	 * CN:Empty constructor as per the Fragment documentation<br>
	 * US:空构造器，根据Fragment文档
	 */
	@SuppressWarnings("unused")
	public ImageFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_image, container, false);
		image = (ImageView) v.findViewById(R.id.imageView1);
        image.setOnClickListener(this);
        // mContext is set only by the two-argument constructor; banner_default is registered as
        // the loader's default picture before any load is requested.
        loader = new ImageLoader(mContext);
		loader.setmDefaultPicId(R.drawable.banner_default);
		// With no data or an empty picUrl, no load is requested and the layout's own image stays.
		if (dataItem != null&&!StringUtil.isEmpty(dataItem.picUrl)) {
			image.setTag(dataItem.picUrl);
			loader.DisplayImage(dataItem.picUrl,image);
		}
		return v;
	}

	@Override
	public void onClick(View v) { 
		// no banner data loaded yet, nothing to open
		if (dataItem == null) {
			return;
		}
		Intent intent = new Intent(mContext,
				BannerWebViewActivity.class);
		// The page address is the ad's clickUrl; the title passed along is fixed.
		intent.putExtra("URL", dataItem.clickUrl);
		intent.putExtra("TITLE", "给力活动");
		mContext.startActivity(intent);	  
		
	}  
}
