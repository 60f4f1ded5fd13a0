/*
 * Shows one banner picture like ImageFragment, but takes the ad list from its caller instead of
 * BannerHelper, so the helper's loaded flag plays no part. Only the first entry's picUrl is used,
 * loaded through a per-view ImageLoader with banner_default as its default picture. Any tap opens
 * TrainSearchActivity, whether or not ad data exists.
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
import com.welnelio.travelsky.train.TrainSearchActivity;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ImageFragment_New extends Fragment implements View.OnClickListener {
	public ImageLoader loader;
	public ImageView image;
	private Context mContext;
	private int imageId;
	private AdInfo dataItem=null;

	public ImageFragment_New(Context context, ArrayList<AdInfo> mBnerData) {
		this.mContext = context;
		ArrayList<AdInfo> BnerData = mBnerData;
		// A null list leaves dataItem null, so onCreateView requests no picture.
		if (BnerData != null) {
			dataItem=BnerData.get(0);
		}
	}

	

	/**
	 * CN:Empty constructor as per the Fragment documentation<br>
	 * US:空构造器，根据Fragment文档
	 */
	@SuppressWarnings("unused")
	public ImageFragment_New() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_image, container, false);
		image = (ImageView) v.findViewById(R.id.imageView1);
        image.setOnClickListener(this);
        loader = new ImageLoader(mContext);
		loader.setmDefaultPicId(R.drawable.banner_default);
		// The tag is the same URL handed to the loader.
		if (dataItem != null&&!StringUtil.isEmpty(dataItem.picUrl)) {
			image.setTag(dataItem.picUrl);
			loader.DisplayImage(dataItem.picUrl,image);
		}
		return v;
	}

	@Override
	public void onClick(View v) { 
		// The target is fixed; dataItem's clickUrl is not read here.
		Intent intent = new Intent(mContext,
				TrainSearchActivity.class);
		mContext.startActivity(intent);	  
		
	}  
}
