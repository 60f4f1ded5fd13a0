/*
 * Returns the call-board image as a Bitmap, keeping one PNG in the app's private files directory
 * and fetching a new one only when the version saved through TrainUtil differs from the
 * CallBoard's version. getBitmap picks one of three sources: the cached file, a fresh download, or
 * the bundled default drawable. decodeFile and getDefaultBitmap supply those bitmaps. A download
 * first writes the file and only then saves the new version.
 */
package com.welnelio.travelsky.highrail.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welnelio.travelsky.shareModule.http.HttpHelper;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.highrail.model.CallBoard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;

public class ImageLoader {
	 /**
	  * The bundled drawable used whenever no image can be read or fetched.
	  */
	 private final int mDefaultPicId;
	
	 private Context mContext;
	 public ImageLoader(Context context){
		 mDefaultPicId = R.drawable.highrail_call_board_bg;
		 mContext = context;
	 }
	public  Drawable getDrawableFromBitmap(Bitmap bm) {
		return new BitmapDrawable(bm);
	}
    public Bitmap getBitmap(CallBoard callBoard,int w) {

		String fullDirString = "/data/data/" + mContext.getPackageName()
				+ "/files/";
		String fileName = "callBoard.png";
		File dir = new File(fullDirString);
		if (!dir.exists()) {
			dir.mkdir();
		}
		String version = TrainUtil.getCallBoardImageVersion(mContext);

		Bitmap bitmap = null;
		// If the saved version matches, the cached file is decoded, and a missing or unreadable
		// file falls back to the default image.
		if(version.equals(callBoard.getVersion())){
			File f = new File(dir, fileName);
			bitmap = decodeFile(f);
			if (bitmap==null){
				bitmap = getDefaultBitmap();
			}
		}else {
			// An empty version or "0" is treated as having nothing to fetch. The default image is
			// used and the saved version stays as it was.
			if(!callBoard.getVersion().equals("") && !callBoard.getVersion().equals("0")){
				try {
					String url = callBoard.getImgUrl();
					// Any width parameter already present is cut off along with everything after
					// it, then the given width is appended. For example, "...?id=3&w=100" with
					// w=240 becomes "...?id=3&w=240".
					if ( url.contains("&w=")) {
						url = url.split("&w=")[0];
						
					}
					url = url+ "&w=" + w;
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("w", w + "");
					HttpEntity he = HttpHelper.doRequestForEntity(mContext, url
							,1, null);
					InputStream is = he.getContent();
					
					// The old file is removed so the new bytes start at an empty file on the same
					// path.
					File ff = new File(dir, fileName);
					if (ff.exists()) {
						ff.delete();
					}
					FileOutputStream cityfos = new FileOutputStream(
							fullDirString + fileName);
					byte[] citybuffer = new byte[18000];    
					int citycount = 0;    
					while((citycount = is.read(citybuffer)) > 0) {    
						cityfos.write(citybuffer, 0, citycount);
					}
					cityfos.close();
					
					bitmap = decodeFile(ff);
					// The version is saved only after the file is written, so an exception above
					// leaves the old version and the next call with this CallBoard tries the
					// download again.
					TrainUtil.setCallBoardImageVersion(mContext, callBoard.getVersion());
				
				
				} catch (Exception ex) {
					ex.printStackTrace();
					bitmap = getDefaultBitmap();
				}
			}else{
				bitmap = getDefaultBitmap();
			}
			
		}
		return bitmap;
    }
    private Bitmap getDefaultBitmap(){
    	return BitmapFactory.decodeResource(mContext.getResources(),mDefaultPicId);
    }
    /**
     * Returns null when the file is missing, memory runs out or decoding throws, so callers can
     * choose a fallback.
     */
    private Bitmap decodeFile(File f) {
		Bitmap preview_bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			preview_bitmap = BitmapFactory.decodeStream(new FileInputStream(f),null,
					options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(OutOfMemoryError oom){
			oom.printStackTrace();
		}catch  (Exception ex){
			ex.printStackTrace();
		}
		return preview_bitmap;
	}
    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception ends the copy without being
     * reported.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
		try {
			byte[] bytes = new byte[1024];

			while (true) {

				int count = is.read(bytes, 0, 1024);
				if (count == -1)
					return;

				os.write(bytes, 0, count);
			}

		} catch (Exception ex) {
		}
	}
}
