/*
 * Sends points actions through PointsAccessor under a fixed set of action names. This happens
 * either inline on the calling thread, or through an AsyncTask that shows a toast with the points
 * earned. The inline variants parse actionScore, drop the reply and log any exception instead of
 * throwing. getUserPoints sends the getScore action and returns the raw reply.
 */
package com.welnelio.shareModule.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welnelio.shareModule.comm.Log;
import com.welnelio.shareModule.http.PointsAccessor;

public class PointsUtil {
	
	public static String LOGIN = "login";
	public static String REGISTER = "register";
	public static String WECHART ="wechart";
	public static String CHOOSESEAT = "chooseSeat";
	public static String ORDERFLIGHT = "orderFlight";
	public static String FEEDBACK = "feedBack";
	public static String GETSCORE = "getScore";

	
	public static PointsAccessor.SendPointsReturn getUserPoints(Context context){
		return PointsAccessor.sendUserPoints(context, GETSCORE);
	}
	
	public static void sendPointsAction(Context context,String action,String phone){
		try{
			PointsAccessor.SendPointsReturn result = PointsAccessor.sendUserPoints(context, action, phone);
			StringUtil.parseInt(result.actionScore);
		}catch(Exception e){
			Log.d("ERROR", "PointsUtil_sendPointsAction(context, action, phone) "+e);
		}
	}
	
	public static void sendPointsAction(Context context,String action){
		try{
			PointsAccessor.SendPointsReturn result = PointsAccessor.sendUserPoints(context, action);
			StringUtil.parseInt(result.actionScore);
		}catch(Exception e){
			Log.d("ERROR", "PointsUtil_sendPointsAction(context, action) "+e);
		}
	}
	public static void sendPointsAction_Task(Context context,String action){
		// Context and action travel as untyped params, so they must be passed in this order for
		// the casts in doInBackground to succeed.
		new sendPointsTask().execute(context,action);
	}
	private static class sendPointsTask extends AsyncTask<Object,Void,PointsAccessor.SendPointsReturn>{
		
		Context mContext;
		@Override
		protected PointsAccessor.SendPointsReturn doInBackground(Object... params) {
			try{
				// mContext is saved here for onPostExecute, which runs afterwards on the UI
				// thread; an exception leaves the result null, so no toast appears.
				mContext = (Context)params[0];
				String action = (String)params[1];		
				PointsAccessor.SendPointsReturn result = PointsAccessor.sendUserPoints(mContext,action);
				return result;
			}catch(Exception e){
				Log.d("ERROR", "PointsUtil.sendPointsTask_doInBackground(arg0) "+e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(
				PointsAccessor.SendPointsReturn result) {
			super.onPostExecute(result);
			
			if(result != null){
				int score = StringUtil.parseInt(result.actionScore);
				// Only a positive actionScore shows a toast; a score of zero or less stays silent.
				if(score > 0){
					Toast.makeText(mContext, "获得"+score+"积分", Toast.LENGTH_LONG).show();
				}
			}
		}
	
	}
}
