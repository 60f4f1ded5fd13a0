/*
 * Stores frequently asked questions and their answers in the commonproblem table of travelsky.db,
 * and reads them back grouped by a type code. Callers first list the distinct type/name pairs with
 * getProblemTypes, then load one category's questions and answers with getProblemsByType; both
 * return null rather than an empty list. The raw select methods return open cursors that the
 * caller must close. The database file is shared with other helpers that open it at the same
 * version, so only the helper that first creates the file has its onCreate run.
 */
package com.welnelio.travelsky.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CommonProblemDBHelper extends SQLiteOpenHelper {
	
	/**
	 * Plain row holder; each reader fills only the fields it selects and leaves the rest null.
	 */
	public static class EProblem{
		public String id;
		public String type;
		public String typename;
		public String ask;
		public String answer;
	}
	
	// 常见问题及答案的type类型
	public static final String TYPE_TRAIN = "1";
	public static final String TYPE_FLIGHT_TICKET = "2";
	public static final String TYPE_HOTEL = "3";
	public static final String TYPE_CHECK_IN = "4";
	public static final String TYPE_OTHER= "5";
	
	private static final int DATABASE_VERSION = 1;
	private static final String FAQ_TABLE_NAME = "commonproblem";

	public static final String ID = "_id";
	public static final String TYPE = "type";
	public static final String TYPENAME = "typename";
	public static final String ASK = "ask";
	public static final String ANSWER = "answer";


	/**
	 * Column positions when all columns are selected, matching the order in onCreate; the typed
	 * readers below use their own projection positions instead.
	 */
	public static final int ID_INDEX = 0;
	public static final int TYPE_INDEX = 1;
	public static final int TYPENAME_INDEX = 2;
	public static final int ASK_INDEX = 3;
	public static final int ANSWER_INDEX = 4;


	public CommonProblemDBHelper(Context context) {
		super(context, "travelsky.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE "
				+ FAQ_TABLE_NAME
				+ " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TYPE
				+ " TEXT," + TYPENAME + " TEXT," + ASK + " TEXT,"
				+ ANSWER + " TEXT );";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql;
		// Upgrading drops every stored question before recreating an empty table.
		sql = "drop table if exists " + FAQ_TABLE_NAME ;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteAll() {
		getWritableDatabase().delete(FAQ_TABLE_NAME, null, null);
	}

	public ArrayList<EProblem> getProblemTypes() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor tmpCursor = null;
		try {
			// The distinct flag collapses repeated type/typename pairs, e.g. three rows of (1,
			// Train) and one of (2, Flight) give two entries.
			tmpCursor = db.query(true, FAQ_TABLE_NAME, new String[]{TYPE, TYPENAME}, null, null, null, null, null, null);
			if (tmpCursor != null && tmpCursor.getCount() > 0) {
				ArrayList<EProblem> list = new ArrayList<EProblem>();
				tmpCursor.moveToFirst();
				while (!tmpCursor.isAfterLast()) {
					EProblem pro = new EProblem();
					// Indexes 0 and 1 follow the projection above, not TYPE_INDEX and
					// TYPENAME_INDEX.
					pro.type =  tmpCursor.getString(0);
					pro.typename = tmpCursor.getString(1);
					list.add(pro);
					tmpCursor.moveToNext();
				}
				return list;
			}
		} catch (Exception e) {

		} finally {
			if (tmpCursor != null) {
				tmpCursor.close();
				tmpCursor = null;
			}
		}
		// Reached when no rows exist or the query threw, so callers must check for null.
		return null;
	}
	
	public ArrayList<EProblem> getProblemsByType(String faqType) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor tmpCursor = null;
		try {
			// faqType is bound as an argument; _id is not selected, so id stays null in each
			// result.
			tmpCursor = db.query(FAQ_TABLE_NAME, new String[]{TYPE, TYPENAME, ASK, ANSWER}, TYPE + "=?", new String[]{faqType}, null, null, null, null);
			if (tmpCursor != null && tmpCursor.getCount() > 0) {
				ArrayList<EProblem> list = new ArrayList<EProblem>();
				tmpCursor.moveToFirst();
				while (!tmpCursor.isAfterLast()) {
					EProblem pro = new EProblem();
					pro.type =  tmpCursor.getString(0);
					pro.typename = tmpCursor.getString(1);
					pro.ask = tmpCursor.getString(2);
					pro.answer = tmpCursor.getString(3);
					list.add(pro);
					tmpCursor.moveToNext();
				}
				return list;
			}
		} catch (Exception e) {

		} finally {
			if (tmpCursor != null) {
				tmpCursor.close();
				tmpCursor = null;
			}
		}
		return null;
	}


	/**
	 * search is pasted into the SQL as a column name while value is bound; the caller owns the
	 * returned cursor and must close it.
	 */
	public Cursor select(String search, String value) {

		String[] selectionArgs = { value };
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor = db
				.query(FAQ_TABLE_NAME,
						null,
						search + "=?",
						selectionArgs,
						null, null, null);
		return mCursor;

	}

	/**
	 * Returns every row with all columns in table order, so the *_INDEX constants apply to this
	 * cursor.
	 */
	public Cursor select() {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor = db
				.query(FAQ_TABLE_NAME, null,
						null, null,
						null, null, null);
		return mCursor;

	}
	
	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = "_id = ?";
		String[] wherevalues = { Integer.toString(id) };
		db.delete(FAQ_TABLE_NAME, where, wherevalues);

	}
}
