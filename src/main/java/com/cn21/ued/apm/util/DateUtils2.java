/*
 * Converts between Date values and text in the pattern year-month-day, 24-hour time and
 * milliseconds, and each method creates its own new formatter rather than sharing one.
 */
package com.cn21.ued.apm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils2 {
	/**
	 * 前时间是否不晚于后时间
	 */
	public static boolean isNotLater(String beforTime,String afterTime){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		try {
			Date d1 = df.parse(beforTime);
			Date d2 = df.parse(afterTime);
			if(d1.compareTo(d2) <= 0){
				return true;
			}else{
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only when either string fails to parse, so bad input is treated as later.
		return false;		
	}
	
	public static String getCurrentTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");       
        return formatter.format(new Date());
	}
	
	public static Date parseTime(String time){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		Date d = null;
		try {
			d = df.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Null when the text fails to parse.
		return d;			
	}
	
}
