/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk): there is no Yixin on this machine.
 * See api/YXAPIFactory for how requests are recorded and answered.
 */
package im.yixin.sdk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Turns a thumbnail into the PNG bytes a message carries. */
public class BitmapUtil {

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) bmp.recycle();
		return out.toByteArray();
	}
}
