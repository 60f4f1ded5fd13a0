/*
 * Fetches an image: the response body is read once into bytes and decoded into a drawable as the
 * response object, and those same bytes, not the drawable, are what the cache stores through a
 * byte serializer.
 */
package com.welnelio.network.http;

import android.graphics.drawable.Drawable;

import com.welnelio.network.cache.serializers.CacheSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Loads an image; the response is the decoded drawable, and the cache keeps the image bytes.
 */
public class ImageRequest extends HttpObjectRequest<Drawable> {
    private byte[] imageBytes;

    /**
     * Writes the byte array as it is and reads a stream back to its end in 4096-byte chunks, so a
     * cached entry comes back as the same bytes.
     */
    private static final CacheSerializer BYTES = new CacheSerializer() {
        public void serializeToOutputStream(OutputStream outputStream, Object obj) throws IOException {
            outputStream.write((byte[]) obj);
        }

        public Object deserializeFromInputStream(InputStream inputStream) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = inputStream.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    };

    @Override
    protected void onHttpResponseReceived(HttpResponse response) throws Exception {
        imageBytes = EntityUtils.toByteArray(response.getEntity());
        setResponseObject(Drawable.createFromStream(new ByteArrayInputStream(imageBytes), getUrl()));
    }

    @Override
    protected void onResponseCached() {
        // Stores the bytes of the last response; put does nothing when no cache was set.
        put(getRequestCacheKey(), imageBytes, BYTES);
    }

    @Override
    public String getRequestCacheKey() {
        return getUrl() == null ? "" : getUrl().replaceAll("[^0-9a-zA-Z]", "");
    }
}
