/*
 * Sends form-encoded POST requests and returns the response body as a string. post builds a new
 * client with connect and read timeouts taken from the shared timeout field. It turns the
 * parameter map into a UTF-8 form body through toFormEntity, executes the request, and passes the
 * entity stream to readStream. Any failure along this path is printed and yields null rather than
 * a thrown exception.
 */
package com.cn21.netlib.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 与服务器交互的网络请求工具类。
 */
public class HttpUtil{

	// 超时时间的设定
	private static int timeout = 10000;
	/**
	 * POST请求 
	 * @param url 请求地址
	 * @param requestPara 请求参数
	 * @return 响应内容，失败时为null
	 */
	public static String post(String url, Map requestPara) {
		String responseStr = null;
		// 超时时间最小不能小于5s
		if (timeout < 5000) {
			// The 5000 ms floor is written back to the static field, so it stays in effect for
			// later calls.
			timeout = 5000;
		}
		// 超时设置
		BasicHttpParams httpParameters = new BasicHttpParams();
		// 连接超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
		// 答复超时
		HttpConnectionParams.setSoTimeout(httpParameters, timeout);
		// 请求客户端
		HttpClient client = new DefaultHttpClient(httpParameters);
		// 请求消息
		HttpPost request = new HttpPost(url);
		// 响应消息
		HttpResponse hp;

		try {
			// 设置参数
			HttpEntity requestHttpEntity = toFormEntity(requestPara);
			// A null map still produces an empty form body, not a missing entity.
			request.setEntity(requestHttpEntity);

			// 执行操作
			hp = client.execute(request);
			HttpEntity hpEntity = hp.getEntity();

			// 返回响应信息
			responseStr = readStream(hpEntity.getContent());
		} catch (Exception ex) {
			// Connection, timeout, I/O and cast errors all end here, and callers see only the null
			// result.
			ex.printStackTrace();
		}
		return responseStr;
	}

	/**
	 * 将目标信息流转换成字符串形式并返回
	 * @param inputStream 输入流
	 * @return 读取到的内容
	 */
	protected static String readStream(InputStream inputStream) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuilder sBuilder = new StringBuilder();
		String line = null;
		try {
			// readLine drops line terminators, so a body "a\nb" comes back as "ab". The reader
			// decodes with the platform default charset.
			while ((line = reader.readLine()) != null) {
				sBuilder.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed even when reading fails, and whatever was read before the
				// failure is still returned.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sBuilder.toString();
	}
    
    /**
     * 将请求参数转换为表单实体，字符集为utf-8
     * 
     * @param para 请求参数
     * @return 表单实体
     * @throws UnsupportedEncodingException
     */
    protected static UrlEncodedFormEntity toFormEntity(Map para)
            throws UnsupportedEncodingException {
        List<BasicNameValuePair> paraList = new ArrayList<BasicNameValuePair>();
        if (para != null) {
            for (String key : (Set<String>) para.keySet()) {
                // Each value is cast to String, so a non-String value throws ClassCastException.
                // Pair order follows the map's key iteration.
                paraList.add(new BasicNameValuePair(key, (String) para.get(key)));
            }
        }
        return new UrlEncodedFormEntity(paraList, "utf-8");
    }
}
