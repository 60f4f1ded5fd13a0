/*
 * Records flight-status searches as city pairs with a search time, keeping one row per from/to
 * pair. insert looks for the pair first: if it exists, only its row is updated with the new time;
 * if not, a new row is added. select returns all rows ordered by search time with the newest
 * first. The column names are private, so callers read cursors through the *_INDEX constants.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FlightStateHistoryDBHelper extends SQLiteOpenHelper {

	public static final int ID_INDEX = 0;
	public static final int FROM_CITY_INDEX = 1;
	public static final int TO_CITY_INDEX = 2;
	public static final int SEARCH_TIME_INDEX = 3;
	public static final String DATABASE_NAME = "flight_state_history.db";
	private static final String ID = "_id";
	private static final String FROM_CITY = "fromcity";
	private static final String TO_CITY = "tocity";
	private static final String SEARCH_TIME = "searchtime";
	private static final String FLIGHT_STATE_HISTORY_TABLE_NAME = "flightstatehistory";
	private static final int DATABASE_VERSION = 1;

	public FlightStateHistoryDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The search time column is declared "long", which gives it NUMERIC affinity in SQLite, so
		// a numeric string from insert is stored as a number and the descending sort in select is
		// numeric.
		String sql = "CREATE TABLE " + FLIGHT_STATE_HISTORY_TABLE_NAME
				+ " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ FROM_CITY + " TEXT," 
				+ TO_CITY + " TEXT,"
				+ SEARCH_TIME + " long"
				+ ")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists " + FLIGHT_STATE_HISTORY_TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() {
		getWritableDatabase().delete(FLIGHT_STATE_HISTORY_TABLE_NAME, null,
				null);
	}

	public Cursor select() {
		SQLiteDatabase db = getReadableDatabase();
		// The database is left open so the returned cursor can still be read; the caller closes
		// the cursor.
		return db.query(FLIGHT_STATE_HISTORY_TABLE_NAME, null,
				null, null, null, null, SEARCH_TIME+ " desc");
	}

	/**
	 * Returns the count of updated rows when the pair already exists, otherwise the new row id;
	 * fromcity and tocity must be non-null because they are bound as query arguments and used in
	 * equals.
	 */
	public long insert(String fromcity, String tocity,
			String searchtime) {
		ContentValues cv = new ContentValues();
		cv.put(FROM_CITY, fromcity);
		cv.put(TO_CITY, tocity);
		cv.put(SEARCH_TIME, searchtime);
		SQLiteDatabase db = getWritableDatabase();
		String[] args = { fromcity, tocity };
		Cursor c = db.query(FLIGHT_STATE_HISTORY_TABLE_NAME, new String[] {
				ID, FROM_CITY, TO_CITY },
				FROM_CITY + "=? AND " + TO_CITY
						+ "=?", args, null, null, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// The query already filters on both cities, so the first row found is the one to
			// update.
			if (fromcity.equals(c.getString(FROM_CITY_INDEX))
					&& tocity.equals(c.getString(TO_CITY_INDEX))) {
				int id = c.getInt(ID_INDEX);
				// The cursor is closed before returning from inside the loop, because the close
				// after the loop is not reached on this path.
				c.close();
				return db.update(FLIGHT_STATE_HISTORY_TABLE_NAME, cv, ID + "="
						+ id, null);
			}
			c.moveToNext();
		}
		c.close();
		return db.insert(FLIGHT_STATE_HISTORY_TABLE_NAME, null, cv);
	}

	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		String[] wherevalues = { Integer.toString(id) };
		db.delete(FLIGHT_STATE_HISTORY_TABLE_NAME, where, wherevalues);
	}

}
