/*
 * Receives the WeChat SDK callbacks for this app and handles two kinds of result: a shared message
 * and a login authorization. A successful share is reported to the backend before the activity
 * closes. A successful login runs a chain of background tasks. GetTokenTask trades the
 * authorization code for an access token and openid, and GetUserInfoTask looks up the app user by
 * that openid. For a known user, GetPointsTask then loads points and finishes with a result. The
 * chain passes token and openId between tasks through activity fields, and unknown users are sent
 * to WXRegisterActivity, whose answer comes back in onActivityResult.
 */
package com.welnelio.travelsky.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.welnelio.baidupush.HistoryMsgAccessor;
import com.welnelio.baidupush.UnreadMsgCount;
import com.welnelio.global.MGlobal;
import com.welnelio.passport.UserCenterActivity;
import com.welnelio.passport.WXRegisterActivity;
import com.welnelio.travelsky.HongBaoHelper;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.EPointsResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.UtiPoints;
import com.welnelio.travelsky.util.UtiShare;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    // IWXAPI是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Read from manifest meta-data in onCreate and sent as appid and secret in the token exchange
     * request.
     */
    private String appId;
    private String appSecret;// 分配的appSecret

    /**
     * Stay null until GetTokenTask parses the token response; later tasks, setLoginParams and the
     * registration intent read them from here.
     */
    private String openId;
    private String token;

    /** 微信登录，未注册，框 */
    private static final int REGISTER_IN_WeChat_LOGIN = 1101;

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Built by initView to point at UserCenterActivity inside this app's package.
     */
    private ComponentName mTargetComponentName;
    
    private String mData;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // If the package lookup fails, appInfo stays null and both the id and the secret fall back
        // to empty strings instead of throwing.
        ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(
					this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

        // 读取微信的appid
        // AndroidManifest meta-data name="WECHAT_APPID"
        appId = appInfo != null ? appInfo.metaData.getString("WECHAT_APPID"): "";
        // AndroidManifest meta-data name="WECHAT_APPSECRET"
        appSecret = appInfo != null ? appInfo.metaData.getString("WECHAT_APPSECRET"): "";
        // handleIntent parses the launching intent and calls back into onReq or onResp on this
        // activity, so the chain of tasks starts here.
        api = WXAPIFactory.createWXAPI(this, appId, false);
        Intent intent = getIntent();

        if (api != null) {
            api.handleIntent(intent, this);
        }
        initView();
    }


    private void initView() {
        String aptEnvPackageName = "com.welnelio.travelsky";
        String className = UserCenterActivity.class.getName();

        if (aptEnvPackageName != null && className != null)
            mTargetComponentName = new ComponentName(aptEnvPackageName,
                    className);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance can receive a new SDK callback; setIntent keeps getIntent current and
        // handleIntent dispatches it the same way onCreate does.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        // Requests that come from WeChat start no action, including auth requests.
        switch (req.getType()) {
        case ConstantsAPI.COMMAND_SENDAUTH:

            break;
        }

    }

    @Override
    public void onResp(BaseResp resp) {
    	if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
    		// The dialog with errStr and errCode is shown for every share outcome before the code
    		// is checked.
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(getString(R.string.pay_result_callback_msg,
                    resp.errStr + ";code=" + String.valueOf(resp.errCode)));
            builder.show();
    		// Denied and cancelled close the activity. ERR_OK starts TaskCallBack, which finishes
    		// when done. Any other code leaves the activity open behind the dialog.
    		switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
            	/**
            	 * 处理分享微信成功相应的送红包的业务逻辑
            	 */
            	new TaskCallBack().execute();
                break;
            }
    	}else if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
    		// The cast holds because the type was just checked as COMMAND_SENDAUTH.
    		SendAuth.Resp re = (SendAuth.Resp) resp;
    		switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //获取token
                if (re != null) {
                    new GetTokenTask().execute(re);
                }
                break;
            }
    	}
    }

    /** 异步获取微信微信授权过的用户的token和openid(linshiToken) */
    class GetTokenTask extends AsyncTask<SendAuth.Resp, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogBuilder.getInstance().showProgressDialogNoTitleEX(
                    WXEntryActivity.this,
                    WXEntryActivity.this.getString(R.string.dialog_loading));
        }

        @Override
        protected String doInBackground(SendAuth.Resp... params) {
            return getTokenJson(WXEntryActivity.this, params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            DialogBuilder.getInstance().dismissProgressDialog();

            // An empty response dismisses the dialog and stops the chain, leaving the activity
            // open.
            if (!StringUtil.isEmpty(result)) {
                // 解析token和openid
                try {
                    JSONObject listInfo = new JSONObject(result);
                    // optString yields an empty string for missing keys, so an error body without
                    // openid sets openId to empty and GetUserInfoTask is not started.
                    token = listInfo.optString("access_token");
                    openId = listInfo.optString("openid");

                    if (!StringUtil.isEmpty(openId)) {// 获取用户信息

                        new GetUserInfoTask().execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 键入http请求获取json字符串
     * 
     * @return token,openid json字符串
     */
    private String getTokenJson(Context context, SendAuth.Resp resp) {
        // Stays empty when resp is null, which onPostExecute treats as no response.
        String result = "";
        if (resp != null) {
            String urlString1 = "https://api.weixin.qq.com/sns/oauth2/access_token";
            HashMap<String, String> obj = new HashMap<String, String>();
            obj.put("appid", appId);
            obj.put("secret", appSecret);
            obj.put("code", resp.code);
            obj.put("grant_type", "authorization_code");

            // 取得json字符串
            result = MyHttpHelper.doRequestForString(context, urlString1,
                    1, obj);
        }
        return result;
    }

    /** 异步获取用户信息 */
    private class GetUserInfoTask extends AsyncTask<String, Void, UserInfo> {
        /**
         * Written in doInBackground and read in onPostExecute, which runs after it, so no other
         * synchronization is used.
         */
        private UnreadMsgCount unreadModel = null;
    	@Override
        protected UserInfo doInBackground(String... params) {
            UserInfo userinfo = null;
            try {
                // A failed lookup leaves userinfo null, which later routes the user to
                // registration.
                userinfo = LoginAccessor.newGetUserInfo4WXLogin(WXEntryActivity.this, openId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            if(userinfo!=null){
            	unreadModel = HistoryMsgAccessor.GetUnreadMessageCount(WXEntryActivity.this, userinfo.userid);
            }
            
            return userinfo;
        }

        @Override
        protected void onPostExecute(UserInfo userinfo) {
            super.onPostExecute(userinfo);
            // A user counts as registered only when result is "0" and userToken is non-empty;
            // every other case, null included, opens WXRegisterActivity with openId and token.
            if (userinfo != null && userinfo.result.equals("0")
                    && !StringUtil.isEmpty(userinfo.userToken)) {
            	setLoginParams(userinfo);
                // login usercenter
                LoginUtil.setUserInfo(WXEntryActivity.this, userinfo);// 用户信息
                LoginUtil.setLogin(WXEntryActivity.this, true, token);// 记录登入状态和token
                
				// Unread counts are updated only when the count lookup returned a model; otherwise
				// MGlobal keeps its earlier values.
				if(unreadModel != null ){
					MGlobal.unreadMsgCount = unreadModel.getTotalCounts();
					MGlobal.unreadMsgCountModel = unreadModel;
				}
                new GetPointsTask().execute(userinfo);
            } else {
                // 跳转到注册界面，且把token，openId传过去并绑定手机号注册
                Intent intent = new Intent(WXEntryActivity.this,
                		WXRegisterActivity.class);
                intent.putExtra("openId", openId);
                intent.putExtra("token", token);
                // The answer arrives in onActivityResult under REGISTER_IN_WeChat_LOGIN.
                startActivityForResult(intent, REGISTER_IN_WeChat_LOGIN);
            }
        }
    }
    
    /* 获取用户积分 */
    class GetPointsTask extends AsyncTask<UserInfo, Void, Object> {

        @Override
        protected Object doInBackground(UserInfo... params) {
            EPointsResult rs = null;
            try {
                rs = PointsAccessor.getPoints(WXEntryActivity.this,
                        params[0].username);
            } catch (Exception e) {
                Log.d("ERROR", "UserCenterActivity_enclosing_method(enclosing_method_arguments) "
                        + e);
                // Null tells onPostExecute that the lookup failed, so it shows a reminder dialog
                // instead of finishing.
                return null;
            }
            return rs;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            
            boolean isWeixinLogined = false;
            
            if (result != null) {
                EPointsResult resultMode = (EPointsResult) result;
                // Code "0" stores the returned points and money and finishes with a plain
                // RESULT_OK. Any other code stores 0 for both and returns RESULT_OK with
                // IS_WEIXIN_LOGINED set to true.
                if (resultMode.getCode() != null
                        && resultMode.getCode().equals("0")) {
                    UtiPoints.savePoint(WXEntryActivity.this, resultMode.getPoints());
                    UtiPoints.saveIntegralMoney(WXEntryActivity.this,
                            resultMode.getIntegralMoney());
                    setResult(Activity.RESULT_OK);
                    finish();
                    
                } else {
                    UtiPoints.savePoint(WXEntryActivity.this, 0);
                    UtiPoints.saveIntegralMoney(WXEntryActivity.this,
                            0);
                    
                	isWeixinLogined = true;
                	
        			Intent intent = new Intent();
        			intent.putExtra("IS_WEIXIN_LOGINED", isWeixinLogined);
        			setResult(Activity.RESULT_OK,intent);
        			finish();
                }
            }else{
       			// The activity stays open here, so the user remains on this screen after the
       			// reminder.
       			DialogBuilder.getInstance().showOKRemindDialog(WXEntryActivity.this,"获取积分失败,请稍候再试");
            }
        }
    }
    
    /**
     * 初始化登录参数，缓存到配置文件
     */
    private void setLoginParams(UserInfo userinfo) {
    	// Example: phone "" and openId "abc" store name "", password "abc" and check false; with
    	// both non-empty, check becomes true. loginType is always 2, and each edit commits on its
    	// own.
    	SharedPreferences tdsetp = getSharedPreferences("LoginParams", MODE_PRIVATE);
    	String username = userinfo.phone;
        tdsetp.edit().putInt("loginType", 2).commit();
        // 保存用户名
        String name = username;
        if (!"".equals(name))
        	tdsetp.edit().putString("name", name).commit();
        else
        	tdsetp.edit().putString("name", "").commit();
        // 保存密码
        String password = openId;
        if (!"".equals(password))
        	tdsetp.edit().putString("password", password).commit();
        else
        	tdsetp.edit().putString("password", "").commit();
        // 保存check框
        if ("".equals(name) || "".equals(password))
        	tdsetp.edit().putBoolean("check", false).commit();
        else
        	tdsetp.edit().putBoolean("check", true).commit();
        // 保存token
        tdsetp.edit().putString("token", token).commit();
    }

    /*------------微信登录，未注册绑定框返回数据----------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the registration request code is handled; other codes fall through with no action.
        switch (requestCode) {
        case REGISTER_IN_WeChat_LOGIN:
            // 微信登录注册返回，RESULT_OK表示登录了
            if (resultCode == Activity.RESULT_OK
                    && LoginUtil.isLogin(WXEntryActivity.this)
                    && LoginUtil.getUserInfo(WXEntryActivity.this) != null) {

            	setResult(Activity.RESULT_OK);
            	finish();
            }

            break;

        default:
            break;
        }
    }

    /*------------微信登录，未注册绑定框返回数据----------end*/
    
    class TaskCallBack extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogBuilder.getInstance().showProgressDialogNoTitleEX(
					WXEntryActivity.this,
					WXEntryActivity.this.getString(R.string.dialog_sharing));
		}

		@Override
		protected String doInBackground(Void... params) {
			// The returned string is passed to onPostExecute but not inspected there.
			return UtiShare.ShareSuccessCallBack(WXEntryActivity.this, 1);
		}

		@Override
		protected void onPostExecute(String result) {
			DialogBuilder.getInstance().dismissProgressDialog();
			
           	// The success toast and the red packet callback run whatever the backend call
           	// returned, and then the activity closes.
           	DialogBuilder.getInstance().showToastInfoLong(WXEntryActivity.this,getString(R.string.dialog_sharing_success));
           	
           	HongBaoHelper.hongbaoShareCallBack(WXEntryActivity.this);
           	
           	finish();
		}
	}
}
