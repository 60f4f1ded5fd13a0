package com.welnelio.travelsky.dinner.utils;

/**
 * A similar restaurant shown on a food order's detail.
 */
public class LeisiCanting {
	private String name;
	private String imgUrl;

	/**
	 * The accessor names are lower case, so lookups by getName or getImgUrl will not find them.
	 */
	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}

	public String getimgUrl() {
		return imgUrl;
	}

	public void setimgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
