/*
 * Keeps track point records in a local SQLite table and maps them to and from TakePoint objects,
 * looking rows up by their UUID column, which carries no uniqueness constraint. The constructor
 * binds the helper to one database file at schema version 1; onCreate builds the thirteen-column
 * table and onUpgrade drops and rebuilds it. Insert, Update, delete(String) and delete(String,
 * String) open a writable database and close it afterwards. The select methods return open cursors
 * sorted by OPER_TIME descending, which GetList and GetModel read by column position and then
 * close.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.model.TakePoint;

import java.util.ArrayList;

/**
 * 轨迹点 数据库
 * 
 */
public class TakePointDBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;// 数据库版本
	public static final String DATABASE_NAME = "takepoint.db";// 数据库名称

	/**
	 * 轨迹点信息表
	 */
	private static final String TAKE_POINT_TABLE_NAME = "TAKE_POINT"; // 轨迹点信息表

	public static final String UUID = "UUID";
	public static final String APP_TOKEN = "APP_TOKEN";
	public static final String DEVICE_TYPE = "DEVICE_TYPE";
	public static final String VERSION = "VERSION";
	public static final String USER_NAME = "USER_NAME";
	public static final String DEVICE_NO = "DEVICE_NO";
	public static final String MODULE = "MODULE";
	public static final String OPERATION = "OPERATION";
	public static final String UI = "UI";
	public static final String OPER_TIME = "OPER_TIME";
	public static final String DATA = "DATA";
	public static final String ExceptionMsg = "ExceptionMsg";
	public static final String ExceptionTrace = "ExceptionTrace";

	/**
	 * Cursor column positions matching the column order of the CREATE TABLE in onCreate; GetList
	 * and GetModel read every field through them, so a schema change must keep both in step.
	 */
	public static final int UUID_INDEX = 0;
	public static final int APP_TOKEN_INDEX = 1;
	public static final int DEVICE_TYPE_INDEX = 2;
	public static final int VERSION_INDEX = 3;
	public static final int USER_NAME_INDEX = 4;
	public static final int DEVICE_NO_INDEX = 5;
	public static final int MODULE_INDEX = 6;
	public static final int OPERATION_INDEX = 7;
	public static final int UI_INDEX = 8;
	public static final int OPER_TIME_INDEX = 9;
	public static final int DATA_INDEX = 10;
	public static final int ExceptionMsg_INDEX = 11;
	public static final int ExceptionTrace_INDEX = 12;

	/**
	 * Sort clause shared by every select method. OPER_TIME is a TEXT column, so rows sort by
	 * string comparison and come out newest first only when times are stored in a fixed-width,
	 * year-first format.
	 */
	String orderby = OPER_TIME + " desc";

	public TakePointDBHelper(Context context) throws SQLException {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) throws SQLException {
		// IF NOT EXISTS keeps this statement from failing when the table is already present.
		// DEVICE_TYPE, MODULE, OPERATION and UI are INTEGER columns read back with getInt; all
		// others are TEXT.
		db.execSQL("CREATE TABLE  IF NOT EXISTS " + TAKE_POINT_TABLE_NAME
				+ " (" + UUID + " TEXT," + APP_TOKEN + " TEXT," + DEVICE_TYPE
				+ " INTEGER," + VERSION + " TEXT," + USER_NAME + " TEXT,"
				+ DEVICE_NO + " TEXT," + MODULE + " INTEGER," + OPERATION
				+ " INTEGER," + UI + " INTEGER," + OPER_TIME + " TEXT,"
				+ DATA + " TEXT," + ExceptionMsg + " TEXT," + ExceptionTrace
				+ " TEXT" + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			throws SQLException {
		// Dropping before recreating means a version raise discards every stored track point.
		String sql = "drop table if exists " + TAKE_POINT_TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	/**
	 * 删除数据库所有记录
	 */
	public void deleteAll() throws SQLException {

		SQLiteDatabase db = this.getWritableDatabase();
		String where = null;
		String[] wherevalues = null;
		db.delete(TAKE_POINT_TABLE_NAME, where, wherevalues);
	}

	/**
	 * 查询数据库所有记录，按操作时间倒序
	 * 
	 * @return 记录集游标
	 */
	public Cursor selectAll() throws SQLException {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(TAKE_POINT_TABLE_NAME, null, null, null, null,
				null, orderby);
	}

	/**
	 * Returns an open cursor of rows whose column equals text, newest OPER_TIME first; the caller
	 * must close it. columnName goes into the SQL unescaped, while text is bound.
	 */
	public Cursor select(String columnName, String text) throws SQLException {
		String[] where = { text };

		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(TAKE_POINT_TABLE_NAME, null, columnName
				+ "=?", where, null, null, orderby);
	}

	/**
	 * Here columnName is used as the entire WHERE clause and text as its bound arguments, so a
	 * caller passes e.g. "UUID=? OR UUID=?" with two values; the count of ? must equal
	 * text.length.
	 */
	public Cursor select(String columnName, String[] text) throws SQLException {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(TAKE_POINT_TABLE_NAME, null, columnName, text,
				null, null, orderby);
	}

	/**
	 * 保存轨迹点
	 * 
	 * @param model
	 * @return 是否保存成功
	 */
	public boolean Insert(TakePoint model) {
		boolean result = false;
		if (model != null) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put(UUID, model.getuuid());
			cv.put(APP_TOKEN, model.getAppToken());
			cv.put(DEVICE_TYPE, model.getDeviceType());
			cv.put(VERSION, model.getVersion());
			cv.put(USER_NAME, model.getUserName());
			cv.put(DEVICE_NO, model.getDeviceNo());
			cv.put(MODULE, model.getModule());
			cv.put(OPERATION, model.getOperation());
			cv.put(UI, model.getUI());
			cv.put(OPER_TIME, model.getOperTime());
			cv.put(DATA, model.getData());
			cv.put(ExceptionMsg, model.getExceptionMsg());
			cv.put(ExceptionTrace, model.getExceptionTrace());

			// SQLiteDatabase.insert returns the new row id or -1 on failure, so only a positive id
			// is counted as saved; a null model skips the database and returns false.
			long iResult = db.insert(TAKE_POINT_TABLE_NAME, null, cv);
			if (db != null) {
				db.close();
			}
			if (iResult > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Rewrites every column of all rows whose UUID equals the model's UUID and returns true if at
	 * least one row changed. A null model or an unmatched UUID gives false, and duplicate rows
	 * sharing the UUID all receive the same values.
	 */
	public boolean Update(TakePoint model) {
		boolean result = false;

		if (model != null) {
			SQLiteDatabase db = this.getWritableDatabase();
			String where = UUID + " = ?";
			String[] wherevalues = { model.getuuid() };
			ContentValues cv = new ContentValues();
			cv.put(UUID, model.getuuid());
			cv.put(APP_TOKEN, model.getAppToken());
			cv.put(DEVICE_TYPE, model.getDeviceType());
			cv.put(VERSION, model.getVersion());
			cv.put(USER_NAME, model.getUserName());
			cv.put(DEVICE_NO, model.getDeviceNo());
			cv.put(MODULE, model.getModule());
			cv.put(OPERATION, model.getOperation());
			cv.put(UI, model.getUI());
			cv.put(OPER_TIME, model.getOperTime());
			cv.put(DATA, model.getData());
			cv.put(ExceptionMsg, model.getExceptionMsg());
			cv.put(ExceptionTrace, model.getExceptionTrace());

			long iResult = db.update(TAKE_POINT_TABLE_NAME, cv, where,
					wherevalues);
			if (db != null) {
				db.close();
			}
			if (iResult > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 删除数据库记录
	 * 
	 * @param id
	 *            记录的 UUID
	 */
	public void delete(String id) throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = UUID + " = ?";
		String[] wherevalues = { id };
		db.delete(TAKE_POINT_TABLE_NAME, where, wherevalues);
		if (db != null) {
			db.close();
		}
	}

	/**
	 * 删除数据库记录
	 * 
	 * @param columnName
	 *            ：字段名
	 * @param value
	 *            ：字段值
	 */
	public void delete(String columnName, String value) throws SQLException {
		// columnName is placed straight into the clause, so it must be a real column name such as
		// UUID or USER_NAME; every matching row is removed.
		SQLiteDatabase db = this.getWritableDatabase();
		String where = columnName + " = ?";
		String[] wherevalues = { value };
		db.delete(TAKE_POINT_TABLE_NAME, where, wherevalues);
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Builds the full list in cursor order, newest OPER_TIME first; an empty table yields an empty
	 * list, not null.
	 */
	public ArrayList<TakePoint> GetList() {
		ArrayList<TakePoint> list = new ArrayList<TakePoint>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = selectAll();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				TakePoint item = new TakePoint();
				item.setuuid(cursor.getString(UUID_INDEX));
				item.setAppToken(cursor.getString(APP_TOKEN_INDEX));
				item.setDeviceType(cursor.getInt(DEVICE_TYPE_INDEX));
				item.setVersion(cursor.getString(VERSION_INDEX));
				item.setUserName(cursor.getString(USER_NAME_INDEX));
				item.setDeviceNo(cursor.getString(DEVICE_NO_INDEX));
				item.setModule(cursor.getInt(MODULE_INDEX));
				item.setOperation(cursor.getInt(OPERATION_INDEX));
				item.setUI(cursor.getInt(UI_INDEX));
				item.setOperTime(cursor.getString(OPER_TIME_INDEX));
				item.setData(cursor.getString(DATA_INDEX));
				item.setExceptionMsg(cursor.getString(ExceptionMsg_INDEX));
				item.setExceptionTrace(cursor.getString(ExceptionTrace_INDEX));

				// Advancing before add is harmless because item is already filled; the loop stops
				// once the cursor passes the last row.
				cursor.moveToNext();
				list.add(item);
			}
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Returns the first row whose UUID equals id, or null when none matches; with duplicate UUIDs
	 * the row with the greatest OPER_TIME text wins, because select sorts descending.
	 */
	public TakePoint GetModel(String id) {
		TakePoint item = null;
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = select(UUID, id);
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			item = new TakePoint();
			item.setuuid(cursor.getString(UUID_INDEX));
			item.setAppToken(cursor.getString(APP_TOKEN_INDEX));
			item.setDeviceType(cursor.getInt(DEVICE_TYPE_INDEX));
			item.setVersion(cursor.getString(VERSION_INDEX));
			item.setUserName(cursor.getString(USER_NAME_INDEX));
			item.setDeviceNo(cursor.getString(DEVICE_NO_INDEX));
			item.setModule(cursor.getInt(MODULE_INDEX));
			item.setOperation(cursor.getInt(OPERATION_INDEX));
			item.setUI(cursor.getInt(UI_INDEX));
			item.setOperTime(cursor.getString(OPER_TIME_INDEX));
			item.setData(cursor.getString(DATA_INDEX));
			item.setExceptionMsg(cursor.getString(ExceptionMsg_INDEX));
			item.setExceptionTrace(cursor.getString(ExceptionTrace_INDEX));
		}
		cursor.close();
		db.close();
		return item;
	}
}
