/*
 * Keeps the user's flight check-in records in the flightcheckin table of the shared travelsky.db
 * and lets callers add, list and remove them. insert and getFlightCheckInList map
 * FlightCheckInData to and from rows, and delete(FlightCheckInData) finds a row by flight name,
 * date and user name, then removes it by _id. The table is recreated on each writable open,
 * because onCreate only runs for whichever helper first creates the shared file. insert and
 * delete(int) close the database handle after writing.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FlightCheckInDBHelper extends SQLiteOpenHelper {

	/**
	 * Row holder; fields start as empty strings and 0, so an unset record can still be compared
	 * and inserted. The row's _id is not carried.
	 */
	public static class FlightCheckInData {
		public String flightName = "";
		public String flightDate = "";
		public String userName = "";
		public String ticketNo = "";
		public String idCode = "";
		public int state = 0;

	}

	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "flightcheckin";

	public static final String ID = "_id";
	public static final String FLIGHT_NAME = "flight_name";
	public static final String FLIGHT_DATE = "flight_date";
	public static final String USER_NAME = "user_name";
	public static final String TICKET_NO = "ticket_no";	
	public static final String ID_CODE = "id_code";
	public static final String STATE = "state";

	/**
	 * Positions match the column order in onCreate and hold only for queries that select all
	 * columns.
	 */
	public static final int ID_INDEX = 0;
	public static final int FLIGHT_NAME_INDEX = 1;
	public static final int FLIGHT_DATE_INDEX = 2;
	public static final int USER_NAME_INDEX = 3;
	public static final int TICKET_NO_INDEX = 4;
	public static final int ID_CODE_INDEX = 5;
	public static final int STATE_INDEX = 6;

	String orderby = null;

	public FlightCheckInDBHelper(Context context) throws SQLException {
		super(context, "travelsky.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME
				+ " ("
				+ ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ FLIGHT_NAME
				+ " TEXT,"
				+ FLIGHT_DATE
				+ " TEXT,"
				+ USER_NAME
				+ " TEXT,"
				+ TICKET_NO
				+ " TEXT,"
				+ ID_CODE
				+ " TEXT,"
				+ STATE
				+ " INTEGER"
				+ " "
				+ ");";
		db.execSQL(sql);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			// Reruns the IF NOT EXISTS statement, so the table appears even when another helper
			// created the database file.
			onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql;
		sql = "drop table if exists " + TABLE_NAME;
		// Upgrading drops all stored check-ins.
		db.execSQL(sql);
		onCreate(db);
	}

	public void delete(FlightCheckInData data) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor;
		try {
			// Reads every row in _id order, so when several rows match, the oldest is the one
			// removed.
			mCursor = db.query(TABLE_NAME, null, null, null, null, null, ID);
		} catch (Exception e) {
			return;
		}

		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {

				// Only flight name, date and user name identify a record; ticketNo, idCode and
				// state are ignored. The fields of data must not be null, since equals is called
				// on them.
				if (data.flightName.equals(mCursor.getString(FLIGHT_NAME_INDEX))
						&& data.flightDate.equals(mCursor.getString(FLIGHT_DATE_INDEX))
						&& data.userName.equals(mCursor.getString(USER_NAME_INDEX))) {

					// Removes only the first match and stops scanning.
					delete(mCursor.getInt(ID_INDEX));
					break;
				}
				mCursor.moveToNext();
			}
			mCursor.close();
			return;
		} else {
			mCursor.close();
		}

		return;
	}

	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = "_id = ?";
		String[] wherevalues = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, wherevalues);
		if (db != null) {
			db.close();
		}
	}

	public long insert(FlightCheckInData data) {

		ContentValues cv = new ContentValues();
		cv.put(FLIGHT_NAME, data.flightName);
		cv.put(FLIGHT_DATE, data.flightDate);
		cv.put(USER_NAME, data.userName);
		cv.put(TICKET_NO, data.ticketNo);
		cv.put(ID_CODE, data.idCode);
		cv.put(STATE, data.state);
			
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the new row id, or -1 if the insert failed.
		long iResult = db.insert(TABLE_NAME, null, cv);

		if (db != null) {
			db.close();
		}

		return iResult;
	}

	public ArrayList<FlightCheckInData> getFlightCheckInList() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor;
		try {
			// Ordering by the autoincrement _id lists records in insertion order.
			mCursor = db.query(TABLE_NAME, null, null, null, null, null, ID);
		} catch (Exception e) {
			return null;
		}

		ArrayList<FlightCheckInData> flightCheckInList = null;
		
		if (mCursor != null && mCursor.getCount() > 0) {
			flightCheckInList = new ArrayList<FlightCheckInData>();
			
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {

				FlightCheckInData item = new FlightCheckInData();
				item.flightName = mCursor.getString(FLIGHT_NAME_INDEX);
				item.flightDate = mCursor.getString(FLIGHT_DATE_INDEX);
				item.userName = mCursor.getString(USER_NAME_INDEX);
				item.ticketNo = mCursor.getString(TICKET_NO_INDEX);
				item.idCode = mCursor.getString(ID_CODE_INDEX);
				// state is read as an integer to match the INTEGER column; _id is not copied into
				// the item.
				item.state = mCursor.getInt(STATE_INDEX);
								
				flightCheckInList.add(item);

				mCursor.moveToNext();
			}
			mCursor.close();
			return flightCheckInList;
		} else {
			mCursor.close();
		}

		// Still null here: an empty table yields null rather than an empty list, as a failed query
		// does.
		return flightCheckInList;
	}
}
