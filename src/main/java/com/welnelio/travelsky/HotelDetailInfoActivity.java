/*
 * Shows a read-only detail screen for one hotel. The data comes from a HotelDetailInfo passed as
 * the serializable intent extra "HotelInfo" and an optional picture URL passed as the string extra
 * "HotelPic". onCreate binds every row container and its label, then calls initView only when the
 * hotel object is present; initView fills each row or hides it. The ImageLoader created in
 * onCreate fetches the picture, and its cache is cleared in onDestroy. Two header buttons either
 * return to the main screen or start a service phone call.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.model.HotelDetailInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;
import com.welnelio.travelsky.util.PhoneUtil;

public class HotelDetailInfoActivity extends BaseActivity {
	private TextView mTitleView;
	private ImageView mImgHotelPic;
	
    /**
     * Row containers, one per optional field. initView sets a row to GONE when its value is
     * missing, so the layout collapses instead of showing an empty label.
     */
    private View mViewToCityCenter;
    private View mViewToTrain;
    private View mViewToAirport;
    private View mViewZbTour;
    private View mViewApplyCreditCard;
    private View mViewAddWesternBreakfast;
    private View mViewAddChineseBreakfast;
    private View mViewAddSelfBreakfast;
    private View mViewAddBed;
    private View mViewHotelService;
    private View mViewRestaurants;
    private View mViewEntertainment;
    
    /**
     * Value labels that sit inside the row containers above, paired by name. mTvHotelDesInfo has
     * no container and is set whether or not it has a value.
     */
    private TextView mTvToCityCenter;
    private TextView mTvToTrain;
    private TextView mTvToAirport;
    private TextView mTvZbTour;
    private TextView mTvApplyCreditCard;
    private TextView mTvAddWesternBreakfast;
    private TextView mTvAddChineseBreakfast;
    private TextView mTvAddSelfBreakfast;
    private TextView mTvAddBed;
    private TextView mTvHotelService;
    private TextView mTvRestaurants;
    private TextView mTvEntertainment;
    private TextView mTvHotelDesInfo;
    private ImageLoader mImgLoader;
    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;
    /**
     * Picture URL from the "HotelPic" extra. When it is null or empty, no image load is started
     * and the ImageView keeps its layout default.
     */
    private String mPicUrl;
    
    /**
     * Stays null when the intent has no "HotelInfo" extra. initView reads it without a null check,
     * so initView must only be called after the check in onCreate.
     */
    private HotelDetailInfo mHotelInfo = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_detail_info);
		
        mHomeBtn = (TextView) findViewById(R.id.home);
        mHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen with startSingleActivity, then finishes this activity so
                // that Back does not return to it.
                startSingleActivity(new Intent(
                        HotelDetailInfoActivity.this,
                        UIMainNew.class));
                finish();
            }
        });
        mPhoneBtn = (TextView) findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service call is skipped entirely while PhoneUtil reports phone calls as
                // disabled.
                if (!PhoneUtil.isPhoneDisable()) {
                    PhoneUtil.ticketServicePhone(HotelDetailInfoActivity.this);
                }
            }
        });
        
        mViewToCityCenter = findViewById(R.id.LayoutToCityCenter);
        mViewToTrain = findViewById(R.id.LayoutToTrain);
        mViewToAirport= findViewById(R.id.LayoutToAirport);
        mViewZbTour = findViewById(R.id.LayoutZbTour);
        mViewApplyCreditCard = findViewById(R.id.LayoutApplyCreditCard);
        mViewAddWesternBreakfast = findViewById(R.id.LayoutAddWesternBreakfast);
        mViewAddChineseBreakfast = findViewById(R.id.LayoutAddChineseBreakfast);
        mViewAddSelfBreakfast = findViewById(R.id.LayoutAddSelfBreakfast);
        mViewAddBed = findViewById(R.id.LayoutAddBed);
        mViewHotelService = findViewById(R.id.LayoutHotelService);
        mViewRestaurants = findViewById(R.id.LayoutRestaurants);
        mViewEntertainment = findViewById(R.id.LayoutEntertainment);
        
        mTvToCityCenter = (TextView) findViewById(R.id.TvToCityCenter);
        mTvToTrain = (TextView) findViewById(R.id.TvToTrain);
        mTvToAirport = (TextView) findViewById(R.id.TvToAirPort);
        mTvZbTour = (TextView) findViewById(R.id.TvZbTour);
        mTvApplyCreditCard = (TextView) findViewById(R.id.TvApplyCreditCard);
        mTvAddWesternBreakfast = (TextView) findViewById(R.id.TvAddWesternBreakfast);
        mTvAddChineseBreakfast = (TextView) findViewById(R.id.TvAddChineseBreakfast);
        mTvAddSelfBreakfast = (TextView) findViewById(R.id.TvAddSelfBreakfast);
        mTvAddBed = (TextView) findViewById(R.id.TvAddBed);
        mTvHotelService = (TextView) findViewById(R.id.TvHotelService);
        mTvRestaurants = (TextView) findViewById(R.id.TvRestaurants);
        mTvEntertainment = (TextView) findViewById(R.id.TvEntertainment);
        mTvHotelDesInfo = (TextView) findViewById(R.id.TvHotelDesInfo);
        mImgHotelPic = (ImageView) findViewById(R.id.ImgHotelPic);
        mTitleView = (TextView) findViewById(R.id.title_text);
        mHotelInfo = (HotelDetailInfo)getIntent().getSerializableExtra("HotelInfo");
        
        mPicUrl = getIntent().getStringExtra("HotelPic");
        mImgLoader = new ImageLoader(this);
        // Without hotel info, the title and every row keep their layout defaults, and no row is
        // hidden.
        if(mHotelInfo != null){
           	mTitleView.setText(mHotelInfo.getHotelName());
           	initView();
        }
	}
	
	private void initView() {
		HotelDetailInfo info = mHotelInfo;
		// Each distance is trimmed and given a "km" suffix, so " 3.5" shows as "3.5km". Only null
		// or exactly "" hides the row. A whitespace-only value passes the test and shows as "km"
		// alone.
		String toCityCenter = info.getFromCityCenter();
		if(toCityCenter != null && !toCityCenter.equals("")){
			mTvToCityCenter.setText(toCityCenter.trim()+"km");
		}else{
			mViewToCityCenter.setVisibility(View.GONE);
		}
		
		String toTrain = info.getFromRailway();
		if(toTrain != null && !toTrain.equals("")){
			mTvToTrain.setText(toTrain.trim()+"km");
		}else{
			mViewToTrain.setVisibility(View.GONE);
		}
		
		String toAirport = info.getFromAirport();
		if(toAirport != null && !toAirport.equals("")){
			mTvToAirport.setText(toAirport.trim()+"km");
		}else{
			mViewToAirport.setVisibility(View.GONE);
		}
		
		String zbTour = info.getZbTour();
		if(zbTour != null && !zbTour.equals("")){
			mTvZbTour.setText(zbTour.trim());
		}else{
			mViewZbTour.setVisibility(View.GONE);
		}
		
		// Only whether a code is present matters here. The label is cleared to an empty string, so
		// the row appears with no value text.
		String creditCardCode = info.getCreditCardCode();
		if(creditCardCode != null && !creditCardCode.equals("")){
			mTvApplyCreditCard.setText("");
		}else{
			mViewApplyCreditCard.setVisibility(View.GONE);
		}
		
		// Each price row gets a fullwidth yuan sign in front of the trimmed value, so "20 " shows
		// as "￥20".
		String addWesternBreakfast = info.getWestBreakfast();
		if(addWesternBreakfast != null && !addWesternBreakfast.equals("")){
			mTvAddWesternBreakfast.setText("￥"+addWesternBreakfast.trim());
		}else{
			mViewAddWesternBreakfast.setVisibility(View.GONE);
		}
		
		String addChineseBreakfast = info.getChineseBreakfast();
		if(addChineseBreakfast != null && !addChineseBreakfast.equals("")){
			mTvAddChineseBreakfast.setText("￥"+addChineseBreakfast.trim());
		}else{
			mViewAddChineseBreakfast.setVisibility(View.GONE);
		}
		
		String addSelfBreakfast = info.getDiyBreakfast();
		if(addSelfBreakfast != null && !addSelfBreakfast.equals("")){
			mTvAddSelfBreakfast.setText("￥"+addSelfBreakfast.trim());
		}else{
			mViewAddSelfBreakfast.setVisibility(View.GONE);
		}
		
		String addBed = info.getAddBedPrice();
		if(addBed != null && !addBed.equals("")){
			mTvAddBed.setText("￥"+addBed.trim());
		}else{
			mViewAddBed.setVisibility(View.GONE);
		}
		
		// Amenity texts are shown trimmed, with no prefix or suffix.
		String hotelService = info.getServiceAmenity();
		if(hotelService != null && !hotelService.equals("")){
			mTvHotelService.setText(hotelService.trim());
		}else{
			mViewHotelService.setVisibility(View.GONE);
		}
		
		String restaurants = info.getCateringAmenity();
		if(restaurants != null && !restaurants.equals("")){
			mTvRestaurants.setText(restaurants.trim());
		}else{
			mViewRestaurants.setVisibility(View.GONE);
		}
		
		String entertainment = info.getRecreationAmenity();
		if(entertainment != null && !entertainment.equals("")){
			mTvEntertainment.setText(entertainment.trim());
		}else{
			mViewEntertainment.setVisibility(View.GONE);
		}
		
		// The view's tag is set to the same URL that is then passed to DisplayImage, and this
		// happens before the load is requested.
		if (!StringUtil.isEmpty(mPicUrl)) {
			mImgHotelPic.setTag(mPicUrl);
			mImgLoader.DisplayImage(mPicUrl, mImgHotelPic);
		}
		// The description is set even when it is null, and a null CharSequence shows as empty
		// text.
		mTvHotelDesInfo.setText(info.getHotelInfo());
	}

	@Override
    protected void onDestroy() {
        // The loader's cache is cleared before the superclass teardown runs.
        if (mImgLoader != null) {
            mImgLoader.clearCache();
        }
    	super.onDestroy();
    }
}
