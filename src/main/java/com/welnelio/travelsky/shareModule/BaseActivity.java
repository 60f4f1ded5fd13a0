/*
 * Serves as the common base for the app's activities. It passes each lifecycle, dialog and menu
 * callback to a BaseController, wires the shared top-bar buttons and the unread-message icon, and
 * tracks whether Wi-Fi is connected in a static flag. When mNeedReadLocData is set before
 * onCreate, stored user info and MGlobal flags are loaded. The getKey, encodeData and decodeData
 * methods define the JSON format for those flags. The share flow runs as follows:
 * showSharePopWindow requests a share URL, onGetShareContentSuccess opens the popup, and its click
 * listener sends the link through WeChat. On stop, once the app has left the foreground, a
 * background task uploads queued take points and deletes the rows it gets back.
 */
package com.welnelio.travelsky.shareModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.baidupush.NoticeShowActivity;
import com.welnelio.global.MGlobal;
import com.welnelio.global.MStorageDataUtil;
import com.welnelio.global.MStorageHelper;
import com.welnelio.network.http.StringRequest;
import com.welnelio.network.http.core.RequestQueue;
import com.welnelio.travelsky.HelpActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.WebViewActivity;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.MSharePopWindow;
import com.welnelio.travelsky.model.TakePoint;
import com.welnelio.travelsky.shareModule.comm.BaseController;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.sql.TakePointDBHelper;
import com.welnelio.travelsky.util.UtiWeiXin;
import com.eshore.network.stat.NetStat;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the storage helper to MStorageDataUtil in saveAppLocData and loadAppLocData.
 */
public class BaseActivity extends Activity implements MStorageHelper{
	/**
	 * Kept in step with the controller through setShowDialog. It is set true in onResume and
	 * onActivityResult and false in onPause. Its initial value is read only once, when mController
	 * is built by the field initializer that runs next.
	 */
	protected boolean mShowDialog = true;
	protected Activity mContext = this;
	protected BaseController mController = new BaseController(this, mShowDialog);
	/**
	 * An inner-class instance bound to mController, so it can only be created after mController;
	 * field initializer order guarantees this.
	 */
	protected BaseController.BaseHandler mHandler = mController.new BaseHandler();
	protected DialogInterface.OnClickListener mFinishActivityListener = mController.mFinishActivityListener;
	/**
	 * Read only in onCreate, so a subclass must set it before super.onCreate runs.
	 */
	private boolean mNeedReadLocData=false;
	/**
	 * Holds only the most recent loading dialog; showLoadingDialog replaces it and
	 * dismissLoadingDialog closes whichever one is current.
	 */
	public DialogLoading pDialog;
	public Gson mBaseGson = new Gson();
	/**
	 * Assigned from UtiWeiXin.getInstance() on each share-popup click; null until the first click.
	 */
	public UtiWeiXin mWeiXin;
	
	public boolean ismNeedReadLocData() {
		return mNeedReadLocData;
	}
	public void setmNeedReadLocData(boolean mNeedReadLocData) {
		this.mNeedReadLocData = mNeedReadLocData;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Storage is initialised with the application context only when the singleton or its
		// context is missing. User info and the stored flags are then loaded before the receiver
		// and controller setup that follows.
		if (ismNeedReadLocData()) {
			if (MStorageDataUtil.getInstance()==null||MStorageDataUtil.getInstance().getM_context()==null) {
				MStorageDataUtil.initStorageUtils(getApplicationContext());
			}
			loadAppLocData(BaseActivity.this);
		}
		
		// Registered on every create; onDestroy unregisters it through unRegisterReceiver.
		registerNetworkStateReceiver();
		
		super.onCreate(savedInstanceState);
		mController.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from another activity turns dialogs back on, since onPause turned them off.
		setShowDialog(true);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The controller gets the first chance to build the dialog for this id; the framework
		// default is used only when it returns null.
		Dialog dialog = mController.onCreateDialog(id);
		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dialog display is turned off for both this class and the controller while paused;
		// onResume and onActivityResult turn it back on.
		mController.onPause();
		setShowDialog(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		NetStat.onResumePage();
		
		setShowDialog(true);
		mController.onResume();
		
		// The icon is refreshed on every resume because MGlobal.unreadMsgCount can change while
		// another screen is showing. Layouts without topbar_img_msg get null and are skipped.
		ImageView msg = (ImageView)findViewById(R.id.topbar_img_msg);
		if(MGlobal.unreadMsgCount>0){
			if(msg!=null){
	    		msg.setImageDrawable(getResources().getDrawable(R.drawable.btn_top_msg_selector_msg));
			}
	    }
		else{
			if(msg!=null){
	    		msg.setImageDrawable(getResources().getDrawable(R.drawable.btn_top_msg_selector));
			}
	    }
	}

	@Override
	protected void onStart() {
		super.onStart();
		mController.onStart();
		
		// Layouts with a view whose id is back get a handler that behaves like the system Back
		// key. It is set again on each start, replacing the previous listener.
		View mBackBtn = findViewById(R.id.back);
		if (mBackBtn != null) {
			mBackBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		
	}

	@Override
	protected void onStop() {
		// Take points are uploaded only when TakePointHelper reports that the app has left the
		// foreground, so moving between the app's own screens does not start an upload.
		if (!TakePointHelper.IsForeground(mContext)) {
			new SaveTakePointDataTask().execute();
		}
		
		super.onStop();
		mController.onStop();
	}

	protected SharedPreferences getPreference() {
		return mController.getPreference();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The controller may change the menu first; the menu it returns is what the framework
		// receives.
		return super.onCreateOptionsMenu(mController.onCreateOptionsMenu(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The framework handler runs only when the controller returns false for the item.
		boolean result = mController.onOptionsItemSelected(item);
		if (!result) {
			result =  super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Removes the connectivity receiver, then the message receiver that initTopBar registered;
		// mMsgReceiver is cleared after it is removed.
		unRegisterReceiver();
		if (mMsgReceiver != null) {
			unregisterReceiver(mMsgReceiver);
			mMsgReceiver = null;
		}
		
		NetStat.onPausePage("优惠券页面");
		
		mController.onDestroy();
	}
	
	public boolean isShowDialog() {
		return mShowDialog;
	}

	/**
	 * Updates the local flag and the controller together, so both agree on whether dialogs may be
	 * shown.
	 */
	private void setShowDialog(Boolean showDialog) {
		mShowDialog = showDialog;
		mController.setShowDialog(showDialog);
	}
	
	public void startSingleActivity(Intent intent)
	{
		// With CLEAR_TOP plus SINGLE_TOP, a target already in the task has the activities above it
		// closed. The existing instance then receives the intent in onNewIntent instead of being
		// recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}
	
	/**
	 * Sets the top-bar title only when the layout has topbar_txt_title; any exception is logged,
	 * not thrown.
	 */
	public void initTitleText(String title)
	{
		try
		{
			TextView txt = (TextView)findViewById(R.id.topbar_txt_title);
			if (txt != null)
			{
				txt.setText(title);
			}
		}
		catch(Exception e)
		{
			Log.d("ERROR","BaseActivity_initTitleText(title) " + e);
		}
	}
	
	/**
	 * Same as initTitleText(String), but also sets the size; setTextSize(float) reads fontSize in
	 * scaled pixels (sp).
	 */
	public void initTitleText(String title, int fontSize)
	{
		try
		{
			TextView txt = (TextView)findViewById(R.id.topbar_txt_title);
			if (txt != null)
			{
				txt.setText(title);
				txt.setTextSize(fontSize);
			}
		}
		catch(Exception e)
		{
			Log.d("ERROR","BaseActivity_initTitleText(title) " + e);
		}
	}
	
	/**
	 * Puts start into topbar_txt_title_1 and end into topbar_txt_title_2, each only if that view
	 * exists.
	 */
	public void initTitleText2(String start, String end)
	{
		try
		{
			TextView txt = (TextView)findViewById(R.id.topbar_txt_title_1);
			if (txt != null)
			{
				txt.setText(start);
			}
			
			TextView txt2 = (TextView)findViewById(R.id.topbar_txt_title_2);
			if (txt2 != null)
			{
				txt2.setText(end);
			}
		}
		catch(Exception e)
		{
			Log.d("ERROR","BaseActivity_initTitleText(title) " + e);
		}
	}
	
	/**
	 * Receiver for new-message broadcasts; at most one is held at a time, and onDestroy
	 * unregisters it.
	 */
	private BroadcastReceiver mMsgReceiver;
	
	/**
	 * Must be called after the layout is set, because it finds the top-bar views by id and skips
	 * any that are missing. Each call sets fresh listeners and swaps the message receiver.
	 */
	public void initTopBar()
	{
		try
		{
			View home = findViewById(R.id.topbar_img_home);
			if (home != null)
			{
				home.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						Intent intent = new Intent(BaseActivity.this, UIMainNew.class);
						// Brings UIMainNew forward with the activities above it cleared; finish()
						// also closes this activity explicitly.
						startSingleActivity(intent);
						
						finish();
					}
				});
			}
			
			View phone = findViewById(R.id.topbar_img_tel);
			if (phone != null)
			{
				phone.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v)
					{
						// ACTION_DIAL opens the dialer with the fixed service number filled in. It
						// does not place the call, so no call permission is involved.
						Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
						startActivity(callIntent);
					}
				});
			}
			
			View help = findViewById(R.id.topbar_img_help);
			if(help != null)
			{
				help.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						Intent intent = new Intent(BaseActivity.this,HelpActivity.class);
						startActivity(intent);
					}
				});
			}
			
			View back = findViewById(R.id.topbar_img_back);
			if(back !=null)
			{
				back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						onBackPressed();
					}
				});
			}
			
			// Only the unread case is handled here; when the count is zero, the icon the layout
			// declares stays unchanged.
			if(MGlobal.unreadMsgCount>0){
				ImageView msg = (ImageView)findViewById(R.id.topbar_img_msg);
			    if(msg!=null){
			    	msg.setImageDrawable(getResources().getDrawable(R.drawable.btn_top_msg_selector_msg));
			    }
			}
			
			View msg = findViewById(R.id.topbar_img_msg);
			if (msg != null) {
				msg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
			        	Intent intent = new Intent(BaseActivity.this, NoticeShowActivity.class);
						startActivity(intent);
					}
				});
			}
			
			// A new receiver is registered each time initTopBar runs; the previous one is
			// unregistered first and the current one is removed in onDestroy.
			BroadcastReceiver receiver = new BroadcastReceiver() { 
				@Override 
				public void onReceive(Context context, Intent intent) { 
					// 收到新消息通知时刷新消息图标
					ImageView msg = (ImageView)findViewById(R.id.topbar_img_msg);
					// The count comes from MGlobal, not from the intent, so the sender must update
					// MGlobal.unreadMsgCount before broadcasting.
					if(MGlobal.unreadMsgCount>0){
				    	if(msg!=null){
				    		msg.setImageDrawable(getResources().getDrawable(R.drawable.btn_top_msg_selector_msg));
				    	}
				    }
					else{
				    	if(msg!=null){
				    		msg.setImageDrawable(getResources().getDrawable(R.drawable.btn_top_msg_selector));
				    	}
				    }
				} 
			}; 
			IntentFilter intentFilter = new IntentFilter("com.welnelio.travelsky.shareModule.NEW_MSG_TIPS"); 
			if (mMsgReceiver != null) {
				unregisterReceiver(mMsgReceiver);
			}
			mMsgReceiver = receiver;
			registerReceiver(receiver, intentFilter); 
		
		}
		catch(Exception e)
		{
			// Exceptions are only logged, so a failure partway through leaves the later buttons
			// unwired.
			Log.d("ERROR","BaseActivity_initTopBar() " + e);
		}
	}
	
	public boolean checkSDCard()
    {
    	// True only when external storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY counts as
    	// false.
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
	//是否连上wifi
	private ConnectionChangeReceiver mNetworkStateReceiver;
	/**
	 * Static, so it is shared by every activity and reflects the last broadcast any instance
	 * received; false until the first broadcast arrives.
	 */
	public static boolean mbWifi = false;
	
	public static boolean IsWIFI()
	{
		return mbWifi;
	}
	
	/**
	 * The receiver object is reused across calls but registered again on each one; each
	 * registration pairs with one unRegisterReceiver call.
	 */
	public void registerNetworkStateReceiver()
    {	
		 IntentFilter filter = new IntentFilter();
		 filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		 if (mNetworkStateReceiver == null) 
			{
				mNetworkStateReceiver = new ConnectionChangeReceiver();
			}
		this.registerReceiver(mNetworkStateReceiver, filter);
    }
	
    /**
     * mNetworkStateReceiver stays set after unregistering, so registerNetworkStateReceiver reuses
     * the same object.
     */
    public void unRegisterReceiver()
    {
    	if (mNetworkStateReceiver!=null) 
		{
			this.unregisterReceiver(mNetworkStateReceiver);
		}
    }
    
    class ConnectionChangeReceiver extends BroadcastReceiver
	{
		final String TAG="ConnectionChangeReceiver";
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Wi-Fi is checked first: CONNECTED sets mbWifi true. Any other state, or no Wi-Fi
			// info at all, sets it false whatever the mobile network's state is.
			ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State state= wifiInfo != null ? wifiInfo.getState() : null; 
			if (NetworkInfo.State.CONNECTED == state) 
			{
				mbWifi = true;
			}
			else
			{
				NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				state= mobileInfo != null ? mobileInfo.getState() : null; 
				if (NetworkInfo.State.CONNECTED == state) 
				{
				}
				mbWifi = false;
			}

	}
	
	}
    
    /**
     * 保存MSTorageDataUtil内的数据到本地，后续可进行添加保存的项目
     * @param context
     */
    public void saveAppLocData(BaseActivity context){
    	// Saves under the same key literal that getKey returns and loadAppLocData reads; all three
    	// must stay equal for stored data to be found again.
    	MStorageDataUtil.getInstance().pushLocalData("my_welnelio_app_all_data", context);
    }
    
    /**
     * 获取本地数据，并灌入MGlobal内部，后续可添加读取的数据
     * @param context
     */
    public void loadAppLocData(BaseActivity context){
    	// User info is copied into MGlobal only when stored info exists, so an existing
    	// MGlobal.mUserInfo is otherwise kept. The stored flags are then pulled with this activity
    	// as the helper.
    	if (LoginUtil.getUserInfo(context)!=null) {
			MGlobal.mUserInfo = LoginUtil.getUserInfo(context);
		}
    	MStorageDataUtil.getInstance().pullDataToHelper(context, "my_welnelio_app_all_data");
    }
    
	@Override
	public String getKey() {
		// 数据存储格式key名
		return "my_welnelio_app_all_data";
	}
	
	@Override
	public String encodeData() {
		// Writes three MGlobal fields into a flat JSON object. A put failure is swallowed, and the
		// keys already written are still returned. A null mSQLVersion is left out, because
		// JSONObject.put with a null value removes the key.
		JSONObject jsonObj=new JSONObject();
		
		try {
			jsonObj.put("key_m_is_new_user", MGlobal.mIsNewUser);
			jsonObj.put("key_sql_version", MGlobal.mSQLVersion);
			jsonObj.put("key_need_send_unique_address", MGlobal.mNeedSendUniqueAddress);
		} catch (Exception e) {
		}
		
		return jsonObj.toString();
	}
	@Override
	public void decodeData(String jsonValue) {
		// Null or empty input leaves MGlobal untouched. Each key is applied only if present, so
		// data missing a key keeps the current value. A parse or type error stops at that point
		// but keeps the fields already applied.
		if (jsonValue==null||jsonValue.length()==0) {
			return;
		}
		try {
			JSONObject getObj=new JSONObject(jsonValue);
			if (getObj.has("key_sql_version")) {
				MGlobal.mSQLVersion = getObj.getString("key_sql_version");
			}
			if (getObj.has("key_m_is_new_user")) {
				MGlobal.mIsNewUser = getObj.getBoolean("key_m_is_new_user");
			}
			if (getObj.has("key_need_send_unique_address")) {
				MGlobal.mNeedSendUniqueAddress = getObj.getBoolean("key_need_send_unique_address");
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns the package's versionName, or an empty string when the package lookup fails.
	 */
	public String getVersionName(){
		PackageManager packageManager = getPackageManager();
		String version = "";
		try {
		    PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		    version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 比对当前版本号是否最新的sql版本
	 */
	public boolean newerThanSQLVersion(String curVersion){
		
		boolean result=false;
		
		// With no stored version, the current one is recorded and counted as newer, so the first
		// call returns true.
		if (MGlobal.mSQLVersion==null||MGlobal.mSQLVersion.equals("")) {
			MGlobal.mSQLVersion = curVersion;
			result = true;
		}else{//11.2.3.0
			String[] curVer = curVersion.split("\\.");
			String[] sqlVer = MGlobal.mSQLVersion.split("\\.");
			
			// Both strings need at least four dot-separated parts; otherwise the method returns
			// false and leaves the stored version unchanged. A non-numeric part makes
			// Integer.valueOf throw NumberFormatException.
			if (curVer==null||curVer.length<4||sqlVer==null||sqlVer.length<4) {
				return false;
			}
			
			int curMax = Integer.valueOf(curVer[0]);
			int curMod = Integer.valueOf(curVer[1]);
			int curMin = Integer.valueOf(curVer[2]);
			int curLast = Integer.valueOf(curVer[3]);
			
			int sqlMax = Integer.valueOf(sqlVer[0]);
			int sqlMod = Integer.valueOf(sqlVer[1]);
			int sqlMin = Integer.valueOf(sqlVer[2]);
			int sqlLast = Integer.valueOf(sqlVer[3]);
			
			if ((curMax*1000+curMod*100+curMin*10+curLast)>(sqlMax*1000+sqlMod*100+sqlMin*10+sqlLast)) {
				MGlobal.mSQLVersion = curVersion;
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Shows a one-button reminder dialog built on act; the button only dismisses it.
	 * showErrorMsgDialog below behaves the same way.
	 */
	public void showDialog(Activity act,String message){
    	
		DialogRemind.Builder builder = new DialogRemind.Builder(act);
		builder.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
    }
	
	/**
	 * Does nothing when no loading dialog has been shown yet.
	 */
	public void dismissLoadingDialog(){
		if (pDialog!=null) {
			pDialog.dismiss();
		}
	}
	
	/**
	 * Stores the new dialog in pDialog for dismissLoadingDialog to close later; cancel decides
	 * whether Back can cancel it.
	 */
	public void showLoadingDialog(Activity act,String content,boolean cancel,int type){
		pDialog=DialogLoading.show(act, "请稍后",content,type);
		pDialog.setCancelable(cancel);
	}
	
	public void showLoadingDialog(Activity act,String content){
		
		showLoadingDialog(act,content,false,DialogLoading.TYPE_NORMAL);		
	}
	
	public void showErrorMsgDialog(Activity act,String msg){
		
		DialogRemind.Builder builder = new DialogRemind.Builder(act);
		builder.setTitle("提示")
		.setMessage(msg)
		.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
	}
	
	//如何获取红包
	public void gotoADWebViewActivity(Activity act){
		// Opens WebViewActivity on a fixed page, which reads the page from the URL extra and the
		// caption from TITLE.
		Intent intent = new Intent(act,WebViewActivity.class);
		intent.putExtra("URL", "http://mp.weixin.qq.com/s?__biz=MjM5NTkxNTMyMg==&mid=211658670&idx=2&sn=592a08f5b337bf8cfc363d0d65ebb9a5#rd");
		intent.putExtra("TITLE", "如何获取红包");
		act.startActivity(intent);

	}
	
	//机票大放假
	public void gotoTicketSale(Activity act){
		Intent intent = new Intent(act,WebViewActivity.class);
		intent.putExtra("URL", "http://mp.weixin.qq.com/s?__biz=MjM5NTkxNTMyMg==&mid=211600788&idx=4&sn=da805bb9af047abd2d685a506662fea0#rd");
		intent.putExtra("TITLE", "机票大放假");
		act.startActivity(intent);

	}
	
	//积分页面
	public void gotoPoint(Activity act){
		Intent intent = new Intent(act,WebViewActivity.class);
		intent.putExtra("URL", "http://points.example/credit.html");
		intent.putExtra("TITLE", "积分");
		act.startActivity(intent);

	}
	
	//活动详情
	public void gotoADWebViewActivity(Activity act,String title,String url){
		Intent intent = new Intent(act,WebViewActivity.class);
		intent.putExtra("URL", url);
		intent.putExtra("TITLE", title);
		act.startActivity(intent);

	}
	
	public void hideTheKeyBroad(Activity act){
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown forced. Nothing happens when no
		// view in act has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		View focus = act.getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(),  
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public MSharePopWindow mSharePopWindow; 
	/**
	 * Filled from the server response in onGetShareContentSuccess just before the popup opens;
	 * empty until then.
	 */
	public String mShareToWeChatUrl = "";
			  
	// 分享弹窗中各按钮的点击处理
	private View.OnClickListener  itemsOnClick = new View.OnClickListener(){  		 
	    // Closes the popup and initialises the WeChat helper on every click. Only the two share
	    // buttons send anything; any other view just closes the popup.
	    public void onClick(View v) {  
	    	if (mSharePopWindow!=null) 
	    		mSharePopWindow.dismiss();
	    	mWeiXin = UtiWeiXin.getInstance();
	    	mWeiXin.init(getApplicationContext());
	    	
		    if (v.getId()==R.id.btn_share_wechat||v.getId()==R.id.btn_share_friends) {
		    	if (mWeiXin.isWXAppInstalledAndSupported()) {
		    		
		    		String sharedTitle = "史上最给力！五千万红包免费抢，抢完立即能使用！";
			    	String sharedDesc = "使用最新版114商旅客户端，参与活动，每天都能抢红包！购”0“元火车票不是梦！";
			    	
			    	// Builds a 72x72 thumbnail from hongbao_icon. bmpToByteArray recycles it after
			    	// PNG encoding, so only the byte array is used afterwards.
			    	Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(), 
			    			R.drawable.hongbao_icon), 72, 72);
			 		
			 		byte[] byteThumb = bmpToByteArray(thumbBmp, true);
			 		
	    			if (v.getId()==R.id.btn_share_wechat) {
	    				mWeiXin.shareUrlToSingleFriend(mShareToWeChatUrl, sharedTitle, sharedDesc, byteThumb);
	    			}else{
	    				mWeiXin.shareUrlToFriendCircle(mShareToWeChatUrl, sharedTitle, sharedDesc, byteThumb);
	    			}
				}
	    		else {
	    			Toast.makeText(getApplicationContext(), "当前设备不支持微信分享。", Toast.LENGTH_SHORT).show();
				}
		    	
		    }
		  
	    }  
	      
	};  
	
	/**
	 * Kept so the asynchronous response handler knows which activity and view to anchor the popup
	 * to.
	 */
	public Activity mFromShareAct;
	public View mFromShareParent;
	
	/**
	 * Does not show the popup directly: it records act and parent, then requests the share URL,
	 * and the popup opens in onGetShareContentSuccess.
	 */
	public void showSharePopWindow(Activity act,View parent){
		
		mFromShareAct = act;
		mFromShareParent = parent;

		requestTheShareUrl(act);
		
	}
	/**
	 * 将图片Bitmap转换成byte数组 主要用来发送微信消息，使用数组方式
	 * @param bitmap  图片的Bitmap
	 * @param needRecycle 是否回收bitmap
	 * @return
	 */
	public byte[] bmpToByteArray(Bitmap bitmap,boolean needRecycle) {
	    // PNG is lossless, so the quality value of 100 has no effect. When needRecycle is true,
	    // the bitmap is recycled after compression and only the returned bytes remain usable.
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
	    if (needRecycle) {
	    	bitmap.recycle();
		}
	    byte[] result = output.toByteArray();    
	    try {
	    	output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    return result;
	}
	
	public void requestTheShareUrl(Activity act){
		showLoadingDialog(act,"获取分享地址...");
		
		StringRequest sr = new StringRequest();
		// The id 12 is sent when no user info is loaded; otherwise the user's id is sent.
		String id="12";
		if (MGlobal.mUserInfo!=null) {
			id=MGlobal.mUserInfo.userid;
		}
		
		String url="http://share.example:8118/sl/wx/hongbao?id="+id;
		sr.Post(url);

		// The callbacks are passed by method name as strings, so onGetShareContentSuccess and
		// onGetShareContentError must keep their names.
		sr.onSuccess(this, "onGetShareContentSuccess");
		sr.onError(this, "onGetShareContentError");

		RequestQueue.instance().push(sr);
	}
	
	public void onGetShareContentSuccess(StringRequest request){
		// The loading dialog is dismissed first whatever the outcome.
		dismissLoadingDialog();
		
		// A null request or a null or empty body gives a toast. Otherwise the body becomes the
		// share URL, but only if showSharePopWindow recorded an activity and a parent.
		if (request==null||request.getResponseObject()==null||request.getResponseObject().length()==0) {
			Toast.makeText(getApplicationContext(), "请求无数据", Toast.LENGTH_SHORT).show();
		}else{
			if (mFromShareAct!=null&&mFromShareParent!=null) {
				mShareToWeChatUrl = request.getResponseObject();
				mSharePopWindow = new MSharePopWindow(mFromShareAct, itemsOnClick, true);
		    	mSharePopWindow.showAtLocation(mFromShareParent, 
		    			Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				
			}else{
				Toast.makeText(getApplicationContext(), "界面请求错误", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void onGetShareContentError(StringRequest request){
		dismissLoadingDialog();
		// On failure the popup is not opened; only a network toast is shown.
		Toast.makeText(getApplicationContext(), "数据请求失败，请检查网络", Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Consumes any ACTION_DOWN that arrives within 1000 ms of the last accepted one, so no
		// view sees it. The later MOVE and UP events of that gesture still reach super.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isFastDoubleClick()) {
				return true;
			}
			break;

		default:
			break;
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	private long lastClickTime;
	/**
	 * lastClickTime starts at 0, so the first touch passes, and only accepted touches update it.
	 * Downs at 0, 600 and 1200 ms give accept, reject, accept, because 1200 minus 0 is over 1000.
	 * A negative gap, after a clock change, also counts as accepted.
	 */
	private boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if ( 0 <= timeD && timeD <= 1000 ) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	/**
	 * Reads every queued TakePoint row on a background thread and uploads the list through
	 * TakePointHelper.SaveTakePoint. It then deletes the rows named in the strings that come back.
	 */
	public class SaveTakePointDataTask extends AsyncTask<Void,Void,ArrayList<String>>
	{
		/**
		 * Created along with the task on the calling thread and used from both doInBackground and
		 * onPostExecute.
		 */
		TakePointDBHelper dbHelper = new TakePointDBHelper(BaseActivity.this);
		
		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			ArrayList<String> result = null;
			
			ArrayList<TakePoint> pointList = dbHelper.GetList();
			
			if (pointList != null)
			{
				try
				{
					// A JSONException leaves result null, so nothing is deleted and the rows stay
					// for a later stop.
					result = TakePointHelper.SaveTakePoint(BaseActivity.this, pointList);
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(ArrayList<String> param) 
		{	
			// Runs on the main thread and passes each returned string to delete in turn; a null or
			// empty list deletes nothing.
			if (param != null && param.size() > 0) 
			{
				for (int i = 0; i < param.size(); i++)
				{
					dbHelper.delete(param.get(i));
				}
			}
		}
	}
	
}
