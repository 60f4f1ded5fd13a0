/*
 * Stores postal addresses in a table of their own database file and turns rows back into
 * PostalInfo objects. insert, update and delete each get the helper's database and close it when
 * they finish. selectAll and select hand back an open cursor that the caller must close.
 * getLocalAddrList reads every row through selectAll, can keep only the default address, and
 * closes both the cursor and the database before it returns. The *_INDEX constants follow the
 * column order of the CREATE TABLE statement, so they hold only for cursors that select all
 * columns.
 */
package com.welnelio.travelsky.shareModule.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.entities.PostalInfoList;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

public class AddressDBHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "address.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "address_list";
	public static final String ID = "_id";
	public static final String POSTAL_NAME = "postalname";
	public static final String POSTAL_PHONE = "postalphone";
	public static final String POSTAL_CODE = "postalcode";
	public static final String POSTAL_ADDR = "postaladdr";
	public static final String POSTAL_PROVINCE = "postalprovince";
	public static final String POSTAL_CITY = "postalcity";
	public static final String POSTAL_AREA = "postalarea";
	public static final String POSTAL_IS_DEFAULT = "postalisDefault";//是否默认联系人，1为默认
	/**
	 * These positions match the column order in onCreate, so any change to that statement means
	 * renumbering them.
	 */
	public static final int ID_INDEX = 0;
	public static final int POSTAL_NAME_INDEX = 1;
	public static final int POSTAL_PHONE_INDEX = 2;
	public static final int POSTAL_CODE_INDEX = 3;
	public static final int POSTAL_ADDR_INDEX = 4;
	public static final int POSTAL_PROVINCE_INDEX = 5;
	public static final int POSTAL_CITY_INDEX = 6;
	public static final int POSTAL_AREA_INDEX = 7;
	public static final int POSTAL_IS_DEFAULT_INDEX = 8;

	public AddressDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + POSTAL_NAME + " TEXT,"
				+ POSTAL_PHONE + " TEXT, " + POSTAL_CODE + " TEXT,"
				+ POSTAL_ADDR + " TEXT, " + POSTAL_PROVINCE + " TEXT, "
				+ POSTAL_CITY + " TEXT, " + POSTAL_AREA + " TEXT, "
				+ POSTAL_IS_DEFAULT + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so stored addresses are
		// discarded rather than migrated.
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
			// A null column list returns every column in table order, which the *_INDEX constants
			// rely on. If the query throws, the exception is dropped and null is returned.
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
			// text is bound as a parameter, but column is concatenated into the SQL, so it must be
			// one of the column-name constants above.
			cursor = db.query(TABLE_NAME, null, column + "=?", args, null,
					null, null);
		} catch (Exception e) {

		}
		return cursor;
	}

	public long insert(PostalInfo data) {
		long iResult = -1;
		ContentValues cv = new ContentValues();
		cv.put(POSTAL_NAME, data.postalname);
		cv.put(POSTAL_PHONE, data.postalphone);
		cv.put(POSTAL_CODE, data.postalcode);
		cv.put(POSTAL_ADDR, data.postaladdr);
		cv.put(POSTAL_PROVINCE, data.postalprovince);
		cv.put(POSTAL_CITY, data.postalcity);
		cv.put(POSTAL_AREA, data.postalarea);
		// The default flag is stored as whatever text the entity holds; getLocalAddrList counts
		// only the exact text "1" as default.
		cv.put(POSTAL_IS_DEFAULT, data.postalisDefault);
		// getReadableDatabase normally returns the same writable database, so the insert is
		// written; the result is the new row id, or -1 if the insert fails.
		SQLiteDatabase db = getReadableDatabase();
		iResult = db.insert(TABLE_NAME, null, cv);
		if (db != null) {
			db.close();
		}
		return iResult;
	}

	public int update(PostalInfo data) {
		int iResult = -1;
		ContentValues cv = new ContentValues();
		cv.put(POSTAL_NAME, data.postalname);
		cv.put(POSTAL_PHONE, data.postalphone);
		cv.put(POSTAL_CODE, data.postalcode);
		cv.put(POSTAL_ADDR, data.postaladdr);
		cv.put(POSTAL_PROVINCE, data.postalprovince);
		cv.put(POSTAL_CITY, data.postalcity);
		cv.put(POSTAL_AREA, data.postalarea);
		cv.put(POSTAL_IS_DEFAULT, data.postalisDefault);
		SQLiteDatabase db = getReadableDatabase();
		// The row is matched by data.id concatenated into the where clause. The result is the
		// number of rows changed, 0 when no row has that id. _id is not in cv, so the key is left
		// as it is.
		iResult = db.update(TABLE_NAME, cv, ID + "=" + data.id, null);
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
	 * type 1 returns only addresses whose postalisDefault is exactly "1"; any other type returns
	 * them all. An empty table gives an empty list.
	 */
	public PostalInfoList getLocalAddrList(Context context,int type) {
		PostalInfoList listReturn = new PostalInfoList();
		SQLiteDatabase db = getReadableDatabase();
		// selectAll uses this same helper, so the cursor and db share one connection. That is why
		// the cursor is closed before db.close() at the end.
		Cursor cursor = selectAll();
		AreaDBHelper adb;
		CityLocDBHelper cdb;
		ProvinceDBHelper pdb;
		pdb = new ProvinceDBHelper(context);
		cdb = new CityLocDBHelper(context);
		adb = new AreaDBHelper(context);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				PostalInfo item = new PostalInfo();
				item.id = cursor.getInt(ID_INDEX);
				item.postalname = cursor.getString(POSTAL_NAME_INDEX);
				item.postalphone = cursor.getString(POSTAL_PHONE_INDEX);
				item.postalcode = cursor.getString(POSTAL_CODE_INDEX);
				item.postaladdr = cursor.getString(POSTAL_ADDR_INDEX);
				item.postalprovince = cursor.getString(POSTAL_PROVINCE_INDEX);
				item.postalcity = cursor.getString(POSTAL_CITY_INDEX);
				item.postalarea = cursor.getString(POSTAL_AREA_INDEX);
				item.postalisDefault = cursor.getString(POSTAL_IS_DEFAULT_INDEX);
				// For example, rows with flags "1", "0" and null give one item for type 1 and
				// three items for type 0.
				if(type == 1){
					if(!StringUtil.isEmpty(item.postalisDefault) && item.postalisDefault.equals("1"))
						listReturn.addItem(item);
				}else
					listReturn.addItem(item);
				cursor.moveToNext();
			}
		}
		//关闭
		if (adb != null)
			adb.close();
		if (cdb != null)
			cdb.close();
		if (pdb != null)
			pdb.close();
		cursor.close();
		db.close();
		return listReturn;
	}

}
