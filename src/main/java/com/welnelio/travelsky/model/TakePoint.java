/*
 * Holds one event record: app, device and user identity, numeric module, operation and UI codes,
 * an operation time, a data payload and exception details. The fields have package access, so code
 * in this package can read or write them without going through the accessors.
 */
package com.welnelio.travelsky.model;

public class TakePoint {
   String uuid;//唯一标识
   String appToken;//应用令牌
   /**
    * deviceType, module, operation and ui are ints, so they read as 0 until they are set.
    */
   int deviceType;//平台类型
   String version;//版本号
   String userName;//用户名
   String deviceNo;//终端ID
   int module;//模块
   int operation;//操作
   int ui;//UI
   String operTime;//操作时间
   String data;//数据
   String exceptionMsg;//异常信息
   /**
    * operTime, data and both exception fields are plain text, and no format is enforced here.
    */
   String exceptionTrace;//堆栈信息
   
   
	public String getuuid() {
		return uuid;
	}
	public void setuuid(String uuid) {
		this.uuid =uuid;
	}
	public String getAppToken() {
		return appToken;
	}
	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}
	public int getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getDeviceNo() {
		return deviceNo;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	public int getModule() {
		return module;
	}
	public void setModule(int module) {
		this.module = module;
	}
	public int getOperation() {
		return operation;
	}
	public void setOperation(int operation) {
		this.operation = operation;
	}
	public int getUI() {
		return ui;
	}
	public void setUI(int uI) {
		// Assigns without this. because the parameter uI has a different name from the field ui.
		ui = uI;
	}
	public String getOperTime() {
		return operTime;
	}
	public void setOperTime(String operTime) {
		this.operTime = operTime;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getExceptionMsg() {
		return exceptionMsg;
	}
	public void setExceptionMsg(String exceptionMsg) {
		this.exceptionMsg = exceptionMsg;
	}
	public String getExceptionTrace() {
		return exceptionTrace;
	}
	public void setExceptionTrace(String exceptionTrace) {
		this.exceptionTrace = exceptionTrace;
	}
   
   
   
}
