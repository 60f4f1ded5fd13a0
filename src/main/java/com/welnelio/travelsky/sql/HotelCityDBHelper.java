/*
 * Stores city rows in the hotelcity table of the shared travelsky.db file, with a hot column and a
 * pinyin column after the city and province ids. The selects return open cursors whose columns
 * follow the *_INDEX constants. getCityID builds on select to map a city name to its city id and
 * closes its own cursor. onCreate uses a plain CREATE TABLE, so it succeeds only where hotelcity
 * does not exist yet, and onUpgrade drops the table and rebuilds it.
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
public class HotelCityDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "hotelcity";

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
	 * 汉字拼音
	 */
	public static final String ENGLISH_NAME_EX = "english_name_ex";
	/**
	 * ORDER BY clause for both selects; while it is null, no ordering is requested.
	 */
	String orderby = null;

	public static final int ID_INDEX = 0;
	public static final int CITY_NAME_INDEX = 1;
	public static final int CITY_CODE_INDEX = 2;
	public static final int ENGLISH_NAME_INDEX = 3;
	public static final int LOCATION_INDEX = 4;
	public static final int NATION_INDEX = 5;
	public static final int FIRST_LETTER_INDEX = 6;
	public static final int PROVINCE_ID_INDEX = 7;
	public static final int CITY_ID_INDEX = 8;
	/**
	 * Index 9 is the hot column, which has no constant, so english_name_ex sits at 10 in
	 * onCreate's column order.
	 */
	public static final int ENGLISH_NAME_EX_INDEX = 10;
	

	public HotelCityDBHelper(Context context) {
		super(context, "travelsky.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Nothing in this class writes the hot column, so insert leaves it null.
		db.execSQL("CREATE TABLE " + TABLE_NAME
				+ " (" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + CITY_NAME
				+ " TEXT," + CITY_CODE + " TEXT," + ENGLISH_NAME
				+ " TEXT," + LOCATION + " TEXT," + NATION + " TEXT, "
				+ FIRST_LETTER + " TEXT, " + PROVINCE_ID + " TEXT, " + CITY_ID + " TEXT, hot TEXT, " + ENGLISH_NAME_EX + " TEXT" +");");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() throws SQLException {
		SQLiteDatabase db = getWritableDatabase();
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
	
	public String getCityID(String cityname){
		String cityid = "";
		
		
		// Matches the exact city name. When several rows share that name, the loop keeps
		// overwriting cityid, so the last row read wins. With no match, the initial value is
		// returned.
		Cursor c = select(CITY_NAME,cityname);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			
			// CITY_ID_INDEX is 8, the cityid column, because select returns all columns.
			cityid = c.getString(CITY_ID_INDEX);
			
			c.moveToNext();
		}
		if (c != null) {
			c.close();
		}
		
		
		
		return cityid;
			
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
			String firstLetter, String provinceId, String cityId, String englishName_ex) throws SQLException {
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
		value.put(ENGLISH_NAME_EX, englishName_ex);
		// Returns the new _id, or -1 if the insert fails.
		iResult = db.insert(TABLE_NAME, null, value);
		return iResult;
	}

	public void delete(int index) throws SQLException {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		// Matches on _id, bound as text such as "12", so at most one row is removed.
		String whereValue[] = { Integer.toString(index) };
		db.delete(TABLE_NAME, where, whereValue);
	}

}
