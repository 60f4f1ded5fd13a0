/*
 * Maps a user-profile reply onto public fields through the BaseJsonResult helpers, one JSON key
 * per field. userId is read as a long; gender, result, status and userType as ints; all the others
 * as strings.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class QueryUserInfoResult extends BaseJsonResult implements
		Serializable {


    private static final long serialVersionUID = -8379372767155393364L;
    /**
     * userid
     */
    public long userId;
    /**
     *  username
     */
    public String userName;
    /**
     * user alias
     */
    public String aliasName;
    /**
     * user nickname  
     */
    public String nickName;
    public String pUserId;
    public String productUid;
    public String zhUserName;
    /**
     * 用户邮箱列表
     */
    public String emailList;
    /**
     * 用户选择的邮箱.
     */
    public String emailName;
    /**
     * 用户的手机号列表
     */
    public String mobileList;
    /**
     * 用户所在的手机号
     */
    public String mobileName;
    /**
     * gender
     */
    public int gender;
    /**
     * Province
     */
    public String province;
    /**
     * city
     */
    public String city;
    /**
     * Address 
     */
    public String address;
    public String mail;
    /**
     * qq
     */
    public String qq;
    public String position;
    public String intro;
    /**
     * message
     */
    public String msg;
    /**
     * result code
     */
    public int result;

    /**
     * birthday
     */
    public String birthday;

    /**
     * User status
     */
    public int status;
    /**
     * user category
     */
    public int userType;
    /**
     * User avatar url
     */
    public String userIconUrl;  
    /**
     * Two more avatar URL fields, filled from the keys "userIconUrl2" and "userIconUrl3".
     */
    public String userIconUrl2;  
    public String userIconUrl3;  
    
    
	@Override
	public void parse(JSONObject json) {


		// Read as a long through getJsonLong, so ids larger than an int can hold are kept whole.
		// Each assignment reads its own key, so the order of these lines does not matter.
		userId = getJsonLong(json,"userId");
		userName = getJsonString(json,"userName");
		nickName = getJsonString(json,"nickName");
		aliasName = getJsonString(json,"aliasName");
		productUid = getJsonString(json,"productUid");
		zhUserName = getJsonString(json,"zhUserName");
		emailList = getJsonString(json,"emailList");
		emailName = getJsonString(json,"emailName");
		mobileList = getJsonString(json,"mobileList");
		// gender comes back through getJsonInt, so the reply has to carry it as a number. What a
		// missing key yields depends on that helper.
		gender = getJsonInt(json,"gender");
		province = getJsonString(json,"province");
		city = getJsonString(json,"city");
		address = getJsonString(json,"address");
		mail = getJsonString(json,"mail");
		qq = getJsonString(json,"qq");
		position = getJsonString(json,"position");
		intro = getJsonString(json,"intro");
		msg = getJsonString(json,"msg");
		result = getJsonInt(json,"result");
		birthday = getJsonString(json,"birthday");
		
		// pUserId, status, userType and the three icon URLs are read after the message and result
		// fields. Like the others, each depends only on its own key.
		pUserId = getJsonString(json,"pUserId");
		status = getJsonInt(json,"status");
		userType = getJsonInt(json,"userType");
		userIconUrl = getJsonString(json,"userIconUrl");
		userIconUrl2 = getJsonString(json,"userIconUrl2");
		userIconUrl3 = getJsonString(json,"userIconUrl3");
		// The JSON key read here is "moblieName", spelled exactly as shown, and it fills the
		// mobileName field.
		mobileName = getJsonString(json,"moblieName");
	}

}
