/*
 * Opens the SQLite file highrail.db and reads and writes rows of its station table. onCreate and
 * onUpgrade do nothing, so the helper never creates or migrates that table itself. The three query
 * methods all sort by the shared static order field and return an open Cursor that the caller must
 * close. Inserts build ContentValues either from three strings or from a Station model.
 */
package com.welnelio.travelsky.train.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.train.model.Station;

public class StationDBHelper extends SQLiteOpenHelper {

	/** The Constant ID. */
	public static final String ID = "_id";

	/** The Constant PINYIN. */
	public static final String PINYIN = "pinyin";

	public static final String STATION = "station";

	public static final String FIRST_LETTER = "first_letter";

	public static final String HOT = "hot";

	public static final String ENGLISH_NAME_EX = "english_name_ex";

	public static final String CITY = "city";

	// 数据库文件名
	private static final String DATABASE_NAME = "highrail.db";

	private static final String TABLE_NAME = "station";

	private static final int DATABASE_VERSION = 1;

	/**
	 * Positional column indexes, matching cursor columns only when a query returns every column
	 * and the table declares them in this order, as happens when the projection is null.
	 */
	public static final int ID_INDEX = 0;
	public static final int STATION_INDEX = 1;
	public static final int PINYIN_INDEX = 2;
	public static final int FIRST_LETTER_INDEX = 3;
	public static final int HOT_INDEX = 4;
	public static final int ENGLISH_NAME_EX_INDEX = 5;
	public static final int CITY_INDEX = 6;

	/**
	 * Static and mutable, so changing it reorders every later query from every instance; it is
	 * passed as the ORDER BY clause.
	 */
	public static String order = ENGLISH_NAME_EX;

	public StationDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** 创建数据库 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Empty, so raising DATABASE_VERSION alone runs no schema change or data migration.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A null where clause deletes every row but keeps the table.
	 */
	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);

	}

	/**
	 * args is the column projection; null returns all columns in table order.
	 */
	public Cursor selectAll(String[] args) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(TABLE_NAME, args, null, null, null, null, order);
		return cursor;
	}

	/**
	 * exp is wrapped in percent signs, so "bei" becomes "%bei%" and matches anywhere in the
	 * column. The % and _ characters inside exp still act as wildcards. Only exp is bound as an
	 * argument, while colomn is concatenated into the SQL and must be a column name.
	 */
	public Cursor selectLike(String colomn, String exp) throws SQLException {
		SQLiteDatabase db = getReadableDatabase();
		Cursor mCursor = null;
		String[] likeArgs = new String[] { "%" + exp + "%" };
		mCursor = db.query(TABLE_NAME, null, colomn + " like ?", likeArgs,
				null, null, order);
		return mCursor;
	}

	/**
	 * Exact match on one column, with the value bound as an argument rather than concatenated.
	 */
	public Cursor select(String colomn, String value) {
		String[] args = new String[] { value };
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(TABLE_NAME, null, colomn + "=?", args, null, null,
				order);
		return cursor;
	}

	/**
	 * Sets only station, pinyin and first letter, leaving other columns at their table defaults.
	 * Returns the new row id, or -1 if SQLite rejects the row.
	 */
	public long insert(final String station, final String pinyin,
			final String fletter) {
		SQLiteDatabase db = getReadableDatabase();
		ContentValues contentValues = getContentValues(station, pinyin, fletter);
		return db.insert(TABLE_NAME, null, contentValues);
	}

	private ContentValues getContentValues(final String station,
			final String pinyin, final String fletter) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(STATION, station);
		contentValues.put(PINYIN, pinyin);
		contentValues.put(FIRST_LETTER, fletter);
		return contentValues;
	}

	public long insert(Station model) {
		SQLiteDatabase db = getReadableDatabase();
		ContentValues contentValues = getContentValues(model);
		return db.insert(TABLE_NAME, null, contentValues);
	}

	private ContentValues getContentValues(Station model) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(ID, model.get_ID());
		contentValues.put(STATION, model.getStation());
		contentValues.put(PINYIN, model.getPinyin());
		contentValues.put(FIRST_LETTER, model.getFirst_letter());
		contentValues.put(ENGLISH_NAME_EX, model.getEnglishNameEx());
		contentValues.put(HOT, model.getHot());
		contentValues.put(CITY, model.getStation());
		return contentValues;
	}

	/**
	 * The int id is converted to text for the bound argument; if no row has that id, nothing is
	 * deleted.
	 */
	public void delete(final int id) {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		String[] wherevalues = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, wherevalues);
	}

}
