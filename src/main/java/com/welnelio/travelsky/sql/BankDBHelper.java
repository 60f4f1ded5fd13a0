/*
 * Keeps the bank list table banklist inside travelsky.db and reads it back as name and code pairs.
 * onCreate only runs when the file itself is first made, so onOpen repeats the CREATE TABLE IF NOT
 * EXISTS on every open; the table then appears even when another helper created the file.
 */
package com.welnelio.travelsky.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class BankDBHelper extends SQLiteOpenHelper {
	public static final String ID = "_id";
	public static final int BANK_ID_INDEX = 0;
	
	public static final String BANK_NAME = "bank_name";
	public static final int BANK_NAME_INDEX = 1;
	
	public static final String BANK_CODE = "bank_code";
	public static final int BANK_CODE_INDEX = 2;
	
	private static final String BANK_TABLE_NAME = "banklist";   
	
	private static final int DATABASE_VERSION = 1;
	String orderby = null;
	
	public BankDBHelper(Context context) throws SQLException{
		super(context, "travelsky.db", null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) { 
		db.execSQL("CREATE TABLE IF NOT EXISTS " + BANK_TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + BANK_NAME + " TEXT," +
				BANK_CODE + " TEXT );");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping before recreating discards every stored bank row on an upgrade.
		String sql = "drop table if exists " + BANK_TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	
	public ArrayList<BankData> getBankList() {
	    // Stays null when the query throws or the table is empty, so callers must check for null
	    // rather than for an empty list.
	    ArrayList<BankData> bankList = null;
	    SQLiteDatabase db = getReadableDatabase();
	    Cursor cursor;
	    try {
	        cursor = db.query(BANK_TABLE_NAME, null, null, null, null, null,
	        		ID);
	    }catch(Exception e) {
	    	return bankList;
	    }
	    
	    if (cursor != null && cursor.getCount() > 0) {
	        bankList = new ArrayList<BankData>();
	        cursor.moveToFirst();
	        BankData item;
	        while (!cursor.isAfterLast()) {
	        	// Columns 1 and 2 are bank_name and bank_code as declared in onCreate. Rows come
	        	// in _id order, which with AUTOINCREMENT is insertion order.
	        	item = new BankData(cursor.getString(1),cursor.getString(2));
	            bankList.add(item);
	            
	            cursor.moveToNext();
	        }
	        cursor.close();
	    } else {
	    	cursor.close();
	        return bankList;
	    }
	    
	    return bankList;
	}
	
	public static class BankData {
 		public String name;
 		public String code;

 		public BankData() {
 		}

 		public BankData(String name, String code) {
 			this.name = name;
 			this.code = code;
 		}
 	}
}
