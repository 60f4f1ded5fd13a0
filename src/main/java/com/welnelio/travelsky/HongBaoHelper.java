/*
 * Shares a red-envelope link to WeChat Moments with a 72x72 PNG thumbnail, and reports a finished
 * share to a server. Two static fields carry the action and order number from the share to its
 * callback: callers set them before hongbaoShareCallBack, which sends them and then clears them on
 * a background thread. The callback body is a JSON map with a fresh random UUID, DES-encrypted and
 * sent together with a request header.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.Toast;

import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.JSONUtil;
import com.welnelio.travelsky.util.UtiWeiXin;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.UUID;

/**
 * 红包相关助手类
 */
public class HongBaoHelper {

	// 暂存分享回调的参数
	public static String hongbaoShare_Action = null;
	/**
	 * Both fields are read and set back to null by the callback thread, so each value is sent at
	 * most once.
	 */
	public static String hongbaoShare_orderNo = null;

	/**
	 * 通过微信分享
	 * 
	 * @param context
	 * @param mWeiXin
	 * @param ShareUrl
	 */
	public static void shareToWeixin(Context context, UtiWeiXin mWeiXin,
			String ShareUrl, String title, String content) {
		final UtiWeiXin api = UtiWeiXin.getInstance();
		api.init(context);
		// 检查手机或者模拟器是否安装了微信
		if (api.isWXAppInstalledAndSupported()) {
			Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.hongbao_icon);
			// The icon is scaled and center-cropped to 72x72 pixels.
			Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(thumb, 72, 72);
			// Passing true recycles the 72x72 thumbnail once its PNG bytes are taken.
			byte[] thumbData = bmpToByteArray(thumbBmp, true);
			api.shareUrlToFriendCircle(ShareUrl, title, content, thumbData);

		} else {
			Toast.makeText(context, "当前设备不支持微信分享。", Toast.LENGTH_SHORT).show();
		}
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect here.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling comes after compress because the pixels are already written to the stream
			// by then.
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void hongbaoShareCallBack(final Context context) {
		// The request runs off the calling thread, and any exception is only printed, never passed
		// back to the caller.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("header", TrainAccessor.getHeader(context));

					HashMap<String, Object> bodyMap = new HashMap<String, Object>();
					bodyMap.put("uuid", UUID.randomUUID().toString());
					if (hongbaoShare_Action != null) {
						bodyMap.put("action", hongbaoShare_Action);
						// The field is cleared right after it is read, so a later callback without
						// a new share leaves "action" out of the body.
						hongbaoShare_Action = null;
					}
					if (hongbaoShare_orderNo != null) {
						bodyMap.put("orderNo", hongbaoShare_orderNo);
						hongbaoShare_orderNo = null;
					}
					String url = "https://interface.travel.example/ws/user/coupon/share/callback";
					params.put("body", EncryptUtil.desEncryptNew(JSONUtil
							.getJSONObjectString(bodyMap), "YOUR_DES_KEY"));
					String result = MyHttpHelper.doRequestForStringUTF8(
							context, url, 0, params);

					result = EncryptUtil.desDecryptNew(result,
							"YOUR_DES_KEY");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();

	}
}
