/*
 * Registers the device's stored push token with the push server. UpdatePushToken reads "token"
 * from the private "SP" preferences. When the token is non-empty, it starts a background task that
 * sends it along with the common request headers. The reply's code and msg are parsed, but nothing
 * is returned to the caller.
 */
package com.welnelio.travelsky.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.shareModule.entities.LoginResult;
import com.welnelio.travelsky.shareModule.http.NetHttpHead;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PushUtils {
	
	public void UpdatePushToken(Context context){
		SharedPreferences share = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
		String pushToken = share.getString("token", "");
		if(pushToken != null && !"".equals(pushToken)){
			TaskUpdatePushToken taskLogin = new TaskUpdatePushToken(context);
			taskLogin.execute(pushToken);
		}
	}

	private class TaskUpdatePushToken extends AsyncTask<String, Void, Void> {

		private Context mContext;  //上下文

		public TaskUpdatePushToken(Context context) {
			mContext = context;
		}

		@Override
		protected Void doInBackground(String... params) {
			// Runs off the main thread. Any exception, such as a network failure or a non-JSON
			// reply, is caught and ends the task quietly.
			try {
				NetHttpHead mNetHttpHead = new NetHttpHead();//公共头
				HashMap<String, String> test_head = mNetHttpHead.toMap(mContext);
				// The token travels as an extra header entry alongside the common ones.
				test_head.put("pushToken", params[0]);
				String request_url = "http://push.example:8118/sl/ws/push/mount";
				String html = MyHttpHelper.doRequestForString(mContext, request_url, 0, test_head);
				if (html != null && !"".equals(html)) {
					JSONObject jsonObject = new JSONObject(html);
					LoginResult loginResult = new LoginResult();
					loginResult.result = StringUtil.parseString(jsonObject.optString("code"));
					loginResult.description = StringUtil.parseString(jsonObject.optString("msg"));
				}
			} catch (Exception e) {
			}
			return null;
		}
	}
}
