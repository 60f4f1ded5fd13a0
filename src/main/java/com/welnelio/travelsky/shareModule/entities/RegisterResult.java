/*
 * Plain holder of a registration response: status, user identity, token, password, spid, muid and
 * real name.
 */
package com.welnelio.travelsky.shareModule.entities;

public class RegisterResult {

	public String result ;
	
	public String description ;
	
	public String userId;
	
	public String userToken ;
	
	  //天下通,用户申请的md5加密
	   public String password;
	
	   
	   public String spid ;
		
		public String muid ;
		
		public String realName ;
}
