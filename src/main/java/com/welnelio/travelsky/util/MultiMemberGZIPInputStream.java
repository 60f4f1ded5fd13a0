package com.welnelio.travelsky.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads gzip data of several members joined together as one stream; GZIPInputStream goes on to
 * the next member at the end of each.
 */
public class MultiMemberGZIPInputStream extends GZIPInputStream {

	public MultiMemberGZIPInputStream(InputStream in) throws IOException {
		// Reading on to the next member is GZIPInputStream's work.
		super(in);
	}
}
