/*
 * Result of a version query: a numeric version, a result code and a message.
 */
package com.welnelio.travelsky.model;

public class DBVersion {
	public long version;
	public String resultcode;
	public String message;
}
