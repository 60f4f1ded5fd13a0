/*
 * Reads and writes airport rows in the hotcity table of the shared travelsky.db file through
 * SQLiteOpenHelper. Every method opens the database itself with getReadableDatabase or
 * getWritableDatabase. The select methods return open cursors that the caller must close. onCreate
 * and onUpgrade are empty, so the hotcity table has to exist in the file already. Both insert
 * overloads write the same six columns, and queries return every column, read through the *_INDEX
 * positions.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.model.Addr;

// 记录用户使用过的热门城市
public class HotCityDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String HOT_CITY_TABLE_NAME = "hotcity";

	private static final String ID = "_id";
	private static final String AIRPORT_NAME = "airport_name";
	private static final String AIRPORT_CODE = "airport_code";
	private static final String ENGLISH_NAME = "english_name";
	private static final String LOCATION = "location";
	private static final String NATION = "nation";
	private static final String FIRST_LETTER = "first_letter";
	/**
	 * Passed as the ORDER BY clause of both selects; while it is null, no ordering is requested.
	 */
	String orderby = null;

	/**
	 * Column positions in rows from the selects, which ask for all columns; they hold only if
	 * hotcity's columns are in this order, with _id first.
	 */
	public static final int ID_INDEX = 0;
	public static final int AIRPORT_NAME_INDEX = 1;
	public static final int AIRPORT_CODE_INDEX = 2;
	public static final int ENGLISH_NAME_INDEX = 3;
	public static final int LOCATION_INDEX = 4;
	public static final int NATION_INDEX = 5;
	public static final int FIRST_LETTER_INDEX = 6;

	public HotCityDBHelper(Context context) {
		// Other helpers use the same file name at version 1, so SQLiteOpenHelper runs onCreate
		// only for whichever helper first opens a file that has no version set.
		super(context, "travelsky.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void deleteAll() throws SQLException {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(HOT_CITY_TABLE_NAME, null, null);
	}

	public Cursor select(boolean isDomestic) throws SQLException {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		// Domestic mode leaves out rows whose english_name is BEIJING or SHANGHAI; the other mode
		// returns the whole table.
		if (isDomestic)
			cursor = db.query(HOT_CITY_TABLE_NAME, null,
					ENGLISH_NAME + " != 'BEIJING'  and " + ENGLISH_NAME+ " != 'SHANGHAI' ", null, null, null,
					orderby);
		else
			cursor = db.query(HOT_CITY_TABLE_NAME, null, null, null, null, null,
					orderby);
		return cursor;
	}
	public Cursor select(String key,String value) throws SQLException {
		
		String keyvalues[] = { value };
		
		
		SQLiteDatabase db = getReadableDatabase();
		// The key is spliced into the SQL as a column name and only the value is bound, so key
		// must name a real column of hotcity.
		Cursor c = db.query(
				HOT_CITY_TABLE_NAME, 
				null, 
				key + "=?", 
				keyvalues, 
				null, 
				null, 
				orderby);
		
		return c;
	}

	public long insert(Addr addr) throws SQLException {
		long iResult;
		SQLiteDatabase db = getWritableDatabase();
		ContentValues value = new ContentValues();
		value.put(AIRPORT_NAME, addr.getAirportName());
		value.put(AIRPORT_CODE, addr.getAirportCode());
		value.put(ENGLISH_NAME, addr.getEnglishName());
		value.put(LOCATION, addr.getLocation());
		value.put(NATION, addr.getNation());
		value.put(FIRST_LETTER, addr.getFirstLetter());
		// Returns the new row id, or -1 if SQLite rejects the insert.
		iResult = db.insert(HOT_CITY_TABLE_NAME, null, value);
		return iResult;
	}

	/**
	 * 插入一个机场扩展信息
	 * 
	 * @param airportName
	 *            机场名称
	 * @param airportCode
	 *            机场三字码
	 * @param englishName
	 *            机场全拼
	 * @param location
	 *            机场所在地
	 * @param nation
	 *            机场所在国家
	 * @param firstLetter
	 *            城市拼音首字母(索引)
	 * @return
	 * @throws SQLException
	 */
	public long insert(String airportName, String airportCode,
			String englishName, String location, String nation,
			String firstLetter) throws SQLException {
		long iResult;
		SQLiteDatabase db = getWritableDatabase();
		ContentValues value = new ContentValues();
		value.put(AIRPORT_NAME, airportName);
		value.put(AIRPORT_CODE, airportCode);
		value.put(ENGLISH_NAME, englishName);
		value.put(LOCATION, location);
		value.put(NATION, nation);
		value.put(FIRST_LETTER, firstLetter);
		iResult = db.insert(HOT_CITY_TABLE_NAME, null, value);
		return iResult;
	}

	public void delete(int index) throws SQLException {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		// The id is bound as text, so 5 becomes "5"; if no row has that _id, the table is
		// unchanged.
		String whereValue[] = { Integer.toString(index) };
		db.delete(HOT_CITY_TABLE_NAME, where, whereValue);
	}

	public void delete(String key, String value) throws SQLException {
		SQLiteDatabase db = getWritableDatabase();
		String where = key + " = ?";
		String whereValue[] = { value };
		db.delete(HOT_CITY_TABLE_NAME, where, whereValue);
	}

}
