/*
 * Stores contacts, with name, phone, card type and number, birthday, default flag, sex and contact
 * type, in one table and rebuilds Contact objects from it. insert and update write isDefault as
 * the text of its int, and every writer closes the database after its call. getLocalContactList
 * reads every row through selectAll and skips contacts whose trimmed name contains a digit. It can
 * also keep only contact type "1", and it closes the cursor and the database before it returns. It
 * reads columns by literal positions in the same order as the *_INDEX constants.
 */
package com.welnelio.travelsky.shareModule.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

public class ContactDBHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "contactlist.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "contact";
	public static final String ID = "_id";
	// 联系人姓名
	public static final String CONTACT_NAME = "name";
	// 联系人号码
	public static final String CONTACT_PHONE = "phone";
	// 证件类型
	public static final String CARD_TYPE = "card_type";
	// 证件号码
	public static final String CARD_NO = "card_no";
	// 生日
	public static final String BIRTHDAY = "birthday";
	// 是否是默认联系人，1为默认。
	public static final String IS_DEFALUT = "is_default";
	// 性别
	public static final String SEX = "sex";
	// 增加联系人类型
	public static final String TYPE = "type";
	public static final int ID_INDEX = 0;
	public static final int CONTACT_NAME_INDEX = 1;
	public static final int CONTACT_PHONE_INDEX = 2;
	public static final int CARD_TYPE_INDEX = 3;
	public static final int CARD_NO_INDEX = 4;
	public static final int BIRTHDAY_INDEX = 5;
	public static final int IS_DEFALUT_INDEX = 6;
	public static final int SEX_INDEX = 7;
	public static final int TYPE_INDEX = 8;

	public ContactDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order fixes the *_INDEX values and the literal positions used in
		// getLocalContactList.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + CONTACT_NAME
				+ " TEXT," + CONTACT_PHONE + " TEXT, " + CARD_TYPE + " TEXT,"
				+ CARD_NO + " TEXT, " + BIRTHDAY + " TEXT, " + IS_DEFALUT
				+ " TEXT, " + SEX + " TEXT, " + TYPE + " TEXT)");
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
			// The value is bound, but the column name is concatenated, so callers pass one of the
			// column constants.
			cursor = db.query(TABLE_NAME, null, column + "=?", args, null,
					null, null);
		} catch (Exception e) {

		}
		return cursor;
	}

	public long insert(Contact data) {
		long iResult = -1;
		ContentValues cv = new ContentValues();
		cv.put(CONTACT_NAME, data.name);
		cv.put(CONTACT_PHONE, data.phone);
		cv.put(CARD_TYPE, data.cardType+"");
		cv.put(CARD_NO, data.cardNo);
		cv.put(BIRTHDAY, data.brithday);
		// isDefault is written as decimal text, so 1 becomes "1", which getLocalContactList reads
		// back with Integer.parseInt. cardType+"" turns a null card type into the text "null".
		cv.put(IS_DEFALUT, data.isDefault+"");
		cv.put(SEX, data.sex);
		cv.put(TYPE, data.contactType);
		SQLiteDatabase db = getReadableDatabase();
		iResult = db.insert(TABLE_NAME, null, cv);
		if (db != null) {
			db.close();
		}
		return iResult;
	}

	public int update(Contact data) {
		int iResult = -1;
		ContentValues cv = new ContentValues();
		// ID is set to the same value the where clause matches, so the row keeps its key.
		cv.put(ID, data.id);
		cv.put(CONTACT_NAME, data.name);
		cv.put(CONTACT_PHONE, data.phone);
		cv.put(CARD_TYPE, data.cardType+"");
		cv.put(CARD_NO, data.cardNo);
		cv.put(BIRTHDAY, data.brithday);
		cv.put(IS_DEFALUT, data.isDefault+"");
		cv.put(SEX, data.sex);
		cv.put(TYPE, data.contactType);
		SQLiteDatabase db = getReadableDatabase();
		// data.id is concatenated into the where clause. The result is the number of rows changed,
		// 0 if none has that id.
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
	//判断当前联系人是否有数字
	private static boolean hasNum(String s) {
		// Null, empty or blank text counts as having no digit. Otherwise the loop stops at the
		// first character Character.isDigit accepts, which includes digits from other scripts as
		// well as 0-9. For example, "Ann 3" returns true.
		if (s == null || s.trim().equals(""))
			return false;
	    boolean has = false;
	        for(int i=0;i<s.length();i++) {
	            if(Character.isDigit(s.charAt(i))){
					has = true;
					break;
				}
	        }
	    return has;
	}


	/**
	 * type 1 returns only contacts whose type column is exactly "1"; any other value returns every
	 * contact that passes the name check.
	 */
	public ContactList getLocalContactList(int type) {
		ContactList listReturn = new ContactList();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = selectAll();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Contact item = new Contact();
				// The literal positions 0 to 8 equal ID_INDEX through TYPE_INDEX.
				item.id = cursor.getInt(0);
				// 跳过姓名中含有数字的联系人
				String name = cursor.getString(1);
				// A null name is kept as null.
				if (name != null)
					name = name.trim();
				if(hasNum(name)){
					// The cursor must move forward before continue; without this the loop would
					// read the same row forever.
					cursor.moveToNext();
					continue;
				}
				item.name = name;
				item.phone = cursor.getString(2);
				item.cardType = cursor.getString(3);
				item.cardNo = cursor.getString(4);
				item.brithday = cursor.getString(5);
				// A null or non-numeric flag throws NumberFormatException here. Rows written by
				// insert or update hold the text of an int.
				item.isDefault = Integer.parseInt(cursor.getString(6));
				item.sex = cursor.getString(7);
				item.contactType = cursor.getString(8);
				if(type == 1){
					if(!StringUtil.isEmpty(item.contactType) && item.contactType.equals("1"))
						listReturn.addItem(item);
				}else
					listReturn.addItem(item);
				cursor.moveToNext();
			}
		}

		// The cursor and db share the helper's connection, so the cursor is closed first.
		cursor.close();
		db.close();
		return listReturn;
	}
}
