package com.weibo.android.excption;

import org.json.JSONObject;

/**
 * Error details returned by the API
 */
public class ErrorInfo {
    
	private final String errorCode;
	private final String error;
	private final String request;
	
    /**
     *Constructor which reads the error fields from a JSON response
     */
    public ErrorInfo(JSONObject jObj) {
    	// optString never returns null, so a missing field becomes an empty string rather than
    	// failing.
    	errorCode = jObj.optString("error_code");
    	error = jObj.optString("error");
    	request = jObj.optString("request");
    }
    
    public String getRequest(){
    	return request;
    }
    
    public String getError(){
    	return error;
    }
    
    public String getErrorCode(){
    	return errorCode;
    }
}
