package com.welnelio.baidupush;

/**
 * One push message: kept in the local store (pushDbHelper) and listed from the server's history
 * (HistoryMsgAccessor). readStatus 0 = read, 1 = unread.
 */
public class Message {
	public long Id;
	public String msgTitle;
	public String Msg;
	public String productType;
	public String time;
	public String orderId;
	public String userId;
	/**
	 * New messages start unread (1) until marked read (0).
	 */
	public int readStatus = 1;

	public long getId() {
		return Id;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 1 = unread, 0 = read; compare with the number rather than reading it as a flag.
	 */
	public int getReadStatus() {
		return readStatus;
	}
}
