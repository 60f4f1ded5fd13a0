package com.cn21.ued.apm.model;

import java.util.Date;

/**
 * 设备详细信息
 */
public final class DeviceReport {

    /** 时间戳 */
    private Date timestamp;

    /** 设备型号 */
    private String model;

    /** Android API Level */
    private String apiLevel;

    /** ROM 版本 */
    private String romVersion;

    /** 可用内存 */
    private String memoryUsage;

    /** 剩余电池电量 */
    private String batteryLevel;

    /** 时区 */
    private String timezone;

    /** 本地语言/地区 */
    private String locale;

    /** 分辨率 */
    private String resolution;

    /** 网络状态 */
    private String networkType;

    /** IP 地址 */
    private String ipAddress;

    /** SessionId */
    private String sessionId;

    /** 用户账号信息 */
    private String userId;

    /** 手机串号IMEI */
    private String imei;

    /** 异常捕获上报标记 */
    private int flag;

    /** PID（只捕获上报） */
    private String pid;

    /** UID（只捕获上报） */
    private String uid;

    /** 移动运营商 SP */
    private String carrier;

    /** 手机名称 */
    private String deviceName;

    /** CPU ABI */
    private String cpuAbi;

    /** 构建ID */
    private String buildId;

    /** 内核版本 */
    private String kernelVersion;

    /** 制造商 */
    private String manufacturer;

    /** 品牌 */
    private String brand;

    /** Android 版本 */
    private String osVersion;

    /** - 进程名称（只捕获上报） */
    private String processName;

    /** - 异常原因 */
    private String cause;

    /** - 异常发生文件 */
    private String fileName;

    /** - 异常发生文件行数 */
    private String lineNumber;

    /** - 异常调用类 */
    private String callerClass;

    /** - 异常时运行的线程名称 */
    private String threadName;

    /** - 异常类型：crash only */
    private String crashType;

    /** - 异常信息 */
    private String exceptionMessage;

    /** - 线程堆栈 */
    private String stackTrace;

    /**
     * @return 获取堆栈信息
     */
    public final String getStackTrace() {
        // Every field starts null (flag starts at 0) and stays so until its setter runs; readers
        // must handle null.
        return this.stackTrace;
    }

    /**
     * @param sessionId
     *            设置唯一标识
     */
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @return 获取唯一标识
     */
    public final String getSessionId() {
        return this.sessionId;
    }

    /**
     * @param imei
     *            the imei to set
     */
    public final void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * @return the imei
     */
    public final String getImei() {
        return this.imei;
    }

    /**
     * @param pid
     *            the pid to set
     */
    public final void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * @return the pid
     */
    public final String getPid() {
        return this.pid;
    }

    /**
     * @param uid
     *            the uid to set
     */
    public final void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return the uid
     */
    public final String getUid() {
        return this.uid;
    }

    /**
     * @return the memoryUsage
     */
    public final String getMemoryUsage() {
        return this.memoryUsage;
    }

    /**
     * @param memoryUsage
     *            the memoryUsage to set
     */
    public final void setMemoryUsage(String memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    /**
     * @param batteryLevel
     *            the batteryLevel to set
     */
    public final void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * @return the batteryLevel
     */
    public final String getBatteryLevel() {
        return this.batteryLevel;
    }

    /**
     * @return the timezone
     */
    public final String getTimezone() {
        return this.timezone;
    }

    /**
     * @param timestamp
     *            the timestamp to set
     */
    public final void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 标记为异常捕获上报，参数不使用，始终置为1
     * @param flag
     */
    public final void setFlag(int flag) {
        // The argument is ignored: any call, even setFlag(0), stores 1. The flag only ever moves
        // from 0 to 1, and 1 marks the report as a crash capture.
        this.flag = 1;
    }

    /**
     * @return the apiLevel
     */
    public final String getApiLevel() {
        return this.apiLevel;
    }

    /**
     * @param timezone
     *            the timezone to set
     */
    public final void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * @return the model
     */
    public final String getModel() {
        return this.model;
    }

    /**
     * @param apiLevel
     *            the apiLevel to set
     */
    public final void setApiLevel(String apiLevel) {
        this.apiLevel = apiLevel;
    }

    /**
     * @return the locale
     */
    public final String getLocale() {
        return this.locale;
    }

    /**
     * @param model
     *            the model to set
     */
    public final void setModel(String model) {
        this.model = model;
    }

    /**
     * @return the timestamp
     */
    public final Date getTimestamp() {
        return this.timestamp;
    }

    /**
     * @param locale
     *            the locale to set
     */
    public final void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @return the networkType
     */
    public final String getNetworkType() {
        return this.networkType;
    }

    /**
     * @param networkType
     *            the networkType to set
     */
    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * @return the carrier
     */
    public final String getCarrier() {
        return this.carrier;
    }

    /**
     * @param carrier
     *            the carrier to set
     */
    public final void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * @return the deviceName
     */
    public final String getDeviceName() {
        return this.deviceName;
    }

    /**
     * @return the osVersion
     */
    public final String getOsVersion() {
        return this.osVersion;
    }

    /**
     * @return the ipAddress
     */
    public final String getIpAddress() {
        return this.ipAddress;
    }

    /**
     * @param ipAddress
     *            the ipAddress to set
     */
    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * @return the userId
     */
    public final String getUserId() {
        return this.userId;
    }

    /**
     * @param language
     *            the language to set
     */
    public final void setLanguage(String language) {
        // language sits beside locale; both are stored independently and nothing keeps them in
        // step.
        this.language = language;
    }

    /**
     * @return the language
     */
    public final String getLanguage() {
        return this.language;
    }

    /** 本地语言 */
    private String language;

    /**
     * @param resolution
     *            the resolution to set
     */
    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * @return the resolution
     */
    public final String getResolution() {
        return this.resolution;
    }

    /**
     * @param cpuAbi
     *            the cpuAbi to set
     */
    public final void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    /**
     * @return the cpuAbi
     */
    public final String getCpuAbi() {
        return this.cpuAbi;
    }

    /**
     * @param deviceName
     *            the deviceName to set
     */
    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * @return the romVersion
     */
    public final String getRomVersion() {
        return this.romVersion;
    }

    /**
     * @param romVersion
     *            the romVersion to set
     */
    public final void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    /**
     * @return the flag
     */
    public final int getFlag() {
        // 0 means setFlag was never called; 1 means it was called at least once.
        return this.flag;
    }

    /**
     * @param crashType
     *            the crashType to set
     */
    public final void setCrashType(String crashType) {
        this.crashType = crashType;
    }

    /**
     * @return the crashType
     */
    public final String getCrashType() {
        return this.crashType;
    }

    /**
     * @param threadName
     *            the threadName to set
     */
    public final void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    /**
     * @return the threadName
     */
    public final String getThreadName() {
        return this.threadName;
    }

    /**
     * @param exceptionMessage
     *            the exceptionMessage to set
     */
    public final void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * @return the exceptionMessage
     */
    public final String getExceptionMessage() {
        return this.exceptionMessage;
    }

    /**
     * @param brand
     *            the brand to set
     */
    public final void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * @return the brand
     */
    public final String getBrand() {
        return this.brand;
    }

    /**
     * @param manufacturer
     *            the manufacturer to set
     */
    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * @return the manufacturer
     */
    public final String getManufacturer() {
        return this.manufacturer;
    }

    /**
     * @param processName
     *            the processName to set
     */
    public final void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * @return the processName
     */
    public final String getProcessName() {
        return this.processName;
    }

    /**
     * @param cause
     *            the cause to set
     */
    public final void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * @return the cause
     */
    public final String getCause() {
        return this.cause;
    }

    /**
     * @param fileName
     *            the fileName to set
     */
    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the fileName
     */
    public final String getFileName() {
        return this.fileName;
    }

    /**
     * @param lineNumber
     *            the lineNumber to set
     */
    public final void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    /**
     * @return the lineNumber
     */
    public final String getLineNumber() {
        return this.lineNumber;
    }

    /**
     * @param callerClass
     *            the callerClass to set
     */
    public final void setCallerClass(String callerClass) {
        this.callerClass = callerClass;
    }

    /**
     * @return the callerClass
     */
    public final String getCallerClass() {
        return this.callerClass;
    }

    /**
     * @param buildId
     *            the buildId to set
     */
    public final void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    /**
     * @return the buildId
     */
    public final String getBuildId() {
        return this.buildId;
    }

    /**
     * @param kernelVersion
     *            the kernelVersion to set
     */
    public final void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    /**
     * @return the kernelVersion
     */
    public final String getKernelVersion() {
        return this.kernelVersion;
    }

    /**
     * @param stackTrace
     *            the stackTrace to set
     */
    public final void setStackTrace(String stackTrace) {
        // Holds the whole trace as one string, so its size is set by the caller.
        this.stackTrace = stackTrace;
    }

    /**
     * 设置osVersion
     * @param osVersion the osVersion to set
     */
    public final void setOsVersion(String osVersion) {
        // Stored as given; the class does no formatting, so callers choose the format.
        this.osVersion = osVersion;
    }

    /**
     * 设置用户Id
     * @param userId
     */
    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
