package com.welnelio.travelsky.util;

import android.content.Context;

/**
 * Small conversions of the order and hotel screens.
 */
public class Tools {
	/** the HotelType extra of hotels from the special-price list */
	private static final String PROMO_HOTEL = "promo";

	public static String getPromoHotelFlag() {
		return PROMO_HOTEL;
	}

	public static boolean checkPromoHotel(String hotelType) {
		return PROMO_HOTEL.equals(hotelType);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetIOUtils.isNetworkAvailable(context);
	}

	/** an amount without its fraction, "12.50" giving "12"; text that is no number stays */
	public static String float2int(String amount) {
		try {
			// The cast cuts toward zero: "12.99" gives "12" and "-1.5" gives "-1".
			return String.valueOf((int) Float.parseFloat(amount.trim()));
		} catch (Exception e) {
			return amount;
		}
	}

	/** the day part of a date-time text */
	public static String getDate(String dateTime) {
		return DateUtil.formatDateString(dateTime);
	}

	/** an identity number with its middle hidden: first 6 and last 4 characters kept */
	public static String transferCardNum(String cardNum) {
		// At 10 characters or fewer, 6 + 4 would show everything, so the text stays as it is.
		if (cardNum == null || cardNum.length() <= 10) {
			return cardNum;
		}
		StringBuilder sb = new StringBuilder(cardNum.substring(0, 6));
		// One star per hidden character: 18 characters give 6 kept, 8 stars and 4 kept.
		for (int i = 10; i < cardNum.length(); i++) {
			sb.append('*');
		}
		return sb.append(cardNum.substring(cardNum.length() - 4)).toString();
	}

	/**
	 * A traveller's card type (shareModule codes: 1 身份证, 2 护照, 5 港澳通行证, …) as the
	 * enterprise employee code of the same card (FlyUtil's employee card names); "1007" (其它) for
	 * the rest.
	 */
	public static String transferCardType(String cardType) {
		if ("1".equals(cardType)) {
			return "0";
		} else if ("2".equals(cardType)) {
			return "1003";
		} else if ("5".equals(cardType)) {
			return "6";
		}
		// null and every other code also give "1007".
		return "1007";
	}
}
