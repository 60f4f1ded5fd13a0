/*
 * Holds a payment result as public strings: serial number, result code and message, plus prepay
 * id, partner id, nonce, timestamp, package, sign, key and app id.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class WebPayResult implements Serializable {

    private static final long serialVersionUID = 3459025210053527618L;
    public String serialNo;// 订单号
    public String message;
    public String resultcode;
    public String prepayid;// 预支付交易会话ID
    public String partnerid;// 商户号
    public String noncestr;// 随机串
    public String timestamp;// 时间戳
    public String wxPackage;// "Sign=WXPay"
    public String sign;// 签名
    public String apiKey;// 商户ApiKey
    public String appid;
}
