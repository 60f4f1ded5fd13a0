/*
 * Serializable station entry with name, pinyin, English name, id, hot value and first letter. It
 * also has an isTitle flag and a public childStationList that can nest other Station objects.
 */
package com.welnelio.travelsky.train.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Station implements Serializable {

	private static final long serialVersionUID = 5210897908890864553L;
	private String station;
	private String pinyin;
	private String english_name_ex;
	private String _ID;

	private String hot;
	private String first_letter;
	private boolean isTitle;
	/**
	 * Never initialized here, so it stays null until a caller assigns a list.
	 */
	public ArrayList<Station> childStationList;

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

	/**
	 * The field english_name_ex is exposed under the camelCase accessor names getEnglishNameEx and
	 * setEnglishNameEx.
	 */
	public String getEnglishNameEx() {
		return english_name_ex;
	}

	public void setEnglishNameEx(String EnglishNameEx) {
		this.english_name_ex = EnglishNameEx;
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

	/**
	 * The boolean uses bean naming, isTitle() and setTitle(), so the property name is title.
	 */
	public boolean isTitle() {
		return isTitle;
	}

	public void setTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

}
