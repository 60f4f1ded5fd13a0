/*
 * Plain data holder for one push message: title, detail text, link, icon resource id, push type
 * code and display time. NotifyDataReceiver fills it through the setters before saving it to the
 * message database.
 */
package com.welnelio.travelsky.push;

public class EPushInfo {
	private String Title;		//标题
	private String Detail;		//内容
	private String Url;			//链接
	private int Icon;			//图标
	/**
	 * Holds the numeric prefix code of the message, for example 1003.
	 */
	private int PushType;		//情报类型pushType
	private String Time;
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public int getIcon() {
		return Icon;
	}
	public void setIcon(int icon) {
		Icon = icon;
	}
	public int getPushType() {
		return PushType;
	}
	public void setPushType(int pushType) {
		PushType = pushType;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
}
