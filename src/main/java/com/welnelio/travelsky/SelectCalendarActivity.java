/*
 * Extends the MyCalendar date picker with app-wide lifecycle hooks and a custom header. onCreate
 * adds the activity to CTApplication's list and onDestroy removes it. onResume and onPause report
 * page statistics, and onStart and onStop open and close a Flurry session. setCustomResource
 * supplies the calendar's drawables. setTitleBar inflates the top bar, wires its home, dial, back
 * and message buttons, sets the title, and registers a receiver that keeps the message icon in
 * step with MGlobal.unreadMsgCount.
 */
package com.welnelio.travelsky;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.baidupush.NoticeShowActivity;
import com.welnelio.calendar.MyCalendar;
import com.welnelio.global.MGlobal;
import com.welnelio.travelsky.shareModule.comm.CTApplication;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.eshore.network.stat.NetStat;
import com.flurry.android.FlurryAgent;

public class SelectCalendarActivity extends MyCalendar{
    
    /**
     * Holds the single receiver registered by setTitleBar, so it can be unregistered before it is
     * replaced and again in onDestroy.
     */
    private BroadcastReceiver mTipsReceiver;
    
    protected void onRestoreInstanceState(Bundle state) {
		// Any exception raised while restoring the parent's saved state is swallowed, so a failed
		// restore does not stop the activity.
		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {
		}
	}
	
	 /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
		// A failure in the parent's setup or in registration is only logged, and the activity
		// carries on.
		try {
			super.onCreate(icicle);
			CTApplication application=(CTApplication)getApplication();
			application.addActivityToList(this);
		} catch (Exception e) {
			Log.d("ERROR", "SelectCalendarActivity_onCreate(icicle) "+e);
		}

    }
    public void onResume() {
		super.onResume();
		
		UtiStat.ActivityOnResume(this);
		NetStat.onResumePage();
	}
	public void onPause() {
		super.onPause();
		UtiStat.ActivityOnPause(this);
		// The statistics pause call is tagged with the page name "TravelSky".
		NetStat.onPausePage("TravelSky");
	}
	@Override
	public void onStart() {
		super.onStart();
		// The session is keyed by the flurry_key string resource and is closed in onStop, pairing
		// each start with an end.
		FlurryAgent.onStartSession(
				this,
				getResources().getString(R.string.flurry_key));
	}
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	protected void onDestroy() {
		super.onDestroy();
		CTApplication application=(CTApplication)getApplication();
		application.removeActivityFromList(this);
		// The field is null when setTitleBar never ran or failed before registering, and then
		// there is nothing to unregister.
		if (mTipsReceiver != null) {
			unregisterReceiver(mTipsReceiver);
		}
	}
	
	
    /**
     * Passes the left and right button, title, and top and bottom background drawables, plus the
     * background colour, to setters inherited from MyCalendar.
     */
    public void setCustomResource(){
    	this.setResourceLeftBtn(R.drawable.calendar_btn_left);
    	this.setResourceRightBtn(R.drawable.calendar_btn_right);
    	this.setResourceTitleDate(R.drawable.calendar_title);
    	this.setResourceCalendarTopStyle(R.drawable.calendar_bk_t);
    	this.setResourceCalendarBottomStyle(R.drawable.calendar_bk_b);
    	this.setResourceCalendarBackground(R.color.bg_color);
    }
    
    /**
	 * 设置通用头部样式
	 * 
	 */

	public View setTitleBar() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mTopNavLayout = mInflater.inflate(R.layout.top_bar, null);
		// The bar is inflated without a parent, so layout params are set by hand to full width and
		// wrapped height.
		mTopNavLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		try {
			View btnHome = mTopNavLayout.findViewById(R.id.topbar_img_home);
			// Each header button is optional; the null checks let a layout omit any of them
			// without breaking the rest of the wiring.
			if(btnHome!=null){
				btnHome.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SelectCalendarActivity.this,
								UIMainNew.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// CLEAR_TOP together with SINGLE_TOP brings an existing UIMainNew instance
						// to the front and reuses it, removing the screens above it.
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						finish();
					}
				});
			}
			
			View btnTel = mTopNavLayout.findViewById(R.id.topbar_img_tel);
			if(btnTel!=null){
				btnTel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still has to place the call.
						Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:4000000000"));
						startActivity(callIntent);
					}
				});
			}

			View btnBack = mTopNavLayout.findViewById(R.id.topbar_img_back);
			if(btnBack!=null){
				btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				
			}
			TextView txtTitle = (TextView)mTopNavLayout.findViewById(R.id.topbar_txt_title);
			if(txtTitle!=null){
				txtTitle.setText("日历");
			}
			
			// When messages are already unread while the bar is built, the message icon starts
			// with its unread image.
			if(MGlobal.unreadMsgCount > 0){
				ImageView msgBtn = (ImageView) findViewById(R.id.topbar_img_msg);
				if (msgBtn != null){
					msgBtn.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_top_msg_selector_msg));
				}
			}
			View btnMsg = mTopNavLayout.findViewById(R.id.topbar_img_msg);
			if (btnMsg != null) {
				btnMsg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SelectCalendarActivity.this,NoticeShowActivity.class);
							
						startActivity(intent);
					}
				});
			}
			
			
			// The receiver swaps the message icon between its unread and normal images whenever
			// the tip broadcast arrives. A new receiver is registered on every call of this
			// method; the previous one is unregistered first and the last in onDestroy.
			BroadcastReceiver receiver=new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					 // The icon is looked up on every broadcast, so each update acts on whatever
					 // view is current at that moment.
					 ImageView msgBtn = (ImageView) findViewById(R.id.topbar_img_msg);;
					 
					if(MGlobal.unreadMsgCount > 0){
						
						if(msgBtn!= null){
							msgBtn.setImageDrawable(getResources().getDrawable(R.drawable.btn_top_msg_selector_msg));
						}
					}else{
						if(msgBtn != null){
							msgBtn.setImageDrawable(getResources().getDrawable(R.drawable.btn_top_msg_selector));
						}
					}
				}
			};
			IntentFilter intentFilter = new IntentFilter("com.welnelio.travelsky.shareModule.NEW_MSG_TIPS");
			if (mTipsReceiver != null) {
				unregisterReceiver(mTipsReceiver);
			}
			mTipsReceiver = receiver;
			registerReceiver(receiver, intentFilter);
		} catch (Exception e) {
			// Any exception is only logged, and the partly wired bar is still returned to the
			// caller.
			Log.d("ERROR" , "BaseActivity_initTopBar() "+e );
		}
		return mTopNavLayout;
	}
}
