/*
 * Holds the last latitude and longitude as trimmed strings in static fields shared by the whole
 * process. Each op method stores a value for action "set" and returns null, reads it for "get",
 * and returns null for any other action or when nothing is stored.
 */
package com.welnelio.travelsky.dinner.utils;

public class LocationAccessor {
	public static  String latitude;
	public static  String longtitude;
	/**
	 * A null lt with "set" leaves the stored value unchanged; action must be non-null.
	 */
	public static synchronized  String opLatitude(String action,String lt){
		if(action.equals("set") && lt!=null){
			latitude = lt.trim();
		}
		
		if(action.equals("get") && latitude!=null){
			return latitude.trim(); 
		}
		return null; 
		
	}
	
	public static synchronized  String opLongitude(String action,String lgt){
		if(action.equals("set") && lgt!=null){
			longtitude = lgt.trim();
		}
		
		if(action.equals("get") && longtitude!=null){
			return longtitude.trim(); 
		}
		return null; 
		
	}
}
