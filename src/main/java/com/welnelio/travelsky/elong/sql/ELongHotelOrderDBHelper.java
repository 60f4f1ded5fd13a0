/*
 * Keeps a local SQLite table of hotel orders with seven columns. The *_INDEX constants give each
 * column's position in a full-row cursor. insert stores an order's fields as text, and selectAll
 * and select return raw cursors. getLocalList turns all rows into HotelOrderItem objects wrapped
 * in a single Page. Raising DATABASE_VERSION makes onUpgrade drop and recreate the table.
 */
package com.welnelio.travelsky.elong.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.welnelio.travelsky.elong.util.HotelOrderInfo;
import com.welnelio.travelsky.elong.util.HotelOrderItem;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;

public class ELongHotelOrderDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	public static final String DATABASE_NAME = "elonghotelorderlist.db";

	private static final String TABLE_NAME = "hotelorder";

	/**
	 * Each index must match the column order in the CREATE TABLE statement, because getLocalList
	 * reads columns by position rather than by name.
	 */
	public static final int ID_INDEX = 0;
	public static final String ID = BaseColumns._ID;
	public static final int HOTEL_ID_INDEX = 1;
	public static final String HOTEL_ID = "hotelId";
	public static final int HOTEL_NAME_INDEX = 2;
	public static final String HOTEL_NAME = "hoteName";
	public static final int ORDER_BEGIN_DATE_INDEX = 3;
	public static final String ORDER_BEGIN_DATE = "orderBeginDate";
	public static final int ORDER_PRICE_INDEX=4;
	public static final String ORDER_PRICE="orderPrice";
	public static final int ORDER_DATE_INDEX=5;
	public static final String ORDER_DATE="orderDate";
	public static final int ORDER_ID_INDEX=6;
	public static final String ORDER_ID="orderId";


	public ELongHotelOrderDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + HOTEL_ID + " TEXT,"
				+ HOTEL_NAME + " TEXT, " + ORDER_BEGIN_DATE + " TEXT, "+ORDER_PRICE+" TEXT, "+ORDER_DATE+" TEXT, "+ORDER_ID+" TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change discards every saved order instead of migrating it.
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() {
		// A null where clause with null arguments deletes every row.
		getWritableDatabase().delete(TABLE_NAME, null, null);
	}

	public Cursor selectAll() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		// Query errors are swallowed, so callers receive null instead of an exception and must
		// check for it.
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
			// The column name is joined into the SQL as given, while text is bound as a parameter,
			// so column should be one of the name constants above.
			cursor = db.query(TABLE_NAME, null, column + "=?", args, null, null,
					null);
		} catch (Exception e) {
		}
		return cursor;
	}

	public long insert(HotelOrderInfo data) {
		ContentValues cv = new ContentValues();
		cv.put(HOTEL_ID, data.hotelName);
		cv.put(HOTEL_NAME, data.hotelName);
		cv.put(ORDER_BEGIN_DATE, data.arriveDate);
		// The price is cast to int before becoming text, so fractions are dropped: 299.8 is stored
		// as "299".
		cv.put(ORDER_PRICE, (int)data.sumPrice+"");
		cv.put(ORDER_DATE, data.createTime);
		cv.put(ORDER_ID, data.orderNo);
		SQLiteDatabase db = getWritableDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		long iResult = db.insert(TABLE_NAME, null, cv);
		if (db != null) {
			db.close();
		}
		return iResult;
	}
	
	/**
	 * Matches the autoincrement primary key, not the order number.
	 */
	public  void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		String[] wherevalues = { Integer.toString(id) };
		

		db.delete(TABLE_NAME, where, wherevalues);
		if (db != null) {
			db.close();
		}
	}

		/**
		 * Returns null rather than an empty page when no rows exist, so callers must check; a
		 * non-null page always reports page 1 with page size equal to the row count.
		 */
		public Page<HotelOrderItem> getLocalList() {
		ArrayList<HotelOrderItem> list = new ArrayList<HotelOrderItem>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = selectAll();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				HotelOrderItem item = new HotelOrderItem();
				item.hotelName=cursor.getString(HOTEL_NAME_INDEX);
				item.arriveDate=cursor.getString(ORDER_BEGIN_DATE_INDEX);
				item.createTime=cursor.getString(ORDER_DATE_INDEX);
				// Prices were saved as text, so they are parsed back to float here.
				item.sumPrice=StringUtil.parseFloat(cursor.getString(ORDER_PRICE_INDEX));
				item.orderNo=cursor.getString(ORDER_ID_INDEX);
				list.add(item);
				cursor.moveToNext();
			}
		}
		cursor.close();
		db.close();
		Page<HotelOrderItem> pageReturn = null;

		if (list.size() > 0) {
			pageReturn = new Page<HotelOrderItem>();
			pageReturn.setResult(list);
			pageReturn.setResultCount(String.valueOf(list.size()));
			pageReturn.setPageNum("1");
			pageReturn.setPageSize(String.valueOf(list.size()));;
		}

		return pageReturn;
	}
}
