package com.sydedex.mapapi.geocoder;

import android.content.Context;
import android.location.Address;

import com.sydedex.mapapi.core.SydeDexException;

import java.io.IOException;
import java.util.List;

/** Stand-in for the map SDK's Geocoder: hands on to Android's geocoder. */
public class Geocoder {
	private final android.location.Geocoder geocoder;

	public Geocoder(Context context) {
		geocoder = new android.location.Geocoder(context);
	}

	public List<Address> getFromLocation(double latitude, double longitude, int maxResults)
			throws SydeDexException {
		try {
			return geocoder.getFromLocation(latitude, longitude, maxResults);
		} catch (IOException e) {
			throw new SydeDexException(e.getMessage());
		}
	}
}
