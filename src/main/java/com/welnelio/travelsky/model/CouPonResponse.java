/*
 * Carries the four reply values as unparsed strings with plain getters and setters, and is
 * Serializable for Java serialization.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * The answer to a coupon download: success flag, message, phone and check code.
 */
public class CouPonResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text rather than a boolean, so callers compare the string themselves; a missing
	 * value stays null.
	 */
	private String success;
	private String msg;
	private String tel;
	private String checkCode;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
