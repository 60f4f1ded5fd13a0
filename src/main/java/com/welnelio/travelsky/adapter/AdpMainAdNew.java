/*
 * Supplies advertisement banner views for an adapter-backed widget, one ImageView per AdInfo. A
 * new row is sized once, when it is inflated: to the parent view given at construction, or to a
 * full-screen-width banner if that parent has not been laid out yet. The image is then fetched by
 * URL through the ImageLoader, whose default picture is advert_default.
 */
package com.welnelio.travelsky.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.AdInfo;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;

public class AdpMainAdNew extends BaseAdapter {
	private ArrayList<AdInfo> mData;
	public ImageLoader loader;
	private Context mContext;
	private View mParent;

	public AdpMainAdNew(Context context, ArrayList<AdInfo> data, View v) {
		mData = data;
		mContext = context;
		loader = new ImageLoader(context);
		loader.setmDefaultPicId(R.drawable.advert_default);
		mParent = v;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.main_ad_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
			// A parent width of 0 or less means it has not been measured yet. The fallback keeps a
			// 720 by 308 ratio, so a 1080-pixel-wide screen gives a 462-pixel height.
			if(mParent.getWidth() <=0)
			{
				imageParams.width = dm.widthPixels;
				imageParams.height = dm.widthPixels * 308 / 720;
			}else
			{
				imageParams.width = mParent.getWidth();
				imageParams.height = mParent.getHeight();
			}
			
			holder.image.setLayoutParams(imageParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The modulo wraps any position back into the list, so with 3 ads position 7 shows ad 1.
		// It also means the list must not be empty here.
		AdInfo data = mData.get(position%getCount());
		if (!StringUtil.isEmpty(data.picUrl)) {
			holder.image.setTag(data.picUrl);
			loader.DisplayImage(data.picUrl, holder.image);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView image;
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
}
