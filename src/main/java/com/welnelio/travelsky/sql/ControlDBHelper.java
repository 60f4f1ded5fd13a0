/*
 * Reads application settings kept as name/value text rows in the controltable table of the shared
 * travelsky.db. Every getter passes a fixed key to select, which returns the value of the first
 * row with that name, or an empty string when the key is absent or the query fails;
 * getPassengerMax also parses the value as an integer. The table is created on each writable open
 * as well as in onCreate, because several helpers share the same file and version, and onCreate
 * only runs for the helper that first creates that file.
 */
package com.welnelio.travelsky.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ControlDBHelper extends SQLiteOpenHelper {

	//乘机人最大可选数
	public static final int PASSENGER_NOLIMIT = 0;
	/**
	 * Key of the passenger limit row; a stored 0 or a missing value both come back from
	 * getPassengerMax as 0, the PASSENGER_NOLIMIT value.
	 */
	public static final String PASSENGER_MAX = "MaxPassengers";
	
	
	private static final String HOTEL_DISCOUNT_TYPE = "HotelDiscountType";
	
	private static final String TICKET_FLIGHT_TEXT = "TicketFlightText";
	private static final String TICKET_FLIGHT_PHONE = "TicketFlightPhone";
	private static final String TICKET_HOTEL_TEXT = "TicketHotelText";
	private static final String TICKET_HOTEL_PHONE = "TicketHotelPhone";
	private static final String TICKET_ORDER_TEXT = "TicketOrderText";
	private static final String TICKET_ORDER_PHONE = "TicketOrderPhone";
	private static final String TICKET_ENTERPRISE_TEXT = "TicketEnterpriseText";
	private static final String TICKET_ENTERPRISE_PHONE = "TicketEnterprisePhone";
	private static final String TICKET_SERVER_TEXT = "TicketServiceText";
	private static final String TICKET_SERVER_PHONE = "TicketServicePhone";
	
	public static final String WEIBO_STRING = "WeiboString";
	
	
	
	private static final int DATABASE_VERSION = 1;
	private static final String CONTROL_TABLE_NAME = "controltable";

	public static final String CONTROL_NAME = "name";
	public static final String CONTROL_VALUE = "value";

	public static final int CONTROL_NAME_INDEX = 0;
	public static final int CONTROL_VALUE_INDEX = 1;

	/**
	 * Passed as ORDER BY; null leaves the order of rows with the same name unspecified, so which
	 * duplicate select returns is not fixed.
	 */
	String orderby = null;

	public ControlDBHelper(Context context) throws SQLException {
		super(context, "travelsky.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) throws SQLException {
		// IF NOT EXISTS lets onOpen rerun this on every writable open without error.
		String sql = "CREATE TABLE IF NOT EXISTS " + CONTROL_TABLE_NAME + " ("
				+ CONTROL_NAME + " TEXT," + CONTROL_VALUE + " TEXT" + ");";
		db.execSQL(sql);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// A read-only handle cannot run CREATE, so the table is only ensured when the database is
		// writable.
		if (!db.isReadOnly()) {
			onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			throws SQLException {
		String sql;
		// Upgrading discards all stored settings.
		sql = "drop table if exists " + CONTROL_TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public String select(String search) throws SQLException {

		String[] selectionArgs = { search };
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor;
		try {
			// Selecting all columns yields name then value, which is why CONTROL_VALUE_INDEX is 1.
			mCursor = db.query(CONTROL_TABLE_NAME, null, CONTROL_NAME + "=?",
					selectionArgs, null, null, orderby);
		} catch (Exception e) {
			return "";
		}

		String strReturn = "";
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			// Only the first matching row is read and later rows with the same name are ignored; a
			// null value column makes this return null.
			strReturn = mCursor.getString(CONTROL_VALUE_INDEX);
			mCursor.close();
		} else {
			mCursor.close();
			return strReturn;
		}
		return strReturn;
	}
	
	//乘机人的最大可选数量,默认没有限制
	public int getPassengerMax() throws SQLException{
		// Example: "6" gives 6, and an empty or absent value gives 0; a non-numeric value such as
		// "six" makes Integer.valueOf throw NumberFormatException.
		String strReturn = select(PASSENGER_MAX);
		if(strReturn != null && strReturn.length() > 0){
			return Integer.valueOf(strReturn);
		}else {
			return 0;
		}
		
	}

	//微博发送文字
	public String getWeiboString(){
		return select(WEIBO_STRING);
	}

	//Ticket服务的文字描述
	public String getTicketServiceText(){
		return select(TICKET_SERVER_TEXT);
	}
	
	//Ticket服务热线
	public String getTicketServicePhone(){
		return select(TICKET_SERVER_PHONE);
	}
	
	//Ticket企业热线的文字描述
	public String getTicketEnterpriseText(){
		return select(TICKET_ENTERPRISE_TEXT);
	}
	
	//Ticket企业热线
	public String getTicketEnterprisePhone(){
		return select(TICKET_ENTERPRISE_PHONE);
	}
	
	//Ticket订单处理热线的文字描述
	public String getTicketOrderText(){
		return select(TICKET_ORDER_TEXT);
	}
	
	//Ticket订单处理热线
	public String getTicketOrderPhone(){
		return select(TICKET_ORDER_PHONE);
	}
	
	//Ticket预定酒店热线的文字描述
	public String getTicketHotelText(){
		return select(TICKET_HOTEL_TEXT);
	}
	
	//Ticket预定酒店热线
	public String getTicketHotelPhone(){
		return select(TICKET_HOTEL_PHONE);
	}
	
	//Ticket飞机票热线的文字描述
	public String getTicketFlightText(){
		return select(TICKET_FLIGHT_TEXT);
	}
	
	//Ticket飞机票热线
	public String getTicketFlightPhone(){
		return select(TICKET_FLIGHT_PHONE);
	}
	
	//酒店折扣显示方式
	public String getHotelDiscountType() {
		return select(HOTEL_DISCOUNT_TYPE);
	}
}
