/*
 * Decides where a downloaded update package is saved. It uses a fixed APK path under the external
 * storage's download folder when external storage is mounted. Otherwise it uses a path in the
 * app's private files directory when the data partition has at least 10 MB free. The constructor
 * computes both candidate paths up front. getDownloadFile picks one, removes any old file there,
 * records it for getSaveFile and returns it; when neither location qualifies it returns null and
 * posts a toast to the main thread.
 */
package com.welnelio.travelsky.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.comm.Log;

import java.io.File;

public class UtiUpdateFiles {

	private String LOG_TAG = "UPDATE";//日志标记

    private String APP_NAME = "TravelSky";//APP名称
    
    private Context mContext;//Context
    /**
     * Set to EXTERNAL_STORAGE or INTERNAL_STORAGE by whichever availability check passes; stays -1
     * if neither does.
     */
    private int mStorageMode = -1;//保存模式
    private final int EXTERNAL_STORAGE = 0;//保存到外存
    private final int INTERNAL_STORAGE = 1;//保存到内存
    
    private File mDirPath;//保存路径--外存
    private File mInternalDirPath;//保存路径--内存
    /**
     * Set by getDownloadFile whenever it picks a location; stays null until then and keeps its
     * earlier value if a later call finds no location.
     */
    private File file;//保存路径--创建
    
    private String mFileName;//保存文件名--外存
    private String mInternalFileName;//保存文件名--内存

    

	public UtiUpdateFiles(Context context) {
		mContext = context;
		
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
		
		mDirPath = new File(sdcardPath + "/" + "download" + "/");
		mFileName = mDirPath + File.separator + APP_NAME + ".apk";
		
		//	<应用数据目录>/files/TravelSky.apk
		mInternalDirPath = context.getFilesDir();
		// Joining the files directory's parent and name rebuilds the files directory path, then
		// the APK name is appended.
		mInternalFileName = mInternalDirPath.getParent() +
				File.separator + mInternalDirPath.getName()+ File.separator +APP_NAME+".apk";
	}
	
	public File getSaveFile(){
		return this.file;
	}
	
	public File getDownloadFile(){
		
		File file = null;
		
		// External storage wins whenever it is mounted, so the 10 MB free-space floor is only
		// checked for internal storage.
		if(avaiableMedia()){//是否有扩展存储
			
			Log.d(LOG_TAG, "onCreate --> avaiableMedia");
			Log.d(LOG_TAG, "ExternalFileDir="+mDirPath.getPath());
			Log.d(LOG_TAG, "ExternalFilePath="+mFileName);
			
			// mkdir creates only the last directory level and its result is not checked.
			if(!mDirPath.exists()){
				mDirPath.mkdir();
			}
			
			// Any package left from an earlier run is removed before the path is handed out.
			this.file = new File(mFileName);
			if(this.file.exists()){
				this.file.delete();
			}
			file = this.file;
			
		}else if(avaiableInternalMemory()){//是否有内存
			
			Log.d(LOG_TAG, "onCreate --> avaiableInternalMemory");
			Log.d(LOG_TAG, "InternalFileDir="+mInternalDirPath.getPath());
			Log.d(LOG_TAG, "InternalFilePath="+mInternalFileName);
			
			this.file = new File(mInternalFileName);
			
			if(this.file.exists()){
				this.file.delete();
			}
			file = this.file;
		}else{
			// called on the download thread, so the toast is shown on the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(mContext, "保存出错,可能是没有足够的存储空间", Toast.LENGTH_LONG).show();
				}
			});
		}
		
		return file;
	}
	
	private boolean avaiableMedia(){
		boolean result = false;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			mStorageMode = EXTERNAL_STORAGE;
			result = true;
		}
		return result;
	}
	
	private boolean avaiableInternalMemory(){
		boolean result = true;
		File path = Environment.getDataDirectory();  
	    StatFs stat = new StatFs(path.getPath());  
	    long blockSize = stat.getBlockSize();  
	    long availableBlocks = stat.getAvailableBlocks();  
	    
	    // Free bytes are available blocks times block size, e.g. 5000 blocks of 4096 bytes give
	    // 20,480,000 bytes, above the 10,485,760-byte floor.
	    long memSize = availableBlocks * blockSize;
	    
	    // 可用空间不足10MB
	    if(memSize<10485760L){
	    	result = false;
	    	return result;
	    }
	    
	    String unit = "";
	    // Scaling is only for the log line; integer division turns 20,480,000 into 20000 KB and
	    // then 19 MB.
	    if(memSize>=1024){
	    	unit = "KB";
	    	memSize = memSize/1024;
	    	if(memSize >= 1024){
	    		unit = "MB";
	    		memSize = memSize/1024;
	    	}
	    }
	    Log.d(LOG_TAG, "*****InternalMemory:"+memSize+unit);
	    mStorageMode = INTERNAL_STORAGE;
	    
		return result;
	}
}
