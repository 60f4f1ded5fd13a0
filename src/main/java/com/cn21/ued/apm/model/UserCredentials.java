/*
 * Mutable holder for a user's session and refresh tokens and device identifiers (device ID,
 * Android ID, IMEI, MAC), plus an APM identifier and its creation time. Each field has a getter
 * and a setter that pass values through unchanged, and every field starts out null.
 */
package com.cn21.ued.apm.model;

/**
 * 用户凭证
 * 
 */
public final class UserCredentials {

    /** 会话Token */
    private String sessionToken;

    /** 刷新Token */
    private String refreshToken;

    /** 用户身份 */
    private String deviceId;

    /** Android标识IMEI */
    private String androidId;

    /** 获取sessionToken */
    public final String getSessionToken() {
        return sessionToken;
    }

    /** 获取refreshToken */
    public final String getRefreshToken() {
        return refreshToken;
    }

    /** 设置sessionToken */
    public final void setSessionToken(String sessionToken) {
        // The tokens are set independently, so replacing the session token leaves the refresh
        // token as it was.
        this.sessionToken = sessionToken;
    }

    /** 获取deviceId */
    public final String getDeviceId() {
        return deviceId;
    }

    /** 设置refreshToken */
    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** 获取androidId */
    public final String getAndroidId() {
        return androidId;
    }

    /** 设置deviceId */
    public final void setDeviceId(String deviceId) {
        // Independent of AgentConfig.deviceId, which this class neither reads nor updates.
        this.deviceId = deviceId;
    }

    /** 设置androidId */
    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /** 设备IMEI、MAC，服务端分配的APM标识及其创建时间（ReportCache的user表） */
    private String imei;
    private String mac;
    private String apmId;
    /**
     * The creation time is kept as a String, so its format is whatever the setter receives.
     */
    private String createTime;

    public final String getImei() {
        return imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getMac() {
        return mac;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final String getApmId() {
        return apmId;
    }

    public final void setApmId(String apmId) {
        this.apmId = apmId;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
