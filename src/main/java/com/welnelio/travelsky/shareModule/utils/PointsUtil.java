/*
 * Reports user actions to the points service through WebActivitiesAccessor.sendUserPoints, using
 * the string constants as action codes. Both sendPointsAction overloads run the request on the
 * calling thread and log and swallow any exception. They parse the returned score without using
 * it. sendPointsAction_Task runs the request in an AsyncTask. On the main thread it shows a toast
 * when the score is positive.
 */
package com.welnelio.travelsky.shareModule.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.http.WebActivitiesAccessor;
import com.welnelio.travelsky.shareModule.http.WebActivitiesAccessor.SendPointsReturn;

public class PointsUtil {
	
	public static String points_url = "http://points.example/PromotionWeb/clientAction.php";
	public static String points_key = "PromotionWeb";
	public static String points_wap_url = "http://wap.example:8118/sl/wap/page0.jsp";
	public static String points_split_str = "://";

	public static String LOGIN = "login";//登录 
	public static String REGISTER = "register";//注册
	public static String WECHART = "wechart"; // 微信分享
	public static String CHOOSESEAT = "chooseSeat"; // 机票选座
	public static String ORDERFLIGHT = "orderFlight"; // 机票下单
	public static String FEEDBACK = "feedBack"; // 意见反馈
	public static String GETSCORE = "getScore"; // 获取积分

	/**
	 * Runs on the calling thread, and nothing here catches what sendUserPoints throws.
	 */
	public static SendPointsReturn getUserPoints(Context context){
		return WebActivitiesAccessor.sendUserPoints(context, GETSCORE);
	}
	
	/**
	 * 发送用户action功能请求
	 * @param context
	 * @param action
	 * @param phone
	 */
	public static void sendPointsAction(Context context,String action,String phone){
		try {
			SendPointsReturn result = WebActivitiesAccessor.sendUserPoints(context, action, phone);
			// The value is discarded; a non-numeric score makes parseInt throw
			// NumberFormatException, and the catch below logs it.
			StringUtil.parseInt(result.actionScore);
		} catch (Exception e) {
			Log.d("ERROR", "PointsUtil_sendPointsAction(context, action, phone) "+e);
			return;
		}
	}
	/**
	 * 发送用户action功能请求
	 * @param context
	 * @param action
	 */
	public static void sendPointsAction(Context context,String action){
		try {
			SendPointsReturn result = WebActivitiesAccessor.sendUserPoints(context, action);
			StringUtil.parseInt(result.actionScore);
		} catch (Exception e) {
			Log.d("ERROR", "PointsUtil_sendPointsAction(context, action) "+e);
			return;
		}
	}
	/**
	 * 使用异步线程，发送用户action功能请求
	 * @param context
	 * @param action
	 */
	@SuppressWarnings("unchecked")
	public static void sendPointsAction_Task(Context context,String action){
		sendPointsTask task = new sendPointsTask();
		// The argument order must match doInBackground: the Context first, then the action string.
		task.execute(context,action);
	}
	/**
	 * 发送用户 积分 Action请求   异步Task
	 *
	 *	doInBackground(Object...params)接收的参数params：
	 *	——>>params[0]:Context context
	 *	——>>params[1]:String action
	 *	
	 *
	 */
	private static class sendPointsTask extends AsyncTask<Object, Void, SendPointsReturn>{

		/**
		 * Assigned on the worker thread in doInBackground and read in onPostExecute for the toast.
		 */
		Context mContext;
		@Override
		protected SendPointsReturn doInBackground(Object... params) {
			try {
				mContext = (Context) params[0];
				String action = (String) params[1];
				return WebActivitiesAccessor.sendUserPoints(mContext, action);
			} catch (Exception e) {
				Log.d("ERROR", "PointsUtil.sendPointsTask_doInBackground(arg0) "+e);
				// A null result tells onPostExecute to skip the toast.
				return null;
			}
		}
		
		@Override
		protected void onPostExecute(SendPointsReturn result) {
			super.onPostExecute(result);
			if(result == null){
				return;
			}
			int score = StringUtil.parseInt(result.actionScore);
			// The score is rounded half up by parseInt: "2.5" gives 3 and shows "获得3积分", while an
			// empty, zero or negative score shows nothing.
			if(score > 0){
				Toast.makeText(mContext, "获得"+score+"积分", Toast.LENGTH_LONG).show();
			}
		}
		
	}
}
