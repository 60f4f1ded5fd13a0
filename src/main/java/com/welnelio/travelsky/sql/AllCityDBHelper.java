/*
 * Reads and writes city rows in the allcity table of travelsky.db, a file the other helpers here
 * open under the same name and version. onCreate and onUpgrade do nothing, so the table has to be
 * in the file already; otherwise each query or delete fails with an SQLException. Every read
 * returns a raw Cursor sorted by first letter, then English name, and the caller owns it and must
 * close it.
 */
package com.welnelio.travelsky.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.model.Addr;

public class AllCityDBHelper extends SQLiteOpenHelper {

    public static final String ID = "_id";
    /**
     * These indexes give column positions in a cursor from a query with no projection, so they
     * assume the table's columns run _id, airport_name, airport_code, english_name, location,
     * nation, first_letter, english_name_ex.
     */
    public static final int ID_INDEX = 0;

    // 城市三字码
    public static final String AIRPORT_CODE = "airport_code";
    public static final int AIRPORT_CODE_INDEX = 2;

    // 城市中文名
    public static final String AIRPORT_NAME = "airport_name";
    public static final int AIRPORT_NAME_INDEX = 1;

    // 英文名
    public static final String ENGLISH_NAME = "english_name";
    public static final int ENGLISH_NAME_INDEX = 3;

    // 扩展英文名
    public static final String ENGLISH_NAME_EX = "english_name_ex";
    public static final int ENGLISH_NAME_EX_INDEX = 7;
    
    // 位置
    public static final String LOCATION = "location";
    public static final int LOCATION_INDEX = 4;

    // 国家标志
    public static final String NATION = "nation";
    public static final int NATION_INDEX = 5;

    // 首字母
    public static final String FIRST_LETTER = "first_letter";
    public static final int FIRST_LETTER_INDEX = 6;

    private static final String ALL_CITY_TABLE_NAME = "allcity";
    private static final int DATABASE_VERSION = 1;

    /**
     * Used as ORDER BY by every query method, giving alphabetical letter groups with English names
     * sorted inside each letter.
     */
    String orderby = FIRST_LETTER + "," + ENGLISH_NAME;

    public AllCityDBHelper(Context context) throws SQLException {
        super(context, "travelsky.db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) throws SQLException {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
            throws SQLException {
    }

    public void deleteAll() throws SQLException {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(ALL_CITY_TABLE_NAME, null, null);
    }

    public Cursor selectAll() throws SQLException {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(ALL_CITY_TABLE_NAME, null, null, null, null,
                null, orderby);
    }

    // 查询 nation 为 '1' 的城市，GuoJiFlag 为 true 时排除北京和上海
    public Cursor select(boolean GuoJiFlag) throws SQLException {
        SQLiteDatabase db = getReadableDatabase();
        
        Cursor cursor;
        // The English name tests are exact and case-sensitive under SQLite's default comparison,
        // so only rows spelled BEIJING or SHANGHAI in capitals are dropped.
        if (GuoJiFlag) {
            cursor = db.query(ALL_CITY_TABLE_NAME, null, NATION
                    + " == '1' and " + ENGLISH_NAME + " != 'BEIJING'  and " + ENGLISH_NAME + " != 'SHANGHAI' ", null, null, null,
                    orderby);
        } else {
            cursor = db.query(ALL_CITY_TABLE_NAME, null, NATION + " == '1'", null, null, null,
                    orderby);
        }

        return cursor;
    }

    public Cursor selectLike(String columnName, String value)
            throws SQLException {
        SQLiteDatabase db = getReadableDatabase();
        // The value is bound as an argument, but % and _ inside it still act as wildcards. SQLite
        // LIKE ignores ASCII case, so BEI matches Beijing and HUBEI. columnName is joined into the
        // SQL text and should be one of the column constants.
        String[] wherevalue = { "%" + value + "%" };
        return db.query(ALL_CITY_TABLE_NAME, null, columnName
                + " like ?", wherevalue, null, null, orderby);
    }

    public Cursor select(String columnName, String value) throws SQLException {
        String[] wherevalue = { value };
        SQLiteDatabase db = getReadableDatabase();
        return db.query(ALL_CITY_TABLE_NAME, null, columnName + "=?",
                wherevalue, null, null, orderby);
    }

    /**
     * strWhere may hold ? placeholders, which are filled from value in order; a null strWhere
     * returns the whole table.
     */
    public Cursor select(String strWhere, String[] value) throws SQLException {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(ALL_CITY_TABLE_NAME, null, strWhere, value,
                null, null, orderby);
        return cursor;
    }

    public long insert(Addr item) throws SQLException {
        SQLiteDatabase db = getWritableDatabase();

        // _id is left out so SQLite assigns it; insert returns the new row id, or -1 if the row
        // could not be written.
        ContentValues value = new ContentValues();
        value.put(AIRPORT_NAME, item.getAirportName());
        value.put(AIRPORT_CODE, item.getAirportCode());
        value.put(ENGLISH_NAME, item.getEnglishName());
        value.put(LOCATION, item.getLocation());
        value.put(NATION, item.getNation());
        value.put(FIRST_LETTER, item.getFirstLetter());
        value.put(ENGLISH_NAME_EX, item.getEnglishNameEx());

        return db.insert(ALL_CITY_TABLE_NAME, null, value);
    }

    public void delete(int rowid) throws SQLException {
        SQLiteDatabase db = getWritableDatabase();
        String where = ID + " = ?";
        String[] wherevalues = { Integer.toString(rowid) };
        db.delete(ALL_CITY_TABLE_NAME, where, wherevalues);
    }

    public void delete(String columnName, String value) throws SQLException {
        SQLiteDatabase db = getWritableDatabase();
        String where = columnName + " = ?";
        String[] wherevalues = { value };
        db.delete(ALL_CITY_TABLE_NAME, where, wherevalues);
    }
}
