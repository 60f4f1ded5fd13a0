/*
 * Result of a coupon check, extending EBaseResult with the single ECoupon it returns.
 */
package com.welnelio.travelsky.model;

public class ECouponVerifyResult extends EBaseResult {

	private ECoupon coupon;

	public ECoupon getCoupon() {
		return coupon;
	}

	public void setCoupon(ECoupon coupon) {
		this.coupon = coupon;
	}
	
}
