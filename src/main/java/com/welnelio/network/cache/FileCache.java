/*
 * Keeps each cache entry as its own file, named by the key, under a root directory fixed at
 * construction. The root is external storage when that is enabled, and the app's cache directory
 * otherwise, followed by "/research/<tag>". put writes the object through the serializer, get
 * reads it back the same way, and remove deletes the file. All three are synchronized on the
 * instance, so they never overlap on one cache. I/O errors are printed and swallowed, so get
 * returns null both for a missing file and for a failed read.
 */
package com.welnelio.network.cache;

import android.content.Context;
import android.os.Environment;

import com.welnelio.network.cache.serializers.CacheSerializer;
import com.welnelio.travelsky.shareModule.BaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCache extends Cache {
	
	private String rootDir;
	private boolean isSdcard = true;
	
	/**
	 * When the context is a BaseActivity, its checkSDCard result replaces the isSdcard argument.
	 */
	public FileCache(Context context, String tag, boolean isSdcard) {
		this.isSdcard = isSdcard;
		if(context instanceof BaseActivity){
			BaseActivity cntext = (BaseActivity)context;
			this.isSdcard = cntext.checkSDCard();
		}
		rootDir = createRootDir(context, tag);
	}

	public FileCache(Context context, String tag) {
		this(context, tag, true);
	}

	/**
	 * Example: with tag "img" and no external path, the result is "<appCacheDir>/research/img". An
	 * existing directory is fine, because the mkdirs result is ignored.
	 */
	protected String createRootDir(Context context, String tag) {
		String root = "";
		// Any exception while looking up external storage leaves root empty, which sends it to the
		// cache-directory fallback below.
		try {
			if (isSdcard) {
				root += Environment.getExternalStorageDirectory()
						.getAbsolutePath();
			}
		} catch (Exception e) {
		}

		// An empty root means external storage was disabled or its lookup failed.
		if (root == null || root.equals("")) {
			Context applicationContext = context.getApplicationContext();
			File cacheDir = applicationContext.getCacheDir();
			root = cacheDir.getAbsolutePath();
		}
		root += "/research/" + tag;
		File rootDir = new File(root);
		rootDir.mkdirs();
		return root;
	}

	@Override
	public synchronized void remove(String key) {
		File dataFile = new File(rootDir + "/" + key);
		if (dataFile.exists()) {
			dataFile.delete();
		}
	}

	@Override
	public synchronized Object get(String key, CacheSerializer cacheSerialiser) {
		File dataFile = new File(rootDir + "/" + key);
		BufferedInputStream dataStream = null;
		try {
			if (dataFile.exists()) {
				dataStream = new BufferedInputStream(new FileInputStream(
						dataFile));
				return cacheSerialiser.deserializeFromInputStream(dataStream);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dataStream != null) {
				try {
					dataStream.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	@Override
	public synchronized void put(String key, Object o,
			CacheSerializer cacheSerialiser) {
		// The key becomes the file name as it is, so it must be usable as a single path segment.
		File dataFile = new File(rootDir + "/" + key);
		BufferedOutputStream dataStream = null;
		try {
			// If the file already exists, createNewFile leaves it alone, and the FileOutputStream
			// below truncates it anyway.
			dataFile.createNewFile();
			// Per the JVM contract, the file is deleted when the JVM exits normally, so entries do
			// not outlive the process in that case.
			dataFile.deleteOnExit();
			dataStream = new BufferedOutputStream(new FileOutputStream(dataFile));
			cacheSerialiser.serializeToOutputStream(dataStream, o);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dataStream != null) {
				try {
					dataStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
