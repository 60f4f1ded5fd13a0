/*
 * Plain holder of a login response: status, user identity, token, login type and name.
 */
package com.welnelio.travelsky.shareModule.entities;

public class LoginResult {
	public String result;

	public String description;
	
	public String userId;
	
	public String userToken;
	
	public int loginType ;

	public String realName;
	
	public String muid ;
}
