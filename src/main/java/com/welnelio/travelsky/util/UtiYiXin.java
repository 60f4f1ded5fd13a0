/*
 * Wraps the Yixin SDK's IYXAPI in a lazily created singleton. init must run first: it reads
 * YIXIN_APPID from the manifest meta-data, creates and registers the API, and creates one shared
 * req. Every send method writes its scene, transaction and message into that shared req and
 * returns the boolean from api.sendRequest. The shareUrl methods also cap the title and
 * description lengths.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.util.BitmapUtil;

public class UtiYiXin {
	
	private static UtiYiXin instance;
	public IYXAPI api;
	public SendMessageToYX.Req req;

	private UtiYiXin(){
		
	}
	
	public static UtiYiXin getInstance() {
		synchronized (UtiYiXin.class) {
			if (instance == null) {
				instance = new UtiYiXin();
			}
		}
		return instance;
	}
	
	public boolean isYXAppInstalled(){
		return api.isYXAppInstalled();
	}
	
	public void init(Context context) {
		// 从manifest.xml加载
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e1) {

			e1.printStackTrace();
		}

		// Throws NullPointerException if the package lookup above failed or the manifest has no
		// meta-data.
		String app_id = appInfo.metaData.getString("YIXIN_APPID");

		// 通过YXAPIFactory工厂，获取IYXAPI的实例
		api = YXAPIFactory.createYXAPI(context, app_id);

		// 将应用注册到易信
		api.registerApp();

		req = new SendMessageToYX.Req();

	}
	
	
public boolean sendToYiXin(int inwhere, Bitmap bmp, String linkUrl, String info, String title) {
		
		// 1 朋友圈, 0 好友
		if (inwhere == 1) {
			
			req.scene = 1;

		} else if(inwhere == 0)  {
			req.scene = 0;
		}

		YXWebPageMessageData webPageData = new YXWebPageMessageData();

		webPageData.webPageUrl = linkUrl;
		YXMessage msg = new YXMessage();
		msg.messageData = webPageData;
		msg.description = info;
		msg.title = title;
		// A null bitmap sends no thumbnail.
		if (bmp != null)
			msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);

		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 调用api接口发送数据到易信
		return api.sendRequest(req);

	}


public boolean shareUrlToYiXinFriend(String linkUrl, String title, String info, byte[] rawIcon) {

	// 标题最多取20个字符, 描述最多取30个字符
	if (title != null && title.length() > 20) {
		title = title.substring(0, 20);
	}
	String description = info;
	if (description != null && description.length() > 30) {
		description = description.substring(0, 30);
	}

	// Writes the shared req, so this scene stays in place for a later sendToYiXin call whose
	// inwhere is neither 0 nor 1.
	req.scene = 0;
	
	YXWebPageMessageData webPageData = new YXWebPageMessageData();

	webPageData.webPageUrl = linkUrl;
	YXMessage msg = new YXMessage();
	msg.messageData = webPageData;
	msg.description = description;
	msg.title = title;
	msg.thumbData = rawIcon;
	
	req.transaction = String.valueOf(System.currentTimeMillis());
	req.message = msg;
	// 调用api接口发送数据到易信
	return api.sendRequest(req);
}

public boolean shareUrlToYiXinFriends(String linkUrl, String title, String info, byte[] rawIcon) {

	// 标题最多取20个字符, 描述最多取30个字符
	if (title != null && title.length() > 20) {
		title = title.substring(0, 20);
	}
	String description = info;
	if (description != null && description.length() > 30) {
		description = description.substring(0, 30);
	}

	// Same as shareUrlToYiXinFriend except for scene 1.
	req.scene = 1;
	
	YXWebPageMessageData webPageData = new YXWebPageMessageData();

	webPageData.webPageUrl = linkUrl;
	YXMessage msg = new YXMessage();
	msg.messageData = webPageData;
	msg.description = description;
	msg.title = title;
	msg.thumbData = rawIcon;
	req.transaction = String.valueOf(System.currentTimeMillis());
	req.message = msg;
	// 调用api接口发送数据到易信
	return api.sendRequest(req);
}


}
