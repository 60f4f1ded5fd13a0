/*
 * Manages the push.db SQLite database, whose one table stores a title, a message and a time per
 * row under an autoincrement _id. insert and delete open the writable database and close it on
 * each call, while the select methods hand back open cursors that the caller must close.
 * getOrderList reads every row through selectAll and returns them newest first, wrapped in a
 * MessageResult.
 */
package com.welnelio.baidupush;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;

public class pushDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes onUpgrade drop and recreate the table, which discards every stored
	 * message.
	 */
	private static final int DATABASE_VERSION = 8;

	private static final String TABLE_NAME = "pushMsgtabe";
	public static final String ID = "_id";
	public static final String Msg_Title = "title";
	public static final String Msg_Content = "msg";
	public static final String Time = "time";
	public static final String DATABASE_NAME = "push.db";
	/**
	 * These indexes follow the CREATE TABLE column order _id, title, msg, time; getOrderList reads
	 * cursors by them, so any change to the schema must keep the two in step.
	 */
	public static final int ID_INDEX = 0;
	public static final int Title_INDEX = 1;
	public static final int Content_INDEX = 2;
	public static final int Time_INDEX = 3;

	public pushDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public pushDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);

	}

	public pushDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + Msg_Title + " TEXT,"
				+ Msg_Content + " TEXT, " + Time + " TEXT" + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	// 删除当前表所有
	public void deleteAll() {
		// Unlike insert and delete, this leaves the database open; the history screen closes the
		// helper itself right after calling it.
		SQLiteDatabase sqldb = this.getWritableDatabase();
		sqldb.delete(TABLE_NAME, null, null);
	}

	public Cursor selectAll() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;

		// A failing query is swallowed and null is returned, so callers must check the cursor
		// before using it.
		try {
			c = db.query(TABLE_NAME, null, null, null, null, null, null);
		} catch (Exception e) {
		}
		return c;
	}

	/**
	 * 按列值查询，查询失败时返回 null
	 * 
	 * @param select 列名
	 * @param value 列值
	 * @return 查询结果游标
	 */
	public Cursor select(String select, String value) {
		// The column name is concatenated into the WHERE clause, while the value is bound as a ?
		// argument.
		String where = select + "=?";
		String[] wherevalue = { value };
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, null, where, wherevalue, null, null,
					null);
		} catch (Exception e) {

		}

		return cursor;
	}

	/**
	 * 插入一条消息
	 * 
	 * @param msg 消息
	 * @return 新行的 id
	 */
	public long insert(Message msg) {
		ContentValues cv = new ContentValues();
		cv.put(Msg_Title, msg.getMsgTitle());
		cv.put(Msg_Content, msg.getMsg());
		cv.put(Time, msg.getTime());
		SQLiteDatabase db = this.getWritableDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		long iResult = db.insert(TABLE_NAME, null, cv);

		if (db != null) {
			db.close();
		}

		return iResult;
	}

	/**
	 * 按 id 删除一条消息
	 * 
	 * @param id 消息 id
	 */
	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = ID + " = ?";
		String[] wherevalues = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, wherevalues);
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Builds Messages holding only title, msg and time; the row id is not copied onto them. The
	 * list is reversed from the order the query returned it, and the method returns null rather
	 * than an empty result when there are no rows.
	 */
	public MessageResult<Message> getOrderList() {
		ArrayList<Message> list = new ArrayList<Message>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = selectAll();
		if (cursor != null && cursor.getCount() > 0) {

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Message item = new Message();
				item.setMsgTitle(cursor.getString(Title_INDEX));
				item.setMsg(cursor.getString(Content_INDEX));
				item.setTime(cursor.getString(Time_INDEX));
				list.add(item);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();

		MessageResult<Message> msgListReturn = null;

		if (list.size() > 0) {
			// 最新的消息排在前面
			Collections.reverse(list);
			msgListReturn = new MessageResult<Message>();
			msgListReturn.setMsgList(list);
		}

		return msgListReturn;
	}
}
