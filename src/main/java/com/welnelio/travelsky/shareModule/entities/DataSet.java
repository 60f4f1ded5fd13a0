/*
 * Holds one server answer as a typed list plus its result code, description and spid. Every field
 * starts null and changes only through its setter. Serialising it also serialises the list, which
 * fails at run time if an element is not Serializable.
 */
package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A list answered by a server, with the answer's result code, description and sp id.
 */
public class DataSet<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String resultCode;
	private String desc;
	private String spid;
	private List<T> list;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
