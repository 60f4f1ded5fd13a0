/*
 * Holds a coupon's id, title, content and two time values as raw strings behind getters and
 * setters, and is Serializable so it can be written whole with Java serialization.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A coupon a hotel offers: title, content and the days it is valid.
 */
public class Coupon implements Serializable {
	private static final long serialVersionUID = 1L;
	private String couponid;
	private String title;
	private String content;
	/**
	 * bTime and eTime are kept as given; no format, parsing or ordering between the two is checked
	 * here.
	 */
	private String bTime;
	private String eTime;

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBTime() {
		return bTime;
	}

	public void setBTime(String bTime) {
		this.bTime = bTime;
	}

	public String getETime() {
		return eTime;
	}

	public void setETime(String eTime) {
		this.eTime = eTime;
	}
}
