package com.cn21.netlib.mulutils;

import android.text.TextUtils;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 接口请求中的参数加密、签名等工具方法
 */
public class MULUtils{

	/**
	 * 拼接请求参数并加密
	 * 
	 * @param paras
	 *            参数集合
	 * @param sessionSecretKey
	 *            加密密钥
	 * @return 加密后的参数字符串
	 */
	public static String getParas(Map paras, String sessionSecretKey) {
		// A non-null map must have at least one entry: with none, deleteCharAt(-1) throws outside
		// the try.
		if (paras == null) {
			return null;
		}
		StringBuffer prestr = new StringBuffer();

		// 拼接参数数据
		for (Entry<String, String> entry : (Set<Entry<String, String>>) paras.entrySet()) {					
			String key = entry.getKey().toString();
			String value = entry.getValue();

			if (TextUtils.isEmpty(value)) {
				prestr.append(key + "=" + "&");
			} else{
				prestr.append(key + "=" + value + "&");
			}
		}
		// Removes the trailing '&'.
		prestr = prestr.deleteCharAt(prestr.length() - 1);
		// 清空Map中保存的参数信息
		paras.clear();
		try {
			// XxTea.encrypt applies ByteCodec.decode to its key, so the key bytes are passed in
			// ByteCodec.encode form. A null key is caught here and yields null.
			return XxTea.encrypt(prestr.toString(), "UTF-8",
					ByteCodec.encode(sessionSecretKey.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取签名值
	 * 
	 * @param appID
	 * @param clientType
	 *            客户端类型
	 * @param format
	 * @param version
	 * @param paras
	 * @param appSecretKey
	 * @return
	 */
	public static String getSign(String appID, String clientType,
			String format, String version, String paras, String appSecretKey) {
		// Fields are joined with no separators in this fixed order, and a null field appends
		// "null". An empty key makes hmacSha1 return null, and toHex then returns null.
		StringBuffer sb = new StringBuffer();
		sb.append(appID).append(clientType).append(format).append(version)
				.append(paras);
		byte[] result = Sha1.hmacSha1(sb.toString(), appSecretKey);
		return Sha1.toHex(result);
	}

	/**
	 * WAP版登录签名
	 * 
	 * @param clientId
	 * @param userToken
	 *            用户令牌，为空时不参与签名
	 * @param timeStamp
	 *            时间戳
	 * @param userIconRedirect
	 *            为空时取"1"
	 * @param appSecret
	 * @return
	 */
	public static String getSignForWap(String clientId, String userToken,
			String timeStamp, String userIconRedirect, String appSecret) {
		if (TextUtils.isEmpty(userIconRedirect)) {
			userIconRedirect = "1";
		}

		String content = null;
		// An empty token is left out entirely rather than added as an empty field.
		if (TextUtils.isEmpty(userToken)) {
			content = clientId + timeStamp + userIconRedirect;
		} else {
			content = clientId + userToken + timeStamp + userIconRedirect;
		}
		byte[] result = Sha1.hmacSha1(content, appSecret);
		return Sha1.toHex(result);
	}

	/**
	 * 获取用户已登录后的签名值
	 * 
	 * @param appID
	 * @param userId
	 * @param userToken
	 *            用户令牌
	 * @param appSecretKey
	 *            签名密钥
	 * @return
	 */
	public static String getSign(String appID, String userId,
			String userToken, String appSecretKey) {
		StringBuffer sb = new StringBuffer();
		sb.append(appID).append(userId).append(userToken);
		byte[] result = Sha1.hmacSha1(sb.toString(), appSecretKey);
		return Sha1.toHex(result);
	}

	/**
	 * 获取用户登录时的签名值
	 * 
	 * @param appID
	 * @param userName
	 *            用户登录账号
	 * @param pwd
	 *            用户登录密码
	 * @param userToken
	 *            用户令牌
	 * @param appSecretKey
	 *            签名密钥
	 * @return
	 */
	public static String getSign(String appID, String userName, String pwd,
			String userToken, String appSecretKey) {
		StringBuffer sb = new StringBuffer();
		sb.append(appID).append(userName).append(pwd).append(userToken);
		byte[] result = Sha1.hmacSha1(sb.toString(), appSecretKey);
		return Sha1.toHex(result);
	}

	/**
	 * 加密
	 * 
	 * @param params
	 * @param secretKey
	 * @return
	 */
	public static String encryptXXTea(String params, String secretKey) {
		// Any failure, including a null key, yields null.
		try {
			return XxTea.encrypt(params, "UTF-8",
					ByteCodec.encode(secretKey.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解密
	 * 
	 * @param paramcode
	 * @param secretKey
	 * @return
	 */
	public static String decryptXXTea(String paramcode, String secretKey) {
		try {
			return XxTea.decrypt(paramcode, "UTF-8",
					ByteCodec.encode(secretKey.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
