/*
 * Stores monitoring data in a local SQLite database reached through CacheDbManager.getHelper, and
 * uploads it in batches. Insert methods add a JSON string with a SQLite datetime('now') timestamp
 * to a table per record kind. Report methods read up to 20 rows, join their JSON with newlines,
 * encrypt the text with AgentConfig.key, Base64-encode it and post it through ReportUploader. On
 * server code 0 they delete as many rows as they sent and store the returned key in
 * AgentConfig.key, so each upload is encrypted with the key that the previous successful upload
 * set. The user and product_info tables hold credentials, product id and public key used by the
 * uploads, and page_info rows pair a page mark with a status that the page methods set and query.
 */
package com.cn21.ued.apm.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ued.apm.config.AgentConfig;
import com.cn21.ued.apm.model.UserCredentials;

import org.json.JSONObject;

/**
 * ReportCache
 * 
 * 负责缓存需要上传的数据
 * 
 *
 */
public class ReportCache {

	/**
	 * Log tag passed to every Logger2 call in this class.
	 */
	private static final String TAG = ReportCache.class.getName();

	/**
	 * 保存用户信息
	 * @param context
	 * @param userCredentials
	 */
	public static void saveUser(Context context,UserCredentials userCredentials)
	{
		// Nothing is stored unless apmId and createTime are both non-empty; imei and mac may be
		// empty or null.
		if(userCredentials==null||StringUtils.isEmpty(userCredentials.getApmId())||StringUtils.isEmpty(userCredentials.getCreateTime()))
			return;
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getWritableDatabase();
		Cursor cursor=null;
		try {
			// Only the row count is used: a user row is inserted only while the table is empty, so
			// the first saved user is kept and later calls change nothing.
			cursor = sqLiteDatabase.rawQuery("select * from user", null);
		} catch (Exception e) {
			// A failing query makes the method return without saving and without reporting the
			// failure.
			return;
		}
		if (cursor.getCount()==0)
		{
			if(userCredentials!=null&&!StringUtils.isEmpty(userCredentials.getApmId())&&!StringUtils.isEmpty(userCredentials.getCreateTime())){
				try {
					// Positional insert: values go in the table's column order imei, mac, apmid,
					// createTime, the same columns loadUser reads back by name.
					sqLiteDatabase.execSQL("insert into user values(?,?,?,?)", new String[]{userCredentials.getImei(),userCredentials.getMac(),userCredentials.getApmId(),userCredentials.getCreateTime()});
				} catch (Exception e) {
					return;
				}
			}
		}
		if (!cursor.isClosed())
			cursor.close();
	}

	/**
	 * 获取缓存中的用户信息
	 * @param context
	 * @return
	 */
	public static UserCredentials loadUser(Context context)
	{
		UserCredentials userCredentials=null;
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		Cursor cursor=null;
		try {
			// Orders by createTime descending, so if several rows exist the one with the greatest
			// createTime is returned.
			cursor = sqLiteDatabase.rawQuery("select * from user t order by t.createTime desc limit 1", null);
		} catch (Exception e) {
			return userCredentials;
		}
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			String imei = cursor.getString(cursor.getColumnIndex("imei"));
			String mac = cursor.getString(cursor.getColumnIndex("mac"));
			String apmId = cursor.getString(cursor.getColumnIndex("apmid"));
			String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
			userCredentials = new UserCredentials();
			userCredentials.setApmId(apmId);
			userCredentials.setCreateTime(createTime);
			userCredentials.setImei(imei);
			userCredentials.setMac(mac);
	    	// Side effect: copies the cached credentials into AgentConfig static fields for other
	    	// code to read. This happens only when a row exists; on an empty table those fields
	    	// keep their earlier values and null is returned.
	    	AgentConfig.imei = imei;
	    	AgentConfig.macAddress = mac;
	    	AgentConfig.apmId = apmId;
	    	AgentConfig.createTime = createTime;
			if (!cursor.isClosed())
				cursor.close();
		}else{
			if (!cursor.isClosed())
				cursor.close();
		}
		return userCredentials;
	}

	/**
	 * 判断是否已保存应用的产品Id和公钥
	 * @param context
	 * @return
	 */
	public static boolean hasProductInfo(Context context)
	{
		// Both values come from separate queries of the first product_info row; false if either is
		// null or blank by StringUtils.isBlank.
		String productId = getProductId(context);
		String publicKey = getPublicKey(context);
		return !StringUtils.isBlank(productId) && !StringUtils.isBlank(publicKey);
	}

	/**
	 * 获取应用的产品Id
	 * @param context
	 * @return
	 */
	public static String getProductId(Context context)
	{
		String productId=null;
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		Cursor cursor=null;
		try {
			// No ORDER BY, so with several product_info rows the row used is whichever SQLite
			// returns first; null when the table is empty or the query fails.
			cursor= sqLiteDatabase.rawQuery("select * from product_info limit 1", null);
		} catch (Exception e) {
			return productId;
		}
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			productId = cursor.getString(cursor.getColumnIndex("productId"));
			
			// The cursor may be closed here and again below; the isClosed guard makes the second
			// attempt a no-op.
			if (!cursor.isClosed())
				cursor.close();
		}
		if(!cursor.isClosed())
			cursor.close();
		
		return productId;
	}

	/**
	 * 获取应用产品的公钥
	 * @param context
	 * @return
	 */
	public static String getPublicKey(Context context)
	{
		String publicKey=null;
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Same query as getProductId; every upload calls both methods, so it reads
			// product_info twice per request.
			cursor = sqLiteDatabase.rawQuery("select * from product_info limit 1", null);
		} catch (Exception e) {
			return publicKey;
		}
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			publicKey = cursor.getString(cursor.getColumnIndex("publicKey"));
			if (!cursor.isClosed())
				cursor.close();
		}
		if(!cursor.isClosed())
			cursor.close();
		
		return publicKey;
	}

	/**
	 * 保存用户行为信息
	 * @param context
	 * @param jsonRecord
	 */
	public static void insertUbCache(Context context, String jsonRecord)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			// The first column receives SQLite's datetime('now') text, the second the JSON that
			// the report methods read with getString(1). A failure is swallowed and the record is
			// dropped without notice.
			sqLiteDatabase.execSQL("insert into ub_cache values(datetime('now'),?)", new String[]{jsonRecord});
		} catch (Exception e) {
		}
	}

	/**
	 * 保存用户行为的HTTP请求信息
	 * @param context
	 * @param jsonRecord
	 */
	public static void insertHttpCache(Context context, String jsonRecord) {
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			// Unlike the other insert methods, a failed insert is logged.
			sqLiteDatabase.execSQL("insert into http_cache values(datetime('now'),?)", new String[]{jsonRecord});
		} catch (Exception e) {
			Logger2.error(TAG, "插入http数据库出错");
		}
	}

	/**
	 * 保存统计页面及其状态
	 * @param context
	 * @param pageMark
	 * @param status
	 */
	public static void insertPageInfo(Context context, String pageMark, String status)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			// No duplicate check: a page mark already present gets another row, so callers use
			// hasPage first if they need a single row.
			sqLiteDatabase.execSQL("insert into page_info(pageMark,status) values(?,?)", new String[]{pageMark,status});
		} catch (Exception e) {
		}
	}

	/**
	 * 将状态为1的统计页面信息，变为0
	 * @param context
	 */
	public static void resetPageStatus(Context context) {
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			// Moves every page from status 1 to 0, so hasPendingPage returns false afterwards and
			// those pages become candidates for getPendingPageMark.
			sqLiteDatabase.execSQL("update page_info set status = 0 where status = 1");
		} catch (Exception e) {
		}
	}

	/**
	 * 保存用户的用户事件信息
	 * @param context
	 * @param jsonRecord
	 */
	public static void insertUeCache(Context context, String jsonRecord)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getWritableDatabase();
		try {
			// Same two-column layout as the other cache tables, which reportUeCache relies on.
			sqLiteDatabase.execSQL("insert into ue_cache values(datetime('now'),?)", new String[]{jsonRecord});
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * 更新统计的页面的状态信息
	 * @param context
	 * @param pageMark
	 * @param status
	 */
	public static void updatePageStatus(Context context, String pageMark, String status)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			// Updates every row carrying this page mark, since nothing here keeps pageMark unique.
			sqLiteDatabase.execSQL("update page_info set status = ?  where pageMark = ?", new String[]{status,pageMark});
		} catch (Exception e) {
		}
	}

	/**
	 * 插入异常事件信息
	 * @param context
	 * @param jsonRecord
	 */
	public static void insertExceptionCache(Context context, String jsonRecord)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getWritableDatabase();
		try {
			sqLiteDatabase.execSQL("insert into exception_cache values(datetime('now'),?)", new String[]{jsonRecord});
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * 保存应用的产品Id及应用的公钥
	 * @param context
	 * @param productId
	 * @param publicKey
	 */
	public static void insertProductInfo(Context context, String productId,String publicKey)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			// Appends a row rather than replacing one; the readers look at a single row through
			// limit 1.
			sqLiteDatabase.execSQL("insert into product_info(productId,publicKey) values(?,?)", new String[]{productId,publicKey});
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * 判断是否存在状态为1的统计页面
	 * @param context
	 * @return
	 */
	public static boolean hasPendingPage(Context context)
	{
		boolean flag = false;
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Only existence matters: true when at least one page has status 1, false when none or
			// when the query fails.
			cursor = sqLiteDatabase.rawQuery("select * from page_info where status = 1", null);
		} catch (Exception e) {
			return flag;
		}
		if (cursor.getCount() > 0)
		{
			if (!cursor.isClosed())
				cursor.close();
			flag = true;
		}else{
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return flag;
	}

	/**
	 * 获得状态为0的统计页面的名称
	 * @param context
	 * @return
	 */
	public static String getPendingPageMark(Context context)
	{
		String pageMark="";
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		
		Cursor cursor=null;
		try {
			// Returns the pageMark of the first status-0 row; an empty string, not null, when
			// there is none or the query fails.
			cursor = sqLiteDatabase.rawQuery("select * from page_info where status = 0", null);
		} catch (Exception e) {
			return pageMark;
		}
		if (cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			pageMark = cursor.getString(cursor.getColumnIndex("pageMark"));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return pageMark;
	}

	/**
	 * 保存自定义事件
	 * @param context
	 * @param jsonRecord
	 */
	public static void insertCustomEventCache(Context context, String jsonRecord)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getWritableDatabase();
		try {
			sqLiteDatabase.execSQL("insert into customevent_cache values(datetime('now'),?)", new String[]{jsonRecord});
		} catch (Exception e) {
		}
	}

	/**
	 * 上报缓存中的用户行为信息
	 * @param context
	 */
	public static void reportUbCache(Context context){
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		Cursor cursor=null;
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			// At most 20 rows per call; older rows beyond that wait for later calls.
			cursor = sqLiteDatabase.rawQuery("select * from ub_cache limit 20", null);
		} catch (Exception e) {
			return;
		}
		// On an empty result, moveToFirst leaves isAfterLast true, so nothing is uploaded and the
		// cursor is closed at the end.
		cursor.moveToFirst();
		if(!cursor.isAfterLast()){
			Logger2.error(TAG, "UB 数据库有数据，共"+ cursor.getCount() +"条");
			try {
				// Uploads only while AgentConfig.pageTag is non-blank; otherwise the rows stay
				// cached. A server code of -1 blanks pageTag, which halts both this and the HTTP
				// upload until something sets it again.
				if(!StringUtils.isBlank(AgentConfig.pageTag)){
					StringBuilder stringBuilder = new StringBuilder();
					do
					{
						// Column 1 is the stored JSON; each record is followed by a newline, e.g.
						// records A and B give "A\nB\n".
						stringBuilder.append(cursor.getString(1)).append("\n");
						cursor.moveToNext();
					}while(!cursor.isAfterLast());
					
					// Starts at -5 so that a blank response, which skips the parse below, leaves
					// code non-zero and keeps the rows.
					int code = -5;
					String ubRecord =stringBuilder.toString();
					// The substring drops the trailing newline, e.g. "A\nB\n" of length 4 becomes
					// "A\nB", before encrypting with the current AgentConfig.key and
					// Base64-encoding.
					String data = Base64Util.encode(CipherUtil.encrypt(ubRecord.substring(0, -1 + ubRecord.length()), AgentConfig.key));
					String target= "https://report.apm.example/api/appReportRest/userBehavior";
					// The final argument is AgentConfig.protocolVersion here; each report method
					// passes a different AgentConfig field in that position.
					String rep = ReportUploader.postApmRequest(target,System.currentTimeMillis(), data, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.protocolVersion);
					if (!StringUtils.isBlank(rep)){
						JSONObject jsonObject = new JSONObject(rep);
						// A missing or non-integer code makes getInt throw; the outer catch then
						// closes the cursor and no rows are deleted.
						String codeText = jsonObject.getInt("code")+"";
						code = StringUtils.parseIntOrDefault(codeText, -5);
						// Code -1 turns on debugEnabled, clears pageTag and returns with the rows
						// still cached.
						if (code == -1)
						{
							AgentConfig.debugEnabled = true;
							AgentConfig.pageTag = "";
							if (!cursor.isClosed())
								cursor.close();
							return;
						}else if (code == 0){
					    	// If the response has no key, getString throws before the delete loop,
					    	// so the batch is kept even though code was 0.
					    	AgentConfig.key = StringUtils.valueOrDefault(jsonObject.getString("key"),"");
						}
					}
					// Runs once per row sent, e.g. 20 rows give 20 delete statements. Each
					// statement removes every row whose insertTime and insertData both equal the
					// values returned by the limit 1 subqueries.
					for (int i = 0; code == 0 && i < cursor.getCount(); i++)
					{
						Logger2.error(TAG, "删除 UB数据库数据，共"+ cursor.getCount() +"条数据，这是第"+ i +"条数据；");
						try {
							sqLiteDatabase.execSQL("delete from ub_cache where insertTime in (select insertTime from ub_cache limit 1) and insertData in (select insertData from ub_cache limit 1)");
						} catch (Exception e) {
						}
					}
					if (!cursor.isClosed())
						cursor.close();
					return;
				}
			} catch (Exception e) {
				// Both this catch and the finally close the cursor; the isClosed checks keep the
				// repeated closes harmless.
				if (!cursor.isClosed())
					cursor.close();
			}finally{
				if(!cursor.isClosed())
					cursor.close();
			}
		}
		// Reached when the table was empty or pageTag was blank; the null check covers no path
		// here since a failed query has already returned.
		if((cursor!=null)&&!cursor.isClosed())
			cursor.close();
	}

	/**
	 * 删除状态为2的指定页面
	 * @param context
	 * @param pageMark
	 */
	public static void deletePage(Context context, String pageMark)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			// Only status-2 rows for this mark are removed; rows with other statuses stay.
			sqLiteDatabase.execSQL("delete from page_info where pageMark = ? and status = 2", new String[]{pageMark});
			return;
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 上报HTTP请求数据
	 * @param context
	 */
	public static void reportHttpCache(Context context) {
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Same batch-of-20 flow as reportUbCache, applied to http_cache.
			cursor = sqLiteDatabase.rawQuery("select * from http_cache limit 20", null);
		} catch (Exception e1) {
			Logger2.error(TAG, "取数据出错了");
			return;
		}
		cursor.moveToFirst();
		// Logged before the emptiness check, so an empty table still produces a count of 0.
		Logger2.error(TAG, "共有数据："+cursor.getCount()+"条");
		if(!cursor.isAfterLast()){
			Logger2.error(TAG, "httpReport 数据库有数据，共"+ cursor.getCount() +"条");
			try {
				if(!StringUtils.isBlank(AgentConfig.pageTag)){
					StringBuilder stringBuilder = new StringBuilder();
					do
					{
						stringBuilder.append(cursor.getString(1)).append("\n");
						cursor.moveToNext();
					}while(!cursor.isAfterLast());
					
					String data = Base64Util.encode(CipherUtil.encrypt(stringBuilder.toString().substring(0, -1 + stringBuilder.toString().length()), AgentConfig.key));
					String url="https://report.apm.example/api/appReportRest/httpRecord";
					// Passes AgentConfig.sdkVersionNumber as the final argument; the response is
					// logged before parsing.
					String rep = ReportUploader.postApmRequest(url,System.currentTimeMillis(), data, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.sdkVersionNumber);
					Logger2.error(TAG, "httpReport rep :"+ rep);
	
					// Default -5 keeps the rows when the response is blank.
					int code = -5;
					if (!StringUtils.isBlank(rep)){
						JSONObject jsonObject = new JSONObject(rep);
						String codeText = jsonObject.getInt("code")+"";
						code = StringUtils.parseIntOrDefault(codeText, -5);
						if (code == -1)
						{
							AgentConfig.debugEnabled = true;
							AgentConfig.pageTag = "";
							if (!cursor.isClosed())
								cursor.close();
							return;
						}else if (code == 0){
					    	AgentConfig.key = StringUtils.valueOrDefault(jsonObject.getString("key"),"");
						}
					}
					// Same per-row delete loop as the UB upload, on http_cache.
					for (int i = 0; code == 0 && i < cursor.getCount(); i++)
					{
						Logger2.error(TAG, "删除 UHttpReport数据库数据，共"+ cursor.getCount() +"条数据，这是第"+ i +"条数据；");
						try {
							sqLiteDatabase.execSQL("delete from http_cache where insertTime in (select insertTime from http_cache limit 1) and insertData in (select insertData from http_cache limit 1)");
						} catch (Exception e) {
						}
					}
					if (!cursor.isClosed())
						cursor.close();
					return;
				}
			} catch (Exception e) {
				if (!cursor.isClosed())
					cursor.close();
			}finally{
				if(!cursor.isClosed())
					cursor.close();
			}
		}
		if((cursor!=null)&&!cursor.isClosed())
			cursor.close();
	}

	/**
	 * 判断统计的页面是否已经存在
	 * @param context
	 * @param pageMark
	 * @return
	 */
	public static boolean hasPage(Context context, String pageMark)
	{
		boolean flag = false;
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		Cursor cursor = null;
		try {
			// The mark is bound as a parameter; any row with it counts, whatever its status.
			cursor = sqLiteDatabase.rawQuery("select * from page_info where pageMark = ?", new String[]{pageMark});
		} catch (Exception e) {
			return flag;
		}
		if (cursor.getCount() > 0)
		{
			flag = true;
			if (!cursor.isClosed())
				cursor.close();
		}else{
			if (!cursor.isClosed())
				cursor.close();
		}
		return flag;
	}

	/**
	 * 上报用户事件
	 * @param context
	 */
	public static void reportUeCache(Context context)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		Cursor cursor=null;
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			cursor = sqLiteDatabase.rawQuery("select * from ue_cache limit 20", null);
		} catch (Exception e) {
			return;
		}
		cursor.moveToFirst();
		// No pageTag check here: user events upload whenever rows exist, and code -1 gets no
		// special handling beyond keeping the rows.
		if (!cursor.isAfterLast()){
			try {
				StringBuilder stringBuilder = new StringBuilder();
				do
				{
					stringBuilder.append(cursor.getString(1)).append("\n");
					cursor.moveToNext();
				}while(!cursor.isAfterLast());

				// Default -1 means a blank response deletes nothing.
				int code = -1;
				String data = Base64Util.encode(CipherUtil.encrypt(stringBuilder.toString().substring(0, -1 + stringBuilder.toString().length()), AgentConfig.key));
				String url="https://report.apm.example/api/appReportRest/userEvent";
				// Passes AgentConfig.apiVersion as the final argument.
				String rep = ReportUploader.postApmRequest(url,System.currentTimeMillis(), data, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.apiVersion);

				if (!StringUtils.isBlank(rep)){
					JSONObject jsonObject = new JSONObject(rep);
					String codeText = jsonObject.getInt("code")+"";
					// An unparsable code falls back to -1, which keeps the batch.
					code = StringUtils.parseIntOrDefault(codeText, -1);
					if (code == 0){
				    	AgentConfig.key = StringUtils.valueOrDefault(jsonObject.getString("key"),"");
					}
				}

				// Deletes one matching row group per row sent, as in the UB upload.
				for (int i = 0; code == 0 && i < cursor.getCount(); i++)
				{
					try {
						sqLiteDatabase.execSQL("delete from ue_cache where insertTime in (select insertTime from ue_cache limit 1) and insertData in (select insertData from ue_cache limit 1)");
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				// No finally block; on success the check after the if closes the cursor.
				if (!cursor.isClosed())
					cursor.close();
			}
		}
		// Closes the cursor on the empty-table path and after a successful upload.
		if((cursor!=null)&&!cursor.isClosed())
			cursor.close();
	}

	/**
	 * 上报自定义事件
	 * @param context
	 */
	public static void reportCustomEventCache(Context context){
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		Cursor cursor=null;
		try {
			// Same flow as reportUeCache, applied to customevent_cache.
			cursor = sqLiteDatabase.rawQuery("select * from customevent_cache limit 20", null);
		} catch (Exception e1) {
			return;
		}
		cursor.moveToFirst();
		if (!cursor.isAfterLast()){
			try {
				StringBuilder stringBuilder = new StringBuilder();
				do
				{
					stringBuilder.append(cursor.getString(1)).append("\n");
					cursor.moveToNext();
				}while(!cursor.isAfterLast());

				int code = -1;
				String data = Base64Util.encode(CipherUtil.encrypt(stringBuilder.toString().substring(0, -1 + stringBuilder.toString().length()), AgentConfig.key));
				String url="https://report.apm.example/api/appReportRest/customEvent";
				// Passes AgentConfig.sdkVersionName as the final argument.
				String rep = ReportUploader.postApmRequest(url,System.currentTimeMillis(), data, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.sdkVersionName);
				if (!StringUtils.isBlank(rep)){
					JSONObject jsonObject = new JSONObject(rep);
					String codeText = jsonObject.getInt("code")+"";
					code = StringUtils.parseIntOrDefault(codeText, -1);
					if (code == 0){
				    	AgentConfig.key = StringUtils.valueOrDefault(jsonObject.getString("key"),"");
					}
				}
				// The loop has no braces: the try statement below is its whole body.
				for (int i = 0; code == 0 && i < cursor.getCount(); i++)
					try {
						sqLiteDatabase.execSQL("delete from customevent_cache where insertTime in (select insertTime from customevent_cache limit 1) and insertData in (select insertData from customevent_cache limit 1)");
					} catch (Exception e) {
					}
			} catch (Exception e) {
				if (!cursor.isClosed())
					cursor.close();
			}
		}
		if((cursor!=null)&&!cursor.isClosed())
			cursor.close();
	}

	/**
	 * 上报异常事件
	 * @param context
	 */
	public static void reportExceptionCache(Context context)
	{
		CacheDbManager cacheDbManager = CacheDbManager.getHelper(context);
		Cursor cursor=null;
		SQLiteDatabase sqLiteDatabase = cacheDbManager.getReadableDatabase();
		try {
			// Same flow as reportUeCache, applied to exception_cache.
			cursor = sqLiteDatabase.rawQuery("select * from exception_cache limit 20", null);
		} catch (Exception e1) {
			return;
		}
		cursor.moveToFirst();
		if (!cursor.isAfterLast()){
			try {
				StringBuilder stringBuilder = new StringBuilder();
				do
				{
					stringBuilder.append(cursor.getString(1)).append("\n");
					cursor.moveToNext();
				}while(!cursor.isAfterLast());
				
				String data = Base64Util.encode(CipherUtil.encrypt(stringBuilder.toString().substring(0, -1 + stringBuilder.toString().length()), AgentConfig.key));
				String url = "https://report.apm.example/api/appReportRest/errorReport";
				// Passes AgentConfig.configVersion as the final argument.
				String rep = ReportUploader.postApmRequest(url,System.currentTimeMillis(), data, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.configVersion);

				// Default -5: a blank or unparsable response keeps the cached exceptions.
				int code = -5;
				if (!StringUtils.isBlank(rep)){
					JSONObject jsonObject = new JSONObject(rep);
					String codeText = jsonObject.getInt("code")+"";
					code = StringUtils.parseIntOrDefault(codeText, -5);
					if (code == 0){
				    	AgentConfig.key = StringUtils.valueOrDefault(jsonObject.getString("key"),"");
					}
				}
				// As in reportCustomEventCache, the unbraced loop body is the following try, run
				// once per row sent while code is 0.
				for (int i = 0; code == 0 && i < cursor.getCount(); i++)
					try {
						sqLiteDatabase.execSQL("delete from exception_cache where insertTime in (select insertTime from exception_cache limit 1) and insertData in (select insertData from exception_cache limit 1)");
					} catch (Exception e) {
					}
			} catch (Exception e) {
				if (!cursor.isClosed())
					cursor.close();
			}
		}
		// Final close for the empty-table path and for a completed upload.
		if((cursor!=null)&&!cursor.isClosed()){
			cursor.close();
		}
	}

}
