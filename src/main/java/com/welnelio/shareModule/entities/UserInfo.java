/*
 * Serializable record of a user's profile fields plus the result and description of the reply that
 * produced it; LoginUtil stores it Base64-encoded in preferences, so the serialVersionUID must
 * stay fixed for stored copies to keep loading.
 */
package com.welnelio.shareModule.entities;

import java.io.Serializable;

public class UserInfo  implements Serializable{
    
	private static final long serialVersionUID = -1583098208480749416L;
	
	public String muid;
    public String spid;
    public String custId;
    public String username;
	public String nickname;
	public String realname;
	public String sex;
	public String phone;
	public String email;
	public String areaid;
	public String povinceid;
	public String regioncode;
	public String certificatecode;
	public String certificatetype;
	public String result;
	public String description;
}
