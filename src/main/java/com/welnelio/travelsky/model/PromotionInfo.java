/*
 * Holds one promotion's text with its begin and end times as unparsed strings.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A promotion a hotel runs: content and the days it runs.
 */
public class PromotionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * The accessors of bTime and eTime keep the field's lower-case first letter, so callers use
	 * getbTime, setbTime, geteTime and seteTime.
	 */
	private String bTime;
	private String eTime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getbTime() {
		return bTime;
	}

	public void setbTime(String bTime) {
		this.bTime = bTime;
	}

	public String geteTime() {
		return eTime;
	}

	public void seteTime(String eTime) {
		this.eTime = eTime;
	}
}
