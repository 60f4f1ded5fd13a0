package com.sydedex.mapapi.core;

/** Stand-in for the map SDK's checked exception, thrown by its search, route and geocoder calls. */
public class SydeDexException extends Exception {
	public SydeDexException(String message) {
		super(message);
	}
}
