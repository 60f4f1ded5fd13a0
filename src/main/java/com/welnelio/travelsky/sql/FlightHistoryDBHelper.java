/*
 * Records recent flight searches in a separate flight_history.db and lists them newest first.
 * insert keeps one row per departure city, arrival city and search type. It refreshes the time of
 * a matching row or else adds a new one, while select, delete and deleteAll read and trim the
 * list. The cursor from select belongs to the caller, which must close it.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FlightHistoryDBHelper extends SQLiteOpenHelper {

	/**
	 * This version number is independent of travelsky.db; raising it wipes the history through
	 * onUpgrade.
	 */
	private static final int DATABASE_VERSION = 4;
	private static final String FLIGHT_HISTORY_TABLE_NAME = "flighthistory";
	public static final String DATABASE_NAME = "flight_history.db";
	private static final String ID = "_id";
	private static final String FROM_CITY = "fromcity";
	private static final String TO_CITY = "tocity";
	private static final String SEARCH_TIME = "searchtime";
	private static final String SEARCH_TYPE = "searchtype";

	public static final int ID_INDEX = 0;
	public static final int FROM_CITY_INDEX = 1;
	public static final int TO_CITY_INDEX = 2;
	public static final int SEARCH_TIME_INDEX = 3;
	public static final int SEARCH_TYPE_INDEX = 4;

	public FlightHistoryDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// searchtime is declared "long", which SQLite gives NUMERIC affinity, so a numeric time
		// string is stored as a number and sorts numerically in select.
		String sql = "CREATE TABLE "
				+ FLIGHT_HISTORY_TABLE_NAME
				+ " ("
				+ ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ FROM_CITY
				+ " TEXT,"
				+ TO_CITY
				+ " TEXT,"
				+ SEARCH_TIME
				+ " long,"
				+ SEARCH_TYPE
				+ " TEXT)";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql;
		sql = "drop table if exists " + FLIGHT_HISTORY_TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() {
		getWritableDatabase().delete(FLIGHT_HISTORY_TABLE_NAME, null, null);
	}

	public Cursor select() {

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor = db.query(FLIGHT_HISTORY_TABLE_NAME, null, null, null,
				null, null, SEARCH_TIME + " desc");
		return mCursor;

	}

	// 同一出发城市、到达城市和类型的记录只更新，否则插入新记录
	public long insert(String fromcity, String tocity, String time, String type) {

		ContentValues cv = new ContentValues();
		cv.put(FROM_CITY, fromcity);
		cv.put(TO_CITY, tocity);
		cv.put(SEARCH_TIME, time);
		cv.put(SEARCH_TYPE, type);

		SQLiteDatabase db = this.getReadableDatabase();

		String[] selectionArgs = { fromcity, type };
		// Departure city and type are matched in SQL; the arrival city is compared in Java below,
		// so tocity must not be null.
		Cursor mCursor = db.query(FLIGHT_HISTORY_TABLE_NAME, new String[] {
				ID, TO_CITY }, FROM_CITY + "=? AND " + SEARCH_TYPE + "=?",
				selectionArgs, null, null, null);

		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			if (tocity.equals(mCursor.getString(1))) {
				int iResult = mCursor.getInt(0);
				mCursor.close();
				// Example: if a row (A, B, type 1) exists, insert(A, B, t, 1) updates its time and
				// returns 1, the updated row count; insert(A, C, t, 1) finds no match and returns
				// the new row id.
				return db.update(FLIGHT_HISTORY_TABLE_NAME, cv, ID + "="
						+ iResult, null);
			}
			mCursor.moveToNext();
		}
		mCursor.close();
		return db.insert(FLIGHT_HISTORY_TABLE_NAME, null, cv);
	}

	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = "_id = ?";
		String[] wherevalues = { Integer.toString(id) };
		db.delete(FLIGHT_HISTORY_TABLE_NAME, where, wherevalues);

	}

}
