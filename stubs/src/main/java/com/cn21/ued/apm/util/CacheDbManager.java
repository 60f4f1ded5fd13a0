package com.cn21.ued.apm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the UED APM agent's missing cache database: one helper per process over the
 * tables ReportCache reads and writes (the user, the product, the pages and the report queues).
 */
public final class CacheDbManager extends SQLiteOpenHelper {

	private static CacheDbManager sHelper;

	private static final String[] QUEUES = { "ub_cache", "http_cache", "ue_cache", "exception_cache",
			"customevent_cache" };

	private CacheDbManager(Context context) {
		super(context, "ued_apm_cache.db", null, 1);
	}

	public static synchronized CacheDbManager getHelper(Context context) {
		if (sHelper == null) sHelper = new CacheDbManager(context.getApplicationContext());
		return sHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table user(imei text, mac text, apmid text, createTime text)");
		db.execSQL("create table product_info(productId text, publicKey text)");
		db.execSQL("create table page_info(pageMark text, status text)");
		for (String queue : QUEUES) {
			db.execSQL("create table " + queue + "(insertTime text, insertData text)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
