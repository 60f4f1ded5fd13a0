/*
 * Checked exception that carries the ErrorInfo parsed from a failed API reply and exposes it
 * through getInfo.
 */
package com.weibo.android.excption;

public class ApiExcetion extends Exception {
	private static final long serialVersionUID = 1689066008404817355L;
	
	private final ErrorInfo _info;

    public ApiExcetion(ErrorInfo info) {
    	_info = info;
    }
    
    public ErrorInfo getInfo(){
    	return _info;
    }
}
