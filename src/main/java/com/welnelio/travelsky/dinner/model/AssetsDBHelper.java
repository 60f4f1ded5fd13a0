package com.welnelio.travelsky.dinner.model;

import android.content.Context;

import com.welnelio.travelsky.dinner.utils.CityListDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the restaurant city database bundled in the assets (dn_citylist.db, the CityListDbHelper
 * tables with the cities and their letter header rows) into the app's databases folder, once.
 */
public class AssetsDBHelper {

	private final Context context;

	public AssetsDBHelper(Context context) {
		this.context = context;
	}

	/** copies the asset unless the database is already there */
	public void createDataBase() throws IOException {
		File db = context.getDatabasePath(CityListDbHelper.DATABASE_NAME);
		// An existing file is kept as it is, so a newer asset never replaces a database that was
		// already copied.
		if (db.exists()) {
			return;
		}
		// On a fresh install the databases folder may not exist yet, and FileOutputStream fails
		// without it.
		db.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(CityListDbHelper.DATABASE_NAME);
		// The asset is opened first, so a missing asset fails before any file is created.
		OutputStream out = new FileOutputStream(db);
		try {
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
