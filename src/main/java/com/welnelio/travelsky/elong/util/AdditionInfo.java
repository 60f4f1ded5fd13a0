/*
 * Serializable triple of key, description and content for extended hotel information.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class AdditionInfo implements Serializable{
	/**
	 * 酒店扩展信息
	 */
	private static final long serialVersionUID = -8887784433646971144L;

	public String key;//关键字
	
	public String desp;//描述
	
	public String content;//内容
}
