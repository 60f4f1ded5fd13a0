package com.cn21.ued.apm.util.image;

/**
 * Stand-in for the UED APM agent's missing page-image upload flag: the stand-in uploader sends
 * no images, so no upload is ever in flight.
 */
public final class ImageUploadState {

	private ImageUploadState() {
	}

	public static boolean isUploading() {
		return false;
	}
}
