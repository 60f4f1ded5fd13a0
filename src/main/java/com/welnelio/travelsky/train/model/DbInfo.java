/*
 * Serializable pair of public strings: a version and a download URL.
 */
package com.welnelio.travelsky.train.model;

import java.io.Serializable;

public class DbInfo implements Serializable{
	private static final long serialVersionUID = -3699052751411136482L;

	/**
	 * 版本号
	 */
	public String version;
	
	/**
	 * 下载地址
	 */
	public String url;
}
