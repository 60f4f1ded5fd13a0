/*
 * Provides the notice-board image, keeping one downloaded copy in the app's files directory. The
 * version of that copy is stored through TrainUtil. getBitmap compares the stored version with the
 * CallBoard's version to choose among the cached file, a bundled default drawable, or a fresh
 * download. Every failure path falls back to the default drawable, except a downloaded file that
 * fails to decode.
 */
package com.welnelio.travelsky.train.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.http.HttpHelper;
import com.welnelio.travelsky.train.model.CallBoard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;

public class ImageLoader {

	private Context mContext;
	/**
	 * Bundled fallback used when the cached file cannot be decoded, the version is empty or "0",
	 * or the download throws.
	 */
	private final int mDefaultPicId = R.drawable.highrail_call_board_bg;

	public ImageLoader(Context context) {
		mContext = context;
	}

	public Drawable getDrawableFromBitmap(Bitmap bm) {
		return new BitmapDrawable(bm);
	}

	public Bitmap getBitmap(CallBoard callBoard, int w) {

		String fullDirString = "/data/data/" + mContext.getPackageName()
				+ "/files/";
		// One fixed file name means only one image is cached, and each new download replaces it.
		String fileName = "callBoard.png";

		File dir = new File(fullDirString);
		if (!dir.exists()) {
			dir.mkdir();
		}

		Bitmap bitmap;
		String v = TrainUtil.getCallBoardImageVersion(mContext);

		// Case order matters here: a matching stored version is checked before the empty or "0"
		// version, so such a stored value still reads the file.
		if (v.equals(callBoard.getVersion())) {
			File f = new File(dir, fileName);
			// 返回指定目录下的 图片
			bitmap = decodeFile(f);
			if (bitmap == null) {
				bitmap = getDefaultBitmap();
			}
		} else if (callBoard.getVersion().equals("")
				|| callBoard.getVersion().equals("0")) {
			bitmap = getDefaultBitmap();
		} else {
			try {
				String url = callBoard.getImgUrl();
				// Strips any existing width before adding w. For example, "img?id=1&w=300" with
				// w=480 becomes "img?id=1&w=480". The split keeps only the text before the first
				// "&w=", so any parameters after it are dropped as well.
				if (url.contains("&w=")) {
					String[] u = url.split("&w=");
					url = u[0];
				}
				url += "&w=" + w;
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("w", w + "");
				HttpEntity he = HttpHelper.doRequestForEntity(mContext, url,
						1, null);

				InputStream is = he.getContent();
				File ff = new File(dir, fileName);
				if (ff.exists()) {
					ff.delete();
				}
				FileOutputStream cityfos = null;
				// Copies the response body in 18000-byte chunks and stops when read returns 0 or
				// -1.
				try {
					cityfos = new FileOutputStream(
							fullDirString + fileName);
					int citycount = 0;
					byte citybuffer[] = new byte[18000];
					while ((citycount = is.read(citybuffer)) > 0) {
						cityfos.write(citybuffer, 0, citycount);
					}
				} finally {
					// The nested finally closes the input stream even if closing the file stream
					// throws.
					try {
						if (cityfos != null) {
							cityfos.close();
						}
					} finally {
						is.close();
					}
				}
				bitmap = decodeFile(ff);
				// The version is saved only after the file is fully written, so a failed download
				// keeps the old version and the next call retries.
				TrainUtil.setCallBoardImageVersion(mContext,
						callBoard.getVersion());
			} catch (Exception ex) {
				ex.printStackTrace();
				bitmap = getDefaultBitmap();
			}
		}
		return bitmap;
	}

	private Bitmap getDefaultBitmap() {
		Bitmap preview_bitmap = null;
		preview_bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				mDefaultPicId);
		return preview_bitmap;
	}

	/**
	 * 将指定文件decode为图片，失败时返回null
	 */
	private Bitmap decodeFile(File f) {
		// Returns null for a missing file, an OutOfMemoryError from a large image, or any other
		// exception, so callers get null rather than a crash.
		Bitmap preview_bitmap = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			FileInputStream fis = new FileInputStream(f);
			try {
				preview_bitmap = BitmapFactory.decodeStream(
						fis, null, options);
			} finally {
				fis.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return preview_bitmap;
	}

	/**
	 * Copies until end of stream in 1024-byte chunks. Exceptions are swallowed, so a failed copy
	 * ends silently, and neither stream is closed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			while (true) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1) {
					break;
				}
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}

}
