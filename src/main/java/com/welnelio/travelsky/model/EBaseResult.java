package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * The common part of a service answer: code "0" for success, else msg says what failed.
 */
public class EBaseResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Public as well as behind accessors. Code is the string "0" on success, so compare it with
	 * equals.
	 */
	public String code;
	public String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
