/*
 * Wraps the WeChat SDK's IWXAPI in a lazily created singleton. init must run before any other
 * method: it reads WEIXIN_APPID from the manifest meta-data, creates and registers the API, and
 * creates the shared req. Both sendToWeiXin overloads overwrite that shared req on every call. The
 * shareUrl methods build their own request instead. Each send returns the boolean from
 * api.sendReq.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class UtiWeiXin {
	
	private static UtiWeiXin instance;
	/**
	 * api and req stay null until init runs. Calling any send or check method before init throws
	 * NullPointerException.
	 */
	public IWXAPI api;
	public SendMessageToWX.Req req;

	/**
	 * sendToWeiXin sends any value other than SCENE_FRIEND_CIRCLE to a single chat.
	 */
	public final static int SCENE_SINGLE_FRIEND = 0;
	public final static int SCENE_FRIEND_CIRCLE = 1;
	
	private UtiWeiXin(){
		
	}
	
	public static UtiWeiXin getInstance() {
		// The check and the creation share one lock, so concurrent first calls create only one
		// instance.
		synchronized (UtiWeiXin.class) {
			if (instance == null) {
				instance = new UtiWeiXin();
			}
		}
		return instance;
	}
	
	public boolean isWXAppInstalledAndSupported(){
		return api.isWXAppInstalled()&&api.isWXAppSupportAPI()?true:false;
	}
	
	public void init(Context context) {
		// 从manifest.xml加载
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e1) {

			e1.printStackTrace();
		}

		// The package's meta-data must hold WEIXIN_APPID. If the lookup failed, or there is no
		// meta-data, this line throws NullPointerException.
		String app_id = appInfo.metaData.getString("WEIXIN_APPID");

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(context, app_id, true);

		// 将应用的appId注册到微信
		api.registerApp(app_id);

		// This one request object is reused by both sendToWeiXin overloads, and each call replaces
		// its scene, transaction and message.
		req = new SendMessageToWX.Req();

	}
	
	public boolean sendToWeiXin(int inwhere, Bitmap bmp, String linkUrl, String info, String title) {
		// 1 goes to the timeline. 0, and any other number, goes to a session chat.
		if (inwhere == SCENE_FRIEND_CIRCLE) {
			
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}

		// 初始化WXWebpageObject, 填写url
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = linkUrl;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;

		//填写和完善分享的内容.
		msg.description = info;
		Bitmap bmpP = bmp;
		msg.setThumbImage(bmpP);

		msg.title = title;

		// The transaction id is the current time in milliseconds, as text.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 调用api接口发送数据到微信
		return api.sendReq(req);

	}
	
	public boolean shareUrlToSingleFriend(String linkUrl, String title, String info, byte[] rawIcon) {

		// 描述最多取70个字符
		String description = info;
		// Keeps only the first 70 characters, so a 100-character info sends characters 0 to 69. A
		// null info passes through unchanged.
		if (description != null && description.length() > 70) {
			description = description.substring(0, 70);
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = linkUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		msg.thumbData = rawIcon;

		// A local request, so the shared req field is left untouched.
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The id is "WXMediaMessage" followed by the current milliseconds.
		req.transaction = msg.getClass().getSimpleName() + String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		return api.sendReq(req);

	}
	
	public boolean shareUrlToFriendCircle(String linkUrl, String title, String info, byte[] rawIcon) {

		String description = info;

		// 描述最多取70个字符
		if (description != null && description.length() > 70) {
			description = description.substring(0, 70);
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = linkUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		msg.thumbData =rawIcon;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = msg.getClass().getSimpleName() + String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Same message as shareUrlToSingleFriend, but posted to the timeline instead of a session.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		// 调用api接口发送数据到微信
		return api.sendReq(req);

	}
	
	public boolean sendToWeiXin(int inwhere, String info, String title) {

		if (inwhere == SCENE_FRIEND_CIRCLE) {
			
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}

		// A text-only message: info fills the text, the description and the title.
		WXTextObject textObj = new WXTextObject();
		textObj.text = info;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = info;
		msg.title = info;

		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 调用api接口发送数据到微信
		return api.sendReq(req);

	}

}
