/*
 * Manages the eshore_orderhotel.db file, which holds a HotelOrder table and a temp table of area
 * entries keyed by type and city id. getInstance creates one shared instance lazily, and its
 * constructor makes sure both tables exist. Each public method opens its own database handle
 * through openDB and closes it before returning. clearCache empties both tables by dropping and
 * recreating them.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelio.travelsky.model.Area;
import com.welnelio.travelsky.model.Temp;

import java.util.ArrayList;
import java.util.List;

public class LocalAccessor {

	/**
	 * Set once by getInstance and then reused, so context arguments passed on later calls are
	 * ignored.
	 */
	private static LocalAccessor accessor;
	/**
	 * The context from the first getInstance call, used to open the database file every time.
	 */
	private Context ctx;
	/**
	 * 初始创建
	 */
	private LocalAccessor(Context ctx) {
		this.ctx = ctx;
		// CREATE TABLE IF NOT EXISTS keeps existing rows when the file is already there.
		SQLiteDatabase db = openDB();
		db.execSQL(SQL_CREATE_TABLE_HOTEL);
		db.execSQL(SQL_CREATE_TABLE_TEMP);
		db.close();
	}

	public static LocalAccessor getInstance(Context context) {
		if (null == accessor) {
			accessor = new LocalAccessor(context);
		}
		return accessor;
	}

	private static final String DATABASE_NAME = "eshore_orderhotel.db";

	private SQLiteDatabase openDB() {
		return ctx.openOrCreateDatabase(DATABASE_NAME,
				SQLiteDatabase.OPEN_READWRITE, null);
	}

	// -----------------------------SQL--------------------------------------//
	// 初始化创建：订单表
	private static final String SQL_CREATE_TABLE_HOTEL = "CREATE TABLE IF NOT EXISTS "
			+ "HotelOrder"
			+ "(id INTEGER PRIMARY KEY,"
			+ "orderId TEXT,"
			+ "hotelName TEXT,"
			+ "totalCost TEXT,"
			+ "enterDate TEXT,"
			+ "quitDate TEXT,"
			+ "enterTime TEXT,"
			+ "roomName TEXT,"
			+ "roomNum TEXT,"
			+ "contactPerson TEXT,"
			+ "contactPhone TEXT,"
			+ "createdTime TEXT" + ");";

	// 初始化创建：临时表
	private static final String SQL_CREATE_TABLE_TEMP = "CREATE TABLE IF NOT EXISTS "
			+ "temp"
			+ "(id INTEGER PRIMARY KEY,"
			+ "text TEXT,"
			+ "value TEXT,"
			+ "provinceId TEXT,"
			+ "type TEXT,"
			+ "cityId TEXT,"
			+ "createdTime TEXT" + ");";

	// 删除表：订单
	private static final String SQL_DROP_TABLE_HOTEL = "drop table if exists "
			+ "HotelOrder" + " ";

	// 删除表：临时
	private static final String SQL_DROP_TABLE_TEMP = "drop table if exists "
			+ "temp" + " ";

	// -------------------------------- 临时表中的内容 ---------------------------
	/**
	 * 保存City
	 * 
	 * @param temp
	 * @return
	 */
	public boolean saveTemp(Temp temp) {
		ContentValues values = new ContentValues();
		values.put("text", temp.getText());
		values.put("value", temp.getValue());
		values.put("cityId", temp.getCityId());
		values.put("provinceId", temp.getProvinceId());
		values.put("type", temp.getType());

		SQLiteDatabase db = openDB();
		// insertOrThrow throws on failure, so the method returns true only after a row is stored;
		// createdTime is left null.
		db.insertOrThrow("temp", null, values);
		db.close();
		return true;
	}

	/**
	 * 根据条件 获取 区
	 * 
	 * @param type
	 * @param cityId
	 * @return
	 */
	public List<Area> getArea(String type, String cityId) {
		List<Area> listdto = new ArrayList<Area>();

		SQLiteDatabase db = openDB();
		StringBuilder sb = new StringBuilder();
		sb.append("type=?");
		sb.append(" and cityId=?");
		String selectionArgs[] = { String.valueOf(type), String.valueOf(cityId) };

		Cursor c = db.query("temp", null, sb.toString(), selectionArgs,
				null, null, null);
		// With no matching rows the returned list is empty, never null.
		if (c.moveToFirst()) {
			do {
				Area area = new Area();
				// Indexes follow the temp table's column order: 1 is text, 2 is value and 5 is
				// cityId.
				area.setName(c.getString(1));
				area.setId(c.getString(2));
				area.setCityId(c.getString(5));

				listdto.add(area);

			} while (c.moveToNext());
		}
		c.close();

		db.close();
		return listdto;
	}

	
	/**
	 * 清空缓存
	 */
	public void clearCache() {
		SQLiteDatabase db = openDB();
		// Dropping and then recreating both tables removes every row but leaves the tables in
		// place for later calls.
		db.execSQL(SQL_DROP_TABLE_HOTEL);
		db.execSQL(SQL_DROP_TABLE_TEMP);
		db.execSQL(SQL_CREATE_TABLE_HOTEL);
		db.execSQL(SQL_CREATE_TABLE_TEMP);
		db.close();
	}

}
