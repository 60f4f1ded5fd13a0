/*
 * Stores airport rows copied from Addr objects in the busairport table and returns them as raw
 * Cursors, either all rows or only those whose column equals a value. orderby is null, so rows
 * come back in no guaranteed order. Rows are removed one at a time by _id, or all at once with
 * deleteAll.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.model.Addr;

/**
 * Airport rows for the busairport table; onCreate runs only when travelsky.db is first created, so
 * onOpen also makes this table if another helper created the file first.
 */
public class BusDBHelper extends SQLiteOpenHelper {
	public static final String ID = "_id";
	/**
	 * The index constants match the column order in onCreate: _id, airport_name, airport_code,
	 * english_name, nation, hot, first_letter, location. For example,
	 * cursor.getString(NATION_INDEX) reads the nation column.
	 */
	public static final int ID_INDEX = 0;
	
	// 城市三字码
	public static final String AIRPORT_CODE = "airport_code";
	public static final int AIRPORT_CODE_INDEX = 2;
	
	// 城市中文名
	public static final String AIRPORT_NAME = "airport_name";
	public static final int AIRPORT_NAME_INDEX = 1;
	
	// 英文名
	public static final String ENGLISH_NAME = "english_name";
	public static final int ENGLISH_NAME_INDEX = 3;
	
	// 国家标志
	public static final String NATION = "nation";
	public static final int NATION_INDEX = 4;
	
	// 热门标志
	public static final String HOT = "hot";
	public static final int HOT_INDEX = 5;
	
	// 首字母
	public static final String FIRST_LETTER = "first_letter";
	public static final int FIRST_LETTER_INDEX = 6;
	
	// 位置
	public static final String LOCATION = "location";
	public static final int LOCATION_INDEX = 7;
	
	private static final String BUS_TABLE_NAME = "busairport";   
	
	private static final int DATABASE_VERSION = 1;
	String orderby = null;
	
	public BusDBHelper(Context context){
		super(context, "travelsky.db", null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) { 
		db.execSQL("CREATE TABLE IF NOT EXISTS " + BUS_TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + AIRPORT_NAME + " TEXT," +
				AIRPORT_CODE + " TEXT," + ENGLISH_NAME + " TEXT," + NATION + " TEXT," + HOT + " TEXT," + FIRST_LETTER + " TEXT ,"
				+ LOCATION + " TEXT );");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// CREATE TABLE cannot run on a read-only connection, so there the step is skipped and the
		// table is made on the next writable open.
		if (!db.isReadOnly()) {
			onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only when the file's stored version is below DATABASE_VERSION; the drop discards
		// every saved row before the table is rebuilt empty.
		String sql = "drop table if exists " + BUS_TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() {
		SQLiteDatabase db= getWritableDatabase();
		db.delete(BUS_TABLE_NAME, null, null);
	}
	
	public Cursor  select(String columnName,String value) {
		String[] wherevalue={value};
		SQLiteDatabase db = getReadableDatabase();
		// columnName goes into the SQL text unbound, so it must be a real column name. value is
		// bound, and only an exact, case-sensitive match is returned.
		return db.query(BUS_TABLE_NAME, null, columnName + "=?", wherevalue, null, null,orderby);
	}

	public Cursor select() {
		SQLiteDatabase db = getReadableDatabase();
		return db.query(BUS_TABLE_NAME, null, null, null, null, null, orderby);
	}
	
	public long insert(Addr item){
		SQLiteDatabase db= getWritableDatabase();

		// Unlike AllCityDBHelper, no extended English name is stored. A null getter result is
		// saved as SQL NULL, and the return is the new _id, or -1 on failure.
		ContentValues value=new ContentValues();
		
		value.put(AIRPORT_NAME, item.getAirportName());
		value.put(AIRPORT_CODE, item.getAirportCode());
		value.put(ENGLISH_NAME, item.getEnglishName());
		value.put(LOCATION, item.getLocation());
		value.put(NATION, item.getNation());
		value.put(HOT, item.getHot());
		value.put(FIRST_LETTER, item.getFirstLetter());
		
		return db.insert(BUS_TABLE_NAME, null, value);
	}
	
	public void delete(int rowid){
		SQLiteDatabase db= getWritableDatabase();
		String where = ID + " = ?";
		String[] wherevalues = { Integer.toString(rowid)};
		db.delete(BUS_TABLE_NAME, where, wherevalues);
	}
}
