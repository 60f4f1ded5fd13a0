/*
 * Runs the user-center screen: it shows either a logged-in profile layout or a login prompt, and
 * routes taps to account, order and message screens. On each resume it checks LoginUtil and either
 * starts LoginActivity for a result or fills the profile through dataLoad. onActivityResult sets
 * mIsUserCancel, and the next onResume reads it. The unread-message badge follows
 * MGlobal.unreadMsgCount in initView, onResume and a broadcast receiver. Logout, the WeChat unbind
 * request, the avatar download and the Authorizer page login each run from click handlers, and the
 * network work runs in AsyncTasks whose results update the views on the UI thread.
 */
package com.welnelio.passport;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.chinatelecom.account.exception.TelecomAccountException;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.ct.Authorizer;
import cn.com.chinatelecom.account.lib.ct.CtListener;

import com.welnelio.baidupush.NoticeShowActivity;
import com.welnelio.global.MGlobal;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dinner.model.DinnerOrderList;
import com.welnelio.travelsky.elong.ELongHotelOrderListActivity;
import com.welnelio.travelsky.flight.UITicketOrdersList;
import com.welnelio.travelsky.points.UICoupons;
import com.welnelio.travelsky.points.UIFlowCoin;
import com.welnelio.travelsky.points.UIPoints;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.RegisterResult;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.task.TaskWorker;
import com.welnelio.travelsky.train.TrainOrderListActivity;
import com.welnelio.travelsky.util.CircleImageView;
import com.welnelio.travelsky.util.ImageUtils;
import com.welnelio.travelsky.util.UtiPoints;
import com.eshore.network.stat.NetStat;

import java.util.Timer;

import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Root of the logged-in layout; showUI always shows exactly one of this and mViewNoLogin.
	 */
	private View mViewMain;
	private View mViewNoLogin;

	private View mViewUserInfo;
	private Button mBtnLogout;
	private Button mBtnLogin;
	private Button mBtnChangePwd;
	private Button mBtnWXUnbind;
	private TextView mTvUserName;//账号
	private TextView txtNickName;//昵称
	private TextView txtTip;
	private TextView mTxtPoints;
	private CircleImageView imageUser;
	private LinearLayout layoutHead;
	
	private View mLayQianDao;//签到
	private View mLayPoints;//我的积分
	private View mLayFlowCoin;//我的流量币
	private View mLayAddress;//我的地址
	private View mLayContect;//我的常用联系人
	private View mLayBankCard;//我的银行卡
	private View mLayCoupon;//我的优惠券
	private View mLayHistoryMsg;//历史消息
	private View mLayOrderHotel;//酒店订单
	private View mLayOrderPlane;//机票订单
	private View mLayOrderTrain;//火车票订单
	private View mLayOrderFood;//订餐订单
	/**
	 * Null whenever no badge is on screen: it is built lazily once the unread count is positive
	 * and set back to null when the count drops to zero, so the null check decides between
	 * creating and updating.
	 */
	private BadgeView historyMsgTips;
	
	/**
	 * Loading dialog owned by tianYiOpenMyPage: it is shown in that task's onPreExecute and
	 * dismissed in its onPostExecute.
	 */
	private DialogLoading mPd;

	/**
	 * Request code whose result 200 launches mTmpIntent, when that intent is non-null.
	 */
	private static final int PLUGIN_DOWNLOAD = 100;
	/**
	 * Request code shared by the login button and the automatic login launched from onResume; both
	 * results are handled in onActivityResult.
	 */
	private static final int LOGIN_IN_USERCENTER = 101;
	private Intent mTmpIntent;

	/**
	 * Set when login returns unsuccessfully and the user is still logged out. The next onResume
	 * then shows the logged-out layout instead of relaunching login, and resets the flag, so it
	 * suppresses only one automatic login.
	 */
	private boolean mIsUserCancel = false;
	/**
	 * Mirrors the last showUI state; onResume calls dataLoad only while this is false, so resumes
	 * after the first load skip refilling the profile views.
	 */
	private boolean mDataStartLoad = false;
	/**
	 * Obtained in onCreate and fetched again on the background thread in tianYiOpenMyPage before
	 * each login.
	 */
	private Authorizer auth;
	
	private TaskWorker mGetPointsWorker;
	private final int PACKAGE_NAME = R.string.tag_1;
	private final int ACTION_NAME = R.string.tag_2;
	private final int TYPE_ID = R.string.tag_3;
	private UserInfo userModel;
	
	private final String TAG = "UserCenterActivity";

	private int MyPoint=0;
	
	/**
	 * Filled by dataLoad from the stored UserInfo and sent with wxOpenId to the unbind request;
	 * both stay empty until dataLoad runs with a non-null user.
	 */
	private String currentPhone = "";
	private String wxOpenId = "";

	private final Timer refreshTimer = new Timer();

	/**
	 * Must run after setContentView, because findViewById resolves against the inflated layout.
	 * The activity itself is the click listener for every view, and onClick tells them apart by
	 * id.
	 */
	private void initView() {
		mBtnChangePwd = (Button) findViewById(R.id.btnChangePwd);
		//微信解绑按钮
		mBtnWXUnbind = (Button) findViewById(R.id.btnWXUnbind);
		mViewUserInfo = findViewById(R.id.layoutUserInfo);
		mBtnLogout = (Button) findViewById(R.id.btnLogout);
		mTvUserName = (TextView) findViewById(R.id.tvUserName);
		//昵称
		txtNickName = (TextView) findViewById(R.id.txtNickName);

		mViewMain = findViewById(R.id.layoutMain);
		mViewNoLogin = findViewById(R.id.layoutNoLogin);
		mBtnLogin = (Button) findViewById(R.id.btnLogin);
		
		//头像
		txtTip = (TextView) findViewById(R.id.txtUserInfoTitle);
		imageUser = (CircleImageView) findViewById(R.id.imageUser);
		layoutHead = (LinearLayout) findViewById(R.id.layout_head);
		
		
		mBtnChangePwd.setOnClickListener(this);
		mViewUserInfo.setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		imageUser.setOnClickListener(this);
		// The badge is created here only when none exists yet; later count changes are applied by
		// the receiver and by onResume.
		if(MGlobal.unreadMsgCount > 0)
    	{
    		if(historyMsgTips == null)
    		{
    			View target = findViewById(R.id.TxtCountTips);
        		historyMsgTips = new BadgeView(this, target);
        		historyMsgTips.setBadgePosition(5);
        		historyMsgTips.setText(MGlobal.unreadMsgCount + "");
        		historyMsgTips.show();
    		}
    	}
		
		//找到个人中心各个控件
		mLayQianDao = findViewById(R.id.layout_qiandao);
		mLayPoints = findViewById(R.id.layout_points);
		mLayFlowCoin = findViewById(R.id.layout_flow);
		mLayAddress = findViewById(R.id.layout_address);
		mLayContect = findViewById(R.id.layout_contact);
		mLayBankCard = findViewById(R.id.layout_bankcard);
		
		mLayCoupon = findViewById(R.id.layout_coupon);
		mLayHistoryMsg = findViewById(R.id.layout_listorymsg);
		
		mLayOrderHotel = findViewById(R.id.layout_hotel_orders);
		mLayOrderPlane = findViewById(R.id.layout_flight_orders);
		mLayOrderTrain = findViewById(R.id.layout_train_orders);
		mLayOrderFood = findViewById(R.id.layout_order_food);
		//设置监听
		mLayQianDao.setOnClickListener(this);
		mLayCoupon.setOnClickListener(this);
		mLayHistoryMsg.setOnClickListener(this);
		
		mLayPoints.setOnClickListener(this);
		mLayFlowCoin.setOnClickListener(this);
		mLayAddress.setOnClickListener(this);
		mLayContect.setOnClickListener(this);
		mLayBankCard.setOnClickListener(this);
		
		mLayOrderHotel.setOnClickListener(this);
		mLayOrderPlane.setOnClickListener(this);
		mLayOrderTrain.setOnClickListener(this);
		mLayOrderFood.setOnClickListener(this);
		
		mBtnWXUnbind.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_usercenter);
		initTopBar();
		initTitleText(getString(R.string.title_user_center));

		// initView runs before the receiver is registered, so the badge target view already exists
		// when the first broadcast arrives.
		initView();
		auth = Authorizer.getInstance(this);
		
		
		// Keeps the badge in step with MGlobal.unreadMsgCount: with a count of 3 it creates or
		// updates the badge to "3"; with 0 it hides and drops it.
		BroadcastReceiver br = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Update UI
            	if(MGlobal.unreadMsgCount > 0)
            	{
            		if(historyMsgTips == null)
            		{
            			View target = findViewById(R.id.TxtCountTips);
                		historyMsgTips = new BadgeView(UserCenterActivity.this, target);
                		historyMsgTips.setBadgePosition(5);
                		historyMsgTips.setText(MGlobal.unreadMsgCount + "");
                		historyMsgTips.show();
            		}
            		else
            		{
            			historyMsgTips.setText(MGlobal.unreadMsgCount + "");
            			historyMsgTips.show();
            		}
            		
            	}
            	else
            	{
            		if(historyMsgTips != null)
            		{
            			// Nulling after hide makes the next positive count build a fresh badge
            			// instead of reusing a hidden one.
            			historyMsgTips.hide();
            			historyMsgTips = null;
            		}
            	}
            }
        };

        // The receiver reacts only to this action string; it reads the count from MGlobal, not
        // from the intent.
        IntentFilter filter = new IntentFilter("com.welnelio.travelsky.shareModule.NEW_MSG_TIPS");
        registerReceiver(br, filter);
	}
	
	/**
	 * Switches to the logged-in layout before reading the user, so a null UserInfo still shows
	 * that layout with whatever text the views held. The local userModel shadows the field of the
	 * same name.
	 */
	private void dataLoad() {
		showUI(true);
		UserInfo userModel = LoginUtil.getUserInfo(this);
		if(userModel != null)
		{
			mTvUserName.setText( userModel.phone);
			currentPhone = userModel.phone;
			//保存weChatOpendId
			wxOpenId = userModel.wxOpenId;
			//设置用户昵称
			View layoutNickName = findViewById(R.id.layoutNickName);
			// An empty nickname hides the whole nickname row instead of showing an empty label.
			if(!StringUtil.isEmpty(userModel.nickName))
			{
				//昵称不为空。显示昵称"您的昵称："
				if(layoutNickName != null)
				{
					layoutNickName.setVisibility(View.VISIBLE);
				}
					
				txtNickName.setText(userModel.nickName);
			}
			else
			{
				//昵称为空，不显示昵称"您的昵称："。
				if(layoutNickName != null)
				{
					layoutNickName.setVisibility(View.GONE);
				}

				// Still sets the empty value, which clears a nickname left from an earlier user.
				txtNickName.setText(userModel.nickName);
			}
			
			
			//设置用户头像
			if(!StringUtil.isEmpty(userModel.userIconUrl))
			{
				if(txtTip != null)
				{
					txtTip.setVisibility(View.GONE);
				}
				if(imageUser != null)
				{
					imageUser.setVisibility(View.VISIBLE);
					loadUserIcon(userModel.userIconUrl);
					// Clears the prompt background so that only the circular avatar appears in the
					// header.
					layoutHead.setBackground(null);
				}
			}
			else
			{
				//用户头像url为空，显示用divet去完善的图片
				if(txtTip != null)
				{
					txtTip.setVisibility(View.VISIBLE);
					// The header background is restored only inside the txtTip null check, so a
					// missing txtTip also leaves the header background unchanged.
					layoutHead.setBackgroundResource(R.drawable.usercenter_bg_txt);
				}
				if(imageUser != null)
				{
					imageUser.setVisibility(View.GONE);
				}

			}
		}
	}
	
	/***
	 * 加载用户头像  异步加载
	 * @param iconUrl
	 */
	private void loadUserIcon(final String iconUrl)
	{
		// Each call starts its own task: ImageUtils.getBitmap runs off the main thread, and the
		// bitmap is applied on the UI thread, so overlapping calls apply their bitmaps in
		// completion order.
		new AsyncTask(){
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Object doInBackground(Object... params) {
				return ImageUtils.getBitmap(iconUrl);
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				
				// The background result is cast and passed to setImageBitmap as it is.
				imageUser.setImageBitmap((Bitmap)result);
				
			}
			
		}.execute();
		
	}
	

	/**
	 * Shows a cancellable loading dialog, then runs auth.eSurfingLogin(loginTypeChoose,
	 * screenChoise) in the background. On a non-null result, an exception object gives a long
	 * toast and a result code of 0 with a non-empty token opens the page through openMyPage. Any
	 * other code is logged and shown as a toast, and a null result gives a short toast. The only
	 * caller in this class is the avatar click, which passes (1, 1, false).
	 */
	private void tianYiOpenMyPage(final int loginTypeChoose,
			final int screenChoise, final boolean isSwitch) {
		
		new AsyncTask() {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mPd = DialogLoading.show(UserCenterActivity.this, "请稍候", "登录中...");
				mPd.setCancelable(true);
			}
			
			@Override
			protected Object doInBackground(Object... params) {
				auth = Authorizer.getInstance(UserCenterActivity.this);
				return auth.eSurfingLogin(loginTypeChoose, screenChoise);
			}
			
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				
				mPd.dismiss();
				if(result != null)
				{
					AuthResult rtn = null;

					// The background call's result may be either an exception object or an
					// AuthResult, so it is type-checked before the cast.
					if (result instanceof TelecomAccountException) {
						Toast.makeText(
								UserCenterActivity.this,
								"天翼帐号接口错误，请检查天翼帐号和系统的配置！",
								Toast.LENGTH_LONG).show();
						return;
					} else {
						rtn = (AuthResult) result;
					}
				
					// When the code is 0 but the access token is empty, nothing is opened and no
					// message is shown.
					if (rtn.result == 0) {
						String token = rtn.accessToken;
						if(!StringUtil.isEmpty(token))
						{	
							auth.openMyPage(token,new CtListener(){

						        @Override
						        public void callBack(JSONObject json){
						        	// Only records RESULT_OK for whoever started this activity;
						        	// the result is delivered when the activity finishes.
						        	setResult(RESULT_OK);
						        }
						    });
						}
					} else {
						// 错误提示
						String errorText = rtn.result + "|"
								+ rtn.errorDescription;
						Log.d("天翼账号登录异常", errorText);
						Toast.makeText(UserCenterActivity.this,
								"天翼账号登录异常，请确保您的用户名密码正确可用", Toast.LENGTH_LONG)
								.show();
					}
				}
				else
				{
					Toast.makeText(UserCenterActivity.this,
							"天翼账号登录异常，请确保您的用户名密码正确可用", Toast.LENGTH_SHORT)
							.show();
				}
				
			}
			
			
		}.execute();
		
	}
	
	/**
	 * The logged-in branch reads UserInfo again and shows the unbind button only when wxOpenId is
	 * non-empty; the logged-out branch always hides it.
	 */
	private void showUI(boolean isLogin) {
		if (isLogin) {
			mDataStartLoad = true;
			mViewNoLogin.setVisibility(View.GONE);
			mViewMain.setVisibility(View.VISIBLE);
			mBtnChangePwd.setVisibility(View.VISIBLE);
			//如果已经进行了微信的绑定。显示微信解绑按钮
			UserInfo userModel = LoginUtil.getUserInfo(this);
			// This branch never hides the button, so it keeps the visibility it already had.
			if(userModel != null && !StringUtil.isEmpty(userModel.wxOpenId))
			{
				mBtnWXUnbind.setVisibility(View.VISIBLE);
			}
		} else {
			mDataStartLoad = false;
			mViewNoLogin.setVisibility(View.VISIBLE);
			mViewMain.setVisibility(View.GONE);
			mBtnChangePwd.setVisibility(View.GONE);
			//隐藏微信解绑按钮。
			mBtnWXUnbind.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each branch either opens a screen or starts one of
		// this class's flows.
		if (v.getId() == R.id.btnChangePwd) {
			startActivity(
					new Intent(this, PasswordEditActivity.class));

		} else if (v.getId() == R.id.layoutUserInfo) {
			startActivity(new Intent(this, UserEditActivity.class));
		} else if(v.getId() == R.id.btnLogout) {
			
			// Clears the login state, then resets the stored points to 0 and removes the saved
			// UserInfo, in that order.
			LoginUtil.setLogin(this, false, null, true);//清除数据
			UtiPoints.savePoint(this, 0);//设置积分为0
			LoginUtil.setUserInfo(this, null);//登出，userInfo清空
			
			// Re-checks the login state to confirm the logout took effect; if the user still
			// counts as logged in, only a retry toast is shown.
			if (!LoginUtil.isLogin(this)) {
				//清除历史登陆用户信息
				LoginUtil.setLastLoginID(this, "");
				MGlobal.unreadMsgCount = 0;
				// The logged-out layout is shown only from this dialog's OK button, so when
				// mShowDialog is false the views keep their logged-in state here.
				if (mShowDialog) {
					DialogRemind.Builder builder = new DialogRemind.Builder(this).setTitle("提示")
					.setMessage("注销成功！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Writes false to the "check" flag in the LoginParams preferences
							// before the layout switches.
							SharedPreferences setting = getSharedPreferences("LoginParams", MODE_PRIVATE);
							setting.edit().putBoolean("check", false).commit();
							
							showUI(false);
						}
					});
					builder.show();
				}
			} else {
				Toast.makeText(this, "抱歉，请稍后再试...", Toast.LENGTH_SHORT).show();
			}
			
		}
		else if (v.getId() == R.id.btnLogin) {
			// The outcome is handled under LOGIN_IN_USERCENTER in onActivityResult.
			startActivityForResult(new Intent(this, LoginActivity.class),
					LOGIN_IN_USERCENTER);
		}
		else if(v.getId() == R.id.layout_qiandao)
		{
			//暂无操作
		}
		else if(v.getId() == R.id.layout_points)
		{
			startActivity(
					new Intent(this, UIPoints.class));
		}
		else if(v.getId() == R.id.layout_flow)
		{
			startActivity(new Intent(this, UIFlowCoin.class));
		}
		else if(v.getId() == R.id.layout_address)
		{
			startActivity(new Intent(this, AddressListActivity.class));
		}
		else if(v.getId() == R.id.layout_contact)
		{
			startActivity(new Intent(this, ContactListActivity.class));
		}
		else if(v.getId() == R.id.layout_bankcard)
		{
			startActivity(new Intent(this, BankCardListActivity.class));
		}
		else if(v.getId() == R.id.layout_coupon)
		{
			Intent intentCoupon = new Intent(this, UICoupons.class);
			intentCoupon.putExtra("start_type", UICoupons.START_TYPE_NORMAL);
			startActivity(intentCoupon);
		}
		else if(v.getId() == R.id.layout_listorymsg)
		{
			Intent intentHistory = new Intent(this, NoticeShowActivity.class);
			startActivity(intentHistory);
		}
		else if(v.getId() == R.id.layout_train_orders)
		{
			//查询火车票订单
			startActivity(new Intent(this, TrainOrderListActivity.class));
		}
		else if(v.getId() == R.id.layout_flight_orders)
		{
			//查询机票订单
			startActivity(new Intent(this, UITicketOrdersList.class));
		}
		else if(v.getId() == R.id.layout_hotel_orders)
		{
			//查询酒店订单
			startActivity(new Intent(this, ELongHotelOrderListActivity.class));
		}
		else if(v.getId() == R.id.layout_order_food)
		{
			//查询订餐订单
			startActivity(new Intent(this, DinnerOrderList.class));
		}
		else if(v.getId() == R.id.btnWXUnbind)
		{
			//微信解绑按钮。调用解绑接口
			confirmUnbind();
		}
		else if(v.getId() == R.id.imageUser)
		{
			//打开天翼账号个人页面
			tianYiOpenMyPage(1, 1, false);
		}

	}
	

	/**
	 * A user with a WeChat openId goes back to UIMainNew and this activity finishes; all others
	 * get the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		//如果用微信登录了。此时要跳转到首页，
		UserInfo user = LoginUtil.getUserInfo(UserCenterActivity.this);
		if(user != null && !StringUtil.isEmpty(user.wxOpenId))
		{
			//已经绑定了微信，此时back按键会跳转到首页
			startSingleActivity(new Intent(this, UIMainNew.class));
			this.finish();
		}
		else
		{
			//否则点击back键，关闭改页面。
			super.onBackPressed();
		}
		
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On return from a started activity this runs before onResume, so the flags set here are
		// read by the resume that follows.
		switch (requestCode) {
		case LOGIN_IN_USERCENTER:
			// 未登陆不关闭页面
			if(resultCode == 1001)
			{
				//去注册账户
				Intent intent = new Intent(this, UnRegUserCenterActivity.class);
				startActivity(intent);
				this.finish();
			}
			else if (resultCode == RESULT_OK) {
				dataLoad();
			} else {
				// Any other code, such as backing out of login, still loads the profile if
				// LoginUtil reports a login; otherwise it marks a user cancel so that onResume
				// shows the logged-out layout.
				if(LoginUtil.isLogin()){
					dataLoad();
				}else {
					mIsUserCancel = true;
				}
			}
			break;
		case PLUGIN_DOWNLOAD:
			if (resultCode == 200) {
				// download complete, start the plugin
				if (mTmpIntent != null) {
					try {
						// Exceptions from starting the intent are caught and ignored, so a failed
						// start leaves this screen as it is.
						startActivity(mTmpIntent);
					} catch (Exception e) {

					}
				}
			}

		// The PLUGIN_DOWNLOAD case has no break, so it falls through into this branch, which only
		// breaks.
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		
		// Reports this page label to NetStat when the activity is destroyed; onResumePage is
		// called in onResume.
		NetStat.onPausePage("用户中心页面");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
			

		NetStat.onResumePage();
		
		// When logged out and not just cancelled, login is started with the loginSkip extra set to
		// true; when logged in, the profile is loaded only once, guarded by mDataStartLoad.
		if (!mIsUserCancel) {
			if (!LoginUtil.isLogin(this)) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
				startActivityForResult(loginIntent,
						LOGIN_IN_USERCENTER);
			} else {
				if (!mDataStartLoad)
					dataLoad();
			}
		} else {
			showUI(false);
		}

		// Cleared on every resume so that a cancel suppresses only this one automatic login.
		mIsUserCancel = false;
		
		
		// Repeats the receiver's badge update, so counts changed while the screen was paused are
		// shown on return.
		if(MGlobal.unreadMsgCount > 0)
    	{
    		if(historyMsgTips == null)
    		{
    			View target = findViewById(R.id.TxtCountTips);
        		historyMsgTips = new BadgeView(this, target);
        		historyMsgTips.setBadgePosition(5);
        		historyMsgTips.setText(MGlobal.unreadMsgCount + "");
        		historyMsgTips.show();
    		}
    		else
    		{
    			historyMsgTips.setText(MGlobal.unreadMsgCount + "");
    			historyMsgTips.show();
    		}
    		
    	}
    	else
    	{
    		if(historyMsgTips != null)
    		{
    			historyMsgTips.hide();
    			historyMsgTips = null;
    		}
    	}

	}

	/**
	 * 确认解绑微信
	 */
	private void confirmUnbind()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setMessage("确认要取消与微信的绑定？");
		dialog.setCancelable(false);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//执行解绑操作
				new UnbindWeChat().execute();
				
			}
		});
		
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//关闭对话框，不执行解绑操作
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * 解绑微信
	 *
	 */
	class UnbindWeChat extends AsyncTask<Void, Void, RegisterResult>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			DialogBuilder.getInstance().showProgressDialogNoTitleEX(UserCenterActivity.this, getString(R.string.dialog_loading));
		}

		@Override
		protected RegisterResult doInBackground(Void... params) {
			
			RegisterResult unbindResult = null;
			
			// Any exception is printed and leaves the result null, so a failed request and a
			// missing response look the same to onPostExecute.
			try {
				unbindResult = LoginAccessor.newUnbindWeChat(UserCenterActivity.this, currentPhone, wxOpenId);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return unbindResult;
		}

		@Override
		protected void onPostExecute(RegisterResult result) {
			
			//关闭提示框
			DialogBuilder.getInstance().dismissProgressDialog();
			
			// Only a result of "0" counts as success: it shows a toast and hides the unbind
			// button. Any other or null result just closes the progress dialog without a message.
			if(result != null && result.result.equals("0"))
			{
				//解绑成功
				Toast.makeText(UserCenterActivity.this, "微信解绑成功！", Toast.LENGTH_LONG).show();
				//隐藏解绑按钮
				mBtnWXUnbind.setVisibility(View.GONE);
			}
			
		}
		
		
	}

}
