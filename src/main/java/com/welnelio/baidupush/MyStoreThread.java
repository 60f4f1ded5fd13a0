package com.welnelio.baidupush;

import android.content.Context;

public class MyStoreThread extends Thread{
	
	Context context = null;
	String title = null;
	String msg = null;
	String time = null;

	public MyStoreThread(Context context, String title, String msg , String time){
		this.context = context;
		this.title = title;
		this.msg = msg;
		this.time = time;
	}
	
	@Override
	public void run() {
		// Nothing is stored when context, title or msg is null; time may be null.
		if (context == null || title == null || msg == null) {
			return;
		}
		Message Msg = new Message();
		Msg.setMsgTitle(title);
		Msg.setMsg(msg);
		Msg.setTime(time);
		pushDbHelper db = new pushDbHelper(context);
		db.insert(Msg);
		// The database helper is closed after each single insert.
		db.close();
		System.out.println("push msg store end");
	}

}
