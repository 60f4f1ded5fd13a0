/*
 * Holds the details of one network request as a mutable bean. It records who made the request
 * (user, session, channel, operator, OS version), what was sent (method, host, URL, path, and
 * headers such as user agent, referer and cookie) and what came back (response and status codes,
 * body, encoding, content type, duration, error). Every field has one public getter and one setter
 * that store and return the value unchanged, with no validation, defaults or derived values, so
 * formatting and checks belong to the code that fills it. Fields stay null until set.
 */
package com.cn21.ued.apm.model;

import java.util.Date;

/**
 * 网络请求数据
 * 
 */
public final class NetworkRecord {

    /** 用户ID */
    private String userIdValue;

    /** 网络运营商 */
    private String networkOperator;

    /** 会话标记 */
    private String sessionTag;

    /** 软件访问渠道标记 **/
    private String channelId;

    /** 请求ID */
    private String requestId;

    /** 请求时间 **/
    private Date requestTime;

    /** 请求方法 **/
    private String method;

    /** Host **/
    private String host;

    /** 请求地址 */
    private String url;

    /** 请求路径 */
    private String path;

    /** 服务器返回码，例如200，404 */
    private String responseCode;

    /** 状态码 */
    private String statusCode;

    /** 协议 **/
    private String protocol;

    /** 响应时间(毫秒时间)。 **/
    private String durationMs;

    /** 错误信息 */
    private String error;

    /** UserAgent */
    private String userAgent;

    /** Referer */
    private String referer;

    /** Cookie */
    private String cookie;

    /** 响应体 */
    private String responseBody;

    /** 响应编码 */
    private String encoding;

    /** 响应ContentType */
    private String contentType;

    /** 操作系统版本 */
    private String osVersion;

    /**
     * Any string is accepted, including null, and nothing here checks that the identifier is
     * unique.
     */
    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final String getContentType() {
        return contentType;
    }

    public final String getEncoding() {
        return encoding;
    }

    public final String getRequestId() {
        return requestId;
    }

    /**
     * The whole body is kept in memory as given, because this class applies no size limit or
     * truncation.
     */
    public final String getResponseBody() {
        return responseBody;
    }

    public final String getCookie() {
        return cookie;
    }

    public final String getReferer() {
        return referer;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public final String getProtocol() {
        return protocol;
    }

    public final void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public final String getResponseCode() {
        return responseCode;
    }

    public final void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * The duration is text, so a caller computing with it must parse it and handle a null or
     * non-numeric value itself.
     */
    public final String getDurationMs() {
        return durationMs;
    }

    public final void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public final void setReferer(String referer) {
        this.referer = referer;
    }

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public final void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public final void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final void setDurationMs(String durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * Stores the caller's Date reference, so later changes to that Date object also change this
     * record.
     */
    public final void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final String getSessionTag() {
        return sessionTag;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final String getNetworkOperator() {
        return networkOperator;
    }

    public final void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    /**
     * Returns the stored reference itself, so changing the returned Date alters this record.
     */
    public final Date getRequestTime() {
        return requestTime;
    }

    public final void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public final String getMethod() {
        return method;
    }

    public final void setMethod(String method) {
        this.method = method;
    }

    public final String getHost() {
        return host;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getUserIdValue() {
        return userIdValue;
    }

    /**
     * Null means no error was recorded, since the field is filled only through setError.
     */
    public final String getError() {
        return error;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Status code and response code are separate fields, and setting one never changes the other.
     */
    public final void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public final String getStatusCode() {
        return statusCode;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes the userIdValue field, which is read back through getUserIdValue rather than a
     * getUserId method.
     */
    public final void setUserId(String userIdValue) {
        this.userIdValue = userIdValue;
    }
}
