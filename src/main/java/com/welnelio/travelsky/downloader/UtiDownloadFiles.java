/*
 * Picks where the downloaded package is written. The first choice is a "download" folder in the
 * app's external files directory when external storage is mounted. Otherwise it uses the app's
 * internal files directory if the data partition has at least 10 MB free; failing both, it posts
 * an error toast to the main thread and returns null. Both paths are fixed in the constructor.
 * getDownloadFile deletes an existing file at the chosen path and keeps the File so that
 * getSaveFile returns it later.
 */
package com.welnelio.travelsky.downloader;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.comm.Log;

import java.io.File;

public class UtiDownloadFiles {

	private File mDirPath;	//外部存储路径
	private String APP_NAME = "TravelSky"; //应用程序名称
	
	private String mFileName;
	private File file;
	private String LOG_TAG = "UPDATE";
	private Context mContext;
	
	private final int EXTERNAL_STORAGE = 0;
	private final int INTERNAL_STORAGE = 1;
	private int mStorageMode = -1;

	private File mInternalDirPath; //内部存储路径
	private String mInternalFileName;
	
	public UtiDownloadFiles(Context context)
	{
		mContext = context;
		
		/*外部存储地址(应用自己的目录)*/
		mDirPath = new File(context.getExternalFilesDir(null), "download");
		// For example, <external files dir>/download/TravelSky.apk.
		mFileName = mDirPath + "/"+APP_NAME+".apk";
		
		/*内部存储地址*/
		mInternalDirPath = context.getFilesDir();
		// getParent, separator and getName rebuild the files directory's own path, giving <files
		// dir>/TravelSky.apk.
		mInternalFileName = mInternalDirPath.getParent()+ File.separator
				+ mInternalDirPath.getName()+ File.separator
				+ APP_NAME + ".apk";
		
	}
	
	
	/**
	 * 得到保存文件
	 */
	public File getSaveFile()
	{
		// Null until getDownloadFile has picked a location; after that it reflects the most recent
		// call.
		return file;
	}
	
	/**
	 * 获取下载文件
	 */
	public File getDownloadFile()
	{
		if (avaiableMedia()) 
		{
			Log.d(LOG_TAG, "onCreate --> avaiableMedia");
			
			Log.d(LOG_TAG,"ExternalFileDir="+mDirPath.getPath() );
			Log.d(LOG_TAG,"ExternalFilePath="+mFileName );
			
			
			if (!mDirPath.exists()) 
			{
				// mkdir creates only the download folder itself; its parent comes from
				// getExternalFilesDir.
				mDirPath.mkdir();
			}
			
			file = new File(mFileName);
			if(file.exists()){
				file.delete();	//删除旧文件
			}
			
			return file;
			
		}
		else if(avaiableInternalMemory()){
			
			Log.d(LOG_TAG, "onCreate --> avaiableInternalMemory");
			
			Log.d(LOG_TAG,"InternalFileDir="+mInternalDirPath.getPath() );
			Log.d(LOG_TAG,"InternalFilePath="+mInternalFileName );
			
			file = new File(mInternalFileName);
			if(file.exists()){
				file.delete();
			}
			
			return file;
			
		}
		else{
			// called on the download thread, so the toast is shown on the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(mContext, "保存出错,可能是没有足够的存储空间",Toast.LENGTH_LONG).show();
				}
			});
		}

		return null;
	}
	
	private boolean avaiableMedia() {
		// Only MEDIA_MOUNTED counts; any other state, including read-only, falls through to
		// internal storage.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			mStorageMode = EXTERNAL_STORAGE;
			return true;
		} else {
			return false;
		}
	}
	
	private boolean avaiableInternalMemory() {

		File path = Environment.getDataDirectory(); //数据目录
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();  //块大小
		long availableBlocks = stat.getAvailableBlocks();  //可用块数目
		long MEM_TOTAL = blockSize * availableBlocks;  //可用空间
		// Free space is block size times available blocks; for example, 4096-byte blocks × 2000
		// gives 8192000, below 10485760, so internal storage is refused.
		if (MEM_TOTAL < 1024 * 1024 * 10) 
		{
			return false;
		}
		
		
		String unit = "";
		long KB = MEM_TOTAL;
		// This conversion only feeds the log; for example, 52428800 bytes becomes 51200 KB and
		// then 50 MB.
		if (MEM_TOTAL >= 1024) 
		{
			KB = MEM_TOTAL / 1024;
			unit = "KB";
			if (KB >= 1024) 
			{
				KB = KB / 1024;
				unit = "MB";
			}
		}

		Log.d(LOG_TAG, "*****InternalMemory:" + KB + unit);
		mStorageMode = INTERNAL_STORAGE;

		return true;
	}
}
