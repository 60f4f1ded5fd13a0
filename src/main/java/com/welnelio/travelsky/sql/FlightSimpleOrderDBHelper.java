/*
 * Stores a short list of simple flight orders in its own database file, each with a route, fly
 * time, order id and flight number. getList reads all rows and compares each row's fly date with
 * today through DateUtil.compareToDay. Rows that pass are returned, and the rest are deleted from
 * the table during the same read. getList copies _id into each item so that delete can find the
 * row.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.model.FlightOrderItem;
import com.welnelio.travelsky.util.DateUtil;

import java.util.ArrayList;

/**
 * Define the local simple order query function the temporary storage of the form.
 *
 */
public class FlightSimpleOrderDBHelper extends SQLiteOpenHelper {

	public static final int ID_INDEX = 0; //表的主键ID
	public static final int DEPARTURE_INDEX = 1; //出发城市
	public static final int ARRIVAL_INDEX = 2; //到达城市
	public static final int TO_TIME_INDEX = 3; //飞行时间
	public static final int ORDER_ID_INDEX = 4; //订单号
	public static final int FLIGHT_NO_INDEX = 5; //航班号

	public static final String ID = "_id";
	public static final String DEPARTURE = "departure";
	public static final String ARRIVAL = "arrival";
	public static final String TO_TIME = "toTime";
	public static final String ORDER_ID = "orderId";
	public static final String FLIGHT_NO = "flightNo";

	/**
	 * Uses a different file from FlightOrderDBHelper, so the two tables have separate version
	 * numbers and upgrades.
	 */
	public static final String DATABASE_NAME = "flightorderlist2.db";
	private static final String TABLE_NAME = "flightsimpleorder";
	private static final int DATABASE_VERSION = 1;

	public FlightSimpleOrderDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DEPARTURE + " TEXT, "
				+ ARRIVAL + " TEXT," 
				+ TO_TIME + " TEXT, " 
				+ ORDER_ID + " TEXT, "
				+ FLIGHT_NO + " TEXT"
				+ ")";
		db.execSQL(sql);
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

	public Cursor selectAll() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, null, null, null, null, null, null);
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
	
	/**
	 * Unlike the method of the same name in FlightOrderDBHelper, a value with no space, or one
	 * that starts with a space, is returned unchanged instead of throwing; otherwise the text
	 * before the first space is kept.
	 */
	private String getDate(String dateTime) {
		String result = dateTime; 
		int index = dateTime.indexOf(" ");
		if (index > 0 && index < dateTime.length()) {
			result = dateTime.substring(0, dateTime.indexOf(" "));
		} 
		return result;
	}

	/**
	 * flyTime is stored whole, including any time part; getDate trims it only when getList
	 * compares dates.
	 */
	public long insert(FlightOrderItem data) {
		ContentValues cv = new ContentValues();
		cv.put(DEPARTURE, data.departure);
		cv.put(ARRIVAL, data.arrival);
		cv.put(TO_TIME, data.flyTime);
		cv.put(ORDER_ID, data.orderId);
		cv.put(FLIGHT_NO, data.flightNo);
		SQLiteDatabase db = getWritableDatabase();
		long iResult = db.insert(TABLE_NAME, null, cv);
		if (db != null) {
			db.close();
		}
		return iResult;
	}

	public void delete(int id) {
		// Negative ids return at once without opening the database.
		if (id >= 0) {
			SQLiteDatabase db = getWritableDatabase();
			String where = ID + " = ?";
			String[] wherevalues = { Integer.toString(id) };
			db.delete(TABLE_NAME, where, wherevalues);
			if (db != null) {
				db.close();
			}
		}
	}
	
	public ArrayList<FlightOrderItem> getList() {
		ArrayList<FlightOrderItem> list = new ArrayList<FlightOrderItem>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = selectAll();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				FlightOrderItem item = new FlightOrderItem();
				// Column 0 is _id, the same position as ID_INDEX; delete below depends on it.
				item._id = cursor.getInt(0);
				item.departure = cursor.getString(DEPARTURE_INDEX);
				item.arrival = cursor.getString(ARRIVAL_INDEX);
				item.flyTime = cursor.getString(TO_TIME_INDEX);
				item.orderId = cursor.getString(ORDER_ID_INDEX);
				item.flightNo = cursor.getString(FLIGHT_NO_INDEX);
				// Every item read from this table gets type 0.
				item.type = 0;
				// The cursor moves on before the current row may be deleted below, and the item's
				// values have already been copied out.
				cursor.moveToNext();
				// A row is returned when compareToDay(today, its fly date) is true; otherwise that
				// row is deleted, so each call to getList both reads and trims the table.
				if (DateUtil.compareToDay(DateUtil.getCurrentDay(), getDate(item.flyTime))) {
					list.add(item);
				} else {
					delete(item._id);
				}
			}
		}
		cursor.close();
		db.close();
		return list;
	}
}
