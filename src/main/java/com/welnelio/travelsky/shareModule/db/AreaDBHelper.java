/*
 * Keeps area rows that tie an area name and code to a city code, and translates area names to
 * codes and back. Both lookups call select, walk the whole result and keep the value from the last
 * matching row, giving "" when nothing matches. insert and delete close the database after
 * writing, but update leaves it open.
 */
package com.welnelio.travelsky.shareModule.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Area table inside welnelio_commonmodule_loc.db, a file shared with the city and province
 * helpers, each owning one table.
 */
public class AreaDBHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "area";
	public static final String ID = "_id";
	public static final String AREA_NAME = "areaname";
	public static final String AREA_CODE = "areacode";
	public static final String CITY_CODE = "citycode";
	public static final int ID_INDEX = 0;
	public static final int AREA_NAME_INDEX = 1;
	public static final int AREA_CODE_INDEX = 2;
	public static final int CITY_CIODE_INDEX = 3;

	public AreaDBHelper(Context context) {
		super(context, "welnelio_commonmodule_loc.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order fixes the *_INDEX values. select returns all columns, so
		// AREA_NAME_INDEX and AREA_CODE_INDEX point at the name and code columns.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + AREA_NAME + " TEXT,"
				+ AREA_CODE + " TEXT, " + CITY_CODE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops only the area table and recreates it empty.
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() {
		getWritableDatabase().delete(TABLE_NAME, null, null);
	}

	public Cursor selectAll(String[] columns) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, columns, null, null, null, null, null);
		} catch (Exception e) {
		}
		return c;
	}

	public Cursor select(String column, String text) {
		String[] args = { text };
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {
			// The value is bound, but the column name is concatenated, so callers pass one of the
			// column constants.
			cursor = db.query(TABLE_NAME, null, column + "=?", args, null,
					null, null);
		} catch (Exception e) {

		}
		return cursor;
	}

	/**
	 * The third argument is stored in the citycode column. The result is the new row id, or -1 if
	 * the insert fails.
	 */
	public long insert(String areaname, String areacode, String cityid) {
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = getContentValues(areaname, areacode, cityid);
		long iResult = db.insert(TABLE_NAME, null, cv);
		if (db != null) {
			db.close();
		}
		return iResult;
	}

	public int update(String areaname, String areacode, String cityid, String _id) {
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = getContentValues(areaname, areacode, cityid);
		// _id is concatenated into the where clause. The result is the number of rows changed, 0
		// if the id is not found.
		return db.update(TABLE_NAME, cv, ID + "=" + _id, null);
	}

	private ContentValues getContentValues(String areaname, String areacode,
			String citycode) {
		ContentValues cv = new ContentValues();
		cv.put(AREA_NAME, areaname);
		cv.put(AREA_CODE, areacode);
		cv.put(CITY_CODE, citycode);
		return cv;
	}

	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		String[] wherevalues = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, wherevalues);
		if (db != null) {
			db.close();
		}
	}

	//根据areacode获得area名字
	public String getAreaName(String areacode) {
		String name = "";
		// If several rows share the code, the name from the last one wins. With no match the
		// result stays "".
		Cursor c = select(AREA_CODE, areacode);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			name = c.getString(AREA_NAME_INDEX);
			c.moveToNext();
		}
		if (c != null) {
			c.close();
		}
		return name;
	}

	//根据areaname获得areacode
	public String getAreaCode(String areaname) {
		String code = "";
		// As with getAreaName, the last row with this name decides the code, and no match returns
		// "".
		Cursor c = select(AREA_NAME, areaname);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			code = c.getString(AREA_CODE_INDEX);
			c.moveToNext();
		}
		if (c != null) {
			c.close();
		}
		return code;
	}
}
