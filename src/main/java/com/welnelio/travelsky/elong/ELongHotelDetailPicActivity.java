/*
 * Shows a hotel's pictures one per page in a swipeable ViewFlow, with a row of dot icons
 * underneath that marks the current page. The pictures come from the static mPicList, which the
 * caller fills before starting the activity. The title comes from the "HotelName" intent extra.
 * onCreate builds one dot per picture and hands the list to PicAdapter. Each page switch reported
 * by ViewFlow goes to updateIconList, which moves the highlighted dot. PicAdapter owns its own
 * ImageLoader, and onDestroy clears that loader's cache.
 */
package com.welnelio.travelsky.elong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.elong.util.PicDetail;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.view.viewflow.ViewFlow;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;

public class ELongHotelDetailPicActivity extends BaseActivity {

    /**
     * Shared static list read in onCreate. It must be non-null when the activity is created,
     * because its size sets the dot count and it backs the adapter.
     */
    public static ArrayList<PicDetail> mPicList;
    
    private DialogLoading pd = null;
    
    private int mIndex = -1;
    
    private ViewFlow mViewFlow;
    
    /**
     * One indicator per picture in page order, so index i of this list matches ViewFlow position
     * i.
     */
    private ArrayList<ImageView> mIconList;
    
    public ImageLoader imageLoader;
    public PicAdapter mPicAdapter;
    public String mHotelName;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window.FEATURE_NO_TITLE must be requested before setContentView
        // or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.elong_hotel_detail_pic);

        initTopBar();
        
        mViewFlow = (ViewFlow) findViewById(R.id.viewflow);

        // The title only changes when the extra is present; otherwise the title left by initTopBar
        // stays.
        mHotelName = getIntent().getStringExtra("HotelName");
        if (mHotelName != null) {
            initTitleText(mHotelName);
        }

        // set ViewFlow Listener
        mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener(){
 
            @Override
            public void onSwitched(View view, int position) {
                updateIconList(position);
            }
            
        });
        
        LinearLayout lay = (LinearLayout) findViewById(R.id.icon_layout);
        initIconList(lay, mPicList.size());
        
        mPicAdapter = new PicAdapter(this, mPicList);
        mViewFlow.setAdapter(mPicAdapter);
    }

    /**
     * With iCount of 0 nothing is built and mIconList stays null, which updateIconList treats as
     * nothing to update. For 3 pictures it builds three dots with 5px margins, all off, then
     * switches dot 0 on because the first page shows first.
     */
    private void  initIconList(LinearLayout layout, int iCount) {
        if( iCount > 0 ) {
            mIconList = new ArrayList<ImageView>();
            // Removes views already in the layout so that repeated calls do not stack dots.
            layout.removeAllViews();
            for (int i = 0; i < iCount; i++) {
                ImageView img = new ImageView(this);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(5, 5, 5, 5);
                img.setLayoutParams(linearParams);
                img.setBackgroundResource(R.drawable.stutus_sign_off);
                layout.addView(img);
                mIconList.add(img);
            }
            
            mIconList.get(0).setBackgroundResource(R.drawable.stutus_sign_on);
        }
    }
    
    @Override
    protected void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    /**
     * Only the adapter's loader is cleared; the activity's own imageLoader field is not touched
     * here.
     */
    private void clearCache() {
        if(mPicAdapter != null) {
            mPicAdapter.imageLoader.clearCache();
        }
    }
    
    private void updateIconList(int iSelect) {
        // Positions at or beyond the dot count are ignored, so mIndex only records indices that
        // have a dot.
        if( mIconList != null && mIconList.size() > iSelect) {
            mIndex = iSelect;
            
            // Repaints every dot rather than just the old and new ones, so exactly one ends up on.
            for( int i = 0; i < mIconList.size(); i++) {
                if( i == iSelect) {
                    mIconList.get(i).setBackgroundResource(R.drawable.stutus_sign_on);
                } else {
                    mIconList.get(i).setBackgroundResource(R.drawable.stutus_sign_off);
                }
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        
    }

    /**
     * Maps each PicDetail to a page whose image is fetched by this adapter's ImageLoader from the
     * joined picture URL.
     */
    class PicAdapter extends BaseAdapter{

        private LayoutInflater mInflater = null;
        private ArrayList<PicDetail> mData;
        public ImageLoader imageLoader; 
        
        public PicAdapter(Context context, ArrayList<PicDetail> data) {
            mData = data;
            mInflater = LayoutInflater.from(context);
            imageLoader=new ImageLoader(context); 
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
            // Negative positions are rejected here; positions past the end fail inside mData.get.
            if (position < 0) {
                throw new AssertionError("tried to get a view out of range");
            }
            // Reuses a recycled page view when ViewFlow supplies one and inflates the item layout
            // only otherwise.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.elong_hotel_detail_pic_item, null);
            }
            
            // The stored url is a relative path appended to the host of hotel_elong_pic_url; a null path is passed
            // through StringUtil.parseString before the join.
            String url = getString(R.string.hotel_elong_pic_url) + StringUtil.parseString(mData.get(position).url);
            
            ImageView iv = (ImageView) convertView.findViewById(R.id.pic);
            // The tag is set before DisplayImage, so a recycled ImageView always carries the URL
            // of its newest page.
            iv.setTag(url);
            imageLoader.DisplayImage(url, iv);
            
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}
