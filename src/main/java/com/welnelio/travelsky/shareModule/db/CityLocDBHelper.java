/*
 * Keeps city rows with a name, code, province code and a center point stored as longitude and
 * latitude text. Callers look up a city's name, code or center point from one of the other values.
 * Each lookup goes through select, which returns every column, so the index constants follow the
 * CREATE TABLE order, where longitude and latitude come first. getCityLoc closes the helper's
 * database after its lookup, while getCityName and getCityCode close only their cursor.
 */
package com.welnelio.travelsky.shareModule.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydedex.mapapi.core.GeoPoint;

public class CityLocDBHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "city";
	public static final String ID = "_id";
	public static final String CITY_NAME = "cityname";
	public static final String CITY_CODE = "citycode";
	public static final String PROVINCE_CODE = "provincecode";
	public static final String CITY_LOC_LNG = "cityloc_lng";
	public static final String CITY_LOC_LAT = "cityloc_lat";
	/**
	 * Longitude and latitude are indexes 0 and 1 because onCreate declares them before _id.
	 */
	public static final int CITY_LOC_LNG_INDEX = 0;
	public static final int CITY_LOC_LAT_INDEX = 1;
	public static final int ID_INDEX = 2;
	public static final int CITY_NAME_INDEX = 3;
	public static final int CITY_CODE_INDEX = 4;
	public static final int PROVINCE_CODE_INDEX = 5;

	public CityLocDBHelper(Context context) {
		super(context, "welnelio_commonmodule_loc.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onOpen run this statement on every writable open without failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + CITY_LOC_LNG
				+ " TEXT," + CITY_LOC_LAT + " TEXT," + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + CITY_NAME
				+ " TEXT," + CITY_CODE + " TEXT, " + PROVINCE_CODE + " TEXT)");
	}

	/**
	 * All the location helpers share one file and one version, so SQLiteOpenHelper calls onCreate
	 * only for whichever helper creates the file. Running the create here makes sure the city
	 * table exists no matter which helper came first.
	 */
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

	public long insert(String cityname, String citycode, String provinceid) {
		SQLiteDatabase db = getReadableDatabase();
		ContentValues cv = getContentValues(cityname, citycode, provinceid);
		// insert writes no coordinates, so getCityLoc returns null for rows added here. The
		// database is left open.
		return db.insert(TABLE_NAME, null, cv);
	}

	private ContentValues getContentValues(String cityname, String citycode,
			String provinceid) {
		ContentValues cv = new ContentValues();
		cv.put(CITY_NAME, cityname);
		// The provinceid argument is stored in the provincecode column.
		cv.put(PROVINCE_CODE, provinceid);
		cv.put(CITY_CODE, citycode);
		return cv;
	}

	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		String[] wherevalues = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, wherevalues);
	}

	//根据citycode获得city名字
	public String getCityName(String citycode) {
		String name = "";
		Cursor c = select(CITY_CODE, citycode);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			name = c.getString(CITY_NAME_INDEX);
			c.moveToNext();
		}
		if (c != null) {
			c.close();
		}
		return name;
	}

	//根据cityname获得citycode
	public String getCityCode(String cityname) {
		String code = "";
		Cursor c = select(CITY_NAME, cityname);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			code = c.getString(CITY_CODE_INDEX);
			c.moveToNext();
		}
		if (c != null) {
			c.close();
		}
		return code;
	}

	//根据cityCode获取城市中心点
	public GeoPoint getCityLoc(String cityCode) {
		GeoPoint p = null;
		// Rows with a null coordinate are skipped, and the last usable row wins. If no row has
		// both values, the result is null.
		Cursor c = select(CITY_CODE, cityCode);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String lat = c.getString(CITY_LOC_LAT_INDEX);
			String lng = c.getString(CITY_LOC_LNG_INDEX);
			if(lat!=null&&lng!=null)
				try{
					// Decimal degrees are scaled to millionths and cut to an int, so "30.5"
					// becomes 30500000. Only NullPointerException is caught, so a
					// NumberFormatException from non-numeric text reaches the caller.
					int iLat = (int) (Float.parseFloat(lat) * 1E6F);
					int iLng = (int) (Float.parseFloat(lng) * 1E6F);
					p = new GeoPoint(iLat, iLng);
				}catch(NullPointerException e){
					;
				}
			c.moveToNext();
		}
		if (c != null) {
			c.close();
		}
		// close() shuts the helper's cached database; the next call opens it again.
		close();
		return p;
	}
}
