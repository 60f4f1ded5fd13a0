/*
 * Opens the SQLite file highrail.db at version 1 and wraps reads, inserts and deletes on its
 * station table. Queries sort by the static order field, which is shared by every instance and
 * read on each call. onCreate builds no table, and onUpgrade drops the table and then calls
 * onCreate. insert writes only the station, pinyin and first_letter columns.
 */
package com.welnelio.travelsky.highrail.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StationDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "highrail.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "station";

	/**
	 * Each column name is paired with a zero-based position number in the matching _INDEX
	 * constant.
	 */
	public static final String ID = "_id";
	public static final int ID_INDEX = 0;
	public static final String STATION = "station";
	public static final int STATION_INDEX = 1;
	public static final String PINYIN = "pinyin";
	public static final int PINYIN_INDEX = 2;
	public static final String FIRST_LETTER = "first_letter";
	public static final int FIRST_LETTER_INDEX = 3;
	public static final String HOT = "hot";
	public static final int HOT_INDEX = 4;
	public static final String ENGLISH_NAME_EX = "english_name_ex";
	public static final int ENGLISH_NAME_EX_INDEX = 5;
	public static final String CITY = "city";
	public static final int CITY_INDEX = 6;
	/**
	 * Public, static and not final, so any code that reassigns it changes the sort order of every
	 * later select and selectAll on every instance.
	 */
	public static String order = "pinyin";

	public StationDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);

		onCreate(db);
	}

	/**
	 * A null where clause makes delete remove every row of the table.
	 */
	public void deleteAll() {
		getWritableDatabase().delete(TABLE_NAME, null, null);
	}

	/**
	 * Passing null for columnsname returns all columns; rows come back sorted by the current order
	 * value.
	 */
	public Cursor selectAll(String[] columnsname) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(TABLE_NAME, columnsname, null, null, null, null, order);
	}

	/**
	 * The column name is joined into the SQL text as given, while para is bound to the ?
	 * placeholder, so only the value is passed as an argument.
	 */
	public Cursor select(String columnsname, String para) {
		String[] where = new String[] { para };
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(TABLE_NAME, null, columnsname + "=?", where,
				null, null, order);
	}

	/**
	 * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
	 */
	public long insert(String station, String pinyin, String firstLetter) {
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues values = getContentValues(station, pinyin, firstLetter);
		return db.insert(TABLE_NAME, null, values);
	}

	/**
	 * Only these three columns are put into the values; any other column is left for the table to
	 * fill.
	 */
	private ContentValues getContentValues(String station, String pinyin,
			String firstLetter) {
		ContentValues values = new ContentValues();
		values.put(STATION, station);
		values.put(PINYIN, pinyin);
		values.put(FIRST_LETTER, firstLetter);
		return values;
	}

	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = ID + " = ?";
		// The int id is turned into a string because the where arguments are passed as strings.
		String[] wherevalues = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, wherevalues);
	}
}
