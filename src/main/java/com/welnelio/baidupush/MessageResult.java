package com.welnelio.baidupush;

import java.util.ArrayList;

/**
 * 消息列表类
 * 
 */
public class MessageResult <T> {
	/**
	 * listSize is kept as a string, independent of msgList's actual size.
	 */
	public String listSize;
	public ArrayList<T> msgList = new ArrayList<T>();
	
	public void setMsgList(ArrayList<T> msgList) {
		this.msgList = msgList;
	}
	public ArrayList<T> getMsgList() {
		return msgList;
	}
	
	public void setListSize(String listSize) {
		this.listSize = listSize;
	}
	public String getListSize() {
		return listSize;
	}
}
