package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's marker image: the drawable resource it was made from. */
public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
