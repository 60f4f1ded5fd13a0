/*
 * Keeps city rows, with province and city ids, in the hothotelcity table of the shared
 * travelsky.db file. The table is created on a new file, and again if it is missing on any later
 * open, because onOpen calls onCreate and its statement uses IF NOT EXISTS. onUpgrade drops the
 * table and rebuilds it empty. The selects return open cursors that the caller must close, with
 * columns in the order of the *_INDEX constants.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 记录用户使用过的热门城市
 */
public class HotHotelCityDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "hothotelcity";

	public static final String ID = "_id";
	public static final String CITY_NAME = "city_name";
	public static final String CITY_CODE = "city_code";
	public static final String ENGLISH_NAME = "english_name";
	public static final String LOCATION = "location";
	public static final String NATION = "nation";
	public static final String FIRST_LETTER = "first_letter";
	public static final String PROVINCE_ID = "provinceid";
	public static final String CITY_ID = "cityid";
	/**
	 * ORDER BY clause for both selects; while it is null, no ordering is requested.
	 */
	String orderby = null;

	/**
	 * These positions match the column order in onCreate, from _id at 0 to cityid at 8.
	 */
	public static final int ID_INDEX = 0;
	public static final int CITY_NAME_INDEX = 1;
	public static final int CITY_CODE_INDEX = 2;
	public static final int ENGLISH_NAME_INDEX = 3;
	public static final int LOCATION_INDEX = 4;
	public static final int NATION_INDEX = 5;
	public static final int FIRST_LETTER_INDEX = 6;
	public static final int PROVINCE_ID_INDEX = 7;
	public static final int CITY_ID_INDEX = 8;

	public HotHotelCityDBHelper(Context context) {
		super(context, "travelsky.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets this run on every open without failing once the table exists.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + CITY_NAME
				+ " TEXT," + CITY_CODE + " TEXT," + ENGLISH_NAME
				+ " TEXT," + LOCATION + " TEXT," + NATION + " TEXT, "
				+ FIRST_LETTER + " TEXT, " + PROVINCE_ID + " TEXT, " + CITY_ID + " TEXT" + ");");

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// The shared file may have been created by another helper, so make sure this table exists.
		onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping discards every stored row, so the rebuilt table starts empty.
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() throws SQLException {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes all rows but keeps the table.
		db.delete(TABLE_NAME, null, null);
	}

	public Cursor select() throws SQLException {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query(TABLE_NAME, null, null, null, null,
					null, orderby);
		
		return cursor;
	}
	public Cursor select(String key,String value) throws SQLException {
		
		String keyvalues[] = { value };
		
		
		SQLiteDatabase db = getReadableDatabase();
		// key goes into the SQL as a column name and only value is bound, so key must name one of
		// the columns above.
		Cursor c = db.query(
				TABLE_NAME, 
				null, 
				key + "=?", 
				keyvalues, 
				null, 
				null, 
				orderby);
		
		return c;
	}

	/**
	 * 插入一个扩展城市信息
	 * 
	 * @param cityName
	 *            城市名称
	 * @param cityCode
	 *            城市机场三字码
	 * @param englishName
	 *            城市全拼
	 * @param location
	 *            城市所在地
	 * @param nation
	 *            城市所在国家
	 * @param firstLetter
	 *            城市拼音首字母(索引)
	 * @return
	 * @throws SQLException
	 */
	public long insert(String cityName, String cityCode,
			String englishName, String location, String nation,
			String firstLetter, String provinceId, String cityId) throws SQLException {
		long iResult;
		SQLiteDatabase db = getWritableDatabase();
		ContentValues value = new ContentValues();
		value.put(CITY_NAME, cityName);
		value.put(CITY_CODE, cityCode);
		value.put(ENGLISH_NAME, englishName);
		value.put(LOCATION, location);
		value.put(NATION, nation);
		value.put(FIRST_LETTER, firstLetter);
		value.put(PROVINCE_ID, provinceId);
		value.put(CITY_ID, cityId);
		// Returns the new _id, or -1 when the insert fails.
		iResult = db.insert(TABLE_NAME, null, value);
		return iResult;
	}

	public void delete(int index) throws SQLException {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		// Deletes at most one row, since _id is the primary key; for example, 7 is bound as "7".
		String whereValue[] = { Integer.toString(index) };
		db.delete(TABLE_NAME, where, whereValue);
	}

}
