/*
 * Stores received push messages in a local SQLite table and reads them back as EPushInfo objects.
 * The constructor binds the helper to one database file at schema version 1; onCreate builds the
 * table, and onUpgrade drops and rebuilds it, discarding stored messages. insert stamps each row
 * with the current date from DateUtil and writes icon and push type as text. getPushList walks the
 * cursor from selectAll and turns those two fields back into numbers with StringUtil.parseInt.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.push.EPushInfo;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.DateUtil;

import java.util.ArrayList;

public class PushMessageDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;// 数据库版本
	public static final String DATABASE_NAME = "pushmessage.db";// 数据库名称

	private static final String TABLE_NAME = "pushmessage"; // 推送消息表

	public static final String ID = "_id";
	public static final String TITLE = "title";
	public static final String DETAIL = "detail";
	public static final String URL = "url";
	public static final String ICON = "icon";
	public static final String PUSHTYPE = "pushtype";
	public static final String TIME = "time";

	/**
	 * Positions of the columns in a cursor that selects every column; they follow the column order
	 * of the CREATE TABLE in onCreate, so adding or reordering columns there shifts these and
	 * breaks getPushList.
	 */
	public static final int ID_INDEX = 0;
	public static final int TITLE_INDEX = 1;
	public static final int DETAIL_INDEX = 2;
	public static final int URL_INDEX = 3;
	public static final int ICON_INDEX = 4;
	public static final int PUSHTYPE_INDEX = 5;
	public static final int TIME_INDEX = 6;

	public PushMessageDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,"
				+ "detail TEXT, url TEXT,icon TEXT,pushtype TEXT,time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any raise of DATABASE_VERSION therefore erases all saved push messages instead of
		// migrating them.
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);

		this.onCreate(db);

	}

	/**
	 * 删除数据库所有记录
	 */
	public void deleteAll() {

		SQLiteDatabase db = this.getWritableDatabase();
		String where = null;
		String[] wherevalues = null;
		db.delete(TABLE_NAME, where, wherevalues);
	}

	/**
	 * 查询数据库所有记录
	 * 
	 * @return 记录集游标，查询失败时为 null
	 */
	public Cursor selectAll() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		} catch (Exception e) {
		}
		return cursor;
	}

	/**
	 * Matches rows where the given column equals text, which is bound as an argument while
	 * columnName is joined into the SQL as is; returns null if the query throws, and the caller
	 * closes the cursor.
	 */
	public Cursor select(String columnName, String text) {
		String[] where = { text };

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, null, columnName + "=?", where, null,
					null, null);
		} catch (Exception e) {
		}
		return cursor;
	}

	/**
	 * 保存推送消息
	 * 
	 * @param info
	 * @return 新记录的行号，失败时为 -1
	 */
	public long insert(EPushInfo info) {
		ContentValues cv = new ContentValues();

		cv.put(TITLE, info.getTitle());
		cv.put(DETAIL, info.getDetail());
		cv.put(URL, info.getUrl());
		// Appending an empty string stores the icon and push type as text, e.g. 3 becomes "3",
		// fitting the TEXT columns; getPushList parses them back to numbers.
		cv.put(ICON, info.getIcon() + "");
		cv.put(PUSHTYPE, info.getPushType() + "");
		cv.put(TIME, DateUtil.getCurrentDate());
		SQLiteDatabase db = this.getWritableDatabase();

		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		long iResult = db.insert(TABLE_NAME, null, cv);
		if (db != null) {
			db.close();
		}
		return iResult;
	}

	/**
	 * 删除数据库记录
	 * 
	 * @param id
	 *            记录的 _id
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

	public ArrayList<EPushInfo> getPushList() {
		ArrayList<EPushInfo> list = new ArrayList<EPushInfo>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = selectAll();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				EPushInfo item = new EPushInfo();
				item.setTitle(cursor.getString(TITLE_INDEX));
				item.setDetail(cursor.getString(DETAIL_INDEX));
				item.setUrl(cursor.getString(URL_INDEX));
				item.setIcon(StringUtil.parseInt(cursor.getString(ICON_INDEX)));
				item.setPushType(StringUtil.parseInt(cursor
						.getString(PUSHTYPE_INDEX)));
				list.add(item);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		return list;
	}
}
