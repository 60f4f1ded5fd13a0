/*
 * Holds one snapshot of a device and the app running on it as plain mutable fields: app identity
 * (SDK version, channel, app name and version, app id), hardware and OS details, network state,
 * hardware identifiers, session timing and the current page. A new instance has every field at its
 * Java default: strings and dates are null, and the two primitives, timestamp and state, are 0,
 * until a setter runs. Setters store values exactly as passed, with no trimming or checks, unlike
 * the setters of TrimmedDeviceInfo. Calls can come in any order, and nothing in the class
 * synchronizes access.
 */
package com.cn21.ued.apm.model;

import java.util.Date;

/***
 * APP设备信息（POJO）
 *
 */
public final class DeviceInfo {
    /**
     * Identity of the reporting SDK and app build. Like every String field here, it stays null
     * until its setter runs, and an empty string is stored as is rather than turned into null.
     */
    private String sdkVersion; //SDK版本号
    private String channel;// 渠道
    private String appVersion; // APP版本号
    private String appName; // APP名称
    // 用户唯一标识
    private String userId;
    // 设备名称
    private String deviceName;
    // 设备手机型号，例如：“iPhone1,1”
    private String model;
    // 设备使用语言，例如：“zh_CN”
    private String language;
    // 设备时区，例如：“Asia/Shanghai”
    private String timezone;
    // 设备地区，例如：“zh_CN”
    private String locale;
    // 设备国家
    private String country;
    // 设备品牌
    private String brand;
    // 设备制造商
    private String manufacturer;
    // 设备操作系统，例如：“iPhone OS”、“Android”
    private String osName;

    /**
     * Primitive int, so getState on a new instance returns 0. No setter accepts an arbitrary
     * value, and resetState is the only method in this class that writes it.
     */
    private int state;// 设备状态标示

    // 设备操作系统版本号，例如：“8.3”、“4.1.2”
    private String osVersion;
    // 设备SSID，例如：“TP-LINK”
    private String ssid;
    // 设备分辨率，例如：“640x1136”
    private String resolution;
    // 设备电池电量，例如：20
    private String batteryLevel;
    // 内存大小
    private String memory;
    // 存储空间大小
    private String storage;
    // 屏幕大小
    private String screenSize;
    // 设备当前ip地址，例如：“192.168.1.29”
    private String ipAddress;
    // 设备vpn(ip地址)
    private String ipv4;
    // 设备当前网络状态，例如：“2G”、“WiFi”、“4G”
    private String networkType;
    // 设备运营商，例如：“China Mobile”、“China Telecom”
    private String carrier;
    // Mac地址
    private String mac;
    // 终端IMEI
    private String imei;
    // androidId
    private String androidId;
    // cpu型号
    private String cpuModel;
    // cpu abi
    private String cpuAbi;
    // Build id,如："20131231.152219"
    private String buildId;
    // 设备停止使用时间
    private Date endTime;
    // 设备启动标记，用于区分设备每次启动
    private String token;
    // 设备产生时间
    private long timestamp;
    // 设备产生时间
    private Date startTime;
    // 设备信息生成日期时间
    private Date createdAt;

    // 设备id
    private String deviceId;
    // 序列号
    private String serial;
    // build号
    private String buildNumber;
    // 页面标记
    private String pageName;

    /**
     * Application identifier, held apart from appName and passed through setAppId and getAppId
     * unchanged.
     */
    private String appId;
    /**
     * Title for the page named by pageName. The two are set independently, so one can be null
     * while the other is filled.
     */
    private String pageTitle;

    /**
     * Stores the channel exactly as given, including null or surrounding spaces.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    public String getToken() {
        return token;
    }


    /**
     * Replaces the start marker. Nothing in this class generates a token, so it is null until a
     * caller supplies one.
     */
    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Returns the stored Date object itself, not a copy, so changing it with setTime also changes
     * this instance's start time. The same holds for getEndTime and getCreatedAt.
     */
    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * Returns 0 when setTimestamp was never called, which cannot be told apart from an explicit 0.
     * startTime, a nullable Date, is set separately, and nothing keeps the two in step.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getOsName() {
        return osName;
    }

    public String getBuildId() {
        return buildId;
    }

    /**
     * Page name and page title are plain replacements, and passing null clears the value.
     */
    public void setPageName(String str) {
        pageName = str;
    }

    public void setPageTitle(String str) {
        pageTitle = str;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getResolution() {
        return resolution;
    }

    public void resetState(int state) {
        this.state = 1;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Keeps a reference to the caller's Date, so later changes to that Date show through
     * getStartTime.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The end time is independent of startTime. Nothing checks that it falls after the start or
     * that a start exists.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getLocale() {
        return locale;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * The parameter is named deviceType, but its value is stored in manufacturer and read back by
     * getManufacturer.
     */
    public void setManufacturer(String deviceType) {
        this.manufacturer = deviceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns 0 on a new instance and 1 once resetState has run.
     */
    public int getState() {
        return state;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getScreenSize() {
        return screenSize;
    }

    /**
     * Battery level is kept as text: a level of 20 is stored as the string "20", so any numeric
     * comparison needs parsing by the caller.
     */
    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getMemory() {
        return memory;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getStorage() {
        return storage;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public String getIpv4() {
        return ipv4;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setCpuModel(String cpuModel) {
        this.cpuModel = cpuModel;
    }

    public String getCpuModel() {
        return cpuModel;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    /**
     * Stored untrimmed, so a user id with stray spaces stays distinct from the same id without
     * them.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
