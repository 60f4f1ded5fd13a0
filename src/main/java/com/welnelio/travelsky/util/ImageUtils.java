package com.welnelio.travelsky.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welnelio.travelsky.http.MyHttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fetches images by URL.
 */
public class ImageUtils {

	/** the image at url, decoded; null when it cannot be had */
	public static Bitmap getBitmap(String url) {
		try {
			InputStream is = MyHttpHelper.doRequestForEntity(null, url, MyHttpHelper.GET, null).getContent();
			try {
				// decodeStream gives null for data that is no image.
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			// Any network or decoding failure gives null.
			return null;
		}
	}

	/** the image at url saved to a file of the shared pictures folder, to attach to a share */
	public static File getBitmap(Context context, String url) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		// The name comes from the url's hash, so the same url always reuses one file, overwritten
		// on each call.
		File f = new File(dir, "share_" + Integer.toHexString(url.hashCode()) + ".jpg");
		try {
			InputStream is = MyHttpHelper.doRequestForEntity(context, url, MyHttpHelper.GET, null).getContent();
			OutputStream os = new FileOutputStream(f);
			CopyStream(is, os);
			os.close();
			is.close();
		} catch (Exception e) {
		}
		// The file is returned even when the download failed; it may then be missing, partial or
		// an earlier copy.
		return f;
	}

	public static void CopyStream(InputStream is, OutputStream os) {
		final int bufferSize = 1024;
		try {
			byte[] bytes = new byte[bufferSize];
			// A read error ends the copy quietly with what was written so far.
			for (int count; (count = is.read(bytes, 0, bufferSize)) != -1;) {
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}
}
