/*
 * Stores train orders locally, one row per ETrainOrder, in text columns. insert copies the order's
 * getters into the columns. getOrderList reads every row back into ETrainOrder objects and wraps
 * them in a single page. The literal column numbers in getOrderList must stay in step with the
 * column order in onCreate.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.train.model.ETrainOrder;

import java.util.ArrayList;

public class HighrailOrderDBHelper extends SQLiteOpenHelper {

	public static final int ID_INDEX = 0;
	public static final int START_STATION_INDEX = 1;
	public static final int END_STATION_INDEX = 2;
	public static final int DATE_INDEX = 3;
	public static final int PRICE_INDEX = 4;
	public static final int STATE_INDEX = 5;
	public static final int ORDER_ID_INDEX = 6;
	public static final int CHECI_INDEX = 7;
	public static final int ORDER_DATE_INDEX = 8;
	public static final int START_TIME_INDEX = 9;
	public static final String DATABASE_NAME = "highrailorderlist.db";
	public static final String ID = "_id";
	public static final String START_STATION = "startStation";
	public static final String END_STATION = "endStation";
	public static final String DATE = "date";
	public static final String PRICE = "price";
	public static final String STATE = "state";
	public static final String ORDER_ID = "orderId";
	public static final String CHECI = "checi";
	public static final String ORDER_DATE_TIME = "orderDateTime";
	public static final String START_TIME = "startTime";
	private static final String TABLE_NAME = "highrailorder";
	/**
	 * At version 3, an installed database with a lower version goes through onUpgrade, which drops
	 * the table and every saved order with it.
	 */
	private static final int DATABASE_VERSION = 3;

	public HighrailOrderDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here defines the *_INDEX values and the literal numbers in
		// getOrderList; inserting a column in the middle shifts all later positions.
		String sql = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ START_STATION + " TEXT," + END_STATION + " TEXT, " + DATE + " TEXT, " + PRICE
				+ " TEXT, " + STATE + " TEXT, " + ORDER_ID + " TEXT, "+CHECI+" TEXT,"+
				ORDER_DATE_TIME+" TEXT,"+START_TIME+" TEXT" +")";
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
	 * Stores each value as returned by the order's getters and returns the new row id, or -1 if
	 * SQLite could not insert the row.
	 */
	public long insert(ETrainOrder data) {
		ContentValues cv = new ContentValues();
		cv.put(START_STATION, data.getStartStation());
		cv.put(END_STATION, data.getEndStation());
		cv.put(DATE, data.getDate());
		cv.put(PRICE, data.getTotalPrice());
		cv.put(STATE, data.getState());
		cv.put(ORDER_ID, data.getOrderId());
		cv.put(CHECI, data.getCheci());
		cv.put(ORDER_DATE_TIME, data.getOrderDateTime());
		cv.put(START_TIME, data.getStartTime());
		SQLiteDatabase db = getWritableDatabase();
		long iResult = db.insert(TABLE_NAME, null, cv);
		if (db != null) {
			db.close();
		}
		return iResult;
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
	
	/**
	 * Only pageSize 1 reads the table; any other value returns null without opening the database,
	 * and an empty table also returns null.
	 */
	public Page<ETrainOrder> getOrderList(int pageSize) {
		Page<ETrainOrder> pageReturn = null;
		if(pageSize == 1){
		ArrayList<ETrainOrder> list = new ArrayList<ETrainOrder>();
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursor=selectAll();
		if(cursor!=null&&cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				ETrainOrder item = new ETrainOrder();
				// The literal positions follow the *_INDEX constants: 1 start station, 2 end
				// station, 3 date, 4 price, 5 state, 6 order id, 7 checi, 8 order time, 9 start
				// time.
				item.setStartStation(cursor.getString(1));
				item.setEndStation(cursor.getString(2));
				item.setDate(cursor.getString(3));
				item.setState(cursor.getString(5));
				item.setOrderId(cursor.getString(6));
				// Column 4, the price, fills both the total price and, below, the real payment
				// amount.
				item.setTotalPrice(cursor.getString(4));
				item.setCheci(cursor.getString(7));
				// Every order read back from local storage gets order type "1".
				item.setOrderType("1");
				item.setrealPayMoney(cursor.getString(4));
				item.setOrderDateTime(cursor.getString(8));
				item.setStartTime(cursor.getString(9));
				list.add(item);
				cursor.moveToNext();
				}
		}
		cursor.close();
		db.close();
		if (list.size() > 0) {
			pageReturn = new Page<ETrainOrder>();
			pageReturn.setResult(list);
			pageReturn.setResultCount(String.valueOf(list.size()));
			// The whole table is returned as page "1", with page size and result count both equal
			// to the row count.
			pageReturn.setPageNum("1");
			pageReturn.setPageSize(String.valueOf(list.size()));
		}
		}
		return pageReturn;
	}

}
