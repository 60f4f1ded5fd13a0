/*
 * Keeps a local SQLite copy of flight orders in one table of text columns. insert flattens an
 * OrderTicketItem, taking the route and outbound date from its first ticket and a return date from
 * its second. getLocalList reads every row back into items and wraps them in a single Page. The
 * *_INDEX constants are column positions that come from the column order in onCreate, so reading
 * by index depends on that order and on queries returning all columns.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.flight.model.TicketDetailInfo;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.Page;

import java.util.ArrayList;

/**
 * Define the local temporary storage of the order form.
 *
 */
public class FlightOrderDBHelper extends SQLiteOpenHelper {

	/**
	 * These positions must follow the column order in onCreate, because getLocalList reads cursor
	 * columns by number, not by name.
	 */
	public static final int ID_INDEX = 0; //表的主键ID
	public static final int TICKET_TYPE_INDEX = 1; //订单类型：单程或往返，可能部分状态不需要
	public static final int DEPARTURE_INDEX = 2; //起飞城市
	public static final int ARRIVAL_INDEX = 3; //到达城市
	public static final int TO_TIME_INDEX = 4; //单程日期或往返去程日期
	public static final int BACK_TIME_INDEX = 5; //往返返程日期，可能部分状态不需要
	public static final int CUST_TOTAL_PAY_INDEX = 6; //订单总价
	public static final int ORDER_STATUS_INDEX = 7; //订单状态
	public static final int ORDER_TYPE_INDEX = 8; //订单类型
	public static final int ORDER_ID_INDEX = 9; //订单ID，可能部分状态查询时需要
	public static final int ORDER_CREATE_TIME_INDEX = 10; //订单创建时间

	public static final String ID = "_id";
	public static final String TICKET_TYPE = "ticketType";
	public static final String DEPARTURE = "departure";
	public static final String ARRIVAL = "arrival";
	public static final String TO_TIME = "toTime";
	public static final String BACK_TIME = "backTime";
	public static final String CUST_TOTAL_PAY = "custTotalPay";
	public static final String ORDER_STATUS = "orderStatus";
	public static final String ORDER_TYPE = "orderType";
	public static final String ORDER_ID = "orderId";
	public static final String ORDER_CREATE_TIME = "createOrderDate";

	public static final String DATABASE_NAME = "flightorderlist.db";
	private static final String TABLE_NAME = "flightorder";
	/**
	 * Raising this number makes onUpgrade drop and recreate the table, which discards every stored
	 * order.
	 */
	private static final int DATABASE_VERSION = 1;

	public FlightOrderDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is AUTOINCREMENT, so SQLite does not reuse ids of deleted rows; every other column
		// is TEXT, including the total price.
		String sql = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ TICKET_TYPE + " TEXT,"
				+ DEPARTURE + " TEXT, "
				+ ARRIVAL + " TEXT," 
				+ TO_TIME + " TEXT, " 
				+ BACK_TIME + " TEXT, "
				+ CUST_TOTAL_PAY + " TEXT, "
				+ ORDER_STATUS + " TEXT, "
				+ ORDER_TYPE + " TEXT, "
				+ ORDER_ID + " TEXT, "
				+ ORDER_CREATE_TIME + " TEXT"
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
		// Removes every row but keeps the table; the database handle is not closed here.
		getWritableDatabase().delete(TABLE_NAME, null, null);
	}

	public Cursor selectAll() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		try {
			// A null column list returns all columns in table order, which is what the *_INDEX
			// constants assume; any exception is swallowed and null is returned.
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
			// column must be one of the column-name constants, since it is joined into the SQL;
			// only text is bound through the ? placeholder.
			cursor = db.query(TABLE_NAME, null, column + "=?", args, null,
					null, null);
		} catch (Exception e) {
		}
		return cursor;
	}
	
	/**
	 * Keeps the text before the first space, so "a b c" gives "a"; a value with no space makes
	 * indexOf return -1 and substring throw StringIndexOutOfBoundsException.
	 */
	private String getDate(String dateTime) {
		return  dateTime.substring(0, dateTime.indexOf(" "));
	}

	public long insert(OrderTicketItem data) {
		ContentValues cv = new ContentValues();
		// Route, date and ticket-type columns are filled only when at least one ticket exists;
		// otherwise they stay unset and are stored as NULL, while data itself must be non-null
		// because the fields below are read from it without a check.
		if (data != null && data.ticketInfos != null && data.ticketInfos.size() > 0) {
			TicketDetailInfo ticketDetail = data.ticketInfos.get(0);
			cv.put(DEPARTURE, ticketDetail.departure);
			cv.put(ARRIVAL, ticketDetail.arrival);
			cv.put(TO_TIME, getDate(ticketDetail.departureTime));
			// Two or more tickets are stored as ticket type "10001", with the second ticket's
			// departure date as the back time; a single ticket is stored as "10000" with an empty
			// back time.
			if (data != null && data.ticketInfos != null && data.ticketInfos.size() >= 2) {
				cv.put(TICKET_TYPE, "10001");
				cv.put(BACK_TIME, getDate(data.ticketInfos.get(1).departureTime));
			} else {
				cv.put(TICKET_TYPE, "10000");
				cv.put(BACK_TIME, "");
			}
		}
		cv.put(CUST_TOTAL_PAY, data.custTotalPay);
		cv.put(ORDER_STATUS, data.orderStatus);
		cv.put(ORDER_TYPE, data.orderType);
		cv.put(ORDER_ID, data.orderId);
		cv.put(ORDER_CREATE_TIME, data.orderTime);
		SQLiteDatabase db = getWritableDatabase();
		// Returns the new row id, or -1 if SQLite could not insert the row.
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
		// The id is bound as text; if no row matches, nothing is deleted.
		db.delete(TABLE_NAME, where, wherevalues);
		if (db != null) {
			db.close();
		}
	}
	
	/**
	 * Returns null, not an empty page, when the table is empty; otherwise it returns one page
	 * holding every row, with page number "1" and page size equal to the row count. The _id column
	 * is not copied into the items.
	 */
	public Page<OrderTicketItem> getLocalList() {
		Page<OrderTicketItem> pageReturn = null;
		ArrayList<OrderTicketItem> list = new ArrayList<OrderTicketItem>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = selectAll();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				OrderTicketItem item = new OrderTicketItem();
				item.ticketType = cursor.getString(TICKET_TYPE_INDEX);
				item.departure = cursor.getString(DEPARTURE_INDEX);
				item.arrival = cursor.getString(ARRIVAL_INDEX);
				item.toTime = cursor.getString(TO_TIME_INDEX);
				item.backTime = cursor.getString(BACK_TIME_INDEX);
				item.custTotalPay = cursor.getString(CUST_TOTAL_PAY_INDEX);
				item.orderStatus = cursor.getString(ORDER_STATUS_INDEX);
				item.orderType = cursor.getString(ORDER_TYPE_INDEX);
				item.orderId = cursor.getString(ORDER_ID_INDEX);
				item.orderTime = cursor.getString(ORDER_CREATE_TIME_INDEX);
				list.add(item);
				cursor.moveToNext();
			}
		}
		// The cursor is closed before the database, and the rows have already been copied into
		// list.
		cursor.close();
		db.close();
		if (list.size() > 0) {
			pageReturn = new Page<OrderTicketItem>();
			pageReturn.setResult(list);
			pageReturn.setResultCount(String.valueOf(list.size()));
			pageReturn.setPageNum("1");
			pageReturn.setPageSize(String.valueOf(list.size()));
		}
		return pageReturn;
	}
}
