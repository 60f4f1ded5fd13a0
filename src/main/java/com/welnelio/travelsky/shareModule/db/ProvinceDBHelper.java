/*
 * Keeps province rows of id, name and code and converts between province names and codes. It also
 * offers a loose match on the first two characters of a name. Lookups go through select or
 * selectAll with all columns, so the index constants follow the CREATE TABLE order. insert lets
 * the caller choose _id and leaves the database open.
 */
package com.welnelio.travelsky.shareModule.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProvinceDBHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "province";
	public static final String _ID = "_id";
	public static final String PROVINCE_NAME = "provincename";
	public static final String PROVINCE_CODE = "provincecode";
	public static final int PROVINCE_ID_INDEX = 0;
	public static final int PROVINCE_NAME_INDEX = 1;
	public static final int PROVINCE_CODE_INDEX = 2;

	public ProvinceDBHelper(Context context) {
		super(context, "welnelio_commonmodule_loc.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onOpen run this statement again without failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + PROVINCE_NAME
				+ " TEXT," + PROVINCE_CODE + " TEXT)");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
			cursor = db.query(TABLE_NAME, null, column + "=?", args, null,
					null, null);
		} catch (Exception e) {
		}
		return cursor;
	}

	public long insert(String provinceid, String provincename, String provincecode) {
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = getContentValues(provinceid,provincename,provincecode);
		// provinceid goes into _id, so inserting an id that already exists fails and returns -1.
		return db.insert(TABLE_NAME, null, cv);
	}

	private ContentValues getContentValues(String provinceid,String provincename,
			String provincecode) {
		ContentValues cv = new ContentValues();
		cv.put(_ID, provinceid);
		cv.put(PROVINCE_NAME, provincename);
		cv.put(PROVINCE_CODE, provincecode);
		return cv;
	}

	// 根据provincecde获得province名字
	public String getProvinceName(String provincecode) {
		String name = "";
		// If several rows share the code, the name from the last one wins. With no match the
		// result stays "".
		Cursor c = select(PROVINCE_CODE, provincecode);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			name = c.getString(PROVINCE_NAME_INDEX);
			c.moveToNext();
		}
		if (c != null) {
			c.close();
		}
		return name;
	}

	// 根据provincename获得provincecode
	public String getProvinceCode(String provincename) {
		String name = "";
		// Despite its name, this variable collects the province code from the last row with a
		// matching name, and stays "" if no row matches.
		Cursor c = select(PROVINCE_NAME, provincename);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			name = c.getString(PROVINCE_CODE_INDEX);
			c.moveToNext();
		}
		if (c != null) {
			c.close();
		}
		return name;
	}

	// 根据provincename某一个字符获得provincecode
	public String getProvinceCodeF(String provincename) {
		if(provincename!=null){
			String chars = "";
			// Only the first two characters are matched, so a five-character name is cut to its
			// first two. A name of two characters or fewer is used whole, and an empty name
			// matches the first row because indexOf("") is 0.
			if(provincename.length()>2)
				chars = provincename.substring(0, 2);
			else
				chars = provincename;
			String name = "";
			Cursor c = selectAll(null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String temp = c.getString(PROVINCE_NAME_INDEX);
				// The first row in table order whose name contains the prefix decides the code. If
				// nothing matches the method returns "", and a null argument returns null.
				if(temp.indexOf(chars)>=0){
					name = c.getString(PROVINCE_CODE_INDEX);
					break;
				}
				c.moveToNext();
			}
			if (c!= null) {
				c.close();
			}
			return name;
		}
		return null;
	}
}
