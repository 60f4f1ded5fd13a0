/*
 * Reports user actions to the points service through WebActivitiesAccessor and fetches the current
 * score. The sendPointsAction overloads make the accessor call on the caller's thread.
 * sendPointsAction_Task runs the same call in an AsyncTask and, back on the UI thread, shows a
 * long toast with the points earned when the score is positive. Action names come from the public
 * string constants.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.http.WebActivitiesAccessor;
import com.welnelio.travelsky.shareModule.http.WebActivitiesAccessor.SendPointsReturn;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

public class PointsUtil {
	public static String points_url = "http://points.travel.example/PromotionWeb/clientAction.php";
	public static String points_key = "YOUR_POINTS_KEY";
	public static String points_wap_url = "http://points.travel.example/PromotionWeb/index.php";

	/**
	 * Action names passed as actionName. GETSCORE is the one getUserPoints sends.
	 */
	public static String LOGIN = "login";
	public static String REGISTER = "register";
	public static String WECHART = "wechart";

	public static String CHOOSESEAT = "chooseSeat";

	public static String ORDERFLIGHT = "orderFlight";

	public static String FEEDBACK = "feedBack";
	public static String GETSCORE = "getScore";
	
	/**
	 * Fetches the score by sending the GETSCORE action through the same accessor used for earning
	 * points.
	 */
	public static SendPointsReturn getUserPoints(final Context mContext) {
		return WebActivitiesAccessor.sendUserPoints(mContext, GETSCORE);
	}

	/**
	 * Variant that also passes the user's phone number to the accessor.
	 */
	public static void sendPointsAction(final Context mContext,
			final String actionName, final String userPhone) {
		SendPointsReturn mPoints = WebActivitiesAccessor.sendUserPoints(mContext,
				actionName, userPhone);
		int actionScore = StringUtil.parseInt(mPoints.actionScore);
	}

	public static void sendPointsAction(final Context mContext,
			final String actionName) {
		SendPointsReturn mPoints = WebActivitiesAccessor.sendUserPoints(mContext,
				actionName);
		int actionScore = StringUtil.parseInt(mPoints.actionScore);
		
	}
	/**
	 * Returns at once. The Context goes in params[0] and the action name in params[1], the order
	 * doInBackground casts them in.
	 */
	public  static void sendPointsAction_Task(final Context mContext, String actionName) {

		new sendPointsTask().execute(mContext, actionName);

	}

	/**
	 * Static nested task, so it holds no reference to an outer instance. It keeps the context
	 * itself for the toast.
	 */
	private static class sendPointsTask extends
			AsyncTask<Object, Void, SendPointsReturn> {
		Context mContext;

		@Override
		protected SendPointsReturn doInBackground(Object... params) {
			// Stored so that onPostExecute, which receives only the result, can build the toast.
			mContext = (Context) params[0];
			String actionName = (String) params[1];
			return WebActivitiesAccessor.sendUserPoints(mContext,
					actionName);
		}

		@Override
		protected void onPostExecute(SendPointsReturn result) {
			super.onPostExecute(result);
			// A null result shows nothing. For example, an actionScore of "5" shows "获得5积分", while
			// 0 or a negative score shows no toast.
			if (result != null) {
				int actionScore = StringUtil.parseInt(result.actionScore);
				if (actionScore > 0) {
					Toast.makeText(mContext, "获得" + actionScore + "积分",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}
