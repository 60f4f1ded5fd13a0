package com.welnelio.travelsky.util;

import android.content.Context;

/**
 * Loads list and detail images into views off the UI thread, with memory and file caches; the
 * loader ImageLoader4Food does that work.
 */
public class ImageLoader extends ImageLoader4Food {

	public ImageLoader(Context context) {
		// Has no behaviour of its own; all loading and caching is ImageLoader4Food's.
		super(context);
	}
}
