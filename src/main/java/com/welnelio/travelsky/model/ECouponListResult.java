/*
 * Result wrapper extending EBaseResult that holds a list of ECoupon entries, with size and item
 * lookups that tolerate a null list.
 */
package com.welnelio.travelsky.model;

import java.util.ArrayList;

public class ECouponListResult extends EBaseResult {

	private ArrayList<ECoupon> couponList;

	public ArrayList<ECoupon> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<ECoupon> couponList) {
		this.couponList = couponList;
	}
	
	/**
	 * Returns null when no list is set, but an out-of-range position on a set list still throws
	 * from ArrayList.get.
	 */
	public ECoupon getItem(int position) {
		if(couponList == null) return null;
		return couponList.get(position);
	}
	
	public int getSize() {
		if(couponList == null) return 0;
		return couponList.size();
	}
	
}
