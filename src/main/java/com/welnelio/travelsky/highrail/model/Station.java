/*
 * Serializable record for one station entry: its name, pinyin, an extended English name, an _ID
 * string, a hot string, a first letter and an isTitle flag. Every value is stored as given through
 * getters and setters, and some accessor names differ from field names, such as getEnglishNameEx
 * for english_name_ex.
 */
package com.welnelio.travelsky.highrail.model;

import java.io.Serializable;

public class Station implements Serializable {

	private static final long serialVersionUID = 5210897908890864553L;
	private String station;
	private String pinyin;
	private String english_name_ex;
	private String _ID;
	private String hot;
	private String first_letter;
	/**
	 * A flag kept apart from the station data; a new Station has it false until setTitle(true) is
	 * called.
	 */
	private boolean isTitle;

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getEnglishNameEx() {
		return english_name_ex;
	}

	public void setEnglishNameEx(String nameEx) {
		this.english_name_ex = nameEx;
	}

	public String get_ID() {
		return _ID;
	}

	public void set_ID(String _ID) {
		this._ID = _ID;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getFirst_letter() {
		return first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}
	public boolean isTitle() {
		return isTitle;
	}

	public void setTitle(boolean bool) {
		this.isTitle = bool;
	}
}
