/*
 * Holds airport entries in the "travelsky.db" file, each with a name, code, English name, nation,
 * first letter and location. insert stores the fields of an Addr, and the two select methods
 * return cursors over all rows or over rows where one column equals a value. Both selects sort by
 * the orderby field. None of these methods closes the database, so returned cursors stay readable
 * until the caller closes them.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.model.Addr;

public class HotBusDBHelper extends SQLiteOpenHelper {

	public static final int ID_INDEX = 0;

	public static final int AIRPORT_NAME_INDEX = 1;
	public static final int AIRPORT_CODE_INDEX = 2;
	public static final int ENGLISH_NAME_INDEX = 3;
	public static final int NATION_INDEX = 4;
	public static final int FIRST_LETTER_INDEX = 5;
	public static final int LOCATION_INDEX = 6;

	public static final String ID = "_id";
	public static final String AIRPORT_NAME = "airport_name";
	public static final String AIRPORT_CODE = "airport_code";
	public static final String ENGLISH_NAME = "english_name";
	public static final String NATION = "nation";
	public static final String FIRST_LETTER = "first_letter";
	public static final String LOCATION = "location";
	private static final String BUS_TABLE_NAME = "hotbusairport";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Passed as the ORDER BY clause to both select methods; when it is null, SQLite returns rows
	 * in no defined order. It is package-private and not final, so code in this package can change
	 * it.
	 */
	String orderby = null;

	public HotBusDBHelper(Context context) {
		// The file name is written inline here rather than kept in a DATABASE_NAME constant.
		super(context, "travelsky.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here defines the *_INDEX values, with location last at position 6.
		String sql = "CREATE TABLE " + BUS_TABLE_NAME + " (" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + AIRPORT_NAME
				+ " TEXT," + AIRPORT_CODE + " TEXT," + ENGLISH_NAME + " TEXT,"
				+ NATION + " TEXT," + FIRST_LETTER + " TEXT," + LOCATION + " TEXT" + ")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists " + BUS_TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() {
		getWritableDatabase().delete(BUS_TABLE_NAME, null, null);
	}

	// 根据键值查找
	public Cursor select(String column, String text) {
		String[] args = { text };
		SQLiteDatabase db = getReadableDatabase();
		// column must be one of the column-name constants, since it is joined into the SQL; only
		// text is bound as an argument.
		return db.query(BUS_TABLE_NAME, null, column + "=?", args,
				null, null, orderby);
	}

	// 查询所有列
	public Cursor select() {
		SQLiteDatabase db = getReadableDatabase();
		return db.query(BUS_TABLE_NAME, null, null, null, null, null,
				orderby);
	}
	
	// 插入机场数据
	public long insert(Addr addr) {
		// Returns the new row id, or -1 on failure; the writable database stays open after the
		// insert.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(AIRPORT_NAME, addr.getAirportName());
		cv.put(AIRPORT_CODE, addr.getAirportCode());
		cv.put(ENGLISH_NAME, addr.getEnglishName());
		cv.put(LOCATION, addr.getLocation());
		cv.put(NATION, addr.getNation());
		cv.put(FIRST_LETTER, addr.getFirstLetter());
		return db.insert(BUS_TABLE_NAME, null, cv);
	}
	

	// 删除机场数据
	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		String[] wherevalues = { Integer.toString(id) };
		// Deletes the row whose _id matches; an id with no matching row deletes nothing.
		db.delete(BUS_TABLE_NAME, where, wherevalues);
	}
}
