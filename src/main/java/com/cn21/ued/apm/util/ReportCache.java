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

	private static final String TAG = ReportCache.class.getName();

	/**
	 * 保存用户信息
	 * @param paramContext
	 * @param paramUserCredentials
	 */
	public static void saveUser(Context paramContext,UserCredentials paramUserCredentials)
	{
		if(paramUserCredentials==null||StringUtils.isEmpty(paramUserCredentials.getApmId())||StringUtils.isEmpty(paramUserCredentials.getCreateTime()))
			return;
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getWritableDatabase();
		Cursor localCursor1=null;
		try {
			localCursor1 = localSQLiteDatabase.rawQuery("select * from user", null);
		} catch (Exception e) {
			return;
		}
		if (localCursor1.getCount()==0)
		{
			if(paramUserCredentials!=null&&!StringUtils.isEmpty(paramUserCredentials.getApmId())&&!StringUtils.isEmpty(paramUserCredentials.getCreateTime())){
				try {
					localSQLiteDatabase.execSQL("insert into user values(?,?,?,?)", new String[]{paramUserCredentials.getImei(),paramUserCredentials.getMac(),paramUserCredentials.getApmId(),paramUserCredentials.getCreateTime()});
				} catch (Exception e) {
					return;
				}
			}
		}
		if (!localCursor1.isClosed())
			localCursor1.close();
	}

	/**
	 * 获取缓存中的用户信息
	 * @param paramContext
	 * @return
	 */
	public static UserCredentials loadUser(Context paramContext)
	{
		UserCredentials localUserCredentials=null;
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		Cursor localCursor=null;
		try {
			localCursor = localSQLiteDatabase.rawQuery("select * from user t order by t.createTime desc limit 1", null);
		} catch (Exception e) {
			return localUserCredentials;
		}
		if (localCursor.getCount() > 0)
		{
			localCursor.moveToFirst();
			String str1 = localCursor.getString(localCursor.getColumnIndex("imei"));
			String str2 = localCursor.getString(localCursor.getColumnIndex("mac"));
			String str3 = localCursor.getString(localCursor.getColumnIndex("apmid"));
			String str4 = localCursor.getString(localCursor.getColumnIndex("createTime"));
			localUserCredentials = new UserCredentials();
			localUserCredentials.setApmId(str3);
			localUserCredentials.setCreateTime(str4);
			localUserCredentials.setImei(str1);
			localUserCredentials.setMac(str2);
	    	AgentConfig.imei = str1;
	    	AgentConfig.macAddress = str2;
	    	AgentConfig.apmId = str3;
	    	AgentConfig.createTime = str4;
			if (!localCursor.isClosed())
				localCursor.close();
		}else{
			if (!localCursor.isClosed())
				localCursor.close();
		}
		return localUserCredentials;
	}

	/**
	 * 判断是否已保存应用的产品Id和公钥
	 * @param paramContext
	 * @return
	 */
	public static boolean hasProductInfo(Context paramContext)
	{
		String productId = getProductId(paramContext);
		String publicKey = getPublicKey(paramContext);
		return !StringUtils.isBlank(productId) && !StringUtils.isBlank(publicKey);
	}

	/**
	 * 获取应用的产品Id
	 * @param paramContext
	 * @return
	 */
	public static String getProductId(Context paramContext)
	{
		String str1=null;
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		Cursor localCursor=null;
		try {
			localCursor= localSQLiteDatabase.rawQuery("select * from product_info limit 1", null);
		} catch (Exception e) {
			return str1;
		}
		if (localCursor.getCount() > 0)
		{
			localCursor.moveToFirst();
			str1 = localCursor.getString(localCursor.getColumnIndex("productId"));
			
			if (!localCursor.isClosed())
				localCursor.close();
		}
		if(!localCursor.isClosed())
			localCursor.close();
		
		return str1;
	}

	/**
	 * 获取应用产品的公钥
	 * @param paramContext
	 * @return
	 */
	public static String getPublicKey(Context paramContext)
	{
		String str1=null;
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		Cursor localCursor = null;
		try {
			localCursor = localSQLiteDatabase.rawQuery("select * from product_info limit 1", null);
		} catch (Exception e) {
			return str1;
		}
		if (localCursor.getCount() > 0)
		{
			localCursor.moveToFirst();
			str1 = localCursor.getString(localCursor.getColumnIndex("publicKey"));
			if (!localCursor.isClosed())
				localCursor.close();
		}
		if(!localCursor.isClosed())
			localCursor.close();
		
		return str1;
	}

	/**
	 * 保存用户行为信息
	 * @param paramContext
	 * @param paramString
	 */
	public static void insertUbCache(Context paramContext, String paramString)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localSQLiteDatabase.execSQL("insert into ub_cache values(datetime('now'),?)", new String[]{paramString});
		} catch (Exception e) {
		}
	}

	/**
	 * 保存用户行为的HTTP请求信息
	 * @param context
	 * @param jsonRecord
	 */
	public static void insertHttpCache(Context context, String jsonRecord) {
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localSQLiteDatabase.execSQL("insert into http_cache values(datetime('now'),?)", new String[]{jsonRecord});
		} catch (Exception e) {
			Logger2.error(TAG, "插入http数据库出错");
		}
	}

	/**
	 * 保存统计页面及其状态
	 * @param paramContext
	 * @param paramString1
	 * @param paramString2
	 */
	public static void insertPageInfo(Context paramContext, String paramString1, String paramString2)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localSQLiteDatabase.execSQL("insert into page_info(pageMark,status) values(?,?)", new String[]{paramString1,paramString2});
		} catch (Exception localException) {
		}
	}

	/**
	 * 将状态为1的统计页面信息，变为0
	 * @param context
	 */
	public static void resetPageStatus(Context context) {
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localSQLiteDatabase.execSQL("update page_info set status = 0 where status = 1");
		} catch (Exception localException) {
		}
	}

	/**
	 * 保存用户的用户事件信息
	 * @param context
	 * @param paramString
	 */
	public static void insertUeCache(Context context, String paramString)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getWritableDatabase();
		try {
			localSQLiteDatabase.execSQL("insert into ue_cache values(datetime('now'),?)", new String[]{paramString});
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * 更新统计的页面的状态信息
	 * @param paramContext
	 * @param paramString1
	 * @param paramString2
	 */
	public static void updatePageStatus(Context paramContext, String paramString1, String paramString2)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localSQLiteDatabase.execSQL("update page_info set status = ?  where pageMark = ?", new String[]{paramString2,paramString1});
		} catch (Exception localException) {
		}
	}

	/**
	 * 插入异常事件信息
	 * @param paramContext
	 * @param paramString
	 */
	public static void insertExceptionCache(Context paramContext, String paramString)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getWritableDatabase();
		try {
			localSQLiteDatabase.execSQL("insert into exception_cache values(datetime('now'),?)", new String[]{paramString});
			return;
		} catch (Exception localException) {
		}
	}

	/**
	 * 保存应用的产品Id及应用的公钥
	 * @param context
	 * @param paramString1 productId
	 * @param paramString2 publicKey
	 */
	public static void insertProductInfo(Context context, String paramString1,String paramString2)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localSQLiteDatabase.execSQL("insert into product_info(productId,publicKey) values(?,?)", new String[]{paramString1,paramString2});
			return;
		} catch (Exception localException) {
		}
	}

	/**
	 * 判断是否存在状态为1的统计页面
	 * @param paramContext
	 * @return
	 */
	public static boolean hasPendingPage(Context paramContext)
	{
		boolean flag = false;
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		Cursor localCursor = null;
		try {
			localCursor = localSQLiteDatabase.rawQuery("select * from page_info where status = 1", null);
		} catch (Exception localException) {
			return flag;
		}
		if (localCursor.getCount() > 0)
		{
			if (!localCursor.isClosed())
				localCursor.close();
			flag = true;
		}else{
			if (!localCursor.isClosed()) {
				localCursor.close();
			}
		}
		return flag;
	}

	/**
	 * 获得状态为0的统计页面的名称
	 * @param paramContext
	 * @return
	 */
	public static String getPendingPageMark(Context paramContext)
	{
		String str="";
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		
		Cursor localCursor=null;
		try {
			localCursor = localSQLiteDatabase.rawQuery("select * from page_info where status = 0", null);
		} catch (Exception localException) {
			return str;
		}
		if (localCursor.getCount() > 0)
		{
			localCursor.moveToFirst();
			str = localCursor.getString(localCursor.getColumnIndex("pageMark"));
		}
		if (!localCursor.isClosed()) {
			localCursor.close();
		}
		return str;
	}

	/**
	 * 保存自定义事件
	 * @param context
	 * @param paramString
	 */
	public static void insertCustomEventCache(Context context, String paramString)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getWritableDatabase();
		try {
			localSQLiteDatabase.execSQL("insert into customevent_cache values(datetime('now'),?)", new String[]{paramString});
		} catch (Exception e) {
		}
	}

	/**
	 * 上报缓存中的用户行为信息
	 * @param context
	 */
	public static void reportUbCache(Context context){
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(context);
		Cursor localCursor=null;
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localCursor = localSQLiteDatabase.rawQuery("select * from ub_cache limit 20", null);
		} catch (Exception localException) {
			return;
		}
		localCursor.moveToFirst();
		if(!localCursor.isAfterLast()){
			Logger2.error(TAG, "UB 数据库有数据，共"+ localCursor.getCount() +"条");
			try {
				if(!StringUtils.isBlank(AgentConfig.pageTag)){
					StringBuilder localStringBuilder = new StringBuilder();
					do
					{
						localStringBuilder.append(localCursor.getString(1)).append("\n");
						localCursor.moveToNext();
					}while(!localCursor.isAfterLast());
					
					int j = -5;
					String ubRecord =localStringBuilder.toString();
					String str4 = Base64Util.encode(CipherUtil.encrypt(ubRecord.substring(0, -1 + ubRecord.length()), AgentConfig.key));
					String target= "http://report.apm.example/api/appReportRest/userBehavior";
					String rep = ReportUploader.postApmRequest(target,System.currentTimeMillis(), str4, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.protocolVersion);
					if (!StringUtils.isBlank(rep)){
						JSONObject localJSONObject3 = new JSONObject(rep);
						String str5 = localJSONObject3.getInt("code")+"";
						j = StringUtils.parseIntOrDefault(str5, -5);
						if (j == -1)
						{
							AgentConfig.debugEnabled = true;
							AgentConfig.pageTag = "";
							if (!localCursor.isClosed())
								localCursor.close();
							return;
						}else if (j == 0){
					    	AgentConfig.key = StringUtils.valueOrDefault(localJSONObject3.getString("key"),"");
						}
					}
					for (int k = 0; j == 0 && k < localCursor.getCount(); k++)
					{
						Logger2.error(TAG, "删除 UB数据库数据，共"+ localCursor.getCount() +"条数据，这是第"+ k +"条数据；");
						try {
							localSQLiteDatabase.execSQL("delete from ub_cache where insertTime in (select insertTime from ub_cache limit 1) and insertData in (select insertData from ub_cache limit 1)");
						} catch (Exception localException1) {
						}
					}
					if (!localCursor.isClosed())
						localCursor.close();
					return;
				}
			} catch (Exception e) {
				if (!localCursor.isClosed())
					localCursor.close();
			}finally{
				if(!localCursor.isClosed())
					localCursor.close();
			}
		}
		if((localCursor!=null)&&!localCursor.isClosed())
			localCursor.close();
	}

	/**
	 * 删除状态为2的指定页面
	 * @param paramContext
	 * @param paramString
	 */
	public static void deletePage(Context paramContext, String paramString)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localSQLiteDatabase.execSQL("delete from page_info where pageMark = ? and status = 2", new String[]{paramString});
			return;
		} catch (Exception localException) {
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
			cursor = sqLiteDatabase.rawQuery("select * from http_cache limit 20", null);
		} catch (Exception e1) {
			Logger2.error(TAG, "取数据出错了");
			return;
		}
		cursor.moveToFirst();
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
					
					String str5 = Base64Util.encode(CipherUtil.encrypt(stringBuilder.toString().substring(0, -1 + stringBuilder.toString().length()), AgentConfig.key));
					String str6="http://report.apm.example/api/appReportRest/httpRecord";
					String rep = ReportUploader.postApmRequest(str6,System.currentTimeMillis(), str5, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.sdkVersionNumber);
					Logger2.error(TAG, "httpReport rep :"+ rep);
	
					int k = -5;
					if (!StringUtils.isBlank(rep)){
						JSONObject jsonObject = new JSONObject(rep);
						String str7 = jsonObject.getInt("code")+"";
						k = StringUtils.parseIntOrDefault(str7, -5);
						if (k == -1)
						{
							AgentConfig.debugEnabled = true;
							AgentConfig.pageTag = "";
							if (!cursor.isClosed())
								cursor.close();
							return;
						}else if (k == 0){
					    	AgentConfig.key = StringUtils.valueOrDefault(jsonObject.getString("key"),"");
						}
					}
					for (int i = 0; k == 0 && i < cursor.getCount(); i++)
					{
						Logger2.error(TAG, "删除 UHttpReport数据库数据，共"+ cursor.getCount() +"条数据，这是第"+ i +"条数据；");
						try {
							sqLiteDatabase.execSQL("delete from http_cache where insertTime in (select insertTime from http_cache limit 1) and insertData in (select insertData from http_cache limit 1)");
						} catch (Exception localException1) {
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
	 * @param paramContext
	 * @param paramString
	 * @return
	 */
	public static boolean hasPage(Context paramContext, String paramString)
	{
		boolean flag = false;
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(paramContext);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		Cursor localCursor = null;
		try {
			localCursor = localSQLiteDatabase.rawQuery("select * from page_info where pageMark = ?", new String[]{paramString});
		} catch (Exception localException) {
			return flag;
		}
		if (localCursor.getCount() > 0)
		{
			flag = true;
			if (!localCursor.isClosed())
				localCursor.close();
		}else{
			if (!localCursor.isClosed())
				localCursor.close();
		}
		return flag;
	}

	/**
	 * 上报用户事件
	 * @param context
	 */
	public static void reportUeCache(Context context)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(context);
		Cursor localCursor=null;
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localCursor = localSQLiteDatabase.rawQuery("select * from ue_cache limit 20", null);
		} catch (Exception localException) {
			return;
		}
		localCursor.moveToFirst();
		if (!localCursor.isAfterLast()){
			try {
				StringBuilder localStringBuilder = new StringBuilder();
				do
				{
					localStringBuilder.append(localCursor.getString(1)).append("\n");
					localCursor.moveToNext();
				}while(!localCursor.isAfterLast());

				int j = -1;
				String str4 = Base64Util.encode(CipherUtil.encrypt(localStringBuilder.toString().substring(0, -1 + localStringBuilder.toString().length()), AgentConfig.key));
				String str6="http://report.apm.example/api/appReportRest/userEvent";
				String rep = ReportUploader.postApmRequest(str6,System.currentTimeMillis(), str4, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.apiVersion);

				if (!StringUtils.isBlank(rep)){
					JSONObject localJSONObject3 = new JSONObject(rep);
					String str5 = localJSONObject3.getInt("code")+"";
					j = StringUtils.parseIntOrDefault(str5, -1);
					if (j == 0){
				    	AgentConfig.key = StringUtils.valueOrDefault(localJSONObject3.getString("key"),"");
					}
				}

				for (int k = 0; j == 0 && k < localCursor.getCount(); k++)
				{
					try {
						localSQLiteDatabase.execSQL("delete from ue_cache where insertTime in (select insertTime from ue_cache limit 1) and insertData in (select insertData from ue_cache limit 1)");
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				if (!localCursor.isClosed())
					localCursor.close();
			}
		}
		if((localCursor!=null)&&!localCursor.isClosed())
			localCursor.close();
	}

	/**
	 * 上报自定义事件
	 * @param context
	 */
	public static void reportCustomEventCache(Context context){
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(context);
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		Cursor localCursor=null;
		try {
			localCursor = localSQLiteDatabase.rawQuery("select * from customevent_cache limit 20", null);
		} catch (Exception e1) {
			return;
		}
		localCursor.moveToFirst();
		if (!localCursor.isAfterLast()){
			try {
				StringBuilder localStringBuilder = new StringBuilder();
				do
				{
					localStringBuilder.append(localCursor.getString(1)).append("\n");
					localCursor.moveToNext();
				}while(!localCursor.isAfterLast());

				int j = -1;
				String str4 = Base64Util.encode(CipherUtil.encrypt(localStringBuilder.toString().substring(0, -1 + localStringBuilder.toString().length()), AgentConfig.key));
				String str6="http://report.apm.example/api/appReportRest/customEvent";
				String rep = ReportUploader.postApmRequest(str6,System.currentTimeMillis(), str4, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.sdkVersionName);
				if (!StringUtils.isBlank(rep)){
					JSONObject localJSONObject3 = new JSONObject(rep);
					String str5 = localJSONObject3.getInt("code")+"";
					j = StringUtils.parseIntOrDefault(str5, -1);
					if (j == 0){
				    	AgentConfig.key = StringUtils.valueOrDefault(localJSONObject3.getString("key"),"");
					}
				}
				for (int k = 0; j == 0 && k < localCursor.getCount(); k++)
					try {
						localSQLiteDatabase.execSQL("delete from customevent_cache where insertTime in (select insertTime from customevent_cache limit 1) and insertData in (select insertData from customevent_cache limit 1)");
					} catch (Exception localException2) {
					}
			} catch (Exception e) {
				if (!localCursor.isClosed())
					localCursor.close();
			}
		}
		if((localCursor!=null)&&!localCursor.isClosed())
			localCursor.close();
	}

	/**
	 * 上报异常事件
	 * @param context
	 */
	public static void reportExceptionCache(Context context)
	{
		CacheDbManager localCacheDbManager = CacheDbManager.getHelper(context);
		Cursor localCursor=null;
		SQLiteDatabase localSQLiteDatabase = localCacheDbManager.getReadableDatabase();
		try {
			localCursor = localSQLiteDatabase.rawQuery("select * from exception_cache limit 20", null);
		} catch (Exception e1) {
			return;
		}
		localCursor.moveToFirst();
		if (!localCursor.isAfterLast()){
			try {
				StringBuilder localStringBuilder = new StringBuilder();
				do
				{
					localStringBuilder.append(localCursor.getString(1)).append("\n");
					localCursor.moveToNext();
				}while(!localCursor.isAfterLast());
				
				String str5 = Base64Util.encode(CipherUtil.encrypt(localStringBuilder.toString().substring(0, -1 + localStringBuilder.toString().length()), AgentConfig.key));
				String str4 = "http://report.apm.example/api/appReportRest/errorReport";
				String rep = ReportUploader.postApmRequest(str4,System.currentTimeMillis(), str5, getProductId(context), 2, 1, getPublicKey(context),AgentConfig.configVersion);

				int k = -5;
				if (!StringUtils.isBlank(rep)){
					JSONObject localJSONObject3 = new JSONObject(rep);
					String codeText = localJSONObject3.getInt("code")+"";
					k = StringUtils.parseIntOrDefault(codeText, -5);
					if (k == 0){
				    	AgentConfig.key = StringUtils.valueOrDefault(localJSONObject3.getString("key"),"");
					}
				}
				for (int i = 0; k == 0 && i < localCursor.getCount(); i++)
					try {
						localSQLiteDatabase.execSQL("delete from exception_cache where insertTime in (select insertTime from exception_cache limit 1) and insertData in (select insertData from exception_cache limit 1)");
					} catch (Exception localException2) {
					}
			} catch (Exception localException1) {
				if (!localCursor.isClosed())
					localCursor.close();
			}
		}
		if((localCursor!=null)&&!localCursor.isClosed()){
			localCursor.close();
		}
	}

}
