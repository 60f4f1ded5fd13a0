/*
 * Turns a cache value into bytes on an output stream and back again from an input stream. Either
 * step may throw IOException.
 */
package com.welnelio.network.cache.serializers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface CacheSerializer {
	public void serializeToOutputStream(OutputStream outputStream, Object obj) throws IOException;
	public Object deserializeFromInputStream(InputStream inputStream) throws IOException;
}
