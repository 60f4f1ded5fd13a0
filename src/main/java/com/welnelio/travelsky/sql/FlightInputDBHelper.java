/*
 * Keeps the user's input strings in a static in-memory list backed by the FlightInputHistory
 * preferences. init must run first: it loads keys F1, F2 and so on up to F20, oldest first, and
 * stops at the first empty one. addHistory moves a repeated entry to the end and saves the newest
 * 20, while getHistoryData returns the newest 5.
 */
package com.welnelio.travelsky.sql;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class FlightInputDBHelper {
    
    private static final String FLIGHT_INPUT_HISTORY = "FlightInputHistory";
    private static ArrayList<String> mHistory = null;
    private static Context mContext = null;
    
    public static void init(Context context) {
    	
    	mContext = context;
        mHistory = new ArrayList<String>();
         
    	SharedPreferences settings = context.getSharedPreferences(FLIGHT_INPUT_HISTORY, Context.MODE_PRIVATE);
		for (int i = 1; i <= 20; i++) {
			
			String data = settings.getString("F" + i, "");
			if (data == null || data.length() <= 0) {
				break;
			}
			mHistory.add(data);
		}       
    }
    
    public static ArrayList<String> getHistoryData() {
        return getData(5);         
    }
    
    private static void save() {
        
    	SharedPreferences settings = mContext.getSharedPreferences(FLIGHT_INPUT_HISTORY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		ArrayList<String> data = getData(20);
 
        // The in-memory list may grow past 20 entries, but only the newest 20 are written, to F1
        // through F20 in order.
        for (int i = 1; i <= data.size(); i++) {
			
			editor.putString("F" + i, data.get(i - 1));
		}
		editor.commit();
    }

    // 返回最近的length条记录
    private static ArrayList<String> getData(int length) {
        
        ArrayList<String> temp;
        // When the list is short enough, the live list itself is returned rather than a copy, so
        // changes made by a caller alter the history.
        if (length >= mHistory.size()) {
            temp = mHistory;
        }
        else {
             
            // Example: 22 entries with length 20 give iDelta 2, so entries 2 to 21 are copied.
            int iDelta = mHistory.size() - length;
            temp = new ArrayList<String>();
            for (int i = iDelta; i < mHistory.size(); i++){
                temp.add(mHistory.get(i));
            }  
        } 
        return temp;
        
    }
    
    public static void addHistory(String data) {
 
    	// A repeated entry is removed and re-added at the end, so each string appears once, in
    	// order of its latest use.
    	int index = mHistory.indexOf(data);
        if (index >= 0) {
            mHistory.remove(index);
        }
        mHistory.add(data);
        
        //Save
        save();
    }
}
