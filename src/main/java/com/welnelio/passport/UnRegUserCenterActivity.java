package com.welnelio.passport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.welnelio.baidupush.NoticeShowActivity;
import com.welnelio.global.MGlobal;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.elong.ELongHotelOrderListActivity;
import com.welnelio.travelsky.flight.UITicketOrdersList;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.train.TrainOrderListActivity;
import com.eshore.network.stat.NetStat;

/**
 * 非登入用户的个人中心页面
 */
public class UnRegUserCenterActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request code for the plugin download screen; resultCode 200 from that screen means the
	 * download succeeded.
	 */
	private static final int PLUGIN_DOWNLOAD = 100;//插件下载页面返回
	/**
	 * Declared for the login screen, but onActivityResult does not handle it.
	 */
	private static final int LOGIN_IN_USERCENTER = 101;//登陆页面返回
	
	private View mViewMain;
	
	private Intent mTmpIntent;
	private View mLayAddress;
	private View mLayContect;
	private View mLayOrderHotel;
	private View mLayOrderPlane;
	private View mLayOrderTrain;
	//历史消息
	private View mLayHistoryMsg;
	private BadgeView historyMsgTips;
	private BroadcastReceiver mTipsReceiver;

	/**
	 * Resource IDs used as view tag keys, since View.setTag(int, Object) needs IDs that are unique
	 * within the app.
	 */
	private final int PACKAGE_NAME = R.string.tag_1;
	private final int ACTION_NAME = R.string.tag_2;
	private final int TYPE_ID = R.string.tag_3;
	private final String TAG = "UserCenterActivity";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_usercenter);
		initTopBar();
		initTitleText("非会员用户中心");
		initView();
		
		// Refreshes the unread-message badge when a new-message broadcast arrives. It uses the
		// same logic as onResume, so a change made in one place must be copied to the other.
		mTipsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context cnt, Intent intent) {
				if(MGlobal.unreadMsgCount > 0){
					if(historyMsgTips == null){
						View view = findViewById(R.id.TxtCountTips);
						historyMsgTips = new BadgeView(UnRegUserCenterActivity.this, view);
						// Position 5 is passed to BadgeView as it is; its meaning is defined
						// there.
						historyMsgTips.setBadgePosition(5);
						historyMsgTips.setText(MGlobal.unreadMsgCount + "");
						historyMsgTips.show();
					}else{
						historyMsgTips.setText(MGlobal.unreadMsgCount + "");
						historyMsgTips.show();			
					}
				}else{
					if(historyMsgTips != null){ 
						historyMsgTips.hide();
						// The badge is set to null after hiding, so the next positive count builds
						// a new one instead of reusing the hidden one.
						historyMsgTips = null;
					}
				}					
			}
			
		};
		
		IntentFilter intentFilter = new IntentFilter("com.welnelio.travelsky.shareModule.NEW_MSG_TIPS");
		// Unregistered in onDestroy, so it does not outlive this activity's views.
		registerReceiver(mTipsReceiver, intentFilter);
		
	}
	
	private void initView(){
		mViewMain = findViewById(R.id.layoutMain);
		findViewById(R.id.bottom).setVisibility(View.GONE);
		findViewById(R.id.layout_UserInfo).setVisibility(View.GONE);

		mViewMain.setVisibility(View.VISIBLE);
		findViewById(R.id.layout_coupon).setVisibility(View.GONE);

		//全部处理点击事件
		mLayAddress = findViewById(R.id.layout_address);
		mLayContect = findViewById(R.id.layout_contact);
		mLayOrderHotel = findViewById(R.id.layout_hotel_orders);
		mLayOrderPlane = findViewById(R.id.layout_flight_orders);
		mLayOrderTrain = findViewById(R.id.layout_train_orders);
		mLayHistoryMsg = findViewById(R.id.layout_listorymsg);
		
		mLayAddress.setOnClickListener(this);
		mLayContect.setOnClickListener(this);
		mLayOrderHotel.setOnClickListener(this);
		mLayOrderPlane.setOnClickListener(this);
		mLayOrderTrain.setOnClickListener(this);
		mLayHistoryMsg.setOnClickListener(this);
		
		// The historyMsgTips == null check stops a second badge being attached when the count is
		// already shown.
		if(MGlobal.unreadMsgCount > 0 && historyMsgTips == null){
			View view = findViewById(R.id.TxtCountTips);
			historyMsgTips = new BadgeView(UnRegUserCenterActivity.this, view);
			historyMsgTips.setBadgePosition(5);
			historyMsgTips.setText(MGlobal.unreadMsgCount + "");
			historyMsgTips.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_address) {
			Intent intentAddress = new Intent(UnRegUserCenterActivity.this,
					AddressListActivity.class);
			startActivity(intentAddress);
		} else if (v.getId() == R.id.layout_contact) {
			Intent intentContact = new Intent(UnRegUserCenterActivity.this,
					ContactListActivity.class);
			startActivity(intentContact);
		} else if (v.getId() == R.id.layout_flight_orders) {
			Intent intentFlightOrders = new Intent(UnRegUserCenterActivity.this,
					UITicketOrdersList.class);
			startActivity(intentFlightOrders);
		} else if (v.getId() == R.id.layout_hotel_orders) {
			Intent intentHotelOrders = new Intent(UnRegUserCenterActivity.this,
					ELongHotelOrderListActivity.class);
			startActivity(intentHotelOrders);
		} else if (v.getId() == R.id.layout_train_orders) {
			Intent intentTrainOrders = new Intent(UnRegUserCenterActivity.this,
					TrainOrderListActivity.class);
			startActivity(intentTrainOrders);
		}else if(v.getId() == R.id.layout_listorymsg){
			Intent intentHistory = new Intent(UnRegUserCenterActivity.this,
					NoticeShowActivity.class);
			startActivity(intentHistory);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PLUGIN_DOWNLOAD:
			// mTmpIntent is the screen that was waiting on the download; it is started only once
			// the download succeeds, and any launch failure is ignored.
			if (resultCode == 200 && mTmpIntent != null) { //下载成功
				try{
					startActivity(mTmpIntent);
				} catch (Exception e) {
				}
			}
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mTipsReceiver);
		NetStat.onPausePage("非会员用户中心页面");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();

		// Re-checked on every resume because the count can change while another screen is in front
		// and no broadcast reaches this one.
		if(MGlobal.unreadMsgCount > 0){
			if(historyMsgTips == null){
				View view = findViewById(R.id.TxtCountTips);
				historyMsgTips = new BadgeView(UnRegUserCenterActivity.this, view);
				historyMsgTips.setBadgePosition(5);
				historyMsgTips.setText(MGlobal.unreadMsgCount + "");
				historyMsgTips.show();
			}else{
				historyMsgTips.setText(MGlobal.unreadMsgCount + "");
				historyMsgTips.show();			
			}
		}else{
			if(historyMsgTips != null){ 
				historyMsgTips.hide();
				historyMsgTips = null;
			}
		}
	}
}
