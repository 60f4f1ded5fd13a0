package com.welnelio.travelsky.model;

/**
 * 分享接口模板封装
 * 
 */
public class ShareModel {

    /**
     * Plain request template. Phone numbers stay text, so leading zeros and prefixes survive.
     */
    public String classid; // 业务类型
    public String userPhonenum; // 用户号码 string
    public String senderPhonenum; // 分享用户手机号码 string
    public String userName;// 分享用户姓名 string
}
