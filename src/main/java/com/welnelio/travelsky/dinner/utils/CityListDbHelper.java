/*
 * Keeps a local SQLite copy of province, city, district and business-area records in four tables,
 * and maps rows to and from the Province, City, District and Business beans. Reads go through
 * select or selectAll, then copy columns by position, which ties every reader to the column order
 * written in onCreate. The insert, delete, getCityByName and getAll methods open the helper's
 * database themselves and close it before returning, so their callers never hold the connection. A
 * version change drops and rebuilds all tables, so the data has to be loaded again afterwards.
 */
package com.welnelio.travelsky.dinner.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;

public class CityListDbHelper extends SQLiteOpenHelper {
    
    /**
     * 数据库名称
     */
    public static final String DATABASE_NAME = "dn_citylist.db"; 
    /**
     * 数据库的version, 当你需要修改任一表的结构时, 此版本需要修改为更新的数字
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * 表名
     */
    private static final String TABLE_NAME1 = "province_table"; 
    private static final String TABLE_NAME2 = "city_table"; 
    private static final String TABLE_NAME3 = "district_table"; 
    private static final String TABLE_NAME4 = "business_table"; 

    /**
     * 表中的字段
     */
    public static final String ID1 = "province_table_id";
    /**
     * Each IDn column is the AUTOINCREMENT primary key and the first column (index 0) of its
     * table, so every reader copies bean fields from index 1 onward; these names are also what
     * delete expects as tableTagId.
     */
    public static final String ID2 = "city_table_id";
    public static final String ID3 = "district_table_id";
    public static final String ID4 = "business_table_id";

    /**
     * Only records the file name and DATABASE_VERSION; SQLiteOpenHelper runs onCreate or onUpgrade
     * lazily on the first getReadableDatabase or getWritableDatabase call, not here.
     */
    public CityListDbHelper(Context context) { 

        //CursorFactory设置为null,代表使用系统默认的工厂类
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }
    
    /**
     * Lets the caller pick the file name and version; a different name gives a separate database
     * file with the same four-table schema, and a version lower than the file's current one makes
     * the first open throw by default.
     */
    public CityListDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,

            int version) {
        super(context, name, factory, version);
    }

    /**
     * Same as the previous constructor, plus a DatabaseErrorHandler that SQLite invokes when it
     * finds the database file corrupt.
     */
    public CityListDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,

            int version, DatabaseErrorHandler errorHandler) {

        super(context, name, factory, version, errorHandler);
    }

    /**
     * 数据库第一次被创建时onCreate会被调用
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //创建表
        db.execSQL("CREATE TABLE " + TABLE_NAME1 + " ("

                + ID1 + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "prv_id TEXT,"
                + "prv_name TEXT"
                + ")");

        // city_table columns run ct_id at index 1 through ct_ishotcity at index 6; getCityByName
        // and getAllCityList read them by those positions, so adding or reordering columns here
        // means changing those indices and raising DATABASE_VERSION.
        db.execSQL("CREATE TABLE " + TABLE_NAME2 + " ("

                + ID2 + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "ct_id TEXT,"
                + "ct_name TEXT,"
                + "ct_provinceid TEXT,"
                + "ct_simplifiedCode TEXT,"
                + "ct_citycode TEXT,"
                + "ct_ishotcity TEXT"
                + ")");
        // ds_cityid at index 3 is the column getDistrictsByCityid filters on.
        db.execSQL("CREATE TABLE " + TABLE_NAME3 + " ("

                + ID3 + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "ds_id TEXT,"
                + "ds_name TEXT,"
                + "ds_cityid TEXT"
                + ")");
        // bs_cityid at index 3 is the filter column for getBisinessByCityid; bs_districtId is read
        // from index 4.
        db.execSQL("CREATE TABLE " + TABLE_NAME4 + " ("

                + ID4 + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "bs_AreaId TEXT,"
                + "bs_AreaName TEXT,"
                + "bs_cityid TEXT,"
                + "bs_districtId TEXT"
                + ")");

    }



    /**
     * 重写父类中的onUpgrade方法
     * 
     * 当数据库版本从oldVersion到newVersion时，onUpgrade操作将被激活
     * 
     * 低版本用高版本打开时调用
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops all four tables whatever oldVersion and newVersion are, so every stored row is
        // lost on any version change; "if exists" lets this run even when a table was never
        // created.
        db.execSQL("drop table if exists " + TABLE_NAME1);
        db.execSQL("drop table if exists " + TABLE_NAME2);
        db.execSQL("drop table if exists " + TABLE_NAME3);
        db.execSQL("drop table if exists " + TABLE_NAME4);

        //调用onCreate重新创建表
        onCreate(db);
    }
    
    /**
     * Empties all four tables but keeps the schema; because the keys are AUTOINCREMENT, SQLite
     * does not reuse old numbers, so rows inserted afterwards continue from the previous highest
     * id.
     */
    public void deleteAll(){
        SQLiteDatabase db = getWritableDatabase(); 
        db.delete(TABLE_NAME1, null, null); 
        db.delete(TABLE_NAME2, null, null); 
        db.delete(TABLE_NAME3, null, null); 
        db.delete(TABLE_NAME4, null, null); 
    }

    /**
     * Builds an equality query with sWhere bound as a parameter and returns every column. For
     * example, select("district_table", "ds_cityid", "10") runs WHERE ds_cityid=? with "10". It
     * returns null if the query throws, and leaves both the cursor and the database open for the
     * caller to close.
     */
    public Cursor select(String tableName, String column,String sWhere) {

        String[] wherevalues={sWhere};

        Cursor c=null;

        SQLiteDatabase db = this.getReadableDatabase();

        try {

            c = db.query(tableName, 

                    null, column+"=?",

                    wherevalues, null, null, null);

        } catch (Exception e) {

        }

        return c;

    }

    /**
     * Takes the first city_table row whose ct_name equals the trimmed cityName exactly, and copies
     * columns 1 to 6 through StringUtil.parseString. Returns null when no row matches. cityName
     * must be non-null because trim is called on it.
     */
    public City getCityByName(String cityName){

        City ct=null;

        // This call and the one inside select both return the helper's single open database, so
        // the close at the end ends the connection the cursor came from; the cursor is closed
        // first.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = select(this.TABLE_NAME2, "ct_name", cityName.trim());

        if(cursor.moveToFirst()){

            ct=new City();

            ct.setCityId(StringUtil.parseString(cursor.getString(1)));
            ct.setCityName(StringUtil.parseString(cursor.getString(2)));
            ct.setProvinceId(StringUtil.parseString(cursor.getString(3)));
            ct.setSimplifiedCode(StringUtil.parseString(cursor.getString(4)));
            ct.setCityCode(StringUtil.parseString(cursor.getString(5)));
            ct.setHotCity(StringUtil.parseString(cursor.getString(6)));

        }

        cursor.close();

        db.close();

        return ct;

    }
    
    /**
     * Collects every district row whose ds_cityid equals the trimmed cityId, in table order. It
     * returns null rather than an empty list when nothing matches or the query failed, and on that
     * path it closes the cursor and database before returning.
     */
    public ArrayList<District> getDistrictsByCityid(String cityId){

        ArrayList<District> list=new ArrayList<District>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = select(this.TABLE_NAME3, "ds_cityid", cityId.trim());

        if(cursor != null && cursor.getCount() > 0){

            // The count check above guarantees at least one row, so moveToFirst followed by the
            // isAfterLast loop visits each row exactly once.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()){

                District ds=new District();
                ds.setDistrictId(StringUtil.parseString(cursor.getString(1)));
                ds.setDistrictName(StringUtil.parseString(cursor.getString(2)));
                ds.setCityId(StringUtil.parseString(cursor.getString(3)));

                list.add(ds);

                cursor.moveToNext();

            }

        }else{
            cursor.close();
            db.close();
            return null;
        }


        return list;

    }
    
    /**
     * Same pattern as getDistrictsByCityid, applied to business_table: it filters on bs_cityid,
     * maps columns 1 to 4, and returns null when no business area belongs to the city.
     */
    public ArrayList<Business> getBisinessByCityid(String cityId){

        ArrayList<Business> list=new ArrayList<Business>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = select(this.TABLE_NAME4, "bs_cityid", cityId.trim());

        if(cursor != null && cursor.getCount() > 0){

            cursor.moveToFirst();

            while (!cursor.isAfterLast()){

                Business bs=new Business();
                bs.setBusinessAreaId(StringUtil.parseString(cursor.getString(1)));
                bs.setBusinessAreaName(StringUtil.parseString(cursor.getString(2)));
                bs.setCityId(StringUtil.parseString(cursor.getString(3)));
                bs.setDistrictId(StringUtil.parseString(cursor.getString(4)));

                list.add(bs);

                cursor.moveToNext();

            }

        }else{
            cursor.close();
            db.close();
            return null;
        }


        return list;

    }
    
    /**
     * Returns the new rowid, which equals province_table_id, or -1 when SQLite reports a failure.
     * The database is closed after every call, so loading many rows reopens it each time.
     */
    public long insert(Province prv){

        ContentValues cv = new ContentValues();  

        cv.put("prv_id", prv.getProvinceId());  

        cv.put("prv_name", prv.getProvinceName()); 
        
        SQLiteDatabase db = this.getWritableDatabase();

        long iResult= db.insert(this.TABLE_NAME1, null, cv); 

        if(db!=null){

            db.close(); 

        }

        return iResult;

    }

    /**
     * ct_ishotcity stores isHotCity() unchanged; DinnerCityFormDb later counts a city as hot when
     * that value, trimmed, equals Y.
     */
    public long insert(City ct){

        ContentValues cv = new ContentValues();  

        cv.put("ct_id", ct.getCityId());  
        cv.put("ct_name", ct.getCityName());  
        cv.put("ct_provinceid", ct.getProvinceId()); 
        cv.put("ct_simplifiedCode", ct.getSimplifiedCode());  
        cv.put("ct_citycode", ct.getCityCode());
        cv.put("ct_ishotcity", ct.isHotCity());
        
        SQLiteDatabase db = this.getWritableDatabase();

        long iResult= db.insert(this.TABLE_NAME2, null, cv);

        if(db!=null){

            db.close();

        }

        return iResult;

    }
    /**
     * Same contract as the other inserts: the new district_table_id, or -1 on failure.
     */
    public long insert(District ds){

        ContentValues cv = new ContentValues();  

        cv.put("ds_id", ds.getDistrictId());  
        cv.put("ds_name", ds.getDistrictName());  
        cv.put("ds_cityid", ds.getCityId()); 
        
        SQLiteDatabase db = this.getWritableDatabase();

        long iResult= db.insert(this.TABLE_NAME3, null, cv);

        if(db!=null){

            db.close();

        }

        return iResult;

    }
    /**
     * Same contract as the other inserts: the new business_table_id, or -1 on failure.
     */
    public long insert(Business bs){

        ContentValues cv = new ContentValues();  

        cv.put("bs_AreaId", bs.getBusinessAreaId());  
        cv.put("bs_AreaName", bs.getBusinessAreaName());  
        cv.put("bs_cityid", bs.getCityId());  
        cv.put("bs_districtId", bs.getDistrictId());
        
        SQLiteDatabase db = this.getWritableDatabase();

        long iResult= db.insert(this.TABLE_NAME4, null, cv);

        if(db!=null){

            db.close();

        }

        return iResult;

    }

   
    /**
     * Deletes rows whose tableTagId column equals id. For example, delete("city_table", ID2, 7)
     * binds "7" to city_table_id = ? and removes at most one row, since that column is the primary
     * key; no match deletes nothing and reports nothing.
     */
    public void delete(String tableName,String tableTagId, int id){

        SQLiteDatabase db = this.getWritableDatabase();

        String where = tableTagId + " = ?";

        String[] wherevalues = {Integer.toString(id)};

        db.delete(tableName, where, wherevalues);

        if(db!=null){

            db.close();

        }

    }

    /**
     * Returns a cursor over every row and column of tableName, or null if the query throws, for
     * example for an unknown table. The caller must close the cursor.
     */
    public Cursor selectAll(String tableName){

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c=null;

        try {

            c =  db.query(tableName, null, null, null, null, null, null);

        } catch (Exception e) {

        }

        return c;

    }

    /**
     * Returns null instead of an empty result when the table has no rows. Otherwise it returns a
     * QueryResult whose provinceList holds the rows and whose other three lists stay empty. Unlike
     * getCityByName, values are copied raw, without StringUtil.parseString.
     */
    public QueryResult<Province> getAllProvinceList(){

        ArrayList<Province> list=new ArrayList<Province>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = selectAll(this.TABLE_NAME1);

        if(cursor != null && cursor.getCount() > 0){

            cursor.moveToFirst();

            while (!cursor.isAfterLast()){

                Province prv=new Province();
                prv.setProvinceId(cursor.getString(1));

                prv.setProvinceName(cursor.getString(2));


                list.add(prv);
                cursor.moveToNext();
            }

        }

        cursor.close();
        db.close();

        QueryResult<Province> prvListReturn=null;

        if(list.size()>0){

            prvListReturn=new QueryResult<Province>();
            prvListReturn.setProvinceList(list);

        }

        return prvListReturn;

    }

    /**
     * Same shape as getAllProvinceList: all city rows, columns 1 to 6 copied raw into cityList,
     * and null when the table is empty.
     */
    public QueryResult<City> getAllCityList(){

        ArrayList<City> list=new ArrayList<City>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = selectAll(this.TABLE_NAME2);

        if(cursor != null && cursor.getCount() > 0){

            cursor.moveToFirst();

            while (!cursor.isAfterLast()){

                City ct=new City();
                ct.setCityId(cursor.getString(1));
                ct.setCityName(cursor.getString(2));
                ct.setProvinceId(cursor.getString(3));
                ct.setSimplifiedCode(cursor.getString(4));
                ct.setCityCode(cursor.getString(5));
                ct.setHotCity(cursor.getString(6));
                
                list.add(ct);
                cursor.moveToNext();
            }

        }

        cursor.close();
        db.close();

        QueryResult<City> ctListReturn=null;

        if(list.size()>0){

            ctListReturn=new QueryResult<City>();
            ctListReturn.setCityList(list);

        }

        return ctListReturn;

    }
    
    /**
     * Same shape as getAllProvinceList for district_table, filling districtList; null when the
     * table is empty.
     */
    public QueryResult<District> getAllDistrictList(){

        ArrayList<District> list=new ArrayList<District>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = selectAll(this.TABLE_NAME3);

        if(cursor != null && cursor.getCount() > 0){

            cursor.moveToFirst();

            while (!cursor.isAfterLast()){

                District ds=new District();
                ds.setDistrictId(cursor.getString(1));
                ds.setDistrictName(cursor.getString(2));
                ds.setCityId(cursor.getString(3));
                
                list.add(ds);
                cursor.moveToNext();
            }

        }

        cursor.close();
        db.close();

        QueryResult<District> dsListReturn=null;

        if(list.size()>0){

            dsListReturn=new QueryResult<District>();
            dsListReturn.setDistrictList(list);

        }

        return dsListReturn;

    }
    
    /**
     * Same shape as getAllProvinceList for business_table, filling businessList; null when the
     * table is empty.
     */
    public QueryResult<Business> getBusinessList(){

        ArrayList<Business> list=new ArrayList<Business>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = selectAll(this.TABLE_NAME4);

        if(cursor != null && cursor.getCount() > 0){

            cursor.moveToFirst();

            while (!cursor.isAfterLast()){

               Business bs=new Business();
               bs.setBusinessAreaId(cursor.getString(1));
               bs.setBusinessAreaName(cursor.getString(2));
               bs.setCityId(cursor.getString(3));
               bs.setDistrictId(cursor.getString(4));
               
                list.add(bs);
                cursor.moveToNext();
            }

        }

        cursor.close();
        db.close();

        QueryResult<Business> bsListReturn=null;

        if(list.size()>0){

            bsListReturn=new QueryResult<Business>();
            bsListReturn.setBusinessList(list);

        }

        return bsListReturn;

    }
    
    /**
     * Looks in sqlite_master for a table named exactly the trimmed tableName; for example,
     * isTableExist(" city_table ") is true once onCreate has run. A null name or any exception
     * yields false, and the database stays open afterwards.
     */
    public boolean isTableExist(String tableName){

        boolean result = false;

        if(tableName == null){
        	
            return false;

        }

        try{

            SQLiteDatabase db = this.getWritableDatabase();

            // count(1) always yields one row holding 0 or 1, so moveToNext below succeeds whenever
            // the query itself does.
            String sql = "select count(1) as c from sqlite_master where type ='table' and name =?";

            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});

            if(cursor.moveToNext()){

                int count = cursor.getInt(0);

                if(count>0){

                    result = true;

                }

            }

            cursor.close();
        }catch(Exception e)
        {
        
        }


        return result;
    }
}
