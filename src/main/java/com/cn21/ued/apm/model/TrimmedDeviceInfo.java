/*
 * Holds a reduced set of device fields for persistence: hardware, OS, network and identifier
 * strings, plus an errorCode and a title that DeviceInfo does not have, and a creation date. Most
 * String setters apply the same rule: null stays null, and anything else is stored after trim(),
 * so " Xiaomi " becomes "Xiaomi" and "   " becomes the empty string rather than null. The setters
 * for channel, buildNumber, deviceId, serial, resolution, language, timezone and locale store
 * their argument untouched, so those values can keep surrounding spaces. Getters return the stored
 * values directly, and every field of a new instance is null.
 */
package com.cn21.ued.apm.model;

import java.util.Date;

/***
 * APP信息（持久层POJO）
 *
 */
public final class TrimmedDeviceInfo {
	
	/**
	 * setSdkVersion trims this value, whereas channel's setter keeps the raw text.
	 */
	private String sdkVersion; //SDK版本号
	
	private String channel;// 渠道
	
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
    // 设备品牌
    private String brand;
    // 设备制造商
    private String manufacturer;

    /**
     * OS version string such as "8.3". setOsVersion trims it, so " 4.1.2" is kept as "4.1.2".
     */
    private String osVersion;
    // 设备ssid，例如：“TP-LINK”
    private String ssid;
    // 设备内存，例如：“512MB”
    private String memory;
    // 设备存储空间，例如：“4GB”
    private String storage;
    // 屏幕大小
    private String screenSize;
    // 设备电池电量
    private String batteryLevel;
    // 设备分辨率，例如：“640x1136”
    private String resolution;
    // 故障代码
    private Integer errorCode;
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
    // 主题
    private String title;
    // 设备信息生成日期时间
    private Date createdAt;

    // 设备id
    private String deviceId;
    // 序列号
    private String serial;
    // build号
    private String buildNumber;

    /**
     * Both ids are trimmed on input. An id made only of spaces is kept as the empty string, not
     * null.
     */
    private String appId;
    
    private String userId;
    
    /**
     * Stored as given, without the trim that most other setters apply.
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
    
    public String getResolution() {
        return resolution;
    }

    /**
     * Boxed Integer, so null means no code was set and stays distinct from an explicit 0.
     */
    public void setErrorCode(Integer errorCode)
    {
    	this.errorCode = errorCode;
    }
    
    /**
     * Keeps the caller's Date instance rather than a copy, and getCreatedAt hands back that same
     * object.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
    
    public Integer getErrorCode()
    {
    	return errorCode;
    }
    
    public String getTitle() {
        return title;
    }

    /**
     * Trims the title. Null passes through unchanged, so getTitle returns null rather than an
     * empty string when no title was given.
     */
    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public String getLanguage() {
        return language;
    }

    /**
     * A resolution such as " 640x1136 " keeps its spaces, because this setter does not trim.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setLanguage(String language) {
        this.language = language;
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
        // Trims before storing, so " Xiaomi " is kept as "Xiaomi". The null check comes first
        // because calling trim() on null would throw NullPointerException.
        this.brand = brand == null ? null : brand.trim();
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model == null ? null : model.trim();
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer == null ? null : manufacturer.trim();
    }

    public String getUserId() {
        return userId;
    }

    public void setIpAddress(String ipAddress) {
        // The address is trimmed but not validated, so any text is accepted.
        this.ipAddress = ipAddress == null ? null : ipAddress.trim();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType == null ? null : networkType.trim();
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier == null ? null : carrier.trim();
    }

    public String getCarrier() {
        return carrier;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName == null ? null : deviceName.trim();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId == null ? null : appId.trim();
    }
    
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion == null ? null : sdkVersion.trim();
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize == null ? null : screenSize.trim();
    }

    public String getScreenSize() {
        return screenSize;
    }
    
    public void setBatteryLevel(String batteryLevel) {
        // Battery level stays text after trimming: " 20 " becomes "20", not a number.
        this.batteryLevel = batteryLevel == null ? null : batteryLevel.trim();
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }
    
    public void setMemory(String memory) {
        this.memory = memory == null ? null : memory.trim();
    }

    public String getMemory() {
        return memory;
    }
    
    public void setStorage(String storage) {
        this.storage = storage == null ? null : storage.trim();
    }

    public String getStorage() {
        return storage;
    }
    
    public void setSsid(String ssid) {
        this.ssid = ssid == null ? null : ssid.trim();
    }

    public String getSsid() {
        return ssid;
    }
    
    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4 == null ? null : ipv4.trim();
    }

    public String getIpv4() {
        return ipv4;
    }
    
    public void setMac(String mac) {
        this.mac = mac == null ? null : mac.trim();
    }

    public String getMac() {
        return mac;
    }
    
    public void setImei(String imei) {
        this.imei = imei == null ? null : imei.trim();
    }

    public String getImei() {
        return imei;
    }
    
    public void setAndroidId(String androidId) {
        this.androidId = androidId == null ? null : androidId.trim();
    }

    public String getAndroidId() {
        return androidId;
    }
    
    public void setCpuModel(String cpuModel) {
        this.cpuModel = cpuModel == null ? null : cpuModel.trim();
    }

    public String getCpuModel() {
        return cpuModel;
    }
    
    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi == null ? null : cpuAbi.trim();
    }

    public String getCpuAbi() {
        return cpuAbi;
    }
    
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion == null ? null : osVersion.trim();
    }

    public String getOsVersion() {
        return osVersion;
    }
    
    public String getDeviceName() {
        return deviceName;
    }
    
    public void setUserId(String userId) {
        // Trims the user id, so ids that differ only in surrounding spaces are equal once stored.
        this.userId = userId == null ? null : userId.trim();
    }
    
}
