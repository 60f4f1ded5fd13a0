/*
 * Keeps a list of viewed hotels in its own hotel_history.db file, with one row per hotel id.
 * insert looks for an existing row first and writes only new ids. select returns every row in an
 * open cursor that the caller must close, with columns at the *_INDEX positions.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 记录用户最近浏览过的酒店
 * 
 */
public class HotelHistoryDBHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "hotel_history.db";
	private static final int DATABASE_VERSION = 1;
	private static final String HOTEL_HISTORY_TABLE_NAME = "hotel_history";

	private static final String HOTEL_ID = "hotel_id";
	private static final String HOTEL_NAME = "hotel_name";
	private static final String CITY_ID = "city_id";

	public static final int HOTEL_ID_INDEX = 0;
	public static final int HOTEL_NAME_INDEX = 1;
	public static final int CITY_ID_INDEX = 2;

	public HotelHistoryDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// hotel_id is the primary key, so the table never holds two rows for the same hotel.
		db.execSQL("CREATE TABLE " + HOTEL_HISTORY_TABLE_NAME + " ("
				+ HOTEL_ID + " TEXT PRIMARY KEY," + HOTEL_NAME + " TEXT,"
				+ CITY_ID + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists " + HOTEL_HISTORY_TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(HOTEL_HISTORY_TABLE_NAME, null, null);
	}

	/**
	 * 查询用户最近浏览过的酒店
	 * 
	 * @return 返回用户最近浏览酒店游标
	 */
	public Cursor select() {
		SQLiteDatabase db = getReadableDatabase();
		// No order is given, so rows come back in whatever order SQLite chooses.
		return db.query(HOTEL_HISTORY_TABLE_NAME, null, null, null,
				null, null, null);

	}

	/**
	 * 插入一条近期有过浏览的酒店信息
	 * 
	 * @param hotelId
	 *            酒店Id
	 * @param hotelName
	 *            酒店名称
	 * @param cityId
	 *            酒店所在城市Id
	 * @return
	 */
	// 先查找表里是否有相应信息，如果有就不再插入新的记录，
	public long insert(String hotelId, String hotelName, String cityId) {
		ContentValues values = new ContentValues();
		values.put(HOTEL_ID, hotelId);
		values.put(HOTEL_NAME, hotelName);
		values.put(CITY_ID, cityId);
		SQLiteDatabase db = getReadableDatabase();
		String orderBy = null;
		String queryItems[] = { hotelId };

		Cursor c = db.query(HOTEL_HISTORY_TABLE_NAME, null, HOTEL_ID + "=?",
				queryItems, null, null, orderBy);
		long ret = -1;
		c.moveToFirst();
		// The loop body runs at most once: any matching row closes the cursor and returns 0, which
		// tells the caller that nothing was inserted.
		while (!c.isAfterLast()) {
			c.close();
			return 0;
		}
		c.close();
		// Returns the new rowid, or -1 if the insert fails.
		ret = db.insert(HOTEL_HISTORY_TABLE_NAME, null, values);
		return ret;
	}

	/**
	 * 删除某一条酒店最近浏览信息
	 * 
	 * @param hotelId
	 */
	public void delete(String hotelId) {
		SQLiteDatabase db = getWritableDatabase();
		String where = HOTEL_ID + " = ?";
		String whereValue[] = { hotelId };
		// Removes the row for that hotel id, if there is one.
		db.delete(HOTEL_HISTORY_TABLE_NAME, where, whereValue);
	}

}
