/*
 * Stores hotel orders offline in its own hotelorderlist.db file and turns them into a single page
 * of OrderHotelItem objects. insert and delete close the database after each write. getLocalList
 * reads every row through selectAll, then closes the cursor and the database. The select methods
 * catch any query exception and return null instead of a cursor, so callers must check for null.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.model.OrderDetailInfo;
import com.welnelio.travelsky.model.OrderHotelItem;
import com.welnelio.travelsky.model.Page;

import java.util.ArrayList;

public class HotelOrderDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "hotelorder";

	public static final String DATABASE_NAME = "hotelorderlist.db";
	public static final String ID = "_id";
	public static final String HOTEL_ID = "hotelId";
	public static final String HOTEL_NAME = "hoteName";
	public static final String ORDER_BEGIN_DATE = "orderBeginDate";
	public static final String ORDER_PRICE = "orderPrice";
	public static final String ORDER_STATUS = "orderStatus";
	public static final String ORDER_ID = "orderId";

	/**
	 * These positions follow onCreate's column order, from _id at 0 to orderId at 6, and
	 * getLocalList reads rows with them.
	 */
	public static final int ID_INDEX = 0;
	public static final int HOTEL_ID_INDEX = 1;
	public static final int HOTEL_NAME_INDEX = 2;
	public static final int ORDER_BEGIN_DATE_INDEX = 3;
	public static final int ORDER_PRICE_INDEX = 4;
	public static final int ORDER_STATUS_INDEX = 5;
	public static final int ORDER_ID_INDEX = 6;

	public HotelOrderDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ HOTEL_ID + " TEXT," 
				+ HOTEL_NAME + " TEXT, " 
				+ ORDER_BEGIN_DATE + " TEXT, " 
				+ ORDER_PRICE + " TEXT, " 
				+ ORDER_STATUS + " TEXT, " 
				+ ORDER_ID + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
	}

	public Cursor selectAll() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		try {
			// Any query failure is swallowed and leaves c null.
			c = db.query(TABLE_NAME, null, null, null, null, null, null);
		} catch (Exception ex) {
		}
		return c;
	}

	public Cursor select(String key, String value) {
		String keyvalues[] = { value };
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		try {
			// key is spliced in as a column name and only value is bound; any failure returns
			// null.
			c = db.query(TABLE_NAME, null, key + "=?", keyvalues, null, null,
					null);
		} catch (Exception ex) {
		}
		return c;
	}
	
	public long insert(OrderDetailInfo data) {
		long iResult = -1;
		ContentValues value = new ContentValues();
		value.put(HOTEL_ID, data.hotelId);
		value.put(HOTEL_NAME, data.hoteName);
		value.put(ORDER_BEGIN_DATE, data.orderBeginDate);
		value.put(ORDER_PRICE, data.orderPrice);
		value.put(ORDER_STATUS, data.orderStatus);
		value.put(ORDER_ID, data.orderId);

		SQLiteDatabase db = getWritableDatabase();
		// Returns the new _id, or -1 on failure; the database is closed before the method returns.
		iResult = db.insert(TABLE_NAME, null, value);
		if (db != null)
			db.close();
		return iResult;
	}

	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		// The id is bound as text, so 3 matches the row whose _id is 3.
		String whereValue[] = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, whereValue);
		if (db != null)
			db.close();
	}
	
	/**
	 * 查询离线订单列表
	 * 
	 * @return
	 */
	public Page<OrderHotelItem> getLocalList() {
		Page<OrderHotelItem> pageReturn = null;
		// 取本地离线记录
		ArrayList<OrderHotelItem> localList = new ArrayList<OrderHotelItem>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = selectAll();
		// An empty table or a failed query skips the loop, so localList stays empty.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OrderHotelItem item = new OrderHotelItem();
				item.setHotelId(cursor.getString(HOTEL_ID_INDEX));
				item.setHotelName(cursor.getString(HOTEL_NAME_INDEX));
				item.SetOrderBeginDate(cursor
						.getString(ORDER_BEGIN_DATE_INDEX));
				item.SetOrderPrice(cursor.getString(ORDER_PRICE_INDEX));
				item.SetOrderStatus(cursor.getString(ORDER_STATUS_INDEX));
				item.setOrderId(cursor.getString(ORDER_ID_INDEX));

				localList.add(item);
				cursor.moveToNext();
			}
		}
		// cursor can be null if selectAll failed, and this call would then throw.
		cursor.close();
		// Closes the database the helper opened for this read.
		db.close();

		// With no rows the method returns null, not an empty page. Otherwise all rows go on one
		// page: for example, 3 rows give resultCount "3", pageNum "1" and pageSize "3".
		if (localList.size() > 0) {
			pageReturn = new Page<OrderHotelItem>();
			pageReturn.setResult(localList);
			pageReturn.setResultCount(String.valueOf(localList.size()));
			pageReturn.setPageNum("1");
			pageReturn.setPageSize(String.valueOf(localList.size()));

		}
		return pageReturn;

	}
}
