/*
 * Holds process-wide settings and runtime values for the reporting agent in public static fields,
 * with no instances, so any code can read and overwrite them directly. Several fields start with
 * defaults (empty strings, network code "0", collection and debug switched on, version labels),
 * while the others stay null until they are set. Server-sent parameters live in configMap, and
 * isConfigured reports whether one of them has a non-empty value.
 */
package com.cn21.ued.apm.config;

import com.cn21.ued.apm.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置项
 * 
 */
public final class AgentConfig {

    /** 令牌 */
    public static String key;
    
    /** 用户上报 */
    public static String userIdValue;

    /** 设备上报 */
    public static String deviceId;

    /** 设备上报 */
    public static String brandValue;

    /** 智能服务器上报地址 */
    public static String hostUrl;

    /** 应用名称 */
    public static String appName = "";

    /** 软件版本 */
    public static String appVersion = "";

    /** 包名 */
    public static String packageName = "";

    /** 操作系统 */
    public static String osName = "";

    /** 操作系统版本 */
    public static String osVersionName = "";

    /** 手机型号 */
    public static String buildModel = "";

    /** 设备品牌 */
    public static String buildBrand = "";

    /** 网络类型 */
    public static String networkCode = "0";

    /** 是否开启采集 */
    public static boolean enabled = true;

    /** Debug模式，总开关 */
    public static boolean debugEnabled = true;

    /** 最后一次上报时间 */
    public static long lastUploadTime = 0l;

    /** 待上报消息 */
    public static Map pendingExtras = new HashMap();

    /** 计数器 */
    public static int counter = 0;

    /** 上传数据存储临时IMEI */
    public static String imei;

    /** 上传数据存储临时IMSI */
    public static String imsi;

    /** 当前页面，用户跳转事件上报 **/
    public static String pageTag;

    /** 下次页面，用户跳转事件上报 **/
    public static String referer;

    /** 上报Session ID **/
    public static String sessionId;

    /** MAC ADDRESS **/
    public static String macAddress;

    /** 服务端分配的APM标识及其创建时间，ReportCache.loadUser读出 **/
    public static String apmId;
    /**
     * Kept as a String rather than a Date, unlike startDate and endDate.
     */
    public static String createTime;

    /** 本次启动开始时间 **/
    public static Date startDate;

    /** 本次启动结束时间 **/
    public static Date endDate;

    /** 代理服务器 */
    public static String proxyHost;

    /** 上报协议 */
    public static String apiVersion = "v1.2";

    /** 上报协议 */
    public static String protocolVersion = "v1.2";

    /** 数据库存储版本 */
    public static String dataVersion = "v1.2";

    /** 配置服务器版本 */
    public static String configVersion = "v1.2";

    /** 存储到数据库版本 */
    public static String sdkVersionName = "v1.1";

    /**
     * Separate from sdkVersionName even though both start with the same value, so updating one
     * leaves the other unchanged.
     */
    public static String sdkVersionNumber = "v1.1";

    /** 服务器下发的配置参数 */
    public static Map configMap = new HashMap();

    /**
     * 判断某个参数有没有通过数据服务器配置
     * 
     * @param key 参数名
     * @return 已配置返回true
     */
    public static boolean isConfigured(final String key) {
        // An absent or empty map means nothing is configured, so the lookup is skipped.
        if (AgentConfig.configMap == null || AgentConfig.configMap.size() == 0) {
            return false;
        } else {
            // Values are cast to String, so a non-String value stored in configMap throws
            // ClassCastException here. A missing key gives null, which StringUtils.isEmpty then
            // judges.
            String value = (String) AgentConfig.configMap.get(key);
            if (StringUtils.isEmpty(value)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
