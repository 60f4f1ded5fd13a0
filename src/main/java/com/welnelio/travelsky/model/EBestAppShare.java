/*
 * Bean for one shared app listing: id, name, description, download count, icon and download URLs,
 * file size, version, category, status, phone type, QR picture URL, system version, uploader,
 * update date and sort order. Every field is a public String with a capitalized name, and each has
 * a getter and setter that only read or assign it, so callers may use either form.
 */
package com.welnelio.travelsky.model;

public class EBestAppShare {

	/**
	 * All values are text, including counts, sizes and dates, so any arithmetic or ordering needs
	 * the caller to parse them first.
	 */
	public String Id;//编号
	public String AppName;//应用名称
	public String AppDescript;//应用描述
	public String DownloadNum;//下载数量
	public String IconUrl;//图标地址
	public String DownloadUrl;//下载地址
	public String FileSize;//APK文件大小
	public String Version;//应用版本
	public String Category;//应用分类
	public String Status;//应用状态
	public String PhoneType;//操作系统类型
	public String WapUrl;//二维码图片地址
	public String SystemVersion;//系统版本信息
	public String Author;//上传人
	public String UpdatedDate;//上传时间
	/**
	 * As a String, comparing two values orders them as text: "10" sorts before "9".
	 */
	public String OrderBy;//排序
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		// The bare name Id resolves to the field because the parameter is lower-case id, so no
		// this prefix is needed; the other setters rely on the same rule.
		Id = id;
	}
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	public String getAppDescript() {
		return AppDescript;
	}
	public void setAppDescript(String appDescript) {
		AppDescript = appDescript;
	}
	public String getDownloadNum() {
		return DownloadNum;
	}
	public void setDownloadNum(String downloadNum) {
		DownloadNum = downloadNum;
	}
	public String getIconUrl() {
		return IconUrl;
	}
	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}
	public String getDownloadUrl() {
		return DownloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}
	public String getFileSize() {
		return FileSize;
	}
	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getPhoneType() {
		return PhoneType;
	}
	public void setPhoneType(String phoneType) {
		PhoneType = phoneType;
	}
	public String getWapUrl() {
		return WapUrl;
	}
	public void setWapUrl(String wapUrl) {
		WapUrl = wapUrl;
	}
	public String getSystemVersion() {
		return SystemVersion;
	}
	public void setSystemVersion(String systemVersion) {
		SystemVersion = systemVersion;
	}
	public String getAuthor() {
		return Author;
	}
	public void setAuthor(String author) {
		Author = author;
	}
	public String getUpdatedDate() {
		return UpdatedDate;
	}
	public void setUpdatedDate(String updatedDate) {
		UpdatedDate = updatedDate;
	}
	public String getOrderBy() {
		return OrderBy;
	}
	public void setOrderBy(String orderBy) {
		OrderBy = orderBy;
	}
}
