/*
 * Holds the fields of a signed request. computeSign derives sign from accessToken, key, nonce, a
 * fixed "0" and appId; extra and timestamp are not included.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import cn.com.chinatelecom.account.crypto.SignUtil;

public class SignedParam implements Serializable{

    public String accessToken;
    public String appId;
    public String extra;
    public String nonce;
    public String timestamp;
    public String key;
    public String sign;

    public void computeSign() {
        this.sign = SignUtil.sign(this.accessToken, this.key, this.nonce, "0", this.appId);
    }
}
